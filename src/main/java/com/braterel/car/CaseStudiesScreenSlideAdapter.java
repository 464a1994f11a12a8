/*
 * Shows one multiple-choice case-study question on each page of a pager. The question is read at
 * this fragment's page index from the activity's static caseStudiesQuestionsList. onCreateView
 * picks a layout from the question's numeric view type: either four option cards with an optional
 * stem image, or a horizontal strip of option images answered through rows and buttons. Drawable
 * names for the images come from the question's image fields. onClick grades a pick against the
 * stored answer letter, colours the options green and red, saves the page, option, status and last
 * position to OurPreferenceData, updates the database and then blocks further clicks. A rebuilt
 * page reads the same POSITION and OPTION keys back to redraw that result, so the keys onClick
 * writes and onCreateView reads must stay in step; the static fields page, answerStatus and
 * ansClicked are shared by every instance.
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

/*
 * Instances of this class are fragments representing a single
 * object in our collection.
 */
public class CaseStudiesScreenSlideAdapter extends Fragment implements View.OnClickListener{
    public List<CaseStudiesScreenSlideAdapter> fragments;
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "page";

    /**
     * Shared by every instance. Each onCreateView sets it to its own page number minus one, so it
     * holds the value from whichever page was built last: 4 after page 5 is built, and -1 after
     * page 0.
     */
    public static int page;
    /**
     * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
     */
    private int mPageNumber;

