package com.sybenex.sdk.community.ui;

import com.sybenex.nc2sdk.event.Event;
import com.sybenex.nc2sdk.event.SimpleEvent;
import com.sybenex.sdk.community.ui.board.ui.UIEvent;

/**
 * Receives the URIs the community UI reports (UIEvent.Callback events).
 */
public interface CommunityUICallback {
    void onResult(String uri);

    /**
     * Changes the UI reports to the callbacks, each as its own URI.
     */
    enum Event {
        COMMON_CHANGED_LOCALE("nc2://common/changedLocale"),
        COMMON_CHANGED_SERVICE_ALIAS("nc2://common/changedServiceAlias");

        public final String uri;

        Event(String uri) {
            this.uri = uri;
        }

        public void send() {
            SimpleEvent.get().sendEvent(com.sybenex.nc2sdk.event.Event.EventBuilder.with(UIEvent.Callback).addParam("uri", uri).build());
        }
    }
}
