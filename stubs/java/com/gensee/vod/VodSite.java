// Stand-in for the gensee VOD SDK (com.gensee.vod.VodSite): holds only what the app calls.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks a recording up on its site. The site address is the domain (http:// is added when it has
 * no scheme) and the recording is asked for with GET {domain}/{number}, which answers JSON:
 * {"subject": title, "duration": length in ms, "url": address of the lesson's file, absolute or
 * relative to the request}. The vod id handed back is the number. Codes given to onVodErr: -107
 * missing parameter, -100 bad domain, -101 timeout, -104 network, 15 no such recording (404),
 * -103 site unusable (other status or a bad answer), -201 detail asked before the object.
 * Callbacks arrive on the main thread.
 */
public class VodSite {

    private static final Map<String, VodObject> vods = new ConcurrentHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    /** A recording found by any VodSite of this process, or null. */
    public static VodObject find(String vodId) {
        return vodId == null ? null : vods.get(vodId);
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(param);
            }
        }, "VodSite").start();
    }

    public void getVodDetail(final String vodId) {
        final VodObject vod = find(vodId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (vod != null) listener.onVodDetail(vod);
                else listener.onVodErr(-201);
            }
        });
    }

    private void fetch(InitParam param) {
        String domain = param.getDomain();
        String number = param.getNumber();
        if (isEmpty(domain) || isEmpty(number) || param.getServiceType() == null) {
            error(-107);
            return;
        }
        String base = domain.contains("://") ? domain : "http://" + domain;
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        HttpURLConnection connection = null;
        try {
            URL url = new URL(base + "/" + URLEncoder.encode(number, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                error(15);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                error(-103);
                return;
            }
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            String file = json.optString("url", "");
            String downloadUrl = file.isEmpty() ? null : new URL(url, file).toString();
            VodObject vod = new VodObject(number, json.optString("subject", number),
                    json.optLong("duration", 0), downloadUrl);
            vods.put(number, vod);
            found(number);
        } catch (MalformedURLException e) {
            error(-100);
        } catch (SocketTimeoutException e) {
            error(-101);
        } catch (IOException e) {
            error(-104);
        } catch (JSONException e) {
            error(-103);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void found(final String vodId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVodObject(vodId);
            }
        });
    }

    private void error(final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVodErr(code);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);

        void onVodErr(int errCode);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }
}
