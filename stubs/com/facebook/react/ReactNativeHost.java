// Stand-in for React Native's ReactNativeHost: lists the app's packages for the host.
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
  /**
   * Ignores application, unlike React Native.
   */
  protected ReactNativeHost(Application application) {}

  public abstract List<ReactPackage> getPackages();
}
