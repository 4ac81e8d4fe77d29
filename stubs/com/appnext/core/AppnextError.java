// Stand-in for the Appnext SDK's AppnextError: why no ad was served.
package com.appnext.core;

public class AppnextError {
  private final String message;

  public AppnextError(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return message;
  }
}
