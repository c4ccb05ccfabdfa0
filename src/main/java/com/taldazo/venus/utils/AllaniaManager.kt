/*
 * Keeps one shared registry of toy controllers, plus toy data found by scans or cached in
 * SessionPreferences, and sends app commands out to every controller. Connect requests are queued
 * in waitConnectToy and taken one per timer tick, while disconnect-only requests use a separate
 * one-shot timer that schedules itself again until its queue is empty. A scan first adds toys that
 * already have controllers, then adds each new toy the SDK reports, and when the search finishes
 * it sends the whole list as JSON to the latest OnMySearchToyListener. Controller events arrive
 * through OnConnectStateListener and are passed on to each OnToyConnectStateListener, while
 * cacheAllaniaData and removeAllaniaData keep the cached ids and data in step.
 */
package com.taldazo.venus.utils

import android.annotation.SuppressLint
import android.content.Context
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.allania.AllaniaToyParams
import com.taldazo.venus.model.AllaniaToyData
import com.taldazo.venus.model.AllaniaToyStateData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.allania.sdklibrary.Allania
import com.allania.sdklibrary.AllaniaToy
import com.allania.sdklibrary.callBack.AllaniaError
import com.allania.sdklibrary.callBack.OnSearchToyListener
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sets itself as the state listener of each controller it creates, so controller events come back
 * through the overrides below.
 */
object AllaniaManager : AllaniaController.OnConnectStateListener {

    var viceOpenedLive: MutableList<String> = ArrayList() //副邊當前開啟的直播間(直播或連線中包含的直播間)

    /**
     * Looked up by currentToyData.identifier before a controller is created, so a second connect
     * request for the same id reuses the existing controller.
     */
    private val allaniaControllerList = mutableListOf<AllaniaController>()

    /**
     * Holds toys from the current scan plus cached entries added by addLocalAllaniaData;
     * clearSearchedToyData and removeAllToyData empty it.
     */
    private val allaniaToyDatas = mutableListOf<AllaniaToyData>()

    /**
     * SDK toy objects built from controller data when searchToys adds existing controllers to its
     * results.
     */
    private val allaniaToys = mutableListOf<AllaniaToy>()
    /**
     * Guards allaniaToyDatas against duplicate identifiers.
     */
    private val allaniaToyIds = mutableListOf<String>()

    /**
     * Set by each public connectToy call and read later, on the timer thread, by the private
     * connectToy.
     */
    @SuppressLint("StaticFieldLeak")
    var context: Context? = null

    /**
     * Created on the first searchToys call and set to null by stopSearchToys, so the next search
     * builds a new one.
     */
    private var onSearchToyListener: OnSearchToyListener? = null

    /**
     * Each searchToys call replaces this, so only the latest caller gets results.
     */
    private var mySearchToyListener: OnMySearchToyListener? = null

    // 是否連接請求
    private val isConnectRequest = AtomicBoolean(false)

    /**
     * Repeating timer that takes requests from waitConnectToy; only cancelTimer stops it and sets
     * it back to null.
     */
    private var mConnectTimer: Timer? = null
    private var mConnectTimerTask: TimerTask? = null
    private var mDisconnectTimer: Timer? = null
    private var mDisconnectTimerTask: TimerTask? = null
    /**
     * Holds ids queued by disconnectToyOnly. connectToy removes its id from here, so a new connect
     * request cancels a pending disconnect of that toy if it has not run yet.
     */
    private val disconnectToyIds = mutableListOf<String>()

    /**
     * Start time of the latest connect attempt, in epoch milliseconds.
     */
    private var timeStartConnect: Long = 0

    /**
     * First-in, first-out queue of pending connect requests, taken one per run of the connect
     * timer.
     */
    private val waitConnectToy = mutableListOf<ToyConnectData>()

    /**
     * The callback helpers loop over a copy of this list, so a listener can remove itself while it
     * is being called.
     */
    private val toyConnectStateListenerList = mutableListOf<OnToyConnectStateListener>()

    /**
     * A null listener is ignored; adding the same listener twice makes it receive each event
     * twice.
     */
    fun addToyConnectStateListener(listener: OnToyConnectStateListener?) {
        if (listener == null) return
        toyConnectStateListenerList.add(listener)
    }

