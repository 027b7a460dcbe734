/*
 * Sends the Wi-Fi change request held in an envelope and reports the result on the screen that
 * made the request. The envelope supplies both the activity and the base URL. alterarWifi shows a
 * translucent progress dialog, enqueues the call, and dismisses the dialog in whichever callback
 * Retrofit fires.
 */
package com.qualato.central.Retrofit;

import android.app.Dialog;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.qualato.central.EquipamentosAlterarWifiActivity;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsAlterarWifi;
import com.qualato.central.Modulo.ModuloRetrofit;
import com.qualato.central.R;
import com.qualato.central.Service.APIService;
import com.qualato.central.Util.ProgressDialogCustom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenieAcsAlterarWifiCallback {
    EnvelopeGenieAcsAlterarWifi envelope;

    public GenieAcsAlterarWifiCallback(EnvelopeGenieAcsAlterarWifi envelope) {
        this.envelope = envelope;
    }

    public void alterarWifi() {
        // The envelope's activity must be an EquipamentosAlterarWifiActivity, or this cast throws
        // ClassCastException before any dialog appears.
        final EquipamentosAlterarWifiActivity mActivity = (EquipamentosAlterarWifiActivity) envelope.getActivity();
        final Dialog progress = ProgressDialogCustom.DialogTranslucent(mActivity);
        progress.show();

        APIService service = ModuloRetrofit.getService(APIService.class, this.envelope.getUrlBase());

        final Call<JsonObject> object = service.call(this.envelope);
        object.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                // Retrofit gives a null body for non-2xx replies, so those end with only the
                // dialog closed. A body is expected to carry a status key, and erro_desc when
                // status is not 1.
                JsonObject jsonObject = response.body();
                if (jsonObject != null) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        Toast.makeText(mActivity, R.string.alterado_sucesso, Toast.LENGTH_SHORT).show();
                        // On status 1 the screen closes with result code 2, which the screen that
                        // started it receives.
                        mActivity.setResult(2);
                        mActivity.finish();
                    } else {
                        Toast.makeText(mActivity, jsonObject.get("erro_desc").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure only closes the dialog, and nothing is shown to
                // the user.
                progress.dismiss();
            }
        });
    }
}
