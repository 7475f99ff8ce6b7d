/*
 * Screen that only shows the information layout, which the watch-video screen opens.
 */
package com.selrira.watchandearnndeveloper

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class Information : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information)
    }
}
