// Stand-in for the Huawei HMS SDK, which no registry serves: the game service's init parameters.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    /**
     * Both arguments are dropped.
     */
    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
    }
}
