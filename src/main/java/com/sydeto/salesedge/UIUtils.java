/*
 * Builds Android input widgets for survey questions and writes each answer back into a shared
 * question list. One lazily created instance holds the state: the question list, the question or
 * sub question being built, the layouts being filled, and the values carried from an image tap to
 * the camera result. Callers set the current question (or sub question) first, then call
 * createUIComponent (or createSubUIComponent), which adds a question label and a widget picked by
 * type and subtype. Each widget's listener finds its list entry later by matching an id kept in
 * the view's id or tag, so the questions must already be in the list when users answer. Image
 * capture goes through takePhoto, and the host activity must pass its result to
 * handleActivityResult.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One shared instance, reached through getInstance, so listeners created at build time find the
 * same list and fields when they fire later.
 */
public class UIUtils {
    /**
     * Request code given to startActivityForResult in takePhoto; handleActivityResult only acts
     * when the returned code equals it.
     */
    protected int GET_IMAGE = 800;
    protected ActivityResultCallback callback;
    private Context context;
    /**
     * Every listener looks up its question here by id at event time, so replacing the list while
     * widgets are on screen changes where their answers go.
     */
    private List<SurveyQuestion> currentSQList;
    private SurveyQuestion currentSQ;
    private SurveyQuestion currentSubSQ;
    private int qlevel = 0;
    private LinearLayout currentView;
    private LinearLayout currentSubView;

    private CustomDialog dialog = null;
    private FragmentManager frag;
    /**
     * Selects the branch handleActivityResult takes: createSubImage sets it when building and on a
     * tap, and a main image tap clears it.
     */
    private boolean subImage = false;
    /**
     * List index of the main question whose answer receives the picture when subImage is false.
     */
    private int qCursor = 0;

    /**
     * These fields carry what an image tap knew (ids, indices, option text, the tapped view)
     * across to handleActivityResult, which runs later from the activity callback and has nothing
     * else to go on.
     */
    private String savedQId;
    private String savedQpid;
    private String savedOptText;
    private String savedParentIndex;
    private int savedQIndex;
    private View savedImageView;

    // Private constructor to prevent direct instantiation
    private UIUtils() {}

    // The static instance variable
    private static UIUtils instance;

    // The static method that controls access to the instance
    public static synchronized UIUtils getInstance() {
        // Creates the instance on first use; synchronized, so two threads cannot each create one.
        if (instance == null) {
            instance = new UIUtils();
        }
        return instance;
    }

