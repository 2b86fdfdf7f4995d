/*
 * Runs MediaPlayerModule on Robolectric's MediaPlayer through JavaScriptSide. setUp gives each
 * test file a known duration or a failure, and it records every created player in order, so
 * players[0] is the first player loaded. The tests compare promise results, the positions sent for
 * each player, and player states.
 */
package com.ralritia.mediaplayer

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo
import org.robolectric.shadows.util.DataSource.toDataSource

@RunWith(RobolectricTestRunner::class)
class MediaPlayerModuleTest {
    private val players = mutableListOf<ShadowMediaPlayer>()
    private lateinit var js: JavaScriptSide

    @Before
    fun setUp() {
        addMediaInfo(toDataSource("a.wav"), MediaInfo(2500, 0))
        addMediaInfo(toDataSource("b.wav"), MediaInfo(4000, 0))
        // The second MediaInfo value is the preparation delay, and -1 means preparation never
        // completes, so d's load stays pending.
        addMediaInfo(toDataSource("unprepared.wav"), MediaInfo(1000, -1))
        ShadowMediaPlayer.addException(toDataSource("unreadable.wav"), IOException("can't open"))
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        js = JavaScriptSide()
    }

    private fun positions(playerId: String) = js.events.filter { it["playerId"] == playerId }.map { it["position"] }

    @Test
    fun loadResolvesDurationsAndRejectsFailures() {
        js.call("initializeAndLoadAudio a a.wav", "initializeAndLoadAudio b b.wav", "initializeAndLoadAudio c unreadable.wav",
            "initializeAndLoadAudio d unprepared.wav")
        // players.last() is d's pending player, and the error it gets becomes the PLAYER_ERROR
        // rejection.
        players.last().invokeErrorListener(1, -1004)
        // Loading again under id a ends a's first player and resolves 4000, the seek sends no
        // event, and the new player plays from 0.
        js.call("seekTo a 1000", "initializeAndLoadAudio a b.wav", "playAudio a")
        assertEquals(listOf("resolve 2500.0", "resolve 4000.0", "reject INITIALIZE_LOAD_ERROR can't open",
            "reject PLAYER_ERROR MediaPlayer error: what=1, extra=-1004", "resolve 4000.0"), js.settled)
        assertEquals(State.END, players[0].state)
        assertEquals(listOf(0.0), positions("a"))
    }

    @Test
    fun playSendsPositionEachSecondAndResumesAfterStop() {
        js.call("initializeAndLoadAudio a a.wav", "playAudio a", "wait 1500", "stopAudio a", "wait 3000", "playAudio a")
        assertEquals(mapOf("event" to "onPositionChanged", "playerId" to "a", "position" to 1000.0, "isFinished" to false),
            js.events[1])
        // Play sends its start position at once, then one event per second: 0 and 1000. Stop sends
        // none, nothing comes during the 3000 ms wait, and the second play reports 1500.
        assertEquals(listOf(0.0, 1000.0, 1500.0), positions("a"))
    }

    @Test
    fun stopPausesOnlyItsOwnPlayer() {
        js.call("initializeAndLoadAudio a a.wav", "initializeAndLoadAudio b b.wav", "playAudio a", "playAudio b", "stopAudio a",
            "wait 2000")
        assertEquals(State.PAUSED, players[0].state)
        assertEquals(listOf(0.0), positions("a"))
        assertEquals(listOf(0.0, 1000.0, 2000.0), positions("b"))
    }

    @Test
    fun seekWhilePausedIsWherePlayStarts() {
        js.call("initializeAndLoadAudio a a.wav", "playAudio a", "stopAudio a", "seekTo a 1500.7", "playAudio a")
        // The seek to 1500.7 comes back as 1500.0, so the fraction is dropped, not rounded.
        assertEquals(listOf(0.0, 1500.0), positions("a"))
    }

    @Test
    fun releasedPlayerIgnoresLaterCalls() {
        js.call("initializeAndLoadAudio a a.wav", "releasePlayer a", "playAudio a", "seekTo a 100", "stopAudio a", "wait 2000")
        assertEquals(State.END, players[0].state)
        // After release, play, seek, stop and the 2000 ms wait send nothing.
        assertEquals(listOf<Any>(), js.events)
    }

    @Test
    fun completionSendsOneFinishedEventAndPlayRestarts() {
        js.call("initializeAndLoadAudio a a.wav", "playAudio a", "wait 5000", "playAudio a")
        assertEquals(listOf(false, false, false, true, false), js.events.map { it["isFinished"] })
        // a.wav lasts 2500 ms: ticks come at 0, 1000 and 2000, completion sends the one finished
        // event at 2500, no ticks follow, and playing again restarts at 0.
        assertEquals(listOf(0.0, 1000.0, 2000.0, 2500.0, 0.0), positions("a"))
    }
}
