/*
 * Handles taps on the ShowMenuDialog menu list according to the tapped position. Position 0 opens
 * the item's link URL with an ACTION_VIEW intent, and position 1 shows a ShareDialog filled from
 * the item. Any other position only closes the dialog. The dialog is dismissed after every tap.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evsanix.viponetoone.bean.MenuInfoBean;
import com.evsanix.viponetoone.ui.dialog.ShareDialog;
import com.evsanix.viponetoone.ui.dialog.ShowMenuDialog;

public class ShowMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final ShowMenuDialog dialog;

    public ShowMenuItemClickListener(ShowMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read for every position, so the menu list must hold at least position + 1
        // entries, and each entry must be a MenuInfoBean.
        final MenuInfoBean bean = (MenuInfoBean) ShowMenuDialog.getMenuList(dialog).get(position);
        switch (position) {
            case 0:
                Uri uri = Uri.parse(bean.linkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ShowMenuDialog.getBaseActivity(dialog).startActivity(intent);
                break;
            case 1:
                // This is skipped while the host activity is finishing, which leaves only the
                // dismiss below.
                if (!ShowMenuDialog.getBaseActivity(dialog).isFinishing()) {
                    ShareDialog shareDialog = new ShareDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString(ShareDialog.Companion.getIMAGE_URL(), bean.shareImageUrl);
                    bundle.putString(ShareDialog.Companion.getSHARE_TEXT(), bean.shareTitle);
                    // shareTitle fills both the share text and the share title, while linkUrl
                    // becomes the share URL.
                    bundle.putString(ShareDialog.Companion.getSHARE_TITLE(), bean.shareTitle);
                    bundle.putString(ShareDialog.Companion.getSHARE_URL(), bean.linkUrl);
                    shareDialog.setArguments(bundle);
                    shareDialog.show(ShowMenuDialog.getBaseActivity(dialog).getSupportFragmentManager(),
                            ShareDialog.class.getSimpleName());
                }
                break;
        }
        dialog.dismiss();
    }
}
