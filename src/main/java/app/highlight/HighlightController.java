/*
 * Mutable state for one highlight: two indices, bounds, padding, shape, target and anchor views, a
 * start point, a fade animation and an ordered list of steps.
 */
package app.highlight;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.google.android.material.internal.IntQuad;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import group.deny.highlight.shape.HighlightShape;

public final class HighlightController {
    public int currentIndex;
    public int stepIndex;
    public RectF bounds;
    public IntQuad padding;
    public HighlightShape shape;
    public View targetView;
    public View anchorView;
    public float startX;
    public float startY;
    public AlphaAnimation fadeAnimation;
    public final ArrayList steps;

    public HighlightController() {
        // Both indices start at -1, which lies outside any valid list index.
        currentIndex = -1;
        stepIndex = -1;
        bounds = new RectF();
        padding = new IntQuad(0, 0, 0, 15);
        // Steps start as End, then Start, in a list that can be changed.
        steps = CollectionsKt.arrayListOf(new Constraint[]{
                HighlightState.End, HighlightState.Start
        });
    }
}
