/*
 * Text view that, when inflated from layout, replaces its typeface with one of two fonts loaded
 * from the assets folder, depending on whether the text is styled bold.
 */
package com.torlerio.apanpyay.webengine;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    private Context context;
    private AttributeSet attributes;

    public CustomTextView(Context context, AttributeSet attributes) {
        super(context,attributes);
        this.context = context;
        this.attributes = attributes;
        applyFont();
    }

    private void applyFont() {
        Typeface normalFont = Typeface.createFromAsset(this.getContext().getAssets(),
                "fonts/custom.ttf");

        Typeface boldFont = Typeface.createFromAsset(this.getContext().getAssets(),
                "fonts/myanmarblack.ttf");
        Typeface oldTypeface = this.getTypeface();
        // Read after the superclass applied XML attributes such as textStyle, so bold in layout
        // picks the bold font; the style must equal BOLD exactly, so BOLD_ITALIC gets the normal
        // font.
        if(oldTypeface != null && oldTypeface.getStyle() == Typeface.BOLD) {
            this.setTypeface(boldFont);
        }
        else {
            this.setTypeface(normalFont);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {

        super.setTypeface(tf);

    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}
