// Stand-in for the Huawei HMS SDK, which no registry serves: a signed-in player.
package com.huawei.hms.jos.games.player;

public class Player {
}
