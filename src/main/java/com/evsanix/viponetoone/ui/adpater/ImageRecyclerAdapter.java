/*
 * Backs the picker's image grid. When the manager's showCamera flag is on, position 0 is a camera
 * cell and every image sits one position later, so getItem, getItemViewType and getItemCount all
 * apply the same offset. Each cell is a square a quarter of the screen wide. Binding sets the
 * check box from the manager's selected list and loads the thumbnail through the manager's image
 * loader. Click handling goes to listener objects built from the holders, which keep a reference
 * to the adapter, and static accessors expose private fields to code outside the class.
 */
package com.evsanix.viponetoone.ui.adpater;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.managers.ImagePickerManager;
import com.evsanix.viponetoone.util.Util;

import java.util.ArrayList;

import unnamed.CameraClickListener;
import unnamed.ImageCheckClickListener;
import unnamed.ImageItemClickListener;

/**
 * 图片选择器的网格：有拍照格时它在第一格，其后每格一张图片和它的选择框
 */
public class ImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private final Activity mActivity;
    private final ImagePickerManager imagePicker;
    /**
     * Kept as passed in, with no copy, so changes to the caller's list show after the next notify.
     */
    private final ArrayList<ImageItem> images;
    private final ArrayList<ImageItem> mSelectedImages;
    private final int mImageSize;
    /**
     * Read once in the constructor; a later change to the manager's flag does not move this
     * adapter's camera cell.
     */
    private final boolean isShowCamera;
    private OnImageItemClickListener listener;

    public static Activity getActivity(ImageRecyclerAdapter adapter) {
        return adapter.mActivity;
    }

    public static ImagePickerManager getImagePicker(ImageRecyclerAdapter adapter) {
        return adapter.imagePicker;
    }

    public static ArrayList<ImageItem> getSelectedImages(ImageRecyclerAdapter adapter) {
        return adapter.mSelectedImages;
    }

    public static OnImageItemClickListener getItemClickListener(ImageRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public ImageRecyclerAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        this.images = images;
        imagePicker = ImagePickerManager.Companion.getInstance();
        mSelectedImages = imagePicker.getSelectedImages();
        isShowCamera = imagePicker.getShowCamera();
        // Four columns across the screen.
        DisplayMetrics dm = Util.INSTANCE.getScreenPix(activity);
        // Example: a screen 1080 px wide gives 270 px cells. Integer division drops any remainder,
        // so 1083 px also gives 270.
        mImageSize = dm.widthPixels / 4;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The image shown at an adapter position, or null for the camera cell.
     */
    public ImageItem getItem(int position) {
        if (isShowCamera) {
            // Example with the camera shown: position 0 is null and position 3 maps to
            // images.get(2). Without the camera, positions map directly, and an index past the
            // list throws.
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return isShowCamera && position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // 10 images give 11 cells with the camera and 10 without.
        return isShowCamera ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == ITEM_TYPE_CAMERA) {
            return new CameraViewHolder(this, inflater.inflate(R.layout.item_image_grid_camera, parent, false));
        }
        return new ImageViewHolder(this, inflater.inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            // Every cell, camera included, gets the same square size.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(mImageSize, mImageSize));
            holder.itemView.setOnClickListener(new CameraClickListener((CameraViewHolder) holder));
        } else {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            ImageItem item = getItem(position);
            imageHolder.rootView.setLayoutParams(new RecyclerView.LayoutParams(mImageSize, mImageSize));
            // Holders are reused for other positions, so every bind makes fresh listeners that
            // hold this bind's item and position.
            imageHolder.rootView.setOnClickListener(new ImageItemClickListener(imageHolder, item, position));
            imageHolder.checkView.setOnClickListener(new ImageCheckClickListener(imageHolder, position, item));
            // This is a membership test on the selected list, so the check state follows whatever
            // equality ImageItem defines.
            imageHolder.checkBox.setChecked(mSelectedImages.contains(item));
            imagePicker.getImageLoader().displayImage(mActivity, item.path, imageHolder.ivThumb, mImageSize, mImageSize);
        }
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    /**
     * Both holder types keep the adapter so objects built from a holder can reach back to it.
     */
    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public final ImageRecyclerAdapter adapter;

        CameraViewHolder(ImageRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageRecyclerAdapter adapter;
        public final View rootView;
        final ImageView ivThumb;
        /**
         * checkView is the tap area that gets the click listener; checkBox only shows the state
         * set during binding.
         */
        final View checkView;
        public final CheckBox checkBox;

        ImageViewHolder(ImageRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            rootView = itemView;
            ivThumb = itemView.findViewById(R.id.iv_image_grid_thumb);
            checkView = itemView.findViewById(R.id.fl_image_grid_check);
            checkBox = itemView.findViewById(R.id.cb_image_grid_check);
        }
    }
}
