/*
 * Supplies per-item spacing for RecyclerView lists by filling the Rect passed to getItemOffsets,
 * with the scheme picked by the layoutType given at construction. Most branches read the child's
 * adapter position. When the adapter is an EpoxyControllerAdapter they fetch the Epoxy model there
 * and choose insets by its class, and for grid cells by its realPos or realPos_Int modulo the
 * column count. Other branches use only the adapter position, a staggered span index or a
 * GridLayoutManager span count. Nothing is kept between calls except layoutType, and layoutType 21
 * delegates to applyItemOffsets.
 */
package app.dispatch3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuListTitleDialogItem_
import app.genre.epoxy.GenreItemModel
import app.bookdetail.DetailRecommendBookItemModel
import app.epoxy.models.BookGridItemModel
import app.epoxy.models.BookGridSmallItemModel
import bookitems.BookGridThreeColumnItemModel
import app.epoxy.models.BookLikeItemModel
import app.epoxy.models.BookListItemModel
import app.epoxy.models.BookListLiteItemModel
import bookitems.HorizontalListItemModel
import app.epoxy.models.RankCatalogItemModel
import app.payment.epoxy.PaymentChannelTitleModel
import app.payment.epoxy.PaymentBannerModel as ReaderPaymentBannerModel
import app.payment.epoxy.ReaderPaymentSkuDialogItemModel
import app.personalized.PersonalizedBookGridItemModel
import util.DensityUtils
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModelGroup
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelTitleItem_
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import com.fentalix.app.ui.search.SearchBookByNameItem_
import payment.PaymentBannerModel
import payment.PaymentCarouselNoSnapModel
import payment.PaymentHorizontalScrollerModel
import payment.PaymentSkuItemModel

/**
 * 列表滚动间距
 * @param layoutType 列表类型
 */
