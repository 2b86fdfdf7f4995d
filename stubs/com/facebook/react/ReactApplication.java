// Stand-in for React Native's ReactApplication: an app that gives the host its ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
