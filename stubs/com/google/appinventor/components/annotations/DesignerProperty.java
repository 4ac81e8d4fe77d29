// Stand-in for App Inventor's DesignerProperty annotation.
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
  String editorType();
  String defaultValue();
}
