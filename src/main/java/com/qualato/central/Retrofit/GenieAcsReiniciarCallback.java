/*
 * Asks the API to restart the equipment named in an envelope and tells the user the outcome with a
 * toast. reiniciar shows a translucent progress dialog, enqueues the envelope through the service
 * built for its base URL, and dismisses the dialog in either callback. The screen stays open
 * afterwards and the equipment list is not changed.
 */
package com.qualato.central.Retrofit;

import android.app.Dialog;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.qualato.central.EquipamentosActivity;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsReiniciar;
import com.qualato.central.Modulo.ModuloRetrofit;
import com.qualato.central.R;
import com.qualato.central.Service.APIService;
import com.qualato.central.Util.ProgressDialogCustom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenieAcsReiniciarCallback {
    EnvelopeGenieAcsReiniciar envelope;

    public GenieAcsReiniciarCallback(EnvelopeGenieAcsReiniciar envelope) {
        this.envelope = envelope;
    }

    public void reiniciar() {
        // The envelope's activity must be an EquipamentosActivity, or this cast throws.
        final EquipamentosActivity mActivity = (EquipamentosActivity) envelope.getActivity();
        final Dialog progress = ProgressDialogCustom.DialogTranslucent(mActivity);
        progress.show();

        APIService service = ModuloRetrofit.getService(APIService.class, this.envelope.getUrlBase());

        final Call<JsonObject> object = service.call(this.envelope);
        object.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                // A non-2xx reply has a null body and ends silently. Otherwise status decides the
                // message, and erro_desc must be present when status is not 1.
                JsonObject jsonObject = response.body();
                if (jsonObject != null) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        Toast.makeText(mActivity, R.string.equipamento_reiniciado_sucesso, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, jsonObject.get("erro_desc").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure only closes the dialog, and no message is shown.
                progress.dismiss();
            }
        });
    }
}
