/*
 * Routes several UI callbacks through one class, choosing the behavior by the type value given
 * with the target. run ends the guide (type 1) or a cleaning screen. onMenuItemClick handles the
 * toolbar menus of the big-file, cleanup-tools, compress-photo, hidden-photo, old-screenshot and
 * similar-photo screens (types 2 to 7) and of the home fragment (any other type). onItemChildClick
 * expands rows in file or similar-photo lists (type 11 or any other). Each branch casts target to
 * the class it expects, so a target and type that do not match end in a ClassCastException.
 */
package dispatch

import adapter.click.ItemChildClickListener
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabMarkers
import com.lxj.xpopup.core.BasePopupView
import filelist.adapter.DateNode
import app.cleanup.actions.BigFileFilterCallback
import app.cleanup.actions.ListResultHandler
import app.cleanup.actions.SimilarFilterCallback
import app.cleanup.actions.TimeFilterCallback
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.GuideActivity
import net.sollelor.cleankit.ui.activity.SettingActivity
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity
import net.sollelor.cleankit.ui.activity.cleanup.CleanupToolsActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.OldScreenshotPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.OptimizeHistoryActivity
import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.BigFileFilterPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.SimilarFilterPopup
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.ui.cleantools.BaseOnCleaningActivity
import net.sollelor.cleankit.ui.main.HomeFragment
import net.sollelor.cleankit.ui.main.MainActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView
import net.sollelor.cleankit.ui.widget.similargroup.SimilarGroupView
import net.sollelor.cleankit.utils.CleanUtils
import com.lxj.xpopup.core.PopupInfo
import similargroup.SimilarGroup

/**
 * 菜单点击分发器。
 *
 * @constructor
 *
 * @param target 目标。
 * @param type 类型。
 */
