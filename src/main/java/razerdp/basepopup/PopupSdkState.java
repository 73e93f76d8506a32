// Stand-in for the BasePopup library's SDK state (no registry serves BasePopup): the holder of the top activity (first, a weak
// reference) and of the first-activity signal (second).
package razerdp.basepopup;

import app.support2.TaggedHolder;

public final class PopupSdkState {
    public static final TaggedHolder topActivityHolder = new TaggedHolder(0, null, new FirstActivityLiveData());

    private PopupSdkState() {
    }
}
