// Stand-in for unimodules' ReactModuleRegistryProvider: holds the packages of the module registry.
package org.unimodules.adapters.react;

import java.util.List;
import org.unimodules.core.interfaces.Package;

public class ReactModuleRegistryProvider {
  private final List<Package> packages;

  public ReactModuleRegistryProvider(List<Package> packages, List<?> singletonModules) {
    this.packages = packages;
  }
}
