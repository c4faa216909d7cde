// Stand-in for the Huawei HMS SDK, which no registry serves: an ad request's parameters.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
