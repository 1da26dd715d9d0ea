package com.brirolio.bsb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.config.ApiConfig;
import com.brirolio.bsb.server.AppServer;
import com.brirolio.bsb.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the server replacement runs for the whole run, seeded anew for each
 * test, and the app is pointed at it. Each test starts the app's process afresh, so the router
 * is set up again from the new application and the event bus has no subscribers.
 */
public abstract class AppTestSupport {
    /**
     * Static, so one server serves every test class in the JVM; reset() clears its state between
     * tests.
     */
    private static AppServer server;

    /**
     * Synchronized lazy start. The API address property is set once, right after the first start,
     * and the app reads the server location from it.
     */
    protected static synchronized AppServer server() throws Exception {
        if (server == null) {
            server = AppServer.start();
            System.setProperty(ApiConfig.API_URL_SETTING, server.url());
        }
        return server;
    }

    @Before
    public void startServer() throws Exception {
        // Each test begins from the seed state, so orders and addresses made by one test are not
        // seen by the next.
        server().reset();
    }

    @After
    public void endProcess() throws Exception {
        // Both init guards are cleared so the next test's new application can set up the router
        // again. If a guard stays true, setup is skipped and routes point at a dead application.
        for (Field field : new Field[]{ARouter.class.getDeclaredField("hasInit"),
                Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("hasInit")}) {
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // Empties the router's cached route tables, which otherwise outlive the application they
        // were loaded for.
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // A new process has no event subscribers: the screens of this test stop hearing events.
        Field events = EventBus.class.getDeclaredField("defaultInstance");
        events.setAccessible(true);
        events.set(null, null);
    }

    /** Runs the main thread, and its clock, until the condition holds, as the app's background work finishes. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing the main looper's clock by 50 ms: about 25 s of app
        // time and at least 10 s of wall time before failing.
        for (int i = 0; i < 500; i++) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return;
            }
            // A real sleep lets background threads, such as calls to the server, make progress.
            // Idling only runs the main thread.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the me tab of the main screen and waits for its menu. */
    protected static RecyclerView meMenu(MainActivity main) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        RecyclerView menu = main.findViewById(R.id.home_me_recyclerview_usually_use);
        // The menu counts as ready only at exactly 10 entries. A different number of entries makes
        // this time out.
        idleUntil(() -> menu.getChildCount() == 10);
        return menu;
    }

    /** The activity the app started last, created as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A nextActivity(Class<A> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent makes the message read "got null" instead of throwing.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup() runs create, start and resume with the started intent, so its extras reach the
        // screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts a routed screen as the app does, and returns it. */
    protected static <A extends Activity> A route(String path, Class<A> expected) {
        ARouter.getInstance().build(path).navigation();
        return nextActivity(expected);
    }
}
