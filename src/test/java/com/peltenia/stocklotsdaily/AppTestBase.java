package com.peltenia.stocklotsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.LoginResponse;
import com.peltenia.stocklotsdaily.APIResponses.StateCityResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.StandInServer;

/**
 * Starts a fresh stand-in server for each test and points the app at it. SpotsDialog's endless
 * animation would keep the main looper busy forever, so the choreographer is paused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int users;
    protected StandInServer server;
    private HttpServer failing;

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
        if (failing != null) {
            failing.stop(0);
        }
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** From now on the app's requests reach a server that answers each with HTTP 500 and no body. */
    protected void answerErrors() throws IOException {
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        System.setProperty(Utils.BASE_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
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

    /** Starts the activity of the given class, as the system would. */
    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts the activity of the given class with the intent's extras, as the system would. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        return activity;
    }

    /** The next activity the given one started (null if none). */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the view and starts the activity that the given one then started. */
    protected static Activity tap(Activity a, View v) {
        v.performClick();
        return start(next(a));
    }

    /** A home screen: the first Back asks again, the second leaves. */
    protected static void backTwiceExits(Activity home) {
        home.onBackPressed();
        assertEquals("Press once again to exit..", snackbar(home, "Press"));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Runs the pending layout passes (the choreographer is paused). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Clicks the view and lets one frame pass. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Clicks the activity's view with this id. */
    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the view with this id inside the given one (e.g. a list row). */
    protected static void click(View in, int id) {
        click(in.findViewById(id));
    }

    /** Types the text into the activity's field with this id. */
    protected static void type(Activity a, int id, String text) {
        type(a.findViewById(android.R.id.content), id, text);
    }

    /** Types the text into the field with this id inside the given view, then lets the layout follow. */
    protected static void type(View in, int id, String text) {
        ((TextView) in.findViewById(id)).setText(text);
        settle();
    }

    /** The text the activity's view with this id shows. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text the view with this id inside the given one shows. */
    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Each row: {field, error the button shows on it, value typed into it next}. */
    protected static void checks(Activity a, int button, Object[][] rows) {
        for (Object[] row : rows) {
            assertEquals(row[1], errorAfter(a, button, (int) row[0]));
            type(a, (int) row[0], (String) row[2]);
        }
    }

    /** Clicks the button and returns the error the field then shows (null if none). */
    protected static String errorAfter(Activity a, int button, int field) {
        click(a, button);
        CharSequence error = ((TextView) a.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits until a snackbar shows text starting with this ("" for any) and returns its whole text. */
    protected static String snackbar(Activity a, String start) {
        ArrayList<View> bars = new ArrayList<>();
        idleUntil(() -> {
            bars.clear();
            a.getWindow().getDecorView().findViewsWithText(bars, start, View.FIND_VIEWS_WITH_TEXT);
            bars.add(a.findViewById(android.support.design.R.id.snackbar_text));
            bars.removeIf(v -> v == null || v.getId() != android.support.design.R.id.snackbar_text
                    || !((TextView) v).getText().toString().startsWith(start));
            return !bars.isEmpty();
        });
        return ((TextView) bars.get(0)).getText().toString();
    }

    /** Blanks the snackbar's text once read, so the next snackbar() waits for a new bar. */
    protected static void forgetSnackbar(Activity a) {
        ((TextView) a.findViewById(android.support.design.R.id.snackbar_text)).setText("");
    }

    /** Waits for an alert dialog to show and returns it. */
    protected static AlertDialog awaitAlert() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The entries of a list dialog. */
    protected static List<String> items(AlertDialog d) {
        ListView list = d.getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    /** Picks the named entry of the list dialog the screen shows (waiting for it to come). */
    protected static void pick(String item) {
        AlertDialog d = awaitAlert();
        int at = items(d).indexOf(item);
        assertTrue(item + " not offered", at >= 0);
        d.getListView().performItemClick(null, at, at);
        settle();
    }

    /** Clicks the view that opens a list dialog and picks the named entry. */
    protected static void pick(Activity a, int trigger, String item) {
        click(a, trigger);
        pick(item);
    }

    /** Picks a drawer item as a tap on it would; returns the intent it started (null if none). */
    protected static Intent drawer(Activity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(a);
    }

    /** The number of rows of a list (-1 before it has an adapter). */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The bound row at a position of a list (laid out tall enough to hold it). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Grants the camera and storage permissions. */
    protected static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The account the server keeps for a registered {mobile, password}. */
    protected static LoginResponse.DataBean.UserDataBean account(String[] user) throws IOException {
        return api().LoginUser(user[0], user[1]).execute().body().getData().getUser_data();
    }

    /** A 60x40 PNG picture. */
    protected static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part imagePart(String field, String name) throws IOException {
        return MultipartBody.Part.createFormData(field, name, RequestBody.create(MediaType.parse("image/png"), png()));
    }

    /** Adds a brand with a picture for the seller through the API. */
    protected static void brand(String seller, String name) throws IOException {
        api().addBrands(textPart("addBrand"), textPart(name), imagePart("image", "b.png"), textPart(seller)).execute();
    }

    /**
     * Publishes a product of category 1 (Men) for the seller through the API, with one picture;
     * moreFields holds further JSON fields, each led by a comma (or is "").
     */
    protected static void product(String seller, String brand, String sub, String subSub, String price, String moreFields) throws IOException {
        String data = String.format("{\"unique_id\":\"%s\",\"catg_id\":\"1\",\"sub_catg_id\":\"%s\",\"subsub_catg_id\":\"%s\","
                + "\"brand_id\":\"%s\",\"whole_sale_price\":\"%s\"%s}", seller, sub, subSub, brand, price, moreFields);
        assertEquals("success", api().addProduct(textPart("addPro"), textPart(data), textPart(""),
                new MultipartBody.Part[]{imagePart("image[]", "1")}).execute().body().getStatus());
    }

    /** The device's image store as the app queries it: a path and an id a picture; authority given at creation. */
    public static class Gallery extends ContentProvider {
        public static String[] files;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_id"});
            for (int i = 0; i < files.length; i++) c.addRow(new Object[]{files[i], i + 1});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
