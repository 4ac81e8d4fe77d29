// Stand-in for App Inventor's Form: the screen's Activity, which routes activity results and hands events to the app.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract here and extending Activity directly, unlike App Inventor's Form, which is a concrete
 * class.
 */
public abstract class Form extends Activity implements ComponentContainer {
  private final Map<Integer, ActivityResultListener> resultListeners = new HashMap<>();

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public Activity $context() {
    return this;
  }

  public int registerForActivityResult(ActivityResultListener listener) {
    int requestCode = resultListeners.size() + 1;
    resultListeners.put(requestCode, listener);
    return requestCode;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    ActivityResultListener listener = resultListeners.get(requestCode);
    if (listener != null) {
      listener.resultReturned(requestCode, resultCode, data);
    }
  }

  public abstract void dispatchEvent(Component component, String eventName, Object... args);
}
