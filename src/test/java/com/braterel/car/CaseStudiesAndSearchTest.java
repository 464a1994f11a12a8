/*
 * Robolectric tests that drive the case study and search screens through their real views,
 * starting from the main list and following each started intent by building the next activity by
 * hand. Helpers open a section by tapping its nav row, answer case pages card by card, finish a
 * case and read the result screen. Other helpers return to the main list by restarting it, so the
 * fragments' onResume reloads from the database. Answers, flags and recorded attempts written by
 * one step are what later steps read, so the order of calls within each test matters. Layout is
 * forced on a 480 by 8000 window so every row is attached and can be read or tapped.
 */
package com.braterel.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.MultiSelectRecyclerViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CaseStudiesAndSearchTest {

    /**
     * Row positions in MainNavigationActivity.SECTIONS: index 3 is "Case studies" and index 5 is
     * "Search".
     */
    static final int CASE_STUDIES = 3, SEARCH = 5;
    /** Case 1's cards, page by page: all right, and all wrong. */
    static final int[] RIGHT = {R.id.cardA, R.id.cardC, R.id.cardD, R.id.cardC, R.id.cardD,
            R.id.cardB, R.id.cardD, R.id.cardC, R.id.cardB, R.id.cardA};
    /**
     * Same length as RIGHT, one card per page of the case's ten pages; at every index it differs
     * from the RIGHT card, so each page is answered wrong.
     */
    static final int[] WRONG = {R.id.cardB, R.id.cardA, R.id.cardA, R.id.cardA, R.id.cardA,
            R.id.cardA, R.id.cardA, R.id.cardA, R.id.cardA, R.id.cardB};
    /**
     * Opening sentence of case 1's scenario; popups are checked with startsWith, so the text after
     * it is not compared.
     */
    static final String SCENARIO_1 = "You drive through a busy town centre just as school ends.";

    // ---- case studies ----

    @Test
    public void caseListShowsTitlesNotAttemptedAndLockAndLockedOpensUpgrade() {
        // The first row is open and the second locked: the open row shows "Not Attempted" and
        // hides its stars, while the locked row hides its right-hand text and shows the lock icon.
        ActivityController<MainNavigationActivity> main = openSection(CASE_STUDIES);
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View open = list.getChildAt(0), locked = list.getChildAt(1);
        assertEquals("Shopping in town", text(open, R.id.txtLeft));
        assertEquals("Not Attempted", text(open, R.id.txtRight));
        assertEquals(View.GONE, open.findViewById(R.id.ratingBar).getVisibility());
        assertEquals("A long drive at night", text(locked, R.id.txtLeft));
        assertEquals(View.GONE, locked.findViewById(R.id.txtRight).getVisibility());
        assertEquals(R.mipmap.ic_lock_outline_grey600_24dp,
                shadowOf(((ImageView) locked.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        // Tapping the locked row starts FullVersionFragment instead of the question screen.
        locked.performClick();
        assertEquals(FullVersionFragment.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void openCaseShowsScenarioThenQuestionsWithAnswersExplainFlagAndHelp() {
        // The scenario popup is up as soon as the case opens, can be dismissed, and is shown again
        // by the scenario button.
        ActivityController<CaseStudiesScreenSlideActivity> c = openCase(openSection(CASE_STUDIES));
        CaseStudiesScreenSlideActivity a = c.get();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertTrue(text(popup.getContentView(), R.id.scenarioText).startsWith(SCENARIO_1));
        popup.getContentView().findViewById(R.id.dismiss).performClick();
        assertFalse(popup.isShowing());
        a.findViewById(R.id.btnScenario).performClick();
        idleMainLooper();
        assertTrue(latestPopup().isShowing());
        assertTrue(text(latestPopup().getContentView(), R.id.scenarioText).startsWith(SCENARIO_1));
        PopupWindow shown = latestPopup();
        // Pausing and resuming with the scenario up replaces the popup: the old one is dismissed
        // and a new one is showing, so two are never up together.
        c.pause().resume();
        idleMainLooper();
        assertFalse(shown.isShowing());    // the new popup takes the old one's place
        assertTrue(latestPopup().isShowing());

        assertEquals("(1/10)", text(a, R.id.questionNumbersText));
        View page = page(a);
        assertEquals("A pedestrian is waiting at a zebra crossing. What should you do?", text(page, R.id.questionText));
        assertEquals("Slow down and be ready to stop for them", text(page, R.id.ans1Text));
        assertFalse(a.findViewById(R.id.backText).isEnabled());
        assertFalse(a.findViewById(R.id.explainText).isEnabled());

        // A wrong answer colours the chosen card red and the right one green, and enables Explain,
        // which stays disabled until the page is answered.
        page.findViewById(R.id.cardB).performClick();          // wrong: the answer is A
        assertEquals(Color.RED, cardColour(page, R.id.cardB));
        assertEquals(Color.GREEN, cardColour(page, R.id.cardA));
        assertTrue(a.findViewById(R.id.explainText).isEnabled());
        a.findViewById(R.id.explainText).performClick();
        assertTrue(text(latestDialog(), R.id.content).startsWith("Give way to pedestrians at zebra crossings"));
        latestDialog().findViewById(R.id.dialogButtonFinish).performClick();

        // Flag state is kept per page: page 2 shows "Flag", and going back to page 1 shows
        // "Flagged" again.
        a.findViewById(R.id.flagText).performClick();
        assertEquals("Flagged", text(a, R.id.flagText));

        a.findViewById(R.id.nextText).performClick();
        assertEquals("(2/10)", text(a, R.id.questionNumbersText));
        assertEquals("Flag", text(a, R.id.flagText));
        page = page(a);
        assertEquals("A bus at a stop signals to pull out. What should you do?", text(page, R.id.questionText));
        page.findViewById(R.id.cardC).performClick();           // right
        assertEquals(Color.GREEN, cardColour(page, R.id.cardC));

        a.findViewById(R.id.backText).performClick();
        assertEquals("(1/10)", text(a, R.id.questionNumbersText));
        assertEquals("Flagged", text(a, R.id.flagText));

        a.findViewById(R.id.helpText).performClick();
        // Help shows text for the lite install and a section about case studies.
        assertTrue(text(latestDialog(), R.id.text).startsWith("Free version"));   // lite install
        assertTrue(text(latestDialog(), R.id.textBelow).startsWith("Case study"));

        a.findViewById(R.id.btnScenario).performClick();
        idleMainLooper();
        PopupWindow last = latestPopup();
        assertTrue(last.isShowing());
        // Destroying the activity with the scenario still shown also dismisses the popup.
        c.pause().stop().destroy();    // closed with the scenario still up: the popup goes too
        assertFalse(last.isShowing());
    }

    @Test
    public void finishingFromToolbarBackKeyOrLastNextShowsTheCaseResult() {
        ActivityController<CaseStudiesScreenSlideActivity> c = openCase(openSection(CASE_STUDIES));
        CaseStudiesScreenSlideActivity a = c.get();
        // A is right on page 1 and wrong on page 2, where RIGHT has C, and page 2 is flagged; the
        // other eight pages stay unanswered.
        page(a).findViewById(R.id.cardA).performClick();                          // right
        a.findViewById(R.id.nextText).performClick();
        page(a).findViewById(R.id.cardA).performClick();                          // wrong
        a.findViewById(R.id.flagText).performClick();

        // Finish from the toolbar and from Back both ask to confirm; Continue closes the dialog
        // and keeps the activity open.
        a.findViewById(R.id.finishText).performClick();
        assertEquals("Finish this case study and see your results?", text(latestDialog(), R.id.text));
        latestDialog().findViewById(R.id.dialogButtonContinue).performClick();
        assertFalse(latestDialog().isShowing());
        a.onBackPressed();
        assertTrue(latestDialog().isShowing());
        latestDialog().findViewById(R.id.dialogButtonContinue).performClick();
        assertFalse(a.isFinishing());

        // Next on pages 1 to 9 moves on without a dialog; only Next on page 10 asks to finish.
        while (!"(10/10)".equals(text(a, R.id.questionNumbersText))) {
            a.findViewById(R.id.nextText).performClick();
        }
        assertFalse(latestDialog().isShowing());
        a.findViewById(R.id.nextText).performClick();
        assertTrue(latestDialog().isShowing());
        latestDialog().findViewById(R.id.dialogButtonFinish).performClick();
        assertTrue(a.isFinishing());

        Activity result = followResult(c);
        // Worked score: 1 right of 10 questions gives 10%. Unanswered pages count among the ten
        // and in the wrong set: 1 wrong answer plus 8 blank pages makes the 9 wrong rows below.
        assertEquals("10% ", text(result, R.id.corretPercentageText));
        assertEquals("Questions Answered: 10", text(result, R.id.questionAnsweredText));
        RecyclerView rows = result.findViewById(R.id.recyclerListResult);
        assertEquals(10, rows.getAdapter().getItemCount());
        result.findViewById(R.id.correctBtnText).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        layout(result);
        assertEquals("A pedestrian is waiting at a zebra crossing. What should you do?", text(rows.getChildAt(0), R.id.textView));
        result.findViewById(R.id.wrongBtnText).performClick();
        assertEquals(9, rows.getAdapter().getItemCount());
        result.findViewById(R.id.flaggedBtnText).performClick();
        layout(result);
        // Flagged shows only page 2, the bus question, flagged after its wrong answer.
        assertEquals(1, rows.getChildCount());
        assertEquals("A bus at a stop signals to pull out. What should you do?", text(rows.getChildAt(0), R.id.textView));
    }

    @Test
    public void backOnTheListTheCaseShowsItsStars() {
        ActivityController<MainNavigationActivity> main = openSection(CASE_STUDIES);
        // Cards A, C, D, A on pages 1 to 4 match RIGHT on the first three and miss the fourth,
        // where RIGHT has C.
        finish(answer(openCase(main), R.id.cardA, R.id.cardC, R.id.cardD, R.id.cardA));   // 3 right, 1 wrong

        RecyclerView list = backToList(main).findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.txtRight).getVisibility());
        RatingBar stars = row.findViewById(R.id.ratingBar);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // Stars are out of 5 over all ten questions: 3 right of 10 gives 3 / 10 * 5 = 1.5. Once a
        // rating shows, the row hides its "Not Attempted" text.
        assertEquals(1.5f, stars.getRating(), 0f);
    }


    @Test
    public void starsKeepEachQuestionsLatestAnswerWhileTheResultScoresOnlyThisGo() {
        // Ten right answers give 5 stars. A second go answering only page 1, wrong, scores 0% for
        // that go, yet the stars drop only to 4.5, since pages 2 to 10 keep their earlier right
        // answers: 9 / 10 * 5 = 4.5. An all-wrong third go leaves the stars shown at 0, not back
        // to "Not Attempted".
        ActivityController<MainNavigationActivity> main = openSection(CASE_STUDIES);
        Activity result = finish(answer(openCase(main), RIGHT));
        assertEquals("100% ", text(result, R.id.corretPercentageText));
        assertEquals(5f, stars(backToList(main)).getRating(), 0f);

        result = finish(answer(openCase(main), R.id.cardB));                    // only page 1, wrong
        assertEquals("0% ", text(result, R.id.corretPercentageText));
        assertEquals("Questions Answered: 10", text(result, R.id.questionAnsweredText));
        assertEquals(4.5f, stars(backToList(main)).getRating(), 0f);

        finish(answer(openCase(main), WRONG));
        Activity list = backToList(main);
        assertEquals(View.VISIBLE, stars(list).getVisibility());
        assertEquals(0f, stars(list).getRating(), 0f);
        assertEquals(View.GONE, ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0)
                .findViewById(R.id.txtRight).getVisibility());
    }

    // ---- search ----

    @Test
    public void searchListsUnlockedQuestionsBySetAndNarrowsByTypedText() {
        // Seeds one right attempt, one wrong attempt and one flag before opening Search, so each
        // narrowed set holds exactly one row.
        record("right", "Q001");
        record("wrong", "Q002");
        flag("Q003");
        ActivityController<MainNavigationActivity> main = openSection(SEARCH);
        Activity a = main.get();
        List<String> all = rows(a);
        // With All selected and no text, 60 unlocked questions are listed, each labelled by its
        // last attempt.
        assertEquals(60, all.size());
        assertTrue(all.contains("What should you do just before moving off from the kerb?|Last Attempt was right"));
        assertTrue(all.contains("You feel tired on a long journey. What should you do?|Last Attempt was wrong"));
        assertTrue(all.contains("When may you use a hand-held phone in a car?|Not yet Attempted"));

        a.findViewById(R.id.radioCorrect).performClick();
        assertEquals(list("What should you do just before moving off from the kerb?|Last Attempt was right"), rows(a));
        a.findViewById(R.id.radioWrong).performClick();
        assertEquals(list("You feel tired on a long journey. What should you do?|Last Attempt was wrong"), rows(a));
        a.findViewById(R.id.radioFlagged).performClick();
        assertEquals(list("When may you use a hand-held phone in a car?|Not yet Attempted"), rows(a));

        a.findViewById(R.id.radioAll).performClick();
        EditText box = a.findViewById(R.id.searchText);
        // Text narrowing ignores case: "CYCLIST" matches the 4 rows containing "cyclist", and
        // clearing the box restores the full list in the same order.
        box.setText("CYCLIST");
        List<String> narrowed = rows(a);
        assertEquals(4, narrowed.size());
        for (String row : narrowed) {
            assertTrue(row, row.toLowerCase().contains("cyclist"));
        }
        box.setText("");
        assertEquals(all, rows(a));
    }

    @Test
    public void tappedQuestionOpensAtItsPageWithNavigationExplainAndStoredFlag() {
        // A right attempt on Q058 makes its page show the right card in green and the "Last
        // Attempt was right" label.
        record("right", "Q058");
        ActivityController<MainNavigationActivity> main = openSection(SEARCH);
        Activity a = main.get();
        ((EditText) a.findViewById(R.id.searchText)).setText("cyclist");
        List<String> shown = rows(a);
        int at = shown.indexOf("The lights have a box for cyclists ahead of the stop line. Where should you stop?|Last Attempt was right");
        assertTrue(at >= 0);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.getChildAt(at).performClick();

        ActivityController<SearchQuestionsActivity> q = Robolectric.buildActivity(SearchQuestionsActivity.class, nextStarted(a)).setup();
        SearchQuestionsActivity s = q.get();
        layout(s);
        View page = searchPage(s);
        assertEquals("The lights have a box for cyclists ahead of the stop line. Where should you stop?", text(page, R.id.questionText));
        assertEquals("At the first white line", text(page, R.id.ans3Text));
        assertEquals("Last Attempt was right", text(page, R.id.attemptStatusText));
        assertEquals(Color.GREEN, cardColour(page, R.id.cardC));

        // other is a neighbour in the narrowed list: the previous row, or the next one when the
        // tapped row is first, so Back or Next always has a page to reach.
        int other = at == 0 ? 1 : at - 1;
        s.findViewById(at == 0 ? R.id.nextText : R.id.backText).performClick();
        layout(s);
        assertEquals(shown.get(other).split("\\|")[0], text(searchPage(s), R.id.questionText));
        // Stopping and restarting keeps the page that was showing instead of jumping back to the
        // tapped row.
        q.pause().stop().restart().resume();    // back from another app: the same page
        layout(s);
        assertEquals(shown.get(other).split("\\|")[0], text(searchPage(s), R.id.questionText));
        s.findViewById(at == 0 ? R.id.backText : R.id.nextText).performClick();
        layout(s);
        assertEquals("The lights have a box for cyclists ahead of the stop line. Where should you stop?", text(searchPage(s), R.id.questionText));

        s.findViewById(R.id.explainText).performClick();
        assertEquals("The box is for cyclists only.", text(latestDialog(), R.id.content));
        latestDialog().findViewById(R.id.dialogButtonFinish).performClick();

        // A flag set on a search page survives paging away and back, and after the question screen
        // closes, the main list's resume reloads Search so the Flagged set lists the question.
        assertEquals("Flag", text(s, R.id.flagText));
        s.findViewById(R.id.flagText).performClick();
        assertEquals("Flagged", text(s, R.id.flagText));
        s.findViewById(at == 0 ? R.id.nextText : R.id.backText).performClick();
        s.findViewById(at == 0 ? R.id.backText : R.id.nextText).performClick();
        assertEquals("Flagged", text(s, R.id.flagText));
        s.findViewById(R.id.exitText).performClick();
        q.pause().stop().destroy();

        Activity back = backToList(main);
        ((EditText) back.findViewById(R.id.searchText)).setText("");
        back.findViewById(R.id.radioFlagged).performClick();
        assertEquals(list("The lights have a box for cyclists ahead of the stop line. Where should you stop?|Last Attempt was right"), rows(back));
    }


    @Test
    public void caseAnswersAndFlagsFeedTheSearchSetsAndLockedTopicsStayOut() {
        // Page 1 of case 1 is answered wrong with B and flagged, and the other nine pages are left
        // blank; the search Wrong set below still lists only this one question.
        ActivityController<CaseStudiesScreenSlideActivity> c = answer(openCase(openSection(CASE_STUDIES)), R.id.cardB);
        c.get().findViewById(R.id.flagText).performClick();
        finish(c);

        Activity a = openSection(SEARCH).get();
        EditText box = a.findViewById(R.id.searchText);
        String zebra = "A pedestrian is waiting at a zebra crossing. What should you do?|Last Attempt was wrong";
        a.findViewById(R.id.radioWrong).performClick();
        assertEquals(list(zebra), rows(a));
        box.setText("ZEBRA");
        assertEquals(list(zebra), rows(a));
        a.findViewById(R.id.radioCorrect).performClick();
        assertEquals(0, rows(a).size());
        a.findViewById(R.id.radioFlagged).performClick();
        assertEquals(list(zebra), rows(a));
        a.findViewById(R.id.radioAll).performClick();
        // All with "motorway" typed lists no row.
        box.setText("motorway");
        assertEquals(0, rows(a).size());

        box.setText("");
        a.findViewById(R.id.radioFlagged).performClick();
        assertEquals(list(zebra), rows(a));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        SearchQuestionsActivity s = Robolectric.buildActivity(SearchQuestionsActivity.class, nextStarted(a)).setup().get();
        assertEquals("Flagged", text(s, R.id.flagText));
        // Unflagging from the search page takes the question out of the Flagged set once that set
        // is reloaded.
        s.findViewById(R.id.flagText).performClick();
        assertEquals("Flag", text(s, R.id.flagText));
        // Switching to All and back to Flagged forces a new query, since clicking a button that is
        // already checked fires no change.
        a.findViewById(R.id.radioAll).performClick();
        a.findViewById(R.id.radioFlagged).performClick();
        assertEquals(0, rows(a).size());
    }

    @Test
    public void searchFlagsReachTheFlaggedQuestionsTopic() {
        // rows is called for its layout side effect, so the first row is attached before it is
        // tapped.
        Activity a = openSection(SEARCH).get();
        rows(a);
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        SearchQuestionsActivity s = Robolectric.buildActivity(SearchQuestionsActivity.class, nextStarted(a)).setup().get();
        s.findViewById(R.id.flagText).performClick();
        // Flagging one question makes the "Flagged Questions" topic appear with a count of 1;
        // unflagging removes the topic, so flaggedTopic returns null.
        assertEquals("1 Questions", flaggedTopic());
        s.findViewById(R.id.flagText).performClick();
        assertNull(flaggedTopic());
    }

    @Test
    public void questionPagesFollowTheNarrowedListWithinItsEnds() {
        // Opens the last narrowed row and walks back to the first, checking that each page matches
        // its row and that Back is enabled only above the first row and Next only below the last.
        record("wrong", "Q051");
        Activity a = openSection(SEARCH).get();
        ((EditText) a.findViewById(R.id.searchText)).setText("cyclist");
        List<String> shown = rows(a);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.getChildAt(shown.size() - 1).performClick();
        SearchQuestionsActivity s = Robolectric.buildActivity(SearchQuestionsActivity.class, nextStarted(a)).setup().get();
        for (int i = shown.size() - 1; i >= 0; i--) {
            layout(s);
            View page = searchPage(s);
            assertEquals(shown.get(i), text(page, R.id.questionText) + "|" + text(page, R.id.attemptStatusText));
            assertEquals(i > 0, s.findViewById(R.id.backText).isEnabled());
            assertEquals(i < shown.size() - 1, s.findViewById(R.id.nextText).isEnabled());
            // On the page whose question mentions 30 mph, no card may be green.
            if (text(page, R.id.questionText).contains("30 mph")) {
                for (int card : new int[]{R.id.cardA, R.id.cardB, R.id.cardC, R.id.cardD}) {
                    assertTrue(cardColour(page, card) != Color.GREEN);
                }
            }
            s.findViewById(R.id.backText).performClick();
        }
    }

    // ---- helpers ----

    private static ActivityController<MainNavigationActivity> openSection(int position) {
        ActivityController<MainNavigationActivity> main = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        ListView nav = main.get().findViewById(R.id.navList);
        // performItemClick calls onItemClick with this position; idling the looper lets the
        // fragment commit and the back-stack listener run.
        nav.performItemClick(null, position, position);
        idleMainLooper();
        layout(main.get());
        return main;
    }

    private static ActivityController<CaseStudiesScreenSlideActivity> openCase(ActivityController<MainNavigationActivity> main) {
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Intent intent = nextStarted(main.get());
        assertEquals(CaseStudiesScreenSlideActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused before the case activity is set up and stopped afterwards, as on a
        // device, so a later restart and resume run the fragment's onResume.
        main.pause();
        ActivityController<CaseStudiesScreenSlideActivity> c = Robolectric.buildActivity(CaseStudiesScreenSlideActivity.class, intent).setup();
        main.stop();
        layout(c.get());
        return c;
    }

    /** Answers the case's pages in order by tapping the given card on each. */
    private static ActivityController<CaseStudiesScreenSlideActivity> answer(
            ActivityController<CaseStudiesScreenSlideActivity> c, int... cards) {
        CaseStudiesScreenSlideActivity a = c.get();
        // Next is tapped before every card but the first, so card i answers page i + 1.
        for (int i = 0; i < cards.length; i++) {
            if (i > 0) {
                a.findViewById(R.id.nextText).performClick();
            }
            page(a).findViewById(cards[i]).performClick();
        }
        return c;
    }

    private static RatingBar stars(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ratingBar);
    }

    /** Finishes the case from the toolbar and shows its result screen. */
    private static Activity finish(ActivityController<CaseStudiesScreenSlideActivity> c) {
        // Confirms with the dialog's Finish button, not Continue.
        c.get().findViewById(R.id.finishText).performClick();
        latestDialog().findViewById(R.id.dialogButtonFinish).performClick();
        return followResult(c);
    }

    private static Activity followResult(ActivityController<CaseStudiesScreenSlideActivity> c) {
        Intent intent = nextStarted(c.get());
        assertEquals(PracticeResultActivity.class.getName(), intent.getComponent().getClassName());
        // The case activity is paused before the result screen is built and then destroyed, so its
        // popup and state are gone before the result is read.
        c.pause();
        Activity result = Robolectric.buildActivity(PracticeResultActivity.class, intent).setup().get();
        c.stop().destroy();
        layout(result);
        return result;
    }

    private static Activity backToList(ActivityController<MainNavigationActivity> main) {
        // Restart then resume mirrors coming back from another activity, and the shown fragment
        // reloads its list in onResume.
        main.restart().resume();
        idleMainLooper();
        layout(main.get());
        return main.get();
    }

    private static View page(CaseStudiesScreenSlideActivity a) {
        layout(a);
        return pageOf(a.findViewById(R.id.pager));
    }

    private static View searchPage(SearchQuestionsActivity s) {
        return pageOf(s.findViewById(R.id.pager));
    }

    private static View pageOf(ViewPager pager) {
        // instantiateItem returns the fragment the adapter already holds for the current page, so
        // its view is the one on screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The search rows laid out, each as "question|last attempt". */
    private static List<String> rows(Activity a) {
        idleMainLooper();
        layout(a);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.questionsText) + "|" + text(list.getChildAt(i), R.id.lastAttemptText));
        }
        // Fails if any row is not attached; the tall layout keeps every row attached.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    /** The practice topic list's count of the "Flagged Questions" topic, or null when it is not listed. */
    private static String flaggedTopic() {
        // A fresh topic activity is built on each call, so its resume reads the current database
        // state.
        Activity topics = Robolectric.buildActivity(MultiSelectRecyclerViewActivity.class).setup().get();
        layout(topics);
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txtCatQues).equals("Flagged Questions")) {
                return text(list.getChildAt(i), R.id.txtDefQues);
            }
        }
        return null;
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    private static void record(String status, String item) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // Records a last attempt for one question id through the same database call the app uses,
        // with the last argument left empty.
        db.getUpdateLastStatusTT_Cars(RuntimeEnvironment.getApplication(), status, item, "");
        db.close();
    }

    private static void flag(String item) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        db.saveFlaggedQuestions(item);
        db.close();
    }

    /** Lays the window out tall enough to hold every row. */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact 480 by 8000 sizes make each RecyclerView lay out all its rows; the looper is then
        // idled for any posted work.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
        idleMainLooper();
    }

    private static Intent nextStarted(Activity a) {
        // Takes the next queued intent off the queue, so each started activity is read only once.
        return shadowOf(a).getNextStartedActivity();
    }

    private static PopupWindow latestPopup() {
        // The most recent popup in the app, which after a pause and resume is the replacement, not
        // the first one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static int cardColour(View page, int id) {
        // Reads the card's default background colour, compared with Color.RED and Color.GREEN in
        // the tests.
        return ((CardView) page.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
