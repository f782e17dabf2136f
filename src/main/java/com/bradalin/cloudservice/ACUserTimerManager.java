/*
 * Sends the logged-in user's cloud timer requests: single tasks can be added, modified, enabled,
 * disabled, deleted and listed, and task groups can be added, modified, listed, fetched, deleted,
 * enabled and disabled. Each public method checks login first, builds an ACMsg with a request name
 * and fields, marshals that message into its own JSON payload and hands it to sendReq, attaching
 * an ACMsgListener when the response carries data to parse. Calls that change state wrap the
 * caller's callback in an event decorator holding an ACTaskEvent, while the list and get calls
 * report straight to the caller's callback. Private helpers turn tasks into the nested name, desc,
 * timeRule and command objects the requests carry and parse them back, using the timeZone field
 * when a task has no zone of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.vallelia.hama.common.bean.ACObject;
import com.bradalin.service.ACUserCommand;
import com.bradalin.service.ACUserGroup;
import com.bradalin.service.ACUserTask;
import com.bradalin.service.ACUserTimerMgr;
import com.bradalin.utils.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ACUserTimerManager extends ACBaseManager implements ACUserTimerMgr {
    /**
     * Fallback zone whose ID is written into a task's timeRule when the task has no timeZone; it
     * is set only by a constructor and read only by getObjFromTask and getObjsFromTasks.
     */
    private TimeZone timeZone;

    public ACUserTimerManager() {
        // The default zone is captured once here, so the manager keeps the zone that was the
        // default when it was built.
        this(TimeZone.getDefault());
    }

    public ACUserTimerManager(TimeZone timeZone) {
        super("zc-timer-task", 1, false);
        this.timeZone = timeZone;
    }

    @Override
    public void addTask(ACUserTask task, final PayloadCallback<ACUserTask> callback) {
        // The decorator pairs the caller's callback with a create event for a single task; both
        // the login failure below and the response handling in the listener report through it, not
        // through the raw callback.
        PayloadCallback<ACUserTask> callbackDecorator = new PayloadEventCallback<>(new ACTaskEvent("create", "uds", task.getTaskId(), task.getName(), "single"), callback);
        // Checked before any request is built, so nothing is sent without a login; the error goes
        // to the callback and the method returns instead of throwing.
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        // Fields are put on the message first and then the whole message is marshalled into its
        // own payload; every public method here follows this same order, so a field put after
        // setPayload would not be in the JSON.
        ACMsg req = ACMsg.getACMsg("");
        req.setName("addCloudTask");
        req.put("task", getObjFromTask(task));
        try {
            // An IOException from marshalling is caught here and the request is still passed to
            // sendReq.
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        // A final local copy lets the anonymous listener below refer to the decorator.
        final PayloadCallback<ACUserTask> callbackWrapper = callbackDecorator;
        sendReq(req, callbackDecorator, new ACMsgListener() {
            @Override
            public void finish(ACMsg rsp) {
                try {
                    // The JSON payload is unmarshalled back into rsp's fields before the task key
                    // is read; an IOException at this step reaches the callback as MARSHAL_ERROR
                    // instead of a task.
                    ACObjectMarshaller.unmarshal(rsp, rsp.getPayload());
                    ACObject taskObj = (ACObject) rsp.get("task");
                    // The task returned to the caller is parsed from the server's reply, so it
                    // carries the id and status from the response rather than being the instance
                    // that was passed in.
                    ACUserTask task = getTaskFromObj(taskObj);
                    callbackWrapper.success(task);
                } catch (IOException e) {
                    callbackWrapper.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });
    }

    @Override
    public void modifyTask(ACUserTask task, VoidCallback callback) {
        // Both taskId and the full task object are sent because getObjFromTask does not put the id
        // into the task object; the task must therefore already hold its server id.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("modify", "uds", task.getTaskId(), task.getName(), "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("updateCloudTask");
        req.put("taskId", task.getTaskId());
        req.put("task", getObjFromTask(task));
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void openTask(long taskId, VoidCallback callback) {
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("start", "uds", taskId, null, "single"), callback);
        // Among the single-task calls only openTask checks the id range: zero or a negative id
        // fails with INVALID_PARAMETERS, and this check runs before the login check, so a bad id
        // is reported even when logged out.
        if (taskId <= 0) {
            callbackDecorator.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }

        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("enableCloudTask");
        req.put("taskId", taskId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void closeTask(long taskId, VoidCallback callback) {
        // Same flow as openTask with disableCloudTask, but without the id range check.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("stop", "uds", taskId, null, "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("disableCloudTask");
        req.put("taskId", taskId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void deleteTask(long taskId, VoidCallback callback) {
        // Same flow with delCloudTask; the id is sent as given and no range check is made.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("delete", "uds", taskId, null, "single"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("delCloudTask");
        req.put("taskId", taskId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void listTasks(final PayloadCallback<List<ACUserTask>> callback) {
        // Listing changes nothing, so the caller's callback is used directly with no event
        // wrapper.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("listCloudTasksByOwner");
        req.put("ownerType", 2);
        // The owner id is read from the stored preference key and defaults to 0 when it has never
        // been saved.
        req.put("ownerId", PreferencesUtils.getLong(AC.context, "galbetia_private_userId", 0L));
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callback, new ACMsgListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void finish(ACMsg rsp) {
                try {
                    ACObjectMarshaller.unmarshal(rsp, rsp.getPayload());
                    // The tasks entry is cast to a list of ACObject; if it is absent,
                    // getTasksFromObjs returns an empty list and success still fires.
                    List<ACObject> taskObjList = (List<ACObject>) rsp.get("tasks");
                    List<ACUserTask> taskList = getTasksFromObjs(taskObjList);
                    callback.success(taskList);
                } catch (IOException e) {
                    callback.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                }
            }
        });
    }

    @Override
    public void addTaskGroup(ACUserGroup group, final PayloadCallback<ACUserGroup> callback) {
        // The event needs a numeric id, so a null group id becomes 0 and any other id is parsed
        // with Long.valueOf, which means a non-numeric id throws here before the checks below.
        PayloadCallback<ACUserGroup> callbackDecorator = new PayloadEventCallback<>(new ACTaskEvent("create", "uds", group.getGroupId() == null ? 0 : Long.valueOf(group.getGroupId()), group.getGroupName(), "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        // A group must contain at least one task; this check runs after the login check, so a
        // logged-out caller gets NO_LOGIN first.
        if (group == null || group.getTasks() == null || group.getTasks().size() <= 0) {
            callbackDecorator.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("addTaskGroup");
        // Only the task objects and the group name are sent; the server's reply supplies the group
        // id.
        req.put("tasks", getObjsFromTasks(group.getTasks()));
        req.put("groupName", group.getGroupName());
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        final PayloadCallback<ACUserGroup> callbackWrapper = callbackDecorator;
        sendReq(req, callbackDecorator, new ACMsgListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void finish(ACMsg rsp) {
                // An unmarshal failure is reported as MARSHAL_ERROR instead of a group.
                try {
                    ACObjectMarshaller.unmarshal(rsp, rsp.getPayload());
                } catch (IOException e) {
                    callbackWrapper.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                    return;
                }

                // The group's id and name are read as strings, and its tasks go through
                // getTasksFromObjs, which gives an empty list when the tasks entry is missing.
                ACObject groupObj = (ACObject) rsp.get("group");
                String id = (String) groupObj.get("id");
                String groupName = (String) groupObj.get("name");
                List<ACObject> taskObjs = (List<ACObject>) groupObj.get("tasks");

                ACUserGroup acGroup = new ACUserGroup(id, groupName, getTasksFromObjs(taskObjs));
                callbackWrapper.success(acGroup);
            }
        });
    }

    @Override
    public void modifyTaskGroup(ACUserGroup group, VoidCallback callback) {
        // Every access to group is null-guarded here because the event is built before the
        // validation below; a null group produces an event with id 0 and no name.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("modify", "uds", group == null || group.getGroupId() == null ? 0 : Long.valueOf(group.getGroupId()), group == null ? null : group.getGroupName(), "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        // On top of the addTaskGroup rules, a groupId is required because it names the group being
        // replaced.
        if (group == null || group.getGroupId() == null || group.getTasks() == null || group.getTasks().size() <= 0) {
            callbackDecorator.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("updateTaskGroup");
        // The group id is sent as the original string, while the event above holds its parsed long
        // value.
        req.put("groupId", group.getGroupId());
        req.put("tasks", getObjsFromTasks(group.getTasks()));
        req.put("groupName", group.getGroupName());
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void listTaskGroups(final PayloadCallback<List<ACUserGroup>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("listTaskGroups");
        // Uses the same stored user id and owner type as listTasks, put in the opposite order.
        req.put("ownerId", PreferencesUtils.getLong(AC.context, "galbetia_private_userId", 0L));
        req.put("ownerType", 2);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callback, new ACMsgListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void finish(ACMsg rsp) {
                try {
                    ACObjectMarshaller.unmarshal(rsp, rsp.getPayload());
                } catch (IOException ignore) {
                }

                List<ACObject> groupObjs = (List<ACObject>) rsp.get("groups");
                List<ACUserGroup> groups = new ArrayList<>();
                // A missing groups entry leaves the list empty rather than null, so the success
                // callback always receives a list.
                if (groupObjs != null) {
                    for (ACObject groupObj : groupObjs) {
                        String id = (String) groupObj.get("id");
                        String groupName = (String) groupObj.get("name");
                        List<ACObject> taskObjs = (List<ACObject>) groupObj.get("tasks");

                        ACUserGroup group = new ACUserGroup(id, groupName, getTasksFromObjs(taskObjs));
                        groups.add(group);
                    }
                }
                callback.success(groups);
            }
        });
    }

    @Override
    public void getTaskGroup(String groupId, final PayloadCallback<ACUserGroup> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("getTaskGroup");
        // The groupId is sent unchecked; a null id is put on the request as it is.
        req.put("groupId", groupId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callback, new ACMsgListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void finish(ACMsg rsp) {
                try {
                    ACObjectMarshaller.unmarshal(rsp, rsp.getPayload());
                } catch (IOException e) {
                    callback.error(new ACException(ACException.MARSHAL_ERROR, e.toString()));
                    return;
                }

                // Parsing matches addTaskGroup: string id and name, and tasks converted by
                // getTasksFromObjs.
                ACObject groupObj = (ACObject) rsp.get("group");
                String id = (String) groupObj.get("id");
                String groupName = (String) groupObj.get("name");
                List<ACObject> taskObjs = (List<ACObject>) groupObj.get("tasks");

                ACUserGroup group = new ACUserGroup(id, groupName, getTasksFromObjs(taskObjs));
                callback.success(group);
            }
        });
    }

    @Override
    public void deleteTaskGroup(String groupId, VoidCallback callback) {
        // The event is built first, so groupId must be numeric text; Long.valueOf throws
        // NumberFormatException on a null or non-numeric id before login is checked, and that
        // exception reaches the caller, not the callback.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("delete", "uds", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("delTaskGroup");
        req.put("groupId", groupId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void openTaskGroup(String groupId, VoidCallback callback) {
        // Same numeric-id requirement as deleteTaskGroup, as the event is built before the login
        // check.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("start", "uds", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("enableTaskGroup");
        req.put("groupId", groupId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    @Override
    public void closeTaskGroup(String groupId, VoidCallback callback) {
        // Same shape as openTaskGroup, sending disableTaskGroup with a stop event.
        VoidCallback callbackDecorator = new VoidEventCallback(new ACTaskEvent("stop", "uds", Long.valueOf(groupId), null, "group"), callback);
        if (!AC.accountMgr().isLogin()) {
            callbackDecorator.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }

        ACMsg req = ACMsg.getACMsg("");
        req.setName("disableTaskGroup");
        req.put("groupId", groupId);
        try {
            req.setPayload(ACObjectMarshaller.marshal(req), "text/json");
        } catch (IOException ignore) {
        }
        sendReq(req, callbackDecorator);
    }

    /**
     * Builds the nested task object for a single task: name and desc at the top, a timeRule of
     * zone, cycle and point, and a command whose udsCmd holds subDomain, service, method and
     * params; desc is put even when null.
     */
    private ACObject getObjFromTask(ACUserTask task) {
        ACObject taskObj = new ACObject();
        taskObj.put("name", task.getName());
        taskObj.put("desc", task.getDescription());

        ACObject timeRuleObj = new ACObject();
        if (task.getTimeZone() != null) {
            timeRuleObj.put("timeZone", task.getTimeZone());
        } else {
            // Example: with a manager built on TimeZone "Asia/Shanghai" and a task whose zone is
            // null, the timeRule gets timeZone "Asia/Shanghai".
            timeRuleObj.put("timeZone", timeZone.getID());
        }
        timeRuleObj.put("timeCycle", task.getTimeCycle());
        timeRuleObj.put("timePoint", task.getTimePoint());
        taskObj.put("timeRule", timeRuleObj);

        ACObject commandObj = new ACObject();
        // The command name is fixed to uds-command, which is the only name the parsers below turn
        // back into a user command.
        commandObj.put("name", "uds-command");

        ACObject udsCmdObj = new ACObject();
        if (task.getUserCommand().getSubDomain() != null) {
            udsCmdObj.put("subDomain", task.getUserCommand().getSubDomain());
        }
        udsCmdObj.put("service", task.getUserCommand().getServiceName());
        // The method is the request message's name and the whole request message goes in as
        // params; the parsers rebuild an ACMsg from exactly these two entries.
        udsCmdObj.put("method", task.getUserCommand().getReq().getName());
        udsCmdObj.put("params", task.getUserCommand().getReq());
        commandObj.put("udsCmd", udsCmdObj);
        taskObj.put("command", commandObj);
        return taskObj;
    }

    /**
     * Reverses getObjFromTask for a server reply; id is unboxed from a Long and status is read
     * with getLong and narrowed to int.
     */
    private ACUserTask getTaskFromObj(ACObject taskObj) {
        ACUserTask task = new ACUserTask();
        long taskId = (Long) taskObj.get("id");
        String name = (String) taskObj.get("name");
        String desc = (String) taskObj.get("desc");
        long status = taskObj.getLong("status");
        task.setTaskId(taskId);
        task.setName(name);
        task.setDescription(desc);
        task.setStatus((int) status);

        ACObject timeRuleObj = (ACObject) taskObj.get("timeRule");
        String tz = (String) timeRuleObj.get("timeZone");
        String timeCycle = (String) timeRuleObj.get("timeCycle");
        String timePoint = (String) timeRuleObj.get("timePoint");
        task.setTimeZone(tz);
        task.setTimeCycle(timeCycle);
        task.setTimePoint(timePoint);

        ACObject commandObj = (ACObject) taskObj.get("command");
        String commandName = (String) commandObj.get("name");
        // For any other command name no user command is set on the task.
        if (commandName.equals("uds-command")) {
            ACObject udsCmdObj = (ACObject) commandObj.get("udsCmd");
            String subDomain = (String) udsCmdObj.get("subDomain");
            String service = (String) udsCmdObj.get("service");
            String method = (String) udsCmdObj.get("method");
            ACObject paramsObj = (ACObject) udsCmdObj.get("params");
            ACMsg cmd = new ACMsg();
            cmd.setName(method);
            // Only the params object data is copied into the new message, named after the method
            // entry.
            cmd.setObjectData(paramsObj.getObjectData());
            task.setUserCommand(new ACUserCommand(subDomain, service, cmd));
        }
        return task;
    }

    /**
     * Same layout as getObjFromTask for each task, except desc is left out when null; an empty
     * list gives an empty result.
     */
    private List<ACObject> getObjsFromTasks(List<ACUserTask> tasks) {
        List<ACObject> taskObjs = new ArrayList<>();
        for (ACUserTask task : tasks) {
            ACObject taskObj = new ACObject();
            taskObj.put("name", task.getName());
            if (task.getDescription() != null) {
                taskObj.put("desc", task.getDescription());
            }

            ACObject timeRuleObj = new ACObject();
            if (task.getTimeZone() == null) {
                timeRuleObj.put("timeZone", timeZone.getID());
            } else {
                timeRuleObj.put("timeZone", task.getTimeZone());
            }
            timeRuleObj.put("timeCycle", task.getTimeCycle());
            timeRuleObj.put("timePoint", task.getTimePoint());
            taskObj.put("timeRule", timeRuleObj);

            ACObject commandObj = new ACObject();
            commandObj.put("name", "uds-command");

            ACObject udsCmdObj = new ACObject();
            if (task.getUserCommand().getSubDomain() != null) {
                udsCmdObj.put("subDomain", task.getUserCommand().getSubDomain());
            }
            udsCmdObj.put("service", task.getUserCommand().getServiceName());
            udsCmdObj.put("method", task.getUserCommand().getReq().getName());
            udsCmdObj.put("params", task.getUserCommand().getReq());
            commandObj.put("udsCmd", udsCmdObj);
            taskObj.put("command", commandObj);
            taskObjs.add(taskObj);
        }
        return taskObjs;
    }

    /**
     * Multi-task counterpart of getTaskFromObj; a null list gives an empty list, and status is
     * unboxed from a Long here rather than read with getLong.
     */
    private List<ACUserTask> getTasksFromObjs(List<ACObject> taskObjs) {
        List<ACUserTask> tasks = new ArrayList<>();
        if (taskObjs != null) {
            for (ACObject taskObj : taskObjs) {
                ACUserTask task = new ACUserTask();
                long taskId = (Long) taskObj.get("id");
                String name = (String) taskObj.get("name");
                String desc = (String) taskObj.get("desc");
                long status = (Long) taskObj.get("status");
                ACObject timeRuleObj = (ACObject) taskObj.get("timeRule");
                String tz = (String) timeRuleObj.get("timeZone");
                String timeCycle = (String) timeRuleObj.get("timeCycle");
                String timePoint = (String) timeRuleObj.get("timePoint");
                task.setTaskId(taskId);
                task.setName(name);
                task.setDescription(desc);
                task.setTimeZone(tz);
                task.setTimeCycle(timeCycle);
                task.setTimePoint(timePoint);
                task.setStatus((int) status);

                ACObject commandObj = (ACObject) taskObj.get("command");
                String commandName = (String) commandObj.get("name");
                if (commandName.equals("uds-command")) {
                    ACObject udsCmdObj = (ACObject) commandObj.get("udsCmd");
                    String subDomain = (String) udsCmdObj.get("subDomain");
                    String service = (String) udsCmdObj.get("service");
                    String method = (String) udsCmdObj.get("method");
                    ACObject paramsObj = (ACObject) udsCmdObj.get("params");
                    ACMsg cmd = new ACMsg();
                    cmd.setName(method);
                    cmd.setObjectData(paramsObj.getObjectData());
                    task.setUserCommand(new ACUserCommand(subDomain, service, cmd));
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

}
