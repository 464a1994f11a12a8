/*
 * Runs a practice quiz of a fixed 20 pages in a ViewPager, one ArrayListFragment per page, with
 * toolbar controls to move between pages and a dialog for finishing. On creation the activity
 * first records the attended topic in its preferences, then wires the toolbar and builds the
 * pager. Each page fragment inflates its own answer views and keeps its own answer selection in
 * instance fields. The activity and its pages share static state: the question counter TextView,
 * which both the page listener and each newly built page write, the question list, and the
 * fragment's question type and last-created page number. The counter and mPager must be assigned
 * before the pager builds any page, because each page reads and writes them when its view is
 * created.
 */
package com.braterel.car;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braterel.car.model.PracticeQuestionsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks from the back, next, flag and explain views through its own onClick, which
 * switches on the view id.
 */
public class PracticeQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sets the page count and bounds the next-button check. The "OF 20" text in the page listener
     * and in each page is written out separately, so changing this count means changing both
     * strings too.
     */
    static final int NUM_ITEMS = 20;

    ViewPager mPager;

    MyAdapter mAdapter;
    SharedPreferences sharedPref;

    TextView finishText;
    ImageButton backText, nextText;
    TextView flagText, explainText;
    /**
     * Static so that page fragments can write to it through the class; each new activity instance
     * replaces it in onCreate.
     */
    public static TextView questionNumbersText;

    /**
     * Static list handed to the adapter. The adapter does not keep it, so its size has no effect
     * on the page count, and in this class it is only logged.
     */
    public static List<PracticeQuestionsModel> practiceQuestionAdapters = new ArrayList<>();


    public static class MyAdapter extends FragmentStatePagerAdapter {

        /**
         * Ignores its list argument and passes only the fragment manager to the base class.
         */
        public MyAdapter(FragmentManager fm, List<PracticeQuestionsModel> practiceQuestionAdapters) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Stays at 20 whatever the question list holds.
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this whenever it needs a page, so a page that was
            // dropped and is later revisited is a new fragment whose selection flags start false
            // again.
            return ArrayListFragment.newInstance(position);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*** Setup the layout of the activity */
        setContentView(R.layout.fragment_pager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);



        Intent intent = getIntent();
        String topicAttended = intent.getStringExtra("TopicAttended");
        // Falls back to 15 when the intent carries no "attendedPosition" extra.
        int attendedPosition  = intent.getIntExtra("attendedPosition",15);

        // getPreferences gives a preferences file tied to this activity class.
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The topic's name is itself the key, so each attended topic gets its own "Attended"
        // entry, while "Position" is overwritten and keeps only the latest value. commit writes
        // these synchronously before the rest of the screen is built.
        editor.putString(topicAttended,"Attended");
        editor.putInt("Position",attendedPosition);
        editor.commit();

        // The finish view gets its own listener here rather than the activity's onClick, so
        // tapping it opens a dialog built from custom_finish_dialog.
        toolbar.findViewById(R.id.finishText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PracticeQuestionActivity.this);
                dialog.setContentView(R.layout.custom_finish_dialog);
                dialog.setTitle("Title...");

                // set the custom dialog components - text and buttons
                TextView text = (TextView) dialog.findViewById(R.id.text);
                text.setText("Android custom dialog example!");


                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
                Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);
                // finish opens the result screen, continue just closes the dialog
                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the result screen with a bare intent that carries no answers or
                        // page data.
                        Intent intent = new Intent(PracticeQuestionActivity.this,PracticeResultActivity.class);
                        startActivity(intent);
                        // This activity is not finished, so going back from the result screen
                        // returns to this quiz.
                        dialog.dismiss();
                    }
                });


                dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continue leaves the pager position and every page's selection as they
                        // were.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // Assigned before the pager is set up below, because every page writes to it when its view
        // is created.
        questionNumbersText = (TextView) findViewById(R.id.questionNumbersText);

        backText = (ImageButton) findViewById(R.id.backText);
        nextText = (ImageButton) findViewById(R.id.nextText);

        flagText = (TextView) findViewById(R.id.flagText);
        explainText = (TextView) findViewById(R.id.explainText);
        finishText = (TextView) findViewById(R.id.finishText);


        backText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        flagText.setOnClickListener(this);
        explainText.setOnClickListener(this);

        // Pages built by this adapter read mPager through the activity, and mPager is assigned on
        // the next line, before setAdapter can build any page.
        mAdapter = new MyAdapter(getSupportFragmentManager(), practiceQuestionAdapters);

        mPager = (ViewPager) findViewById(R.id.pager);
        Log.e("TAG", practiceQuestionAdapters.size() + "");

        mPager.setAdapter(mAdapter);
        // Keeps the counter in step when the user swipes or the buttons move the pager. Position
        // is 0-based, so page 0 shows "QUESTION 1 OF 20" and page 19 shows "QUESTION 20 OF 20".
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                questionNumbersText.setText("QUESTION " + (position + 1) + " OF 20");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backText:
                // Back stops at the first page: at item 0 nothing happens, and at item 3 the pager
                // moves to item 2.
                if (mPager.getCurrentItem() > 0) {
                    Log.e("PAGE NUMBER",""+mPager.getCurrentItem());
                    mPager.setCurrentItem((mPager.getCurrentItem() - 1));
                }
                break;


            case R.id.nextText:
                if (mPager.getCurrentItem() <= NUM_ITEMS) {
                    Log.e("PAGE NUMBER",""+mPager.getCurrentItem());
                    mPager.setCurrentItem((mPager.getCurrentItem() + 1));
                }
                break;

            case R.id.finishText:
                Toast.makeText(getApplicationContext(), "Clicked On Finish Text." , Toast.LENGTH_LONG).show();
                break;

            case R.id.flagText:
                // Flag and explain each show the same short toast and change no state.
                Toast.makeText(getApplicationContext(), "Position" , Toast.LENGTH_LONG).show();
                break;

            case R.id.explainText:
                Toast.makeText(getApplicationContext(), "Position" , Toast.LENGTH_LONG).show();
                break;

        }
    }


    /**
     * One question page. It picks which answer views to show from the shared question type and
     * keeps the tap state of its four answer texts in its own fields.
     */
    public static class ArrayListFragment extends ListFragment implements View.OnClickListener{
        /**
         * 0-based page index taken from the arguments set in newInstance.
         */
        int mNum;
        /**
         * This page's answer: "A" to "D" for the latest selection, or "" after a selection is
         * tapped off.
         */
        public String answerUpdatedValue;
        /**
         * Static, so one value governs every page. It is read only when a page's view is built, so
         * a change shows only on pages built afterwards.
         */
        public static int questionType = 0;
        /**
         * Static and overwritten by every page in onCreate. Because the pager also creates
         * neighbouring pages, it holds the number of the page created last, which is not
         * necessarily the one on screen.
         */
        public static int mmNum;

        TextView helpText;

        /**
         * Create a new instance of ArrayListFragment, providing "num"
         * as an argument.
         */
        static ArrayListFragment newInstance(int num) {

            // Passing the number through arguments rather than a field lets the framework restore
            // it when it recreates the fragment.
            ArrayListFragment f = new ArrayListFragment();
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        /**
         * At most one flag is true at a time. An answer-text tap either sets its own flag and
         * clears the other three, or clears only its own flag.
         */
        boolean selectA = false, selectB = false, selectC = false, selectD = false;

        LinearLayout llMain, llFirst, llSecond, llThird, llFourth;
        TextView ans1Text, ans2Text, ans3Text ,ans4Text;
        ImageView imgView1, imgView2, imgView3, imgView4, imgQuestionTextBelow;
        Button optionA, optionB, optionC, optionD;

        CardView cardA, cardB, cardC, cardD;
        HorizontalScrollView scroll;

        /**
         * When creating, retrieve this instance's number from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to 1 only when no arguments are present; fragments made by newInstance
            // always carry "num".
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
            mmNum = mNum;

        }

        /**
         * Builds the question page and shows the answer views for the current question type.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Every view is looked up on this freshly inflated layout and stored in a field, so
            // onClick can only work after this method has run for the instance.
            View v = inflater.inflate(R.layout.fragment_pager_list, container, false);

            Log.e("TAG LIST", practiceQuestionAdapters.size() + "");

            ans1Text = (TextView) v.findViewById(R.id.ans1Text);
            ans2Text = (TextView) v.findViewById(R.id.ans2Text);
            ans3Text = (TextView) v.findViewById(R.id.ans3Text);
            ans4Text = (TextView) v.findViewById(R.id.ans4Text);
            helpText = (TextView) v.findViewById(R.id.helpText);

            imgView1 = (ImageView) v.findViewById(R.id.imgView1);
            imgView2 = (ImageView) v.findViewById(R.id.imgView2);
            imgView3 = (ImageView) v.findViewById(R.id.imgView3);
            imgView4 = (ImageView) v.findViewById(R.id.imgView4);
            imgQuestionTextBelow = (ImageView) v.findViewById(R.id.imgQuestionTextBelow);

            optionA = (Button) v.findViewById(R.id.optionA);
            optionB = (Button) v.findViewById(R.id.optionB);
            optionC = (Button) v.findViewById(R.id.optionC);
            optionD = (Button) v.findViewById(R.id.optionD);

            llFirst = (LinearLayout) v.findViewById(R.id.llFirst);
            llSecond = (LinearLayout) v.findViewById(R.id.llSecond);
            llThird = (LinearLayout) v.findViewById(R.id.llThird);
            llFourth = (LinearLayout) v.findViewById(R.id.llFourth);
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
            scroll = (HorizontalScrollView) v.findViewById(R.id.scroll);


            cardA = (CardView) v.findViewById(R.id.cardA);
            cardB = (CardView) v.findViewById(R.id.cardB);
            cardC = (CardView) v.findViewById(R.id.cardC);
            cardD = (CardView) v.findViewById(R.id.cardD);



            // Type 0 shows the four answer cards without the image below the question. Type 1
            // shows the cards plus that image. Any other value hides the cards and the image and
            // shows the horizontal scroll instead.
            if (questionType == 0) {
                imgQuestionTextBelow.setVisibility(View.GONE);
                cardA.setVisibility(View.VISIBLE);
                cardB.setVisibility(View.VISIBLE);
                cardC.setVisibility(View.VISIBLE);
                cardD.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
            } else if (questionType == 1) {
                imgQuestionTextBelow.setVisibility(View.VISIBLE);
                cardA.setVisibility(View.VISIBLE);
                cardB.setVisibility(View.VISIBLE);
                cardC.setVisibility(View.VISIBLE);
                cardD.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
            } else {
                imgQuestionTextBelow.setVisibility(View.GONE);
                cardA.setVisibility(View.GONE);
                cardB.setVisibility(View.GONE);
                cardC.setVisibility(View.GONE);
                cardD.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);
            }


            // The answer texts drive the toggled selection, while the option buttons below only
            // recolour themselves.
            ans1Text.setOnClickListener(this);
            ans2Text.setOnClickListener(this);
            ans3Text.setOnClickListener(this);
            ans4Text.setOnClickListener(this);

            optionA.setOnClickListener(this);
            optionB.setOnClickListener(this);
            optionC.setOnClickListener(this);
            optionD.setOnClickListener(this);

            // Card clicks reach onClick but match no case there, so a tap handled by a card itself
            // changes nothing.
            cardA.setOnClickListener(this);
            cardB.setOnClickListener(this);
            cardC.setOnClickListener(this);
            cardD.setOnClickListener(this);


            // Shows the pager's current page, counted from 1. The activity's page listener keeps it
            // up to date when the pager moves to a page that is already built.
            int questionNumber = ((PracticeQuestionActivity) getActivity()).mPager.getCurrentItem() + 1;
            Log.e("QUESTION NUMBER",""+questionNumber);
            // The current item is used instead of mNum because the pager also builds neighbouring
            // pages offscreen. With mNum, the counter would show whichever page was built last,
            // for example "QUESTION 2" while page 1 is on screen.
            PracticeQuestionActivity.questionNumbersText.setText("QUESTION "+questionNumber+" OF 20");


            return v;
        }

        @Override
        public void onClick(View v) {


            switch (v.getId()) {

                // Option buttons give visual feedback only: the tapped one takes the highlight
                // colour and the other three turn white. Neither answerUpdatedValue nor the select
                // flags change.
                case R.id.optionA:
                    optionA.setBackgroundColor(Color.parseColor("#FFC9CCF1"));
                    optionB.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionC.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionD.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    break;

                case R.id.optionB:
                    optionB.setBackgroundColor(Color.parseColor("#FFC9CCF1"));
                    optionA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionC.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionD.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    break;

                case R.id.optionC:
                    optionC.setBackgroundColor(Color.parseColor("#FFC9CCF1"));
                    optionB.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionD.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    break;

                case R.id.optionD:
                    optionD.setBackgroundColor(Color.parseColor("#FFC9CCF1"));
                    optionB.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionC.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    optionA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    break;


                case R.id.ans1Text:
                    // A second tap on the same answer text clears it. The flag flips back, the
                    // page's answer becomes "" and only this card is reset to white.
                    if (!selectA) {
                        selectA = true;
                        selectB = selectC = selectD = false;
                        answerUpdatedValue = "A";
                        cardA.setCardBackgroundColor(Color.parseColor("#FFC9CCF1"));
                        cardB.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardC.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardD.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    } else {
                        selectA = false;
                        answerUpdatedValue = "";
                        cardA.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    }
                    break;


                // Same toggle as for the first answer, here for "B". With A selected, tapping B
                // sets selectB, clears selectA, stores "B" and whitens A's card. Tapping B again
                // stores "" and whitens only B's card, and the toast then shows an empty message.
                case R.id.ans2Text:
                    if (!selectB) {
                        selectB = true;
                        selectA = selectC = selectD = false;
                        answerUpdatedValue = "B";
                        cardB.setCardBackgroundColor(Color.parseColor("#FFC9CCF1"));
                        cardA.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardC.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardD.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    } else {
                        selectB = false;
                        answerUpdatedValue = "";
                        cardB.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    }
                    break;


                // Same toggle for "C". Only the tapped card's colour changes when clearing, so the
                // other cards stay white from the last selection.
                case R.id.ans3Text:
                    if (!selectC) {
                        selectC = true;
                        selectA = selectB = selectD = false;
                        answerUpdatedValue = "C";
                        cardC.setCardBackgroundColor(Color.parseColor("#FFC9CCF1"));
                        cardA.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardB.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardD.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    } else {
                        selectC = false;
                        answerUpdatedValue = "";
                        cardC.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    }
                    break;


                // Same toggle for "D". Each branch rewrites answerUpdatedValue, so the field
                // always reflects the last tap on any answer text.
                case R.id.ans4Text:
                    if (!selectD) {
                        selectD = true;
                        selectA = selectB = selectC = false;
                        answerUpdatedValue = "D";
                        cardD.setCardBackgroundColor(Color.parseColor("#FFC9CCF1"));
                        cardA.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardB.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardC.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    } else {
                        selectD = false;
                        answerUpdatedValue = "";
                        cardD.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        Toast.makeText(getContext(), answerUpdatedValue, Toast.LENGTH_LONG).show();
                    }
                    break;
            }

        }

        /**
         * Adds nothing beyond the base attach.
         */
        @Override
        public void onAttach(Context activity) {
            super.onAttach(activity);

        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Runs after the activity exists, so getActivity is available as the adapter's
            // context. The adapter starts with no items, so the list part of the page shows no
            // rows.
            setListAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            // Only logs the row id and changes no selection.
            Log.i("FragmentList", "Item clicked: " + id);
        }


    }
}
