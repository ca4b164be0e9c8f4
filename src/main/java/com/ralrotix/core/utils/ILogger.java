/*
 * Logging contract with tagged varargs methods from Assert through error, plus warnInProduction.
 * The level is set by enum or string with a clear flag, and it can be locked.
 */
package com.ralrotix.core.utils;

public interface ILogger {

    void setLogLevel(LogLevel logLevel, boolean clear);
    void setLogLevelString(String logLevel, boolean clear);

    void lockLogLevel();
    void Assert(String tag, Object... args);
    void verbose(String tag, Object... args);
    void debug(String tag, Object... args);
    void info(String tag, Object... args);
    void warnInProduction(String tag, Object... args);
    void warn(String tag, Object... args);
    void error(String tag, Object... args);

}
