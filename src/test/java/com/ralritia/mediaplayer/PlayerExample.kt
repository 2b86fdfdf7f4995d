/*
 * Reads one call per line from the file that the calls property names, echoes each line and feeds
 * it to a JavaScriptSide. Before a load line it registers the file's duration, so Robolectric's
 * player can prepare that file.
 */
package com.ralritia.mediaplayer

import java.io.File
import javax.sound.sampled.AudioSystem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo
import org.robolectric.shadows.util.DataSource.toDataSource

/**
 * Plays the calls in the file that -Dcalls names, as JavaScript would. Robolectric's MediaPlayer reads no file,
 * so it is told each readable file's duration from the file's own header.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerExample {
    @Test
    fun play() {
        val js = JavaScriptSide()
        File(System.getProperty("calls")).forEachLine { line ->
            println("> $line")
            val words = line.split(" ")
            if (words[0] == "initializeAndLoadAudio") runCatching { AudioSystem.getAudioFileFormat(File(words[2])) }.onSuccess {
                // The duration in ms is frames times 1000 over the frame rate: 88200 frames at
                // 44100 per second give 2000.
                addMediaInfo(toDataSource(words[2]), MediaInfo((it.frameLength * 1000 / it.format.frameRate).toInt(), 0))
            }
            js.call(line)
        }
    }
}
