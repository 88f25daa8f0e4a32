package com.syvonia.wordreader.alldocsreader.ui.appviewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databinding.ActivityPreimageBinding
import com.syvonia.wordreader.alldocsreader.ui.myeditor.EditDocuments

/**
 * Shows the image at "imagePath", zoomable, with "imgname" as the title. Its Edit action opens the
 * image in the editor.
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

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_preview, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            startActivity(Intent(this, EditDocuments::class.java).putExtra("path", intent.getStringExtra("imagePath")))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
