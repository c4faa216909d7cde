// Stand-in for the Huawei HMS SDK, which no registry serves: a task's success callback.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
