package com.draredex.newgta5code.utility;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.draredex.newgta5code.R;

public class AppUtilities {
    private static Activity sLastActivity;
    private static long sLastBackTime;

    public static void tapPromptToExit(Activity activity) {
        long now = SystemClock.uptimeMillis();
        if (activity == sLastActivity && now - sLastBackTime < 2000) {
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.tap_again, Toast.LENGTH_SHORT).show();
        }
        sLastActivity = activity;
        sLastBackTime = now;
    }
}
