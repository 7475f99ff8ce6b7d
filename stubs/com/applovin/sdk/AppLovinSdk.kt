// Stand-in for the rewarded-ad SDK (an ad service is not rebuilt): only the members the app calls.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    fun interface SdkInitializationListener {
        fun onSdkInitialized()
    }

    fun setMediationProvider(provider: String) {}

    /**
     * Calls back at once, unlike the SDK, which first initializes asynchronously.
     */
    fun initializeSdk(listener: SdkInitializationListener) = listener.onSdkInitialized()

    companion object {
        fun getInstance(context: Context) = AppLovinSdk()
    }
}
