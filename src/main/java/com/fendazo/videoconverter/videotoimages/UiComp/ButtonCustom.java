/*
 * A button that, when inflated from layout XML, loads its typeface from the app assets using the
 * font file name held in the first attribute of the MyTextView styleable. Each of the three
 * constructors passes its attribute set, or null, to applyCustomFont.
 */
package com.fendazo.videoconverter.videotoimages.UiComp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.fendazo.videoconverter.videotoimages.R;

public class ButtonCustom extends AppCompatButton {
    public ButtonCustom(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public ButtonCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(attributeSet);
    }

    public ButtonCustom(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyCustomFont(attributeSet);
    }

    private void applyCustomFont(AttributeSet attributeSet) {
        setSelected(true);
        // The layout editor and buttons built in code have no attribute set to read, so they skip
        // font loading and keep the default typeface.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyTextView);
            String string = obtainStyledAttributes.getString(0);
            if (string != null) {
                // A value of "x.ttf" loads the asset "fonts/x.ttf"; Typeface.createFromAsset
                // throws if no such asset exists.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + string));
            }
            obtainStyledAttributes.recycle();
        }
    }
}
