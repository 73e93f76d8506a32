/*
 * Builds three popup variants from one holder, picked by the constructor's type. Types 0 and 1 are
 * card layouts with cancel, action and cover views. Any other value gives a single cover image
 * whose cancel and confirm hit areas come from the popup data. The same type chooses the layout in
 * inflateBinding, the fields filled in bindData and the click wiring in bindListeners.
 * inflateBinding has to run first because mBinding is lateinit. Each bindData branch stores the
 * detail in actionDetail and reports a popup show.
 */
package actiondialog

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.binding.DialogUserActionBinding
import app.binding.DialogUserActionBinding2
import app.binding.UserActionCoverBinding
import app.provider3.ServiceLocator
import app.support2.TaggedHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import android.view.View.OnClickListener
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import popup.ActionHolder
import useraction.UserActionPopActionDetail
import androidx.viewbinding.ViewBinding

class ActionTypeHolder(activity: FragmentActivity, val type: Int) : ActionHolder(activity) {

    /**
     * Held as the common ViewBinding type because the concrete class depends on type. Every use
     * casts it back to the class inflated for the same type.
     */
    lateinit var mBinding: ViewBinding


    /**
     * Each branch inflates with no parent, so the layout root's own layout parameters are not
     * applied, and the resulting view is handed to attachView.
     */
    override fun inflateBinding() {
        when (type) {
            0 -> {
                mBinding =
                    DialogUserActionBinding.bind(
                        LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_user_action_type1, null, false)
                    )
                attachView((mBinding as DialogUserActionBinding).root)
            }

            1 -> {
                mBinding =
                    DialogUserActionBinding2.bind(
                        LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_user_action_type2, null, false)
                    )
                // This variant attaches its binding's rootView property rather than root.
                attachView((mBinding as DialogUserActionBinding2).rootView)
            }

            else -> {
                mBinding =
                    UserActionCoverBinding.bind(
                        LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_user_action_type3, null, false)
                    )
                attachView((mBinding as UserActionCoverBinding).root)
            }
        }
    }

    override fun bindData(data: UserActionPopActionDetail) {
        // Stored before the branch runs, so actionDetail is set whichever layout is in use.
        actionDetail = data
        when (type) {
            0 -> {
                (mBinding as DialogUserActionBinding).run {
                    title.text = data.title
                    desc.text = data.desc
                    check.text = data.actionName
                    // Applies only to the thumbnail request, which loads the local placeholder
                    // drawable without disk caching.
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)

                    // The placeholder drawable shows as a thumbnail until the real image arrives,
                    // and again as the error image. The loaded image is center-cropped into the
                    // cover.
                    Glide.with(root.context)
                        .load(data.image)
                        .thumbnail(
                            Glide.with(activity).`as`(Drawable::class.java)
                                .load(
                                    ContextCompat.getDrawable(
                                        activity,
                                        R.drawable.banner_placeholder
                                    )
                                )
                                .apply(requestOptions)
                        )
                        .centerCrop()
                        .error(R.drawable.banner_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(cover)
                }

                SensorsAnalytics.trackPopupShow(
                    data.id.toString(),
                    "2",
                    data.popPosition,
                    data.eventId,
                    data.groupId,
                    ServiceLocator.getAppVersion()
                )
            }

            1 -> {
                (mBinding as DialogUserActionBinding2).run {
                    dialogActionCheck.text = data.actionName
                    userActionTitle.text = data.title
                    userActionDesc.text = data.desc
                    // Uses a gray placeholder for both loading and errors, and applies no crop,
                    // unlike type 0.
                    Glide.with(rootView.context)
                        .load(data.image)
                        .placeholder(
                            R.drawable.placeholder_gray
                        )
                        .error(R.drawable.placeholder_gray)
                        .transition(
                            DrawableTransitionOptions.withCrossFade()
                        )
                        .into(userActionCover)
                }

                SensorsAnalytics.trackPopupShow(
                    data.id.toString(),
                    "2",
                    data.popPosition,
                    data.eventId,
                    data.groupId,
                    ServiceLocator.getAppVersion()
                )
            }

            else -> {
                (mBinding as UserActionCoverBinding).run {
                    // 设置取消与确认的点击区域
                    val clickView = userActionCover
                    // For this type the cover view gets a listener carrying this holder and the
                    // detail, since bindListeners wires nothing here.
                    clickView.listener = TaggedHolder(20, this@ActionTypeHolder, data)
                    // Indexes 0 to 3 become RectF's left, top, right and bottom, so cancelRectF
                    // needs at least four entries. For example, [10, 20, 110, 60] gives a 100 by
                    // 40 rectangle with its top-left corner at (10, 20).
                    clickView.cancelArea = RectF(
                        data.cancelRectF[0],
                        data.cancelRectF[1],
                        data.cancelRectF[2],
                        data.cancelRectF[3]
                    )
                    // Uses the same index order as the cancel area.
                    clickView.confirmArea = RectF(
                        data.confirmRectF[0],
                        data.confirmRectF[1],
                        data.confirmRectF[2],
                        data.confirmRectF[3]
                    )

                    // No error image is set, so Glide keeps showing the placeholder color if the
                    // load fails.
                    Glide.with(root.context)
                        .load(data.image)
                        .placeholder(R.color.placeholder_color)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(userActionCover)
                }

                // All three branches report the same show event with "2" as the second argument.
                SensorsAnalytics.trackPopupShow(
                    data.id.toString(),
                    "2",
                    data.popPosition,
                    data.eventId,
                    data.groupId,
                    ServiceLocator.getAppVersion()
                )
            }

        }

    }

    /**
     * For both card layouts, codes 0, 1 and 2 go to the cancel, action and cover views. The third
     * type registers nothing here because its cover view received its listener in bindData.
     */
    override fun bindListeners() {
        when (type) {
            0 -> {
                (mBinding as DialogUserActionBinding).run {
                    cancel.setOnClickListener(TypeOneClickListener(this@ActionTypeHolder, 0))
                    check.setOnClickListener(TypeOneClickListener(this@ActionTypeHolder, 1))
                    cover.setOnClickListener(TypeOneClickListener(this@ActionTypeHolder, 2))
                }
            }

            1 -> {
                (mBinding as DialogUserActionBinding2).run {
                    dialogActionCancel.setOnClickListener(TypeOneClickListener(this@ActionTypeHolder, 0))
                    dialogActionCheck.setOnClickListener(TypeOneClickListener(this@ActionTypeHolder, 1))
                    userActionCover.setOnClickListener(TypeOneClickListener(this@ActionTypeHolder, 2))
                }
            }

            else -> {

            }
        }


    }

    /**
     * Every branch makes the same assignment to the inherited field, so the stored listener does
     * not depend on type.
     */
    override fun setConfirmListener(confirmListener: OnClickListener) {
        when (type) {
            0 -> {
                this.confirmListener = confirmListener
            }

            1 -> {
                this.confirmListener = confirmListener
            }

            else -> {
                this.confirmListener = confirmListener
            }
        }

    }

    /**
     * As in setConfirmListener, each branch stores the listener unchanged.
     */
    override fun setCancelListener(cancelListener: OnClickListener) {
        when (type) {
            0 -> {
                this.cancelListener = cancelListener
            }

            1 -> {
                this.cancelListener = cancelListener
            }

            else -> {
                this.cancelListener = cancelListener
            }
        }
    }

    private fun empty() {
    }

}
