// Stand-in for AnyLayer (per.goweii.anylayer), which no registry serves: a layer whose content sits next to
// a target view (centred on it, above or below) or, with no target, at a point of the window: centred on x, above or
// below y.
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PopupLayer extends Layer {
    public static class Config extends Layer.Config {
        public Align.Direction direction = Align.Direction.VERTICAL;
        public Align.Horizontal horizontal = Align.Horizontal.CENTER;
        public Align.Vertical vertical = Align.Vertical.BELOW;
        public boolean alignInside = true;
        public float x;
        public float y;
    }

    public static class ViewHolder {
        public View target;
    }

    /** Runs when the layer is dismissed by a tap outside its content; none by default. */
    public Runnable callback;
    private final ViewHolder viewHolder = new ViewHolder();

    public PopupLayer(Context context) {
        super(context);
    }

    @Override
    protected Layer.Config createConfig() {
        return new Config();
    }

    @Override
    public Config config() {
        return (Config) super.config();
    }

    public ViewHolder viewHolder() {
        return viewHolder;
    }

    public void addDataBinder(DataBinder binder) {
        if (listeners.bindListeners == null) listeners.bindListeners = new java.util.ArrayList<>(1);
        listeners.bindListeners.add(binder);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) callback.run();
    }

    @Override
    protected void place(View content, ViewGroup decor) {
        Config config = config();
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        int width = content.getWidth();
        int height = content.getHeight();
        float left;
        float top;
        View target = viewHolder.target;
        if (target == null) {
            left = config.x - width / 2f;
            top = config.vertical == Align.Vertical.ABOVE ? config.y - height : config.y;
        } else {
            int[] at = new int[2];
            target.getLocationOnScreen(at);
            float tl = at[0] - origin[0];
            float tt = at[1] - origin[1];
            float tw = target.getWidth();
            float th = target.getHeight();
            // The content is centred on the target, and sits above or below it (over its edge when aligned inside).
            left = tl + (tw - width) / 2f;
            boolean above = config.vertical == Align.Vertical.ABOVE;
            if (config.alignInside) {
                top = above ? tt : tt + th - height;
            } else {
                top = above ? tt - height : tt + th;
            }
        }
        left = Math.max(0, Math.min(left, decor.getWidth() - width));
        top = Math.max(0, Math.min(top, decor.getHeight() - height));
        content.setX(left);
        content.setY(top);
    }
}
