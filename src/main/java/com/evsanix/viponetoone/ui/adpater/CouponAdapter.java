/*
 * Shows voucher records in a ListView, inflating coupon_adapter rows and caching their child views
 * in a ViewHolder stored as the row's tag. Each row takes one of two looks, chosen by source.
 * Source "1101" gives a text card with its own active and expired styling. Any other source gives
 * an image card whose title header and padding depend on its position in the list. Because rows
 * are reused, every branch sets the visibility of the views it hides or shows rather than relying
 * on the inflated defaults.
 */
package com.evsanix.viponetoone.ui.adpater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.Voucher;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.util.DateUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<Voucher> list;

    public CouponAdapter(List<Voucher> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than vouchers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so only a fresh inflate builds
        // one; attachToRoot is false because the ListView adds the row itself.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_adapter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Voucher voucher = list.get(position);
        if ("1101".equals(voucher.source)) {
            viewHolder.titleLayout.setVisibility(View.GONE);
            viewHolder.couponImage.setVisibility(View.GONE);
            viewHolder.birthdayCouponFrame.setVisibility(View.VISIBLE);
            // endDay is in seconds and is scaled to milliseconds before formatting. The 1000L
            // makes the product long, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms
            // without int overflow.
            String validTime = DateUtil.formatTime("yyyy-MM-dd", voucher.endDay * 1000L);
            // is_expire 0 gets the active style with the detail link and a "valid to" date. Any
            // other value gets the overdue background, grey text, no detail link and a
            // start-to-end range.
            if (voucher.is_expire == 0){
                viewHolder.birthdayCouponFrame.setBackgroundResource(R.drawable.bg_item_birthday_coupon);
                viewHolder.birthdayTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewHolder.birthdayContent.setTextColor(ContextCompat.getColor(context, R.color.contract_prompt));
                viewHolder.validDate.setTextColor(ContextCompat.getColor(context, R.color.contract_prompt));
                viewHolder.showDetail.setVisibility(View.VISIBLE);
                viewHolder.validDate.setText(context.getString(R.string.valid_date_to_x, validTime));
            }else {
                String effectiveTime = DateUtil.formatTime("yyyy-MM-dd", voucher.startDay * 1000L);
                viewHolder.birthdayCouponFrame.setBackgroundResource(R.drawable.bg_item_birthday_coupon);
                viewHolder.birthdayCouponFrame.setBackgroundResource(R.drawable.bg_item_birthday_coupon_overdue);
                viewHolder.birthdayTitle.setTextColor(ContextCompat.getColor(context, R.color.gray5));
                viewHolder.birthdayContent.setTextColor(ContextCompat.getColor(context, R.color.contract_line));
                viewHolder.validDate.setTextColor(ContextCompat.getColor(context, R.color.contract_line));
                viewHolder.showDetail.setVisibility(View.GONE);
                viewHolder.validDate.setText(context.getString(R.string.effective_time, effectiveTime, validTime));
            }
        } else {
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
            viewHolder.couponImage.setVisibility(View.VISIBLE);
            viewHolder.birthdayCouponFrame.setVisibility(View.GONE);
            VipNetManager.getInstance().loadIMG(context, voucher.purl, viewHolder.couponImage,
                    R.drawable.loading, R.drawable.loading);
            // The header shows only above the first expired image voucher, overriding the VISIBLE
            // set just above. For example, in [image active, 1101 expired, image expired, image
            // expired], position 2 shows it and position 3 does not.
            if (voucher.is_expire == 1 && isFirstExpiredImage(position)) {
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
            }
            // The last row gets extra bottom padding and the first row gets top padding. A
            // one-item list matches the last-row test first, so it gets only bottom padding.
            // Middle rows reset to zero so a reused row drops padding from its earlier position.
            if (list.size() > 0 && position == list.size() - 1) {
                viewHolder.contentBoxLayout.setPadding(0, 0, 0,
                        context.getResources().getDimensionPixelOffset(R.dimen.y50));
            } else {
                if (list.size() > 0 && position == 0) {
                    viewHolder.contentBoxLayout.setPadding(0,
                            context.getResources().getDimensionPixelOffset(R.dimen.y10), 0, 0);
                } else {
                    viewHolder.contentBoxLayout.setPadding(0, 0, 0, 0);
                }
            }
        }

        return convertView;
    }

    /**
     * Only the first expired image voucher by list position shows the title header.
     */
    private boolean isFirstExpiredImage(int position) {
        // The scan covers only earlier positions, so binding a row costs time linear in its
        // position.
        for (int i = 0; i < position; i++) {
            Voucher v = list.get(i);
            // 1101 vouchers are skipped even when expired, since their cards hide the title
            // header.
            if (!"1101".equals(v.source) && v.is_expire == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the row's child views, found once at inflate time, so getView does not repeat
     * findViewById on every bind.
     */
    static class ViewHolder {

        ImageView couponImage;
        LinearLayout titleLayout;
        LinearLayout contentBoxLayout;
        FrameLayout birthdayCouponFrame;
        TextView birthdayTitle;
        TextView birthdayContent;
        TextView validDate;
        TextView showDetail;

        public ViewHolder(View convertView) {
            couponImage = convertView.findViewById(R.id.ivw);
            titleLayout = convertView.findViewById(R.id.item_voucher_title);
            contentBoxLayout = convertView.findViewById(R.id.item_voucher_box);
            birthdayTitle = convertView.findViewById(R.id.item_birthday_coupon_title);
            birthdayContent = convertView.findViewById(R.id.item_birthday_coupon_content);
            validDate = convertView.findViewById(R.id.item_birthday_coupon_valid_date);
            showDetail = convertView.findViewById(R.id.item_birthday_coupon_show_detail);
            birthdayCouponFrame = convertView.findViewById(R.id.item_birthday_coupon);
        }
    }
}
