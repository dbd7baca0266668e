/*
 * Loads a survey definition from the server, shows one card per question, and posts the collected
 * answers. onCreate asks for camera permission and sends a POST carrying the survey id; the
 * response text goes to createForm, which turns each question object into a SurveyQuestion, has
 * UIUtils build its view, and records it in the UIUtils current-question list. Branching
 * multiple-choice questions carry a map from each option to sub-questions built by
 * getQuestionList. saveSurvey later walks that same shared list, so createForm must have run
 * first; it posts only when every required question has an answer, and a success response opens
 * the outlet screen.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to UIUtils.createUIComponent both as the context and as the result callback argument.
 */
public class FormActivity extends AppCompatActivity implements ActivityResultCallback {
    Toolbar tabar;
    /**
     * Starts as "0", is replaced in onCreate by the "surveyId" extra (null if the intent lacks
     * it), and is replaced again by each question's q_suid in createForm; whatever it holds at
     * save time is sent as surveyId.
     */
    private String surveyId = "0";
    /**
     * Request code that onActivityResult accepts for image results; results with any other code
     * are ignored there.
     */
    protected int GET_IMAGE = 800;
    /**
     * Ties the camera permission request to its answer in onRequestPermissionsResult.
     */
    protected int REQUEST_CODE_CAMERA = 900;
    List<SurveyQuestion> sqlist;
    private Survey toSave;
    private Prefs prefs;
    /**
     * Volley queue owned by this activity; the survey fetch goes through Reli's queue instead, so
     * in this code it only carries the answer submission, and onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Hidden while a submission is in flight and shown again when that submission fails.
     */
    private Button btnSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        tabar = findViewById(R.id.su_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sqlist = new ArrayList<>();
        surveyId = getIntent().getStringExtra("surveyId");
        btnSave = findViewById(R.id.btnSave);
        prefs = new Prefs(this);
        requestQueue = Volley.newRequestQueue(this);
        toSave = new Survey();
        // The permission prompt and the survey fetch both start here; the fetch does not wait for
        // the permission answer, and a later denial closes the activity.
        requestPerms();
        getSurvey();
    }

