/*
 * Reads the default home screen layout from an XML asset once into the static sItems list, which
 * every load copies. Top-level elements become items with a screen, a container and a title;
 * shortcuts nested in a folder element go into its contents instead. The favorites root tag is
 * skipped.
 */
package com.gn8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/** The home screen's items as assets/default_workspace.xml lays them out, read once. */
public class LauncherProvider {
    /**
     * Shared by all loads and filled only here.
     */
    static final ArrayList<ItemInfo> sItems = new ArrayList<>();

    /** favorite (packageName, className, screen, container="hotseat") and folder (title, screen) elements. */
    public static synchronized void loadFromAssets(Context context, AssetManager assets) {
        // A filled list means the layout was read; after a failed read it is empty, so the next
        // call tries again.
        if (!sItems.isEmpty()) {
            return;
        }
        try (InputStream in = assets.open("default_workspace.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, null);
            FolderInfo folder = null;
            for (int type = p.next(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
                // A folder's end tag is handled before the start-tag check, so favorites after it
                // are top-level again.
                if (type == XmlPullParser.END_TAG && "folder".equals(p.getName())) {
                    folder = null;
                }
                if (type != XmlPullParser.START_TAG || "favorites".equals(p.getName())) {
                    continue;
                }
                ItemInfo item;
                if ("folder".equals(p.getName())) {
                    item = folder = new FolderInfo();
                } else {
                    ShortcutInfo s = new ShortcutInfo();
                    s.intent = Intent.makeMainActivity(new ComponentName(
                            p.getAttributeValue(null, "packageName"), p.getAttributeValue(null, "className")));
                    item = s;
                    if (folder != null) {
                        folder.contents.add(s);
                        // Folder contents get no screen, container or title of their own.
                        continue;
                    }
                }
                String screen = p.getAttributeValue(null, "screen");
                // A missing screen means page 0; a non-numeric one throws and is caught below.
                item.screenId = screen == null ? 0 : Integer.parseInt(screen);
                item.container = "hotseat".equals(p.getAttributeValue(null, "container"))
                        ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP;
                item.title = p.getAttributeValue(null, "title");
                sItems.add(item);
            }
        } catch (Exception e) {
            Log.w("LauncherProvider", "no default workspace", e);
            // A partial layout is not kept: an error after two items leaves the list empty.
            sItems.clear();
        }
    }
}
