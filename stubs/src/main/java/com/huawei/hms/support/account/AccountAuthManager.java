// Stand-in for the Huawei HMS SDK, which no registry serves: the sign-in result: success when the result intent carries the authorization code.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static final String EXTRA_AUTH_CODE = "authorizationCode";
    private static AuthAccount authResult;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        // The activity and parameters are ignored.
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(EXTRA_AUTH_CODE);
        if (code == null) return new Task<>(null, new ApiException(2012));
        authResult = new AuthAccount(code);
        return new Task<>(authResult, null);
    }

    public static AuthAccount getAuthResult() {
        return authResult;
    }
}