class MenuClickDispatcher(val target: Any, val type: Int) :
    Runnable, Toolbar.OnMenuItemClickListener, TabMarkers.Marker, ItemChildClickListener {

    /**
     * Type 1 hands the guide activity to GuideActivity.finishGuide; every other type, such as 0 or
     * 2, treats the target as a BaseOnCleaningActivity and reports the clean as finished.
     */
    override fun run() {
        when (type) {
            //引导点击
            1 -> GuideActivity.finishGuide(target as GuideActivity)
            //清理页面
            else -> {
                val activity = target as BaseOnCleaningActivity
                //处理结束
                activity.onCleanFinished()
            }
        }
    }

    /**
     * Returns true for every item, including ids no branch matches, so the toolbar treats each
     * click as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            //大文件菜单
            2 -> {
                // Only action_filter and action_select_all are handled for the big-file screen.
                // The filter popup is skipped while the activity is finishing; otherwise it is
                // built from the current time and size filters, with a BigFileFilterCallback that
                // wraps the activity.
                val activity = target as BigFileActivity
                val tag = BigFileActivity.TAG
                // Here and in the compress-photo, old-screenshot and similar-photo branches,
                // select all is a toggle: with 5 of 5 selected it clears every selection, and with
                // 3 of 5 it selects all. An empty list counts as fully selected (0 equals 0), so
                // it calls setAllSelected(false).
                when (item.itemId) {
                    //筛选
                    R.id.action_filter -> {
                        //未结束
                        if (!activity.isFinishing) {
                            //获取配置
                            val config = PopupInfo()
                            //获取视图
                            val view: BasePopupView = BigFileFilterPopup(
                                activity,
                                activity.timeFilter,
                                activity.sizeFilter,
                                BigFileFilterCallback(activity)
                            )
                            //设置配置
                            view.popupInfo = config
                            //展示弹窗
                            view.show()
                        }
                    }
                    //全选
                    R.id.action_select_all -> {
                        //已全选则取消全选
                        if (activity.selectedCount == activity.totalCount) {
                            (activity.binding.fileGroupView as FileGroupView).setAllSelected(false)
                        } else {
                            //全选
                            (activity.binding.fileGroupView as FileGroupView).setAllSelected(true)
                        }
                    }
                }
            }
            //整理清理工具菜单
            3 -> {
                // The cleanup-tools menu either refreshes the activity in place or opens the
                // settings screen; other item ids do nothing.
                val activity: CleanupToolsActivity = target as CleanupToolsActivity
                val tag = CleanupToolsActivity.TAG
                when (item.itemId) {
                    //刷新
                    R.id.action_refresh -> {
                        //刷新
                        activity.refresh()
                    }
                    //设置
                    R.id.action_set -> {
                        ActivityUtils.startActivity(SettingActivity::class.java)
                        // The exit transition is applied to the current activity right after the
                        // settings start is requested.
                        CleanUtils.setExitTransition(activity)
                    }
                }
            }
            //压缩图片菜单
            4 -> {
                // The compress-photo filter offers only the time filter, and the chosen value
                // returns through a TimeFilterCallback wrapping the activity.
                val activity = target as CompressPhotoMainActivity
                val tag = CompressPhotoMainActivity.TAG
                when (item.itemId) {
                    //筛选。
                    R.id.action_filter -> {
                        //获取配置
                        val config = PopupInfo()
                        //获取视图
                        val view: BasePopupView = TimeFilterPopup(
                            activity,
                            activity.timeFilter,
                            TimeFilterCallback(activity)
                        )
                        //设置配置
                        view.popupInfo = config
                        //展示弹窗
                        view.show()
                    }
                    //全选。
                    R.id.action_select_all -> {
                        //已全选则取消全选
                        if (activity.selectedCount == activity.totalCount) {
                            (activity.binding.fileGroupView as FileGroupView).setAllSelected(false)
                        } else {
                            //全选
                            (activity.binding.fileGroupView as FileGroupView).setAllSelected(true)
                        }
                    }
                }
            }
            //隐藏图片菜单
            5 -> {
                // The hidden-photo filter also uses the time filter popup but passes a
                // ListResultHandler. Its select-all toggle compares selectedPage with pageState
                // instead of selection counts: when they are equal everything is deselected,
                // otherwise everything is selected.
                val activity = target as HiddenPhotoActivity
                val tag = HiddenPhotoActivity.TAG
                when (item.itemId) {
                    //筛选
                    R.id.action_filter -> {
                        //获取配置
                        val config = PopupInfo()
                        //获取视图
                        val view: BasePopupView = TimeFilterPopup(
                            activity,
                            activity.timeFilter,
                            ListResultHandler(activity)
                        )
                        //设置配置
                        view.popupInfo = config
                        //展示弹窗
                        view.show()
                    }
                    //全选
                    R.id.action_select_all -> {
                        //已全选则取消全选
                        if (activity.selectedPage == activity.pageState) {
                            (activity.binding.fileGroupView as FileGroupView).setAllSelected(false)
                        } else {
                            //全选
                            (activity.binding.fileGroupView as FileGroupView).setAllSelected(true)
                        }
                    }
                }
            }
            //老旧截图菜单
            6 -> {
                // The old-screenshot menu handles only select all, reaching its FileGroupView
                // through binding.sizeView; any other item id does nothing.
                val activity: OldScreenshotPhotoActivity = target as OldScreenshotPhotoActivity
                val tag = OldScreenshotPhotoActivity.TAG
                when (item.itemId) {
                    //全选
                    R.id.action_select_all -> {
                        //已全选则取消全选
                        if (activity.selectedCount == activity.totalCount) {
                            (activity.binding.sizeView as FileGroupView).setAllSelected(false)
                        } else {
                            //全选
                            (activity.binding.sizeView as FileGroupView).setAllSelected(true)
                        }
                    }
                }
            }
            //相似图片菜单
            7 -> {
                // The similar-photo filter popup gets both the similarity and the time filters,
                // and its select-all toggle acts on a SimilarGroupView rather than a
                // FileGroupView.
                val activity = target as SimilarPhotoActivity
                val tag = SimilarPhotoActivity.TAG
                when (item.itemId) {
                    //筛选。
                    R.id.action_filter -> {
                        //获取配置
                        val config = PopupInfo()
                        //获取视图
                        val view: BasePopupView = SimilarFilterPopup(
                            activity,
                            activity.similarityFilter,
                            activity.timeFilter,
                            SimilarFilterCallback(activity)
                        )
                        //设置配置
                        view.popupInfo = config
                        //展示弹窗
                        view.show()
                    }
                    //全选。
                    R.id.action_select_all -> {
                        //已全选则取消全选
                        if (activity.selectedCount == activity.totalCount) {
                            (activity.binding.groupView as SimilarGroupView).setAllSelected(false)
                        } else {
                            //全选
                            (activity.binding.groupView as SimilarGroupView).setAllSelected(true)
                        }
                    }
                }
            }
            //主页面菜单
            else -> {
                // Any type not listed above is treated as the home fragment's menu;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity when an item is clicked.
                val fragment = target as HomeFragment
                val tag = HomeFragment.TAG
                when (item.itemId) {
                    //历史记录
                    R.id.action_his -> {
                        // History and settings both start their screen through ActivityUtils and
                        // then apply the exit transition to the fragment's host activity.
                        ActivityUtils.startActivity(OptimizeHistoryActivity::class.java)
                        //动画
                        CleanUtils.setExitTransition(fragment.requireActivity())
                    }
                    //刷新
                    R.id.action_refresh -> {
                        val activity = fragment.requireActivity()
                        // Refresh only selects the home page when the host is a MainActivity;
                        // under any other host the click does nothing.
                        if (activity is MainActivity) {
                            //选择主页
                            activity.selectHome()
                        }
                    }
                    //设置
                    R.id.action_set -> {
                        ActivityUtils.startActivity(SettingActivity::class.java)
                        //动画
                        CleanUtils.setExitTransition(fragment.requireActivity())
                    }
                }
            }
        }
        //处理
        return true
    }

    /**
     * Expands the tapped row only when the adapter item at that position is a DateNode (type 11)
     * or a SimilarGroup (any other type); taps on any other item are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            //子视图
            11 -> {
                val groupView = target as FileGroupView
                val tag = FileGroupView.TAG
                if (groupView.myAdapter.getItem(position) is DateNode) {
                    //展开节点
                    groupView.myAdapter.expand(position)
                }
            }
            //相似组视图
            else -> {
                val similarView = target as SimilarGroupView
                val tag = SimilarGroupView.TAG
                if (similarView.myAdapter.getItem(position) is SimilarGroup) {
                    //展开组
                    similarView.myAdapter.expand(position)
                }
            }
        }
    }

}
