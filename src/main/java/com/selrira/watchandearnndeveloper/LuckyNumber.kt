/*
 * Picks a random reward from a band chosen by the rounded value of a numeric string.
 */
package com.selrira.watchandearnndeveloper

import kotlin.math.roundToInt

class LuckyNumber {


    // Random reward whose range shrinks as the given value grows
    fun lucky(value : String) : Double{
        // This throws if the string is not a number. For example, "299.6" rounds to 300, giving a
        // result in [0.1, 1.0). Negatives and values of 950 and up return exactly 0.01.
        val num = value.toDouble().roundToInt()
        return when (num) {
            in 0..299 -> 0.1 + Math.random() * (2-0.1)
            in 300..499 -> 0.1 + Math.random() * (1-0.1)
            in 500..699 -> 0.1 + Math.random() * (0.9-0.1)
            in 700..799 -> 0.1 + Math.random() * (0.5-0.1)
            in 800..899 -> 0.1 + Math.random() * (0.3-0.1)
            in 900..949 -> 0.01 + Math.random() * (0.05-0.01)
            else -> 0.01
        }
    }
}
