/*
 * Runs the watch-to-earn screen: it shows a stored balance, pays a rewarded-ad bonus and a
 * once-per-day login bonus, and saves every change under the "amount" key in SharedPreferences. In
 * onCreate the ad is loaded, preferences are opened, the daily-login flag is settled, and the
 * first bonus value (luck) is computed from the balance. The MaxRewardedAdListener callbacks then
 * drive a loop: load, show on tap, reward, reload, with backoff retries when loading fails. The
 * balance lives as text in mainAmount and is re-parsed as a Double on every update.
 */
package com.selrira.watchandearnndeveloper

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.selrira.watchandearnndeveloper.databinding.WatchVideoBinding
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

class WatchVideo : AppCompatActivity(), MaxRewardedAdListener {

    private lateinit var binding: WatchVideoBinding

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var rewardedAd: MaxRewardedAd
    /**
     * True while today's login bonus is still unclaimed; dailyLoginCheck sets it and
     * dailyLogin(view) clears it.
     */
    private var dailyLogin = false
    private var videoReady = false
    /**
     * Bonus for the next completed video, recomputed from the current balance after each reward.
     */
    private var luck = 0.0
    /**
     * Count of consecutive failed loads, kept as a Double so it can feed pow directly; onAdLoaded
     * resets it.
     */
    private var retryAttempt  = 0.0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WatchVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

      AppLovinSdk.getInstance( this ).setMediationProvider( "max" )
      AppLovinSdk.getInstance(this).initializeSdk {  }

       rewardedAd = MaxRewardedAd.getInstance( "YOUR_AD_UNIT_ID", this)
        // The listener is attached before loadAd so the first load's success or failure callback
        // reaches this activity.
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
        // Must be assigned before dailyLoginCheck and the balance read below, both of which use
        // it.
        sharedPreferences = getSharedPreferences("com.selrira.watchandearnndeveloper", MODE_PRIVATE)

        dailyLoginCheck()

