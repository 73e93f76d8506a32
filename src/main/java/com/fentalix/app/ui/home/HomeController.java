/*
 * Keeps a store page's content in mutable lists and turns it into Epoxy models on each build;
 * every public setter changes that state and then calls requestModelBuild. buildModels lays out
 * the sections in order, then the personalized grid, then the "more" books, then at most one
 * footer picked from the load-more state, and one running position counter runs through every
 * book. Item views call back through the static methods, which send taps to the click listener
 * with a kind number and send visibility changes to the Function listeners; each call is skipped
 * while its listener is null. setHomePage resets the more books and the footer state but keeps the
 * personalized and top-tag books.
 */
package com.fentalix.app.ui.home;

import com.airbnb.epoxy.EpoxyController;
import com.elritix.domain.model.State;
import com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder;
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener;
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import app.epoxy.models.BookListItemModel;
import app.epoxy.models.HomeBannerItemModel;
import app.epoxy.models.LoadMoreEndedItemModel;
import app.epoxy.models.LoadMoreFailedItemModel;
import app.epoxy.models.LoadMoreViewItemModel;
import app.epoxy.models.TitleItemModel;
import android.view.View;

import app.bookmodel.PersonalizedBookListData;
import app.model.Banner;
import app.model.Book;
import app.model.PersonalizedBookItem;
import app.model.RankTitle;
import app.model.StoreCategory2;
import app.model.StoreRecommend;
import app.quasalix.HomeBiCallback;
import app.quasalix.HomeQuadCallback;
import app.quasalix.HomeSingleCallback;
import app.quasalix.HomeTriCallback;
import app.quasalix.ItemSensorData;
import app.quasalix.TaggedCallback;
import app.personalized.PersonalizedBookGridItemModel;
import app.search2.SearchBook;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Ref;

/**
 * The store/channel page list on a 12-span grid: one block per StoreRecommend section (banner, or
 * title and its books), then the personalized books (two a row), the "more" books and a load-more footer. Item taps go to
 * onEpoxyItemClickedListener as a click kind in position: 0 link, 1 book (data is the pair of book
 * id and section), 7 banner, 8 tag pair, 9 tag link.
 */
public class HomeController extends EpoxyController {
    /**
     * The footer state. NONE shows no footer. Each setter that adds books puts the state back to
     * NONE.
     */
    private static final int LOAD_MORE_NONE = 0, LOAD_MORE_LOADING = 1, LOAD_MORE_ENDED = 2, LOAD_MORE_FAILED = 3;

    /**
     * Copied into every ItemSensorData this controller builds, so analytics can tell which page a
     * book came from.
     */
    public final String pageName;
    public final String languageCode;
    public final int uiType;

    private EpoxyOnItemClickListener onEpoxyItemClickedListener;
    private EpoxyOnItemLongClickListener onEpoxyItemLongClickedListener;
    /** (visible, sensorData, isTopTag) */
    private Function3 onBookItemVisibleChangeListener;
    /** (recommendId, fullVisible, position) */
    private Function3 onBookItemFullVisibleChangeListener;
    /** (bannerType, bannerId, bannerPosition, fullVisible, eventId, groupId) */
    private Function6 onBannerVisibleChangeListener;
    /** (fullVisible, bookId, tag) */
    private Function3 onTopTagBookItemVisibleChangeListener;

    /**
     * The sections from the last setHomePage call. Their indexes are the section numbers in sensor
     * data, and sideEffectForRecommendModels reads them by index.
     */
    private final List<StoreRecommend> homePage = new ArrayList<>();
    private final List<Book> moreBooks = new ArrayList<>();
    private String moreTitle = "";
    private int loadMoreState = LOAD_MORE_NONE;
    /**
     * Set by showPersonalizedEmpty and cleared by the next setHomePage or addPersonalizedBooks.
     * While set, it shows the ended footer unless a load is running.
     */
    private boolean personalizedEmpty;
    /**
     * Starts as LOADING, so a section with top tags shows its own books until refreshTopBrireVel
     * delivers a SUCCESS page.
     */
    private State topTagState = State.LOADING;
    private int topTagPage;
    /**
     * One list shared by every section that has top tags. It holds pages appended in order.
     */
    private final List<Book> topTagBooks = new ArrayList<>();

    /**
     * Uses uiType 0, which then appears in every ItemSensorData.
     */
    public HomeController(String pageName, String languageCode) {
        this(pageName, languageCode, 0);
    }

