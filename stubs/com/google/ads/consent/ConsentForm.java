// Stand-in for the consent SDK's ConsentForm: a plain dialog of the options asked for.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;

public class ConsentForm {
    private final ArrayList<ConsentStatus> mOptions = new ArrayList<>();
    private Context mContext;
    private ConsentFormListener mListener;

    public void load() {
        // Reports loaded at once and synchronously, unlike the consent SDK, which first loads a
        // web form.
        mListener.onConsentFormLoaded();
    }

    public void show() {
        String[] names = mOptions.stream().map(Enum::name).toArray(String[]::new);
        new AlertDialog.Builder(mContext).setTitle("Ads consent").setCancelable(false).setItems(names, (dialog, which) -> {
            ConsentInformation.getInstance(mContext).setConsentStatus(mOptions.get(which));
            mListener.onConsentFormClosed(mOptions.get(which), false);
        }).show();
        mListener.onConsentFormOpened();
    }

    public static class Builder {
        private final ConsentForm mForm = new ConsentForm();

        /**
         * The privacy URL is ignored here, while the SDK's form links to it.
         */
        public Builder(Context context, URL privacyUrl) {
            mForm.mContext = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            mForm.mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            mForm.mOptions.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            mForm.mOptions.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return mForm;
        }
    }
}
