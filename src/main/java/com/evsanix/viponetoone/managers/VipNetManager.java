/*
 * Wraps image loading through Glide and API calls through a Volley-based manager behind one lazily
 * created singleton. In `sendRequest`, a connectivity check comes first, then `doRequest`, which
 * builds a signed GET URL or POST map. Listener objects carry the raw response, and `ResponseTask`
 * runs it to parse the JSON and post the outcome to a shared `Handler`. Common params set through
 * `setCommonParams` are merged into every request after signing, and POST requests to the login or
 * signup endpoints also receive device fields. An eight-thread executor is shared with the helper
 * classes through `getExecutor`, and image downloads and uploads go through the OkHttp client that
 * the Volley manager exposes.
 */
package com.evsanix.viponetoone.managers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.agent.j_libs.net.VolleyManager;
import com.evsanix.agent.j_libs.utils.CommonUtils;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.glide.MyProgressTarget;
import com.evsanix.viponetoone.managers.glide.ProgressTarget;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.network.ResultCallback;
import com.evsanix.viponetoone.network.upload.FileProgressRequestBody;
import com.evsanix.viponetoone.network.upload.IOnThreadResultListener;
import com.evsanix.viponetoone.util.DateUtil;
import com.evsanix.viponetoone.util.PhoneUtil;
import com.evsanix.viponetoone.util.SharedPreferencesUtil;
import com.evsanix.viponetoone.util.StringUtil;
import com.evsanix.viponetoone.util.ToastUtil;
import com.evsanix.viponetoone.util.Util;
import com.evsanix.viponetoone.util.encryption.MD5;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.DiskCacheClearer;
import unnamed.ImageDownloadCallback;
import unnamed.UploadProgressListener;
import unnamed.UploadImageCallback;
import unnamed.ImageViewBitmapTarget;
import unnamed.AnimatorStopListener;
import unnamed.GlideImageListener;
import unnamed.ImageSaveTarget;
import unnamed.ApiSuccessListener;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseListener;
import unnamed.ApiFallbackErrorListener;
import unnamed.ReturnedValueErrorTask;
import unnamed.ErrorCallbackTask;
import unnamed.SuccessCallbackTask;
import unnamed.ExceptionCallbackTask;

/**
 * Holds the lazily built Volley manager and the common params map, so one instance serves every
 * caller through `getInstance`.
 */
public class VipNetManager {
    public interface ImageLoadListener {
        void onLoadFinish();
    }

    /**
     * The holder idiom builds the instance on the first `getInstance` call, because the JVM
     * initializes this nested class only then and guarantees that this happens once.
     */
    static class NetManagerHolder {
        private final static VipNetManager instance = new VipNetManager();

        private NetManagerHolder() {
        }
    }

    public static VipNetManager getInstance() {
        return NetManagerHolder.instance;
    }

    /**
     * Memory is cleared on the calling thread, and disk clearing is handed to the shared executor,
     * because Glide's disk clear must not run on the main thread.
     */
    public void glideClearCache() {
        Glide.get(J_SDK.getContext()).clearMemory();
        executor.execute(new DiskCacheClearer(this));
    }

