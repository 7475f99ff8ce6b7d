/*
 * Screen with a back button and a claim button, and each plays the btn_click animation first.
 */
package com.selrira.watchandearnndeveloper

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class PaypalRedeem : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paypal_redeem)
    }

    fun backButton(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        // With no override in this class, this closes the screen and returns to the one that
        // launched it.
        onBackPressed()
    }

    fun claimBtn(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.btn_click))
        // The same message shows on every tap, since no balance is read here.
        Toast.makeText(this, "Insufficient Balance", Toast.LENGTH_SHORT).show()
    }
}
