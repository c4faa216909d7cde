// Stand-in for the Huawei HMS SDK, which no registry serves: a banner ad view: a solid placeholder with a readable label that loads at
// once and reports its clicks.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends TextView {
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xe6, 0x51, 0x00));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(0, 32, 0, 32);
    }

    public void setAdId(String adId) {
        // Only labels the view; in the SDK the id picks the slot loadAd requests.
        setText("Banner ad " + adId);
    }

    public void setAdListener(final AdListener listener) {
        this.listener = listener;
        setOnClickListener(v -> listener.onAdClicked());
    }

    public void loadAd(AdParam param) {
        listener.onAdLoaded();
    }
}
