// Stand-in for the BasePopup library's SDK state (private fields of BasePopupSDK in the served BasePopup 3.1.8): the holder of
// the top activity (first, a weak reference) and of the first-activity signal (second).
package razerdp.basepopup;

import app.support2.TaggedHolder;

public final class PopupSdkState {
    public static final TaggedHolder topActivityHolder = new TaggedHolder(0, null, new FirstActivityLiveData());

    private PopupSdkState() {
    }
}
