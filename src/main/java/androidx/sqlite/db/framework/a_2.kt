package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.view.View

import androidx.sqlite.driver.c_2

import app.framework.common.ui.reader_group.ChapterTaskRunnable
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.framework.common.ui.reader_group.CallbackAdapter
import app.framework.common.ui.reader_group.ThrowableDispatcher
import app.framework.common.ui.reader_group.RunnableDispatcher

import booklist.BookListFragment

import callback.BookClickListener

import com.fentalix.app.ui.library.dialog.RecommendDialogController
import com.fentalix.app.ui.ranking.RankingFragment
import com.fentalix.app.view.actiondialog.DialogSixController
import com.elritix.data.network.request.ChapterBatchModel

import database.StatementHolder

import databinding.FragmentReaderGroupBinding

import dialog.DialogItemModel

import genre.GenreFragment

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.min

import app.model.Chapter
import model.DialogAction
import model.DialogActionItem
import model.RankBook

import org.json.JSONObject

import payment.PaymentDialogs
import payment.ThrowableLogger

import reader.ReaderLauncher

import com.fentalix.app.ConsumerWrapper

import app.search.SearchResultFragment

import service.BookService

import state.LoadResult

import tag.TagBooksFragment

import tracking.PageTracker

/**
 * Routes one four-argument callback to one of several handlers, chosen by the fixed code in a; b
 * must be of the type that code expects, or the cast throws ClassCastException.
 */
