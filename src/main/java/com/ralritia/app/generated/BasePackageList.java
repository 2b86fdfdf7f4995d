/*
 * Builds the list of unimodule Package objects for the app, creating seven new package instances
 * on every call.
 */
package com.ralritia.app.generated;

import expo.modules.analytics.amplitude.AmplitudePackage;
import expo.modules.constants.ConstantsPackage;
import expo.modules.filesystem.FileSystemPackage;
import expo.modules.imageloader.ImageLoaderPackage;
import expo.modules.inapppurchases.InAppPurchasesPackage;
import expo.modules.permissions.PermissionsPackage;
import expo.modules.webbrowser.WebBrowserPackage;

import org.unimodules.core.interfaces.Package;

import java.util.Arrays;
import java.util.List;

public class BasePackageList {
  public List<Package> getPackageList() {
    // Arrays.asList returns a fixed-size list, so callers adding or removing entries get
    // UnsupportedOperationException; list order follows the argument order below.
    return Arrays.<Package>asList(
        new AmplitudePackage(),
        new ConstantsPackage(),
        new FileSystemPackage(),
        new ImageLoaderPackage(),
        new InAppPurchasesPackage(),
        new PermissionsPackage(),
        new WebBrowserPackage()
    );
  }
}
