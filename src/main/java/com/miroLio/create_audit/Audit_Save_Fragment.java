/*
 * Builds the summary screen of an audit, which shows the department, date, auditor, notes and an
 * in-progress/completed choice inside the Audit_view_Phone host activity. onAttach copies the
 * fragment arguments into fields, and onCreateView depends on them, so attach must come first.
 * onCreateView inflates the layout and writes "Status" = "1" to the "MyPref" preferences. It then
 * makes the screen either read-only or editable, and prefills notes and status when an existing
 * audit is being edited. Note edits and status choices go to the host through saveNotice,
 * saveProjectStatus and setAuditStatus, and the save button calls the host's setData.
 */
package com.miroLio.create_audit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.BeanAnsQuestion;
import com.miroLio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * StrAuditStatus tracks the checked radio button, with "0" for in progress and "1" for completed,
 * and it is the value handed to the host each time the status changes.
 */
public class Audit_Save_Fragment extends Fragment {
    private static String TAG = "Audit_Save_Fragment";
    /**
     * Replaced in onAttach by the "strQueID" argument, so the four-element array only exists until
     * attach; a missing argument leaves it null.
     */
    int[] getQueid = new int[4];
    public RadioGroup radioGroup;
    private Button btnSaveReview;
    private RadioButton rb_inprogrss, rbiscompleted;
    /**
     * Recreated empty on every onCreateView, and nothing in this class adds items to it.
     */
    public ArrayList<BeanAnsQuestion> beanAnsQuestions;

    private Audit_view_Phone context;
    private DatabaseHelper dbAdapters;
    /**
     * IsViewOnline or isOfflineViewEdit makes the screen read-only, while isEditView decides
     * whether notes and status are prefilled from the arguments.
     */
    private boolean isEditView,isOnline,IsViewOnline,isOfflineViewEdit;
    public TextView tvDeptName, tvAuditDate, tvAuditedBy;
    public EditText etNotes;
    private int QID, P_ID, A_ID, U_ID;
    private String catid = "", p_date = "", dept_name = "";
    private String Audit_by = "", pre_audit_id = "", que_cat = "";

    /**
     * In edit view, a getStatus of "0" selects in progress and any other value selects completed;
     * getNotes holds notes passed in for prefilling.
     */
    public String StrAuditStatus = "", getStatus = "", getNotes;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public String Str_notes;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (Audit_view_Phone) activity;
        getQueid = getArguments().getIntArray("strQueID");

        if (context != null) {
            // A missing int argument reads as 0 and a missing string argument as null, so the
            // string fields below can be null even though they start as "".
            A_ID = getArguments().getInt("A_ID", 0);//admin id
            QID = getArguments().getInt("QID", 0);
            QID = getArguments().getInt("QID");
            P_ID = getArguments().getInt("p_id", 0);//project id
            p_date = getArguments().getString("p_date");//date
            catid = getArguments().getString("catid");//category id
            dept_name = getArguments().getString("dept_name");
            Audit_by = getArguments().getString("Audit_by");

            pre_audit_id = getArguments().getString("pre_audit_id");
            que_cat = getArguments().getString("que_cat");
            // The "auditType" flag selects edit view, in which the saved notes and status are
            // shown instead of the defaults for a new audit.
            isEditView = getArguments().getBoolean("auditType");
            IsViewOnline = getArguments().getBoolean("IsViewOnline");
            isOnline = getArguments().getBoolean("isOnline");
            isOfflineViewEdit = getArguments().getBoolean("isOfflineViewEdit");
            /*Status and Notes*/
            getStatus = getArguments().getString("status");
            Log.d("getStatus","getstatus :"+getStatus );
            // Notes may arrive as null or as the literal text "null", and onCreateView skips both.
            getNotes = getArguments().getString("Notes");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.auditviewphone_2, container, false);
        // Preferences are private to the app; "Status" is set to "1" with a synchronous commit on
        // every view creation, before any mode is chosen.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("Status","1");
        editor.commit();
        beanAnsQuestions = new ArrayList<>();
        // Errors from createDataBase are printed and swallowed, so the screen is still built when
        // database setup fails.
        dbAdapters = DatabaseHelper.getDBAdapterInstance(context);
        try {
            dbAdapters.createDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_audit_process);
        btnSaveReview = (Button) view.findViewById(R.id.btnSaveReview);
        rb_inprogrss = (RadioButton) view.findViewById(R.id.rbIProgress);
        rbiscompleted = (RadioButton) view.findViewById(R.id.rbCompleted);
        tvDeptName = (TextView) view.findViewById(R.id.tvDeptName);
        tvAuditDate = (TextView) view.findViewById(R.id.tvAuditDate);
        tvAuditedBy = (TextView) view.findViewById(R.id.tvAuditedBy);
        etNotes = (EditText) view.findViewById(R.id.etNotes);

