/*
 * Wraps messages and exceptions in error or warning statuses and writes them to the platform log
 * of the bundle with the given id. Every public method funnels into log, which finds that bundle
 * from the id stored in the status.
 */
package com.bea.workshop.common.util.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Writes entries to the platform log of the plug-in that they are logged under.
 */
public final class LoggingService {

    private LoggingService() {
    }

    public static void logException(String pluginId, Throwable ex) {
        // The exception's own message becomes the status message, so that message may be null.
        logException(pluginId, ex, ex.getMessage());
    }

    public static void logException(String pluginId, Throwable ex, String message) {
        log(new Status(IStatus.ERROR, pluginId, message, ex));
    }

    public static void logError(String pluginId, String message) {
        log(new Status(IStatus.ERROR, pluginId, message));
    }

    public static void logWarning(String pluginId, String message) {
        log(new Status(IStatus.WARNING, pluginId, message));
    }

    private static void log(IStatus status) {
        // The bundle is looked up from the id stored in the status, so the pluginId the caller
        // passed decides which log gets the entry.
        Platform.getLog(Platform.getBundle(status.getPlugin())).log(status);
    }
}
