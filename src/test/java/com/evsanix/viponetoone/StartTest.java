/*
 * Checks under Robolectric which activity the launch flow starts next, judged by the class name in
 * the returned Intent. A bare splash screen must lead to StartActiviy. When launchLoggedIn gets
 * abc123 as its second argument, it must lead to MainActivity, or for the other first argument to
 * AppServiceActivity with extra from set to unlogin. With wrong as the second argument, it must
 * lead back to StartActiviy.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.SplashActivity;
import com.evsanix.viponetoone.ui.activity.StartActiviy;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher screen leads to the start screen, or logs in with the saved login. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutSavedLoginOpensStartScreen() {
        // setup() runs create, start and resume, so anything the splash screen launches while
        // starting up has already happened.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        assertNotNull("the splash screen opened nothing", next);
        assertEquals(StartActiviy.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLoginOfVipOpensMainScreen() {
        assertEquals(MainActivity.class.getName(), launchLoggedIn("13800000001", "abc123").getComponent().getClassName());
    }

    @Test
    public void savedLoginOfNonApplicantOpensServiceApplication() {
        Intent next = launchLoggedIn("13800000002", "abc123");
        assertEquals(AppServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("unlogin", next.getStringExtra("from"));
    }

    @Test
    public void wrongSavedPasswordOpensStartScreen() {
        assertEquals(StartActiviy.class.getName(), launchLoggedIn("13800000001", "wrong").getComponent().getClassName());
    }
}
