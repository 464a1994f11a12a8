/*
 * Shows one multiple-choice practice question as a page, reading its texts, image names, answer
 * letter and last status from the shared static list
 * PracticeSettingsActivity.practiceQuestionAdapters at the 0-based index passed through create.
 * onCreateView picks a layout from the question's view type and turns image names into drawable
 * resources. If preferences show the page was already answered, it recolours and locks the
 * options. onClick grades a tap against the stored answer letter, colours the choices and unlocks
 * the activity's explanation control. It then saves the pick under page-suffixed preference keys,
 * writes the result to the database and makes every option unclickable. The POSITION and OPTION
 * keys written by onClick are the ones onCreateView reads on the next build, so the two must stay
 * in step.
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.OurPreferenceData;
import com.braterel.car.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a single practice question with its four answer options.
 */
public class ScreenSlidePageFragment extends Fragment implements View.OnClickListener {
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "page";
    /**
     * Holds the image options for view types 2 and 3. It is shown for those types, hidden for type
     * 1, and left as the layout sets it for any other type.
     */
    HorizontalScrollView scroll;
    /**
     * Shows the stem image for view types 1 and 3. It is hidden for type 2 and for every other
     * type.
     */
    ImageView imgQuestionTextBelow;
    /**
     * questionText shows the stem and attemptStatusText the last attempt. chooseNumberOfAnsText
     * gets its prompt only for types 2 and 3. ans1Text to ans4Text are the card texts for A to D.
     */
    TextView questionText, attemptStatusText, chooseNumberOfAnsText, ans1Text, ans2Text, ans3Text, ans4Text;
    /**
     * Option images for the scroller, filled for view types 2 and 3 from getOptionAGiff to
     * getOptionDGiff in letter order A to D.
     */
    ImageView imgView1, imgView2, imgView3, imgView4;
    /**
     * Answer cards used by view types 0 and 1. Tapping one grades the question in onClick, and the
     * restore step in onCreateView disables them on an answered page.
     */
    CardView cardA, cardB, cardC, cardD;
    /**
     * Option rows for image answers (types 2 and 3). llFirst to llFourth map to letters A to D in
     * onClick, just as btnOptionA to btnOptionD do.
     */
    LinearLayout llFirst, llSecond, llThird, llFourth;

    /**
     * Option buttons paired with the rows. In onClick, a row and the button with the same letter
     * leave identical colours and saved state.
     */
    Button btnOptionA, btnOptionB, btnOptionC, btnOptionD;
    public List<ScreenSlidePageFragment> fragments;
    /**
     * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
     */
    private int mPageNumber;

    List<String> listOfPreferencesValue = new ArrayList<>();
    /**
     * Static, so shared by every page. It holds the 1-based number of whichever page built its
     * view last (index 0 gives 1) and is overwritten each time onCreateView runs.
     */
    public static int page;
    /**
     * Static result of the last graded tap on any page, either "right" or "wrong". onClick sets it
     * before saving it under STATUS plus the page index and passing it to the database.
     */
    public static String answerStatus;
    /**
     * Becomes "clicked" once onClick has graded a tap on this page.
     */
    String ansClicked = "";

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static ScreenSlidePageFragment create(int pageNumber) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Log.e("TAG", "" + pageNumber);
        // The index travels in the arguments bundle, which the framework keeps when it recreates
        // the fragment through the empty constructor. That way onCreate can read it back in both
        // cases.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Constructor
     */
    public ScreenSlidePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null for an instance made with the bare constructor and never given
        // arguments, so pages must come from create. The index is 0-based and indexes
        // PracticeSettingsActivity.practiceQuestionAdapters.
        mPageNumber = getArguments().getInt(ARG_PAGE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the page in a fixed order: find the views, register listeners, fill the texts, pick
     * the layout by view type, show the last attempt, then restore a saved answer. Restore runs
     * last, so its colours and disabled state are final for the options.
     */
    @Override

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the question page layout.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pager_list, container, false);


        // Every lookup below expects this id to exist in fragment_pager_list, and each cast
        // assumes the widget there has the matching type.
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

