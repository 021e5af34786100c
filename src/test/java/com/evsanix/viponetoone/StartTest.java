package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.SplashActivity;
import com.evsanix.viponetoone.ui.activity.StartActiviy;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;
import com.evsanix.viponetoone.util.encryption.AES;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S1: the launcher screen leads to the start screen, or logs in with the saved login. */
public class StartTest extends AppTestBase {

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        assertNotNull("the splash screen opened nothing", next);
        return next;
    }

    @Test
    public void withoutSavedLoginOpensStartScreen() {
        assertEquals(StartActiviy.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void savedLoginOfVipOpensMainScreen() {
        SharedPreUtil.save("userName", "13800000001");
        SharedPreUtil.save("pwd", AES.encrypt("abc123"));
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void savedLoginOfNonApplicantOpensServiceApplication() {
        SharedPreUtil.save("userName", "13800000002");
        SharedPreUtil.save("pwd", AES.encrypt("abc123"));
        Intent next = launch();
        assertEquals(AppServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("unlogin", next.getStringExtra("from"));
    }

    @Test
    public void wrongSavedPasswordOpensStartScreen() {
        SharedPreUtil.save("userName", "13800000001");
        SharedPreUtil.save("pwd", AES.encrypt("wrong"));
        assertEquals(StartActiviy.class.getName(), launch().getComponent().getClassName());
    }
}
