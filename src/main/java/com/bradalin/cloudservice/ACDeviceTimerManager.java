/*
 * Manages scheduled timer tasks and task groups for one device by sending named requests to a
 * cloud service and turning the replies back into task objects. Each public method first checks
 * login, and some also check their parameters; any failure is reported through the callback and no
 * request is sent. Otherwise the method builds an ACMsg, puts its fields, marshals the message
 * into its own JSON payload and hands it to sendReq. Methods that return data pass an
 * ACMsgListener, which unmarshals the reply and converts it with the private helpers. Those
 * helpers write and read one nested layout (name, desc, timeRule, command), and every request uses
 * the deviceId and timeZone fixed at construction.
 */
package com.bradalin.cloudservice;

import android.util.Base64;

import com.bradalin.service.ACDeviceGroup;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceTask;
import com.bradalin.service.ACDeviceTimerMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.vallelia.hama.common.bean.ACObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ACDeviceTimerManager extends ACBaseManager implements ACDeviceTimerMgr {
    /**
     * Written as deviceId into every device command this manager builds, and sent as ownerId by
     * both list calls; listTaskGroups rejects values <= 0 before sending anything.
     */
    private long deviceId;
    /**
     * Fallback zone: its getID() is written into timeRule whenever a task has no zone of its own.
     */
    private TimeZone timeZone;

    public ACDeviceTimerManager(long deviceId) {
        // The default zone is read once here and stored, so a later change to the default does not
        // affect this instance.
        this(deviceId, TimeZone.getDefault());
    }

    public ACDeviceTimerManager(long deviceId, TimeZone timeZone) {
        // The three base-class arguments are the same for every instance; only deviceId and
        // timeZone vary.
        super("zc-timer-task", 1, false);
        this.deviceId = deviceId;
        this.timeZone = timeZone;
    }

    @Override
    public void addTask(ACDeviceTask deviceTask, final PayloadCallback<ACDeviceTask> callback) {
        // The wrapper is built before the login check so that even the NO_LOGIN failure goes
        // through the same wrapper that carries the create/device/single event with the task's id
        // and name.
        final PayloadEventCallback<ACDeviceTask> callbackWrapper = new PayloadEventCallback<>(new ACTaskEvent("create", "device", deviceTask.getTaskId(), deviceTask.getName(), "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("addCloudTask");
        request.put("task", getObjFromTask(deviceTask));
        try {
            // The payload is produced from the message's fields at this point, so every put must
            // come before this line or it will not be in the JSON that is sent.
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e1) {
        }
        sendReq(request, callbackWrapper, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                try {
                    // Unmarshal copies the reply payload into the reply message's fields; it must
                    // run before get("task"), which would otherwise find nothing.
                    ACObjectMarshaller.unmarshal(acMsg, acMsg.getPayload());
                    // The reply's task carries the id and status assigned on the server side,
                    // which getObjFromTask never sends.
                    ACDeviceTask task = getTaskFromObj((ACObject) acMsg.get("task"));
                    callbackWrapper.success(task);
                } catch (IOException e) {
                    callbackWrapper.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });

    }

    @Override
    public void modifyTask(ACDeviceTask deviceTask, VoidCallback callback) {
        // The same event wrapping as addTask, but with "modify" as the action.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("modify", "device", deviceTask.getTaskId(), deviceTask.getName(), "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("updateCloudTask");
        // getObjFromTask leaves out the id, so the task to update is named by this separate taskId
        // field.
        request.put("taskId", deviceTask.getTaskId());
        request.put("task", getObjFromTask(deviceTask));
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        // Two-argument sendReq with no listener, because nothing is read back from the reply.
        sendReq(request, callbackWrapper);
    }

    @Override
    public void openTask(long taskId, VoidCallback callback) {
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("start", "device", taskId, null, "single"), callback);
        // This is the only single-task method that validates taskId, and it does so before the
        // login check. For example, taskId 0 gives INVALID_PARAMETERS even when the user is not
        // logged in.
        if (taskId <= 0) {
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("enableCloudTask");
        request.put("taskId", taskId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callbackWrapper);
    }

    @Override
    public void closeTask(long taskId, final VoidCallback callback) {
        // Same flow as openTask with disableCloudTask, but taskId is sent without a range check.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("stop", "device", taskId, null, "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("disableCloudTask");
        request.put("taskId", taskId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callbackWrapper);
    }

    @Override
    public void deleteTask(long taskId, VoidCallback callback) {
        // The event uses "delete" with no name, because only the id is known here.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("delete", "device", taskId, null, "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("delCloudTask");
        request.put("taskId", taskId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callbackWrapper);
    }

    @Override
    public void listTasks(final PayloadCallback<List<ACDeviceTask>> callback) {
        // The raw callback is used with no event wrapper, so listing attaches no ACTaskEvent.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("listCloudTasksByOwner");
        // ownerType 1 is sent together with ownerId = deviceId, the same pair listTaskGroups
        // sends, to scope the listing to this device.
        request.put("ownerType", 1);
        request.put("ownerId", deviceId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                try {
                    ACObjectMarshaller.unmarshal(acMsg, acMsg.getPayload());
                    // If the reply has no "tasks" entry, this is null and getTasksFromObjs turns
                    // it into an empty list, so success still fires.
                    List<ACObject> list = (List<ACObject>) acMsg.get("tasks");
                    callback.success(getTasksFromObjs(list));
                } catch (IOException e) {
                    callback.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });
    }

    @Override
    public void addTaskGroup(ACDeviceGroup group, final PayloadCallback<ACDeviceGroup> callback) {
        // Group ids are strings, but the event takes a number. A null id gives 0 and "42" gives
        // 42; a non-numeric id makes Long.valueOf throw here, before the callback is reached.
        final PayloadEventCallback<ACDeviceGroup> callbackWrapper = new PayloadEventCallback<>(new ACTaskEvent("create", "device", group.getGroupId() == null ? 0 : Long.valueOf(group.getGroupId()), group.getGroupName(), "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Checked after login, so a null or empty task list gives INVALID_PARAMETERS only to a
        // logged-in user.
        if (group.getTasks() == null || group.getTasks().size() <= 0) {
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("addTaskGroup");
        // Unlike getObjFromTask, this converter omits desc when it is null.
        request.put("tasks", getObjsFromTasks(group.getTasks()));
        request.put("groupName", group.getGroupName());
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e1) {
        }
        sendReq(request, callbackWrapper, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                try {
                    ACObjectMarshaller.unmarshal(acMsg, acMsg.getPayload());
                } catch (IOException e1) {
                    callbackWrapper.error(new ACException(ACException.MARSHAL_ERROR, e1.toString()));
                    return;
                }
                // The reply's group carries id, name and tasks; tasks goes through
                // getTasksFromObjs, so a missing list becomes an empty one.
                ACObject objGroup = (ACObject) acMsg.get("group");
                String id = (String) objGroup.get("id");
                String name = (String) objGroup.get("name");
                List<ACObject> tasks = (List<ACObject>) objGroup.get("tasks");
                ACDeviceGroup group = new ACDeviceGroup(id, name, getTasksFromObjs(tasks));
                callbackWrapper.success(group);
            }
        });
    }


    @Override
    public void modifyTaskGroup(ACDeviceGroup group, VoidCallback callback) {
        // Null guards are needed because the event is built before group is validated. A null
        // group yields id 0 and a null name in the event, then INVALID_PARAMETERS once login
        // passes.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("modify", "device", group == null || group.getGroupId() == null ? 0 : Long.valueOf(group.getGroupId()), group == null ? null : group.getGroupName(), "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Unlike addTaskGroup, this also requires a group id, since the update names its target by
        // groupId.
        if (group == null || group.getGroupId() == null || group.getTasks() == null || group.getTasks().size() <= 0) {
            callbackWrapper.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("updateTaskGroup");
        request.put("groupId", group.getGroupId());
        request.put("tasks", getObjsFromTasks(group.getTasks()));
        request.put("groupName", group.getGroupName());
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callbackWrapper);
    }


    @Override
    public void listTaskGroups(final PayloadCallback<List<ACDeviceGroup>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // The deviceId range check comes after the login check, so with deviceId 0 a logged-out
        // user sees NO_LOGIN rather than INVALID_PARAMETERS.
        if (deviceId <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("listTaskGroups");
        request.put("ownerId", deviceId);
        request.put("ownerType", 1);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                try {
                    ACObjectMarshaller.unmarshal(acMsg, acMsg.getPayload());
                } catch (IOException e1) {

                }
                // A reply without "groups" yields an empty list passed to success rather than an
                // error.
                List<ACObject> list = (List<ACObject>) acMsg.get("groups");
                List<ACDeviceGroup> groups = new ArrayList<>();
                if (list != null) {
                    for (ACObject objGroup : list) {
                        String id = (String) objGroup.get("id");
                        String name = (String) objGroup.get("name");
                        List<ACObject> tasks = (List<ACObject>) objGroup.get("tasks");
                        // Each group's tasks go through getTasksFromObjs, so a group whose tasks
                        // entry is null gets an empty task list.
                        groups.add(new ACDeviceGroup(id, name, getTasksFromObjs(tasks)));
                    }
                }
                callback.success(groups);
            }
        });
    }

    @Override
    public void getTaskGroupInfoById(String groupId, final PayloadCallback<ACDeviceGroup> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("getTaskGroup");
        // The group id stays a string in the request, the same form listTaskGroups reads back.
        request.put("groupId", groupId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                try {
                    ACObjectMarshaller.unmarshal(acMsg, acMsg.getPayload());
                } catch (IOException e1) {
                    callback.error(new ACException(ACException.MARSHAL_ERROR, e1.toString()));
                    return;
                }
                ACObject objGroup = (ACObject) acMsg.get("group");
                String id = (String) objGroup.get("id");
                String name = (String) objGroup.get("name");
                List<ACObject> tasks = (List<ACObject>) objGroup.get("tasks");
                ACDeviceGroup group = new ACDeviceGroup(id, name, getTasksFromObjs(tasks));
                callback.success(group);
            }
        });
    }

    @Override
    public void deleteTaskGroup(String groupId, VoidCallback callback) {
        // Long.valueOf runs before the login check. A null or non-numeric groupId throws
        // NumberFormatException from this call, and the callback is never invoked.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("delete", "device", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("delTaskGroup");
        request.put("groupId", groupId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e1) {
        }
        sendReq(request, callbackWrapper);
    }

    @Override
    public void openTaskGroup(String groupId, VoidCallback callback) {
        // Same parsing as deleteTaskGroup: for example, "7" becomes event id 7, while "abc" throws
        // before any callback.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("start", "device", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("enableTaskGroup");
        request.put("groupId", groupId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e) {
        }
        sendReq(request, callbackWrapper);
    }

    @Override
    public void closeTaskGroup(String groupId, VoidCallback callback) {
        // Mirrors openTaskGroup with "stop" and disableTaskGroup.
        VoidCallback callbackWrapper = new VoidEventCallback(new ACTaskEvent("stop", "device", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackWrapper.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg request = ACMsg.getACMsg("");
        request.setName("disableTaskGroup");
        request.put("groupId", groupId);
        try {
            request.setPayload(ACObjectMarshaller.marshal(request), "text/json");
        } catch (IOException e1) {
        }
        sendReq(request, callbackWrapper);
    }

    /**
     * Builds the request layout for one task: name, desc, timeRule {timeZone, timeCycle,
     * timePoint}, and command {name "device-command", deviceCmd {deviceId, code, binary}}. Neither
     * id nor status is written.
     */
    private ACObject getObjFromTask(ACDeviceTask task) {
        ACObject obj = new ACObject();
        obj.put("name", task.getName());
        obj.put("desc", task.getDescription());

        ACObject timeRuleAcObj = new ACObject();
        // A zone set on the task wins; otherwise this manager's zone ID, such as "Europe/Berlin",
        // is used.
        if (task.getTimeZone() != null) {
            timeRuleAcObj.put("timeZone", task.getTimeZone());
        } else {
            timeRuleAcObj.put("timeZone", timeZone.getID());
        }
        timeRuleAcObj.put("timeCycle", task.getTimeCycle());
        timeRuleAcObj.put("timePoint", task.getTimePoint());
        obj.put("timeRule", timeRuleAcObj);

        ACObject deviceAcObj = new ACObject();
        // getTaskFromObj and getTasksFromObjs build a device message only when the command name
        // equals this string, so the two sides must stay in step.
        deviceAcObj.put("name", "device-command");

        ACObject deviceCmdAcObj = new ACObject();
        deviceCmdAcObj.put("deviceId", deviceId);
        // The numeric code is sent as decimal text (for example 68 becomes "68"), and the readers
        // parse it back with Integer.valueOf.
        deviceCmdAcObj.put("code", String.valueOf(task.getDeviceMsg().getCode()));
        // The content bytes are put as-is; the readers below expect the returned binary field as
        // Base64 text.
        deviceCmdAcObj.put("binary", task.getDeviceMsg().getContent());

        deviceAcObj.put("deviceCmd", deviceCmdAcObj);
        obj.put("command", deviceAcObj);

        return obj;
    }

    /**
     * Reverses getObjFromTask for a reply object and also reads the server-side id and status. A
     * timeRule or command entry that is absent would fail at the casts and gets below.
     */
    private ACDeviceTask getTaskFromObj(ACObject obj) {
        ACDeviceTask task = new ACDeviceTask();
        long id = (long) obj.get("id");
        String name = (String) obj.get("name");
        String desc = (String) obj.get("desc");
        // Status is read as a long and narrowed to int for setStatus; for example, 1L becomes 1.
        long status = obj.getLong("status");
        task.setTaskId(id);
        task.setName(name);
        task.setDescription(desc);
        task.setStatus((int) status);

        ACObject acObjectTimeRule = (ACObject) obj.get("timeRule");
        String timeZone = (String) acObjectTimeRule.get("timeZone");
        String timeCycle = (String) acObjectTimeRule.get("timeCycle");
        String timePoint = (String) acObjectTimeRule.get("timePoint");
        task.setTimeZone(timeZone);
        task.setTimeCycle(timeCycle);
        task.setTimePoint(timePoint);

        ACObject acObjectCmd = (ACObject) obj.get("command");
        String cmdName = (String) acObjectCmd.get("name");
        // Commands with any other name leave the task without a device message rather than
        // failing.
        if (cmdName.equals("device-command")) {
            ACObject acObjectDeviceCmd = (ACObject) acObjectCmd.get("deviceCmd");
            String code = (String) acObjectDeviceCmd.get("code");
            String binStr = acObjectDeviceCmd.getString("binary");
            // Decoded with Base64.DEFAULT, and the code is parsed back from its decimal text, so
            // "68" gives 68.
            byte[] bin = Base64.decode(binStr, Base64.DEFAULT);
            task.setDeviceMsg(new ACDeviceMsg(Integer.valueOf(code), bin));
        }
        return task;
    }

    /**
     * Produces the same per-task layout as getObjFromTask for the group requests. Each task's
     * command always targets this manager's deviceId, whatever the task holds.
     */
    private List<ACObject> getObjsFromTasks(List<ACDeviceTask> tasks) {
        List<ACObject> list = new ArrayList<ACObject>();
        for (ACDeviceTask task : tasks) {
            ACObject obj = new ACObject();
            obj.put("name", task.getName());
            if (task.getDescription() != null) {
                obj.put("desc", task.getDescription());
            }

            ACObject timeRuleAcObj = new ACObject();
            // The same zone precedence as getObjFromTask, written with the test inverted.
            if (task.getTimeZone() == null) {
                timeRuleAcObj.put("timeZone", timeZone.getID());
            } else {
                timeRuleAcObj.put("timeZone", task.getTimeZone());
            }

            timeRuleAcObj.put("timeCycle", task.getTimeCycle());
            timeRuleAcObj.put("timePoint", task.getTimePoint());
            obj.put("timeRule", timeRuleAcObj);

            ACObject deviceAcObj = new ACObject();
            ACObject deviceCmdAcObj = new ACObject();
            deviceCmdAcObj.put("deviceId", deviceId);
            deviceCmdAcObj.put("code", String.valueOf(task.getDeviceMsg().getCode()));
            deviceCmdAcObj.put("binary", task.getDeviceMsg().getContent());
            deviceAcObj.put("name", "device-command");
            deviceAcObj.put("deviceCmd", deviceCmdAcObj);
            obj.put("command", deviceAcObj);

            list.add(obj);
        }
        return list;
    }

    /**
     * Converts a reply list into tasks in the same order. A null list gives an empty result, which
     * every list and group reply relies on when an entry is missing.
     */
    private List<ACDeviceTask> getTasksFromObjs(List<ACObject> list) {
        List<ACDeviceTask> tasks = new ArrayList<>();
        if (list != null) {
            for (ACObject obj : list) {
                ACDeviceTask task = new ACDeviceTask();
                long id = (long) obj.get("id");
                String name = (String) obj.get("name");
                String desc = (String) obj.get("desc");
                // Unlike getTaskFromObj, status is taken by a direct cast of the stored value to
                // long, then narrowed to int below.
                long status = (long) obj.get("status");

                ACObject acObjectTimeRule = (ACObject) obj.get("timeRule");
                String timeZone = (String) acObjectTimeRule.get("timeZone");
                String timeCycle = (String) acObjectTimeRule.get("timeCycle");
                String timePoint = (String) acObjectTimeRule.get("timePoint");

                task.setTaskId(id);
                task.setName(name);
                task.setDescription(desc);
                task.setTimeZone(timeZone);
                task.setTimeCycle(timeCycle);
                task.setTimePoint(timePoint);
                task.setStatus((int) status);

                ACObject acObjectCmd = (ACObject) obj.get("command");
                String cmdName = (String) acObjectCmd.get("name");
                // Only "device-command" entries get a device message; any other command name
                // leaves it unset, matching getTaskFromObj.
                if (cmdName.equals("device-command")) {
                    ACObject acObjectDeviceCmd = (ACObject) acObjectCmd.get("deviceCmd");
                    String code = (String) acObjectDeviceCmd.get("code");
                    String binStr = acObjectDeviceCmd.getString("binary");
                    byte[] bin = Base64.decode(binStr, Base64.DEFAULT);
                    task.setDeviceMsg(new ACDeviceMsg(Integer.valueOf(code), bin));
                }

                tasks.add(task);
            }
        }
        return tasks;
    }


}
