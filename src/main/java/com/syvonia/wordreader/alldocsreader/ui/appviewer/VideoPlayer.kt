package com.syvonia.wordreader.alldocsreader.ui.appviewer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databinding.ActivityVideoplayerBinding

/**
 * Plays the video given as an EntityDocs under "modelclasses"; the play button starts and pauses
 * it.
 */
class VideoPlayer : AppCompatActivity() {
    private lateinit var binding: ActivityVideoplayerBinding

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoplayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val docs = intent.getSerializableExtra("modelclasses") as EntityDocs?
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = docs?.documentName
        binding.videoView.setVideoPath(docs?.documentPath)
        binding.videoView.setOnCompletionListener {
            binding.playButton.setImageResource(R.drawable.ic_video_play)
        }
        binding.playButton.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.playButton.setImageResource(R.drawable.ic_video_play)
            } else {
                binding.videoView.start()
                binding.playButton.setImageResource(R.drawable.ic_video_pause)
            }
        }
        MyApplication.showNativeBanner(binding.bannercontainer)
    }
}
