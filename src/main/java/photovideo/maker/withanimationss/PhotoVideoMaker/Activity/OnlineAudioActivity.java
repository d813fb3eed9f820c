/*
 * Lets the user pick a song from one of two pager pages, preview it with a MediaPlayer, mark a
 * span on a range seek bar, and cut that span into a new MP3 with ffmpeg. onAudioSelect and
 * onOnlineAudioSelect store the selected path, start playback and wire the range bar. The range
 * bar's change listener turns its min and max into the startTime and endTime strings. The done
 * button passes those strings to cutAudio, which runs ffmpeg on a worker thread and, on success,
 * messages the main-thread handler. The handler publishes the cut file as MusicData on the
 * application object, returns RESULT_OK and finishes; onActivityResult does the same for a path
 * returned under request code 505.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.util.Locale;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.PhotoVideoMaker.Extera.MusicData;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.InternalAudiosFragment;
import photovideo.maker.withanimationss.PhotoVideoMaker.Fragment.OnlineAudiosListFragment;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.utils;

public class OnlineAudioActivity extends AppCompatActivity {

    /**
     * Tab headers for the two pages. Tapping one moves the pager and highlights that header with
     * its tint image and text color.
     */
    RelativeLayout rl_online, rl_music;
    ImageView iv_tint_online, iv_tint_music;
    TextView tv_online, tv_music;


    /**
     * Text colors for the highlighted and the plain tab header, read from resources in onCreate.
     */
    int selectedcolor;
    int unselectedcolor;
    /**
     * Index of the page last reached by swiping, written in onPageSelected.
     */
    int fragmentSelected = 0;
    ImageView iv_play, iv_pause;
    TextView tv_songname;
    SeekBar seekbar;
    TextView tv_currenttime, tv_totletime;
    ImageView img_back;
    ProgressBar progressBar;

    /**
     * Path of the chosen track. While it is empty, the done button does nothing; onAudioSelect or
     * onOnlineAudioSelect must run first.
     */
    String selectionpath = "";
    String songName = "";
    /**
     * True when the track came in flagged as online. The selection methods use it to choose
     * between the decoded song name and the file name for display.
     */
    boolean selectiontype = false;

    ImageView img_done;

    InternalAudiosFragment internalAudiosFragment;
    OnlineAudiosListFragment mOnlineAudiosFragment;

    /**
     * Range bar in milliseconds of the current track, since its max is set to
     * MediaPlayer.getDuration(). The min thumb marks the cut start and the max thumb the cut end.
     */
    public CrystalRangeSeekbar mSeekBar;
    /**
     * Preview player for the selected track. It is replaced on each selection and stays null
     * before the first one or when MediaPlayer.create fails.
     */
    MediaPlayer mediaPlayer;
    ProgressDialog mProgressDialog;


    /**
     * Output file of the cut in progress. It is set before the worker starts so the handler can
     * read it once ffmpeg returns.
     */
    File cutFile;



    /**
     * Supplies the two pager pages: page 0 is the online list and page 1 is the device list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private int NUM_ITEMS = 2;

        /**
         * Creates both fragments once and stores them in activity fields, so getItem hands back
         * the same two instances every time.
         */
        MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            internalAudiosFragment = new InternalAudiosFragment();
            mOnlineAudiosFragment = new OnlineAudiosListFragment();
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Images";
                case 1:
                    return "VIdeos";
                default:
                    return "All";
            }
        }

        /**
         * Any position past 1 yields null; getCount keeps the pager to positions 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mOnlineAudiosFragment;
                case 1:
                    return internalAudiosFragment;
                default:
                    return null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_audio);


        // Shown for the whole cut. The handler dismisses it on success, and the worker dismisses
        // it when ffmpeg rejects the command.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Audio cutting");
        mProgressDialog.setMessage("Please wait...");

        rl_online = (RelativeLayout) findViewById(R.id.rl_online);
        rl_music = (RelativeLayout) findViewById(R.id.rl_music);

        iv_tint_online = (ImageView) findViewById(R.id.iv_tint_online);
        iv_tint_music = (ImageView) findViewById(R.id.iv_tint_music);

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_music = (TextView) findViewById(R.id.tv_music);

        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        tv_songname = (TextView) findViewById(R.id.tv_songname);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        tv_currenttime = (TextView) findViewById(R.id.tv_currenttime);
        tv_totletime = (TextView) findViewById(R.id.tv_totletime);
        img_back = (ImageView) findViewById(R.id.img_back);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        img_done = (ImageView) findViewById(R.id.img_done);

        selectedcolor = getResources().getColor(R.color.white);
        unselectedcolor = getResources().getColor(R.color.white_56);

        mSeekBar = (CrystalRangeSeekbar) findViewById(R.id.mSeekBar);

        OnlineAudioActivity.MyPagerAdapter adapterViewPager;
        adapterViewPager = new OnlineAudioActivity.MyPagerAdapter(getSupportFragmentManager());
        final ViewPager vpPager = (ViewPager) findViewById(R.id.viewpager);
        vpPager.setAdapter(adapterViewPager);

        // Starts with the online header highlighted to match the pager's initial page 0.
        iv_tint_online.setVisibility(View.VISIBLE);
        iv_tint_music.setVisibility(View.GONE);
        tv_online.setTextColor(selectedcolor);
        tv_music.setTextColor(unselectedcolor);
        tv_songname.setSelected(true);

        // When swiping between pages
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the header highlight in step when the user swipes instead of tapping a header.
            // Positions other than 0 and 1 leave the headers unchanged.
            @Override
            public void onPageSelected(int position) {
                fragmentSelected = position;
                if (position == 0) {
                    iv_tint_online.setVisibility(View.VISIBLE);
                    iv_tint_music.setVisibility(View.GONE);
                    tv_online.setTextColor(selectedcolor);
                    tv_music.setTextColor(unselectedcolor);
                } else if (position == 1) {
                    iv_tint_online.setVisibility(View.GONE);
                    iv_tint_music.setVisibility(View.VISIBLE);
                    tv_online.setTextColor(unselectedcolor);
                    tv_music.setTextColor(selectedcolor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the highlight immediately and then moves the pager. If the page actually changes,
        // onPageSelected applies the same styling again.
        rl_online.setOnClickListener(view -> {
            iv_tint_online.setVisibility(View.VISIBLE);
            iv_tint_music.setVisibility(View.GONE);
            tv_online.setTextColor(selectedcolor);
            tv_music.setTextColor(unselectedcolor);
            vpPager.setCurrentItem(0);
        });

        rl_music.setOnClickListener(view -> {
            iv_tint_online.setVisibility(View.GONE);
            iv_tint_music.setVisibility(View.VISIBLE);
            tv_online.setTextColor(unselectedcolor);
            tv_music.setTextColor(selectedcolor);
            vpPager.setCurrentItem(1);
        });

        img_back.setOnClickListener(view -> finish());

        // Acts only once a track has been selected. Both branches read the range bar's min, which
        // is stored with the result, and then cut the span given by startTime and endTime.
        img_done.setOnClickListener(view -> {
            if(!selectionpath.equalsIgnoreCase("")) {
                if (selectiontype) {
                    selectedstartValue = (Long) mSeekBar.getSelectedMinValue();
                    cutAudio();
                } else {
                    selectedstartValue = (Long) mSeekBar.getSelectedMinValue();
                    Log.e("Tag", "selectedstartValue " + selectedstartValue);
                    cutAudio();
                }
            }
        });

    }

    /**
     * Builds an ffmpeg command for the selected span, shows the progress dialog and runs the
     * command on a new thread. A rejected command is handled on the worker. Success is reported
     * through the handler, which finishes the activity.
     */
    private void cutAudio() {

        // mkdir and then mkdirs both target cache/audio. mkdirs also creates any missing parents,
        // and neither throws when the folder already exists.
        File f1 = new File(getCacheDir() + "/audio/");
        f1.mkdir();
        f1.mkdirs();
        // Prefixing the current time in milliseconds gives each cut its own file name.
        File outputFile = new File(getCacheDir() + "/audio/" + System.currentTimeMillis() + "_audio.mp3");

        // "-y" lets ffmpeg overwrite without prompting. "-ss" and "-to" come before "-i", so they
        // apply to the input and only the span from startTime to endTime is read. The times are in
        // the mm:ss or hh:mm:ss form built by the range listener.
        String[] complexCommand = {"ffmpeg", "-y", "-ss", startTime, "-to", endTime, "-i", selectionpath, outputFile.getAbsolutePath()};

        mProgressDialog.show();

        cutFile = outputFile;

        // A new loader is created for each cut and kept in a field so the handler can call fExit
        // on it.
        vk = new LoadJNI();
        Thread worker = new Thread() {
            public void run() {
                // Marks a run in progress; the handler clears it when any message arrives.
                randerFLAG = true;
                Log.d("ffmpeg4android", "Worker started");

                try {
                    String workFolder = getFilesDir() + "/";
                    vkLogPath = workFolder + "vk.log";
                    System.out.println("=======>>>>>>>>>>> " + vkLogPath);
                    try {
                        // Blocks this worker thread until ffmpeg ends. The files directory is the
                        // work folder where vk.log is written, and the log is then copied next to
                        // the cut file.
                        vk.run(complexCommand, getFilesDir().getAbsolutePath() + "/", OnlineAudioActivity.this);
                        GeneralUtils.copyFileToFolder(vkLogPath, cutFile.getParentFile().getAbsolutePath());
                    } catch (CommandValidationException e) {
                        e.printStackTrace();
                        // no cut track: the chosen music stays as it was
                        runOnUiThread(() -> {
                            mProgressDialog.dismiss();
                            Toast.makeText(OnlineAudioActivity.this, "Audio cutting failed", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    // The handler was created on the main thread, so everything after the cut runs
                    // there. That includes touching views, dismissing the dialog and finishing.
                    handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                } catch (Exception e) {
                    // Any other exception is only logged, and no message reaches the handler.
                    Log.e("threadmessage", e.getMessage());
                }

            }
        };
        worker.start();
    }

    /**
     * Location of the ffmpeg log in the files directory, set by the worker before the command
     * runs.
     */
    private String vkLogPath = "";

    /**
     * True from the worker's start until the handler receives a message.
     */
    boolean randerFLAG = false;
    /**
     * Message codes for the handler. Only FINISHED_TRANSCODING_MSG is sent in this class.
     */
    private final int STOP_TRANSCODING_MSG = -1;
    private final int FINISHED_TRANSCODING_MSG = 0;
    /**
     * Created while the activity's fields initialize on the main thread, so it uses the main
     * looper. For every message it clears randerFLAG, and a STOP message also calls fExit. It then
     * runs the same publish steps: scan the cut file, wrap it in MusicData, store it on
     * MyApplications, set RESULT_OK and finish.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            randerFLAG = false;
            if (msg.what == STOP_TRANSCODING_MSG) {
                Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                vk.fExit(OnlineAudioActivity.this);
            }

            utils.mediaScanFile(getApplicationContext(), cutFile.getAbsolutePath());
            mProgressDialog.dismiss();
            MusicData musicData1 = new MusicData();
            musicData1.track_data = cutFile.getAbsolutePath();
            // The stored start is the range bar's min in milliseconds of the source track, read
            // when done was tapped. It is not a position inside the cut file.
            musicData1.selectedstartValue = selectedstartValue;
            MyApplications.getInstance().setMusicData(musicData1);
            MyApplications.getInstance().isFromSdCardAudio = true;
            setResult(RESULT_OK);
            finish();
        }
    };
    private LoadJNI vk;

    /**
     * ffmpeg time strings for the cut span. They are written by the range change listener and read
     * by cutAudio.
     */
    String startTime, endTime;

    /**
     * Handles a chosen track: records path, name and type, shows the name, installs the play,
     * pause and range listeners, replaces the preview player and sets a fixed 100000 ms span.
     * Every step sits in its own try, so a failure in one still lets the later ones run.
     */
    public void onAudioSelect(String songpath, String songname, boolean isFromOnline, String duration) {
        try {

            Log.e("Duration", "duration " + duration + " songpath " + songpath);

            songName = songname;
            selectionpath = songpath;
            selectiontype = isFromOnline;

            try {
                if (isFromOnline) {
                    // Online names may carry "%20" for spaces, which is replaced for display.
                    // Device tracks show only the file name from the path.
                    String filename = songname.replaceAll("%20", " ");
                    tv_songname.setText(filename);
                } else {
                    File file = new File(songpath);
                    tv_songname.setText(file.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Playback starts further down, so the pause button is shown.
            iv_play.setVisibility(View.GONE);
            iv_pause.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);

            // The play and pause buttons toggle the player the same way, pausing if it is playing
            // and starting it otherwise. They differ only in which icon they reveal: pause reveals
            // play and play reveals pause.
            iv_pause.setOnClickListener(view -> {
                try {
                    iv_play.setVisibility(View.VISIBLE);
                    iv_pause.setVisibility(View.GONE);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            iv_play.setOnClickListener(view -> {
                try {
                    iv_play.setVisibility(View.GONE);
                    iv_pause.setVisibility(View.VISIBLE);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Range values are milliseconds. Dividing by 1000 gives whole seconds, which is what
            // the variable named millis then holds. For example, 125000 becomes 125 s, then 0 h, 2
            // min, 5 s and "02:05", and 3725000 becomes 1 h, 2 min, 5 s and "01:02:05". The hour
            // field appears only when it is nonzero.
            mSeekBar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
                try {
                    long millis = minValue.longValue() / 1000L;
                    long hours = millis / 3600;
                    millis -= hours * 3600;
                    long minutes = millis / 60;
                    millis -= minutes * 60;
                    long seconds = millis;
                    String str = "";
                    if (hours == 0) {
                        str = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                    } else {
                        str = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    }
                    startTime = str;
                    tv_currenttime.setText(str);
                    Log.e("Tag", "duration12 min" + str);
                    millis = maxValue.longValue() / 1000L;
                    hours = millis / 3600;
                    millis -= hours * 3600;
                    minutes = millis / 60;
                    millis -= minutes * 60;
                    seconds = millis;
                    str = "";
                    if (hours == 0) {
                        str = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                    } else {
                        str = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    }
                    endTime = str;
                    Log.e("Tag", "duration1 max" + str);
                    tv_totletime.setText(str);
                } catch (Exception e) {
                }
            });

            // When a thumb is released, the preview jumps to the start thumb so it plays from the
            // start of the span.
            mSeekBar.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(minValue.intValue());
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            });

            try {
                // Read before the range bar is reconfigured below, so it holds the min from before
                // apply() resets the start thumb to 0. The new player seeks to this value.
                selectedstartValue = (Long) mSeekBar.getSelectedMinValue();
            } catch (Exception e) {
            }

            // The old player is stopped before a new one is created so two tracks never play at
            // once.
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
            }

            try {
                // MediaPlayer.create returns null when the source cannot be prepared. In that case
                // the range bar and playback are left as they were.
                mediaPlayer = MediaPlayer.create(this, Uri.parse(songpath));
                if (mediaPlayer != null) {
                    // Range runs from 0 to the duration in ms, with the min thumb at 0 and the max
                    // at 100000. A fixed gap of 100000 keeps the thumbs that far apart, so the
                    // span is always 100000 ms long.
                    mSeekBar.setFixGap(100000).setMaxValue(mediaPlayer.getDuration()).setMinValue(0).setMinStartValue(0).setMaxStartValue(100000).apply();
                    mediaPlayer.seekTo((int) selectedstartValue);
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }


    }

    /**
     * Same flow as onAudioSelect, except that the span is fixed at 24 * 1024 = 24576 ms. A failure
     * while wiring the views returns before the player is touched.
     */
    public void onOnlineAudioSelect(String songpath, String songname, boolean isFromOnline, String duration) {
        try {

            Log.e("Duration", "duration " + duration + " songpath " + songpath);

            songName = songname;
            selectionpath = songpath;
            selectiontype = isFromOnline;

            try {
                if (isFromOnline) {
                    String filename = songname.replaceAll("%20", " ");
                    tv_songname.setText(filename);
                } else {
                    File file = new File(songpath);
                    tv_songname.setText(file.getName());
                }
            } catch (Exception e) {
            }

            iv_play.setVisibility(View.GONE);
            iv_pause.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);

            iv_pause.setOnClickListener(view -> {
                try {
                    iv_play.setVisibility(View.VISIBLE);
                    iv_pause.setVisibility(View.GONE);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                    }
                } catch (Exception e) {
                }
            });

            iv_play.setOnClickListener(view -> {
                try {
                    iv_play.setVisibility(View.GONE);
                    iv_pause.setVisibility(View.VISIBLE);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mSeekBar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {

                try {
                    long millis = minValue.longValue() / 1000L;
                    long hours = millis / 3600L;

                    millis -= hours * 3600L;
                    long minutes = millis / 60L;
                    millis -= minutes * 60L;
                    long seconds = millis;

                    String str = "";

                    if (hours == 0L) {
                        str = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                    } else {
                        str = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    }
                    startTime = str;

                    tv_currenttime.setText(str);

                    Log.e("Tag", "duration12 min" + str);

                    millis = maxValue.longValue() / 1000L;
                    hours = millis / 3600L;

                    millis -= hours * 3600L;
                    minutes = millis / 60L;
                    millis -= minutes * 60L;
                    seconds = millis;

                    str = "";

                    if (hours == 0L) {
                        str = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                    } else {
                        str = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    }
                    endTime = str;

                    Log.e("Tag", "duration1 max" + str);

                    tv_totletime.setText(str);
                } catch (Exception e) {
                }
            });

            mSeekBar.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(minValue.intValue());
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here leaves the previous player and range bar unchanged.
            return;
        }

        try {
            selectedstartValue = (Long) mSeekBar.getSelectedMinValue();
        } catch (Exception e) {
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, Uri.parse(songpath));

            if (mediaPlayer != null) {
                // A fixed gap and max start of 24576 ms give a span of about 24.6 s, beginning at
                // 0.
                mSeekBar.setFixGap(24 * 1024)
                        .setMaxValue(mediaPlayer.getDuration())
                        .setMinValue(0).setMinStartValue(0)
                        .setMaxStartValue(24 * 1024).apply();
                mediaPlayer.seekTo((int) selectedstartValue);
                mediaPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    long selectedstartValue = 0L;

    /**
     * Pauses the preview when the activity leaves the foreground and shows the play icon, so the
     * next tap resumes playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_play.setVisibility(View.VISIBLE);
                    iv_pause.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a track path returned under request code 505 from the "Outputfile" extra. Unlike the
     * handler, it sets no start value on the MusicData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 505 && resultCode == RESULT_OK) {
            MusicData musicData1 = new MusicData();
            musicData1.track_data = data.getStringExtra("Outputfile");
            MyApplications.getInstance().setMusicData(musicData1);
            MyApplications.getInstance().isFromSdCardAudio = true;
            setResult(RESULT_OK);
            finish();
        }
    }
}
