package com.bea.workshop.common.usagetrack.stub.internal;

import com.bea.workshop.common.usagetrack.stub.IStaticReporter;
import com.bea.workshop.common.util.PluginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Provides access to collection of static reporters registered with 
 * the static reporters extension point (staticUsageTrack).
 */
public final class StaticReportersExtensionPoint {

    public static final String EXTENSION_POINT_ID = "staticUsageTrack";
    private static final String EL_REPORTER = "reporter";
    private static final String ATTR_CLASS = "class";

    private static List<IStaticReporter> staticReporters = null;

    /**
     * Gets the static reporters registered with the static reporters extension 
     * point.
     * 
     * @return The static reporters registered with the static reporters 
     * extension point.  This list will never be null.  An empty list indicates
     * that no static reporters were registered.  This list will never change 
     * once obtained.
     */
    public static synchronized List<IStaticReporter> getStaticReporters() {
        // Built on the first call and then cached, so contributions added later are not seen.
        if (staticReporters == null) {
            List<IStaticReporter> list = new ArrayList<IStaticReporter>();
            for (IConfigurationElement element : 
                PluginUtil.getTopLevelElements(
                    PluginUtil.findExtensions(
                        UsageTrackerStubPlugin.PLUGIN_ID, 
                        EXTENSION_POINT_ID))) 
            {
                // The contributing bundle's name, from which the reporter class is loaded.
                final String elPluginId = element.getContributor().getName();
    
                // Only reporter elements are handled.
                if (!element.getName().equals(EL_REPORTER)) {
                    continue;
                }
                try {
                    String className = PluginUtil.findRequiredAttribute(
                        element, ATTR_CLASS);
                    IStaticReporter reporter = (IStaticReporter)
                        PluginUtil.instantiate(
                            elPluginId, className, IStaticReporter.class);

                    // A null result is dropped, so the list never holds null.
                    if (reporter != null) {
                        list.add(reporter);
                    }
                }
                catch (PluginUtil.InvalidExtensionException ex) {
                    // Invalid contributions are skipped.
                }
            }
            // Unmodifiable because every caller shares this same cached list.
            staticReporters = Collections.unmodifiableList(list);
        }
        
        return staticReporters;
    }    
}
