/*
 * Supplies React Native's host: each getPackages call builds a new list of the module registry
 * adapter, fed BasePackageList's packages, and MediaPlayerPackage, while getReactNativeHost always
 * hands back the same host object.
 */
package com.ralritia.app

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.ralritia.app.generated.BasePackageList
import com.ralritia.mediaplayer.MediaPlayerPackage
import org.unimodules.adapters.react.ModuleRegistryAdapter
import org.unimodules.adapters.react.ReactModuleRegistryProvider

class MainApplication : Application(), ReactApplication {

    private val reactNativeHost = object : ReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> {
            return listOf(
                ModuleRegistryAdapter(ReactModuleRegistryProvider(BasePackageList().packageList, null)),
                MediaPlayerPackage()
            )
        }
    }

    override fun getReactNativeHost(): ReactNativeHost {
        return reactNativeHost
    }
}
