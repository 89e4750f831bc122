package com.valdelin.warehouse.business.metamodel;

/**
 * A date split for display: the Persian date, the clock time and how many days ago it was.
 */
public class TimeMetaModel {
    private String FarsiDate;
    private String Time;
    private long EstimatedTime;

    public TimeMetaModel(String farsiDate, String time, long estimatedTime) {
        FarsiDate = farsiDate;
        Time = time;
        EstimatedTime = estimatedTime;
    }

    public String getFarsiDate() {
        return FarsiDate;
    }

    public String getTime() {
        return Time;
    }

    public long getEstimatedTime() {
        return EstimatedTime;
    }
}
