/*
 * Builds the Messages tab as a two-page ViewPager2 joined to a TabLayout, with tab titles chosen
 * by page position. The adapter creates the pages on demand and keeps them in this fragment's
 * child fragment manager, tied to the view's lifecycle. openMessageTab and openChatList switch the
 * page, but only while the view exists.
 */
package app.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.binding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Root of the Messages tab: page 0 is the notification center (message catalogs), page 1 the chats
 * with brokers.
 */
class MessageTabFragment : BaseFragment() {
    private lateinit var viewBinding: TabbedPagerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TabbedPagerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.titleText.text = "Messages"
        // Using childFragmentManager and the view lifecycle makes the pages children of this
        // fragment, bound to its view rather than to the fragment itself.
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> MessageFragment()
                else -> ConversationListFragment()
            }
        }
        // attach() must come after the adapter is set, because the mediator reads the adapter's
        // count of 2 to create the tabs.
        TabLayoutMediator(viewBinding.tabs, viewBinding.viewPager) { tab, position ->
            tab.text = if (position == 0) "Notifications" else "Chats"
        }.attach()
    }

    override fun onDestroyView() {
        // Dropping the adapter lets the pager release it as the view goes; the next onViewCreated
        // builds a new one.
        viewBinding.viewPager.adapter = null
        super.onDestroyView()
    }

    // Both are reached from deep links after the tab's stack was popped to this root.
    fun openMessageTab() {
        // Before onCreateView the lateinit binding is unset, so view is checked first; without a
        // view the call does nothing.
        if (view != null) viewBinding.viewPager.currentItem = 0
    }

    fun openChatList() {
        if (view != null) viewBinding.viewPager.currentItem = 1
    }
}
