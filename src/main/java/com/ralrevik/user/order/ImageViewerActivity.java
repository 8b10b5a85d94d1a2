/*
 * Shows one image full screen, loaded by Universal Image Loader from the url extra the caller
 * passes. The title is dropped and the full-screen flags are set before setContentView, since
 * Android requires window features to be requested before any content is added. An empty or
 * missing url leaves the image view blank. The remaining overrides are empty hooks of BaseActivity
 * that this screen does not use.
 */
package com.ralrevik.user.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewerActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
        		,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_viewer);
        
        final String headerImg = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(headerImg)) {
            final ImageView iv = (ImageView) findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(headerImg, iv);
        }
    }

    @Override
    public void buttonClick(View v) {

    }

    @Override
    public void doScan(View v) {

    }

    @Override
    public void textAfterTextChanged(View v, Editable text) {

    }

    @Override
    public void textBeforeTextChanged(View v, CharSequence text, int start, int count, int after) {

    }

    @Override
    public void textTextChanged(View v, CharSequence text, int start, int before, int count) {

    }
    
    
}
