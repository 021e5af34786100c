/*
 * Starts the launcher screen, follows each screen it opens until none opens another, then draws
 * the last screen's window into a PNG and prints the visible texts on it. When start.user is set,
 * a saved login is written to preferences before the launcher starts.
 */
package com.evsanix.viponetoone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.ui.activity.SplashActivity;
import com.evsanix.viponetoone.util.encryption.AES;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host's part only. Starts the launcher activity against the
 * stand-in server, follows the screens it opens, writes a PNG of the screen it reaches to
 * target/start-screen.png and prints the texts on it. -Dstart.user and -Dstart.password give a saved
 * login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user");
        // Without start.user nothing is saved, so the launcher sees whatever the preferences
        // already hold. A missing start.password saves an encrypted empty string.
        if (user != null) {
            SharedPreUtil.save("userName", user);
            SharedPreUtil.save("pwd", AES.encrypt(System.getProperty("start.password", "")));
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each started intent is built as a new activity with that intent. The loop ends when
        // waitForNextActivity returns null after its ten-second wait, leaving screen as the last
        // one opened.
        for (Intent next = waitForNextActivity(screen); next != null; next = waitForNextActivity(screen)) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // Runs pending main-looper work so the last screen is laid out before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed. Children are walked depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