    public HomeController(String pageName, String languageCode, int uiType) {
        this.pageName = pageName;
        this.languageCode = languageCode;
        this.uiType = uiType;
        // All span sizes here are fractions of these 12 columns; see the spanSizeMode methods.
        setSpanCount(12);
    }

    @Override
    protected void buildModels() {
        // A global book position shared across sections, personalized books and more books. For
        // example, if section 0 has 3 books they get 0, 1 and 2, and the first book of section 1
        // gets 3.
        int bookIndex = 0;
        for (int i = 0; i < homePage.size(); i++) {
            StoreRecommend recommend = homePage.get(i);
            // A section with titled channels becomes only a banner, with no title row or books.
            // The continue skips both.
            if (!recommend.getChannelsWithTitle().isEmpty()) {
                HomeBannerItemModel banner = new HomeBannerItemModel().withId("banner_" + recommend.getId());
                banner.setBanners(recommend.getChannelsWithTitle());
                banner.listener = new HomeBiCallback(this, 26);
                banner.visibilityListener = new HomeTriCallback(this, 2);
                banner.addTo(this);
                continue;
            }
            // The section index is part of the id, so two sections with the same id still get
            // distinct model ids. Epoxy tells models apart by these ids.
            TitleItemModel title = new TitleItemModel().withId("title_" + recommend.getId() + "_" + i);
            title.setRecommend(recommend);
            title.getSetAttributes().set(3);
            title.setListener(new HomeSingleCallback(this, 4));
            title.addTo(this);
            List<Book> books = recommend.getBooks();
            // The paged top-tag books replace the section's own list only after a successful page.
            // LOADING or an error falls back to the section's books.
            if (!recommend.getTopTags().isEmpty() && topTagState == State.SUCCESS) books = topTagBooks;
            for (int j = 0; j < books.size(); j++) {
                // The arguments are the index within the section, the global position from
                // bookIndex, and section index i. The "section_i" prefix keeps the same book in
                // two sections from sharing a model id.
                addBook(books.get(j), recommend, new ItemSensorData(String.valueOf(books.get(j).getId()), j, bookIndex++,
                        i, String.valueOf(recommend.getId()), null, null, null, null, null, pageName, "", uiType), "section_" + i);
            }
        }
        // Placed after every section, so its sensor data uses homePage.size() as the section
        // index. The more books do the same.
        if (!personalizedBooks.isEmpty()) {
            TitleItemModel title = new TitleItemModel().withId("personalized_title");
            // A title model needs a StoreRecommend, so a synthetic one is built with an empty book
            // list.
            title.setRecommend(section(personalizedTitle, new ArrayList<>()));
            title.getSetAttributes().set(3);
            title.addTo(this);
            for (int j = 0; j < personalizedBooks.size(); j++) {
                PersonalizedBookListData item = personalizedBooks.get(j);
                String bookId = String.valueOf(item.getBook().getBookId());
                // The model id is built from the book id alone, so each book is expected to appear
                // at most once in the personalized list.
                PersonalizedBookGridItemModel model = new PersonalizedBookGridItemModel().withId("personalized_" + bookId)
                        .item(item)
                        .sensorData(new ItemSensorData(bookId, j, bookIndex++, homePage.size(), "", null, null, null, null, null, pageName, "", uiType))
                        .realPos(j)
                        .listener((id, s) -> onPersonalizedBookClicked(this, (Integer) id, (ItemSensorData) s))
                        .longClickListener((book, s, view, position) -> onPersonalizedBookLongClicked(this, (PersonalizedBookItem) book, (ItemSensorData) s, (View) view, (Integer) position))
                        .visibleChangeListener(new HomeBiCallback(this, 23));
                model.spanSizeOverride(new TaggedCallback(1));
                model.addTo(this);
            }
        }
        if (!moreBooks.isEmpty()) {
            // Built on each pass from a copy of moreBooks. The title row and the book models share
            // this one section object.
            StoreRecommend more = section(moreTitle, moreBooks);
            TitleItemModel title = new TitleItemModel().withId("more_title");
            title.setRecommend(more);
            title.getSetAttributes().set(3);
            title.addTo(this);
            for (int j = 0; j < moreBooks.size(); j++) {
                addBook(moreBooks.get(j), more, new ItemSensorData(String.valueOf(moreBooks.get(j).getId()), j, bookIndex++,
                        homePage.size(), "", null, null, null, null, null, pageName, "", uiType), "more");
            }
        }
        // Exactly one footer at most, checked in this order: loading wins over everything, and an
        // empty personalized state shows the ended footer even when the last load failed.
        if (loadMoreState == LOAD_MORE_LOADING) new LoadMoreViewItemModel().withStringId("load_more").addTo(this);
        else if (loadMoreState == LOAD_MORE_ENDED || personalizedEmpty) new LoadMoreEndedItemModel().withId("load_more_ended").addTo(this);
        else if (loadMoreState == LOAD_MORE_FAILED) new LoadMoreFailedItemModel().withId("load_more_failed").addTo(this);
    }