class OffsetItemDecoration(@JvmField val layoutType: Int) : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView calls this for each child during layout, and whatever the chosen branch leaves
     * in outRect becomes that child's inset on each side. RecyclerView clears the Rect before each
     * decoration's call, and branches that call super first have it zeroed again, so any side not
     * assigned below ends at 0. getChildAdapterPosition reports RecyclerView.NO_POSITION (-1) for
     * a view with no current adapter position, which is why most branches test for a negative
     * position.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each layoutType value selects its own spacing scheme. 10 and 13 share one, 15 and 20
        // share another, and any value without a branch, such as 17, falls to the else branch at
        // the end.
        when (layoutType) {
            0 -> {
                val realPosition = parent.getChildAdapterPosition(view)
                parent.adapter ?: return
                // Only Genre models in an Epoxy adapter get offsets here. Any other model or
                // adapter leaves outRect as RecyclerView cleared it.
                if (realPosition >= 0 && parent.adapter is EpoxyControllerAdapter) {
                    val model = (parent.adapter as EpoxyControllerAdapter).getModelAtPosition(realPosition)
                    if (model is GenreItemModel) {
                        // The two-column grid is keyed on the model's realPos, not the adapter
                        // position, so other models placed before the grid do not shift the
                        // parity. An even realPos is the left column, with 20 outside and 7
                        // inside, and an odd realPos is the mirror. Both cells total 27 of
                        // horizontal inset, so the columns stay equal in width, and the inner
                        // sides add to a 14 gutter. Top 8 plus bottom 12 puts 20 between rows.
                        val isLeft = model.realPos % 2 == 0
                        if (isLeft) {
                            outRect.set(DensityUtils.dpToPx(20).toInt(), DensityUtils.dpToPx(8).toInt(), DensityUtils.dpToPx(7).toInt(), DensityUtils.dpToPx(12).toInt())
                        } else {
                            outRect.set(DensityUtils.dpToPx(7).toInt(), DensityUtils.dpToPx(8).toInt(), DensityUtils.dpToPx(20).toInt(), DensityUtils.dpToPx(12).toInt())
                        }
                        return
                    }
                }
            }

            1 -> {
                val realPosition = parent.getChildAdapterPosition(view)
                parent.adapter ?: return
                // Unlike layoutType 0, this branch returns outright when the position is unknown
                // or the adapter is not an EpoxyControllerAdapter.
                if (realPosition < 0 || !(parent.adapter is EpoxyControllerAdapter)) return
                val model = (parent.adapter as EpoxyControllerAdapter).getModelAtPosition(realPosition)
                if (model is DetailRecommendBookItemModel) {
                    // realPos_Int shadows the adapter position above, so the column comes from the
                    // model's own index. For example, a model at adapter position 5 with
                    // realPos_Int 0 still sits in the first column.
                    val realPosition = model.realPos_Int
                    // Four columns with 20 on the outer edges. Each column's left plus right is 22
                    // (20+2, 14+8, 8+14, 2+20), so all cells are the same width, and neighbouring
                    // inner sides add to 16 (2+14, 8+8, 14+2). Top is 0, and a bottom of 16 spaces
                    // the rows.
                    when (realPosition % 4) {
                        0 -> {
                            outRect.set(DensityUtils.dpToPx(20).toInt(), 0, DensityUtils.dpToPx(2).toInt(), DensityUtils.dpToPx(16).toInt())
                        }

                        1 -> {
                            outRect.set(DensityUtils.dpToPx(14).toInt(), 0, DensityUtils.dpToPx(8).toInt(), DensityUtils.dpToPx(16).toInt())
                        }

                        2 -> {
                            outRect.set(DensityUtils.dpToPx(8).toInt(), 0, DensityUtils.dpToPx(14).toInt(), DensityUtils.dpToPx(16).toInt())
                        }

                        3 -> {
                            outRect.set(DensityUtils.dpToPx(2).toInt(), 0, DensityUtils.dpToPx(20).toInt(), DensityUtils.dpToPx(16).toInt())
                        }
                    }
                }
            }

            2 -> {
                // super zeroes outRect and the branch leaves it that way for adapter position 0,
                // so the first item has no offsets. Every other position, NO_POSITION included,
                // gets 20 on the left and right and 14 on top.
                super.getItemOffsets(outRect, view, parent, state)
                val realPosition = parent.getChildAdapterPosition(view)
                if (realPosition != 0) {
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(20).toInt()
                    outRect.top = DensityUtils.dpToPx(14).toInt()
                }
            }

            3 -> {
                // The order matters here. super zeroes the rect first, so the early return for an
                // unknown position leaves it with no offsets.
                super.getItemOffsets(outRect, view, parent, state)
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter

                if (realPosition < 0) {
                    return
                }

                // A non-Epoxy adapter also ends with zero offsets, so the model-based rules below
                // apply only to Epoxy-driven lists.
                if (adapter !is EpoxyControllerAdapter) {
                    outRect.setEmpty()
                    return
                }
                val model = adapter.getModelAtPosition(realPosition)
                // The type checks run in order and the first match wins. PaymentBannerModel here
                // is the class from the payment package, not the app.payment.epoxy one that
                // layoutType 19 uses under the ReaderPaymentBannerModel alias. Any side not
                // assigned in a case, such as the SKU item's bottom, keeps the zero set by super.
                if (model is PaymentBannerModel) {
                    outRect.top = DensityUtils.dpToPx(10).toInt()
                    outRect.bottom = DensityUtils.dpToPx(4).toInt()
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(20).toInt()
                }
                //价格物品
                else if (model is PaymentSkuItemModel) {
                    outRect.top = DensityUtils.dpToPx(12).toInt()
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(20).toInt()
                }
                else if (model is EpoxyModelGroup) {
                    outRect.setEmpty()
                }
                //支付方式
                else if (model is PaymentChannelTitleItem_) {
                    outRect.top = DensityUtils.dpToPx(14).toInt()
                    outRect.left = DensityUtils.dpToPx(24).toInt()
                    outRect.right = DensityUtils.dpToPx(24).toInt()
                    outRect.bottom = DensityUtils.dpToPx(14).toInt()
                }
                else if (model is PaymentSkuListTitleItem_) {
                    outRect.top = DensityUtils.dpToPx(16).toInt()
                    outRect.left = DensityUtils.dpToPx(24).toInt()
                    outRect.right = DensityUtils.dpToPx(24).toInt()
                    outRect.bottom = DensityUtils.dpToPx(3).toInt()
                }
                //普通
                else {
                    // Any model without its own case lands here. A newly added payment model type
                    // therefore gets 24 on the left and right, 10 above and 16 below until it is
                    // given a case.
                    outRect.top = DensityUtils.dpToPx(10).toInt()
                    outRect.left = DensityUtils.dpToPx(24).toInt()
                    outRect.right = DensityUtils.dpToPx(24).toInt()
                    outRect.bottom = DensityUtils.dpToPx(16).toInt()
                }
            }
            4 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter

                if (realPosition < 0) {
                    return
                }
                if (adapter !is EpoxyControllerAdapter) {
                    outRect.setEmpty()
                    return
                }

                val model = adapter.getModelAtPosition(realPosition)
                // The horizontal scroller gets zero on every side, which is the same result as the
                // group case. The explicit case keeps it out of the default 10/20/20/5 spacing at
                // the end of this branch.
                if (model is PaymentHorizontalScrollerModel) {
                    outRect.top = DensityUtils.dpToPx(0).toInt()
                    outRect.left = DensityUtils.dpToPx(0).toInt()
                    outRect.right = DensityUtils.dpToPx(0).toInt()
                    outRect.bottom = DensityUtils.dpToPx(0).toInt()
                }
                else if (model is EpoxyModelGroup) {
                    outRect.setEmpty()
                }
                //支付方式
                else if (model is PaymentChannelTitleItem_) {
                    // The channel title sits flush on top with 15 below and 20 on the sides. The
                    // same model in layoutType 3 gets 14 above and below and 24 on the sides.
                    outRect.top = DensityUtils.dpToPx(0).toInt()
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(20).toInt()
                    outRect.bottom = DensityUtils.dpToPx(15).toInt()
                }
                else if (model is PaymentSkuListTitleItem_) {
                    outRect.top = DensityUtils.dpToPx(0).toInt()
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(20).toInt()
                    outRect.bottom = DensityUtils.dpToPx(16).toInt()
                }
                //普通
                else {
                    // The default for layoutType 4 spaces consecutive items by 5 below plus 10
                    // above, so 15 between them, with 20 on the left and right.
                    outRect.top = DensityUtils.dpToPx(10).toInt()
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(20).toInt()
                    outRect.bottom = DensityUtils.dpToPx(5).toInt()
                }
            }
            5 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // innerOffset supplies the shared 15 on the left and right. Only adapter position
                // 0 gets 10 on top, and every item gets 5 below, so consecutive items sit 5 apart.
                val innerOffset = DensityUtils.dpToPxInt(15)
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = DensityUtils.dpToPxInt(10)
                } else {
                    outRect.top = 0
                }
                outRect.left = innerOffset
                outRect.right = innerOffset
                outRect.bottom = DensityUtils.dpToPxInt(5)
            }
            6 -> {
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                // Position 0 is treated like an unknown position or a non-Epoxy adapter: all of
                // them get empty offsets, so the first adapter item never receives spacing in this
                // layout.
                if (realPosition < 0 || adapter !is EpoxyControllerAdapter || realPosition <= 0) {
                    outRect.setEmpty()
                    return
                }

                val model = adapter.getModelAtPosition(realPosition)
                if (model is PersonalizedBookGridItemModel) {
                    //个性化布局中
                    val layoutparams = view.layoutParams
                    // The column is read from the StaggeredGridLayoutManager's layout params. With
                    // any other layout manager the method returns, and the rect keeps the cleared
                    // state RecyclerView gave it.
                    if (layoutparams !is StaggeredGridLayoutManager.LayoutParams) {
                        return
                    }
                    // spanIndex is the span the staggered layout actually placed the view in,
                    // which need not match the parity of the adapter position. An even span gets
                    // 20 outside and 5 inside, which gives a 10 gutter. Top 12 plus bottom 12 puts
                    // 24 between rows.
                    val spanIndex = layoutparams.spanIndex
                    //是否是左侧的span
                    val leftSpan = spanIndex % 2 == 0
                    if (leftSpan) {
                        outRect.set(
                            DensityUtils.dpToPx(20).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(5).toInt(),
                            DensityUtils.dpToPx(12).toInt()
                        )
                    } else {
                        outRect.set(
                            DensityUtils.dpToPx(5).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(20).toInt(),
                            DensityUtils.dpToPx(12).toInt()
                        )
                    }
                } else {
                    //不是PersonalizedBookGridItemModel
                    outRect.setEmpty()
                    return
                }
            }
            7 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = DensityUtils.dpToPx(12).toInt()
                val position = parent.getChildAdapterPosition(view)
                // Every item gets 12 on top and 12 on its right. Position 0 also gets 20 on its
                // left, so the row starts with a 20 leading margin and items are separated by 12.
                if (position == 0) {//第一个
                    outRect.left = DensityUtils.dpToPx(20).toInt()
                    outRect.right = DensityUtils.dpToPx(12).toInt()
                } else {
                    outRect.right = DensityUtils.dpToPx(12).toInt()
                }
            }
            8 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = DensityUtils.dpToPx(16).toInt()
                // The parity of the adapter position picks the side. Even positions get half of 20
                // on the right and odd ones get half on the left, so each pair meets with a full
                // 20 between them and the outer edges get 0. The halving is integer division after
                // toInt, so an odd pixel value loses a pixel: if dpToPx(20) gave 55, each side
                // would get 27.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = DensityUtils.dpToPx(20).toInt() / 2
                } else {
                    outRect.left = DensityUtils.dpToPx(20).toInt() / 2
                }
            }

            9 -> {
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter

                // Layout 9 mixes several book models in one list, each with its own rule, and it
                // covers RankCatalogItemModel and PersonalizedBookGridItemModel.
                // BookGridSmallItemModel gets 16 on top here but 12 in branch 10/13 and in
                // applyItemOffsets.
                if (realPosition < 0 || adapter !is EpoxyControllerAdapter) {
                    outRect.setEmpty()
                    return
                }

                when (val model = adapter.getModelAtPosition(realPosition)) {
                    is BookGridItemModel -> {
                        // An even realPos_Int is the left column, with 20 outer and 10 inner. Each
                        // cell totals 30 horizontally and the gutter is 20. Rows are spaced only
                        // by the 16 top, since the bottom is 0.
                        val isLeft = model.realPos_Int % 2 == 0
                        if (isLeft) {
                            outRect.set(
                                DensityUtils.dpToPx(20).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(10).toInt(),
                                0
                            )
                        } else {
                            outRect.set(
                                DensityUtils.dpToPx(10).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(20).toInt(),
                                0
                            )
                        }
                    }
                    is BookGridThreeColumnItemModel -> {
                        // Three columns with 20 outer edges and 20 gutters. The left column has 20
                        // + 6.67, the middle 13.33 + 13.33, and the right 6.67 + 20, so each
                        // totals 26.67 and the columns stay equal. The gutters are 6.67 + 13.33 =
                        // 20. A remainder other than 0 or 1, including a negative one from a
                        // negative realPos, is placed in the right column.
                        when (model.realPos % 3) {
                            0 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(20).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(6.6666665f).toInt(),
                                    0
                                )
                            }
                            1 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(13.333333f).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(13.333333f).toInt(),
                                    0
                                )
                            }
                            else -> {
                                outRect.set(
                                    DensityUtils.dpToPx(6.6666665f).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(20).toInt(),
                                    0
                                )
                            }
                        }
                    }
                    is BookGridSmallItemModel -> {
                        // Same four-column split as layout 1: 22 per cell, 16 gutters and 20 outer
                        // edges, here with 16 on top. A negative realPos_Int gives a remainder
                        // that matches no case and leaves the rect cleared.
                        when (model.realPos_Int % 4) {
                            0 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(20).toInt(),
                                    DensityUtils.dpToPx(16).toInt(),
                                    DensityUtils.dpToPx(2f).toInt(),
                                    0
                                )
                            }
                            1 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(14f).toInt(),
                                    DensityUtils.dpToPx(16).toInt(),
                                    DensityUtils.dpToPx(8).toInt(),
                                    0
                                )
                            }
                            2 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(8).toInt(),
                                    DensityUtils.dpToPx(16).toInt(),
                                    DensityUtils.dpToPx(14f).toInt(),
                                    0
                                )
                            }
                            3 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(2f).toInt(),
                                    DensityUtils.dpToPx(16).toInt(),
                                    DensityUtils.dpToPx(20).toInt(),
                                    0
                                )
                            }
                        }
                    }
                    is BookListLiteItemModel -> {
                        // Two-column lite list: 20 outer and 8 inner, so each cell totals 28 and
                        // the gutter is 16.
                        val isLeft = model.realPos % 2 == 0
                        if (isLeft) {
                            outRect.set(
                                DensityUtils.dpToPx(20).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(8).toInt(),
                                0
                            )
                        } else {
                            outRect.set(
                                DensityUtils.dpToPx(8).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(20).toInt(),
                                0
                            )
                        }
                    }
                    is BookLikeItemModel,
                    is BookListItemModel -> {
                        // Full-width list rows take only a 12 top gap, and both model types share
                        // this case.
                        outRect.set(
                            0,
                            DensityUtils.dpToPx(12).toInt(),
                            0,
                            0
                        )
                    }
                    is HorizontalListItemModel -> {
                        // The horizontal list gets 14 on both sides and no vertical gap.
                        outRect.set(DensityUtils.dpToPx(14f).toInt(), 0, DensityUtils.dpToPx(14f).toInt(), 0)
                    }
                    is RankCatalogItemModel -> {
                        outRect.set(0, DensityUtils.dpToPx(8).toInt(), 0, 0)
                    }
                    is PersonalizedBookGridItemModel -> {
                        // Personalized cells here use realPos_Int parity, while layoutType 6 reads
                        // the staggered spanIndex. The inset values are the same as in layoutType
                        // 6.
                        if (model.realPos_Int % 2 == 0) {
                            //最左侧
                            outRect.set(
                                DensityUtils.dpToPx(20).toInt(),
                                DensityUtils.dpToPx(12).toInt(),
                                DensityUtils.dpToPx(5).toInt(),
                                DensityUtils.dpToPx(12).toInt()
                            )
                        } else {
                            //最右侧
                            outRect.set(
                                DensityUtils.dpToPx(5).toInt(),
                                DensityUtils.dpToPx(12).toInt(),
                                DensityUtils.dpToPx(20).toInt(),
                                DensityUtils.dpToPx(12).toInt()
                            )
                        }
                    }
                    else -> {
                        // Any model type not listed gets zero offsets, so a new model added to
                        // these lists needs its own case to be spaced.
                        outRect.setEmpty()
                        return
                    }
                }

            }

            // Layouts 10 and 13 follow layout 9's rules, but RankCatalogItemModel and
            // PersonalizedBookGridItemModel have no case and fall to empty offsets.
            // BookGridSmallItemModel uses a 12 top instead of 16.
            10, 13 -> {
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter

                if (realPosition < 0 || adapter !is EpoxyControllerAdapter) {
                    outRect.setEmpty()
                    return
                }

                when (val model = adapter.getModelAtPosition(realPosition)) {
                    is BookGridItemModel -> {
                        val isLeft = model.realPos_Int % 2 == 0
                        if (isLeft) {
                            outRect.set(
                                DensityUtils.dpToPx(20).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(10).toInt(),
                                0
                            )
                        } else {
                            outRect.set(
                                DensityUtils.dpToPx(10).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(20).toInt(),
                                0
                            )
                        }
                    }
                    is BookGridThreeColumnItemModel -> {
                        when (model.realPos % 3) {
                            0 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(20).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(6.6666665f).toInt(),
                                    0
                                )
                            }
                            1 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(13.333333f).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(13.333333f).toInt(),
                                    0
                                )
                            }
                            else -> {
                                outRect.set(
                                    DensityUtils.dpToPx(6.6666665f).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(20).toInt(),
                                    0
                                )
                            }
                        }
                    }
                    is BookGridSmallItemModel -> {
                        // Same four-column split as layout 9 (22 per cell and 16 gutters), with 12
                        // on top.
                        when (model.realPos_Int % 4) {
                            0 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(20).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(2f).toInt(),
                                    0
                                )
                            }
                            1 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(14f).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(8).toInt(),
                                    0
                                )
                            }
                            2 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(8).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(14f).toInt(),
                                    0
                                )
                            }
                            3 -> {
                                outRect.set(
                                    DensityUtils.dpToPx(2f).toInt(),
                                    DensityUtils.dpToPx(12).toInt(),
                                    DensityUtils.dpToPx(20).toInt(),
                                    0
                                )
                            }
                        }
                    }
                    is BookListLiteItemModel -> {
                        val isLeft = model.realPos % 2 == 0
                        if (isLeft) {
                            outRect.set(
                                DensityUtils.dpToPx(20).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(8).toInt(),
                                0
                            )
                        } else {
                            outRect.set(
                                DensityUtils.dpToPx(8).toInt(),
                                DensityUtils.dpToPx(16).toInt(),
                                DensityUtils.dpToPx(20).toInt(),
                                0
                            )
                        }
                    }
                    is BookLikeItemModel,
                    is BookListItemModel -> {
                        outRect.set(
                            0,
                            DensityUtils.dpToPx(12).toInt(),
                            0,
                            0
                        )
                    }
                    is HorizontalListItemModel -> {
                        outRect.set(DensityUtils.dpToPx(14f).toInt(), 0, DensityUtils.dpToPx(14f).toInt(), 0)
                    }
                    else -> {
                        outRect.setEmpty()
                        return
                    }
                }
            }

            11 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // Only position 0 gets 14 on top, and every item gets 14 below. Items are
                // therefore 14 apart, with 14 above the first, and 20 on the left and right.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(14).toInt()
                }
                outRect.bottom = DensityUtils.dpToPx(14).toInt()
                outRect.left = DensityUtils.dpToPx(20).toInt()
                outRect.right = DensityUtils.dpToPx(20).toInt()
            }

            12 -> {
                // There is no super call here, so the rect arrives cleared by RecyclerView and
                // items after the first keep a top of 0. The first item gets 15 above, every item
                // gets 15 below, and the sides are 20 on the left and 12 on the right.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(15).toInt()
                }
                outRect.bottom = DensityUtils.dpToPx(15).toInt()
                outRect.left = DensityUtils.dpToPx(20).toInt()
                outRect.right = DensityUtils.dpToPx(12).toInt()
            }

            14 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                // Position 0 and unknown positions get no spacing. From position 1 on, only
                // SearchBookByNameItem_ models get an 8 top gap, and everything else is empty.
                if (realPosition <= 0) {
                    outRect.setEmpty()
                    return
                }

                if (adapter !is EpoxyControllerAdapter) {
                    outRect.setEmpty()
                    return
                }
                when (val model = adapter.getModelAtPosition(realPosition)) {
                    is SearchBookByNameItem_ -> {
                        outRect.top = DensityUtils.dpToPx(8).toInt()
                    }
                    else -> {
                        outRect.setEmpty()
                        return
                    }
                }
            }

            15, 20 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the right and bottom are set, 20 each, so items are spaced by their
                // trailing edges. The left and top stay at the zero left by super.
                outRect.right = DensityUtils.dpToPx(20f).toInt()
                outRect.bottom = DensityUtils.dpToPx(20f).toInt()
            }

            16 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val innerOffset = DensityUtils.dpToPxInt(20)
                val position = parent.getChildAdapterPosition(view)
                // All sides use 20, but only position 0 gets a top inset. Bottoms alone then
                // separate the later items by 20.
                if (position == 0) {
                    outRect.top = innerOffset
                }
                outRect.bottom = innerOffset
                outRect.left = innerOffset
                outRect.right = innerOffset
            }

            18 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // spanCount comes from a GridLayoutManager, and with any other layout manager the
                // branch returns with the rect zeroed by super. recyclerViewWidth below is the
                // total horizontal inset of one row: both outer paddings plus spanCount - 1
                // gutters. Each column's left plus right equals that total divided by spanCount,
                // which keeps the cells equal in width, and the right of one column plus the left
                // of the next equals spacingWidth.
                val gridLayoutManager = parent.layoutManager as? GridLayoutManager ?: return
                val spanCount = gridLayoutManager.spanCount
                val index = parent.getChildAdapterPosition(view)
                // column assumes every item takes one span and rows fill in adapter order, so a
                // wider item or a header before the grid shifts later columns. Take p as
                // dpToPx(16f) and spanCount as 3: the row total is 4p and each share is 4p/3.
                // Column 0 gets a left of p and a right of p/3, column 1 gets 2p/3 on both sides,
                // and column 2 gets p/3 and p. That gives gutters of p/3 + 2p/3 = p and outer
                // edges of p.
                val column = index % spanCount
                // 计算出两项之间的间隔宽度
                val spacingWidth = DensityUtils.dpToPx(16f)
                //计算出边界增加的宽度
                val padding = DensityUtils.dpToPx(16f)
                //计算出居中RecyclerView的宽度
                val recyclerViewWidth = 2 * padding + spacingWidth * (spanCount - 1)
                //计算出每项的等宽大小及其子View索引计算出左间隔的占比
                outRect.left =
                    (padding + (spacingWidth - recyclerViewWidth / spanCount).toFloat() * column).toInt()
                //计算出每项的等宽大小及其子View索引+1计算出右间隔的占比
                outRect.right =
                    ((column + 1) * recyclerViewWidth / spanCount - column * spacingWidth - padding).toInt()
                // Every row, the first included, gets 16 on top, and the bottom stays 0.
                outRect.top = DensityUtils.dpToPx(16f).toInt()
            }

            19 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val realPosition = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter

                // An unknown position keeps the rect that super zeroed, while a non-Epoxy adapter
                // is emptied explicitly below. Both end with no offsets.
                if (realPosition < 0) {
                    return
                }

                if (adapter !is EpoxyControllerAdapter) {
                    outRect.setEmpty()
                    return
                }

                // ReaderPaymentBannerModel is the import alias of
                // app.payment.epoxy.PaymentBannerModel. That class differs from
                // payment.PaymentBannerModel in layoutType 3, so the two layouts match different
                // banner models.
                when (val model = adapter.getModelAtPosition(realPosition)) {
                    is ReaderPaymentSkuDialogItemModel -> {
                        // The SKU item at adapter position 0 gets 6 on top and later ones get 2.
                        // Both get 16 on the left and right, and the bottom stays 0.
                        if (realPosition == 0) {
                            outRect.top = DensityUtils.dpToPx(6).toInt()
                            outRect.left = DensityUtils.dpToPx(16).toInt()
                            outRect.right = DensityUtils.dpToPx(16).toInt()
                        } else {
                            outRect.top = DensityUtils.dpToPx(2).toInt()
                            outRect.left = DensityUtils.dpToPx(16).toInt()
                            outRect.right = DensityUtils.dpToPx(16).toInt()
                        }
                    }
                    is ReaderPaymentBannerModel -> {
                        outRect.left = DensityUtils.dpToPx(20).toInt()
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                        outRect.bottom = DensityUtils.dpToPx(6).toInt()
                    }
                    //支付方式
                    is PaymentChannelTitleModel -> {
                        outRect.top = DensityUtils.dpToPx(4).toInt()
                        outRect.left = DensityUtils.dpToPx(20).toInt()
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                        outRect.bottom = DensityUtils.dpToPx(8).toInt()
                    }
                    is PaymentHorizontalScrollerModel,
                    is PaymentCarouselNoSnapModel -> {
                        // Scroller and carousel models get only a 6 bottom gap, and their sides
                        // stay 0.
                        outRect.bottom = DensityUtils.dpToPx(6).toInt()
                    }
                    is ReaderPaymentSkuListTitleDialogItem_ -> {
                        outRect.top = DensityUtils.dpToPx(4).toInt()
                        outRect.left = DensityUtils.dpToPx(20).toInt()
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                        outRect.bottom = DensityUtils.dpToPx(8).toInt()
                    }
                    is ReaderPaymentChannelDialogItem_ -> {
                        // The channel item has asymmetric insets, 20 on the left and 14 on the
                        // right, with no vertical gap.
                        outRect.left = DensityUtils.dpToPx(20).toInt()
                        outRect.right = DensityUtils.dpToPx(14).toInt()
                    }
                    //普通
                    else -> {
                        // Any model without a case gets 20 on the sides, 8 above and 10 below,
                        // which puts 18 between two such items.
                        outRect.left = DensityUtils.dpToPx(20).toInt()
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                        outRect.top = DensityUtils.dpToPx(8).toInt()
                        outRect.bottom = DensityUtils.dpToPx(10).toInt()
                    }
                }

            }

            21 -> {
                // Layout 21 hands off to applyItemOffsets, which holds the book-model rules
                // without a PersonalizedBookGridItemModel case.
                applyItemOffsets(outRect, view, parent, state)
            }

            else -> {
                // The fallback for any layoutType without a branch sets 8 on the left and right
                // and leaves the top and bottom at the zero from super.
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = DensityUtils.dpToPxInt(8)
                outRect.left = DensityUtils.dpToPxInt(8)
            }
        }
    }

    /**
     * Applies layout 9's per-model rules with two differences. PersonalizedBookGridItemModel has
     * no case, so it gets empty offsets, and BookGridSmallItemModel uses 12 on top instead of 16.
     * Unlike layouts 10 and 13, it keeps the RankCatalogItemModel case.
     */
    private fun applyItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val realPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter

        if (realPosition < 0 || adapter !is EpoxyControllerAdapter) {
            outRect.setEmpty()
            return
        }

        when (val model = adapter.getModelAtPosition(realPosition)) {
            is BookGridItemModel -> {
                // An even realPos_Int is the left column, with 20 outer and 10 inner, giving a 20
                // gutter and a 16 top.
                val isLeft = model.realPos_Int % 2 == 0
                if (isLeft) {
                    outRect.set(
                        DensityUtils.dpToPx(20).toInt(),
                        DensityUtils.dpToPx(16).toInt(),
                        DensityUtils.dpToPx(10).toInt(),
                        0
                    )
                } else {
                    outRect.set(
                        DensityUtils.dpToPx(10).toInt(),
                        DensityUtils.dpToPx(16).toInt(),
                        DensityUtils.dpToPx(20).toInt(),
                        0
                    )
                }
            }
            is BookGridThreeColumnItemModel -> {
                // realPos % 3 chooses the column: 0 is left and 1 is middle. Every other
                // remainder, including the negative one a negative realPos gives, takes the
                // right-column insets.
                when (model.realPos % 3) {
                    0 -> {
                        outRect.set(
                            DensityUtils.dpToPx(20).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(6.6666665f).toInt(),
                            0
                        )
                    }
                    1 -> {
                        outRect.set(
                            DensityUtils.dpToPx(13.333333f).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(13.333333f).toInt(),
                            0
                        )
                    }
                    else -> {
                        outRect.set(
                            DensityUtils.dpToPx(6.6666665f).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(20).toInt(),
                            0
                        )
                    }
                }
            }
            is BookGridSmallItemModel -> {
                // Four columns at 22 each with 16 gutters. A remainder outside 0–3 can come only
                // from a negative realPos_Int, and it matches no case and leaves the rect cleared.
                when (model.realPos_Int % 4) {
                    0 -> {
                        outRect.set(
                            DensityUtils.dpToPx(20).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(2f).toInt(),
                            0
                        )
                    }
                    1 -> {
                        outRect.set(
                            DensityUtils.dpToPx(14f).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(8).toInt(),
                            0
                        )
                    }
                    2 -> {
                        outRect.set(
                            DensityUtils.dpToPx(8).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(14f).toInt(),
                            0
                        )
                    }
                    3 -> {
                        outRect.set(
                            DensityUtils.dpToPx(2f).toInt(),
                            DensityUtils.dpToPx(12).toInt(),
                            DensityUtils.dpToPx(20).toInt(),
                            0
                        )
                    }
                }
            }
            is BookListLiteItemModel -> {
                val isLeft = model.realPos % 2 == 0
                if (isLeft) {
                    outRect.set(
                        DensityUtils.dpToPx(20).toInt(),
                        DensityUtils.dpToPx(16).toInt(),
                        DensityUtils.dpToPx(8).toInt(),
                        0
                    )
                } else {
                    outRect.set(
                        DensityUtils.dpToPx(8).toInt(),
                        DensityUtils.dpToPx(16).toInt(),
                        DensityUtils.dpToPx(20).toInt(),
                        0
                    )
                }
            }
            is BookLikeItemModel,
            is BookListItemModel -> {
                outRect.set(
                    0,
                    DensityUtils.dpToPx(12).toInt(),
                    0,
                    0
                )
            }
            is HorizontalListItemModel -> {
                outRect.set(DensityUtils.dpToPx(14f).toInt(), 0, DensityUtils.dpToPx(14f).toInt(), 0)
            }
            is RankCatalogItemModel -> {
                // Rank catalog rows get only an 8 top gap. This case is shared with layout 9 but
                // absent from layouts 10 and 13.
                outRect.set(0, DensityUtils.dpToPx(8).toInt(), 0, 0)
            }

            else -> {
                // Anything else, PersonalizedBookGridItemModel included, gets no spacing.
                outRect.setEmpty()
                return
            }
        }

    }
}