    /**
     * Removes one matching entry, compared with equals; a null listener is ignored.
     */
    fun removeToyConnectStateListener(listener: OnToyConnectStateListener?) {
        if (listener == null) return
        toyConnectStateListenerList.remove(listener)
    }

    /**
     * Queues one connect per cached id. With three stored ids, the connect timer runs the three
     * requests about 1300 ms apart.
     */
    fun autoConnectToy(context: Context?) {
        val lastToyIds: List<String> = Gson().fromJson(
            SessionPreferences.lastToyIds,
            object : TypeToken<List<String>>() {}.type
        )
        lastToyIds.forEach {
            connectToy(context, it)
        }
    }

    /**
     * Does not connect at once: it clears any pending disconnect for the id, adds the request to
     * the queue and makes sure the timer is running, which takes its first request after 500 ms.
     */
    fun connectToy(context: Context?, toyId: String, isShowGotoSettingsDialog: Boolean = true) {
        this.context = context
        disconnectToyIds.remove(toyId)
        waitConnectToy.add(ToyConnectData(toyId, isShowGotoSettingsDialog))
        startConnectTimer()
    }

    /**
     * Schedules with a fixed delay, first after 500 ms and then every 1300 ms, taking at most one
     * request per run. Requests for A and B queued at time 0 run at about 500 ms and 1800 ms. The
     * timer keeps running while the queue is empty.
     */
    private fun startConnectTimer() {
        if (mConnectTimer == null) {
            mConnectTimer = Timer()
            mConnectTimerTask = object : TimerTask() {
                override fun run() {
                    if (waitConnectToy.isNotEmpty()) {
                        // The head request is passed on before it is removed, so it leaves the
                        // queue only after connectToy returns.
                        connectToy(waitConnectToy.first())
                        waitConnectToy.removeAt(0)
                    }
                }
            }
            mConnectTimer?.schedule(
                mConnectTimerTask, 500, 1300
            )
        }
    }

    /**
     * Built only while mDisconnectTimer is null. cancelTimer and the task itself reset it.
     */
    private fun startDisconnectTimer() {
        if (mDisconnectTimer == null) {
            mDisconnectTimer = Timer()
            mDisconnectTimerTask = object : TimerTask() {
                override fun run() {
                    // Each run disconnects at most one queued id through the SDK and then retires
                    // this timer.
                    if (disconnectToyIds.isNotEmpty()) {
                        Allania.getInstance(VenusApp.appInstance).disconnect(disconnectToyIds.first())
                        disconnectToyIds.removeAt(0)
                    }
                    // The fields are set to null before the queue is checked again, so the nested
                    // startDisconnectTimer passes its null check and schedules a new 800 ms run.
                    // Ids A and B queued together disconnect at about 800 ms and 1600 ms.
                    mDisconnectTimer?.cancel()
                    mDisconnectTimer = null
                    mDisconnectTimerTask = null
                    if (disconnectToyIds.isNotEmpty()) {
                        startDisconnectTimer()
                    }
                }
            }
            mDisconnectTimer?.schedule(
                mDisconnectTimerTask, 800
            )
        }
    }

