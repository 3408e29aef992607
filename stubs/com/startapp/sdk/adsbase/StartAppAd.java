// Stand-in for the StartApp ad service, which is not rebuilt here: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
