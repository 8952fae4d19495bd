package com.peltenia.stocklotsdaily;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dmax.dialog.SpotsDialog;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helpers shared by the screens. The server's address is the system property
 * "stocklots.baseUrl"; it defaults to the stand-in server on this machine.
 */
public class Utils {
    public static final String BASE_URL_PROPERTY = "stocklots.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern GSTIN_PATTERN = Pattern.compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]$");
    private static AlertDialog progressDialog;

    /**
     * Callbacks run on the main thread, as Retrofit does by itself only on a device (elsewhere it
     * would use OkHttp's threads); the screens update their views from them.
     */
    public static Retrofit getAppClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static void showSnackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), String.valueOf(message), Snackbar.LENGTH_LONG).show();
    }

    /**
     * The callers pass no pattern or matcher of their own; the address is checked against EMAIL_PATTERN.
     */
    public static boolean validateEmail(String email, Pattern pattern, Matcher matcher) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean validateGSTIN(String gstin) {
        return gstin != null && GSTIN_PATTERN.matcher(gstin.toUpperCase(Locale.ENGLISH)).matches();
    }

    /**
     * The server's created time ("yyyy-MM-dd HH:mm:ss") as relative text, e.g. "5 minutes ago".
     */
    public static String time_to_timeAgo(String createdAt) {
        try {
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createdAt).getTime();
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public static void baseShowProgressBar(Activity activity) {
        baseHideProgressBar();
        progressDialog = new SpotsDialog(activity, R.style.Custom);
        progressDialog.show();
    }

    public static void baseHideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
