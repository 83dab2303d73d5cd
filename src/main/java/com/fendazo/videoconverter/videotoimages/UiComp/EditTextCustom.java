/*
 * An editable text field that, when inflated from XML, applies a typeface loaded from assets/fonts
 * using the name in the first MyTextView attribute. Every constructor, including the one without
 * attributes, runs applyCustomFont, which also marks the view selected.
 */
package com.fendazo.videoconverter.videotoimages.UiComp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.fendazo.videoconverter.videotoimages.R;

public class EditTextCustom extends AppCompatEditText {
    public EditTextCustom(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public EditTextCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(attributeSet);
    }

    public EditTextCustom(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyCustomFont(attributeSet);
    }

    private void applyCustomFont(AttributeSet attributeSet) {
        setSelected(true);
        // Fonts are read only outside edit mode and only when XML attributes exist, so the layout
        // preview and fields built in code use the default typeface.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyTextView);
            String string = obtainStyledAttributes.getString(0);
            if (string != null) {
                // Names are resolved under assets/fonts, so "x.ttf" means the asset "fonts/x.ttf".
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + string));
            }
            obtainStyledAttributes.recycle();
        }
    }
}
