/*
 * Shared base for the voice and video call screens. onCreate binds the views and registers the
 * state listener before makeCall runs, because the listener's tasks read these package-visible
 * fields and views on the UI thread. The button handlers set the boolean flags, which those tasks
 * read when the call ends. releaseCallResources undoes what onCreate acquired: pending handler
 * posts, the SoundPool, the ringtone, the audio mode and the listener registration.
 */
package com.ralrenix.hsy.activity.chat;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

/**
 * 语音/视频通话界面的公共部分：来电时响铃并显示接听、拒绝，去电时拨出并放回铃音；
 * 通话状态由 VideoCallListener 交给界面，挂断后 CallErrorHandler 显示结束原因并关闭界面。
 * Extras: username (the other side's chat id) and isComingCall.
 */
public abstract class BaseVideoCallActivity extends BaseActivity {

    /**
     * CallStatus lists the possible end reasons; the callStatus field starts at CANCELLED and this
     * class never changes it.
     */
    enum CallStatus {CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME}

    /**
     * Created while the activity is constructed, so it posts to the main thread;
     * releaseCallResources drops whatever it still has pending.
     */
    final Handler uiHandler = new Handler();
    String callUser;
    CallStatus callStatus = CallStatus.CANCELLED;
    String callDuration;
    /** connected/callAccepted: the call went through; refused: I rejected it; remoteHangUp: I answered it;
     * remoteHangUpHandled: I hung up; unanswered: it came in and was not answered. */
    boolean connected, callAccepted, refused, remoteHangUp, remoteHangUpHandled, unanswered;

    SoundPool soundPool;
    /**
     * Stream id that SoundPool.play returns for the looping outgoing tone; subclasses store it
     * from playRingtone.
     */
    int soundStreamId;
    private int outgoingSound;
    private Ringtone ringtone;
    private AudioManager audioManager;
    private VideoCallListener callStateListener;

    TextView statusText, networkHintText;
    Chronometer callTimer;
    View connectingView, callEndView;
    ImageView speakerButton;

    /** A phone call during the chat call ends the chat call. */
    final PhoneStateListener callStateObserver = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                hangUp();
            }
        }
    };

    /** Places the outgoing call. */
    protected abstract void makeCall() throws HyphenateException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callUser = getIntent().getStringExtra("username");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // An incoming call counts as unanswered from the start; answering or refusing sets other
        // flags and does not clear this one.
        unanswered = isComingCall;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        statusText = (TextView) findViewById(R.id.tv_call_state);
        networkHintText = (TextView) findViewById(R.id.tv_network_status);
        callTimer = (Chronometer) findViewById(R.id.chronometer);
        connectingView = findViewById(R.id.ll_connecting);
        callEndView = findViewById(R.id.root_layout);
        speakerButton = (ImageView) findViewById(R.id.iv_speaker);
        ((TextView) findViewById(R.id.tv_nick)).setText(callUser);
        View comingButtons = findViewById(R.id.ll_coming_call);
        View hangUpButton = findViewById(R.id.btn_hangup_call);
        callStateListener = new VideoCallListener(this);
        // Registered before any call is placed, so no state change of an outgoing call is missed;
        // releaseCallResources removes it again.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);

        findViewById(R.id.btn_answer_call).setOnClickListener(v -> {
            remoteHangUp = true;
            stopRinging();
            comingButtons.setVisibility(View.INVISIBLE);
            hangUpButton.setVisibility(View.VISIBLE);
            // A failed answer or reject finishes the screen directly, without waiting for a
            // DISCONNECTED state.
            try {
                EMClient.getInstance().callManager().answerCall();
            } catch (HyphenateException e) {
                finish();
            }
        });
        findViewById(R.id.btn_refuse_call).setOnClickListener(v -> {
            refused = true;
            stopRinging();
            try {
                EMClient.getInstance().callManager().rejectCall();
            } catch (HyphenateException e) {
                finish();
            }
        });
        hangUpButton.setOnClickListener(v -> {
            remoteHangUpHandled = true;
            statusText.setText(R.string.hanging_up);
            hangUp();
        });

        if (isComingCall) {
            hangUpButton.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.call_incoming);
            // The null check covers getRingtone returning no ringtone; the incoming call then
            // stays silent.
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.play();
            }
        } else {
            comingButtons.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.Are_connected_to_each_other);
            // One stream on the ring channel is enough for the single looping tone; the pool is
            // built before makeCall so subclasses can play it after their delay.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoingSound = soundPool.load(this, R.raw.em_outgoing, 1);
            try {
                makeCall();
            } catch (HyphenateException e) {
                Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /** Plays the ring of an outgoing call; answers its stream id. */
    int playRingtone() {
        // Switches to ringtone mode and the speaker before playing; loop -1 repeats the tone until
        // the stream stops or the pool is released, at volume 0.3 on both sides and normal rate.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        return soundPool.play(outgoingSound, 0.3f, 0.3f, 1, -1, 1);
    }

    void stopRinging() {
        // Only the incoming ringtone is stopped here; the outgoing tone lives in soundPool.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /** Ends the call; the chat server then reports it disconnected. */
    void hangUp() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            finish();
        }
    }

    void stopCallTimer() {
        callTimer.stop();
    }

    void releaseCallResources() {
        // Passing null removes every pending post, including a delayed playRingtone or init task
        // that has not run yet.
        uiHandler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        stopRinging();
        // Restores the normal audio mode that playRingtone changed.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }
}
