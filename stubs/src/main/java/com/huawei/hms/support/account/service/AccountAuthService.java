// Stand-in for the Huawei HMS SDK, which no registry serves: the sign-in service; its intent carries a new authorization code, which the
// sign-in screen hands back in its result.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hms.support.account.AccountAuthManager;

import java.util.UUID;

public class AccountAuthService {
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn")
                .putExtra(AccountAuthManager.EXTRA_AUTH_CODE, UUID.randomUUID().toString());
    }
}