    private void addBook(Book book, StoreRecommend recommend, ItemSensorData sensorData, String keyPrefix) {
        // keyPrefix keeps the ids of the same book in different blocks apart, for example
        // "section_0_42" versus "more_42".
        BookListItemModel model = new BookListItemModel().withId(keyPrefix + "_" + book.getId());
        model.book = book;
        model.recommend = recommend;
        model.sensorData = sensorData;
        // These are the same three bits that sideEffectForRecommendModels sets, so both builders
        // give books the same attributes.
        model.setFields.set(2);
        model.setFields.set(3);
        model.setFields.set(4);
        model.listener = new HomeQuadCallback(this, 2);
        model.visibleChangeListener = new HomeBiCallback(this, 28);
        model.fullVisibleChangeListener = new HomeBiCallback(this, 1);
        model.addTo(this);
    }

    /**
     * Creates an id-0 section for the personalized and more blocks. Its index is homePage.size(),
     * which places it after the real sections.
     */
    private StoreRecommend section(String title, List<Book> books) {
        List<Object> none = new ArrayList<>();
        // The books are copied, so later additions to moreBooks don't change a section already
        // handed to models. The seven other list fields all share the one empty `none` list.
        return new StoreRecommend(0, title, "", 0, homePage.size(), "", "", 0L, 0L, "", "", new ArrayList<>(books),
                (List) none, (List) none, (List) none, (List) none, (List) none, (List) none, (List) none);
    }

    /**
     * Replaces the whole section list. It keeps the personalized books and the top-tag books.
     */
    public void setHomePage(List list) {
        homePage.clear();
        homePage.addAll(list);
        // More books belong to the previous page content, so they are dropped along with the
        // footer state.
        moreBooks.clear();
        loadMoreState = LOAD_MORE_NONE;
        personalizedEmpty = false;
        requestModelBuild();
    }

    public void addMoreBooks(List books, String title) {
        moreTitle = title;
        // Appends to the books already loaded. The title is overwritten by the latest call.
        moreBooks.addAll(books);
        // Clears any loading, ended or failed footer once the books have arrived.
        loadMoreState = LOAD_MORE_NONE;
        requestModelBuild();
    }

    /** The personalized books so far (the view model hands the whole list each time), under their title. */
    public void addPersonalizedBooks(List books, String title) {
        personalizedEmpty = false;
        personalizedTitle = title;
        // Replaces the list rather than appending, because each call carries the full list.
        personalizedBooks.clear();
        personalizedBooks.addAll(books);
        loadMoreState = LOAD_MORE_NONE;
        requestModelBuild();
    }

    public void showPersonalizedEmpty() {
        // The books are removed, and the ended footer shows on the next build unless loading is in
        // progress.
        personalizedEmpty = true;
        personalizedBooks.clear();
        requestModelBuild();
    }

    public void showLoadMore() {
        loadMoreState = LOAD_MORE_LOADING;
        requestModelBuild();
    }

    public void showLoadMoreEnded() {
        loadMoreState = LOAD_MORE_ENDED;
        requestModelBuild();
    }

    public void showLoadMoreFailed() {
        loadMoreState = LOAD_MORE_FAILED;
        requestModelBuild();
    }

    public int getMoreBooksSize() {
        return moreBooks.size();
    }

    public boolean hasMoreBooks() {
        return !moreBooks.isEmpty();
    }

    public void refreshData() {
        requestModelBuild();
    }

    /** The books of the page's top-tag section, page by page; a failed or loading page keeps the section's own books. */
    public void refreshTopBrireVel(State state, int page, List books) {
        // topTagPage is stored with the state. Only topTagState is read by buildModels.
        topTagState = state;
        topTagPage = page;
        if (state == State.SUCCESS) {
            // Page 1 or lower restarts the list, and later pages append. For example, page 1 with
            // 10 books then page 2 with 10 gives 20, and a new page 1 brings it back to 10. Pages
            // that fail keep what was loaded before.
            if (page <= 1) topTagBooks.clear();
            topTagBooks.addAll(books);
        }
        requestModelBuild();
    }

