/*
 * Shows a saved 25-question audit for one project, lets the user change each score, the project
 * status and the notes, and writes the changes back. onCreate reads ids and texts from the
 * launching intent, loads question rows and stored answers through FILL_ARRAY_DATA, then builds
 * five blocks of five rows, each with a 0 to 4 radio group, into ll_1 to ll_5. The aTotal array
 * holds the current score of every question; each RListener updates one slot and refreshes its
 * block subtotal and the grand total. Save checks aTotal for the 89 marker before writing, and
 * swipes switch the ViewFlipper's visible child.
 */
package com.miroLio.MngAudit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.QuestionnaireGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both interface methods implemented here are empty; all real work runs through the anonymous
 * listener fields and the save button's handler.
 */
public class EditAuditViews extends Activity implements OnCheckedChangeListener, OnClickListener
{
	
	/**
	 * Each of ll_1 to ll_5 receives one block of five question rows built in onCreate.
	 */
	LinearLayout ll1,ll2,ll3,ll_1,ll_2,ll_3,ll_4,ll_5;
	/**
	 * Reused for every row: each row assigns a new group here, so after onCreate it refers to the
	 * group of the last row built.
	 */
	RadioGroup rg_1;
	/**
	 * Press x of the current touch, written on ACTION_DOWN by dispatchTouchEvent and by
	 * FlickTouchEvent, then compared with currentX on release or cancel.
	 */
	private float lastTouchX;
	private float currentX;
	private float oldTouchValue;
	/**
	 * Filled in onCreate with the display size; every check-item text view is given the screen
	 * width in pixels.
	 */
	DisplayMetrics metrics ;
	/**
	 * The four animations are loaded by setAnimations and handed to the flipper on each swipe, so
	 * setAnimations must run before the first touch.
	 */
	Animation inFromRightAnimation;
	Animation outToLeftAnimation;
	Animation inFromLeftAnimation;
	Animation outToRightAnimation;
	/**
	 * Subtotal labels, one per block; each is created only while building the fifth row of its
	 * block, and stays null until then.
	 */
	TextView st_1,st_2,st_3,st_4,st_5;
	/**
	 * Running sum of stored answers for the block being built, reset to zero before each block and
	 * used only for the first subtotal text.
	 */
	int subTotal;
	EditText Number;
	/**
	 * Stored answer of the row being built; the loop over button indexes 0 to 4 checks the button
	 * whose index equals it.
	 */
	int Answer;
	Bundle extras;
	ViewFlipper vf;
	RelativeLayout re;
	public String RListener;
	/**
	 * UID comes from the auth table and feeds the question query; QID comes from the intent.
	 */
	int UID,QID;
	int Admin_ID;
	/**
	 * Question rows in query order; row k of the screen, counting from 0 across all blocks, shows
	 * mylist entry k.
	 */
	private ArrayList<QuestionnaireGetSet> mylist = new ArrayList<QuestionnaireGetSet>();
	/**
	 * Stored review rows for PrjID; entry k supplies the starting answer of screen row k and is
	 * written back at slot k on save, so the code pairs it with mylist entry k by index alone.
	 */
	private ArrayList<TblProjectReviewGetSet> reviewlist = new ArrayList<TblProjectReviewGetSet>();
	/**
	 * Current score per question, slot k for screen row k: 0 to 4 from a button, or the stored
	 * value; 89 marks a question still unanswered.
	 */
	int[] aTotal=new int[25];
	/**
	 * One sum per block of five slots, kept by Change_1_Total to Change_5_Total and added up by
	 * Main_Total.
	 */
	int[] aSubTotal=new int[5];
	TextView tvDeptName,tvAuditDate,tvAuditedBy,tvMainTotal;
	/**
	 * Project id from the intent; FILL_ARRAY_DATA loads review rows for it and the save handler
	 * updates the project with it.
	 */
	int PrjID;
	/**
	 * Status text shown by the two status buttons and written with every review row and the
	 * project on save.
	 */
	public String strInComplete;
	Button btnSaveAudit;
	RadioButton rbIProgress,rbCompleted;
	EditText etNotes;
	private SQLiteDatabase mDb;
	
	private DatabaseHelper mDbHelper;
	
    public String strTMP;
    /**
     * Database version handed to the DatabaseHelper constructor in onCreate.
     */
    static int version_val=1;
    
    /**
     * Helper instance used for every read and write; each use opens the database and closes it
     * afterwards.
     */
    private DatabaseHelper dbAdapters;
	String DATE="null";
	
