// Stand-in for com.ixidev.gdpr's GDPRChecker: the request that the kept consent allows.
package com.ixidev.gdpr;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class GDPRChecker {
    public enum Request { PERSONALIZED, NON_PERSONALIZED }

    public static Request getRequest() {
        return ConsentInformation.sConsentStatus == ConsentStatus.NON_PERSONALIZED ? Request.NON_PERSONALIZED : Request.PERSONALIZED;
    }
}
