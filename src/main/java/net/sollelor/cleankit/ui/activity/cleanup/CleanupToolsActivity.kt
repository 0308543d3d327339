/*
 * Builds a grid of ten tool tiles and points each one at a cleanup screen. onCreate gathers each
 * tile's layout, icon and title views by id into a FullScreenBinding and sets up the toolbar menu.
 * refresh then walks [TOOLS] in order, writing tool i's title into title view i and making tile i
 * start that tool's activity. The order of [TOOLS], of the id arrays and of the binding's fields
 * must therefore match slot for slot.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FullScreenBinding
import com.blankj.utilcode.util.ActivityUtils
import dispatch.MenuClickDispatcher
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.BaseActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppCleanerActivity
import net.sollelor.cleankit.utils.CleanUtils

/** One tile per cleanup tool; a tile opens its screen. */
class CleanupToolsActivity : BaseActivity() {

    companion object {
        const val TAG = "CleanupToolsActivity"

        /**
         * Title string and target screen per tile, in tile order; refresh indexes ten tiles, so
         * more than ten entries would throw and fewer would leave the last tiles without a title
         * or click.
         */
        private val TOOLS = listOf(
            R.string.filelist_tool_app_cleaner to AppCleanerActivity::class.java,
            R.string.filelist_big_files to BigFileActivity::class.java,
            R.string.filelist_screenshots to ScreenshotPhotoActivity::class.java,
            R.string.filelist_old_screenshots to OldScreenshotPhotoActivity::class.java,
            R.string.filelist_tool_similar to SimilarPhotoActivity::class.java,
            R.string.filelist_tool_blur to BlurPhotoActivity::class.java,
            R.string.filelist_tool_hidden_photos to HiddenPhotoActivity::class.java,
            R.string.filelist_tool_hidden_videos to HiddenVideoActivity::class.java,
            R.string.filelist_tool_compress to CompressPhotoMainActivity::class.java,
            R.string.filelist_tool_video to OptimizeVideoActivity::class.java
        )
    }

    lateinit var binding: FullScreenBinding

    override fun getToolbar(): View = binding.toolbar13

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        val root = layoutInflater.inflate(R.layout.activity_cleanup_tools, null) as ConstraintLayout
        // Tile ids by slot: index i here, in iconIds and in titleIds names the parts of one tile.
        val tileIds = intArrayOf(
            R.id.tool0, R.id.tool1, R.id.tool2, R.id.tool3, R.id.tool4,
            R.id.tool5, R.id.tool6, R.id.tool7, R.id.tool8, R.id.tool9
        )
        val iconIds = intArrayOf(
            R.id.toolIcon0, R.id.toolIcon1, R.id.toolIcon2, R.id.toolIcon3, R.id.toolIcon4,
            R.id.toolIcon5, R.id.toolIcon6, R.id.toolIcon7, R.id.toolIcon8, R.id.toolIcon9
        )
        val titleIds = intArrayOf(
            R.id.toolTitle0, R.id.toolTitle1, R.id.toolTitle2, R.id.toolTitle3, R.id.toolTitle4,
            R.id.toolTitle5, R.id.toolTitle6, R.id.toolTitle7, R.id.toolTitle8, R.id.toolTitle9
        )
        // Local helpers that look up a slot's views by index, so the binding call below reads slot
        // by slot.
        fun tile(i: Int) = root.findViewById<ConstraintLayout>(tileIds[i])
        // Any name other than "toolIcon" picks the title id; only those two names are used.
        fun part(name: String, i: Int) = root.findViewById<View>(if (name == "toolIcon") iconIds[i] else titleIds[i])
        // Arguments are positional: the root, the banner frame, the ten tiles, the toolbar, then
        // the icon and title of each slot in turn.
        binding = FullScreenBinding(
            root, root.findViewById<FrameLayout>(R.id.toolsBanner),
            tile(0), tile(1), tile(2), tile(3), tile(4), tile(5), tile(6), tile(7), tile(8), tile(9),
            root.findViewById<Toolbar>(R.id.toolbar),
            part("toolIcon", 0), part("toolTitle", 0), part("toolIcon", 1), part("toolTitle", 1),
            part("toolIcon", 2), part("toolTitle", 2), part("toolIcon", 3), part("toolTitle", 3),
            part("toolIcon", 4), part("toolTitle", 4), part("toolIcon", 5), part("toolTitle", 5),
            part("toolIcon", 6), part("toolTitle", 6), part("toolIcon", 7), part("toolTitle", 7),
            part("toolIcon", 8), part("toolTitle", 8), part("toolIcon", 9), part("toolTitle", 9)
        )
        setContentView(root)
        binding.toolbar13.title = getString(R.string.filelist_cleanup_tools)
        binding.toolbar13.inflateMenu(R.menu.menu_cleanup_tools)
        binding.toolbar13.setOnMenuItemClickListener(MenuClickDispatcher(this, 3))
        // refresh reads the binding, so it comes after the binding is built.
        refresh()
    }

    /** Lays the tiles out again: title and target of each tool. */
    fun refresh() {
        val tiles = listOf(
            binding.constraintLayout3, binding.constraintLayout4, binding.constraintLayout5, binding.constraintLayout6,
            binding.constraintLayout7, binding.constraintLayout8, binding.constraintLayout9, binding.constraintLayout10,
            binding.constraintLayout11, binding.constraintLayout12
        )
        val titles = listOf(
            binding.view15, binding.view17, binding.view19, binding.view21, binding.view23,
            binding.view25, binding.view27, binding.view29, binding.view31, binding.view33
        )
        // Each title view must be a TextView for the cast; for example, i = 1 writes the big-files
        // title into view17 and makes constraintLayout4 open BigFileActivity.
        TOOLS.forEachIndexed { i, (title, screen) ->
            (titles[i] as TextView).setText(title)
            tiles[i].setOnClickListener {
                // Started without finishing this screen, and the exit transition is applied right
                // after.
                ActivityUtils.startActivity(screen)
                CleanUtils.setExitTransition(this)
            }
        }
    }
}
