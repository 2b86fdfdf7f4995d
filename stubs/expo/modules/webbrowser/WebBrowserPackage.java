// Stand-in for Expo's WebBrowserPackage, whose modules are not in this build.
package expo.modules.webbrowser;

/**
 * Builds no modules, unlike Expo's package.
 */
public class WebBrowserPackage implements org.unimodules.core.interfaces.Package {}
