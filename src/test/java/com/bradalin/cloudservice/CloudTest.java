/*
 * Drives the cloud side of the SDK end to end against a local CloudRouter. Each test calls an AC
 * manager, waits with Wait.until until its callback has filled a list, then asserts on what came
 * back. setUp initialises AC, marks user 42 as signed in through shared preferences and starts a
 * new router; stopCloud stops that router after every test. Results are read only after
 * Wait.until, which runs the main looper while it polls, has seen the expected count. Collect and
 * Done turn a success into a list entry and any error into an AssertionError.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradalin.service.ACDeviceGroup;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceTask;
import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACDeviceDataMgr;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACUserCommand;
import com.bradalin.service.ACUserTask;
import com.bradalin.service.ACDeviceTimerMgr;
import com.bradalin.service.QueryOption;
import com.bradalin.utils.PreferencesUtils;
import com.vallelia.hama.common.bean.ACObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    private CloudRouter cloud;

    @Before
    public void setUp() throws Exception {
        // The domain id 995 is the same one LanTest starts its LanDevice with and passes to
        // AC.init.
        AC.init(RuntimeEnvironment.getApplication(), "demo_ac", 995);
        // User 42 is the id that sendToServiceGoesOutAsTheSignedInUser expects the router to echo
        // back as userId.
        signIn(42);
        // A new router for each test, stopped again in stopCloud.
        cloud = new CloudRouter().start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void sendToServiceGoesOutAsTheSignedInUser() throws Exception {
        ACMsg msg = new ACMsg();
        msg.setName("today");
        msg.put("city", "Berlin");
        List<ACMsg> replies = new ArrayList<>();
        // The router's reply carries the sender's userId and echoes the request body under
        // "request", which is how the two assertions below check who sent what.
        AC.sendToService("weather", 1, msg, new LanTest.Collect<>(replies));
        Wait.until(() -> replies.size() == 1);
        assertEquals(42, replies.get(0).getLong("userId"));
        assertEquals("Berlin", ((ACObject) replies.get(0).get("request")).getString("city"));

        // Signing in as 0 makes the very next call fail with NO_LOGIN, so the SDK reads the user
        // id at each call rather than once at init. An anonymous callback is used because Collect
        // would turn this expected error into an AssertionError.
        signIn(0);
        List<Integer> errors = new ArrayList<>();
        AC.sendToService("weather", 1, msg, new PayloadCallback<ACMsg>() {
            @Override
            public void success(ACMsg reply) {
                // A success is recorded as 0 so the wait still ends, and the NO_LOGIN assertion
                // then fails on the wrong code instead of timing out.
                errors.add(0);
            }

            @Override
            public void error(ACException e) {
                errors.add(e.getErrorCode());
            }
        });
        Wait.until(() -> errors.size() == 1);
        assertEquals(ACException.NO_LOGIN, (int) errors.get(0));
    }

    @Test
    public void deviceDataComesPushedAndFetched() throws Exception {
        ACDeviceDataMgr data = AC.deviceDataMgr();
        List<String> pushed = new ArrayList<>();
        // Pushed properties are written as subDomain/deviceId value, for example light/5
        // {"on":true}; warnings keep only the value.
        data.registerPropertyReceiver((subDomain, deviceId, value) -> pushed.add(subDomain + "/" + deviceId + " " + value));
        data.registerWarningReceiver((subDomain, deviceId, value) -> pushed.add(value));
        List<Boolean> done = new ArrayList<>();
        data.subscribeProperty("light", 5, new Done(done));
        data.subscribeWarning("light", 5, new Done(done));
        data.enableDeviceFastReport("light", 5, 2, new Done(done));
        // All three subscriptions are confirmed before the router reports anything, so the pushes
        // below find them in place.
        Wait.until(() -> done.size() == 3);

        cloud.report("light", 5, new JSONObject().put("on", true));
        // A fault with code "3" and value 1 reaches the warning receiver as the JSON {"3":1}.
        cloud.fault("light", 5, "3", 1);
        // Both pushes are awaited together. The assertions then rely on the property arriving
        // before the warning, in the order they were sent.
        Wait.until(() -> pushed.size() == 2);
        assertEquals("light/5 {\"on\":true}", pushed.get(0));
        assertEquals("{\"3\":1}", pushed.get(1));
        // The interval of 2 passed to enableDeviceFastReport is what the router recorded for
        // device 5.
        assertEquals(2, (int) cloud.fastReportInterval(5));

        List<String> current = new ArrayList<>();
        List<List<String>> history = new ArrayList<>();
        // Current property and warning status share one list and may finish in either order, hence
        // contains rather than get.
        data.fetchCurrentProperty("light", 5, new LanTest.Collect<>(current));
        data.fetchWarningStatus("light", 5, new LanTest.Collect<>(current));
        // With an empty QueryOption the history holds just the one report sent above.
        data.fetchHistoryProperty("light", 5, new QueryOption(), new LanTest.Collect<>(history));
        Wait.until(() -> current.size() == 2 && history.size() == 1);
        assertTrue(current.contains("{\"on\":true}"));
        assertTrue(current.contains("{\"3\":1}"));
        assertEquals(Collections.singletonList("{\"on\":true}"), history.get(0));
        // These cleanup calls are not awaited; the router is stopped right after the test anyway.
        data.disableAllDeviceFastReport();
        data.unSubscribeAllProperty();
        data.unSubscribeAllWarning();
    }

    @Test
    public void deviceTimerTasksAndGroupsAreKeptInTheCloud() throws Exception {
        // The time zone given here is stored on each task, which is why the listed task reads back
        // as UTC.
        ACDeviceTimerMgr timers = AC.deviceTimerMgr(5, TimeZone.getTimeZone("UTC"));
        ACDeviceTask task = new ACDeviceTask();
        task.setName("wake");
        task.setTimeCycle("day");
        task.setTimePoint("07:00:00");
        // The 0xff byte checks that a negative byte value survives the trip to the router and back
        // unchanged.
        task.setDeviceMsg(new ACDeviceMsg(65, new byte[]{1, 2, (byte) 0xff}));
        List<ACDeviceTask> added = new ArrayList<>();
        timers.addTask(task, new LanTest.Collect<>(added));
        Wait.until(() -> added.size() == 1);
        List<Boolean> done = new ArrayList<>();
        // openTask uses the id the router assigned on add, and it turns the stored status to 1, as
        // asserted below.
        timers.openTask(added.get(0).getTaskId(), new Done(done));
        Wait.until(() -> done.size() == 1);

        List<List<ACDeviceTask>> listed = new ArrayList<>();
        timers.listTasks(new LanTest.Collect<>(listed));
        Wait.until(() -> listed.size() == 1);
        ACDeviceTask stored = listed.get(0).get(0);
        assertEquals("wake", stored.getName());
        assertEquals("UTC", stored.getTimeZone());
        assertEquals(1, stored.getStatus());
        assertEquals(65, stored.getDeviceMsg().getCode());
        assertArrayEquals(new byte[]{1, 2, (byte) 0xff}, stored.getDeviceMsg().getContent());

        List<ACDeviceGroup> groups = new ArrayList<>();
        // The group is sent with a null id. The id the router assigns comes back in the callback
        // and is used for the lookup below; the group reuses the task object already added.
        timers.addTaskGroup(new ACDeviceGroup(null, "morning", Collections.singletonList(task)), new LanTest.Collect<>(groups));
        Wait.until(() -> groups.size() == 1);
        List<ACDeviceGroup> fetched = new ArrayList<>();
        timers.getTaskGroupInfoById(groups.get(0).getGroupId(), new LanTest.Collect<>(fetched));
        Wait.until(() -> fetched.size() == 1);
        assertEquals("morning", fetched.get(0).getGroupName());
        assertEquals("wake", fetched.get(0).getTasks().get(0).getName());
    }

    @Test
    public void userTimerTasksCarryTheServiceCall() throws Exception {
        ACMsg call = new ACMsg();
        call.setName("run");
        call.put("scene", "relax");
        ACUserTask task = new ACUserTask();
        task.setName("evening");
        task.setTimeCycle("once");
        task.setTimePoint("2030-01-01 20:00:00");
        // The command's service name and its ACMsg request are what the listed task must hand back
        // intact.
        task.setUserCommand(new ACUserCommand("light", "scene", call));
        List<ACUserTask> added = new ArrayList<>();
        AC.userTimerMgr().addTask(task, new LanTest.Collect<>(added));
        Wait.until(() -> added.size() == 1);

        List<List<ACUserTask>> listed = new ArrayList<>();
        AC.userTimerMgr().listTasks(new LanTest.Collect<>(listed));
        Wait.until(() -> listed.size() == 1);
        ACUserCommand command = listed.get(0).get(0).getUserCommand();
        assertEquals("scene", command.getServiceName());
        assertEquals("run", command.getReq().getName());
        assertEquals("relax", command.getReq().getString("scene"));
    }

    @Test
    public void filesGoUpAndComeBack() throws Exception {
        ACFileMgr files = AC.fileMgr();
        ACFileInfo info = new ACFileInfo("backups", "day.json");
        info.setData("{\"steps\":1200}".getBytes());
        List<Boolean> done = new ArrayList<>();
        // The same Done list counts this upload and the file download later, so the final wait
        // looks for two entries.
        files.uploadFile(info, null, new Done(done));
        Wait.until(() -> done.size() == 1);

        List<String> urls = new ArrayList<>();
        // The URL the router hands out here is used for both downloads below.
        files.getDownloadUrl(info, 3600, new LanTest.Collect<>(urls));
        Wait.until(() -> urls.size() == 1);
        List<byte[]> bytes = new ArrayList<>();
        // One download into memory and one into a temp file run together, and both must equal the
        // uploaded bytes.
        files.downloadFile(urls.get(0), 0, null, new LanTest.Collect<>(bytes));
        File file = File.createTempFile("day", ".json");
        files.downloadFile(file, urls.get(0), 0, null, new Done(done));
        Wait.until(() -> bytes.size() == 1 && done.size() == 2);
        assertArrayEquals(info.getData(), bytes.get(0));
        assertArrayEquals(info.getData(), Files.readAllBytes(file.toPath()));
    }

    /**
     * Writes the user id where the SDK reads it; 0 counts as signed out, as the NO_LOGIN check
     * shows. commit, unlike apply, finishes the write before the next call runs.
     */
    private static void signIn(long userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesUtils.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putLong("galbetia_private_userId", userId).commit();
    }

    /**
     * Records each success as true in the shared list; any error fails the test with its code and
     * message.
     */
    private static class Done extends VoidCallback {
        private final List<Boolean> done;

        Done(List<Boolean> done) {
            this.done = done;
        }

        @Override
        public void success() {
            done.add(true);
        }

        @Override
        public void error(ACException e) {
            throw new AssertionError("error " + e.getErrorCode() + ": " + e.getMessage());
        }
    }
}
