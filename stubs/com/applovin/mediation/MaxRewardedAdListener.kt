// Stand-in for the rewarded-ad SDK (an ad service is not rebuilt): only the callbacks the app overrides.
package com.applovin.mediation

/**
 * Empty here, while the SDK's MaxAd is an interface carrying ad details.
 */
class MaxAd

class MaxReward

class MaxError

interface MaxRewardedAdListener {
    fun onAdLoaded(maxAd: MaxAd)
    fun onAdLoadFailed(adUnitId: String?, error: MaxError?)
    fun onAdDisplayed(maxAd: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?)
    fun onAdClicked(maxAd: MaxAd)
    fun onAdHidden(maxAd: MaxAd)
    fun onRewardedVideoStarted(maxAd: MaxAd)
    fun onRewardedVideoCompleted(maxAd: MaxAd)
    fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward)
}
