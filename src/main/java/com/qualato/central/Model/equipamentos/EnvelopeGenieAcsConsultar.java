/*
 * Holds one client id to query, along with the activity and base URL that travel with it but stay
 * out of the request body.
 */
package com.qualato.central.Model.equipamentos;

import android.app.Activity;

/**
 * Body of genieacs/consultar. The activity and base URL are transient, so Gson sends only
 * idCliente.
 */
public class EnvelopeGenieAcsConsultar {
    private final transient Activity activity;
    private final transient String urlBase;
    /**
     * This is the only field in the body. A 0 is sent as is when the intent had no id.
     */
    private final long idCliente;

    public EnvelopeGenieAcsConsultar(Activity activity, String urlBase, long idCliente) {
        this.activity = activity;
        this.urlBase = urlBase;
        this.idCliente = idCliente;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrlBase() {
        return urlBase;
    }
}
