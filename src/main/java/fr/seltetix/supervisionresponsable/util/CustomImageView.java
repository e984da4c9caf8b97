package fr.seltetix.supervisionresponsable.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image (photo ou pièce jointe) affichée entière en gardant ses proportions.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }
}
