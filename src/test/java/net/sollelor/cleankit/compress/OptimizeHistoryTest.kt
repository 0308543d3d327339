/*
 * Builds the optimize history screen with the stored history emptied, and checks that the empty
 * view shows the browsing-list hint while the list stays hidden. Before each test the history key
 * is dropped from KvStore's cache and written as an empty string to mmkv, so nothing saved by
 * another test can appear.
 */
package net.sollelor.cleankit.compress

import android.view.View
import android.widget.TextView
import app.storage.KvStore
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The optimize history: what TaskRunner case 4 records, newest first; nothing recorded shows the empty state. */
@RunWith(RobolectricTestRunner::class)
class OptimizeHistoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun clearHistory() {
        KvStore.cache.remove("SP_KEY_OPTIMIZE_HISTORY_LIST")
        KvStore.mmkv!!.putString("SP_KEY_OPTIMIZE_HISTORY_LIST", "")
    }

    @Test
    fun noHistoryShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(OptimizeHistoryActivity::class.java).setup().get()

        // The binding's root is the empty view, shown in place of the list.
        assertEquals(View.VISIBLE, activity.binding.viewPager.root.visibility)
        assertEquals(context.getString(R.string.empty_hint_browsing_list), (activity.binding.viewPager.emptyText as TextView).text.toString())
        assertEquals(View.GONE, activity.binding.recyclerView.visibility)
    }
}
