/*
 * Stores each callback the SDK sends the game as one string in answers, so tests can assert on the
 * newest one. register creates an instance and passes it to the callback manager singleton through
 * setListener. Call it before any code whose answers a test checks.
 */
package com.velrirel;

import com.velrirel.callback.VelriRelCallbackManager;

import java.util.ArrayList;
import java.util.List;

/** Registers as the game's listener and records each answer as "kind code msg". */
public class GameListener implements VelriRelCallbackManager.VelriRelCallbackListener {

    public final List<String> answers = new ArrayList<>();

    public static GameListener register() {
        GameListener listener = new GameListener();
        VelriRelCallbackManager.getInstance().setListener(listener);
        return listener;
    }

    public String last() {
        // Returns null until the first callback arrives, so callers that poll for an answer must
        // check for null before calling startsWith.
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    @Override
    public void onInit(int code, String msg) {
        answers.add("init " + code + " " + msg);
    }

    @Override
    public void onLogin(int code, String msg) {
        answers.add("login " + code + " " + msg);
    }

    @Override
    public void onLogout(int code, String msg) {
        answers.add("logout " + code + " " + msg);
    }

    @Override
    public void onExit(int code, String msg) {
        answers.add("exit " + code + " " + msg);
    }

    @Override
    public void onShare(int code, String msg) {
        answers.add("share " + code + " " + msg);
    }

    @Override
    public void onCitationCode(int code, String msg) {
        // The kind words differ from the method names: citation-code answers are tagged "code" and
        // ID-card answers "card".
        answers.add("code " + code + " " + msg);
    }

    @Override
    public void onIDCard(int code, String msg) {
        answers.add("card " + code + " " + msg);
    }
}
