package feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The recommendation feed; BookDetailAction kind 9 moves one of its books to the shelf. */
class BookFeedFragment : Fragment() {
    val viewModel by lazy { ViewModelProvider(this)[BookFeedViewModel::class.java] }
}
