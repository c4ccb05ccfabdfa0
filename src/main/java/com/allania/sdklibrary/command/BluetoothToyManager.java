/*
 * Connects an Android app to Bluetooth toys through one process-wide instance. init builds a
 * scanner, a GATT connection handler and a command router, each given this manager, and registers
 * a receiver on each. It then binds BleService; the service and client fields are filled in only
 * when that asynchronous bind completes. Most public methods check their helper for null and
 * forward to it, so before init they do nothing. Toy commands are short text strings ending in ";"
 * that are passed to the router with the caller's flag unchanged, while search and command
 * failures reach listeners as AllaniaError codes.
 */
package com.allania.sdklibrary.command;

import android.Manifest.permission;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import com.allania.sdklibrary.AllaniaToy;
import com.allania.sdklibrary.callBack.CallBackListener;
import com.allania.sdklibrary.callBack.AllaniaError;
import com.allania.sdklibrary.callBack.OnConnectListener;
import com.allania.sdklibrary.callBack.OnSearchToyListener;
import com.allania.sdklibrary.callBack.OnSendCommandErrorListener;
import com.xtremeprog.sdk.ble.BleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothToyManager {
    private BleService bleService;
    private ToyCommandRouter commandSender; //消息发送工具
    /**
     * Set from the bound service when it connects and cleared when it disconnects. It is null
     * before the bind completes, and isConnected and isDeviceConnected then return false.
     */
    public com.xtremeprog.sdk.ble.f bleClient;
    /**
     * Created with the looper of the thread that constructs the manager, so the delayed queries
     * below run on that thread.
     */
    public Handler handler = new Handler();
    protected GattConnectionManager connector; //连接处理类
    public Application application;
    private static BluetoothToyManager instance;
    protected ToyScanner scanner; //蓝牙扫描类
    /**
     * Keyed by toy id. startMove and stopMove read the version from here, and an id that is
     * missing makes them return without sending or reporting anything.
     */
    protected Map<String, AllaniaToy> toys = new HashMap<>();
    protected List<CommandItem> listeners = new ArrayList<>();

    /**
     * Posts the query to run 100 ms later. The router is checked for null when the task runs, not
     * when it is posted.
     */
    public void getDeviceType(final String toyId, final boolean force) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BluetoothToyManager.this.commandSender != null)
                    BluetoothToyManager.this.commandSender.sendCommandChecked(toyId, "DeviceType;", force);
            }
        }, 100L);
    }

    /**
     * Same pattern with an 800 ms delay, so when both queries are requested at the same moment the
     * device type query goes out about 700 ms before the battery query.
     */
    public void getBattery(final String toyId, final boolean force) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BluetoothToyManager.this.commandSender != null)
                    BluetoothToyManager.this.commandSender.sendCommandChecked(toyId, "Battery;", force);
            }
        }, 800L);
    }

    /**
     * Receives the result of the bindService call made at the end of init.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Any exception is dropped, so a field assigned before the failure keeps its value.
            try {
                // Only a binder of the BleService.f type is used; any other binder leaves both
                // fields as they were.
                if (iBinder instanceof BleService.f) {
                    bleService = ((BleService.f) iBinder).a();
                    bleClient = bleService.c();
                    if (bleClient != null)
                        bleClient.b();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing both fields makes the connection checks report false until the service
            // binds again.
            bleService = null;
            bleClient = null;
        }
    };

    /**
     * Each helper is built and then has its receiver registered, in the order scanner, connector,
     * router. The service is bound last.
     */
    public void init(final Application application) {
        this.application = application;
        this.scanner = new ToyScanner(this);
        this.stopScan();
        this.connector = new GattConnectionManager(this);
        this.resumeConnections();
        this.commandSender = new ToyCommandRouter(this);
        this.resetCommandSender();
        Intent gattServiceIntent = new Intent(application, BleService.class);
        // BIND_AUTO_CREATE creates the service if needed, but onServiceConnected runs later, so
        // bleClient is still null when init returns.
        application.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregisters the three receivers, then clears the connector and the router listeners. An
     * exception stops the remaining steps and is only printed.
     */
    public void release() {
        try {
            this.resetScanner();
            this.clearConnections();
            this.clearCommands();
            this.connector.clearAll();
            this.commandSender.clearListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the listener to the connector together with the request, so connection results for
     * this toy reach that listener.
     */
    public void connect(final String toyId, final OnConnectListener onConnectListener) {
        if (this.connector != null)
            this.connector.connect(toyId, onConnectListener);
    }

    /**
     * Only stores the listener for this toy with the connector; no request is issued from here.
     */
    public void disconnectToy(final String toyId, final OnConnectListener onConnectListener) {
        if (this.connector != null)
            this.connector.setConnectListener(toyId, onConnectListener);
    }

    public void forget(final String toyId) {
        if (this.connector != null)
            this.connector.markConnecting(toyId);
    }

    public void disconnect(final String toyId) {
        if (this.connector != null)
            this.connector.disconnect(toyId);
    }

    /**
     * Asks the BLE client about the id and gives false while no client is bound.
     */
    public boolean isDeviceConnected(final String toyId) {
        return this.bleClient != null && this.bleClient.c(toyId);
    }

    /**
     * Asks the connector whether it holds services for the id, unlike isDeviceConnected, which
     * asks the BLE client.
     */
    public boolean isToyConnected(final String toyId) {
        return this.connector != null && this.connector.hasServices(toyId);
    }

    public boolean isConnected() {
        return this.bleClient != null && this.bleClient.b();
    }

    /**
     * Returns true when the value is outside 0 to 20 inclusive, and reports error "22" to the
     * toy's send-error listener if one is registered. For example, -1 and 21 give true, while 0
     * and 20 give false. True means the caller must not send anything.
     */
    private boolean checkIntensity(final String toyId, final int intensity) {
        boolean flag = false;
        if (intensity < 0 || intensity > 20) {
            flag = true;
            final OnSendCommandErrorListener sendCommandErrorListener = this.commandSender.getSendErrorListener(toyId);
            if (sendCommandErrorListener != null)
                sendCommandErrorListener.sendCommandError(toyId, new AllaniaError("22"));
        }
        return flag;
    }

    public void sendCommand(final String toyId, final int commandType, final int intensity, final boolean force) {
        // Codes 3 to 6, 8, 9 and 24 to 26 are range checked first. Codes 20 to 23 pass intensity
        // on unchecked, and codes 1, 2, 7 and 11 to 19 ignore it. A code with no case, such as 10,
        // does nothing.
        switch (commandType) {
            case 1:
                this.getDeviceType(toyId, force);
                break;
            case 2:
                this.getBattery(toyId, force);
                break;
            case 3:
                if (checkIntensity(toyId, intensity))
                    return;
                this.vibrate(toyId, intensity, force);
                break;
            case 4:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setRotate(toyId, intensity, force);
                break;
            case 5:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setRotateForward(toyId, intensity, force);
                break;
            case 6:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setRotateReverse(toyId, intensity, force);
                break;
            case 7:
                this.setRotateChange(toyId, force);
                break;
            case 8:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setVibrate1(toyId, intensity, force);
                break;
            case 9:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setVibrate2(toyId, intensity, force);
                break;
            case 11:
                this.flash(toyId, force);
                break;
            case 12:
                this.lightOff(toyId, force);
                break;
            case 13:
                this.lightOn(toyId, force);
                break;
            case 14:
                this.getLight(toyId, force);
                break;
            case 15:
                this.turnOffLight(toyId, force);
                break;
            case 16:
                this.turnOnLight(toyId, force);
                break;
            case 17:
                this.getAlight(toyId, force);
                break;
            case 18:
                this.startMove(toyId, force);
                break;
            case 19:
                this.stopMove(toyId, force);
                break;
            case 20:
                this.setAirIn(toyId, intensity, force);
                break;
            case 21:
                this.setAirOut(toyId, intensity, force);
                break;
            case 22:
                this.setAirLevel(toyId, intensity, force);
                break;
            case 23:
                this.setPreset(toyId, intensity, force);
                break;
            case 24:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setMplyBoth(toyId, intensity, force);
                break;
            case 25:
                if (checkIntensity(toyId, intensity))
                    return;
                this.sendMply(toyId, intensity, force);
                break;
            case 26:
                if (checkIntensity(toyId, intensity))
                    return;
                this.setThrusting(toyId, intensity, force);
                break;
        }
    }

    /**
     * True when either the GPS or the network provider is enabled; both must be off for a false
     * result.
     */
    public static final boolean isLocationEnabled(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    /**
     * Created on the first call and returned on every later call; the constructor is private.
     */
    public static BluetoothToyManager getInstance() {
        if (instance == null)
            instance = new BluetoothToyManager();
        return instance;
    }

    /**
     * The checks run in order: permissions, location, Bluetooth, then the enableSave flag. The
     * first one that fails reports its error code and returns, so at most one error is delivered
     * per call.
     */
    public void searchToys(boolean reset, final OnSearchToyListener onSearchToyListener, boolean enableSave) {
        // The permission check applies only on API 23 and later. A missing coarse location or
        // BLUETOOTH grant gives error "4", the same code as disabled location below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(this.application, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.application, permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED)) {
            onSearchToyListener.onError(new AllaniaError("4"));
            return;
        }
        if (!isLocationEnabled(application)) {
            onSearchToyListener.onError(new AllaniaError("4"));
            return;
        }
        // A disabled adapter gives error "1".
        if (!isBluetoothEnabled(application)) {
            onSearchToyListener.onError(new AllaniaError("1"));
            return;
        }
        // With enableSave false the search is refused with error "99", even when every system
        // check passed.
        if (!enableSave) {
            onSearchToyListener.onError(new AllaniaError("99"));
            return;
        }
        // The listener is set before the search starts so that results from this search reach it.
        this.scanner.setSearchListener(onSearchToyListener);
        this.scanner.startSearch(reset);
    }

    public void stopSearch(boolean reset, boolean forceStop) {
        // missing permissions are only reported when a search listener is registered
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(this.application, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.application, permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) && this.scanner != null && this.scanner.getSearchListener() != null) {
            this.scanner.getSearchListener().onError(new AllaniaError("4"));
            return;
        }
        // A forced call, or a call with no listener registered, passes reset to the scanner's
        // startSearch. Otherwise error "99" goes to the listener and the scanner is left alone.
        if (forceStop || this.scanner == null || this.scanner.getSearchListener() == null) {
            if (this.scanner != null)
                this.scanner.startSearch(reset);
        } else
            this.scanner.getSearchListener().onError(new AllaniaError("99"));
    }

    /**
     * Uses the default adapter. A device without Bluetooth has no adapter, which is reported as
     * disabled.
     */
    public boolean isBluetoothEnabled(final Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Registers the listener with the router for this toy; nothing is sent from here.
     */
    public void sendQuery(String toyId, CallBackListener listener) {
        if (this.commandSender != null)
            this.commandSender.registerListener(listener, toyId);
    }

    /**
     * Unregisters the connector's receiver; resumeConnections is the matching register call.
     */
    public void clearConnections() {
        if (this.connector != null)
            this.connector.unregisterReceiver();
    }

    public void resumeConnections() {
        if (this.connector != null)
            this.connector.registerReceiver();
    }

    /**
     * Unregisters the scanner's receiver; stopScan is the matching register call that init makes.
     */
    public void resetScanner() {
        if (this.scanner != null)
            this.scanner.unregisterReceiver();
    }

    public void stopScan() {
        if (this.scanner != null)
            this.scanner.registerReceiver();
    }

    /**
     * Registers the router's receiver; clearCommands is the matching unregister call.
     */
    public void resetCommandSender() {
        if (this.commandSender != null)
            this.commandSender.registerReceiver();
    }

    public void clearCommands() {
        if (this.commandSender != null)
            this.commandSender.unregisterReceiver();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private BluetoothToyManager() {
    }

    /**
     * The toy must be in toys and must report a version. A toy that is present but has a null
     * version gets error "25" instead of a command.
     */
    public void stopMove(String toyId, boolean force) {
        AllaniaToy allaniaToy = this.toys.get(toyId);
        if (allaniaToy == null || this.commandSender == null)
            return;
        if (allaniaToy.getVersion() == null) {
            OnSendCommandErrorListener sendCommandErrorListener = this.commandSender.getSendErrorListener(toyId);
            if (sendCommandErrorListener != null)
                sendCommandErrorListener.sendCommandError(toyId, new AllaniaError("25"));
            return;
        }
        // Version 100 or higher gets "EM;", for example version 120. Version 99 gets
        // "StopMove:30;".
        if (allaniaToy.getVersion() >= 100)
            this.commandSender.sendCommandChecked(toyId, "EM;", force);
        else
            this.commandSender.sendCommandChecked(toyId, "StopMove:30;", force);
    }

    /**
     * The second parameter is passed to the router in the same position that force takes in the
     * other senders.
     */
    public void startMove(final String toyId, final boolean isNewVersion) {
        AllaniaToy allaniaToy = this.toys.get(toyId);
        if (allaniaToy == null || this.commandSender == null)
            return;

        if (allaniaToy.getVersion() == null) {
            OnSendCommandErrorListener sendCommandErrorListener = this.commandSender.getSendErrorListener(toyId);
            if (sendCommandErrorListener != null)
                sendCommandErrorListener.sendCommandError(toyId, new AllaniaError("25"));

            return;
        }
        // Version 100 or higher gets the single "BM;" command.
        if (allaniaToy.getVersion() >= 100) {
            this.commandSender.sendCommandChecked(toyId, "BM;", isNewVersion);
        } else {
            // Lower versions get two commands in this order: "Gsensor:0e02;" is queued before
            // "StartMove:30;".
            this.commandSender.sendCommandChecked(toyId, "Gsensor:0e02;", isNewVersion);
            this.commandSender.sendCommandChecked(toyId, "StartMove:30;", isNewVersion);
        }
    }

    /**
     * For example, intensity 7 sends "Rotate:True:7;", and setRotateReverse with 7 sends
     * "Rotate:False:7;".
     */
    public void setRotateForward(final String name, final int intensity, final boolean isNewVersion) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(name, "Rotate:True:" + intensity + ";", isNewVersion);
    }

    public void setRotateReverse(final String name, final int intensity, final boolean isNewVersion) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(name, "Rotate:False:" + intensity + ";", isNewVersion);
    }

    /**
     * Takes no value; the command only names the change.
     */
    public void setRotateChange(final String name, final boolean android) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(name, "RotateChange;", android);
    }

    public void setVibrate1(final String toyId, final int value, final boolean b) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Vibrate1:" + value + ";", b);
    }

    public void setVibrate2(final String toyId, final int value, final boolean b) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Vibrate2:" + value + ";", b);
    }

    /**
     * vibrate(id, 10, flag) sends "Vibrate:10;". The range check happens only in sendCommand, so a
     * direct call sends any int unchecked.
     */
    public void vibrate(final String toyId, final int value, final boolean b) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Vibrate:" + value + ";", b);
    }

    public void flash(final String toyId, final boolean b) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Flash;", b);
    }

    public void getLight(final String toyId, final boolean b) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "GetLight;", b);
    }

    /**
     * The value is not range checked on any path, including sendCommand codes 20 to 22. For
     * example, 3 sends "Air:In:3;".
     */
    public void setAirIn(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Air:In:" + value + ";", status);
    }

    public void setAirOut(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Air:Out:" + value + ";", status);
    }

    public void setAirLevel(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Air:Level:" + value + ";", status);
    }

    /**
     * sendCommand code 23 reaches this method without a range check, so the preset number goes out
     * exactly as given.
     */
    public void setPreset(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Preset:" + value + ";", status);
    }

    public void setRotate(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Rotate:" + value + ";", status);
    }

    /**
     * "Light:" commands are separate from the "ALight:" commands below, and sendCommand maps them
     * to different codes: 12 and 13 here, 15 and 16 there.
     */
    public void lightOff(final String toyId, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Light:off;", status);
    }

    public void lightOn(final String toyId, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Light:on;", status);
    }

    public void turnOffLight(final String toyId, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "ALight:Off;", status);
    }

    public void turnOnLight(final String toyId, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "ALight:On;", status);
    }

    public void getAlight(final String toyId, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "GetAlight;", status);
    }

    /**
     * Reached through sendCommand code 26 only after the 0 to 20 check passes.
     */
    public void setThrusting(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Thrusting:" + value + ";", status);
    }

    /**
     * The value fills both of the first two fields and the third is -1. For example, 5 sends
     * "Mply:5:5:-1;".
     */
    public void setMplyBoth(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Mply:" + value + ":" + value + ":-1;", status);
    }

    /**
     * The opposite layout to setMplyBoth: the first two fields are -1 and the value goes last. For
     * example, 5 sends "Mply:-1:-1:5;".
     */
    public void sendMply(final String toyId, final int value, final boolean status) {
        if (this.commandSender != null)
            this.commandSender.sendCommandChecked(toyId, "Mply:-1:-1:" + value + ";", status);
    }
}
