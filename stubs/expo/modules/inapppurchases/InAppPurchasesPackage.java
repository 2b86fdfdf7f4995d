// Stand-in for Expo's InAppPurchasesPackage, whose modules are not in this build. Billing is not rebuilt here.
package expo.modules.inapppurchases;

/**
 * Builds no modules, unlike Expo's package.
 */
public class InAppPurchasesPackage implements org.unimodules.core.interfaces.Package {}
