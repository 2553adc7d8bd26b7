/*
 * Covers the upgrade screens against a BillingClient whose static products and purchases lists
 * each test fills to decide what the store reports. open() builds PrimeActivityNew and then runs
 * one second of main-looper time, so the billing connection and its queries finish before any
 * assertion. clearStore empties both lists after every test, so one test's products or purchases
 * never leak into the next. The yearly price shown comes from a stored preference or from product
 * details. Ownership is read from preferences that purchase handling sets.
 */
package com.gn8.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.o_2;
import com.gn8.launcher.util.OsUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import launcher.launcher.note.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PrimeTest {
    private static PrimeActivityNew open() {
        PrimeActivityNew screen = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        // One second of main-looper time lets queued billing callbacks run before the caller
        // asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /**
     * The id must name a TextView; any other view type fails with ClassCastException.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @After
    public void clearStore() {
        // The lists are static, so they would carry over to later tests in the same JVM without
        // this.
        BillingClient.products.clear();
        BillingClient.purchases.clear();
    }

    @Test
    public void primeActivityForwardsAndShowsFeaturesAndStoredPrice() {
        PrimeActivity old = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // The old activity only forwards: it finishes at once and starts PrimeActivityNew.
        assertTrue(old.isFinishing());
        assertEquals(PrimeActivityNew.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // Stores the price under pref_year_sub_price in PrefsStore's own prefs file, before the
        // screen opens, so it is shown when no product details arrive.
        PrefsStore.getInstance(app).putString(PrefsStore.getPrefsName(app), "pref_year_sub_price", "$9");
        PrimeActivityNew screen = open();
        assertEquals("Yearly plan: $9/year", shown(screen, R.id.year_sub_textview));
        // The RecyclerView has no child views until it is measured and laid out, and getChildAt(0)
        // needs one.
        screen.binding.recyclerView.measure(1000, 1000);
        screen.binding.recyclerView.layout(0, 0, 1000, 1000);
        assertEquals(7, screen.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Ad-Free", ((TextView) screen.binding.recyclerView.getChildAt(0).findViewById(R.id.feature_title)).getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeProductDetailsShowYearlyPrice() {
        // The yearly subscription product with the subs type; the "$19.99" in its nested details
        // is the price the screen is expected to show.
        BillingClient.products.add(new m_2("note_launcher_subs_per_year", "subs",
                Collections.singletonList(new l_2(Collections.singletonList(new j_2("$19.99"))))));
        PrimeActivityNew screen = open();
        assertTrue(screen.billingManager.isServiceConnected());
        assertEquals("Yearly plan: $19.99/year", shown(screen, R.id.year_sub_textview));
    }

    @Test
    public void purchaseEndsUnpaidAndPrimeUserGetsToast() {
        PrimeActivityNew screen = open();
        // With no products in the store, the click shows a progress dialog. Once the looper idles,
        // the dialog closes and the purchase_failed toast appears.
        screen.findViewById(R.id.year_sub_container).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(OsUtil.isPrimeUser(screen));
        // commit writes the flag synchronously, so the next click already sees it and answers with
        // the prime_user toast.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("is_purchased", true).commit();
        screen.findViewById(R.id.one_time_buy_container).performClick();
        assertEquals(screen.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedPurchasesMakePrimeAndFinishBroadcastCloses() {
        // A stored subscription purchase makes the screen set is_sub_user while it opens.
        BillingClient.purchases.add(new o_2(Arrays.asList("note_launcher_subs_per_year"), "subs"));
        PrimeActivityNew screen = open();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_sub_user", false));
        assertTrue(OsUtil.isPrimeUser(screen));
        // setPackage makes the broadcast explicit to this app; idling the looper delivers it to
        // the "receiver_finish" receiver, which finishes the screen.
        screen.sendBroadcast(new Intent("receiver_finish").setPackage(screen.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void upgradeDialogStoresNoShowAndOpensPrime() {
        UpgradePrimeDialogActivity dialog = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // With the box checked, pressing upgrade stores no_show_popup_prime in
        // launcher_extra_pre_name and then starts PrimeActivityNew.
        dialog.noShowCheckBox.setChecked(true);
        dialog.findViewById(R.id.upgrade_button).performClick();
        assertTrue(dialog.getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false));
        assertEquals(PrimeActivityNew.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
