/*
 * Plays one hazard-perception clip full screen, downloading it first when no local copy exists,
 * and scores taps against the clip's time windows. The clip arrives in the intent as JSON,
 * together with a solution flag. onResume registers the download listener, then either starts the
 * stored file or starts a download whose completion begins playback. During a question clip each
 * tap drops a flag on the strip and keeps the best window score in preferences under the clip id.
 * When playback ends, a score dialog offers the solution, which relaunches this activity with the
 * flag set; onPause unregisters the listener, pauses any download and pauses play.
 */
package com.braterel.car.hazardperception;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.VideoClip;
import com.braterel.car.utils.OurPreferenceData;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnTouchListener {

    private String videoUrl;
    private PlayerView mVideoView;
    private RelativeLayout mRelativeLayoutFlags;
    private TextView mTextView;
    private DownloadFileInfo info;
    /**
     * Player position saved when pausing; zero means playback has not been paused yet, and
     * startPlayer and startVideo use that to choose between starting and seeking.
     */
    private long currentPosition;
    /**
     * Best window score earned by taps in this run of the activity; it starts at 0 and only ever
     * rises.
     */
    private int mScore;
    private ImageView mButtonPause;
    private Button mButtonResume;
    private ImageView mButtonClose;

    /**
     * Set when any downloading progress arrives, so that onPause pauses the download; nothing here
     * clears it.
     */
    private boolean isDownloading;

    private VideoClip mVideoClip;
    /**
     * count and startMillis track taps within a three-second window that opens at the first tap.
     */
    private int count = 0;
    private long startMillis = 0;
    /**
     * True when this run plays the solution video instead of the question clip.
     */
    private boolean mSolution;

    private SimpleExoPlayer player;
    /**
     * Suffix added to the clip name in the download text; it stays empty for a non-question clip
     * whose id is 1 or less.
     */
    private String videoType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Making Fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, which is why the window is set
        // up first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        getWindow().setFormat(PixelFormat.UNKNOWN);


        // The intent has to carry the clip as JSON under "VideoClip", since its fields are read
        // below with no null check.
        String json = getIntent().getStringExtra("VideoClip");
        mSolution = getIntent().getBooleanExtra("solution", false);
        mVideoClip = new Gson().fromJson(json, VideoClip.class);

        mTextView = (TextView) findViewById(R.id.text_video_status);
        mRelativeLayoutFlags = (RelativeLayout) findViewById(R.id.layout_flags_strip);
        mVideoView = (PlayerView) findViewById(R.id.video_view);

        // Create a default TrackSelector
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        mVideoView.setPlayer(player);

        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                // Only the end state is handled. It acts only while playWhenReady is set. A
                // question clip shows this go's best hit; a solution clip shows the stored score,
                // a negative one as 0.
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        // For example, after five quick taps clear playWhenReady, the clip
                        // reaching its end shows no score dialog.
                        if (isVideoPlaying()) {
                            mVideoView.setVisibility(View.GONE);
                            int score = mSolution ? OurPreferenceData.getInstance(VideoPlayerActivity.this)
                                    .getScore(String.valueOf(mVideoClip.id)) : mScore;
                            ShowScoreDialog(score < 0 ? 0 : score, mSolution);
                        }
                        break;
                }
            }
        });

        // Only a question clip that has scoring windows takes taps and shows the flag strip; a
        // solution clip or an unscored clip hides the strip.
        if (mVideoClip.scoring != null && !mSolution) {
            mVideoView.setOnTouchListener(this);
            videoType = " Question";
        } else {
            mRelativeLayoutFlags.setVisibility(View.GONE);
            if (mVideoClip.id > 1) {
                videoType = " Solution";
            }
        }

        // info is the downloader's record for this URL, which downloadPlayVideo uses to find a
        // local copy.
        videoUrl = mSolution ? mVideoClip.solUrl : mVideoClip.url;
        info = FileDownloader.getDownloadFile(videoUrl);

        mButtonPause = (ImageView) findViewById(R.id.button_pause);
        mButtonPause.setClickable(true);
        mButtonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPauseVideoPlayer();
            }
        });

        mButtonResume = (Button) findViewById(R.id.button_resume);
        mButtonResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPauseVideoPlayer();
            }
        });

        mButtonClose = (ImageView) findViewById(R.id.button_close);
        mButtonClose.setClickable(true);
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
    }

    /**
     * Toggles on playWhenReady: pausing records the position for startPlayer to seek back to and
     * shows the resume button, and resuming hides that button again.
     */
    private void playPauseVideoPlayer() {
        if (isVideoPlaying()) {
            pausePlayer();
            currentPosition = player.getCurrentPosition();

            mButtonPause.setVisibility(View.GONE);
            mButtonResume.setVisibility(View.VISIBLE);
            mVideoView.setFocusable(false);
        } else {
            startPlayer();
            mButtonPause.setVisibility(View.VISIBLE);
            mButtonResume.setVisibility(View.GONE);
            mVideoView.setFocusable(true);
        }
    }

    /**
     * Plays the local file when the downloader's record points at an existing file; otherwise it
     * starts the download, whose completed callback then calls startVideo.
     */
    private void downloadPlayVideo() {
        if (info != null && isFileExists(info.getFilePath())) {
            startVideo(info.getFilePath());
        } else {
            FileDownloader.start(videoUrl);
        }
    }

    /**
     * The dialog cannot be closed with back, so only its buttons close it; Exit pauses the
     * download for this URL before finishing.
     */
    private void showExitDialog() {

        CustomDialog customDialog = new CustomDialog();
        customDialog.show(this, false, true, 0, "Are you sure want to exit the test? Your" +
                " current progress will be lost.", "Exit", "Cancel", new DialogListener() {
            @Override
            public void onPositiveButtonClick() {
                FileDownloader.pause(videoUrl);
                finish();
            }

            @Override
            public void onNegativeButtonClick() {
                // Do nothing
            }
        });

    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Each tap while playing drops a flag at the current position and may raise the score. Only
     * the finger going down counts as the tap. Returning false leaves the event to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isVideoPlaying() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // pos is read once so that the scoring below uses the tap's own time, while the flag
            // reads the position again.
            long pos = player.getCurrentPosition();

            mRelativeLayoutFlags.addView(getFlag(mRelativeLayoutFlags.getWidth(),
                    player.getDuration(), player.getCurrentPosition()));

            // Example: taps at 0 s, 1 s, 2 s and 2.5 s make count 4, and a fifth tap by 3 s ends
            // the clip, while a tap 3.1 s after the first opens a new window with count 1.
            long currentMillis = System.currentTimeMillis();

            // Start a new 3 second tap window
            if (startMillis == 0 || (currentMillis - startMillis > 3000)) {
                startMillis = currentMillis;
                count = 1;
            } else
                ++count;

            // Five taps within the window count as invalid and score zero
            if (count == 5) {
                // Clearing playWhenReady also keeps the end-of-clip dialog from showing, and the
                // saved zero replaces any earlier score for this clip.
                player.setPlayWhenReady(false);
                mVideoView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.invalid_taps);
                OurPreferenceData.getInstance(this).saveData(String.valueOf(mVideoClip.id), 0);
                return false;
            }

            // Checks every window in turn, and any window that contains the tap time raises mScore
            // to that window's score if it is higher. For example, windows 10000 to 15000 worth 5
            // and 14000 to 20000 worth 3 give 5 for a tap at pos 14500. Before each check, a
            // stored score of zero or less is overwritten with the current mScore.
            for (VideoClip.Scoring score : mVideoClip.scoring) {

                if (OurPreferenceData.getInstance(this)
                        .getScore(String.valueOf(mVideoClip.id)) <= 0) {
                    OurPreferenceData.getInstance(this).saveData(String.valueOf(mVideoClip.id),
                            mScore);
                }
                Log.e("test", "SCORE: --" + mScore);

                if (pos >= score.from && pos <= score.to) {
                    mScore = Math.max(score.score, mScore);

                    OurPreferenceData.getInstance(this).saveData(String.valueOf(mVideoClip.id),
                            mScore);
                    Log.e("test", "Scored: " + mScore);
                }
                Log.e("test", "SCORE: " + OurPreferenceData.getInstance(this)
                                            .getScore(String.valueOf(mVideoClip.id)));
            }
        }
        return false;
    }

    /**
     * Places a 50-pixel flag at a left margin proportional to whole seconds. With a 1000-pixel
     * strip and a 60 s clip, interval is 1000/60 = 16 pixels per second, so a tap at 30.9 s gives
     * position 30 and a margin of 480. Integer division truncates both the seconds and the
     * interval, and the duration has to be at least one second.
     */
    public ImageView getFlag(int len, long dur, long pos) {
        long duration = dur / 1000;
        long position = pos / 1000;
        long interval = len / duration;

        ImageView imageFlag = new ImageView(this);
        imageFlag.setImageDrawable(getResources().getDrawable(R.drawable.ic_flag));

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(50, 50);
        layoutParams.setMargins((int) (position * interval), 0, 0, 0);
        imageFlag.setLayoutParams(layoutParams);

        return imageFlag;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Maps the downloader's numeric status to the progress text; only the downloading status
     * carries a percentage, taken from downloaded over total size, so 12.5 MB of 50 MB shows 25%.
     */
    private String getDownloadStatus(DownloadFileInfo info) {

        int status = info.getStatus();

        String statusText;

        switch (status) {
            case 1://Waiting
                statusText = "Waiting";
                break;
            case 2://Preparing
                statusText = "Preparing";
                break;
            case 4://Downloading
                statusText = "Please Wait\nYour Hazard Perception Video Clip Is Being Prepared!\n" +
                        "Now Loading " + mVideoClip.name + videoType + "\nDownloading (" +
                        (int) (((info.getDownloadedSizeLong() / 1024.0f / 1024) /
                                (info.getFileSizeLong() / 1024.0f / 1024)) * 100) + "%)";
                break;
            case 5://Downloaded
                statusText = "Downloaded";
                break;
            default:
                statusText = "";
                break;
        }

        return statusText;
    }

    private OnFileDownloadStatusListener mOnFileDownloadStatusListener =
            new OnFileDownloadStatusListener() {
                @Override
                public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
                    mTextView.setText(getDownloadStatus(downloadFileInfo));
                }

                @Override
                public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
                    mTextView.setText(getDownloadStatus(downloadFileInfo));
                }

                @Override
                public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
                    mTextView.setText(getDownloadStatus(downloadFileInfo));
                }

                @Override
                public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo,
                                                            float downloadSpeed,
                                                            long remainingTime) {
                    mTextView.setText(getDownloadStatus(downloadFileInfo));
                    isDownloading = true;
                }

                @Override
                public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
                    mTextView.setText(getDownloadStatus(downloadFileInfo));
                    // Any pause reported while this listener is registered restarts the download;
                    // onPause unregisters the listener before it pauses the download.
                    FileDownloader.start(videoUrl);
                }

                @Override
                public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                    mTextView.setText(getDownloadStatus(downloadFileInfo));

                    mTextView.setVisibility(View.GONE);
                    startVideo(downloadFileInfo.getFilePath());
                }

                @Override
                public void onFileDownloadStatusFailed(String url,
                                                       DownloadFileInfo downloadFileInfo,
                                                       FileDownloadStatusFailReason failReason) {
                    // The text stays visible with the reason, and nothing here retries.
                    mTextView.setText("Download failed\n" + failReason.getMessage());
                }
            };

    /**
     * Prepares the player from a local file path. It plays at once only if nothing was paused
     * before, so after a pause and resume it waits for the resume button.
     */
    private void startVideo(String path) {
        mTextView.setText("");
        mTextView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);

        // Measures bandwidth during playback. Can be null if not required.

        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)),
                                             new DefaultBandwidthMeter());
