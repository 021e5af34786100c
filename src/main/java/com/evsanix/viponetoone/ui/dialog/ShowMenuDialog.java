/*
 * Shows a menu as a grid in a dialog pinned to the bottom of the screen, as wide as the screen
 * width saved in SharedPreUtil. Data must be set with setData before the first show, because
 * onCreate builds the adapter from menuList once. A list swapped in later does not reach the grid.
 * The static accessors let ShowMenuItemClickListener read the list and the activity when an item
 * is tapped.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.MenuInfoBean;
import com.evsanix.viponetoone.ui.adpater.MenuListAdapter;
import com.evsanix.viponetoone.ui.base.BaseActivity;
import com.evsanix.viponetoone.util.Util;

import java.util.ArrayList;

import unnamed.ShowMenuItemClickListener;

public class ShowMenuDialog extends Dialog {
    private final BaseActivity activity;
    /**
     * Starts empty, so showing the dialog before setData gives an empty grid.
     */
    private ArrayList<MenuInfoBean> menuList = new ArrayList<>();

    // Accessors used by the item click listener
    public static ArrayList getMenuList(ShowMenuDialog dialog) {
        return dialog.menuList;
    }

    public static BaseActivity getBaseActivity(ShowMenuDialog dialog) {
        return dialog.activity;
    }

    public ShowMenuDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Replaces the list reference rather than copying it. It returns this so it can be chained
     * before show().
     */
    public ShowMenuDialog setData(ArrayList<MenuInfoBean> data) {
        menuList = data;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_market_layout);
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // The width comes from the stored "screen_width" value, read with "0" as the default
            // when none has been saved.
            int screenWidth = Util.INSTANCE.getInteger(SharedPreUtil.get("screen_width", "0"));
            lp.width = screenWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            // Slide animation for a sheet at the bottom; it is set after gravity, with the same
            // window attributes.
            win.setWindowAnimations(R.style.AnimBottom);
        }
        initViews();
    }

    private void initViews() {
        GridView marketGridView = (GridView) findViewById(R.id.marketGridView);
        MenuListAdapter adapter = new MenuListAdapter(activity, menuList);
        marketGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The listener gets this dialog and reads items and the activity through the static
        // accessors.
        marketGridView.setOnItemClickListener(new ShowMenuItemClickListener(this));
    }


}
