/*
 * Shows one multiple-choice question from the shared list
 * `CoachModeFragment.coachModeQuestionsList` on a paged screen, picked by the page number handed
 * to `create()`. `onCreateView` lays out the stem, the four options and any drawable images
 * according to the question's view type. It then reads the per-page preference keys that an
 * earlier answer wrote and, if the page was answered, disables the options and recolours them.
 * `onClick` grades a tap against the stored answer letter, colours the options and unlocks the
 * activity's static explain and next controls. It then records the page in the `EXPLAIN`
 * preferences, saves the choice and status per page, and pushes the status to the database, so it
 * relies on `onCreateView` having bound every view first.
 */
package com.braterel.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.OurPreferenceData;
import com.braterel.car.utils.Utils;

import java.util.List;

/**
 * Registers itself as the click listener for twelve answer views: four cards, four rows and four
 * buttons. `onClick` tells them apart only by view id.
 */
public class CoachModeScreenSlideAdapter extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which `create()` stores the page number and `onCreate()` reads it back.
     */
    public static final String ARG_PAGE = "page";
    /**
     * Set to "right" or "wrong" by `onClick` before being saved and sent to the database. Because
     * it is static, every page shares one value and the most recent tap wins; it stays null until
     * the first tap in the process.
     */
    public static String answerStatus;
    /**
     * Reset to "" each time a page view is created and set to "clicked" at the end of `onClick`.
     * As a static it reflects whichever page was built or answered last, not this instance.
     */
    public static String ansClicked = "";
    /**
     * Overwritten in every `onCreateView` with one less than that fragment's page number. Creating
     * page 5 sets it to 4, and any other page created later replaces it.
     */
    public static int page;
    public List<CaseStudiesScreenSlideAdapter> fragments;
    /**
     * All view fields are bound in `onCreateView`, so they are null until it runs and `onClick`
     * depends on that order.
     */
    ImageView imgQuestionTextBelow;
    TextView questionText;
    TextView ans1Text, ans2Text, ans3Text, ans4Text, chooseNumberOfAnsText, attemptStatusText;
    /**
     * The buttons carry the colours for view types 2 and 3. Both the row cases and the button
     * cases in `onClick` paint these same four buttons.
     */
    Button btnOptionA, btnOptionB, btnOptionC, btnOptionD;
    /**
     * The cards carry the colours for card-based pages, which the restore step treats as view
     * types 0 and 1.
     */
    CardView cardA, cardB, cardC, cardD;
    HorizontalScrollView scroll;
    ImageView imgView1, imgView2, imgView3, imgView4;
    LinearLayout llFirst, llSecond, llThird, llFourth;
    /**
     * Read from the arguments in `onCreate`. It serves as the direct index into the question list
     * and as the suffix of every per-page preference key, such as "OPTION12" for page 12.
     */
    private int mPageNumber;
    private Animation animShow, animHide;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static CoachModeScreenSlideAdapter create(int pageNumber) {
        // Builds a fresh instance whose only state is the page number in its arguments bundle.
        CoachModeScreenSlideAdapter fragment = new CoachModeScreenSlideAdapter();
        Log.e("TAG", "" + pageNumber);
        Bundle args = new Bundle();
        // Keeping the number in the arguments rather than a field lets the framework rebuild the
        // fragment with the same page after recreation, and `onCreate` reads it back from there.
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through `create()`. Without arguments,
        // `getArguments()` returns null and this line throws.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public void onAttach(Context context) {
        // Only delegates to the framework; no context is kept here.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false returns the bare view, which the framework then
        // attaches to the container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.coach_mode_pager_item, container, false);
        // Starts each newly built page as not yet clicked, which also clears the value left by
        // whatever page was answered before.
        ansClicked = "";

        // The explain and next controls are static views on the activity. They are greyed to half
        // alpha and disabled whenever any page view is built, and only `onClick` turns them back
        // on.
        CoachModeScreenSlideActivity.explainText.setEnabled(false);
        CoachModeScreenSlideActivity.explainText.setAlpha(.5f);
        CoachModeScreenSlideActivity.nextText.setEnabled(false);
        CoachModeScreenSlideActivity.nextText.setAlpha(.5f);

        scroll = (HorizontalScrollView) rootView.findViewById(R.id.scroll);

        imgQuestionTextBelow = (ImageView) rootView.findViewById(R.id.imgQuestionTextBelow);
        questionText = (TextView) rootView.findViewById(R.id.questionText);
        attemptStatusText = (TextView) rootView.findViewById(R.id.attemptStatusText);
        chooseNumberOfAnsText = (TextView) rootView.findViewById(R.id.chooseNumberOfAnsText);
        ans1Text = (TextView) rootView.findViewById(R.id.ans1Text);
        ans2Text = (TextView) rootView.findViewById(R.id.ans2Text);
        ans3Text = (TextView) rootView.findViewById(R.id.ans3Text);
        ans4Text = (TextView) rootView.findViewById(R.id.ans4Text);

        cardA = (CardView) rootView.findViewById(R.id.cardA);
        cardB = (CardView) rootView.findViewById(R.id.cardB);
        cardC = (CardView) rootView.findViewById(R.id.cardC);
        cardD = (CardView) rootView.findViewById(R.id.cardD);

        imgView1 = (ImageView) rootView.findViewById(R.id.imgView1);
        imgView2 = (ImageView) rootView.findViewById(R.id.imgView2);
        imgView3 = (ImageView) rootView.findViewById(R.id.imgView3);
        imgView4 = (ImageView) rootView.findViewById(R.id.imgView4);

        llFirst = (LinearLayout) rootView.findViewById(R.id.llFirst);
        llSecond = (LinearLayout) rootView.findViewById(R.id.llSecond);
        llThird = (LinearLayout) rootView.findViewById(R.id.llThird);
        llFourth = (LinearLayout) rootView.findViewById(R.id.llFourth);

        // The button ids are `optionA` to `optionD`, and `onClick` switches on these same ids.
        btnOptionA = (Button) rootView.findViewById(R.id.optionA);
        btnOptionB = (Button) rootView.findViewById(R.id.optionB);
        btnOptionC = (Button) rootView.findViewById(R.id.optionC);
        btnOptionD = (Button) rootView.findViewById(R.id.optionD);

        // One listener serves the cards, rows and buttons. Which group is actually visible depends
        // on the view type handled below, so a tap can reach `onClick` from any of them.
        cardA.setOnClickListener(this);
        cardB.setOnClickListener(this);
        cardC.setOnClickListener(this);
        cardD.setOnClickListener(this);

        llFirst.setOnClickListener(this);
        llSecond.setOnClickListener(this);
        llThird.setOnClickListener(this);
        llFourth.setOnClickListener(this);

        btnOptionA.setOnClickListener(this);
        btnOptionB.setOnClickListener(this);
        btnOptionC.setOnClickListener(this);
        btnOptionD.setOnClickListener(this);


        // Assigned before the question lookups, so the static is already updated even if the
        // lookups below throw.
        page = mPageNumber - 1;
        Log.e("PAGE", "" + mPageNumber);

        // Each `get(mPageNumber)` requires the list to hold an entry at this index, or `List.get`
        // throws `IndexOutOfBoundsException`. The four option texts fill the card text views
        // whatever the view type.
        questionText.setText(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getStem());
        ans1Text.setText(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionA());
        ans2Text.setText(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionB());
        ans3Text.setText(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionC());
        ans4Text.setText(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionD());

        // A null status or the text "NULL" in any letter case counts as never attempted. Any other
        // value is shown after the prefix, so a status of "right" displays "Last Attempt was
        // right".
        if (CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getLastStatus() != null &&
                !CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getLastStatus().equalsIgnoreCase("NULL")) {
            attemptStatusText.setText("Last Attempt was " + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getLastStatus());
        } else {
            attemptStatusText.setText("Not yet Attempted");
        }

// Image Share Text
        if (Integer.parseInt(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getViewType()) == 1) {
            // View type 1, a stem with an image below it answered by the four text cards. Every
            // branch parses the view type with `Integer.parseInt`, so it must be a decimal integer
            // string or a `NumberFormatException` ends view creation.
            questionText.setGravity(Gravity.CENTER_HORIZONTAL);
            imgQuestionTextBelow.setVisibility(View.VISIBLE);
            questionText.setTextColor(getResources().getColor(R.color.text));
            Log.e("IMG", CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getStem_Hires());

            // Both branches build the same resource name. The stored name is trimmed, lower-cased
            // and prefixed with "drawable/", then ".tif" is removed if "tif" appears, otherwise
            // ".eps" is removed. For example, " Fig12.TIF" becomes "drawable/fig12" and "Sign.eps"
            // becomes "drawable/sign".
            if (!CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getStem_Hires().contains("tif")) {
                String uri = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getStem_Hires().trim().toLowerCase();
                if (uri.contains("tif"))
                    uri = uri.replace(".tif", "");
                else
                    uri = uri.replace(".eps", "");
                // `getIdentifier` with a "type/name" string and a null type looks the drawable up
                // in this app's package. It returns 0 when no drawable has that name.
                int imageResource = getActivity().getResources().getIdentifier(uri, null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);
            } else {
                String uri = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getStem_Hires().trim().toLowerCase();
                if (uri.contains("tif"))
                    uri = uri.replace(".tif", "");
                else
                    uri = uri.replace(".eps", "");
                int imageResource = getActivity().getResources().getIdentifier(uri.trim(), null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);
            }
            // On type 1 the sliding image strip is hidden and all four text cards are shown.
            scroll.setVisibility(View.GONE);
            cardA.setVisibility(View.VISIBLE);
            cardB.setVisibility(View.VISIBLE);
            cardC.setVisibility(View.VISIBLE);
            cardD.setVisibility(View.VISIBLE);
        }
// Choose 1 answer
        else if (Integer.parseInt(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getViewType()) == 2) {
            // View type 2, a text-only stem whose answers are four option images in the horizontal
            // strip, with the text cards hidden.
            imgQuestionTextBelow.setVisibility(View.GONE);
            chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
            questionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            questionText.setPadding(10, 40, 10, 40);
            questionText.setTextColor(getResources().getColor(R.color.text));

            cardA.setVisibility(View.GONE);
            cardB.setVisibility(View.GONE);
            cardC.setVisibility(View.GONE);
            cardD.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            // Each option image name goes through the same trim, lower-case and extension-removal
            // steps. Option A fills imgView1, B fills imgView2, C fills imgView3 and D fills
            // imgView4, matching the rows `llFirst` to `llFourth`.
            String uri = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionAGiff().trim().toLowerCase();
            if (uri.contains("tif"))
                uri = uri.replace(".tif", "");
            else
                uri = uri.replace(".eps", "");

            int imageResource = getActivity().getResources().getIdentifier(uri.trim(), null, getActivity().getPackageName());
            imgView1.setImageResource(imageResource);

            String uri2 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionBGiff().trim().toLowerCase();
            if (uri2.contains("tif"))
                uri2 = uri2.replace(".tif", "");
            else
                uri2 = uri2.replace(".eps", "");
            int imageResource2 = getActivity().getResources().getIdentifier(uri2.trim(), null, getActivity().getPackageName());
            imgView2.setImageResource(imageResource2);

            String uri3 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionCGiff().trim().toLowerCase();
            if (uri3.contains("tif"))
                uri3 = uri3.replace(".tif", "");
            else
                uri3 = uri3.replace(".eps", "");
            int imageResource3 = getActivity().getResources().getIdentifier(uri3.trim(), null, getActivity().getPackageName());
            imgView3.setImageResource(imageResource3);

            String uri4 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionDGiff().trim().toLowerCase();
            if (uri4.contains("tif"))
                uri4 = uri4.replace(".tif", "");
            else
                uri4 = uri4.replace(".eps", "");
            int imageResource4 = getActivity().getResources().getIdentifier(uri4.trim(), null, getActivity().getPackageName());
            imgView4.setImageResource(imageResource4);
        }
// Image Choose 1 ans
        else if (Integer.parseInt(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getViewType()) == 3) {
            // View type 3, like type 2 but with the stem image also shown below the question text.
            imgQuestionTextBelow.setVisibility(View.VISIBLE);
            questionText.setTextColor(getResources().getColor(R.color.text));
            chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
            scroll.setVisibility(View.VISIBLE);
            cardA.setVisibility(View.GONE);
            cardB.setVisibility(View.GONE);
            cardC.setVisibility(View.GONE);
            cardD.setVisibility(View.GONE);

            // The stem image name follows the same resolution rule as the option images.
            String uri = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getStem_Hires().trim().toLowerCase();
            if (uri.contains("tif"))
                uri = uri.replace(".tif", "");
            else
                uri = uri.replace(".eps", "");
            int imageResource = getActivity().getResources().getIdentifier(uri.trim(), null, getActivity().getPackageName());
            imgQuestionTextBelow.setImageResource(imageResource);

            // Variable suffixes are shifted by one here: uri2 is option A for imgView1, uri3 is
            // option B for imgView2, uri4 is option C for imgView3 and uri5 is option D for
            // imgView4.
            String uri2 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionAGiff().trim().toLowerCase();
            if (uri2.contains("tif"))
                uri2 = uri2.replace(".tif", "");
            else
                uri2 = uri2.replace(".eps", "");
            int imageResource2 = getActivity().getResources().getIdentifier(uri2.trim(), null, getActivity().getPackageName());
            imgView1.setImageResource(imageResource2);

            String uri3 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionBGiff().trim().toLowerCase();

            if (uri3.contains("tif"))
                uri3 = uri3.replace(".tif", "");
            else
                uri3 = uri3.replace(".eps", "");
            int imageResource3 = getActivity().getResources().getIdentifier(uri3.trim(), null, getActivity().getPackageName());
            imgView2.setImageResource(imageResource3);


            String uri4 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionCGiff().trim().toLowerCase();


            if (uri4.contains("tif"))
                uri4 = uri4.replace(".tif", "");
            else
                uri4 = uri4.replace(".eps", "");
            int imageResource4 = getActivity().getResources().getIdentifier(uri4.trim(), null, getActivity().getPackageName());
            imgView3.setImageResource(imageResource4);

            String uri5 = "drawable/" + CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getOptionDGiff().trim().toLowerCase();

            if (uri5.contains("tif"))
                uri5 = uri5.replace(".tif", "");
            else
                uri5 = uri5.replace(".eps", "");
            int imageResource5 = getActivity().getResources().getIdentifier(uri5.trim(), null, getActivity().getPackageName());
            imgView4.setImageResource(imageResource5);

        }
        else {
            // Any other view type, including 0, gets a plain centred text stem with no image. Card
            // and strip visibility stay as the layout inflates them.
            imgQuestionTextBelow.setVisibility(View.GONE);
            questionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            questionText.setPadding(10, 40, 10, 40);
            questionText.setTextColor(getResources().getColor(R.color.text));
        }

        // Restores an earlier answer from the keys `onClick` writes: "POSITION" plus the page
        // holds the page number once answered, and "OPTION" plus the page holds the tapped letter.
        OurPreferenceData ourPrefrence =
                OurPreferenceData.getInstance(getContext());
        String position = ourPrefrence.getData("POSITION" + mPageNumber);
        String option = ourPrefrence.getData("OPTION" + mPageNumber);
        // The right answer is compared ignoring case in this restore step, while `onClick`
        // compares case-sensitively.
        String rightAns = CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getAnswer();

        // Restore the colours of a question that was already answered
        if (position.equalsIgnoreCase(mPageNumber + "")) {
            // Re-parsed here because the layout branches above keep no parsed copy.
            int getViewType = Integer.parseInt(CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getViewType());
            // Types 0 and 1 are restored on the cards. Disabling them stops further clicks from
            // reaching `onClick`, because a disabled view does not deliver clicks.
            if (getViewType == 0 || getViewType == 1) {
                cardA.setEnabled(false);
                cardB.setEnabled(false);
                cardC.setEnabled(false);
                cardD.setEnabled(false);
                // A correct earlier choice lights only the right card green.
                if (option.equalsIgnoreCase(rightAns)) {
                    if (rightAns.equalsIgnoreCase("A"))
                        cardA.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("B"))
                        cardB.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("C"))
                        cardC.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("D"))
                        cardD.setCardBackgroundColor(Color.GREEN);
                } else if (!option.isEmpty()) {
                    // A wrong earlier choice paints the chosen card red first and the right card
                    // green second, so both stay visible. With option "B" and answer "D", B turns
                    // red and D turns green. An empty option leaves every card uncoloured.
                    if (option.equalsIgnoreCase("A"))
                        cardA.setCardBackgroundColor(Color.RED);
                    else if (option.equalsIgnoreCase("B"))
                        cardB.setCardBackgroundColor(Color.RED);
                    else if (option.equalsIgnoreCase("C"))
                        cardC.setCardBackgroundColor(Color.RED);
                    else if (option.equalsIgnoreCase("D"))
                        cardD.setCardBackgroundColor(Color.RED);
                    if (rightAns.equalsIgnoreCase("A"))
                        cardA.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("B"))
                        cardB.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("C"))
                        cardC.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("D"))
                        cardD.setCardBackgroundColor(Color.GREEN);
                }
            } else if (getViewType == 2 || getViewType == 3) {
                // Types 2 and 3 are restored on the buttons, and both the buttons and the rows are
                // disabled because either group could receive a tap.
                btnOptionA.setEnabled(false);
                btnOptionB.setEnabled(false);
                btnOptionC.setEnabled(false);
                btnOptionD.setEnabled(false);
                llFirst.setEnabled(false);
                llSecond.setEnabled(false);
                llThird.setEnabled(false);
                llFourth.setEnabled(false);

                // The same right, wrong and empty rules as the card restore, applied to the button
                // colours.
                if (option.equalsIgnoreCase(rightAns)) {
                    if (rightAns.equalsIgnoreCase("A"))
                        btnOptionA.setBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("B"))
                        btnOptionB.setBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("C"))
                        btnOptionC.setBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("D"))
                        btnOptionD.setBackgroundColor(Color.GREEN);
                } else if (!option.isEmpty()) {
                    if (option.equalsIgnoreCase("A"))
                        btnOptionA.setBackgroundColor(Color.RED);
                    else if (option.equalsIgnoreCase("B"))
                        btnOptionB.setBackgroundColor(Color.RED);
                    else if (option.equalsIgnoreCase("C"))
                        btnOptionC.setBackgroundColor(Color.RED);
                    else if (option.equalsIgnoreCase("D"))
                        btnOptionD.setBackgroundColor(Color.RED);
                    if (rightAns.equalsIgnoreCase("A"))
                        btnOptionA.setBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("B"))
                        btnOptionB.setBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("C"))
                        btnOptionC.setBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("D"))
                        btnOptionD.setBackgroundColor(Color.GREEN);
                }
            }

        }
        // The returned view carries both the question and any restored answer state.
        return rootView;
    }

    /**
     * Returns this fragment's page number.
     */
    public int getPageNumber() {
        // Exposes the page number read from the arguments, which is also the index into the
        // question list.
        return mPageNumber;
    }

    @Override
    public void onClick(View v) {
        // rightAns is the stored right-answer letter. The card cases compare the tapped letter with
        // rightAns.trim(), while the row and button cases compare with rightAns as stored.
        String rightAns = CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getAnswer();
        // Identifies the question row whose last status the database update changes.
        String questionID = CoachModeFragment.coachModeQuestionsList.get(mPageNumber).getItem();
        // Stays null only if the tapped view matches no case. Every registered view has a case
        // below.
        String optionSelect = null;
        Log.e("ANSWER", "" + rightAns);
        Log.e("QUESTION", questionID);

        // Any answer tap unlocks the activity's explain control.
        CoachModeScreenSlideActivity.explainText.setEnabled(true);
        CoachModeScreenSlideActivity.explainText.setAlpha(1f);
        // The next control stays disabled when the page number is 776 and is enabled for every
        // other page.
        if (mPageNumber == 776) {
            CoachModeScreenSlideActivity.nextText.setEnabled(false);
            CoachModeScreenSlideActivity.nextText.setAlpha(.5f);
        } else {
            CoachModeScreenSlideActivity.nextText.setEnabled(true);
            CoachModeScreenSlideActivity.nextText.setAlpha(1f);
        }

        // Remember that the explanation is unlocked for this page
        SharedPreferences preferences = getActivity().getSharedPreferences("EXPLAIN", 0);
        SharedPreferences.Editor edit = preferences.edit();
        // EXP_ENABLE holds every page whose explanation has been unlocked, as one string: each
        // page number is appended after " , ". The check looks for the page number as a whole
        // entry.
        if (!Utils.hasIndex(preferences.getString("EXP_ENABLE", ""), mPageNumber + "") || preferences.getString("EXP_ENABLE", "").isEmpty()) {
            // Appends the page to the stored list. Starting from an empty string, page 5 gives " ,
            // 5", and page 9 then gives " , 5 , 9".
            String existingPages = preferences.getString("EXP_ENABLE", "");
            String latestPages = append(existingPages, mPageNumber + "");
            edit.putString("EXP_ENABLE", latestPages);
            // `commit` writes the update synchronously before the answer is graded below.
            edit.commit();
        }

        // Card cases compare the letter case-sensitively against the trimmed answer. Row and
        // button cases compare against the untrimmed answer.
        switch (v.getId()) {
            // Card grading: on a right answer the tapped card turns green and the other three take
            // the neutral colour. On a wrong answer the right card turns green, the tapped card
            // turns red, and the remaining two keep whatever colour they had.
            case R.id.cardA:
                optionSelect = "A";
                if (optionSelect.equals(rightAns.trim())) {
                    answerStatus = "right";
                    cardA.setCardBackgroundColor(Color.GREEN);
                    // "#455A64" is the neutral colour used for every option that is neither chosen
                    // nor correct.
                    cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    // Tapping A when the answer is "C" turns C green and A red, while B and D are
                    // left unchanged.
                    if (rightAns.equals("C"))
                        cardC.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("B"))
                        cardB.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("D"))
                        cardD.setCardBackgroundColor(Color.GREEN);
                    cardA.setCardBackgroundColor(Color.RED);
                }
                break;
            case R.id.cardB:
                optionSelect = "B";
                if (optionSelect.equals(rightAns.trim())) {
                    answerStatus = "right";
                    cardB.setCardBackgroundColor(Color.GREEN);
                    cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A"))
                        cardA.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("C"))
                        cardC.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("D"))
                        cardD.setCardBackgroundColor(Color.GREEN);
                    cardB.setCardBackgroundColor(Color.RED);
                }

                break;
            case R.id.cardC:
                optionSelect = "C";
                if (optionSelect.equals(rightAns.trim())) {
                    answerStatus = "right";
                    cardC.setCardBackgroundColor(Color.GREEN);
                    cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A"))
                        cardA.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("B"))
                        cardB.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("D"))
                        cardD.setCardBackgroundColor(Color.GREEN);
                    cardC.setCardBackgroundColor(Color.RED);
                }
                break;
            case R.id.cardD:
                optionSelect = "D";
                if (optionSelect.equals(rightAns.trim())) {
                    answerStatus = "right";
                    cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.GREEN);
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A"))
                        cardA.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("B"))
                        cardB.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equals("C"))
                        cardC.setCardBackgroundColor(Color.GREEN);
                    cardD.setCardBackgroundColor(Color.RED);
                }

                break;
            // Row cases paint the four buttons and always set all four colours when the answer is
            // A to D. Tapping the first row when the answer is "C" gives A red, C green, and B and
            // D neutral.
            case R.id.llFirst:
                optionSelect = "A";
                if (rightAns.equals("A")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.GREEN);
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }
                break;
            // The second row maps to letter B, the same as `optionB`.
            case R.id.llSecond:
                optionSelect = "B";
                if (rightAns.equals("B")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.GREEN);
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }
                break;
            // The third row maps to letter C, the same as `optionC`.
            case R.id.llThird:
                optionSelect = "C";
                if (rightAns.equals("C")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.GREEN);
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }
                break;
            // The fourth row maps to letter D, the same as `optionD`.
            case R.id.llFourth:
                optionSelect = "D";
                if (rightAns.equals("D")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.GREEN);
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    } else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.RED);
                    } else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                }
                break;

            // Button cases repeat the row cases letter for letter, so a tap on `optionA` or on
            // `llFirst` leaves the same colours and status.
            case R.id.optionA:
                optionSelect = "A";
                if (rightAns.equals("A")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.GREEN);
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }

                }
                break;
            case R.id.optionB:
                optionSelect = "B";
                if (rightAns.equals("B")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.GREEN);
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }
                break;
            case R.id.optionC:
                optionSelect = "C";
                if (rightAns.equals("C")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.GREEN);
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    } else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }
                break;
            case R.id.optionD:
                optionSelect = "D";
                if (rightAns.equals("D")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.GREEN);
                } else {
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    } else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.RED);
                    } else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                }
                break;
        }


        // Saves the answer under per-page keys so that `onCreateView` can restore this page later.
        OurPreferenceData ourPrefrence =
                OurPreferenceData.getInstance(getContext());
        // Writing the page number under its own POSITION key is what the restore check matches on.
        // STATUS and OPTION keep the grade and letter, and `LastAttempedPosition` is overwritten
        // on every tap.
        ourPrefrence.saveData("POSITION" + mPageNumber, "" + mPageNumber);
        ourPrefrence.saveData("STATUS" + mPageNumber, answerStatus);
        ourPrefrence.saveData("OPTION" + mPageNumber, optionSelect);
        ourPrefrence.saveData("LastAttempedPosition", mPageNumber + "");

        // The connection is opened just for this one status update and closed right after it.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        // Passes the grade and the question's item id. The final argument is always an empty
        // string here.
        databaseAccess.getUpdateLastStatusTT_Cars(getActivity(), answerStatus, questionID, "");
        databaseAccess.close();

        // Once the answer has been saved, the cards, rows and buttons stop taking taps, so the
        // stored option and status on this page are not overwritten by later taps on them.
        ansClicked = "clicked";
        // These flags belong to this instance's views, so a newly created view for the same page
        // starts clickable again and relies on the restore step in `onCreateView` to disable its
        // options.
        cardA.setClickable(false);
        cardB.setClickable(false);
        cardC.setClickable(false);
        cardD.setClickable(false);
        llFirst.setClickable(false);
        llSecond.setClickable(false);
        llThird.setClickable(false);
        llFourth.setClickable(false);
        btnOptionA.setClickable(false);
        btnOptionB.setClickable(false);
        btnOptionC.setClickable(false);
        btnOptionD.setClickable(false);

    }


    /**
     * Joins with " , " even when the existing list is empty, so every stored entry, including the
     * first, is preceded by the separator.
     */
    protected String append(String existingPages, String newPage) {
        return existingPages + " , " + newPage;
    }

    @Override
    public void onPause() {
        // Only delegates; nothing is saved on pause because `onClick` has already written the
        // answer.
        super.onPause();
    }

    private void initPopup() {

    }


}
