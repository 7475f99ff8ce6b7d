/*
 * Inflates homepage.xml with no parent and returns its root along with the main_amount text view.
 * The !! makes inflate fail at once if that id is missing.
 */
package com.selrira.watchandearnndeveloper.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.selrira.watchandearnndeveloper.R

// What view binding generates from homepage.xml, with only the members that Homepage uses
class HomepageBinding private constructor(val root: View, val mainAmount: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): HomepageBinding {
            val root = inflater.inflate(R.layout.homepage, null, false)
            return HomepageBinding(root, root.findViewById(R.id.main_amount)!!)
        }
    }
}
