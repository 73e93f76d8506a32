/*
 * Builds one of many view models for ViewModelProvider, with `kind` choosing which one and
 * `bookId` passed to its constructor. The id is used for whatever the selected view model takes it
 * as, not only for books. All other dependencies come from ServiceLocator at the moment create
 * runs, so each call gets the instances ServiceLocator returns then. Most branches first check the
 * requested class with require, which throws IllegalArgumentException with the given message when
 * the check fails. The built object is then cast to T without a check. Any kind outside 0 to 12,
 * including negative values, builds BookPageViewModel.
 */
package com.fentalix.app.ui.bookdetail

import app.mapping2.SubscribeRecordViewModel as AccountBookViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.download.DownloadChapterListViewModel as BookPageViewModel
import com.fentalix.app.ui.gift.RewardViewModel
import com.fentalix.app.ui.bookdetail.index.BookIndexViewModel
import com.fentalix.app.ui.bookdetail.topfans.TopFansViewModel
import com.fentalix.app.ui.comment.CommentViewModel
import com.fentalix.app.ui.feedback.detail.FeedBackDetailViewModel
import com.fentalix.app.ui.gift.giftwall.GiftWallViewModel
import com.fentalix.app.ui.message.MessageViewModel
import com.fentalix.app.ui.reader.end.EndBookViewModel
import dialog.DialogStateHolder
import app.provider3.ServiceLocator
import app.ui.discount.HomeViewModel as ShelfBookViewModel
import app.ui.subrecommend2.SubRecommendViewModel as ShelfDetailViewModel
import app.quasalix.SectionViewModel as ShelfSearchViewModel

@Suppress("UNCHECKED_CAST")
class BookDetailViewModelFactory(@JvmField val bookId: Int, @JvmField val kind: Int) : ViewModelProvider.Factory {
    /**
     * `p1.isAssignableFrom(X)` passes when the requested class is X or a supertype of it. For
     * example, asking for ViewModel::class.java passes every check, while an unrelated view model
     * class fails it.
     */
    override fun <T : ViewModel> create(p1: Class<T>): T = when (kind) {
        0 -> {
            require(p1.isAssignableFrom(BookDetailViewModel3::class.java)) { "Unknown ViewModel class" }
            // A new DialogStateHolder wrapping bookSetStore is created for each view model
            // instance, alongside six repositories in constructor order.
            BookDetailViewModel3(bookId, ServiceLocator.provideSubscriptionRepository(), ServiceLocator.provideUserDao(), DialogStateHolder(ServiceLocator.bookSetStore), ServiceLocator.provideCommentRepository(), ServiceLocator.provideSearchRepository(), ServiceLocator.provideReadingRepository()) }
        1 -> {
            require(p1.isAssignableFrom(BookIndexViewModel::class.java)) { "Unknown ViewModel class" }
            // Gets the id first, then the user DAO and the subscription repository.
            BookIndexViewModel(bookId, ServiceLocator.provideUserDao(), ServiceLocator.provideSubscriptionRepository()) }
        2 -> {
            require(p1.isAssignableFrom(TopFansViewModel::class.java)) { "Unknown ViewModel class" }
            TopFansViewModel(bookId, ServiceLocator.provideSubscriptionRepository()) }
        3 -> {
            require(p1.isAssignableFrom(CommentViewModel::class.java)) { "Unknown ViewModel class" }
            CommentViewModel(bookId, ServiceLocator.provideCommentRepository(), ServiceLocator.provideSubscriptionRepository(), ServiceLocator.provideCacheRepository()) }
        4 -> {
            require(p1.isAssignableFrom(FeedBackDetailViewModel::class.java)) { "Unknown ViewModel class" }
            // The id is passed as the second argument here, after the user DAO.
            FeedBackDetailViewModel(ServiceLocator.provideUserDao(), bookId) }
        5 -> {
            require(p1.isAssignableFrom(GiftWallViewModel::class.java)) { "Unknown ViewModel class" }
            GiftWallViewModel(bookId, ServiceLocator.provideSubscriptionRepository()) }
        6 -> {
            // This branch and kinds 12 and default use the message "No such ViewModel." rather
            // than "Unknown ViewModel class".
            require(p1.isAssignableFrom(MessageViewModel::class.java)) { "No such ViewModel." }
            MessageViewModel(ServiceLocator.provideUserDao(), bookId) }
        // Kind 7 returns EndBookViewModel directly with the history store, without a require
        // check.
        7 -> EndBookViewModel(bookId, ServiceLocator.provideSubscriptionRepository(), ServiceLocator.provideHistoryStore())
        8 -> {
            require(p1.isAssignableFrom(RewardViewModel::class.java)) { "Unknown ViewModel class" }
            RewardViewModel(bookId, ServiceLocator.provideUserDao(), ServiceLocator.provideSubscriptionRepository()) }
        9 -> {
            require(p1.isAssignableFrom(ShelfSearchViewModel::class.java)) { "Unknown ViewModel class" }
            // The id sits between the shelf repository and the search repository.
            ShelfSearchViewModel(ServiceLocator.provideShelfRepository(), bookId, ServiceLocator.provideSearchRepository()) }
        10 -> {
            require(p1.isAssignableFrom(ShelfBookViewModel::class.java)) { "Unknown ViewModel class" }
            // Kinds 10 and 11 take the same two arguments in the same order.
            ShelfBookViewModel(bookId, ServiceLocator.provideShelfRepository()) }
        11 -> {
            require(p1.isAssignableFrom(ShelfDetailViewModel::class.java)) { "Unknown ViewModel class" }
            ShelfDetailViewModel(bookId, ServiceLocator.provideShelfRepository()) }
        12 -> {
            require(p1.isAssignableFrom(AccountBookViewModel::class.java)) { "No such ViewModel." }
            // The account repository is the only dependency here.
            AccountBookViewModel(bookId, ServiceLocator.provideAccountRepository()) }
        else -> {
            require(p1.isAssignableFrom(BookPageViewModel::class.java)) { "No such ViewModel." }
            // The default branch passes only the id.
            BookPageViewModel(bookId)
        }
    } as T
}
