package entitymapper

import app.book.entity.BookEntity
import app.book.entity.ExtendBookEntity
import app.book.entity.ImageEntity
import app.model.BookAndExtension
import app.model.BookExtension
import app.model.Book
import com.elritix.domain.model.Image

/** A stored book as the app's book: its user is its author's account; what the book table does not keep is left empty. */
fun BookEntity.toBook(): Book = Book(
    id = bookId, sectionId = sectionId, userId = authorId, name = name, authorName = authorName, label = label,
    intro = caption, shortIntro = shortCaption, tags = tags, updateTime = bookUpdateTime, chapterCount = chapterCount,
    lastChapterId = lastChapterId, lastChapterTitle = lastChapterTitle, wordCount = wordCount, status = status,
    className = category, subclassName = subcategory, wholeSubscribe = entireSubscribe, voteNumber = voteNumber,
    readNumber = readNumber, badgeText = "", evaluation = evaluation, cover = cover?.let { Image(it.vert, it.horz) },
    latestChapterUpdate = chapterLatestUpdate, bookUpdateState = bookUpdateState, score = score, bookTag = bookTag,
    createTime = createTime, copyright = copyright, isOriginal = isOriginal, ageClass = ageClass,
    authorHomeLink = authorHomeLink, totalPv = totalPv, vipBookLabel = vipBookLabel, bookVip = bookVip,
    isVipPreempt = isVipPreempt, rankGroupId = null, rankType = null, dataId = null, sourceTotalPv = sourceTotalPv,
    isShortStory = isShortStory, authorId = authorId, traceId = "", rankId = null, subclassId = subclassId
)

/** The app's book as a book-table row. */
fun Book.toEntity(): BookEntity = BookEntity(
    id, name, chapterCount, authorName, authorId, cover?.let { ImageEntity(it.vert, it.horz) }, intro, shortIntro,
    className, subclassName, lastChapterId, lastChapterTitle, latestChapterUpdate, voteNumber, readNumber, status, label,
    tags, wordCount, sectionId, wholeSubscribe, updateTime, latestChapterUpdate, evaluation, bookUpdateState, score,
    bookTag, createTime, copyright, isOriginal, ageClass, authorHomeLink, totalPv, vipBookLabel, bookVip, isVipPreempt,
    isShortStory, subclassId, sourceTotalPv
)

/** A reading-history row (extend_book) as the book with its reading state. */
fun ExtendBookEntity.toBookAndExtension(): BookAndExtension = BookAndExtension(
    book.toBook(),
    BookExtension(
        bookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, uid,
        isGive > 0, badgeText, badgeColor, firstChapterId, bookType
    )
)
