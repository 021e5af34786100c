/*
 * The picker state lives in the ImagePickerManager singleton. onCreate clears its selection and
 * registers this activity as a listener; each check or uncheck made here goes through
 * addSelectedImageItem, and the onImageSelected callback refreshes the buttons and grid. Preview
 * receives its list through the manager's previewImages before ImagePreviewActivity starts, and a
 * camera photo comes back as takeImageFile. Every result is set in returnSelected, and onDestroy
 * removes the listener.
 */
package com.evsanix.viponetoone.ui.activity.image;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.managers.ImagePickerManager;
import com.evsanix.viponetoone.ui.adpater.ImageRecyclerAdapter;
import com.evsanix.viponetoone.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImageGridCheckChangeListener;

/**
 * 图片选择：手机里的图片排成网格，可拍照、勾选（不超过selectLimit张）和预览；完成时以结果码1004
 * 返回extra_result_items和extra_is_origin。带"TAKE"=true打开时直接拍照，拍得的照片即为结果
 */
public class ImageGridActivity extends BaseActivity implements ImagePickerManager.OnImageSelectedListener,
        ImageRecyclerAdapter.OnImageItemClickListener, View.OnClickListener {

    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_PREVIEW = 1003;
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IS_ORIGIN = "extra_is_origin";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    private ImagePickerManager imagePicker;
    /**
     * Handed to the adapter as the same instance, so it is only cleared and refilled, never
     * replaced.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private ImageRecyclerAdapter mAdapter;
    private Button btnOk;
    private TextView tvPreview;
    private CheckBox cbAll;
    /**
     * True when opened with "TAKE". Then no grid is loaded, and a cancelled photo closes the
     * activity.
     */
    private boolean directPhoto;

    /**
     * Checks every image in order until the limit is reached, or unchecks them all.
     */
    public static void setAllItemsChecked(ImageGridActivity activity, boolean checked) {
        ImagePickerManager picker = activity.imagePicker;
        if (checked) {
            for (int i = 0; i < activity.images.size(); i++) {
                ImageItem item = activity.images.get(i);
                // Checked images are passed over, so only unchecked ones use up room under the
                // limit.
                if (picker.isSelect(item)) continue;
                // Example: with selectLimit 9, 3 already checked and 20 in the grid, six more are
                // checked in grid order. The next unchecked one then shows the toast and stops the
                // loop. If fewer unchecked images than the free room remain, no toast shows.
                if (picker.getSelectedImages().size() >= picker.getSelectLimit()) {
                    Toast.makeText(activity, activity.getString(R.string.ip_select_limit, picker.getSelectLimit()),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                picker.addSelectedImageItem(i, item, true);
            }
        } else {
            // Iterates over a copy because each removal shrinks selectedImages; indexOf gives -1
            // for a selected item not in the grid.
            for (ImageItem item : new ArrayList<>(picker.getSelectedImages())) {
                picker.addSelectedImageItem(activity.images.indexOf(item), item, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePickerManager.Companion.getInstance();
        // The manager outlives this activity, so a selection from an earlier opening is cleared
        // first.
        imagePicker.clearSelectedImages();
        imagePicker.addOnImageSelectedListener(this);

        findViewById(R.id.iv_image_grid_back).setOnClickListener(this);
        btnOk = findViewById(R.id.btn_image_grid_ok);
        btnOk.setOnClickListener(this);
        tvPreview = findViewById(R.id.tv_image_grid_preview);
        tvPreview.setOnClickListener(this);
        cbAll = findViewById(R.id.cb_image_grid_all);
        cbAll.setOnCheckedChangeListener(new ImageGridCheckChangeListener(this));

        RecyclerView recyclerView = findViewById(R.id.rv_image_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ImageRecyclerAdapter(this, images);
        mAdapter.setOnImageItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Runs before anything is selected, so both buttons start disabled with their plain texts.
        updateButtons();

        directPhoto = getIntent().getBooleanExtra("TAKE", false);
        if (directPhoto) {
            // Only on first creation: a recreated activity is already waiting for the camera
            // result and must not open a second camera.
            if (savedInstanceState == null) {
                imagePicker.takePicture(this, REQUEST_CODE_TAKE);
            }
        } else {
            loadImages();
        }
    }

    /**
     * Reads the phone's images, newest first, off the main thread.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> found = new ArrayList<>();
                // Reads only the file path column, newest added first.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Rows whose file no longer exists on disk are left out.
                            if (path != null && new File(path).exists()) {
                                ImageItem item = new ImageItem();
                                item.path = path;
                                found.add(item);
                            }
                        }
                    } finally {
                        // Closed in finally, so an exception while reading still releases the
                        // cursor.
                        cursor.close();
                    }
                }
                // The adapter's list is swapped and announced on the UI thread, never from the
                // loader thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, "ImageGridLoader").start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_image_grid_back) {
            finish();
        } else if (id == R.id.btn_image_grid_ok) {
            returnSelected();
        } else if (id == R.id.tv_image_grid_preview) {
            // Previews the selection from its first image; openPreview ignores an empty selection.
            openPreview(new ArrayList<>(imagePicker.getSelectedImages()), 0);
        }
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        // The camera cell takes adapter position 0, so the image index is one less.
        openPreview(new ArrayList<>(images), imagePicker.getShowCamera() ? position - 1 : position);
    }

    /**
     * Callers pass copies, so later changes to images or to the selection do not reshape the list
     * the preview pages through.
     */
    private void openPreview(ArrayList<ImageItem> items, int position) {
        if (items.isEmpty()) return;
        imagePicker.setPreviewImages(items);
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_SELECTED_IMAGE_POSITION, position);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        data.putExtra(EXTRA_IS_ORIGIN, false);
        // RESULT_CODE_ITEMS, not RESULT_OK, is the success code callers have to check.
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        updateButtons();
        mAdapter.notifyDataSetChanged();
    }

    private void updateButtons() {
        int count = imagePicker.getSelectedImages().size();
        if (count > 0) {
            // With 3 checked and a limit of 9, the complete text gets the arguments 3 and 9, and
            // the preview text gets 3.
            btnOk.setText(getString(R.string.ip_select_complete, count, imagePicker.getSelectLimit()));
            btnOk.setEnabled(true);
            tvPreview.setText(getString(R.string.ip_preview_count, count));
            tvPreview.setEnabled(true);
        } else {
            btnOk.setText(R.string.ip_complete);
            btnOk.setEnabled(false);
            tvPreview.setText(R.string.ip_preview);
            tvPreview.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE) {
            File file = imagePicker.getTakeImageFile();
            // A null or missing file counts as a failed capture, the same as a cancelled camera.
            if (resultCode == RESULT_OK && file != null && file.exists()) {
                // Lets the gallery see the new photo.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                // The photo replaces any earlier selection and becomes the only result, and the
                // activity returns at once in either mode.
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(0, item, true);
                returnSelected();
            } else if (directPhoto) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            // RESULT_CODE_ITEMS from the preview means finish with the current selection.
            if (resultCode == RESULT_CODE_ITEMS) {
                returnSelected();
            } else {
                // Any other result redraws the grid and buttons from the shared selection.
                mAdapter.notifyDataSetChanged();
                updateButtons();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The manager keeps listeners in a plain list, so without this it would keep calling into
        // a destroyed activity.
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }
}
