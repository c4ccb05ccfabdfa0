/*
 * Keeps one Bluetooth toy in currentToys, connects it through the Allania SDK singleton, and turns
 * the SDK's connect, battery, device-type and command-error callbacks into AllaniaToyStateData
 * reports for a single OnConnectStateListener. Assign currentToyData first: that fills in missing
 * modes and registers the per-toy SDK listeners, and the other toy methods send or report nothing
 * while currentToys is null. connectToy then runs the environment checks, the permission request
 * and the SDK connection, and caches the toy once the link is up. startExercise, stopExercise and
 * sendCommand map the selected modes to numeric SDK commands and send them only while the SDK
 * reports the toy connected.
 */
package com.taldazo.venus.utils

import android.content.Context
import com.taldazo.venus.VenusApp
import com.taldazo.venus.allania.AllaniaToyParams
import com.taldazo.venus.model.AllaniaToyData
import com.taldazo.venus.model.AllaniaToyStateData
import com.allania.sdklibrary.Allania
import com.allania.sdklibrary.AllaniaToy
import com.allania.sdklibrary.callBack.AllaniaError
import com.allania.sdklibrary.callBack.OnCallBackBatteryListener
import com.allania.sdklibrary.callBack.OnCallBackDeviceTypListener
import com.allania.sdklibrary.callBack.OnCommandErrorListener
import com.allania.sdklibrary.callBack.OnConnectListener
import com.allania.sdklibrary.callBack.OnSendCommandErrorListener
import timber.log.Timber

class AllaniaController {

    /**
     * Command passed to commandError when the SDK returns send error "25"; it starts at 3 and only
     * sendVibrateCommand sets it, so commands sent through sendCommand leave it unchanged.
     */
    private var oldCommand = 3

    /**
     * Backing store for currentToyData; the SDK callbacks below change this same object, and each
     * state report passes it as toy.
     */
    internal var currentToys: AllaniaToyData? = null

    /**
     * Assigning null is ignored, so the previous toy stays. A toy with null modes gets the list
     * supported by its toyType. Each non-null assignment registers the four SDK listeners for
     * data.identifier again.
     */
    var currentToyData: AllaniaToyData?
        get() = currentToys
        set(data) {
            if (data == null) return
            currentToys = data
            if (data.modes == null) {
                currentToys?.modes = AllaniaToyParams.getToySupportedMode(data.toyType)
            }
            addToySomeListener(data.identifier)
        }

    /**
     * Single receiver for all reports; after destroy sets it to null, callbacks still update
     * currentToys but report nothing.
     */
    internal var onConnectStateListener: OnConnectStateListener? = null

    fun setOnConnectStateListener(onConnectStateListener: OnConnectStateListener) {
        this.onConnectStateListener = onConnectStateListener
    }

    companion object {
        /**
         * Minimum gap in milliseconds between two reports that isFast lets through.
         */
        const val MIN_CLICK_DELAY_TIME = 500
        /**
         * Mode values as they appear in selectedMode lists; startExercise and stopExercise map
         * each one to an SDK command.
         */
        const val vibrate = 0
        const val rotate = 1
        const val pump = 2
        const val thrusting = 3
        const val fingering = 4
    }

    /**
     * Last call times for isFast type 1 and type 2; any other type reads errorCommentTime and
     * stores nothing.
     */
    private var errorCommentTime: Long = 0
    private var disconnectedTime: Long = 0


