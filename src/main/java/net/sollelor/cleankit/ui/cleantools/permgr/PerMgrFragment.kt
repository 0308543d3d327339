/*
 * Fragment that inflates the permission manager layout, checks that its pager and tab views exist,
 * wraps them in a binding and starts the view setup coroutine. pageType is read from the arguments
 * in onCreate, so it is set before onCreateView runs, and binding is assigned before the coroutine
 * is launched.
 */
package net.sollelor.cleankit.ui.cleantools.permgr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import coroutine.findViewByIdRecursive
import kotlinx.coroutines.launch
import net.sollelor.cleankit.ui.base.BaseFragment
import permission.PerMgrInitViewLambda
import views.FragmentPermgrBinding

class PerMgrFragment : BaseFragment() {

    lateinit var binding: FragmentPermgrBinding
    var pageType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            pageType = bundle.getString("pageType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(net.sollelor.cleankit.R.layout.fragment_permgr, container, false)
        val viewPager2 = findViewByIdRecursive(net.sollelor.cleankit.R.id.viewPager2, rootView) as ViewPager2?
        val tabLayout = viewPager2?.let { findViewByIdRecursive(net.sollelor.cleankit.R.id.tabLayout, rootView) as TabLayout? } ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(if (viewPager2 == null) net.sollelor.cleankit.R.id.viewPager2 else net.sollelor.cleankit.R.id.tabLayout)}")

        binding = FragmentPermgrBinding(rootView as ConstraintLayout, viewPager2, tabLayout, 2)
        val lambda = PerMgrInitViewLambda(this, null)
        // The view is returned without waiting for this coroutine to finish.
        coroutineScope.launch(block = lambda)
        return binding.root as ConstraintLayout
    }
}