	/**
	 * Order matters here: re must be found before setListeners, the auth ids before
	 * FILL_ARRAY_DATA, and all five blocks built before the Change_ calls at the end.
	 */
	@SuppressLint("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.auditviews);
		metrics = new DisplayMetrics();
		// Read before the rows are built, because each row's text view takes metrics.widthPixels
		// as its width.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		
		vf = (ViewFlipper) findViewById(R.id.layoutswitcher);
		re=(RelativeLayout)findViewById(R.id.relativefruits);
		
		// setListeners attaches its listener to re, which is only set on the line above.
		this.setListeners();
		this.setAnimations();
		extras=getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so the launching intent must
		// supply PrjId and the other keys read below.
		PrjID=extras.getInt("PrjId");
		System.out.println("PrjID"+extras.getString("PrjStatus"));
		// A missing PrjStatus extra leaves this null, and the toString call below then throws.
		strInComplete=extras.getString("PrjStatus");
		
		mDbHelper = new DatabaseHelper(getApplicationContext(),"Database.sqlite",null,version_val);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
		
		try {
		// A failure here is only printed; the code still goes on to open the database and query
		// it.
		dbAdapters.createDataBase();
	}catch(Exception e)
	{
	e.printStackTrace();	
	}

		extras=getIntent().getExtras();
		QID= extras.getInt("QID");
		
		dbAdapters.openDataBase();
		AuthTblGetSet authtbl = dbAdapters.selectAuthTblData();
		// Both ids arrive as strings; a value that is not a decimal integer makes parseInt throw
		// NumberFormatException and stops onCreate.
		UID=Integer.parseInt(authtbl.getUser_ID());
		Admin_ID=Integer.parseInt(authtbl.getAdmin_ID());
		
		// Must follow the UID assignment above, since FILL_ARRAY_DATA reads the UID field for its
		// query.
		FILL_ARRAY_DATA(QID,""+Admin_ID);
		dbAdapters.close();
		
		vf = (ViewFlipper) findViewById(R.id.layoutswitcher);
		
		ll1=(LinearLayout)findViewById(R.id.ll1);
		ll2=(LinearLayout)findViewById(R.id.ll2);
		ll3=(LinearLayout)findViewById(R.id.ll3);
		
		ll_1=(LinearLayout)findViewById(R.id.ll_1);
		// Bottom padding of 10 px is given to ll_1, ll_3 and ll_5 only.
		ll_1.setPadding(0, 0, 0, 10);
		ll_2=(LinearLayout)findViewById(R.id.ll_2);
		ll_3=(LinearLayout)findViewById(R.id.ll_3);
		ll_3.setPadding(0, 0, 0, 10);
		ll_4=(LinearLayout)findViewById(R.id.ll_4);
		ll_5=(LinearLayout)findViewById(R.id.ll_5);
		ll_5.setPadding(0, 0, 0, 10);
		
		rbIProgress=(RadioButton)findViewById(R.id.rbIProgress);
		// Fixed ids 7 and 9 let RListener_InCompleted tell the two status buttons apart; the lint
		// suppression on onCreate covers these literal ids.
		rbIProgress.setId(7);
		rbCompleted=(RadioButton)findViewById(R.id.rbCompleted);
		rbCompleted.setId(9);
		// Only the exact text "In Progress" checks that button; any other status, including a
		// different spelling, checks Completed.
		if(strInComplete.toString().equals("In Progress"))
			rbIProgress.setChecked(true);
		
		else
			rbCompleted.setChecked(true);
		
		// Both status buttons share one listener, which sets the pair and strInComplete together.
		rbIProgress.setOnClickListener(RListener_InCompleted);
		rbCompleted.setOnClickListener(RListener_InCompleted);
		
	
		tvDeptName=(TextView)findViewById(R.id.tvDeptName);
		tvAuditDate=(TextView)findViewById(R.id.tvAuditDate);
		tvAuditedBy=(TextView)findViewById(R.id.tvAuditedBy);
		tvMainTotal=(TextView)findViewById(R.id.tvMainTotal);
		tvDeptName.setText(extras.getString("DeptName"));
		tvAuditDate.setText(extras.getString("PDate"));
		tvAuditedBy.setText(extras.getString("AuditedBy"));
		
		etNotes=(EditText)findViewById(R.id.etNotes);
		// Needs the PrjNotes extra; when it is absent getString returns null and toString throws.
		etNotes.setText(extras.getString("PrjNotes").toString());
		
		btnSaveAudit=(Button)findViewById(R.id.btnSaveReview);
		// Save handler: validate every slot first, write only when none is unanswered, then close
		// the screen.
		btnSaveAudit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				// The alert text starts from the prompt string and grows by one number per
				// unanswered slot.
				String validation = getString(R.string.PleaseAnswerforQueNumber);
				String strFlag="NO";
				for(int i=0;i<25;i++)
				{
					// 89 marks a question without an answer
					if( aTotal[i] == 89)
					{
						strFlag="YES";
						
						// The number appended is the question's 1-based number. If slots 3 and 7
						// are unanswered, the prompt text is followed by ", 4, 8".
						validation=validation+", "+String.valueOf(i + 1);
					}
				}
				// With any slot still 89, only the alert shows; nothing is written and the screen
				// stays open.
				if(strFlag.equals("YES")){
					AlertCall(validation);}
				else {
					
					// Writes all 25 answers in slot order, so reviewlist needs at least 25 entries
					// or get throws IndexOutOfBoundsException.
					dbAdapters.openDataBase(); 
					for(int j = 0; j < 25; j++) {
						TblProjectReviewGetSet tblProjectRev = reviewlist.get(j);
						// Each write passes the review row's getPrjID value, the current score for
						// that slot and the current status.
						dbAdapters.Update_TblProjectReview(tblProjectRev.getPrjID(),aTotal[j],strInComplete);
						}
					// The project row is updated after the review rows, with the current status
					// and the notes text as typed.
					dbAdapters.Update_TblProject(PrjID,strInComplete,etNotes.getText().toString());
					dbAdapters.close();
						
					// A toast, not a dialog: the message stays readable after the activity closes.
					Toast.makeText(getApplicationContext(), getString(R.string.AuditSaved), Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});
		
		// Block 1 counters: p1 runs 6 to 10 only to spot the last row, m1 indexes slots 0 to 4, j1
		// gives ids 6 to 10 and i1 gives strip ids 106 to 110; for the third row m1 is 2, j1 8, i1
		// 108 and the badge id 1108.
		int j1=6;
		int i1=106;
		int m1=0;
		subTotal=0;
		for(int p1=6;p1<=10;p1++)
		{
			// Both lists are read at index m1, so each needs at least 25 entries for the five
			// blocks to build.
			QuestionnaireGetSet question=mylist.get(m1);
			Answer = reviewlist.get(m1).getAnswer();
			subTotal=subTotal+Answer;
			// Seeding aTotal with the stored answer means a question the user never touches is
			// saved with its stored score.
			aTotal[m1]=Answer;
			
			RelativeLayout rl = new RelativeLayout(EditAuditViews.this);
			// The row and its radio group receive the same id j1; they sit in different parents,
			// so relative rules inside the strip are unaffected.
			rl.setId(j1);
			
			RelativeLayout strip = new RelativeLayout(getApplicationContext());
			strip.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
			strip.setId(i1);
			
			TextView tv0 = new TextView(getApplicationContext());
			// Adding 1000 keeps the badge id apart from the strip id and the group id, so the
			// RIGHT_OF rule on the text resolves to the badge.
			tv0.setId(i1+1000);
			tv0.setTextColor(Color.WHITE);
			tv0.setBackgroundResource(R.drawable.qnobg);
			
			// The badge shows the question's own getQueID value, not the row position.
			tv0.setText(String.valueOf(question.getQueID()));
			tv0.setGravity(Gravity.CENTER);
			tv0.setTextSize(18);
		
			// 28 by 25 are raw pixels, so the badge's physical size changes with screen density.
			RelativeLayout.LayoutParams tv0ID = new RelativeLayout.LayoutParams(28,25);
			tv0ID.addRule(RelativeLayout.CENTER_VERTICAL);
			tv0ID.setMargins(8, 0, 0, 0);
			strip.addView(tv0, tv0ID);
			
			TextView tv = new TextView(EditAuditViews.this);
			tv.setWidth(metrics.widthPixels);
			tv.setTextColor(Color.parseColor("#33404f"));
			tv.setPadding(0, 5, 0, 5);
			
		
			tv.setTextSize(18);
			// The check item is wrapped in bold tags and passed through Html.fromHtml, so any
			// markup in the stored text is also rendered.
			String str="<b>"+question.getCheckItem().toString()+ "</b>";
			tv.setText(Html.fromHtml(str));
		
			RelativeLayout.LayoutParams tvpara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			tvpara.addRule(RelativeLayout.RIGHT_OF, tv0.getId());
			tvpara.setMargins(10, 0, 0, 0);
			
			
			
			rg_1 = new RadioGroup(EditAuditViews.this);
			rg_1.setOrientation(LinearLayout.HORIZONTAL);
			rg_1.setId(j1);
			
			// Five buttons with indexes 0 to 4; a button's index becomes its id, and that id is
			// the score its listener stores.
			for (int i = 0; i <=4; i++) 
			 {
				System.out.println("Value of i"+i);
	                RadioButton rB = new RadioButton(EditAuditViews.this); // dynamically creating RadioButton and adding to RadioGroup.
	                rB.setButtonDrawable(getResources().getDrawable(R.drawable.radiobuttonstyle));          
	                
	                // A stored answer outside 0 to 4, such as the 89 marker, leaves every button
	                // in the row unchecked.
	                if(Answer==i)
	                {
	                	System.out.println("Answer"+Answer);
                		rB.setChecked(true);
                		
                	}
	                rB.setId(i);
	                rg_1.addView(rB);
	              
	                // Only one of these checks matches per row; the listener chosen must write the
	                // slot equal to m1, here RListener1 to RListener5 for slots 0 to 4.
	                if(m1==0)
	                {
	                rB.setOnClickListener(RListener1);
	                }
	               
	                
	                if(m1==1)
	                {
	                rB.setOnClickListener(RListener2);
	                }
	              
	                if(m1==2)
	                {
	                rB.setOnClickListener(RListener3);
	                }
	             
	                if(m1==3)
	                {
	                rB.setOnClickListener(RListener4);
	                }
	              
	                if(m1==4)
	                {
	                rB.setOnClickListener(RListener5);
	                }

	               
	            }
			RelativeLayout.LayoutParams llpara1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			// ALIGN_PARENT_RIGHT is a yes-or-no rule that RelativeLayout turns on for any nonzero
			// value, and j1 is 6 to 10 here.
			llpara1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j1);
			
			rg_1.setLayoutParams(llpara1);
			strip.addView(rg_1);
			// With RIGHT_OF the badge and LEFT_OF the group, the text is laid out between the two
			// inside the strip.
			tvpara.addRule(RelativeLayout.LEFT_OF, rg_1.getId());
			tv.setLayoutParams(tvpara);
			
			strip.addView(tv);
			
			rl.addView(strip,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			TextView tv1 = new TextView(EditAuditViews.this);
			tv1.setWidth(600);
			tv1.setLines(2);
			tv1.setGravity(Gravity.CENTER_VERTICAL);
			tv1.setTextSize(16);
			tv1.setText(question.getDescription().toString());
			tv1.setTextColor(Color.parseColor("#33404f"));
			tv1.setPadding(20, 0, 0, 10);
			rl.addView(tv1);
			RelativeLayout.LayoutParams tv1para = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			// The description goes below the strip, whose id is i1.
			tv1para.addRule(RelativeLayout.BELOW, i1);
			tv1.setLayoutParams(tv1para);
			
			// Only the fifth row of the block carries the subtotal label, placed under its
			// description at the right edge.
			if(p1==10)
			{
				// The fixed id 786 gives the subtotal's BELOW rule a target; every block reuses
				// it, each inside its own row layout.
				tv1.setId(786);
				tv1.setPadding(20, 0, 0, 10);
				tv1.setWidth(600);
				st_1=new TextView(EditAuditViews.this);
				// This sum adds the raw stored answers; Change_1_Total replaces the text at the
				// end of onCreate with a sum that skips 89.
				st_1.setText(getResources().getString(R.string.SubTotal)+subTotal);
				st_1.setTextSize(20);
				st_1.setPadding(0, 0, 20, 0);
				st_1.setTextColor(Color.parseColor("#33404f"));
				rl.addView(st_1);
				
				RelativeLayout.LayoutParams subtotal = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
				subtotal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j1);
				subtotal.addRule(RelativeLayout.BELOW, tv1.getId());
				st_1.setLayoutParams(subtotal);
			}
			ll_1.addView(rl);
			
			
			j1++;
			i1++;
			m1++;
			
		}
		
