// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener): holds only what the app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
