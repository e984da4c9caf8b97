package fr.seltetix.supervisionresponsable.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Texte normal (police par défaut), déclaré dans les layouts.
 */
public class TextViewSpRegular extends TextView {

    public TextViewSpRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
