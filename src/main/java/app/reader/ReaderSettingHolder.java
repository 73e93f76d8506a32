package app.reader;

import app.widget.ListenerAdapter;

import com.fentalix.app.ui.reader.ReaderSettingView;

/**
 * Only stores the setting view. All listener behaviour comes from ListenerAdapter.
 */
public final class ReaderSettingHolder extends ListenerAdapter {
    public final ReaderSettingView settingView;

    public ReaderSettingHolder(ReaderSettingView settingView) {
        super();
        this.settingView = settingView;
    }

}
