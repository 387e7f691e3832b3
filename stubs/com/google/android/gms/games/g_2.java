// Stand-in for Google Play games' leaderboards client (LeaderboardsClient): the leaderboard intent is a plain
// Intent; a submitted score goes nowhere.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class g_2 {
    private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    private static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    g_2() {
    }

    // the leaderboard intent
    public Task<Intent> a(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    // submit a score
    public void a(String leaderboardId, long score) {
    }
}
