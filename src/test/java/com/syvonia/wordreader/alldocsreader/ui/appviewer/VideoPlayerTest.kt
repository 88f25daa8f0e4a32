/*
 * Launches the video player with an EntityDocs under "modelclasses". It checks that the title and
 * the video path come from that document and that the play button toggles the VideoView between
 * start and pause. Robolectric's ShadowVideoView records the path and the last playback call
 * instead of playing, so no file needs to exist at that path.
 */
package com.syvonia.wordreader.alldocsreader.ui.appviewer

import android.content.Intent
import android.widget.ImageView
import android.widget.VideoView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    @Test
    fun playButtonStartsAndPausesTheVideo() {
        val docs = EntityDocs().apply { documentName = "clip.mp4"; documentPath = "/sdcard/Movies/clip.mp4" }
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayer::class.java)
            .putExtra("modelclasses", docs)
        val activity = Robolectric.buildActivity(VideoPlayer::class.java, intent).setup().get()
        // The shadow exposes the path set on the view and the last playback state.
        val video = shadowOf(activity.findViewById<VideoView>(R.id.videoView))
        val play = activity.findViewById<ImageView>(R.id.playButton)

        // The title is the document name, and the path below is the document path, unchanged.
        assertEquals("clip.mp4", activity.supportActionBar!!.title)
        assertEquals("/sdcard/Movies/clip.mp4", video.videoPath)
        play.performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // After the first click the button shows the pause icon.
        assertEquals(R.drawable.ic_video_pause, shadowOf(play.drawable).createdFromResId)
        // A second click on the same button pauses the video.
        play.performClick()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
    }
}
