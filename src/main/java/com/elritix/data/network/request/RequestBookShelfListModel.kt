package com.elritix.data.network.request

/**
 * One entry of a shelf sync upload: a book (BookShelfSyncBookModel) or a folder
 * (BookShelfSyncFolderModel). RequestBookShelfListModelJsonAdapter writes either shape.
 */
abstract class RequestBookShelfListModel
