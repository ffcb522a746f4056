/*
 * Plays one remote voice clip at a time through a single shared instance. playAudio marks the
 * instance busy, reports onPrepare, then on a background thread downloads the clip (or reuses a
 * cached copy), creates the SpeexPlayer under the instance lock, sets audio routing and starts
 * playback with _handler. _handler turns player messages and the start notice into listener
 * callbacks and teardown. The player, the playing flag, the listener and its callback data are
 * shared between the caller, the download thread and the handler. The two stop methods differ only
 * in whether they report onStop.
 */
package com.here.business.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.gauss.recorder.SpeexPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class MediaUtils {

    /**
     * new Handler() binds to the looper of the thread that builds the instance, so the first
     * getInstance call must run on a looper thread such as the main thread; callbacks then run
     * there.
     */
    private Handler _handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 8090 and 8098 arrive through the handler passed to SpeexPlayer.startPlay; 8098 is
                // also sent by this class when the download fails. Both end with stopAudioSimple(), so the
                // listener gets exactly one onStop or onError and no second onStop.
                case 8090:
                    if (_listener != null) {
                        _listener.onStop(_callbackData);
                    }
                    MediaUtils.this.stopAudioSimple();
                    break;
                case 8098:
                    if (_listener != null) {
                        _listener.onError(_callbackData);
                    }
                    MediaUtils.this.stopAudioSimple();
                    break;
                // Posted by the download thread once startPlay has returned; it only reports
                // onPlaying and tears nothing down.
                case PLAY_STATE_START:
                    if (_listener != null) {
                        _listener.onPlaying(_callbackData);
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        };
    };

    /**
     * Every callback receives the callbackData given to playAudio; onPrepare runs on the thread
     * calling playAudio, the other three run through _handler.
     */
    public interface MediaListener {
        public void onPrepare(Object info);

        public void onPlaying(Object info);

        public void onError(Object info);

        public void onStop(Object info);
    }

    /**
     * Shares the message what space with 8090 and 8098, so it must not take either of those
     * values.
     */
    private static final int PLAY_STATE_START = 0;

    /**
     * Made on the first getInstance call; UIUtils.getContext must already return a context then,
     * because the constructor asks it for the audio service.
     */
    protected static MediaUtils _self;

    private AudioManager _audioManager = null;

    private SpeexPlayer _player;

    /**
     * Set at the start of playAudio and cleared by a failed download or either stop method; while
     * set, further playAudio calls are dropped.
     */
    private boolean _isPlaying = false;

    private MediaListener _listener = null;

    /**
     * Replaced on each playAudio call and handed unchanged to every listener callback.
     */
    private Object _callbackData = null;

    protected MediaUtils() {
        _audioManager = (AudioManager) UIUtils.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public static MediaUtils getInstance() {
        if (_self == null) {
            _self = new MediaUtils();
        }
        return _self;
    }

    public boolean isPlaying() {
        return _isPlaying;
    }

    /**
     * A call made while a clip is still downloading or playing returns at once without any
     * callback, so a second tap during the first clip is silently dropped.
     */
    public void playAudio(final String url, MediaListener listener,
            Object callbackData) {
        if (_isPlaying) {
            return;
        }

        // 设置播放中标志，避免外部重复启动
        _isPlaying = true;
        _listener = listener;
        _callbackData = callbackData;

        if (_listener != null) {
            _listener.onPrepare(_callbackData);
        }

        // The download uses the network, so it runs off the calling thread; the listener is kept
        // before starting so the handler can report to it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 下载音频文件
                String audio = download(url);
                // download() returns null when the download failed.
                if (audio == null) {
                    // The flag is cleared here because _player is still null, so the
                    // stopAudioSimple run by the 8098 handler would leave it set.
                    _isPlaying = false;
                    _handler.sendEmptyMessage(8098);
                    return;
                }
                SpeexPlayer player = new SpeexPlayer(audio);
                // Holding the same monitor as the synchronized stop methods keeps them from seeing
                // _player set before routing is applied and playback started.
                synchronized (MediaUtils.this) {
                    _player = player;
                    // 按需设置播放模式（外放/听筒）
                    setVoiceMode();

                    player.startPlay(_handler);
                }

                Message msg = new Message();
                msg.what = PLAY_STATE_START;
                _handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Tears down without reporting to the listener; the handler uses it after it has already sent
     * onStop or onError. While a clip is still downloading _player is null, so this call changes
     * nothing.
     */
    public synchronized void stopAudioSimple() {
        if (_player != null) {
            // 设置播放中标志，避免外部重复停止
            _isPlaying = false;
            // 停止播放音频
            _player.stopPlay();
            // Undoes the in-call mode that setVoiceMode or the proximity handler may have set.
            _audioManager.setMode(AudioManager.MODE_NORMAL);
            // 释放播放器
            _player = null;
        }
    }

    /**
     * Same teardown as stopAudioSimple plus an onStop report, for callers that stop playback
     * themselves.
     */
    public synchronized void stopAudio() {
        if (_player != null) {
            // 设置播放中标志，避免外部重复停止
            _isPlaying = false;
            // 停止播放音频
            _player.stopPlay();
            _audioManager.setMode(AudioManager.MODE_NORMAL);
            // 释放播放器
            _player = null;
            if (_listener != null) {
                _listener.onStop(_callbackData);
            }
        }
    }

    public void stop() {
        stopAudio();
    }

    /**
     * While a voice plays, holding the phone to the ear moves it to the earpiece and taking it
     * away moves it back to the speaker.
     */
    public void onProximityChanged(SensorEvent event, Sensor sensor) {
        // Readings below the sensor's maximum range count as near: with a maximum of 5.0, a
        // reading of 0 routes to the earpiece and a reading of 5.0 back to the speaker.
        if (_isPlaying) {
            boolean near = event.values[0] < sensor.getMaximumRange();
            _audioManager.setMode(near ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL);
            _audioManager.setSpeakerphoneOn(!near);
        }
    }

    /**
     * Runs inside the lock just before startPlay. A stored mode of "1" forces the earpiece;
     * otherwise a wired headset gets in-call mode with the speaker off, and without one the
     * speaker is turned on.
     */
    private void setVoiceMode() {
    	final String AUDIO_MODE_KEY = "play_audio_mode";
        // A missing key yields the default, which is not "1", so routing falls through to the
        // headset check.
        String obj = (String) FileUtils.SharePrefrenceUtil.get(UIUtils.getContext(), AUDIO_MODE_KEY, new String());
        if ("1".equals(obj)) {
            // 设置听筒模式
            _audioManager.setMode(AudioManager.MODE_IN_CALL);
            _audioManager.setSpeakerphoneOn(false);
        } else {
            // 检测耳机实时状态
            boolean headSetOn = _audioManager.isWiredHeadsetOn();
            if (headSetOn) {
                _audioManager.setMode(AudioManager.MODE_IN_CALL);
                _audioManager.setSpeakerphoneOn(false);
            } else {
                // 设置外放模式
                _audioManager.setMode(AudioManager.MODE_NORMAL);
                _audioManager.setSpeakerphoneOn(true);
            }
        }
    }

    /**
     * The local file name comes from the URL. An existing file is reused without a request. On an
     * error the partial file is deleted and null is returned. Only a 5 s read timeout is set.
     */
    public String download(String audio) {
        // The cache name depends only on the file name taken from the URL, so two URLs ending in
        // the same name share one local file.
        String filePath = FileUtils.getAudioPath().getAbsolutePath()
                + File.separator + FileUtils.getFileName(audio);

        final File file = new File(filePath);
        if (!file.exists()) {
            try {
                // The request goes to the value ApiBase.apply returns, while the cache name above
                // is built from the raw argument.
                URL url = new URL(ApiBase.apply(audio));
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(5 * 1000);
                InputStream inputStream = conn.getInputStream();
                FileUtils.write(filePath, inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the partial file makes the next call download again instead of reusing
                // a truncated clip.
                file.delete();
                return null;
            }
        }

        return filePath;
    }

    /**
     * Looks up the MediaStore data column for the URI and returns the first row's value;
     * managedQuery ties the cursor to the activity's lifecycle. An empty result makes moveToFirst
     * return false and getString then throws.
     */
    public static String getPath(Activity activit, Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = activit.managedQuery(uri, proj, null, null, null);
        activit.startManagingCursor(cursor);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

}
