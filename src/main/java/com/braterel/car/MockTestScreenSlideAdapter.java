/*
 * Shows one mock-test question as a swipeable page and records the user's answer to it. The static
 * factory stores the question index in the arguments, `onCreate` reads it back, and `onCreateView`
 * fetches that entry from `MockTestScreenSlideActivity.mockTestQuestions`. It then picks one of
 * four layouts from the question's view type and restores any earlier pick from preferences. Each
 * tap goes to `onClick`, which colours the chosen option, sets the shared static `answerStatus`
 * and saves the choice to preferences and the database. It also enables the host activity's
 * `nextText` control on every page except page 50.
 */
package com.braterel.car;

import android.content.Context;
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

import java.util.List;

/**
 * One fragment per question page; it registers itself as the click listener for every answer
 * widget, so all twelve clickable views route through the single `onClick` switch.
 */
public class MockTestScreenSlideAdapter extends Fragment implements View.OnClickListener {

    public static final String ARG_PAGE = "page";
    /**
     * Static flag shared by every page instance and visible to other classes; it is reset to an
     * empty string whenever a page view is built and set to "clicked" after any answer tap.
     */
    public static String ansClicked = "";
    /**
     * Holds "right" or "wrong" for the most recent tap on whichever page handled it last; being
     * static, it is not tied to the current page.
     */
    public static String answerStatus;
    /**
     * Set to the page index minus one each time a page view is built, so it reflects the page
     * whose view was inflated most recently, not necessarily the visible one.
     */
    public static int page;
    /**
     * Index of the page that received the last answer tap, written at the start of `onClick`.
     */
    protected static int lastPage;
    public List<CaseStudiesScreenSlideAdapter> fragments;
    /**
     * Index into `mockTestQuestions`, read from the arguments bundle in `onCreate`; every lookup
     * in this class uses it directly as the list index.
     */
    private int mPageNumber;
    TextView questionText, attemptStatusText, chooseNumberOfAnsText;
    ImageView imgView1, imgView2, imgView3, imgView4, imgQuestionTextBelow;
    Button btnOptionA, btnOptionB, btnOptionC, btnOptionD;
    LinearLayout llFirst, llSecond, llThird, llFourth;
    TextView ans1Text, ans2Text, ans3Text, ans4Text;
    CardView cardA, cardB, cardC, cardD;
    HorizontalScrollView scroll;
    private Animation animShow, animHide;


