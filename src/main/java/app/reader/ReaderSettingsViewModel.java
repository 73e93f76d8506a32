/*
 * Reads and writes reader settings in the repository's key-value store. It stores a per-user
 * auto-reading speed and a global text font type. It also reads a per-user flag for the long-press
 * guide once, in the constructor.
 */
package app.reader;

import androidx.lifecycle.ViewModel;

import app.storage.KeyValueCache;

import com.fentalix.app.ui.reader.TextFontType;
import com.elritix.data.AppConfigRepository;

public final class ReaderSettingsViewModel extends ViewModel {

    public final AppConfigRepository repository;

    /**
     * Read once at construction and not refreshed by this class.
     */
    public boolean longPressGuideShown = false;

    public ReaderSettingsViewModel(AppConfigRepository settings) {
        super();
        this.repository = settings;

        // Per-user key: user 42 reads "42_reader_long_press_guide", which is false when nothing is
        // stored.
        this.longPressGuideShown = repository.coreStore.preferences.getBoolean(repository.coreStore.getUserId() + "_reader_long_press_guide", false);
    }

    public final int getAutoReadingSpeed() {
        KeyValueCache preferences = this.repository.coreStore.preferences;
        int userId = this.repository.coreStore.getUserId();
        String key = userId + "_reader_auto_reading_speed";
        // 14 is passed ahead of the key, the same value-first order that putInt uses.
        return preferences.getInt(14, key);
    }

    public final TextFontType getTextFontType() {
        KeyValueCache preferences = this.repository.coreStore.preferences;
        int value = preferences.getInt(0, "reader_text_font_type");
        // Stored 1 gives LATO and 2 gives LIBRE; any other number, including the 0 passed when
        // nothing is set, gives SYSTEM.
        return value != 1 ? (value != 2 ? TextFontType.SYSTEM : TextFontType.LIBRE) : TextFontType.LATO;
    }

    public final void setAutoReadingSpeed(int speed) {
        KeyValueCache preferences = this.repository.coreStore.preferences;
        // Same per-user key as getAutoReadingSpeed, so the two stay in step for each user.
        preferences.putInt(speed, this.repository.coreStore.getUserId() + "_reader_auto_reading_speed");
    }

    public final void setTextFontType(TextFontType type) {
        // Stored as getTextFontType reads it: 1 LATO, 2 LIBRE, 0 SYSTEM.
        int value = type == TextFontType.LATO ? 1 : (type == TextFontType.LIBRE ? 2 : 0);
        this.repository.coreStore.preferences.putInt(value, "reader_text_font_type");
    }

}
