/*
 * Adds selection to the shared image preview: the base class builds the pager and title, then this
 * class puts a check box on the current image. It keeps the OK button's label and enabled state in
 * line with the picker manager's selected list, and on OK it returns a copy of that list as the
 * activity result. It registers with the manager as a selection listener in onCreate and removes
 * itself in onDestroy, so every selection change while the screen lives reaches updateOkButton.
 */
package com.evsanix.viponetoone.ui.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.managers.ImagePickerManager;
import com.evsanix.viponetoone.util.NavigationBarChangeListener;

import java.util.ArrayList;

import unnamed.ImagePreviewNavigationListener;
import unnamed.ImagePreviewPageChangeListener;
import unnamed.ImagePreviewSelectClickListener;

/**
 * 从图片选择器打开的预览：可勾选当前图片（不超过selectLimit张），完成时以结果码1004把所选图片交回
 * ImageGridActivity
 */
public class ImagePreviewActivity extends ImagePreviewBaseActivity
        implements ImagePickerManager.OnImageSelectedListener {

    private CheckBox mCbCheck;
    private Button mBtnOk;
    private View selectBar;
    private View marginView;

    /**
     * These static accessors open the private margin view and check box to code outside this
     * class; getBottomBar returns the margin view, not the select bar.
     */
    public static View getBottomBar(ImagePreviewActivity activity) {
        return activity.marginView;
    }

    public static CheckBox getCheckBox(ImagePreviewActivity activity) {
        return activity.mCbCheck;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker.addOnImageSelectedListener(this);
        mBtnOk = findViewById(R.id.btn_image_preview_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The selection is copied into a new list, so the result holds it as it stands at
                // this tap.
                data.putExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, new ArrayList<>(selectedImages));
                setResult(ImageGridActivity.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        selectBar = findViewById(R.id.rl_image_preview_select);
        marginView = findViewById(R.id.v_image_preview_margin);
        mCbCheck = findViewById(R.id.cb_image_preview_check);
        mCbCheck.setOnClickListener(new ImagePreviewSelectClickListener(this));
        mViewPager.addOnPageChangeListener(new ImagePreviewPageChangeListener(this));
        NavigationBarChangeListener.with(this).setListener(new ImagePreviewNavigationListener(this));

        // The base class clamps any out-of-range position to 0 even when the list is empty, and
        // get(0) on an empty list would throw, so this guard is needed.
        if (!mImageItems.isEmpty()) {
            mCbCheck.setChecked(imagePicker.isSelect(mImageItems.get(mCurrentPosition)));
        }
        updateOkButton();
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        updateOkButton();
    }

    private void updateOkButton() {
        // Example: 3 selected with a limit of 9 formats the complete text with 3 and 9 and enables
        // the button. With 0 selected the plain text shows and the button is disabled, so an empty
        // result can't be returned.
        int count = selectedImages.size();
        if (count > 0) {
            mBtnOk.setText(getString(R.string.ip_select_complete, count, imagePicker.getSelectLimit()));
            mBtnOk.setEnabled(true);
        } else {
            mBtnOk.setText(R.string.ip_complete);
            mBtnOk.setEnabled(false);
        }
    }

    /**
     * A tap on the photo hides the bars for a clear view, or shows them again.
     */
    @Override
    public void onImageSingleTap() {
        // The select bar copies the top bar's new state, so the two bars show and hide together.
        int visibility = topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        topBar.setVisibility(visibility);
        selectBar.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the manager no longer calls back into this finishing
        // activity.
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }
}
