// Stand-in for unimodules' ModuleRegistryAdapter: the registry's ReactPackage, with no modules in this build.
package org.unimodules.adapters.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.Collections;
import java.util.List;

public class ModuleRegistryAdapter implements ReactPackage {
  public ModuleRegistryAdapter(ReactModuleRegistryProvider moduleRegistryProvider) {}

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Always empty, unlike unimodules, which builds the registry's modules.
    return Collections.emptyList();
  }
}