    // question and answer views
    TextView questionText, chooseNumberOfAnsText, attemptStatusText;
    /**
     * Answer texts for options A to D in order, filled from getOptionA to getOptionD of the
     * current question.
     */
    TextView ans1Text, ans2Text, ans3Text, ans4Text;
    /**
     * Option cards A to D, used by view type 1 and by the type 0 restore path. On restore they are
     * disabled and tinted.
     */
    CardView cardA, cardB, cardC, cardD;
    /**
     * Rows for options A to D inside the scrolling strip of view types 2 and 3. A click on a row
     * grades the same letter as the matching button.
     */
    LinearLayout llFirst, llSecond, llThird, llFourth;
    /**
     * imgQuestionTextBelow shows the stem image for view types 1 and 3. imgView1 to imgView4 show
     * the option images A to D for types 2 and 3.
     */
    ImageView imgQuestionTextBelow, imgView1, imgView2, imgView3, imgView4;
    /**
     * Wraps the option strip. It is shown for view types 2 and 3 and hidden for type 1.
     */
    HorizontalScrollView scroll;
    /**
     * Buttons A to D under the option images. For view types 2 and 3 they carry the green, red and
     * grey result colours, whether the click came from a row or a button.
     */
    Button btnOptionA, btnOptionB, btnOptionC, btnOptionD;
    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static CaseStudiesScreenSlideAdapter create(int pageNumber) {
        // The page number goes into the argument bundle rather than a field, because the framework
        // can rebuild the fragment through the empty constructor and hand the same arguments back.
        // onCreate then reads them into mPageNumber.
        CaseStudiesScreenSlideAdapter fragment = new CaseStudiesScreenSlideAdapter();
        Log.e("TAG", ""+pageNumber);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. All
     * per-page state comes from the arguments that create sets.
     */
    public CaseStudiesScreenSlideAdapter() {
    }

    /**
     * Reads the page number once, before onCreateView runs. This relies on create having set the
     * arguments; with no arguments, getArguments returns null and this line fails. The number
     * indexes straight into caseStudiesQuestionsList, so pages start at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The system calls this to get the fragment's layout, regardless
     * of whether or not this fragment is displayed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.case_studies_pager_item, container, false);

        // Builds the page in four stages. It binds views and routes every card, row and button
        // click to onClick, then fills the stem, options and last-attempt text, then picks a
        // layout from the view type, and finally redraws any answer already saved for this page.
        // ansClicked is static, so resetting it here also clears the flag left by a click on the
        // page shown before.
        ansClicked = "";

        // binding the ids with layouts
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

        // All twelve option views share this fragment as their listener. onClick tells them apart
        // by view id, and each of the twelve ids has its own case there.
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

        // position of the previous page
        page = mPageNumber-1;
        // Logs the page number at error level under the tag PAGE, alongside the log written by
        // create.
        Log.e("PAGE", ""+mPageNumber);

        // setting data in textViews
        questionText.setText(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getStem());
        // Each option text comes from the same list entry as the stem. The four views therefore
        // follow the letter order A to D that onClick grades against.
        ans1Text.setText(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionA());
        ans2Text.setText(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionB());
        ans3Text.setText(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionC());
        ans4Text.setText(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionD());

        // shows last attempt details
        if (CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getLastStatus()!=null &&
                !CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getLastStatus().equalsIgnoreCase("NULL")) {
            // A stored status is shown unless it is null or the text NULL in any letter case; both
            // count as never attempted. For example, a stored status of right gives Last Attempt
            // was right.
            attemptStatusText.setText("Last Attempt was " + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getLastStatus());
        }else{
            attemptStatusText.setText("Not yet Attempted");
        }


        // The view type is stored as text and parsed each time it is tested, so a value that is
        // not a whole number throws NumberFormatException here. Type 1 shows the stem image above
        // the four cards, and types 2 and 3 swap the cards for the image strip. Any other number,
        // 0 included, falls to the final else.
        if (Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==1){
            // banner image with question text
            questionText.setGravity(Gravity.CENTER_HORIZONTAL);
            // Type 1 shows the stem image under the question text, which is centred horizontally.
            imgQuestionTextBelow.setVisibility(View.VISIBLE);
            questionText.setTextColor(getResources().getColor(R.color.text));

            Log.e("IMG", CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getStem_Hires());
            // Both branches build the same name. The stem image field is trimmed, lowercased and
            // prefixed with drawable/, then the .tif or .eps extension is removed, because
            // drawable resource names have no extension. This test looks at the raw field while
            // the test below looks at the lowercased copy, so a name such as Car.TIF passes this
            // test and still has .tif removed below, giving drawable/car.
            if (!CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getStem_Hires().contains("tif")) {
                String uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getStem_Hires().trim().toLowerCase();

                String realUri="";
                // Only one extension is stripped. If tif appears anywhere in the name, .tif is
                // removed; otherwise .eps is removed, and a name with neither passes through
                // unchanged. For example, Stem_01.eps becomes drawable/stem_01.
                if(uri.contains("tif")){
                    realUri = uri.replace(".tif", "");
                }else{
                    realUri = uri.replace(".eps", "");
                }
                // getIdentifier accepts the type/name form with a null type and looks it up in
                // this app's package. It returns 0 when no drawable has that name.
                int imageResource = getActivity().getResources().getIdentifier(realUri, null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);
            }else{
                String uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getStem_Hires().trim().toLowerCase();

                String realUri="";
                if(uri.contains("tif")){
                    realUri = uri.replace(".tif", "");
                }else{
                    realUri = uri.replace(".eps", "");
                }

                Log.e("IMG", "realUri "+realUri);
                // The second trim removes a space that stripping the extension can leave at the
                // end. For example, x .tif becomes drawable/x rather than drawable/x followed by a
                // space.
                int imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);

            }

            // Type 1 is answered through the cards, so the strip is hidden and all four cards are
            // shown.
            scroll.setVisibility(View.GONE);
            cardA.setVisibility(View.VISIBLE);
            cardB.setVisibility(View.VISIBLE);
            cardC.setVisibility(View.VISIBLE);
            cardD.setVisibility(View.VISIBLE);
        }

        else if (Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==2) {
            // Type 2 has no stem image. The question text is centred with extra padding, and the
            // cards are hidden because the answer is chosen from the image strip.
            imgQuestionTextBelow.setVisibility(View.GONE);
            chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
            // scrollable options
            questionText.setGravity(Gravity.CENTER);
            questionText.setPadding(10, 40, 10, 40);
            questionText.setTextColor(getResources().getColor(R.color.text));

            cardA.setVisibility(View.GONE);
            cardB.setVisibility(View.GONE);
            cardC.setVisibility(View.GONE);
            cardD.setVisibility(View.GONE);
            // The strip holds the option images, with the rows and buttons that onClick handles
            // for these types.
            scroll.setVisibility(View.VISIBLE);

            // Each option image name goes through the same steps as the stem image: trim,
            // lowercase, add the drawable/ prefix, strip .tif or .eps. realUri is reused for all
            // four images, and each assignment replaces it before its own lookup.
            String uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionAGiff().trim().toLowerCase();
            String realUri="";
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            int imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            // The resulting id is applied to imgView1 to imgView4 in letter order A to D, matching
            // the rows and buttons that grade those letters.
            imgView1.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionBGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView2.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionCGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView3.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionDGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView4.setImageResource(imageResource);

        }

        else if (Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==3) {
            // Type 3 combines the stem image of type 1 with the strip of type 2. The stem image is
            // looked up first, then the four option images in order A to D.
            imgQuestionTextBelow.setVisibility(View.VISIBLE);
            questionText.setTextColor(getResources().getColor(R.color.text));
            chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
            // banner image with question text and scrollable options
            scroll.setVisibility(View.VISIBLE);
            // The cards are hidden because type 3 is answered through the strip, just like type 2.
            cardA.setVisibility(View.GONE);
            cardB.setVisibility(View.GONE);
            cardC.setVisibility(View.GONE);
            cardD.setVisibility(View.GONE);

            String uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getStem_Hires().trim().toLowerCase();
            String realUri="";
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            int imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgQuestionTextBelow.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionAGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView1.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionBGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView2.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionCGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView3.setImageResource(imageResource);

            uri = "drawable/" + CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getOptionDGiff().trim().toLowerCase();
            if(uri.contains("tif")){
                realUri = uri.replace(".tif", "");
            }else{
                realUri = uri.replace(".eps", "");
            }
            imageResource = getActivity().getResources().getIdentifier(realUri.trim(), null, getActivity().getPackageName());
            imgView4.setImageResource(imageResource);

        }

        else{
            // Any other view type, 0 included, keeps only the question text. Card and strip
            // visibility stay as the inflated layout sets them.
            imgQuestionTextBelow.setVisibility(View.GONE);
            questionText.setGravity(Gravity.CENTER);
            questionText.setPadding(10, 40, 10, 40);
            questionText.setTextColor(getResources().getColor(R.color.text));
        }

        if (mPageNumber==0){

        }

        // setting answers from shared preference and restricting the click

        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getContext());
        // Restores a previous answer from the values onClick saved under keys suffixed with the
        // page number. For page 4 these are POSITION4 and OPTION4.
        String position = ourPrefrence.getData("POSITION"+mPageNumber);
        String option = ourPrefrence.getData("OPTION"+mPageNumber);
        // The correct letter is read from the question itself, so the redraw always reflects the
        // current answer key, not any value saved with the click.
        String rightAns = CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getAnswer();
        // POSITION holds the page's own number once the page is answered, so a match means this
        // question was already answered. The options are then disabled so the answer can't be
        // changed, and the colours are redrawn. Letters are compared ignoring case, so a saved a
        // matches an answer A.
        if (position.equalsIgnoreCase(mPageNumber+"")){
            // Types 0 and 1 are answered through the cards, so the cards are disabled and tinted.
            // Types 2 and 3 are answered through the strip, so its buttons and rows are. Any other
            // type stays enabled and uncoloured.
            if (Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==0 ||
                    Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==1) {
                // condition for view type banner and text
                cardA.setEnabled(false);
                cardB.setEnabled(false);
                cardC.setEnabled(false);
                cardD.setEnabled(false);
                // A saved option equal to the answer colours only the right card green. For
                // example, a saved B with answer C gives B red and C green, while a saved C with
                // answer C gives only C green.
                if (option.equalsIgnoreCase(rightAns)){
                    if (rightAns.equalsIgnoreCase("A")) {
                        cardA.setCardBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("B")) {
                        cardB.setCardBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("C")) {
                        cardC.setCardBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("D")) {
                        cardD.setCardBackgroundColor(Color.GREEN);
                    }
                }else{
                    // An empty saved option colours nothing, although the cards above are already
                    // disabled.
                    if (!option.isEmpty()){
                        if (option.equalsIgnoreCase("A")) {
                            cardA.setCardBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("B")) {
                            cardB.setCardBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("C")) {
                            cardC.setCardBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("D")) {
                            cardD.setCardBackgroundColor(Color.RED);
                        }
                        if (rightAns.equalsIgnoreCase("A")) {
                            cardA.setCardBackgroundColor(Color.GREEN);
                        } else if (rightAns.equalsIgnoreCase("B")) {
                            cardB.setCardBackgroundColor(Color.GREEN);
                        } else if (rightAns.equalsIgnoreCase("C")) {
                            cardC.setCardBackgroundColor(Color.GREEN);
                        } else if (rightAns.equalsIgnoreCase("D")) {
                            cardD.setCardBackgroundColor(Color.GREEN);
                        }
                    }
                }
            }else if (Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==2 ||
                    Integer.parseInt(CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getViewType())==3){
                // condition for view type scrollable and banner-scrollable
                btnOptionA.setEnabled(false);
                // The rows are disabled along with the buttons, because a click on either one
                // grades an answer.
                btnOptionB.setEnabled(false);
                btnOptionC.setEnabled(false);
                btnOptionD.setEnabled(false);
                llFirst.setEnabled(false);
                llSecond.setEnabled(false);
                llThird.setEnabled(false);
                llFourth.setEnabled(false);
                // Applies the same colouring rule as the card branch to the buttons under the
                // images: green for the right letter, red for a differing saved letter.
                if (option.equalsIgnoreCase(rightAns)){
                    if (rightAns.equalsIgnoreCase("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("B")) {
                        btnOptionB.setBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("C")) {
                        btnOptionC.setBackgroundColor(Color.GREEN);
                    } else if (rightAns.equalsIgnoreCase("D")) {
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }else{
                    // As with the cards, an empty saved option leaves every button uncoloured.
                    if (!option.isEmpty()){
                        if (option.equalsIgnoreCase("A")) {
                            btnOptionA.setBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("B")) {
                            btnOptionB.setBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("C")) {
                            btnOptionC.setBackgroundColor(Color.RED);
                        } else if (option.equalsIgnoreCase("D")) {
                            btnOptionD.setBackgroundColor(Color.RED);
                        }
                        if (rightAns.equalsIgnoreCase("A")) {
                            btnOptionA.setBackgroundColor(Color.GREEN);
                        } else if (rightAns.equalsIgnoreCase("B")) {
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
        // The view is returned unattached, because inflate was called with false. The pager
        // container attaches it.
        return rootView;
    }

    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * Grades one click and records it. The last steps make every option unclickable, so this runs
     * once per page view. The explanation control is enabled and the page recorded for it first;
     * the switch then sets optionSelect, answerStatus and the colours, and only after that are
     * those values saved and sent to the database. Card clicks compare against the trimmed answer
     * while row and button clicks compare against it untrimmed, so an answer stored as A with a
     * trailing space matches only from a card.
     */
    @Override
    public void onClick(View v) {
        // rightAns is the correct answer letter from the question. The user's pick is stored in
        // optionSelect by each case below.
        String rightAns = CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getAnswer();
        // The question's item id identifies the row that the database update at the end changes.
        String questionID = CaseStudiesScreenSlideActivity.caseStudiesQuestionsList.get(mPageNumber).getItem();

        Log.e("ANSWER", ""+ rightAns);
        Log.e("QUESTION", questionID);

        String optionSelect=null;
        // explainText is a static view on the activity. Any option click on any page unlocks it at
        // full opacity, before the answer is graded.
        CaseStudiesScreenSlideActivity.explainText.setClickable(true);
        CaseStudiesScreenSlideActivity.explainText.setEnabled(true);
        CaseStudiesScreenSlideActivity.explainText.setAlpha(1.0f);


        // Mode 0 is MODE_PRIVATE, so the EXPLAIN file is readable only by this app.
        final SharedPreferences preferences = getActivity().getSharedPreferences("EXPLAIN", 0);
        final SharedPreferences.Editor edit = preferences.edit();
        // The page number is recorded in the "EXPLAIN" file under EXP_ENABLE as one " , "-joined
        // string. It is appended only when the stored string does not already hold the number as
        // an entry, or when nothing is stored yet. For example, "" followed by page 3 gives " , 3",
        // and a later click on page 5 gives " , 3 , 5".
        if(!Utils.hasIndex(preferences.getString("EXP_ENABLE", ""), ""+mPageNumber) || preferences.getString("EXP_ENABLE", "").isEmpty()){
            // commit writes synchronously, so the updated page list is stored before the switch
            // below runs.
            String existingPages = preferences.getString("EXP_ENABLE", "");
            String latestPages = append(existingPages, mPageNumber+"");
            edit.putString("EXP_ENABLE", latestPages);
            edit.commit();
        }


        // Each case fixes optionSelect and answerStatus for its letter, so both are set whichever
        // registered view was clicked. Cards, rows and buttons map to the letters A to D in the
        // same order.
        switch (v.getId()) {


            // for options with text and image

            case R.id.cardA:
                // In the card cases, a right pick turns the picked card green and the other three
                // grey (#455A64). A wrong pick turns the picked card red and the right card green,
                // and leaves the other two with the colour they already had.
                optionSelect = "A";
                if (optionSelect.equals(rightAns.trim())) {
                    answerStatus = "right";
                    cardA.setCardBackgroundColor(Color.GREEN);
                    cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                }

                else {
                    // Example: picking A when the answer is C gives A red and C green, with B and
                    // D unchanged. An answer that is none of B, C or D leaves only A red.
                    answerStatus = "wrong";
                    if (rightAns.equals("C")) {
                        cardC.setCardBackgroundColor(Color.GREEN);
                    }else if (rightAns.equals("B")) {
                        cardB.setCardBackgroundColor(Color.GREEN);
                    }else if (rightAns.equals("D")) {
                        cardD.setCardBackgroundColor(Color.GREEN);
                    }
                    cardA.setCardBackgroundColor(Color.RED);
                }

                break;
            // Cards B, C and D follow the same pattern as card A. Only the letter checked for
            // right and the order of the grey calls differ.
            case R.id.cardB:
                optionSelect = "B";
                if (optionSelect.equals(rightAns.trim())) {
                    answerStatus = "right";
                    cardB.setCardBackgroundColor(Color.GREEN);
                    cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                    cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
                }

                else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        cardA.setCardBackgroundColor(Color.GREEN);
                    }
                    else if (rightAns.equals("C")) {
                        cardC.setCardBackgroundColor(Color.GREEN);
                    }
                    else if (rightAns.equals("D")) {
                        cardD.setCardBackgroundColor(Color.GREEN);
                    }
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
                }

                else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        cardA.setCardBackgroundColor(Color.GREEN);
                    }
                    else if (rightAns.equals("B")) {
                        cardB.setCardBackgroundColor(Color.GREEN);
                    }
                    else if (rightAns.equals("D")) {
                        cardD.setCardBackgroundColor(Color.GREEN);
                    }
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
                }

                else {
                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        cardA.setCardBackgroundColor(Color.GREEN);
                    }
                    else if (rightAns.equals("B")) {
                        cardB.setCardBackgroundColor(Color.GREEN);
                    }
                    else if (rightAns.equals("C")) {
                        cardC.setCardBackgroundColor(Color.GREEN);
                    }
                    cardD.setCardBackgroundColor(Color.RED);
                }

                break;

                // for options with text

            case R.id.llFirst:
                // The row cases colour the buttons under the images, not the rows. Every matched
                // branch sets all four buttons: the right letter green, the picked letter red on a
                // miss, and the rest grey.
                optionSelect = "A";
                if (rightAns.equals("A")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.GREEN);
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                }

                else {

                    // Example: row A with answer D gives A red, B and C grey, and D green. If the
                    // answer is none of B, C or D, no button changes colour, although answerStatus
                    // is still wrong.
                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }

                break;
            // Rows B, C and D follow row A, checking the other letters in the order their branches
            // list them.
            case R.id.llSecond:
                optionSelect = "B";
                if (rightAns.equals("B")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.GREEN);
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }

                break;
            case R.id.llThird:
                optionSelect = "C";
                if (rightAns.equals("C")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.GREEN);
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("D")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.GREEN);
                    }
                }

                break;
            case R.id.llFourth:
                optionSelect = "D";
                if (rightAns.equals("D")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.GREEN);
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                    else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                    else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                }

                break;
            // The button cases repeat the row cases letter for letter, so tapping a button or its
            // row gives the same colours and saved values.
            case R.id.optionA:
                optionSelect = "A";
                if (rightAns.equals("A")) {
                    answerStatus = "right";
                    btnOptionA.setBackgroundColor(Color.GREEN);
                    btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                    btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.RED);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("D")) {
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
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.RED);
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("D")) {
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
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.RED);
                        btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));
                    }
                    else if (rightAns.equals("D")) {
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
                }

                else {

                    answerStatus = "wrong";
                    if (rightAns.equals("B")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.GREEN);
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                    else if (rightAns.equals("C")) {
                        btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.GREEN);
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                    else if (rightAns.equals("A")) {
                        btnOptionA.setBackgroundColor(Color.GREEN);
                        btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                        btnOptionD.setBackgroundColor(Color.RED);
                    }
                }

                break;


        }

        // saving to shared preferences for total score and status (right or wrong)

        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getContext());
        // These keys feed the restore step in onCreateView. POSITION marks the page as answered by
        // holding its own number, and OPTION holds the picked letter. STATUS and
        // LastAttempedPosition are not read in this class; LastAttempedPosition is a single key
        // that every page overwrites.
        ourPrefrence.saveData("POSITION"+mPageNumber, mPageNumber+"");
        ourPrefrence.saveData("STATUS"+mPageNumber, answerStatus);
        ourPrefrence.saveData("OPTION"+mPageNumber, optionSelect);
        ourPrefrence.saveData("LastAttempedPosition", mPageNumber+"");

        // sending data to DB
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        // The database is opened for this one update and closed straight after. Each click
        // therefore opens and closes it once.
        databaseAccess.open();
        // Sends the graded status, the question's item id and the literal scenario, after
        // answerStatus has been set by the switch above.
        databaseAccess.getUpdateLastStatusTT_Cars(getActivity(), answerStatus, questionID,"scenario");
        databaseAccess.close();

        // Static and shared, so it shows that some page was clicked until the next onCreateView on
        // any page resets it.
        ansClicked = "clicked";

        // Cards, option rows and buttons stop taking clicks once an answer is given. When the page
        // is rebuilt, onCreateView disables the views instead, using setEnabled(false).
        cardA.setClickable(false);
        // Each card is blocked in turn, so a second tap on any card is ignored.
        cardB.setClickable(false);
        cardC.setClickable(false);
        cardD.setClickable(false);

        // setClickable(false) affects only these particular view objects. A rebuilt page gets
        // fresh, clickable views, which is why the restore step in onCreateView has to disable
        // them again.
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
     * Shared by all pages. Each click overwrites it with right or wrong for the page just clicked,
     * just before it is saved under that page's STATUS key and sent to the database.
     */
    public static String answerStatus;
    /**
     * Set to empty by each onCreateView and to clicked by each onClick, on whichever page ran
     * last.
     */
    public static String ansClicked = "";

    private Animation animShow, animHide;

    @Override
    public void onPause() {
        super.onPause();

    }


    private void initPopup() {

    }


    /**
     * Adds one page to the EXPLAIN list with a leading separator, even when the list is empty. For
     * example, append(" , 3", "7") gives " , 3 , 7". Duplicates are not checked here; onClick
     * checks before calling.
     */
    protected String append(String existingPages, String newPage) {
        return existingPages + " , "+ newPage;
    }
}
