/*
 * IGSTask that passes the static GSOLPlayer.nativePlayer to GSOLPlayer.d when it is non-zero, then
 * passes the normal speed and false flags to the player. After that it shuts down the player's
 * thread pool and calls GSOLPlayer.b(player). doTask always returns 0.
 */
package unnamed;

import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.IGSTask;
import com.gensee.utils.GenseeLog;

public class ReleasePlayerTask implements IGSTask {

	public ReleasePlayerTask(GSOLPlayer player) {
		this.player = player;
	}

	final GSOLPlayer player;

	@Override
	public int doTask() {
		long nativePlayer = GSOLPlayer.nativePlayer;
		if (nativePlayer != 0) {
			GenseeLog.d("GSOLPlayer", "release...");
			int nativeRet = GSOLPlayer.d(player, nativePlayer);
			// nativePlayer is cleared only when GSOLPlayer.d returns 0, so a non-zero result
			// leaves it set.
			if (nativeRet == 0) {
				GSOLPlayer.nativePlayer = 0;
				GenseeLog.d("GSOLPlayer", "release end");
			}
		}
		GSOLPlayer.a(player, PlaySpeed.SPEED_NORMAL);
		GSOLPlayer.a(player, false);
		GSOLPlayer.b(player, false);
		player.shutdownTreadPool();
		
		GSOLPlayer.b(player);

		return 0;
	}

}
