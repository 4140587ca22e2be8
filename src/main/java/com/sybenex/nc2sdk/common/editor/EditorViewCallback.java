/*
 * Declares two host callbacks: one opens a picker from a type, a file URL and parameters, and one
 * closes the editor.
 */
package com.sybenex.nc2sdk.common.editor;

public interface EditorViewCallback {
    void onCallOpenPicker(int type, String fileUrl, String params);

    void onCallClose();
}
