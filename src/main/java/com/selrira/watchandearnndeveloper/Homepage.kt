/*
 * Main screen that shows the saved balance and opens the other screens. The balance is the string
 * stored under "amount" in a private preferences file, copied into mainAmount on creation and on
 * every resume. Each button handler starts the btn_click animation on the tapped view, then starts
 * one activity without waiting for the animation.
 */
package com.selrira.watchandearnndeveloper

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.selrira.watchandearnndeveloper.databinding.HomepageBinding

class Homepage : AppCompatActivity() {
    private lateinit var binding : HomepageBinding
    private lateinit var sharedPreferences : SharedPreferences



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomepageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This screen only sees an amount written to this same preferences file name; otherwise it
        // keeps showing the default "0".
        sharedPreferences = getSharedPreferences("com.selrira.watchandearnndeveloper", MODE_PRIVATE)
        binding.mainAmount.text = sharedPreferences.getString("amount", "0")

    }

    fun watchVideo(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        startActivity(Intent(this, WatchVideo::class.java))
    }

    fun redeemClick(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        startActivity(Intent(this, RedeemCode::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Rereading here, not only in onCreate, refreshes the shown balance after the user returns
        // from a launched screen.
        binding.mainAmount.text = sharedPreferences.getString("amount", "0")
    }

    fun redeemPaytm(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        startActivity(Intent(this, PaytmRedeem::class.java))
    }

    fun redeemPayPal(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        startActivity(Intent(this, PaypalRedeem::class.java))
    }
}
