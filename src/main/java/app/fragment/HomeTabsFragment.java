/*
 * Builds a tabbed home screen with a ViewPager. newInstance packs a bookmark flag and a category
 * id into the arguments, onCreate reads them back, and onCreateView inflates the layout and fills
 * the pager through setupTabs. The pager gets a Latest tab, then a Categories tab when the host
 * package is not in one fixed list, then a Quotes tab only when Categories was added and the
 * package is not in a second list. The private adapter keeps pages and titles in two parallel
 * lists.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import base.BaseTabFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;

public class HomeTabsFragment extends BaseTabFragment {

    /**
     * Read from the isbookmark argument in onCreate, and 0 when no arguments were set.
     */
    private int bookmarkFlag;
    /**
     * Read from the cat_id argument in onCreate, and null when no arguments were set or the key is
     * absent.
     */
    private String catId;

    /**
     * Returns false only for the package names listed below. It returns true for every other
     * package, and also when the fragment has no activity.
     */
    private boolean isCategoriesEnabled(){
        if(getActivity()!=null){
            String appPackage = getActivity().getPackageName();
            switch (appPackage){
                case "neet.ug.latest":
                case "jee.iit.latest":
                case "cbse.eleven.latest":
                case "tenth.class.cbse":
                case "com.catexam":
                case "fifth.class.cbse":
                case "third.class.cbse":
                case "fourth.class.cbse":
                case "eight.class.cbse":
                case "nine.class.cbse":
                case "eleven.twelve.class.cbse":
                case "cbse.seventh.class":
                case "cbse.six.class":
                case "ntse.imo.kvpy":
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Same pattern as isCategoriesEnabled with a different package list, and also true when there
     * is no activity.
     */
    private boolean isQuotesEnabled(){
        if(getActivity()!=null){
            String appPackage = getActivity().getPackageName();
            switch (appPackage){
                case "kerala.board.textbooks":
                case "tamilnadu.Board.textbooks":
                case "karnataka.board.textbooks":
                case "andhrapradesh.board.textbook":
                case "westbengalboard.books":
                case "jharkhandboard.books":
                case "gujarat.board.textbook":
                case "maharashtra.state.board.textbooks":
                case "upboard.books.solution":
                case "chhattisgarh.board.textbook":
                case "bihar.board.textbooks":
                case "odishaboard.textbook":
                case "madhyapradesh.board.textbooks":
                case "punjabboard.books":
                case "icse.isc":
                case "telangana.board.textbooks":
                case "haryanaboard.books":
                case "com.jkbosebooks":
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }


    public HomeTabsFragment() {
    }

    /**
     * These keys must match the ones onCreate reads. A mismatched key would leave the flag at 0
     * and the id null.
     */
    public static HomeTabsFragment newInstance(int isBookMarked, String catId) {
        HomeTabsFragment fragment = new HomeTabsFragment();
        Bundle args = new Bundle();
        args.putInt("isbookmark", isBookMarked);
        args.putString("cat_id",catId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Captured in onCreateView just before setupTabs. While it is null, setupViewPager installs no
     * adapter and the pager stays empty.
     */
    private androidx.fragment.app.FragmentActivity activity;

    /**
     * The adapter is set on the pager before setupWithViewPager, so the tabs are built from its
     * titles right away.
     */
    private void setupTabs(View view) {
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        if (activity != null) {
            // Uses this fragment's child manager, so each visit's tab fragments go with its pager.
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
            Fragment dailyUpdatesFragment = new DailyUpdatesFragment();
            // One Bundle is shared by the Latest and Categories pages, so both receive the same
            // bookmark flag and category id.
            Bundle bundle = new Bundle();
            bundle.putInt("isbookmark",bookmarkFlag);
            bundle.putString("cat_id",catId);
            dailyUpdatesFragment.setArguments(bundle);
            adapter.addFrag(dailyUpdatesFragment, "Latest");
            // Tab counts work out as follows: categories off gives 1 tab (Latest), categories on
            // with quotes off gives 2, and both on gives 3. Quotes is nested inside this branch,
            // so it never appears without Categories.
            if(isCategoriesEnabled()){
                Fragment categoryFragment = new CategoryFragment();
                categoryFragment.setArguments(bundle);
                adapter.addFrag(categoryFragment, "Categories");
                if(isQuotesEnabled()){
                    adapter.addFrag(new QuotesFragment(), "Quotes");
                }

            }
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView builds the pages from them.
        if(getArguments()!=null){
            bookmarkFlag = getArguments().getInt("isbookmark");
            catId = getArguments().getString("cat_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tabs, container, false);
        activity = getActivity();
        setupTabs(view);
        return view;
    }

    /**
     * Pages and titles are kept in parallel lists indexed by position. addFrag appends to both, so
     * index i refers to the same page in each list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;
        private final List<String> titles;

        TabPagerAdapter(FragmentManager fm) {
            // Only the visible page is moved to the resumed state, and off-screen pages stop at
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // A capacity of 3 matches the most tabs that setupViewPager adds.
            this.fragments = new ArrayList<>(3);
            this.titles = new ArrayList<>(3);
        }

        void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
