// Stand-in for AdMob's mediation adapter: only names the network that an extras bundle is for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
