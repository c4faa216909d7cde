// Stand-in for the Huawei HMS SDK, which no registry serves: HMS Core setup; there is none to do here.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
