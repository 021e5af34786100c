/*
 * Click handler for an image cell's check box in the picker grid. It flips the check box first,
 * then either rejects a new check when the selection is full or records the change with the
 * adapter's image picker.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.image.ImageItem;
import com.evsanix.viponetoone.ui.adpater.ImageRecyclerAdapter;

public class ImageCheckClickListener implements View.OnClickListener {
    final ImageRecyclerAdapter.ImageViewHolder holder;
    final int position;
    final ImageItem item;

    public ImageCheckClickListener(ImageRecyclerAdapter.ImageViewHolder imageViewHolder,int position,ImageItem imageItem){
        this.holder=imageViewHolder;
        this.position=position;
        this.item=imageItem;
    }

    @Override
    public void onClick(View v) {

        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        int selectLimit= ImageRecyclerAdapter.getImagePicker(holder.adapter).getSelectLimit();
        // The limit applies only to a new check. With a limit of 9 and 9 items already selected, a
        // tap checks the box, 9 >= 9 holds, a toast is shown and the box is unchecked again. An
        // uncheck always goes to the else branch.
        if(holder.checkBox.isChecked()&& ImageRecyclerAdapter.getSelectedImages(holder.adapter).size()>=selectLimit){

            Toast.makeText(ImageRecyclerAdapter.getActivity(holder.adapter).getApplicationContext(),
                    ImageRecyclerAdapter.getActivity(holder.adapter).getString(R.string.ip_select_limit,selectLimit),
                    Toast.LENGTH_SHORT).show();

            holder.checkBox.setChecked(false);

        }else {
            ImageRecyclerAdapter.getImagePicker(holder.adapter).addSelectedImageItem(position,item,holder.checkBox.isChecked());
        }
    }
}
