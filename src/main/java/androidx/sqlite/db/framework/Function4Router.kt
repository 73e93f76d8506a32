/*
 * Routes one four-argument callback to one of nine handlers chosen by a, casting b to that
 * handler's receiver and each argument to the type that handler expects, so a wrong type throws
 * ClassCastException. Tag 0 binds the query's arguments and then builds a SQLite cursor. Tag 1
 * handles the result of a reader unlock: it either reloads the chapter or batch-subscribes the
 * following paid chapters through an Rx chain. Tags 2 to 6 open the reader from list screens, and
 * some of them also send analytics. Tag 7 and every other tag forward an item click as type 12 or
 * 1. The value of the branch's last expression is returned.
 */
package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.view.View


import app.framework.common.ui.reader_group.ChapterTaskRunnable
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.framework.common.ui.reader_group.CallbackAdapter
import app.framework.common.ui.reader_group.ThrowableDispatcher
import app.framework.common.ui.reader_group.RunnableDispatcher

import app.ui.discount.DiscountListFragment


import com.fentalix.app.ui.library.dialog.RecommendDialogController
import com.fentalix.app.ui.ranking.RankingFragment2
import com.fentalix.app.view.actiondialog.DialogSixController
import com.elritix.data.network.request.ChapterBatchModel


import app.binding.ReaderBinding

import app.quasalix.ItemSensorData as DialogItemModel

import app.genre.controller.GenreBooksFragment

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.min

import app.model.Chapter
import app.model.Book as DialogAction
import app.model.Recommend as DialogActionItem
import app.model.Book2

import org.json.JSONObject

import app.data.AppHelper
import app.data.Counter

import app.navigation.MessageHelper

import com.fentalix.app.ConsumerWrapper

import app.search.SearchResultFragment

import app.network.ApiService

import app.resource.ComponentResource

import app.brirevel.TagBookListFragment

import app.provider3.ServiceLocator

/**
 * a selects the branch in invoke and b is cast to that branch's receiver type, so the two must be
 * built together; for example, a of 4 needs a DiscountListFragment in b.
 */
