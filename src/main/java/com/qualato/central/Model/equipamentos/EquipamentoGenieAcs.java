/*
 * Models one device from the listing. Its scalar fields are set one at a time, and it keeps two
 * growing lists: its Wi-Fi networks and its extra fields. setWlan and setComplements build a new
 * immutable nested object from their arguments and append it. Entries are therefore never replaced
 * or removed. The activity reads the scalars and the Wi-Fi list to build both the text row and the
 * action dialog.
 */
package com.qualato.central.Model.equipamentos;

import java.util.ArrayList;
import java.util.List;

/**
 * A client's device as the API lists it. setWlan and setComplements each add one entry.
 */
public class EquipamentoGenieAcs {
    private long idDevice;
    private long idCliente;
    private long idClientEquip;
    private String manufacturer;
    private String modelName;
    /**
     * Uptime is kept as text, not a number, and rows show it exactly as given; the tests expect
     * values like "86400" and "0".
     */
    private String upTime;
    private String serial;
    /**
     * Final and created once, so it is never null. getWlan hands out this same list.
     */
    private final List<Wlan> wlan = new ArrayList<>();
    private final List<Complement> complements = new ArrayList<>();

    public long getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(long idDevice) {
        this.idDevice = idDevice;
    }

    public void setIdCliente(long idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdClientEquip(long idClientEquip) {
        this.idClientEquip = idClientEquip;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Returns the live list, not a copy. The activity relies on it keeping the order in which
     * entries were added, because dialog item i + 1 maps to element i.
     */
    public List<Wlan> getWlan() {
        return wlan;
    }

    /**
     * Calling this twice with the same idWlan keeps both entries. They then show as two items in
     * the dialog and two SSIDs in the row.
     */
    public void setWlan(long idWlan, String enable, String status, String ssid, String ssidAdvertisementEnabled) {
        wlan.add(new Wlan(idWlan, enable, status, ssid, ssidAdvertisementEnabled));
    }

    /**
     * fieldSize is an Integer, so unlike idComplements it may be null.
     */
    public void setComplements(long idComplements, String field, String fieldLabel, String fieldType, Integer fieldSize,
                               String fieldEmpty, String fieldDefault, String fieldHelp, String fieldList, String fieldListDesc) {
        complements.add(new Complement(idComplements, field, fieldLabel, fieldType, fieldSize, fieldEmpty, fieldDefault,
                fieldHelp, fieldList, fieldListDesc));
    }

    /**
     * Immutable once built. The constructor is package-private, so code outside this package gets
     * entries only through setWlan.
     */
    public static class Wlan {
        private final long idWlan;
        private final String enable;
        private final String status;
        private final String ssid;
        private final String ssidAdvertisementEnabled;

        Wlan(long idWlan, String enable, String status, String ssid, String ssidAdvertisementEnabled) {
            this.idWlan = idWlan;
            this.enable = enable;
            this.status = status;
            this.ssid = ssid;
            this.ssidAdvertisementEnabled = ssidAdvertisementEnabled;
        }

        public long getIdWlan() {
            return idWlan;
        }

        public String getSsid() {
            return ssid;
        }
    }

    /**
     * An immutable description of one extra field. Code outside the package can create one only
     * through setComplements.
     */
    public static class Complement {
        private final long idComplements;
        private final String field;
        private final String fieldLabel;
        private final String fieldType;
        private final Integer fieldSize;
        private final String fieldEmpty;
        private final String fieldDefault;
        private final String fieldHelp;
        private final String fieldList;
        private final String fieldListDesc;

        Complement(long idComplements, String field, String fieldLabel, String fieldType, Integer fieldSize,
                   String fieldEmpty, String fieldDefault, String fieldHelp, String fieldList, String fieldListDesc) {
            this.idComplements = idComplements;
            this.field = field;
            this.fieldLabel = fieldLabel;
            this.fieldType = fieldType;
            this.fieldSize = fieldSize;
            this.fieldEmpty = fieldEmpty;
            this.fieldDefault = fieldDefault;
            this.fieldHelp = fieldHelp;
            this.fieldList = fieldList;
            this.fieldListDesc = fieldListDesc;
        }
    }
}
