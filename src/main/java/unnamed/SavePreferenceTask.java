/*
 * Writes one boolean under a key in a named SharedPreferences file, which it gets from the object
 * returned by bc.a(owner).
 */
package unnamed;

import android.content.SharedPreferences;

public class SavePreferenceTask implements Runnable {

    final com.xiaomi.push.service.bc owner;
    final String prefName;
    final String key;
    final Boolean value;

    public SavePreferenceTask(com.xiaomi.push.service.bc store, String preferencesName, String prefKey, Boolean prefValue)
    {
        owner = store;
        prefName = preferencesName;
        key = prefKey;
        value = prefValue;
    }

    @Override
    public void run()
    {
        // Mode 4 is MODE_MULTI_PROCESS. commit() writes synchronously on the running thread, and a
        // null value throws NullPointerException when unboxed.
        SharedPreferences.Editor editor = com.xiaomi.push.service.bc.a(owner).getSharedPreferences(prefName, 4).edit();
        editor.putBoolean(key, value.booleanValue());
        editor.commit();
    }
}
