/*
 * Shows one theme card of the store and wires its clicks. bind fills the name, the like count and
 * the like icon, then sets both click listeners. The like count and the liked state are read
 * through ThemeDataUtils, and the liked state picks the filled or empty heart.
 */
package app.theme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.clicklisteners.DialogClickListener;

import com.welrovan.theme.ThemeDataUtils;

import data.ThemeInfo;
import launcher.launcher.note.R;

/** One card of a store theme list: name, like count and like icon. */
public final class ThemeDownloadHolder {
    public final Context activity;
    public final Context context;
    /**
     * Set by bind from ThemeDataUtils. The holder is passed to LikeClickListener, which receives
     * these fields along with the views.
     */
    public boolean isLike;
    public int likeNum;
    final TextView name;
    final TextView likeCount;
    final ImageView likeIcon;
    final View card;

    public ThemeDownloadHolder(Context activity, View card) {
        this.activity = activity;
        // activity and context hold the same object.
        this.context = activity;
        this.card = card;
        name = card.findViewById(R.id.theme_item_name);
        likeCount = card.findViewById(R.id.theme_item_like_count);
        likeIcon = card.findViewById(R.id.theme_item_like_icon);
    }

    public void bind(ThemeInfo theme) {
        likeNum = ThemeDataUtils.getThemeLikeNum(context, theme.likeCount, theme.themeId);
        isLike = ThemeDataUtils.getThemeIsLike(context, theme.themeId);
        name.setText(theme.name);
        likeCount.setText(String.valueOf(likeNum));
        likeIcon.setImageResource(isLike ? R.drawable.ic_love_selected : R.drawable.ic_love);
        // New listeners are made on every bind, so a reused card always acts on the theme it shows
        // now.
        likeIcon.setOnClickListener(new LikeClickListener(this, theme, likeCount, likeIcon));
        card.setOnClickListener(new DialogClickListener(3, this, theme));
    }
}