    /**
     * Builds a page with its index stored under `ARG_PAGE`; pages must come from here, because
     * `onCreate` reads that argument back and would fail on a fragment created without arguments.
     */
    public static MockTestScreenSlideAdapter create(int pageNumber) {

        MockTestScreenSlideAdapter fragment = new MockTestScreenSlideAdapter();
        Log.e("TAG", pageNumber + "");
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the index from the arguments rather than a constructor parameter lets the value
        // come back when the system recreates the fragment.
        mPageNumber = getArguments().getInt(ARG_PAGE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout holds both answer styles, the four cards and the horizontal scroll of image
        // options with buttons; the view-type branches below decide which of the two is shown.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.mock_test, container, false);


        // Clears the shared tap flag for the page now being built, so it reads "clicked" only
        // after a tap that follows this point.
        ansClicked = "";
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

        // Example: index 5 gives `page` = 4; the question data below is still read from list
        // position 5.
        page = mPageNumber - 1;
        Log.e("PAGE", "" + mPageNumber);
        // The question text and the four option texts are set for every view type, even the
        // image-option layouts where the text cards end up hidden.
        questionText.setText(MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getStem());
        ans1Text.setText(MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getOptionA());
        ans2Text.setText(MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getOptionB());
        ans3Text.setText(MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getOptionC());
        ans4Text.setText(MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getOptionD());

        // A status stored as the literal text "NULL" in any letter case counts the same as a Java
        // null and shows "Not yet Attempted"; any other value is shown after "Last Attempt was ".
        if (MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getLastStatus() != null
                && !(MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getLastStatus()
                .equalsIgnoreCase("NULL"))) {
            attemptStatusText.setText("Last Attempt was " + MockTestScreenSlideActivity.mockTestQuestions
                    .get(mPageNumber).getLastStatus());
        } else {
            attemptStatusText.setText("Not yet Attempted");
        }

        // The view type is stored as a string and parsed on each comparison: 1 shows the text
        // cards with a picture under the question, 2 shows image options only, 3 shows a question
        // picture plus image options, and any other value, 0 included, shows the plain centred
        // question text.
        if ((Integer.parseInt(MockTestScreenSlideActivity
                .mockTestQuestions.get(mPageNumber).getViewType())) == 1) {
            questionText.setGravity(Gravity.CENTER_HORIZONTAL);
            imgQuestionTextBelow.setVisibility(View.VISIBLE);
            questionText.setTextColor(getResources().getColor(R.color.text));

            Log.e("IMG", MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getStem_Hires());
            // The branch is taken only when the file name contains both "tif" and "eps"; both
            // paths build the resource name the same way, and the first one also trims the result
            // before the lookup.
            if ((MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getStem_Hires().contains("tif"))
                    && (MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getStem_Hires().contains("eps"))) {

                // Example: a stored name "Sign12.TIF " is trimmed and lower-cased to "sign12.tif",
                // prefixed to "drawable/sign12.tif", and then loses ".tif" to give
                // "drawable/sign12".
                String uri = "drawable/" + MockTestScreenSlideActivity
                        .mockTestQuestions.get(mPageNumber).getStem_Hires().trim().toLowerCase();


                // Only one extension is removed: if "tif" appears anywhere in the name, ".tif" is
                // replaced, and otherwise ".eps" is.
                String realUri;
                if (uri.contains("tif")) {
                    realUri = uri.replace(".tif", "");
                } else {
                    realUri = uri.replace(".eps", "");
                }

                Log.e("IMG", "realUri " + realUri);
                // The "drawable/name" form plus the app's package lets `getIdentifier` resolve
                // without a separate type argument; it returns 0 when no such drawable exists, and
                // that 0 is passed straight to `setImageResource`.
                int imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);
            } else {

                String uri = "drawable/" + MockTestScreenSlideActivity
                        .mockTestQuestions.get(mPageNumber).getStem_Hires().trim().toLowerCase();

                String realUri;
                if (uri.contains("tif")) {
                    realUri = uri.replace(".tif", "");
                } else {
                    realUri = uri.replace(".eps", "");
                }

                Log.e("IMG", "realUri if cndn" + realUri);
                int imageResource = getActivity().getResources().getIdentifier(realUri, null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);
            }


            // Type 1 answers through the text cards, so the image-option scroll is hidden and all
            // four cards are shown.
            scroll.setVisibility(View.GONE);

            cardA.setVisibility(View.VISIBLE);
            cardB.setVisibility(View.VISIBLE);
            cardC.setVisibility(View.VISIBLE);
            cardD.setVisibility(View.VISIBLE);


        } else if ((Integer.parseInt(MockTestScreenSlideActivity
                .mockTestQuestions.get(mPageNumber).getViewType())) == 2) {
            // Type 2 puts the answers in image form, so the picture under the question is hidden,
            // the text cards are hidden and the horizontal scroll of option images is shown.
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


            // Each option image is resolved on its own in the same way, with "drawable/" prefix,
            // lower-casing and one extension removed, so a missing file for one option does not
            // affect the others.
            String uri1 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionAGiff().trim()
                    .toLowerCase();
            String realUri1;
            if (uri1.contains("tif")) {
                realUri1 = uri1.replace(".tif", "");
            } else {
                realUri1 = uri1.replace(".eps", "");
            }
            // Resource ids 1 to 4 here map in order to option images A to D in `imgView1` to
            // `imgView4`.
            int imageResource1 = getActivity().getResources().getIdentifier(realUri1.trim(), null, getActivity().getPackageName());
            imgView1.setImageResource(imageResource1);


            String uri2 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionBGiff().trim()
                    .toLowerCase();
            String realUri2;
            if (uri2.contains("tif")) {
                realUri2 = uri2.replace(".tif", "");
            } else {
                realUri2 = uri2.replace(".eps", "");
            }
            int imageResource2 = getActivity().getResources().getIdentifier(realUri2.trim(), null, getActivity().getPackageName());
            imgView2.setImageResource(imageResource2);


            String uri3 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionCGiff().trim()
                    .toLowerCase();
            String realUri3;
            if (uri3.contains("tif")) {
                realUri3 = uri3.replace(".tif", "");
            } else {
                realUri3 = uri3.replace(".eps", "");
            }
            int imageResource3 = getActivity().getResources().getIdentifier(realUri3.trim(), null, getActivity().getPackageName());
            imgView3.setImageResource(imageResource3);


            String uri4 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionDGiff().trim()
                    .toLowerCase();
            String realUri4;
            if (uri4.contains("tif")) {
                realUri4 = uri4.replace(".tif", "");
            } else {
                realUri4 = uri4.replace(".eps", "");
            }
            int imageResource4 = getActivity().getResources().getIdentifier(realUri4.trim(), null, getActivity().getPackageName());
            imgView4.setImageResource(imageResource4);


        } else if ((Integer.parseInt(MockTestScreenSlideActivity
                .mockTestQuestions.get(mPageNumber).getViewType())) == 3) {
            // Type 3 combines both: the question picture stays visible and the answers come from
            // the option-image scroll, with the text cards hidden.
            imgQuestionTextBelow.setVisibility(View.VISIBLE);
            questionText.setTextColor(getResources().getColor(R.color.text));
            chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
            scroll.setVisibility(View.VISIBLE);
            cardA.setVisibility(View.GONE);
            cardB.setVisibility(View.GONE);
            cardC.setVisibility(View.GONE);
            cardD.setVisibility(View.GONE);

            // The question picture is resolved first, into `imgQuestionTextBelow`, and the four
            // option images follow. The numbered resource variables in this branch are shifted by
            // one, so `imageResource2` belongs to option A.
            String stem_hires1 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getStem_Hires().trim()
                    .toLowerCase();
            String stem_hires1_Uri1;
            if (stem_hires1.contains("tif")) {
                stem_hires1_Uri1 = stem_hires1.replace(".tif", "");
            } else {
                stem_hires1_Uri1 = stem_hires1.replace(".eps", "");

            }

            int imageResource1 = getActivity().getResources().getIdentifier(stem_hires1_Uri1.trim(), null, getActivity().getPackageName());
            imgQuestionTextBelow.setImageResource(imageResource1);


            // Same name-to-resource steps as in type 2, repeated for option A.
            String uri1 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionAGiff().trim()
                    .toLowerCase();
            String realUri1;
            if (uri1.contains("tif")) {
                realUri1 = uri1.replace(".tif", "");
            } else {
                realUri1 = uri1.replace(".eps", "");


            }

            int imageResource2 = getActivity().getResources().getIdentifier(realUri1.trim(), null, getActivity().getPackageName());
            imgView1.setImageResource(imageResource2);


            String uri2 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionBGiff().trim()
                    .toLowerCase();
            String realUri2;
            if (uri2.contains("tif")) {
                realUri2 = uri2.replace(".tif", "");
            } else {
                realUri2 = uri2.replace(".eps", "");


            }

            int imageResource3 = getActivity().getResources().getIdentifier(realUri2.trim(), null, getActivity().getPackageName());
            imgView2.setImageResource(imageResource3);


            String uri3 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionCGiff().trim()
                    .toLowerCase();
            String realUri3;
            if (uri3.contains("tif")) {
                realUri3 = uri3.replace(".tif", "");
            } else {
                realUri3 = uri3.replace(".eps", "");


            }

            int imageResource4 = getActivity().getResources().getIdentifier(realUri3.trim(), null, getActivity().getPackageName());
            imgView3.setImageResource(imageResource4);


            String uri4 = "drawable/" + MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getOptionDGiff().trim()
                    .toLowerCase();
            String realUri4;
            if (uri4.contains("tif")) {
                realUri4 = uri4.replace(".tif", "");
            } else {
                realUri4 = uri4.replace(".eps", "");


            }
            int imageResource5 = getActivity().getResources().getIdentifier(realUri4.trim(), null, getActivity().getPackageName());
            imgView4.setImageResource(imageResource5);
        } else {

            // The fallback layout leaves the visibility of the cards and the scroll as the layout
            // file sets it; only the question styling is changed here.
            imgQuestionTextBelow.setVisibility(View.GONE);
            questionText.setGravity(Gravity.CENTER);
            questionText.setPadding(10, 40, 10, 40);

            questionText.setTextColor(getResources().getColor(R.color.text));
        }

        // Highlight the option previously selected on this page
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getContext());
        // Both keys carry the page index, for example "POSITION7" and "OPTION7" for page 7;
        // `onClick` writes them, so returning to a page can restore its highlight.
        String position = ourPrefrence.getData("POSITION" + mPageNumber);
        String option = ourPrefrence.getData("OPTION" + mPageNumber);

