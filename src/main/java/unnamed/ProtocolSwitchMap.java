/*
 * Lookup table indexed by a Protocol's ordinal that yields 1 to 4 for the four listed protocols
 * and 0 for any other constant, so a switch on map[p.ordinal()] with HTTP_2 lands on case 4.
 */
package unnamed;

import com.squareup.okhttp.Protocol;

/**
 * 将 {@link Protocol} 的序号映射为 switch 分支编号
 */
public class ProtocolSwitchMap {

	public static final int[] $SwitchMap$com$squareup$okhttp$Protocol = new int[Protocol.values().length];

	static {
		// Each assignment catches NoSuchFieldError on its own, so a constant absent from the
		// OkHttp on the classpath leaves its slot at 0 without stopping the others.
		try {
			$SwitchMap$com$squareup$okhttp$Protocol[Protocol.HTTP_1_0.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$squareup$okhttp$Protocol[Protocol.HTTP_1_1.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$squareup$okhttp$Protocol[Protocol.SPDY_3.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$squareup$okhttp$Protocol[Protocol.HTTP_2.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
