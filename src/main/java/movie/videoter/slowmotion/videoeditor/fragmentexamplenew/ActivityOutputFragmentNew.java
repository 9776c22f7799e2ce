/*
 * Shows saved videos on a full-screen screen with one tab and a ViewPager whose single page lists
 * them. Tab selection and page swipes stay in step: a swipe selects the matching tab, and
 * selecting a tab moves the pager and asks the list to reload. The static instance is set in
 * onCreate and cleared in onDestroy. VideoListFragment and VideoGridAdapter use it as a Context,
 * so their dialogs, sharing and grid setup work only while this activity exists.
 */
package movie.videoter.slowmotion.videoeditor.fragmentexamplenew;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import movie.videoter.slowmotion.videoeditor.AppSetup;
import movie.videoter.slowmotion.videoeditor.R;

public class ActivityOutputFragmentNew extends androidx.appcompat.app.AppCompatActivity implements TabLayout.OnTabSelectedListener {


	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	ViewPager viewPager;
	OutputPagerAdapter pagerAdapter;
	private TabLayout tabLayout;

	/**
	 * Read by VideoGridAdapter and VideoListFragment for dialogs, sharing and the grid layout
	 * manager; null before onCreate and after onDestroy.
	 */
	public static ActivityOutputFragmentNew instance;

	public static void refreshOutputList() {
		// Posts to the fragment's static handler, so the reload runs later on that handler's
		// looper rather than inside this call.
		VideoListFragment.refreshHandler.sendEmptyMessage(0);
	}



	public void actFinish(View v) {
		finish();
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Moving the pager triggers onPageSelected, which selects this same tab again; a selected
		// tab gets onTabReselected instead, so the two listeners do not loop.
		viewPager.setCurrentItem(tab.getPosition());
		refreshOutputList();
	}

	public void onBackPressed() {

		super.onBackPressed();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_my_created);

		getResources().getInteger(R.integer.column_count_outputlist);
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		// Must be set before the pager creates VideoListFragment, whose onCreateView passes it to
		// GridLayoutManager and refreshList.
		instance = this;

		AppSetup.getInstance(this);

		TabLayout.Tab tab1 = tabLayout.newTab();
		tab1.setText("Video Speed");
		tabLayout.addTab(tab1);


		tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

		// Create the adapter that will return a fragment for each section.
		pagerAdapter = new OutputPagerAdapter(getSupportFragmentManager(), 1);
		// Set up the ViewPager with the sections adapter.
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setBackgroundColor(Color.parseColor("#FFFFFF"));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabLayout.getTabAt(position).select();
			}

		});
		tabLayout.setOnTabSelectedListener(this);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
