/*
 * Acts as a bundle activator that counts its own starts under component "example", and as a static
 * reporter that records the running Java version when it is asked to report.
 */
package example;

import com.bea.workshop.common.usagetrack.stub.IStaticReporter;
import com.bea.workshop.common.usagetrack.stub.UsageTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/** Records its starts and reports the Java version. */
public class Example implements BundleActivator, IStaticReporter {

    public void start(BundleContext context) {
        // Each start raises the stored "starts" count by one, so the count keeps growing across
        // framework restarts.
        UsageTracker.incrementLongValue("example", "starts");
    }

    public void stop(BundleContext context) {
    }

    public void report() {
        UsageTracker.setStringValue("example", "java", System.getProperty("java.version"));
    }
}
