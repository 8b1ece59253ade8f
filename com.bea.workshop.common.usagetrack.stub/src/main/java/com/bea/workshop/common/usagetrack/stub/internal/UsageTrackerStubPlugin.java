/*
 * Routes this plugin's log messages to LoggingService, tagging each with PLUGIN_ID; the class
 * holds no state and cannot be instantiated.
 */
package com.bea.workshop.common.usagetrack.stub.internal;

import com.bea.workshop.common.util.logging.LoggingService;

/**
 * The internal administration class for the usage tracker plugin.
 */
public final class UsageTrackerStubPlugin {

    /**
     * Also the namespace StaticReportersExtensionPoint uses to find its extensions.
     */
    public static final String PLUGIN_ID =
        "com.bea.workshop.common.usagetrack.stub";

    private UsageTrackerStubPlugin() {
    }

    public static void logException(Throwable ex) {
        LoggingService.logException(PLUGIN_ID, ex);
    }

    public static void logException(Throwable ex, String message) {
        LoggingService.logException(PLUGIN_ID, ex, message);
    }

    public static void logError(String message) {
        LoggingService.logError(PLUGIN_ID, message);
    }

    public static void logWarning(String message) {
        LoggingService.logWarning(PLUGIN_ID, message);
    }
}
