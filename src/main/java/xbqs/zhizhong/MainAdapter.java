/*
 * Feeds a ViewPager2 from a list of fragments supplied by the caller: the page count is the list
 * size, and page i is the list's i-th fragment, looked up each time the pager asks for it.
 */
package xbqs.zhizhong;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragments, one page each.
 */
public class MainAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public MainAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one, so position must lie in
        // 0..size-1 or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
