/*
 * Adapter with two modes, set by whichever constructor is used. Mode 0 shows theme categories from
 * a fixed drawable array paired with a string array of names, using a layout inflater kept in
 * selectedValues. Mode 1 shows one checkbox row per corner name, with checked states read from the
 * comma-separated pref_corner_selected preference, which defaults to four true entries. The
 * untyped fields values and selectedValues change meaning by mode, so every access casts according
 * to mode.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.clicklisteners.RippleClickHandler;

import corner.CornerCheckListener;
import corner.CornerViewHolder;

import launcher.launcher.note.R;

import rounded.corners.roundcorner.Views.RippleView;

public final class ThemeCategoryAdapter extends BaseAdapter {

  /**
   * 0 for the category grid and 1 for the corner list; getCount, getItem and getView branch on it.
   */
  public final int mode;
  /**
   * Holds an int[] of drawable ids in mode 0 and a Boolean[] of checked states in mode 1.
   */
  public final Object values;
  public String[] names;
  public final Context context;
  /**
   * Holds a LayoutInflater in mode 0 and the split preference String[] in mode 1.
   */
  public final Object selectedValues;

  public ThemeCategoryAdapter(Context context, String[] names) {
      super();
      mode = 1;
  		this.context = context;
  		this.names = names;
  		values = new Boolean[names.length];
  		// split drops trailing empty strings, so the default "true,true,true,true," yields four
  		// entries.
  		selectedValues = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_corner_selected", "true,true,true,true,").split(",");
  		// Any entry other than true, ignoring case, becomes false.
  		for (int i=0; i < ((String[]) selectedValues).length; i++) {
  			if(((String[]) selectedValues)[i].equalsIgnoreCase("true")) {
  				((Boolean[]) values)[i] = true;
  			} else {
  				((Boolean[]) values)[i] = false;
  			}
  		}
      return;
  }

  /*
   * Constructor for ThemeCategoryAdapter
   */
  public ThemeCategoryAdapter(Context context) {
    super();
      mode = 0;
      values = new int[]{R.drawable.theme_categories_cool,
  			R.drawable.theme_categories_cartoon,
  			R.drawable.theme_categories_simple,
  			R.drawable.theme_categories_fresh_and_natural,
  			R.drawable.theme_categories_realism,
  			R.drawable.theme_categories_more};
  		names = new String[((int[])values).length];
  		this.context = context;
  		selectedValues = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		// item width from the column count (not used further)
  		Resources res = context.getResources();
  		int column = res.getInteger(R.integer.theme_grid_columns_latest);
  		int minSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
  		int spacing = (int)(12 * Resources.getSystem().getDisplayMetrics().density);
  		// With 3 columns, a 1080 px short side and density 3, the spacing is 36 and the width is
  		// (1080 - 4*36)/3 = 312.
  		int width = ((int)((minSize - (column+1)*spacing)/column));
  		// getView indexes names by the same position as the six drawables, so this array needs at
  		// least six entries.
  		names = context.getResources().getStringArray(R.array.theme_categories_name);
  }

  @Override
  public final int getCount() {
    switch (mode) {
      case 0: {
        int[] drawableIds = (int[]) values;
  			return drawableIds != null ? drawableIds.length : 0;
      }
      default:
        // In mode 1 the count follows names, while checked states come from the preference array
        // at the same index.
        return names.length;
    }
  }

  @Override
  public final Object getItem(int i) {
    switch (mode) {
      case 0:
		    return ((int[])values)[i];
      default:
        return null;
    }
  }

  @Override
  public final long getItemId(int i) {
    switch (mode) {
      case 0:
        return (long) i;
      default:
        return (long) i;
    }
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewGroup) {
    switch (mode) {
      case 0: {
        View itemView;
        if (view == null) {
          itemView = ((LayoutInflater) selectedValues).inflate(R.layout.theme_category_view_item, viewGroup, false);
        } else {
          itemView = view;
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.theme_category_pic);
        TextView textView = (TextView) itemView.findViewById(R.id.theme_category_name);
        imageView.setImageResource(((int[])values)[i]);
        textView.setText(names[i]);
        itemView.setTag(names[i]);
        return itemView;
      }
      default: {
          CornerViewHolder cornerViewHolder;
          View itemView;
          if (view == null) {
              itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_corner,
                      viewGroup, false);
              RippleView rippleView =  (RippleView) itemView.findViewById(R.id.rv_corner_item);
              cornerViewHolder = new CornerViewHolder();
              cornerViewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.cb_choose_corner);
              cornerViewHolder.positionText = (TextView) itemView.findViewById(R.id.tv_corner_position);
              rippleView.completeListener = new RippleClickHandler(cornerViewHolder, 9);
              itemView.setTag(cornerViewHolder);
          } else {
              itemView = view;
              cornerViewHolder = (CornerViewHolder) view.getTag();
          }
          // Clearing the listener before setChecked keeps a recycled row's old listener from
          // firing for the new position.
          cornerViewHolder.checkBox.setOnCheckedChangeListener(null);
          boolean isChecked = false;
          // Reads the raw preference strings rather than the Boolean array in values.
          if (((String[]) selectedValues)[i].equalsIgnoreCase("true")) {
              isChecked = true;
          }
          cornerViewHolder.checkBox.setChecked(isChecked);
          // A new listener bound to this position is attached only after the state is set.
          cornerViewHolder.checkBox.setOnCheckedChangeListener(new CornerCheckListener(this, i));
          cornerViewHolder.positionText.setText(names[i]);
          return itemView;
      }
    }
  }
}
