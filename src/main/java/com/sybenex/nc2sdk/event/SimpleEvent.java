package com.sybenex.nc2sdk.event;

import tools.logging.debug.core.DebugLogger;

import java.util.HashSet;

public class SimpleEvent {

  /**
   * Static set, so duplicate subscribers collapse to one entry and delivery order is unspecified.
   */
  private static HashSet<SimpleEventSubscriber> subscribers = new HashSet<>();

  private SimpleEvent() {}

  public static SimpleEvent get() {
    return SingleTonHolder.instance;
  }

  private static class SingleTonHolder {
    private static final SimpleEvent instance = new SimpleEvent();
  }

  synchronized public void add(SimpleEventSubscriber simpleEventSubscriber) {
    subscribers.add(simpleEventSubscriber);
  }

  synchronized public void remove(SimpleEventSubscriber simpleEventSubscriber) {
    subscribers.remove(simpleEventSubscriber);
  }

  /**
   * Delivers on the caller's thread while holding the lock. Iterates over a snapshot, so a
   * subscriber that adds or removes from onSubscribed affects only later events, not the current
   * delivery.
   */
  synchronized public void sendEvent(Event event) {

    DebugLogger.warn("sendEvent: " + event.toString());

    for (SimpleEventSubscriber subscriber : new HashSet<>(subscribers)) {
      subscriber.onSubscribed(event);
    }
  }
}
