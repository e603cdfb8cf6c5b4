package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Video page of the goods gallery: the cover image with a play button over it; a tap (or
 * startVideo) hides the cover and plays the video in place. Only one player plays at a time.
 * backButton and batteryLevel are the title-bar parts, which the gallery hides.
 */
public class MyVideoPlayer extends FrameLayout {
    private static MyVideoPlayer currentPlayer;

    public ImageView thumbImageView;
    public View backButton;
    public View batteryLevel;
    private VideoView videoView;
    private TextView startButton;
    private String url;

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new TextView(context);
        startButton.setText("\u25B6");
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        startButton.setTextColor(Color.WHITE);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new TextView(context);
        ((TextView) backButton).setText("<");
        ((TextView) backButton).setTextColor(Color.WHITE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        batteryLevel = new View(context);
        addView(batteryLevel, new LayoutParams(1, 1, Gravity.TOP | Gravity.END));

        OnClickListener play = new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        };
        thumbImageView.setOnClickListener(play);
        startButton.setOnClickListener(play);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
    }

    /**
     * @param screen the JiaoZi screen mode (0 = normal); the gallery always plays in place
     * @param title  shown by no part of this player
     */
    public void setUp(String url, int screen, String title) {
        this.url = url;
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        videoView.setVideoPath(url);
        videoView.start();
    }

    public boolean isCurrentPlay() {
        return currentPlayer == this;
    }

    public void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        if (currentPlayer == this) {
            currentPlayer = null;
        }
    }
}
