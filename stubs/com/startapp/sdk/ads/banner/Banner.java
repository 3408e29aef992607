// Stand-in for the StartApp ad service, which is not rebuilt here: an empty banner view that
// never receives an ad, so it keeps the visibility its layout gives it.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }

    public void setBannerListener(BannerListener listener) {
    }
}
