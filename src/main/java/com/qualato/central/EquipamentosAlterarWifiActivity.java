/*
 * Lets the user edit the SSID and password of one Wi-Fi network and send them. The ids and the
 * base URL are read from the intent once and captured by the save button's lambda. The two text
 * fields are read at each click, so whatever is typed last is what gets sent.
 */
package com.qualato.central;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsAlterarWifi;
import com.qualato.central.Retrofit.GenieAcsAlterarWifiCallback;

/**
 * Changes one Wi-Fi network of a device. Started with the extras "urlBase", "idDevice", "idWlan"
 * and "ssid"; the callback finishes it with result code 2 on success.
 */
public class EquipamentosAlterarWifiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipamentos_alterar_wifi);
        final String urlBase = getIntent().getStringExtra("urlBase");
        // Missing ids default to 0 and are sent unchanged.
        final long idDevice = getIntent().getLongExtra("idDevice", 0);
        final long idWlan = getIntent().getLongExtra("idWlan", 0);
        final EditText editSsid = findViewById(R.id.editSsid);
        final EditText editSenha = findViewById(R.id.editSenha);
        // Only the SSID is filled in; the password field starts as the layout leaves it.
        editSsid.setText(getIntent().getStringExtra("ssid"));

        // Each click builds a new envelope and request. An empty SSID is still sent, and the test
        // expects the reply's error toast with the screen left open.
        findViewById(R.id.buttonSalvar).setOnClickListener(v -> new GenieAcsAlterarWifiCallback(new EnvelopeGenieAcsAlterarWifi(
                this, urlBase, idDevice, idWlan, editSsid.getText().toString(), editSenha.getText().toString())).alterarWifi());
    }
}
