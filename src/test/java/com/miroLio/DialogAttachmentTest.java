/*
 * Drives the attachment screen's image, video and voice tabs under Robolectric. Tab buttons switch
 * the visible panel, and the add buttons start gallery intents whose results are fed back through
 * the activity shadow. The recorder and player fields are inspected through their shadows.
 * NoCursor narrows Gallery so queries return null, and the last test runs with the BusyMicrophone
 * shadow in place.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** J18: the attachment screen: an image and a video from the gallery, an audio note recorded and played. */
public class DialogAttachmentTest extends LocalAuditsJobBase {

    @Test
    public void picksAnImageAndAVideoThenRecordsAndPlaysAnAudioNote() throws Exception {
        dialog_attachment screen = start(dialog_attachment.class, new Intent(app, dialog_attachment.class));

        // The image tab shows its panel; add starts an ACTION_PICK for images, and an OK result
        // with a gallery item must leave a bitmap in the image view.
        tap(screen, R.id.btn_image);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_image).getVisibility());
        tap(screen, R.id.btn_addimage);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, galleryItem("spill.png"));
        assertTrue(((ImageView) screen.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        // The video tab hides the image panel; its pick uses ACTION_GET_CONTENT, and the chosen
        // URI starts playing at once.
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
        // Recording uses the microphone and writes to the screen's mFileName; Stop releases the
        // recorder rather than keeping it.
        ShadowMediaRecorder recorder = shadowOf(screen.mRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(screen.mFileName, recorder.getOutputPath());
        tap(screen, R.id.btn_stop);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        // The media player shadow needs info for the recorded file before play can start it; here
        // that is 3000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.mFileName), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(screen, R.id.btn_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mPlayer).getState());
        // The same Stop button also stops playback, leaving the player stopped rather than
        // released.
        tap(screen, R.id.btn_stop);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(screen.mPlayer).getState());
    }

    /** A provider that opens the file but answers queries with no cursor. */
    public static class NoCursor extends Gallery {
        /**
         * With a null cursor the screen gets no file path for the image and must still show it
         * from the URI.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }
    }

    @Test
    public void anImageFromAProviderWithoutCursorAndAVideoWithoutFilePathAreShown() throws Exception {
        dialog_attachment screen = start(dialog_attachment.class, new Intent(app, dialog_attachment.class));
        tap(screen, R.id.btn_addimage);
        Intent image = galleryItem("spill.png", NoCursor.class);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, image);
        assertTrue(((ImageView) screen.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        tap(screen, R.id.btn_video);
        tap(screen, R.id.btn_addvideo);
        // Documents supplies the video without a file path, so the video view must get the content
        // URI exactly as received.
        Intent video = galleryItem("spill.mp4", Documents.class);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, video);
        ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.videoView1));
        assertEquals(video.getData().toString(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void recordTappedAgainStopsTheRunningRecordingFirst() throws Exception {
        dialog_attachment screen = start(dialog_attachment.class, new Intent(app, dialog_attachment.class));
        tap(screen, R.id.btn_voice);
        // A second Record tap releases the first recorder and leaves a new one recording in
        // mRecorder.
        tap(screen, R.id.btn_record);
        ShadowMediaRecorder first = shadowOf(screen.mRecorder);
        tap(screen, R.id.btn_record);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, first.getState());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(screen.mRecorder).getState());
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aRecordingThatCannotStartIsNotTakenForARunningOne() throws Exception {
        dialog_attachment screen = start(dialog_attachment.class, new Intent(app, dialog_attachment.class));
        tap(screen, R.id.btn_voice);
        // When recording cannot start, bool_record stays false and the recorder ends up released.
        tap(screen, R.id.btn_record);
        assertFalse(screen.bool_record);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(screen.mRecorder).getState());
    }
}
