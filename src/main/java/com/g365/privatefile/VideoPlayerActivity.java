/*
 * Plays the video named by the file extra, with fileName derived by makeTempName.
 * VideoCopyTask(false) runs on create, and VideoCopyTask(true) runs on every finish, which later
 * calls finishNow to actually close. Playback errors go through finish as well, while completion
 * rewinds and stops but stays open.
 */
package com.g365.privatefile;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.PrivateFileUtils;

public class VideoPlayerActivity extends MyActivity implements OnCompletionListener, OnErrorListener {
    VideoView videoView;
    private MediaController mediaController;
    String filePath;
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_player);
        videoView = (VideoView) findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        filePath = getIntent().getStringExtra("file");
        // Both fields are set before the task starts, because the task receives this activity
        // rather than the paths.
        fileName = PrivateFileUtils.makeTempName(filePath);
        new VideoCopyTask(this, false).execute();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the view makes later onPause or onCompletion calls skip it.
        if(videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.stopPlayback();
        }
    }
    
    @Override
    public void finish() {
        // This does not call super.finish(). It only starts VideoCopyTask with true, which calls
        // finishNow once the video is encrypted again.
        new VideoCopyTask(this, true).execute();
    }

    /**
     * Bypasses the overridden finish so that the task can close the activity.
     */
    final void finishNow() {
        super.finish();
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
        finish();
        // Returning true marks the error as handled, so VideoView does not go on to call
        // onCompletion.
        return true;
    }
}
