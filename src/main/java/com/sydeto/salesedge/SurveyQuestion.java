/*
 * Holds one survey question: its definition (id, order, type, text, notes, options, flow, skip
 * logic and conditions), raw JSON strings for the options, skip logic and conditions, an Android
 * View, and the answers given. Apart from toString, the class only stores and returns values;
 * nothing here parses the JSON or keeps it in step with the matching lists and map. skipLogic maps
 * each key to a list of further SurveyQuestion objects, so questions can contain other questions,
 * and parentId and subLevel are fields that sit alongside that nesting.
 */
package com.sydeto.salesedge;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyQuestion {

    /**
     * Starts at -1. The String fields below start empty except the three JSON strings, which stay
     * null like options, skipLogic and condition until set.
     */
    private int localid = -1;
    private String id = "";
    private String order = "";
    private String type = "";
    private String question = "";
    private String notes = "";
    private String required = "";
    private String freq = "";
    private String subtype = "";
    private String flow = "";
    /**
     * Stored apart from options, skipLogic and condition; setting one never changes the other.
     */
    private String skipLogicJSON;
    private String optionsJSON;
    private String conditionJSON;
    private List<String> options;
    /**
     * Each key leads to a list of SurveyQuestion objects, which can hold their own skipLogic in
     * turn.
     */
    private Map<String, List<SurveyQuestion>> skipLogic;
    private List<String> condition;
    /**
     * Null until setQuestionView is called.
     */
    private View questionView = null;
    private String surveyId = "";
    private String parentId = "";
    /**
     * Protected, so subclasses and classes in this package can write answers directly, bypassing
     * the setters.
     */
    protected String answer = "";
    protected String subanswer = "";
    /**
     * Both answer maps start empty rather than null, so callers can put into them straight away
     * unless a setter replaces them.
     */
    protected Map<String, String> answerObj = new HashMap<>();
    protected Map<String, String> subanswerObj = new HashMap<>();
    /**
     * Starts at 0 and changes only through setSubLevel or direct access.
     */
    protected int subLevel = 0;

    public SurveyQuestion(){}

    /**
     * Sets the definition fields only: localid stays -1, the JSON strings and questionView stay
     * null, and freq, surveyId and parentId stay empty. The lists and map are stored as given, not
     * copied, so later changes made through the caller's references show up here.
     */
    public SurveyQuestion(String id, String order, String type, String question, String notes, String required, String subtype, List<String> options, String flow, Map<String, List<SurveyQuestion>> skipLogic, List<String> condition) {
        this.id = id;
        this.order = order;
        this.type = type;
        this.question = question;
        this.notes = notes;
        this.required = required;
        this.subtype = subtype;
        this.options = options;
        this.flow = flow;
        this.skipLogic = skipLogic;
        this.condition = condition;
    }

    public Map<String, String> getAnswerObj() {
        return answerObj;
    }

    /**
     * Stores the given map itself; passing null replaces the empty default map with null.
     */
    public void setAnswerObj(Map<String, String> answerObj) {
        this.answerObj = answerObj;
    }

    public Map<String, String> getSubanswerObj() {
        return subanswerObj;
    }

    public void setSubanswerObj(Map<String, String> subanswerObj) {
        this.subanswerObj = subanswerObj;
    }

    public String getSkipLogicJSON() {
        return skipLogicJSON;
    }

    public void setSkipLogicJSON(String skipLogicJSON) {
        this.skipLogicJSON = skipLogicJSON;
    }

    public String getOptionsJSON() {
        return optionsJSON;
    }

    public void setOptionsJSON(String optionsJSON) {
        this.optionsJSON = optionsJSON;
    }

    public String getConditionJSON() {
        return conditionJSON;
    }

    public void setConditionJSON(String conditionJSON) {
        this.conditionJSON = conditionJSON;
    }

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public View getQuestionView() {
        return questionView;
    }

    public int getSubLevel() {
        return subLevel;
    }

    public void setSubLevel(int subLevel) {
        this.subLevel = subLevel;
    }

    public void setQuestionView(View questionView) {
        this.questionView = questionView;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSubanswer() {
        return subanswer;
    }

    public void setSubanswer(String subanswer) {
        this.subanswer = subanswer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public Map<String, List<SurveyQuestion>> getSkipLogic() {
        return skipLogic;
    }

    public void setSkipLogic(Map<String, List<SurveyQuestion>> skipLogic) {
        this.skipLogic = skipLogic;
    }

    public List<String> getCondition() {
        return condition;
    }

    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    /**
     * Prints the definition fields only; localid, freq, the answers, the JSON strings and the view
     * are left out. Nested questions in skipLogic print through their own toString.
     */
    @Override
    public String toString() {
        return "SurveyQuestion{" +
                "id='" + id + '\'' +
                ", order='" + order + '\'' +
                ", type='" + type + '\'' +
                ", question='" + question + '\'' +
                ", notes='" + notes + '\'' +
                ", required='" + required + '\'' +
                ", subtype='" + subtype + '\'' +
                ", options=" + options +
                ", flow='" + flow + '\'' +
                ", skipLogic=" + skipLogic +
                ", condition=" + condition +
                '}';
    }
}
