/*
 * Handles the two buttons of an auto-read ad dialog, with the action chosen at construction time.
 * Action 0 just closes the dialog. Any other action asks the host reader fragment to show an ad
 * for auto reading, sends a start_auto_reading analytics event with chapter details, and then
 * closes the dialog. Both paths record the click through the Sensors autotrack helper.
 */
package app.reader.click;

import android.view.View;

import app.framework.common.ui.reader_group.ChapterEndListener;
import app.framework.common.ui.reader_group.ReaderActionFunction;
import app.framework.common.ui.reader_group.WelvaNoFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.elritix.domain.model.ChapterDetail;
import com.xm.analytics.SensorsAnalytics;

import org.json.JSONObject;

public final class AutoReadClickListener
        implements View.OnClickListener {

  /**
   * Action 0 means close. Every other value runs the ad and analytics path.
   */
  public AutoReadClickListener(AutoReadWatchAdDialog owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    try {
      int action = this.action;
      AutoReadWatchAdDialog dialog = this.owner;
      switch (action) {
        case 0:
          dialog.dismissAllowingStateLoss();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        default:
          // When the dialog has no helper, both the ad and the event are skipped, but the dialog
          // is still dismissed below.
          ChapterEndListener listener = dialog.getWatchAdHelper();
          if (listener != null) {
            WelvaNoFragment fragment = listener.getHost();
            // If showAd returns false, the page tag is set to the same placement name instead.
            if (!fragment.getAdDelegate().showAd("open_auto_reading", (kotlin.jvm.functions.Function0) new ReaderActionFunction(fragment, 3))) {
              fragment.setPageTag("open_auto_reading");
            }
            String bookId = String.valueOf(fragment.getBookId());
            String chapterId = String.valueOf(fragment.getViewModel().currentChapter().getChapterId());
            ChapterDetail chapterDetail = fragment.getViewModel().currentChapter().getDetail();
            // chapterCode falls back to 0 when the current chapter has no detail.
            int chapterCode = chapterDetail != null ? chapterDetail.getChapterCode() : 0;
            boolean lastFree = fragment.getViewModel().isLastFreeChapter();
            boolean isFirstLocked = fragment.getViewModel().isFirstVipChapter();

            ChapterDetail nextChapter = fragment.getViewModel().currentChapter().getDetail();
            // A chapter counts as free unless its detail exists and getVip() is 1, so a missing
            // detail gives free = true.
            boolean isFree = !(nextChapter != null && nextChapter.getVip() == 1);


            nextChapter = fragment.getViewModel().currentChapter().getDetail();
            // True when the detail is missing or when it has no next chapter.
            boolean isLastChapter = (nextChapter != null ? nextChapter.getNextChapter() : null) == null;
            JSONObject properties = androidx.room.util.SharedHelpers.twoKeyProperties(bookId, "bookId", chapterId, "chapterId");
            properties.put("is_last_chapter", isLastChapter);
            properties.put("book_id", bookId);
            properties.put("chapter_id", chapterId);
            properties.put("chapter_code", chapterCode);
            properties.put("is_last_free", lastFree);
            properties.put("is_first_locked", isFirstLocked);
            properties.put("free", isFree);
            SensorsDataAPI sensorsDataApi = SensorsAnalytics.sensorsDataApi;
            // If the analytics instance is null, the event is dropped without error.
            if (sensorsDataApi != null) {
              sensorsDataApi.track("start_auto_reading", properties);
            }
          }
          dialog.dismissAllowingStateLoss();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
      }
    } catch (Throwable thrown) {
      // Any exception is thrown again unchanged, including a checked JSONException from put, so it
      // is not wrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (such as JSONException) unchanged, without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final int action;
  public final AutoReadWatchAdDialog owner;
}
