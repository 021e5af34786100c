// Stand-in for the gensee VOD SDK (com.gensee.download.VodDownLoader): holds only what the app calls.
package com.gensee.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a recording's file over HTTP, one task at a time on a background thread, from the
 * address its VodSite lookup gave (see VodSite). The file goes to {dir}/{id}{extension}. The task
 * list survives restarts in the preferences file "gensee_vod_downloads". Callbacks arrive on the
 * main thread; onDLError gets 1 for an HTTP status other than 200 and 2 for a network or file
 * failure.
 */
public class VodDownLoader {

    private static final String PREFS = "gensee_vod_downloads";
    private static final int BEGIN = VodDownLoadStatus.BEGIN.getStatus();
    private static final int START = VodDownLoadStatus.START.getStatus();
    private static final int STOP = VodDownLoadStatus.STOP.getStatus();
    private static final int FINISH = VodDownLoadStatus.FINISH.getStatus();
    private static final int FAILED = VodDownLoadStatus.FAILED.getStatus();

    private static VodDownLoader instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SharedPreferences prefs;
    private final List<VodDownLoadEntity> entities;
    private volatile OnDownloadListener listener;
    private String dir;
    private boolean autoDownloadNext;
    private Task running;

    private VodDownLoader(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        entities = read(prefs);
        for (VodDownLoadEntity entity : entities) {
            // A task that was running when the process ended counts as stopped by the user.
            if (entity.nStatus == BEGIN || entity.nStatus == START) {
                entity.nStatus = STOP;
                entity.nStopStatus = 1;
            }
        }
    }

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        // one per application (a host that starts the application anew in the same process, as
        // Robolectric does per test, gets a new one over that application's preferences)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new VodDownLoader(context.getApplicationContext());
        }
        instance.listener = listener;
        instance.dir = dir;
        return instance;
    }

    /** Length in ms of the recording downloaded to path, 0 when not known. */
    public static long durationOf(Context context, String path) {
        for (VodDownLoadEntity entity : read(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE))) {
            if (path.equals(entity.path)) return entity.duration;
        }
        return 0;
    }

    /** Stops the running task and forgets the listener; the list is kept. */
    public synchronized void release() {
        if (running != null) {
            stop(running.entity.downLoadId);
        }
        listener = null;
    }

    /** Queues every unfinished task and starts the first. */
    public synchronized void download() {
        for (VodDownLoadEntity entity : entities) {
            if (entity.nStatus != FINISH && (running == null || running.entity != entity)) {
                entity.nStatus = STOP;
                entity.nStopStatus = 0;
            }
        }
        persist();
        if (running == null) startNext();
    }

    /**
     * 0 started, 1 already queued or done, 2 queued behind the running task, 3 no usable folder,
     * 4 unknown id, 5 no id, 6 no download address.
     */
    public synchronized int download(String id) {
        if (id == null || id.isEmpty()) return 5;
        if (dir == null || !new File(dir).isDirectory() && !new File(dir).mkdirs()) return 3;
        VodDownLoadEntity entity = find(id);
        if (entity == null) {
            VodObject vod = VodSite.find(id);
            if (vod == null) return 4;
            if (vod.getDownloadUrl() == null) return 6;
            entity = new VodDownLoadEntity(id, vod.getSubject(), vod.getDownloadUrl(), vod.getDuration());
            entities.add(entity);
        } else if (entity.nStatus == FINISH || entity.nStatus == STOP && entity.nStopStatus == 0
                || running != null && running.entity == entity) {
            return 1;
        }
        if (running != null) {
            entity.nStatus = STOP;
            entity.nStopStatus = 0;
            persist();
            return 2;
        }
        start(entity);
        return 0;
    }

    public void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /** Copies, so changing one changes nothing here. */
    public synchronized List<VodDownLoadEntity> getDownloadList() {
        List<VodDownLoadEntity> list = new ArrayList<>();
        for (VodDownLoadEntity entity : entities) list.add(entity.copy());
        return list;
    }

    public synchronized void delete(String id) {
        VodDownLoadEntity entity = find(id);
        if (entity == null) return;
        entities.remove(entity);
        boolean wasRunning = running != null && running.entity == entity;
        if (wasRunning) {
            running.cancelled = true;
            running = null;
        }
        if (entity.path != null) new File(entity.path).delete();
        persist();
        if (wasRunning && autoDownloadNext) startNext();
    }

    public synchronized void delete(List<String> ids) {
        for (String id : new ArrayList<>(ids)) delete(id);
    }

    /** Only a running or waiting task changes, so stopping a stopped one reports nothing. */
    public synchronized void stop(final String id) {
        VodDownLoadEntity entity = find(id);
        if (entity == null || entity.nStatus == FINISH || entity.nStatus == FAILED
                || entity.nStatus == STOP && entity.nStopStatus == 1) {
            return;
        }
        if (running != null && running.entity == entity) {
            running.cancelled = true;
            running = null;
        }
        entity.nStatus = STOP;
        entity.nStopStatus = 1;
        persist();
        tell(l -> l.onDLStop(id));
    }

    private VodDownLoadEntity find(String id) {
        for (VodDownLoadEntity entity : entities) {
            if (entity.downLoadId.equals(id)) return entity;
        }
        return null;
    }

    private void start(VodDownLoadEntity entity) {
        entity.nStatus = BEGIN;
        entity.nStopStatus = 0;
        entity.nPercent = 0;
        persist();
        String name = entity.downLoadId.replaceAll("[^A-Za-z0-9._-]", "_") + extension(entity.url);
        running = new Task(entity, new File(dir, name));
        final String id = entity.downLoadId;
        tell(l -> l.onDLPrepare(id));
        new Thread(running, "VodDownLoader").start();
    }

    private void startNext() {
        for (VodDownLoadEntity entity : entities) {
            if (entity.nStatus == STOP && entity.nStopStatus == 0) {
                start(entity);
                return;
            }
        }
    }

    private static String extension(String url) {
        try {
            String path = new URL(url).getPath();
            int dot = path.lastIndexOf('.');
            if (dot > path.lastIndexOf('/') && path.length() - dot <= 6) return path.substring(dot);
        } catch (MalformedURLException e) {
            // falls through to the default
        }
        return ".mp4";
    }

    private interface Call {
        void on(OnDownloadListener listener);
    }

    private void tell(final Call call) {
        main.post(() -> {
            OnDownloadListener l = listener;
            if (l != null) call.on(l);
        });
    }

    private void persist() {
        JSONArray array = new JSONArray();
        try {
            for (VodDownLoadEntity e : entities) {
                array.put(new JSONObject().put("id", e.downLoadId).put("subject", e.vodSubject)
                        .put("url", e.url).put("duration", e.duration).put("path", e.path)
                        .put("length", e.nLength).put("percent", e.nPercent)
                        .put("status", e.nStatus).put("stop", e.nStopStatus));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("tasks", array.toString()).apply();
    }

    private static List<VodDownLoadEntity> read(SharedPreferences prefs) {
        List<VodDownLoadEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("tasks", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VodDownLoadEntity e = new VodDownLoadEntity(o.getString("id"), o.optString("subject"),
                        o.optString("url"), o.optLong("duration"));
                e.path = o.has("path") ? o.getString("path") : null;
                e.nLength = o.optLong("length");
                e.nPercent = o.optInt("percent");
                e.nStatus = o.optInt("status");
                e.nStopStatus = o.optInt("stop");
                list.add(e);
            }
        } catch (JSONException e) {
            // an unreadable list starts empty
        }
        return list;
    }

    /** One download; whatever it changes it changes only while it is still the running task. */
    private class Task implements Runnable {
        final VodDownLoadEntity entity;
        final File file;
        volatile boolean cancelled;

        Task(VodDownLoadEntity entity, File file) {
            this.entity = entity;
            this.file = file;
        }

        @Override
        public void run() {
            final String id = entity.downLoadId;
            // its own part file, so that a stopped task ending late leaves a restarted one's alone
            File part = new File(file.getPath() + "." + Integer.toHexString(System.identityHashCode(this)) + ".part");
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            boolean done = false;
            try {
                connection = (HttpURLConnection) new URL(entity.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    fail(1);
                    return;
                }
                String header = connection.getHeaderField("Content-Length");
                long length = header == null ? -1 : Long.parseLong(header.trim());
                synchronized (VodDownLoader.this) {
                    if (cancelled) return;
                    entity.nStatus = START;
                    entity.nLength = Math.max(length, 0);
                    persist();
                }
                tell(l -> l.onDLStart(id));
                in = connection.getInputStream();
                out = new FileOutputStream(part);
                byte[] buffer = new byte[8192];
                long count = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) return;
                    out.write(buffer, 0, n);
                    count += n;
                    final int percent = length > 0 ? (int) Math.min(99, count * 100 / length) : 0;
                    synchronized (VodDownLoader.this) {
                        if (cancelled) return;
                        if (percent == entity.nPercent) continue;
                        entity.nPercent = percent;
                        persist();
                    }
                    tell(l -> l.onDLPosition(id, percent));
                }
                out.close();
                out = null;
                final String path = file.getAbsolutePath();
                synchronized (VodDownLoader.this) {
                    if (cancelled) return;
                    if (!part.renameTo(file)) {
                        fail(2);
                        return;
                    }
                    done = true;
                    entity.nStatus = FINISH;
                    entity.nPercent = 100;
                    entity.nLength = count;
                    entity.path = path;
                    running = null;
                    persist();
                    tell(l -> l.onDLPosition(id, 100));
                    tell(l -> l.onDLFinish(id, path));
                    if (autoDownloadNext) startNext();
                }
            } catch (IOException | NumberFormatException e) {
                fail(2);
            } finally {
                close(in);
                close(out);
                if (connection != null) connection.disconnect();
                if (!done) part.delete();
            }
        }

        private void fail(final int code) {
            synchronized (VodDownLoader.this) {
                if (cancelled) return;
                entity.nStatus = FAILED;
                running = null;
                persist();
                final String id = entity.downLoadId;
                tell(l -> l.onDLError(id, code));
                if (autoDownloadNext) startNext();
            }
        }

        private void close(java.io.Closeable closeable) {
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public interface OnDownloadListener {
        void onDLFinish(String downLoadId, String localPath);

        void onDLPosition(String downLoadId, int percent);

        void onDLPrepare(String downLoadId);

        void onDLStart(String downLoadId);

        void onDLStop(String downLoadId);

        void onDLError(String downLoadId, int errorCode);
    }
}
