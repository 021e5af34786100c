// Stand-in for the gensee VOD SDK (com.gensee.entity.DocInfo): holds only what the app calls, which is the type's name.
package com.gensee.entity;

public class DocInfo {
}
