/*
 * A CheckBox subclass adding no behaviour; both constructors, for code and for inflation with
 * attributes, pass straight to CheckBox.
 */
package com.velrirel.privacy.universal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The tick box of an agreement row.
 */
public class CenterCheckBox extends CheckBox {

    public CenterCheckBox(Context context) {
        super(context);
    }

    public CenterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
