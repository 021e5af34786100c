// Stand-in for the gensee VOD SDK (com.gensee.common.ServiceType): holds only what the app calls.
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}