		// Block 2 reuses ids 6 to 10 and 106 to 110, since each row lives in its own layout, and
		// moves the list and slot index to 5 through 9.
		int j2=6;
		int i2=106;
		int m2=5;
		subTotal=0;
		
		 for (int k=6;k<=10;k++)
		{
			
			QuestionnaireGetSet question=mylist.get(m2);
			Answer = reviewlist.get(m2).getAnswer();
			subTotal=subTotal+Answer;
			aTotal[m2]=Answer;
			// Prints the stored answer of each block-2 row to standard output.
			System.out.println("Answer_2_Value"+String.valueOf(Answer));
			RelativeLayout rl = new RelativeLayout(EditAuditViews.this);
			rl.setId(j2);
			
			RelativeLayout strip = new RelativeLayout(getApplicationContext());
			strip.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
			strip.setId(i2);
			
			TextView tv0 = new TextView(getApplicationContext());
			tv0.setId(i2+1000);
			tv0.setTextColor(Color.WHITE);
			tv0.setBackgroundResource(R.drawable.qnobg);
			tv0.setText(String.valueOf(question.getQueID()));
			tv0.setGravity(Gravity.CENTER);
			tv0.setTextSize(18);
			RelativeLayout.LayoutParams tv0ID = new RelativeLayout.LayoutParams(28,25);
			tv0ID.addRule(RelativeLayout.CENTER_VERTICAL);
			tv0ID.setMargins(8, 0, 0, 0);
			strip.addView(tv0, tv0ID);
			
			TextView tv = new TextView(EditAuditViews.this);
			tv.setWidth(metrics.widthPixels);
			tv.setTextColor(Color.parseColor("#33404f"));
			tv.setPadding(20, 5, 0, 5);
			tv.setTextSize(18);
			String str="<b>"+question.getCheckItem().toString()+ "</b>";
			tv.setText(Html.fromHtml(str));
			RelativeLayout.LayoutParams tvpara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			tvpara.addRule(RelativeLayout.RIGHT_OF, tv0.getId());
			tvpara.setMargins(10, 0, 0, 0);
			tv.setLayoutParams(tvpara);
			
			
			rg_1 = new RadioGroup(EditAuditViews.this);
			rg_1.setOrientation(LinearLayout.HORIZONTAL);
			rg_1.setId(j2);
			for (int i = 0; i <=4; i++) {
				 RadioButton rB = new RadioButton(EditAuditViews.this); // dynamically creating RadioButton and adding to RadioGroup.
		           
				 rB.setButtonDrawable(getResources().getDrawable(R.drawable.radiobuttonstyle));
				 if(Answer==i)
		                {
						 System.out.println("Answer_2"+Answer);
		                		rB.setChecked(true);
		                		
		                }
				 rB.setId(i);
				 rg_1.addView(rB);
				
				  // Block 2 rows map to RListener6 to RListener10, which write slots 5 to 9.
				  if(m2==5)
		            {
		            rB.setOnClickListener(RListener6);
		            }
		           
		            if(m2==6)
		            {
		            rB.setOnClickListener(RListener7);
		            }
		            
		            if(m2==7)
		            {
		            rB.setOnClickListener(RListener8);
		            }
		          
		            if(m2==8)
		            {
		            rB.setOnClickListener(RListener9);
		            }
		           
		            if(m2==9)
		            {
		            rB.setOnClickListener(RListener10);
		            }
			}
				RelativeLayout.LayoutParams llpara1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
				llpara1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j2);
				rg_1.setLayoutParams(llpara1);
				
