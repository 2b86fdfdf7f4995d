/*
 * Every createNativeModules call builds a new MediaPlayerModule bound to the context passed in, so
 * each context gets its own module.
 */
package com.ralritia.mediaplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers MediaPlayerModule with React Native.
 */
class MediaPlayerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(MediaPlayerModule(reactContext))
    }
}
