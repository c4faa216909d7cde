// Stand-in for the Huawei HMS SDK, which no registry serves: a task's failure callback.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
