package app.systembar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public abstract class FileUtils {

    /** The display's size in pixels and its density, known once initScreenSize has run. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /** The file of that name in the app's files folder, or null when it does not exist. */
    public static File getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.isFile() ? file : null;
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** One hot word a line; blank lines are dropped. */
    public static ArrayList<String> parseHotWords(String text) {
        ArrayList<String> words = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                words.add(line.trim());
            }
        }
        return words;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
