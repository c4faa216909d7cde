// Stand-in for the Huawei HMS SDK, which no registry serves: the game center's floating buoy; nothing is drawn.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
