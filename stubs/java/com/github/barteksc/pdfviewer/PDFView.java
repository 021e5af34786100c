// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): holds only what the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the file, checks that it is a PDF and counts its pages, then reports loadComplete with
 * the count, or onError. Where Android's PdfRenderer works (API 21 and up, on a device) the pages
 * are drawn one under the other, fitted to the width, and the count is the renderer's; where it
 * does not, the pages are counted from the file's page objects and nothing is drawn. Listeners
 * are called on the main thread.
 */
public class PDFView extends ScrollView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        public void load() {
            pages.removeAllViews();
            Handler main = new Handler(Looper.getMainLooper());
            try {
                int count = countPages(file);
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        count = render(file);
                    } catch (Exception | LinkageError e) {
                        // no working renderer in this host: keep the counted pages, draw none
                        pages.removeAllViews();
                    }
                }
                final int nbPages = count;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (defaultPage > 0 && defaultPage < pages.getChildCount()) {
                            scrollTo(0, pages.getChildAt(defaultPage).getTop());
                        }
                        if (onLoad != null) onLoad.loadComplete(nbPages);
                    }
                });
            } catch (final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onError != null) onError.onError(e);
                    }
                });
            }
        }
    }

    private static int countPages(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            String text = new String(data, 0, read, "ISO-8859-1");
            if (!text.startsWith("%PDF-")) throw new IOException("not a PDF: " + file);
            int count = 0;
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find()) count++;
            return Math.max(count, 1);
        } finally {
            in.close();
        }
    }

    private int render(File file) throws IOException {
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                pages.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return renderer.getPageCount();
        } finally {
            renderer.close();
        }
    }
}
