package com.bea.workshop.common.usagetrack.stub;

/**
 * Interface that must be implemented by static reporters.  Static reporters 
 * can be registered through the static usage tracker extension point.
 */
public interface IStaticReporter {

    /**
     * Report static reports.
     */
    public void report();
}
