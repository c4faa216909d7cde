// Stand-in for the Huawei HMS SDK, which no registry serves: the current player, known once a sign-in succeeded.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        if (AccountAuthManager.getAuthResult() == null) return new Task<>(null, new ApiException(7400));
        return new Task<>(new Player(), null);
    }
}
