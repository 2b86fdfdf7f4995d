// Stand-in for Expo's PermissionsPackage, whose modules are not in this build.
package expo.modules.permissions;

/**
 * Builds no modules, unlike Expo's package.
 */
public class PermissionsPackage implements org.unimodules.core.interfaces.Package {}
