package net.sollelor.cleankit.ad;

/** The app-wide interstitial (guide, back), loaded at app start. */
public final class AdManagerHolder {
    public static final AdManager adManager = new AdManager("ca-app-pub-0000000000000000/0000000000");

    private AdManagerHolder() {
    }
}
