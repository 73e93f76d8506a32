// Stand-in for AnyLayer (per.goweii.anylayer), which no registry serves: a view laid over the activity's
// content. show() inflates the content layout into an overlay on the window's decor view, runs the data binders and the
// show listeners; a tap outside the content, or dismiss(), removes it and runs the dismiss listeners.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class Layer {
    public interface DataBinder {
        void bind(Layer layer);
    }

    public interface OnShowListener {
        void onShow(Layer layer);
    }

    public interface OnDismissListener {
        void onDismiss(Layer layer);
    }

    /** The listener lists; each is null until a caller creates it. */
    public static class Listeners {
        public List<DataBinder> bindListeners;
        public List<OnShowListener> showListeners;
        public List<OnDismissListener> dismissListeners;
    }

    public static class Config {
        public int contentLayoutId;
        public DialogLayer.AnimStyle animStyle;
    }

    private static final long ANIM_DURATION = 200L;

    public final Context context;
    public final Listeners listeners = new Listeners();
    private final Config config = createConfig();
    private FrameLayout overlay;
    private View content;

    public Layer(Context context) {
        this.context = context;
    }

    public Config config() {
        return config;
    }

    protected Config createConfig() {
        return new Config();
    }

    public View getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    public boolean isShown() {
        return overlay != null;
    }

    public void show() {
        if (overlay != null) return;
        ViewGroup decor = (ViewGroup) activity(context).getWindow().getDecorView();
        overlay = new FrameLayout(context);
        overlay.setOnClickListener(v -> dismiss());
        content = LayoutInflater.from(context).inflate(config.contentLayoutId, overlay, false);
        content.setClickable(true);
        overlay.addView(content);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listeners.bindListeners != null) {
            for (DataBinder binder : listeners.bindListeners) binder.bind(this);
        }
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                content.removeOnLayoutChangeListener(this);
                place(content, decor);
            }
        });
        if (config.animStyle == DialogLayer.AnimStyle.ALPHA) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
        if (listeners.showListeners != null) {
            for (OnShowListener listener : listeners.showListeners) listener.onShow(this);
        }
    }

    /** Positions the content inside the overlay once its size is known; a plain layer keeps it at the top left. */
    protected void place(View content, ViewGroup decor) {
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        FrameLayout shown = overlay;
        if (shown == null) return;
        overlay = null;
        Runnable remove = () -> {
            if (shown.getParent() instanceof ViewGroup) ((ViewGroup) shown.getParent()).removeView(shown);
        };
        if (withAnim && config.animStyle == DialogLayer.AnimStyle.ALPHA) {
            content.animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction(remove).start();
        } else {
            remove.run();
        }
        if (listeners.dismissListeners != null) {
            for (OnDismissListener listener : listeners.dismissListeners) listener.onDismiss(this);
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A layer needs an activity context");
    }
}
