// Stand-in for the BasePopup library's first-activity signal (FirstOpenActivityLiveData, package-private in the served
// BasePopup 3.1.8, with other members): a live value, and the observers that waited for the first activity before it came.
package razerdp.basepopup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.ArrayList;

public class FirstActivityLiveData extends MutableLiveData<Object> {
    public ArrayList<Observer<Object>> l = new ArrayList<>();

    public void k(Object value) {
        setValue(value);
    }

    public void j(Observer<Object> observer) {
        removeObserver(observer);
    }
}
