/*
 * Shows one saved audit for editing. The audit has 25 scored answers, laid out as five blocks of
 * five rows inside a ViewFlipper. Tapping an answer button opens a dialog that sets a score from 0
 * to 4, and the block subtotal and the grand total are recomputed after each choice. The array
 * aAnsValue is the shared state: it is indexed by question position, and that same position is
 * each answer button's view id. onCreate must read the user and the project id before loading the
 * two lists, and must load the lists before building any rows. Saving writes every answer, the
 * status and the notes back to the database, then opens the audit listing.
 */
package com.miroLio.MngAudit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.QuestionnaireGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipes are judged in dispatchTouchEvent and page the flipper; the Back key is consumed, so the
 * save button is the exit this screen offers.
 */
public class EditAuditViewsPhone extends Activity {

	/**
	 * Question rows from selectAllQuestionAnswer, read by position in getview; they must hold at
	 * least 25 entries.
	 */
	private ArrayList<QuestionnaireGetSet> mylist = new ArrayList<QuestionnaireGetSet>();

	DisplayMetrics metrics;
	/**
	 * Stored review rows for PrjID, one per question position; getview reads each row's answer and
	 * the save loop reads each row's project id.
	 */
	private ArrayList<TblProjectReviewGetSet> reviewlist = new ArrayList<TblProjectReviewGetSet>();
	Button btnSaveAudit;
	/**
	 * strInComplete holds the status that is written on save, either "In Progress" or "Completed"
	 * once a radio button has been clicked.
	 */
	public String RListener, strInComplete, strTMP;
	int subTotal;
	RadioButton rbIProgress, rbCompleted;
	private SQLiteDatabase mDb;
	static int version_val = 1;

	int Answer;
	private DatabaseHelper mDbHelper;
	private DatabaseHelper dbAdapters;
	LinearLayout ll1, ll2, ll3;
	LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6;
	String UID;
	RelativeLayout re;
	EditText etNotes;
	Dialog dialogAnswer;
	int QID;
	String Admin_ID;
	TextView st_1, st_2, st_3, st_4, st_5, tvMainTotal, tvAuditDate, tvDeptName, tvAuditedBy;
	Bundle extras;
	int PrjID;
	RadioGroup rg_1;
	EditText Number;
	/**
	 * getview overwrites each entry with the stored answer for that position.
	 */
	int[] aTotal = new int[25];
	/**
	 * One subtotal per block of five questions: index 0 covers positions 0–4, index 4 covers
	 * 20–24.
	 */
	int[] aSubTotal = new int[5];
	/**
	 * Current score of each question as a string, where "" means unanswered; every subtotal and
	 * the save are computed from these strings.
	 */
	String[] aAnsValue = new String[25];

	// MOTION
	private float oldTouchValue;
	int height;
	int width;
	// for side swipe
	private float lastTouchX;
	/**
	 * Both lastTouchX and currentX are shared by FlickTouchEvent and dispatchTouchEvent, so
	 * whichever handler runs last decides the stored x.
	 */
	private float currentX;
	// slider
	ViewFlipper vf;
	Animation inFromRightAnimation;
	Animation inFromLeftAnimation;
	Animation outToRightAnimation;
	Animation outToLeftAnimation;

