/*
 * Lets the user attach an image, a video or a voice note, one tab at a time. The tab buttons call
 * visibility to show one of the three panels. Picking an image starts request 1 and picking a
 * video starts request 2, and onActivityResult shows the image in the image view or plays the
 * video in the VideoView. Voice notes are recorded by startRecording into a time-stamped file,
 * whose path goes into mFileName for the play button. bool_record tracks whether a recording is
 * running, and the stop button uses it to decide between the recorder and the player.
 */
package com.miroLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.miroLio.Config.Constant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class dialog_attachment extends Activity{
	
	Button btn_image,btn_video,btn_voice,btnDone;
	RelativeLayout rl_image,rl_video,rl_voice;
	Button btn_addimage,btn_cancel_video;
	ImageView image;
	/**
	 * Null until a recording has started; set only once the recorder has started, and read by the
	 * play button as the player's data source.
	 */
	String mFileName;
	VideoView videoview;
	Button btn_video_play;
	MediaController mc;
	Button btn_cancel_audio;
	Button btn_image_cancel;
	Button btn_add_video;
	Button btn_record,btn_stop,btn_play;
	/**
	 * True while a recording runs; set by the record button, cleared by stop and by play.
	 */
	Boolean bool_record = false;
	RelativeLayout rl_mc;
	/**
	 * startRecording replaces this recorder with a new one for each recording, while mPlayer is
	 * kept and reused through reset.
	 */
	public MediaRecorder mRecorder = null;
	public MediaPlayer   mPlayer = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_attachment);
		
		btn_image = (Button)findViewById(R.id.btn_image);
		btn_video = (Button)findViewById(R.id.btn_video);
		btn_voice = (Button)findViewById(R.id.btn_voice);
		
		rl_image = (RelativeLayout)findViewById(R.id.rl_image);
		rl_video = (RelativeLayout)findViewById(R.id.rl_video);
		rl_voice = (RelativeLayout)findViewById(R.id.rl_voice);
		
		btn_addimage = (Button)findViewById(R.id.btn_addimage);
		image = (ImageView)findViewById(R.id.image); 
		btn_image_cancel = (Button)findViewById(R.id.btn_cancel_image);
		btn_cancel_video = (Button)findViewById(R.id.btn_cancel_video);
	    btn_add_video    = (Button)findViewById(R.id.btn_addvideo);  
	    
	    btn_record = (Button)findViewById(R.id.btn_record);
	    btn_stop   = (Button)findViewById(R.id.btn_stop);
	    btn_play   = (Button)findViewById(R.id.btn_play);
	    btn_video_play   = (Button)findViewById(R.id.btn_video_play);
	    btn_cancel_audio = (Button)findViewById(R.id.btn_cancel_audio);
	    mRecorder = new MediaRecorder();
	    mPlayer   = new MediaPlayer();
	    
	    videoview = (VideoView) findViewById(R.id.videoView1);
		videoview.canSeekForward();
		videoview.canSeekBackward();
		videoview.canPause();
		// Anchored to the video view so its pause and seek controls sit over the playing video.
		mc = new MediaController(this);
		mc.setAnchorView(videoview);
		mc.setMediaPlayer(videoview);
		videoview.setMediaController(mc);
		videoview.requestFocus();		
		
		
		btn_video_play.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Toggles playback; the icon shows the action the next press will take, play
				 // while paused and stop while playing.
				 if(videoview.isPlaying()) {   
					 videoview.pause();   
					 btn_video_play.setBackgroundResource(R.drawable.play);
		           } 
		           else {   
		        	   videoview.start(); 
		        	   btn_video_play.setBackgroundResource(R.drawable.stop);
		           }
			}
		});
		
		
		btn_image.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each tab button passes exactly one true flag, so one panel is shown and the
				// other two are hidden.
				visibility(true,false,false);
			}
		});
		
		btn_video.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				visibility(false,true,false);
			}
		});
		
		btn_voice.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				visibility(false,false,true);
			}
		});
		
		
		
		/*-----------------------------------IMAGE-START---------------------------------------*/
		
		btn_addimage.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Request code 1 is matched by case 1 in onActivityResult; if no app can pick
			    // images, an alert is shown instead.
			    Intent      photoPickerIntent = new Intent(Intent.ACTION_PICK);
			    photoPickerIntent.setType("image/*");
				try{
					startActivityForResult(photoPickerIntent, 1);
				}catch(ActivityNotFoundException e){
					
					AlertDialog.Builder builder = new AlertDialog.Builder(dialog_attachment.this);
					builder.setMessage(getResources().getString(R.string.donthaveimagegallary))
					.setCancelable(false)
					.setNegativeButton("ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					
					
				}

			}
		});

		
		btn_image_cancel.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing puts back the default picture and the active add icon; the picked
				// bitmap is not kept anywhere else.
				image.setImageResource(R.drawable.defaultimg);
				btn_addimage.setBackgroundResource(R.drawable.image_add);
				
			}
		});	
		
		/*-----------------------------------VIDEO-START---------------------------------------*/
		
		btn_add_video.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    // Request code 2 is matched by case 2 in onActivityResult.
			    Intent  intent = new Intent(Intent.ACTION_GET_CONTENT);
			    intent.setType("video/*");
			    startActivityForResult(intent,2);
			}
		});
		
		btn_cancel_video.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                
				// Only this button's background changes; the video view keeps whatever it was
				// playing.
				btn_cancel_video.setBackgroundResource(R.drawable.video_add_inactive);
				
			}
		});
		
		
		/*----------------------------------Voice-START---------------------------------------*/
		
		
		btn_record.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				 // A recording still running is stopped first, so its recorder does not keep the
				 // microphone and file. startRecording throws when the recorder cannot prepare or
				 // start, and then bool_record stays false.
				 try {
					if(bool_record) {
						stopRecording();
						bool_record = false;
					}
					startRecording();
					bool_record = true;
				} catch(Exception e) {}
			}
		});
		
		btn_stop.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				 System.out.println("Bool:" +bool_record);
				 // With a recording running the recorder is stopped; otherwise the press stops the
				 // player.
				 if(bool_record) {
						 stopRecording();
					bool_record = false;
				} else {
					mPlayer.stop();
				}

			}
		});
		
		btn_play.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 try {
					
					   // return the player to its idle state so it can be played again
				       mPlayer.reset();
				       mPlayer.setDataSource(mFileName);
				       mPlayer.prepare();
				       mPlayer.start();
				       // Cleared so that a later stop press goes to the player rather than the
				       // recorder.
				       bool_record = false;
			           System.out.println("Recording Playing.....");
			           
				} catch(Exception e) {}
			}
		});
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		super.onActivityResult(requestCode, resultCode, data);
		  // Each case acts only when the picker returned RESULT_OK; a cancelled pick changes
		  // nothing.
		  switch (requestCode){
		  
		      case 1:
		    	  	if (resultCode == RESULT_OK){  
		    	 
		    		     // The picker returns a content URI; the DATA column query below tries to
		    		     // map it to a file path.
		    		     Uri selectedImage 	 = data.getData();
				    	 String[] filePathColumn = {MediaStore.Images.Media.DATA};
				    	 Cursor  cursor          = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				    	 // A provider may answer with no cursor, or without the data column (index
				    	 // -1, e.g. a document provider); then there is no path.
				    	 int     columnIndex     = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
				    	 String  picturePath     = columnIndex < 0 ? null : cursor.getString(columnIndex);
				    	 System.out.println("filepath"+picturePath);
				    	 if (cursor != null) cursor.close();
						 InputStream image_stream = null;
						 try {
							 
							 image_stream = getContentResolver().openInputStream(selectedImage);
						 } 
						 catch (FileNotFoundException e) {
							  e.printStackTrace();
							  // Without a stream there is no picture to show.
							  break;
						 }

						 // The picked image is compressed to PNG bytes and decoded again for
						 // display; PNG ignores the quality value of 100, and the byte array is
						 // not kept after this method.
						 Bitmap bitmap 	 = BitmapFactory.decodeStream(image_stream);
						 ByteArrayOutputStream stream       = new ByteArrayOutputStream();
						 bitmap.compress(Bitmap.CompressFormat.PNG,100, stream);
						 byte[]    imageArray    = stream.toByteArray();
						 System.out.println("imagearray"+imageArray);
						 bitmap                  = BitmapFactory.decodeStream(new ByteArrayInputStream(imageArray));
						 image.setImageBitmap(bitmap);
						 // The inactive add icon marks that a picture is now set.
						 btn_addimage.setBackgroundResource(R.drawable.image_add_inactive);
		    	 
		    	 	}
		    	 	break;
		      
		      case 2:
		    	  	if (resultCode == RESULT_OK){  
		    	 
		    	  		Uri selectedVideo 	 = data.getData();
		    	  		// Images.Media.DATA is the shared MediaColumns data column, so it also
		    	  		// names the path column for a video.
		    	  		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		    	  		Cursor  cursor          = getContentResolver().query(selectedVideo,filePathColumn, null, null, null);
		    	  		// As for images: no cursor or no data column leaves no path.
		    	  		int     columnIndex     = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
		    	  		String  videoPath       = columnIndex < 0 ? null : cursor.getString(columnIndex);
		    	  		System.out.println("filepath"+videoPath);
		    	  		if (cursor != null) cursor.close();
		    	  		InputStream video_stream = null;
		    	  		
						 try {
							 
							 // A missing file is only logged; playback below is still attempted
							 // with the path or URI.
							 video_stream =  getContentResolver().openInputStream(selectedVideo);
						 }catch (FileNotFoundException e) {
							  e.printStackTrace();
							  Log.e("", ""+e.getLocalizedMessage() );
						 }
				
				 btn_add_video.setBackgroundResource(R.drawable.video_add_inactive);
				 // Playback uses the file path from the cursor, or the content URI when the
				 // provider gives no path.
				 Uri video = videoPath != null ? Uri.parse(videoPath) : selectedVideo;
				 videoview.setVideoURI(video);
				 // Playback starts at once, and the stop icon matches the playing state that the
				 // play button's toggle checks.
				 videoview.start();
				 btn_video_play.setBackgroundResource(R.drawable.stop);
		    	 
		    	 	}
		    	 	break;
		    	 	
		  }
		
		
	}
	
	
	/**
	 * The three blocks run in order, so if several flags are true the last one wins, e.g. (true,
	 * false, true) ends with the voice panel shown.
	 */
	public void visibility(Boolean bool_image,Boolean bool_video,Boolean bool_voice){

		
		if ((bool_image) == true) {
			Log.d("", "");
			rl_image.setVisibility(View.VISIBLE);
			rl_video.setVisibility(View.GONE);
			rl_voice.setVisibility(View.GONE);
			btn_image.setBackgroundResource(R.drawable.photo_active);
			btn_video.setBackgroundResource(R.drawable.video_inactive);
			btn_voice.setBackgroundResource(R.drawable.audio_inactive);

		} 

		if ((bool_video) == true) {
			rl_image.setVisibility(View.GONE);
			rl_video.setVisibility(View.VISIBLE);
			rl_voice.setVisibility(View.GONE);
			btn_image.setBackgroundResource(R.drawable.photo_inactive);
			btn_video.setBackgroundResource(R.drawable.video_active);
			btn_voice.setBackgroundResource(R.drawable.audio_inactive);
		}

		if ((bool_voice) == true) {
			rl_image.setVisibility(View.GONE);
			rl_video.setVisibility(View.GONE);
			rl_voice.setVisibility(View.VISIBLE);
			btn_image.setBackgroundResource(R.drawable.photo_inactive);
			btn_video.setBackgroundResource(R.drawable.video_inactive);
			btn_voice.setBackgroundResource(R.drawable.audio_active);
		}

		
	}
	
    /**
     * Builds a new recorder for each recording and sets it up in MediaRecorder's required order:
     * source, format, encoder, output file, prepare, start.
     */
    void startRecording() throws IOException {
    	
		
		try{
			
			// The time stamp has one-second resolution, so two recordings started in the same
			// second get the same name and the later one writes over the earlier.
			String name = "audio_"+ new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date())+Constant.audioExtension;
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// A 3GPP container with AMR narrowband audio.
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The file goes into the public Download folder under a fixed absolute path.
			mRecorder.setOutputFile("/storage/emulated/0/Download/"+name);
			mRecorder.prepare();
			mRecorder.start();
			// Set after start() succeeds, so playback never points at a recording that failed to
			// start.
			mFileName = "/storage/emulated/0/Download/"+name;

		System.out.println("Recording starting.......");
			
		}catch(Exception e) {
			// A recorder that failed to prepare or start is released, and the caller learns of
			// the failure.
			mRecorder.release();
			throw e;
		}
	}
	
	/**
	 * After release the recorder cannot be used again, and startRecording builds a fresh one;
	 * exceptions from stop or release are ignored, so the caller always clears bool_record.
	 */
	protected void stopRecording() {
			try{		
		    
			mRecorder.stop();
			mRecorder.release();
			System.out.println("Recording stoped.......");
			}catch(Exception e) {}
	}

}