				strip.addView(rg_1);
				tvpara.addRule(RelativeLayout.LEFT_OF, rg_1.getId());
				tv.setLayoutParams(tvpara);
				strip.addView(tv);
				
				rl.addView(strip,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				
				TextView tv1 = new TextView(EditAuditViews.this);
				tv1.setText(question.getDescription().toString());
				tv1.setWidth(600);
				tv1.setTextSize(16);
				tv1.setLines(2);
				tv1.setGravity(Gravity.CENTER_VERTICAL);
				
				tv1.setTextColor(Color.parseColor("#33404f"));
				tv1.setPadding(20, 0, 0, 10);
				rl.addView(tv1);
				RelativeLayout.LayoutParams tv1para = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
				tv1para.addRule(RelativeLayout.BELOW, i2);
				tv1.setLayoutParams(tv1para);
				
				// Last row of block 2 receives st_2 in the same way block 1 receives st_1.
				if(k==10)
				{
					tv1.setId(786);
					tv1.setPadding(20, 0, 0, 5);
					tv1.setWidth(600);
					st_2=new TextView(EditAuditViews.this);
					st_2.setText(getResources().getString(R.string.SubTotal)+subTotal);
					st_2.setTextColor(Color.parseColor("#33404f"));
					st_2.setPadding(0, 0, 20, 0);
					st_2.setTextSize(20);
					rl.addView(st_2);
					
					RelativeLayout.LayoutParams subtotal = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					subtotal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j2);
					subtotal.addRule(RelativeLayout.BELOW, tv1.getId());
					st_2.setLayoutParams(subtotal);
				}
				ll_2.addView(rl);
				
