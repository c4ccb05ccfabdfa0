/*
 * Routes text traffic between the app and connected toys. Incoming characteristic-changed
 * broadcasts are decoded as text and split on ";". handleMessage then matches each message against
 * device-type, frame, battery, light, error, success and motion formats, updating manager.toys and
 * calling the listener registered for that address. Outgoing commands pass through
 * sendCommandChecked, which checks the connection and hands them to CommandQueue. sendCommand does
 * the actual write through the characteristic that GattConnectionManager cached. Listeners are
 * kept in one map per callback type, keyed by address and filled by registerListener.
 */
package com.allania.sdklibrary.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.allania.sdklibrary.AllaniaToy;
import com.allania.sdklibrary.SdkUtils;
import com.allania.sdklibrary.ble.BleUtils;
import com.allania.sdklibrary.callBack.CallBackListener;
import com.allania.sdklibrary.callBack.AllaniaError;
import com.allania.sdklibrary.callBack.OnCallBackAidLightStatusListener;
import com.allania.sdklibrary.callBack.OnCallBackBatteryListener;
import com.allania.sdklibrary.callBack.OnCallBackDeviceTypListener;
import com.allania.sdklibrary.callBack.OnCallBackLightStatusListener;
import com.allania.sdklibrary.callBack.OnCallBackMoveListener;
import com.allania.sdklibrary.callBack.OnCommandErrorListener;
import com.allania.sdklibrary.callBack.OnCommandSuccessListener;
import com.allania.sdklibrary.callBack.OnConnectListener;
import com.allania.sdklibrary.callBack.OnSendCommandErrorListener;
import com.xtremeprog.sdk.ble.BleService;
import com.xtremeprog.sdk.ble.b;
import com.xtremeprog.sdk.ble.g;

import java.util.HashMap;
import java.util.Map;

public class ToyCommandRouter {

    /**
     * Keyed by the toy id from a device-type reply. Only the first reply for an id is stored and
     * logged through SdkUtils; later ones are ignored.
     */
    private Map<String, String> deviceTypes = new HashMap<String, String>();
    private Map<String, OnSendCommandErrorListener> sendErrorListeners = new HashMap<String, OnSendCommandErrorListener>();
    private Map<String, OnCallBackAidLightStatusListener> aidLightListeners = new HashMap<String, OnCallBackAidLightStatusListener>();
    private Map<String, OnCallBackLightStatusListener> lightListeners = new HashMap<String, OnCallBackLightStatusListener>();
    private Map<String, OnCallBackBatteryListener> batteryListeners = new HashMap<String, OnCallBackBatteryListener>();
    private Map<String, OnCallBackDeviceTypListener> deviceTypeListeners = new HashMap<String, OnCallBackDeviceTypListener>();
    private Map<String, OnCallBackMoveListener> moveListeners = new HashMap<String, OnCallBackMoveListener>();
    private Map<String, OnCommandErrorListener> commandErrorListeners = new HashMap<String, OnCommandErrorListener>();
    private Map<String, OnCommandSuccessListener> commandSuccessListeners = new HashMap<String, OnCommandSuccessListener>();
    private BluetoothToyManager manager;
    private CommandQueue commandSender;

    public ToyCommandRouter(BluetoothToyManager manager) {
        this.manager = manager;
        // CommandQueue is given this router so that queued messages can be sent back through it.
        commandSender = CommandQueue.getInstance(this);
    }

