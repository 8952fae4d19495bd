package com.peltenia.stocklotsdaily;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.peltenia.stocklotsdaily.APIResponses.StateCityResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts a fresh stand-in server for each test and points the app at it. SpotsDialog's endless
 * animation would keep the main looper busy forever, so the choreographer is paused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int users;
    protected StandInServer server;

    /** A fresh server per test; the support library's snackbar queue is static, and a bar left by an earlier test would hold it. */
    @Before
    public void startServer() throws ReflectiveOperationException {
        Field queue = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
        ShadowChoreographer.setPaused(true);
        server = StandInServer.start(0);
        System.setProperty(Utils.BASE_URL_PROPERTY, server.baseUrl());
    }

    /** Answers still on their way fail now and reach their screens within this test, not the next. */
    @After
    public void stopServer() {
        server.stop();
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    protected static PostApi api() {
        return Utils.getAppClient().create(PostApi.class);
    }

    /**
     * Idles the main looper in short steps until the condition holds; fails after thirty seconds. Each
     * step lets a frame's time pass, so a pending layout pass runs and the posts behind it follow.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers a new user of the given type ("1" retailer, "2" wholesaler, "3" manufacturer); returns {mobile, password}. */
    protected static String[] registerUser(String userType) throws IOException {
        users++;
        String mobile = String.format("98%08d", users);
        String email = "user" + users + "@example.com";
        StateCityResponse countries = api().CountryRes().execute().body();
        String country = countries.getCountry().get(0).getCountry_id();
        String state = api().StateRes(country).execute().body().getState().get(0).getState_id();
        String city = api().CityRes(country, state).execute().body().getCity().get(0).getCity_id();
        String dealsIn = api().DealsIn().execute().body().getCategory().get(0).getCat_name();
        api().GenrateOtp("otp_validate", mobile, email).execute();
        String status = api().RegisterUser("register_begin", "Owner " + users, "Firm " + users,
                String.format("27ABCDE%04dF1Z5", users), "Street 1", "", "", country, state, city, "400001",
                userType, mobile, email, "secret1", "secret1", dealsIn).execute().body().getStatus();
        if (!"success".equals(status)) {
            fail("registration refused: " + status);
        }
        return new String[]{mobile, "secret1"};
    }

    /** Registers a user and logs in through the real login screen; returns the home screen it opens. */
    protected static Activity loginAs(String userType) throws IOException {
        String[] user = registerUser(userType);
        Activity login = start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.peltenia.stocklotsdaily.activity.common.LoginActivity"));
        ((EditText) login.findViewById(R.id.email_login)).setText(user[0]);
        ((EditText) login.findViewById(R.id.password_login)).setText(user[1]);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        return start(home);
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
