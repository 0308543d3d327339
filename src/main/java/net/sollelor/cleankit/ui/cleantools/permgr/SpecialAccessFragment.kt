/*
 * Fragment showing a scrolling panel of special access rows, each wired to its own click listener.
 * onCreateView inflates the layout, requires every row and icon view to exist, builds the
 * PanelBinding and attaches the listeners. startSettingsIntent opens a system settings screen by
 * intent action and logs analytics events around the launch. Three listener classes are each
 * attached twice, once with INITIAL_STATE and once with 1.
 */
package net.sollelor.cleankit.ui.cleantools.permgr

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.PanelBinding
import coroutine.findViewByIdRecursive
import app.ui.handlers.ClickHandler
import net.sollelor.cleankit.R
import net.sollelor.cleankit.utils.AnalyticsLogger
import permission.ui.OverlayOrBatteryClickListener
import permission.ui.PolicyUsageClickListener
import permission.ui.SpecialAccessClickListener

class SpecialAccessFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PanelBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_special_access, container, false)

        // 查找各子视图，找不到对应视图时抛出异常
        val topLayout = findViewByIdRecursive(R.id.topLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.topLayout)}")

        val secondLayout = findViewByIdRecursive(R.id.secondLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.secondLayout)}")

        val thirdLayout = findViewByIdRecursive(R.id.thirdLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thirdLayout)}")

        val fourthLayout = findViewByIdRecursive(R.id.fourthLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fourthLayout)}")

        val fifthLayout = findViewByIdRecursive(R.id.fifthLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fifthLayout)}")

        val sixthLayout = findViewByIdRecursive(R.id.sixthLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sixthLayout)}")

        val seventhLayout = findViewByIdRecursive(R.id.seventhLayout, rootView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.seventhLayout)}")

        val topIcon = findViewByIdRecursive(R.id.topIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.topIcon)}")

        val secondIcon = findViewByIdRecursive(R.id.secondIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.secondIcon)}")

        val thirdIcon = findViewByIdRecursive(R.id.thirdIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thirdIcon)}")

        val fourthIcon = findViewByIdRecursive(R.id.fourthIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fourthIcon)}")

        // extraIcon is checked but not passed to PanelBinding, so it only has to exist; if it is
        // missing, inflation fails just as it does for the other views.
        findViewByIdRecursive(R.id.extraIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.extraIcon)}")

        val fifthIcon = findViewByIdRecursive(R.id.fifthIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fifthIcon)}")

        val sixthIcon = findViewByIdRecursive(R.id.sixthIcon, rootView) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sixthIcon)}")

        // The arguments are positional: the ScrollView root, then the seven layouts, then six
        // icons from top to sixth.
        binding = PanelBinding(rootView as ScrollView, topLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, topIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon)
        // 当前设备的 Android 版本号小于 30 时，隐藏 topLayout
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            binding.topLayout.visibility = View.GONE
        }

        // This instance serves only the top row; the seventh row gets its own
        // SpecialAccessClickListener built with 1.
        val specialAccessClickListener = SpecialAccessClickListener(this, INITIAL_STATE)

        binding.topLayout.setOnClickListener(specialAccessClickListener)
        // The rows are paired by listener class: top, fifth and sixth use INITIAL_STATE, while
        // seventh, second and fourth use the same three classes with 1.
        binding.fifthLayout.setOnClickListener(
            OverlayOrBatteryClickListener(
                this,
                INITIAL_STATE
            )
        )
        binding.sixthLayout.setOnClickListener(PolicyUsageClickListener(this, INITIAL_STATE))
        // The third row alone uses ClickHandler instead of one of the three listener classes.
        binding.thirdLayout.setOnClickListener(ClickHandler(this, 19))
        binding.seventhLayout.setOnClickListener(SpecialAccessClickListener(this, 1))
        binding.secondLayout.setOnClickListener(OverlayOrBatteryClickListener(this, 1))
        binding.fourthLayout.setOnClickListener(PolicyUsageClickListener(this, 1))

        // Returns the root held by the binding, which is the inflated ScrollView.
        return binding.scrollView as ScrollView
    }

    /**
     * Logs special_access_clicked, opens the screen for intentAction in a new task, and then calls
     * logEventEnd.
     */
    fun startSettingsIntent(intentAction: String) {
        // runCatching swallows any failure, such as ActivityNotFoundException when no activity
        // handles the action. Because logEventEnd comes after startActivity, it runs only when the
        // launch did not throw.
        runCatching {
            AnalyticsLogger.logEvent("special_access_clicked")
            val intent = Intent(intentAction)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(intent)
            AnalyticsLogger.logEventEnd()
        }
    }

    companion object {
        /**
         * Zero, passed as the second argument to the listeners on the top, fifth and sixth rows.
         */
        const val INITIAL_STATE = 0
    }
}
