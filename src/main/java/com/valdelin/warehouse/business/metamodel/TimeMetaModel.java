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

    public void setFarsiDate(String farsiDate) {
        FarsiDate = farsiDate;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public long getEstimatedTime() {
        return EstimatedTime;
    }

    public void setEstimatedTime(long estimatedTime) {
        EstimatedTime = estimatedTime;
    }
}
