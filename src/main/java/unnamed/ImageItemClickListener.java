/*
 * Click handler for an image cell. It forwards the holder's root view, the stored item and the
 * position to the adapter's item click listener.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.ui.adpater.ImageRecyclerAdapter;

public class ImageItemClickListener implements View.OnClickListener {

    final ImageRecyclerAdapter.ImageViewHolder holder;
    final ImageItem item;
    final int position;

    public ImageItemClickListener(ImageRecyclerAdapter.ImageViewHolder imageViewHolder,
                                  ImageItem item, int position){
        this.holder=imageViewHolder;
        this.item=item;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is optional; when none is set, the click is dropped.
        if(ImageRecyclerAdapter.getItemClickListener(holder.adapter)!=null){
            ImageRecyclerAdapter.getItemClickListener(holder.adapter).onImageItemClick(holder.rootView,item,position);
        }
    }
}
