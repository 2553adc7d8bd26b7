/*
 * Toggles a theme's like state when its like control is tapped. Each click first re-reads the
 * stored like count and like flag through ThemeDataUtils into the owning holder. It then flips the
 * flag and moves the count by one in four places: the stored values, the ThemeInfo item, the count
 * text and the icon.
 */
package app.theme;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import data.ThemeInfo;
import launcher.launcher.note.R;

public final class LikeClickListener implements View.OnClickListener {
    public final ThemeInfo item;
    public final TextView likeCountView;
    public final ImageView likeIconView;
    public final ThemeDownloadHolder owner;

    public LikeClickListener(ThemeDownloadHolder owner, ThemeInfo item, TextView likeCountView, ImageView likeIconView) {
        this.owner = owner;
        this.item = item;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    @Override
    public final void onClick(View view) {
        ThemeInfo info = this.item;
        ThemeDownloadHolder holder = this.owner;
        Context context = holder.context;
        // The stored count and flag are read again on every click, so the toggle starts from saved
        // state rather than from whatever the views show.
        holder.likeNum = com.welrovan.theme.ThemeDataUtils.getThemeLikeNum(context, info.likeCount, info.themeId);
        holder.isLike = com.welrovan.theme.ThemeDataUtils.getThemeIsLike(holder.context, info.themeId);
        ImageView imageView = this.likeIconView;
        TextView textView = this.likeCountView;
        String themeId;
        // Not yet liked, so this is a like: a stored count of 5 shows "6", and 6 is saved and put
        // into info.likeCount.
        if (!holder.isLike) {
            com.welrovan.theme.ThemeDataUtils.setLikeNumAdd(info);
            textView.setText("" + (holder.likeNum + 1));
            themeId = info.themeId;
            com.welrovan.theme.ThemeDataUtils.setThemeLikeNum(holder.context, holder.likeNum + 1, themeId);
            info.likeCount = holder.likeNum + 1;
            imageView.setImageResource(R.drawable.ic_love_selected);
            com.welrovan.theme.ThemeDataUtils.setThemeIsLike(holder.context, info.themeId, true);
            info.liked = true;
        } else {
            // Already liked, so this is an unlike: a stored count of 6 shows "5", and 5 is saved
            // and put into info.likeCount.
            com.welrovan.theme.ThemeDataUtils.setLikeNumMin(info);
            textView.setText("" + (holder.likeNum - 1));
            themeId = info.themeId;
            com.welrovan.theme.ThemeDataUtils.setThemeLikeNum(holder.context, holder.likeNum - 1, themeId);
            info.likeCount = holder.likeNum - 1;
            imageView.setImageResource(R.drawable.ic_love);
            com.welrovan.theme.ThemeDataUtils.setThemeIsLike(holder.context, info.themeId, false);
            info.liked = false;
        }
        // The icon animation runs after both branches, on like and on unlike.
        imageView.startAnimation(AnimationUtils.loadAnimation(holder.context, R.anim.like_icon_anim));
    }
}
