/*
 * Carries one Wi-Fi change. It holds the activity and base URL the caller needs, plus the four
 * values that make up the JSON body.
 */
package com.qualato.central.Model.equipamentos;

import android.app.Activity;

/**
 * Body of genieacs/alterar-wifi. The activity and base URL are transient, so Gson sends only
 * idDevice, idWlan, ssid and senha.
 */
public class EnvelopeGenieAcsAlterarWifi {
    private final transient Activity activity;
    private final transient String urlBase;
    private final long idDevice;
    private final long idWlan;
    private final String ssid;
    /**
     * senha is sent exactly as typed, including an empty string. It has no getter, so it reaches
     * the body only through Gson reading the field.
     */
    private final String senha;

    public EnvelopeGenieAcsAlterarWifi(Activity activity, String urlBase, long idDevice, long idWlan, String ssid, String senha) {
        this.activity = activity;
        this.urlBase = urlBase;
        this.idDevice = idDevice;
        this.idWlan = idWlan;
        this.ssid = ssid;
        this.senha = senha;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrlBase() {
        return urlBase;
    }
}
