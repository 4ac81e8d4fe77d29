// Stand-in for App Inventor's Component: a component knows the Form it is on.
package com.google.appinventor.components.runtime;

public interface Component {
  Form $form();
}
