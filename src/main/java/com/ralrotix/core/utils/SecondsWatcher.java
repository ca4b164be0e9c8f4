/*
 * Callback for TimeFactory's countdown, given each remaining second as text.
 */
package com.ralrotix.core.utils;

/**
 * 倒计时观察者：每秒收到剩余秒数，"0" 表示结束。在计时线程调用。
 */
public interface SecondsWatcher {

    void updateSeconds(String seconds);
}
