// Stand-in for the Huawei HMS SDK, which no registry serves: the anti-addiction exit request.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
