/*
 * Inflates watch_video.xml with no parent and returns its root with the main_amount and
 * video_status text views. Each lookup is forced with !!, so a layout that lacks either id fails
 * at inflate.
 */
package com.selrira.watchandearnndeveloper.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.selrira.watchandearnndeveloper.R

// What view binding generates from watch_video.xml, with only the members that WatchVideo uses
class WatchVideoBinding private constructor(val root: View, val mainAmount: TextView, val videoStatus: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): WatchVideoBinding {
            val root = inflater.inflate(R.layout.watch_video, null, false)
            return WatchVideoBinding(root, root.findViewById(R.id.main_amount)!!, root.findViewById(R.id.video_status)!!)
        }
    }
}