    /**
     * Send a connection request. And return the result to [result]
     */
    fun connectToy(context: Context?, toyId: String, isShowGotoSettingsDialog: Boolean = true, result: (id: String) -> Unit) {
        MyEventLogger.logFirebaseEvent("live_extension_connect_toy", "allania_manager")
        Timber.d("connectToy id: $toyId")
        // A null context, or Bluetooth or location service turned off, ends the attempt here. The
        // disconnect is reported with bluetoothStatus 0 whichever check failed, and result is still
        // called.
        if (context == null || !context.checkBluetoothState(isShowGotoSettingsDialog) || !context.checkLocServiceState(isShowGotoSettingsDialog)) {
            Timber.d("currentToys == null:${currentToys == null} onConnectStateListener == null:${onConnectStateListener == null}")
            currentToys?.let {
                it.isConnected = false
                onConnectStateListener?.onDisconnected(
                    null, AllaniaToyStateData(
                        isConnected = 0,
                        bluetoothStatus = 0,
                        deviceStatus = 1,
                        selectedMode = it.selectedMode ?: AllaniaToyParams.getToySupportedMode(it.toyType),
                        toy = it
                    )
                )
            }
            result(toyId)
            return
        }
        // Once permission is granted, an already connected toy is reported at once; otherwise a
        // new connection starts. result is called on failure, on error and on status "2", but not
        // on status "4".
        context.requestBluetoothPermission {
            if (!Allania.getInstance(VenusApp.appInstance as android.app.Application).isConnected(toyId)) {
                // disconnect is issued for toyId before every new connection attempt that starts
                // from the SDK's not-connected state.
                Allania.getInstance(VenusApp.appInstance as android.app.Application).disconnect(toyId)
                Allania.getInstance(VenusApp.appInstance as android.app.Application).connectToy(
                    toyId,
                    object : OnConnectListener {
                        override fun onConnect(id: String?, status: String?) {
                            Timber.d("allania onConnect: $status")
                            // Only statuses "2", "3" and "4" are handled; any other status is only
                            // logged, and result is not called for it.
                            when (status) {
                                "3" -> {
                                    Timber.d("AllaniaToy.STATE_FAILED")
                                    // Throttles failure reports: with the last report at 1000 ms,
                                    // a failure at 1300 gives a delay of 300, under 500, so no
                                    // onDisconnected is sent. result(toyId) still runs every time.
                                    if (isFast(2)) {
                                        currentToys?.let {
                                            it.isConnected = false
                                            onConnectStateListener?.onDisconnected(
                                                "failed",
                                                AllaniaToyStateData(
                                                    isConnected = 0,
                                                    bluetoothStatus = bluetoothState(),
                                                    deviceStatus = 1,
                                                    selectedMode = it.selectedMode
                                                        ?: AllaniaToyParams.getToySupportedMode(it.toyType),
                                                    toy = it
                                                )
                                            )
                                        }
                                    }
                                    result(toyId)
                                }
                                "4" -> {
                                    Timber.d("AllaniaToy.SERVICE_DISCOVERED")
                                    // After service discovery commands 1 and 2 are sent without a
                                    // level; result waits for status "2".
                                    Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(toyId, 1)
                                    Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(toyId, 2)
                                }
                                "2" -> {
                                    // The toy is cached before listeners are told it is connected,
                                    // with whatever selectedMode it holds at that moment.
                                    cacheAllaniaData()
                                    currentToys?.let {
                                        Timber.d("callbackConnected 1")
                                        it.isConnected = true
                                        onConnectStateListener?.onConnected(
                                            AllaniaToyStateData(
                                                isConnected = 1,
                                                bluetoothStatus = 1,
                                                deviceStatus = 1,
                                                selectedMode = it.selectedMode ?: AllaniaToyParams.getToySupportedMode(it.toyType),
                                                toy = it
                                            ), false
                                        )
                                    }
                                    result(toyId)
                                }
                            }
                        }

                        override fun onError(error: AllaniaError?) {
                            Timber.d("allania error: ${error?.message}  code:${error?.code}")
                            // Shares the type-2 timestamp with the "3" branch, so a failure status
                            // followed by an error within 500 ms yields only one onDisconnected.
                            if (isFast(2)) {
                                currentToys?.let {
                                    it.isConnected = false
                                    onConnectStateListener?.onDisconnected(
                                        error?.message,
                                        AllaniaToyStateData(
                                            isConnected = 0,
                                            bluetoothStatus = 1,
                                            deviceStatus = 1,
                                            selectedMode = it.selectedMode
                                                ?: AllaniaToyParams.getToySupportedMode(it.toyType),
                                            toy = it
                                        )
                                    )
                                }
                            }
                            result(toyId)
                        }
                    })
            } else {
                // The SDK already holds the link, so listeners get onConnected with isHadConnect
                // true, the toy is not cached again, and the same two commands are sent as after
                // service discovery.
                currentToys?.let {
                    it.isConnected = true
                    Timber.d("callbackConnected 2")
                    onConnectStateListener?.onConnected(
                        AllaniaToyStateData(
                            isConnected = 1,
                            bluetoothStatus = 1,
                            deviceStatus = 1,
                            selectedMode = it.selectedMode ?: AllaniaToyParams.getToySupportedMode(it.toyType),
                            toy = it
                        ), true
                    )
                }

                Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(toyId, 1)
                Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(toyId, 2)
                result(toyId)
            }
        }
    }

