/*
 * Builds one pager page. onAttach reads the page's section arrays and mode flags from the
 * arguments and keeps the host. onCreateView opens the database, adds a header and rows for each
 * non-zero section id, then closes it. Rows and dialogs read the current answer through the host's
 * get methods at the moment they draw, so the fragment keeps no answer of its own. The attachment
 * dialog shares its fields with onActivityResult and the recorder methods, so a gallery pick or a
 * finished recording lands on the question whose dialog was opened last.
 */
package com.miroLio.create_audit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.miroLio.Config.Constant;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.ALlsectionQuestion;
import com.miroLio.GetSet.BeanAnsQuestion;
import com.miroLio.GetSet.Managequestion;
import com.miroLio.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * A question page of Audit_view_Phone's pager: for each of its (up to four) sections a header and
 * one row per question with Yes/No, Minor/Major, comment and attachments. Every change goes to the
 * host at once through its Update* methods, keyed by the question id the host saves by. The host
 * keeps the answers, so a page whose view is rebuilt shows them again from the host.
 */
public class Audit_Load_Question extends Fragment {
    /**
     * Request codes for startActivityForResult; onActivityResult tells a photo from a video by
     * them.
     */
    private static final int PICK_IMAGE = 1, PICK_VIDEO = 2;

    /**
     * Set by a cast in onAttach, so attaching to any other activity throws ClassCastException.
     */
    private Audit_view_Phone context;
    private DatabaseHelper dbAdapters;
    /**
     * strISO9001 and strISO4001 must be at least as long as strQueID, since onCreateView reads all
     * three at the same index k.
     */
    private String[] strISO9001, strISO4001;
    private int[] strQueID;
    /**
     * QID picks the questionnaire for getQuestions; U_ID and A_ID go only to the previous-audit
     * query.
     */
    private int U_ID, A_ID, QID;
    /**
     * que_cat Yes or No selects follow-up mode, in which preAuditId must parse as an int.
     */
    private String que_cat = "", preAuditId;
    /**
     * From the auditType argument; when true, only questions that have a saved review row are
     * shown.
     */
    private boolean isEditView;
    // View modes: answers are shown but cannot be changed.
    private boolean readOnly;

    // The open attachment dialog, the question it belongs to and its media state.
    private Dialog dialog;
    /**
     * Written only by openAttachment and read by the dialog listeners, onActivityResult and
     * stopRecording, which all act on this question.
     */
    private int attachQuestionID;
    /**
     * Its icon is refreshed on dismiss to match what was attached.
     */
    private Button attachButton;
    private ImageView image;
    private VideoView videoview;
    /**
     * Non-null only while a recording runs.
     */
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    /**
     * True from a successful start until stopRecording; it guards record, stop, play and dismiss.
     */
    private boolean bool_record;
    /**
     * Path of the current or last recording, handed to the host by stopRecording.
     */
    private String mFileName;

