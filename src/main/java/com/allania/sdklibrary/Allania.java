/*
 * Presents BluetoothToyManager through a small facade: every toy method forwards straight to the
 * manager with fixed flags, adding no checks or state of its own. getInstance reads the volatile
 * instance without locking and reaches the synchronized create only on a miss. A caller without a
 * Looper has create posted to the main thread and blocks on a latch until it has run. All per-toy
 * calls take the toyId a search reported, so a search normally comes first.
 */
package com.allania.sdklibrary;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.allania.sdklibrary.callBack.CallBackListener;
import com.allania.sdklibrary.callBack.OnConnectListener;
import com.allania.sdklibrary.callBack.OnSearchToyListener;
import com.allania.sdklibrary.command.BluetoothToyManager;

import java.util.concurrent.CountDownLatch;

/**
 * The SDK's public entry: one instance per process over the BluetoothToyManager singleton. The
 * first getInstance initialises the manager (binds the BLE service, registers its receivers).
 * Toys are addressed by the toyId the search reported (the BLE address). The app registers no
 * developer token, so searches, stops and commands go to the manager as authorised (its
 * enableSave / force / addCheckCode flags true; false would be answered with "99").
 */
public class Allania {

    /**
     * Volatile so the unlocked read in getInstance sees a fully built object once create has
     * assigned it.
     */
    private static volatile Allania instance;
    private final BluetoothToyManager manager;

    private Allania(final Application application) {
        manager = BluetoothToyManager.getInstance();
        // Only reached through create, which checks for an existing instance first, so init runs
        // at most once through this class.
        manager.init(application);
    }

    /**
     * The manager's Handler binds to the looper of the thread that builds it, so a first call from
     * a thread without a looper (a timer or a coroutine worker) builds it on the main thread and
     * waits for it (without holding the lock, so a main-thread caller meanwhile is not blocked).
     */
    public static Allania getInstance(final Application application) {
        Allania current = instance;
        if (current != null) {
            return current;
        }
        if (Looper.myLooper() != null) {
            return create(application);
        }
        // countDown sits in finally so an exception from the constructor on the main thread cannot
        // leave this caller waiting for ever.
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    create(application);
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Read after the wait; it is null when create threw on the main thread or the wait was
        // interrupted before the posted task ran.
        return instance;
    }

    /**
     * The second null check under the class lock makes two threads that both missed the fast path
     * share one instance.
     */
    private static synchronized Allania create(Application application) {
        if (instance == null) {
            instance = new Allania(application);
        }
        return instance;
    }

    /**
     * Scans for 7 s: each toy found goes to onSearchToy, then finishSearch; a missing permission,
     * location or Bluetooth switched off go to onError.
     */
    public void searchToys(OnSearchToyListener listener) {
        manager.searchToys(true, listener, true);
    }

    public void stopSearching() {
        manager.stopSearch(false, true);
    }

    /**
     * The listener hears "1" when the link is up, "2" connected, "4" once the toy's services are
     * known (commands can be sent from then on), "3" or onError when the connection fails or drops.
     */
    public void connectToy(String toyId, OnConnectListener listener) {
        manager.connect(toyId, listener);
    }

    public void disconnect(String toyId) {
        manager.disconnect(toyId);
    }

    /**
     * True once the toy is connected and its services are discovered, i.e. it takes commands.
     */
    public boolean isConnected(String toyId) {
        return manager.isToyConnected(toyId);
    }

    /**
     * Commands that take no level (1 device type, 2 battery, 7, 11-19).
     */
    public void sendCommand(String toyId, int commandType) {
        // Passes level 0 for commands that carry none.
        sendCommand(toyId, commandType, 0);
    }

    /**
     * commandType 1-26 as BluetoothToyManager.sendCommand lists them; level 0-20 where it is
     * checked.
     */
    public void sendCommand(String toyId, int commandType, int level) {
        // No range check happens here: commandType and level reach the manager unchanged.
        manager.sendCommand(toyId, commandType, level, true);
    }

    /**
     * Registers the listener for the toy under every callback interface it implements; a later
     * listener of the same kind replaces the earlier one.
     */
    public void addListener(String toyId, CallBackListener listener) {
        manager.sendQuery(toyId, listener);
    }
}
