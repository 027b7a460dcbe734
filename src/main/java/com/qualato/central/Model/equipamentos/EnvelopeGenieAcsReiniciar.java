/*
 * Holds the device id for a restart request, along with the activity and base URL that accompany
 * it outside the body.
 */
package com.qualato.central.Model.equipamentos;

import android.app.Activity;

/**
 * Body of genieacs/reiniciar. The activity and base URL are transient, so Gson sends only
 * idDevice.
 */
public class EnvelopeGenieAcsReiniciar {
    private final transient Activity activity;
    private final transient String urlBase;
    /**
     * Comes from the chosen row's getIdDevice and is the only value in the body.
     */
    private final long idDevice;

    public EnvelopeGenieAcsReiniciar(Activity activity, String urlBase, long idDevice) {
        this.activity = activity;
        this.urlBase = urlBase;
        this.idDevice = idDevice;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrlBase() {
        return urlBase;
    }
}
