/*
 * Forwards string and long usage values to a tracker implementation loaded reflectively from a
 * separate bundle, so callers work whether or not that bundle is installed. Every public method
 * first calls initialize, and each call does nothing further while tracker is null.
 */
package com.bea.workshop.common.usagetrack.stub;

import com.bea.workshop.common.usagetrack.stub.internal.IUsageTrackerSystem;
import com.bea.workshop.common.usagetrack.stub.internal.UsageTrackerStubPlugin;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Collects usage tracking data for shared features and components.
 */
public final class UsageTracker {

    private static final String USAGE_TRACKER_PLUGIN_ID = "com.bea.workshop.common.usagetrack";
    private static final String USAGE_TRACKER_SYSTEM_CLASS = 
        "com.bea.workshop.common.usagetrack.UsageTrackerSystem";

    /**
     * Set before the lookup, so a missing bundle or a failed load is tried only once and tracker
     * stays null afterwards.
     */
    private static boolean initialized = false;
    private static IUsageTrackerSystem tracker = null;

    private UsageTracker() {
    }

    public static void setStringValue(
        String componentId, String key, String value) 
    {
        initialize();
        if (tracker != null) {
            tracker.setStringValue(componentId, key, value);
        }
    }

    public static void setLongValue(
        String componentId, String key, long value) 
    {
        initialize();
        if (tracker != null) {
            tracker.setLongValue(componentId, key, value);
        }
    }

    public static void incrementLongValue(String componentId, String key) {
        // Uses a default step of one, so the stored value grows by 1 per call.
        incrementLongValue(componentId, key, 1L);
    }

    public static void incrementLongValue(
        String componentId, String key, long value)  {

        initialize();
        if (tracker != null) {
            tracker.incrementLongValue(componentId, key, value);
        }
    }

    /**
     * Synchronized so concurrent first calls make a single load attempt.
     */
    private static synchronized void initialize() {
        if (initialized) {
            return;
        }

        initialized = true;

        // Load the tracker implementation from its bundle, if installed.
        Bundle bundle = Platform.getBundle(USAGE_TRACKER_PLUGIN_ID);
        if (bundle == null) {
            return;
        }
        try {
            // newInstance needs a public no-argument constructor; a class that does not implement
            // IUsageTrackerSystem throws ClassCastException, which is caught and logged, leaving
            // tracker null.
            tracker = (IUsageTrackerSystem)bundle.loadClass(USAGE_TRACKER_SYSTEM_CLASS).newInstance();
        } catch (Exception ex) {
            UsageTrackerStubPlugin.logException(ex);
        }
    }
}
