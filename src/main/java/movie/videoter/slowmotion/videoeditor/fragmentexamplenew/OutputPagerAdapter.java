/*
 * Supplies the activity's pager with count pages, each a new VideoListFragment, titled "OBJECT 1",
 * "OBJECT 2" and so on from the zero-based position.
 */
package movie.videoter.slowmotion.videoeditor.fragmentexamplenew;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class OutputPagerAdapter extends FragmentPagerAdapter {


	int count;

	public OutputPagerAdapter(FragmentManager fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override public int getCount() {
		return count;
	}

	@Override public CharSequence getPageTitle(int position) {
		return ("OBJECT " + (position + 1));
	}
	@Override public Fragment getItem(int position) {
		return new VideoListFragment();
	}
}
