/*
 * Robolectric tests drive the main navigation screen. They cover the three settings resets, the
 * rate, link and privacy items, the other-platform items, the rate dialog and the upgrade to the
 * full version. Each test starts from a fresh MainNavigationActivity. A drawer item is opened by
 * position, and the fragment placed in the container is read. Progress is seeded through the same
 * DatabaseAccess calls the quiz screens use, plus one shared-preference flag for the mock test.
 * Screens are compared by shown, which joins the visible non-empty texts in view order. The very
 * tall h3000dp screen lets the lists lay out every row as a child view, so reading child views
 * covers the whole list.
 */
package com.braterel.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.MultiSelectRecyclerViewActivity;
import com.braterel.car.utils.RateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Settings, privacy policy, rating, other platforms and the full version, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SettingsAndFullVersionTest {

    /**
     * These are positions in the navigation list, used by clickNav and section. Position 0 opens
     * the topic list.
     */
    private static final int MOCK = 1, COACH = 2, CASES = 3, SETTINGS = 6, OTHERS = 7, RATE = 8, FULL = 9;
    /**
     * The text that locked topic rows show. The upgrade tests check for its presence or absence.
     */
    private static final String LOCKED = "Locked in the free version";
    /**
     * The controller is kept so the rate test can recreate the activity and replace main with the
     * new instance.
     */
    private ActivityController<MainNavigationActivity> controller;
    private MainNavigationActivity main;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        main = controller.get();
    }

    // ---- jobs ----

    @Test
    public void resetPracticeClearsTopicCoachAndCaseProgress() {
        answerPracticeAndCase();
        assertEquals("Alertness|10 Questions|100% CORRECT|1 question attempted", topicRow("Alertness"));
        assertEquals("Shopping in town", caseRow(0));
        // coach counts every right answer: Q001 and the case's Q012, 2 of 60 unlocked questions
        assertEquals("3 % COMPLETE", shown(section(COACH).getView().findViewById(R.id.completePercentText)));
        back();

        // Once confirmed, the topic row falls back to "Not attempted yet", the case row shows "Not
        // Attempted", and the coach shows 0%.
        confirm(R.id.resetPractice, R.string.settings_practice_and_coach_data, "Successfully cleared Practice/Coach data.");
        assertEquals("Alertness|10 Questions|Not attempted yet", topicRow("Alertness"));
        assertEquals("Shopping in town|Not Attempted", caseRow(0));
        assertEquals("0 % COMPLETE", shown(section(COACH).getView().findViewById(R.id.completePercentText)));
    }

    @Test
    public void resetMockShowsTheIntroductionAgain() {
        finishMockTest();
        View mock = section(MOCK).getView();
        assertEquals(View.VISIBLE, mock.findViewById(R.id.getStartedList).getVisibility());
        assertEquals(View.GONE, mock.findViewById(R.id.getStarted).getVisibility());
        back();

        confirm(R.id.resetMockTest, R.string.settings_mock_data, "Successfully cleared Mock data .");
        mock = section(MOCK).getView();
        assertEquals(View.VISIBLE, mock.findViewById(R.id.getStarted).getVisibility());
        assertEquals(View.VISIBLE, mock.findViewById(R.id.descText).getVisibility());
        assertEquals(View.GONE, mock.findViewById(R.id.frame).getVisibility());
        assertEquals(View.GONE, mock.findViewById(R.id.getStartedList).getVisibility());
    }

    @Test
    public void unflagAllBringsFlaggedQuestionsToZero() {
        flag("Q001", "Q002");
        assertEquals("Flagged Questions|2 Questions|Not attempted yet", topicRow("Flagged Questions"));

        confirm(R.id.unflagAll, R.string.settings_unflag_all, "Successfully cleared Flag data.");
        // a topic without questions is not listed
        assertEquals(14, topicRows().size());
        assertFalse(topicRows().get(0).startsWith("Flagged Questions|"));
    }

    @Test
    public void rateOpensTheStorePageOrSaysThereIsNoStoreApp() {
        // With activity checking on, starting an intent that nothing resolves fails. The first
        // click therefore only shows the no-market toast. Once a store activity is registered for
        // that exact view intent, the same click starts it.
        shadowOf(main.getApplication()).checkActivities(true);
        View settings = section(SETTINGS).getView();
        settings.findViewById(R.id.rateApp).performClick();
        assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
        // Nothing must be left in the started queue, because the failed start was never recorded.
        assertNull(shadowOf(main).getNextStartedActivity());

        Uri store = Uri.parse("market://details?id=com.braterel.car");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        // The ResolveInfo is matched on the action and data of the view intent that the button
        // builds.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), storeApp);
        settings.findViewById(R.id.rateApp).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store, started.getData());
    }

    @Test
    public void followLinksOpenTheirPagesAndPrivacyPolicyShowsAndGoesBack() {
        View settings = section(SETTINGS).getView();
        int[] links = {R.id.followOnTwitter, R.id.followOnGoogle, R.id.followOnFacebook};
        String[] pages = {"https://twitter.example/sample-account", "https://plus.example/sample-profile/about",
                "https://facebook.example/pages/sample-page"};
        for (int i = 0; i < links.length; i++) {
            settings.findViewById(links[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(pages[i], started.getDataString());
        }

        settings.findViewById(R.id.llPrivacy).performClick();
        PrivacyPolicy policy = follow(main, PrivacyPolicy.class);
        assertEquals(main.getString(R.string.privacy_policy), shown(policy.findViewById(R.id.policyText)));
        // navigationButton picks the first ImageButton child of the toolbar, which is how the up
        // arrow is reached without an id.
        navigationButton(policy.findViewById(R.id.toolbar)).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void settingsShowTheAppVersion() {
        assertEquals("version 1.0", shown(section(SETTINGS).getView().findViewById(R.id.version)));
    }

    @Test
    public void otherPlatformsAnswerEachItem() {
        View others = section(OTHERS).getView();
        int[] items = {R.id.macOs, R.id.iPad, R.id.window8};
        String[] answers = {"Clicked at Mac OS.", "iPad/iPhone under Progress.", "Clicked at Window8."};
        for (int i = 0; i < items.length; i++) {
            others.findViewById(items[i]).performClick();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rateDialogSendsFiveStarsToTheStoreAndLessToFeedbackMail() {
        openRateDialog();
        main = controller.recreate().get();    // turned: the dialog comes back
        RateFragment rate = (RateFragment) main.getSupportFragmentManager().findFragmentByTag(RateFragment.TAG);
        // The dialog must come from the fragment restored after recreate, not from the instance
        // before it.
        Dialog dialog = rate.getDialog();
        RatingBar stars = dialog.findViewById(R.id.rating_bar);

        // setRating fires the bar's change listener directly, so no touch is needed.
        stars.setRating(5);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.braterel.car", store.getDataString());

        stars.setRating(3);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app-support.example", mail.getDataString());
        assertEquals("Feedback From " + main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        dialog.findViewById(R.id.closeBtn).performClick();
        // Dismissing a DialogFragment removes it through a fragment transaction that is not
        // committed at once. The looper is idled before the tag lookup.
        idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(RateFragment.TAG));
    }

    @Test
    public void fullVersionOpensFromMainScreenLockedTopicLockedCaseAndResultOffer() {
        clickNav(FULL);
        assertStarted(main, FullVersionFragment.class);

        MultiSelectRecyclerViewActivity topics = topicList();
        rowView(topics.findViewById(R.id.recyclerView), "Vehicle loading").performClick();
        assertStarted(topics, FullVersionFragment.class);

        RecyclerView cases = section(CASES).getView().findViewById(R.id.recyclerView);
        // The second case row is used because, without the upgrade, it has no status text and
        // opens the upgrade screen.
        cases.getChildAt(1).performClick();
        assertStarted(main, FullVersionFragment.class);

        // The result is built directly with only a topic name, so no session has to be played
        // first.
        Intent finished = new Intent(main, PracticeResultActivity.class).putExtra("TopicName", "Alertness");
        PracticeResultActivity result = Robolectric.buildActivity(PracticeResultActivity.class, finished).setup().get();
        shadowOf(result.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The offer is the framework AlertDialog, unlike the settings prompts, which are cast to
        // the support AlertDialog.
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Upgrade Now", offer.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertStarted(result, FullVersionFragment.class);
    }

    @Test
    public void unpaidUpgradeSaysSoAndKeepsTopicsAndCasesLocked() {
        FullVersionFragment full = openFullVersion();
        full.findViewById(R.id.btnUpgrade).performClick();
        assertEquals("The purchase did not complete.", ShadowToast.getTextOfLatestToast());
        assertFalse(full.isFinishing());

        assertEquals("Vehicle loading|2 Questions|" + LOCKED, topicRow("Vehicle loading"));
        assertEquals("A long drive at night", caseRow(1));
    }

    @Test
    public void paidUpgradeUnlocksEveryTopicAndCaseAndDropsLiteTexts() {
        // Marks the billing state as paid before the upgrade screen opens. The unpaid test leaves
        // it unset and gets the failure toast instead.
        FreshProcessApplication.setStatic(billing.AppStoreBilling.class, "paid", true);
        FullVersionFragment full = openFullVersion();
        full.findViewById(R.id.btnUpgrade).performClick();
        assertEquals("Full version unlocked.", ShadowToast.getTextOfLatestToast());
        // A successful upgrade finishes the upgrade screen. After that, no topic shows the locked
        // text and both cases show a status.
        assertTrue(full.isFinishing());

        List<String> topics = topicRows();
        assertEquals(14, topics.size());
        for (String topic : topics) {
            assertFalse(topic, topic.contains(LOCKED));
        }
        assertEquals("Shopping in town|Not Attempted", caseRow(0));
        assertEquals("A long drive at night|Not Attempted", caseRow(1));

        // lite-only texts: the mock note, the common help text, the result's upgrade offer
        assertEquals(View.INVISIBLE, section(MOCK).getView().findViewById(R.id.noteText).getVisibility());
        back();
        section(COACH).getView().findViewById(R.id.getStarted).performClick();
        CoachModeScreenSlideActivity coach = follow(main, CoachModeScreenSlideActivity.class);
        coach.findViewById(R.id.helpText).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, help.findViewById(R.id.text).getVisibility());

        Intent finished = new Intent(main, PracticeResultActivity.class).putExtra("TopicName", "Alertness");
        PracticeResultActivity result = Robolectric.buildActivity(PracticeResultActivity.class, finished).setup().get();
        shadowOf(result.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds pass on the result, yet the latest dialog is still the help dialog. The
        // identity check proves that no upgrade offer opened.
        assertTrue(ShadowDialog.getLatestDialog() == help);
    }

    // ---- rules ----

    @Test
    public void noLeavesEveryResetUndone() {
        answerPracticeAndCase();
        flag("Q003");
        finishMockTest();
        View settings = section(SETTINGS).getView();
        for (int id : new int[]{R.id.resetPractice, R.id.resetMockTest, R.id.unflagAll}) {
            settings.findViewById(id).performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(Dialog.BUTTON_NEGATIVE).performClick();
            // The looper is idled so the dismissal triggered by the button has run before
            // isShowing is checked.
            idleMainLooper();
            assertFalse(ask.isShowing());
        }
        back();
        assertEquals("Alertness|10 Questions|100% CORRECT|1 question attempted", topicRow("Alertness"));
        // "1 Questions" is the exact text the row shows for a count of one.
        assertEquals("Flagged Questions|1 Questions|Not attempted yet", topicRow("Flagged Questions"));
        assertEquals("Shopping in town", caseRow(0));
        assertEquals(View.VISIBLE, section(MOCK).getView().findViewById(R.id.getStartedList).getVisibility());
    }

    @Test
    public void eachResetClearsOnlyItsOwnData() {
        answerPracticeAndCase();
        flag("Q003");
        finishMockTest();
        confirm(R.id.resetPractice, R.string.settings_practice_and_coach_data, "Successfully cleared Practice/Coach data.");
        assertEquals("Flagged Questions|1 Questions|Not attempted yet", topicRow("Flagged Questions"));
        assertEquals(View.VISIBLE, section(MOCK).getView().findViewById(R.id.getStartedList).getVisibility());
        back();

        // Practice and case data are seeded again after the practice reset. That way the later
        // checks show the other two resets did not clear it.
        answerPracticeAndCase();
        confirm(R.id.unflagAll, R.string.settings_unflag_all, "Successfully cleared Flag data.");
        confirm(R.id.resetMockTest, R.string.settings_mock_data, "Successfully cleared Mock data .");
        assertEquals("Alertness|10 Questions|100% CORRECT|1 question attempted", topicRow("Alertness"));
        assertEquals("Shopping in town", caseRow(0));
    }

    // ---- progress made through the DatabaseAccess calls of the quiz screens ----

    private DatabaseAccess db() {
        // Returns the shared DatabaseAccess already open. Each caller closes it when done.
        DatabaseAccess db = DatabaseAccess.getInstance(main.getApplicationContext());
        db.open();
        return db;
    }

    private void answerPracticeAndCase() {
        // Q001 is stored with an empty last argument as a practice answer, and Q012 with "1" for
        // case 1. Each status write is followed by the matching totals update, which the topic and
        // case rows then show.
        DatabaseAccess db = db();
        db.getUpdateLastStatusTT_Cars(main, "right", "Q001", "");
        db.getUpdateTotalAttendedAndRightQuestion(main, "Alertness");
        db.getUpdateLastStatusTT_Cars(main, "right", "Q012", "1");
        db.getUpdateTotalAttendedAndRightQuestionForCaseStudy(main, 1);
        db.close();
    }

    private void flag(String... items) {
        DatabaseAccess db = db();
        for (String item : items) {
            // Each id is saved on its own, and then flaggedDetails is called once after all the
            // saves.
            db.saveFlaggedQuestions(item);
        }
        db.flaggedDetails();
        db.close();
    }

    private void finishMockTest() {
        // The "Attended" preference is committed synchronously, so the mock section already sees
        // it as attended when it is next shown. A mock answer is then stored.
        main.getSharedPreferences("ATTENDED", 0).edit().putString("Attended", "AttendedFirstTime").commit();
        DatabaseAccess db = db();
        db.getUpdateMockStatus("right", "Q005");
        db.getUpdateMockTTCarsTopics();
        db.close();
    }

    // ---- navigation ----

    private void clickNav(int position) {
        ListView list = main.findViewById(R.id.navList);
        // The item is clicked with a null view and with its position as its id. The looper is
        // idled so the fragment switch has been applied before the container is read.
        list.performItemClick(null, position, position);
        idleMainLooper();
    }

    private Fragment section(int position) {
        clickNav(position);
        // Returns whatever fragment now fills the container, so callers must open a section before
        // reading its views.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void back() {
        // Goes back to the previous screen, so the next drawer click starts from the main screen.
        main.onBackPressed();
        idleMainLooper();
    }

    private Fragment openRateDialog() {
        clickNav(RATE);
        return main.getSupportFragmentManager().findFragmentByTag(RateFragment.TAG);
    }

    private FullVersionFragment openFullVersion() {
        clickNav(FULL);
        return follow(main, FullVersionFragment.class);
    }

    /** Settings: taps the item, checks the question, answers yes, checks the toast, goes back. */
    private void confirm(int item, int question, String toast) {
        // The prompt's message must equal the given string resource. Yes is then pressed, and the
        // looper is idled so the reset and its toast have happened.
        section(SETTINGS).getView().findViewById(item).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(question), shown(ask.findViewById(android.R.id.message)));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        back();
    }

    private MultiSelectRecyclerViewActivity topicList() {
        // Position 0 starts the topic list as a separate activity, which is built from the
        // recorded intent.
        clickNav(0);
        return follow(main, MultiSelectRecyclerViewActivity.class);
    }

    private List<String> topicRows() {
        RecyclerView list = topicList().findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Only laid-out child views are read, which covers every row only because the test screen
        // is tall enough.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(shown(list.getChildAt(i)));
        }
        return rows;
    }

    private String topicRow(String topic) {
        for (String row : topicRows()) {
            // The "|" after the topic name makes the match exact. A search for "Safety" does not
            // match "Safety margins|...".
            if (row.startsWith(topic + "|")) {
                return row;
            }
        }
        throw new AssertionError(topic + " not listed");
    }

    private String caseRow(int index) {
        RecyclerView cases = section(CASES).getView().findViewById(R.id.recyclerView);
        // Reads the row and then goes back, so the caller's next navigation starts from the main
        // screen.
        String row = shown(cases.getChildAt(index));
        back();
        return row;
    }

    private static View rowView(RecyclerView list, String topic) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).startsWith(topic + "|")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(topic + " not listed");
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Works the same way as the queue check in assertStarted, but builds and returns the
        // started activity as well.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The texts the user sees in a view, joined by "|". */
    private static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        // Each text is appended after a "|", so the first character is dropped. If nothing is
        // visible, the result is an empty string.
        return texts.length() == 0 ? "" : texts.substring(1);
    }

    private static void collect(View view, StringBuilder texts) {
        // Anything not VISIBLE is skipped together with all its children, so texts that are hidden
        // or only take up space never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text adds that text. An empty TextView adds nothing, and only ViewGroups
        // are searched further.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('|').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
