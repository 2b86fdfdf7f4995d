// Stand-in for React Native's ReactApplicationContext: the app's Context, joined to the host's JavaScript side.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ReactApplicationContext extends ContextWrapper {
  private final InvocationHandler javaScriptSide;

  public ReactApplicationContext(Context base, InvocationHandler javaScriptSide) {
    super(base);
    this.javaScriptSide = javaScriptSide;
  }

  public <T> T getJSModule(Class<T> moduleInterface) {
    // Hands every call to the constructor's handler, not to a JavaScript runtime.
    return moduleInterface.cast(Proxy.newProxyInstance(
        moduleInterface.getClassLoader(), new Class<?>[] {moduleInterface}, javaScriptSide));
  }
}
