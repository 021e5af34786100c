/*
 * An adapter that always reports one row and returns the view given at construction. When a
 * recycled view is passed in, it returns that view instead. The list given to the base class does
 * not affect the count.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evsanix.viponetoone.ui.base.MyBaseAdapter;

import java.util.List;

public final class SingleViewAdapter extends MyBaseAdapter<Object,View> {

  private final View view;

  public SingleViewAdapter(Context context, List<Object> list, View view) {
    super(context,list);
    this.view = view;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      return view;
    }
    return convertView;
  }

  @Override
  public int getCount() {
    return 1;
  }
}