	@SuppressLint("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auditviewsphone);
		strInComplete = "In Progress";
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen width and height
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// Handling image view flipper on swipe events
		vf = (ViewFlipper) findViewById(R.id.layoutswitcher);
		re = (RelativeLayout) findViewById(R.id.relativefruits);
		// motion events
		setListeners();
		setAnimations();
		// Resets every answer to "" before loading, so any position getview does not reach still
		// counts as unanswered.
		for (int i = 0; i < 25; i++) {
			aTotal[i] = 89;
			aAnsValue[i] = "";
		}

		extras = getIntent().getExtras();
		// PrjID must be set before FILL_ARRAY_DATA, which selects the review rows with it.
		PrjID = extras.getInt("PrjId");
		System.out.println("PrjID" + extras.getString("PrjStatus"));
		// Bundle.getString returns null for a missing key, so the caller must pass PrjStatus; the
		// equals check below dereferences it.
		strInComplete = extras.getString("PrjStatus");
		System.out.println("1" + extras.getString("PrjStatus"));
		System.out.println("PrjNotes" + extras.getString("PrjNotes"));
		// For DataBase
		mDbHelper = new DatabaseHelper(getApplicationContext(), "Database.sqlite", null, version_val);
		// Get DataBase Helper Instance
		dbAdapters = DatabaseHelper.getDBAdapterInstance(EditAuditViewsPhone.this);
		// Create DataBase
		try {
			// Failures here are only printed, and the code goes on to open the database.
			dbAdapters.createDataBase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		QID = extras.getInt("QID");

		/** Read the Auth TABLE Data **/
		dbAdapters.openDataBase();
		// UID and Admin_ID stay null if reading the auth row throws, because the exception is
		// swallowed.
		AuthTblGetSet authTable = dbAdapters.selectAuthTblData();
		try {
			UID = authTable.getUser_ID();
			Admin_ID = authTable.getAdmin_ID();
		} catch (Exception e) {
		}

		// String concatenation turns a null Admin_ID into the text "null". FILL_ARRAY_DATA opens
		// and closes the database itself.
		FILL_ARRAY_DATA(QID, "" + Admin_ID);
		dbAdapters.close();

		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);

		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_1.setPadding(0, 0, 0, 10);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_2.setPadding(0, 0, 0, 10);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		ll_3.setPadding(0, 0, 0, 10);
		ll_4 = (LinearLayout) findViewById(R.id.ll_4);
		ll_4.setPadding(0, 0, 0, 10);
		ll_5 = (LinearLayout) findViewById(R.id.ll_5);
		ll_5.setPadding(0, 0, 0, 10);
		ll_6 = (LinearLayout) findViewById(R.id.ll_6);
		ll_6.setPadding(0, 0, 0, 10);

		rbIProgress = (RadioButton) findViewById(R.id.rbIProgress);
		// These fixed ids are what RListener_InCompleted compares against: 7 means In Progress,
		// and any other id means Completed.
		rbIProgress.setId(7);
		rbCompleted = (RadioButton) findViewById(R.id.rbCompleted);
		rbCompleted.setId(9);

		// In Progress - Completed
		if (strInComplete.toString().equals("In Progress")) {
			// The radio buttons start from the status the listing passed in, so an unchanged save
			// keeps that status.
			rbIProgress.setChecked(true);
		} else {
			rbCompleted.setChecked(true);
		}
		rbIProgress.setOnClickListener(RListener_InCompleted);
		rbCompleted.setOnClickListener(RListener_InCompleted);

		tvDeptName = (TextView) findViewById(R.id.tvDeptName);
		tvAuditDate = (TextView) findViewById(R.id.tvAuditDate);
		tvAuditedBy = (TextView) findViewById(R.id.tvAuditedBy);
		tvMainTotal = (TextView) findViewById(R.id.tvMainTotal);
		tvDeptName.setText(extras.getString("DeptName"));
		tvAuditDate.setText(extras.getString("PDate"));
		tvAuditedBy.setText(extras.getString("AuditedBy"));

		etNotes = (EditText) findViewById(R.id.etNotes);
		// PrjNotes must be present in the extras, because toString() is called on the value.
		etNotes.setText(extras.getString("PrjNotes").toString());

		/* FOR LAYOUT 1 **/
		int QueID = 0;
		// Each call builds five rows starting at QueID and stores that block's sum in aSubTotal at
		// the given index. The calls run 0/0, 5/1, 10/2, 15/3 and 20/4.
		getview(ll_1, QueID, 0);
		/* FOR LAYOUT 2 **/
		QueID = 0 + 5;
		getview(ll_2, QueID, 1);
		/* FOR LAYOUT 3 **/
		QueID = 5 + 5;
		getview(ll_3, QueID, 2);
		/* FOR LAYOUT 4 **/
		QueID = 10 + 5;
		getview(ll_4, QueID, 3);
		/* FOR LAYOUT 5 **/
		QueID = 15 + 5;
		getview(ll_5, QueID, 4);

		// TextView for SubTotal
		st_1 = (TextView) findViewById(R.id.tvS_1);
		st_2 = (TextView) findViewById(R.id.tvS_2);
		st_3 = (TextView) findViewById(R.id.tvS_3);
		st_4 = (TextView) findViewById(R.id.tvS_4);
		st_5 = (TextView) findViewById(R.id.tvS_5);
		// The labels can only be filled here, after all five getview calls have set aSubTotal.
		st_1.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[0]));
		st_2.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[1]));
		st_3.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[2]));
		st_4.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[3]));
		st_5.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[4]));

		int iTotal = 0;
		// Same sum as Main_Total. For block sums 12, 8, 20, 0 and 5 the label reads GrandTotal
		// followed by " - 45".
		iTotal = aSubTotal[0] + aSubTotal[1] + aSubTotal[2] + aSubTotal[3] + aSubTotal[4];
		tvMainTotal.setText(getResources().getString(R.string.GrandTotal) + " - " + String.valueOf(iTotal));

		btnSaveAudit = (Button) findViewById(R.id.btnSaveReview);
		btnSaveAudit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a message listing the 1-based number of each empty answer. If positions 2
				// and 7 are empty, it appends ", 3, 8" to the pleaseansware text.
				String strPlease = getResources().getString(R.string.pleaseansware);
				String strPlease_flag = "NO";
				for (int i = 0; i < 25; i++) {
					if (aAnsValue[i].equals("")) {
						strPlease_flag = "YES";
						strPlease = strPlease + ", " + String.valueOf(i + 1);
					}
				}

				if (strPlease_flag.equals("YES")) {
					AlertCall(strPlease);
				} else {
					// Saves only when all 25 answers are non-empty, so Integer.parseInt below only
					// ever sees the digit strings that were stored from answers or radio ids.
					dbAdapters.openDataBase();
					for (int i = 0; i < 25; i++) {

						TblProjectReviewGetSet trpg = reviewlist.get(i);
						// Review row i pairs with answer i by position; the row's own project id
						// is what is passed along with the score and status.
						dbAdapters.Update_TblProjectReview(trpg.getPrjID(), Integer.parseInt(aAnsValue[i]),
								strInComplete);
						// Runs on each of the 25 passes with the same status, notes and PrjID.
						dbAdapters.Update_CreateAudit(strInComplete, etNotes.getText().toString(), PrjID);
					}
					// The project row gets the status and notes last, before the database is
					// closed.
					dbAdapters.Update_TblProject(PrjID, strInComplete, etNotes.getText().toString());
					dbAdapters.close();
					// A toast, not a dialog: the message stays readable after the activity closes.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.AuditSaved), Toast.LENGTH_LONG).show();
					// Replaces this screen with the listing; finish() keeps this activity from
					// staying on the back stack.
					Intent intPA = new Intent(EditAuditViewsPhone.this, CreateAuditListing.class);
					startActivity(intPA);
					finish();
				}

			}
		});

	}

	/********************
	 * From Here all method
	 *
	 *************/

	public void getview(LinearLayout ll_ID, int QueID, int TotalCategory) {
		// _ID (6–10) is the row layout id and String_ID (106–110) is the question TextView id.
		// Both restart on every call, which is fine because each row is its own RelativeLayout.
		int _ID = 6;
		int String_ID = 106;
		subTotal = 0;
		// five questions per layout
		for (int i = QueID; _ID <= 10; i++) {
			// The loop stops on _ID rather than on i, so it runs exactly five times, from i =
			// QueID to QueID + 4; both lists need at least QueID + 5 entries.
			QuestionnaireGetSet qgs = mylist.get(i);

			TblProjectReviewGetSet rgs = reviewlist.get(i);
			Answer = rgs.getAnswer();
			subTotal = subTotal + Answer;
			// Seeds aAnsValue from the stored answer, so a saved score of 3 starts as "3" and
			// counts as answered.
			aTotal[i] = Answer;
			aAnsValue[i] = String.valueOf(Answer);
			// Create LL
			RelativeLayout ll = new RelativeLayout(this);
			// Everything in this row is positioned relative to this layout, which is added to the
			// block container at the end of the pass.
			ll.setId(_ID);
			// TXT Qno and Question
			TextView tvQue = new TextView(this);
			tvQue.setId(String_ID);
			tvQue.setWidth(metrics.widthPixels);
			tvQue.setTextColor(Color.parseColor("#33404f"));

			tvQue.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
			tvQue.setPadding(5, 5, 0, 5);
			tvQue.setTextSize(15);
			tvQue.setLines(1);
			tvQue.setText(
					Html.fromHtml("<b>" + String.valueOf(qgs.getQueID()) + " " + qgs.getCheckItem().toString() + "</b>"));

			RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// ALIGN_PARENT_LEFT is a yes/no rule, so the non-zero _ID only switches it on.
			tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, _ID);
			tvParams.setMargins(0, 0, 20, 0);
			tvQue.setLayoutParams(tvParams);
			ll.addView(tvQue);

			// Answer dropdown button
			Button btndrpdwn = new Button(this);
			// The button id is the question position (0–24). getScoreClick and updateTotal use
			// that id to index aAnsValue and to choose the block.
			btndrpdwn.setId(i);
			btndrpdwn.setBackgroundResource(R.drawable.dropdownimg);

			RelativeLayout.LayoutParams DropDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			DropDownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, _ID);
			DropDownParams.setMargins(0, 10, 0, 0);
			btndrpdwn.setLayoutParams(DropDownParams);
			btndrpdwn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			btndrpdwn.setPadding(15, 0, 0, 0);
			btndrpdwn.setTextSize(20);
			btndrpdwn.setTextColor(Color.parseColor("#ffffff"));
			btndrpdwn.setText(String.valueOf(Answer));

			ll.addView(btndrpdwn);
			// The listener captures this button, so the dialog writes the score back into the same
			// row.
			btndrpdwn.setOnClickListener(getScoreClick(btndrpdwn));
			
			RelativeLayout.LayoutParams rgParams_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rgParams_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, _ID);
			// setLayoutParams replaces DropDownParams, so the button ends up right-aligned with no
			// top margin.
			btndrpdwn.setLayoutParams(rgParams_1);

			// TextView for Question Description
			TextView tvQueDes = new TextView(this);
			tvQueDes.setWidth(300);
			tvQueDes.setLines(2);
			tvQueDes.setText(qgs.getDescription().toString());
			tvQueDes.setTextColor(Color.parseColor("#33404f"));
			tvQueDes.setPadding(5, 0, 0, 10);
			ll.addView(tvQueDes);
			RelativeLayout.LayoutParams tvQueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// BELOW points at String_ID, which is the question TextView of this same row.
			tvQueParams.addRule(RelativeLayout.BELOW, String_ID);
			tvQueDes.setLayoutParams(tvQueParams);
			_ID = _ID + 1;
			String_ID = String_ID + 1;
			// After the fifth row the finished subTotal is stored in aSubTotal at the
			// TotalCategory index.
			ll_ID.addView(ll);
		}
		// Set in Array
		aSubTotal[TotalCategory] = subTotal;
	}

	/**
	 * Refills both lists from the database; UID and PrjID must already be set because they are
	 * used as query inputs.
	 */
	public void FILL_ARRAY_DATA(int QID, String AdminID) {
		mylist.clear();
		dbAdapters.openDataBase();
		// Copies the result element by element into mylist, so later reads use this activity's own
		// list.
		List<QuestionnaireGetSet> qldb = dbAdapters.selectAllQuestionAnswer(QID, UID, AdminID);
		for (int i = 0; qldb.size() > i; i++) {
			mylist.add(qldb.get(i));
		}

		reviewlist.clear();
		// One review row per question, in the order the query returns; getview and the save loop
		// depend on that order matching mylist.
		List<TblProjectReviewGetSet> reviewdb = dbAdapters.selectTblPrjReview(PrjID);
		for (int i = 0; reviewdb.size() > i; i++) {
			reviewlist.add(reviewdb.get(i));
			System.out.println("Review List" + reviewlist);
		}
		dbAdapters.close();
	}

	/**********************
	 * From Here all Side Motion event code
	 *
	 *************************/
	protected void setListeners() {
		// the container's listener leaves the swipe to dispatchTouchEvent
		re.setOnTouchListener(new FlickTouchEvent());
	}

	/**
	 * Loads the four slide animations that both touch handlers attach to the flipper before each
	 * page change.
	 */
	protected void setAnimations() {
		inFromRightAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		inFromLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
		outToRightAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
		outToLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
	}

	/**
	 * Consumes Back and jumps to the flipper child at index 5, so Back never closes the activity
	 * through the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.SaveAuditFirst), Toast.LENGTH_SHORT).show();
			vf.setDisplayedChild(5);
			return true; // always eat it!
		}
		// Every other key keeps the default Activity behaviour.
		return super.onKeyDown(keyCode, event);
	}

	/**********************
	 * From Here Click event
	 *
	 *************************/
	private OnClickListener RListener_InCompleted = new OnClickListener() {
		// The branch relies on the ids 7 and 9 set in onCreate; clicking either button also
		// unchecks the other one and updates strInComplete.
		@SuppressLint("ResourceType")
		@Override
		public void onClick(View v) {
			RadioButton rb = (RadioButton) v;
			int intRBID = rb.getId();
			if (rb.getId() == 7) {
				rbIProgress.setChecked(true);
				rbCompleted.setChecked(false);
				strInComplete = "In Progress";
			} else {
				rbIProgress.setChecked(false);
				rbCompleted.setChecked(true);
				strInComplete = "Completed";
			}
		}
	};

	/**********************
	 * From Here answer button click event and score dialog box
	 *
	 **********************/
	OnClickListener getScoreClick(final Button button) {
		// A new dialog is built on every click, so the ids and checked state below start fresh
		// each time.
		return new OnClickListener() {
			@SuppressLint("ResourceType")
			@Override
			public void onClick(View v) {
				dialogAnswer = new Dialog(EditAuditViewsPhone.this);
				dialogAnswer.setContentView(R.layout.dialoganswer);
				dialogAnswer.setTitle(getResources().getString(R.string.fivesaudit) + " - "
						+ getResources().getString(R.string.Score));
				dialogAnswer.setCancelable(true);
				dialogAnswer.setCanceledOnTouchOutside(true);

				RadioButton rdbtn_0 = (RadioButton) dialogAnswer.findViewById(R.id.radio_0);
				RadioButton rdbtn_1 = (RadioButton) dialogAnswer.findViewById(R.id.radio_1);
				RadioButton rdbtn_2 = (RadioButton) dialogAnswer.findViewById(R.id.radio_2);
				RadioButton rdbtn_3 = (RadioButton) dialogAnswer.findViewById(R.id.radio_3);
				RadioButton rdbtn_4 = (RadioButton) dialogAnswer.findViewById(R.id.radio_4);

				// With ids 0–4 the clicked radio's id is the score itself, which the click
				// handlers store with String.valueOf.
				rdbtn_0.setId(0);
				rdbtn_1.setId(1);
				rdbtn_2.setId(2);
				rdbtn_3.setId(3);
				rdbtn_4.setId(4);

				// Pre-checks the radio that matches the current answer; an empty answer leaves all
				// five unchecked.
				if (!aAnsValue[button.getId()].equals("")) {
					if (aAnsValue[button.getId()].equals("0")) {
						rdbtn_0.setChecked(true);
					} else if (aAnsValue[button.getId()].equals("1")) {
						rdbtn_1.setChecked(true);
					} else if (aAnsValue[button.getId()].equals("2")) {
						rdbtn_2.setChecked(true);
					} else if (aAnsValue[button.getId()].equals("3")) {
						rdbtn_3.setChecked(true);
					} else if (aAnsValue[button.getId()].equals("4")) {
						rdbtn_4.setChecked(true);
					}
				}

				rdbtn_0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RadioButton rb = (RadioButton) v;
						// Stores the chosen score for this question, shows it on the row button,
						// and closes the dialog. updateTotal then refreshes the block subtotal and
						// the grand total.
						aAnsValue[button.getId()] = String.valueOf(rb.getId());
						button.setText(aAnsValue[button.getId()]);
						dialogAnswer.dismiss();
						updateTotal(button.getId());
					}
				});

				rdbtn_1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RadioButton rb = (RadioButton) v;
						aAnsValue[button.getId()] = String.valueOf(rb.getId());
						button.setText(aAnsValue[button.getId()]);
						dialogAnswer.dismiss();
						updateTotal(button.getId());
					}
				});

				rdbtn_2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RadioButton rb = (RadioButton) v;
						aAnsValue[button.getId()] = String.valueOf(rb.getId());
						button.setText(aAnsValue[button.getId()]);
						dialogAnswer.dismiss();
						updateTotal(button.getId());
					}
				});

				rdbtn_3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RadioButton rb = (RadioButton) v;
						aAnsValue[button.getId()] = String.valueOf(rb.getId());
						button.setText(aAnsValue[button.getId()]);
						dialogAnswer.dismiss();
						updateTotal(button.getId());
					}
				});

				rdbtn_4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RadioButton rb = (RadioButton) v;
						aAnsValue[button.getId()] = String.valueOf(rb.getId());
						button.setText(aAnsValue[button.getId()]);
						dialogAnswer.dismiss();
						updateTotal(button.getId());
					}
				});

				dialogAnswer.show();

			}
		};
	}

	/**
	 * Shows a message that can only be closed with its OK button, because setCancelable(false)
	 * blocks Back and outside touches.
	 */
	public void AlertCall(String Message) {
		final AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(EditAuditViewsPhone.this);
		// The OK listener is empty, so the dialog's default dismiss on button press is all that
		// happens.
		alertDialogBuilders.setMessage(Message).setCancelable(false).setPositiveButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		final AlertDialog alert = alertDialogBuilders.create();
		alert.show();
	}

	/**
	 * Maps a question position to its block of five. For example, btnID 12 falls in 10–14 and
	 * recomputes block 3. An id outside 0–24 changes nothing.
	 */
	public void updateTotal(int btnID) {

		if (btnID >= 0 && btnID <= 4) {
			Change_1_Total();
		}
		if (btnID >= 5 && btnID <= 9) {
			Change_2_Total();
		}
		if (btnID >= 10 && btnID <= 14) {
			Change_3_Total();
		}
		if (btnID >= 15 && btnID <= 19) {
			Change_4_Total();
		}
		if (btnID >= 20 && btnID <= 24) {
			Change_5_Total();
		}
	}

	/**
	 * Each Change_N_Total method recomputes its block from aAnsValue instead of adjusting the old
	 * value by a difference. It then refreshes the label and the grand total.
	 */
	public void Change_1_Total() {
		System.out.println("Change Total");
		aSubTotal[0] = 0;
		// Empty answers are skipped, so answers "4", "", "0", "2" and "1" give a subtotal of 7.
		for (int i = 0; i < 5; i++) {
			if (!aAnsValue[i].equals("")) {
				aSubTotal[0] = aSubTotal[0] + Integer.parseInt(aAnsValue[i]);
			}
		}
		st_1.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[0]));
		Main_Total();
	}

	public void Change_2_Total() {
		aSubTotal[1] = 0;
		for (int i = 5; i < 10; i++) {
			if (!aAnsValue[i].equals("")) {
				aSubTotal[1] = aSubTotal[1] + Integer.parseInt(aAnsValue[i]);
			}
		}
		st_2.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[1]));
		Main_Total();
	}

	public void Change_3_Total() {
		aSubTotal[2] = 0;
		for (int i = 10; i < 15; i++) {
			if (!aAnsValue[i].equals("")) {
				aSubTotal[2] = aSubTotal[2] + Integer.parseInt(aAnsValue[i]);
			}
		}
		st_3.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[2]));
		Main_Total();
	}

	public void Change_4_Total() {
		aSubTotal[3] = 0;
		for (int i = 15; i < 20; i++) {
			if (!aAnsValue[i].equals("")) {
				aSubTotal[3] = aSubTotal[3] + Integer.parseInt(aAnsValue[i]);
			}
		}
		st_4.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[3]));
		Main_Total();
	}

	public void Change_5_Total() {
		aSubTotal[4] = 0;
		for (int i = 20; i < 25; i++) {
			if (!aAnsValue[i].equals("")) {
				aSubTotal[4] = aSubTotal[4] + Integer.parseInt(aAnsValue[i]);
			}
		}
		st_5.setText(getResources().getString(R.string.SubTotal) + String.valueOf(aSubTotal[4]));
		Main_Total();
	}

	/**
	 * Sums the five stored subtotals, so it is correct only after the Change method for the
	 * changed block has updated its own entry.
	 */
	public void Main_Total() {
		int iTotal = 0;
		iTotal = aSubTotal[0] + aSubTotal[1] + aSubTotal[2] + aSubTotal[3] + aSubTotal[4];
		tvMainTotal.setText(getResources().getString(R.string.GrandTotal) + " - " + String.valueOf(iTotal));
	}

	/**
	 * This is attached to the flipper container. It returns false, so the container does not take
	 * the touch and gets no release after the press: dispatchTouchEvent, which sees the same
	 * touch, turns the page (with its 50 px threshold), and a swipe moves one page.
	 */
	private class FlickTouchEvent implements OnTouchListener {

		/**
		 * Pages on any x difference at all, with no threshold.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each swipe action first sets the in and out animations and then shows the
			// neighbouring page.
			switch (event.getAction()) {

			// This runs inside super.dispatchTouchEvent, so dispatchTouchEvent then overwrites
			// lastTouchX with its own reading of the same press.
			case MotionEvent.ACTION_DOWN:
				// the X value of the current pressed position
				lastTouchX = event.getX();
				break;

			case MotionEvent.ACTION_UP:
				// A move to the right shows the previous page; a move to the left shows the next
				// one.
				currentX = event.getX();

				// if left to right sweep event on screen
				if (lastTouchX < currentX) {
					Log.v("FTL", "right fired!");

					vf.setInAnimation(inFromLeftAnimation);
					vf.setOutAnimation(outToRightAnimation);
					vf.showPrevious();
				}

				// if right to left sweep event on screen
				if (lastTouchX > currentX) {
					Log.v("FTL", "left fired!");

					vf.setInAnimation(inFromRightAnimation);
					vf.setOutAnimation(outToLeftAnimation);
					vf.showNext();
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				// Cancel is handled the same way as a release.
				currentX = event.getX();

				// if left to right sweep event on screen
				if (lastTouchX < currentX) {
					Log.v("FTL", "right fired!");

					vf.setInAnimation(inFromLeftAnimation);
					vf.setOutAnimation(outToRightAnimation);
					vf.showPrevious();
				}

				// if right to left sweep event on screen
				if (lastTouchX > currentX) {
					Log.v("FTL", "left fired!");

					vf.setInAnimation(inFromRightAnimation);
					vf.setOutAnimation(outToLeftAnimation);
					vf.showNext();
				}
				break;

			}

			// the touch is left to dispatchTouchEvent
			return false;
		}

	}

	/**
	 * super runs first so buttons and radios inside the flipper still get their clicks. The swipe
	 * is then judged here, and only here, for every touch on the screen. Going down at x=300 and
	 * up at x=220 gives 300-220=80 > 50, so the next page shows. Moves of 50 px or less do nothing
	 * on ACTION_UP.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// first pass touch event to other handlers
		super.dispatchTouchEvent(ev);
		// process touch event on ViewFlipper
		switch (ev.getAction()) {
		// Runs after super.dispatchTouchEvent, so this value replaces the one FlickTouchEvent may
		// have stored for the same press.
		case MotionEvent.ACTION_DOWN:
			/*
			 * the X value of the current pressed position
			 */
			lastTouchX = ev.getX();
			break;

		case MotionEvent.ACTION_UP:
			// Going down at x=200 and up at x=280 gives 200 − 280 = −80 < −50, so the previous
			// page shows.
			currentX = ev.getX();

			// if left to right sweep event on screen
			if (lastTouchX - currentX < -50) {
				Log.v("FTL", "right fired!");

				vf.setInAnimation(inFromLeftAnimation);
				vf.setOutAnimation(outToRightAnimation);
				vf.showPrevious();
			}

			// if right to left sweep event on screen
			if (lastTouchX - currentX > 50) {
				Log.v("FTL", "left fired!");

				vf.setInAnimation(inFromRightAnimation);
				vf.setOutAnimation(outToLeftAnimation);
				vf.showNext();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			// Unlike ACTION_UP there is no 50 px threshold here: going down at 300 and cancelling
			// at 299 still shows the next page.
			currentX = ev.getX();

			// if left to right sweep event on screen
			if (lastTouchX < currentX) {
				Log.v("FTL", "right fired!");

				vf.setInAnimation(inFromLeftAnimation);
				vf.setOutAnimation(outToRightAnimation);
				vf.showPrevious();
			}

			// if right to left sweep event on screen
			if (lastTouchX > currentX) {
				Log.v("FTL", "left fired!");

				vf.setInAnimation(inFromRightAnimation);
				vf.setOutAnimation(outToLeftAnimation);
				vf.showNext();
			}
			break;

		}
		// indicate event was handled
		return true;
	}

}
