/*
 * Stores usage values as strings in instance-scope preferences, with one child node per component
 * id, and flushes after every write so that values persist. All setters are synchronized and first
 * call node. On its first call, node runs every static reporter and then returns the node; store
 * then writes the value and flushes. Longs are saved as decimal text, and an increment reads the
 * old value, which defaults to 0.
 */
package com.bea.workshop.common.usagetrack;

import com.bea.workshop.common.usagetrack.stub.internal.IUsageTrackerSystem;
import com.bea.workshop.common.usagetrack.stub.internal.StaticReportersExtensionPoint;
import com.bea.workshop.common.usagetrack.stub.internal.UsageTrackerStubPlugin;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Keeps the values in this plug-in's instance preferences, one node per component id.
 */
public class UsageTrackerSystem implements IUsageTrackerSystem {

    /**
     * This is set before the reporters run, so their calls back into the setters don't start the
     * reporters again. Those calls re-enter on the same thread that already holds the lock, which
     * Java monitors allow.
     */
    private boolean reported;

    public synchronized void setStringValue(String componentId, String key, String value) {
        store(node(componentId), key, value);
    }

    public synchronized void setLongValue(String componentId, String key, long value) {
        store(node(componentId), key, Long.toString(value));
    }

    public synchronized void incrementLongValue(String componentId, String key, long value) {
        Preferences node = node(componentId);
        // For example, a stored "1" plus 1 stores "2", and a missing key starts at 0. The read and
        // the write both happen under the same lock.
        store(node, key, Long.toString(node.getLong(key, 0L) + value));
    }

    /** Runs the static reporters first, once; they call back on this thread. */
    private Preferences node(String componentId) {
        if (!reported) {
            reported = true;
            StaticReportersExtensionPoint.getStaticReporters().forEach(r -> r.report());
        }
        return InstanceScope.INSTANCE.getNode("com.bea.workshop.common.usagetrack").node(componentId);
    }

    private void store(Preferences node, String key, String value) {
        node.put(key, value);
        try {
            node.flush();
        } catch (BackingStoreException ex) {
            // A failed flush is logged, not thrown, and the value stays in the in-memory node.
            UsageTrackerStubPlugin.logException(ex);
        }
    }
}
