package org.cocos2dx.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bridge into the game engine's scripts, which is not here: it records each
 * event it is given in {@link #events} as "name type info".
 */
public class NativeAgent {

    private static final NativeAgent INSTANCE = new NativeAgent();

    public final List<String> events = new ArrayList<>();

    public static NativeAgent getInstance() {
        return INSTANCE;
    }

    public void AgentCallback(String name, int type, String info) {
        events.add(name + " " + type + " " + info);
    }
}
