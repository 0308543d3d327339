/*
 * Runs the app's entry screens under Robolectric and checks the intents they start and the state
 * they leave behind. The screens are the splash with and without an open ad, main with its guide
 * gate and tabs, the home and boost tiles, the guide, settings, the web page, the rating and
 * confirm dialogs, language and feedback. start builds an activity through setup and then idles
 * the main looper so work it posted runs. next pops the oldest unread started intent from the
 * shadow application, so each click is followed by one next() to pair them. freshState runs before
 * each test and resets state held by KvStore and AdmobOpenAdHelper rather than by any activity.
 */
package net.sollelor.cleankit.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.app.AppOpsManager
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.dialog.ConfirmDialog
import app.dialog.RatingDialog
import app.storage.KvStore
import com.blankj.utilcode.util.SPUtils
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity
import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.CleanupToolsActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeHistoryActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity
import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppCleanerActivity
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ad.AdmobOpenAdHelper
import net.sollelor.cleankit.ui.activity.FeedbackActivity
import net.sollelor.cleankit.ui.activity.GuideActivity
import net.sollelor.cleankit.ui.activity.LanguageActivity
import net.sollelor.cleankit.ui.activity.SettingActivity
import net.sollelor.cleankit.ui.activity.SplashActivity
import net.sollelor.cleankit.ui.activity.WebActivity
import net.sollelor.cleankit.ui.cleantools.permgr.PermissionMgrActivity
import net.sollelor.cleankit.ui.main.BoostFragment
import net.sollelor.cleankit.ui.main.HomeFragment
import net.sollelor.cleankit.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshState() {
        idle() // the ads that the app asks for at its start have loaded
        // Clearing the cache keeps guide_show and the open-ad flag from one test out of the next.
        KvStore.cache.clear()
        // Resetting the flag lets a splash or guide in this test treat the open ad as not showing.
        AdmobOpenAdHelper.isShowingAd = false
    }

    /**
     * idleFor advances the looper clock by the given seconds and runs every task due by then; zero
     * runs only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    @Test
    fun splashFillsTheBarThenOpensMain() {
        // With no ad loaded the splash has to run its progress bar to the end.
        AdmobOpenAdHelper.appOpenAd = null
        val splash = start(SplashActivity::class.java)
        // Nothing is started right after start, because the bar is still filling.
        assertNull(next())
        // Ten seconds of looper time runs the bar to its maximum and the hand-over to main.
        idle(10)
        val bar = splash.binding.progressBar
        assertEquals(bar.max, bar.progress)
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)
        assertTrue(splash.isFinishing)
        // After the splash, the stored flag allows an open ad to be shown later.
        assertTrue(KvStore.getBoolean("SP_KEY_CAN_SHOW_OPEN_AD", false))
    }

    @Test
    fun splashShowsALoadedOpenAdThenOpensMain() {
        // The test first requires the ad loaded at app start, since everything after it checks the
        // ad path.
        assertTrue(AdmobOpenAdHelper.isAdLoaded())
        val splash = start(SplashActivity::class.java)
        // The loaded ad ends the bar at once; the ad closes on the next turn of the looper.
        assertEquals(View.INVISIBLE, splash.binding.skipView.visibility)
        idle()
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainOpensTheGuideUntilItsStartWasPressedAndSwitchesTabs() {
        start(MainActivity::class.java)
        // Without guide_show, main starts the guide.
        assertEquals(GuideActivity::class.java.name, next()!!.component!!.className)

        KvStore.putBoolean("guide_show", true)
        val main = start(MainActivity::class.java)
        assertNull(next())
        // Both fragments are added under their tags, and only one is visible at a time.
        val home = main.supportFragmentManager.findFragmentByTag(HomeFragment.TAG)!!
        val boost = main.supportFragmentManager.findFragmentByTag(BoostFragment.TAG)!!
        assertTrue(home.isVisible && !boost.isVisible)
        main.click(R.id.main_tab_boost)
        assertTrue(boost.isVisible && !home.isVisible)
        // selectHome also marks the home tab view as selected, as the last check shows.
        main.selectHome()
        assertTrue(home.isVisible && !boost.isVisible)
        assertTrue(main.findViewById<View>(R.id.main_tab_home).isSelected)
    }

    @Test
    fun homeTilesOpenTheirScreensAndEachStarts() {
        KvStore.putBoolean("guide_show", true)
        val main = start(MainActivity::class.java)
        // linkedMapOf keeps this order, so tiles are clicked and checked one by one in it.
        val tiles = linkedMapOf(
            R.id.home_app_cleaner to AppCleanerActivity::class.java, R.id.home_hidden_videos to HiddenVideoActivity::class.java,
            R.id.home_big_files to BigFileActivity::class.java, R.id.home_similar to SimilarPhotoActivity::class.java,
            R.id.home_exif to PhotoExifActivity::class.java, R.id.home_screenshots to ScreenshotPhotoActivity::class.java,
            R.id.home_compress to CompressPhotoMainActivity::class.java, R.id.home_optimize_video to OptimizeVideoActivity::class.java,
            R.id.home_hidden_photos to HiddenPhotoActivity::class.java, R.id.home_blur to BlurPhotoActivity::class.java,
            R.id.home_permissions to PermissionMgrActivity::class.java, R.id.home_cleanup to CleanupToolsActivity::class.java)
        for ((tile, screen) in tiles) {
            main.click(tile)
            val intent = next()!!
            assertEquals(screen.name, intent.component!!.className)
            // Each started screen is built with the very intent the tile sent and taken from setup
            // to destroy, so it must start and shut down; the idle drains work it posted.
            Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy()
            idle()
        }
        val menu = main.findViewById<Toolbar>(R.id.home_toolbar).menu
        // The home toolbar menu must hold exactly these three items in this order.
        assertEquals(listOf(R.id.action_his, R.id.action_refresh, R.id.action_set), (0 until menu.size()).map { menu.getItem(it).itemId })
    }

    @Test
    fun homeMenuOpensHistoryAndSettingsAndBackAsksBeforeLeaving() {
        KvStore.putBoolean("guide_show", true)
        val main = start(MainActivity::class.java)
        val menu = main.findViewById<Toolbar>(R.id.home_toolbar).menu
        assertTrue(menu.performIdentifierAction(R.id.action_his, 0))
        assertEquals(OptimizeHistoryActivity::class.java.name, next()!!.component!!.className)
        assertTrue(menu.performIdentifierAction(R.id.action_set, 0))
        assertEquals(SettingActivity::class.java.name, next()!!.component!!.className)
        @Suppress("DEPRECATION")
        main.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing && !main.isFinishing)
        assertTrue(sheet.findViewById<View>(R.id.exit_confirm).performClick())
        assertFalse(sheet.isShowing)
        assertTrue(main.isFinishing)
    }

    @Test
    fun guideStartButtonShowsTheLoadedAdThenLeavesForMain() {
        val guide = start(GuideActivity::class.java)
        // The start click stores guide_show and disables the button, so a second tap does nothing.
        guide.click(R.id.guide_start)
        assertTrue(KvStore.getBoolean("guide_show", false))
        assertFalse(guide.findViewById<View>(R.id.guide_start).isEnabled)
        // One second of looper time is enough for the guide to finish after the ad.
        idle(1)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun boostTilesOpenTheJunkScanAndTheAppCleaner() {
        KvStore.putBoolean("guide_show", true)
        // The app cleaner opens behind the all-files-access gate.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val main = start(MainActivity::class.java)
        main.click(R.id.main_tab_boost)
        main.click(R.id.boost_junk)
        assertEquals(JunkScanActivity::class.java.name, next()!!.component!!.className)
        main.click(R.id.boost_apps)
        assertEquals(AppCleanerActivity::class.java.name, next()!!.component!!.className)
    }

    @Test
    fun guidePageSelectionShowsTheStartButtonAndMovesTheIndicator() {
        val guide = start(GuideActivity::class.java)
        // The start button stays hidden until the last of the three pages, index 2.
        assertEquals(View.INVISIBLE, guide.binding.startButton.visibility)
        assertEquals(3, guide.binding.pager.adapter!!.count)
        guide.binding.pager.currentItem = 2
        idle()
        assertEquals(View.VISIBLE, guide.binding.startButton.visibility)
        // The indicator's selection follows the pager position.
        assertEquals(2, guide.binding.indicator.selection)
        // The guide holds the language list.
        assertTrue(guide.findViewById<android.widget.LinearLayout>(R.id.language_list).childCount > 1)
    }

    @Test
    fun settingsShareSendsTheChooserIntent() {
        start(SettingActivity::class.java).click(R.id.setting_share)
        val chooser = next()!!
        // The chooser wraps the real share intent, which sits under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("CleanKit", send.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message is matched by its fixed start and its store-listing ending, with the id of
        // this package.
        assertTrue(text, text.startsWith("I keep my phone clean with CleanKit."))
        assertTrue(text, text.endsWith("details?id=net.sollelor.cleankit"))
    }

    @Test
    fun settingsRowsOpenTheirScreensAndTheRatingDialog() {
        val settings = start(SettingActivity::class.java)
        settings.click(R.id.setting_feedback)
        assertEquals(FeedbackActivity::class.java.name, next()!!.component!!.className)
        settings.click(R.id.setting_language)
        assertEquals(LanguageActivity::class.java.name, next()!!.component!!.className)
        settings.click(R.id.setting_privacy)
        val web = next()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("Privacy policy", web.getStringExtra("web_title"))
        // Privacy opens the same local asset page that the web test below loads.
        assertEquals("file:///android_asset/web/page.html", web.getStringExtra("web_url"))
        settings.click(R.id.setting_rate)
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Relies on the toolbar's child order: the view at index 1 is the one whose click finishes
        // the screen.
        settings.findViewById<Toolbar>(R.id.setting_toolbar).getChildAt(1).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun webShowsTheLocalPageUnderItsTitle() {
        val intent = Intent(app, WebActivity::class.java)
            .putExtra("web_title", app.getString(R.string.terms_title))
            .putExtra("web_url", app.getString(R.string.terms_url))
        val web = start(WebActivity::class.java, intent)
        // The shadow WebView records the URL without loading it.
        assertEquals("file:///android_asset/web/page.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("Terms of use", web.binding.textView1.text.toString())
        // The asset must exist and be non-empty, since the shadow WebView never reads it.
        assertTrue(app.assets.open("web/page.html").use { it.readBytes() }.isNotEmpty())
    }

    @Test
    fun ratingStarsFillUpToThePressedStarAndRateOpensTheStore() {
        val activity = start(SettingActivity::class.java)
        val dialog = RatingDialog(activity).apply { show() }
        val view = dialog.binding.ratingView
        val stars = view.binding.run { listOf(star1, star2, star3, star4, star5) }.map { it.checkBox }
        // The sequence goes up and down, so both filling and clearing stars are checked; after
        // star 2, for example, the expected states are true, true, false, false, false.
        for (n in listOf(5, 4, 2, 4, 3, 1, 3)) {
            // isPressed is set around each click as during a touch and cleared after it.
            stars[n - 1].isPressed = true
            stars[n - 1].performClick()
            stars[n - 1].isPressed = false
            assertEquals(n, view.rating)
            assertEquals("after star $n", (1..5).map { it <= n }, stars.map { it.isChecked })
        }
        // Three stars: rating closes the dialog without the store.
        dialog.binding.titleView.performClick()
        assertFalse(dialog.isShowing)
        assertNull(next())

        val again = RatingDialog(activity).apply { show() }
        // Four stars, then the title click: this time the store intent is started.
        again.binding.ratingView.binding.star4.checkBox.run { isPressed = true; performClick() }
        again.binding.titleView.performClick()
        assertEquals("market://details?id=net.sollelor.cleankit", next()!!.dataString)
        assertFalse(again.isShowing)

        val closed = RatingDialog(activity).apply { show() }
        // The icon closes the dialog without rating.
        closed.binding.iconView.performClick()
        assertFalse(closed.isShowing)
    }

    @Test
    fun confirmDialogButtonsRunTheirListeners() {
        val activity = start(SettingActivity::class.java)
        val calls = ArrayList<String>()
        // The constructor takes the message, the positive and negative labels, and one listener
        // for each button.
        val dialog = ConfirmDialog(activity, "Clean now?", "Yes", "No", { calls.add("yes") }, { calls.add("no") })
        dialog.show()
        assertEquals("Clean now?", dialog.findViewById<TextView>(R.id.message).text.toString())
        assertTrue(dialog.findViewById<View>(R.id.confirm_positive).performClick())
        assertTrue(dialog.findViewById<View>(R.id.confirm_negative).performClick())
        // Each listener runs once, in the order of the clicks.
        assertEquals(listOf("yes", "no"), calls)
    }

    @Test
    fun languageRowStoresAndAppliesItsLocale() {
        val before = java.util.Locale.getDefault()
        val screen = start(LanguageActivity::class.java)
        screen.findViewById<LinearLayout>(R.id.language_list).getChildAt(1).performClick()
        // The default locale is restored at once, so a change made by the row does not reach later
        // tests.
        java.util.Locale.setDefault(before)
        // Row 1 stores its value under KEY_LOCALE in the Utils preferences and switches the
        // configuration to Spanish.
        assertEquals("es\$", SPUtils.getInstance("Utils").getString("KEY_LOCALE"))
        assertEquals("es", app.resources.configuration.locales[0].language)
    }

    @Test
    fun feedbackSendsTheMessageThroughAMailApp() {
        val feedback = start(FeedbackActivity::class.java)
        feedback.findViewById<android.widget.EditText>(R.id.feedback_text).setText("Works well")
        feedback.click(R.id.feedback_send)
        @Suppress("DEPRECATION")
        val mail = next()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT))
        // Sending also finishes the feedback screen.
        assertTrue(feedback.isFinishing)
    }
}
