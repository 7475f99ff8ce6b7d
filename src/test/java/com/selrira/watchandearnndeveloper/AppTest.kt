/*
 * Drives the app's screens under Robolectric and checks what a user sees: text views, toasts and
 * started intents, plus the preferences file where the balance is kept. Buttons are found by their
 * label and text views by id, so renaming either breaks these tests. Robolectric gives each test a
 * fresh application, so preferences start empty.
 */
package com.selrira.watchandearnndeveloper

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Must name the same file the app writes; the keys used below are amount, oldDate and
     * dailylogin.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.selrira.watchandearnndeveloper", Context.MODE_PRIVATE)

    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup()

    /**
     * Gathers every view whose text contains the label; click uses single(), so a label matching
     * no view or two views fails the test.
     */
    private fun find(activity: Activity, text: String) = ArrayList<View>().also {
        activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }

    private fun click(activity: Activity, text: String) = find(activity, text).single().performClick()

    private fun shown(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    /**
     * Opens a new WatchVideo each time, so whether a claim is allowed can depend only on stored
     * preferences.
     */
    private fun claimDaily(): String {
        val watch = open(WatchVideo::class.java).get()
        click(watch, "Daily Bonus")
        return shown(watch, R.id.main_amount)
    }

    /**
     * All 300 samples must lie in [low, high), and the largest must pass 80% of the span, so a
     * band narrower than expected also fails; for 0.1 to 2.0 that threshold is 1.62.
     */
    private fun assertRange(value: String, low: Double, high: Double) {
        val rewards = List(300) { LuckyNumber().lucky(value) }
        assertTrue(value, rewards.all { it >= low && it < high } && rewards.max() > low + 0.8 * (high - low))
    }

    @Test
    fun homepageShowsSavedBalanceAndRefreshesOnResume() {
        val home = open(Homepage::class.java)
        assertEquals("0", shown(home.get(), R.id.main_amount))
        prefs.edit().putString("amount", "12.5").commit()
        home.pause().resume()
        assertEquals("12.5", shown(home.get(), R.id.main_amount))
    }

    @Test
    fun homepageButtonsOpenTheirScreens() {
        val home = open(Homepage::class.java).get()
        for ((button, screen) in listOf("Watch Video" to WatchVideo::class, "Redeem Code" to RedeemCode::class,
            "Paytm" to PaytmRedeem::class, "PayPal" to PaypalRedeem::class)) {
            click(home, button)
            assertEquals(screen.java.name, nextStarted(home).component!!.className)
        }
    }

    @Test
    fun redeemScreensClaimInsufficientAndGoBack() {
        for (screen in listOf(RedeemCode::class.java, PaytmRedeem::class.java, PaypalRedeem::class.java)) {
            val redeem = open(screen).get()
            click(redeem, "Claim")
            assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast())
            click(redeem, "Back")
            assertTrue(redeem.isFinishing)
        }
    }

    /**
     * The balance goes 1.0, then stays 1.0 on the same day, then reaches 2.0 once oldDate is
     * backdated so the stored day differs from today.
     */
    @Test
    fun dailyBonusOncePerCalendarDay() {
        assertEquals("1.0", claimDaily())
        assertEquals("Successfully added 1 Rupees", ShadowToast.getTextOfLatestToast())
        assertEquals("1.0", prefs.getString("amount", null))
        assertEquals("1.0", claimDaily())
        assertEquals("Already claimed", ShadowToast.getTextOfLatestToast())
        prefs.edit().putString("oldDate", "Jan 1, 2000").commit()
        assertEquals("2.0", claimDaily())
    }

    @Test
    fun dailyBonusUnclaimedOnAnEarlierDayIsClaimedOnceToday() {
        // A dailylogin flag left from an earlier day does not block today's claim, and that claim
        // still locks the rest of the day.
        prefs.edit().putString("oldDate", "Jan 1, 2000").putBoolean("dailylogin", true).commit()
        assertEquals("1.0", claimDaily())
        assertEquals("1.0", claimDaily())
        assertEquals("Already claimed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dailyBonusAddsByBalanceBand() {
        // The bonus shrinks as the balance grows: 650 gets 1, 750 gets 0.1 and 950 gets 0.01;
        // clear() also drops oldDate, so every round may claim.
        for ((balance, after) in listOf("650" to "651.0", "750" to "750.1", "950" to "950.01")) {
            prefs.edit().clear().putString("amount", balance).commit()
            assertEquals(after, claimDaily())
            assertEquals(after, prefs.getString("amount", null))
        }
    }

    @Test
    fun rewardedVideoAddsLuckySavesItAndLoadsTheNextAd() {
        val home = open(Homepage::class.java)
        val watch = open(WatchVideo::class.java).get()
        assertEquals("Video Ready...", shown(watch, R.id.video_status))
        click(watch, "Watch Video")
        val amount = shown(watch, R.id.main_amount)
        // One digit, a point, then one or two digits, within the fresh-balance band of 0.1 to 2.0.
        assertTrue(amount, Regex("\\d\\.\\d{1,2}").matches(amount) && amount.toDouble() in 0.1..2.0)
        val won = ShadowToast.getTextOfLatestToast().removePrefix("You Won ").removeSuffix(" Rupees")
        assertEquals(amount.toDouble(), won.toDouble(), 0.0)
        assertEquals(amount, prefs.getString("amount", null))
        // showAd used up the stub ad, and the next load is only posted to the main looper, so
        // until the looper runs, a tap just toasts.
        assertEquals("Video is Loading..", shown(watch, R.id.video_status))
        click(watch, "Watch Video")
        assertEquals("Video Loading..", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Video Ready...", shown(watch, R.id.video_status))
        home.pause().resume()
        assertEquals(amount, shown(home.get(), R.id.main_amount))
    }

    @Test
    fun failedAdLoadRetriesAfterBackOff() {
        val watch = open(WatchVideo::class.java).get()
        // The retry fires after more than 1900 ms and by 2000 ms.
        watch.onAdLoadFailed("YOUR_AD_UNIT_ID", null)
        assertEquals("Check Your Internet", shown(watch, R.id.video_status))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals("Check Your Internet", shown(watch, R.id.video_status))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("Video Ready...", shown(watch, R.id.video_status))
    }

    @Test
    fun watchVideoOpensInformationAndGoesBack() {
        val watch = open(WatchVideo::class.java).get()
        click(watch, "Information")
        val started = nextStarted(watch)
        assertEquals(Information::class.java.name, started.component!!.className)
        assertEquals(1, find(Robolectric.buildActivity(Information::class.java, started).setup().get(), "Daily Bonus").size)
        click(watch, "Back")
        assertTrue(watch.isFinishing)
    }

    @Test
    fun luckyNumberRangeShrinksAsBalanceGrows() {
        // The upper bound falls from 2.0 at balance 0 to 0.05 at 949, where the lower bound also
        // drops to 0.01.
        assertRange("0", 0.1, 2.0)
        assertRange("499", 0.1, 1.0)
        assertRange("699", 0.1, 0.9)
        assertRange("799", 0.1, 0.5)
        assertRange("899", 0.1, 0.3)
        assertRange("949", 0.01, 0.05)
    }

    @Test
    fun luckyNumberEdges() {
        // 299.5 is already in the 0.1 to 1.0 band; -1 and 950 both give exactly 0.01, and a
        // non-numeric balance throws.
        assertRange("299.5", 0.1, 1.0)
        assertEquals(0.01, LuckyNumber().lucky("-1"), 0.0)
        assertEquals(0.01, LuckyNumber().lucky("950"), 0.0)
        assertThrows(NumberFormatException::class.java) { LuckyNumber().lucky("abc") }
    }
}
