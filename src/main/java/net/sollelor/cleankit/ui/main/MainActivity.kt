/*
 * Hosts two fragments in one container and switches between them by hiding and showing rather than
 * replacing, so each keeps its views while hidden. onCreate adds both fragments once, and select
 * then keeps only the chosen one visible and marks the matching tab. Back does not leave directly:
 * it opens an exit bottom sheet. The sheet's confirm button and its cancel are handled by
 * listeners that are given the sheet.
 */
package net.sollelor.cleankit.ui.main

import app.ui.handlers.ActionClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.storage.KvStore
import app.ui.home.BottomSheetCancelListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.activity.GuideActivity

/** The main screen: the home and boost tabs; back asks before leaving. */
class MainActivity : BaseActivity() {

    private lateinit var homeTab: View
    private lateinit var boostTab: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        setContentView(R.layout.activity_main)
        homeTab = findViewById(R.id.main_tab_home)
        boostTab = findViewById(R.id.main_tab_boost)
        homeTab.setOnClickListener { selectHome() }
        boostTab.setOnClickListener { select(BoostFragment.TAG) }
        // Fragments are added only on first creation. After recreation the FragmentManager
        // restores them, and adding them again would stack duplicates under the same tags.
        if (savedInstanceState == null) {
            // commitNow rather than commit, so both fragments are already in
            // supportFragmentManager.fragments when selectHome runs below.
            supportFragmentManager.beginTransaction()
                .add(R.id.main_container, HomeFragment(), HomeFragment.TAG)
                .add(R.id.main_container, BoostFragment(), BoostFragment.TAG)
                .commitNow()
            // The guide opens over this screen until its start button has been pressed once.
            if (!KvStore.getBoolean("guide_show", false)) startActivity(Intent(this, GuideActivity::class.java))
        }
        // Runs on every creation, so a recreated screen always comes back on the home tab whatever
        // tab was shown before.
        selectHome()
    }

    fun selectHome() = select(HomeFragment.TAG)

    private fun select(tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every fragment whose tag differs is hidden in the same transaction, so one tag shows one
        // fragment; an unknown tag would hide them all.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.tag == tag) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNow()
        homeTab.isSelected = tag == HomeFragment.TAG
        boostTab.isSelected = tag == BoostFragment.TAG
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.dialog_exit)
        // The !! throws if the dialog_exit layout has no exit_confirm view.
        sheet.findViewById<View>(R.id.exit_confirm)!!
            .setOnClickListener(ActionClickListener(4, sheet, this))
        sheet.setOnCancelListener(BottomSheetCancelListener(sheet))
        sheet.show()
    }
}