    /**
     * 連線開始
     */
    private fun connectToy(toyConnectData: ToyConnectData) {
        // Reuses an existing controller for the id when there is one. Otherwise it looks for the
        // toy in scanned data, then in cached lastToyDatas, and creates a controller only when
        // data is found.
        MyEventLogger.logFirebaseEvent("live_extension_connect_toy", "allania_manager")

        timeStartConnect = System.currentTimeMillis()

        val allaniaController = allaniaControllerList.find {
            it.currentToyData?.identifier == toyConnectData.identifier
        }
        if (allaniaController != null) {
            allaniaController.connectToy(context, toyConnectData.identifier, toyConnectData.isShowGotoSettingsDialog) {
                isConnectRequest.set(false)
                startTimer1()
                Timber.d("connect result: $it")
            }
        } else {
            // Scanned data comes before cached data; the cache is parsed only when the scan list
            // has no match.
            val toyData = allaniaToyDatas.find { it.identifier == toyConnectData.identifier } ?: run {
                val lastToyDatas: List<AllaniaToyData> =
                    Gson().fromJson(SessionPreferences.lastToyDatas, object : TypeToken<List<AllaniaToyData>>() {}.type)
                lastToyDatas.find { it.identifier == toyConnectData.identifier }
            }

            if (toyData != null) {
                // The new controller gets this object as its listener and joins
                // allaniaControllerList before its connect call starts.
                AllaniaController().apply {
                    currentToyData = toyData
                    onConnectStateListener = this@AllaniaManager
                    allaniaControllerList.add(this)
                    connectToy(context, toyConnectData.identifier, toyConnectData.isShowGotoSettingsDialog) {
                        isConnectRequest.set(false)
                        startTimer1()
                        Timber.d("connect result: $it")
                    }
                }
            } else {
                // With no data for the id, the request is dropped: no controller is created and no
                // listener is told.
                isConnectRequest.set(false)
                startTimer1()
            }

        }
    }

    /**
     * 獲取緩存的設備數據，已連接的設備以當前數據替換
     */
    fun getCurrentAllaniaDatas(): List<AllaniaToyData> {
        val dataList: List<AllaniaToyData> =
            GsonSingleton.gson.fromJson(SessionPreferences.lastToyDatas, object : TypeToken<List<AllaniaToyData>>() {}.type)

        val newDataList = dataList.toMutableList()
        allaniaControllerList.forEach {
            it.currentToyData?.let { currentToyData ->
                val find = newDataList.indexOfFirst { l ->
                    currentToyData.identifier == l.identifier
                }
                // Replacement keeps each entry's position. With cache [A, B] and a controller
                // holding a newer B', the result is [A, B']. Controller toys missing from the
                // cache are not added.
                if (find >= 0) {
                    newDataList.removeAt(find)
                    newDataList.add(find, currentToyData)
                }
            }
        }

        return newDataList.toList()
    }

    /**
     * Maps a command name to the integer code the controllers take. An unknown name leaves the
     * code null, so nothing is sent. Each controller gets the same code and level; COMMAND_VIBRATE
     * with level 5 sends (3, 5) to each.
     */
    fun sendCommand(command: String, level: Int) {
        var paoName: Int? = null
        when (command) {
            "COMMAND_ROTATE" -> {
                paoName = 4
            }

            "COMMAND_VIBRATE" -> {
                paoName = 3
            }

            "COMMAND_VIBRATE1" -> {
                paoName = 8
            }

            "COMMAND_VIBRATE2" -> {
                paoName = 9
            }

            "COMMAND_START_MOVE" -> {
                paoName = 18
            }

            "COMMAND_STOP_MOVE" -> {
                paoName = 19
            }

            "COMMAND_AIR_AUTO" -> {
                paoName = 22
            }

            "COMMAND_PRESET" -> {
                paoName = 23
            }
        }

        paoName?.let {
            allaniaControllerList.forEach {
                it.sendCommand(paoName, level)
            }
        }
    }

    /**
     * 清除所有掃描到的lovense設備
     */
    fun clearSearchedToyData() {
        // allaniaToys is cleared here but only filled again by searchToys.
        allaniaToyDatas.clear()
        allaniaToyIds.clear()
        allaniaToys.clear()
    }