        // Viewing an online audit disables the notes and both radio buttons and relabels the
        // button EXIT; the click still goes to setData.
        if (IsViewOnline) {
            btnSaveReview.setText("EXIT");
            etNotes.setEnabled(false);
            rb_inprogrss.setEnabled(false);
            rbiscompleted.setEnabled(false);
        }  else {
            // An offline audit opened for viewing gets the same read-only treatment as an online
            // one.
            if (isOfflineViewEdit) {
                btnSaveReview.setText("EXIT");
                etNotes.setEnabled(false);
                rb_inprogrss.setEnabled(false);
                rbiscompleted.setEnabled(false);
            } else {
                // Only the editable mode offers saving, so only here does the label say Save &
                // EXIT.
                btnSaveReview.setText("Save & EXIT");
            }
        }
        // Registered before any prefill, so every change, including the setText of saved notes
        // below, sends the whole current text to the host through saveNotice.
        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                context.saveNotice(etNotes.getText().toString());
            }
        });
      // que_cat must be non-null because equals is called on it; the "No" and "Yes" branches are
      // identical, and any other value reaches a branch that tests isEditView the other way round
      // with the same results, so only isEditView changes the outcome.
      if (que_cat.equals("No")) {
           if (isEditView==true) {
                tvDeptName.setText(dept_name);
                try {
                    // A date that does not parse is only logged, and the date view keeps its
                    // layout text.
                    String mdate = ChangeDateFormate(p_date);
                    tvAuditDate.setText(mdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvAuditedBy.setText(Audit_by);
                // Both null and "null" in any letter case are skipped; the setText already
                // triggers the watcher, so the explicit saveNotice sends the same text a second
                // time.
                if (getNotes != null && !getNotes.equalsIgnoreCase("null")) {
                    etNotes.setText(getNotes);
                    context.saveNotice(getNotes);
                }
                // getStatus must be non-null here; for example "1" or "2" both fall to the else
                // branch and show completed, with status "1" sent to the host.
                if (getStatus.equals("0")) {
                    rb_inprogrss.setChecked(true);
                    rbiscompleted.setChecked(false);
                    StrAuditStatus = "0";
                    context.saveProjectStatus(StrAuditStatus);
                } else {
                    rb_inprogrss.setChecked(false);
                    rbiscompleted.setChecked(true);
                    StrAuditStatus = "1";
                    context.saveProjectStatus(StrAuditStatus);
                }
                // Every mode wires the button to setData, including the read-only screens labelled
                // EXIT.
                view.findViewById(R.id.btnSaveReview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setData();
                    }
                });

                // Attached after the initial setChecked calls, so prefilling does not fire it;
                // only a later change by the user calls setAuditStatus, together with
                // saveProjectStatus.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                        // These lookups run on the group that fired the callback and find the same
                        // two buttons held in the fields.
                        RadioButton rb_inprogrss1 = (RadioButton) rg.findViewById(R.id.rbIProgress);
                        RadioButton rbiscompleted2 = (RadioButton) rg.findViewById(R.id.rbCompleted);

                        // Any checkedId other than the two buttons, such as -1 when the group is
                        // cleared, changes nothing.
                        if (checkedId == R.id.rbIProgress) {
                            rb_inprogrss1.setChecked(true);
                            rbiscompleted2.setChecked(false);
                            StrAuditStatus = "0";
                            Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                            context.setAuditStatus(StrAuditStatus);
                            context.saveProjectStatus(StrAuditStatus);
                        } else if (checkedId == R.id.rbCompleted) {
                            rb_inprogrss1.setChecked(false);
                            rbiscompleted2.setChecked(true);
                            StrAuditStatus = "1";
                            Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                            context.setAuditStatus(StrAuditStatus);
                            context.saveProjectStatus(StrAuditStatus);
                        }
                    }
                });
            } else {
                //if edit view false
                tvDeptName.setText(dept_name);
                try {
                    String mdate = ChangeDateFormate(p_date);
                    tvAuditDate.setText(mdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvAuditedBy.setText(Audit_by);
                // A new audit starts as in progress with status "0" sent to the host, and notes
                // are not prefilled.
                rb_inprogrss.setChecked(true);
                StrAuditStatus = "0";
                context.saveProjectStatus(StrAuditStatus);

                Log.d("", "");
                // Same save handler as in edit view.
                view.findViewById(R.id.btnSaveReview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setData();

                    }
                });
                // Same listener as in edit view, attached after the default check so that default
                // does not call setAuditStatus.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                        RadioButton rb_inprogrss1 = (RadioButton) rg.findViewById(R.id.rbIProgress);
                        RadioButton rbiscompleted2 = (RadioButton) rg.findViewById(R.id.rbCompleted);

                        if (checkedId == R.id.rbIProgress) {
                            rb_inprogrss1.setChecked(true);
                            rbiscompleted2.setChecked(false);
                            StrAuditStatus = "0";
                            Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                            context.setAuditStatus(StrAuditStatus);
                            context.saveProjectStatus(StrAuditStatus);
                        } else if (checkedId == R.id.rbCompleted) {
                            rb_inprogrss1.setChecked(false);
                            rbiscompleted2.setChecked(true);
                            StrAuditStatus = "1";
                            Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                            context.setAuditStatus(StrAuditStatus);
                            context.saveProjectStatus(StrAuditStatus);
                        }
                    }
                });

            }
        } else {
            // The "Yes" branch repeats the "No" branch step for step.
            if (que_cat.equals("Yes")) {
                if (isEditView==true) {
                    // Edit view for this category, prefilled from the arguments exactly as above.
                    tvDeptName.setText(dept_name);
                    try {
                        String mdate = ChangeDateFormate(p_date);
                        tvAuditDate.setText(mdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvAuditedBy.setText(Audit_by);
                    if (getNotes != null && !getNotes.equalsIgnoreCase("null")) {
                        etNotes.setText(getNotes);
                        context.saveNotice(getNotes);
                    }
                    // As above, any value other than "0" shows completed.
                    if (getStatus.equals("0")) {
                        rb_inprogrss.setChecked(true);
                        rbiscompleted.setChecked(false);
                        StrAuditStatus = "0";
                        context.saveProjectStatus(StrAuditStatus);
                    } else {
                        rb_inprogrss.setChecked(false);
                        rbiscompleted.setChecked(true);
                        StrAuditStatus = "1";
                        context.saveProjectStatus(StrAuditStatus);
                    }
                    view.findViewById(R.id.btnSaveReview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.setData();
                        }
                    });

                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                            RadioButton rb_inprogrss1 = (RadioButton) rg.findViewById(R.id.rbIProgress);
                            RadioButton rbiscompleted2 = (RadioButton) rg.findViewById(R.id.rbCompleted);

                            if (checkedId == R.id.rbIProgress) {
                                rb_inprogrss1.setChecked(true);
                                rbiscompleted2.setChecked(false);
                                StrAuditStatus = "0";
                                Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                                context.setAuditStatus(StrAuditStatus);
                                context.saveProjectStatus(StrAuditStatus);
                            } else if (checkedId == R.id.rbCompleted) {
                                rb_inprogrss1.setChecked(false);
                                rbiscompleted2.setChecked(true);
                                StrAuditStatus = "1";
                                Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                                context.setAuditStatus(StrAuditStatus);
                                context.saveProjectStatus(StrAuditStatus);
                            }
                        }
                    });
                } else {
                    //if edit view false
                    tvDeptName.setText(dept_name);
                    // New audit for this category, defaulting to in progress.
                    try {
                        String mdate = ChangeDateFormate(p_date);
                        tvAuditDate.setText(mdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvAuditedBy.setText(Audit_by);
                    rb_inprogrss.setChecked(true);
                    StrAuditStatus = "0";
                    context.saveProjectStatus(StrAuditStatus);
                    view.findViewById(R.id.btnSaveReview).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.setData();

                            }
                        });
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                                RadioButton rb_inprogrss1 = (RadioButton) rg.findViewById(R.id.rbIProgress);
                                RadioButton rbiscompleted2 = (RadioButton) rg.findViewById(R.id.rbCompleted);

                                if (checkedId == R.id.rbIProgress) {
                                    rb_inprogrss1.setChecked(true);
                                    rbiscompleted2.setChecked(false);
                                    StrAuditStatus = "0";
                                    Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                                    context.setAuditStatus(StrAuditStatus);
                                    context.saveProjectStatus(StrAuditStatus);
                                } else if (checkedId == R.id.rbCompleted) {
                                    rb_inprogrss1.setChecked(false);
                                    rbiscompleted2.setChecked(true);
                                    StrAuditStatus = "1";
                                    Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                                    context.setAuditStatus(StrAuditStatus);
                                    context.saveProjectStatus(StrAuditStatus);
                                }
                            }
                        });
                    }
                } else {
                // Fallback for other que_cat values: the negated test puts the new-audit case
                // first, and both cases behave like the branches above.
                if (!isEditView) {
                    tvDeptName.setText(dept_name);
                    try {
                        String mdate = ChangeDateFormate(p_date);
                        tvAuditDate.setText(mdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvAuditedBy.setText(Audit_by);
                    rb_inprogrss.setChecked(true);
                    StrAuditStatus = "0";
                    context.saveProjectStatus(StrAuditStatus);
                    view.findViewById(R.id.btnSaveReview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.setData();

                        }
                    });
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                            RadioButton rb_inprogrss1 = (RadioButton) rg.findViewById(R.id.rbIProgress);
                            RadioButton rbiscompleted2 = (RadioButton) rg.findViewById(R.id.rbCompleted);

                            if (checkedId == R.id.rbIProgress) {
                                rb_inprogrss1.setChecked(true);
                                rbiscompleted2.setChecked(false);
                                StrAuditStatus = "0";
                                Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                                context.setAuditStatus(StrAuditStatus);
                                context.saveProjectStatus(StrAuditStatus);
                            } else if (checkedId == R.id.rbCompleted) {
                                rb_inprogrss1.setChecked(false);
                                rbiscompleted2.setChecked(true);
                                StrAuditStatus = "1";
                                Log.d(TAG, "StrAuditStatus :" + StrAuditStatus);
                                context.setAuditStatus(StrAuditStatus);
                                context.saveProjectStatus(StrAuditStatus);
                            }
                        }
                    });
                } else {
                    tvDeptName.setText(dept_name);
                    try {
                        String mdate = ChangeDateFormate(p_date);
                        tvAuditDate.setText(mdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvAuditedBy.setText(Audit_by);
                    // Notes are restored only when they are present and not the text "null".
                    if (getNotes != null && !getNotes.equalsIgnoreCase("null")) {
                        etNotes.setText(getNotes);
                        context.saveNotice(getNotes);
                    }
                    // getStatus must be non-null here as well.
                    if (getStatus.equals("0")) {
                        rb_inprogrss.setChecked(true);
                        rbiscompleted.setChecked(false);
                        StrAuditStatus = "0";
                        context.saveProjectStatus(StrAuditStatus);
                    } else {
                        rb_inprogrss.setChecked(false);
                        rbiscompleted.setChecked(true);
                        StrAuditStatus = "1";
                        context.saveProjectStatus(StrAuditStatus);
                    }
                    view.findViewById(R.id.btnSaveReview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.setData();
                        }
                    });

                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup rg, @IdRes int checkedId) {
                            RadioButton rb_inprogrss1 = (RadioButton) rg.findViewById(R.id.rbIProgress);
                            RadioButton rbiscompleted2 = (RadioButton) rg.findViewById(R.id.rbCompleted);

                            // This copy of the listener sends the same values as the others but
                            // does not log them.
                            if (checkedId == R.id.rbIProgress) {
                                rb_inprogrss1.setChecked(true);
                                rbiscompleted2.setChecked(false);
                                StrAuditStatus = "0";
                                context.setAuditStatus(StrAuditStatus);
                                context.saveProjectStatus(StrAuditStatus);
                            } else if (checkedId == R.id.rbCompleted) {
                                rb_inprogrss1.setChecked(false);
                                rbiscompleted2.setChecked(true);
                                StrAuditStatus = "1";
                                context.setAuditStatus(StrAuditStatus);
                                context.saveProjectStatus(StrAuditStatus);
                            }
                        }
                    });
                }
            }

        }
        // Every branch returns the same inflated view once its listeners are in place.
        return view;
    }

    // Converts a yyyy-MM-dd date into dd-MMM-yyyy for display
    private String ChangeDateFormate(String mdate) throws ParseException {
        // Pattern letters are case-sensitive: MM is the month number here, while mm would mean
        // minutes.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        // MMM gives the short month name in the device's default locale, so the displayed text
        // varies with the language setting.
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // parse reads from the start of the text and may ignore anything after the date; text that
        // does not match throws ParseException, which each caller catches.
        Date date = originalFormat.parse(mdate);
        return targetFormat.format(date);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the action bar title to the iso_sum string once the fragment becomes visible.
        context.setActionBarTitle(getString(R.string.iso_sum));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again on each resume, so it is restored when the fragment returns to the
        // foreground.
        context.setActionBarTitle(getString(R.string.iso_sum));
    }
}
