// Stand-in for Expo's FileSystemPackage, whose modules are not in this build.
package expo.modules.filesystem;

/**
 * Builds no modules, unlike Expo's package.
 */
public class FileSystemPackage implements org.unimodules.core.interfaces.Package {}
