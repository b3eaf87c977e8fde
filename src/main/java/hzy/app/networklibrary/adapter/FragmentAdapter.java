/*
 * Serves fixed fragments to a ViewPager, with optional tab titles that can be changed afterwards.
 */
package hzy.app.networklibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager: the given fragments, with their tab titles when given.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        // The titles are copied so that setPageTitle never changes the caller's list. The
        // fragments are used as given.
        this.titles = titles == null ? null : new ArrayList<>(titles);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when no fragment for that position exists yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fewer titles than fragments leaves the last tabs untitled. For example, 3 fragments with
        // 2 titles gives null for position 2.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    /** Changes a tab's title; the tab strip shows it once it reads the titles again. */
    public void setPageTitle(int position, String title) {
        if (titles != null && position >= 0 && position < titles.size()) {
            titles.set(position, title);
            // This makes an attached tab strip read the titles again.
            notifyDataSetChanged();
        }
    }
}
