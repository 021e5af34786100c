/*
 * Pages through a list of picked images, creating one zoomable PhotoView per position and loading
 * its path through the image picker's loader at full screen size. Each view gets a
 * PhotoTapForwarder built on this adapter as its tap listener. Callers register a
 * PhotoViewClickListener through the public listener field or its setter.
 */
package com.evsanix.viponetoone.ui.adpater;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.managers.ImagePickerManager;
import com.evsanix.viponetoone.util.Util;

import java.util.ArrayList;

import unnamed.PhotoTapForwarder;

public class ImagePageAdapter extends PagerAdapter {

    private ArrayList<ImageItem> images = new ArrayList<>();
    private Activity mActivity;
    private ImagePickerManager imagePicker;
    public PhotoViewClickListener listener;

    private int screenWidth;
    private int screenHeight;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        this.images = images;
        // Screen size is read once here and passed to every preview load as the target size.
        DisplayMetrics dm = Util.INSTANCE.getScreenPix(activity);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imagePicker = ImagePickerManager.Companion.getInstance();
    }

    /**
     * This swaps the list only; callers still need notifyDataSetChanged for the pager to redraw.
     */
    public void setData(ArrayList<ImageItem> images) {
        this.images = images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so a view matches only its
        // own object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        ImageItem imageItem = images.get(position);
        imagePicker.getImageLoader().displayImagePreview(mActivity, imageItem.path, photoView, screenWidth, screenHeight);
        photoView.setOnPhotoTapListener(new PhotoTapForwarder(this));
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE destroys and rebuilds every page on each data change, so a
        // replaced list never shows stale images.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PhotoViewClickListener {
        void onPhotoTapListener(View view, float x, float y);
    }
}
