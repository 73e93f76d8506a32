package app.reader;

import kotlin.jvm.functions.Function1;
import app.framework.common.ui.reader_group.WelvaNoFragment;
import app.framework.common.ui.reader_group.ReaderSettingsListener;

import com.fentalix.app.R;
import com.fentalix.app.ui.reader.ReaderSettingView;

import kotlin.Unit;

/**
 * Type 0 jumps to the next chapter. Any other type jumps to the previous one.
 */
public final class ChapterJumpListener implements Function1 {
    public final int type;
    public final ReaderSettingView settingView;

    public ChapterJumpListener(ReaderSettingView settingView, int type){
        this.type = type;
        this.settingView = settingView;
    }

    @Override
    public Object invoke(Object value) {
        switch(this.type){
            case 0: {
                Unit unit = (Unit) value;
                // With no listener attached the tap does nothing, but Unit is still returned.
                ReaderMenuListener listener = this.settingView.menuEventListener;
                if (listener != null) {
                    WelvaNoFragment host = ((ReaderSettingsListener) listener).host;
                    // Taps that arrive while a chapter is loading are dropped.
                    if (!host.chapterLoading) {
                        Integer nextChapterId = host.getViewModel().chapterNavigation().nextChapterId;
                        // A null id means there is no next chapter, so the reach-ending message is
                        // shown instead.
                        if (nextChapterId == null) {
                            com.google.android.play.core.appupdate.c_2.u(host.requireContext(), host.getString(R.string.message_reach_ending));
                        } else {
                            // targetChapterId is set first and then passed to openChapter, so both
                            // hold the same id.
                            host.targetChapterId = nextChapterId;
                            host.getViewModel().openChapter(0L, host.targetChapterId, false);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Unit unit = (Unit) value;
                ReaderMenuListener listener = this.settingView.menuEventListener;
                if (listener != null) {
                    WelvaNoFragment host = ((ReaderSettingsListener) listener).host;
                    if (!host.chapterLoading) {
                        Integer previousChapterId = host.getViewModel().chapterNavigation().previousChapterId;
                        // A null id means there is no previous chapter, so the reach-starting
                        // message is shown instead.
                        if (previousChapterId == null) {
                            com.google.android.play.core.appupdate.c_2.u(host.requireContext(), host.getString(R.string.message_reach_starting));
                        } else {
                            host.targetChapterId = previousChapterId;
                            host.getViewModel().openChapter(0L, host.targetChapterId, false);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }

    }
}
