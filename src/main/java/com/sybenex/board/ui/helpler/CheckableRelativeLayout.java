/*
 * Makes a RelativeLayout checkable by forwarding isChecked, setChecked and toggle to one child,
 * whose id is given by android:checkable in the layout XML.
 */
package com.sybenex.board.ui.helpler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable{
    final String androidNamespace = "http://schemas.android.com/apk/res/android";
    final String checkableAttr = "checkable";

    int checkableViewId;
    Checkable checkableView;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Requires non-null attributes, so the view is meant to be inflated from XML.
        checkableViewId = attrs.getAttributeResourceValue(androidNamespace, checkableAttr, 0);
    }

    @Override
    public boolean isChecked() {
        // The child is looked up on each call; with no such child, isChecked is false and the
        // setters do nothing.
        checkableView = (Checkable) findViewById(checkableViewId);

        if(checkableView == null)
            return false;

        return checkableView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkableView = (Checkable) findViewById(checkableViewId);

        if(checkableView == null)
            return;

        checkableView.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkableView = (Checkable) findViewById(checkableViewId);

        if(checkableView == null)
            return;

        checkableView.toggle();
    }
}
