/*
 * Holds the scheduling fields shared by device and user timer tasks; each subclass adds what runs
 * when the task fires. All fields are plain mutable properties that start at 0 or null until they
 * are set.
 */
package com.bradalin.service;

/**
 * A cloud timer task: its name, state and the rule (time zone, cycle, time point) that says when it runs.
 */
public class ACTask {
    /**
     * Starts at 0. The timer managers' openTask, closeTask and deleteTask take this id, so read it
     * from the task that addTask hands back.
     */
    private long taskId;
    private String name;
    private String description;
    private int status;
    /**
     * The time zone, cycle and time point strings together form the rule that decides when the
     * task runs.
     */
    private String timeZone;
    private String timeCycle;
    private String timePoint;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeCycle() {
        return timeCycle;
    }

    public void setTimeCycle(String timeCycle) {
        this.timeCycle = timeCycle;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }
}
