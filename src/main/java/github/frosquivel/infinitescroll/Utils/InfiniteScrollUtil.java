/*
 * Reports whether the device has a network connection by asking the system connectivity service
 * for its active network.
 */
package github.frosquivel.infinitescroll.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InfiniteScrollUtil {

    /** Whether the device has a connected network (needs ACCESS_NETWORK_STATE). */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no network at all, so it counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
