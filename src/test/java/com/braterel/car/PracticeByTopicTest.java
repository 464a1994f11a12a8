/*
 * Robolectric tests walk the practice-by-topic screens the way a user does: the topic list, then
 * settings, then question pages, then the result. Each screen is opened by clicking on the
 * previous one and then building a new activity from the Intent that click recorded, using `next`.
 * Progress is seeded through DatabaseAccess before a screen is built or resumed, because the
 * counts are read when a screen is created or comes back. Views are measured and laid out by hand
 * at 480 by 800 before any RecyclerView row or pager fragment is looked up. Helpers read texts,
 * drawable resource ids and checked radios, so the assertions compare what the user sees.
 */
package com.braterel.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.MultiSelectRecyclerViewActivity;
import com.braterel.car.utils.OurPreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice by topic, from the topic list through settings, pages and result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeByTopicTest {

    /**
     * These are the four radio ids on the settings screen, passed to click, getStarted and
     * assertChecked. getStarted uses -1 instead of one of them to keep whichever radio is already
     * checked.
     */
    private static final int ALL = R.id.radioButtonAll, NEW = R.id.radioButtonNew,
            WRONG = R.id.radioButtonWrong, NEW_WRONG = R.id.radioButtonWrongAndNew;

    /**
     * Checks that the list shows 14 rows and that the first six are open while the rest are
     * locked. Clicking an open row starts settings with the topic as an extra, and clicking a
     * locked row starts the upgrade screen. A long click only toggles the selection overlay and
     * starts nothing.
     */
    @Test
    public void topicListShowsEveryTopicAndOpensSettingsOrUpgrade() {
        MultiSelectRecyclerViewActivity list = topicList().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        String[] topics = {"Alertness", "Attitude", "Safety and your vehicle", "Safety margins",
                "Hazard awareness", "Vulnerable road users", "Other types of vehicle", "Vehicle handling",
                "Motorway rules", "Rules of the road", "Road and traffic signs", "Documents", "Incidents",
                "Vehicle loading"};
        int[] icons = {R.mipmap.ic_alertness_gray, R.mipmap.ic_attitude_gray, R.mipmap.ic_safety_and_your_vehicle_gray,
                R.mipmap.ic_safety_margins_gray, R.mipmap.ic_hazard_awareness_gray, R.mipmap.ic_vulnerable_road_users_gray,
                R.mipmap.ic_other_types_of_vehicles_gray, R.mipmap.ic_vehicle_handling_gray, R.mipmap.ic_motorway_rules_gray,
                R.mipmap.ic_rules_of_the_road_gray, R.mipmap.ic_road_and_traffic_signs_gray, R.mipmap.ic_documents_gray,
                R.mipmap.ic_accidents_gray, R.mipmap.ic_vehicle_loading_gray};
        assertEquals(topics.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < topics.length; i++) {
            View row = shownRow(rv, i);
            // Rows 0 to 5 are open and rows from 6 on are locked. For example, i = 8 is "Motorway
            // rules" and expects "3 Questions", while i = 11 is "Documents" and expects "2
            // Questions".
            boolean locked = i >= 6;
            assertEquals(topics[i], text(row, R.id.txtCatQues));
            assertEquals(locked ? (i == 8 ? "3 Questions" : "2 Questions") : "10 Questions", text(row, R.id.txtDefQues));
            assertEquals(icons[i], image(row, R.id.imgListIcon));
            assertEquals(locked ? R.mipmap.ic_lock_outline_grey600_24dp : R.mipmap.ic_chevron_right_grey600_24dp, image(row, R.id.imgView));
            // Locked rows swap panels: llPracticeThird is shown and llPracticeFirst is hidden.
            // Open rows do the reverse.
            assertEquals(locked ? View.VISIBLE : View.GONE, row.findViewById(R.id.llPracticeThird).getVisibility());
            assertEquals(locked ? View.GONE : View.VISIBLE, row.findViewById(R.id.llPracticeFirst).getVisibility());
        }

        row(list, "Alertness").performClick();
        // getNextStartedActivity takes the recorded intent out of the queue. That is why the
        // assertNull after the long click only passes if the long click started nothing new.
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(PracticeSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Alertness", settings.getStringExtra("TopicAttended"));
        row(list, "Documents").performClick();
        // "Documents" is at index 11, so it is locked and must start the upgrade screen instead of
        // settings.
        assertEquals(FullVersionFragment.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        assertEquals(View.INVISIBLE, row(list, "Attitude").findViewById(R.id.selected_overlay).getVisibility());
        // performLongClick returns true only when a long-click listener handled the click. The
        // overlay going from INVISIBLE to VISIBLE shows that the row was selected.
        assertTrue(row(list, "Attitude").performLongClick());
        assertEquals(View.VISIBLE, row(list, "Attitude").findViewById(R.id.selected_overlay).getVisibility());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void settingsShowTrueCountsAndStartTheChosenSubset() {
        ActivityController<MultiSelectRecyclerViewActivity> list = topicList();
        // This settings screen is opened before any answer is seeded, so it covers the empty case
        // for Wrong.
        PracticeSettingsActivity fresh = settings(list.get(), "Attitude").get();
        assertEquals("Wrong (0)", text(fresh, WRONG));
        assertFalse(fresh.findViewById(WRONG).isEnabled());
        assertEquals(0.5f, fresh.findViewById(WRONG).getAlpha(), 0f);

        // Seeding happens after the list is built but before the second settings screen is
        // created, so that screen reads the new statuses.
        answered("right", "Q001");
        answered("wrong", "Q002", "Q003");
        PracticeSettingsActivity s = settings(list.get(), "Alertness").get();
        assertEquals(Arrays.asList("All (10)", "New (7)", "Wrong (2)", "New and Wrong (9)"),
                Arrays.asList(text(s, ALL), text(s, NEW), text(s, WRONG), text(s, NEW_WRONG)));
        click(s, WRONG);
        assertChecked(s, WRONG);
        // Passing -1 keeps Wrong, which was just clicked, so the session holds only the two wrong
        // questions.
        ScreenSlideActivity pages = getStarted(s, -1).get();
        assertEquals("(1/2)", text(pages, R.id.questionNumbersText));
        assertEquals("You feel tired on a long journey. What should you do?", text(page(pages, 0), R.id.questionText));
        pages.findViewById(R.id.nextText).performClick();
        assertEquals("When may you use a hand-held phone in a car?", text(page(pages, 1), R.id.questionText));
        // On page 2 of 2 there is no further page, so Next must be disabled.
        assertFalse(pages.findViewById(R.id.nextText).isEnabled());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void questionPagesShowAnswerExplainFlagAndHelp() {
        // This session uses All for "Hazard awareness". Back is disabled on the first page, and
        // Explain stays disabled until the page has been answered.
        ScreenSlideActivity a = practise(topicList().get(), "Hazard awareness", ALL).get();
        assertEquals("(1/10)", text(a, R.id.questionNumbersText));
        assertFalse(a.findViewById(R.id.backText).isEnabled());
        assertFalse(a.findViewById(R.id.explainText).isEnabled());
        View p0 = page(a, 0);    // ViewType 1: the sign below the text, text answers on cards
        assertEquals("What does a sign of this shape usually do?", text(p0, R.id.questionText));
        assertEquals(R.drawable.sign01, image(p0, R.id.imgQuestionTextBelow));
        assertEquals(View.VISIBLE, p0.findViewById(R.id.cardA).getVisibility());
        assertEquals(View.GONE, p0.findViewById(R.id.scroll).getVisibility());
        assertEquals("Not yet Attempted", text(p0, R.id.attemptStatusText));

        p0.findViewById(R.id.cardB).performClick();    // wrong: the answer is A
        // A wrong choice turns the tapped card red and turns the right answer's card green at the
        // same time.
        assertEquals(Color.RED, ((CardView) p0.findViewById(R.id.cardB)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.GREEN, ((CardView) p0.findViewById(R.id.cardA)).getCardBackgroundColor().getDefaultColor());
        assertTrue(a.findViewById(R.id.explainText).isEnabled());
        a.findViewById(R.id.explainText).performClick();
        // The explanation dialog must show its whole text. Its title must also take less than half
        // the width of the dialog's content area.
        assertEquals("Triangles warn of hazards.", text(ShadowDialog.getLatestDialog(), R.id.content));
        assertLaidOutWhole(ShadowDialog.getLatestDialog(), R.id.content);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.title).getWidth() * 2
                < ShadowDialog.getLatestDialog().findViewById(android.R.id.content).getWidth());
        // Flagging is per question. Page 3 later shows "Flag" because only page 1 was flagged.
        click(a, R.id.flagText);
        assertEquals("Flagged", text(a, R.id.flagText));

        click(a, R.id.nextText);
        click(a, R.id.nextText);
        assertEquals("(3/10)", text(a, R.id.questionNumbersText));
        assertEquals("Flag", text(a, R.id.flagText));
        View p2 = page(a, 2);    // ViewType 2: text only, image answers in the slider
        assertEquals(View.GONE, p2.findViewById(R.id.imgQuestionTextBelow).getVisibility());
        assertEquals(View.GONE, p2.findViewById(R.id.cardA).getVisibility());
        assertEquals(View.VISIBLE, p2.findViewById(R.id.scroll).getVisibility());
        assertEquals("Slide & Choose 1 answer", text(p2, R.id.chooseNumberOfAnsText));
        assertEquals(R.drawable.opt1a, image(p2, R.id.imgView1));
        p2.findViewById(R.id.optionA).performClick();    // right
        // After option A is chosen, the other options stop being clickable. The chosen option is
        // painted green.
        assertFalse(p2.findViewById(R.id.optionB).isClickable());    // a later tap changes nothing
        assertEquals(Color.GREEN, ((ColorDrawable) p2.findViewById(R.id.optionA).getBackground()).getColor());

        // Two Back clicks return to page 1. Its flag and its enabled Explain come back, which
        // shows that each page's state is kept while moving through the session.
        click(a, R.id.backText);
        click(a, R.id.backText);
        assertEquals("(1/10)", text(a, R.id.questionNumbersText));
        assertEquals("Flagged", text(a, R.id.flagText));
        assertTrue(a.findViewById(R.id.explainText).isEnabled());
        click(a, R.id.flagText);
        assertEquals("Flag", text(a, R.id.flagText));

        click(a, R.id.nextText);
        click(a, R.id.nextText);
        // This uses tap instead of performClick, so the non-clickable state is what gets tested.
        tap(page(a, 2).findViewById(R.id.llSecond));    // built anew, the answered page takes no answer
        // The stored status for the third page is still the earlier "right", so the later tap
        // recorded nothing.
        assertEquals("right", OurPreferenceData.getInstance(a).getData("STATUS2"));

        click(a, R.id.helpText);
        // The help dialog's lower text starts with the practice instructions. Both of its texts
        // must fit their own views and their parent views.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.textBelow).startsWith("Practice\nTap an answer"));
        assertLaidOutWhole(ShadowDialog.getLatestDialog(), R.id.text, R.id.textBelow);
    }

    @Test
    public void finishingAsksThenShowsTheResultWithItsTabs() {
        ActivityController<ScreenSlideActivity> c = practise(topicList().get(), "Alertness", ALL);
        ScreenSlideActivity a = c.get();
        View p0 = page(a, 0);
        assertEquals(View.GONE, p0.findViewById(R.id.imgQuestionTextBelow).getVisibility());    // ViewType 0
        p0.findViewById(R.id.cardD).performClick();    // right
        click(a, R.id.flagText);
        click(a, R.id.nextText);
        page(a, 1).findViewById(R.id.cardA).performClick();    // wrong: the answer is C
        // These expected rows use the "stem:up" and "stem:down" format that results builds from
        // each row's thumb icon.
        String right = "What should you do just before moving off from the kerb?:up";
        String wrong = "You feel tired on a long journey. What should you do?:down";

        click(a, R.id.finishText);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Finish this practice session and see your results?", text(ask, R.id.text));
        ask.findViewById(R.id.dialogButtonContinue).performClick();
        // Continue closes the dialog without finishing the pages activity.
        assertFalse(ask.isShowing());
        assertFalse(a.isFinishing());

        // Passing false takes the Back-key path. Both paths end on the same dialog, whose Finish
        // button is clicked inside the helper.
        ActivityController<PracticeResultActivity> result = finish(c, false);
        PracticeResultActivity r = result.get();
        // The trailing space is part of the shown text.
        assertEquals("50% ", text(r, R.id.corretPercentageText));
        assertEquals("Questions Answered: 2", text(r, R.id.questionAnsweredText));
        // The progress bar shows 1 right × 100 / 2 answered = 50.
        assertEquals(50, ((ProgressBar) r.findViewById(R.id.progressBar)).getProgress());
        assertEquals(Arrays.asList(right, wrong), results(r));
        click(r, R.id.correctBtnText);
        assertEquals(Arrays.asList(right), results(r));
        click(r, R.id.wrongBtnText);
        assertEquals(Arrays.asList(wrong), results(r));
        click(r, R.id.flaggedBtnText);
        // Only page 1 was flagged, so the Flagged tab shows only the right answer.
        assertEquals(Arrays.asList(right), results(r));
        result.pause().stop().restart().resume();    // back from another app: All again
        assertEquals(Arrays.asList(right, wrong), results(r));
        // After the restart, the All tab is highlighted again in the accent colour, and Flagged
        // goes back to the plain text colour.
        assertEquals(r.getResources().getColor(R.color.colorAccent), ((TextView) r.findViewById(R.id.allBtnText)).getCurrentTextColor());
        assertEquals(r.getResources().getColor(R.color.primaryText), ((TextView) r.findViewById(R.id.flaggedBtnText)).getCurrentTextColor());

        // Exit starts the main navigation screen and finishes the result activity.
        r.findViewById(R.id.exitText).performClick();
        assertEquals(MainNavigationActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertTrue(r.isFinishing());
    }

    @Test
    public void topicListShowsTheSessionFigures() {
        ActivityController<MultiSelectRecyclerViewActivity> list = topicList();
        assertEquals(View.GONE, row(list.get(), "Alertness").findViewById(R.id.llPracticeSecond).getVisibility());
        ActivityController<ScreenSlideActivity> c = practise(list.get(), "Alertness", ALL);
        ScreenSlideActivity a = c.get();
        page(a, 0).findViewById(R.id.cardD).performClick();    // right
        click(a, R.id.nextText);
        page(a, 1).findViewById(R.id.cardA).performClick();    // wrong
        click(a, R.id.nextText);
        page(a, 2).findViewById(R.id.cardA).performClick();    // wrong
        // 1 right out of 3 is 100 / 3 = 33.3, which is shown as 33.
        PracticeResultActivity r = finish(c, true).get();
        assertEquals("33% ", text(r, R.id.corretPercentageText));
        r.onBackPressed();

        // Pausing and resuming the list makes it show the figures just saved. Rows are read after
        // the resume because of that.
        list.pause().resume();
        View row = row(list.get(), "Alertness");
        assertEquals(View.VISIBLE, row.findViewById(R.id.llPracticeSecond).getVisibility());
        assertEquals("33% CORRECT", text(row, R.id.correctPercentage));
        assertEquals("3 questions attempted", text(row, R.id.numberOfQuestionsAttended));
        assertEquals(33, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        assertNull(row(list.get(), "Flagged Questions"));
    }

    @Test
    public void secondSessionPractisesTheCheckedSubset() {
        ActivityController<MultiSelectRecyclerViewActivity> list = topicList();
        ActivityController<ScreenSlideActivity> c = practise(list.get(), "Alertness", NEW);
        page(c.get(), 0).findViewById(R.id.cardA).performClick();    // wrong
        // Finish uses the toolbar here. The result activity is then paused and stopped before the
        // list resumes.
        finish(c, true).pause().stop();
        list.pause().resume();

        PracticeSettingsActivity s = settings(list.get(), "Alertness").get();
        assertEquals("Wrong (1)", text(s, WRONG));
        assertChecked(s, ALL);
        ScreenSlideActivity a = getStarted(s, -1).get();
        assertEquals("(1/10)", text(a, R.id.questionNumbersText));
        // Nine Next clicks go from page 1 to page 10. When i is 6, the seventh page (index 6) is
        // the one checked.
        for (int i = 1; i < 10; i++) {
            click(a, R.id.nextText);
            if (i == 6) {    // ViewType 3: the sign and the image answers
                assertEquals(View.VISIBLE, page(a, 6).findViewById(R.id.imgQuestionTextBelow).getVisibility());
                assertEquals(View.VISIBLE, page(a, 6).findViewById(R.id.scroll).getVisibility());
            }
        }
        assertEquals("(10/10)", text(a, R.id.questionNumbersText));
        assertEquals("You approach a bend where you cannot see far ahead. What should you do?", text(page(a, 9), R.id.questionText));
    }

    @Test
    public void flaggedQuestionsTopicHoldsTheFlaggedQuestions() {
        ActivityController<MultiSelectRecyclerViewActivity> list = topicList();
        assertNull(row(list.get(), "Flagged Questions"));
        ActivityController<ScreenSlideActivity> c = practise(list.get(), "Attitude", ALL);
        ScreenSlideActivity a = c.get();
        String first = text(page(a, 0), R.id.questionText);
        page(a, 0).findViewById(R.id.cardB).performClick();    // Attitude's first answer is B
        click(a, R.id.flagText);
        click(a, R.id.nextText);
        String second = text(page(a, 1), R.id.questionText);
        click(a, R.id.flagText);
        click(a, R.id.nextText);
        finish(c, false).pause().stop();    // the Back key's Finish
        list.pause().resume();

        View row = row(list.get(), "Flagged Questions");
        assertEquals("2 Questions", text(row, R.id.txtDefQues));
        assertEquals(R.mipmap.ic_flagged_questions_gray, image(row, R.id.imgListIcon));
        PracticeSettingsActivity s = settings(list.get(), "Flagged Questions").get();
        assertEquals("All (2)", text(s, ALL));
        ActivityController<ScreenSlideActivity> f = getStarted(s, ALL);
        a = f.get();
        assertEquals("(1/2)", text(a, R.id.questionNumbersText));
        assertEquals("Flagged", text(a, R.id.flagText));
        // Explain is disabled because answers from the earlier session do not carry over to the
        // new session's pages.
        assertFalse(a.findViewById(R.id.explainText).isEnabled());
        assertEquals(first, text(page(a, 0), R.id.questionText));
        page(a, 0).findViewById(R.id.cardB).performClick();    // Attitude's first answer is B
        click(a, R.id.nextText);
        assertEquals(second, text(page(a, 1), R.id.questionText));
        // The second flagged question is the last page, so Next is disabled there.
        assertFalse(a.findViewById(R.id.nextText).isEnabled());
        finish(f, true).pause().stop();

        list.pause().resume();
        row = row(list.get(), "Flagged Questions");
        assertEquals("100% CORRECT", text(row, R.id.correctPercentage));
        // Only one page was answered, and it was right, so the figures are 1 of 1 = 100%. The
        // singular "question" is expected for a count of 1.
        assertEquals("1 question attempted", text(row, R.id.numberOfQuestionsAttended));

        // Unflagging the last flagged questions empties the topic, which then leaves the list.
        ActivityController<ScreenSlideActivity> u = getStarted(settings(list.get(), "Flagged Questions").get(), ALL);
        click(u.get(), R.id.flagText);
        click(u.get(), R.id.nextText);
        click(u.get(), R.id.flagText);
        finish(u, true).pause().stop();
        list.pause().resume();
        assertNull(row(list.get(), "Flagged Questions"));
    }

    @Test
    public void liteResultOffersTheUpgrade() {
        ActivityController<ScreenSlideActivity> c = practise(topicList().get(), "Alertness", ALL);
        page(c.get(), 0).findViewById(R.id.cardD).performClick();
        ActivityController<PracticeResultActivity> result = finish(c, false);
        result.pause().stop();    // left within the second: no offer over another screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        result.restart().resume();
        PracticeResultActivity r = result.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upgrade To Full Version", ((TextView) shadowOf(offer).getCustomTitleView()).getText().toString());
        assertEquals("Upgrade Now", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the button click runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FullVersionFragment.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subsetsFollowTheLastAnswersAndTheChoiceSurvivesAPause() {
        answered("right", "Q001");
        answered("wrong", "Q002", "Q003");
        ActivityController<MultiSelectRecyclerViewActivity> list = topicList();
        int[] radios = {NEW, NEW_WRONG};
        String[] titles = {"(1/7)", "(1/9)"};
        String[] firstStems = {"Low sun is dazzling you. What should you do?", "You feel tired on a long journey. What should you do?"};
        for (int i = 0; i < radios.length; i++) {
            ActivityController<PracticeSettingsActivity> s = settings(list.get(), "Alertness");
            click(s.get(), radios[i]);
            s.pause().resume();
            assertChecked(s.get(), radios[i]);
            ScreenSlideActivity a = getStarted(s.get(), -1).get();
            assertEquals(titles[i], text(a, R.id.questionNumbersText));
            assertEquals(firstStems[i], text(page(a, 0), R.id.questionText));
        }

        // Three questions are flagged directly, one with each status: Q001 right, Q002 wrong and
        // Q004 new. That gives All 3, New 1, Wrong 1 and New and Wrong 2. Each save is followed by
        // one flaggedDetails call, the same order the flag helper in the other test uses.
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        for (String item : new String[]{"Q001", "Q002", "Q004"}) {
            db.saveFlaggedQuestions(item);
        }
        db.flaggedDetails();
        db.close();
        // The list is resumed so that the Flagged Questions row appears with the new count.
        list.pause().resume();
        PracticeSettingsActivity s = settings(list.get(), "Flagged Questions").get();
        assertEquals(Arrays.asList("All (3)", "New (1)", "Wrong (1)", "New and Wrong (2)"),
                Arrays.asList(text(s, ALL), text(s, NEW), text(s, WRONG), text(s, NEW_WRONG)));
        ScreenSlideActivity a = getStarted(s, NEW_WRONG).get();
        assertEquals("(1/2)", text(a, R.id.questionNumbersText));
        assertEquals("You feel tired on a long journey. What should you do?", text(page(a, 0), R.id.questionText));
    }

    @Test
    public void flaggedResultListsOnlyTheQuestionsStillFlagged() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        db.saveFlaggedQuestions("Q001");
        db.saveFlaggedQuestions("Q002");
        db.flaggedDetails();
        db.close();
        ActivityController<ScreenSlideActivity> c = practise(topicList().get(), "Flagged Questions", ALL);
        page(c.get(), 0).findViewById(R.id.cardD).performClick();    // right
        click(c.get(), R.id.flagText);
        assertEquals("Flag", text(c.get(), R.id.flagText));
        click(c.get(), R.id.nextText);
        page(c.get(), 1).findViewById(R.id.cardA).performClick();    // wrong: the answer is C
        assertEquals(Arrays.asList("You feel tired on a long journey. What should you do?:down"), results(finish(c, false).get()));
    }

    @Test
    public void questionPagerCountsFromOneAndKeepsEachPagesOwnChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeQuestionActivity.class)
                .putExtra("TopicAttended", "Alertness");
        PracticeQuestionActivity a = Robolectric.buildActivity(PracticeQuestionActivity.class, intent).setup().get();
        // The decor view is laid out so that the pager builds its page fragments before pagerPage
        // searches them.
        layout(a.getWindow().getDecorView());
        assertEquals("QUESTION 1 OF 20", text(a, R.id.questionNumbersText));
        click(a, R.id.nextText);
        assertEquals("QUESTION 2 OF 20", text(a, R.id.questionNumbersText));
        click(a, R.id.backText);
        assertEquals("QUESTION 1 OF 20", text(a, R.id.questionNumbersText));

        PracticeQuestionActivity.ArrayListFragment first = pagerPage(a, 0);
        for (int id : new int[]{R.id.ans1Text, R.id.ans2Text, R.id.ans1Text}) {
            first.getView().findViewById(id).performClick();
        }
        assertEquals("A", first.answerUpdatedValue);
        assertEquals(Color.parseColor("#FFC9CCF1"), ((CardView) first.getView().findViewById(R.id.cardA)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((CardView) first.getView().findViewById(R.id.cardB)).getCardBackgroundColor().getDefaultColor());
        pagerPage(a, 1).getView().findViewById(R.id.ans2Text).performClick();
        assertEquals("A", first.answerUpdatedValue);
    }

    // ---- helpers: the app's screens as the user moves through them ----

    private static PracticeQuestionActivity.ArrayListFragment pagerPage(PracticeQuestionActivity a, int number) {
        // Pages are matched by their "num" argument, which counts from 0. If no fragment has that
        // number, an AssertionError is thrown.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("num") == number) {
                return (PracticeQuestionActivity.ArrayListFragment) f;
            }
        }
        throw new AssertionError("page " + number + " is not built");
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that takes no taps. */
    private static void tap(View v) {
        // Sends a down and an up event at the same point and time. The view's own touch handling
        // decides whether this counts as a click, so a view that is disabled or not clickable
        // ignores it.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click triggered by the up event is posted, not run at once, so the looper is idled
        // to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MultiSelectRecyclerViewActivity> topicList() {
        // setup() drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MultiSelectRecyclerViewActivity.class).setup();
    }

    private static ActivityController<PracticeSettingsActivity> settings(Activity list, String topic) {
        // If the topic is not listed, row returns null and this click throws.
        row(list, topic).performClick();
        return next(list, PracticeSettingsActivity.class);
    }

    private static ActivityController<ScreenSlideActivity> practise(Activity list, String topic, int radio) {
        return getStarted(settings(list, topic).get(), radio);
    }

    /** Checks the radio (-1 keeps the checked one), taps Get Started and opens the pages. */
    private static ActivityController<ScreenSlideActivity> getStarted(Activity settings, int radio) {
        if (radio != -1) {
            // -1 is not one of the radio ids, and it means keep the current choice.
            click(settings, radio);
        }
        click(settings, R.id.btnGetStarted);
        return next(settings, ScreenSlideActivity.class);
    }

    /** Toolbar Finish or the Back key, then the dialog's Finish; the pages leave as finish() makes them. */
    private static ActivityController<PracticeResultActivity> finish(ActivityController<ScreenSlideActivity> pages, boolean toolbar) {
        if (toolbar) {
            click(pages.get(), R.id.finishText);
        } else {
            pages.get().onBackPressed();
        }
        // Both paths open the same confirm dialog. Its Finish button ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonFinish).performClick();
        assertTrue(pages.get().isFinishing());
        // The controller is moved through pause, stop and destroy so the pages activity ends the
        // way a finished activity would. Its recorded intent is read afterwards.
        pages.pause().stop().destroy();
        return next(pages.get(), PracticeResultActivity.class);
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // The next recorded intent is taken from the source activity. If it is not for the
        // expected class, the test fails before the activity is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Writes a last status for each question id, the way a practice answer is stored, with an
     * empty last argument. The database is opened before the writes and closed after them.
     */
    private static void answered(String status, String... items) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        for (String item : items) {
            db.getUpdateLastStatusTT_Cars(RuntimeEnvironment.getApplication(), status, item, "");
        }
        db.close();
    }

    /**
     * Goes through every adapter position, scrolling each one into view, because off-screen rows
     * have no view. Returns null when no row shows the topic, which the tests use to assert that a
     * topic is absent.
     */
    private static View row(Activity list, String topic) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = shownRow(rv, i);
            if (text(row, R.id.txtCatQues).equals(topic)) {
                return row;
            }
        }
        return null;
    }

    /** Scrolls the list to the row and lays it out, as the user scrolling there would. */
    private static View shownRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(rv);
        // A view holder only exists once layout has bound it. That is why the scroll and the
        // layout come first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View page(ScreenSlideActivity pages, int number) {
        // The decor view is laid out first so the pager attaches the fragments around the current
        // page. Only attached ScreenSlidePageFragments with a matching page number count.
        layout(pages.getWindow().getDecorView());
        for (Fragment f : pages.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScreenSlidePageFragment && ((ScreenSlidePageFragment) f).getPageNumber() == number) {
                return f.getView();
            }
        }
        throw new AssertionError("page " + number + " is not shown");
    }

    /** The result list's rows as "question:up" or "question:down" by their thumb. */
    private static List<String> results(Activity result) {
        RecyclerView rv = result.findViewById(R.id.recyclerListResult);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = shownRow(rv, i);
            // Only the thumb-up resource counts as "up". Any other drawable is reported as "down".
            boolean up = image(row, R.id.imgButton) == R.mipmap.ic_thumb_up_outline_grey600_24dp;
            rows.add(text(row, R.id.textView) + (up ? ":up" : ":down"));
        }
        return rows;
    }

    private static void assertChecked(Activity settings, int radio) {
        for (int id : new int[]{ALL, NEW, WRONG, NEW_WRONG}) {
            // Checks that exactly the given radio is checked and the other three are not.
            assertEquals(id == radio, ((CompoundButton) settings.findViewById(id)).isChecked());
        }
    }

    /** Each text shows all its lines: within its own height and within the view that holds it. */
    private static void assertLaidOutWhole(Dialog dialog, int... ids) {
        // Idling for 100 ms lets the dialog's pending layout passes run before heights are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int id : ids) {
            TextView t = dialog.findViewById(id);
            // The text's layout height plus its top and bottom padding must fit in the view's
            // height, so no line is clipped.
            assertTrue(t.getLayout().getHeight() + t.getTotalPaddingTop() + t.getTotalPaddingBottom() <= t.getHeight());
            // The parent must be at least as tall as the text view, so the parent does not cut the
            // view off.
            assertTrue(((View) t.getParent()).getHeight() >= t.getHeight());
        }
    }

    private static void layout(View view) {
        // Both sizes are exact, so the result does not depend on the test's default screen. Rows
        // and pages outside these 480 by 800 pixels are not laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int image(View view, int id) {
        // Robolectric's drawable shadow records which resource a drawable was created from, so
        // images are compared by resource id instead of by pixels.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
