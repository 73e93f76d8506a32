/*
 * Opens the deep links behind MineFragment's banner items and motion menu items. onItemChosen
 * takes a banner ActOperation: it records a banner click when the router opens the link, and
 * otherwise sends the user to login. onItemClick reads the tapped adapter item and routes it only
 * when that item is a MotionMenu.
 */
package com.fentalix.app.ui.mine

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.ui.login.LoginActivity
import com.elritix.domain.model.ActOperation
import com.xm.analytics.SensorsAnalytics
import app.ui.adapter.OnItemSelectedListener
import app.model.MotionMenu
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator

/** Opens the links of MineFragment banners and motion menu items. */
class MineItemClickHandler(
    private val fragment: MineFragment,
    private val type: Int,
) : BaseQuickAdapter.OnItemClickListener, OnItemSelectedListener {
    override fun onItemChosen(p1: Any?) {
        val actOperation = p1 as ActOperation
                // The router result decides what happens next: true means the page opened.
                val openPage = DeepLinkRouter().openUrlFromSource(
                    fragment.requireContext(),
                    actOperation.url, "mine"
                )
                if (openPage) {
                    // The click is reported with the operation's id, position, event and group
                    // plus the app version, and only after a successful open.
                    SensorsAnalytics.trackBannerClick(
                        actOperation.id.toString(),
                        actOperation.popPosition.toString(),
                        actOperation.eventId,
                        actOperation.groupId.toString(),
                        ServiceLocator.getAppVersion()
                    )
                }
                // When the router does not open the link, LoginActivity starts with "mine" as its
                // source page.
                if (!openPage) {
                    val context = fragment.requireContext()
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("source_page", "mine")
                    fragment.startActivity(intent)
                }
    }

    /**
     * Both type branches do the same thing: route the tapped MotionMenu's deepLink with source
     * "mine".
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (type) {
      0 -> {
        // A position outside adapter.data throws, and an item that is not a MotionMenu is ignored
        // without any routing.
        val motionMenu = adapter.data[position]
        if (motionMenu is MotionMenu) {
            DeepLinkRouter().openUrlFromSource(
                fragment.requireContext(),
                motionMenu.deepLink, "mine"
            )
        }
            }
      else -> {
        val motionMenu = adapter.data[position]
                if (motionMenu is MotionMenu) {
                    DeepLinkRouter().openUrlFromSource(
                        fragment.requireContext(),
                        motionMenu.deepLink, "mine"
                    )
                }
            }
    }
    }
}
