/*
 * Declares the three POST calls, one per envelope type. The overloads of call differ only in
 * argument type, so the path that is hit follows from which envelope is passed.
 */
package com.qualato.central.Service;

import com.google.gson.JsonObject;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsAlterarWifi;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsConsultar;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsReiniciar;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {
    /**
     * Replies are kept as raw JsonObject, so reading fields is left to the caller.
     */
    @POST("genieacs/consultar")
    Call<JsonObject> call(@Body EnvelopeGenieAcsConsultar envelope);

    @POST("genieacs/reiniciar")
    Call<JsonObject> call(@Body EnvelopeGenieAcsReiniciar envelope);

    @POST("genieacs/alterar-wifi")
    Call<JsonObject> call(@Body EnvelopeGenieAcsAlterarWifi envelope);
}