class a_2(@JvmField val b: Any, @JvmField val a: Int) :
	BookClickListener {
	override fun invoke(
		p1: Any?,
		p2: Any?,
		p3: Any?,
		p4: Any?,
	): Any? {
		when (a) {
			0 -> {
				return run {
					val _this = b as StatementHolder
					val sQLiteDatabase = p1 as SQLiteDatabase?
					val sQLiteCursorDriver = p2 as SQLiteCursorDriver?
					val sql = p3 as String?
					val sQLiteQuery = p4 as SQLiteQuery
					// Copies the argument arrays held by the statement into the query before the
					// cursor is built, so the cursor runs with every argument bound.
					val binding = h_2(sQLiteQuery)
					val paramsLength = (_this.statement as c_2).d.size
					// index 0 is unused, bind arguments start at 1
					for (i in 1..<paramsLength) {
						// Each index's type code selects the matching array to read from; a code
						// outside 1 to 5 leaves that index unbound.
						when ((_this.statement as c_2).d[i]) {
							1 -> {
								binding.c(i, (_this.statement as c_2).e[i])
							}

							2 -> {
								binding.b(i, (_this.statement as c_2).f[i])
							}

							3 -> {
								// Throws NullPointerException if the entry for a code-3 index is
								// null.
								binding.t(i, (_this.statement as c_2).g[i]!!)
							}

							4 -> {
								// Throws NullPointerException if the entry for a code-4 index is
								// null.
								binding.d(i, (_this.statement as c_2).h[i]!!)
							}

							5 -> {
								binding.e(i)
							}
						}
					}
					SQLiteCursor(sQLiteCursorDriver, sql, sQLiteQuery)
				}
			}

			1 -> {
				return run {
					val _this = b as WelvaNoFragment
					val number = p1 as Int
					val success = p2 as Boolean
					val autoLock = p3 as Boolean
					val operate = p4 as Int
					if (success) {
						// Keeps the current chapter id before reloading, so the reader can return
						// to it afterwards.
						if (operate == 4) {
							_this.pendingChapterId = _this.getViewModel().getReadPosition().chapterId
							_this.showLoading(true)
							_this.getViewModel().reloadChapter()
						} else {
							_this.getViewModel().autoUnlockSubject.onNext(autoLock)
							(_this.binding!! as FragmentReaderGroupBinding).readerView.setAutoUnlock(autoLock)
							val viewModel = _this.getViewModel()
							val data = viewModel.chapterListState.i() as LoadResult<*>?
							(if (data != null) data.data as List<Chapter>? else null)?.let {
								val pair = ArrayList<Int>()
								// 如果全局解锁不能连续下一章
								if (!viewModel.globalUnlock && viewModel.unlockLimitTime <= System.currentTimeMillis() / 1000) {
									val buyList = viewModel.purchasedIds
									var currentFlag = true
									// collect the current chapter and the paid, not yet bought chapters after it
									for (item in it) {
										val chapterId = item.id
										// Chapters before the current one are skipped; if the
										// current chapter is not in the list, currentFlag never
										// clears and only nothing is collected.
										if (chapterId == viewModel.mCurrentChapter.id) {
											currentFlag = false
											pair.add(chapterId)
										} else {
											if (item.price == 0 || currentFlag || buyList.contains(chapterId)) {
												continue
											}
											pair.add(chapterId)
										}
									}
								}
								// Takes at most number ids, e.g. number 3 with pair [10, 11, 12,
								// 13, 14] gives [10, 11, 12]; a negative number makes subList
								// throw.
								val i = min(number, pair.size)
								val charList2 = pair.subList(0, i)
								val chapterIds = charList2.toIntArray()
								val repository = viewModel.repository
								val bookId: Int = viewModel.bookId
								val remoteRepository =
									repository.source.remote
								val result = (remoteRepository.api as BookService).buyChapterBatch(ChapterBatchModel(bookId, chapterIds, true, 1))

								val completableConcatWithCompletable =
									io.reactivex.Completable.fromSingle(result)
										.c(ChapterTaskRunnable(repository, bookId, chapterIds))

								val consumer2 = ConsumerWrapper(ThrowableLogger(25), 24)
								val completableConcatWithCompletable2 =
									completableConcatWithCompletable.onErrorResumeNext(consumer2)
								val completableConcatWithCompletable3 =
									completableConcatWithCompletable2.c(RunnableDispatcher(0, viewModel, chapterIds))
								val d2 = CallbackAdapter(ThrowableDispatcher(viewModel, 1), 9)
								val subscribeWrapper =
									completableConcatWithCompletable3.d(d2)
								val dVar = subscribeWrapper.e()
								viewModel.disposables.add(dVar)
							}
						}
					} else {
						// A failed result opens the payment dialog instead of buying.
						val commonParameters =
							PaymentDialogs.newInstance(null, _this.getBookId().toString(), null, null, null, null, null, "reader", null, null, 3965)
						commonParameters.showSafely(_this.childFragmentManager, "PaymentDialogFragment")
					}
					Unit
				}
			}

			2 -> {
				return run {
					val _this = b as GenreFragment
					val bookId = p1 as String
					val num = p4 as Int?
					val requireContext = _this.requireContext()

					// toInt throws NumberFormatException when bookId is not numeric.
					ReaderLauncher.start(requireContext, bookId.toInt(), 0, "genres", 20)
					Unit
				}
			}

			3 -> {
				return run {
					val _this = b as RankingFragment
					val p12 = p1 as Int
					val number = p4 as Int?
					when (p12) {
						1 -> {
							val item = p2 as RankBook

							ReaderLauncher.start(_this.requireContext(), item.bookId, 0, "ranking", 20)
							com.xm.analytics.AnalyticsTracker.trackBookClick(
								number ?: 0,
								number ?: 0,
								null,
								"ranking",
								(_this.lazyChannelId.value as Int?).toString(),
								item.bookId.toString(),
								_this.getRankViewModel().getRank().getRankId().toString(),
								_this.getRankViewModel().getRank().getRankType(),
								item.recId,
								PageTracker.currentPage(),
								item.traceInfo,
								2048,
							)
						}

						26 -> {
							val context = _this.requireContext()
							val tagName = p2 as String
							android.support.v4.media.session.a_2.u(context, tagName, null)
						}

						30 -> {
							_this.loadData(1)
						}

						else -> {}
					}
					Unit
				}
			}

			4 -> {
				return run {
					val _this = b as BookListFragment
					val bookId = p1 as String
					val requireContext = _this.requireContext()
					ReaderLauncher.start(requireContext, bookId.toInt(), 0, null, 28)
					Unit
				}
			}

			5 -> {
				return run {
					val _this = b as TagBooksFragment
					val bookId = p1 as String
					val p5 = p4 as Int?
					val props = HashMap<String, String>()
					props.put("book_id", bookId)
					val requireContext = _this.requireContext()
					ReaderLauncher.start(requireContext, bookId.toInt(), 0, "tag_books", 20)
					Unit
				}
			}

			6 -> {
				return run {
					val _this = b as SearchResultFragment
					val bookId = p1 as String
					val num = p4 as Int?
					val keyword = _this.keyword
					// A missing position is reported as index 0.
					val index = num?.toInt() ?: 0

					val flag = com.xm.analytics.AnalyticsTracker.enabled
					val jSONObject = JSONObject()
                    jSONObject.put("book_id",bookId.toString())

                    jSONObject.put("keyword",keyword)

                    jSONObject.put("index",index)
					// The event is only sent when sensorsApi is non-null.
					com.xm.analytics.AnalyticsTracker.sensorsApi?.track("search_book_click", jSONObject)
					val requireContext =
						_this.requireContext()
					ReaderLauncher.start(requireContext, bookId.toInt(), 0, "search", 20)
					Unit
				}
			}

			7 -> {
				return run {
					val _this = b as RecommendDialogController
					val recNode = p2 as DialogAction
					val p5 = p3 as DialogActionItem
					val chapterInfo = p4 as DialogItemModel?

					RecommendDialogController.onModelClick(_this, p1 as View, recNode, p5, chapterInfo)
				}
			}

			else -> {
				// Any code other than 0 to 7 lands here.
				return run {
					val _this = b as DialogSixController
					val recNode = p2 as DialogAction
					val p5 = p3 as DialogActionItem
					val chapterInfo = p4 as DialogItemModel?

					DialogSixController.onModelClick(_this, p1 as View, recNode, p5, chapterInfo)
				}
			}
		}
	}
}
