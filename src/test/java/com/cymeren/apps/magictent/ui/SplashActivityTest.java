/*
 * Robolectric tests that launch the app's launcher activity the way a device does and check which
 * URL the splash screen passes to MainActivity's web view. The outcome depends on the host list
 * and URL API that each test writes into AppConfig.defaults. Backend servers on local ports act as
 * the hosts and the API. mainScreenUrl waits for the splash to start MainActivity, builds that
 * activity from the same intent and reads the last URL its web view loaded. AppConfig.defaults and
 * UrlCache.prefs are static and shared between tests, so they are reset around every test.
 */
package com.cymeren.apps.magictent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.lifecycle.ViewModelKt;

import app.config.AppConfig;
import app.splash.viewmodel.FetchUrlsCoroutine;
import app.splash.viewmodel.SplashViewModel;
import app.storage.UrlCache;

import backend.Backend;

import com.cymeren.apps.magictent.App;
import com.cymeren.apps.magictent.TestSupport;
import com.cymeren.apps.magictent.ui.main.MainActivity;
import com.cymeren.apps.magictent.ui.splash.SplashActivity;

import kotlin.Unit;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.JobKt;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit creates a new instance for each test method, so this copy holds the defaults as they
     * were before that test changed them.
     */
    private final Map<String, Object> defaults = new HashMap<>(AppConfig.defaults);

    @Before
    public void freshPrefs() {
        // UrlCache.prefs is static, so it is pointed at the current App.instance's "app"
        // preferences (mode 0, private) before every test.
        UrlCache.prefs = App.instance.getSharedPreferences("app", 0);
    }

    @After
    public void restoreConfig() {
        // Clearing first removes keys that a test added, not just the ones it overwrote.
        AppConfig.defaults.clear();
        AppConfig.defaults.putAll(defaults);
    }

    /** Launches the manifest's launcher activity, as the device does. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        // The package manager resolves the manifest's launcher entry. If the manifest declares
        // none, this intent is null and the next line throws.
        Intent intent = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        // asSubclass makes the test fail at once if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible, as a
        // real launch does.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the splash to open the main screen, opens it and returns the URL it loads. */
    private static String mainScreenUrl(Activity splash) throws Exception {
        // The wait is needed because the splash starts MainActivity only after its checks. peek
        // leaves the intent queued so the next line can take it.
        TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so that going back from the main screen does not return
        // to it.
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    @Test
    public void hostListOpensTheFirstHostToAnswer() throws Exception {
        try (Backend backend = new Backend()) {
            String host = backend.host("host-one.example");
            // host-two has nothing listening on port 1: it never answers
            AppConfig.defaults.put("multipleHost", "host-two.example:1," + host);
            String url = mainScreenUrl(launch().get());
            assertEquals("https://wap." + host, url);
            System.out.println("The app started: SplashActivity opened MainActivity at " + url);
        }
    }

    @Test
    public void urlApiHostsArePinged() throws Exception {
        try (Backend backend = new Backend()) {
            String host = backend.host("host-one.example");
            // This API server's /urls answers {"data": ["host-one.example:<port>"]}, naming the
            // first server.
            try (Backend api = new Backend(host)) {
                // An empty host list makes the splash fall back to the URL API.
                AppConfig.defaults.put("multipleHost", "");
                AppConfig.defaults.put("multipleUrlApi", "http://" + api.host("api.host-one.example") + "/urls");
                assertEquals("https://wap." + host, mainScreenUrl(launch().get()));
            }
        }
    }

    @Test
    public void urlApiWithoutHostsOpensNothing() throws Exception {
        try (Backend backend = new Backend()) {
            // a 404, then a 200 with an empty body
            for (String path : new String[] {"/missing", "/api/v1/index/ping"}) {
                AppConfig.defaults.put("multipleHost", "");
                AppConfig.defaults.put("multipleUrlApi", "http://" + backend.host("api.host-one.example") + path);
                SplashActivity splash = (SplashActivity) launch().get();
                // Waits until no coroutine is left in the view model's scope, so the assertion
                // that nothing started runs only after the fetch is over.
                TestSupport.await(() -> SequencesKt.count(JobKt.getJob(
                        ViewModelKt.getViewModelScope(splash.vm).getCoroutineContext()).getChildren()) == 0);
                assertNull(shadowOf(splash).getNextStartedActivity());
                // The count carries over between passes: it is 0 after the 404 and 1 after the
                // ping, which is the only recorded request.
                assertEquals(path.equals("/missing") ? 0 : 1, backend.requests.size());
            }
            // Neither empty answer may leave a cached url behind.
            assertNull(UrlCache.prefs.getString("url", null));
        }
        // an API that cannot be reached gives no hosts either, and no crash
        Request refused = new Request.Builder().url("http://api.host-two.example:1/urls").build();
        // Nothing listens on port 1, so the connection is refused. Calling invokeSuspend directly
        // shows that it returns Unit instead of throwing.
        assertEquals(Unit.INSTANCE, new FetchUrlsCoroutine(new SplashViewModel(), refused, null).invokeSuspend(Unit.INSTANCE));
    }

    @Test
    public void withoutHostsTheHomeUrlOpens() throws Exception {
        AppConfig.defaults.put("multipleHost", "");
        // Only the host list is emptied here, and the splash is expected to open the home URL.
        assertEquals("https://portal.example?device=webview", mainScreenUrl(launch().get()));
    }

    @Test
    public void splashIsFullScreen() throws Exception {
        AppConfig.defaults.put("multipleHost", "");
        WindowInsetsController bars = launch().get().getWindow().getDecorView().getWindowInsetsController();
        int systemBars = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
        // A zero result means neither the status bars nor the navigation bars are requested
        // visible. If the status bars were shown, the AND would keep the statusBars() bit and the
        // result would not be zero.
        assertEquals(0, bars.getRequestedVisibleTypes() & systemBars);
    }
}
