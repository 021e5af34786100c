/*
 * IGSTask that passes the stored speed's value with nativePlayer to GSOLPlayer.b when nativePlayer
 * is non-zero, and reports whether that returned 0 to the optional callback, tagged "setSpeed".
 */
package unnamed;

import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

public class SetSpeedTask implements IGSTask {

	public SetSpeedTask(GSOLPlayer player, PlaySpeed speed, OnTaskRet ret) {
		this.player = player;
		this.speed = speed;
		this.callback = ret;
	}

	final GSOLPlayer player;

	private final PlaySpeed speed;
	
	private final OnTaskRet callback;
	@Override
	public int doTask() {
		// This stays -1 when there is no native player, so the callback then reports failure.
		int ret = -1;
		if (GSOLPlayer.nativePlayer != 0) {
			ret = GSOLPlayer.b(player, GSOLPlayer.nativePlayer, speed.getValue());
		}

		if(callback != null){
			callback.onTaskRet(ret == 0, 0, "setSpeed");
		}
		
		// The task always returns 0; the outcome shows only through the callback.
		return 0;
	}

}
