// Stand-in for the Huawei HMS SDK, which no registry serves: the view a native ad shows in: a solid placeholder that reports its clicks.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x4a, 0x14, 0x8c));
    }

    public void setNativeAd(final NativeAd nativeAd) {
        // Just reports clicks; the SDK opens the ad.
        setOnClickListener(v -> nativeAd.listener.onAdClicked());
    }
}
