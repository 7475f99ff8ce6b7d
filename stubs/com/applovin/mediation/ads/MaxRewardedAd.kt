// Stand-in for the rewarded-ad SDK (an ad service is not rebuilt): no network is reached, an ad
// loads at once, reporting on the main looper, and plays through to its reward when shown.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor() {
    private var listener: MaxRewardedAdListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxRewardedAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            isReady = true
            listener?.onAdLoaded(MaxAd())
        }
    }

    fun showAd() {
        isReady = false
        val ad = MaxAd()
        listener?.run {
            onAdDisplayed(ad)
            onRewardedVideoStarted(ad)
            onRewardedVideoCompleted(ad)
            onUserRewarded(ad, MaxReward())
            onAdHidden(ad)
        }
    }

    companion object {
        /**
         * Ignores both arguments and builds a fresh object on each call, while the SDK keeps one
         * instance per ad unit.
         */
        fun getInstance(adUnitId: String, activity: Activity) = MaxRewardedAd()
    }
}
