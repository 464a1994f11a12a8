/*
 * Wraps the app's prebuilt SQLite question bank and records the user's progress in it. Questions
 * live in TT_Cars, per-topic summaries in TT_Cars_Topics, case studies in TT_Case_Topics and
 * TT_Case_Topics_Questions, and past mock scores in MOCK_TEST. Callers get the one instance
 * through getInstance and call open before any query, then pair loaders, which fill static lists
 * held on screen classes and return them, with updaters that rewrite status columns by Item, Topic
 * or Chapter and then refresh the summary rows. Each answer is kept twice: LastStatus holds the
 * lasting result, and TempData or ScenarioTempData holds the current session's result until
 * getClearTempData resets it. Statuses are stored as the text 'right', 'wrong', 'true' and 'NULL',
 * so the filters compare text, and the "new question" filters test both SQL NULL and the text
 * 'NULL'.
 */
package com.braterel.car.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.braterel.car.CaseStudiesScreenSlideActivity;
import com.braterel.car.CoachModeFragment;
import com.braterel.car.MainNavigationActivity;
import com.braterel.car.MockTestBeforeAttendedFragment;
import com.braterel.car.MockTestScreenSlideActivity;
import com.braterel.car.PracticeResultActivity;
import com.braterel.car.PracticeSettingsActivity;
import com.braterel.car.SearchFragment;
import com.braterel.car.model.CaseStudies;
import com.braterel.car.model.MockTestResultOnMain;
import com.braterel.car.model.Practice;
import com.braterel.car.model.PracticeQuestionsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads go through the database field set by open, while most writes ask openHelper for the
 * writable database on each call. Results that screens need are left in public static fields, here
 * or on screen classes, rather than passed back as separate objects, so two screens loading the
 * same kind of list share one reference.
 */
public class DatabaseAccess {
    /**
     * Set only by open, and every rawQuery in this class goes through it, so any query made before
     * open throws NullPointerException.
     */
    private SQLiteDatabase database;
    /**
     * Built once in the private constructor; open and the write methods get their SQLiteDatabase
     * from it.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * The single shared object, created lazily by getInstance the first time it is asked for.
     */
    private static DatabaseAccess instance;
    /**
     * Name of the side table that open creates; its four integer columns take their names from the
     * four strings below.
     */
    private static final String TABLE_NAME = "USER_UPDATE";
    public static String TOTAL_QUESTIONS = "_total_questions";
    public static String CHAPTER_NUMBER = "_chapter_number";
    public static String ATTENDED_TOTAL_QUESTIONS = "_attended_questions";
    public static String CORRECT_ANSWER = "_correct_answer";
    /**
     * allques, wrongQues, newQues and newAndWrongQues are written by getNumberOfQuestionType for
     * one topic and by flaggedDetailsForSettings for the flagged questions. Whichever of the two
     * ran last wins, so read them right after the call that filled them.
     */
    public static int allques;
    public static int wrongQues;
    public static int newQues;
    public static int newAndWrongQues;
    /**
     * allAns, wrongAns, rightAns and rightPercent are written only by getCountCalculation and
     * describe the session marks in TempData or ScenarioTempData, not the lasting LastStatus.
     */
    public static int allAns;
    public static int wrongAns;
    public static int rightAns;
    /**
     * Set by getCoachModeList to the number of rows it loaded, not to a fixed test size.
     */
    public static int coachModeTotalQuestions = 0;
    public static int rightPercent;
    public static List<PracticeQuestionsModel> practiceQuestionsList;
    public static List<Practice> practiceModel;


    /**
     * IF NOT EXISTS lets open run on every launch without failing once the table is there. Every
     * column is NOT NULL, so any row put into it must supply all four values.
     */
    private static String Create_table_for_user_update_data = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + TOTAL_QUESTIONS + " INTEGER NOT NULL,"
            + CHAPTER_NUMBER + " INTEGER NOT NULL,"
            + ATTENDED_TOTAL_QUESTIONS + " INTEGER NOT NULL,"
            + CORRECT_ANSWER + " INTEGER NOT NULL);";


    /**
     * Private so that objects come only from getInstance; it builds the helper but opens no
     * database.
     */
    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DatabaseAccess
     */
    public static DatabaseAccess getInstance(Context context) {
        // The helper is built from the first Context passed in; later calls return the same object
        // and ignore their argument.
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        // The table is created before the field is set, so USER_UPDATE exists before any query can
        // run. SQLiteOpenHelper keeps the database it opened and returns that same object while it
        // stays open, so both calls here yield one connection.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.execSQL(Create_table_for_user_update_data);

        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // Guards a close that comes before open. After close the field still refers to the closed
        // database, so open must run again before any read.
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Loads every TT_Cars_Topics row into a new static list on MultiSelectRecyclerViewActivity and
     * returns that same list. Rows are sorted by Status ascending, so topics whose Status is '0'
     * come ahead of those with higher values.
     */
    public List<Practice> getQuotes() {
        MultiSelectRecyclerViewActivity.practiceList = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM TT_Cars_Topics ORDER BY Status ASC", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // The "" + prefix turns each of the last six values into a String; string
            // concatenation turns a SQL NULL read by getString into the text "null", so those six
            // fields are never a Java null. Chapter and Topic are passed unprefixed and can be
            // null.
            Practice practice = new Practice(cursor.getString(cursor.getColumnIndex("Chapter")), cursor.getString(cursor.getColumnIndex("Topic")), "" + cursor.getInt(cursor.getColumnIndex("Status")), "" + cursor.getString(cursor.getColumnIndex("Icon")),
                    "" + cursor.getString(cursor.getColumnIndex("Total_Questions")), "" + cursor.getString(cursor.getColumnIndex("AttendedQues")), "" + cursor.getString(cursor.getColumnIndex("CorrectPercent")), "" + cursor.getString(cursor.getColumnIndex("CorrectQues")));

            MultiSelectRecyclerViewActivity.practiceList.add(practice);
            cursor.moveToNext();
        }
        cursor.close();
        return MultiSelectRecyclerViewActivity.practiceList;
    }

    public void getUpdateData(Context context) {


    }

