/*
 * Drives a small BaseActivity subclass through Robolectric to check the base screen's contract.
 * The start-up hooks run in a fixed order with the presenter already attached, and @IntentData
 * fields are filled from the launching Intent. Posted messages reach handleMessage only while the
 * screen lives, and permission requests end in exactly one of two callbacks. Screen records every
 * hook it sees as a tag in calls, so each test asserts on that list's order and contents. The
 * presenter's reflective callBack is checked both while the view is attached and after detachView.
 */
package com.vallelia.hama.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.util.EventBusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen of its own that is only the title bar, with a presenter and an @IntentData field. */
    public static class Screen extends BaseActivity<ScreenPresenter> implements IBaseView {
        /**
         * Every hook appends one tag here, and the tests compare the list's string form, so tag
         * spelling and order are part of the assertions.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Filled by BaseActivity from the launching Intent: the first test passes 9 through
         * putIntentData and expects initViews to see it as views:9.
         */
        @IntentData
        int sportType;

        @Override
        public int getLayoutResID() {
            return R.layout.common_title_bar;
        }

        @Override
        protected void setNavigationBar() {
            // Records whether the presenter exists and is attached at this point; the first test
            // expects nav:true, so the presenter must be attached before setNavigationBar runs.
            calls.add("nav:" + (mPersenter != null && mPersenter.isAttachView()));
        }

        @Override
        public void initViews() {
            calls.add("views:" + sportType);
        }

        @Override
        public void initData() {
            calls.add("data");
            // Sets the title bar text from a string resource; the first test reads it back as Tips
            // from title_mid_tv.
            setTitle(R.string.tips);
        }

        @Override
        public void handleMessage(BaseMessage message) {
            calls.add("msg:" + message.getType());
        }

        @Override
        public void requestPermissionsSuccess(int requestCode) {
            calls.add("granted:" + requestCode);
        }

        @Override
        public void requestPermissionsFail(int requestCode) {
            calls.add("denied:" + requestCode);
        }

        /**
         * Reached only by reflection through presenter.callBack with the name bindResult; for 7
         * and true it returns 7/true.
         */
        public String bindResult(int code, boolean ok) {
            return code + "/" + ok;
        }
    }

    public static class ScreenPresenter extends BasePresenter<Screen> {
    }

    @Test
    public void startsInOrderWithPresenterTitleIntentDataAndMessages() {
        // putIntentData is given the single value 9 for the one @IntentData field.
        Intent intent = BaseActivity.putIntentData(new Intent(), 9);
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, intent).setup();
        Screen screen = controller.get();

        // setup runs create, start and resume, so all three hooks have fired in this order by the
        // time it returns.
        assertEquals("[nav:true, views:9, data]", screen.calls.toString());
        assertSame(screen, screen.mPersenter.getView());
        assertEquals("Tips", ((TextView) screen.findViewById(R.id.title_mid_tv)).getText().toString());

        // The message of type 305 is in calls by the very next line, as the fourth entry after the
        // three start-up tags.
        EventBusHelper.post(305);
        assertEquals("msg:305", screen.calls.get(3));

        // A value handed on with startActivity(Class, value) reaches the next screen's field.
        screen.startActivity(Screen.class, 4);
        // Under Robolectric startActivity only records the Intent; building a second Screen from
        // it shows that 4 lands in sportType, seen as views:4 at index 1.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("views:4", Robolectric.buildActivity(Screen.class, next).setup().get().calls.get(1));

        ScreenPresenter presenter = screen.mPersenter;
        // Destroying must detach the presenter and stop message delivery: after 306 is posted,
        // calls still has only four entries.
        controller.destroy();
        assertFalse(presenter.isAttachView());
        EventBusHelper.post(306);
        assertEquals(4, screen.calls.size());
    }

    @Test
    public void callBackReachesTheViewMethodByName() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ScreenPresenter presenter = screen.mPersenter;

        // callBack finds the view method by its name and the argument values; an unknown name
        // yields null rather than throwing.
        assertEquals("7/true", presenter.callBack("bindResult", 7, true));
        assertNull(presenter.callBack("noSuchMethod"));

        // Once detached there is no view to call, so the same call that returned 7/true now
        // returns null.
        presenter.detachView();
        assertNull(presenter.callBack("bindResult", 7, true));
    }

    @Test
    public void permissionRequestsEndInSuccessOrFail() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // CAMERA is not granted yet, so a system request is recorded; the denied result for code 3
        // is then fed back by hand.
        screen.requestPermissions(3, Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        screen.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        // After granting, checkSelfPermission is true and requesting code 4 reports success with
        // no result fed back.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(screen.checkSelfPermission(Manifest.permission.CAMERA, Manifest.permission.CAMERA));
        screen.requestPermissions(4, Manifest.permission.CAMERA);

        // Indices 3 and 4 come right after the three start-up tags.
        assertEquals("[denied:3, granted:4]", screen.calls.subList(3, 5).toString());
    }
}
