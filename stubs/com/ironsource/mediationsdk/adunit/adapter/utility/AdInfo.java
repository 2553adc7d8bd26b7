// Stand-in for IronSource's description of a shown ad (see LevelPlayNativeAd).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
}
