/*
 * Exposes string-addressed MediaPlayer instances to React Native JavaScript, with calls to load,
 * play, pause, seek and release. Each bridge method posts its work to a main-looper Handler.
 * initializeAndLoadAudio creates the player and that id's Handler. The other methods look the
 * Handler up in handlers, so they only take effect after a load has run and before a release.
 * While playing, a self-rescheduling runnable records the position and emits onPositionChanged
 * events, and playAudio seeks back to that recorded position on resume.
 */
package com.ralritia.mediaplayer

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages one MediaPlayer per playerId string. Every map is keyed by playerId and is written only
 * from main-looper posts; handlers is also read on the bridge thread, so it is a concurrent map.
 */
class MediaPlayerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val players = mutableMapOf<String, MediaPlayer>()
    private val handlers = ConcurrentHashMap<String, Handler>()
    /**
     * Milliseconds between position events, so a playing track reports roughly once per second.
     */
    private val updateInterval: Long = 1000

    // Track positions for resume functionality
    private val positions = mutableMapOf<String, Int>()

    // Store tracking state for each playerId
    private val trackingPlayers = mutableMapOf<String, Boolean>()


    @ReactMethod
    fun initializeAndLoadAudio(playerId: String, url: String, promise: Promise) {
        // A fresh main-looper Handler is used because this id may have no entry in handlers yet.
        Handler(Looper.getMainLooper()).post {
            try {
                // Reloading an id first discards all of its old state, so nothing from the
                // previous track carries over.
                players[playerId]?.release()
                players.remove(playerId)
                trackingPlayers.remove(playerId)
                positions.remove(playerId)
                handlers.remove(playerId)
                Log.d("MediaPlayerModule", "Existing player released for playerId: $playerId")

                val mediaPlayer = MediaPlayer().apply {
                    // If the data source is rejected, the new player is released and the exception
                    // is rethrown to the outer catch, which rejects the promise.
                    try { setDataSource(reactApplicationContext, Uri.parse(url)) } catch (e: Exception) { release(); throw e }
                    setOnPreparedListener {
                        val duration = duration
                        Log.d("MediaPlayerModule", "Player ready with duration: $duration ms for playerId: $playerId")
                        // The promise settles only here or in the error listener, not when this
                        // post finishes, because prepareAsync returns before loading completes.
                        promise.resolve(duration.toDouble())
                    }
                    setOnErrorListener { _, what, extra ->
                        Log.e("MediaPlayerModule", "MediaPlayer error for playerId: $playerId, what: $what, extra: $extra")
                        promise.reject("PLAYER_ERROR", "MediaPlayer error: what=$what, extra=$extra")
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        true
                    }
                    setOnCompletionListener {
                        val eventParams = Arguments.createMap().apply {
                            putString("playerId", playerId)
                            putDouble("position", currentPosition.toDouble())
                            putBoolean("isFinished", true)
                        }
                        sendEvent("onPositionChanged", eventParams)
                        stopPositionTracking(playerId)
                        // The next playAudio starts a finished track again from 0.
                        positions.remove(playerId)
                        Log.d("MediaPlayerModule", "Playback completed for playerId: $playerId")
                    }
                    prepareAsync()
                }

                players[playerId] = mediaPlayer
                // The id's Handler exists only from this point on, so play, stop, seek or release
                // calls that arrive earlier are silently dropped by their null-safe post.
                handlers[playerId] = Handler(Looper.getMainLooper())
                Log.d("MediaPlayerModule", "MediaPlayer initialized for playerId: $playerId")

            } catch (e: Exception) {
                Log.e("MediaPlayerModule", "Exception in initializeAndLoadAudio for playerId: $playerId", e)
                promise.reject("INITIALIZE_LOAD_ERROR", e.message, e)
            }
        }
    }

    @ReactMethod
    fun playAudio(playerId: String) {
        handlers[playerId]?.post {
            try {
                val mediaPlayer = players[playerId]
                // A call on a player that is already playing is logged and ignored, so tracking is
                // never started twice from here.
                if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                    val resumePosition = positions[playerId] ?: 0
                    // Resumes from the last paused, seeked or tracked position, or from 0 when
                    // none is stored.
                    mediaPlayer.seekTo(resumePosition)
                    mediaPlayer.start()
                    startPositionTracking(playerId, mediaPlayer)
                    Log.d("MediaPlayerModule", "Playback started for playerId: $playerId")
                } else {
                    Log.e("MediaPlayerModule", "Player not found or already playing for playerId: $playerId")
                }
            } catch (e: Exception) {
                Log.e("MediaPlayerModule", "Exception in playAudio for playerId: $playerId", e)
            }
        }
    }

    @ReactMethod
    fun stopAudio(playerId: String) {
        handlers[playerId]?.post {
            try {
                val mediaPlayer = players[playerId]
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        // The position is saved after pausing so that the next playAudio resumes
                        // from this exact point.
                        positions[playerId] = mediaPlayer.currentPosition
                        stopPositionTracking(playerId)
                        Log.d("MediaPlayerModule", "Playback paused for playerId: $playerId")
                    }
                } else {
                    Log.e("MediaPlayerModule", "Player not found for playerId: $playerId")
                }
            } catch (e: Exception) {
                Log.e("MediaPlayerModule", "Exception in stopAudio for playerId: $playerId", e)
            }
        }
    }

    @ReactMethod
    fun seekTo(playerId: String, position: Double) {
        handlers[playerId]?.post {
            try {
                val mediaPlayer = players[playerId]
                if (mediaPlayer != null) {
                    // Fractional milliseconds are truncated, for example 1500.9 becomes 1500.
                    val pos = position.toInt()
                    mediaPlayer.seekTo(pos)
                    // Storing the target makes a seek while paused apply on the next playAudio,
                    // since that call seeks to positions before starting.
                    positions[playerId] = pos
                    Log.d("MediaPlayerModule", "Seeked to $position ms for playerId: $playerId")
                } else {
                    Log.e("MediaPlayerModule", "Player not found for seekTo for playerId: $playerId")
                }
            } catch (e: Exception) {
                Log.e("MediaPlayerModule", "Exception in seekTo for playerId: $playerId", e)
            }
        }
    }

    @ReactMethod
    fun releasePlayer(playerId: String) {
        handlers[playerId]?.post {
            try {
                val mediaPlayer = players[playerId]
                if (mediaPlayer != null) {
                    mediaPlayer.release()
                    players.remove(playerId)
                    positions.remove(playerId)
                    // This must run before handlers.remove, because it needs the id's Handler to
                    // cancel the queued tracking runnable.
                    stopPositionTracking(playerId)
                    handlers.remove(playerId)
                    Log.d("MediaPlayerModule", "Player released for playerId: $playerId")
                } else {
                    Log.e("MediaPlayerModule", "Player not found for release for playerId: $playerId")
                }
            } catch (e: Exception) {
                Log.e("MediaPlayerModule", "Exception in releasePlayer for playerId: $playerId", e)
            }
        }
    }

    private fun startPositionTracking(playerId: String, mediaPlayer: MediaPlayer) {
        // Duplicate starts for an id that is already tracking return early, so only one update
        // loop runs per player.
        if (trackingPlayers[playerId] == true) return
        trackingPlayers[playerId] = true
        Log.d("MediaPlayerModule", "Position tracking started for playerId: $playerId")

        val handler = handlers[playerId] ?: return
        // Posted with the handler as token, so stopPositionTracking removes these runs alone.
        handler.postAtTime(object : Runnable {
            override fun run() {
                // Once the flag is false, the runnable returns without rescheduling, which ends
                // the loop.
                if (trackingPlayers[playerId] != true) return
                try {
                    val currentPosition = mediaPlayer.currentPosition
                    positions[playerId] = currentPosition
                    val eventParams = Arguments.createMap().apply {
                        putString("playerId", playerId)
                        putDouble("position", currentPosition.toDouble())
                        putBoolean("isFinished", false)
                    }
                    sendEvent("onPositionChanged", eventParams)
                    // The runnable reschedules itself only after a successful read. An exception
                    // skips this line, so the loop stops after logging.
                    handler.postAtTime(this, handler, SystemClock.uptimeMillis() + updateInterval)
                } catch (e: Exception) {
                    Log.e("MediaPlayerModule", "Exception in position tracking for playerId: $playerId", e)
                }
            }
        }, handler, SystemClock.uptimeMillis())
    }

    private fun stopPositionTracking(playerId: String) {
        // The flag is set as well as the callbacks removed, so any run that still executes exits
        // at its own check.
        trackingPlayers[playerId] = false
        // Only the tracking runs carry the handler as token, so queued play or seek posts stay.
        handlers[playerId]?.let { it.removeCallbacksAndMessages(it) }
        Log.d("MediaPlayerModule", "Position tracking stopped for playerId: $playerId")
    }

    /**
     * Emits to JavaScript listeners of eventName. Failures are logged and never propagate to the
     * caller.
     */
    private fun sendEvent(eventName: String, params: WritableMap) {
        try {
            reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
        } catch (e: Exception) {
            Log.e("MediaPlayerModule", "Exception in sendEvent: $eventName", e)
        }
    }

    /**
     * JavaScript finds the module under this name through NativeModules.
     */
    override fun getName(): String {
        return "MediaPlayerModule"
    }


}
