/*
 * Clips the drawn image to the largest circle centred in the view, with center-crop filling the
 * area behind it.
 */
package fr.seltetix.supervisionresponsable.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo d'un agent découpée en cercle.
 */
public class CustomImageViewCircularShape extends ImageView {

    private final Path cercle = new Path();

    public CustomImageViewCircularShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes; for a 200 by 100 view the
        // circle is centred at (100, 50) with radius 50.
        cercle.reset();
        cercle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(cercle);
        super.onDraw(canvas);
    }
}