    /**
     * Formats are tested in order and the first match wins, so a device-type or frame reply is
     * never treated as battery, light or status text.
     */
    private void handleMessage(String messages, String macAddress) {

        // Device-type replies are colon-separated: the toy type, a numeric version and an optional
        // toy id. For "abc:3:00AA11;" the type is normalized from "abc", the version is 3, and the
        // id becomes "00AA11" once the ";" is stripped.
        if (ToyTypes.isValidToyString(messages.toLowerCase())) {

            String[] msgs = messages.split(":");
            String toyType = ToyTypes.normalizeToyType(msgs[0].toLowerCase());
            String toyIDNew = "";
            if (msgs.length > 2) {
                toyIDNew = msgs[2].replace(";", "");
            }

            // Only known toy types update manager.toys; an unknown type still has its id recorded
            // below.
            if (ToyTypes.toyNames.containsKey(toyType)) {
                AllaniaToy allaniaToy = manager.toys.get(macAddress);
                if (allaniaToy != null) {
                    allaniaToy.setType(ToyTypes.toyNames.get(toyType));
                    allaniaToy.setVersion(Integer.valueOf(msgs[1]));
                } else {
                    allaniaToy = new AllaniaToy();
                    allaniaToy.setType(ToyTypes.toyNames.get(toyType));
                    allaniaToy.setVersion(Integer.valueOf(msgs[1]));
                }
                allaniaToy.setStatus(1);
                // The toy's mac address field takes the id from the reply, while manager.toys
                // stays keyed by the connection address.
                allaniaToy.setMacAddress(toyIDNew);
                allaniaToy.setDeviceType(messages);

                manager.toys.put(macAddress, allaniaToy);

                OnCallBackDeviceTypListener deviceTypListener = deviceTypeListeners
                        .get(macAddress);
                if (!TextUtils.isEmpty(allaniaToy.getDeviceType())) {
                    if (deviceTypListener != null) {
                        deviceTypListener.deviceType(macAddress, allaniaToy);
                    }
                }
            }

            // Without a third field the id is "", so all such replies share one entry and only the
            // first of them is recorded.
            if (deviceTypes.get(toyIDNew) == null) {
                deviceTypes.put(toyIDNew, messages);
                SdkUtils.recordToyConnect(manager.application, toyIDNew.toLowerCase(),
                        Integer.valueOf(msgs[1]) + "", msgs[0].toLowerCase());
            }

        } else if (BleUtils.isValidFrame(messages)) {
            // A valid frame is answered with an encoded command, sent 200 ms later through
            // sendCommandChecked with the check-code flag set. An empty encoding sends nothing.
            final String command = BleUtils.buildEncodedCommand(messages);
            if (!TextUtils.isEmpty(command)) {
                manager.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCommandChecked(macAddress, command, true);
                    }
                }, 200);
            }
        } else if (BleUtils.isSimpleCommand(messages)) {
            // The leading number is stored on the toy even when it is 0 or less, but the battery
            // listener hears only positive values.
            int battery = BleUtils.parseLeadingNumber(messages);
            OnCallBackBatteryListener batteryListener = batteryListeners
                    .get(macAddress);
            if (battery > 0 && batteryListener != null) {
                batteryListener.battery(macAddress, battery);
            }

            AllaniaToy allaniaToy = manager.toys.get(macAddress);
            if (allaniaToy != null) {
                allaniaToy.setBattery(battery);
            }

        } else if (!TextUtils.isEmpty(messages)
                && messages.startsWith("Light:")) {
            // The value is the text between the first ":" and the first ";", so "Light:2;" gives
            // "2". It is reported only if numeric.
            String light = messages.substring(messages.indexOf(":") + 1,
                    messages.indexOf(";"));
            OnCallBackLightStatusListener lightListener = lightListeners
                    .get(macAddress);
            if (BleUtils.isNumeric(light)) {
                if (lightListener != null) {
                    lightListener.lightStatus(macAddress, Integer.valueOf(light));
                }
            }
        } else if (!TextUtils.isEmpty(messages)
                && messages.startsWith("Alight:")) {
            // Parsed the same way as light replies, so "Alight:1;" reports 1 to the aid-light
            // listener.
            String aidlight = messages.substring(messages.indexOf(":") + 1,
                    messages.indexOf(";"));
            OnCallBackAidLightStatusListener aidlightListener = aidLightListeners
                    .get(macAddress);
            if (BleUtils.isNumeric(aidlight)) {
                if (aidlightListener != null) {
                    aidlightListener.aidLightStatus(
                            macAddress, Integer.valueOf(aidlight));
                }
            }

        } else if (messages.contains("unkown") || messages.contains("ER")) {
            OnCommandErrorListener commandErrorListener = commandErrorListeners
                    .get(macAddress);
            String string = "";
            // "unkown" is checked first, so a message holding both markers reports the
            // unknown-command text.
            if (messages.contains("unkown") && commandErrorListener != null) {
                string = " command unknow";
                commandErrorListener.commandError(string);
            } else if (messages.contains("ER") && commandErrorListener != null) {
                string = "command error";
                commandErrorListener.commandError(string);
            }

        } else if (messages.contains("OK")) {
            String string = "";
            OnCommandSuccessListener commandSuccessListener = commandSuccessListeners.get(macAddress);

            // Replies containing "po" acknowledge program parts. Each queued ProgramPart whose
            // data appears in the reply is removed from manager.listeners.
            if (messages.contains("po")) {
                if (manager.listeners == null) {
                    return;
                }

                for (int i = 0; i < manager.listeners.size(); i++) {
                    if (messages.contains(manager.listeners.get(i).getData())) {
                        manager.listeners.remove(i);
                    }
                }

                // send the next pending program part
                if (manager.listeners.size() > 0) {
                    // The next part goes out as "Pl0:index/total:params,data;". For example, index
                    // 2, total 5, params "a" and data "ff" give "Pl0:2/5:a,ff;". Success is
                    // reported only once no parts remain.
                    ProgramPart listener = manager.listeners.get(0);
                    String content = "Pl0" + ":" + listener.getIndex()
                            + "/" + listener.getTotal() + ":" + listener.getParams()
                            + "," + listener.getData() + ";";
                    sendCommandChecked(macAddress, content, true);
                    return;
                }
                if (commandSuccessListener == null) {
                    return;
                }
                string = "program write success!";
                commandSuccessListener.commandSuccess(string);
            } else if (commandSuccessListener != null) {
                // Other OK replies are passed on with their semicolons removed, so "OK;" becomes
                // "OK".
                string = messages.replace(";", "");
                commandSuccessListener.commandSuccess(string);
            }
        } else if (!messages.startsWith("P:")) {
            // Remaining messages that don't start with "P:" are checked for motion data; any other
            // text is dropped.
            OnCallBackMoveListener moveListener;
            // A 14-character reply starting with "G" is converted by SdkUtils.toLevel, and an
            // "M:S" reply by SdkUtils.parseSpeed. Both reach moveWaggle as a decimal string.
            if (!TextUtils.isEmpty(messages) && messages.startsWith("G")
                    && messages.length() == 14) {
                int level = SdkUtils.toLevel(messages);
                moveListener = moveListeners.get(macAddress);
                if (moveListener == null) {
                    return;
                }
                moveListener.moveWaggle(level + "");
            } else if (messages.startsWith("M:S")) {
                int level = SdkUtils.parseSpeed(messages);
                moveListener = moveListeners.get(macAddress);
                if (moveListener == null) {
                    return;
                }
                moveListener.moveWaggle(level + "");
            }
        }
    }

    /**
     * Only characteristic-changed, failed-request and connection-state broadcasts lead to
     * callbacks; the other actions are read and then dropped.
     */
    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String address = extras.getString("ADDRESS");
            String action = intent.getAction();

            // notification events need no handling
            if ("com.xtremeprog.sdk.ble.characteristic_notification".equals(action)) {
                return;
            }

            if ("com.xtremeprog.sdk.ble.characteristic_read".equals(action)) {
                extras.getByteArray("VALUE");

            } else if ("com.xtremeprog.sdk.ble.characteristic_write".equals(action)) {
                extras.getInt("STATUS");
            } else if ("com.xtremeprog.sdk.ble.characteristic_indication".equals(action)) {
                extras.getInt("STATUS");
            } else if ("com.xtremeprog.sdk.ble.request_failed".equals(action)) {
                // Failed connect requests are left to GattConnectionManager. Other failures map
                // REASON 0 to "14", 1 to "15", 2 to "16" and anything else to "13", whereas the
                // connect path maps 2 to "17".
                com.xtremeprog.sdk.ble.d.b request = (com.xtremeprog.sdk.ble.d.b) extras.get("REQUEST");
                int ordinal = extras.getInt("REASON");

                OnSendCommandErrorListener errorListener = sendErrorListeners.get(address);
                if (request == com.xtremeprog.sdk.ble.d.b.CONNECT_GATT) {
                    return;
                }
                if (errorListener != null) {
                    AllaniaError makeError;
                    switch (ordinal) {
                        case 0:
                            makeError = new AllaniaError("14");
                            break;
                        case 1:
                            makeError = new AllaniaError("15");
                            break;
                        case 2:
                            makeError = new AllaniaError("16");
                            break;
                        default:
                            makeError = new AllaniaError("13");
                            break;
                    }
                    errorListener.sendCommandError(address, makeError);
                }
            } else if ("com.xtremeprog.sdk.ble.characteristic_changed".equals(action)) {
                // The bytes are decoded with the platform default charset.
                byte[] notification = extras.getByteArray("VALUE");
                String messages = new String(notification);

                // String.split drops trailing empty parts. So "85;" yields one part and is handled
                // whole, while "85;Light:2;" yields "85" and "Light:2", each handled with its ";"
                // put back.
                String[] splitMsgs = messages.split(";");
                if (splitMsgs != null && splitMsgs.length > 1) {
                    for (String splitMsg : splitMsgs) {
                        handleMessage(splitMsg + ";", address);
                    }
                } else {
                    handleMessage(messages, address);

                }
            } else if ("com.xtremeprog.sdk.ble.onread_rssi".equals(action)) {
                extras.getInt("VALUE");

            } else if ("com.xtremeprog.sdk.ble.onConnectionStateChange".equals(action)) {
                extras.getInt("VALUE");
                // SOURCE 0 is reported as "3", 1 as "1" and 2 as "2"; any other value produces no
                // callback. The listener is looked up in GattConnectionManager, so both receivers
                // report to the same connect listener.
                int source = extras.getInt("SOURCE");

                if (manager != null && manager.connector != null) {
                    OnConnectListener onConnectListener = manager.connector.getConnectListener(address);
                    if (onConnectListener != null) {
                        String eventCode = null;
                        switch (source) {
                            case 0:
                                eventCode = "3";
                                break;
                            case 1:
                                eventCode = "1";
                                break;
                            case 2:
                                eventCode = "2";
                                break;
                            default:
                                break;
                        }
                        if (eventCode != null) {
                            onConnectListener.onConnect(address, eventCode);

                        }
                    }
                }
            }
        }
    };

    protected void registerReceiver() {
        // Uses the BleService.h() filter, and from Android 13 on is registered as not exported.
        final IntentFilter f = BleService.h();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.application.registerReceiver(bleReceiver, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            manager.application.registerReceiver(bleReceiver, f);
        }
    }

    protected void unregisterReceiver() {
        manager.application.unregisterReceiver(bleReceiver);
    }

    public OnSendCommandErrorListener getSendErrorListener(String macAddress) {
        return sendErrorListeners.get(macAddress);
    }

    /**
     * Empties every per-type listener map, but keeps the deviceTypes record.
     */
    public void clearListeners() {
        try {
            moveListeners.clear();
            lightListeners.clear();
            aidLightListeners.clear();
            sendErrorListeners.clear();
            batteryListeners.clear();
            deviceTypeListeners.clear();
            commandErrorListeners.clear();
            commandSuccessListeners.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A listener that implements several callback interfaces is stored in each matching map. A new
     * listener replaces the earlier one of that type for the address.
     */
    protected void registerListener(CallBackListener listener, String macAddress) {
        if (listener instanceof OnSendCommandErrorListener) {
            sendErrorListeners.put(macAddress, (OnSendCommandErrorListener) listener);
        }
        if (listener instanceof OnCallBackDeviceTypListener) {
            deviceTypeListeners.put(macAddress, (OnCallBackDeviceTypListener) listener);
        }
        if (listener instanceof OnCallBackBatteryListener) {
            batteryListeners.put(macAddress, (OnCallBackBatteryListener) listener);
        }
        if (listener instanceof OnCallBackLightStatusListener) {
            lightListeners.put(macAddress, (OnCallBackLightStatusListener) listener);
        }
        if (listener instanceof OnCallBackAidLightStatusListener) {
            aidLightListeners.put(macAddress, (OnCallBackAidLightStatusListener) listener);
        }
        if (listener instanceof OnCallBackMoveListener) {
            moveListeners.put(macAddress, (OnCallBackMoveListener) listener);
        }
        if (listener instanceof OnCommandSuccessListener) {
            commandSuccessListeners.put(macAddress, (OnCommandSuccessListener) listener);
        }
        if (listener instanceof OnCommandErrorListener) {
            commandErrorListeners.put(macAddress, (OnCommandErrorListener) listener);
        }
    }

    /**
     * Writes the message bytes into the cached write characteristic, then picks the client call by
     * command. DeviceType, GetLevel, BM, EM and the Gsensor, StartMove and StopMove commands go
     * through bleClient.a with an empty string; all others go through g.d. With no cached
     * characteristic the send-error listener gets "11", and with no connector nothing happens.
     */
    public void sendCommand(String address, String msg) {
        OnSendCommandErrorListener sendCommandErrorListener = getSendErrorListener(address);
        if (manager.connector != null) {
            b callback = manager.connector.getWriteCharacteristic(address);
            if (callback != null) {
                // getBytes encodes with the platform default charset.
                callback.a((msg.getBytes()));

                if (msg.equals("DeviceType;") || msg.equals("GetLevel;") || msg.equals("BM;")
                        || msg.startsWith("Gsensor:") || msg.startsWith("StartMove:")
                        || msg.equals("EM;") || msg.startsWith("StopMove:")) {
                    manager.bleClient.a(address, callback, "");
                } else {
                    if (manager.bleClient != null) {
                        ((g) manager.bleClient).d(address, callback);
                    }
                }
            } else {
                if (sendCommandErrorListener != null) {
                    sendCommandErrorListener.sendCommandError(address,
                            new AllaniaError("11"));
                }
            }
        }
    }

    /**
     * A failed check reports to the send-error listener and returns, but only when such a listener
     * is registered. Without one, the message is queued regardless of the flag or the connection
     * state.
     */
    public void sendCommandChecked(String macAddress, String message, boolean addCheckCode) {
        OnSendCommandErrorListener errorListener = getSendErrorListener(macAddress);
        if (!addCheckCode && errorListener != null) {
            errorListener.sendCommandError(macAddress, new AllaniaError("99"));
            return;
        }

        if (!manager.isToyConnected(macAddress) && errorListener != null) {
            errorListener.sendCommandError(macAddress,
                    new AllaniaError("11"));
            // Messages already queued for the address are dropped as well.
            commandSender.clearQueue(macAddress);
            return;
        }

        if (manager.connector != null) {
            // The message is queued rather than written here.
            commandSender.enqueue(macAddress, message);
        }
    }

}
