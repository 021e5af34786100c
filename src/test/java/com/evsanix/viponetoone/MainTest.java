/*
 * Checks that each bottom tab of the main screen shows its own page fragment, and that logging in
 * on the account's birthday leads to the birthday screen and a coupon popup. The birthday test
 * sets the account's month and day in the server store to today's date, logs in, and restores the
 * original values in a finally block. It then builds a main screen and expects the popup, the red
 * dot on the "my" tab, and a link from the popup to the coupon list.
 */
package com.evsanix.viponetoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.evsanix.viponetoone.ui.activity.BirthdayActivity;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.ui.activity.my.MyCouponActivity;
import com.evsanix.viponetoone.ui.fragment.ServiceIntroduceFragment;
import com.evsanix.viponetoone.ui.fragment.msg.MsgFragment;
import com.evsanix.viponetoone.ui.fragment.my.MyFragment;
import com.evsanix.viponetoone.ui.fragment.recommend.One2OneFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** The main screen's tabs and the birthday popups that login asks for. */
public class MainTest extends AppTestBase {

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = openMainAsVip();
        // The tabs and their expected page classes are paired by index.
        int[] tabs = {R.id.rbMainRecommend, R.id.rbMainMsg, R.id.rbMainService, R.id.rbMainMy};
        Class<?>[] pages = {One2OneFragment.class, MsgFragment.class, ServiceIntroduceFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.<RadioGroup>findViewById(R.id.rgMainTab).check(tabs[i]);
            // Idling the looper lets the tab's fragment transaction commit before visibility is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            // The last visible fragment is kept; only one should be visible after each switch.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            assertEquals(pages[i], shown.getClass());
        }
    }

    @Test
    public void birthdayOfApplicantShowsCouponPopupThatLeadsToCoupons() {
        JsonObject account = server().store().account("13800000003");
        String month = account.get("month").getAsString();
        String day = account.get("day").getAsString();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: in March it gives 2, which is stored as
        // "3".
        account.addProperty("month", String.valueOf(today.get(Calendar.MONTH) + 1));
        account.addProperty("day", String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        Intent next;
        // The old birthday is restored as soon as login returns, and even if it throws.
        try {
            next = launchLoggedIn("13800000003", "abc123");
        } finally {
            account.addProperty("month", month);
            account.addProperty("day", day);
        }
        assertEquals(BirthdayActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built without the login intent, as it would open after the birthday
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("birthdayCoupon");
        assertTrue("no birthday coupon popup", popup != null && popup.getDialog().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vMainMyDot).getVisibility());
        popup.getDialog().findViewById(R.id.btnBirthdayCouponDialogCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the coupons from the popup also selects the "my" tab.
        assertTrue(main.<RadioGroup>findViewById(R.id.rgMainTab).getCheckedRadioButtonId() == R.id.rbMainMy);
    }
}
