/*
 * Drives the app's MediaPlayerModule by reflection from text lines, as JavaScript would. Events
 * that the module emits through its context go into events, and promise results go into settled as
 * text. After every call the main looper is idled, so work that the module posts runs before the
 * next line.
 */
package com.ralritia.mediaplayer

import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays React Native's JavaScript side for the tests and PlayerExample: calls the module that the app registers
 * by lines such as "seekTo a 1200.7" ("wait N" moves the clock N ms), and prints and keeps what comes back.
 */
class JavaScriptSide {
    val events = mutableListOf<Map<String, Any>>()
    val settled = mutableListOf<String>()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The handler serves every JavaScript module that the context hands out: args[0] is taken as
     * the event name and args[1] as its map, and the name is stored under the key event.
     */
    private val context = ReactApplicationContext(app) { _, _, args ->
        events += (args[1] as WritableMap).toHashMap() + ("event" to args[0])
        println(events.last())
    }
    private val module = (app as ReactApplication).reactNativeHost.packages
        .flatMap { it.createNativeModules(context) }.single { it.name == "MediaPlayerModule" }
    private val promise = object : Promise {
        override fun resolve(value: Any?) = settle("resolve $value")
        override fun reject(code: String, message: String?) = settle("reject $code $message")
        override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
    }

    private fun settle(result: String) {
        settled += result
        println(result)
    }

    fun call(vararg lines: String) = lines.forEach { line ->
        val words = line.split(" ")
        val looper = shadowOf(Looper.getMainLooper())
        if (words[0] == "wait") return@forEach looper.idleFor(Duration.ofMillis(words[1].toLong()))
        // Methods are matched by name alone, so single fails if a @ReactMethod name is overloaded.
        val method = module.javaClass.methods.single { it.name == words[0] && it.isAnnotationPresent(ReactMethod::class.java) }
        val args = words.drop(1).iterator()
        // A Promise parameter takes the shared promise and uses no word, a String takes the next
        // word, and any other type parses the next word as a double, so "seekTo a 1200.7" passes
        // "a" and 1200.7.
        method.invoke(module, *method.parameterTypes.map {
            when (it) {
                Promise::class.java -> promise
                String::class.java -> args.next()
                else -> args.next().toDouble()
            }
        }.toTypedArray())
        looper.idle()
    }
}