    public Audit_Load_Question() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments must be non-null here, or the first read below throws.
        context = (Audit_view_Phone) activity;
        Bundle args = getArguments();
        strISO9001 = args.getStringArray("strISO9001");
        strISO4001 = args.getStringArray("strISO4001");
        strQueID = args.getIntArray("strQueID");
        U_ID = args.getInt("U_ID");
        A_ID = args.getInt("A_ID");
        QID = args.getInt("QID");
        que_cat = args.getString("que_cat");
        preAuditId = args.getString("preAuditId");
        isEditView = args.getBoolean("auditType");
        // Any one of the three view flags makes the page read-only.
        readOnly = args.getBoolean("IsView") || args.getBoolean("IsViewOnline") || args.getBoolean("isOfflineViewEdit");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audit_load_question, container, false);
        LinearLayout ll_sections = view.findViewById(R.id.ll_sections);
        // The database stays open across every section of the page and is closed once after the
        // loop; addQuestions queries it while it is open.
        dbAdapters = DatabaseHelper.getDBAdapterInstance(context);
        dbAdapters.openDataBase();
        // Unused slots of the last page carry section id 0.
        for (int k = 0; k < strQueID.length; k++) {
            if (strQueID[k] != 0) {
                TextView header = new TextView(context);
                header.setBackgroundResource(R.drawable.isolabelbg);
                header.setTextColor(Color.WHITE);
                header.setPadding(16, 12, 16, 12);
                // fromHtml renders the section code in bold, two non-breaking spaces, then the
                // title.
                header.setText(Html.fromHtml("<b>" + strISO9001[k] + "</b>&nbsp;&nbsp;" + strISO4001[k]));
                ll_sections.addView(header);
                // Rows go straight under their header, so sections appear in array order.
                addQuestions(inflater, ll_sections, strQueID[k]);
            }
        }
        dbAdapters.close();
        return view;
    }

    /**
     * Adds the rows of one section. An existing audit shows the questions that have a review row
     * in the project (matched on QAID, which local and server-copied rows share) and keys them by
     * that row's QuestionID, as the host's update does. A new Yes/No follow-up shows the questions
     * answered Yes (0) or No (1) in the previous audit and starts them from those answers. Any
     * other new audit shows every question of the section.
     */
    private void addQuestions(LayoutInflater inflater, LinearLayout ll, int sectionId) {
        // All questions of the section within questionnaire QID, in the order the query returns
        // them.
        ArrayList<Managequestion> questions = dbAdapters.getQuestions(sectionId, QID);
        if (isEditView) {
            for (Managequestion q : questions) {
                for (ALlsectionQuestion saved : context.allsectionQueAns) {
                    // QAID 0 never matches; the first matching saved row wins, and a question with
                    // no saved row is left out.
                    if (saved.getQAID() != 0 && saved.getQAID() == q.getQAID()) {
                        // Example: question 12 whose saved row has QuestionID 340 is keyed 340, so
                        // every Update call from this row targets that saved row.
                        ll.addView(questionRow(inflater, ll, q, saved.getQuestionID()));
                        break;
                    }
                }
            }
        } else if (que_cat.equals("No") || que_cat.equals("Yes")) {
            // Integer.parseInt throws NumberFormatException when preAuditId is null or not a
            // number, so follow-up mode needs a numeric previous audit id.
            ArrayList<BeanAnsQuestion> previous = dbAdapters.getYesOrNoQuestionAns(sectionId,
                    Integer.parseInt(preAuditId), U_ID, A_ID, que_cat.equals("No") ? 1 : 0);
            for (Managequestion q : questions) {
                for (BeanAnsQuestion p : previous) {
                    if (p.getQAID() == q.getQAID()) {
                        // Seeded only while the host has no answer, so a page rebuilt after the
                        // user changed something keeps the change instead of falling back to the
                        // previous audit.
                        if (answerOf(q.getQuestionID()) == null) {
                            startFromPrevious(q.getQuestionID(), p);
                        }
                        ll.addView(questionRow(inflater, ll, q, q.getQuestionID()));
                        break;
                    }
                }
            }
        } else {
            for (Managequestion q : questions) {
                ll.addView(questionRow(inflater, ll, q, q.getQuestionID()));
            }
        }
    }

    // The host's answer for the question: the first entry, the one its save reads.
    private ALlsectionQuestion answerOf(int questionID) {
        for (ALlsectionQuestion answer : context.allsectionQueAns) {
            if (answer.getQuestionID() == questionID) {
                return answer;
            }
        }
        // Null means no answer yet; questionRow then shows Yes checked.
        return null;
    }

    // Hands the previous audit's answer to the host as this audit's starting answer. Its files
    // are not carried over: they are server links or pending downloads, not files to upload.
    private void startFromPrevious(int questionID, BeanAnsQuestion p) {
        context.UpdateYesNoStatus(questionID, p.getYNStatus());
        context.UpdateMajorMinor(questionID, p.getProblem());
        context.updateComment(questionID, p.getComment());
        // Example: "2,4" becomes "2,4," and "2,4," is passed unchanged; a null or empty option
        // leaves the host's options alone.
        String option = p.getOption();
        if (!TextUtils.isEmpty(option)) {
            // The host keeps options comma-terminated.
            context.UpdateCheckPosition(questionID, option.endsWith(",") ? option : option + ",", true);
        }
    }

    /**
     * Type "2" is a text row without answer controls and type "3" is indented. Yes stores 0 and
     * No stores 1; Minor stores problem 1 and Major 0. As in AuditViewsPhone, Minor is ready
     * checked when No is first chosen, and No reports the checked one.
     */
    private View questionRow(LayoutInflater inflater, ViewGroup parent, Managequestion q, final int questionID) {
        View row = inflater.inflate(R.layout.audit_question_row, parent, false);
        // Rows share view ids: a rebuilt page takes each row's state from the host, not by id.
        row.setSaveFromParentEnabled(false);
        TextView tvQuestion = row.findViewById(R.id.tvQuestion);
        // Cfield1, when present, is shown in bold before the description; a null description adds
        // nothing.
        String title = q.getCfield1() != null ? "<b>" + q.getCfield1() + "</b> " : "";
        tvQuestion.setText(Html.fromHtml(title + (q.getDescription() != null ? q.getDescription() : "")));
        // The indent is 40 dp turned into pixels by the screen density, for example 80 px at
        // density 2.
        if ("3".equals(q.getType())) {
            tvQuestion.setPadding((int) (40 * getResources().getDisplayMetrics().density), 0, 0, 0);
        }
        if ("2".equals(q.getType())) {
            // The answer area is hidden and no listener is set, so such a row never writes to the
            // host.
            row.findViewById(R.id.ll_answer).setVisibility(View.GONE);
            return row;
        }

        final View rgMinorMajor = row.findViewById(R.id.rgMinorMajor);
        RadioButton rbYes = row.findViewById(R.id.rbYes);
        RadioButton rbNo = row.findViewById(R.id.rbNo);
        final RadioButton rbMinor = row.findViewById(R.id.rbMinor);
        RadioButton rbMajor = row.findViewById(R.id.rbMajor);
        final Button btnComment = row.findViewById(R.id.btnComment);
        final Button btnAttach = row.findViewById(R.id.btnAttach);

        // No answer or status 0 checks Yes and hides Minor/Major; status 1 with problem 0 shows No
        // and Major; status 1 with any other problem shows No and Minor.
        ALlsectionQuestion answer = answerOf(questionID);
        boolean no = answer != null && answer.getYNstatus() == 1;
        rbYes.setChecked(!no);
        rbNo.setChecked(no);
        rgMinorMajor.setVisibility(no ? View.VISIBLE : View.GONE);
        if (no && answer.getProblem() == 0) {
            rbMajor.setChecked(true);
        } else {
            rbMinor.setChecked(true);
        }
        setCommentIcon(btnComment, questionID);
        setAttachIcon(btnAttach, questionID);

        // Click listeners rather than check-change listeners, so the setChecked calls above do not
        // write to the host.
        rbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes leaves the stored problem as it was and only hides the group.
                context.UpdateYesNoStatus(questionID, 0);
                rgMinorMajor.setVisibility(View.GONE);
            }
        });
        rbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.UpdateYesNoStatus(questionID, 1);
                // Reads the Minor/Major buttons as they stand, so going from Yes back to No
                // restores the choice last shown.
                context.UpdateMajorMinor(questionID, rbMinor.isChecked() ? 1 : 0);
                rgMinorMajor.setVisibility(View.VISIBLE);
            }
        });
        rbMinor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.UpdateMajorMinor(questionID, 1);
            }
        });
        rbMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.UpdateMajorMinor(questionID, 0);
            }
        });
        // Comment and attachment stay clickable in read-only mode; their dialogs disable editing
        // themselves.
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(btnComment, questionID);
            }
        });
        btnAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAttachment(btnAttach, questionID);
            }
        });

        // Only the four answer buttons are disabled here.
        if (readOnly) {
            rbYes.setEnabled(false);
            rbNo.setEnabled(false);
            rbMinor.setEnabled(false);
            rbMajor.setEnabled(false);
        }
        return row;
    }

    private void setCommentIcon(Button btnComment, int questionID) {
        // The icon is active when the host's comment is non-empty; null counts as empty.
        btnComment.setBackgroundResource(TextUtils.isEmpty(context.getcomment(questionID))
                ? R.drawable.comment_inactive : R.drawable.comment_active);
    }

    private void setAttachIcon(Button btnAttach, int questionID) {
        // Any one of image, video, audio or options makes the icon active.
        boolean attached = !TextUtils.isEmpty(context.getImagePaths(questionID))
                || !TextUtils.isEmpty(context.getVideoPaths(questionID))
                || !TextUtils.isEmpty(context.getAudioPaths(questionID))
                || !TextUtils.isEmpty(context.getCheckBoxPosittions(questionID));
        btnAttach.setBackgroundResource(attached ? R.drawable.attach_active : R.drawable.attach_inactive);
    }

    // Comment dialog (auditmessage): OK stores the text, Close leaves it.
    private void openComment(final Button btnComment, final int questionID) {
        final Dialog commentDialog = new Dialog(context);
        commentDialog.setContentView(R.layout.auditmessage);
        commentDialog.setTitle(getString(R.string.app_name));
        final EditText et_1 = commentDialog.findViewById(R.id.editText1);
        String comment = context.getcomment(questionID);
        // A null comment leaves the field empty.
        if (comment != null) {
            et_1.setText(comment);
        }
        // In read-only mode the text is visible but locked, and OK is hidden, so nothing can be
        // stored.
        et_1.setEnabled(!readOnly);
        Button btnOk = commentDialog.findViewById(R.id.button2);
        btnOk.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is refreshed straight after storing, so clearing the text turns it
                // inactive.
                context.updateComment(questionID, et_1.getText().toString());
                setCommentIcon(btnComment, questionID);
                commentDialog.dismiss();
            }
        });
        commentDialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
            }
        });
        // Full screen width, with height following the content.
        commentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentDialog.show();
    }

    /**
     * Attachment dialog (dialog_attachment) of one question: a photo or a video from the gallery,
     * an audio recording, and the option codes 1 to 5. Each change goes to the host at once.
     */
    private void openAttachment(Button btnAttach, final int questionID) {
        // The listeners below read attachQuestionID rather than the parameter, as do
        // onActivityResult and stopRecording.
        attachQuestionID = questionID;
        attachButton = btnAttach;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_attachment);
        dialog.setTitle(getString(R.string.attachment_title));

        // One tab per panel; a tab shows its panel and hides the others.
        final View[] panels = {dialog.findViewById(R.id.rl_image), dialog.findViewById(R.id.rl_video),
                dialog.findViewById(R.id.rl_voice), dialog.findViewById(R.id.rl_more)};
        int[] tabs = {R.id.btn_image, R.id.btn_video, R.id.btn_voice, R.id.btn_more};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i for each tab, because the listener must capture a fixed index.
            final int shown = i;
            dialog.findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < panels.length; j++) {
                        panels[j].setVisibility(j == shown ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }

        image = dialog.findViewById(R.id.image);
        videoview = dialog.findViewById(R.id.videoView1);
        final TextView txt_rec = dialog.findViewById(R.id.txt_rec);
        Button btn_addimage = dialog.findViewById(R.id.btn_addimage);
        Button btn_cancel_image = dialog.findViewById(R.id.btn_cancel_image);
        Button btn_add_video = dialog.findViewById(R.id.btn_addvideo);
        Button btn_cancel_video = dialog.findViewById(R.id.btn_cancel_video);
        Button btn_video_play = dialog.findViewById(R.id.btn_video_play);
        Button btn_record = dialog.findViewById(R.id.btn_record);
        Button btn_stop = dialog.findViewById(R.id.btn_stop);
        Button btn_play = dialog.findViewById(R.id.btn_play);
        Button btn_cancel_audio = dialog.findViewById(R.id.btn_cancel_audio);

        // Attachments the host already holds are loaded into the dialog.
        String imagePath = context.getImagePaths(questionID);
        if (!TextUtils.isEmpty(imagePath)) {
            // createFromPath returns null for a file it cannot read, which leaves the view empty.
            image.setImageDrawable(Drawable.createFromPath(imagePath));
        }
        String videoPath = context.getVideoPaths(questionID);
        if (!TextUtils.isEmpty(videoPath)) {
            videoview.setVideoPath(videoPath);
        }

        // A new photo or video is picked only after the stored one is removed.
        btn_addimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(context.getImagePaths(attachQuestionID))) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    try {
                        startActivityForResult(photoPickerIntent, PICK_IMAGE);
                    } catch (ActivityNotFoundException a) {
                        new AlertDialog.Builder(context)
                                .setMessage(getString(R.string.donthaveimagegallary))
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface d, int id) {
                                        d.cancel();
                                    }
                                }).show();
                    }
                }
            }
        });
        btn_cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string marks "no photo"; the checks use TextUtils.isEmpty, which treats
                // empty and null alike.
                context.UpdateImagePath(attachQuestionID, "");
                image.setImageDrawable(null);
            }
        });
        btn_add_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(context.getVideoPaths(attachQuestionID))) {
                    // GET_CONTENT may answer from a document provider, in which case
                    // onActivityResult finds no path and ignores the pick.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    startActivityForResult(intent, PICK_VIDEO);
                }
            }
        });
        btn_cancel_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.UpdateVideopath(attachQuestionID, "");
                // Playback is stopped before the source is cleared.
                videoview.stopPlayback();
                videoview.setVideoURI(null);
            }
        });
        btn_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: it pauses while playing, otherwise starts if a video is
                // stored.
                if (videoview.isPlaying()) {
                    videoview.pause();
                } else if (!TextUtils.isEmpty(context.getVideoPaths(attachQuestionID))) {
                    videoview.start();
                }
            }
        });

        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while already recording; the label changes only if the recorder actually
                // started.
                if (!bool_record && startRecording()) {
                    txt_rec.setText(getString(R.string.audio_recording));
                }
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop ends a recording first; otherwise it pauses playback, and does nothing when
                // neither is running.
                if (bool_record) {
                    stopRecording();
                    txt_rec.setText(getString(R.string.audio_stoppped));
                } else if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    txt_rec.setText(getString(R.string.audio_playing_stopped));
                }
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String audioPath = context.getAudioPaths(attachQuestionID);
                // Play is refused during a recording or when no audio is stored.
                if (bool_record || TextUtils.isEmpty(audioPath)) {
                    return;
                }
                // The old player is released first so only one plays, which means a paused clip
                // starts again from the beginning.
                releasePlayer();
                try {
                    mPlayer = new MediaPlayer();
                    mPlayer.setDataSource(audioPath);
                    // prepare is synchronous; a bad path throws here, and only the stack trace is
                    // printed.
                    mPlayer.prepare();
                    mPlayer.start();
                    txt_rec.setText(getString(R.string.audio_playing));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btn_cancel_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released before the path is cleared; the recorded file itself is
                // not deleted here.
                releasePlayer();
                context.UpdateAudiopath(attachQuestionID, "");
                txt_rec.setText("");
            }
        });

        // Options: code n for the n-th box, stored comma-terminated ("1,3,").
        CheckBox[] checks = {dialog.findViewById(R.id.chk_capa), dialog.findViewById(R.id.chk_ofi),
                dialog.findViewById(R.id.chk_tm), dialog.findViewById(R.id.chk_calib), dialog.findViewById(R.id.chk_dc)};
        String options = context.getCheckBoxPosittions(questionID);
        for (int i = 0; i < checks.length; i++) {
            final String code = String.valueOf(i + 1);
            // Example: stored "2,5," splits into 2 and 5, checking the second and fifth boxes; a
            // box is checked before its listener is set, so loading writes nothing back.
            checks[i].setChecked(options != null && Arrays.asList(options.split(",")).contains(code));
            checks[i].setEnabled(!readOnly);
            checks[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle adds or removes one code; for example, checking the third box
                    // sends "3," with true.
                    context.UpdateCheckPosition(attachQuestionID, code + ",", isChecked);
                }
            });
        }

        if (readOnly) {
            // Play, stop and the tabs stay enabled so attachments can still be reviewed.
            for (Button b : new Button[]{btn_addimage, btn_cancel_image, btn_add_video, btn_cancel_video, btn_record, btn_cancel_audio}) {
                b.setEnabled(false);
            }
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Closing the dialog mid-recording still hands the file to the host.
                if (bool_record) {
                    stopRecording();
                }
                releasePlayer();
                videoview.stopPlayback();
                // Redraws the row's icon from the host once all changes are in.
                setAttachIcon(attachButton, attachQuestionID);
                // Cleared so that a late onActivityResult updates only the host and touches no
                // stale view.
                dialog = null;
                image = null;
                videoview = null;
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    // Records from the microphone into Constant.audiodir as audio_<date-time>.mp3.
    private boolean startRecording() {
        // The name carries the date and time to the second, so two recordings started in the same
        // second would share one name.
        String fileName = "audio_" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + Constant.audioExtension;
        mFileName = new File(Constant.audiodir, fileName).getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // THREE_GPP container with AMR narrowband audio, whatever the file's extension.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFileName);
            mRecorder.prepare();
            mRecorder.start();
            // Set only after start succeeds; on failure the recorder is released and false is
            // returned.
            bool_record = true;
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }
        return bool_record;
    }

    // Ends the recording and gives its file to the host.
    private void stopRecording() {
        try {
            // stop throws when nothing usable was recorded; the error is only printed and release
            // still runs.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        bool_record = false;
        // The path goes to the host even when stop threw.
        context.UpdateAudiopath(attachQuestionID, mFileName);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Takes the picked photo (request 1) or video (request 2) for the question whose attachment
     * dialog is open. The file path comes from the MediaStore DATA column.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The DATA column is shared by images and videos, so one query serves both request codes.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(data.getData(), filePathColumn, null, null, null);
        if (cursor == null) {
            return;
        }
        // A document provider's rows have no data column: no file path then.
        int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
        String filePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
        cursor.close();
        if (filePath == null) {
            return;
        }
        // attachQuestionID still names the dialog's question, since only openAttachment sets it.
        if (requestCode == PICK_IMAGE) {
            context.UpdateImagePath(attachQuestionID, filePath);
            if (image != null) {
                image.setImageDrawable(Drawable.createFromPath(filePath));
            }
        } else if (requestCode == PICK_VIDEO) {
            context.UpdateVideopath(attachQuestionID, filePath);
            if (videoview != null) {
                videoview.setVideoPath(filePath);
            }
        }
    }

    // The visible page names its first section in the host's title. The pager marks the visible
    // page, which may happen before the page is attached.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && context != null) {
            context.setActionBarTitle(strISO4001[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that was marked visible before it was attached; only slot 0 of strISO4001
        // names the page.
        if (getUserVisibleHint()) {
            context.setActionBarTitle(strISO4001[0]);
        }
    }
}