class Function4Router(@JvmField val b: Any, @JvmField val a: Int) :
	Function4<Any?, Any?, Any?, Any?, Any?> {
	override fun invoke(
		p1: Any?,
		p2: Any?,
		p3: Any?,
		p4: Any?,
	): Any? {
		when (a) {
			0 -> {
				return run {
					val _this = b as androidx.sqlite.db.SupportSQLiteQuery
					val sQLiteDatabase = p1 as SQLiteDatabase?
					val sQLiteCursorDriver = p2 as SQLiteCursorDriver?
					val sql = p3 as String?
					val sQLiteQuery = p4 as SQLiteQuery
					// Copies the arguments held by the query into the SQLite query before the
					// cursor is built, so the cursor runs with every argument bound.
					_this.bindTo(FrameworkAccess.program(sQLiteQuery))
					// The cursor built here is what invoke returns for tag 0.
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
						// Operate 4 takes only the reload path, so the auto-unlock setting and the
						// batch purchase below are skipped.
						if (operate == 4) {
							_this.pendingChapterId = _this.viewModel.currentChapterId()
							_this.showLoading(true)
							_this.viewModel.reloadChapter(0, false)
						} else {
							// The new auto-lock flag is pushed to the subject and shown in the
							// settings view; binding!! throws if the view binding has been
							// cleared.
							_this.viewModel.autoSubscribeSubject.onNext(autoLock)
							(_this.binding!! as ReaderBinding).readerSettingView.setAutoUnlock(autoLock)
							val viewModel = _this.viewModel
							val data = viewModel.chapterListResult.value as ComponentResource<*>?
							(if (data != null) data.data as List<Chapter>? else null)?.let {
								val pair = ArrayList<Int>()
								// 如果全局解锁不能连续下一章
								if (!viewModel.isFullBookPurchased && viewModel.freeTrialEndTime <= System.currentTimeMillis() / 1000) {
									val buyList = viewModel.purchasedChapterIds
									var currentFlag = true
									// collect the current chapter and the paid, not yet bought chapters after it
									for (item in it) {
										val chapterId = item.id
										if (chapterId == viewModel.mCurrentChapter.chapterId) {
											currentFlag = false
											pair.add(chapterId)
										} else {
											// Example: chapters 10 (paid), 11 (current), 12
											// (free), 13 (paid and bought) and 14 (paid) give pair
											// [11, 14]. Chapter 10 is skipped because currentFlag
											// is still true when it is reached.
											if (item.price == 0 || currentFlag || buyList.contains(chapterId)) {
												continue
											}
											pair.add(chapterId)
										}
									}
								}
								// number caps how many ids are sent: number 5 with pair [11, 14]
								// sends both ids, while number 1 sends only 11, the current
								// chapter.
								val i = min(number, pair.size)
								val charList2 = pair.subList(0, i)
								val chapterIds = charList2.toIntArray()
								val repository = viewModel.repository
								val bookId: Int = viewModel.bookId
								val remoteRepository =
									repository.store.remote
								val result = (remoteRepository.api as ApiService).batchSubscribe(ChapterBatchModel(bookId, chapterIds, true, 1))

								val completableConcatWithCompletable =
									io.reactivex.Completable.fromSingle(result)
										.doOnComplete(ChapterTaskRunnable(repository, bookId, chapterIds))

								// onErrorResumeNext hands a failed request to consumer2. The steps
								// after it see the fallback's outcome, while ChapterTaskRunnable
								// before it runs only when the request itself completes.
								val consumer2 = ConsumerWrapper(Counter(25), 24)
								val completableConcatWithCompletable2 =
									completableConcatWithCompletable.onErrorResumeNext(consumer2 as io.reactivex.functions.Function<Throwable, io.reactivex.CompletableSource>)
								val completableConcatWithCompletable3 =
									completableConcatWithCompletable2.doOnComplete(RunnableDispatcher(0, viewModel, chapterIds))
								// d2 is called only when the chain still fails after the fallback.
								val d2 = CallbackAdapter(ThrowableDispatcher(viewModel, 1), 9)
								val subscribeWrapper =
									completableConcatWithCompletable3.doOnError(d2)
								val dVar = subscribeWrapper.subscribe()
								// The disposable is kept in the view model's container, so the
								// running request is tracked there.
								viewModel.disposables.add(dVar)
							}
						}
					} else {
						// A failed unlock opens a payment dialog for this book, with reader as its
						// source, on the child fragment manager.
						val commonParameters =
							AppHelper.newPaymentDialog(null, _this.bookId.toString(), null, null, null, null, null, "reader", null, null)
						commonParameters.show(_this.childFragmentManager, "PaymentDialogFragment")
					}
					Unit
				}
			}

			2 -> {
				return run {
					val _this = b as GenreBooksFragment
					val bookId = p1 as String
					val num = p4 as Int?
					val requireContext = _this.requireContext()

					// bookId must be numeric text, because toInt throws NumberFormatException
					// otherwise; the same holds in tags 4, 5 and 6.
					MessageHelper.openReader(requireContext, bookId.toInt(), 0, "genres")
					Unit
				}
			}

			3 -> {
				return run {
					val _this = b as RankingFragment2
					val p12 = p1 as Int
					val number = p4 as Int?
					when (p12) {
						1 -> {
							val item = p2 as Book2

							MessageHelper.openReader(_this.requireContext(), item.id, 0, "ranking")
							// A null position in p4 is reported as 0 in both index fields, and a
							// null page value becomes the text null through toString.
							com.xm.analytics.SensorsAnalytics.trackItemClick(
								number ?: 0,
								number ?: 0,
								null,
								"ranking",
								(_this.pageLazy.value as Int?).toString(),
								item.id.toString(),
								_this.tabAdapter.selectedItem.rankId.toString(),
								_this.tabAdapter.selectedItem.rankType,
								item.dataId,
								ServiceLocator.getAppVersion(),
								item.traceId,
							)
						}

						26 -> {
							val context = _this.requireContext()
							val tagName = p2 as String
							android.support.v4.media.session.AppHelpers.openTagBookList(context, tagName, null)
						}

						30 -> {
							_this.loadRankings(1)
						}

						else -> {}
					}
					Unit
				}
			}

			4 -> {
				return run {
					val _this = b as DiscountListFragment
					val bookId = p1 as String
					val requireContext = _this.requireContext()
					// No position or source is passed here, unlike tags 2, 5 and 6.
					MessageHelper.openReader(requireContext, bookId.toInt())
					Unit
				}
			}

			5 -> {
				return run {
					val _this = b as TagBookListFragment
					val bookId = p1 as String
					val p5 = p4 as Int?
					val props = HashMap<String, String>()
					props.put("book_id", bookId)
					val requireContext = _this.requireContext()
					MessageHelper.openReader(requireContext, bookId.toInt(), 0, "tag_books")
					Unit
				}
			}

			6 -> {
				return run {
					val _this = b as SearchResultFragment
					val bookId = p1 as String
					val num = p4 as Int?
					val keyword = _this.keyword
					// A null position in p4 is sent as index 0.
					val index = num?.toInt() ?: 0

					val flag = com.xm.analytics.SensorsAnalytics.isEnabled
					val jSONObject = JSONObject()
                    jSONObject.put("book_id",bookId.toString())

                    jSONObject.put("keyword",keyword)

                    jSONObject.put("index",index)
					// When sensorsDataApi is null the event is dropped, but the reader still
					// opens.
					com.xm.analytics.SensorsAnalytics.sensorsDataApi?.track("search_book_click", jSONObject)
					val requireContext =
						_this.requireContext()
					MessageHelper.openReader(requireContext, bookId.toInt(), 0, "search")
					Unit
				}
			}

			7 -> {
				return run {
					// The onClick result becomes the return value, or null when no listener is
					// set. p1 must be the clicked View.
					val _this = b as RecommendDialogController
					val recNode = p2 as DialogAction
					val p5 = p3 as DialogActionItem
					val chapterInfo = p4 as DialogItemModel?

					// The add-to-library button reports type 12, a click anywhere else in the item type 1.
					_this.epoxyOnItemClickListener?.onClick(if ((p1 as View).id == com.fentalix.app.R.id.btn_add_library) 12 else 1, recNode, null)
				}
			}

			else -> {
				// Every tag outside 0 to 7 lands here, negative ones included, and the click goes
				// to onItemClicked with the same 12-or-1 type as tag 7.
				return run {
					val _this = b as DialogSixController
					val recNode = p2 as DialogAction
					val p5 = p3 as DialogActionItem
					val chapterInfo = p4 as DialogItemModel?

					_this.onItemClicked(if ((p1 as View).id == com.fentalix.app.R.id.btn_add_library) 12 else 1, recNode)
				}
			}
		}
	}
}
