/*
 * Shows one question from the shared search results as a read-only pager page: the stem, four
 * answer texts and, depending on the question's view type, a picture under the stem, four option
 * images in a horizontal scroller, or both. create stores a zero-based position in the arguments,
 * onCreate copies it into mPageNumber, and onCreateView uses it to index
 * SearchFragment.questionSearch, so that list must already hold an entry at that position before
 * the view is built. When the last attempt was right, the correct answer's card or button is
 * painted green and the other three get one shared color.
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchQuestionFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_PAGE = "page";
    /**
     * Static, so every instance shares it. Each fragment writes its own one-based position here
     * when its view is built, so it holds the position of whichever page built its view last, not
     * necessarily the page on screen.
     */
    public static int page;

    public static String answerStatus;
    /**
     * Static and shared by every instance; onCreateView sets it to false and nothing in this class
     * sets it back to true.
     */
    static boolean value = true;
    String ansClicked = "";
    HorizontalScrollView scroll;
    TextView questionText, attemptStatusText, chooseNumberOfAnsText, ans1Text, ans2Text, ans3Text, ans4Text;
    LinearLayout llFirst, llSecond, llThird, llFourth;
    CardView cardA, cardB, cardC, cardD;
    /**
     * Zero-based index into SearchFragment.questionSearch, restored from the arguments in
     * onCreate.
     */
    private int mPageNumber;
    Button btnOptionA, btnOptionB, btnOptionC, btnOptionD;
    ImageView imgView1, imgView2, imgView3, imgView4;
    ImageView imgQuestionTextBelow;


    /**
     * The position goes into the arguments bundle rather than a constructor so that it survives
     * when the framework recreates the fragment. For example, create(0) stores 0 under ARG_PAGE,
     * onCreate reads 0 into mPageNumber, and onCreateView shows list entry 0 and sets page to 1.
     */
    public static SearchQuestionFragment create(int pageNumber) {

        SearchQuestionFragment fragment = new SearchQuestionFragment();
        Log.e("TAG", "" + pageNumber);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to re-instantiate fragments, so state
     * must arrive through create's arguments and not through here.
     */
    public SearchQuestionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built by create. Made with the bare constructor, it has no
        // arguments, getArguments returns null and this call throws.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pager_list, container, false);
        scroll = rootView.findViewById(R.id.scroll);
        imgQuestionTextBelow = rootView.findViewById(R.id.imgQuestionTextBelow);
        //The image is displayed below the question text

        questionText = rootView.findViewById(R.id.questionText);
        attemptStatusText = rootView.findViewById(R.id.attemptStatusText);
        chooseNumberOfAnsText = rootView.findViewById(R.id.chooseNumberOfAnsText);
        ans1Text = rootView.findViewById(R.id.ans1Text);
        ans2Text = rootView.findViewById(R.id.ans2Text);
        ans3Text = rootView.findViewById(R.id.ans3Text);
        ans4Text = rootView.findViewById(R.id.ans4Text);

        cardA = rootView.findViewById(R.id.cardA);
        cardB = rootView.findViewById(R.id.cardB);
        cardC = rootView.findViewById(R.id.cardC);
        cardD = rootView.findViewById(R.id.cardD);

        imgView1 = rootView.findViewById(R.id.imgView1);
        imgView2 = rootView.findViewById(R.id.imgView2);
        imgView3 = rootView.findViewById(R.id.imgView3);
        imgView4 = rootView.findViewById(R.id.imgView4);

        llFirst = rootView.findViewById(R.id.llFirst);
        llSecond = rootView.findViewById(R.id.llSecond);
        llThird = rootView.findViewById(R.id.llThird);
        llFourth = rootView.findViewById(R.id.llFourth);

        btnOptionA = rootView.findViewById(R.id.optionA);
        btnOptionB = rootView.findViewById(R.id.optionB);
        btnOptionC = rootView.findViewById(R.id.optionC);
        btnOptionD = rootView.findViewById(R.id.optionD);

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

        // Converts the zero-based index to a one-based number, for example mPageNumber 4 gives
        // page 5.
        page = mPageNumber + 1;

        Log.e("PAGE", "" + SearchQuestionsActivity.mPager.getCurrentItem());

        value = false;
        questionText.setText(SearchFragment.questionSearch.get(mPageNumber).getStem());
        ans1Text.setText(SearchFragment.questionSearch.get(mPageNumber).getOptionA());
        ans2Text.setText(SearchFragment.questionSearch.get(mPageNumber).getOptionB());
        ans3Text.setText(SearchFragment.questionSearch.get(mPageNumber).getOptionC());
        ans4Text.setText(SearchFragment.questionSearch.get(mPageNumber).getOptionD());
        SearchFragment.questionSearch.get(mPageNumber).getFlag();

        // Chooses a layout by the numeric view type. Type 1 shows the stem picture with the four
        // answer cards. Type 2 shows only the four option images in the scroller. Type 3 shows the
        // stem picture and the scroller. Any other value keeps the text-only layout.
        // Integer.parseInt throws if the stored type is not a number.
        if (SearchFragment.questionSearch.size() > 0) {

            if (Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 1) {
                questionText.setGravity(Gravity.CENTER_HORIZONTAL);
                imgQuestionTextBelow.setVisibility(View.VISIBLE);
                questionText.setTextColor(getResources().getColor(R.color.text));
                Log.e("IMG", SearchFragment.questionSearch.get(mPageNumber).getStem_Hires());
                if (!SearchFragment.questionSearch.get(mPageNumber).getStem_Hires().toString().contains("tif")) {
                    // Builds a drawable name from the stored file name by trimming, lowercasing,
                    // prefixing "drawable/" and stripping the extension. For example, " Q12.EPS"
                    // becomes "drawable/q12.eps" and then "drawable/q12". Only ".eps" is stripped
                    // when no "tif" appears anywhere in the string.
                    String uri = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getStem_Hires().trim().toLowerCase();

                    if (uri.contains("tif")) {
                        uri = uri.replace(".tif", "");
                    } else {
                        uri = uri.replace(".eps", "");
                    }

                    // With a null type argument, getIdentifier reads the type from the "drawable/"
                    // prefix and looks the name up in this app's package. It returns 0 when no
                    // such drawable exists.
                    int imageResource = getActivity().getResources().getIdentifier(uri, null, getActivity().getPackageName());
                    imgQuestionTextBelow.setImageResource(imageResource);
                } else {
                    // Reached when the raw, not yet lowercased name contains "tif". The check is
                    // case-sensitive, so "Q7.TIF" takes the first arm. Either arm derives the name
                    // the same way; for example "q7.tif" becomes "drawable/q7".
                    String uri = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getStem_Hires().trim().toLowerCase();
                    if (uri.contains("tif")) {
                        uri = uri.replace(".tif", "");
                    } else {
                        uri = uri.replace(".eps", "");
                    }

                    int imageResource = getActivity().getResources().getIdentifier(uri.trim(), null, getActivity().getPackageName());
                    imgQuestionTextBelow.setImageResource(imageResource);
                }

                // In type 1 the scroller is hidden and the four answer cards carry the choices.
                scroll.setVisibility(View.GONE);
                cardA.setVisibility(View.VISIBLE);
                cardB.setVisibility(View.VISIBLE);
                cardC.setVisibility(View.VISIBLE);
                cardD.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 2) {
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

                // Each option image follows the same name derivation as the stem picture, mapping
                // options A to D onto imgView1 to imgView4 in order.
                String uri1 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionAGiff().trim().toLowerCase();

                if (uri1.contains("tif")) {
                    uri1 = uri1.replace(".tif", "");
                } else {
                    uri1 = uri1.replace(".eps", "");
                }

                int imageResource1 = getActivity().getResources().getIdentifier(uri1.trim(), null, getActivity().getPackageName());
                imgView1.setImageResource(imageResource1);

                String uri2 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionBGiff().trim().toLowerCase();

                if (uri2.contains("tif")) {
                    uri2 = uri2.replace(".tif", "");
                } else {
                    uri2 = uri2.replace(".eps", "");
                }

                int imageResource2 = getActivity().getResources().getIdentifier(uri2.trim(), null, getActivity().getPackageName());
                imgView2.setImageResource(imageResource2);

                String uri3 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionCGiff().trim().toLowerCase();

                if (uri3.contains("tif")) {
                    uri3 = uri3.replace(".tif", "");
                } else {
                    uri3 = uri3.replace(".eps", "");
                }

                int imageResource3 = getActivity().getResources().getIdentifier(uri3.trim(), null, getActivity().getPackageName());
                imgView3.setImageResource(imageResource3);

                String uri4 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionDGiff().trim().toLowerCase();

                if (uri4.contains("tif")) {
                    uri4 = uri4.replace(".tif", "");
                } else {
                    uri4 = uri4.replace(".eps", "");
                }

                int imageResource4 = getActivity().getResources().getIdentifier(uri4.trim(), null, getActivity().getPackageName());
                imgView4.setImageResource(imageResource4);

            } else if (Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 3) {
                // Type 3 combines the stem picture from type 1 with the option-image scroller from
                // type 2, and hides the answer cards.
                imgQuestionTextBelow.setVisibility(View.VISIBLE);
                questionText.setTextColor(getResources().getColor(R.color.text));
                chooseNumberOfAnsText.setText("Slide & Choose 1 answer");
                scroll.setVisibility(View.VISIBLE);
                cardA.setVisibility(View.GONE);
                cardB.setVisibility(View.GONE);
                cardC.setVisibility(View.GONE);
                cardD.setVisibility(View.GONE);

                String uri = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getStem_Hires().trim().toLowerCase();
                if (uri.contains("tif")) {
                    uri = uri.replace(".tif", "");
                } else {
                    uri = uri.replace(".eps", "");
                }

                int imageResource = getActivity().getResources().getIdentifier(uri.trim(), null, getActivity().getPackageName());
                imgQuestionTextBelow.setImageResource(imageResource);

                String uri1 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionAGiff().trim().toLowerCase();

                if (uri1.contains("tif")) {
                    uri1 = uri1.replace(".tif", "");
                } else {
                    uri1 = uri1.replace(".eps", "");
                }

                int imageResource1 = getActivity().getResources().getIdentifier(uri1.trim(), null, getActivity().getPackageName());
                imgView1.setImageResource(imageResource1);

                String uri2 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionBGiff().trim().toLowerCase();

                if (uri2.contains("tif")) {
                    uri2 = uri2.replace(".tif", "");
                } else {
                    uri2 = uri2.replace(".eps", "");
                }

                int imageResource2 = getActivity().getResources().getIdentifier(uri2.trim(), null, getActivity().getPackageName());
                imgView2.setImageResource(imageResource2);

                String uri3 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionCGiff().trim().toLowerCase();

                if (uri3.contains("tif")) {
                    uri3 = uri3.replace(".tif", "");
                } else {
                    uri3 = uri3.replace(".eps", "");
                }

                int imageResource3 = getActivity().getResources().getIdentifier(uri3.trim(), null, getActivity().getPackageName());
                imgView3.setImageResource(imageResource3);

                String uri4 = "drawable/" + SearchFragment.questionSearch.get(mPageNumber).getOptionDGiff().trim().toLowerCase();

                if (uri4.contains("tif")) {
                    uri4 = uri4.replace(".tif", "");
                } else {
                    uri4 = uri4.replace(".eps", "");
                }

                int imageResource4 = getActivity().getResources().getIdentifier(uri4.trim(), null, getActivity().getPackageName());
                imgView4.setImageResource(imageResource4);
            } else {

                // For any other view type, the visibility of the scroller and the cards is left as
                // the layout defines it; only the stem picture is hidden and the text restyled.
                imgQuestionTextBelow.setVisibility(View.GONE);
                questionText.setGravity(Gravity.CENTER);
                questionText.setPadding(10, 40, 10, 40);
                questionText.setTextColor(getResources().getColor(R.color.text));

            }
        }

        // A stored literal "NULL" string, in any letter case, counts the same as a missing status,
        // so both show "Not yet Attempted".
        if (SearchFragment.questionSearch.get(mPageNumber).getLastStatus() != null && !SearchFragment.questionSearch.get(mPageNumber).getLastStatus().equalsIgnoreCase("NULL")) {
            attemptStatusText.setText("Last Attempt was " + SearchFragment.questionSearch.get(mPageNumber).getLastStatus());
        } else {

            attemptStatusText.setText("Not yet Attempted");

        }

        //For disable card view onclick change.
        cardA.setClickable(false);
        // setOnClickListener marks a view clickable, so these calls must come after the listeners
        // are registered above. Reversing the order would make the cards and rows respond to
        // touches again.
        cardB.setClickable(false);
        cardC.setClickable(false);
        cardD.setClickable(false);

        llFirst.setClickable(false);
        llSecond.setClickable(false);
        llThird.setClickable(false);
        llFourth.setClickable(false);

        // rightAns holds a letter, matched case-insensitively against A to D. A value outside
        // those four letters leaves every color as the layout set it.
        String rightAns = SearchFragment.questionSearch.get(mPageNumber).getAnswer();
        // The last attempt status, compared against "right" below.
        String lastStatus = SearchFragment.questionSearch.get(mPageNumber).getLastStatus();
        SearchFragment.questionSearch.get(mPageNumber).getItem();

        // Cards are colored only for types 0 and 1, and only when the trimmed status equals
        // "right" ignoring case. For example, answer "c" with status " Right " paints cardC green
        // and the others the shared color. A status such as "wrong" leaves all four cards
        // untouched.
        if (Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 0 || Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 1) {
            //if viewType 0 or 1 then color the card views.

            if (rightAns.equalsIgnoreCase("A") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                cardA.setCardBackgroundColor(Color.GREEN);
                cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.parseColor("#455A64"));

            } else if (rightAns.equalsIgnoreCase("B") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                cardB.setCardBackgroundColor(Color.GREEN);
                cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.parseColor("#455A64"));

            } else if (rightAns.equalsIgnoreCase("C") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                cardC.setCardBackgroundColor(Color.GREEN);
                cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.parseColor("#455A64"));
            } else if (rightAns.equalsIgnoreCase("D") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                cardC.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardA.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardB.setCardBackgroundColor(Color.parseColor("#455A64"));
                cardD.setCardBackgroundColor(Color.GREEN);
            }

        }

        // Types 2 and 3 apply the same rule to the option buttons instead of the cards. A view
        // type outside 0 to 3 gets no highlighting at all.
        if (Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 2 || Integer.parseInt(SearchFragment.questionSearch.get(mPageNumber).getViewType()) == 3) {
            //if viewType 2 or 3 then color the option buttons.

            if (rightAns.equalsIgnoreCase("A") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                btnOptionA.setBackgroundColor(Color.GREEN);
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));

            } else if (rightAns.equalsIgnoreCase("B") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.GREEN);
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));

            } else if (rightAns.equalsIgnoreCase("C") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.GREEN);
                btnOptionD.setBackgroundColor(Color.parseColor("#455A64"));

            } else if (rightAns.equalsIgnoreCase("D") && lastStatus != null && lastStatus.trim().equalsIgnoreCase("right")) {
                btnOptionA.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionB.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionC.setBackgroundColor(Color.parseColor("#455A64"));
                btnOptionD.setBackgroundColor(Color.GREEN);
            }

        }


        // The returned root already has every text, image, visibility and color applied. Nothing
        // is deferred to later lifecycle calls.
        return rootView;
    }

    /**
     * Returns this instance's zero-based index, which stays fixed for the fragment. The static
     * page field, by contrast, is one-based and overwritten by whichever fragment built its view
     * last.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