        btnOptionA = (Button) rootView.findViewById(R.id.optionA);
        btnOptionB = (Button) rootView.findViewById(R.id.optionB);
        btnOptionC = (Button) rootView.findViewById(R.id.optionC);
        btnOptionD = (Button) rootView.findViewById(R.id.optionD);


        // This fragment is the single listener for all twelve answer views, and onClick tells them
        // apart by view id. Registering also makes each view clickable, which onClick undoes after
        // a grade.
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

        page = mPageNumber + 1;

        Log.e("PAGE", "" + mPageNumber);

        // The stem and the four option texts are set for every view type, even where the cards
        // holding ans1Text to ans4Text are later hidden. The list must already hold an entry at
        // mPageNumber.
        questionText.setText(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getStem());
        ans1Text.setText(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionA());
        ans2Text.setText(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionB());
        ans3Text.setText(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionC());
        ans4Text.setText(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionD());

        PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getFlag();

        if (PracticeSettingsActivity.practiceQuestionAdapters.size() > 0) {

            // viewType is stored as text and parsed each time it is needed; Integer.parseInt
            // throws NumberFormatException for non-numeric text. Type 1 is a text question with a
            // stem image under it and four answer cards. Types 2 and 3 use the scrolling image
            // options, and any other value is a plain text question.
            if (Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 1) {

                questionText.setGravity(Gravity.CENTER_HORIZONTAL);

                imgQuestionTextBelow.setVisibility(View.VISIBLE);
                questionText.setTextColor(getResources().getColor(R.color.text));

                Log.e("IMG", PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getStem_Hires());

                String urlSting;

                // This test looks at the raw name before trim and lowercase, so "Q7.TIF" takes
                // this branch while "q7.tif" takes the other. Both branches build the resource
                // name the same way. Only the else branch trims it again before the lookup.
                if (!PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getStem_Hires().contains("tif")) {

                    // Name derivation: trim, lowercase, add the "drawable/" prefix, then strip the
                    // extension. For "Sign.eps" this gives "drawable/sign.eps", which holds no
                    // "tif", so ".eps" is removed and "drawable/sign" is looked up.
                    urlSting = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getStem_Hires().trim().toLowerCase();
                    String realUri = "";

                    if (urlSting.contains("tif")) {

                        realUri = urlSting.replace(".tif", "");

                    } else {
                        realUri = urlSting.replace(".eps", "");
                    }
                    Log.e("IMG", "realUri " + realUri);


                    // getIdentifier accepts the "type/name" form with a null default type and
                    // searches this app's package. It returns 0 when no drawable has that name,
                    // and that 0 is passed straight to setImageResource.
                    int imageResource = getActivity().getResources().getIdentifier(realUri, null, getActivity().getPackageName());

                    Log.e("IMG", "imageResource at if" + imageResource);

                    imgQuestionTextBelow.setImageResource(imageResource);


                } else {

                    // Same derivation as the branch above; for example "q7.tif" becomes
                    // "drawable/q7.tif" and then "drawable/q7".
                    urlSting = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getStem_Hires().trim().toLowerCase();

                    String realUri = "";


                    if (urlSting.contains("tif")) {

                        realUri = urlSting.replace(".tif", "");

                    } else {
                        realUri = urlSting.replace(".eps", "");
                    }

                    Log.e("IMG", "realUri " + realUri);


                    int imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());

                    Log.e("IMG", "imageResource " + imageResource);

                    imgQuestionTextBelow.setImageResource(imageResource);


                }


                // Type 1 is answered through the cards, so the image-option scroller is hidden and
                // all four cards are shown.
                scroll.setVisibility(View.GONE);
                cardA.setVisibility(View.VISIBLE);
                cardB.setVisibility(View.VISIBLE);
                cardC.setVisibility(View.VISIBLE);
                cardD.setVisibility(View.VISIBLE);


            } else if (Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 2) {

                // Type 2 has no stem image. The stem text is centred with padding, and the four
                // options are images in the horizontal scroller, answered through the rows or
                // buttons.
                imgQuestionTextBelow.setVisibility(View.GONE);
                chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
                questionText.setGravity(Gravity.CENTER);
                questionText.setPadding(10, 40, 10, 40);
                questionText.setTextColor(getResources().getColor(R.color.text));

                cardA.setVisibility(View.GONE);
                cardB.setVisibility(View.GONE);
                cardC.setVisibility(View.GONE);
                cardD.setVisibility(View.GONE);

                scroll.setVisibility(View.VISIBLE);


                // Each option image name goes through the same trim, lowercase, prefix and
                // extension strip as the stem image. For example "A1.TIF" becomes
                // "drawable/a1.tif", contains "tif", and ends as "drawable/a1".
                String urlAngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionAGiff().trim().toLowerCase();
                String realAgif = "";

                if (urlAngiff.contains("tif")) {

                    realAgif = urlAngiff.replace(".tif", "");

                } else {
                    realAgif = urlAngiff.replace(".eps", "");
                }
                int imageResourceAgiff = getActivity().getResources().getIdentifier(realAgif.trim(), null, getActivity().getPackageName());
                // imgView1 to imgView4 line up with letters A to D, matching llFirst to llFourth
                // and btnOptionA to btnOptionD in onClick.
                imgView1.setImageResource(imageResourceAgiff);

                ///////  Optio B  imgageset

                String urlBngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionBGiff().trim().toLowerCase();
                String realBgif = "";

                if (urlBngiff.contains("tif")) {

                    realBgif = urlBngiff.replace(".tif", "");

                } else {
                    realBgif = urlBngiff.replace(".eps", "");
                }
                int imageResourceBgiff = getActivity().getResources().getIdentifier(realBgif.trim(), null, getActivity().getPackageName());
                imgView2.setImageResource(imageResourceBgiff);

                ///////  Optio C  imageset

                String urlCngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionCGiff().trim().toLowerCase();
                String realCgif = "";

                if (urlCngiff.contains("tif")) {

                    realCgif = urlCngiff.replace(".tif", "");

                } else {
                    realCgif = urlCngiff.replace(".eps", "");
                }
                int imageResourceCgiff = getActivity().getResources().getIdentifier(realCgif.trim(), null, getActivity().getPackageName());
                imgView3.setImageResource(imageResourceCgiff);

                ///////  Optio D imageset

                String urlDngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionDGiff().trim().toLowerCase();
                String realDgif = "";

                if (urlDngiff.contains("tif")) {

                    realDgif = urlDngiff.replace(".tif", "");

                } else {
                    realDgif = urlDngiff.replace(".eps", "");
                }
                int imageResourceDgiff = getActivity().getResources().getIdentifier(realDgif.trim(), null, getActivity().getPackageName());
                imgView4.setImageResource(imageResourceDgiff);


            } else if (Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 3) {

                // Type 3 combines both layouts: the stem image shows under the text and the
                // options are images in the scroller, so the cards are hidden.
                imgQuestionTextBelow.setVisibility(View.VISIBLE);
                questionText.setTextColor(getResources().getColor(R.color.text));
                chooseNumberOfAnsText.setText("Slide & Choose 1 answer");

                scroll.setVisibility(View.VISIBLE);

                cardA.setVisibility(View.GONE);
                cardB.setVisibility(View.GONE);
                cardC.setVisibility(View.GONE);
                cardD.setVisibility(View.GONE);


                // The stem image resolves as for type 1, but without the branch on the raw name;
                // the result is trimmed before the lookup.
                String urlSting = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getStem_Hires().trim().toLowerCase();
                String realQuestionHires = "";

                if (urlSting.contains("tif")) {

                    realQuestionHires = urlSting.replace(".tif", "");

                } else {
                    realQuestionHires = urlSting.replace(".eps", "");
                }
                int imageResourceQHires = getActivity().getResources().getIdentifier(realQuestionHires.trim(), null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResourceQHires);

                ///////  Optio A imageset

                String urlAngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionAGiff().trim().toLowerCase();
                String realAgif = "";

                if (urlAngiff.contains("tif")) {

                    realAgif = urlAngiff.replace(".tif", "");

                } else {
                    realAgif = urlAngiff.replace(".eps", "");
                }
                int imageResourceAgiff = getActivity().getResources().getIdentifier(realAgif.trim(), null, getActivity().getPackageName());
                imgView1.setImageResource(imageResourceAgiff);

                ///////  Optio B  imgageset

                String urlBngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionBGiff().trim().toLowerCase();
                String realBgif = "";

                if (urlBngiff.contains("tif")) {

                    realBgif = urlBngiff.replace(".tif", "");

                } else {
                    realBgif = urlBngiff.replace(".eps", "");
                }
                int imageResourceBgiff = getActivity().getResources().getIdentifier(realBgif.trim(), null, getActivity().getPackageName());
                imgView2.setImageResource(imageResourceBgiff);


                ///////  Optio C  imageset

                String urlCngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionCGiff().trim().toLowerCase();
                String realCgif = "";

                if (urlCngiff.contains("tif")) {

                    realCgif = urlCngiff.replace(".tif", "");

                } else {
                    realCgif = urlCngiff.replace(".eps", "");
                }
                int imageResourceCgiff = getActivity().getResources().getIdentifier(realCgif.trim(), null, getActivity().getPackageName());
                imgView3.setImageResource(imageResourceCgiff);

                ///////  Optio D imageset

                String urlDngiff = "drawable/" + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getOptionDGiff().trim().toLowerCase();
                String realDgif = "";

                if (urlDngiff.contains("tif")) {

                    realDgif = urlDngiff.replace(".tif", "");

                } else {
                    realDgif = urlDngiff.replace(".eps", "");
                }
                int imageResourceDgiff = getActivity().getResources().getIdentifier(realDgif.trim(), null, getActivity().getPackageName());
                imgView4.setImageResource(imageResourceDgiff);

            } else {

                // Any other view type, including 0, is text only. There is no stem image, the stem
                // is centred and padded, and the scroller and cards keep the visibility the layout
                // file gives them.
                imgQuestionTextBelow.setVisibility(View.GONE);
                questionText.setGravity(Gravity.CENTER);
                questionText.setPadding(10, 40, 10, 40);
                questionText.setTextColor(getResources().getColor(R.color.text));
            }
        }

        // A null last status, or the literal text "NULL" in any letter case, counts as never
        // attempted. Otherwise the stored value is appended to "Last Attempt was ".
        if (PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getLastStatus() != null && !PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getLastStatus().equalsIgnoreCase("NULL"))
            attemptStatusText.setText("Last Attempt was " + PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getLastStatus());
        else {

            attemptStatusText.setText("Not yet Attempted");

        }

        // These reads use the keys onClick writes. POSITION plus the index holds the index itself
        // once the page has been answered, and OPTION plus the index holds the picked letter.
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getContext());
        String position = ourPrefrence.getData("POSITION" + mPageNumber);

        String option = ourPrefrence.getData("OPTION" + mPageNumber);
        String rightAns = PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getAnswer();

        // Restore the colours of an already answered question and lock its options
        if (position.equalsIgnoreCase("" + mPageNumber)) {

            // Card types 0 and 1 lock only the cards, while image types 2 and 3 lock the buttons
            // and rows. Any other view type gets no locking or colouring here.
            if (Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 0 || Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 1) {

                cardA.setEnabled(false);
                cardB.setEnabled(false);
                cardC.setEnabled(false);
                cardD.setEnabled(false);

                // A right pick paints only the correct card green. A wrong pick paints the picked
                // card red, then the correct one green; for example option "b" with answer "D"
                // gives red B and green D, since both comparisons ignore case. An empty option
                // leaves the cards uncoloured but still disabled.
                if (option.equalsIgnoreCase(rightAns)) {

                    if (rightAns.equalsIgnoreCase("A"))
                        cardA.setCardBackgroundColor((Color.GREEN));
                    else if (rightAns.equalsIgnoreCase("B"))
                        cardB.setCardBackgroundColor((Color.GREEN));
                    else if (rightAns.equalsIgnoreCase("C"))
                        cardC.setCardBackgroundColor(Color.GREEN);
                    else if (rightAns.equalsIgnoreCase("D"))
                        cardD.setCardBackgroundColor(Color.GREEN);

                } else {

                    if (!option.isEmpty()) {
                        if (option.equalsIgnoreCase("A"))
                            cardA.setCardBackgroundColor(Color.RED);
                        else if (option.equalsIgnoreCase("B"))
                            cardB.setCardBackgroundColor(Color.RED);
                        else if (option.equalsIgnoreCase("C"))
                            cardC.setCardBackgroundColor(Color.RED);
                        else if (option.equalsIgnoreCase("D"))
                            cardD.setCardBackgroundColor(Color.RED);

                        if (rightAns.equalsIgnoreCase("A"))
                            cardA.setCardBackgroundColor((Color.GREEN));
                        else if (rightAns.equalsIgnoreCase("B"))
                            cardB.setCardBackgroundColor((Color.GREEN));
                        else if (rightAns.equalsIgnoreCase("C"))
                            cardC.setCardBackgroundColor(Color.GREEN);
                        else if (rightAns.equalsIgnoreCase("D"))
                            cardD.setCardBackgroundColor(Color.GREEN);
                    }
                }

            } else if (Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 2 || Integer.parseInt(PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getViewType()) == 3) {

                // Both buttons and rows are disabled, because either one can register a pick for
                // the same letter.
                btnOptionA.setEnabled(false);
                btnOptionB.setEnabled(false);
                btnOptionC.setEnabled(false);
                btnOptionD.setEnabled(false);
                llFirst.setEnabled(false);
                llSecond.setEnabled(false);
                llThird.setEnabled(false);
                llFourth.setEnabled(false);

                // The colouring rule matches the card branch above but sets the button
                // backgrounds: green for the right answer, and red for a wrong non-empty pick.
                if (option.equalsIgnoreCase(rightAns)) {

                    if (rightAns.equalsIgnoreCase("A"))
                        btnOptionA.setBackgroundColor(Color.GREEN);

                    else if (rightAns.equalsIgnoreCase("B")) {
                        btnOptionB.setBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("C")) {
                        btnOptionC.setBackgroundColor(Color.GREEN);

                    } else if (rightAns.equalsIgnoreCase("D")) {
                        btnOptionD.setBackgroundColor(Color.GREEN);

                    }
                } else {

                    if (!option.isEmpty()) {
                        if (option.equalsIgnoreCase("A"))
                            btnOptionA.setBackgroundColor((Color.RED));

                        else if (option.equalsIgnoreCase("B")) {
                            btnOptionB.setBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("C")) {
                            btnOptionC.setBackgroundColor(Color.RED);

                        } else if (option.equalsIgnoreCase("D")) {
                            btnOptionD.setBackgroundColor(Color.RED);
                        }

                        if (rightAns.equalsIgnoreCase("A"))
                            btnOptionA.setBackgroundColor(Color.GREEN);

                        else if (rightAns.equalsIgnoreCase("B")) {
                            btnOptionB.setBackgroundColor(Color.GREEN);
                        } else if (rightAns.equalsIgnoreCase("C")) {
                            btnOptionC.setBackgroundColor(Color.GREEN);

                        } else if (rightAns.equalsIgnoreCase("D")) {
                            btnOptionD.setBackgroundColor(Color.GREEN);

                        }

                    }
                }
            }

        }

        return rootView;
    }

    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        // Returns the 0-based index from the arguments, not the 1-based value kept in the static
        // page field.
        return mPageNumber;
    }

    /**
     * Handles a tap on any of the twelve answer views. It unlocks the explanation, grades and
     * colours by view id, saves the pick in preferences and the database, then locks every answer
     * view.
     */
    @Override
    public void onClick(View v) {

        /*For MCQ*/
        String rightAns = PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getAnswer();

        // questionID keys the database update below.
        String questionID=PracticeSettingsActivity.practiceQuestionAdapters.get(mPageNumber).getItem();

        String optionSelect = null;


        // Every registered tap unlocks the explanation control held statically by
        // ScreenSlideActivity, before the letter is even matched. That field must be set before
        // any page can be tapped.
        ScreenSlideActivity.explainText.setClickable(true);
        ScreenSlideActivity.explainText.setEnabled(true);
        ScreenSlideActivity.explainText.setAlpha(1.0f);

        ///// for explnation /////////////////
        SharedPreferences prefs = getActivity().getSharedPreferences("EXPLAIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        //append the specific id with all the id's saved to explain at the specific location.

        // EXP_ENABLE holds every page index whose explanation has been unlocked, joined by
        // append(). Membership is a whole-entry test on that joined text. This page's index is
        // added only when the test fails or the text is empty.
        if (!Utils.hasIndex(prefs.getString("EXP_ENABLE", ""), "" + mPageNumber) || prefs.getString("EXP_ENABLE", "").isEmpty()) {
            // Worked example with append: empty text and page 4 give " , 4", and a later page 7
            // gives " , 4 , 7".
            String existingPages = prefs.getString("EXP_ENABLE", "");
            String latestPages = append(existingPages, "" + mPageNumber);

            editor.putString("EXP_ENABLE", latestPages);
            // commit writes synchronously, so the updated list is stored before the grading and
            // database work below.
            editor.commit();
        }


        // Card ids serve types 0 and 1, while row and button ids serve types 2 and 3. Every id
        // registered in onCreateView has a case here, so a tap on a registered view always sets
        // optionSelect.
        switch (v.getId()) {

            case R.id.cardA:
                optionSelect = "A";

                // The card cases trim the stored answer before matching. On a right pick the other
                // three cards take the colour parsed from "#455A64". On a wrong pick only the
                // picked card (red) and the correct card (green) change, and the rest keep their
                // colours.
                if (optionSelect.equals(rightAns.trim())) {

                    answerStatus = "right";
                    cardA.setCardBackgroundColor(Color.GREEN);

                    cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                } else {

                    answerStatus = "wrong";

                    // Only the three letters other than A are checked here, since A is the picked
                    // card and is painted red right after.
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

            // Row and button cases compare the stored answer as it is, without trim. When it is
            // one of A to D, all four buttons are repainted: the pick red or green, the correct
            // one green, and the others in the "#455A64" colour. The rows keep their own
            // background, so only the buttons show the result.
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

            // llSecond answers B, and its colours match the optionB case below exactly.
            case R.id.llSecond:
                /*For option 2 in quiz*/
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

            case R.id.llThird:
                /*For option 3 in quiz*/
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

            case R.id.llFourth:
                /*For option 4 in quiz*/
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


            // The button cases repeat the row cases letter for letter, so a button and its row
            // leave the same colours and saved state.
            case R.id.optionA:
                /*For option 1 in quiz*/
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
                /*For option 2 in quiz*/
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
                /*For option 3 in quiz*/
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
                /*For option 4 in quiz*/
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


        // onCreateView reads POSITION and OPTION plus the index to restore this page's colours and
        // lock. STATUS plus the index and LastAttempedPosition are not read in this class.
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getContext());
        ourPrefrence.saveData("POSITION" + mPageNumber, "" + mPageNumber);
        ourPrefrence.saveData("STATUS" + mPageNumber, answerStatus);
        ourPrefrence.saveData("OPTION" + mPageNumber, optionSelect);
        ourPrefrence.saveData("LastAttempedPosition", "" + mPageNumber);
        // The database is opened, getUpdateLastStatusTT_Cars is called with the result and the
        // question id, and the connection is closed. All of this runs on the thread that delivered
        // the click.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        databaseAccess.getUpdateLastStatusTT_Cars(getActivity(), answerStatus, questionID, "");

        databaseAccess.close();


        ansClicked = "clicked";
        // setOnClickListener in onCreateView made these views clickable, so this has to run after
        // it. From here on, cards, option rows and buttons take no more taps while this view lives.
        cardA.setClickable(false);
        cardB.setClickable(false);
        cardC.setClickable(false);
        cardD.setClickable(false);

        llFirst.setClickable(false);
        llSecond.setClickable(false);
        llThird.setClickable(false);
        llFourth.setClickable(false);
        // The buttons are locked here even on a page that shows cards, so one view takes a single
        // graded tap. A rebuilt view registers listeners again and relies on the restore step in
        // onCreateView to disable answered options.
        btnOptionA.setClickable(false);
        btnOptionB.setClickable(false);
        btnOptionC.setClickable(false);
        btnOptionD.setClickable(false);

    }

    /**
     * Nothing is saved here, because every pick is stored in onClick as soon as it is graded.
     */
    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Joins with " , " and adds a leading separator when the existing text is empty; for example
     * "" and "2" give " , 2". The result is the text Utils.hasIndex is tested against in onClick.
     */
    protected String append(String existingPages, String newPage) {
        return existingPages + " , " + newPage;
    }
}
