/*
 * Callback that SimpleEvent.sendEvent invokes on each registered subscriber.
 */
package com.sybenex.nc2sdk.event;

public interface SimpleEventSubscriber {
  void onSubscribed(Event event);
}
