/*
 * Robolectric tests for smaller pieces: the bottom photo dialog, the activity result registry's
 * request codes and parked results, ActivityResult parceling and printing, the navigation bar
 * observer, and the title bar offset task. Every test builds its own objects except the observer
 * test. That test configures the shared singleton and writes to the application's global settings.
 */
package com.cymeren.apps.magictent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentActivity;

import app.dialog.PhotoDialogConfirmListener;

import com.cymeren.apps.magictent.dialog.SelectPhotoDialog;
import com.cymeren.apps.magictent.ui.main.PayActivity;
import com.gyf.immersionbar.OnNavigationBarListener;
import com.reactor.app.zhsy.R;

import d.a.e.ActivityResult;
import d.a.e.ActivityResultLauncher;
import d.a.e.ActivityResultRegistry;

import e.d.a.EMUI3NavigationBarObserver;
import e.d.a.TitleBarHeightTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * Shows a new dialog, then flushes its fragment transaction and any queued main-looper work,
     * so its window and views exist before the caller inspects them.
     */
    private static SelectPhotoDialog showPhotoDialog(FragmentActivity activity) {
        SelectPhotoDialog photo = new SelectPhotoDialog();
        photo.show(activity.getSupportFragmentManager(), "photo");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return photo;
    }

    @Test
    public void photoDialogSitsAtTheBottomAndEachButtonDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        SelectPhotoDialog photo = showPhotoDialog(activity);
        WindowManager.LayoutParams window = photo.getDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, window.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, window.height);
        assertEquals(R.style.BottomDialog_Animation, window.windowAnimations);
        // Both the fragment and its underlying dialog must refuse cancellation, so back presses
        // and outside touches cannot close it.
        assertFalse(photo.isCancelable());
        assertFalse(shadowOf(photo.getDialog()).isCancelable());

        // Each button gets a freshly shown dialog, because every click dismisses the one that is
        // showing.
        for (int button : new int[] {R.id.tvGallery, R.id.tvCamera, R.id.tvCancel}) {
            photo = showPhotoDialog(activity);
            photo.contentView.findViewById(button).performClick();
            assertFalse(photo.getDialog().isShowing());
        }
        photo = showPhotoDialog(activity);
        // The confirm listener is driven directly, with a null view. A dialog fragment's removal
        // goes through a fragment transaction, so pending transactions are flushed before isAdded
        // is checked.
        new PhotoDialogConfirmListener(photo).onClick(null);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(photo.isAdded());
    }

    /**
     * A contract whose result string joins the result code and the intent's action. Example:
     * RESULT_OK with the action picked gives -1:picked. createIntent is never reached because
     * nothing is launched.
     */
    private static final ActivityResultContract<Void, String> CONTRACT = new ActivityResultContract<Void, String>() {
        @Override
        public Intent createIntent(Context context, Void input) {
            return null;
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            return resultCode + ":" + (intent == null ? null : intent.getAction());
        }
    };

    @Test
    public void registryHandsResultsToCallbacksAndParksTheRest() {
        // An empty anonymous subclass; the test only registers and dispatches and never launches.
        ActivityResultRegistry registry = new ActivityResultRegistry() {};
        List<String> results = new ArrayList<>();
        registry.register("pick", CONTRACT, results::add);
        int code = registry.keyToRequestCode.get("pick");
        // Generated request codes lie above 0xFFFF, outside the 16-bit range. Registering the same
        // key again keeps its code.
        assertTrue(code > 0xFFFF);
        ActivityResultLauncher<Void> launcher = registry.register("pick", CONTRACT, results::add);
        assertEquals(code, (int) registry.keyToRequestCode.get("pick"));

        assertTrue(registry.dispatchResult(code, Activity.RESULT_OK, new Intent("picked")));
        assertEquals(List.of("-1:picked"), results);
        // A code that no key owns returns false. The ternary only makes sure the value picked
        // differs from code.
        assertFalse(registry.dispatchResult(code == 70000 ? 70001 : 70000, Activity.RESULT_OK, null));

        // launched, then unregistered: the code stays and the result is parked for the next register
        registry.launchedKeys.add("pick");
        launcher.unregister();
        assertTrue(registry.dispatchResult(code, Activity.RESULT_CANCELED, null));
        registry.register("pick", CONTRACT, results::add);
        // The second register gets nothing, because the first one took the parked result. The
        // cancelled result prints as 0:null.
        registry.register("pick", CONTRACT, results::add);
        assertEquals(List.of("-1:picked", "0:null"), results);

        // unregistering drops the key, its code and a parked result
        registry.launchedKeys.add("pick");
        registry.unregister("pick");
        registry.dispatchResult(code, Activity.RESULT_OK, null);
        // Runs on a key that is already removed and must not throw. The size check below shows
        // that no result reached the new registration.
        registry.unregister("pick");
        assertNull(registry.keyToRequestCode.get("pick"));
        assertNull(registry.requestCodeToKey.get(code));
        registry.register("pick", CONTRACT, results::add);
        assertEquals(2, results.size());
    }

    /**
     * Writes to a parcel, rewinds to position 0 and reads back through CREATOR, as a hand-off
     * between processes would.
     */
    private static ActivityResult roundTrip(ActivityResult result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return ActivityResult.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void activityResultSurvivesAParcelAndPrintsItsCode() {
        ActivityResult withData = roundTrip(new ActivityResult(Activity.RESULT_OK, new Intent("picked")));
        assertEquals(Activity.RESULT_OK, withData.resultCode);
        assertEquals("picked", withData.data.getAction());
        ActivityResult without = roundTrip(new ActivityResult(5, null));
        assertEquals(5, without.resultCode);
        assertNull(without.data);
        // toString prints RESULT_OK and RESULT_CANCELED by name and other codes as numbers.
        assertEquals("ActivityResult{resultCode=5, data=null}", without.toString());
        assertTrue(withData.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent"));
        assertTrue(new ActivityResult(0, null).toString().contains("RESULT_CANCELED"));
    }

    @Test
    public void navigationBarObserverTellsWhetherTheBarShows() {
        List<Boolean> shows = new ArrayList<>();
        EMUI3NavigationBarObserver observer = EMUI3NavigationBarObserver.NavigationBarObserverInstance.INSTANCE;
        // The observer is a process-wide singleton, so the test sets its application and callbacks
        // itself. onChange then reads the values written to the Robolectric content resolver.
        observer.application = App.instance;
        observer.callbacks = new ArrayList<>(List.<OnNavigationBarListener>of((show, type) -> shows.add(show)));
        Settings.System.putInt(App.instance.getContentResolver(), "navigationbar_is_min", 1);
        observer.onChange(false);
        Settings.System.putInt(App.instance.getContentResolver(), "navigationbar_is_min", 0);
        observer.onChange(false);
        assertEquals(List.of(false, true), shows);
    }

    @Test
    public void offsetGrowsTheViewsHeightAndTopPadding() {
        View view = new View(App.instance);
        // layout gives the view a height of 100, which the task reads through getHeight.
        view.layout(0, 0, 50, 100);
        view.setPadding(1, 10, 2, 3);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(50, 100);
        // Example: height 100 + 30 - 10 = 120, top padding 10 + 30 - 10 = 30; the other paddings
        // stay as they were.
        new TitleBarHeightTask(params, view, 30, 10).run();
        assertEquals(120, params.height);
        assertEquals(30, view.getPaddingTop());
        assertEquals(3, view.getPaddingBottom());
    }
}
