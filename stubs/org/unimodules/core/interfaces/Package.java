// Stand-in for unimodules' Package: one package of native modules for the module registry.
package org.unimodules.core.interfaces;

/**
 * Lacks unimodules' module-creating methods.
 */
public interface Package {}
