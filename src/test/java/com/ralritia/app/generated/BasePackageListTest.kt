/*
 * Checks three things about BasePackageList: it gives its seven Expo packages in a set order, a
 * second BasePackageList holds its own package objects, and the list it hands back refuses
 * additions.
 */
package com.ralritia.app.generated

import expo.modules.analytics.amplitude.AmplitudePackage
import expo.modules.constants.ConstantsPackage
import expo.modules.filesystem.FileSystemPackage
import expo.modules.imageloader.ImageLoaderPackage
import expo.modules.inapppurchases.InAppPurchasesPackage
import expo.modules.permissions.PermissionsPackage
import expo.modules.webbrowser.WebBrowserPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test

class BasePackageListTest {
    @Test
    fun listsTheSevenPackagesAnewInAFixedList() {
        val packages = BasePackageList().packageList
        assertEquals(listOf(AmplitudePackage::class.java, ConstantsPackage::class.java, FileSystemPackage::class.java,
            ImageLoaderPackage::class.java, InAppPurchasesPackage::class.java, PermissionsPackage::class.java,
            WebBrowserPackage::class.java), packages.map { it.javaClass })
        // A second BasePackageList's first package is a different object, so package objects are
        // not shared between lists.
        assertNotSame(packages[0], BasePackageList().packageList[0])
        // The add throws, so no caller can grow the list that the registry provider receives.
        assertThrows(UnsupportedOperationException::class.java) { packages.add(packages[0]) }
    }
}
