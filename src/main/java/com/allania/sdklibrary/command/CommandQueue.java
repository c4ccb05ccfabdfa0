/*
 * Queues command strings per toy key and sends them through a ToyCommandRouter from a Timer
 * thread. enqueue appends under a lock and thins the list using ToyCommand types. Each timer tick
 * takes the head of every list, replaces it with the newest queued command whose type the head
 * matches, and sends that one. enqueue, clearQueue and the tick share the pending map and
 * synchronize on the same lock object.
 */
package com.allania.sdklibrary.command;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按玩具排队发送指令，定时合并可相互取代的指令
 */
public class CommandQueue {
    private static CommandQueue instance;
    private Timer timer;
    private HashMap<String, ArrayList<ToyCommand>> pending;
    private final Object lock = new Object();

    public CommandQueue(final ToyCommandRouter router) {
        timer = new Timer();
        pending = new HashMap<>();
        // After 500 ms, and every 100 ms from then, each toy gets at most one send. The lock stays
        // held during router.sendCommand, so enqueue waits meanwhile.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (lock) {
                    Iterator<HashMap.Entry<String, ArrayList<ToyCommand>>> entries = pending.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, ArrayList<ToyCommand>> entry = entries.next();
                        ArrayList<ToyCommand> list = entry.getValue();
                        String key = entry.getKey();
                        int size = list.size();
                        if (size > 0) {
                            // With [Vibrate:5;, Rotate:3;, Vibrate:8;], the tick sends Vibrate:8;
                            // and leaves [Rotate:3;]. Superseded commands are dropped, not sent.
                            ToyCommand command = list.remove(0);
                            ArrayList<ToyCommand> remove = new ArrayList<>();
                            ToyCommand send = command;
                            for (int i = 0; i < list.size(); i++) {
                                ToyCommand c2 = list.get(i);
                                if (command.matchesType(c2.getType())) {
                                    remove.add(c2);
                                    send = c2;
                                }
                            }
                            list.removeAll(remove);
                            router.sendCommand(key, send.command);
                        }
                        // size was read before the removal, so a list emptied on this tick is only
                        // removed from the map on the next tick.
                        if (size <= 0) {
                            entries.remove();
                        }
                    }
                }
            }
        }, 500, 100);
    }

    /**
     * The router is used only when the first instance is created; later calls return that instance
     * and ignore their argument. The constructor is also public, and each construction starts its
     * own Timer.
     */
    public static CommandQueue getInstance(ToyCommandRouter router) {
        if (instance == null) {
            synchronized (CommandQueue.class) {
                if (instance == null) {
                    instance = new CommandQueue(router);
                }
            }
        }
        return instance;
    }

    /**
     * Drops every pending command for the key. A tick in progress finishes first, because it holds
     * the lock.
     */
    public void clearQueue(String key) {
        synchronized (lock) {
            pending.remove(key);
        }
    }

    public void enqueue(String key, String command) {
        synchronized (lock) {
            ArrayList<ToyCommand> list = pending.get(key);
            ToyCommand newCommand = new ToyCommand(command);
            Log.d("CommandUtilInstance111", "start Message=" + newCommand.getCommand());
            if (list == null) {
                list = new ArrayList<>();
                list.add(newCommand);
                pending.put(key, list);
            } else {
                ArrayList<ToyCommand> remove = new ArrayList<>();
                // With four or more queued, every command the new one matches is removed.
                // Enqueueing Vibrate:0; (type 1) removes queued Vibrate:5; and Vibrate:6; (type
                // 10) before it is appended.
                if (list.size() >= 4) {
                    // clean all duplicated types
                    for (int i = 0; i < list.size(); i++) {
                        ToyCommand c = list.get(i);
                        if (newCommand.matchesType(c.getType())) {
                            remove.add(c);
                        }
                    }
                    list.removeAll(remove);
                } else if (list.size() > 0) {
                    // With one to three queued, only the last entry can be replaced, and only when
                    // it has the same non-zero type: Vibrate:5; followed by Vibrate:7; leaves just
                    // Vibrate:7;.
                    ToyCommand last = list.get(list.size() - 1);
                    if (last.getType() != 0 && last.getType() == newCommand.getType()) {
                        list.remove(last);
                    }
                }
                list.add(newCommand);
            }
        }
    }
}
