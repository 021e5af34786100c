// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): holds only what the app calls; sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