    /**
     * Runs on an IO coroutine. The SDK reports each toy to onSearchToyListener, and finishSearch
     * sends the whole collected list.
     */
    fun searchToys(onMySearchToyListener: OnMySearchToyListener?) {
        MyEventLogger.logFirebaseEvent("live_extension_search_toy", "allania_manager")
        mySearchToyListener = onMySearchToyListener
        GlobalScope.launch(Dispatchers.IO) {
            // Seeds the results with toys that already have a controller. Their ids go into
            // allaniaToyIds, so the scan does not add them a second time.
            allaniaControllerList.forEach {
                val toyData: AllaniaToyData? = it.currentToyData
                if (toyData != null && !allaniaToyIds.contains(toyData.identifier)) {
                    allaniaToyIds.add(toyData.identifier)
                    allaniaToyDatas.add(toyData)
                    // A version string that is not an integer is stored as 0.
                    allaniaToys.add(
                        AllaniaToy(
                            toyData.identifier,
                            toyData.version.toIntOrNull() ?: 0,
                            toyData.toyType,
                            toyData?.macAddress.toString()
                        )
                    )
                }
            }

            // Make sure you must create a listener to find toys
            if (onSearchToyListener == null) {
                // Kept across searches while it is not null, so its callbacks always report to
                // whichever OnMySearchToyListener was set last.
                onSearchToyListener = object : OnSearchToyListener {
                    override fun onSearchToy(toy: AllaniaToy?) {
                        Timber.d("onSearchToy")

                        GlobalScope.launch(Dispatchers.IO) {
                            toy?.apply {
                                // A toy already listed, or one with no device name, is skipped;
                                // checkToyType first turns the raw SDK type and version into a toy
                                // type name.
                                if (!allaniaToyIds.contains(toyId) && null != deviceName) {
                                    val toyType = checkToyType(type, version)

                                    // Save toys founded
                                    allaniaToyIds.add(toyId)
                                    // The connected flag is true only when the text form of status
                                    // equals "2"; both mode fields start as the toy's supported
                                    // modes.
                                    allaniaToyDatas.add(
                                        AllaniaToyData(
                                            deviceName,
                                            toyId,
                                            toyType,
                                            "${version}",
                                            macAddress,
                                            "${status}" == "2",
                                            rssi,
                                            battery,
                                            true,
                                            AllaniaToyParams.getToySupportedMode(toyType), // 待優化
                                            AllaniaToyParams.getToySupportedMode(toyType), // 待優化
                                        )
                                    )
                                }
                            }
                        }

                    }

                    override fun finishSearch() {
                        GlobalScope.launch(Dispatchers.IO) {
                            // toList copies only the list, so clearing modes below also changes
                            // the entries in allaniaToyDatas, which is the list serialized next.
                            val toyDatas = allaniaToyDatas.toList()
                            // Modes are removed before serializing unless the app feature LETMMS
                            // equals 1.
                            if (VenusApp.appInstance.appFeature?.LETMMS != 1) {
                                toyDatas.forEach { it.modes = null; it.selectedMode = null }
                            }
                            var result = ""
                            try {
                                val listType = object : TypeToken<List<AllaniaToyData>>() {}.type
                                val jsonString = Gson().toJson(allaniaToyDatas, listType)
                                // The data value is the list as a JSON string inside the object,
                                // not a nested array, e.g.
                                // {"act":"on_update_list","data":"[...]"}.
                                result = JSONObject().put("act", "on_update_list").put("data", jsonString)
                                    .toString()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // After a JSONException the listener is still called, with an empty
                            // string.
                            mySearchToyListener?.onSearchToy(result)
                            mySearchToyListener?.onFinished()
                        }
                    }

                    // On an error only onFinished fires; no result string is sent.
                    override fun onError(msg: AllaniaError?) {
                        mySearchToyListener?.onFinished()
                        Timber.d(msg?.message)
                    }
                }
            }

            // Called after controller toys are added, so their ids are already listed before any
            // scan callback checks them.
            Allania.getInstance(VenusApp.appInstance).searchToys(onSearchToyListener)
        }
    }

    /**
     * Acts only while a search listener exists, so a second call does nothing; any exception
     * thrown here is ignored.
     */
    fun stopSearchToys() {
        try {
            if (null != onSearchToyListener) {
                onSearchToyListener = null
                // If necessary, Stop searching the AllaniaToy when leaving current activity(eg. ToyConnect)
                Allania.getInstance(VenusApp.appInstance).stopSearching()
                MyEventLogger.logFirebaseEvent("live_extension_stop_search_toy", "allania_manager")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Expects an object keyed by toy identifier with array values. Controllers whose id is missing
     * keep their modes, and a value that is not an array makes getJSONArray throw JSONException.
     */
    fun updateToySelectedMode(modes: JSONObject) {
        allaniaControllerList.forEach {
            val toyId = it.currentToyData?.identifier
            if (toyId != null) {
                if (modes.has(toyId)) {
                    val modeArray: JSONArray = modes.getJSONArray(toyId)
                    it.updateToySelectedMode(
                        modeArray.toList()
                    )
                }

            }
        }
    }

    /**
     * A null type gives an empty string. Types containing lush, in any case, are chosen by
     * version: 120 gives lush2, 200 gives lush3, and 600 or a null version keeps the original
     * text. ToyA and ei map to fixed names, ignoring case; any other type is returned as it is.
     */
    fun checkToyType(toyType: String?, version: Int?): String {
        if (toyType == null) {
            return ""
        }
        if (toyType.contains("lush", true) && version != null) {
            return if (version in 100..139) {
                "lush2"
            } else if (version in 140..499) {
                "lush3"
            } else {
                toyType
            }
        }

        if (toyType.equals("ToyA", true)) {
            return "nora"
        }
        if (toyType.equals("ei", true)) {
            return "flexer"
        }

        return "$toyType"
    }

    /**
     * Adds cached toys that are not already listed, so earlier scan results win; allaniaToys is
     * left unchanged.
     */
    fun addLocalAllaniaData() {
        val tempLastToyDatas: List<AllaniaToyData> =
            Gson().fromJson(SessionPreferences.lastToyDatas, object : TypeToken<List<AllaniaToyData>>() {}.type)

        val lastToyDatas = tempLastToyDatas.toMutableList()
        lastToyDatas.forEach {
            if (!allaniaToyIds.contains(it.identifier)) {
                allaniaToyIds.add(it.identifier)
                allaniaToyDatas.add(it)
            }
        }
    }

    /**
     * Full removal: drops the id from the cache, destroys and unregisters its controller, then
     * asks the SDK to disconnect. A null or empty id does nothing.
     */
    fun disconnectToy(lastToyId: String?) {
        if (isNeitherNullNorEmpty(lastToyId)) {
            removeAllaniaData(lastToyId!!)
            val allaniaController = allaniaControllerList.find {
                it.currentToyData?.identifier == lastToyId
            }
            if (allaniaController != null) {
                allaniaController.destroy()
                allaniaControllerList.remove(allaniaController)
            }
            Allania.getInstance(VenusApp.appInstance).disconnect(lastToyId)
        }
    }

    /**
     * Keeps the cache and controller and only queues an SDK disconnect, which the disconnect timer
     * runs 800 ms later.
     */
    fun disconnectToyOnly(lastToyId: String) {
        disconnectToyIds.add(lastToyId)
        startDisconnectTimer()
    }

    /**
     * Keeps cached ids and data, so autoConnectToy can reconnect later. cancelTimer stops both
     * timers but leaves both queues, so their entries run once a later call starts a timer again.
     */
    fun disconnectAllToy() {
        MyEventLogger.logFirebaseEvent("live_extension_disconnect_toy", "allania_manager")
        allaniaControllerList.forEach {
            it.destroy()
            Allania.getInstance(VenusApp.appInstance).disconnect(it.currentToyData?.identifier)
        }
        allaniaControllerList.clear()

        isConnectRequest.set(false)
        cancelTimer()
    }

    /**
     * 清除所有lovense設備相關數據
     */
    fun removeAllToyData() {
        // The caches are reset to empty JSON arrays, so later Gson reads parse them as empty
        // lists.
        SessionPreferences.lastToyState = false
        SessionPreferences.lastToyIds = "[]"
        SessionPreferences.lastToyDatas = "[]"
        // The block always returns true, so each controller is destroyed and disconnected as the
        // list is emptied.
        allaniaControllerList.removeAll {
            it.destroy()
            Allania.getInstance(VenusApp.appInstance).disconnect(it.currentToyData?.identifier)
            true
        }
        allaniaToyDatas.clear()
        allaniaToyIds.clear()
    }

    /**
     * 是否當前有連接的設備
     */
    fun hasConnectedToy(): Boolean {
        allaniaControllerList.forEach {
            // Asks the SDK for each controller, so every check also logs an analytics event
            // through isConnected.
            if (isConnected(it.currentToyData?.identifier)) {
                return true
            }
        }
        return false
    }

    /**
     * Connection state comes from the SDK, not from controller data; a null id returns false
     * without logging.
     */
    fun isConnected(lastToyId: String?): Boolean {
        if (lastToyId == null) return false

        MyEventLogger.logFirebaseEvent("live_extension_is_connect", "allania_manager")
        return Allania.getInstance(VenusApp.appInstance).isConnected(lastToyId)
    }

    /**
     * Waits 1 s, vibrates the matching controllers at level 2 for about 300 ms, then sends level
     * 0, all on the main dispatcher.
     */
    fun vibrateOnce(identifier: String) {
        MyEventLogger.logFirebaseEvent("live_extension_vibrate_once", "allania_manager")
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000L)
            sendVibrateCommand(identifier, 2)
            delay(300L)
            sendVibrateCommand(identifier, 0)
        }
    }

    /**
     * Starts exercise at level 2 on every controller at once, stops all of them after 1 s, and
     * logs the same event name as vibrateOnce.
     */
    fun vibrateAllOnce() {
        MyEventLogger.logFirebaseEvent("live_extension_vibrate_once", "allania_manager")
        CoroutineScope(Dispatchers.Main).launch {
            startExercise(2)
            delay(1000)
            stopExercise()
        }
    }

    fun startExercise(level: Int) {
        allaniaControllerList.forEach {
            it.startExercise(level)
        }
    }

    fun startExercise(toyId: String, level: Int) {
        allaniaControllerList.filter { it.currentToyData?.identifier == toyId }.forEach {
            it.startExercise(level)
        }
    }

    fun stopExercise() {
        allaniaControllerList.forEach {
            it.stopExercise()
        }
    }

    /**
     * 全部裝置設定震動等級
     */
    private fun sendVibrateCommand(level: Int) {
        allaniaControllerList.forEach {
            it.sendVibrateCommand(level = level)
        }
    }

    /**
     * 指定裝置設定震動等級
     */
    private fun sendVibrateCommand(toyId: String, level: Int) {
        allaniaControllerList.filter { it.currentToyData?.identifier == toyId }.forEach {
            it.sendVibrateCommand(level = level)
        }
    }

    /**
     * Same LETMMS rule as finishSearch: mode data on the state and on its toy is cleared before
     * listeners see it.
     */
    override fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean) {
        if (VenusApp.appInstance.appFeature?.LETMMS != 1) {
            data.selectedMode = null
            data.toy.modes = null
            data.toy.selectedMode = null
        }
        callbackConnected(data, isHadConnect)
    }

    override fun onDisconnected(reason: String?, data: AllaniaToyStateData) {
        if (VenusApp.appInstance.appFeature?.LETMMS != 1) {
            data.selectedMode = null
            data.toy.modes = null
            data.toy.selectedMode = null
        }
        callbackDisconnected(reason, data)
    }

    override fun onCallBackBattery(data: AllaniaToyStateData) {
        if (VenusApp.appInstance.appFeature?.LETMMS != 1) {
            data.selectedMode = null
            data.toy.modes = null
            data.toy.selectedMode = null
        }
        callbackBattery(data)
    }

    /**
     * Listeners get only the message; the report also carries type 201, the toy fields and the
     * command code.
     */
    override fun commandError(msg: String, command: Int, data: AllaniaToyData) {
        callbackCommandError(msg)
        liveReport(201, data.identifier, data.name, data.version, msg, command)
    }

    private fun callbackDisconnected(reason: String?, data: AllaniaToyStateData) {
        toyConnectStateListenerList.toList().forEach {
            it.onDisconnected(reason, data)
        }
    }

    private fun callbackCommandError(errorMsg: String) {
        toyConnectStateListenerList.toList().forEach {
            it.commandError(errorMsg)
        }
    }

    private fun callbackConnected(data: AllaniaToyStateData, hadConnect: Boolean) {
        toyConnectStateListenerList.toList().forEach {
            it.onConnected(data, hadConnect)
        }
    }

    private fun callbackBattery(data: AllaniaToyStateData) {
        toyConnectStateListenerList.toList().forEach {
            it.onCallBackBattery(data)
        }
    }

    /**
     * A null message skips the report; otherwise the map is sent on an IO coroutine, and the toy
     * fields may be null.
     */
    private fun liveReport(type: Int, toyId: String?, name: String?, version: String?, msg: String?, command: Int) {
        if (msg == null) return
        GlobalScope.launch(Dispatchers.IO) {
            val map: Map<String, String?> = mapOf(
                "type" to type.toString(),
                "error_message" to msg.toString(),
                "toy_name" to name,
                "toy_version" to version,
                "toy_id" to toyId,
                "command" to command.toString(),
            )

            DataRepository.liveCommonReport(map, null)
        }
    }

    /**
     * Adds the id to lastToyIds if it is new, rewriting that list only then. It replaces any
     * cached data with the same id by appending the new entry at the end, so cache [A, B] with a
     * new A becomes [B, A].
     */
    fun cacheAllaniaData(toyData: AllaniaToyData?) {
        if (toyData == null) return

        val lastToyIds = Gson().fromJson<List<String>>(
            SessionPreferences.lastToyIds,
            object : TypeToken<List<String>>() {}.type
        ).toMutableList()
        if (!lastToyIds.contains(toyData.identifier)) {
            lastToyIds.add(toyData.identifier)
            SessionPreferences.lastToyIds = Gson().toJson(
                lastToyIds,
                object : TypeToken<List<String>>() {}.type
            )
        }

        val lastToyDatas = Gson().fromJson<List<AllaniaToyData>>(
            SessionPreferences.lastToyDatas,
            object : TypeToken<List<AllaniaToyData>>() {}.type
        ).toMutableList()
        if (lastToyDatas.any { toyData.identifier == it.identifier }) {
            lastToyDatas.removeAll { data -> toyData.identifier == data.identifier }
        }
        lastToyDatas.add(toyData)
        SessionPreferences.lastToyDatas = Gson().toJson(
            lastToyDatas,
            object : TypeToken<List<AllaniaToyData>>() {}.type
        )
    }

    /**
     * Does the reverse of cacheAllaniaData: removes the id and every data entry with it. The data
     * cache is rewritten even when nothing matched.
     */
    fun removeAllaniaData(toyId: String) {
        val lastToyIds = Gson().fromJson<List<String>>(
            SessionPreferences.lastToyIds,
            object : TypeToken<List<String>>() {}.type
        ).toMutableList()
        if (lastToyIds.contains(toyId)) {
            lastToyIds.remove(toyId)
            SessionPreferences.lastToyIds = Gson().toJson(
                lastToyIds,
                object : TypeToken<List<String>>() {}.type
            )
        }

        val lastToyDatas = Gson().fromJson<List<AllaniaToyData>>(
            SessionPreferences.lastToyDatas,
            object : TypeToken<List<AllaniaToyData>>() {}.type
        ).toMutableList()
        if (lastToyDatas.any { toyId == it.identifier }) {
            lastToyDatas.removeAll { data -> toyId == data.identifier }
        }
        SessionPreferences.lastToyDatas = Gson().toJson(
            lastToyDatas,
            object : TypeToken<List<AllaniaToyData>>() {}.type
        )
    }

    /**
     * commandError gets only the message, without the toy or the command.
     */
    interface OnToyConnectStateListener {
        fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean)

        fun onDisconnected(reason: String?, data: AllaniaToyStateData)

        fun onCallBackBattery(data: AllaniaToyStateData)

        fun commandError(msg: String)
    }

    /**
     * onSearchToy gets the JSON string built in finishSearch and is followed by onFinished; after
     * a search error, onFinished comes alone.
     */
    interface OnMySearchToyListener {
        fun onFinished()

        fun onSearchToy(json: String)
    }

    /**
     * Cancels both timers and their tasks and sets the fields to null, so the start functions can
     * create new ones; both queues keep their entries.
     */
    private fun cancelTimer() {
        mConnectTimerTask?.apply {
            cancel()
            mConnectTimerTask = null
        }
        mConnectTimer?.apply {
            cancel()
            mConnectTimer = null
        }
        mDisconnectTimerTask?.apply {
            cancel()
            mDisconnectTimerTask = null
        }
        mDisconnectTimer?.apply {
            cancel()
            mDisconnectTimer = null
        }
    }

    private fun startTimer1() {
    }


}
