/*
 * Loads a banner into a given AdView and asks for non-personalized ads when the consent check says
 * so.
 */
package com.draredex.newgta5code.utility;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

public class AdsUtilities {

    /**
     * Returns a new instance on every call.
     */
    public static AdsUtilities getInstance(Context context) {
        return new AdsUtilities();
    }

    public void showBannerAd(AdView adView) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The npa extra set to 1 for the AdMob adapter asks for non-personalized ads; any other
        // answer sends a plain request.
        if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }
}
