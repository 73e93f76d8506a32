package app.reader;

import app.framework.common.ui.reader_group.ReaderSettingsListener;
import app.ui.SegmentSeekListener;

import com.fentalix.app.ui.reader.ReaderSettingView;

/**
 * The font size bar's listener: the segment the bar was moved to goes to the setting listener.
 */
public final class ReaderSettingHolder implements SegmentSeekListener {
    public final ReaderSettingView settingView;

    public ReaderSettingHolder(ReaderSettingView settingView) {
        super();
        this.settingView = settingView;
    }

    @Override
    public void onSegmentSeek(int progress) {
        if (settingView.settingChangeListener instanceof ReaderSettingsListener) {
            ((ReaderSettingsListener) settingView.settingChangeListener).onValueSelected(progress);
        }
    }
}
