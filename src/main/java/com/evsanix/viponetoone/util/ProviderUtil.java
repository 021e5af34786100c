/*
 * Returns one constant authority string naming the app's file provider.
 */
package com.evsanix.viponetoone.util;

public class ProviderUtil {
    public static String getFileProviderName() {
        return "com.evsanix.viponetoone.fileProvider";
    }
}
