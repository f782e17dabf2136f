/*
 * Device timer tasks are addressed by a numeric task id and groups by a string group id. The add
 * calls return the stored task or group through a PayloadCallback, and the cloud-given id is read
 * from it. Modify, open, close and delete then take that id, and report only success or failure
 * through a VoidCallback.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * Cloud timer tasks and task groups of one device.
 */
public interface ACDeviceTimerMgr {
    void addTask(ACDeviceTask task, PayloadCallback<ACDeviceTask> callback);

    void modifyTask(ACDeviceTask task, VoidCallback callback);

    void openTask(long taskId, VoidCallback callback);

    void closeTask(long taskId, VoidCallback callback);

    void deleteTask(long taskId, VoidCallback callback);

    void listTasks(PayloadCallback<List<ACDeviceTask>> callback);

    void addTaskGroup(ACDeviceGroup group, PayloadCallback<ACDeviceGroup> callback);

    void modifyTaskGroup(ACDeviceGroup group, VoidCallback callback);

    void listTaskGroups(PayloadCallback<List<ACDeviceGroup>> callback);

    void getTaskGroupInfoById(String groupId, PayloadCallback<ACDeviceGroup> callback);

    void deleteTaskGroup(String groupId, VoidCallback callback);

    void openTaskGroup(String groupId, VoidCallback callback);

    void closeTaskGroup(String groupId, VoidCallback callback);
}
