/*
 * Runs one of nine small actions, chosen by the integer a, with b as the receiver and c as the
 * payload. Each case casts both fields to the types it needs when run() executes, so a wrong
 * pairing fails there with a ClassCastException rather than at construction.
 */
package androidx.window.area

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.window.embedding.ExtensionEmbeddingBackend

import com.android.billingclient.api.v_2
import com.gn8.ad.billing.PrimeActivity
import com.gn8.launcher.LauncherModel
import com.gn8.launcher.LauncherProvider
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource
import com.welrovan.auto.wallpaper.gallery.ChosenPhoto
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity

import java.util.function.Consumer

import launcher.launcher.note.R

class c_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Runnable {
    override fun run() {
        val receiver = b
        val payload = c
        // Values 0 to 7 each select a case; any other value, such as 8 or -1, falls to the final
        // branch.
        when (a) {
            0 -> WindowAreaControllerImpl.RearDisplaySessionConsumer.a(
                receiver as WindowAreaControllerImpl.RearDisplaySessionConsumer,
                payload as WindowAreaSession?,
            )

            1 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                receiver as ExtensionEmbeddingBackend.SplitListenerWrapper,
                payload as MutableList<Any?>?,
            )

            2 -> LauncherModel.notifyConsumer(receiver as LauncherModel, payload as Consumer<Any?>?)
            3 -> LauncherProvider.loadFromAssets(
                receiver as Context?,
                payload as AssetManager?,
            )

            // Only URIs that ChosenPhotoDao.canAccess accepts are turned into stored rows. The set
            // is read once, so an empty set still calls insertAll, with an empty list.
            4 -> {
                val activity = receiver as GallerySettingsActivity
                val dao = GalleryDatabase.getInstance(activity).chosenPhotoDao()
                val photoSet = payload as Set<Uri>
                val chosenPhotos = ArrayList<ChosenPhoto>()
                for (uri in photoSet) {
                    val photo = ChosenPhoto(uri)
                    if (ChosenPhotoDao.canAccess(activity, photo)) {
                        chosenPhotos.add(photo)
                    }
                }
                dao.insertAll(chosenPhotos)
            }

            5 -> {
                val nativeAd = receiver as LevelPlayNativeAd
                // When the ad has no listener in c, the impression is dropped without error.
                nativeAd.c?.onAdImpression(nativeAd, payload as AdInfo?)
            }

            6 -> {
                val context = receiver as FeaturedArtSource
                val nextUpdateTime = payload as String?
                Toast.makeText(context, "Next update time: " + nextUpdateTime, Toast.LENGTH_LONG).show()
            }

            7 -> {
                val activity = receiver as Activity
                // If the activity's layout has no root_view, the case returns before the payload
                // is cast or used.
                val rootView = activity.findViewById<View>(R.id.root_view) ?: return
                val background = payload as Bitmap?
                rootView.setBackgroundDrawable(BitmapDrawable(background))
            }
            else -> {
                // Writes the yearly price into the text field that PrimeActivity.onCreate assigns;
                // run on the UI thread, since it touches a view.
                val self = receiver as PrimeActivity
                val v = payload as v_2
                self.yearSubTextView.text = "Yearly plan: " + v.b.optString("price") + "/year"
            }
        }
    }
}
