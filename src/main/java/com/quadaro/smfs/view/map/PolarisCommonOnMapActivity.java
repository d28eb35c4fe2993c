/*
 * Hosts a map fragment picked by an int extra named "map_type". onCreate inflates the layout and,
 * only when that extra is present, puts a new PolarisCommonOnMapFragment into frame_map with the
 * same value as its argument. The lifecycle overrides only call through to the superclass.
 */
package com.quadaro.smfs.view.map;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;

public class PolarisCommonOnMapActivity extends BaseActivity {

	public static final int current_map = 2001000;
	public static final int vertical_map = 2002000;
	public static final int horizontal_map = 2003000;
	public static final int stakeout_map = 2004000;
	
	FrameLayout frame_map = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.polaris_common_onmap_activity);
		
		// -1 is the default when the extra is absent, and then no fragment is added, so the
		// container stays empty.
		int map_type = getIntent().getIntExtra("map_type", -1);
		if(map_type != -1){
			frame_map = (FrameLayout)findViewById(R.id.frame_map);
			Bundle bundle = new Bundle();
	        FragmentManager manager = getSupportFragmentManager();
	        FragmentTransaction transaction = manager.beginTransaction();
	        Fragment fragment = new PolarisCommonOnMapFragment();
	        bundle.putInt("map_type", map_type);
	        fragment.setArguments(bundle);
	        // replace drops any fragment already in frame_map. The tag is the map type in decimal,
	        // so 2001000 becomes "2001000" for a later lookup by tag.
	        transaction.replace(R.id.frame_map, fragment, String.valueOf(map_type));
	        transaction.commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
