package com.elritix.data.network.model

/**
 * One entry of the cloud shelf: either a folder (CloudBookShelfFolderModel) or a single book
 * (CloudBookShelfModel). CloudBookModelJsonAdapter picks the shape by the "items" key.
 */
abstract class CloudBookModel
