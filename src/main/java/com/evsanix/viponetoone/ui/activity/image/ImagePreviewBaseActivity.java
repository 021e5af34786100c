/*
 * Shared setup for image preview screens. onCreate loads the layout, takes the preview and
 * selected lists from the picker manager and clamps the start position from the intent. It then
 * fills the pager and keeps the top bar's position text current as pages change. Subclasses call
 * super.onCreate first, since their own setup reads these fields, and they supply
 * onImageSingleTap.
 */
package com.evsanix.viponetoone.ui.activity.image;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.managers.ImagePickerManager;
import com.evsanix.viponetoone.ui.adpater.ImagePageAdapter;
import com.evsanix.viponetoone.ui.base.BaseActivity;
import com.evsanix.viponetoone.ui.view.ViewPagerFixed;

import java.util.ArrayList;

import unnamed.ImagePreviewBackClickListener;
import unnamed.ImagePreviewPhotoTapListener;

/**
 * 图片预览的共同部分：可缩放的图片翻页、顶栏的返回与"第几张/共几张"
 */
public abstract class ImagePreviewBaseActivity extends BaseActivity {

    /**
     * These fields are public so code outside the class can read them; all are set in onCreate.
     */
    public ImagePickerManager imagePicker;
    public ArrayList<ImageItem> mImageItems;
    public int mCurrentPosition = 0;
    public ArrayList<ImageItem> selectedImages;
    protected View topBar;
    protected TextView mTitleCount;
    protected ViewPagerFixed mViewPager;
    protected ImagePageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePicker = ImagePickerManager.Companion.getInstance();
        mImageItems = imagePicker.getPreviewImages();
        selectedImages = imagePicker.getSelectedImages();
        mCurrentPosition = getIntent().getIntExtra(ImageGridActivity.EXTRA_SELECTED_IMAGE_POSITION, 0);
        // Example: with 5 images, an extra of 7 or -1 becomes 0. With no images every value
        // becomes 0 as well, so subclasses must check for an empty list.
        if (mCurrentPosition < 0 || mCurrentPosition >= mImageItems.size()) mCurrentPosition = 0;

        topBar = findViewById(R.id.rl_image_preview_top);
        findViewById(R.id.iv_image_preview_back).setOnClickListener(new ImagePreviewBackClickListener(this));
        mTitleCount = findViewById(R.id.tv_image_preview_title);

        mViewPager = findViewById(R.id.vp_image_preview);
        mAdapter = new ImagePageAdapter(this, mImageItems);
        mAdapter.setPhotoViewClickListener(new ImagePreviewPhotoTapListener(this));
        mViewPager.setAdapter(mAdapter);
        // The page listener is added after this jump, so the jump does not update the title; the
        // explicit updateTitle call below covers the first page.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        updateTitle(mCurrentPosition);
    }

    private void updateTitle(int position) {
        // Positions are zero-based, so page 0 of 5 is shown as 1 and 5.
        mTitleCount.setText(getString(R.string.image_position, position + 1, mImageItems.size()));
    }

    /**
     * 单击图片
     */
    public abstract void onImageSingleTap();
}
