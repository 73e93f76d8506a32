/*
 * Handles taps that jump one chapter forward (type 0) or back (any other type), as a Kotlin
 * Function1 whose Unit argument is ignored. Both branches reach the reader fragment through the
 * setting view's menu event listener and ask the current chapter for its neighbour id. A null id
 * shows the reach-ending or reach-starting message. Otherwise the id becomes the fragment's
 * pending chapter and is preloaded.
 */
package app.reader;

import kotlin.jvm.functions.Function1;
import app.framework.common.ui.reader_group.WelvaNoFragment;
import app.framework.common.ui.reader_group.ReaderSettingsListener;

import com.fentalix.app.R;
import com.fentalix.app.ui.reader.ReaderSettingView;

import kotlin.Unit;

public final class ChapterJumpListener implements Function1 {
    public final int type;
    public final ReaderSettingView settingView;

    /**
     * type fixes the jump direction for the whole life of this listener.
     */
    public ChapterJumpListener(ReaderSettingView settingView, int type){
        this.type = type;
        this.settingView = settingView;
    }

    @Override
    public Object invoke(Object value) {
        switch(this.type){
            case 0: {
                Unit unit = (Unit) value;
                // With no listener attached the tap does nothing but still returns Unit.
                reader.ReaderViewModel listener = this.settingView.menuEventListener;
                if (listener != null) {
                    // The cast requires the listener to be a ReaderSettingsListener; any other
                    // type throws ClassCastException.
                    WelvaNoFragment host = ((ReaderSettingsListener) listener).getFragment();
                    // Taps that arrive while a chapter is loading (the loading indicator shows) are dropped.
                    if (host.getBinding().readerLoadingIndicator.getVisibility() != android.view.View.VISIBLE) {
                        Integer nextChapterId = host.getViewModel().currentChapter().getNextChapterId();
                        // A null next id means the current chapter is the last one, so the user
                        // only sees a short toast.
                        if (nextChapterId == null) {
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(host.requireContext(), host.getString(R.string.message_reach_ending));
                        } else {
                            // pendingChapterId is set first and then passed to preloadChapter, so both
                            // hold the same id.
                            host.setPendingChapterId(nextChapterId);
                            host.getViewModel().preloadChapter(0L, host.getPendingChapterId(), false);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Every type other than 0 lands here, which mirrors case 0 but uses getPreChapterId
            // and the starting message.
            default: {
                Unit unit = (Unit) value;
                reader.ReaderViewModel listener = this.settingView.menuEventListener;
                if (listener != null) {
                    WelvaNoFragment host = ((ReaderSettingsListener) listener).getFragment();
                    if (host.getBinding().readerLoadingIndicator.getVisibility() != android.view.View.VISIBLE) {
                        Integer previousChapterId = host.getViewModel().currentChapter().getPreChapterId();
                        if (previousChapterId == null) {
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(host.requireContext(), host.getString(R.string.message_reach_starting));
                        } else {
                            host.setPendingChapterId(previousChapterId);
                            host.getViewModel().preloadChapter(0L, host.getPendingChapterId(), false);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }

    }
}
