/*
 * Keeps one countdown per integer index in a static map, so screens asking for the same index
 * share one timer and one watcher list. Start launches a background thread that sends 60 down to
 * 1, one second apart, and then "0" to every watcher through TimeChange. A new Start interrupts
 * the earlier thread before launching its own.
 */
package com.ralrotix.core.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 验证码按钮的倒计时：同一个 index 得到同一个计时器，界面离开再回来仍能接着显示。
 * Start() 从 60 秒开始每秒通知一次观察者，最后通知 "0"；计时中再调用 Start() 会重新开始。
 */
public class TimeFactory {

    private static final int SECONDS = 60;
    /**
     * Read and written only inside the synchronized creator; nothing removes entries, so each
     * timer lasts for the whole process.
     */
    private static final Map<Integer, TimeFactory> TIMERS = new HashMap<>();

    private final TimeChange timeChange = new TimeChange();
    private Thread thread;

    public static synchronized TimeFactory creator(int index) {
        TimeFactory timer = TIMERS.get(index);
        if (timer == null) {
            timer = new TimeFactory();
            TIMERS.put(index, timer);
        }
        return timer;
    }

    public TimeChange getTimeChange() {
        return timeChange;
    }

    public synchronized void Start() {
        if (thread != null) {
            // The interrupt ends the old thread at its current or next sleep, so it stops counting
            // instead of running alongside the new countdown.
            thread.interrupt();
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With SECONDS = 60, watchers get "60" through "1", one per second, then "0"
                    // after the last sleep, about 60 seconds after Start.
                    for (int seconds = SECONDS; seconds > 0; seconds--) {
                        timeChange.notifyWatchers(String.valueOf(seconds));
                        Thread.sleep(1000);
                    }
                    timeChange.notifyWatchers("0");
                } catch (InterruptedException e) {
                    // 被新的 Start() 取代
                }
            }
        });
        thread.start();
    }

    /**
     * 观察者列表。
     */
    public static class TimeChange {
        /**
         * Copy-on-write lets the UI thread add or remove watchers while the timer thread iterates,
         * without a ConcurrentModificationException.
         */
        private final List<SecondsWatcher> watchers = new CopyOnWriteArrayList<>();

        public void addWatcher(SecondsWatcher watcher) {
            watchers.add(watcher);
        }

        public void removeWatcher(SecondsWatcher watcher) {
            watchers.remove(watcher);
        }

        void notifyWatchers(String seconds) {
            for (SecondsWatcher watcher : watchers) {
                watcher.updateSeconds(seconds);
            }
        }
    }
}
