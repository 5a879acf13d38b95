package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** J18: the attachment screen: an image and a video from the gallery, an audio note recorded and played. */
public class DialogAttachmentTest extends LocalAuditsJobBase {

    @Test
    public void picksAnImageAndAVideoThenRecordsAndPlaysAnAudioNote() throws Exception {
        dialog_attachment screen = start(dialog_attachment.class, new Intent(app, dialog_attachment.class));

        tap(screen, R.id.btn_image);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_image).getVisibility());
        tap(screen, R.id.btn_addimage);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, galleryItem("spill.png"));
        assertTrue(((ImageView) screen.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        tap(screen, R.id.btn_video);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_image).getVisibility());
        tap(screen, R.id.btn_addvideo);
        Intent getVideo = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getVideo.getAction());
        assertEquals("video/*", getVideo.getType());
        shadowOf(screen).receiveResult(getVideo, Activity.RESULT_OK, galleryItem("spill.mp4"));
        ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.videoView1));
        assertTrue(player.getVideoURIString().endsWith("spill.mp4"));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        tap(screen, R.id.btn_voice);
        tap(screen, R.id.btn_record);
        ShadowMediaRecorder recorder = shadowOf(screen.mRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(screen.mFileName, recorder.getOutputPath());
        tap(screen, R.id.btn_stop);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.mFileName), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(screen, R.id.btn_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mPlayer).getState());
        tap(screen, R.id.btn_stop);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(screen.mPlayer).getState());
    }
}
