/*
 * Runs both activities under Robolectric against a local HTTP server started for each test, so
 * every request really goes over a socket. Each test opens a screen, waits for the progress dialog
 * to close, then checks rows, toasts, the stored list or result codes. Replies are posted to the
 * main looper, so waiting means idling that looper in a loop rather than once. A new server per
 * test means data changed by the restart and Wi-Fi tests never carries over.
 */
package com.qualato.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualato.central.stub.ApiServerStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's three jobs through EquipamentosActivity, against the API stand-in of stubs/ on a free
 * port, with the data of stubs/equipamentos.json (client 1: devices 101 and 102).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipamentosActivityTest {
    private HttpServer server;
    private String urlBase;

    @Before
    public void iniciarApi() throws Exception {
        // Port 0 lets the OS pick a free port, so repeated runs don't collide. The real port is
        // read back to build urlBase.
        server = ApiServerStub.iniciar(0, "stubs/equipamentos.json");
        // The trailing slash is needed so Retrofit accepts the base URL and resolves the relative
        // paths against it.
        urlBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void pararApi() {
        // A delay of 0 closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until the latest dialog, the request's progress, is dismissed. */
    private static void aguardarResposta() throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, about 5 seconds, and each round idles the main looper
        // so posted replies can run. It assumes the latest dialog is the request's progress
        // dialog.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test rather than hanging when no reply has closed the dialog in time.
        assertFalse("no reply from the API stand-in", ShadowDialog.getLatestDialog().isShowing());
    }

    private EquipamentosActivity abrir(long idCliente) throws InterruptedException {
        Intent intent = new Intent().putExtra("urlBase", urlBase).putExtra("idCliente", idCliente);
        // setup runs create, start and resume, so onCreate's first query has already been sent
        // when it returns.
        EquipamentosActivity activity = Robolectric.buildActivity(EquipamentosActivity.class, intent).setup().get();
        aguardarResposta();
        return activity;
    }

    /**
     * Rows are the plain strings given to the adapter, so toString returns the formatted text.
     */
    private static String linha(Activity activity, int posicao) {
        return ((ListView) activity.findViewById(R.id.listEquipamentos)).getAdapter().getItem(posicao).toString();
    }

    private static void escolherAcao(Activity activity, int posicao, int item) {
        ((ListView) activity.findViewById(R.id.listEquipamentos)).performItemClick(null, posicao, posicao);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void listaOsEquipamentosDoCliente() throws Exception {
        EquipamentosActivity activity = abrir(1);

        assertEquals(2, ((ListView) activity.findViewById(R.id.listEquipamentos)).getCount());
        // Shows the row format: "model - manufacturer" on the first line, then the serial, uptime
        // and SSIDs joined by ", " on separate lines.
        assertEquals("HG8245H - Huawei\nSerial: 48575443A1B2C3D4\nUpTime: 86400\nSSID: Casa, Casa-5G", linha(activity, 0));
        // The second device has no manufacturer in the data, so its row shows null.
        assertTrue(linha(activity, 1).startsWith("AX1800 - null\nSerial: TPL0099887766"));
    }

    @Test
    public void clienteSemEquipamentosMostraOErro() throws Exception {
        // Client 99 has no devices, so the reply is an error and its description is shown as a
        // toast.
        EquipamentosActivity activity = abrir(99);

        assertEquals("Nenhum equipamento encontrado para o cliente", ShadowToast.getTextOfLatestToast());
        // No devices end up stored.
        assertEquals(0, activity.getEquipamentosList().size());
    }

    @Test
    public void semRespostaDaApiSoFechaOAguarde() throws Exception {
        // With the server stopped, the connection fails. The test only expects the progress dialog
        // to close and the list to stay empty; no toast is checked.
        server.stop(0);
        EquipamentosActivity activity = abrir(1);

        assertEquals(0, activity.getEquipamentosList().size());
    }

    @Test
    public void reiniciaOSegundoEquipamentoEPuxarRecarrega() throws Exception {
        EquipamentosActivity activity = abrir(1);

        // Row 1, item 0: restart the second device.
        escolherAcao(activity, 1, 0);
        aguardarResposta();
        assertEquals(activity.getString(R.string.equipamento_reiniciado_sucesso), ShadowToast.getTextOfLatestToast());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so the test reads the
        // private mListener field and calls it. Setting refreshing first mirrors a real pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        aguardarResposta();
        assertFalse(swipe.isRefreshing());
        // After the pull, the first device keeps its uptime and the restarted second one shows 0.
        // This shows the restart changed the server's data and the pull brought it back.
        assertEquals("86400", activity.getEquipamentosList().get(0).getUpTime());
        assertEquals("0", activity.getEquipamentosList().get(1).getUpTime());
    }

    @Test
    public void alteraOWifiEAtualizaALista() throws Exception {
        EquipamentosActivity activity = abrir(1);

        // Row 0, item 2 is the first device's second Wi-Fi network, since item 1 is its first.
        escolherAcao(activity, 0, 2);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // Wi-Fi screen from that same intent.
        Intent pedido = shadowOf(activity).getNextStartedActivityForResult().intent;
        EquipamentosAlterarWifiActivity wifi = Robolectric.buildActivity(EquipamentosAlterarWifiActivity.class, pedido).setup().get();
        assertEquals("Casa-5G", ((EditText) wifi.findViewById(R.id.editSsid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.editSsid)).setText("Casa-Nova");
        ((EditText) wifi.findViewById(R.id.editSenha)).setText("segredo123");
        wifi.findViewById(R.id.buttonSalvar).performClick();
        aguardarResposta();
        assertEquals(wifi.getString(R.string.alterado_sucesso), ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isFinishing());
        // Result code 2 is the value that onActivityResult on the list screen reacts to.
        assertEquals(2, shadowOf(wifi).getResultCode());

        // The two activities were built separately, so the test hands the result to the list
        // screen by hand.
        shadowOf(activity).receiveResult(pedido, 2, null);
        aguardarResposta();
        assertEquals(activity.getString(R.string.dadosAtualizados), ShadowToast.getTextOfLatestToast());
        // Only the second SSID changes and the first stays, which shows the refresh brought the
        // new data into the row.
        assertTrue(linha(activity, 0).endsWith("SSID: Casa, Casa-Nova"));
    }

    @Test
    public void ssidVazioMantemATelaComOErro() throws Exception {
        // Opens the Wi-Fi screen directly for device 102 and Wi-Fi 1, without going through the
        // list.
        Intent intent = new Intent().putExtra("urlBase", urlBase).putExtra("idDevice", 102L).putExtra("idWlan", 1L).putExtra("ssid", "Escritorio");
        EquipamentosAlterarWifiActivity wifi = Robolectric.buildActivity(EquipamentosAlterarWifiActivity.class, intent).setup().get();
        ((EditText) wifi.findViewById(R.id.editSsid)).setText("");
        wifi.findViewById(R.id.buttonSalvar).performClick();
        aguardarResposta();

        // The empty SSID reaches the server, and its error description is shown as a toast while
        // the screen stays open.
        assertEquals("Informe o SSID", ShadowToast.getTextOfLatestToast());
        assertFalse(wifi.isFinishing());
    }
}
