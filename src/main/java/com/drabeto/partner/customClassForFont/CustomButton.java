package com.drabeto.partner.customClassForFont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button for the app's own font; no font file is named, so it keeps the platform font.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
