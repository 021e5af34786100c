/*
 * IGSTask that passes the stored on flag with nativePlayer to GSOLPlayer.a when nativePlayer is
 * non-zero, and reports whether that returned 0 to the optional callback, tagged "videoSet".
 */
package unnamed;

import com.gensee.media.GSOLPlayer;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

public class SetVideoTask implements IGSTask {

	public SetVideoTask(GSOLPlayer player, boolean on, OnTaskRet ret) {
		this.player = player;
		this.on = on;
		this.callback = ret;
	}

	final GSOLPlayer player;

	private final boolean on;
	
	private final OnTaskRet callback;
	@Override
	public int doTask() {
		// This stays -1 without a native player, so the callback reports failure.
		int ret = -1;
		if (GSOLPlayer.nativePlayer != 0) {
			ret = GSOLPlayer.a(player, GSOLPlayer.nativePlayer, on);
		}

		if(callback != null){
			callback.onTaskRet(ret == 0, 0, "videoSet");
		}
		
		return 0;
	}

}
