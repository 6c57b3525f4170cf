/*
 * A second back press within 2000 ms of the previous one finishes the activity; any other press
 * only shows a toast.
 */
package com.draredex.newgta5code.utility;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.draredex.newgta5code.R;

public class AppUtilities {
    /**
     * At -2000, a first press at uptime 0 differs by 2000, which is not below the limit, so it
     * only shows the toast.
     */
    private static long sLastBackTime = -2000;

    public static void tapPromptToExit(Activity activity) {
        if (SystemClock.uptimeMillis() - sLastBackTime < 2000) {
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.tap_again, Toast.LENGTH_SHORT).show();
        }
        sLastBackTime = SystemClock.uptimeMillis();
    }
}
