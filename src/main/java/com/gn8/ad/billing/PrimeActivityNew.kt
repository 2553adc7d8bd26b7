/*
 * Subclass that PrimeActivity.onCreate lets through without redirecting. It holds the data binding
 * that onCreate assigns, and two seven-entry arrays of feature icons and titles in the same order.
 */
package com.gn8.ad.billing

import com.gn8.launcher.databinding.ActivityPrimeS20Binding

import launcher.launcher.note.R

class PrimeActivityNew : PrimeActivity() {
    lateinit var binding: ActivityPrimeS20Binding

    // Set icon cho từng item cụ thể
    val featureIcons = arrayOf(
        R.drawable.prime_feature_1,
        R.drawable.prime_feature_2,
        R.drawable.prime_feature_3,
        R.drawable.prime_feature_4,
        R.drawable.prime_feature_5,
        R.drawable.prime_feature_6,
        R.drawable.prime_feature_7
    )

    val featureTitles = arrayOf(
        "Ad-Free",
        "Amazing theme",
        "Security & privacy",
        "Handy gestures",
        "Unread counter",
        "Color mode",
        "Dock background"
    )
}
