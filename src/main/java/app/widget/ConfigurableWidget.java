/*
 * Bundles several unrelated callbacks in one class keyed by variant: launcher widget descriptors,
 * a lifecycle hook, a SHA-256 digest factory, a media retriever source setter, and a transcoder
 * that turns an animated drawable into raw bytes. Only the widget getters read variant; every
 * other method behaves the same for any instance.
 */
package app.widget;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import app.imaging.BackCallback;

import com.gn8.launcher.CustomAppWidget;
import com.gn8.launcher.LauncherApplication;

import manager.Lifecycle;
import manager.LifecycleListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import launcher.launcher.note.R;

import video.RetrieverInitializer;

import transcode.Transcoder;

import resource.Resource;

public final class ConfigurableWidget implements BackCallback, RetrieverInitializer, pool.Factory, CustomAppWidget, Transcoder, Lifecycle {
    /**
     * Selects the widget values: 1 picks the walking weather set, and any other value falls to the
     * default parallax wallpaper set.
     */
    public final int variant;

    public ConfigurableWidget(int variant) {
        this.variant = variant;
    }

    /**
     * Names already in lib...so form pass through; others go to System.mapLibraryName, which on
     * Android turns "foo" into "libfoo.so".
     */
    public static String libraryFileName(String shortName) {
        if (shortName.startsWith("lib") && shortName.endsWith(".so")) {
            return shortName;
        }
        return System.mapLibraryName(shortName);
    }

    @Override
    public void start(LifecycleListener listener) {
        // The listener is started at once when registered, and stop below never notifies it.
        listener.onStart();
    }

    @Override
    public void back(String key) {
    }

    @Override
    public Object createDigest() {
        try {
            // Each call builds a fresh SHA-256 MessageDigest, since a digest carries state between
            // updates; a missing algorithm surfaces as an unchecked exception.
            return new cache.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void stop(LifecycleListener listener) {
    }

    @Override
    public int getWidgetLayout() {
        switch (this.variant) {
            default:
                return R.layout.app_custom_paralaxy_wallpaper_display_widget;
            case 1:
                return R.layout.app_custom_walking_weather_widget;
        }
    }

    @Override
    public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be an AssetFileDescriptor; passing its start offset and length limits reading
        // to the asset's region of the file rather than the whole file.
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public int getIcon() {
        switch (this.variant) {
            default:
                return R.drawable.weather_update_image;
            case 1:
                return R.drawable.weather_update_image;
        }
    }

    @Override
    public String getLabel() {
        switch (this.variant) {
            default:
                // The default label is a localized string resource, while variant 1 uses fixed
                // English text.
                return LauncherApplication.getContext().getResources().getString(R.string.wallpaper_parallax);
            case 1:
                return "Walking weather";
        }
    }

    @Override
    public int getMinSpanX() {
        switch (this.variant) {
            default:
                return 4;
            case 1:
                return 1;
        }
    }

    @Override
    public int getMinSpanY() {
        switch (this.variant) {
            default:
                return 2;
            case 1:
                return 1;
        }
    }

    @Override
    public int getPreviewImage() {
        switch (this.variant) {
            default:
                return R.drawable.digital_clock_preview_icon;
            case 1:
                return R.drawable.parallax_beach_weather_preview;
        }
    }

    @Override
    public int getResizeMode() {
        switch (this.variant) {
            default:
                return 3;
            case 1:
                return 3;
        }
    }

    @Override
    public int getSpanX() {
        switch (this.variant) {
            default:
                return 4;
            case 1:
                return 4;
        }
    }

    @Override
    public int getSpanY() {
        switch (this.variant) {
            default:
                return 2;
            case 1:
                return 1;
        }
    }

    @Override
    public Resource copyToBytes(Resource input, load.Options options) {
        // Takes the encoded bytes held by the animated drawable's frame decoder as a read-only
        // view, so the decoder's own buffer position is not moved.
        ByteBuffer asReadOnlyBuffer = ((gif.AnimatedDrawable) input.get()).state.frameLoader.decoder.data.asReadOnlyBuffer();
        int bufferSize = buffers.BufferUtils.BUFFER_SIZE;
        buffers.ArraySlice slice = null;
        // The backing array is wrapped only when the view is writable and array-backed; otherwise
        // slice stays null and the copy path below runs.
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            byte[] array = asReadOnlyBuffer.array();
            int arrayOffset = asReadOnlyBuffer.arrayOffset();
            int limit = asReadOnlyBuffer.limit();
            slice = new buffers.ArraySlice(array, arrayOffset, limit);
        }
        byte[] byteArray;
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
            // The backing array covers exactly the buffer, so it can be used directly.
            byteArray = asReadOnlyBuffer.array();
        } else {
            // A second view is rewound to 0 and limit bytes are read from it, so a limit of 1024,
            // for example, yields a new 1024-byte array whatever the source's current position.
            ByteBuffer copySource = asReadOnlyBuffer.asReadOnlyBuffer();
            byteArray = new byte[copySource.limit()];
            ((Buffer) copySource).position(0);
            copySource.get(byteArray);
        }
        return new bytes.BytesResource(byteArray);
    }
}
