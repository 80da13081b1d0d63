package com.DRANEZA.colombia.Main;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.DRANEZA.colombia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentGeneralTest {

	@Test
	public void startShowsTheGeneralPapersInResourceOrder() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(android.R.id.list);
		String[] names = activity.getResources().getStringArray(R.array.generales);
		assertEquals(23, list.getCount());
		TextView first = list.getChildAt(0).findViewById(R.id.titulo);
		ImageView logo = list.getChildAt(0).findViewById(R.id.ImageView01);
		assertEquals(names[0], first.getText().toString());
		assertEquals(R.drawable.logo_eltiempo, org.robolectric.Shadows.shadowOf(logo.getDrawable()).getCreatedFromResId());
	}
}
