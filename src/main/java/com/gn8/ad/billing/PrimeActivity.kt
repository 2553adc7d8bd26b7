/*
 * Runs the premium purchase screen, with a one-time key and a yearly subscription. onCreate sends
 * any instance that is not PrimeActivityNew on to PrimeActivityNew and finishes; otherwise it
 * builds the feature carousel, shows the cached yearly price, wires the two purchase buttons and
 * creates the billing wrapper. The billing callbacks a and g get product details and update the
 * yearly price label on the UI thread, while onPurchasesUpdated stores the purchase and subscriber
 * flags in preferences. A button click starts the purchase, connecting to the billing service
 * first if needed, and shows a loading dialog that back or a 10-second timeout closes. onDestroy
 * undoes the receiver registrations and destroys the wrapper.
 */
package com.gn8.ad.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.YearlyPriceRunnable
import com.android.billingclient.api.j_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.v_2
import com.android.billingclient.api.x_2
import com.gn8.launcher.setting.LauncherPrefs
import com.gn8.launcher.util.OsUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.umeng.analytics.MobclickAgent
import com.weather.widget.MultiActionReceiver

import analytics.AnalyticsHelper
import billing.BillingClientWrapper
import billing.FeatureItemDecoration
import billing.FeatureScrollListener
import billing.KKStoreTabHolder
import billing.LaunchPurchaseRunnable
import billing.QueryProductsRunnable
import billing.QuerySubscriptionsRunnable
import app.clicklisteners.ActivityHolder
import device.DeviceUtils
import prefs.PrefsStore
import app.theme.ThemeActionReceiver
import tracking.EventTracker

import java.util.ArrayList

import launcher.launcher.note.R

open class PrimeActivity : AppCompatActivity(), View.OnClickListener, x_2, n_2, KKStoreTabHolder {
    /**
     * Registered for the "receiver_finish" action in onCreate and unregistered in onDestroy.
     */
    val finishReceiver = ThemeActionReceiver(this, 7)

    lateinit var oneTimeBuyContainer: View
    lateinit var yearSubContainer: View

    /**
     * Also serves as the view that posts the loading-dialog timeout in onClick.
     */
    lateinit var yearSubTextView: TextView

    /**
     * Non-null from when onClick shows the dialog until dismissLoadingDialog closes it.
     */
    var loadingDialog: AlertDialog? = null
    lateinit var billingManager: BillingClientWrapper
    /**
     * Stays null on the redirect path of onCreate, and onDestroy unregisters it only when it is
     * set.
     */
    var purchaseFailReceiver: MultiActionReceiver? = null

    /**
     * Accepts the result only when its code is 0 and the list has items, then looks through every
     * entry for "note_launcher_subs_per_year", skipping null entries. The isInitialized check
     * keeps a callback from touching the label before onCreate has assigned it, and the text is
     * set through runOnUiThread whatever thread delivers the callback.
     */
    override fun a(
        billingResult: com.android.billingclient.api.g,
        skuS: ArrayList<*>,
    ) {
        if (billingResult.a == 0 && EventTracker.hasItems(skuS)) {
            for (i in skuS.indices) {
                val productDetails = skuS[i] as v_2?
                if (productDetails != null && TextUtils.equals(
                        "note_launcher_subs_per_year",
                        productDetails.a()
                    ) && ::yearSubTextView.isInitialized
                ) {
                    // An empty price string skips both saving and display, so the cached label
                    // from onCreate remains.
                    if (!TextUtils.isEmpty(productDetails.b.optString("price"))) {
                        AnalyticsHelper.savePrice(this, productDetails.b.optString("price"))
                        runOnUiThread(Runnable {
                            yearSubTextView.text =
                                "Yearly plan: ${productDetails.b.optString("price")}/year"
                        })
                    }
                }
            }
        }
    }

    /**
     * Reads the price of the first pricing entry of the first offer on the yearly product. The two
     * size checks keep the index-0 lookups from failing on an empty offer list or an empty pricing
     * list.
     */
    override fun g(
        billingResult: com.android.billingclient.api.g,
        productDetails: ArrayList<*>,
    ) {
        if (billingResult.a == 0 && EventTracker.hasItems(productDetails)) {
            for (i in productDetails.indices) {
                val productDetails = productDetails[i] as m_2
                if (TextUtils.equals("note_launcher_subs_per_year", productDetails.c)) {
                    val subscriptionOfferDetails = productDetails.h
                    if (EventTracker.hasItems(subscriptionOfferDetails) && (subscriptionOfferDetails[0] as l_2).b.a.size > 0) {
                        val price =
                            ((subscriptionOfferDetails[0] as l_2).b.a[0] as j_2).a
                        runOnUiThread(YearlyPriceRunnable(this, price, 7, false))
                        AnalyticsHelper.savePrice(this, price)
                    }
                }
            }
        }
    }

