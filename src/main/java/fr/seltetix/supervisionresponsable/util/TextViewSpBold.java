package fr.seltetix.supervisionresponsable.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Texte en gras (police par défaut), déclaré dans les layouts.
 */
public class TextViewSpBold extends TextView {

    public TextViewSpBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
