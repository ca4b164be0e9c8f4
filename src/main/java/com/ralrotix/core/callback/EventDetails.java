/*
 * Immutable pair of event name and value, both fixed at construction. Either may be null, since
 * nothing checks them.
 */
package com.ralrotix.core.callback;

/**
 * 上报给游戏方事件回调的事件，例如 ("OnClick", "GetCode")、("openFragment", 类名)。
 */
public class EventDetails {
    private final String event;
    private final String value;

    public EventDetails(String event, String value) {
        this.event = event;
        this.value = value;
    }

    public String getEvent() {
        return event;
    }

    public String getValue() {
        return value;
    }
}