    // Get the List of Questions by using the Topic Name.
    public List<PracticeQuestionsModel> getListOfQuestions(Context context, String topicName) {

        // The static adapter list is replaced before filling, so the returned list holds only this
        // topic's questions; getRefinedList later appends to this same list. The topic name is
        // trimmed, but the SQL = comparison is otherwise exact, case included.
        PracticeSettingsActivity.practiceQuestionAdapters = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM TT_Cars where Topic=" + "'" + topicName.trim() + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            // Each row maps to a PracticeQuestionsModel from the same twenty TT_Cars columns used
            // by every question loader in this class. The last three arguments, which other
            // loaders fill with ScenarioStatus, ScenarioTempData or TempData, are empty here.
            PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                    cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                    cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                    cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                    cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                    cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                    cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                    cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", "");
            PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
            cursor.moveToNext();
        }
        cursor.close();
        return PracticeSettingsActivity.practiceQuestionAdapters;
    }


    /**
     * Adds the progress columns that the rest of this class reads and writes, then creates
     * MOCK_TEST. SQLite rejects ADD COLUMN for a column that already exists and CREATE TABLE for
     * an existing table by throwing SQLException, so this must run only once per database file; a
     * failure partway leaves the earlier columns in place.
     */
    public void getUpdateColumn(Context context) {
        database.execSQL("ALTER TABLE TT_Cars_Topics ADD COLUMN CorrectQues VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars_Topics ADD COLUMN CorrectPercent VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars_Topics ADD COLUMN AttendedQues VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars_Topics ADD COLUMN AttendedStatus VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars_Topics ADD COLUMN MockCorrect VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars ADD COLUMN LastStatus VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars ADD COLUMN Flag VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars ADD COLUMN TempData VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars ADD COLUMN TempFlag VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Cars ADD COLUMN MockStatus VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Case_Topics_Questions ADD COLUMN ScenarioStatus VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Case_Topics ADD COLUMN ScenarioRight VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Case_Topics ADD COLUMN ScenarioWrong VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Case_Topics_Questions ADD COLUMN ScenarioTempData VARCHAR(50);");
        database.execSQL("ALTER TABLE TT_Case_Topics_Questions ADD COLUMN ScenarioTempFlag VARCHAR(50);");
        // getUpdateMockTTCarsTopics fills DateID with the current time in milliseconds, so the key
        // doubles as the attempt's timestamp, and CorrectAttempted holds the score percentage.
        database.execSQL("CREATE TABLE " + "MOCK_TEST" + "(DateID  INTEGER PRIMARY KEY   AUTOINCREMENT, CorrectAttempted TEXT NOT NULL);");
    }

    /**
     * Writes the text 'true' to AttendedStatus on the topic rows of one chapter. The int is placed
     * inside quotes, so a chapter of 3 becomes the filter Chapter='3'.
     */
    public void getUpdateAttendedStatus(Context context, int chapterNnumber) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String updateStatus = "UPDATE TT_Cars_Topics SET " + "AttendedStatus = 'true' WHERE Chapter=" + "'" + chapterNnumber + "'";
        db.execSQL(updateStatus);
    }

    /**
     * Records an answer. lastStatus, 'right' or 'wrong' in the filters elsewhere, goes to the
     * lasting LastStatus and to a session mark. An empty scenarioNum means a practice answer, and
     * TempData on TT_Cars is the session mark. Otherwise the case-study row gets ScenarioStatus
     * and ScenarioTempData and TT_Cars gets LastStatus, so a case-study answer moves the practice
     * statistics too.
     */
    public void getUpdateLastStatusTT_Cars(Context context, String lastStatus, String itemName, String scenarioNum) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        if (scenarioNum.isEmpty()) {
            String updateLastStatus = "UPDATE TT_Cars SET " + "LastStatus =" + "'" + lastStatus + "' WHERE Item=" + "'" + itemName.trim() + "'";
            String updateTempData = "UPDATE TT_Cars SET " + "TempData =" + "'" + lastStatus + "' WHERE Item=" + "'" + itemName.trim() + "'";
            db.execSQL(updateLastStatus);
            db.execSQL(updateTempData);
        }else
        {
            String updateScenarioStatus = "UPDATE TT_Case_Topics_Questions SET " +"ScenarioStatus="+"'"+lastStatus+"'"+" WHERE Item=" +"'"+itemName.trim()+ "'";
            String updateTempData = "UPDATE TT_Case_Topics_Questions SET " + "ScenarioTempData =" + "'" + lastStatus + "' WHERE Item=" + "'" + itemName.trim() + "'";
            String updateLastStatus = "UPDATE TT_Cars SET " + "LastStatus =" + "'" + lastStatus + "' WHERE Item=" + "'" + itemName.trim() + "'";



            // All three statements match on the trimmed Item, so they change every case row that
            // shares that Item as well as the TT_Cars row.
            db.execSQL(updateScenarioStatus);
            db.execSQL(updateTempData);
            db.execSQL(updateLastStatus);

        }


    }

    public void getAllRightAnsTT_Cars(Context context) {
        Cursor cursorWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'", null);
        Cursor cursorRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'", null);
        Cursor cursorTotalRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " OR LastStatus=" + "'" + "wrong" + "'", null);
        Cursor cursorChapterNUmber = database.rawQuery("SELECT * FROM TT_Cars_Topics WHERE Chapter=" + "'" + "1" + "'", null);
        if (cursorChapterNUmber.getCount() > 0) {
            cursorChapterNUmber.moveToFirst();
        }

        cursorWrong.close();
        cursorRight.close();
        cursorTotalRight.close();
        cursorChapterNUmber.close();
    }

    /**
     * Recounts one topic's answered questions from LastStatus and stores AttendedQues, CorrectQues
     * and CorrectPercent on its TT_Cars_Topics row. For 'Flagged Questions' the counts come from
     * Flag='true' rows of every topic. For any other topic the flagged row is also refreshed when
     * at least one question is flagged, since answering in a topic changes the LastStatus of any
     * flagged questions in it.
     */
    public void getUpdateTotalAttendedAndRightQuestion(Context context, String Topic) {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        Cursor righCount, wrongCount;

        if (Topic.equalsIgnoreCase("Flagged Questions")) {
            righCount = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Flag='true'", null);
            wrongCount = database.rawQuery("SELECT * FROM TT_Cars WHERE  Flag='true' AND LastStatus=" + "'" + "wrong" + "'", null);
        } else {
            righCount = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Topic=" + "'" + Topic + "'", null);
            wrongCount = database.rawQuery("SELECT * FROM TT_Cars WHERE  Topic=" + "'" + Topic + "'" + " AND LastStatus=" + "'" + "wrong" + "'", null);
            // Only the count is used here, to decide whether the flagged row needs refreshing.
            Cursor flaggedCount = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag='true';", null);
            if (flaggedCount.getCount() > 0) {

                Cursor righCountFlagged = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Flag='true'", null);
                Cursor wrongCountFlagged = database.rawQuery("SELECT * FROM TT_Cars WHERE  Flag='true' AND LastStatus=" + "'" + "wrong" + "'", null);
                // Example: 4 flagged right and 1 flagged wrong give 5 attended and 4 * 100 / 5 =
                // 80 percent.
                int totalAttendedQues = righCountFlagged.getCount() + wrongCountFlagged.getCount();

                String updateTotal = "UPDATE TT_Cars_Topics SET " + "AttendedQues =" + "'" + totalAttendedQues + "'" + " WHERE Topic=" + "'" + "Flagged Questions" + "'";
                String updateRighCount = "UPDATE TT_Cars_Topics SET " + "CorrectQues =" + "'" + righCountFlagged.getCount() + "'" + " WHERE Topic=" + "'" + "Flagged Questions" + "'";
                // With no flagged answer the percentage step is skipped to avoid dividing by zero,
                // yet AttendedQues and CorrectQues are still written, both as 0.
                if (totalAttendedQues != 0) {
                    int percentage = (righCountFlagged.getCount() * 100) / totalAttendedQues;
                    String updateRightPercent = "UPDATE TT_Cars_Topics SET " + "CorrectPercent=" + "'" + percentage + "'" + " WHERE Topic =" + "'" + "Flagged Questions" + "'";
                    db.execSQL(updateRightPercent);
                }

                db.execSQL(updateTotal);
                db.execSQL(updateRighCount);
                righCountFlagged.close();
                wrongCountFlagged.close();
            }
            flaggedCount.close();
        }

        int totalAttendedQues = righCount.getCount() + wrongCount.getCount();

        // Nothing is written when the topic has no answered question, so an untouched topic keeps
        // whatever summary it had; clearPracticeModeAndCaseStudies is what resets these columns to
        // 'NULL'.
        if (totalAttendedQues > 0) {
            String updateTotal = "UPDATE TT_Cars_Topics SET " + "AttendedQues =" + "'" + totalAttendedQues + "'" + " WHERE Topic=" + "'" + Topic + "'";
            String updateRighCount = "UPDATE TT_Cars_Topics SET " + "CorrectQues =" + "'" + righCount.getCount() + "'" + " WHERE Topic=" + "'" + Topic + "'";
            // Computed in double and truncated by the int cast. 7 right and 3 wrong give 70.0, so 70.
            // 2 of 3 give 66.66…, so 66, the same result as the integer division used elsewhere.
            double total = 100.0 * righCount.getCount() / (righCount.getCount() + wrongCount.getCount());
            int percentage = (int) total;
            String updateRightPercent = "UPDATE TT_Cars_Topics SET " + "CorrectPercent=" + "'" + percentage + "'" + " WHERE Topic =" + "'" + Topic + "'";

            db.execSQL(updateTotal);
            db.execSQL(updateRighCount);
            db.execSQL(updateRightPercent);

        }
        righCount.close();
        wrongCount.close();

    }

    /**
     * Fills the static counters for one topic. Example: 20 questions with 5 right and 3 wrong give
     * allques 20, wrongQues 3, newQues 20 - 8 = 12 and newAndWrongQues 15. A question counts as
     * new when its LastStatus is neither 'right' nor 'wrong', which takes in both SQL NULL and the
     * text 'NULL'.
     */
    public void getNumberOfQuestionType(Context context, String Topic) {
        Cursor righCount = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Topic=" + "'" + Topic + "'", null);
        Cursor wrongCount = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Topic=" + "'" + Topic + "'", null);
        Cursor totalQues = database.rawQuery("SELECT * FROM TT_Cars WHERE Topic=" + "'" + Topic + "'", null);
        allques = totalQues.getCount();
        wrongQues = wrongCount.getCount();
        int Right = righCount.getCount();
        int wrongAndRight = wrongQues + Right;
        newQues = allques - wrongAndRight;
        newAndWrongQues = newQues + wrongQues;

        righCount.close();
        wrongCount.close();
        totalQues.close();

    }

    /**
     * Builds a result list into PracticeResultActivity.practiceResultQuestionList from session
     * marks rather than lasting results. A non-null topicName reads TT_Cars by Topic, or by
     * Flag='true' for 'Flagged Questions'; a null topicName reads case study caseID through a join
     * on Item. type picks 'all', 'correct', 'wrong' or 'flagged'; any other value leaves the
     * static list untouched and returns it as it was.
     */
    public List<PracticeQuestionsModel> getWrongAndRightList(String topicName, String type, String caseID) {
        // type is compared with equals, so case counts and 'All' matches no branch, while the
        // topic name is compared ignoring case.
        if (topicName != null && type.equals("all")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            if (topicName.equalsIgnoreCase("Flagged Questions")) {
                // Both results are taken because a question shown but never answered already holds
                // 'wrong' from getUpdateLastStatusTT_CarsOnCreate, so 'all' covers every question
                // marked in this session.
                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag = " + "'" + "true" + "'" + " AND " + " (TempData=" + "'" + "wrong" + "'" +
                        " OR TempData=" + "'" + "right" + "')", null);
            } else {
                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE " + "(TempData=" + "'" + "wrong" + "'" + " OR TempData=" + "'" + "right" + "')" + " AND Topic=" + "'" + topicName + "'", null);
            }
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                // Unlike getListOfQuestions, the last argument carries TempData, so each item
                // holds this session's result; the two before it stay empty for practice rows.
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);

                cursor.moveToNext();
            }
            cursor.close();

        } else if (topicName != null && type.equals("correct")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            if (topicName.equalsIgnoreCase("Flagged Questions")) {
                // The flagged topic ignores Topic and takes session results from flagged questions
                // of every topic.
                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempData=" + "'" + "right" + "'" + " AND Flag=" + "'" + "true" + "'", null);
            } else {

                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempData=" + "'" + "right" + "'" + " AND Topic=" + "'" + topicName + "'", null);
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (topicName != null && type.equals("wrong")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            if (topicName.equalsIgnoreCase("Flagged Questions")) {
                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempData=" + "'" + "wrong" + "'" + " AND Flag=" + "'" + "true" + "'", null);
            } else {

                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE Topic=" + "'" + topicName + "'" + " AND TempData=" + "'" + "wrong" + "'", null);
            }
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (topicName != null && type.equals("flagged")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            if (topicName.equalsIgnoreCase("Flagged Questions")) {
                // For the flagged topic any question whose TempFlag is 'true' or 'false' is
                // listed, from every topic. saveFlaggedQuestions writes 'true' and
                // unSaveFlaggedQuestions writes 'NULL', so a question unflagged during the session
                // drops out.
                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempFlag=" + "'" + "true" + "'" + " OR TempFlag=" + "'" + "false" + "'", null);
            } else {

                // For an ordinary topic the question must still carry Flag='true' as well as a
                // session TempFlag.
                cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag=" + "'" + "true" + "'" + " AND Topic=" + "'" + topicName + "'" + " AND (TempFlag=" + "'" + "true" + "'" +
                        " OR TempFlag=" + "'" + "false" + "')", null);
            }
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (topicName == null && type.equals("all")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;

            // The join takes each case question's content from TT_Cars by Item, and the filter on
            // ScenarioTempData and Case_ID keeps only this case's questions marked in the session.
            cursor = database.rawQuery("SELECT * FROM TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item " +
                    "WHERE (ScenarioTempData=" + "'" + "wrong" + "'" + " OR ScenarioTempData=" + "'" + "right" + "')" + " AND Case_ID=" + "'" + caseID
                    + "'", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                // Case-study rows put ScenarioStatus and ScenarioTempData in the 21st and 22nd
                // arguments and leave the TempData slot empty, the reverse of the practice rows.
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        cursor.getString(cursor.getColumnIndex("ScenarioStatus")), cursor.getString(cursor.getColumnIndex("ScenarioTempData")), "");
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (topicName == null && type.equals("correct")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;

            cursor = database.rawQuery("SELECT * FROM TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item " +
                    "WHERE ScenarioTempData=" + "'" + "right" + "'" + " AND Case_ID=" + "'" + caseID
                    + "'", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        cursor.getString(cursor.getColumnIndex("ScenarioStatus")), cursor.getString(cursor.getColumnIndex("ScenarioTempData")), "");
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (topicName == null && type.equals("wrong")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;

            cursor = database.rawQuery("SELECT * FROM TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item " +
                    "WHERE ScenarioTempData=" + "'" + "wrong" + "'" + " AND Case_ID=" + "'" + caseID
                    + "'", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        cursor.getString(cursor.getColumnIndex("ScenarioStatus")), cursor.getString(cursor.getColumnIndex("ScenarioTempData")), "");
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (topicName == null && type.equals("flagged")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;

            // ScenarioTempFlag is qualified with TT_Case_Topics_Questions; saveFlaggedQuestions
            // sets it to 'true' on every case row that shares the flagged Item.
            cursor = database.rawQuery("SELECT * FROM TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item " +
                    "WHERE TT_Case_Topics_Questions.ScenarioTempFlag=" + "'" + "true" + "'" + " AND Case_ID=" + "'" + caseID
                    + "'", null);
            Log.e("COUNT FLAG", "" + cursor.getCount());
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        cursor.getString(cursor.getColumnIndex("ScenarioStatus")), cursor.getString(cursor.getColumnIndex("ScenarioTempData")), "");
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return PracticeResultActivity.practiceResultQuestionList;

    }

    /**
     * Pre-marks the session result as 'wrong', so a question never answered still counts as wrong
     * in getCountCalculation and in the result lists; getUpdateLastStatusTT_Cars overwrites the
     * mark when an answer is recorded.
     */
    public void getUpdateLastStatusTT_CarsOnCreate(Context context, String itemNumber, String scenarioNum, String topicName) {

        // Branches are tested in order. Example: scenarioNum '' with topic 'Topic A' takes the
        // first; scenarioNum '3' takes the second; '' or 'CoachMode' with 'Flagged Questions'
        // takes the third; 'CoachMode' with any other topic takes the fourth. The first, third and
        // fourth run the same statement, and only the second touches TT_Case_Topics_Questions.
        if (scenarioNum.isEmpty() && !topicName.equalsIgnoreCase("Flagged Questions")) {
            SQLiteDatabase db = openHelper.getWritableDatabase();

            // The IS NULL OR 'NULL' guard changes only unmarked rows, so a result already recorded
            // this session is kept.
            String updateTempStatus = "UPDATE TT_Cars SET " + "TempData ='wrong' WHERE Item=" + "'" + itemNumber + "'" + " AND (TempData IS NULL OR TempData='NULL')";
            db.execSQL(updateTempStatus);
        } else if (!scenarioNum.isEmpty() && !scenarioNum.equalsIgnoreCase("CoachMode")) {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            // Every question of the case is marked, whatever its current ScenarioTempData, and
            // itemNumber plays no part in this branch.
            String updateScenarioTempStatus = "UPDATE TT_Case_Topics_Questions SET " + "ScenarioTempData ='wrong' WHERE Case_ID=" + "'" + scenarioNum.trim() + "'";
            Log.e("SET TO WRONG", "SCENARIO " + scenarioNum);
            db.execSQL(updateScenarioTempStatus);

        } else if (topicName.equalsIgnoreCase("Flagged Questions")) {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            String updateTempFlaggedStatus = "UPDATE TT_Cars SET " + "TempData ='wrong' WHERE Item=" + "'" + itemNumber + "'" + " AND (TempData IS NULL OR TempData='NULL')";
            db.execSQL(updateTempFlaggedStatus);
        } else if (scenarioNum.equalsIgnoreCase("CoachMode")) {
            SQLiteDatabase db = openHelper.getWritableDatabase();

            String updateTempData = "UPDATE TT_Cars SET " + "TempData ='wrong' WHERE Item=" + "'" + itemNumber + "'" + " AND (TempData IS NULL OR TempData='NULL')";
            db.execSQL(updateTempData);
        }

    }

    /**
     * Ends a session: TempData, ScenarioTempData and both temporary flags return to the text
     * 'NULL', so getCountCalculation and the result lists start from nothing. Lasting LastStatus,
     * Flag and ScenarioStatus are untouched. The case-study flag is reset only from 'true', while
     * TempFlag is reset from 'true' or 'false'.
     */
    public void getClearTempData() {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        String clearTemp = "UPDATE TT_Cars SET " + "TempData='NULL' " + "WHERE TempData='wrong' OR TempData='right'";
        String clearCaseStudyReport = "UPDATE TT_Case_Topics_Questions SET " + "ScenarioTempData='NULL' " + "WHERE ScenarioTempData='wrong' OR ScenarioTempData='right'";
        String clearChecked = "UPDATE TT_Cars SET " + "TempFlag='NULL' " + "WHERE TempFlag='true' OR TempFlag='false'";
        String clearCheckedCaseStudy = "UPDATE TT_Case_Topics_Questions SET " + "ScenarioTempFlag='NULL' " + "WHERE ScenarioTempFlag='true'";
        db.execSQL(clearTemp);
        db.execSQL(clearCaseStudyReport);
        db.execSQL(clearChecked);
        db.execSQL(clearCheckedCaseStudy);
    }

    /**
     * Totals the current session into the static counters. Mode 'caseStudies', compared ignoring
     * case, counts ScenarioTempData for one case; any other mode counts TempData across all of
     * TT_Cars, so the last session must have been cleared by getClearTempData first. Example: 7
     * right and 3 wrong give allAns 10, rightAns 7, wrongAns 3 and rightPercent 70; 2 of 3 give 66
     * by integer division.
     */
    public void getCountCalculation(String mode, int scenarioNum) {
        if (mode.equalsIgnoreCase("caseStudies")) {
            Cursor cursorWrong = database.rawQuery("SELECT * FROM " + "TT_Case_Topics_Questions " + "WHERE ScenarioTempData=" + "'" + "wrong" + "'" + " AND Case_ID=" + "'" + scenarioNum + "'", null);
            Cursor cursorRight = database.rawQuery("SELECT * FROM " + "TT_Case_Topics_Questions " + "WHERE ScenarioTempData=" + "'" + "right" + "'" + " AND Case_ID=" + "'" + scenarioNum + "'", null);
            allAns = cursorWrong.getCount() + cursorRight.getCount();
            if (allAns > 0) {
                rightAns = cursorRight.getCount();
                wrongAns = allAns - rightAns;
                rightPercent = (rightAns * 100) / allAns;
            } else if (allAns == 0) {
                rightPercent = 0;
            }
            cursorWrong.close();
            cursorRight.close();
        } else {
            Cursor cursorWrong = database.rawQuery("SELECT * FROM " + "TT_Cars " + "WHERE TempData='wrong'", null);
            Cursor cursorRight = database.rawQuery("SELECT * FROM " + "TT_Cars " + "WHERE TempData='right'", null);
            allAns = cursorWrong.getCount() + cursorRight.getCount();
            if (allAns > 0) {
                rightAns = cursorRight.getCount();
                wrongAns = allAns - rightAns;
                rightPercent = (rightAns * 100) / allAns;
            } else if (allAns == 0) {
                rightPercent = 0;
            }
            cursorWrong.close();
            cursorRight.close();
        }
    }

    /**
     * Appends questions of one topic, or of every flagged question, to
     * PracticeSettingsActivity.practiceQuestionAdapters according to typeRefined, compared
     * ignoring case: 'wrong' by LastStatus, 'new' for LastStatus that is SQL NULL or the text
     * 'NULL', 'newWrong' for both, and 'all'. The list is not replaced first, so a caller wanting
     * only this selection must reset it; getListOfQuestions replaces it. Any other type appends
     * nothing.
     */
    public List<PracticeQuestionsModel> getRefinedList(String topicName, String typeRefined) {
        // Each type has a topic branch and a 'Flagged Questions' branch that swaps the Topic
        // filter for Flag='true', so flagged selections span every topic.
        if (typeRefined.equalsIgnoreCase("wrong") && !topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE " + "Topic=" + "'" + topicName + "'" + " AND " + "LastStatus=" + "'" + "wrong" + "'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        } else if (typeRefined.equalsIgnoreCase("new") && !topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE (LastStatus IS NULL OR LastStatus='NULL')" + " AND " + "Topic=" + "'" + topicName + "'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        } else if (typeRefined.equalsIgnoreCase("newWrong") && !topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE " + "Topic=" + "'" + topicName + "'" + " AND (LastStatus=" + "'" + "wrong" + "'" + " OR LastStatus IS NULL OR LastStatus='NULL')", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        } else if (typeRefined.equalsIgnoreCase("all") && !topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE " + "Topic=" + "'" + topicName + "'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();

            }
            cursor.close();


        } else if (typeRefined.equalsIgnoreCase("wrong") && topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag=" + "'" + "true" + "'" + " AND LastStatus=" + "'" + "wrong" + "'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        } else if (typeRefined.equalsIgnoreCase("all") && topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag=" + "'" + "true" + "'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        } else if (typeRefined.equalsIgnoreCase("newWrong") && topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag=" + "'" + "true" + "'" + " AND (LastStatus=" + "'" + "wrong" + "'" + " OR LastStatus IS NULL OR LastStatus='NULL')", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                // Only this flagged 'newWrong' branch passes TempData as the last argument; the
                // other branches here leave it empty.
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();

        } else if (typeRefined.equalsIgnoreCase("new") && topicName.equalsIgnoreCase("Flagged Questions")) {
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE (LastStatus IS NULL OR LastStatus='NULL')" + " AND " + "Flag=" + "'" + "true" + "'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                PracticeSettingsActivity.practiceQuestionAdapters.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return PracticeSettingsActivity.practiceQuestionAdapters;
    }

    /**
     * Flags a question wherever it appears: the lasting Flag and the session TempFlag on TT_Cars,
     * and ScenarioTempFlag on each case row with the same Item. The flagged topic's total is not
     * changed here; flaggedDetails recounts it.
     */
    public void saveFlaggedQuestions(String itemNumber) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String updateFlagPractice = "UPDATE TT_Cars SET " + "Flag ='true' WHERE Item=" + "'" + itemNumber + "'";
        String updateTempFlag = "UPDATE TT_Cars SET " + "TempFlag ='true' WHERE Item=" + "'" + itemNumber + "'";
        String updateFlagCaseStudy = "UPDATE TT_Case_Topics_Questions SET " + "ScenarioTempFlag ='true' WHERE Item=" + "'" + itemNumber + "'";
        db.execSQL(updateTempFlag);
        db.execSQL(updateFlagPractice);
        db.execSQL(updateFlagCaseStudy);
    }

    /**
     * Reverses saveFlaggedQuestions on the same three columns, writing the text 'NULL' rather than
     * SQL NULL; the flag filters test for 'true', so the question drops out of the flagged lists
     * either way.
     */
    public void unSaveFlaggedQuestions(String itemNumber) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String updateFlagPractice = "UPDATE TT_Cars SET " + "Flag ='NULL' WHERE Item=" + "'" + itemNumber + "'";
        String updateTempFlag = "UPDATE TT_Cars SET " + "TempFlag ='NULL' WHERE Item=" + "'" + itemNumber + "'";
        String updateFlagCaseStudy = "UPDATE TT_Case_Topics_Questions SET " + "ScenarioTempFlag ='NULL' WHERE Item=" + "'" + itemNumber + "'";
        db.execSQL(updateTempFlag);
        db.execSQL(updateFlagPractice);
        db.execSQL(updateFlagCaseStudy);


    }

    /**
     * The Chapter '0' row of TT_Cars_Topics holds the flagged-question figures here and in
     * clearFlag and getUpdateTotalAttendedByMockTest. Its Total_Questions is set to the number of
     * flagged questions, 0 included, so the topic list drops the row when none is left.
     */
    public void flaggedDetails() {
        Cursor flagged = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag=" + "'" + "true" + "'", null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String updateTotal = "UPDATE TT_Cars_Topics SET " + "Total_Questions ='" + flagged.getCount() + "'" + " WHERE Chapter=" + "'0'";

        db.execSQL(updateTotal);
        flagged.close();

    }

    /**
     * Same counters as getNumberOfQuestionType, taken over the Flag='true' rows of every topic.
     * Example: 8 flagged with 2 right and 1 wrong give allques 8, wrongQues 1, newQues 5 and
     * newAndWrongQues 6.
     */
    public void flaggedDetailsForSettings() {

        Cursor righCount = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Flag=" + "'" + "true" + "'", null);
        Cursor wrongCount = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Flag=" + "'" + "true" + "'", null);
        Cursor totalQues = database.rawQuery("SELECT * FROM TT_Cars WHERE Flag=" + "'" + "true" + "'", null);
        allques = totalQues.getCount();
        wrongQues = wrongCount.getCount();
        int Right = righCount.getCount();
        int wrongAndRight = wrongQues + Right;
        newQues = allques - wrongAndRight;
        newAndWrongQues = newQues + wrongQues;

        righCount.close();
        wrongCount.close();
        totalQues.close();


    }

    /**
     * Loads every case study in table order into MainNavigationActivity.caseStudiesList and
     * returns it. ScenarioRight and ScenarioWrong come from
     * getUpdateTotalAttendedAndRightQuestionForCaseStudy and hold the text 'NULL' after
     * clearPracticeModeAndCaseStudies.
     */
    public List<CaseStudies> getScenarioList() {
        MainNavigationActivity.caseStudiesList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM TT_Case_Topics", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            CaseStudies caseStudies = new CaseStudies(cursor.getString(cursor.getColumnIndex("Case_Topic")), cursor.getString(cursor.getColumnIndex("Case_Expl_text")),
                    cursor.getString(cursor.getColumnIndex("Status")), cursor.getString(cursor.getColumnIndex("Case_ID")),
                    cursor.getString(cursor.getColumnIndex("ScenarioRight")), cursor.getString(cursor.getColumnIndex("ScenarioWrong")));

            MainNavigationActivity.caseStudiesList.add(caseStudies);
            cursor.moveToNext();
        }
        cursor.close();

        return MainNavigationActivity.caseStudiesList;
    }


    /**
     * Fills CaseStudiesScreenSlideActivity.caseStudiesQuestionsList for one case and returns
     * nothing, so the caller reads the static list. The inner join drops any case row whose Item
     * has no TT_Cars row.
     */
    public void getScenarioQuestions(String caseId) {
        CaseStudiesScreenSlideActivity.caseStudiesQuestionsList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item where Case_ID=" + "'" + caseId + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                    cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                    cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                    cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                    cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                    cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                    cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                    cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                    cursor.getString(cursor.getColumnIndex("ScenarioStatus")), cursor.getString(cursor.getColumnIndex("ScenarioTempData")), "");
            CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.add(practiceQuestionsModel);
            cursor.moveToNext();

        }
        cursor.close();

    }

    /**
     * Recounts lasting case-study results from ScenarioStatus and stores them as ScenarioRight and
     * ScenarioWrong on the case's TT_Case_Topics row. Example: 6 right and 2 wrong write '6' and
     * '2'. With nothing answered the row keeps its old values.
     */
    public void getUpdateTotalAttendedAndRightQuestionForCaseStudy(Context context, int caseNumber) {
        Cursor righCount = database.rawQuery("SELECT * FROM TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item WHERE ScenarioStatus=" + "'" + "right" + "'" + " AND Case_ID=" + "'" + caseNumber + "'", null);
        Cursor wrongCount = database.rawQuery("SELECT * FROM TT_Case_Topics_Questions inner join TT_Cars on TT_Case_Topics_Questions.Item=TT_Cars.Item WHERE ScenarioStatus=" + "'" + "wrong" + "'" + " AND Case_ID=" + "'" + caseNumber + "'", null);
        SQLiteDatabase db = openHelper.getWritableDatabase();


        int totalAttended = righCount.getCount() + wrongCount.getCount();
        if (totalAttended > 0) {
            String updateCorrectQues = "UPDATE TT_Case_Topics SET " + "ScenarioRight =" + "'" + righCount.getCount() + "'" + " WHERE Case_ID=" + "'" + caseNumber + "'";
            String updateWrongQues = "UPDATE TT_Case_Topics SET " + "ScenarioWrong =" + "'" + wrongCount.getCount() + "'" + " WHERE Case_ID=" + "'" + caseNumber + "'";
            db.execSQL(updateCorrectQues);
            db.execSQL(updateWrongQues);
        }

        righCount.close();
        wrongCount.close();


    }

    /**
     * Replaces SearchFragment.questionSearch with questions from topics whose Status is '0', the
     * value unlockAll and unlockOneTopic write, filtered by typeSearch ignoring case: 'All',
     * 'Correct' and 'Wrong' by LastStatus, 'Flagged' by Flag. Any other value returns an empty
     * list.
     */
    public List<PracticeQuestionsModel> getSearchList(String typeSearch) {
        // clear() empties the old list object first, so anything still holding that object sees it
        // empty; the field then receives a new list.
        SearchFragment.questionSearch.clear();
        SearchFragment.questionSearch = new ArrayList<>();

        if (typeSearch.equalsIgnoreCase("All")) {
            // Joining on Topic limits results to topics listed in TT_Cars_Topics, and the Status
            // filter to those whose Status is '0'.
            Cursor cursor = database.rawQuery("select * from TT_Cars_Topics inner join TT_Cars on TT_Cars_Topics.Topic=TT_Cars.Topic where Status='0'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                SearchFragment.questionSearch.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        }
        // A separate if rather than else-if; 'All' matches none of the later tests, so at most one
        // branch runs, and the clear() calls below act on the list just created, which is still
        // empty.
        if (typeSearch.equalsIgnoreCase("Correct")) {
            SearchFragment.questionSearch.clear();

            Cursor cursor = database.rawQuery("select * from TT_Cars_Topics inner join TT_Cars on TT_Cars_Topics.Topic=TT_Cars.Topic where Status='0' AND LastStatus='right'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                SearchFragment.questionSearch.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();

        } else if (typeSearch.equalsIgnoreCase("Wrong")) {
            SearchFragment.questionSearch.clear();
            Cursor cursor = database.rawQuery("select * from TT_Cars_Topics inner join TT_Cars on TT_Cars_Topics.Topic=TT_Cars.Topic where Status='0' AND LastStatus='wrong'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                SearchFragment.questionSearch.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();

        } else if (typeSearch.equalsIgnoreCase("Flagged")) {
            SearchFragment.questionSearch.clear();

            Cursor cursor = database.rawQuery("select * from TT_Cars_Topics inner join TT_Cars on TT_Cars_Topics.Topic=TT_Cars.Topic where Status='0' AND Flag='true'", null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", "");
                SearchFragment.questionSearch.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();


        }

        return SearchFragment.questionSearch;
    }

    /**
     * Loads every question from topics whose Status is '0' into
     * MockTestScreenSlideActivity.mockTestQuestions, then shuffles the list in place.
     */
    public void getMockTestQuestion(String item) {
        MockTestScreenSlideActivity.mockTestQuestions = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from TT_Cars_Topics inner join TT_Cars on TT_Cars_Topics.Topic = TT_Cars.Topic where Status='0'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                    cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                    cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                    cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                    cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                    cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                    cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                    cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                    "", "", "");
            MockTestScreenSlideActivity.mockTestQuestions.add(practiceQuestionsModel);
            cursor.moveToNext();

        }
        cursor.close();
        // getUpdateToWrongTempData takes the first 50 entries of this list as the test, so the
        // shuffle is what makes the selection random.
        Collections.shuffle(MockTestScreenSlideActivity.mockTestQuestions);

    }

    /**
     * Records a mock answer in three places: MockStatus feeds the per-chapter mock scores,
     * TempData the session result list, and LastStatus the practice statistics.
     */
    public void getUpdateMockStatus(String status, String itemNumber) {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        String updateMockStatus = "UPDATE TT_Cars SET " + "MockStatus = '" + status + "' WHERE Item=" + "'" + itemNumber + "'";
        String updateTempData = "UPDATE TT_Cars SET " + "TempData = '" + status + "' WHERE Item=" + "'" + itemNumber + "'";
        String updateLAstStatus = "UPDATE TT_Cars SET " + "LastStatus = '" + status + "' WHERE Item=" + "'" + itemNumber + "'";


        db.execSQL(updateMockStatus);
        db.execSQL(updateTempData);
        db.execSQL(updateLAstStatus);

    }

    /**
     * Scores a finished mock test. For each chapter from 1 to 14 it counts MockStatus right and
     * wrong and writes the percentage to MockCorrect; it also inserts a MOCK_TEST row holding the
     * current time and the overall score.
     */
    public void getUpdateMockTTCarsTopics() {
        long date = System.currentTimeMillis();

        Cursor wrong1 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "1" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right1 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "1" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total1 = wrong1.getCount() + right1.getCount();
        int percent1;
        // Testing right == 0 also keeps the division safe, since a right count above zero makes
        // the total above zero. Example: 3 right and 1 wrong give 300 / 4 = 75; 0 right gives 0
        // whatever the wrong count.
        if (right1.getCount() == 0) {
            percent1 = 0;
        } else {
            percent1 = (right1.getCount() * 100) / total1;
        }

        // Same count and percentage for chapter 2; the blocks that follow repeat it for each
        // chapter up to 14.
        Cursor wrong2 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "2" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right2 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "2" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total2 = wrong2.getCount() + right2.getCount();
        int percent2;
        if (right2.getCount() == 0) {
            percent2 = 0;
        } else {
            percent2 = (right2.getCount() * 100) / total2;
        }

        Cursor wrong3 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "3" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right3 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "3" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total3 = wrong3.getCount() + right3.getCount();
        int percent3;
        if (right3.getCount() == 0) {
            percent3 = 0;
        } else {
            percent3 = (right3.getCount() * 100) / total3;
        }

        Cursor wrong4 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "4" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right4 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "4" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total4 = wrong4.getCount() + right4.getCount();
        int percent4;
        if (right4.getCount() == 0) {
            percent4 = 0;
        } else {
            percent4 = (right4.getCount() * 100) / total4;
        }

        Cursor wrong5 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "5" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right5 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "5" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total5 = wrong5.getCount() + right5.getCount();
        int percent5;
        if (right5.getCount() == 0) {
            percent5 = 0;
        } else {
            percent5 = (right5.getCount() * 100) / total5;
        }

        Cursor wrong6 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "6" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right6 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "6" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total6 = wrong6.getCount() + right6.getCount();
        int percent6;
        if (right6.getCount() == 0) {
            percent6 = 0;
        } else {
            percent6 = (right6.getCount() * 100) / total6;
        }

        Cursor wrong7 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "7" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right7 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "7" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total7 = wrong7.getCount() + right7.getCount();
        int percent7;
        if (right7.getCount() == 0) {
            percent7 = 0;
        } else {
            percent7 = (right7.getCount() * 100) / total7;
        }

        Cursor wrong8 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "8" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right8 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "8" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total8 = wrong8.getCount() + right8.getCount();
        int percent8;
        if (right8.getCount() == 0) {
            percent8 = 0;
        } else {
            percent8 = (right8.getCount() * 100) / total8;
        }

        Cursor wrong9 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "9" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right9 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "9" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total9 = wrong9.getCount() + right9.getCount();
        int percent9;
        if (right9.getCount() == 0) {
            percent9 = 0;
        } else {
            percent9 = (right9.getCount() * 100) / total9;
        }

        Cursor wrong10 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "10" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right10 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "10" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total10 = wrong10.getCount() + right10.getCount();
        int percent10;
        if (right10.getCount() == 0) {
            percent10 = 0;
        } else {
            percent10 = (right10.getCount() * 100) / total10;
        }

        Cursor wrong11 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "11" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right11 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "11" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total11 = wrong11.getCount() + right11.getCount();
        int percent11;
        if (right11.getCount() == 0) {
            percent11 = 0;
        } else {
            percent11 = (right11.getCount() * 100) / total11;
        }

        Cursor wrong12 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "12" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right12 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "12" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total12 = wrong12.getCount() + right12.getCount();
        int percent12;
        if (right12.getCount() == 0) {
            percent12 = 0;
        } else {
            percent12 = (right12.getCount() * 100) / total12;
        }

        Cursor wrong13 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "13" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right13 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "13" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total13 = wrong13.getCount() + right13.getCount();
        int percent13;
        if (right13.getCount() == 0) {
            percent13 = 0;
        } else {
            percent13 = (right13.getCount() * 100) / total13;
        }

        Cursor wrong14 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "14" + "'" + " AND MockStatus=" + "'" + "wrong" + "'", null);
        Cursor right14 = database.rawQuery("SELECT * FROM TT_Cars WHERE Chapter=" + "'" + "14" + "'" + " AND MockStatus=" + "'" + "right" + "'", null);
        int total14 = wrong14.getCount() + right14.getCount();
        int percent14;
        if (right14.getCount() == 0) {
            percent14 = 0;
        } else {
            percent14 = (right14.getCount() * 100) / total14;
        }

        // A mock test has 50 questions
        Cursor rightAnswers = database.rawQuery("SELECT * FROM TT_Cars WHERE TempData=" + "'" + "right" + "' ", null);
        // Counts every TempData 'right' row in TT_Cars, so session marks must have been cleared
        // before the test for the score to cover only it. Example: 43 right gives 4300 / 50 = 86.
        int percentage = (rightAnswers.getCount() * 100) / 50;

        SQLiteDatabase db = openHelper.getWritableDatabase();
        // date fills DateID and percentage fills CorrectAttempted, both written as unquoted
        // numbers; getOverallList reads them back as strings.
        String inCertDateAndAttempt = "INSERT INTO " + "MOCK_TEST" + " VALUES(" + date + "," + percentage + ")";
        db.execSQL(inCertDateAndAttempt);
        // MockCorrect is overwritten on each of the fourteen chapter rows on every call, zeros
        // included, so it holds the latest call's figures rather than an average.
        String updateMockPercent1 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent1 + "'" + " WHERE Chapter=" + "'" + 1 + "'";
        db.execSQL(updateMockPercent1);
        String updateMockPercent2 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent2 + "'" + " WHERE Chapter=" + "'" + 2 + "'";
        db.execSQL(updateMockPercent2);
        String updateMockPercent3 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent3 + "'" + " WHERE Chapter=" + "'" + 3 + "'";
        db.execSQL(updateMockPercent3);
        String updateMockPercent4 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent4 + "'" + " WHERE Chapter=" + "'" + 4 + "'";
        db.execSQL(updateMockPercent4);
        String updateMockPercent5 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent5 + "'" + " WHERE Chapter=" + "'" + 5 + "'";
        db.execSQL(updateMockPercent5);
        String updateMockPercent6 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent6 + "'" + " WHERE Chapter=" + "'" + 6 + "'";
        db.execSQL(updateMockPercent6);
        String updateMockPercent7 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent7 + "'" + " WHERE Chapter=" + "'" + 7 + "'";
        db.execSQL(updateMockPercent7);
        String updateMockPercent8 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent8 + "'" + " WHERE Chapter=" + "'" + 8 + "'";
        db.execSQL(updateMockPercent8);
        String updateMockPercent9 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent9 + "'" + " WHERE Chapter=" + "'" + 9 + "'";
        db.execSQL(updateMockPercent9);
        String updateMockPercent10 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent10 + "'" + " WHERE Chapter=" + "'" + 10 + "'";
        db.execSQL(updateMockPercent10);
        String updateMockPercent11 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent11 + "'" + " WHERE Chapter=" + "'" + 11 + "'";
        db.execSQL(updateMockPercent11);
        String updateMockPercent12 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent12 + "'" + " WHERE Chapter=" + "'" + 12 + "'";
        db.execSQL(updateMockPercent12);
        String updateMockPercent13 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent13 + "'" + " WHERE Chapter=" + "'" + 13 + "'";
        db.execSQL(updateMockPercent13);
        String updateMockPercent14 = "UPDATE TT_Cars_Topics SET " + "MockCorrect = '" + percent14 + "'" + " WHERE Chapter=" + "'" + 14 + "'";
        db.execSQL(updateMockPercent14);

    }

    /**
     * Pre-marks the 50 mock questions as 'wrong' in TempData so unanswered ones count as wrong,
     * and getUpdateMockStatus overwrites those answered. Unlike the practice pre-mark there is no
     * guard on the current value. The list from getMockTestQuestion must hold at least 50
     * questions, or get(i) throws IndexOutOfBoundsException.
     */
    public void getUpdateToWrongTempData() {

        for (int i = 0; i < 50; i++) {
            SQLiteDatabase db = openHelper.getWritableDatabase();

            String mockItemNumber = MockTestScreenSlideActivity.mockTestQuestions.get(i).getItem();

            String updateTempData = "UPDATE TT_Cars SET " + "TempData ='wrong' WHERE Item=" + "'" + mockItemNumber.trim() + "'";
            db.execSQL(updateTempData);

        }

        database.rawQuery("SELECT * FROM MOCK_TEST", null).close();

    }

    /**
     * Mock-test form of getWrongAndRightList: no topic or case filter, only the TempData and
     * TempFlag session marks across TT_Cars. 'all' takes both results and 'flagged' takes only
     * TempFlag 'true'. An unknown type returns the static list as it was.
     */
    public List<PracticeQuestionsModel> getWrongAndRightListForMock(String type) {
        if (type.equals("all")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE" + " TempData=" + "'" + "wrong" + "'" +
                    " OR TempData=" + "'" + "right" + "'", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);

                cursor.moveToNext();
            }
            cursor.close();

        } else if (type.equals("correct")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;

            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempData=" + "'" + "right" + "'", null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (type.equals("wrong")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempData=" + "'" + "wrong" + "'", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        } else if (type.equals("flagged")) {
            PracticeResultActivity.practiceResultQuestionList = new ArrayList<>();
            Cursor cursor;
            cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE TempFlag=" + "'" + "true" + "'", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                PracticeQuestionsModel practiceQuestionsModel = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")), "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                PracticeResultActivity.practiceResultQuestionList.add(practiceQuestionsModel);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return PracticeResultActivity.practiceResultQuestionList;

    }

    /**
     * Reads every MOCK_TEST row into MockTestBeforeAttendedFragment.mockTestResultOnMain. The
     * query has no ORDER BY, so SQLite promises no order, and DateID arrives as the millisecond
     * count written by getUpdateMockTTCarsTopics.
     */
    public List<MockTestResultOnMain> getOverallList() {
        MockTestBeforeAttendedFragment.mockTestResultOnMain = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM" + " MOCK_TEST ", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            MockTestResultOnMain overall = new MockTestResultOnMain(cursor.getString(cursor.getColumnIndex("DateID")),
                    cursor.getString(cursor.getColumnIndex("CorrectAttempted")), "");

            MockTestBeforeAttendedFragment.mockTestResultOnMain.add(overall);
            cursor.moveToNext();
        }
        cursor.close();

        return MockTestBeforeAttendedFragment.mockTestResultOnMain;
    }

    /**
     * One entry per topic row except 'Flagged Questions', matched ignoring case, each carrying the
     * topic name, its latest MockCorrect and its Status.
     */
    public List<MockTestResultOnMain> getByTopicList() {
        MockTestBeforeAttendedFragment.mockTestResultOnMainbyTopic = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM TT_Cars_Topics", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            if (!cursor.getString(cursor.getColumnIndex("Topic")).equalsIgnoreCase("Flagged Questions")) {
                MockTestResultOnMain overall = new MockTestResultOnMain(cursor.getString(cursor.getColumnIndex("Topic")),
                        cursor.getString(cursor.getColumnIndex("MockCorrect")), cursor.getString(cursor.getColumnIndex("Status")));

                MockTestBeforeAttendedFragment.mockTestResultOnMainbyTopic.add(overall);
            }
            cursor.moveToNext();

        }
        cursor.close();

        return MockTestBeforeAttendedFragment.mockTestResultOnMainbyTopic;
    }

    /**
     * Builds the coach-mode list from every question of topics whose Status is '0', in the random
     * order given by SQLite's Random().
     */
    public List<PracticeQuestionsModel> getCoachModeList() {
        CoachModeFragment.coachModeQuestionsList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM TT_Cars_Topics inner join TT_Cars on TT_Cars_Topics.Topic=TT_Cars.Topic where Status='0' ORDER BY Random()", null);
        Log.e("COUNT_COACH", "" + cursor.getCount());

        coachModeTotalQuestions = cursor.getCount();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Previously wrong questions go to the front of the list
            if (cursor.getString(cursor.getColumnIndex("LastStatus")) != null && cursor.getString(cursor.getColumnIndex("LastStatus")).equalsIgnoreCase("wrong")) {

                PracticeQuestionsModel quickPractice = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                // Inserting at index 0 reverses the wrong questions' order among themselves, which
                // is still random, while the others are appended in cursor order. Example: cursor
                // order A (wrong), B, C (wrong) gives C, A, B.
                CoachModeFragment.coachModeQuestionsList.add(0, quickPractice);

                cursor.moveToNext();
            } else {
                PracticeQuestionsModel quickPractice = new PracticeQuestionsModel(cursor.getString(cursor.getColumnIndex("Item")),
                        cursor.getString(cursor.getColumnIndex("Topic")), cursor.getString(cursor.getColumnIndex("Chapter")),
                        cursor.getString(cursor.getColumnIndex("Stem")), cursor.getString(cursor.getColumnIndex("Answer")),
                        cursor.getString(cursor.getColumnIndex("Mark_Answer")), cursor.getString(cursor.getColumnIndex("OptionA")),
                        cursor.getString(cursor.getColumnIndex("OptionB")), cursor.getString(cursor.getColumnIndex("OptionC")),
                        cursor.getString(cursor.getColumnIndex("OptionD")), cursor.getString(cursor.getColumnIndex("Expl_text")), cursor.getString(cursor.getColumnIndex("Stem_giff")),
                        cursor.getString(cursor.getColumnIndex("Stem_HiRes")), cursor.getString(cursor.getColumnIndex("ViewType")), cursor.getString(cursor.getColumnIndex("LastStatus")), cursor.getString(cursor.getColumnIndex("A_HiRes")),
                        cursor.getString(cursor.getColumnIndex("B_HiRes")), cursor.getString(cursor.getColumnIndex("C_HiRes")), cursor.getString(cursor.getColumnIndex("D_HiRes")), cursor.getString(cursor.getColumnIndex("Flag")),
                        "", "", cursor.getString(cursor.getColumnIndex("TempData")));
                CoachModeFragment.coachModeQuestionsList.add(quickPractice);

                cursor.moveToNext();
            }
        }

        cursor.close();


        return CoachModeFragment.coachModeQuestionsList;
    }

    /**
     * Counts TT_Cars rows whose lasting LastStatus is 'right'; practice, case-study and mock
     * answers all write LastStatus, so all three are included.
     */
    public int getNumberOfCorrectQuestions() {
        Cursor cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus='right'", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The same count for LastStatus 'wrong'; questions never answered fall in neither count.
     */
    public int getNumberOfInCorrectQuestions() {
        Cursor cursor = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus='wrong'", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Resets practice and case-study progress by writing the text 'NULL' to every status and
     * summary column, keeping the rows themselves. Flag, MockStatus, MockCorrect and MOCK_TEST are
     * left as they are; clearFlag and clearMockTest reset those.
     */
    public void clearPracticeModeAndCaseStudies() {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        String clearTempData = "UPDATE TT_Cars SET TempData='NULL'";
        String clearLastStatus = "UPDATE TT_Cars SET LastStatus='NULL'";
        String clearTempFlag = "UPDATE TT_Cars SET TempFlag='NULL'";

        String clearCorrectQues = "UPDATE TT_Cars_Topics SET CorrectQues='NULL'";
        String clearCorrectPercent = "UPDATE TT_Cars_Topics SET CorrectPercent='NULL'";
        String clearAttendedQues = "UPDATE TT_Cars_Topics SET AttendedQues='NULL'";
        String clearAttendedStatus = "UPDATE TT_Cars_Topics SET AttendedStatus='NULL'";

        String clearScenarioRight = "UPDATE TT_Case_Topics SET ScenarioRight='NULL'";
        String clearScenarioWrong = "UPDATE TT_Case_Topics SET ScenarioWrong='NULL'";
        String clearScenarioStatus = "UPDATE TT_Case_Topics_Questions SET ScenarioStatus='NULL'";
        String clearScenarioTempData = "UPDATE TT_Case_Topics_Questions SET ScenarioTempData='NULL'";
        String clearScenarioFlag = "UPDATE TT_Case_Topics_Questions SET ScenarioTempFlag='NULL'";


        db.execSQL(clearLastStatus);
        db.execSQL(clearTempData);
        db.execSQL(clearTempFlag);
        db.execSQL(clearCorrectQues);
        db.execSQL(clearCorrectPercent);
        db.execSQL(clearAttendedQues);
        db.execSQL(clearAttendedStatus);

        db.execSQL(clearScenarioRight);
        db.execSQL(clearScenarioWrong);
        db.execSQL(clearScenarioStatus);
        db.execSQL(clearScenarioTempData);
        db.execSQL(clearScenarioFlag);


    }

    /**
     * Resets mock-test history. The 'Attended' value in the 'ATTENDED' preferences becomes an
     * empty string, saved synchronously by commit, and then MockStatus, every MOCK_TEST row and
     * MockCorrect are cleared. LastStatus written by mock answers stays.
     */
    public void clearMockTest(Context context) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("ATTENDED",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("Attended","");
        editor.commit();
        SQLiteDatabase db = openHelper.getWritableDatabase();

        String clearMockTable = "DELETE FROM " + "MOCK_TEST";

        String clearMockAttribute = "UPDATE TT_Cars_Topics SET MockCorrect='NULL'";
        String clearMockStatus = "UPDATE TT_Cars SET MockStatus='NULL'";

        db.execSQL(clearMockStatus);
        db.execSQL(clearMockTable);
        db.execSQL(clearMockAttribute);
    }

    /**
     * Removes every flag and zeroes Total_Questions and CorrectPercent on the Chapter '0' row, the
     * row that flaggedDetails counts into.
     */
    public void clearFlag() {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        String clearFlag = "UPDATE TT_Cars SET Flag='NULL' WHERE Flag='true' OR Flag='false'";
        String clearTempFlag = "UPDATE TT_Cars SET TempFlag='NULL' WHERE TempFlag='true' OR TempFlag='false'";

        String clearTotalQuestions = "UPDATE TT_Cars_Topics SET Total_Questions='" + 0 + "'" + " WHERE Chapter=" + "'0'";
        String clearCorrectPercent = "UPDATE TT_Cars_Topics SET CorrectPercent='" + 0 + "'" + " WHERE Chapter=" + "'0'";

        db.execSQL(clearFlag);
        db.execSQL(clearTempFlag);
        db.execSQL(clearTotalQuestions);
        db.execSQL(clearCorrectPercent);


    }

    /**
     * Sets Status '0' on the Chapter '14' topic row only; '0' is the value the search, mock and
     * coach loaders select on.
     */
    public void unlockOneTopic() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String updatePracticeStatus = "UPDATE TT_Cars_Topics SET Status='0' WHERE Chapter=" + "'" + "14" + "'";
        db.execSQL(updatePracticeStatus);


    }

    /**
     * Recomputes AttendedQues and CorrectPercent from lasting LastStatus for the Chapter '0' row,
     * using flagged questions, and for chapters 1 to 14, so the topic summaries match LastStatus,
     * which getUpdateMockStatus also writes. A block whose chapter has nothing answered writes
     * nothing and leaves the old figures. Example: 9 right and 3 wrong write AttendedQues 12 and
     * CorrectPercent 900 / 12 = 75.
     */
    public void getUpdateTotalAttendedByMockTest() {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        Cursor totalRightFlagged = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Flag=" + "'" + "true" + "'", null);
        Cursor totalWrongFlagged = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Flag=" + "'" + "true" + "'", null);

        int totalFlaggedQuesAttempted = totalRightFlagged.getCount() + totalWrongFlagged.getCount();
        int totalFlaggedQuesRight = totalRightFlagged.getCount();
        // The flagged row is found here by Chapter '0', whereas
        // getUpdateTotalAttendedAndRightQuestion finds it by Topic 'Flagged Questions', so both
        // must name the same row. Example: 1 right of 3 flagged answers gives 33.
        if (totalFlaggedQuesAttempted != 0) {

            int correctPercent = totalFlaggedQuesRight * 100 / totalFlaggedQuesAttempted;

            String updateFlaggedCorrPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + correctPercent + "'" + " WHERE Chapter=" + "'0'";
            String updateFlaggedAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalFlaggedQuesAttempted + "'" + " " + " WHERE Chapter=" + "'0'";

            db.execSQL(updateFlaggedCorrPercent);
            db.execSQL(updateFlaggedAttended);
        }

        //ALERTNESS
        Cursor alertnessTotalRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'1'", null);
        Cursor alertnessTotalWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'1'", null);

        // Each chapter block from 1 to 14 repeats the flagged block's steps with Chapter='n' in
        // place of Flag='true'.
        int totalAttendedQuesAlertness = alertnessTotalRight.getCount() + alertnessTotalWrong.getCount();
        int totalCorrectQuesAlertness = alertnessTotalRight.getCount();
        if (totalAttendedQuesAlertness != 0) {
            int correctPercentAlertness = (totalCorrectQuesAlertness * 100) / totalAttendedQuesAlertness;
            String updateAlertnessCorrPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + correctPercentAlertness + "'" + " WHERE Chapter=" + "'1'";
            String updateAlertnessAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalAttendedQuesAlertness + "'" + " " + " WHERE Chapter=" + "'1'";

            db.execSQL(updateAlertnessCorrPercent);
            db.execSQL(updateAlertnessAttended);
        }

        //ATTITUDE
        Cursor atitudetotalRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'2'", null);
        Cursor atitudetotalWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'2'", null);

        int totalAttendedQuesAtitude = atitudetotalRight.getCount() + atitudetotalWrong.getCount();
        int totalCorrectQuesAtitude = atitudetotalRight.getCount();
        if (totalAttendedQuesAtitude != 0) {

            int coorectPercentAtitude = (totalCorrectQuesAtitude * 100) / totalAttendedQuesAtitude;
            String updateAtitudeCorrPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + coorectPercentAtitude + "'" + " WHERE Chapter=" + "'2'";
            String updateAtitudeAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalAttendedQuesAtitude + "'" + " " + " WHERE Chapter=" + "'2'";

            db.execSQL(updateAtitudeCorrPercent);
            db.execSQL(updateAtitudeAttended);


        }
        //SAFETY AND YOUR VEHICLE
        Cursor safetyandVehicletotalRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'3'", null);
        Cursor safetyandVehicleTotalWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'3'", null);

        int totalSafetyAndYourVehicle = safetyandVehicletotalRight.getCount() + safetyandVehicleTotalWrong.getCount();
        int totalSafetyAndYourVehicleRight = safetyandVehicletotalRight.getCount();
        if (totalSafetyAndYourVehicle != 0) {
            int percentCorrect = (totalSafetyAndYourVehicleRight * 100) / totalSafetyAndYourVehicle;
            String updateSafetyAndVehiclePercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + percentCorrect + "'" + " WHERE Chapter=" + "'3'";
            String updateSaftyVehicleAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalSafetyAndYourVehicle + "'" + " " + " WHERE Chapter=" + "'3'";

            db.execSQL(updateSafetyAndVehiclePercent);
            db.execSQL(updateSaftyVehicleAttended);
        }
        //SAFETY MARGINS
        Cursor safetyMarginsTotalRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'4'", null);
        Cursor safetyMarginsTotalWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'4'", null);

        int totalSafetyMargins = safetyMarginsTotalRight.getCount() + safetyMarginsTotalWrong.getCount();
        int totalSafetyMarginsRight = safetyMarginsTotalRight.getCount();
        if (totalSafetyMargins != 0) {
            int percentSafetyMarings = (totalSafetyMarginsRight * 100) / totalSafetyMargins;

            String updateSafetyMargnsPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + percentSafetyMarings + "'" + " WHERE Chapter=" + "'4'";
            String updateSaftyMarginsAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalSafetyMargins + "'" + " " + " WHERE Chapter=" + "'4'";

            db.execSQL(updateSafetyMargnsPercent);
            db.execSQL(updateSaftyMarginsAttended);
        }
        //HAZARD AWARENESS
        Cursor hazardAwarnessTotalRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'5'", null);
        Cursor hazardAwarnessTotalWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'5'", null);

        int totalHazardAwarness = hazardAwarnessTotalRight.getCount() + hazardAwarnessTotalWrong.getCount();
        int totalHazardAwarnessRight = hazardAwarnessTotalRight.getCount();
        if (totalHazardAwarness != 0) {
            int totalHazardAwarnessPercent = (totalHazardAwarnessRight * 100) / totalHazardAwarness;

            String updateHazardAwarnessPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalHazardAwarnessPercent + "'" + " WHERE Chapter=" + "'5'";
            String updateHazardAwarnessAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalHazardAwarness + "'" + " " + " WHERE Chapter=" + "'5'";

            db.execSQL(updateHazardAwarnessPercent);
            db.execSQL(updateHazardAwarnessAttended);
        }
        //VULNERABLE ROAD USERS
        Cursor vulnerableRoadsRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'6'", null);
        Cursor vulnerableRoadsWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'6'", null);

        int totalVulnerableRoads = vulnerableRoadsRight.getCount() + vulnerableRoadsWrong.getCount();
        int totalVulnerableRoadsRight = vulnerableRoadsRight.getCount();
        if (totalVulnerableRoads != 0) {
            int percentTotalVulnerable = (totalVulnerableRoadsRight * 100) / totalVulnerableRoads;

            String updateVulnerablePercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + percentTotalVulnerable + "'" + " WHERE Chapter=" + "'6'";
            String updateVulnerableAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalVulnerableRoads + "'" + " " + " WHERE Chapter=" + "'6'";

            db.execSQL(updateVulnerablePercent);
            db.execSQL(updateVulnerableAttended);
        }
        //OTHER TYPES
        Cursor otherTypesRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'7'", null);
        Cursor otherTypesWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'7'", null);

        int totalOtherTypes = otherTypesRight.getCount() + otherTypesWrong.getCount();
        int totalOtherTypesRight = otherTypesRight.getCount();
        if (totalOtherTypes != 0) {
            int totalOtherTypesPercent = (totalOtherTypesRight * 100) / totalOtherTypes;

            String updateOtherTypesPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalOtherTypesPercent + "'" + " WHERE Chapter=" + "'7'";
            String updateOtherTypesAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalOtherTypes + "'" + " " + " WHERE Chapter=" + "'7'";

            db.execSQL(updateOtherTypesPercent);
            db.execSQL(updateOtherTypesAttended);
        }
        //VEHICLE HANDLING
        Cursor vehicleHandlingRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'8'", null);
        Cursor vehicleHandlingWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'8'", null);

        int totalVehicleHandling = vehicleHandlingRight.getCount() + vehicleHandlingWrong.getCount();
        int totalVehicleHandlingRight = vehicleHandlingRight.getCount();
        if (totalVehicleHandling != 0) {
            int totalVehicleHandlingPercent = (totalVehicleHandlingRight * 100) / totalVehicleHandling;

            String updateVehicleHandlingPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalVehicleHandlingPercent + "'" + " WHERE Chapter=" + "'8'";
            String updateVehicleHandlingAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalVehicleHandling + "'" + " " + " WHERE Chapter=" + "'8'";

            db.execSQL(updateVehicleHandlingPercent);
            db.execSQL(updateVehicleHandlingAttended);
        }
        //MOTORWAY RULES
        Cursor motorwayRulesRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'9'", null);
        Cursor motorwayRulesWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'9'", null);

        int totalMotorwayRules = motorwayRulesRight.getCount() + motorwayRulesWrong.getCount();
        int totalMotorwayRulesRight = motorwayRulesRight.getCount();
        if (totalMotorwayRules != 0) {
            int totalMotorwayRulesPercent = (totalMotorwayRulesRight * 100) / totalMotorwayRules;

            String updateMotorwayRulesPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalMotorwayRulesPercent + "'" + " WHERE Chapter=" + "'9'";
            String updateMotorwayRulesAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalMotorwayRules + "'" + " " + " WHERE Chapter=" + "'9'";

            db.execSQL(updateMotorwayRulesPercent);
            db.execSQL(updateMotorwayRulesAttended);
        }
        //RULES OF THE ROAD
        Cursor rulesOfRoadRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'10'", null);
        Cursor rulesOfRoadWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'10'", null);

        int totalRulesOfRoad = rulesOfRoadRight.getCount() + rulesOfRoadWrong.getCount();
        int totalRulesOfRoadRight = rulesOfRoadRight.getCount();
        if (totalRulesOfRoad != 0) {
            int totalRulesOfRoadPercent = (totalRulesOfRoadRight * 100) / totalRulesOfRoad;

            String updateRulesOfRoadPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalRulesOfRoadPercent + "'" + " WHERE Chapter=" + "'10'";
            String updateRulesOfRoadAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalRulesOfRoad + "'" + " " + " WHERE Chapter=" + "'10'";

            db.execSQL(updateRulesOfRoadPercent);
            db.execSQL(updateRulesOfRoadAttended);
        }
        //ROAD AND TRAFFIC SIGNS
        Cursor signsAndTrafficRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'11'", null);
        Cursor signsAndTrafficWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'11'", null);

        int totalSignsAndTraffic = signsAndTrafficRight.getCount() + signsAndTrafficWrong.getCount();
        int totalSignsAndTrafficRight = signsAndTrafficRight.getCount();
        if (totalSignsAndTraffic != 0) {
            int totalSignsAndTrafficPercent = (totalSignsAndTrafficRight * 100) / totalSignsAndTraffic;

            String updateSignsAndTrafficPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalSignsAndTrafficPercent + "'" + " WHERE Chapter=" + "'11'";
            String updateSignsAndTrafficAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalSignsAndTraffic + "'" + " " + " WHERE Chapter=" + "'11'";

            db.execSQL(updateSignsAndTrafficPercent);
            db.execSQL(updateSignsAndTrafficAttended);
        }
        //DOCUMENTS
        Cursor documentsRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'12'", null);
        Cursor documentsWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'12'", null);

        int totalDocuments = documentsRight.getCount() + documentsWrong.getCount();
        int totalDocumentsRight = documentsRight.getCount();
        if (totalDocuments != 0) {
            int totalDocumentsPercent = (totalDocumentsRight * 100) / totalDocuments;

            String updateDocumentsPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalDocumentsPercent + "'" + " WHERE Chapter=" + "'12'";
            String updateDocumentsAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalDocuments + "'" + " " + " WHERE Chapter=" + "'12'";

            db.execSQL(updateDocumentsPercent);
            db.execSQL(updateDocumentsAttended);
        }
        //INCIDENTS
        Cursor incidentsRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'13'", null);
        Cursor incidentsWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'13'", null);

        int totalIncidents = incidentsRight.getCount() + incidentsWrong.getCount();
        int totalIncidentsRight = incidentsRight.getCount();
        if (totalIncidents != 0) {
            int totalIncidentsPercent = (totalIncidentsRight * 100) / totalIncidents;

            String updateIncidentsPercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalIncidentsPercent + "'" + " WHERE Chapter=" + "'13'";
            String updateIncidentsAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalIncidents + "'" + " " + " WHERE Chapter=" + "'13'";

            db.execSQL(updateIncidentsPercent);
            db.execSQL(updateIncidentsAttended);
        }
        //VEHICLE
        Cursor vehicleMaintanaceRight = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'" + " AND Chapter=" + "'14'", null);
        Cursor vehicleMaintanaceWrong = database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'" + " AND Chapter=" + "'14'", null);

        int totalVehicleMaintanance = vehicleMaintanaceRight.getCount() + vehicleMaintanaceWrong.getCount();
        int totalVehicleMaintananceRight = vehicleMaintanaceRight.getCount();
        if (totalVehicleMaintanance != 0) {
            int totalVehicleMaintanancePercent = (totalVehicleMaintananceRight * 100) / totalVehicleMaintanance;

            String updateVehicleMaintanancePercent = "UPDATE TT_Cars_Topics SET " + " CorrectPercent= " + "'" + totalVehicleMaintanancePercent + "'" + " WHERE Chapter=" + "'14'";
            String updateVehicleMaintananceAttended = "UPDATE TT_Cars_Topics SET " + " AttendedQues= " + "'" + totalVehicleMaintanance + "'" + " " + " WHERE Chapter=" + "'14'";

            db.execSQL(updateVehicleMaintanancePercent);
            db.execSQL(updateVehicleMaintananceAttended);
        }

        database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "wrong" + "'", null);
        database.rawQuery("SELECT * FROM TT_Cars WHERE LastStatus=" + "'" + "right" + "'", null);
    }

    /**
     * Sets Status '0' on every practice topic and every case study, so the Status filters in the
     * search, mock and coach loaders then take every question.
     */
    public void unlockAll() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String updatePracticeStatus = "UPDATE TT_Cars_Topics SET " + "Status='0'";
        String updateCaseStudyStatus = "UPDATE TT_Case_Topics SET " + "Status='0'";
        db.execSQL(updatePracticeStatus);
        db.execSQL(updateCaseStudyStatus);

    }

}