    /**
     * Replaces the stored context on every call, so the most recent caller's context is the one
     * takePhoto casts to Activity and the image code uses.
     */
    public static synchronized UIUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UIUtils();
        }
        instance.context = context;

        return instance;
    }

    /**
     * Creates an empty list on first read, so callers never get null from here, although the
     * setter can still store null.
     */
    public List<SurveyQuestion> getCurrentSQList() {
        if (currentSQList == null) {
            currentSQList = new ArrayList<>();
        }
        return currentSQList;
    }

    public void setCurrentSQList(List<SurveyQuestion> currentSQList) {
        this.currentSQList = currentSQList;
    }

    public SurveyQuestion getCurrentSQ() {
        return currentSQ;
    }

    public void setCurrentSQ(SurveyQuestion currentSQ) {
        this.currentSQ = currentSQ;
    }

    public SurveyQuestion getCurrentSubSQ() {
        return currentSubSQ;
    }

    public void setCurrentSubSQ(SurveyQuestion currentSubSQ) {
        this.currentSubSQ = currentSubSQ;
    }

    public int getQlevel() {
        return qlevel;
    }

    public void setQlevel(int qlevel) {
        this.qlevel = qlevel;
    }

    public LinearLayout getCurrentView() {
        return currentView;
    }

    public void setCurrentView(LinearLayout currentView) {
        this.currentView = currentView;
    }

    /**
     * Stores all arguments in fields before the null check, so even a null return leaves them
     * updated. Returns the same layout it was given, with the question label and a widget
     * appended. For example, type "multiple_choice", subtype "radio" and options ["Yes","No"] add
     * a label and then a radio group holding two buttons. A multiple_choice question with no
     * options, or a type not listed below, gets only its label.
     */
    public View createUIComponent(LinearLayout l, Context ctx, int level, FragmentManager f, ActivityResultCallback call) {
        this.currentView = l;
        this.qlevel = level;
        this.context = ctx;
        this.callback = call;
        this.frag = f;

        if (currentSQ == null || currentView == null) {
            return null;
        }

        SurveyQuestion sq = currentSQ;
        // equals is called on type, and on subtype for multiple_choice, so both must be non-null
        // for those paths.
        String type = sq.getType();
        String subtype = sq.getSubtype();
        List<String> opts = sq.getOptions();

        // Add the question text
        createQuestion(sq.getQuestion(), ctx);

        // Create UI components based on question type
        if (type.equals("multiple_choice") && opts != null && opts.size() > 0) {
            if (subtype.equals("radio")) {
                createRadioGroup(ctx, opts);
            } else if (subtype.equals("checkbox")) {
                createCheckBoxes(ctx, opts);
            } else if (subtype.equals("spinner")) {
                createSpinner(ctx, opts);
            }
        } else if (type.equals("short_text")) {
            // Passing 1 matches neither branch in createEditText, so the field keeps the default
            // input type; -1 selects number entry and 4 a four-line box.
            createEditText(ctx, "Short Text", 1);
        } else if (type.equals("number")) {
            createEditText(ctx, "enter number", -1);
        } else if (type.equals("long_text")) {
            createEditText(ctx, "long text ?", 4);
        } else if (type.equals("date")) {
            // createDatepicker returns its view instead of adding it, so it is added here.
            currentView.addView(createDatepicker(ctx));
        } else if (type.equals("location")) {
            createEditText(ctx, "location", 1);
        } else if (type.equals("image")) {
            createImage(ctx);
        }

        return currentView;
    }

    /**
     * The dialog is created once. Later calls reuse it and replace its arguments, title and
     * message included. Nothing is shown when frag is null, and createSubUIComponent never sets
     * frag.
     */
    public void callDalog(int qindex, String t, String m) {
        // Dialog arguments are rebuilt on each call; qindex lets the dialog know which list entry
        // opened it.
        if (dialog == null) {
            dialog = CustomDialog.newInstance(t, m);
        }
        if (frag == null) return;

        // The option text goes in under the title key and one more key, with an empty message from
        // the callers shown here.
        Bundle args = new Bundle();
        args.putInt("qindex", qindex);
        args.putString("otions", t);
        args.putString("title", t);
        args.putString("message", m);

        if (dialog != null) {
            dialog.setArguments(args);
            // Shown with a fixed tag on the stored fragment manager, so the manager from the last
            // createUIComponent is used.
            dialog.show(frag, "customDialog");
        }
    }

    /**
     * Builds a follow-up question for one option of a parent question. optText is that option; it
     * becomes the key under which answers are stored in the parent's subanswerObj. Neither frag
     * nor callback is set here, and date and location types get only their label.
     */
    public View createSubUIComponent(LinearLayout l, Context ctx, int level, FragmentManager f, String optText) {
        this.currentSubView = l;
        this.qlevel = level;
        this.context = ctx;

        if (currentSubSQ == null) {
            return null;
        }

        SurveyQuestion sq = currentSubSQ;
        String type = sq.getType();
        String subtype = sq.getSubtype();
        List<String> opts = sq.getOptions();

        // Add the question text
        createSubQuestion(sq.getQuestion(), ctx);

        // Create UI components based on question type
        if (type.equals("multiple_choice") && opts != null && opts.size() > 0) {
            if (subtype.equals("radio")) {
                createSubRadioGroup(ctx, opts, optText);
            } else if (subtype.equals("checkbox")) {
                createSubCheckBoxes(ctx, opts, optText);
            } else if (subtype.equals("spinner")) {
                createSubSpinner(ctx, opts, optText);
            }
        } else if (type.equals("short_text")) {
            // The three-argument overload leaves the default input type, unlike the number and
            // long_text calls below.
            createSubEditText(ctx, "Short Text", optText);
        } else if (type.equals("number")) {
            createSubEditText(ctx, "enter number", -1, optText);
        } else if (type.equals("long_text")) {
            createSubEditText(ctx, "long text ?", 4, optText);
        } else if (type.equals("image")) {
            createSubImage(ctx, optText);
        }

        return currentSubView;
    }

    /**
     * Adds to currentView, so that field must be set first, as createUIComponent does.
     */
    private void createQuestion(String questionText, Context ctx) {
        TextView textView = new TextView(ctx);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText(questionText);
        textView.setPadding(5, 5, 0, 20);

        currentView.addView(textView);
    }

    /**
     * Same label as createQuestion, but added to the sub question layout.
     */
    private void createSubQuestion(String questionText, Context ctx) {

        TextView textView = new TextView(ctx);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText(questionText);
        textView.setPadding(5, 5, 0, 20);

        currentSubView.addView(textView);
    }

    /**
     * The group's view id comes from the question id, and the listener reads it back to find the
     * question. Each button is tagged with its text, or with the skip-logic value for that option
     * when the flow is branching. For example, with flow "branching" and skip logic holding only
     * "Yes", the Yes button carries that value while the No button carries "No".
     */
    private void createRadioGroup(Context context, List<String> optionsArray) {
        RadioGroup radioGroup = new RadioGroup(context);
        int id = Reli.safeInt(currentSQ.getId());
        radioGroup.setId(id);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        for (String row : optionsArray) {
            RadioButton rb = new RadioButton(context);
            rb.setText(row);
            rb.setTag(row);

            //assign sub question list to option
            if (TextUtils.equals(currentSQ.getFlow(), "branching") && currentSQ.getSkipLogic() != null && currentSQ.getSkipLogic().containsKey(row)) {
                rb.setTag(currentSQ.getSkipLogic().get(row));
            }
            radioGroup.addView(rb);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Activity activity = (Activity) context;
                RadioButton radioButton = group.findViewById(checkedId);
                // The question is resolved when the event fires, not when the group is built, so
                // the listener follows the list as it stands then.
                int qindex = makeCurrent("" + group.getId());
                if (radioButton != null) {
                    String answer = radioButton.getText().toString();
                    if (radioButton.isChecked()) {
                        // Clearing first keeps a single answer; the chosen text is then stored as
                        // both key and value.
                        if (getInstance().getCurrentSQList().get(qindex).answerObj != null) {
                            getInstance().getCurrentSQList().get(qindex).answerObj.clear();
                        }
                        Log.d("radio-->answer", getInstance().getCurrentSQList().get(qindex).answerObj.toString());
                        getInstance().getCurrentSQList().get(qindex).getAnswerObj().put(answer, answer);
                        Log.d("radio-->answer", answer);
                        List<SurveyQuestion> relatedQuestions = null;
                        // A text tag means the option has no branch, so no dialog opens.
                        if (radioButton.getTag() instanceof String) {
                        } else {
                            relatedQuestions = (List<SurveyQuestion>) radioButton.getTag();
                        }
                        if (relatedQuestions != null) {
                            callDalog(qindex, answer, "");
                        }
                    } else if (!radioButton.isChecked()) {
                        // Hides the sub answer label for this option, found by the tag "<question
                        // id>_<option>".
                        String qid = getInstance().getCurrentSQList().get(qindex).getId();
                        //if there is view hide it
                        View localV = getInstance().getCurrentSQList().get(qindex).getQuestionView();
                        if (localV != null) {
                            View view = localV.findViewWithTag(qid + "_" + answer);
                            if (view != null) {
                                if (view instanceof TextView) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });

        currentView.addView(radioGroup);
    }

    /**
     * Linear scan comparing text ids, returning the first position that matches. An empty list or
     * an id that matches nothing gives 0, the same as a match at the first position. Despite its
     * name it changes no state.
     */
    public int makeCurrent(String qId) {
        int i = 0;
        List<SurveyQuestion> sqList = getInstance().getCurrentSQList();
        if (sqList == null || sqList.isEmpty()) {
            return i;
        }

        for (int x = 0; x < sqList.size(); x++) {
            SurveyQuestion q = sqList.get(x);
            if (q != null) {
                if (TextUtils.equals(q.getId(), qId)) {
                    return x;
                }
            }
        }

        return i;
    }

    /**
     * Every checkbox gets the question's view id, so any box's listener resolves to the same
     * question. Under each box sits a hidden label tagged "<id>_<option>", where sub answers and
     * photo file names are shown; for example, id 12 and option "Red" give the tag "12_Red".
     */
    private void createCheckBoxes(Context context, List<String> options) {
        LinearLayout checkBoxLayout = new LinearLayout(context);
        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
        List<String> choices = new ArrayList<>();

        int i = 0;
        for (String option : options) {
            CheckBox checkBox = new CheckBox(context);
            int id = Reli.safeInt(currentSQ.getId());
            checkBox.setId(id);
            checkBox.setTag(option);
            //assign sub question list to option
            if (TextUtils.equals(currentSQ.getFlow(), "branching") && currentSQ.getSkipLogic() != null && currentSQ.getSkipLogic().containsKey(option)) {
                checkBox.setTag(currentSQ.getSkipLogic().get(option));
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The box text is the option text, so answers and sub answer keys use the
                    // option as written.
                    String answer = buttonView.getText().toString();
                    int qindex = makeCurrent("" + buttonView.getId());
                    // Recorded so a photo taken for a sub question of this option is stored on
                    // this question.
                    savedParentIndex = "" + qindex;
                    try {
                        if (isChecked) {
                            List<SurveyQuestion> relatedQuestions = null;
                            // Checked options build up side by side, each stored with the option
                            // text as both key and value.
                            getInstance().getCurrentSQList().get(qindex).getAnswerObj().put(answer, answer);

                            // Only a list tag, set from skip logic, opens the dialog for follow-up
                            // questions.
                            if (buttonView.getTag() instanceof List) {
                                relatedQuestions = (List<SurveyQuestion>) buttonView.getTag();
                            }
                            if (relatedQuestions != null) {
                                callDalog(qindex, answer, "");
                            }
                        } else {
                            // Unchecking removes the option's answer, its sub answer stored under
                            // the option, and any photo stored under the option plus "_image".
                            String qid = getInstance().getCurrentSQList().get(qindex).getId();
                            //if there is view hide it
                            View localV = getInstance().getCurrentSQList().get(qindex).getQuestionView();
                            // A failure while removing is printed and the label is still hidden
                            // below.
                            try {
                                if (getInstance().getCurrentSQList().get(qindex).subanswerObj.containsKey(answer))
                                    getInstance().getCurrentSQList().get(qindex).subanswerObj.remove(answer);
                                getInstance().getCurrentSQList().get(qindex).subanswerObj.remove(answer + "_image");
                                if (getInstance().getCurrentSQList().get(qindex).answerObj.containsKey(answer))
                                    getInstance().getCurrentSQList().get(qindex).answerObj.remove(answer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (localV != null) {
                                View view = localV.findViewWithTag(qid + "_" + answer);
                                if (view != null) {
                                    if (view instanceof TextView) {
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            checkBox.setText(option);
            checkBox.setTextColor(android.graphics.Color.BLACK);

            TextView textView = new TextView(context);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // This tag pattern is what the sub question text fields and handleActivityResult
            // search for.
            textView.setTag(id + "_" + option);
            Log.d("set text view with tag", "---->" + id + "_" + option);
            textView.setText("sub answer");
            textView.setPadding(5, 5, 0, 20);
            // Stays hidden until a sub answer or photo file name fills it.
            textView.setVisibility(View.GONE);

            checkBoxLayout.addView(checkBox);
            checkBoxLayout.addView(textView);
            i = i + 1;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxLayout.setLayoutParams(layoutParams);

        currentView.addView(checkBoxLayout);
    }

    /**
     * The tag holds the question id text. Spinner reports its initial selection through
     * onItemSelected, so the first option is recorded without user action. Each selection replaces
     * the earlier one.
     */
    private void createSpinner(Context context, List<String> options) {
        Spinner spinner = new Spinner(context);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                options
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setTag(currentSQ.getId());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedOption = options.get(position);
                // The tag holds the question id text, so it is matched as it stands.
                int qindex = makeCurrent("" + adapterView.getTag());
                // Clearing before the put keeps just the current selection in the answer map.
                getInstance().getCurrentSQList().get(qindex).getAnswerObj().clear();
                getInstance().getCurrentSQList().get(qindex).getAnswerObj().put(selectedOption, selectedOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        currentView.addView(spinner);
    }

    /**
     * lines chooses the input: above 1 gives a multi-line box of that height, -1 gives number
     * entry, and 1 keeps the default single line. The answer is the whole text, stored under the
     * question id and replaced after every edit.
     */
    private void createEditText(Context context, String hint, int lines) {
        TextInputEditText editText = new TextInputEditText(context);
        editText.setHint(hint);
        editText.setTextAppearance(context, android.R.style.TextAppearance_Small);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);

        if (lines > 1) {
            editText.setInputType(131073);//multi line
            editText.setLines(lines);
        } else if (lines == -1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        editText.setGravity(Gravity.TOP | Gravity.START);
        // The listener finds the question through this view id, so the id and the list entry's id
        // must match as text.
        editText.setId(Reli.safeInt(currentSQ.getId()));
        editText.setTag(currentSQ.getId());
        // MyTextWatcher keeps the field so the callback can read its id.
        editText.addTextChangedListener(new MyTextWatcher(editText) {
            //Override methods of TextWatcher interface to get callbacks from EditText
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String answer = s.toString();
                try {
                    int lqindex;
                    // the question id is read back from the edit text's view id
                    String qid = "" + this.getmEditText().getId();
                    lqindex = makeCurrent(qid);
                    // Stored under the question id rather than the text, so each edit overwrites
                    // the single entry.
                    getInstance().getCurrentSQList().get(lqindex).getAnswerObj().put(qid, answer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        currentView.addView(editText);
    }

    /**
     * The view id is generated, so the question id travels in the tag instead. A click remembers
     * this ImageView so the camera result can draw into it.
     */
    private void createImage(Context context) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        imageView.setId(View.generateViewId());
        imageView.setTag("" + currentSQ.getId());
        Log.d("Image Id setting", currentSQ.getId());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_add_product_placeholder);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = v.getTag().toString();
                int qindex = makeCurrent(id);
                Log.d("onclick->qindex", "" + qindex);
                Log.d("onclick->id", "" + id);
                savedQId = id;
                savedQIndex = qindex;
                // The tapped ImageView becomes the question's view for later lookups.
                getInstance().getCurrentSQList().get(qindex).setQuestionView(v);
                savedImageView = v;
                subImage = false;
                // The index and id are remembered here and in takePhoto, because the picture only
                // comes back in handleActivityResult.
                takePhoto(qindex, id);
            }
        });

        makeCurrent("" + currentSQ.getId());
         currentView.addView(imageView);
    }

    /**
     * The day shown when the picker is made, then each picked day, is the answer, as yyyy-MM-dd
     * keyed by the question id.
     */
    private DatePicker createDatepicker(Context context) {
        DatePicker datePicker = new DatePicker(context);
        final String qid = currentSQ.getId();
        datePicker.setTag(qid);
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // month arrives zero-based, so 1 is added; a pick in March arrives as 2 and is
                // written as 03.
                String answer = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                getInstance().getCurrentSQList().get(makeCurrent(qid)).getAnswerObj().put(qid, answer);
            }
        });
        // The question joins the list only once it is built, so the shown day goes on it directly.
        currentSQ.getAnswerObj().put(qid, String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        return datePicker;
    }

    /**
     * The group id comes from the sub question, and every button is tagged with the parent's id as
     * a number. The listener finds the parent through that tag and stores the picked text in the
     * parent's subanswerObj under optText, replacing any earlier pick for that option.
     */
    private void createSubRadioGroup(Context context, List<String> optionsArray, String optText) {
        RadioGroup radioGroup = new RadioGroup(context);
        int id = Reli.safeInt(currentSubSQ.getId());
        int parentid = Reli.safeInt(currentSubSQ.getParentId());
        radioGroup.setId(id);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        for (String row : optionsArray) {
            RadioButton rb = new RadioButton(context);
            rb.setText(row);
            rb.setTag(parentid);
            radioGroup.addView(rb);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Activity activity = (Activity) context;
                RadioButton radioButton = group.findViewById(checkedId);

                if (radioButton != null) {
                    String answer = radioButton.getText().toString();
                    // The number tag is turned back into text for the id match.
                    int qindex = makeCurrent("" + radioButton.getTag());
                    if (getInstance().getCurrentSQList().get(qindex).subanswerObj != null) {
                        getInstance().getCurrentSQList().get(qindex).subanswerObj.remove(optText);
                    }
                    getInstance().getCurrentSQList().get(qindex).subanswerObj.put(optText, answer);
                }
            }
        });

        currentSubView.addView(radioGroup);
    }

    /**
     * The answer is stored as "<parent id>:<text>" under optText. Each check overwrites the previous
     * value, and unchecking removes nothing.
     */
    private void createSubCheckBoxes(Context context, List<String> options, String optText) {
        LinearLayout checkBoxLayout = new LinearLayout(context);
        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
        List<String> choices = new ArrayList<>();

        int i = 0;
        for (String option : options) {
            CheckBox checkBox = new CheckBox(context);
            int id = Reli.safeInt(currentSubSQ.getId());
            checkBox.setId(id);
            // The listener uses the captured parentId, not this tag, so a skip-logic tag set below
            // does not change where answers go.
            checkBox.setTag(currentSubSQ.getParentId());
            String parentId = currentSubSQ.getParentId();
            //assign sub question list to option
            if (TextUtils.equals(currentSubSQ.getFlow(), "branching") && currentSubSQ.getSkipLogic() != null && currentSubSQ.getSkipLogic().containsKey(option)) {
                checkBox.setTag(currentSubSQ.getSkipLogic().get(option));
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // For example, parent id "7" and option "Blue" give "7:Blue".
                        String curOpts = "" + parentId;
                        String answer = curOpts + ":" + buttonView.getText().toString();
                        int qindex = makeCurrent("" + parentId);
                        getInstance().getCurrentSQList().get(qindex).subanswerObj.put(optText, answer);
                    }
                }
            });
            checkBox.setText(option);
            checkBox.setTextColor(android.graphics.Color.BLACK);

            checkBoxLayout.addView(checkBox);
            i = i + 1;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxLayout.setLayoutParams(layoutParams);

        currentSubView.addView(checkBoxLayout);
    }

    /**
     * Tagged with the parent id so the selection lands in the parent's subanswerObj under optText;
     * as with any Spinner, the initial selection is reported and stored without user action.
     */
    private void createSubSpinner(Context context, List<String> options, String optText) {
        Spinner spinner = new Spinner(context);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                options
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setTag(currentSubSQ.getParentId());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedOption = options.get(position);
                int qindex = makeCurrent("" + adapterView.getTag());
                getInstance().getCurrentSQList().get(qindex).subanswerObj.put(optText, selectedOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        currentSubView.addView(spinner);
    }

    /**
     * Single-line field with the default input type. Each edit stores the full text in the
     * parent's subanswerObj under optText and shows it in the parent's label tagged "<parent
     * id>_<optText>". For example, parent id "12" and option "Red" look for "12_Red", the tag
     * createCheckBoxes gives the label under that option.
     */
    private void createSubEditText(Context context, String hint,  String optText) {
        TextInputEditText editText = new TextInputEditText(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        editText.setHint(hint);
        editText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        editText.setId(Reli.safeInt(currentSubSQ.getId()));
        editText.setTag(currentSubSQ.getParentId());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String answer = s.toString();
                int qindex = makeCurrent("" + editText.getTag());
                getInstance().getCurrentSQList().get(qindex).subanswerObj.put(optText, answer);
                String qid = getInstance().getCurrentSQList().get(qindex).getId();

                //if there is a sub answer view show the answer in it
                View localV = getInstance().getCurrentSQList().get(qindex).getQuestionView();
                // Nothing is shown unless the parent has a question view containing a matching
                // label.
                if (localV != null) {
                    View view = localV.findViewWithTag(qid + "_" + optText);
                    if (view != null) {
                        if (view instanceof TextView) {
                            view.setVisibility(View.VISIBLE);
                            ((TextView) view).setText(answer);
                        }
                    }
                }
            }
        });

        currentSubView.addView(editText);
    }

    /**
     * Any lines value above 0 gives a multi-line box; 0 or less, including -1 from the number
     * type, gives number entry.
     */
    private void createSubEditText(Context context, String hint, int lines, String optText) {
        TextInputEditText editText = new TextInputEditText(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);

        editText.setHint(hint);
        editText.setTextAppearance(context, android.R.style.TextAppearance_Small);

        if(lines > 0) {
            editText.setInputType(131073);//multi line
            editText.setLines(lines);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setId(Reli.safeInt(currentSubSQ.getId()));
        editText.setTag(currentSubSQ.getParentId());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String answer = s.toString();
                int qindex = makeCurrent("" + editText.getTag());
                getInstance().getCurrentSQList().get(qindex).subanswerObj.put(optText, answer);
                String qid = getInstance().getCurrentSQList().get(qindex).getId();

                //if there is a sub answer view show the answer in it
                View localV = getInstance().getCurrentSQList().get(qindex).getQuestionView();
                if (localV != null) {
                    View view = localV.findViewWithTag(qid + "_" + optText);
                    if (view != null) {
                        if (view instanceof TextView) {
                            view.setVisibility(View.VISIBLE);
                            ((TextView) view).setText(answer);
                        }
                    }
                }
            }
        });

        currentSubView.addView(editText);
    }

    /**
     * Sets subImage and savedOptText while building, so the sub image built last decides them
     * until one is tapped. The view id holds the sub question id and the tag holds the parent id.
     */
    private void createSubImage(Context context, String hint) {
        subImage = true;
        savedOptText = hint;
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        imageView.setId(Reli.safeInt(currentSubSQ.getId()));
        imageView.setTag(currentSubSQ.getParentId());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_add_product_placeholder);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pid = v.getTag().toString();
                String id = "" + v.getId();
                // The sub question is looked up by its own id; when it is absent from the list
                // this gives 0.
                int qindex = makeCurrent(id);
                int parentIndex = makeCurrent(pid);
                // Stored before the check below and again after it, so handleActivityResult writes
                // to the same parent either way.
                savedParentIndex = "" + parentIndex;
                if(parentIndex < 0) return;

                savedQId = id;
                savedQpid = pid;
                savedQIndex = qindex;
                savedParentIndex = "" + parentIndex;
                // The photo is drawn into the clicked ImageView; the parent keeps its own view,
                // where the file name is shown under the option.
                savedImageView = v;
                subImage = true;
                takePhoto(qindex, id);
            }
        });

        makeCurrent("" + currentSubSQ.getId());
        currentSubView.addView(imageView);
    }

    /**
     * Launches the camera only when some app can handle the capture intent; otherwise nothing
     * happens and no result arrives. context must be an Activity for the cast.
     */
    private void takePhoto(int qindex, String qId) {
        this.qCursor = qindex;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(takePictureIntent, GET_IMAGE);
        }
    }

    /**
     * The host activity must pass its onActivityResult arguments here. resultCode is not checked;
     * the method only acts when data has extras. The "data" extra is the small bitmap a capture
     * intent returns when no output location is given. It is encoded as Base64, written to a JPEG
     * file, shown in the tapped view, and stored as the answer.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_IMAGE && data != null && data.getExtras() != null) {
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            // savedParentIndex is text set by the last checkbox change or sub image tap, so it is
            // turned back into an index here.
            int parentindex = Reli.safeInt(savedParentIndex);
            String imageBase64 = Reli.getInstance(context).encodeBitmapToBase64(imageBitmap);
            Uri uri = saveBitmapToUri(imageBitmap);
            // A failed save leaves uri null, giving an empty file name.
            String fileName = uri != null ? uri.getLastPathSegment() : "";

            // The ImageView tapped last, main or sub.
            View v = savedImageView;
            if (v != null && v instanceof ImageView) {
                //Display in UI
                Glide.with(context).load(uri).override(400, 400).into(((ImageView) v));

                String answer = imageBase64;

                //save the answer
                if (subImage) {
                    Toast.makeText(context, "file " + fileName + " saved", Toast.LENGTH_SHORT).show();
                    // The label is found through currentSubSQ's parent, while the photo is stored
                    // at the index from savedParentIndex.
                    String parentId = currentSubSQ.getParentId();
                    int qindex = makeCurrent("" + parentId);
                    String qid = getInstance().getCurrentSQList().get(qindex).getId();
                    //if there is a sub answer view show the file name in it
                    View localV = getInstance().getCurrentSQList().get(qindex).getQuestionView();
                    // The "_image" suffix keeps the photo beside the option's text sub answer;
                    // createCheckBoxes removes both when the option is unchecked.
                    getInstance().getCurrentSQList().get(parentindex).subanswerObj.put(savedOptText + "_image", answer);

                    Log.d("find view with tag ", savedQpid + "_" + savedOptText);
                    Log.d("parentIndex ", parentindex + "");
                    if (localV != null) {
                        View view = localV.findViewWithTag(parentId + "_" + savedOptText);
                        if (view != null) {
                            if (view instanceof TextView) {
                                Log.d("in the Text View", "we have the text");
                                TextView tv = (TextView) view;
                                tv.setText(fileName);
                                tv.setVisibility(View.VISIBLE);
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_photo_camera_black_24dp);

                                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                // Add padding between the TextView and the image
                                tv.setCompoundDrawablePadding(8); // Padding in pixels
                            }
                        }
                    }
                } else {
                    // For a main image the encoded picture is the key with an empty value, in the
                    // entry at qCursor.
                    getInstance().getCurrentSQList().get(qCursor).getAnswerObj().put(answer, "");
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's external pictures folder, with the
     * current time in milliseconds in the name so each photo gets its own file. On IOException the
     * trace is printed and null is returned.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri imageUri = null;
        try {
            // Create a file to save the bitmap
            File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "image_" + System.currentTimeMillis() + ".jpg");

            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }

            imageUri = Uri.fromFile(imageFile);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageUri;
    }

    /*
    * Custom TextWatcher with constructor accepting EditText
    */
    private class MyTextWatcher implements TextWatcher {
        private EditText mEditText;

        public MyTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        public EditText getmEditText() {
            return mEditText;
        }

        public void setmEditText(EditText editText) {
            this.mEditText = editText;
        }
    }
}
