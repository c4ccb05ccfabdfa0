package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.AppInitData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts each init task in its own IO coroutine and returns the job of the last one.
internal fun CoroutineScope.launchInitTasks(
    liveData: MutableLiveData<AppInitData>,
    response: CommonResponse<AppInitData>,
    rebaseLiveData: MutableLiveData<AppInitData>,
    remoteEventEmitter: RemoteEventEmitter?,
): Job {
    // The five tasks run concurrently, with no set order of completion.
    launch(Dispatchers.IO) { saveInitData(liveData, response, rebaseLiveData) }
    launch(Dispatchers.IO) { checkStringTemplate(response) }
    launch(Dispatchers.IO) { checkLevelIcons(response) }
    launch(Dispatchers.IO) { checkCountryCode(response) }
    // Joining this job waits only for the deeplink fetch, not for the saved data or caches.
    return launch(Dispatchers.IO) { fetchPendingDeeplinkIfFirstInstall(remoteEventEmitter) }
}
