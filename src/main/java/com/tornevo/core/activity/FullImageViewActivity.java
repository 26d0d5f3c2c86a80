/*
 * Builds an ImageView in code as the whole content view and hands it, with the "image" extra, to
 * ImageLoader.load.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.image.ImageLoader;

/** One image (extra "image", its address) over the whole screen. */
public class FullImageViewActivity extends AppCompatActivity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no layout file; as the content view, the ImageView fills the window.
        imageView = new ImageView(this);
        setContentView(imageView);
        ImageLoader.load(this, imageView, getIntent().getStringExtra("image"));
    }
}