// This is the MediaSource representing the media to be played.
        MediaSource videoSource =
                new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path));
// Prepare the player with the source.
        player.prepare(videoSource);

        if (currentPosition == 0) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before downloadPlayVideo so that the callbacks of any
        // download it starts are received.
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
        downloadPlayVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
        if (isDownloading) {
            FileDownloader.pause(videoUrl);
        }
        // Goes through the pause button so that the position is saved and the resume button shown,
        // just as a user tap would.
        if (isVideoPlaying()) {
            mButtonPause.performClick();
        }
    }

    /**
     * Reports the requested play state rather than actual playback, so it is also true while
     * buffering.
     */
    private boolean isVideoPlaying() {
        return player.getPlayWhenReady();
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    /**
     * A zero position plays from wherever the player is; otherwise it seeks back to the saved
     * pause point first.
     */
    private void startPlayer() {
        if (currentPosition == 0) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        } else {
            player.seekTo(currentPosition);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Unscored clips finish at once with no dialog. The Solution button is offered only after a
     * question clip: it relaunches this activity with the solution flag and closes this one, while
     * Main menu runs the default back action.
     */
    private void ShowScoreDialog(int score, boolean solution) {
        if (mVideoClip.scoring == null) {
            finish();
            return;
        }
        // A question clip stores this go's best tap score before the dialog shows; for a solution
        // clip, only a stored score of zero or less is replaced by it.
        if (mVideoClip.scoring != null && (!solution || OurPreferenceData.getInstance(this)
                .getScore(String.valueOf(mVideoClip.id)) <= 0)) {
            OurPreferenceData.getInstance(this).saveData(String.valueOf(mVideoClip.id), mScore);
        }

        CustomDialog customDialog = new CustomDialog();
        customDialog.show(this, false, false, score, "You scored " + score +
                        " out of 5 stars", solution ? "" : "Solution", "Main menu",
                new DialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("VideoClip", new Gson().toJson(mVideoClip));
                        intent.putExtra("solution", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        // Calls the superclass back handling directly, skipping the exit dialog
                        // that this class's onBackPressed shows.
                        VideoPlayerActivity.super.onBackPressed();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate, which can't be used afterwards.
        player.release();
    }
}