    /**
     * Asks only when the permission is currently denied; if it is already granted, nothing is
     * requested and no result callback follows.
     */
    private void requestPerms(){
        // Checking camera permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // Request permission
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handle the result of the permissions request
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty grantResults array, as when the request is interrupted, falls into the
            // denial branch as well.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission granted, access granted
            } else {
                // Camera permission denied, handle the failure case
                Toast.makeText(this,"Camera permission is required to use this form",Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }




    /**
     * Expects a JSON object with a "questions" array whose elements hold flow, type, subtype,
     * question, notes, required, order, q_suid, q_parent and id, since getString throws on a
     * missing key. The JSONException is caught once around the loop, so a bad question stops the
     * build there and the cards already added stay on screen.
     */
    public void createForm(String jsonStr) {
        try {
            JSONObject surveyObj = new JSONObject(jsonStr);

            // Access the 'questions' array
            JSONArray questionsArray = surveyObj.getJSONArray("questions");

            // Dynamically create UI components based on the JSON data
            LinearLayout parentLayout = findViewById(R.id.parent_llayout);

            Gson gson = new Gson();

            //Clear existing Survey Questions
            if (UIUtils.getInstance().getCurrentSQList() != null) {
                // Clearing before rebuilding means saveSurvey sees only this form's questions;
                // views already inside parent_llayout are not removed.
                UIUtils.getInstance().getCurrentSQList().clear();
            }

            for (int i = 0; i < questionsArray.length(); i++) {
                JSONObject questionObj = questionsArray.getJSONObject(i);
                SurveyQuestion sq=new SurveyQuestion();

                // Access question data
                String flow = questionObj.getString("flow");
                String type = questionObj.getString("type");
                String subType = questionObj.getString("subtype");

                sq.setType(questionObj.getString("type"));
                sq.setSubtype(questionObj.getString("subtype"));
                sq.setQuestion(questionObj.getString("question"));
                sq.setNotes(questionObj.getString("notes"));
                sq.setRequired(questionObj.getString("required"));
                sq.setOrder(questionObj.getString("order"));
                // Each question overwrites the activity-wide surveyId, so the sub-questions built
                // below take this question's q_suid and the submission uses the last question's
                // value.
                surveyId=questionObj.getString("q_suid");
                sq.setSurveyId(surveyId);
                sq.setParentId(questionObj.getString("q_parent"));
                sq.setId(questionObj.getString("id"));
                sq.setFlow(flow);
                sq.setType(type);

                if(TextUtils.equals(type,"multiple_choice")){
                    JSONArray options = questionObj.getJSONArray("options");
                    sq.setOptions(jsonArrayToList(options));

                    String conString=questionObj.getString("condition");
                    // Android's org.json getString returns the text "null" for a JSON null, so
                    // this test skips the branching setup when condition is null rather than an
                    // array.
                    if(TextUtils.equals(flow,"branching") && !TextUtils.equals(conString,"null")) {
                        JSONArray conditions = questionObj.getJSONArray("condition");
                        sq.setCondition(jsonArrayToList(conditions));

                        Map<String, List<SurveyQuestion>> skip = new HashMap<String, List<SurveyQuestion>>();

                        // A missing or non-object skiplogic throws here instead of returning null,
                        // which ends the whole build through the outer catch.
                        JSONObject skipLogic= questionObj.getJSONObject("skiplogic");
                        if(skipLogic!=null){
                            List<String> loopString=jsonArrayToList(options);
                            for(String opt:loopString) {
                                // Every option needs an array of the same name in skiplogic, or
                                // this throws and ends the build; for example, options
                                // ["Yes","No"] need skiplogic keys "Yes" and "No".
                                JSONArray subquestionsArray = skipLogic.getJSONArray(opt);
                                //use skipped questions
                                skip.put(opt, getQuestionList(subquestionsArray));
                            }
                            sq.setSkipLogic(skip);
                        }
                    }

                }

                // Create UI components based on type and subtype
                LinearLayout verticalLayout = new LinearLayout(this);
                verticalLayout.setOrientation(LinearLayout.VERTICAL);

                // Create the CardView
                CardView cardView = new CardView(this);
                // Margins, elevation and radius are raw pixel values, so the card looks smaller on
                // denser screens.
                LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                cardLayoutParams.setMargins(16, 16, 16, 16);
                cardView.setLayoutParams(cardLayoutParams);
                cardView.setCardElevation(8);
                cardView.setRadius(16);
                // Add UI component to the layout
                UIUtils.getInstance().setCurrentSQ(sq);
                View ui = UIUtils.getInstance().createUIComponent(verticalLayout,this, 0, getSupportFragmentManager(), this);
                // The built view, possibly null, is kept on the question; a null view still leaves
                // an empty card in the layout.
                sq.setQuestionView(ui);
                if (ui != null) {
                    cardView.addView(ui);
                }
                parentLayout.addView(cardView);
                UIUtils.getInstance().getCurrentSQList().add(UIUtils.getInstance().getCurrentSQ());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the sub-questions for one skip-logic option. Unlike createForm, it reads no q_suid or
     * id: it takes the current surveyId and a computed id, and it creates no views. On a
     * JSONException it returns the questions parsed before the failing one.
     */
    public List<SurveyQuestion> getQuestionList(JSONArray questionsArray) {

        List<SurveyQuestion> sqlistIn=new ArrayList<>();
        try {
            sqlistIn.clear();
            int coef=1000;
            for (int i = 0; i < questionsArray.length(); i++) {
                JSONObject questionObj = questionsArray.getJSONObject(i);
                SurveyQuestion sq=new SurveyQuestion();

                // Access question data
                String flow = questionObj.getString("flow");
                String type = questionObj.getString("type");
                String subType = questionObj.getString("subtype");
                sq.setType(questionObj.getString("type"));
                sq.setSubtype(questionObj.getString("subtype"));
                sq.setQuestion(questionObj.getString("question"));
                sq.setNotes(questionObj.getString("notes"));
                sq.setRequired(questionObj.getString("required"));
                sq.setOrder(questionObj.getString("order"));
                sq.setSurveyId(surveyId);
                sq.setParentId(questionObj.getString("q_parent"));

               // The id is the parent number plus the position plus 1000: if Reli.safeInt turns
               // q_parent into 15, three sub-questions get ids 1015, 1016 and 1017, so siblings
               // never share an id.
               int fixId=Reli.safeInt(questionObj.getString("q_parent"))+i+coef;
                sq.setId(""+fixId);
                sq.setFlow(flow);
                sq.setType(type);
                // Only options are copied for nested multiple-choice questions; their conditions
                // and skip logic are not read, so branching goes one level deep.
                if(TextUtils.equals(type,"multiple_choice")){
                    JSONArray options = questionObj.getJSONArray("options");
                    sq.setOptions(jsonArrayToList(options));
                }
                sqlistIn.add(sq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sqlistIn;
    }


    /**
     * Sends the survey id as a POST form parameter; on success the whole response text goes to
     * createForm, and on failure errorAction shows a message.
     */
    public void getSurvey(){
        String apiurl = getResources().getString(R.string.base_url) + "getSurveyQuestions/format/json";
        StringRequest sreq = new StringRequest(Request.Method.POST,
                apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        createForm(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       errorAction(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                // Volley calls this when it builds the request body, so the parameter holds
                // surveyId as it stands at that moment.
                params.put("surveyId", surveyId);
                return params;
            }

        };

        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Converts the array to strings by passing its text form through Gson; the raw array is also
     * logged at debug level.
     */
    public static List<String> jsonArrayToList(JSONArray jsonArray) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<String>>(){}.getType();
        Log.d("GSON-ARRAY_TO_LIST",jsonArray.toString());
        return gson.fromJson(jsonArray.toString(), listType);
    }

    /**
     * Same fetch sent as a GET without parameters, so the server receives no survey id from it.
     */
    public void getSurveyGET(){

        String apiurl = getResources().getString(R.string.base_url) + "getSurveyQuestions/format/json";
        StringRequest sreq = new StringRequest(Request.Method.GET,
                apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        createForm(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorAction(error);
                    }
                }) {
        };

        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Ends the progress indicator first, then picks a message by error type. In Volley,
     * NoConnectionError is a kind of NetworkError, and both lead to the same text. Errors of any
     * other type only end the progress indicator.
     */
    public void errorAction(VolleyError error) {
        UIhelper.endProgress();
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this,R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this,R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this,R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds one results entry per question in the shared list, keyed by question id. doneCount
     * rises only for required questions, so the <= test passes only when every required one is
     * answered; for example, 3 required and 2 answered shows the incomplete toast with 3 and 2.
     */
    public void saveSurvey(View vw){

        JSONArray jsonArray=new JSONArray();
        String jsonString="";
        int x=0;
        int doneCount=0;
        int requiredCount=0;

        Log.d("all questions",UIUtils.getInstance().getCurrentSQList().toString());
        for(Iterator<SurveyQuestion> it = UIUtils.getInstance().getCurrentSQList().iterator(); it.hasNext();) {
            SurveyQuestion sql= it.next();
            //construct json
            JSONObject jsonObject= new JSONObject();
            try{
                // A question counts as required only when Reli.safeInt maps its required text to
                // 1.
                boolean req=(Reli.safeInt(sql.getRequired())==1)?true:false;
                if(req){
                    requiredCount++;
                }

                // Unanswered questions still add an empty object to results, so results keeps one
                // entry per question, in list order.
                if(sql.getAnswerObj()!=null && !sql.getAnswerObj().isEmpty()) {
                    JSONObject jsoninner = new JSONObject(sql.getAnswerObj());
                    jsonObject.put(sql.getId(), jsoninner);
                    if (req) {
                        doneCount++;
                    }

                    //sub-answers replace the main answer under the same id
                    if(sql.subanswerObj!=null && sql.subanswerObj.size() > 0){
                            // Sub-answers are looked at only when the main answer is present and
                            // non-empty.
                            JSONObject jsonObjectin=new JSONObject(sql.subanswerObj);
                            jsonObject.put(sql.getId(),jsonObjectin);
                    }
                }

            }catch(JSONException je){
                je.printStackTrace();
            }
            jsonArray.put(jsonObject);
            x++;
        }
        JSONObject jsonMain= new JSONObject();

                try{
                    jsonMain.put("surveyId",surveyId);
                    // The date comes from Reli.getDate at save time and the user and outlet values
                    // come from Prefs; the "" + prefix turns each into text.
                    jsonMain.put("surveyDate",Reli.getDate());

                    jsonMain.put("userId",""+prefs.getUserid());
                    jsonMain.put("outletId",""+prefs.getActiveOutletId());
                    jsonMain.put("outletName",""+prefs.getActiveOutletName());
                    jsonMain.put("results",jsonArray);
                    jsonString=jsonMain.toString();
                }catch(Exception je){
                    je.printStackTrace();
                }



        //log json
        Log.d("Json to be submitted",jsonString);
        // Answers go to base_url_1, a different base from the one the questions were fetched from.
        String apiurl = getResources().getString(R.string.base_url_1) + "postSurveyImage/format/json";

       //check conditions

        if(requiredCount<=doneCount){ //complete
            // The button is hidden once the request is queued; only the submit callbacks show it
            // again, and they do so on failure.
            submitSurveyAnswersJsonData(jsonMain,apiurl);
            btnSave.setVisibility(View.GONE);
            Toast.makeText(this,"Posting Online",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,"Survey not complete!, questions required :"+requiredCount+" question answered:"+doneCount,Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Posts the payload as a JSON body through this activity's own queue; the response must carry
     * a boolean status and a message.
     */
    private void submitSurveyAnswersJsonData(JSONObject jsonObject,String apiUrl) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                apiUrl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonResponse = response;
                            boolean isSuccess = jsonResponse.getBoolean("status");
                            String messageTxt=jsonResponse.getString("message");
                            // Only a confirmed submission sets the flag and leaves for the outlet
                            // screen; otherwise the button is shown again with the message.
                            if (isSuccess) {
                                // Each save appends ",<outletId>", e.g. "" becomes ",42".
                                prefs.setDaySurveys(prefs.getDaySurveys()+","+prefs.getActiveOutletId());   //save outlet id in prefs
                                // Both Prefs updates happen before callOutlet starts the outlet
                                // screen.
                                prefs.setSurveyFlag(1);
                                callOutlet(messageTxt);
                            } else {
                                btnSave.setVisibility(View.VISIBLE);
                                Toast.makeText(FormActivity.this,messageTxt,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        errorAction(error);
                        // A failed post shows the button again so the answers can be sent again.
                        btnSave.setVisibility(View.VISIBLE);
                    }
                });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Called when Survey is saved
     *
     */
    private void callOutlet(String msg){
        // Looks the button up again instead of using the field; both refer to the same view, which
        // is now disabled on top of being hidden during the post.
        Button btnSave=findViewById(R.id.btnSave);
        btnSave.setEnabled(false);
        Toast.makeText(this,"Survey saved, use survey history menu on surveys to see your survey transactions",Toast.LENGTH_LONG).show();

        viewOutlet();
    }

    /**
     * Opens the outlet screen for the active outlet with ACTION set to 1; this activity is not
     * finished here.
     */
    protected void  viewOutlet() {
        Intent in = new Intent(this, OutletActivity.class);
        in.putExtra("OID", Reli.safeInt(prefs.getActiveOutletId()));
        in.putExtra("ACTION", 1);
        startActivity(in);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only image results that come with data are forwarded, through the context-taking
        // getInstance overload; any exception from the handler is printed and dropped.
        if (requestCode == GET_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                UIUtils.getInstance(this).handleActivityResult(requestCode, resultCode, data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate, which is the one carrying the answer submission.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