    /**
     * Registers four SDK listeners keyed by toyId; the device-type and battery handlers act only
     * while currentToys.isConnected is true, so they leave a toy reported disconnected unchanged.
     */
    private fun addToySomeListener(toyId: String?) {
        Allania.getInstance(VenusApp.appInstance as android.app.Application)
            .addListener(toyId, object : OnCommandErrorListener {
                override fun commandError(message: String?) {
                    Timber.d("allania error: $message")
                }
            })
        Allania.getInstance(VenusApp.appInstance as android.app.Application)
            .addListener(toyId, object : OnCallBackDeviceTypListener {
                override fun deviceType(id: String?, toy: AllaniaToy?) {
                    Timber.d("DeviceType：${toy?.deviceType} ${toy?.battery}")
                    currentToys?.let {
                        if (it.isConnected) {
                            // The type is derived again from what the device reports, so it can
                            // replace the type given in currentToyData.
                            it.version = toy?.version.toString()
                            it.rssi = toy?.rssi ?: 0
                            it.toyType = AllaniaManager.checkToyType(toy?.type, toy?.version)
                        }
                    }
                }
            })
        Allania.getInstance(VenusApp.appInstance as android.app.Application)
            .addListener(toyId, object : OnCallBackBatteryListener {
                override fun battery(id: String?, battery: Int) {
                    Timber.d("Battery：$battery%")
                    currentToys?.let {
                        if (it.isConnected) {
                            // Battery is stored on the toy, then the full state is pushed to
                            // onCallBackBattery with all status flags fixed at 1.
                            it.battery = battery
                            onConnectStateListener?.onCallBackBattery(
                                AllaniaToyStateData(
                                    isConnected = 1,
                                    bluetoothStatus = 1,
                                    deviceStatus = 1,
                                    selectedMode = it.selectedMode ?: AllaniaToyParams.getToySupportedMode(it.toyType),
                                    toy = it
                                )
                            )
                        }
                    }
                }
            })
        Allania.getInstance(VenusApp.appInstance as android.app.Application)
            .addListener(toyId, object : OnSendCommandErrorListener {
                override fun sendCommandError(toyId: String?, error: AllaniaError) {
                    // Only error code "25" is forwarded, and it is reported together with
                    // oldCommand.
                    if (error.code == "25") {
                        currentToys?.let {
                            onConnectStateListener?.commandError(error.message.toString(), oldCommand, it)
                        }
                    }
                }
            })
    }

    /**
     * Replaces the selected modes and persists the toy through AllaniaManager; with no current toy
     * the cache call still runs, with null.
     */
    fun updateToySelectedMode(mode: List<Int>) {
        currentToys?.selectedMode = mode
        cacheAllaniaData()
    }

    fun sendVibrateCommand(level: Int) {
        currentToys?.let {
            // The cached flag short-circuits the SDK query, so isConnected() and its event log run
            // only when the flag is false. Command 3 carries the level, as for the vibrate mode in
            // startExercise.
            if (it.isConnected || isConnected()) {
                Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(it.identifier, 3, level)
            }
            // Recorded even when nothing was sent, so a later code-"25" error still reports 3.
            oldCommand = 3
        }
    }

    fun isConnected(): Boolean {
        // Asks the SDK and logs a Firebase event on every call, sendCommand included. A true
        // answer sets the cached flag; a false one leaves it as it was, so only the disconnect
        // reports clear it. Returns false without a current toy or identifier.
        currentToys?.identifier?.let { id ->
            MyEventLogger.logFirebaseEvent("live_extension_is_connect", "allania_manager")
            val isConnect = Allania.getInstance(VenusApp.appInstance as android.app.Application).isConnected(id)
            if (isConnect) currentToys?.isConnected = isConnect
            return isConnect
        }
        return false
    }

    internal fun cacheAllaniaData() {
        AllaniaManager.cacheAllaniaData(currentToys)
    }

