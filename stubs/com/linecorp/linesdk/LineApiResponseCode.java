package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's answer codes (linesdk, which no registry serves). */
public enum LineApiResponseCode {
    SUCCESS, CANCEL, SERVER_ERROR, NETWORK_ERROR, AUTHENTICATION_AGENT_ERROR, INTERNAL_ERROR
}
