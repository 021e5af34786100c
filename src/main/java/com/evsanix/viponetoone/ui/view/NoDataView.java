/*
 * Builds an empty-list placeholder by inflating one layout and choosing its icon and text by list
 * kind, and wraps such a view in an adapter over an empty data list.
 */
package com.evsanix.viponetoone.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.ui.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.SingleViewAdapter;

public class NoDataView {

	private static final int TYPE_RECOMMEND = 0;
	private static final int TYPE_WANT = 1;
	private static final int TYPE_RECORD = 2;

	/**
	 * 创建一个自定义显示nodataview
	 * @param context
	 * @param type 0-推荐列表没有数据/1-我想咨询没有数据/2-咨询记录没有数据
	 * @return
	 */
	public static View creat(Context context,int type){
		// Inflating with a null root means the layout's own root layout parameters are not
		// applied.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_nodata_1_0, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView content = (TextView) view.findViewById(R.id.content);

		// A type outside 0 to 2 matches no case, so the layout keeps whatever icon and text it
		// declares.
		switch (type) {
			case TYPE_RECOMMEND:
				icon.setImageResource(R.drawable.nodata_recommend);
				content.setText(R.string.NoDataView_recommend);
				break;
			case TYPE_WANT:
				icon.setImageResource(R.drawable.nodata_want);
				content.setText(R.string.NoDataView_want);
				break;
			case TYPE_RECORD:
				icon.setImageResource(R.drawable.nodata_record);
				content.setText(R.string.NoDatView_record);
				break;
		}
		return view;
	}

	/**
	 * 创建nodataview的adapter
	 * @param view
	 * @return
	 */
	public static MyBaseAdapter getAdapter(Context context, View view){
		// The adapter gets an empty mutable list; the placeholder view is passed separately.
		List<Object> obj = new ArrayList<>();
		return new SingleViewAdapter(context,obj,view);
	}
	
}
