// Stand-in for Expo's ConstantsPackage, whose modules are not in this build.
package expo.modules.constants;

/**
 * Builds no modules, unlike Expo's package.
 */
public class ConstantsPackage implements org.unimodules.core.interfaces.Package {}
