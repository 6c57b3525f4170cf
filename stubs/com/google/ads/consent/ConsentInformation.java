// Stand-in for the consent SDK's ConsentInformation: keeps the choice; no server tells the location.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static ConsentStatus sConsentStatus;
    private final SharedPreferences mPrefs;

    private ConsentInformation(Context context) {
        mPrefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
        sConsentStatus = ConsentStatus.valueOf(mPrefs.getString("status", "UNKNOWN"));
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(sConsentStatus));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true here, unlike the SDK, where the location reported by its server decides.
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        mPrefs.edit().putString("status", status.name()).apply();
        sConsentStatus = status;
    }
}