        binding.videoStatus.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))

        binding.mainAmount.setText(sharedPreferences.getString("amount", "0"))

        // Runs after mainAmount is filled, because the bonus is derived from the displayed balance
        // text.
        luck = LuckyNumber().lucky(binding.mainAmount.text.toString())
    }

    override fun onRewardedVideoStarted(maxAd: MaxAd) {}

    override fun onRewardedVideoCompleted(maxAd: MaxAd) {}

    override fun onAdHidden(maxAd: MaxAd) {
        // Starts loading the next ad as soon as one is closed, so the next tap can show it.
        rewardedAd.loadAd()
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        retryAttempt = 0.0
        binding.videoStatus.text = "Video Ready..."
    }

    override fun onAdClicked(maxAd: MaxAd) {}

    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        giveReward()
        binding.videoStatus.text = "Video is Loading.."
        binding.videoStatus.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
        videoReady = false
        // The reward just paid used the luck computed before this video; the new value is based on
        // the updated balance.
        luck = LuckyNumber().lucky(binding.mainAmount.text.toString())
    }

    override fun onAdDisplayed(maxAd: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        retryAttempt++
        // Exponential backoff, capped at 2^6 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

        Handler().postDelayed({ rewardedAd.loadAd() }, delayMillis)
        binding.videoStatus.text = "Check Your Internet"
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        rewardedAd.loadAd()
    }


    fun backButton(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        onBackPressed()
    }

    fun information(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        startActivity(Intent(this, Information::class.java))
    }


    /**
     * Keeps the stored flag true until claimed, and re-arms it when the formatted date string
     * differs from the stored "oldDate". Example: flag false, oldDate from yesterday, so today is
     * stored and the flag becomes true.
     */
    private fun dailyLoginCheck(){

        dailyLogin = sharedPreferences.getBoolean("dailylogin", true )
        val today = DateFormat.getDateInstance().format(Calendar.getInstance().time)
        val oldDate = sharedPreferences.getString("oldDate", "0")
        if(oldDate == "0" || dailyLogin){
            sharedPreferences.edit().putString("oldDate", today).putBoolean("dailylogin", true).apply()
            dailyLogin = true
        }
        if(dailyLogin == false){
            dailyLogin = if(today != oldDate && oldDate != "0") {
                sharedPreferences.edit().putString("oldDate", today).putBoolean("dailylogin", true).apply()
                true
            }else{
                false
            }


        }
    }




    fun dailyLogin(view: View) {
        if(dailyLogin){
            // Buckets use the rounded balance and the first matching range wins, so 100 gets the
            // 0..100 branch and 99.6 counts as 100.
            val amount = binding.mainAmount.text.toString().toDouble().roundToInt()
            if(amount in 0..100){
                val last = binding.mainAmount.text.toString().toDouble()+1
                binding.mainAmount.setText(last.toString())
                Toast.makeText(this, "Successfully added 1 Rupees", Toast.LENGTH_SHORT).show()
                sharedPreferences.edit().putString("amount", last.toString()).apply()
            }
            else if(amount in 100..200){
                val last = binding.mainAmount.text.toString().toDouble()+1
                binding.mainAmount.setText(last.toString())
                Toast.makeText(this, "Successfully added 1 Rupees", Toast.LENGTH_SHORT).show()
                sharedPreferences.edit().putString("amount", last.toString()).apply()
            }
            else if(amount in 200..500){
                val last = binding.mainAmount.text.toString().toDouble()+1
                binding.mainAmount.setText(last.toString())
                Toast.makeText(this, "Successfully added 1 US Rupees", Toast.LENGTH_SHORT).show()
                sharedPreferences.edit().putString("amount", last.toString()).apply()
            }
            else if(amount in 500..700){
                val last = binding.mainAmount.text.toString().toDouble()+1
                binding.mainAmount.setText(last.toString())
                Toast.makeText(this, "Successfully added 1 Rupees", Toast.LENGTH_SHORT).show()
                sharedPreferences.edit().putString("amount", last.toString()).apply()
            }
            else if(amount in 700..900){
                val last = binding.mainAmount.text.toString().toDouble()+0.1
                binding.mainAmount.setText(last.toString())
                Toast.makeText(this, "Successfully added 0.1 Rupees", Toast.LENGTH_SHORT).show()
                sharedPreferences.edit().putString("amount", last.toString()).apply()
            }
            else if(amount in 900..10000){
                // Only this bucket truncates the sum, since adding 0.01 to a Double can produce
                // long fractions.
                val last = amountFilter((binding.mainAmount.text.toString().toDouble()+0.01).toString())
                binding.mainAmount.setText(last)
                Toast.makeText(this, "Successfully added 0.01 Rupees", Toast.LENGTH_SHORT).show()
                sharedPreferences.edit().putString("amount", last).apply()
            }

            // Cleared even when no bucket matched, for example a balance above 10000, so such a
            // claim adds nothing but still uses up the day.
            sharedPreferences.edit().putBoolean("dailylogin", false).apply()
            dailyLogin = false

        }else{
            Toast.makeText(this, "Already claimed", Toast.LENGTH_SHORT).show()
        }


    }

    fun watchVideo(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
            // isReady is checked rather than videoReady; a tap before loading finishes only shows
            // a toast.
            if(rewardedAd.isReady) {
                rewardedAd.showAd()
            }else{
                Toast.makeText(this, "Video Loading..", Toast.LENGTH_SHORT).show()
            }

    }



    private fun giveReward(){
        // The bonus and the new total are both truncated to two decimals. Example: balance 10.5,
        // luck 0.4567, bonus 0.45, new balance 10.95.
        val amount = amountFilter((binding.mainAmount.text.toString().toDouble() + amountFilter(luck.toString()).toDouble()).toString())
        binding.mainAmount.setText(amount)
        Toast.makeText(this, "You Won ${amountFilter(luck.toString())} Rupees", Toast.LENGTH_SHORT).show()
        sharedPreferences.edit().putString("amount", amount).apply()
    }

    // Truncates the fractional part to at most two digits
    private fun amountFilter(amount: String): String{
        var finalAmount = amount
        val split = amount.split(".")
        // Cuts off digits rather than rounding, so "3.999" becomes "3.99"; Double.toString input
        // always contains a dot, so split[1] exists.
        if(split[1].length > 2){
            finalAmount = split[0] + "." + split[1].subSequence(0,2)

        }
        return finalAmount
    }

}