    public EpoxyOnItemClickListener getOnEpoxyItemClickedListener() { return onEpoxyItemClickedListener; }
    public void setOnEpoxyItemClickedListener(EpoxyOnItemClickListener listener) { onEpoxyItemClickedListener = listener; }
    public EpoxyOnItemLongClickListener getOnEpoxyItemLongClickedListener() { return onEpoxyItemLongClickedListener; }
    public void setOnEpoxyItemLongClickedListener(EpoxyOnItemLongClickListener listener) { onEpoxyItemLongClickedListener = listener; }
    public Function3 getOnBookItemVisibleChangeListener() { return onBookItemVisibleChangeListener; }
    public void setOnBookItemVisibleChangeListener(Function3 listener) { onBookItemVisibleChangeListener = listener; }
    public Function3 getOnBookItemFullVisibleChangeListener() { return onBookItemFullVisibleChangeListener; }
    public void setOnBookItemFullVisibleChangeListener(Function3 listener) { onBookItemFullVisibleChangeListener = listener; }
    public Function6 getOnBannerVisibleChangeListener() { return onBannerVisibleChangeListener; }
    public void setOnBannerVisibleChangeListener(Function6 listener) { onBannerVisibleChangeListener = listener; }
    public Function3 getOnTopTagBookItemVisibleChangeListener() { return onTopTagBookItemVisibleChangeListener; }
    public void setOnTopTagBookItemVisibleChangeListener(Function3 listener) { onTopTagBookItemVisibleChangeListener = listener; }

    /**
     * The one path for every tap: kind, data, text and sensor data go to the listener unchanged,
     * and nothing happens without a listener.
     */
    private void click(int kind, Object data, String text, ItemSensorData sensorData) {
        if (onEpoxyItemClickedListener != null) onEpoxyItemClickedListener.onClick(kind, data, text, sensorData);
    }

    private static Unit bookClick(HomeController c, Book book, StoreRecommend recommend, String text, ItemSensorData sensorData) {
        // Kind 1 data is the pair of the book id as a string and its section. Guessed and
        // personalized books instead put the index in the page, as a string, in the second place,
        // so the listener has to check that element's type.
        c.click(1, new Pair<>(String.valueOf(book.getId()), recommend), text, sensorData);
        return Unit.INSTANCE;
    }

    private static Unit bookVisible(HomeController c, Boolean visible, ItemSensorData sensorData) {
        if (c.onBookItemVisibleChangeListener != null) c.onBookItemVisibleChangeListener.invoke(visible, sensorData, false);
        return Unit.INSTANCE;
    }

    private static Unit fullVisible(HomeController c, Boolean visible, ItemSensorData sensorData) {
        // Nothing is reported without a recommend id. A missing section index is sent as 0.
        if (c.onBookItemFullVisibleChangeListener != null && sensorData.getRecommendId() != null) {
            Integer index = sensorData.getRecommendIndex();
            // The arguments run in the order recommendId, fullVisible, position, as the field's
            // comment gives them.
            c.onBookItemFullVisibleChangeListener.invoke(sensorData.getRecommendId(), visible, index == null ? 0 : index);
        }
        return Unit.INSTANCE;
    }

    private static Unit bannerVisible(HomeController c, Banner banner, int position, boolean visible) {
        if (c.onBannerVisibleChangeListener != null) {
            // Every argument except visibility is sent as a string: the type, id and position,
            // then the banner value as the event id and its sort as the group id.
            c.onBannerVisibleChangeListener.invoke(String.valueOf(banner.getType()), String.valueOf(banner.getId()),
                    String.valueOf(position), visible, banner.getValue(), String.valueOf(banner.getSort()));
        }
        return Unit.INSTANCE;
    }

    public static Unit onCarouselBookClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onBookClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onBookListClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onRankBookClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onBookGridClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onGridBookClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onGetModelsBookClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onModelsBookClicked(HomeController c, Book b, StoreRecommend r, String t, ItemSensorData s) { return bookClick(c, b, r, t, s); }
    public static Unit onRankItemFullClicked(HomeController c, Book b, StoreRecommend r, ItemSensorData s) { return bookClick(c, b, r, null, s); }
    public static Unit onRankBookFullClicked(HomeController c, Book b, StoreRecommend r, ItemSensorData s) { return bookClick(c, b, r, null, s); }
    public static Unit onTopTagBookClicked(HomeController c, SearchBook b, StoreRecommend r) {
        c.click(1, new Pair<>(String.valueOf(b.getBookId()), r), null, null);
        return Unit.INSTANCE;
    }
    public static Unit onGuessBookClicked(HomeController c, Book b, ItemSensorData s) {
        // This book tap carries no section: the second element is the book's index in the page.
        c.click(1, new Pair<>(String.valueOf(b.getId()), String.valueOf(s.getIndexInPage())), null, s);
        return Unit.INSTANCE;
    }

