// Stand-in for App Inventor's EventDispatcher: hands a component's event to its Form.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  /**
   * Forwards every event to the Form and returns nothing, whereas App Inventor's version returns
   * whether a handler took the event.
   */
  public static void dispatchEvent(Component component, String eventName, Object... args) {
    component.$form().dispatchEvent(component, eventName, args);
  }
}
