/*
 * Stateless mapper that converts a folder entity into a Book3 model with toFolderModel.
 */
package com.elritix.data

import entity.FolderEntity
import entitymapper.toFolderModel
import model.Book3

internal object BookShelfDataRepositoryGetUserBookShelf1 : (FolderEntity) -> Book3 {
    override fun invoke(it: FolderEntity): Book3 {
        return it.toFolderModel()
    }
}
