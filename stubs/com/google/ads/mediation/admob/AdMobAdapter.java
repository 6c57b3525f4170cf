// Stand-in for AdMob's mediation adapter.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