    /**
     * Any monthly, half-year or yearly subscription sets both flags and stops the scan. The
     * one-time key sets is_purchased in prefs and keeps scanning. With [one-time, yearly],
     * is_sub_user ends true; with [one-time] only, it ends false. A null list shows no toast and
     * writes is_sub_user false, and is_purchased is never written false here.
     */
    override fun onPurchasesUpdated(purchases: ArrayList<*>?) {
        var isPurchased = false
        var isSubcribed = false

        if (purchases != null) {
            for (i in purchases.indices) {
                val purchase = purchases[i] as o_2
                if (purchase.a().contains("note_launcher_subs_per_month") || purchase.a()
                        .contains("note_launcher_subs_per_half_year")
                    || purchase.a().contains("note_launcher_subs_per_year")
                ) {
                    isPurchased = true
                    isSubcribed = true
                    break
                }
                if (purchase.a().contains("note_8_launcher_prime_key_one_time_pay")) {
                    isPurchased = true
                    LauncherPrefs.putBoolean(this, "is_purchased", true)
                }
            }
        }

        if (isPurchased) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
        }
        LauncherPrefs.putBoolean(this, "is_sub_user", isSubcribed)
    }

    /**
     * Only the two purchase containers get this listener in onCreate. For either one, a prime user
     * sees a toast and leaves before any dialog appears. Otherwise the purchase runnable is passed
     * to startServiceConnection when the service is not connected, and is run at once when it is.
     */
    override fun onClick(v: View) {
        val vId = v.id

        if (vId == R.id.one_time_buy_container) {
            if (OsUtil.isPrimeUser(this)) {
                Toast.makeText(
                    this,
                    R.string.prime_user,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val launchBillingRunnable: Runnable =
                LaunchPurchaseRunnable(
                    billingManager,
                    "note_8_launcher_prime_key_one_time_pay", "inapp"
                )
            if (!billingManager.isServiceConnected) {
                billingManager.startServiceConnection(
                    launchBillingRunnable
                )
            } else {
                launchBillingRunnable.run()
            }
        } else if (vId == R.id.year_sub_container) {
            if (OsUtil.isPrimeUser(this)) {
                Toast.makeText(
                    this,
                    R.string.prime_user,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val launchBillingRunnable: Runnable =
                LaunchPurchaseRunnable(
                    billingManager,
                    "note_launcher_subs_per_year", "subs"
                )
            if (!billingManager.isServiceConnected) {
                billingManager.startServiceConnection(
                    launchBillingRunnable
                )
            } else {
                launchBillingRunnable.run()
            }
        }
        // The dialog is transparent, has no dim and cannot be closed by touching outside it. Only
        // back or the delayed dismissLoadingDialog close it, and that call does nothing if the
        // dialog is already gone.
        loadingDialog = MaterialAlertDialogBuilder(
            this, EventTracker.getDialogTheme(
                this
            )
        ).setView(
            R.layout.prime_loading_progress
        ).setBackground(
            ColorDrawable(Color.TRANSPARENT)
        ).show()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.window!!.setDimAmount(0f)
        yearSubTextView.postDelayed({ dismissLoadingDialog() }, 10000L) // 10 giây
    }

    /**
     * Every instance that is not PrimeActivityNew starts PrimeActivityNew, finishes, and returns
     * before any field is set. Past that check the instance is a PrimeActivityNew, so the casts
     * hold. binding must be set before the recycler view is configured through it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Route non-PrimeActivityNew subclasses to PrimeActivityNew
        if (this !is PrimeActivityNew) {
            launchPrimeActivityNew(this)
            finish()
            return
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        (this as PrimeActivityNew).binding =
            DataBindingUtil.setContentView(this, R.layout.activity_prime_s20)
        (this as PrimeActivityNew).binding.root.postDelayed(
            androidx.appcompat.widget.FeaturePagesRunnable(this as PrimeActivityNew, 12),
            100
        )
        val itemDecoration = FeatureItemDecoration(this as PrimeActivityNew)
        (this as PrimeActivityNew).binding.recyclerView.addItemDecoration(itemDecoration)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView((this as PrimeActivityNew).binding.recyclerView)
        val layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        (this as PrimeActivityNew).binding.recyclerView.layoutManager = layoutManager
        val decoration =
            FeatureScrollListener(snapHelper, this as PrimeActivityNew, layoutManager)
        (this as PrimeActivityNew).binding.recyclerView.addOnScrollListener(decoration)
        DeviceUtils.applyStatusBarStyle(window)
        DeviceUtils.applyNavigationBarStyle(window)

        val intentFilter = IntentFilter()
        intentFilter.addAction("receiver_finish")
        // A failed registration is swallowed; onDestroy likewise ignores a failed unregister.
        try {
            ContextCompat.registerReceiver(
                this,
                finishReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (ignored: Exception) {
        }

        window.setBackgroundDrawable(null)

        oneTimeBuyContainer = findViewById(R.id.one_time_buy_container)
        yearSubContainer = findViewById(R.id.year_sub_container)
        yearSubTextView = findViewById(R.id.year_sub_textview)
        yearSubTextView.isSelected = true
        // If reading the cached price throws, the key is removed and oldPrice stays empty, so the
        // label keeps its layout text.
        var oldPrice = ""
        try {
            oldPrice = PrefsStore.getInstance(this).getString(PrefsStore.getPrefsName(this), "pref_year_sub_price", "")
        } catch (e: Exception) {
            PrefsStore.getInstance(this).remove(PrefsStore.getPrefsName(this), "pref_year_sub_price")
        }

        if (!TextUtils.isEmpty(oldPrice)) {
            yearSubTextView.text = "Yearly plan: $oldPrice/year"
        }

        val closeButton = findViewById<View>(R.id.close)
        closeButton?.setOnClickListener(ActivityHolder(this, 7))
        oneTimeBuyContainer.setOnClickListener(this)
        yearSubContainer.setOnClickListener(this)

        // Created here, after the click listeners are set; onClick and
        // onBillingClientSetupFinished both rely on it.
        billingManager = BillingClientWrapper(this, this)

        // Listens only for the app's own purchase-failure action, since it is registered not
        // exported.
        purchaseFailReceiver = MultiActionReceiver(this, 2)
        ContextCompat.registerReceiver(
            this,
            purchaseFailReceiver,
            IntentFilter("launcher.launcher.note.SEND_PURCHASE_FAIL_INTENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onBillingClientSetupFinished() {
        billingManager.billingClient.a("fff")
        val billingResult = billingManager.billingClient.a("fff")
        // Only the result of the second a("fff") call is checked. A code of 0 queries the one-time
        // key and the yearly subscription together; any other code queries the yearly subscription
        // alone. Either query waits for a connection if the service is not connected.
        if (billingResult.a == 0) {
            val inapp: MutableList<String?> = ArrayList<String?>()
            inapp.add("note_8_launcher_prime_key_one_time_pay")

            // Khi khởi tạo thành công thì sẽ lấy dữ liệu của gói sản phẩm ra ngay
            val subs: MutableList<String?> = ArrayList<String?>()
            subs.add("note_launcher_subs_per_year")
            val quest = QueryProductsRunnable(billingManager, inapp, this, subs)
            if (!billingManager.isServiceConnected) {
                billingManager.startServiceConnection(
                    quest
                )
            } else {
                quest.run()
            }
        } else {
            // Đây là phương thức truy xuất dữ liệu của gói sản phẩm
            val subs: MutableList<String?> = ArrayList<String?>()
            subs.add("note_launcher_subs_per_year")
            val quest = QuerySubscriptionsRunnable(billingManager, subs, this)
            if (!billingManager.isServiceConnected) {
                billingManager.startServiceConnection(
                    quest
                )
            } else {
                quest.run()
            }
        }
    }

    /**
     * Each step is guarded because the redirect path of onCreate registers no receiver and never
     * creates billingManager. Unregistering a receiver that was never registered throws, and the
     * try blocks swallow that.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(finishReceiver)
        } catch (ignored: Exception) {
        }
        if (::billingManager.isInitialized) {
            billingManager.destroy()
        }
        if (purchaseFailReceiver != null) {
            try {
                unregisterReceiver(purchaseFailReceiver)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Opens the analytics session here; onPause closes it.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * A press that closes the loading dialog is used up there; only a press with no dialog showing
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (dismissLoadingDialog()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Returns true only when it closed a showing dialog. It returns false while the activity is
     * finishing or destroyed, so a timeout that fires after close does not touch the window.
     */
    fun dismissLoadingDialog(): Boolean {
        if (isFinishing) {
            return false
        }
        if (isDestroyed) {
            return false
        }
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
            loadingDialog = null
            return true
        } else {
            return false
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity. A failed
     * start is printed, not thrown.
     */
    companion object {
        @JvmStatic
fun launchPrimeActivityNew(context: Context) {
            val i = Intent()
            i.setComponent(ComponentName(context, PrimeActivityNew::class.java))
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching {
                context.startActivity(i)
            }.exceptionOrNull()?.printStackTrace()
}
    }
}
