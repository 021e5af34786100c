/*
 * Scans a TextView's text with one regex and wraps each match in a ClickableSpan. Clicks on URLs,
 * and clicks on numbers from a non-Activity context, go straight to handleText. Numbers clicked
 * from an Activity first go through a CALL_PHONE permission request. The singleton holds no state,
 * and setSpan rewrites whatever text the view has at call time.
 */
package com.evsanix.viponetoone.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LinkifyPermissionCallback;

/**
 * 把 TextView 文字里的网址和电话号码变成可点的链接：网址用浏览器打开，电话申请拨号权限后拨打
 */
public class LinkifySpannableUtils {

    /** 网址，或 11 位手机号，或带区号的座机号 */
    private static final Pattern LINK = Pattern.compile("(https?://[\\w\\-./?%&=#:~+]+)|(1[0-9]{10})|((\\d{3,4}-)?\\d{7,8})");

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static LinkifySpannableUtils instance;

    private LinkifySpannableUtils() {
    }

    public static synchronized LinkifySpannableUtils getInstance() {
        if (instance == null) {
            instance = new LinkifySpannableUtils();
        }
        return instance;
    }

    public void setSpan(final Context context, TextView textView) {
        CharSequence text = textView.getText();
        SpannableString span = new SpannableString(text);
        Matcher matcher = LINK.matcher(text);
        // An 11-digit run starting with 1 is taken by the second alternative before the third is
        // tried. A plain 8-digit run matches only the third.
        while (matcher.find()) {
            final String link = matcher.group();
            // Group 1 is the URL alternative, so a non-null group marks a web link. Alternatives
            // are tried left to right and scanning resumes after each match, so digits inside a
            // URL are never linked separately.
            final boolean web = matcher.group(1) != null;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Permission requests need an Activity, so other contexts skip the request.
                    // handleText then places a call directly only if permission was already
                    // granted.
                    if (web || !(context instanceof Activity)) {
                        handleText(context, link);
                    } else {
                        PermissionUtil.requestSinglePermission((Activity) context, Manifest.permission.CALL_PHONE,
                                new LinkifyPermissionCallback(LinkifySpannableUtils.this, context, link));
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
        // LinkMovementMethod routes touches to the spans; without it they would not respond to
        // clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 网址用浏览器打开；电话在有拨号权限时直接拨打，否则打开拨号盘
     */
    public static void handleText(Context context, String text) {
        Intent intent;
        // URL matches always begin with http and phone matches are digits only, so this prefix
        // separates the two.
        if (text.startsWith("http")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + text));
        } else {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
