/*
 * Row class for PRO_APP_GPS_TRACE: ProAppGpsTraceDao builds it through the full constructor when
 * reading and takes it apart through the getters when binding.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * A phone GPS trace of a workout.
 */
public class ProAppGpsTrace implements Serializable {
    /**
     * Null until the row is inserted: a null id on insert lets SQLite choose one, and the DAO then
     * writes that row id back here.
     */
    public Long traceId;
    public long startDate;
    public String createTimeString;

    public ProAppGpsTrace() {
    }

    public ProAppGpsTrace(Long traceId, long startDate, String createTimeString) {
        this.traceId = traceId;
        this.startDate = startDate;
        this.createTimeString = createTimeString;
    }

    public Long getTraceId() {
        return traceId;
    }

    public void setTraceId(Long traceId) {
        this.traceId = traceId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }
}