    /**
     * Loads the image as a bitmap with no disk caching, so each call reads the source again; the
     * default loading drawable serves as both placeholder and error image.
     */
    public void loadLocalImage(final Context context, final String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(R.drawable.default_loading)
                .placeholder(R.drawable.default_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(new ImageViewBitmapTarget(this, imageView, imageView));
    }

    public void loadIMG(final Object context, String url, final ImageView imageView, int defaultBitmap, int defaultBitmap_failure) {
        loadImage(context, url, imageView, null, defaultBitmap, defaultBitmap_failure, null);
    }

    /**
     * A blank URL shows `defaultBitmap` if it is positive, else the default loading drawable. Two
     * known no-picture URL fragments map to local male or female avatars without any request.
     */
    private void loadImage(final Object context, String url,
                           final ImageView imageView, @Nullable final ImageLoadListener loadListener,
                           int defaultBitmap, int defaultBitmap_failure,
                           @Nullable ProgressBar progressBar) {
        if (imageView == null) {
            return;
        }

        if (Util.INSTANCE.isBlankString(url)) {
            if (defaultBitmap > 0) {
                imageView.setImageResource(defaultBitmap);
            } else {
                imageView.setImageResource(R.drawable.default_loading);
            }
            return;
        }
        url = url.trim();
        if (url.contains("w4/global/i/nopic_m.jpg") || url.contains("w4/global/i/nopic_m.jpg")) {
            imageView.setImageResource(R.drawable.touxiang_man);
            return;
        }

        else if (url.contains("w4/global/i/nopic_f.jpg") || url.contains("w4/global/i/nopic_f.jpg")) {
            imageView.setImageResource(R.drawable.touxiang_women);
            return;
        }

        RequestManager manager;
        try {
            // The lifecycle owner is picked from the most specific type: a support
            // FragmentActivity, then Activity, then a platform Fragment, then a support Fragment,
            // then a plain Context. Anything else falls back to the SDK application context.
            manager = context instanceof FragmentActivity
                    ? Glide.with((FragmentActivity) context)
                    : context instanceof Activity
                    ? Glide.with((Activity) context)
                    : context instanceof Fragment
                    ? Glide.with((Fragment) context)
                    : context instanceof android.support.v4.app.Fragment
                    ? Glide.with((android.support.v4.app.Fragment) context)
                    : Glide.with(context instanceof Context
                    ? (Context) context
                    : J_SDK.getContext()); // 如果context不是Context的实例，则manager = Glide.with(J_SDK.getContext());
        } catch (Exception e) {
            // Glide.with throws when the activity is already destroyed, so any failure falls back
            // to the application context.
            manager = Glide.with(J_SDK.getContext());
        }

        DrawableTypeRequest request = manager.load(url);
        request.diskCacheStrategy(DiskCacheStrategy.RESULT);

        // Fragments are not Contexts, so they take the else branch and get `defaultBitmap` as
        // placeholder. Plain Contexts and Activities instead get an animated progress drawable.
        if (context instanceof Context) {
            request.placeholder(R.drawable.progress_loading); // 设置占位图
            // Cycles the drawable level from 0 to 10000 every 500 ms without end; the animator is
            // handed to the request listener so the load result can act on it.
            final ObjectAnimator progressBarAni = ObjectAnimator.ofInt(imageView, "ImageLevel", 0, 10000);
            progressBarAni.setDuration(500);
            progressBarAni.setRepeatCount(ValueAnimator.INFINITE);
            progressBarAni.start();
            request.listener(new AnimatorStopListener(this, progressBarAni));
        } else {
            if (defaultBitmap > 0) {
                request.placeholder(defaultBitmap); // 设置占位图
            }
        }
        if (defaultBitmap_failure > 0) {
            request.error(defaultBitmap_failure); //设置错误图片
        }

        request.dontAnimate();
        // Shows a copy at 10% of the target size while the full image loads.
        request.thumbnail(0.1f);  //展示10%的缩略图
        request.asBitmap(); //设置静态图片

        if (loadListener != null) {
            request.listener(new GlideImageListener(this, loadListener));
        }
        // With a progress bar, the URL is set as the target's model so download progress for that
        // URL can be matched to this bar.
        if (progressBar != null) {
            ProgressTarget target = new MyProgressTarget<>(new DrawableImageViewTarget(imageView), progressBar); //设置进度条
            target.setModel(url.trim());
            request.into(target);
        } else {
            request.into(imageView);
        }
    }

    /**
     * Decodes the image and re-encodes it to a byte array; the bytes and `filePath` go to the save
     * target, which runs when the load completes.
     */
    public void saveIMG(final Object context, final String filePath, String url) {
        RequestManager manager;
        try {
            manager = context instanceof FragmentActivity
                    ? Glide.with((FragmentActivity) context)
                    : context instanceof Activity
                    ? Glide.with((Activity) context)
                    : context instanceof Fragment
                    ? Glide.with((Fragment) context)
                    : context instanceof android.support.v4.app.Fragment
                    ? Glide.with((android.support.v4.app.Fragment) context)
                    : Glide.with(context instanceof Context
                    ? (Context) context
                    : J_SDK.getContext());
        } catch (Exception e) {
            manager = Glide.with(J_SDK.getContext());
        }
        manager.load(url)
                .asBitmap()
                .toBytes()
                .into(new ImageSaveTarget(this, filePath));
    }

    /**
     * Volley is set up as soon as the singleton is built, so `doRequest` normally finds
     * `volleyManager` ready.
     */
    private VipNetManager() {
        initVolley();
    }

    /**
     * Fixed pool of 8 threads with a queue of 1000 tasks. When the queue is full, CallerRunsPolicy
     * runs the task on the submitting thread instead of rejecting it.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(8, 8, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(1000), new ThreadPoolExecutor.CallerRunsPolicy());
    /**
     * Created during static initialization with no Looper argument, so it is bound to the Looper
     * of the thread that first loads this class.
     */
    private final static Handler mainHandler = new Handler();

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static ExecutorService getExecutor(VipNetManager manager) {
        return manager.executor;
    }

    // ================================== Volley Start ===================================

    @Nullable
    private VolleyManager volleyManager = null;
    /**
     * Merged into every request after signing, so these keys are not covered by the signature and
     * overwrite request keys of the same name.
     */
    private HashMap<String, String> commonParams = new HashMap<String, String>();

    private HashMap<String, String> getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(HashMap<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    private void initVolley() {
        if (volleyManager == null) {
            volleyManager = new VolleyManager();
            volleyManager.init(J_SDK.getContext());
        }
    }

    /**
     * Calls initVolley first so cancelling works even if `volleyManager` was never created.
     */
    public void cancelAllRequest(Object tag) {
        initVolley();

        if (volleyManager != null) {
            volleyManager.cancelAllRequest(tag);
        }
    }

    // 请求网络
    public <T> void sendRequest(final BaseVipRequest<T> request) {
        // When offline, the request is never sent: a toast is shown and the callback, if any, gets
        // an entity with code 0 and the no-network message.
        if (PhoneUtil.isNetworkConnected()) {
            if (request.showDialog) {
                EventBusEntity eventBusEntity = new EventBusEntity(R.id.eventbus_show_loading_dialog);
                VipEventManager.getInstance().postEvent(eventBusEntity);
            }
            doRequest(request);
        } else {
            ToastUtil.showShortToast(AppController.getInstance().getString(R.string.NetWork_nonet));
            if (request.callback != null) {
                BaseEntity<T> dataEntity = new BaseEntity<T>();
                dataEntity.code = 0;
                dataEntity.msg = AppController.getInstance().getString(R.string.NetWork_nonet);
                request.callback.onError(dataEntity);
            }
        }
    }

    /**
     * The query is appended straight after `request.url` with no separator added, so the URL must
     * already end in "?" or "&". The params are never empty here, because signRequest always adds
     * uid, token, timestamp, nonce and signature, so trimming the last "&" is safe.
     */
    private <T> String buildGetUrl(final BaseVipRequest<T> request) {
        StringBuilder query = new StringBuilder();
        HashMap<String, String> params = request.getRequestParams();
        signRequest(request, params);
        if (getCommonParams() != null && getCommonParams().size() > 0) {
            params.putAll(getCommonParams());
        }
        Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            String key = entry.getKey();
            String value = entry.getValue();
            query.append(key).append("=").append(value);
            query.append("&");
        }
        String str = query.toString();
        str = str.substring(0, str.length() - 1);
        J_Log.i("J_NET", "request--->>>" + request.url + str);
        return request.url + str;
    }

    /**
     * Unlike GET, device params are also added here. Like the common params, they come after
     * signing and so are left out of the signature.
     */
    private <T> HashMap<String, String> buildPostParams(final BaseVipRequest<T> request) {
        HashMap<String, String> params = request.getRequestParams();
        signRequest(request, params);
        if (getCommonParams() != null && getCommonParams().size() > 0) {
            params.putAll(getCommonParams());
        }
        // Everything after this point only logs; the map itself is what gets posted.
        addDeviceParams(request.url, params);

        if (params.size() > 0) {
            StringBuilder query = new StringBuilder();
            Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, String> entry = itr.next();
                String key = entry.getKey();
                String value = entry.getValue();
                query.append(key).append("=").append(value);
                query.append("&");
            }
            String str = query.toString();
            str = str.substring(0, str.length() - 1);
            J_Log.i("J_NET", "request---->>>" + request.url + str);
        } else {
            J_Log.i("J_NET", "request---->>>" + request.url);
        }

        return params;
    }