				j2++;
				i2++;
				m2++;
		}	
		
		
		// Block 3 covers list and slot indexes 10 to 14 with the same reused ids.
		int j3=6;
		int i3=106;
		int m3=10;
		subTotal=0;
		 for (int l=6;l<=10;l++)
			{
				
			QuestionnaireGetSet question=mylist.get(m3);
			Answer = reviewlist.get(m3).getAnswer();
			subTotal=subTotal+Answer;
			aTotal[m3]=Answer;
				RelativeLayout rl = new RelativeLayout(EditAuditViews.this);
				rl.setId(j3);
				
				RelativeLayout strip = new RelativeLayout(getApplicationContext());
				strip.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
				strip.setId(i3);
				
				TextView tv0 = new TextView(getApplicationContext());
				tv0.setId(i3+1000);
				tv0.setTextColor(Color.WHITE);
				tv0.setBackgroundResource(R.drawable.qnobg);
				tv0.setText(String.valueOf(question.getQueID()));
				tv0.setGravity(Gravity.CENTER);
				tv0.setTextSize(18);
				RelativeLayout.LayoutParams tv0ID = new RelativeLayout.LayoutParams(28,25);
				tv0ID.addRule(RelativeLayout.CENTER_VERTICAL);
				tv0ID.setMargins(8, 0, 0, 0);
				strip.addView(tv0, tv0ID);
				
				TextView tv = new TextView(EditAuditViews.this);
				
				tv.setWidth(metrics.widthPixels);
				tv.setPadding(0, 5, 0, 5);
			
				tv.setTextSize(18);
				tv.setTextColor(Color.parseColor("#33404f"));
				// Unlike the other blocks, the check-item text in block 3 also carries the strip
				// drawable as its own background.
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
				String str="<b>"+question.getCheckItem().toString()+ "</b>";
				tv.setText(Html.fromHtml(str));
				
				RelativeLayout.LayoutParams tvpara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
				tvpara.addRule(RelativeLayout.RIGHT_OF, tv0.getId());
				
				tvpara.setMargins(10, 0, 0, 0);
				tv.setLayoutParams(tvpara);
				
				rg_1 = new RadioGroup(EditAuditViews.this);
				rg_1.setOrientation(LinearLayout.HORIZONTAL);
				rg_1.setId(j3);
				
				for (int i = 0; i <=4; i++) {
					 RadioButton rB = new RadioButton(EditAuditViews.this); // dynamically creating RadioButton and adding to RadioGroup.
			          
					 rB.setButtonDrawable(getResources().getDrawable(R.drawable.radiobuttonstyle));
					 if(Answer==i)
			                {
							 System.out.println("Answer_2"+Answer);
			                		rB.setChecked(true);
			                		
			            	}
					 rB.setId(i);
				
					 rg_1.addView(rB);
					
					  // Block 3 rows map to RListener11 to RListener15, which write slots 10 to
					  // 14.
					  if(m3==10)
			            {
			            rB.setOnClickListener(RListener11);
			            }
			           
			            if(m3==11)
			            {
			            rB.setOnClickListener(RListener12);
			            }
			           
			            if(m3==12)
			            {
			            rB.setOnClickListener(RListener13);
			            }
			         
			            if(m3==13)
			            {
			            rB.setOnClickListener(RListener14);
			            }
			           
			            if(m3==14)
			            {
			            rB.setOnClickListener(RListener15);
			            }
				}
					RelativeLayout.LayoutParams llpara1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					llpara1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j3);
					rg_1.setLayoutParams(llpara1);
					strip.addView(rg_1);
					tvpara.addRule(RelativeLayout.LEFT_OF, rg_1.getId());
					tv.setLayoutParams(tvpara);
					strip.addView(tv);
					
					rl.addView(strip,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					
					TextView tv1 = new TextView(EditAuditViews.this);
					tv1.setText(question.getDescription().toString());
					
					tv1.setTextSize(16);	
					tv1.setLines(2);
					tv1.setGravity(Gravity.CENTER_VERTICAL);
					tv1.setPadding(20, 0, 0, 10);
					tv1.setTextColor(Color.parseColor("#33404f"));
					rl.addView(tv1);
					RelativeLayout.LayoutParams tv1para = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					tv1para.addRule(RelativeLayout.BELOW, i3);
					tv1.setLayoutParams(tv1para);
					
					// The fifth row of block 3 receives st_3; its description has no fixed width,
					// unlike blocks 1 and 2.
					if(l==10)
					{
						tv1.setId(786);
						tv1.setPadding(20, 0, 0, 10);
						
						st_3=new TextView(EditAuditViews.this);
						st_3.setText(getResources().getString(R.string.SubTotal)+subTotal);
						st_3.setTextColor(Color.parseColor("#33404f"));
						st_3.setTextSize(20);
						st_3.setPadding(0, 0, 20, 0);
						rl.addView(st_3);
						
						RelativeLayout.LayoutParams subtotal = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
						subtotal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j3);
						subtotal.addRule(RelativeLayout.BELOW, tv1.getId());
						st_3.setLayoutParams(subtotal);
					}
					ll_3.addView(rl);
					j3++;
					i3++;
					m3++;
					
			}
		 
		 
		 
		// Block 4 covers list and slot indexes 15 to 19.
		int j4=6;
		int i4=106;
		int m4=15;
		subTotal=0;
		 for (int z=6;z<=10;z++)
			{
				
			QuestionnaireGetSet question=mylist.get(m4);
			Answer = reviewlist.get(m4).getAnswer();
			subTotal=subTotal+Answer;
			aTotal[m4]=Answer;
				RelativeLayout rl = new RelativeLayout(EditAuditViews.this);
				rl.setId(j4);
				
				RelativeLayout strip = new RelativeLayout(getApplicationContext());
				strip.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
				strip.setId(i4);
				
				TextView tv0 = new TextView(getApplicationContext());
				tv0.setId(i4+1000);
				tv0.setTextColor(Color.WHITE);
				tv0.setBackgroundResource(R.drawable.qnobg);
				tv0.setText(String.valueOf(question.getQueID()));
				tv0.setGravity(Gravity.CENTER);
				tv0.setTextSize(18);
				RelativeLayout.LayoutParams tv0ID = new RelativeLayout.LayoutParams(28,25);
				tv0ID.addRule(RelativeLayout.CENTER_VERTICAL);
				tv0ID.setMargins(8, 0, 0, 0);
				strip.addView(tv0, tv0ID);
				
				TextView tv = new TextView(EditAuditViews.this);
				tv.setWidth(metrics.widthPixels);
				tv.setTextColor(Color.parseColor("#33404f"));
				tv.setTextSize(18);
				String str="<b>"+question.getCheckItem().toString()+ "</b>";
				tv.setText(Html.fromHtml(str));
				tv.setPadding(0, 5, 0, 5);
				
				RelativeLayout.LayoutParams tvpara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
				tvpara.addRule(RelativeLayout.RIGHT_OF, tv0.getId());
				tvpara.setMargins(10, 0, 0, 0);
				tv.setLayoutParams(tvpara);
				
				rg_1 = new RadioGroup(EditAuditViews.this);
				rg_1.setOrientation(LinearLayout.HORIZONTAL);
				rg_1.setId(j4);
				for (int i = 0; i <=4; i++) {
					 RadioButton rB = new RadioButton(EditAuditViews.this); // dynamically creating RadioButton and adding to RadioGroup.
			       	 rB.setButtonDrawable(getResources().getDrawable(R.drawable.radiobuttonstyle));
					 if(Answer==i)
			                {
							 System.out.println("Answer_2"+Answer);
					    	 rB.setChecked(true);
			                		
			                }
					 rB.setId(i);
				
					 rg_1.addView(rB);
					
					  // Block 4 rows map to RListener16 to RListener20, which write slots 15 to
					  // 19.
					  if(m4==15)
			            {
			            rB.setOnClickListener(RListener16);
			            }
			           
			            if(m4==16)
			            {
			            rB.setOnClickListener(RListener17);
			            }
			           
			            if(m4==17)
			            {
			            rB.setOnClickListener(RListener18);
			            }
			            
			            if(m4==18)
			            {
			            rB.setOnClickListener(RListener19);
			            }
			           
			            if(m4==19)
			            {
			            rB.setOnClickListener(RListener20);
			            }
				}
					RelativeLayout.LayoutParams llpara1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					llpara1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j4);
					rg_1.setLayoutParams(llpara1);
					strip.addView(rg_1);
					tvpara.addRule(RelativeLayout.LEFT_OF, rg_1.getId());
					tv.setLayoutParams(tvpara);
					strip.addView(tv);
					
					rl.addView(strip,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					
					TextView tv1 = new TextView(EditAuditViews.this);
					
					tv1.setTextSize(16);	
					tv1.setLines(2);
					tv1.setGravity(Gravity.CENTER_VERTICAL);
					
					tv1.setText(question.getDescription().toString());
					tv1.setTextColor(Color.parseColor("#33404f"));
					tv1.setPadding(20, 0, 0, 10);
					rl.addView(tv1);
					RelativeLayout.LayoutParams tv1para = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					tv1para.addRule(RelativeLayout.BELOW, i4);
					tv1.setLayoutParams(tv1para);
					
					if(z==10)
					{
						tv1.setId(786);
						tv1.setPadding(20, 0, 0, 10);
		
						st_4=new TextView(EditAuditViews.this);
						st_4.setText(getResources().getString(R.string.SubTotal)+subTotal);
						st_4.setTextColor(Color.parseColor("#33404f"));
						st_4.setTextSize(20);
						st_4.setPadding(0, 0, 20, 0);
						rl.addView(st_4);
						
						RelativeLayout.LayoutParams subtotal = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
						subtotal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j4);
						subtotal.addRule(RelativeLayout.BELOW, tv1.getId());
						st_4.setLayoutParams(subtotal);
					}
					ll_4.addView(rl);
					j4++;
					i4++;
					m4++;
					
			}
		 
		 
		 
		// Block 5 covers list and slot indexes 20 to 24, the last slots the save loop checks.
		int j5=6;
		int i5=106;
		int m5=20;
		subTotal=0;
		 for (int x=6;x<=10;x++)
			{
				
			QuestionnaireGetSet question=mylist.get(m5);
			Answer = reviewlist.get(m5).getAnswer();
			subTotal=subTotal+Answer;
			aTotal[m5]=Answer;
				RelativeLayout rl = new RelativeLayout(EditAuditViews.this);
				rl.setId(j5);
				
				RelativeLayout strip = new RelativeLayout(getApplicationContext());
				strip.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip));
				strip.setId(i5);
				
				TextView tv0 = new TextView(getApplicationContext());
				tv0.setId(i5+1000);
				tv0.setTextColor(Color.WHITE);
				tv0.setBackgroundResource(R.drawable.qnobg);
				tv0.setText(String.valueOf(question.getQueID()));
				tv0.setGravity(Gravity.CENTER);
				tv0.setTextSize(18);
				RelativeLayout.LayoutParams tv0ID = new RelativeLayout.LayoutParams(28,25);
				tv0ID.addRule(RelativeLayout.CENTER_VERTICAL);
				tv0ID.setMargins(8, 0, 0, 0);
				strip.addView(tv0, tv0ID);
				
				TextView tv = new TextView(EditAuditViews.this);
				
				tv.setWidth(metrics.widthPixels);
				tv.setTextColor(Color.parseColor("#33404f"));
				tv.setTextSize(18);
				String str="<b>"+question.getCheckItem().toString()+ "</b>";
				tv.setText(Html.fromHtml(str));
			
				tv.setPadding(0, 5, 0, 5);
				RelativeLayout.LayoutParams tvpara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
				tvpara.addRule(RelativeLayout.RIGHT_OF, tv0.getId());
				
				tvpara.setMargins(10, 0, 0, 0);
				tv.setLayoutParams(tvpara);
				
				rg_1 = new RadioGroup(EditAuditViews.this);
				rg_1.setOrientation(LinearLayout.HORIZONTAL);
				rg_1.setId(j5);
				for (int i = 0; i <=4; i++) {
					 RadioButton rB = new RadioButton(EditAuditViews.this); // dynamically creating RadioButton and adding to RadioGroup.
			          
					 rB.setButtonDrawable(getResources().getDrawable(R.drawable.radiobuttonstyle));
					 if(Answer==i)
			                {
							 System.out.println("Answer_2"+Answer);
			                		rB.setChecked(true);
			                		
			                }
					 rB.setId(i);
				
					 rg_1.addView(rB);
					
					  // Block 5 rows map to RListener21 to RListener25, which write slots 20 to
					  // 24.
					  if(m5==20)
			            {
			            rB.setOnClickListener(RListener21);
			            }
			           
			            if(m5==21)
			            {
			            rB.setOnClickListener(RListener22);
			            }
			           
			            if(m5==22)
			            {
			            rB.setOnClickListener(RListener23);
			            }
			            
			            if(m5==23)
			            {
			            rB.setOnClickListener(RListener24);
			            }
			           
			            if(m5==24)
			            {
			            rB.setOnClickListener(RListener25);
			            }
				}
					RelativeLayout.LayoutParams llpara1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					llpara1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j5);
					rg_1.setLayoutParams(llpara1);
					strip.addView(rg_1);
					tvpara.addRule(RelativeLayout.LEFT_OF, rg_1.getId());
					tv.setLayoutParams(tvpara);
					strip.addView(tv);
					
					rl.addView(strip,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					
					TextView tv1 = new TextView(EditAuditViews.this);
					tv1.setTextSize(16);	
					tv1.setLines(2);
					tv1.setGravity(Gravity.CENTER_VERTICAL);
					
					tv1.setText(question.getDescription().toString());
					tv1.setTextColor(Color.parseColor("#33404f"));
					tv1.setPadding(20, 0, 0, 10);
					rl.addView(tv1);
					RelativeLayout.LayoutParams tv1para = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					tv1para.addRule(RelativeLayout.BELOW, i5);
					tv1.setLayoutParams(tv1para);
					
					if(x==10)
					{
						tv1.setId(786);
						tv1.setPadding(20, 0, 0, 10);
						
						st_5=new TextView(EditAuditViews.this);
						st_5.setText(getResources().getString(R.string.SubTotal)+subTotal);
						st_5.setTextColor(Color.parseColor("#33404f"));
						st_5.setTextSize(20);
						// The block 5 subtotal uses 15 px right padding where the other four use
						// 20.
						st_5.setPadding(0, 0, 15, 0);
						rl.addView(st_5);
						
						RelativeLayout.LayoutParams subtotal = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
						subtotal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, j5);
						subtotal.addRule(RelativeLayout.BELOW, tv1.getId());
						st_5.setLayoutParams(subtotal);
					}
					ll_5.addView(rl);
					j5++;
					i5++;
					m5++;
					
			}
		 
		 // Runs after all five blocks because each call writes to an st_ label created in its
		 // block's fifth row; only the fifth call shows the full grand total, since earlier calls
		 // see later subtotals still at zero.
		 Change_1_Total();   
		 Change_2_Total(); 
		 Change_3_Total(); 
		 Change_4_Total(); 
		 Change_5_Total(); 
	}
	
	
	/**
	 * Stores the clicked button's id as the score of slot 0 and refreshes block 1; clicking the
	 * fourth button, id 3, sets aTotal[0] to 3.
	 */
	private OnClickListener RListener1=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			int radioButtonId = rb.getId();
			aTotal[0]=rb.getId();
			Change_1_Total();
	
			System.out.println("RListener1"+radioButtonId);
			System.out.println("RListener1"+rb.getId());
			
		}
		
	};
	
	/**
	 * Slot 1 listener: same steps as RListener1, refreshing block 1.
	 */
	private OnClickListener RListener2=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[1]=rb.getId();
			Change_1_Total();
			System.out.println("RListener2"+radioButtonId);
			System.out.println("RListener2"+rb.getId());
		
			
		}
		
	};
	
	private OnClickListener RListener3=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			int radioButtonId = rb.getId();
			aTotal[2]=rb.getId();
			Change_1_Total();System.out.println("RListener3"+radioButtonId);
			System.out.println("RListener3"+rb.getId());
		
			
		}
		
	};
	
	private OnClickListener RListener4=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[3]=rb.getId();
			Change_1_Total();
			System.out.println("RListener4"+radioButtonId);
			System.out.println("RListener4"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener5=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[4]=rb.getId();
			Change_1_Total();
			System.out.println("RListener5"+radioButtonId);
			System.out.println("RListener5"+rb.getId());
		
	
		}
		
	};
	
	/**
	 * First block-2 listener: writes slot 5 and refreshes the block 2 subtotal, so the slot and
	 * the Change_ call must stay in the same block.
	 */
	private OnClickListener RListener6=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[5]=rb.getId();
			Change_2_Total();
			System.out.println("RListener6"+radioButtonId);
			System.out.println("RListener6"+rb.getId());
		
			
		}
		
	};
	
	private OnClickListener RListener7=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[6]=rb.getId();
			Change_2_Total();
			System.out.println("RListener7"+radioButtonId);
			System.out.println("RListener7"+rb.getId());
		

		}
		
	};
	
	private OnClickListener RListener8=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[7]=rb.getId();
			Change_2_Total();
			System.out.println("RListener8"+radioButtonId);
			System.out.println("RListener8"+rb.getId());
		
			
		}
		
	};
	
	private OnClickListener RListener9=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[8]=rb.getId();
			Change_2_Total();
			System.out.println("RListener9"+radioButtonId);
			System.out.println("RListener9"+rb.getId());
		

		}
		
	};
	
	private OnClickListener RListener10=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[9]=rb.getId();
			Change_2_Total();
			System.out.println("RListener10"+radioButtonId);
			System.out.println("RListener10"+rb.getId());
		
		}
		
	};
	
	/**
	 * First block-3 listener: writes slot 10 and calls Change_3_Total, which sums slots 10 to 14.
	 */
	private OnClickListener RListener11=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			int radioButtonId = rb.getId();
			
			aTotal[10]=rb.getId();
			Change_3_Total();
			System.out.println("RListener11"+radioButtonId);
			System.out.println("RListener11"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener12=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[11]=rb.getId();
			Change_3_Total();
			System.out.println("RListener12"+radioButtonId);
			System.out.println("RListener12"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener13=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[12]=rb.getId();
			Change_3_Total();
			System.out.println("RListener13"+radioButtonId);
			System.out.println("RListener13"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener14=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[13]=rb.getId();
			Change_3_Total();
			System.out.println("RListener14"+radioButtonId);
			System.out.println("RListener14"+rb.getId());
		

		}
		
	};
	
	private OnClickListener RListener15=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[14]=rb.getId();
			Change_3_Total();
			System.out.println("RListener15"+radioButtonId);
			System.out.println("RListener15"+rb.getId());
		
		}
		
	};
	
	/**
	 * First block-4 listener: writes slot 15 and calls Change_4_Total, which sums slots 15 to 19.
	 */
	private OnClickListener RListener16=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
			
			int radioButtonId = rb.getId();
			
			aTotal[15]=rb.getId();
			Change_4_Total();
			System.out.println("RListener16"+radioButtonId);
			System.out.println("RListener16"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener17=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[16]=rb.getId();
			Change_4_Total();
			System.out.println("RListener17"+radioButtonId);
			System.out.println("RListener17"+rb.getId());
		
			
		}
		
	};
	
	private OnClickListener RListener18=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[17]=rb.getId();
			Change_4_Total();
			System.out.println("RListener18"+radioButtonId);
			System.out.println("RListener18"+rb.getId());
		

			
		}
		
	};
	
	private OnClickListener RListener19=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[18]=rb.getId();
			Change_4_Total();
			System.out.println("RListener19"+radioButtonId);
			System.out.println("RListener19"+rb.getId());
		

			
		}
		
	};
	
	private OnClickListener RListener20=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[19]=rb.getId();
			Change_4_Total();
			System.out.println("RListener20"+radioButtonId);
			System.out.println("RListener20"+rb.getId());
		
			
		}
		
	};
	/**
	 * First block-5 listener: writes slot 20 and calls Change_5_Total, which sums slots 20 to 24.
	 */
	private OnClickListener RListener21=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[20]=rb.getId();
			Change_5_Total();
			System.out.println("RListener21"+radioButtonId);
			System.out.println("RListener21"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener22=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[21]=rb.getId();
			Change_5_Total();
			System.out.println("RListener22"+radioButtonId);
			System.out.println("RListener22"+rb.getId());
		
			
		}
		
	};
	
	private OnClickListener RListener23=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[22]=rb.getId();
			Change_5_Total();
			System.out.println("RListener23"+radioButtonId);
			System.out.println("RListener23"+rb.getId());
		
		}
		
	};
	
	private OnClickListener RListener24=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			aTotal[23]=rb.getId();
			Change_5_Total();
			System.out.println("RListener24"+radioButtonId);
			System.out.println("RListener24"+rb.getId());
		

			
		}
		
	};
	private OnClickListener RListener25=new OnClickListener() 
	{
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			
			// Last slot of the array; an index of 25 or more would throw
			// ArrayIndexOutOfBoundsException.
			aTotal[24]=rb.getId();
			Change_5_Total();
			System.out.println("RListener25"+radioButtonId);
			System.out.println("RListener25"+rb.getId());
			
		}
		
	};
	
	/**
	 * Shared by both status buttons; it checks one, unchecks the other and updates strInComplete
	 * to match.
	 */
	private OnClickListener RListener_InCompleted=new OnClickListener() 
	{
		@SuppressLint("ResourceType")
		public void onClick(View v) 
		{
			RadioButton rb=(RadioButton)v;
		
			int radioButtonId = rb.getId();
			// Id 7 is the one given to the In Progress button in onCreate; any other id, in
			// practice 9, is treated as Completed.
			if(rb.getId()==7)
			{
				rbIProgress.setChecked(true);
				rbCompleted.setChecked(false);
				// The new status is held in memory only; it reaches the database when the save
				// button writes every row.
				strInComplete="In Progress";
			}	
			else
			{
				rbIProgress.setChecked(false);
				rbCompleted.setChecked(true);
				strInComplete="Completed";
			}
					}
		
	};
	
	/**
	 * Empty; answer clicks reach the RListener fields set on each button instead.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		
		
	}
	/**
	 * Loads the question rows for QID and the review rows for PrjID into the two lists, opening
	 * the database itself and closing it at the end.
	 */
	public void FILL_ARRAY_DATA(int QID, String Admin_ID)
	{
		// Clearing first keeps repeated calls from appending a second copy of the rows.
		mylist.clear();
		dbAdapters.openDataBase();
		// The user id is sent as a decimal string, built from the UID field, which onCreate fills
		// before calling this.
		List<QuestionnaireGetSet> lstqueans = dbAdapters.selectAllQuestionAnswer(QID,""+UID,Admin_ID);
		
		for (int i = 0; i < lstqueans.size(); i++)
		{
			QuestionnaireGetSet questionandanswer = lstqueans.get(i);
			mylist.add(questionandanswer);
			
		}
		
		reviewlist.clear();
		// Review rows are kept in the order the helper returns them, which is the order the screen
		// and the save loop pair them with questions.
		List<TblProjectReviewGetSet> lstpreview = dbAdapters.selectTblPrjReview(PrjID);
		
		
		
		for(int j=0;j<lstpreview.size();j++)
		{
			TblProjectReviewGetSet tblProjectRev = lstpreview.get(j);
			reviewlist.add(tblProjectRev);
			System.out.println("Review List"+reviewlist);
		}
		
		dbAdapters.close();
		
	}
	
	/**
	 * Sums slots 0 to 4 while skipping the 89 marker, shows the result and refreshes the grand
	 * total; scores 3, 89, 4, 0, 2 give 9.
	 */
	public void Change_1_Total()
	{
		System.out.println("Change Total");
		aSubTotal[0]=0;
		for(int i=0;i<5;i++)
		{
			if(aTotal[i]==89)
			{
				// Do Nothing
			}
			else
			{
				aSubTotal[0]= aSubTotal[0]+aTotal[i];
			}
			
		}
		// Must run after st_1 exists, which is only after onCreate has built block 1's fifth row.
		st_1.setText(getResources().getString(R.string.SubTotal)+String.valueOf(aSubTotal[0]));
		Main_Total();
	}
	
	/**
	 * Same as Change_1_Total for slots 5 to 9 and st_2.
	 */
	public void Change_2_Total()
	{
		aSubTotal[1]=0;
		for(int i=5;i<10;i++)
		{
			if(aTotal[i]==89)
			{
			}
			else
			{
				aSubTotal[1]= aSubTotal[1]+aTotal[i];	
			}
			
		}
		st_2.setText(getResources().getString(R.string.SubTotal)+String.valueOf(aSubTotal[1]));
		Main_Total();
	}
	
	/**
	 * Same as Change_1_Total for slots 10 to 14 and st_3.
	 */
	public void Change_3_Total()
	{
		aSubTotal[2]=0;
		for(int i=10;i<15;i++)
		{
			if(aTotal[i]==89)
			{
			}
			else
			{
				aSubTotal[2]= aSubTotal[2]+aTotal[i];
			}
			
		}
		st_3.setText(getResources().getString(R.string.SubTotal)+String.valueOf(aSubTotal[2]));
		Main_Total();
	}
	
	/**
	 * Same as Change_1_Total for slots 15 to 19 and st_4.
	 */
	public void Change_4_Total()
	{
		aSubTotal[3]=0;
		for(int i=15;i<20;i++)
		{
			if(aTotal[i]==89)
			{
			}
			else
			{
				aSubTotal[3]= aSubTotal[3]+aTotal[i];
			}
			
		}
		st_4.setText(getResources().getString(R.string.SubTotal)+String.valueOf(aSubTotal[3]));
		Main_Total();
	}
	
	/**
	 * Same as Change_1_Total for slots 20 to 24 and st_5.
	 */
	public void Change_5_Total()
	{
		aSubTotal[4]=0;
		for(int i=20;i<25;i++)
		{
			if(aTotal[i]==89)
			{
			}
			else
			{
				aSubTotal[4]=aSubTotal[4]+aTotal[i];
			}
			
		}
		st_5.setText(getResources().getString(R.string.SubTotal)+String.valueOf(aSubTotal[4]));
		Main_Total();
	}
	
	/**
	 * Adds the five block sums kept in aSubTotal; with sums 9, 12, 0, 20 and 5 the grand total
	 * shows 46.
	 */
	public void Main_Total()
	{
		int Total_Value= aSubTotal[0]+aSubTotal[1]+aSubTotal[2]+aSubTotal[3]+aSubTotal[4];
		tvMainTotal.setText(getResources().getString(R.string.GrandTotal)+Total_Value);
	}
	
	/**
	 * Shows the message in a dialog that the back key or an outside tap cannot close; only the OK
	 * button closes it.
	 */
	public void AlertCall(String errormsg)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
		.setMessage(errormsg)
		.setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() 
		{
			// Nothing to do here: pressing the button closes the dialog, and the user stays on the
			// screen to answer.
			public void onClick(DialogInterface dialog,int id) 
			{
				
			
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		
			alertDialog.show();
		
	}
	
	/**
	 * Empty; the save button and answer buttons each have their own listener.
	 */
	public void onClick(View v) {
		
	}
	
	
	 /**
	  * Needs re already found, as onCreate does before calling it.
	  */
	 protected void setListeners() {
			// FlickTouchEvent on re takes no touch; dispatchTouchEvent sees every touch on the
			// window and alone turns the page, so a swipe moves one page.
			re.setOnTouchListener(new FlickTouchEvent());	
			}

		  /**
		   * Pairs for the two swipe directions: right_in with left_out for the next child, left_in
		   * with right_out for the previous one.
		   */
		  protected void setAnimations() 
		  {
			inFromRightAnimation = AnimationUtils.loadAnimation(this,R.anim.right_in);
			inFromLeftAnimation = AnimationUtils.loadAnimation(this,R.anim.left_in);
			outToRightAnimation = AnimationUtils.loadAnimation(this,R.anim.right_out);
			outToLeftAnimation = AnimationUtils.loadAnimation(this,R.anim.left_out);
		  }
		  
		  /**
		   * Back never leaves this screen: it shows a reminder to save and jumps the flipper to
		   * child index 2; other keys go to the default handling.
		   */
		  public boolean onKeyDown(int keyCode, KeyEvent event) 
			{
		    	
		    	if (keyCode==KeyEvent.KEYCODE_BACK)
		    	{
		    		Toast.makeText(getApplicationContext(), getString(R.string.SaveAuditFirst), Toast.LENGTH_LONG).show();
		    		vf.setDisplayedChild(2);	
		    		return true;
		    	}
		    	
			     return super.onKeyDown(keyCode, event);
			}
		  
		  
		  /**
		   * Release-based swipe: a press at x 400 and release at 200 gives 200, over 150, so the
		   * next child shows; release at 300 gives 100 and nothing changes.
		   */
		  @Override 
			  public boolean dispatchTouchEvent(MotionEvent ev) 
			  { 
				  // The superclass dispatch runs first, so child listeners see each event before
				  // the swipe check here, the only one that turns the page. Returning true reports
				  // every event as handled.
				  super.dispatchTouchEvent(ev); 
				
				  switch(ev.getAction())
				  { 
					  case MotionEvent.ACTION_DOWN: 
							  // super.dispatchTouchEvent has already run and may have passed the
							  // press to FlickTouchEvent, which writes lastTouchX in re's
							  // coordinates; this write comes later and wins.
							  this.lastTouchX = ev.getX(); 
								break; 
						// On cancel there is no threshold: any sideways difference, even one
						// pixel, turns the page.
						case MotionEvent.ACTION_CANCEL: 
							currentX = ev.getX(); 
							if (lastTouchX < currentX) {
								Log.v("FTL", "right fired!");
								vf.setInAnimation(inFromLeftAnimation);
								vf.setOutAnimation(outToRightAnimation);
								vf.showPrevious();
							} 
							if (lastTouchX > currentX) { 
								Log.v("FTL", "left fired!"); 	
								vf.setInAnimation(inFromRightAnimation);
								vf.setOutAnimation(outToLeftAnimation);
								vf.showNext();
							}
							break;
						case MotionEvent.ACTION_UP:
						currentX = ev.getX();
						// A difference below -150 means the finger moved more than 150 px to the
						// right, which shows the previous child; ViewFlipper wraps from the first
						// child to the last.
						if (lastTouchX - currentX < -150) {
							Log.v("FTL", "right fired!");
							vf.setInAnimation(inFromLeftAnimation);
							vf.setOutAnimation(outToRightAnimation);
							vf.showPrevious();
						}

						if (lastTouchX - currentX > 150) {
							Log.v("FTL", "left fired!");
							vf.setInAnimation(inFromRightAnimation);
							vf.setOutAnimation(outToLeftAnimation);
							vf.showNext();
						}
						
						break;
				}
				return true;
			}
		  
		  /**
		   * onStart and onStop add nothing beyond the superclass calls.
		   */
		  @Override
		        protected void onStart() {
		                super.onStart();
		        }

		        @Override
		        protected void onStop() {
		                super.onStop();
		        }
		        
		        
		        /**
		         * Set on re by setListeners. It returns false, so re does not take the touch and
		         * gets no release after the press: dispatchTouchEvent, which sees the same touch,
		         * turns the page (with its 150 px threshold), and a swipe moves one page.
		         */
		        private class FlickTouchEvent implements View.OnTouchListener {

					/**
					 * Coordinates here are relative to re, not to the window as in
					 * dispatchTouchEvent.
					 */
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Stores the press position in the shared field that
							// dispatchTouchEvent overwrites right after.
							lastTouchX = event.getX();
							break;
						case MotionEvent.ACTION_CANCEL:
							currentX = event.getX();
							if (lastTouchX < currentX) {
								Log.v("FTL", "right fired!");
								vf.setInAnimation(inFromLeftAnimation);
								vf.setOutAnimation(outToRightAnimation);
								vf.showPrevious();
							}
							if (lastTouchX > currentX) {
								Log.v("FTL", "left fired!");
								vf.setInAnimation(inFromRightAnimation);
								vf.setOutAnimation(outToLeftAnimation);
								vf.showNext();
							}
							break;
						// These branches compare without any threshold, so any sideways difference
						// turns the page.
						case MotionEvent.ACTION_UP:
							currentX = event.getX();
							if (lastTouchX < currentX) {
								Log.v("FTL", "right fired!");
								vf.setInAnimation(inFromLeftAnimation);
								vf.setOutAnimation(outToRightAnimation);
								vf.showPrevious();
							}

							if (lastTouchX > currentX) {
								Log.v("FTL", "left fired!");
								vf.setInAnimation(inFromRightAnimation);
								vf.setOutAnimation(outToLeftAnimation);
								vf.showNext();
							}
							break;
						}
						return false;
					}

				}
}