    // 1 when both the location service and bluetooth are available, else 0
    internal fun bluetoothState() = if (LocationHelper.isLocServiceEnable(VenusApp.appInstance) && BluetoothUtils.checkBluetoothValid(VenusApp.appInstance)) 1 else 0

    // True when at least MIN_CLICK_DELAY_TIME ms passed since the last call for this type; records the call time
    internal fun isFast(type: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        val time = getTime(type)
        val delay = currentTime - time
        val isFast = delay >= MIN_CLICK_DELAY_TIME
        // The time is stored whether or not the call passed, so calls that keep arriving closer
        // than 500 ms apart keep returning false.
        setTime(type, currentTime)
        return isFast
    }


    private fun setTime(type: Int, time: Long) {
        when (type) {
            1 -> errorCommentTime = time
            2 -> disconnectedTime = time
        }
    }

    private fun getTime(type: Int): Long {
        return when (type) {
            1 -> errorCommentTime
            2 -> disconnectedTime
            else -> errorCommentTime
        }
    }

    fun destroy() {
        // Clears only the listener; currentToys and the SDK listeners stay in place, so a later
        // setOnConnectStateListener makes reports flow again.
        onConnectStateListener = null
    }

    fun startExercise(level: Int) {
        currentToys?.let {
            // Falls back to the modes supported by toyType when none is selected. Only when
            // appFeature LETMMS equals 1 are all modes sent; otherwise just the first. Example:
            // selectedMode [2, 0] with LETMMS 0 sends only command 20 at level. Values outside
            // 0..4 send nothing.
            val selectedMode = it.selectedMode ?: AllaniaToyParams.getToySupportedMode(it.toyType)
            val filterSelectedMode = if (VenusApp.appInstance.appFeature?.LETMMS == 1) selectedMode else if (selectedMode.isNotEmpty()) listOf(selectedMode[0]) else emptyList()
            filterSelectedMode.forEach { mode ->
                when (mode) {
                    // Vibrate uses command 24 when toyType contains "flexer", ignoring case, and 3
                    // otherwise.
                    vibrate -> sendCommand(if (currentToys?.toyType?.contains("flexer", true) == true)24 else 3,level)
                    rotate -> sendCommand(4,level)
                    pump -> sendCommand(20,level)
                    thrusting -> sendCommand(26,level)
                    fingering -> sendCommand(25,level)
                }
            }
        }
    }

    fun stopExercise() {
        currentToys?.let {
            // Stops every selected mode whatever LETMMS is, each at level 0; vibrate always uses
            // command 3 here.
            val selectedMode = it.selectedMode ?: AllaniaToyParams.getToySupportedMode(it.toyType)
            selectedMode.forEach { mode ->
                when (mode) {
                    vibrate -> sendCommand(3,0)
                    rotate -> sendCommand(4,0)
                    pump -> sendCommand(20,0)
                    thrusting -> sendCommand(26,0)
                    fingering -> sendCommand(25,0)
                }
            }
        }
    }

    fun sendCommand(command: Int, level: Int) {
        currentToys?.let {
            // Nothing is sent without a current toy or while the SDK reports it disconnected; each
            // call queries the SDK through isConnected().
            if (isConnected()) {
                // Commands 18 and 19 go through the two-argument overload, so the level is
                // dropped.
                if (command == 18 || command == 19) {
                    Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(it.identifier, command)
                } else {
                    Allania.getInstance(VenusApp.appInstance as android.app.Application).sendCommand(it.identifier, command, level)
                }
            }
        }
    }

    /**
     * Receives the reports from this controller; each state is built from currentToys, with
     * selectedMode falling back to the toy type's supported modes.
     */
    interface OnConnectStateListener {
        /**
         * reason is null when the checks at the start of connectToy fail, "failed" on connect
         * status "3", and the SDK error message from onError.
         */
        fun onDisconnected(reason: String?, data: AllaniaToyStateData)
        /**
         * isHadConnect is true when connectToy found the SDK already connected and false after a
         * fresh connection.
         */
        fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean)
        fun onCallBackBattery(data: AllaniaToyStateData)
        fun commandError(msg: String, command: Int, data: AllaniaToyData)
    }

}
