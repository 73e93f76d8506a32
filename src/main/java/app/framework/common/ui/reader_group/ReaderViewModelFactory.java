/*
 * Builds one of four view models from two int arguments as a ViewModelProvider.Factory, chosen by
 * type. Type 0 returns a ReaderViewModel without looking at the requested class. Types 1, 2 and
 * any other value first check the requested class against BatchSubscribeViewModel,
 * BookDetailViewModel or SameAuthorViewModel and throw IllegalArgumentException on a mismatch.
 * Type 1 and the default case also fetch a repository from ServiceLocator before constructing.
 */
package app.framework.common.ui.reader_group;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.batch.BatchSubscribeViewModel;
import app.bookdetail2.BookDetailViewModel;
import com.elritix.data.ReaderRepository;
import app.provider3.ServiceLocator;
import app.framework.common.ui.reader_group.sameauthor.SameAuthorViewModel;

public final class ReaderViewModelFactory implements ViewModelProvider.Factory {
    // Selects which ViewModel this factory creates.
    public final int type;
    public final int first;
    public final int second;

    public ReaderViewModelFactory(int first, int second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        switch (type) {
            case 0:
                {
                    int first = this.first;
                    int second = this.second;
                    // Unlike the other cases, modelClass is not consulted here.
                    return new ReaderViewModel(first, second);
                }
            case 1:
                {
                    // isAssignableFrom passes when modelClass is the built class or one of its
                    // supertypes, so a request for ViewModel itself also succeeds.
                    if (!modelClass.isAssignableFrom(BatchSubscribeViewModel.class)) {
                        throw new IllegalArgumentException("No such ViewModel.");
                    }
                    int second = this.second;
                    ReaderRepository repository = ServiceLocator.INSTANCE.provideSubscriptionRepository();
                    int first = this.first;
                    // The constructor takes first, second, then the subscription repository.
                    return new BatchSubscribeViewModel(first, second, repository);
                }
            case 2:
                {
                    if (!modelClass.isAssignableFrom(BookDetailViewModel.class)) {
                        throw new IllegalArgumentException("No such ViewModel.");
                    }
                    int first = this.first;
                    int second = this.second;
                    return new BookDetailViewModel(first, second);
                }
            default:
                {
                    if (!modelClass.isAssignableFrom(SameAuthorViewModel.class)) {
                        throw new IllegalArgumentException("Unknown ViewModel class");
                    }
                    com.elritix.data.search.SearchDataRepository repository = ServiceLocator.INSTANCE.provideSearchRepository();
                    int first = this.first;
                    int second = this.second;
                    // Here the repository comes first, before first and second.
                    return new SameAuthorViewModel(repository, first, second);
                }
        }
    }
}
