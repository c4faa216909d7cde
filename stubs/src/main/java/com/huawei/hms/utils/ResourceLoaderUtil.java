// Stand-in for the Huawei HMS SDK, which no registry serves: the SDK's resource context; nothing is loaded here.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