    private <T> void signRequest(BaseVipRequest<T> request, HashMap<String, String> params) {
        // A real uid and token are sent only for a logged-in agent on URLs other than login,
        // register-code and register. Every other case sends uid "0" with an empty token.
        if (Util.INSTANCE.getLong(VipCache.getAgent().uid) > 0 && request != null &&
                !request.url.contains(NetApi.LOGIN_URL) &&
                !request.url.contains(NetApi.REGISTER_GETVCODE) &&
                !request.url.contains(NetApi.REGISTER_REG)) {
            params.put("uid", VipCache.getAgent().uid);
            params.put("token", VipCache.getAgent().token);
        } else {
            params.put("uid", "0");
            params.put("token", "");
        }

        // Keys are sorted so client and server concatenate values in the same order. For example,
        // a=1, b=2, p=5 sorts to a, b, p; "p" is skipped, giving "12".
        Object[] sortedKeys = params.keySet().toArray();
        Arrays.sort(sortedKeys);

        StringBuilder signValues = new StringBuilder();
        for (Object key : sortedKeys) {
            String k = key.toString();
            // These keys, and blank keys, are left out of the signature even though they are still
            // sent.
            if (Util.INSTANCE.isBlankString(k) || k.equals("action") ||
                    k.equals("p") || k.equals("city") ||
                    k.equals("json_str") ||
                    k.equals("mybug") ||
                    k.equals("app_name") || k.equals("per_page") ||
                    k.equals("sort_id") || k.equals("push_channelid") ||
                    k.equals("fid") || k.equals("to_emp") ||
                    k.equals("chat_message")) {
                continue;
            }
            String str = params.get(k);
            String value = "";
            // Blank values add nothing to the string, so an empty token contributes no characters.
            // Values are URL-decoded first, so the signature covers the decoded text.
            if (!Util.INSTANCE.isBlankString(str)) {
                str = Util.INSTANCE.urlDeCode(str);
                signValues.append(str);
                value = str;
            }
            J_Log.d("J_NET", "验签:" + "key:" + k + "|value:" + value);
        }

        // The timestamp and nonce are added after the value string is built, so they enter the
        // signature only through the `makeSign` prefix.
        String timestamp = DateUtil.getCurrent() + "";
        params.put("timestamp", timestamp);
        String nonce = StringUtil.randomString(10);
        params.put("nonce", nonce);

        try {
            // signature = md5(md5(key + timestamp + nonce) + sorted values). If MD5 is
            // unavailable, the request is sent without a signature field.
            String signSource = makeSign(timestamp, nonce) + signValues.toString();
            params.put("signature", MD5.md5(signSource));
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 用签名密钥、时间戳和随机串生成签名前缀
     */
    private String makeSign(String timestamp, String nonce) throws NoSuchAlgorithmException {
        String signStr = "YOUR_SIGN_KEY" + timestamp + nonce;
        return MD5.md5(signStr);
    }

    /***
     * 添加设备信息参数
     */
    private void addDeviceParams(String url, HashMap<String, String> params) {
        boolean needDevice = true;
        // Device fields are added when the URL contains "signup", or contains "login.php" without
        // "login_code" or "check_code". For example, ".../login.php" adds them and ".../user.php"
        // does not.
        if ((url.contains("login_code") || url.contains("check_code") || !url.contains("login.php")) && !url.contains("signup")) {
            needDevice = false;
        }

        if (!needDevice) {
            return;
        }
        String c_os_ver = Build.VERSION.RELEASE;
        params.put("c_os_ver", c_os_ver);
        String c_operator = PhoneUtil.getOperatorName();
        params.put("c_operator", c_operator);
        String c_netype = PhoneUtil.getCurrentNetType();
        params.put("c_netype", c_netype);
        String c_deviceid = PhoneUtil.getDeviceIMEI();
        params.put("c_imeicode", c_deviceid);
        // Coordinates and screen size come from stored preferences and default to "0" when absent.
        String longitude = SharedPreUtil.get("longitude", "0");
        params.put("c_longitude", longitude);
        String latitude = SharedPreUtil.get("latitude", "0");
        params.put("c_latitude", latitude);
        String c_phonetype = Build.MODEL;
        params.put("c_phonetype", c_phonetype);
        String width = SharedPreUtil.get("screen_width", "0");
        params.put("c_screenwidth", width);
        String height = SharedPreUtil.get("screen_height", "0");
        params.put("c_screenheight", height);
    }

    private <T> void doRequest(final BaseVipRequest<T> apiRequest) {
        // With no Volley manager, the request is dropped without calling any callback.
        if (volleyManager == null) {
            return;
        }
        if (apiRequest.requestMethod == BaseVipRequest.METHOD_GET) {
            // GET passes method flag 0 with everything in the URL, and POST passes flag 1 with the
            // params map. A request method matching neither constant is silently ignored.
            volleyManager.getString(apiRequest.requestTag,
                    buildGetUrl(apiRequest),
                    0,
                    new ApiSuccessListener(this, apiRequest),
                    new ApiErrorListener(this, apiRequest));
        } else if (apiRequest.requestMethod == BaseVipRequest.METHOD_POST) {
            volleyManager.getString(apiRequest.requestTag, apiRequest.url,
                    buildPostParams(apiRequest), 1,
                    new ApiResponseListener(this, apiRequest),
                    new ApiFallbackErrorListener(this, apiRequest));
        }
    }

    /**
     * Turns a raw response string into a callback on the handler thread. Parsing happens wherever
     * the task is run, and every outcome is posted back through `getMainHandler`.
     */
    public static class ResponseTask<T> implements Runnable {
        public BaseVipRequest<T> request;
        String response;

        public ResponseTask(BaseVipRequest<T> request, String result) {
            this.request = request;
            this.response = result;
        }

        @Override
        public void run() {
            try {
                // An empty body, or one starting with "<" (an HTML error page rather than JSON),
                // is reported as a bad returned value.
                if (TextUtils.isEmpty(response) || response.trim().startsWith("<")) {
                    getMainHandler().post(new ReturnedValueErrorTask(this));
                    return;
                }
                JSONObject object = new JSONObject(response);
                // A missing "code" reads as 0 and so counts as an error. Only code 1 passes,
                // unless the request handles codes itself through `disposeResponseCode`.
                int code = object.optInt("code", 0);
                if (code != 1 && !request.disposeResponseCode()) {
                    // The message falls back from "msg" to "message" to the app's unknown-error
                    // string.
                    String errorMsg = object.optString("msg");
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = object.optString("message");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = AppController.getInstance().getString(R.string.unknow_error);
                    }
                    // Requests that show a loading dialog report the error through an event bus
                    // event instead of the callback.
                    if (request.showDialog) {
                        EventBusEntity eventBusEntity = new EventBusEntity(R.id.eventbus_request_response_code_error, errorMsg);
                        VipEventManager.getInstance().postEvent(eventBusEntity);
                    } else {
                        getMainHandler().post(new ErrorCallbackTask(this, code, errorMsg));
                    }
                    return;
                }

                // Parsing is left to the request itself, so each request type decides how its data
                // is mapped.
                final BaseEntity<T> dataEntity = request.jsonParser(response);
                getMainHandler().post(new SuccessCallbackTask(this, dataEntity));
            } catch (final Exception e) {
                J_Log.e(e);
                getMainHandler().post(new ExceptionCallbackTask(this, e));
            }
        }
    }

// ================================== Volley End=====================================

    public void downloadAsyn(String url, final String savePath, final ResultCallback callback) {

        // Failures here reach the callback synchronously on the calling thread, with a null first
        // argument.
        if (volleyManager == null) {
            callback.onError(null, new Exception("volleyInterface is empty"));
            return;
        }
        if (CommonUtils.isBlankString(url)) {
            callback.onError(null, new Exception("url is empty"));
            return;
        }

        Request request = new Request.Builder().url(url).build();
        OkHttpClient httpClient = volleyManager.getOkHttpClient();
        // Uses the OkHttp client owned by the Volley manager, and saving to `savePath` is left to
        // the download callback.
        httpClient.newCall(request).enqueue(new ImageDownloadCallback(this, callback, savePath, request));
    }

    /**
     * 图片文件上传消息的方式
     *
     * @param url      请求地址
     * @param path     文件地址
     * @param position 接收信息用户ID
     * @param listener 请求监听
     */
    public void uploadImgMsgFile(String url, String path, String position, IOnThreadResultListener listener) {
        J_Log.d("J_NET", "upload image url->" + url + "--path->" + path);
        if (volleyManager == null) {
            // Unlike downloadAsyn, bad input throws here instead of reaching the listener.
            throw new IllegalArgumentException("volleyInterface is empty");
        }
        if (CommonUtils.isBlankString(url)) {
            throw new IllegalArgumentException("url is empty");
        }

        OkHttpClient httpClient = volleyManager.getOkHttpClient();
        File file = new File(path);

        // 文件上传
        FileProgressRequestBody fileProgressRequestBody = new FileProgressRequestBody(file, "image/png", new UploadProgressListener(this, listener));
        // from_uid 发送信息用户ID，to_uid 接收信息用户ID，file_type 上传文件类型
        final MultipartBuilder mutilBuilder = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(), fileProgressRequestBody);
        // The sender's chat uid comes from stored preferences, `position` is sent as the
        // receiver's id, and file type "1" marks an image.
        mutilBuilder.addFormDataPart("from_uid", SharedPreferencesUtil.getChatUid());
        mutilBuilder.addFormDataPart("to_uid", position);
        mutilBuilder.addFormDataPart("file_type", "1");
        RequestBody body = mutilBuilder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = httpClient.newCall(request);
        // Upload progress goes to the listener through the request body, and the final result
        // through this callback.
        call.enqueue(new UploadImageCallback(this, listener));
    }

}
