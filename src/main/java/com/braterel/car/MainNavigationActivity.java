/*
 * Start screen that swaps between a section list and a fragment container. A tap maps the row
 * position to an action: positions 0 and 9 start activities, 8 shows a rating dialog, and the rest
 * replace the container with a section fragment added to the back stack under the section name. A
 * back-stack listener shows the list and hides the container when the stack is empty, and the
 * reverse otherwise, so Back from a section returns to the list.
 */
package com.braterel.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braterel.car.hazardperception.VideosListFragment;
import com.braterel.car.model.CaseStudies;
import com.braterel.car.utils.MultiSelectRecyclerViewActivity;
import com.braterel.car.utils.RateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: a list naming every section. Practice and Full version are activities; the
 * other sections are fragments shown in the content area, and Back returns to the list.
 */
public class MainNavigationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared across screens: CaseStudiesFragment builds its adapter over it and indexes it on tap,
     * so its order must match the rows shown.
     */
    public static List<CaseStudies> caseStudiesList = new ArrayList<>();

    /**
     * The switch in onItemClick follows this array's order, and showSection uses the same index
     * for the toolbar title and back-stack name, so reordering entries means changing the switch
     * cases too.
     */
    static final String[] SECTIONS = {"Practice", "Mock test", "Coach mode", "Case studies",
            "Hazard perception", "Search", "Settings", "Other platforms", "Rate this app", "Full version"};

    Toolbar toolbar;
    ListView navList;
    View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        navList = (ListView) findViewById(R.id.navList);
        container = findViewById(R.id.container);
        navList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SECTIONS));
        navList.setOnItemClickListener(this);

        // Visibility is changed only here, not in showSection. Example: opening Search makes the
        // count 1, hiding the list and showing the container; Back pops it to 0, showing the list
        // again and resetting the title.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean showList = getSupportFragmentManager().getBackStackEntryCount() == 0;
                navList.setVisibility(showList ? View.VISIBLE : View.GONE);
                container.setVisibility(showList ? View.GONE : View.VISIBLE);
                if (showList) {
                    toolbar.setTitle(R.string.app_name);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to 9 match no case and do nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, MultiSelectRecyclerViewActivity.class));
                break;
            case 1:
                showSection(new MockTestBeforeAttendedFragment(), position);
                break;
            case 2:
                showSection(new CoachModeFragment(), position);
                break;
            case 3:
                showSection(new CaseStudiesFragment(), position);
                break;
            case 4:
                showSection(VideosListFragment.newInstance(), position);
                break;
            case 5:
                showSection(new SearchFragment(), position);
                break;
            case 6:
                showSection(new SettingsFragment(), position);
                break;
            case 7:
                showSection(new OthersPlatformFragment(), position);
                break;
            case 8:
                // Shown with its own tag rather than through showSection, so the toolbar title is
                // left unchanged.
                RateFragment rateFragment = new RateFragment(this);
                rateFragment.setPackageName(getPackageName());
                rateFragment.show(getSupportFragmentManager(), RateFragment.TAG);
                break;
            case 9:
                startActivity(new Intent(this, FullVersionFragment.class));
                break;
        }
    }

    /**
     * The title is set at once, but commit runs later on the main loop, so the fragment appears
     * and the back-stack listener fires afterwards.
     */
    private void showSection(Fragment fragment, int position) {
        toolbar.setTitle(SECTIONS[position]);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(SECTIONS[position])
                .commit();
    }
}
