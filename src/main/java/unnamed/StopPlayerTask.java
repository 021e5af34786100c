/*
 * IGSTask that passes nativePlayer to GSOLPlayer.c when it is non-zero, then resets the two flags
 * to false and the speed to normal. If the result is non-zero, it passes error 4 to onError on
 * GSOLPlayer.a(player). doTask always returns 0.
 */
package unnamed;

import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.IGSTask;
import com.gensee.utils.GenseeLog;

public class StopPlayerTask implements IGSTask {

	public StopPlayerTask(GSOLPlayer player) {
		this.player = player;
	}

	final GSOLPlayer player;

	@Override
	public int doTask() {
		int ret = -1;
		if (GSOLPlayer.nativePlayer != 0) {
			ret = GSOLPlayer.c(player, GSOLPlayer.nativePlayer);
			GenseeLog.d("GSOLPlayer", "stop()");
		}

		GSOLPlayer.a(player, false);
		GSOLPlayer.b(player, false);
		GSOLPlayer.a(player, PlaySpeed.SPEED_NORMAL);

		// ret stays -1 when there is no native player, so that case also reports error 4.
		if(GSOLPlayer.a(player) != null && ret != 0){
			GSOLPlayer.a(player).onError(4);
		}

		return 0;
	}

}
