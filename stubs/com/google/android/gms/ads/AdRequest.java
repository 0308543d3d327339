// Stand-in for play-services-ads (not served here): an ad request (it carries no targeting here).
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
