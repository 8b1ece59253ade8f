/*
 * Boots an OSGi framework found through ServiceLoader, installs every class-path entry that is a
 * bundle, starts the runtime and then the example bundle, stops, and checks the preferences file
 * written into the temporary workspace. The tracker test runs this twice against the same
 * workspace, so the start count must carry across restarts to reach 2, and the reporter's Java
 * version must appear. The other test uninstalls the tracker bundle before resolving and expects
 * no preferences file at all.
 */
package example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

/** Runs the example in Equinox with the bundles of the test class path. */
public class ExampleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordsStartsAndTheReportersValue() throws Exception {
        run(true);
        run(true);
        String prefs = Files.readString(prefsFile().toPath());
        // Two runs each add one start. The trailing newline keeps a value such as "starts=20" from
        // matching.
        assertTrue(prefs, prefs.contains("example/starts=2\n"));
        assertTrue(prefs, prefs.contains("example/java=" + System.getProperty("java.version")));
    }

    @Test
    public void recordsNothingWithoutTheTracker() throws Exception {
        run(false);
        assertFalse(prefsFile().exists());
    }

    private File prefsFile() {
        // This file sits under the instance area that run sets, where instance-scope preferences
        // for the tracker's node are saved.
        return new File(folder.getRoot(), "workspace/.metadata/.plugins/org.eclipse.core.runtime"
            + "/.settings/com.bea.workshop.common.usagetrack.prefs");
    }

    private void run(boolean withTracker) throws Exception {
        // Each new framework object cleans its bundle storage on its first init, so every run
        // installs the bundles afresh. The workspace, and with it the preferences, lives outside
        // that storage and survives between runs.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
            .newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, new File(folder.getRoot(), "osgi").getPath(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT,
                "osgi.instance.area", new File(folder.getRoot(), "workspace").toURI().toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        // Class-path entries that aren't bundles throw BundleException and are skipped. The
        // reference: scheme installs each jar or folder in place.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                context.installBundle("reference:file:" + entry);
            } catch (BundleException ex) {
                // Not a bundle.
            }
        }
        if (!withTracker) {
            // The tracker is removed before resolving, so no bundle can wire to it and nothing is
            // written under its preferences node.
            bundle(context, "com.bea.workshop.common.usagetrack").uninstall();
        }
        // Passing null resolves every installed bundle that can be resolved.
        framework.adapt(FrameworkWiring.class).resolveBundles(null);
        // The runtime is started before the example so that its services are up when the activator
        // runs.
        bundle(context, "org.eclipse.core.runtime").start();
        bundle(context, "example").start();
        framework.stop();
        // A zero timeout waits until the framework is fully stopped, before the next run or the
        // file check.
        framework.waitForStop(0);
    }

    private static Bundle bundle(BundleContext context, String symbolicName) {
        for (Bundle bundle : context.getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())) {
                return bundle;
            }
        }
        // Returns null when no installed bundle has that symbolic name.
        return null;
    }
}