        // A highlight is restored only when the stored position text equals this page's index as
        // text, for example "7" for page 7.
        if (position.equalsIgnoreCase("" + mPageNumber)) {
            // Types 0 and 1 answer through the cards, so the saved letter recolours a card; any
            // other letter, including an empty one, leaves every card as it is.
            if (Integer.parseInt(MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getViewType()) == 0
                    || Integer.parseInt(MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getViewType()) == 1) {
                if (option.equalsIgnoreCase("A")) {
                    cardA.setCardBackgroundColor(Color.parseColor("#6b8693"));
                } else if (option.equalsIgnoreCase("B")) {
                    cardB.setCardBackgroundColor(Color.parseColor("#6b8693"));
                } else if (option.equalsIgnoreCase("C")) {
                    cardC.setCardBackgroundColor(Color.parseColor("#6b8693"));
                } else if (option.equalsIgnoreCase("D")) {
                    cardD.setCardBackgroundColor(Color.parseColor("#6b8693"));
                }
            } else if (Integer.parseInt(MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getViewType()) == 2
                    || Integer.parseInt(MockTestScreenSlideActivity
                    .mockTestQuestions.get(mPageNumber).getViewType()) == 3) {
                // Types 2 and 3 answer through the option buttons, so the same letter recolours
                // the matching button instead.
                if (option.equalsIgnoreCase("A")) {
                    btnOptionA.setBackgroundColor(Color.parseColor("#6b8693"));
                } else if (option.equalsIgnoreCase("B")) {
                    btnOptionB.setBackgroundColor(Color.parseColor("#6b8693"));
                } else if (option.equalsIgnoreCase("C")) {
                    btnOptionC.setBackgroundColor(Color.parseColor("#6b8693"));
                } else if (option.equalsIgnoreCase("D")) {
                    btnOptionD.setBackgroundColor(Color.parseColor("#6b8693"));
                }

            }

        }

