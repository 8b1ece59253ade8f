package com.bea.workshop.common.usagetrack.stub.internal;

/**
 * Interface that must be implemented by a full implementation of a usage 
 * tracker.  
 * UsageTracker creates the implementation through newInstance, so it needs a public
 * no-argument constructor.
 */
public interface IUsageTrackerSystem 
{
    public void setStringValue(
        String componentId, String key, String value);

    public void setLongValue(
        String componentId, String key, long value);

    public void incrementLongValue(String componentId, String key, long value);
}
