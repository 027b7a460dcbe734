/*
 * Loads a client's equipment list from the API and converts each JSON device into an
 * EquipamentoGenieAcs for EquipamentosActivity. consultar builds a fresh list for a first load or
 * a pull-to-refresh. atualizar merges refreshed devices into the list the activity already holds,
 * replacing entries in place by device id. Both methods take the activity and base URL from the
 * same envelope, run asynchronously, and hand their result back through
 * onReturnConsultarEquipamentos. Each JSON device is parsed by the same field-by-field mapping in
 * both methods, so a change to the response format must be made in both places.
 */
package com.qualato.central.Retrofit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualato.central.EquipamentosActivity;
import com.qualato.central.Model.equipamentos.EnvelopeGenieAcsConsultar;
import com.qualato.central.Model.equipamentos.EquipamentoGenieAcs;
import com.qualato.central.Modulo.ModuloRetrofit;
import com.qualato.central.R;
import com.qualato.central.Service.APIService;
import com.qualato.central.Util.ProgressDialogCustom;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenieAcsConsultarCallback {
    EnvelopeGenieAcsConsultar envelope;
    /**
     * Optional spinner. When it is not null, consultar stops it on success and on failure;
     * atualizar never touches it.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    public GenieAcsConsultarCallback(EnvelopeGenieAcsConsultar envelope, SwipeRefreshLayout swipeRefreshLayout) {
        this.envelope = envelope;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Blocking load: the progress dialog can be dismissed neither by a back press nor by an
     * outside touch, so the user waits until Retrofit calls back.
     */
    public void consultar() {
        final EquipamentosActivity mActivity = (EquipamentosActivity) envelope.getActivity();
        final ProgressDialog progress = new ProgressDialog(mActivity);
        progress.setTitle(mActivity.getString(R.string.aguarde));
        progress.setMessage(mActivity.getString(R.string.carregando_equipamento));
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(false);
        progress.show();

        APIService service = ModuloRetrofit.getService(APIService.class, this.envelope.getUrlBase());

        // The whole envelope is the request passed to the service, and enqueue returns at once.
        // Both callbacks run later on the Android main thread, which is why they may touch dialogs
        // and views directly.
        final Call<JsonObject> object = service.call(this.envelope);
        object.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog and spinner are cleared before parsing, so they close even if reading
                // the body throws.
                progress.dismiss();
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                // A non-2xx reply gives a null body; then the activity is not called back and
                // keeps whatever it already shows.
                JsonObject jsonObject = response.body();
                if (jsonObject != null) {
                    // The list is created before the status check so that the error branch can
                    // also send it, empty, to the activity.
                    List<EquipamentoGenieAcs> equipamentosList = new ArrayList<>();
                    if (jsonObject.get("status").getAsInt() == 1) {
                        // With status 1, result must be a JSON array of device objects. An empty
                        // array yields an empty list.
                        JsonArray result = jsonObject.get("result").getAsJsonArray();
                        for (int i = 0; i < result.size(); i++) {
                            EquipamentoGenieAcs equipamento = new EquipamentoGenieAcs();
                            JsonObject equipamentoObject = result.get(i).getAsJsonObject();
                            // The three id fields are read without a null check, so each device
                            // must carry them as numbers. The descriptive fields that follow may
                            // be JSON null and then become Java null.
                            equipamento.setIdDevice(equipamentoObject.get("IdDevice").getAsLong());
                            equipamento.setIdCliente(equipamentoObject.get("IdClient").getAsLong());
                            equipamento.setIdClientEquip(equipamentoObject.get("IdClientEquip").getAsLong());
                            equipamento.setManufacturer(equipamentoObject.get("Manufacturer").isJsonNull() ? null : equipamentoObject.get("Manufacturer").getAsString());
                            equipamento.setModelName(equipamentoObject.get("ModelName").isJsonNull() ? null : equipamentoObject.get("ModelName").getAsString());
                            equipamento.setUpTime(equipamentoObject.get("UpTime").isJsonNull() ? null : equipamentoObject.get("UpTime").getAsString());
                            equipamento.setSerial(equipamentoObject.get("Serial").isJsonNull() ? null : equipamentoObject.get("Serial").getAsString());
                            // Wlan and Complements are optional keys. When a key is absent nothing
                            // is added, but when it is present its value must be an array.
                            if (equipamentoObject.has("Wlan")) {
                                JsonArray wlanArray = equipamentoObject.get("Wlan").getAsJsonArray();
                                for (int j = 0; j < wlanArray.size(); j++) {
                                    JsonObject wlanObject = wlanArray.get(j).getAsJsonObject();
                                    // setWlan is called once per Wlan entry, in array order.
                                    // IdWlan is required, and Enable, Status, SSID and
                                    // SSIDAdvertisementEnabled may each be null.
                                    equipamento.setWlan(
                                            wlanObject.get("IdWlan").getAsLong(),
                                            wlanObject.get("Enable").isJsonNull() ? null : wlanObject.get("Enable").getAsString(),
                                            wlanObject.get("Status").isJsonNull() ? null : wlanObject.get("Status").getAsString(),
                                            wlanObject.get("SSID").isJsonNull() ? null : wlanObject.get("SSID").getAsString(),
                                            wlanObject.get("SSIDAdvertisementEnabled").isJsonNull() ? null : wlanObject.get("SSIDAdvertisementEnabled").getAsString()
                                    );
                                }

                            }
                            if (equipamentoObject.has("Complements")) {
                                JsonArray complementsArray = equipamentoObject.get("Complements").getAsJsonArray();
                                for (int j = 0; j < complementsArray.size(); j++) {
                                    JsonObject complementObject = complementsArray.get(j).getAsJsonObject();
                                    // One call per complement, in array order. IdComplements is
                                    // required. FieldSize is read as an int and boxed, so a null
                                    // size reaches the setter as null. The other nine values are
                                    // strings or null.
                                    equipamento.setComplements(
                                            complementObject.get("IdComplements").getAsLong(),
                                            complementObject.get("Field").isJsonNull() ? null : complementObject.get("Field").getAsString(),
                                            complementObject.get("FieldLabel").isJsonNull() ? null : complementObject.get("FieldLabel").getAsString(),
                                            complementObject.get("FieldType").isJsonNull() ? null : complementObject.get("FieldType").getAsString(),
                                            complementObject.get("FieldSize").isJsonNull() ? null : complementObject.get("FieldSize").getAsInt(),
                                            complementObject.get("FieldEmpty").isJsonNull() ? null : complementObject.get("FieldEmpty").getAsString(),
                                            complementObject.get("FieldDefault").isJsonNull() ? null : complementObject.get("FieldDefault").getAsString(),
                                            complementObject.get("FieldHelp").isJsonNull() ? null : complementObject.get("FieldHelp").getAsString(),
                                            complementObject.get("FieldList").isJsonNull() ? null : complementObject.get("FieldList").getAsString(),
                                            complementObject.get("FieldListDesc").isJsonNull() ? null : complementObject.get("FieldListDesc").getAsString()
                                    );
                                }
                            }
                            equipamentosList.add(equipamento);
                        }
                        // The activity receives the list in the same order as the result array.
                        // For example, a reply with devices 5 and 9 gives a two-item list with 5
                        // first.
                        mActivity.onReturnConsultarEquipamentos(equipamentosList);
                    } else {
                        // On any status other than 1, erro_desc is shown and the activity gets an
                        // empty list, which replaces what it had.
                        Toast.makeText(mActivity, jsonObject.get("erro_desc").getAsString(), Toast.LENGTH_SHORT).show();
                        mActivity.onReturnConsultarEquipamentos(equipamentosList);
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only stops the indicators; the activity is not called back and
                // keeps its current data.
                progress.dismiss();
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Refresh of devices already on screen. It uses the translucent dialog instead of the blocking
     * ProgressDialog and never stops the SwipeRefreshLayout.
     */
    public void atualizar() {
        final EquipamentosActivity mActivity = (EquipamentosActivity) envelope.getActivity();
        final Dialog progress = ProgressDialogCustom.DialogTranslucent(mActivity);
        progress.show();

        APIService service = ModuloRetrofit.getService(APIService.class, this.envelope.getUrlBase());

        final Call<JsonObject> object = service.call(this.envelope);
        object.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                JsonObject jsonObject = response.body();
                if (jsonObject != null) {
                    // This list comes from the activity rather than being new. Matching entries
                    // are replaced in it, and the same list is passed back.
                    List<EquipamentoGenieAcs> equipamentosList = mActivity.getEquipamentosList();
                    if (jsonObject.get("status").getAsInt() == 1) {
                        JsonArray result = jsonObject.get("result").getAsJsonArray();
                        // Each device is parsed exactly as in consultar. Only the way it is merged
                        // differs.
                        for (int i = 0; i < result.size(); i++) {
                            EquipamentoGenieAcs equipamento = new EquipamentoGenieAcs();
                            JsonObject equipamentoObject = result.get(i).getAsJsonObject();
                            equipamento.setIdDevice(equipamentoObject.get("IdDevice").getAsLong());
                            equipamento.setIdCliente(equipamentoObject.get("IdClient").getAsLong());
                            equipamento.setIdClientEquip(equipamentoObject.get("IdClientEquip").getAsLong());
                            equipamento.setManufacturer(equipamentoObject.get("Manufacturer").isJsonNull() ? null : equipamentoObject.get("Manufacturer").getAsString());
                            equipamento.setModelName(equipamentoObject.get("ModelName").isJsonNull() ? null : equipamentoObject.get("ModelName").getAsString());
                            equipamento.setUpTime(equipamentoObject.get("UpTime").isJsonNull() ? null : equipamentoObject.get("UpTime").getAsString());
                            equipamento.setSerial(equipamentoObject.get("Serial").isJsonNull() ? null : equipamentoObject.get("Serial").getAsString());
                            if (equipamentoObject.has("Wlan")) {
                                JsonArray wlanArray = equipamentoObject.get("Wlan").getAsJsonArray();
                                for (int j = 0; j < wlanArray.size(); j++) {
                                    JsonObject wlanObject = wlanArray.get(j).getAsJsonObject();
                                    equipamento.setWlan(
                                            wlanObject.get("IdWlan").getAsLong(),
                                            wlanObject.get("Enable").isJsonNull() ? null : wlanObject.get("Enable").getAsString(),
                                            wlanObject.get("Status").isJsonNull() ? null : wlanObject.get("Status").getAsString(),
                                            wlanObject.get("SSID").isJsonNull() ? null : wlanObject.get("SSID").getAsString(),
                                            wlanObject.get("SSIDAdvertisementEnabled").isJsonNull() ? null : wlanObject.get("SSIDAdvertisementEnabled").getAsString()
                                    );
                                }

                            }
                            if (equipamentoObject.has("Complements")) {
                                JsonArray complementsArray = equipamentoObject.get("Complements").getAsJsonArray();
                                for (int j = 0; j < complementsArray.size(); j++) {
                                    JsonObject complementObject = complementsArray.get(j).getAsJsonObject();
                                    equipamento.setComplements(
                                            complementObject.get("IdComplements").getAsLong(),
                                            complementObject.get("Field").isJsonNull() ? null : complementObject.get("Field").getAsString(),
                                            complementObject.get("FieldLabel").isJsonNull() ? null : complementObject.get("FieldLabel").getAsString(),
                                            complementObject.get("FieldType").isJsonNull() ? null : complementObject.get("FieldType").getAsString(),
                                            complementObject.get("FieldSize").isJsonNull() ? null : complementObject.get("FieldSize").getAsInt(),
                                            complementObject.get("FieldEmpty").isJsonNull() ? null : complementObject.get("FieldEmpty").getAsString(),
                                            complementObject.get("FieldDefault").isJsonNull() ? null : complementObject.get("FieldDefault").getAsString(),
                                            complementObject.get("FieldHelp").isJsonNull() ? null : complementObject.get("FieldHelp").getAsString(),
                                            complementObject.get("FieldList").isJsonNull() ? null : complementObject.get("FieldList").getAsString(),
                                            complementObject.get("FieldListDesc").isJsonNull() ? null : complementObject.get("FieldListDesc").getAsString()
                                    );
                                }

                            }
                            // Replace the existing entry for this device with the refreshed data
                            for (int z = 0; z < equipamentosList.size(); z++) {
                                if (equipamentosList.get(z).getIdDevice() == equipamento.getIdDevice()) {
                                    // Removing and then inserting at z leaves the size unchanged,
                                    // so the loop bound and later indexes stay valid.
                                    equipamentosList.remove(z);
                                    equipamentosList.add(z, equipamento);
                                }
                            }

                        }
                        // The confirmation toast appears once per successful reply, even when no
                        // device in the result matched the current list.
                        Toast.makeText(mActivity, mActivity.getString(R.string.dadosAtualizados), Toast.LENGTH_SHORT).show();
                        mActivity.onReturnConsultarEquipamentos(equipamentosList);
                    } else {
                        // On an error status, the message is shown and the activity's current list
                        // is handed back unchanged.
                        Toast.makeText(mActivity, jsonObject.get("erro_desc").getAsString(), Toast.LENGTH_SHORT).show();
                        mActivity.onReturnConsultarEquipamentos(equipamentosList);
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed refresh only closes the dialog. The activity is not called back and no
                // message appears.
                progress.dismiss();
            }
        });
    }
}
