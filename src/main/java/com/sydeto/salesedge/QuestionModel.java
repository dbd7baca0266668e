/*
 * Reads and writes SurveyQuestion objects in the SQLite "question" table through JDBManager. open
 * must be called before any other method, because it fills the database field they all use; close
 * releases the helper. Rows are written by column name but read back by position, from index 0
 * (the local _id) through 17. These positional reads depend on the table's column order matching
 * the field order used in addObject. Updates and deletes match rows on the local _id, while
 * checkObject and getObjectByRemote match on qid.
 */
package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel {
    protected final String TAG = "QuestionModel";
    private JDBManager manager;
    private SQLiteDatabase database;

    public QuestionModel(Context context) {
        // The helper is created here, but no database is opened until open() is called.
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    // Adding new QuestionModel
    public Long addObject(SurveyQuestion jc) {
        ContentValues values = new ContentValues();
        values.put("qid", jc.getId());
        // The column name is wrapped in double quotes because ORDER is an SQL keyword and would
        // otherwise break the generated statement.
        values.put("\"order\"", jc.getOrder());
        values.put("type", jc.getType());
        values.put("question", jc.getQuestion());
        values.put("notes", jc.getNotes());
        values.put("required", jc.getRequired());
        values.put("subtype", jc.getSubtype());
        values.put("options", jc.getOptionsJSON());
        values.put("flow", jc.getFlow());
        values.put("skiplogic", jc.getSkipLogicJSON());
        values.put("condition", jc.getConditionJSON());
        values.put("frequency", jc.getFreq());
        values.put("suid", jc.getSurveyId());
        values.put("parent", jc.getParentId());
        values.put("answer", jc.getAnswer());
        values.put("sunanswer", jc.getSubanswer());
        // Inserting Row
        long lid = database.insert("question", null, values);
        Log.d(TAG, "SurveyQuestion created");
        return lid;
    }

    // Getting single QuestionModel by localID
    public SurveyQuestion getObject(int lid) {
        // When no row has this _id, the SurveyQuestion is returned unpopulated rather than null.
        SurveyQuestion jc = new SurveyQuestion();
        String selectQuery = "SELECT  * FROM question where _id = " + lid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Column 0 is read as text and parsed to an int to become the local id.
            jc.setLocalid((Integer.parseInt(cursor.getString(0))));
            jc.setId(cursor.getString(2));
            jc.setOrder(cursor.getString(3));
            jc.setType(cursor.getString(4));
            jc.setQuestion(cursor.getString(5));
            jc.setNotes(cursor.getString(6));
            jc.setRequired(cursor.getString(7));
            jc.setSubtype(cursor.getString(8));
            jc.setOptionsJSON(cursor.getString(9));
            jc.setFlow(cursor.getString(10));
            jc.setSkipLogicJSON(cursor.getString(11));
            jc.setConditionJSON(cursor.getString(12));
            jc.setFreq(cursor.getString(13));
            jc.setSurveyId(cursor.getString(14));
            jc.setParentId(cursor.getString(15));
            jc.setAnswer(cursor.getString(16));
            jc.setSubanswer(cursor.getString(17));
        }
        cursor.close();
        return jc;
    }

    // Getting single QuestionModel by remoteID
    public SurveyQuestion getObjectByRemote(String rid) {
        SurveyQuestion jc = new SurveyQuestion();
        // When several rows share the qid, only the first row the cursor returns is read.
        String selectQuery = "SELECT  * FROM question where qid = ? ORDER BY qid DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid((Integer.parseInt(cursor.getString(0))));
            jc.setId(cursor.getString(2));
            jc.setOrder(cursor.getString(3));
            jc.setType(cursor.getString(4));
            jc.setQuestion(cursor.getString(5));
            jc.setNotes(cursor.getString(6));
            jc.setRequired(cursor.getString(7));
            jc.setSubtype(cursor.getString(8));
            jc.setOptionsJSON(cursor.getString(9));
            jc.setFlow(cursor.getString(10));
            jc.setSkipLogicJSON(cursor.getString(11));
            jc.setConditionJSON(cursor.getString(12));
            jc.setFreq(cursor.getString(13));
            jc.setSurveyId(cursor.getString(14));
            jc.setParentId(cursor.getString(15));
            jc.setAnswer(cursor.getString(16));
            jc.setSubanswer(cursor.getString(17));
        }
        cursor.close();
        return jc;
    }

    /**
     * True when at least one row has this qid; on an empty result, moveToFirst leaves the cursor
     * after the last row.
     */
    public boolean checkObject(String eid) {
        boolean isobject = false;
        String selectQuery = "SELECT  * FROM question where qid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            isobject = true;
        }
        cursor.close();
        return isobject;
    }

    // Check if QuestionModel exist
    public boolean checkObjects() {
        boolean isobject = false;
        String selectQuery = "SELECT  * FROM question";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            isobject = true;
        }
        cursor.close();
        return isobject;
    }

    // Getting All QuestionModel
    public List<SurveyQuestion> getAllObjects() {
        List<SurveyQuestion> jcList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM question ORDER BY qid DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SurveyQuestion jc = new SurveyQuestion();
                jc.setLocalid((Integer.parseInt(cursor.getString(0))));
                jc.setId(cursor.getString(2));
                jc.setOrder(cursor.getString(3));
                jc.setType(cursor.getString(4));
                jc.setQuestion(cursor.getString(5));
                jc.setNotes(cursor.getString(6));
                jc.setRequired(cursor.getString(7));
                jc.setSubtype(cursor.getString(8));
                jc.setOptionsJSON(cursor.getString(9));
                jc.setFlow(cursor.getString(10));
                jc.setSkipLogicJSON(cursor.getString(11));
                jc.setConditionJSON(cursor.getString(12));
                jc.setFreq(cursor.getString(13));
                jc.setSurveyId(cursor.getString(14));
                jc.setParentId(cursor.getString(15));
                jc.setAnswer(cursor.getString(16));
                jc.setSubanswer(cursor.getString(17));
                // Adding QuestionModel to list
                jcList.add(jc);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            SurveyQuestion nt = new SurveyQuestion();
            jcList.add(nt);
        }
        // return QuestionModel list
        return jcList;
    }

    // Getting all remote IDs as a comma-separated string
    public String getAllRid() {
        String buffer = "";
        // Select All QuestionModel
        String selectQuery = "SELECT  * FROM question";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Appends the second column of each row followed by a comma, so rows holding "12"
                // and "15" give "12,15,", and an empty table gives an empty string.
                buffer = buffer + cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }
        // return rids
        return buffer;
    }

    // Updating single QuestionModel
    public int updateObject(SurveyQuestion jc) {
        ContentValues values = new ContentValues();
        values.put("qid", jc.getId());
        values.put("\"order\"", jc.getOrder());
        values.put("type", jc.getType());
        values.put("question", jc.getQuestion());
        values.put("notes", jc.getNotes());
        values.put("required", jc.getRequired());
        values.put("subtype", jc.getSubtype());
        values.put("options", jc.getOptionsJSON());
        values.put("flow", jc.getFlow());
        values.put("skiplogic", jc.getSkipLogicJSON());
        values.put("condition", jc.getConditionJSON());
        values.put("frequency", jc.getFreq());
        values.put("suid", jc.getSurveyId());
        values.put("parent", jc.getParentId());
        values.put("answer", jc.getAnswer());
        values.put("sunanswer", jc.getSubanswer());
        // updating row
        return database.update("question", values, "_id = ?", new String[]{String.valueOf(jc.getLocalid())});
    }

    // Updating single QuestionModel on Sync
    public int updateObjectSync(int lid, int rid) {
        ContentValues values = new ContentValues();
        values.put("qid", String.valueOf(rid));
        return database.update("question", values, "_id = ?", new String[]{String.valueOf(lid)});
    }

    // Deleting single QuestionModel
    public void deleteObject(SurveyQuestion jc) {
        // Matches on the local _id, so a question with no stored row deletes nothing.
        long id = jc.getLocalid();
        database.delete("question", "_id = " + id, null);
    }

    //Delete All Questions
    public void deleteAllObjects() {
        // A null where clause removes every row in the question table.
        database.delete("question", null, null);
    }

    // Deleting single QuestionModel by ID
    public void deleteObject(Long id) {
        database.delete("question", "_id = " + id, null);
    }

}
