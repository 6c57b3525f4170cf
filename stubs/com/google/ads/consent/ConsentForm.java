// Stand-in for the consent SDK's ConsentForm: a plain dialog offering the options asked for.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;

public class ConsentForm {
    private final Builder mBuilder;

    private ConsentForm(Builder builder) {
        mBuilder = builder;
    }

    public void load() {
        mBuilder.mListener.onConsentFormLoaded();
    }

    public void show() {
        ArrayList<ConsentStatus> options = mBuilder.mOptions;
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).name();
        }
        new AlertDialog.Builder(mBuilder.mContext).setTitle("Ads consent").setCancelable(false)
                .setItems(names, (dialog, which) -> {
                    ConsentInformation.getInstance(mBuilder.mContext).setConsentStatus(options.get(which));
                    mBuilder.mListener.onConsentFormClosed(options.get(which), false);
                }).show();
        mBuilder.mListener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context mContext;
        private final ArrayList<ConsentStatus> mOptions = new ArrayList<>();
        private ConsentFormListener mListener;

        public Builder(Context context, URL privacyUrl) {
            mContext = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            mOptions.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            mOptions.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
