/*
 * Produces one value per caseId for the download fragment. It reads the book id, book name and
 * starting chapter id from the fragment arguments, falling back to 0 or an empty string when
 * arguments are null. It also builds the BookDetailViewModel or a LoadingDialog. Cases 2 and 3
 * instead navigate, either opening the download manager or just closing the activity, and then
 * return Unit.
 */
package app.bookdetail2

import app.framework.common.ui.reader_group.ReaderViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.dialog2.LoadingDialog
import android.content.Intent
import com.fentalix.app.ui.download.manage.ChapterDownloadManageActivity

/**
 * Any caseId not listed falls to the else branch, which builds a new LoadingDialog on each call.
 */
class DownloadFragmentSupplier(private val fragment: DownloadChapterFragment, private val caseId: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (caseId) {
            0 -> fragment.arguments?.getInt("book_id") ?: 0
            1 -> fragment.arguments?.getString("book_name") ?: ""
            2 -> {
                val context = fragment.requireContext()
                context.startActivity(Intent(context, ChapterDownloadManageActivity::class.java).putExtra("book_id", fragment.bookId))
                fragment.activity?.finish()
                Unit
            }
            3 -> {
                fragment.activity?.finish()
                Unit
            }
            4 -> fragment.arguments?.getInt("begin_chapter_id") ?: 0
            5 -> {
                fragment.run {
                    // The factory receives the fragment's bookId, startChapterId and 2, so those
                    // values must be readable before this case runs.
                    val provider = ViewModelProvider(
                        viewModelStore,
                        ReaderViewModelFactory(bookId, startChapterId, 2),
                        defaultViewModelCreationExtras
                    )
                    val modelClass = BookDetailViewModel::class
                    val name = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The key follows the form ViewModelProvider uses by default for a class, so
                    // plain lookups of BookDetailViewModel in this store return the same instance.
                    provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as BookDetailViewModel
                }
            }
            else -> LoadingDialog(fragment.requireContext())
        }
    }
}
