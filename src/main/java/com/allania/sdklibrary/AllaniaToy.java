/*
 * Carries one toy's details from the SDK to the app as getters and setters with no logic. The
 * no-argument constructor suits filling fields one at a time; the four-argument one sets toyId,
 * version, type and macAddress at once and leaves the rest unset. uuid can be set but has no
 * getter, so it cannot be read back through this class.
 */
package com.allania.sdklibrary;

/**
 * One toy as the SDK reports it. The scanner fills name, id (the BLE address), rssi, status, type
 * and uuid; the device-type reply adds type, version, the toy's own id as macAddress, the raw reply
 * as deviceType and status 1; the battery reply adds battery. version stays null until the toy
 * has answered DeviceType.
 */
public class AllaniaToy {
    private String toyId;
    private String deviceName;
    private String type;
    /**
     * Integer, not int, so null can mean no version has been reported yet; unboxing getVersion
     * before that throws NullPointerException.
     */
    private Integer version;
    private String macAddress;
    private String deviceType;
    private String uuid;
    /**
     * Starts at 0 when never set, which is neither of the two documented values.
     */
    private int status;
    private int rssi;
    /**
     * 0 both before any battery reply and for a reported level of 0.
     */
    private int battery;

    public AllaniaToy() {
    }

    public AllaniaToy(String toyId, Integer version, String type, String macAddress) {
        this.toyId = toyId;
        this.version = version;
        this.type = type;
        this.macAddress = macAddress;
    }

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * -1 not connected, 1 connected.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
