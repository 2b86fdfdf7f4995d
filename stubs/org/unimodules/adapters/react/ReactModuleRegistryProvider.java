// Stand-in for unimodules' ReactModuleRegistryProvider: takes the packages of the module registry, which builds no modules here.
package org.unimodules.adapters.react;

import java.util.List;
import org.unimodules.core.interfaces.Package;

public class ReactModuleRegistryProvider {
  /**
   * Keeps nothing, unlike unimodules.
   */
  public ReactModuleRegistryProvider(List<Package> packages, List<?> singletonModules) {}
}
