/*
 * Value object for a toy found in a scan. Name, address and auth code come from the constructor,
 * which AdvertisementParser calls with advertised set to true. extra is never assigned here, so
 * getExtra returns null.
 */
package com.allania.sdklibrary.ble;

public class ToyInfo {
    String name;
    String address;
    String extra;
    String authCode;
    boolean advertised;

    public ToyInfo(String name, String address, String authCode, boolean advertised) {
        this.name = name;
        this.address = address;
        this.authCode = authCode;
        this.advertised = advertised;
    }

    public String getAddress() {
        return address;
    }

    public void setLevel(int level) {
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isAdvertised() {
        return advertised;
    }
}
