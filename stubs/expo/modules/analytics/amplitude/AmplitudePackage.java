// Stand-in for Expo's AmplitudePackage, whose modules are not in this build.
package expo.modules.analytics.amplitude;

/**
 * Builds no modules, unlike Expo's package.
 */
public class AmplitudePackage implements org.unimodules.core.interfaces.Package {}
