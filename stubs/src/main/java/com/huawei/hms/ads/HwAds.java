// Stand-in for the Huawei HMS SDK, which no registry serves: the ads kit's init; there is none to do here.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
