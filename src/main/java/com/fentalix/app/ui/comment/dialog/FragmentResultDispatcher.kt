/*
 * Implements Epoxy's model-build-finished callback, so each time a controller finishes building
 * models, one receiver fragment or dialog schedules a runnable on its root view. The kind picks
 * which of seven receiver types is expected and which runnable it supplies. Every branch skips the
 * post unless the receiver is still attached and visible, and each post runs 200 ms after the
 * build.
 */
package com.fentalix.app.ui.comment.dialog

import androidx.fragment.app.Fragment

import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.airbnb.epoxy.DiffResult
import com.fentalix.app.ui.message.NotificationFragment
import com.fentalix.app.ui.personalized.PersonalizedFragment
import com.fentalix.app.ui.ranking.RankingFragment2

import app.binding.MessageListBinding
import app.binding.CommentDialogBinding
import app.binding.PostCommentDialogBinding
import app.binding.PersonalizedHomeBinding
import app.binding.HomePageBinding
import app.binding.RankingBinding2

import app.quasalix.HomeFragment as FeedFragment
import app.channel.HomeFragment

// Posts the fragment's delayed runnable once a model build has finished, selected by kind.
class FragmentResultDispatcher(val receiver: Fragment, val kind: Int) : OnModelBuildFinishedListener {
    /**
     * The DiffResult is not inspected, so every finished build, even one with no changes, can
     * schedule the runnable.
     */
    override fun onModelBuildFinished(result: DiffResult) {
        when (kind) {
            0 -> {
                val dialog = receiver as CommentDetailDialog
                // Checking attachment and visibility first keeps the post off a hidden or detached
                // dialog, whose force-unwrapped binding could be null.
                if (!dialog.isDetached && dialog.isVisible) {
                    (dialog.binding!! as CommentDialogBinding).rootView.postDelayed(
                        dialog.userId.value as Runnable,
                        200L
                    )
                }
            }

            1 -> {
                val dialog = receiver as CommentListDialog
                // Unlike the other kinds, this branch creates a new ModelBuildListenerRemover2 on
                // each build rather than reusing a stored runnable.
                if (!dialog.isDetached && dialog.isVisible) {
                    (dialog.binding!! as PostCommentDialogBinding).root.postDelayed(
                        ModelBuildListenerRemover2(dialog),
                        200L
                    )
                }
            }

            // The runnable is pulled from a lazy value, so the same instance is posted after every
            // build.
            2 -> {
                val fragment = receiver as NotificationFragment
                if (!fragment.isDetached && fragment.isVisible) {
                    (fragment.binding!! as MessageListBinding).rootView.postDelayed(
                        fragment.auxiliaryValue.value as Runnable,
                        200L
                    )
                }
            }

            3 -> {
                val fragment = receiver as PersonalizedFragment
                if (!fragment.isDetached && fragment.isVisible) {
                    (fragment.binding!! as PersonalizedHomeBinding).root.postDelayed(
                        fragment.visibilityRunnableLazy.value as Runnable,
                        200L
                    )
                }
            }

            // Same pattern for the ranking page, whose runnable comes from extraLazy.
            4 -> {
                val fragment = receiver as RankingFragment2
                if (!fragment.isDetached && fragment.isVisible) {
                    (fragment.binding!! as RankingBinding2).rootView.postDelayed(
                        fragment.extraLazy.value as Runnable,
                        200L
                    )
                }
            }

            // Kind 5 and the default branch both use a HomePageBinding but expect different
            // fragment classes, so the kind must match the receiver type.
            5 -> {
                val fragment = receiver as FeedFragment
                if (!fragment.isDetached && fragment.isVisible) {
                    (fragment.binding!! as HomePageBinding).root.postDelayed(
                        fragment.refreshTask,
                        200L
                    )
                }
            }

            else -> {
                // Reached for every kind other than 0 to 5.
                val fragment = receiver as HomeFragment
                if (!fragment.isDetached && fragment.isVisible) {
                    (fragment.binding!! as HomePageBinding).root.postDelayed(
                        fragment.pendingRefresh,
                        200L
                    )
                }
            }
        }
    }
}
