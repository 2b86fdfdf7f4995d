// Stand-in for Expo's ImageLoaderPackage, whose modules are not in this build.
package expo.modules.imageloader;

/**
 * Builds no modules, unlike Expo's package.
 */
public class ImageLoaderPackage implements org.unimodules.core.interfaces.Package {}
