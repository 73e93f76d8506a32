// Stand-in for chrisbanes' PhotoView (com.github.chrisbanes.photoview), which no registry serves: the app uses it only as
// an ImageView (scale type, long click, image loading), so it is a plain ImageView that layouts can inflate.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
