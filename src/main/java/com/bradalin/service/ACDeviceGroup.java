/*
 * Holds a group's cloud id, its name and its device timer tasks, all fixed once the group is
 * built.
 */
package com.bradalin.service;

import java.util.List;

/**
 * A named group of timer tasks; the cloud gives its id.
 */
public class ACDeviceGroup {
    private final String groupId;
    private final String groupName;
    /**
     * The list is stored as it is passed in, so later changes made by the caller show through
     * getTasks.
     */
    private final List<ACDeviceTask> tasks;

    public ACDeviceGroup(String groupId, String groupName, List<ACDeviceTask> tasks) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.tasks = tasks;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ACDeviceTask> getTasks() {
        return tasks;
    }
}
