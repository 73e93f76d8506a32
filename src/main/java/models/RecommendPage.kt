package models

/** One page of the end page's recommendations; [totalPages] is how many pages the list has. */
class RecommendPage(val totalPages: Int)
