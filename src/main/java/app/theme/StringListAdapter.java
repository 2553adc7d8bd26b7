/*
 * Backs a dialog list with plain strings. Each row inflates list_dialog_item only when no view is
 * recycled, shows the string in its text view, and carries the same string as the view's tag. Row
 * ids are the positions.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import launcher.launcher.note.R;

public final class StringListAdapter extends BaseAdapter {

  public final List items;
  public final Context context;

  public StringListAdapter(Context context, ArrayList arrayList) {
    items = arrayList;
    this.context = context;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int i) {
    return items.get(i);
  }

  @Override
  public final long getItemId(int i) {
    return i;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewGroup) {
    View view2;
    if (view == null) {
      view2 = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, null);
    } else {
      view2 = view;
    }
    // Items are cast to String, so the list must hold only strings.
    String str = (String) items.get(i);
    ((TextView) view2.findViewById(R.id.text)).setText(str);
    view2.setTag(str);
    return view2;
  }
}
