/*
 * Represents a named event that carries a key-to-object parameter map and is assembled through
 * EventBuilder. with() and is() both call toString() on their argument, so string constants or any
 * object with a stable toString can serve as names. build() hands the builder's own map to the
 * event rather than a new map.
 */
package com.sybenex.nc2sdk.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
  private String name;
  private Map<String, Object> param;

  public Object getParam(String key) {
    return param.get(key);
  }

  /**
   * Exact string equality with obj.toString(); a null obj throws NullPointerException.
   */
  public boolean is(Object obj) {
    return this.name.equals(obj.toString());
  }

  @Override
  public String toString() {
    return "Event{" +
        "name='" + name + '\'' +
        ", param=" + param +
        '}';
  }

  public static final class EventBuilder {
    private String name;
    private Map<String, Object> param = new HashMap<>();

    private EventBuilder(String name) {
      this.name = name;
    }

    /**
     * A null name throws NullPointerException here.
     */
    public static EventBuilder with(Object name) {
      return new EventBuilder(name.toString());
    }

    public EventBuilder addParam(String key, Object obj) {
      if (param == null) {
        param = new HashMap<>();
      }
      param.put(key, obj);
      return this;
    }

    public Event build() {
      Event event = new Event();
      event.name = this.name;
      // Shares the map reference, so addParam on the same builder after build() also changes this
      // event.
      event.param = this.param;
      return event;
    }
  }
}