    public static Unit onGetModelsVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onCarouselVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onSearchVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onSmallBookVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onRankVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onRankCatalogVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onTopicVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onGridVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onLoadingVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onGuessVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onBookVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onBookRankVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onSmallVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onListVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onModelsVisible(HomeController c, Boolean v, ItemSensorData s) { return bookVisible(c, v, s); }
    public static Unit onGetModelsFullVisible(HomeController c, Boolean v, ItemSensorData s) { return fullVisible(c, v, s); }
    public static Unit onBookFullVisible(HomeController c, Boolean v, ItemSensorData s) { return fullVisible(c, v, s); }
    public static Unit onSmallFullVisible(HomeController c, Boolean v, ItemSensorData s) { return fullVisible(c, v, s); }
    public static Unit onBookGridFullVisible(HomeController c, Boolean v, ItemSensorData s) { return fullVisible(c, v, s); }
    public static Unit onRankBookFullVisible(HomeController c, Boolean v, ItemSensorData s) { return fullVisible(c, v, s); }

    public static Unit onBannerItemClicked(HomeController c, String text, Banner banner) { c.click(7, banner, text, null); return Unit.INSTANCE; }
    public static Unit onBannerTagClicked(HomeController c, Integer index, Banner banner) { c.click(7, banner, String.valueOf(index), null); return Unit.INSTANCE; }
    /**
     * The banner's sort stands in for the position here. onBannerVisibleWithId takes the position
     * from the caller instead.
     */
    public static Unit onBannerVisible(HomeController c, Boolean visible, Banner banner) { return bannerVisible(c, banner, banner.getSort(), visible); }
    public static Unit onBannerVisibleWithId(HomeController c, Banner banner, Integer position, Boolean visible) { return bannerVisible(c, banner, position, visible); }

    public static Unit onStringPairClicked(HomeController c, String first, String second) { c.click(8, new Pair<>(first, second), null, null); return Unit.INSTANCE; }
    public static Unit onSearchPairClicked(HomeController c, String first, String second) { c.click(8, new Pair<>(first, second), null, null); return Unit.INSTANCE; }
    public static Unit onTopicClicked(HomeController c, String first, String second) { c.click(8, new Pair<>(first, second), null, null); return Unit.INSTANCE; }
    public static Unit onKeywordClicked(HomeController c, String link) { c.click(9, link, null, null); return Unit.INSTANCE; }
    public static Unit onTitleClicked(HomeController c, String link) { c.click(0, link, null, null); return Unit.INSTANCE; }
    public static Unit onSpecialClicked(HomeController c, StoreCategory2 category) { c.click(0, category.getAppLink(), null, null); return Unit.INSTANCE; }
    /**
     * All three ranking taps build the same link from the title's id, so an index passed in does
     * not change where the tap goes.
     */
    public static Unit onRankTitleCardClicked(HomeController c, RankTitle title) { c.click(0, "fentalix://ranking/" + title.getId(), null, null); return Unit.INSTANCE; }
    public static Unit onRankTitleItemClicked(HomeController c, RankTitle title) { c.click(0, "fentalix://ranking/" + title.getId(), null, null); return Unit.INSTANCE; }
    public static Unit onRankTitleClicked(HomeController c, Integer index, RankTitle title) { c.click(0, "fentalix://ranking/" + title.getId(), null, null); return Unit.INSTANCE; }
    public static Unit onSectionMoreClicked(HomeController c, StoreRecommend r, int index) { c.click(0, r.getScheme(), null, null); return Unit.INSTANCE; }
    public static Unit onSectionItemClicked(HomeController c, StoreRecommend r, int index) { c.click(0, r.getScheme(), null, null); return Unit.INSTANCE; }
    /** The footer's "change" tap: the next batch of the section's books comes from its link. */
    public static Unit onFooterClicked(HomeController c, Integer index, StoreRecommend r) { c.click(0, r.getScheme(), String.valueOf(index), null); return Unit.INSTANCE; }
    /**
     * Passes the caller's kind straight through, with the Integer value as the data.
     */
    public static Unit handleItemClick(HomeController c, int kind, Integer value) { c.click(kind, value, null, null); return Unit.INSTANCE; }
    public static Unit handleAction(StoreRecommend r, HomeController c, int index, String link) { c.click(9, link, String.valueOf(index), null); return Unit.INSTANCE; }

