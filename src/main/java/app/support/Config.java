/*
 * Holds a fixed set of twelve references (options, a Provider2, two AnimatableShape values and
 * eight AnimatableValue values) together with one mutable initialized flag. It implements
 * ContentFactory but yields no content, so it works as a plain value carrier. Every reference is
 * set once, either by the full constructor or to null by the no-argument one.
 */
package app.support;

import com.airbnb.lottie.h_2;
import com.airbnb.lottie.v_2;
import com.facebook.b0_2;
import contents.Content;
import layers.DrawingContext;
import models.ContentFactory;

public final class Config implements ContentFactory {
    public final AnimatableValue anchor;
    /**
     * The only non-final field; it starts false.
     */
    public boolean initialized = false;
    public final b0_2 options;
    public final Provider2 provider;
    public final AnimatableShape stroke;
    public final AnimatableValue trim;
    public final AnimatableShape mask;
    public final AnimatableValue position;
    public final AnimatableValue rotation;
    public final AnimatableValue scale;
    public final AnimatableValue skew;
    public final AnimatableValue matte;
    public final AnimatableValue opacity;

    /**
     * Delegates with twelve nulls, so every reference, including options and provider, is null.
     */
    public Config() {
        this(null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public final Content createContent(v_2 drawable, h_2 composition, DrawingContext drawingContext) {
        // Yields no content for any drawable, composition or context, so callers must be ready for
        // null.
        return null;
    }

    /**
     * Parameter order differs from field declaration order (matte and opacity come before
     * position), so positional callers must follow this signature, not the field list.
     */
    public Config(b0_2 options, Provider2 provider, AnimatableShape stroke, AnimatableValue trim, AnimatableShape mask, AnimatableValue matte, AnimatableValue opacity, AnimatableValue position, AnimatableValue rotation, AnimatableValue scale, AnimatableValue skew, AnimatableValue anchor) {
        this.options = options;
        this.provider = provider;
        this.stroke = stroke;
        this.trim = trim;
        this.mask = mask;
        this.matte = matte;
        this.opacity = opacity;
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.skew = skew;
        this.anchor = anchor;
    }
}
