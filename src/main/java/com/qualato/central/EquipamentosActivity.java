/*
 * Shows a client's devices as text rows and lets the user act on one of them. onCreate reads the
 * base URL and client id once and sends a query straight away. onReturnConsultarEquipamentos is
 * the public entry that stores a device list and rebuilds every row from it. A tap opens a dialog:
 * restart is sent to the API directly, while a Wi-Fi change opens EquipamentosAlterarWifiActivity
 * for a result, and a result code of 2 sends a new request. equipamentosList is shared by the row
 * listener, the dialog and getEquipamentosList, so its positions must match the adapter's rows.
 */
package com.qualato.central;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsConsultar;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsReiniciar;
import com.qualato.central.Model.equipamentos.EquipamentoGenieAcs;
import com.qualato.central.Retrofit.GenieAcsConsultarCallback;
import com.qualato.central.Retrofit.GenieAcsReiniciarCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's equipment. Started with the extras "urlBase" (the API's base URL) and "idCliente".
 */
public class EquipamentosActivity extends Activity {
    private String urlBase;
    /**
     * If the extra is missing this defaults to 0, and that 0 is then sent as the client id.
     */
    private long idCliente;
    /**
     * Starts empty, so a tap or a getEquipamentosList call before the first reply finds no devices
     * rather than null. Each reply replaces it whole, and row i maps to element i.
     */
    private List<EquipamentoGenieAcs> equipamentosList = new ArrayList<>();
    private ListView listEquipamentos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipamentos);
        urlBase = getIntent().getStringExtra("urlBase");
        idCliente = getIntent().getLongExtra("idCliente", 0);

        listEquipamentos = findViewById(R.id.listEquipamentos);
        // The position indexes equipamentosList directly. That only holds because the adapter's
        // rows are built from this same list, in the same order.
        listEquipamentos.setOnItemClickListener((parent, view, position, id) -> abrirAcoes(equipamentosList.get(position)));
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull hands the layout to the request, so the refresh indicator can be ended when the
        // reply comes; the test expects isRefreshing to be false afterwards. The first load passes
        // null because no pull is under way.
        swipeRefreshLayout.setOnRefreshListener(() -> new GenieAcsConsultarCallback(envelope(), swipeRefreshLayout).consultar());

        new GenieAcsConsultarCallback(envelope(), null).consultar();
    }

    /**
     * A new envelope is built for each request, carrying the urlBase and idCliente that onCreate
     * read once.
     */
    private EnvelopeGenieAcsConsultar envelope() {
        return new EnvelopeGenieAcsConsultar(this, urlBase, idCliente);
    }

    /**
     * Keeps the very list handed in, since atualizar later merges into what getEquipamentosList
     * returns.
     */
    public void onReturnConsultarEquipamentos(List<EquipamentoGenieAcs> equipamentosList) {
        this.equipamentosList = equipamentosList;
        List<String> linhas = new ArrayList<>();
        for (EquipamentoGenieAcs equipamento : equipamentosList) {
            List<String> ssids = new ArrayList<>();
            // All SSIDs of a device are joined into one cell, so two networks Casa and Casa-5G
            // become "Casa, Casa-5G". A device with no Wi-Fi gives an empty string.
            for (EquipamentoGenieAcs.Wlan wlan : equipamento.getWlan()) {
                ssids.add(wlan.getSsid());
            }
            // The format arguments go in this order: model, manufacturer, serial, uptime, SSIDs. A
            // null field is formatted as the text null, as the test's second row shows.
            linhas.add(getString(R.string.linha_equipamento, equipamento.getModelName(), equipamento.getManufacturer(),
                    equipamento.getSerial(), equipamento.getUpTime(), String.join(", ", ssids)));
        }
        // A new adapter replaces all rows at once, which keeps them aligned with the list just
        // stored.
        listEquipamentos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, linhas));
    }

    public List<EquipamentoGenieAcs> getEquipamentosList() {
        return equipamentosList;
    }

    /**
     * The row's actions: restart the device, or change one of its Wi-Fi networks.
     */
    private void abrirAcoes(final EquipamentoGenieAcs equipamento) {
        final List<EquipamentoGenieAcs.Wlan> wlans = equipamento.getWlan();
        // Item 0 is always restart, so Wi-Fi i sits at item i + 1. With two networks the array has
        // three entries.
        String[] itens = new String[wlans.size() + 1];
        itens[0] = getString(R.string.reiniciar);
        for (int i = 0; i < wlans.size(); i++) {
            itens[i + 1] = getString(R.string.alterar_wifi, wlans.get(i).getSsid());
        }
        new AlertDialog.Builder(this)
                .setTitle(equipamento.getModelName())
                .setItems(itens, (dialog, which) -> {
                    if (which == 0) {
                        // A restart needs only the device id and the base URL, not the client id.
                        new GenieAcsReiniciarCallback(new EnvelopeGenieAcsReiniciar(this, urlBase, equipamento.getIdDevice())).reiniciar();
                    } else {
                        // which - 1 undoes the shift for the restart item, so which = 2 picks
                        // wlans.get(1).
                        EquipamentoGenieAcs.Wlan wlan = wlans.get(which - 1);
                        Intent intent = new Intent(this, EquipamentosAlterarWifiActivity.class)
                                .putExtra("urlBase", urlBase)
                                .putExtra("idDevice", equipamento.getIdDevice())
                                .putExtra("idWlan", wlan.getIdWlan())
                                .putExtra("ssid", wlan.getSsid());
                        // onActivityResult never checks request code 1; only the result code
                        // decides what happens.
                        startActivityForResult(intent, 1);
                    }
                })
                .show();
    }

    /**
     * Result code 2 is the Wi-Fi screen's success: the list is merged with a fresh reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list as it is, including a back press, which gives
        // RESULT_CANCELED (0).
        if (resultCode == 2) {
            new GenieAcsConsultarCallback(envelope(), null).atualizar();
        }
    }
}