        return rootView;
    }

    /**
     * Exposes the list index this page was built for, the same value used for every question
     * lookup.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    @Override
    public void onClick(View v) {

        // The correct answer is compared with an exact, case-sensitive `equals` against the single
        // letters "A" to "D", and the question's item value is the key passed to the database
        // update.
        String rightAns = MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getAnswer();
        String questionID = MockTestScreenSlideActivity.mockTestQuestions.get(mPageNumber).getItem();
        String optionSelect = "";

        // Recorded before the switch, so any tap, even one the switch does not match, marks this
        // page as the last one answered.
        lastPage = mPageNumber;
        // On every page except index 50, any answer tap makes the activity's static `nextText`
        // control enabled, clickable and fully opaque.
        if (mPageNumber != 50) {
            MockTestScreenSlideActivity.nextText.setEnabled(true);
            MockTestScreenSlideActivity.nextText.setClickable(true);
            MockTestScreenSlideActivity.nextText.setAlpha(1);
        }

        // Three groups of views map to the same four letters: the cards, the linear layouts around
        // the option images, and the option buttons. Each case highlights the chosen view in the
        // lighter colour and resets its three siblings to the base colour, so exactly one stays
        // highlighted.
        switch (v.getId()) {


            // Cards are used by the text layouts; the highlight colour here matches the one
            // `onCreateView` uses to restore a saved choice.
            case R.id.cardA:
                optionSelect = "A";
                cardA.setCardBackgroundColor(Color.parseColor("#6b8693"));
                cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.parseColor("#455A64"));

                if (rightAns.equals("A")) {
                    answerStatus = "right";

                } else {
                    answerStatus = "wrong";

                }
                break;

            case R.id.cardB:
                optionSelect = "B";
                cardB.setCardBackgroundColor(Color.parseColor("#6b8693"));
                cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("B")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            case R.id.cardC:
                optionSelect = "C";
                cardC.setCardBackgroundColor(Color.parseColor("#6b8693"));

                cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.parseColor("#455A64"));

                if (rightAns.equals("C")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            case R.id.cardD:
                optionSelect = "D";
                cardD.setCardBackgroundColor(Color.parseColor("#6b8693"));
                cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardC.setCardBackgroundColor(Color.parseColor("#455A64"));

                if (rightAns.equals("D")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            // Tapping the area around an option image counts the same as its button and colours
            // the buttons, not the layout, so both ways of choosing show the same highlight.
            case R.id.llFirst:
                optionSelect = "A";
                btnOptionA.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));


                if (rightAns.equals("A")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            case R.id.llFourth:
                optionSelect = "D";
                btnOptionD.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));

                if (rightAns.equals("D")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            case R.id.llSecond:
                optionSelect = "B";
                btnOptionB.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("B")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            case R.id.llThird:
                optionSelect = "C";
                btnOptionC.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("C")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;


            // The button cases repeat the layout cases letter for letter, so a tap on either the
            // button or its surrounding layout produces the same saved state.
            case R.id.optionA:
                optionSelect = "A";
                btnOptionA.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("A")) {
                    answerStatus = "right";
                } else {
                    answerStatus = "wrong";
                }
                break;

            case R.id.optionB:
                optionSelect = "B";
                btnOptionB.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("B")) {
                    answerStatus = "right";
                } else {

                    answerStatus = "wrong";
                }
                break;

            case R.id.optionC:
                optionSelect = "C";
                btnOptionC.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("C")) {
                    answerStatus = "right";
                } else {

                    answerStatus = "wrong";
                }
                break;

            case R.id.optionD:
                optionSelect = "D";
                btnOptionD.setBackgroundColor(Color.parseColor("#6b8693"));
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                if (rightAns.equals("D")) {
                    answerStatus = "right";
                } else {

                    answerStatus = "wrong";
                }
                break;

            // An unmatched view leaves `optionSelect` empty and `answerStatus` holding its earlier
            // value, and the code after the switch still saves and updates with those values.
            default:

                break;
        }

        // Storing the page index under its own "POSITION" key is what lets `onCreateView` tell
        // later that this page was answered.
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getContext());
        ourPrefrence.saveData("POSITION" + mPageNumber, "" + mPageNumber);

        Log.e("QUESTION_STATUS", mPageNumber + "AND" + answerStatus + "AND" + optionSelect);
        // Saved after every tap, so only the most recent letter per page is kept; an earlier
        // choice on the same page is overwritten.
        ourPrefrence.saveData("OPTION" + mPageNumber, optionSelect);

        // "LastAttempedPosition" keeps the highest page index answered so far: an empty value is
        // simply replaced by the current index.
        String lastAttempt = ourPrefrence.getData("LastAttempedPosition");
        if (lastAttempt.isEmpty()) {
            ourPrefrence.saveData("LastAttempedPosition", "" + mPageNumber);
        } else {
            // Example: with "12" stored, answering page 9 keeps 12, while answering page 15 stores
            // "15"; going back to earlier pages never lowers it.
            if (mPageNumber > Integer.parseInt(lastAttempt)) {
                ourPrefrence.saveData("LastAttempedPosition", "" + mPageNumber);
            }
        }

        // The database helper is opened just before the single status update and closed right
        // after it, so each tap performs its own open, update and close.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        databaseAccess.getUpdateMockStatus(answerStatus, questionID);
        databaseAccess.close();


        // Set last, after the preferences and database writes, so the flag turns to "clicked" only
        // once the tap has been fully recorded.
        ansClicked = "clicked";

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Joins two page strings with " , " between them; for example, "3" and "7" give "3 , 7".
     */
    protected String append(String existingPages, String newPage) {
        return existingPages + " , " + newPage;
    }


}
