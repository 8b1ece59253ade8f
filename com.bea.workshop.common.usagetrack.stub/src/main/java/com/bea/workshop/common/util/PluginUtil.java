/*
 * Looks up contributions to an extension point in the Eclipse extension registry, flattens them
 * into their top-level configuration elements, checks that required attributes are present, and
 * creates the classes those attributes name by loading them from a given bundle. Callers chain
 * these steps: find the extensions, take their elements, read a class attribute, then instantiate
 * it. Each way a contribution can fail becomes an InvalidExtensionException, which carries the
 * underlying cause when there is one.
 */
package com.bea.workshop.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Reads extension points and creates the classes that their contributions name.
 */
public final class PluginUtil {

    /** A contribution that can't be used. */
    public static class InvalidExtensionException extends Exception {

        /**
         * The cause is null when there is no underlying exception, as for a missing attribute or
         * an unknown bundle.
         */
        public InvalidExtensionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private PluginUtil() {
    }

    public static IExtension[] findExtensions(String pluginId, String extensionPointId) {
        IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(
            pluginId, extensionPointId);
        // An unknown extension point gives an empty array, never null, so callers can loop over
        // the result without a check.
        return point == null ? new IExtension[0] : point.getExtensions();
    }

    public static List<IConfigurationElement> getTopLevelElements(IExtension[] extensions) {
        List<IConfigurationElement> list = new ArrayList<IConfigurationElement>();
        for (IExtension extension : extensions) {
            // Elements keep the order of the extensions passed in, and an empty array gives an
            // empty list.
            list.addAll(Arrays.asList(extension.getConfigurationElements()));
        }
        return list;
    }

    public static String findRequiredAttribute(IConfigurationElement element, String name)
        throws InvalidExtensionException
    {
        String value = element.getAttribute(name);
        // An empty attribute counts as missing, the same as an absent one.
        if (value == null || value.length() == 0) {
            throw new InvalidExtensionException("No " + name + " in " + element.getName(), null);
        }
        return value;
    }

    /** Loads the class from the plug-in's bundle and calls its no-argument constructor. */
    public static Object instantiate(String pluginId, String className, Class<?> type)
        throws InvalidExtensionException
    {
        Bundle bundle = Platform.getBundle(pluginId);
        if (bundle == null) {
            throw new InvalidExtensionException("No plug-in " + pluginId, null);
        }
        try {
            // The constructor must be public, and type.cast rejects an object of the wrong type; a
            // missing class, a missing constructor, a throwing constructor and a failed cast all
            // end in the catch below.
            return type.cast(bundle.loadClass(className).getConstructor().newInstance());
        } catch (Exception ex) {
            throw new InvalidExtensionException("Cannot create " + className, ex);
        }
    }
}
