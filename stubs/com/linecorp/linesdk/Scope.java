package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's permission scopes (linesdk, not served): only the profile scope. */
public class Scope {

    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
