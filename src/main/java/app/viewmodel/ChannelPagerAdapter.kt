/*
 * Maps pager positions to fragments: position 0 always yields a HomeFragment without arguments,
 * and each later position yields a ChannelHomeFragment whose arguments hold that entry's
 * channel_id and channel_name.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.quasalix.HomeFragment
import app.channel.HomeFragment as ChannelHomeFragment
import app.model.DiscoverChannel

class ChannelPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle
) {
    /**
     * Its size is the page count, so channels[0] is counted but never read; assigning a new list
     * does not notify the adapter by itself.
     */
    var channels: List<DiscoverChannel> = emptyList()

    override fun getItemCount() = channels.size

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) HomeFragment() else ChannelHomeFragment().apply {
            arguments =
                bundleOf("channel_id" to channels[position].channelId, "channel_name" to channels[position].name)
        }
    }
}
