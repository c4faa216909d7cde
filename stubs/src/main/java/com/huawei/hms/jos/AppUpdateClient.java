// Stand-in for the Huawei HMS SDK, which no registry serves: the update check; no update is ever offered.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        // Answers synchronously with an empty intent, querying nothing.
        callBack.onUpdateInfo(new Intent());
    }

    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
