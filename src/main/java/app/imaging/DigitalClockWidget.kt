/*
 * Holds three independent helpers. The first turns a base64 image data URL into a byte stream, and
 * the second maps java.util.logging levels onto Android log priorities. The third is a class that
 * plays several roles at once: a fixed 2x2 launcher widget description, a MediaMetadataRetriever
 * source setter, a file encoder whose input type depends on the mode passed at construction, and a
 * logger that writes to logcat under the tag "EventBus". Its bitmap, digest and reset callbacks do
 * nothing.
 */
package app.imaging

import android.appwidget.AppWidgetProviderInfo
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.Log

import com.gn8.launcher.CustomAppWidget
import com.gn8.launcher.LauncherApplication

import encode.DigestUpdater
import encode.EncodeOptions
import encode.EncodeTypeProvider
import encode.FileEncoder
import gif.AnimatedDrawable
import logging.EventLogger
import media.RetrieverInitializer
import pool.ArrayPool
import resource.ResourceHolder
import storage.BufferFiles

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.logging.Level

import launcher.launcher.note.R

/**
 * Decodes everything after the first comma as base64, once the header before it is checked. For
 * example, in "data:image/png;base64,XYZ" the header "data:image/png;base64" passes and "XYZ" is
 * decoded. A bad prefix, a missing comma or a header without ";base64" all raise
 * IllegalArgumentException.
 */
fun dataUrlToStream(data: String): ByteArrayInputStream {
    if (!data.startsWith("data:image"))
        throw IllegalArgumentException("Not a valid image data URL.")

    val firstComma = data.indexOf(',')

    require(firstComma != -1) { "Missing comma in data URL." }
    require(data.substring(0, firstComma).endsWith(";base64")) { "Not a base64 image data URL."}

    val imageAsBase64 = data.substring(firstComma + 1)
    val imageAsBytes = Base64.decode(imageAsBase64, Base64.DEFAULT)
    return ByteArrayInputStream(imageAsBytes)
}

/**
 * Uses the standard integer values. FINEST, FINER and ALL fall below FINE (500) and give VERBOSE.
 * FINE and CONFIG (700) fall below INFO (800) and give DEBUG. INFO gives INFO, WARNING gives WARN,
 * and SEVERE and OFF give ERROR.
 */
val Level.androidPriority: Int
    get() = when {
        intValue() < Level.INFO.intValue() -> {
            if (intValue() < Level.FINE.intValue()) {
                Log.VERBOSE
            } else {
                Log.DEBUG
            }
        }

        intValue() < Level.WARNING.intValue() -> Log.INFO
        intValue() < Level.SEVERE.intValue() -> Log.WARN
        else -> Log.ERROR
    }

/**
 * mode matters only in encodeToFile: 3 selects the animated-drawable path, and every other value
 * treats the data as a ByteBuffer.
 */
class DigitalClockWidget(val mode: Int) : CustomAppWidget, BitmapCallbacks, DecodeListener, EncodeTypeProvider,
    RetrieverInitializer, EventLogger, DigestUpdater, FileEncoder {
    override fun getEncodeType(options: EncodeOptions): Int {
        // Returns 1 whatever options are passed.
        return 1
    }

    override fun getLabel(): String {
        return LauncherApplication.getContext().resources.getString(R.string.digital_clock)
    }

    override fun getIcon(): Int {
        return R.drawable.clock_theme_ic_1_preview
    }

    override fun getWidgetLayout(): Int {
        return R.layout.parallax_clock_layout_1
    }

    override fun getPreviewImage(): Int {
        return R.drawable.clock_theme_ic_1_preview
    }

    /**
     * Default and minimum spans are the same 2x2, and with RESIZE_NONE the widget keeps that size.
     */
    override fun getSpanX(): Int {
        return 2
    }

    override fun getSpanY(): Int {
        return 2
    }

    override fun getMinSpanX(): Int {
        return 2
    }

    override fun getMinSpanY(): Int {
        return 2
    }

    override fun getResizeMode(): Int {
        // Widget cannot resize
        return AppWidgetProviderInfo.RESIZE_NONE
    }

    override fun onBitmapReleased(
        bitmap: Bitmap,
        arrayPool: ArrayPool,
    ) = Unit

    override fun updateDigest(
        data: ByteArray,
        offset: Any,
        messageDigest: MessageDigest,
    ) = Unit

    override fun reset() = Unit

    override fun attachDataSource(
        retriever: MediaMetadataRetriever,
        data: Any,
    ) {
        // data must be a ParcelFileDescriptor; any other type throws ClassCastException here.
        retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
    }

    override fun encodeToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        // Returns true only when the write finished. An IOException yields false and is not
        // rethrown.
        when (mode) {
            3 -> {
                val boxedDrawable = data as ResourceHolder
                val drawable = boxedDrawable.get() as AnimatedDrawable
                var success = false
                try {
                    // Writes the decoder's source bytes through a read-only view, which has its
                    // own position, so the decoder's buffer position is left as it was.
                    val source = drawable.state.frameLoader.decoder
                    val buffer = source.data.asReadOnlyBuffer()
                    BufferFiles.writeToFile(buffer, file)
                    success = true
                } catch (e: IOException) {
                    Log.isLoggable("GifEncoder", Log.WARN)
                }
                return success
            }
        }
        // Reached for every mode except 3; the caller must pass a ByteBuffer.
        val buffer = data as ByteBuffer
        var success = false
        try {
            BufferFiles.writeToFile(buffer, file)
            success = true
        } catch (e: IOException) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG)
        }
        return success
    }

    override fun logMessage(priority: Level, msg: String?) {
        // OFF is skipped here because androidPriority would otherwise map it to ERROR.
        if (priority != Level.OFF) {
            Log.println(priority.androidPriority, "EventBus", msg)
        }
    }

    override fun logWithThrowable(
        priority: Level,
        msg: String?,
        tr: Throwable?,
    ) {
        if (priority != Level.OFF) {
            // The stack trace goes on a new line after the message, in the same log entry.
            Log.println(
                priority.androidPriority,
                "EventBus",
                msg + "\n" + android.util.Log.getStackTraceString(tr)
            )
        }
    }
}
