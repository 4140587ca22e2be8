/*
 * Item sub-actions that the extension menu's click handlers check.
 */
package com.sybenex.nc2sdk.widget;

public enum Nc2WidgetFunctionType {
    DELETE, WRITE
}
