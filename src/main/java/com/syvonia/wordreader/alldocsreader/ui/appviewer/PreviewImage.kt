package com.syvonia.wordreader.alldocsreader.ui.appviewer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.syvonia.wordreader.alldocsreader.databinding.ActivityPreimageBinding

/**
 * Shows the image at "imagePath", zoomable, with "imgname" as the title.
 */
class PreviewImage : AppCompatActivity() {
    private lateinit var binding: ActivityPreimageBinding

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreimageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("imgname")
        intent.getStringExtra("imagePath")?.let {
            binding.ivPreview.setImage(ImageSource.uri(it))
        }
    }
}
