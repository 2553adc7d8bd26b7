package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import model.ThemeInfo;

/** The installed themes as cards; a card opens the theme's apply screen. */
public final class ThemeListAdapter extends ArrayAdapter<ThemeInfo> {
    public final Context context;
    /** Icon background colour of a theme, by package; none is known unless set. */
    public final HashMap<String, Integer> iconBgColors = new HashMap<>();

    public ThemeListAdapter(Context context, ArrayList<ThemeInfo> themes) {
        super(context, 0, themes);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ThemeInfo theme = getItem(i);
        ((TextView) view).setText(theme.applied ? "\u2713 " + theme.name : theme.name);
        view.setOnClickListener(new ThemeApplyClickListener(this, theme, i));
        return view;
    }
}