    /** Adds the books of one section to a horizontal carousel, counting them from the section's first shown index. */
    public static Unit sideEffectForRecommendModels(Object section, HomeController c, Ref.IntRef start, int index, EpoxyCarouselNoSnapBuilder builder) {
        // The section comes from homePage by index, so index must be within homePage. The section
        // argument is not read.
        StoreRecommend recommend = c.homePage.get(index);
        for (int j = 0; j < recommend.getBooks().size(); j++) {
            Book book = recommend.getBooks().get(j);
            BookListItemModel model = new BookListItemModel().withId("carousel_" + index + "_" + book.getId());
            model.book = book;
            model.recommend = recommend;
            // start is the caller's counter and is advanced here, so positions continue across
            // carousels the same way bookIndex does in buildModels.
            model.sensorData = new ItemSensorData(String.valueOf(book.getId()), j, start.element++, index,
                    String.valueOf(recommend.getId()), null, null, null, null, null, c.pageName, "", c.uiType);
            model.setFields.set(2);
            model.setFields.set(3);
            model.setFields.set(4);
            // Carousel books get a tap and a visibility listener but no full-visibility listener,
            // unlike addBook.
            model.listener = new HomeQuadCallback(c, 0);
            model.visibleChangeListener = new HomeBiCallback(c, 3);
            builder.add(model);
        }
        return Unit.INSTANCE;
    }

    /** Span sizes on the 12-span grid: 0 full row, 1 half, 2 a third, 3 a quarter, 4 a sixth, 5 two thirds; else full. */
    public static int spanSizeMode0(int total, int position, int count) { return total; }
    public static int spanSizeMode1(int total, int position, int count) { return total / 2; }
    public static int spanSizeMode2(int total, int position, int count) { return total / 3; }
    public static int spanSizeMode3(int total, int position, int count) { return total / 4; }
    public static int spanSizeMode4(int total, int position, int count) { return total / 6; }
    /**
     * Multiplying before dividing keeps precision in integer division: 12 gives 8, and 5 gives
     * 10/3 = 3 rather than (5/3)*2 = 2. For 12 columns the other modes give 12, 6, 4, 3 and 2. The
     * position and count arguments are ignored in every mode.
     */
    public static int spanSizeMode5(int total, int position, int count) { return total * 2 / 3; }
    public static int spanSizeMode6(int total, int position, int count) { return total; }

    /** Whether a next page is being loaded now. */
    public boolean isLoadingMore() {
        return loadMoreState == LOAD_MORE_LOADING;
    }

    /** Whether the list has reached its last page. */
    public boolean loadMoreEnd() {
        // True only for the ENDED state. It stays false when the ended footer shows only because
        // personalizedEmpty is set.
        return loadMoreState == LOAD_MORE_ENDED;
    }

    /** The home's personalized books (PersonalizedBookListData), shown as a two-column grid after the sections. */
    private final List<PersonalizedBookListData> personalizedBooks = new ArrayList<>();
    /**
     * Replaced by each addPersonalizedBooks call and used as the title of the personalized block.
     */
    private String personalizedTitle = "";

    /** A personalized book opens as the guessed books do: its id and its place in the page. */
    public static Unit onPersonalizedBookClicked(HomeController c, Integer bookId, ItemSensorData s) {
        // Uses the same data shape as onGuessBookClicked, so the listener handles both the same
        // way. It reads s, so sensor data must be present.
        c.click(1, new Pair<>(String.valueOf(bookId), String.valueOf(s.getIndexInPage())), null, s);
        return Unit.INSTANCE;
    }

    /** A long press on a personalized book: kind 25 with the book, its cover and its column. */
    public static Unit onPersonalizedBookLongClicked(HomeController c, PersonalizedBookItem book, ItemSensorData s, View view, Integer position) {
        // Uses kind 25 with no text. The view and the column index go along so the listener can
        // anchor its response to the pressed cover.
        if (c.onEpoxyItemLongClickedListener != null) c.onEpoxyItemLongClickedListener.onLongClick(25, book, null, s, view, position);
        return Unit.INSTANCE;
    }
}
