/*
 * Listener set via the config Builder; the extension menu reports opening and closing of the menu
 * through onChangeStatus.
 */
package com.sybenex.nc2sdk.widget;

public interface Nc2WidgetCallback {
    public void onChangeStatus(Nc2WidgetStatus status);

    public void onClosedCommunityView(int exitCode);

    public void onInvalidSession(Nc2WidgetView nc2WidgetView);

    public void onShutdownWidget(boolean hasInvalidSession);
}
