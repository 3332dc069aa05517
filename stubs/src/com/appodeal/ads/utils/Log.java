// Stand-in for the Appodeal ads SDK (com.appodeal.ads.utils.Log), which the registry does not serve.
package com.appodeal.ads.utils;

/** The SDK's log levels. */
public class Log {

    public enum LogLevel {
        none, debug, verbose
    }

    private Log() {
    }
}
