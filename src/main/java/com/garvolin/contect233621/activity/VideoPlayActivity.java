/*
 * Plays the video whose URI string arrives in the "uri" extra, and when playback ends opens
 * MainActivity if SPUtils reports agreement or WelcomeInfoActivity if not, then finishes itself.
 */
package com.garvolin.contect233621.activity;

import android.media.MediaPlayer;
import android.net.Uri;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityVideoPlayBinding;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;

public class VideoPlayActivity extends BaseActivityNew<ActivityVideoPlayBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void init() {
        // The "uri" extra must be present, since Uri.parse throws on a null string.
        Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        binding.splashVideoView.setVideoURI(uri);
        binding.splashVideoView.start();
        binding.splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The agreement flag is read only when playback completes, so a change stored
                // during playback is seen.
                if (new SPUtils(VideoPlayActivity.this).getIsAgree()) {
                    UIHelper.startActivity(VideoPlayActivity.this, MainActivity.class);
                } else {
                    UIHelper.startActivity(VideoPlayActivity.this, WelcomeInfoActivity.class);
                }
                // Finishing keeps this screen out of the back stack once the next one is open.
                finish();
            }
        });
    }
}
