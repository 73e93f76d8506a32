package remote;

import android.support.v4.media.session.AppHelpers;

import app.model.Book;
import app.model.Chapter;
import app.network.ApiService;

import com.elritix.data.network.model.BookModel;
import com.elritix.data.network.model.ChapterDetailNewModel;
import com.elritix.data.network.model.SimpleChapterModel;
import com.elritix.data.network.request.BookBatchModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import mapping.ActOperationMapper;

import com.elritix.common.network.HttpClientBuilder;

/** The app's API on the shared HTTP stack, with the signed-in user's token. */
public final class RemoteSource {
    public final ApiService api;
    /** The same API, under the name that the (client, api) pair of older callers reads. */
    public final ApiService second;
    private final HttpClientBuilder builder;

    public RemoteSource(HttpClientBuilder builder) {
        this.builder = builder;
        this.api = builder.create(ApiService.class);
        this.second = api;
    }

    /** A token "abc" is sent as "Bearer abc"; an empty token sends no Authorization header. */
    public void setAuthToken(String token) {
        builder.getInterceptor().getAuthorization().set(token.isEmpty() ? "" : "Bearer " + token);
    }

    /** The books of the given ids in one request (shielded books held back). */
    public Single<List<BookModel>> getBookBatchShelf(int[] ids) {
        return api.getBooksBatch(new BookBatchModel(ids, true));
    }

    /** The book's detail as the server has it now (the cloud copy is the only one here). */
    public Single<Book> getBook(int bookId, boolean useCloudData) {
        return api.getBook(bookId).map(ActOperationMapper::toBook);
    }

    /**
     * A chapter with its unlock state: autoSubscribe unlocks a paid chapter at once, preview asks
     * only for its opening of a chapter not bought yet.
     */
    public Single<ChapterDetailNewModel> getChapterContent(int bookId, int chapterId, boolean autoSubscribe,
            boolean shielded, boolean preview) {
        return api.getChapterDetailNew(bookId, chapterId, autoSubscribe ? 1 : 0, preview ? 1 : 0, "");
    }

    /** A chapter with its unlock state, as getChapterContent asks for it. */
    public Single<ChapterDetailNewModel> getChapter(int bookId, int chapterId, boolean autoSubscribe,
            boolean saveToLocalRecent, boolean shielded, boolean preview) {
        return getChapterContent(bookId, chapterId, autoSubscribe, shielded, preview);
    }

    /** The book's catalog in reading order; refresh is the server's anyway. */
    public Single<List<Chapter>> getChapterSubscriptionState(int bookId, boolean refresh) {
        return api.getSimpleCatalog(bookId, 0, null).map(model -> {
            List<Chapter> chapters = new ArrayList<>();
            for (SimpleChapterModel chapter : model.getData()) {
                chapters.add(AppHelpers.toChapter(chapter, bookId));
            }
            return chapters;
        });
    }
}
