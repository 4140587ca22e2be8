package com.sybenex.board.ui.helpler;

/**
 * State of the pictures handed to the editor: attached once the editor has inserted them, cleared
 * when the editor has handled the event or goes away.
 */
public class SelectedImages {
    private static final SelectedImages instance = new SelectedImages();
    private boolean attached;

    public static SelectedImages getInstance() {
        return instance;
    }

    public void onImagesAttached() {
        attached = true;
    }

    public void onEventHandled() {
        attached = false;
    }

    public void onEditorDetached() {
        attached = false;
    }
}
