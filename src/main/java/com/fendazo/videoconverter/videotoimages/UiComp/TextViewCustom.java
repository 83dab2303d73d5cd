/*
 * A text view that reads a font file name from the first MyTextView styleable attribute and sets
 * the typeface created from assets/fonts plus that name, in the same way as the button and
 * edit-text variants.
 */
package com.fendazo.videoconverter.videotoimages.UiComp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fendazo.videoconverter.videotoimages.R;

public class TextViewCustom extends AppCompatTextView {
    public TextViewCustom(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public TextViewCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(attributeSet);
    }

    public TextViewCustom(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyCustomFont(attributeSet);
    }

    private void applyCustomFont(AttributeSet attributeSet) {
        // The selected state lets a marquee ellipsize scroll, so single-line text set to marquee
        // moves without needing focus.
        setSelected(true);
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyTextView);
            String string = obtainStyledAttributes.getString(0);
            if (string != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + string));
            }
            // Recycling returns the TypedArray to the framework's pool once the font name has been
            // read.
            obtainStyledAttributes.recycle();
        }
    }
}
