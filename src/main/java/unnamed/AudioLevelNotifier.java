/*
 * Runnable that passes the stored level to onAudioLevel on whatever GSOLPlayer.a(player) returns,
 * when that is non-null, then passes the stored flag to GSOLPlayer.a.
 */
package unnamed;

import com.gensee.media.GSOLPlayer;

public class AudioLevelNotifier implements Runnable {

	public AudioLevelNotifier(GSOLPlayer player,short level, int flag) {
		this.player = player;
		this.level = level;
		this.flag = flag;
	}

	final GSOLPlayer player;

	private final short level;
	
	private final int flag;

	@Override
	public void run() {
		if(GSOLPlayer.a(player) != null){
			GSOLPlayer.a(player).onAudioLevel(level);
		}
		// This call runs even when no level was delivered.
		GSOLPlayer.a(player, flag);
	}

	

}
