/*
 * Drives the Mock test and Coach mode sections end to end under Robolectric, starting from the
 * main screen's list. The helpers share two pieces of state: the main activity controller, and the
 * view of the section last opened. getStarted and follow move into a started screen, and
 * backToSection or result leave it, so a test always opens a section before starting a session.
 * Answers are given through the same views a user taps: a card, or an image button when the card
 * is hidden. Checks read the texts, colours, enabled states, dialogs and ViewPager position that
 * result. The clock is moved forward by idling the main looper for set durations.
 */
package com.braterel.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.OurPreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The Mock test and Coach mode sections, run from the main screen on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class MockTestAndCoachModeTest {

    /**
     * The topic names every question is expected to come from before the full version is bought.
     * In the topic results list, any other topic counts as locked.
     */
    private static final List<String> UNLOCKED = Arrays.asList("Alertness", "Attitude",
            "Safety and your vehicle", "Safety margins", "Hazard awareness", "Vulnerable road users");
    /**
     * These three arrays are indexed by the position of the answer letter in "ABCD": 0 for A up to
     * 3 for D.
     */
    private static final int[] CARDS = {R.id.cardA, R.id.cardB, R.id.cardC, R.id.cardD};
    private static final int[] BUTTONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};
    private static final int[] ROWS = {R.id.llFirst, R.id.llSecond, R.id.llThird, R.id.llFourth};

    /**
     * Created anew before each test. It is paused and stopped while a started screen covers it,
     * and restarted by backToSection.
     */
    private ActivityController<MainNavigationActivity> main;
    /**
     * The root view of the section fragment last opened. Tests keep reading it after backToSection
     * without opening the section again, so they rely on that fragment view surviving the stop and
     * restart.
     */
    private View section;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainNavigationActivity.class).setup();
    }

    // ---- helpers: screens -----------------------------------------------------------------

    private void openSection(int position) {
        ((ListView) main.get().findViewById(R.id.navList)).performItemClick(null, position, position);
        // The click's fragment transaction only runs once the looper idles; before that,
        // findFragmentById would not return the new section.
        idleMainLooper();
        section = main.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * Takes the next intent the screen started, which also removes it from the queue. It asserts
     * the target class, then builds that class with the same intent so that the intent's extras
     * reach the new screen.
     */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps a start button of the open section and follows into the started screen. */
    private <T extends Activity> ActivityController<T> getStarted(int buttonId, Class<T> type) {
        // The click comes before the pause so that the start request is recorded from a resumed
        // main screen. The pause and stop then copy the lifecycle a covering screen would cause.
        section.findViewById(buttonId).performClick();
        main.pause().stop();
        return follow(main.get(), type);
    }

    /** Closes a finished screen and brings the main screen with its section back. */
    private void backToSection(ActivityController<?> closed) {
        // Only a screen that finished itself may be closed here, so a button that failed to end
        // the screen fails the test.
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();
        main.restart().resume();
        idleMainLooper();
    }

    /**
     * Page index, zero-based. The toolbar shows it plus one, so index 0 appears as "(1/50)".
     */
    private static int current(Activity a) {
        return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    private static View page(AppCompatActivity a) {
        // The ViewPager keeps neighbouring pages alive, so the fragment shown is the one whose
        // "page" argument equals the current item. The default of -1 never matches, so fragments
        // without that argument are skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("page", -1) == current(a)) return f.getView();
        }
        throw new AssertionError("no page " + current(a));
    }

    /** The view a user taps for answer letter A-D on the current page: a card or an image button. */
    private static View answer(AppCompatActivity a, String letter) {
        int i = "ABCD".indexOf(letter);
        View card = page(a).findViewById(CARDS[i]);
        // A picture question hides the card and shows the image button, and either one is what a
        // user would tap.
        return card.getVisibility() == View.VISIBLE ? card : page(a).findViewById(BUTTONS[i]);
    }

    /**
     * A CardView gives its card colour. Any other view is expected to have a plain ColorDrawable
     * background; another kind of background would fail the cast.
     */
    private static int colour(View v) {
        return v instanceof CardView ? ((CardView) v).getCardBackgroundColor().getDefaultColor()
                : ((ColorDrawable) v.getBackground()).getColor();
    }

    private static String wrong(String right) {
        // Always a letter other than the right one. "A" gives "B", and any other letter gives "A".
        return right.equals("A") ? "B" : "A";
    }

    /** Answers the current page and, after Next, the following ones: right or wrong in turn. */
    private static void answerPages(AppCompatActivity a, List<PracticeQuestionsModel> questions, boolean... right) {
        // Only the first answer goes on the current page. Each later one first clicks Next, so
        // right.length pages get answered. Starting on page 0 with three values, the loop ends on
        // page 2.
        for (int i = 0; i < right.length; i++) {
            if (i > 0) click(a, R.id.nextText);
            String answer = questions.get(current(a)).getAnswer();
            answer(a, right[i] ? answer : wrong(answer)).performClick();
            idleMainLooper();
        }
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that takes no taps. */
    private static void tap(View v) {
        // Down and up at the same instant, at point (1, 1) inside the view. A disabled or
        // non-clickable view ignores this touch, whereas performClick would fire regardless.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idleMainLooper();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleMainLooper();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static void idle(Duration d) {
        // Moves the main looper's clock forward by d and runs whatever falls due, which is how the
        // countdown timer is advanced.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(d);
    }

    private static Dialog latestDialog() {
        // The dialog shown most recently; the test fails if it is no longer showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        idleMainLooper();
        // Every button passed here is expected to close its dialog.
        assertFalse(d.isShowing());
    }

    // ---- mock test -------------------------------------------------------------------------

    private ActivityController<MockTestScreenSlideActivity> startMockTest() {
        openSection(1);
        return getStarted(R.id.getStarted, MockTestScreenSlideActivity.class);
    }

    private static void answerMock(MockTestScreenSlideActivity a, int right, int total) {
        boolean[] answers = new boolean[total];
        // The first right pages get the right answer and the rest get a wrong one. For example,
        // (5, 49) answers pages 0 to 48 with five right and stays on page 48.
        Arrays.fill(answers, 0, right, true);
        answerPages(a, MockTestScreenSlideActivity.mockTestQuestions, answers);
    }

    /** The countdown on the clock button, "mm:ss", in seconds. */
    private static int secondsLeft(Activity a) {
        String[] mmss = text(a, R.id.btnRemainTime).split(":");
        // "59:50" gives 59 * 60 + 50 = 3590.
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /** Finish in the toolbar, then Finish in its dialog: the result screen. */
    private static ActivityController<PracticeResultActivity> finishTest(ActivityController<MockTestScreenSlideActivity> test) {
        click(test.get(), R.id.finishText);
        press(latestDialog(), R.id.dialogButtonFinish);
        return result(test);
    }

    private static ActivityController<PracticeResultActivity> result(ActivityController<MockTestScreenSlideActivity> test) {
        // The dialog's Finish button must have ended the test screen. The result screen's intent
        // is read from its shadow after destroy.
        assertTrue(test.get().isFinishing());
        test.pause().stop().destroy();
        return follow(test.get(), PracticeResultActivity.class);
    }

    private void exitToSection(ActivityController<PracticeResultActivity> result) {
        click(result.get(), R.id.exitText);
        backToSection(result);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** A row of the section's results list, laid out as on screen. */
    private View row(int position) {
        // The list is measured and laid out at a fixed 480 by 4000 pixels so that it creates view
        // holders. Without a layout, findViewHolderForAdapterPosition finds none.
        RecyclerView list = section.findViewById(R.id.frame);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(View row, String percent, String right, String result) {
        assertEquals(percent, text(row.findViewById(R.id.percentText)));
        assertEquals(right, text(row.findViewById(R.id.qstnsCorrect)));
        assertEquals(result, text(row.findViewById(R.id.resultText)));
        // The result text is green for "Pass" and red for anything else.
        assertEquals(result.equals("Pass") ? Color.GREEN : Color.RED,
                ((TextView) row.findViewById(R.id.resultText)).getCurrentTextColor());
    }

    private static void assertReview(Activity a, int completed, int incomplete, int flagged, int leaveBy) {
        // Opens the review dialog and checks its three counts. The dialog is then left by leaveBy,
        // which is the close button or a button that moves to a question.
        click(a, R.id.reviewText);
        Dialog review = latestDialog();
        assertEquals("Number Of Completed Questions: " + completed, text(review.findViewById(R.id.completedNumberOfQuestions)));
        assertEquals("Number Of InComplete Questions: " + incomplete, text(review.findViewById(R.id.inCompleteNumberOfQuestions)));
        assertEquals("Number Of Flagged Questions: " + flagged, text(review.findViewById(R.id.flaggedNumberOfQuestions)));
        press(review, leaveBy);
    }

    @Test
    public void mockSectionIntroducesTheTestBeforeAnyAttempt() {
        openSection(1);
        // The introduction mode, with no stored results: the start button shows, while the results
        // list and its own start button stay hidden.
        assertTrue(text(section.findViewById(R.id.descText)).contains("50 questions in a timed session"));
        assertEquals(View.VISIBLE, section.findViewById(R.id.getStarted).getVisibility());
        assertEquals(View.GONE, section.findViewById(R.id.frame).getVisibility());
        assertEquals(View.GONE, section.findViewById(R.id.getStartedList).getVisibility());
        MockTestScreenSlideActivity a = getStarted(R.id.getStarted, MockTestScreenSlideActivity.class).get();
        assertEquals("(1/50)", text(a, R.id.questionNumbersText));
    }

    @Test
    public void mockTestAsksFiftyQuestionsAgainstTheClock() {
        MockTestScreenSlideActivity a = startMockTest().get();
        assertEquals(50, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
        Set<String> items = new HashSet<>();
        // Only the first 50 entries are checked, the ones the pager shows. Their item codes must
        // all differ, so no question appears twice.
        for (PracticeQuestionsModel q : MockTestScreenSlideActivity.mockTestQuestions.subList(0, 50)) {
            assertTrue(q.getTopic(), UNLOCKED.contains(q.getTopic()));
            items.add(q.getItem());
        }
        assertEquals(50, items.size());
        idle(Duration.ofSeconds(10));
        // After 10 s of a 60-minute clock, 3590 s should remain. The int arguments resolve to the
        // double overload, so the last argument allows a tolerance of 1 s.
        assertEquals(59 * 60 + 50, secondsLeft(a), 1);
        // Back and Next both start disabled. Back stays so on the first page, and Next stays so
        // until an answer is chosen.
        assertFalse(a.findViewById(R.id.nextText).isEnabled());
        assertFalse(a.findViewById(R.id.backText).isEnabled());

        String right = MockTestScreenSlideActivity.mockTestQuestions.get(0).getAnswer();
        assertEquals(MockTestScreenSlideActivity.mockTestQuestions.get(0).getStem(), text(page(a).findViewById(R.id.questionText)));
        answer(a, wrong(right)).performClick();
        // In mock mode, choosing an answer does not reveal whether it is right. The chosen view
        // takes one colour and the right one keeps the plain colour.
        assertEquals(Color.parseColor("#6b8693"), colour(answer(a, wrong(right))));
        assertEquals(Color.parseColor("#455A64"), colour(answer(a, right)));
        assertTrue(a.findViewById(R.id.nextText).isEnabled());

        click(a, R.id.nextText);
        assertEquals("(2/50)", text(a, R.id.questionNumbersText));
        assertFalse(a.findViewById(R.id.nextText).isEnabled());
        click(a, R.id.flagText);
        assertEquals("Flagged", text(a, R.id.flagText));
        click(a, R.id.flagText);
        assertEquals("Flag", text(a, R.id.flagText));
        // Going back to page 1 keeps both its chosen colour and its enabled Next.
        click(a, R.id.backText);
        assertEquals("(1/50)", text(a, R.id.questionNumbersText));
        assertEquals(Color.parseColor("#6b8693"), colour(answer(a, wrong(right))));
        assertTrue(a.findViewById(R.id.nextText).isEnabled());

        click(a, R.id.helpText);
        assertTrue(text(latestDialog().findViewById(R.id.textBelow)).contains("43 correct (86%) to pass"));
    }

    @Test
    public void mockClockPausesResumesAndEndsTheTest() {
        ActivityController<MockTestScreenSlideActivity> test = startMockTest();
        MockTestScreenSlideActivity a = test.get();
        idle(Duration.ofSeconds(10));
        int left = secondsLeft(a);
        click(a, R.id.btnRemainTime);
        Dialog paused = latestDialog();
        // While paused, the clock button is disabled and the remaining time stays fixed through
        // five idle minutes.
        assertFalse(a.findViewById(R.id.btnRemainTime).isEnabled());
        idle(Duration.ofMinutes(5));
        assertEquals(left, secondsLeft(a));
        press(paused, R.id.btnResume);
        idle(Duration.ofSeconds(10));
        // After Resume, the clock counts down again from the frozen value, again allowing 1 s of
        // tolerance.
        assertEquals(left - 10, secondsLeft(a), 1);

        // Sixty more minutes run the clock out. The elapsed-time alert's OK must then lead
        // straight to the result screen.
        idle(Duration.ofMinutes(60));
        assertEquals("00:00", text(a, R.id.btnRemainTime));
        AlertDialog elapsed = (AlertDialog) latestDialog();
        assertEquals(a.getString(R.string.elapse_time), text(elapsed.findViewById(android.R.id.message)));
        elapsed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        PracticeResultActivity result = result(test).get();
        // Nothing was answered, yet the result screen reports all 50 as answered.
        assertEquals("0% ", text(result, R.id.corretPercentageText));
        assertEquals("Questions Answered: 50", text(result, R.id.questionAnsweredText));
    }

    @Test
    public void mockReviewCountsAndLeadsBackToTheQuestions() {
        ActivityController<MockTestScreenSlideActivity> test = startMockTest();
        MockTestScreenSlideActivity a = test.get();
        // Answers page 1 and stays on it; Next then moves to page 2, which is flagged unanswered.
        // So the review shows 1 completed, 49 incomplete and 1 flagged.
        answerMock(a, 1, 1);
        click(a, R.id.nextText);
        click(a, R.id.flagText);
        assertReview(a, 1, 49, 1, R.id.btnReviewAll);
        // Review All returns to the first question.
        assertEquals("(1/50)", text(a, R.id.questionNumbersText));
        click(a, R.id.reviewText);
        press(latestDialog(), R.id.btnUnanswered);
        // Unanswered jumps to page 2, the first unanswered one.
        assertEquals("(2/50)", text(a, R.id.questionNumbersText));
        answerMock(a, 0, 1);
        assertReview(a, 2, 48, 1, R.id.close);

        // The next test counts from nothing again.
        exitToSection(finishTest(test));
        // The section now shows its results list, so the next test is started by the list's own
        // start button.
        MockTestScreenSlideActivity next = getStarted(R.id.getStartedList, MockTestScreenSlideActivity.class).get();
        assertReview(next, 0, 50, 0, R.id.close);
    }

    @Test
    public void mockTestCarriesOnAfterLeavingTheApp() {
        ActivityController<MockTestScreenSlideActivity> test = startMockTest();
        MockTestScreenSlideActivity a = test.get();
        // Three wrong answers leave the test on page 3.
        answerMock(a, 0, 3);
        idle(Duration.ofSeconds(48));
        int left = secondsLeft(a);
        // Five minutes away from the stopped screen must not cost time: after restart the clock
        // reads as before, give or take 1 s.
        test.pause().stop();
        idle(Duration.ofMinutes(5));
        test.restart().resume();
        idleMainLooper();
        assertEquals("(3/50)", text(a, R.id.questionNumbersText));
        assertEquals(left, secondsLeft(a), 1);
        idle(Duration.ofSeconds(10));
        assertEquals(left - 10, secondsLeft(a), 1);

        // A new test starts from the first question with the full hour.
        exitToSection(finishTest(test));
        MockTestScreenSlideActivity next = getStarted(R.id.getStartedList, MockTestScreenSlideActivity.class).get();
        idle(Duration.ofSeconds(2));
        assertEquals("(1/50)", text(next, R.id.questionNumbersText));
        // The new test's clock starts from a full hour: 3600 − 2 = 3598 s after two idle seconds.
        assertEquals(60 * 60 - 2, secondsLeft(next), 1);
    }

    @Test
    public void mockFlagMarksOnlyItsOwnPage() {
        MockTestScreenSlideActivity a = startMockTest().get();
        // Eleven answers end on page 11, index 10, and that page is flagged. Review All then goes
        // back to page 1.
        answerMock(a, 0, 11);
        click(a, R.id.flagText);
        assertReview(a, 11, 39, 1, R.id.btnReviewAll);
        assertEquals("Flag", text(a, R.id.flagText));
        click(a, R.id.nextText);
        assertEquals("Flag", text(a, R.id.flagText));
        click(a, R.id.flagText);
        // Two flag clicks on page 2 cancel out, so the flag count stays at 1.
        click(a, R.id.flagText);
        click(a, R.id.reviewText);
        assertEquals("Number Of Flagged Questions: 1", text(latestDialog().findViewById(R.id.flaggedNumberOfQuestions)));
        press(latestDialog(), R.id.close);
        // page counts questions from 1. Stepping from question 3 to 11, only question 11 shows
        // Flagged.
        for (int page = 3; page <= 11; page++) {
            click(a, R.id.nextText);
            assertEquals(page == 11 ? "Flagged" : "Flag", text(a, R.id.flagText));
        }
    }

    @Test
    public void mockFinishAsksThenShowsTheResult() {
        ActivityController<MockTestScreenSlideActivity> test = startMockTest();
        MockTestScreenSlideActivity a = test.get();
        click(a, R.id.finishText);
        Dialog ask = latestDialog();
        assertEquals(a.getString(R.string.mock_test_finish_dialog), text(ask.findViewById(R.id.text)));
        // Continue keeps the test open. The Back key raises the same dialog, and its Continue also
        // keeps the test, as the isFinishing check shows.
        press(ask, R.id.dialogButtonContinue);
        a.onBackPressed();
        idleMainLooper();
        press(latestDialog(), R.id.dialogButtonContinue);
        assertFalse(a.isFinishing());

        // Pages 1 to 49 are answered, 5 right. Next then moves to page 50, so the review shows 49
        // completed and 1 incomplete.
        answerMock(a, 5, 49);
        click(a, R.id.nextText);
        assertReview(a, 49, 1, 0, R.id.close);
        answerPages(a, MockTestScreenSlideActivity.mockTestQuestions, false);
        click(a, R.id.flagText);
        assertEquals("(50/50)", text(a, R.id.questionNumbersText));
        // Next on the last page raises the finish dialog instead of moving.
        click(a, R.id.nextText);
        press(latestDialog(), R.id.dialogButtonFinish);
        PracticeResultActivity result = result(test).get();
        // 5 right out of 50 is 10%, shown both as text and on the progress bar.
        assertEquals("10% ", text(result, R.id.corretPercentageText));
        assertEquals(10, ((ProgressBar) result.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Questions Answered: 50", text(result, R.id.questionAnsweredText));
        RecyclerView list = result.findViewById(R.id.recyclerListResult);
        assertEquals(50, rows(list));
        int[] tabs = {R.id.correctBtnText, R.id.wrongBtnText, R.id.flaggedBtnText, R.id.allBtnText};
        // Counts after each filter tab: 5 right, 45 wrong, the one flagged question, and all 50.
        int[] counts = {5, 45, 1, 50};
        for (int i = 0; i < tabs.length; i++) {
            click(result, tabs[i]);
            assertEquals(counts[i], rows(list));
        }
    }

    @Test
    public void mockResultsListShowsEachTestAndEachTopic() {
        ActivityController<MockTestScreenSlideActivity> test = startMockTest();
        // Answers are right, right and wrong. The expected percentage per topic below is right
        // answers × 100 / questions asked, in integer division. A topic with two questions, one of
        // them right, gives 50. Topics not asked stay at 0.
        answerPages(test.get(), MockTestScreenSlideActivity.mockTestQuestions, true, true, false);
        Map<String, Integer> percent = new HashMap<>();
        Map<String, Integer> given = new HashMap<>();
        for (String topic : UNLOCKED) percent.put(topic, 0);
        for (int i = 0; i < 3; i++) {
            String topic = MockTestScreenSlideActivity.mockTestQuestions.get(i).getTopic();
            given.merge(topic, 1, Integer::sum);
            percent.merge(topic, i < 2 ? 1 : 0, Integer::sum);
        }
        for (String topic : given.keySet()) percent.put(topic, percent.get(topic) * 100 / given.get(topic));
        exitToSection(finishTest(test));

        // With a stored result, the section switches from the introduction to the results list.
        assertEquals(View.GONE, section.findViewById(R.id.getStarted).getVisibility());
        assertEquals(View.VISIBLE, section.findViewById(R.id.getStartedList).getVisibility());
        assertEquals("Mock Test Results", text(section.findViewById(R.id.percentageText)));
        assertEquals(1, rows(section.findViewById(R.id.frame)));
        // The first 15 characters of the row's title are expected to be today's date in this
        // pattern: 3 + 1 + 3 + 1 + 2 + 1 + 4 = 15 characters.
        assertEquals(new SimpleDateFormat("EEE MMM dd yyyy").format(new Date()),
                text(row(0).findViewById(R.id.topicText)).substring(0, 15));
        // 2 right out of 50 is 4%, a Fail.
        assertRow(row(0), "4%", "2/50", "Fail");

        // The topic tab lists 14 topics. Locked ones show a lock image in place of a percentage.
        section.findViewById(R.id.topic).performClick();
        assertEquals("Percentage Correct By Topic", text(section.findViewById(R.id.percentageText)));
        assertEquals(14, rows(section.findViewById(R.id.frame)));
        for (int i = 0; i < 14; i++) {
            View row = row(i);
            String topic = text(row.findViewById(R.id.topicText));
            boolean locked = !UNLOCKED.contains(topic);
            assertEquals(topic, locked ? View.VISIBLE : View.GONE, row.findViewById(R.id.lockImg).getVisibility());
            assertEquals(topic, locked ? View.GONE : View.VISIBLE, row.findViewById(R.id.percentText).getVisibility());
            if (!locked) assertEquals(topic, percent.get(topic) + "%", text(row.findViewById(R.id.percentText)));
        }
    }

    @Test
    public void mockPassMarkIs86PercentAndNewestResultComesFirst() {
        // The first run opens the section, which shows its introduction. The second run starts
        // from the results list that the first run created.
        for (int right = 42; right <= 43; right++) {
            ActivityController<MockTestScreenSlideActivity> test = right == 42 ? startMockTest()
                    : getStarted(R.id.getStartedList, MockTestScreenSlideActivity.class);
            // Only the first right pages are answered, all correctly; the rest are left
            // unanswered. The score is out of 50, so 42 gives 84% and 43 gives 86%.
            answerMock(test.get(), right, right);
            idle(Duration.ofMinutes(20));
            ActivityController<PracticeResultActivity> result = finishTest(test);
            assertEquals(right * 2 + "% ", text(result.get(), R.id.corretPercentageText));
            exitToSection(result);
        }
        // Newest first: the 43-answer run takes row 0. The test expects 86% to pass and 84% to
        // fail.
        assertRow(row(0), "86%", "43/50", "Pass");
        assertRow(row(1), "84%", "42/50", "Fail");
    }

    // ---- coach mode ------------------------------------------------------------------------

    private ActivityController<CoachModeScreenSlideActivity> startCoach() {
        openSection(2);
        return getStarted(R.id.getStarted, CoachModeScreenSlideActivity.class);
    }

    private static List<PracticeQuestionsModel> coach() {
        // The question list the coach screen uses, read from CoachModeFragment's static field
        // after the session starts.
        return CoachModeFragment.coachModeQuestionsList;
    }

    private void assertCoachPercent(int percent) {
        assertEquals(percent + " % COMPLETE", text(section.findViewById(R.id.completePercentText)));
        // The percentage appears twice: in the text and as the progress bar's value.
        assertEquals(percent, ((ProgressBar) section.findViewById(R.id.progressBar)).getProgress());
    }

    private static void assertExplainAndNext(Activity a, boolean enabled) {
        assertEquals(enabled, a.findViewById(R.id.explainText).isEnabled());
        assertEquals(enabled, a.findViewById(R.id.nextText).isEnabled());
    }

    /** Leaves coach mode by the toolbar Finish or the Back key: Continue stays, Finish leaves. */
    private void finishCoach(ActivityController<CoachModeScreenSlideActivity> coach, boolean backKey) {
        // Opens the finish dialog twice, by the toolbar button or the Back key. The first time
        // Continue must keep the session; the second time Finish must end it, which backToSection
        // asserts.
        for (int button : new int[] {R.id.dialogButtonContinue, R.id.dialogButtonFinish}) {
            if (backKey) coach.get().onBackPressed();
            else click(coach.get(), R.id.finishText);
            Dialog ask = latestDialog();
            assertEquals(coach.get().getString(R.string.coach_mode_finish_dialog), text(ask.findViewById(R.id.text)));
            press(ask, button);
        }
        backToSection(coach);
    }

    @Test
    public void coachSectionShowsProgressAndGetStarted() {
        openSection(2);
        // A fresh install starts at 0%, and a session shows 60 pages.
        assertCoachPercent(0);
        assertTrue(text(section.findViewById(R.id.descText)).startsWith("Coach mode takes you"));
        assertEquals("Get started", text(section.findViewById(R.id.getStarted)));
        CoachModeScreenSlideActivity a = getStarted(R.id.getStarted, CoachModeScreenSlideActivity.class).get();
        assertEquals(60, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void coachShowsRightOrWrongAtOnceWithExplanation() {
        CoachModeScreenSlideActivity a = startCoach().get();
        for (PracticeQuestionsModel q : coach()) assertTrue(q.getTopic(), UNLOCKED.contains(q.getTopic()));
        // In coach mode, the toolbar shows the question's topic rather than its number.
        assertEquals(coach().get(0).getTopic(), text(a, R.id.questionNumbersText));
        // Explain and Next stay disabled until the page is answered.
        assertExplainAndNext(a, false);

        String right = coach().get(0).getAnswer();
        answer(a, wrong(right)).performClick();
        // Coach mode marks the result at once: a wrong choice turns red and the right answer
        // green.
        assertEquals(Color.RED, colour(answer(a, wrong(right))));
        assertEquals(Color.GREEN, colour(answer(a, right)));
        assertExplainAndNext(a, true);
        // tap, not performClick, so that the dialog opens only if the explanation button really
        // took the touch.
        tap(a.findViewById(R.id.explainText));
        assertEquals(coach().get(0).getExpl_Text(), text(latestDialog().findViewById(R.id.content)));
        press(latestDialog(), R.id.dialogButtonFinish);

        tap(a.findViewById(R.id.nextText));
        assertEquals(coach().get(1).getTopic(), text(a, R.id.questionNumbersText));
        assertExplainAndNext(a, false);
        right = coach().get(1).getAnswer();
        answer(a, right).performClick();
        assertEquals(Color.GREEN, colour(answer(a, right)));
        // After a right answer, the other choices keep the plain colour.
        assertEquals(Color.parseColor("#455A64"), colour(answer(a, wrong(right))));
        assertExplainAndNext(a, true);
        tap(a.findViewById(R.id.explainText));
        assertEquals(coach().get(1).getExpl_Text(), text(latestDialog().findViewById(R.id.content)));
        press(latestDialog(), R.id.dialogButtonFinish);
        tap(a.findViewById(R.id.nextText));
        assertEquals(2, current(a));

        click(a, R.id.flagText);
        assertEquals("Flagged", text(a, R.id.flagText));
        click(a, R.id.flagText);
        assertEquals("Flag", text(a, R.id.flagText));
        click(a, R.id.helpText);
        assertTrue(text(latestDialog().findViewById(R.id.textBelow)).startsWith("Coach mode"));
    }

    @Test
    public void coachFlagMarksOnlyItsOwnPage() {
        // Eleven right answers end on index 10, which is flagged. Stepping back through indexes 9
        // to 0 must show each of them unflagged.
        CoachModeScreenSlideActivity a = startCoach().get();
        boolean[] right = new boolean[11];
        Arrays.fill(right, true);
        answerPages(a, coach(), right);
        click(a, R.id.flagText);
        for (int page = 9; page >= 0; page--) {
            click(a, R.id.backText);
            assertEquals(page, current(a));
            assertEquals("Flag", text(a, R.id.flagText));
        }
    }

    @Test
    public void coachTakesOneAnswerOnAPictureQuestion() {
        CoachModeScreenSlideActivity a = startCoach().get();
        // Each page must be answered before Next is enabled, so the loop answers, then moves on,
        // until it reaches item Q007.
        while (!coach().get(current(a)).getItem().equals("Q007")) {
            answerPages(a, coach(), true);
            click(a, R.id.nextText);
        }
        String right = coach().get(current(a)).getAnswer();
        tap(answer(a, right));
        // The second tap, on a wrong answer, must be ignored. The colours stay as they were, and
        // the stored status for this page index stays "right".
        tap(answer(a, wrong(right)));
        assertEquals(Color.GREEN, colour(answer(a, right)));
        assertEquals(Color.parseColor("#455A64"), colour(answer(a, wrong(right))));
        assertEquals("right", OurPreferenceData.getInstance(a).getData("STATUS" + current(a)));

        // Built anew after going two pages away and back, the answered page still takes no answer.
        int picture = current(a);
        // Moves two pages away and back so that the picture page's fragment is built again. From
        // index 0 or 1 there are not two pages behind, so the test goes forward instead. Pages
        // reached going forward must be answered before Next works.
        boolean onward = picture < 2;
        for (int i = 0; i < 2; i++) {
            click(a, onward ? R.id.nextText : R.id.backText);
            if (onward) answerPages(a, coach(), true);
        }
        click(a, onward ? R.id.backText : R.id.nextText);
        click(a, onward ? R.id.backText : R.id.nextText);
        assertEquals(picture, current(a));
        // Taps the wrong answer's row on the rebuilt page; the stored status must not change.
        tap(page(a).findViewById(ROWS["ABCD".indexOf(wrong(right))]));
        assertEquals("right", OurPreferenceData.getInstance(a).getData("STATUS" + picture));
    }

    @Test
    public void coachLastPageOpensExplainAndNextOnlyOnceAnswered() {
        CoachModeScreenSlideActivity a = startCoach().get();
        boolean[] right = new boolean[59];
        Arrays.fill(right, true);
        // Pages 0 to 58 are answered; Next then moves to index 59, the last page.
        answerPages(a, coach(), right);
        click(a, R.id.nextText);
        assertEquals(59, current(a));
        assertExplainAndNext(a, false);
        answerPages(a, coach(), true);
        assertExplainAndNext(a, true);
    }

    @Test
    public void coachFinishReturnsToTheSectionWithTheNewPercentage() {
        ActivityController<CoachModeScreenSlideActivity> coach = startCoach();
        answerPages(coach.get(), coach(), true, true, true, true);
        finishCoach(coach, false);
        // 4 right × 100 / 60 = 6 in integer division.
        assertCoachPercent(4 * 100 / 60);
    }

    @Test
    public void coachPutsWrongAnswersFirstAndCountsOnlyRightOnes() {
        ActivityController<CoachModeScreenSlideActivity> coach = startCoach();
        answerPages(coach.get(), coach(), true, false, false);
        Set<String> wrongItems = new HashSet<>(Arrays.asList(coach().get(1).getItem(), coach().get(2).getItem()));
        finishCoach(coach, true);
        // Only right answers count: 1 × 100 / 60 = 1.
        assertCoachPercent(1);

        CoachModeScreenSlideActivity again = getStarted(R.id.getStarted, CoachModeScreenSlideActivity.class).get();
        // The two questions answered wrongly come first in the new session, in either order, and
        // are marked as wrong last time.
        assertEquals(wrongItems, new HashSet<>(Arrays.asList(coach().get(0).getItem(), coach().get(1).getItem())));
        assertEquals("Last Attempt was wrong", text(page(again).findViewById(R.id.attemptStatusText)));
        // The last session's answers unlock nothing here.
        answerPages(again, coach(), true);
        // Page 1 held an answer in the last session, yet Explain and Next stay disabled until it
        // is answered now.
        click(again, R.id.nextText);
        assertExplainAndNext(again, false);
    }

    @Test
    public void coachTakesInTopicsUnlockedByTheFullVersion() {
        // The coach section is visited once, then the Back key returns the main screen to its
        // list.
        finishCoach(startCoach(), false);
        main.get().onBackPressed();
        idleMainLooper();
        // The "paid" flag is set to true through the test helper before the upgrade screen is
        // opened from position 9.
        FreshProcessApplication.setStatic(billing.AppStoreBilling.class, "paid", true);
        main.pause().stop();
        ((ListView) main.get().findViewById(R.id.navList)).performItemClick(null, 9, 9);
        ActivityController<FullVersionFragment> upgrade = follow(main.get(), FullVersionFragment.class);
        click(upgrade.get(), R.id.btnUpgrade);
        // Upgrade must finish the upgrade screen, which backToSection asserts.
        backToSection(upgrade);

        CoachModeScreenSlideActivity a = startCoach().get();
        // With the full version, the coach list and pager grow from 60 to 77 questions.
        assertEquals(77, coach().size());
        assertEquals(77, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
