/*
 * Shows one course card. It inflates the item layout and binds its views, then fills them once the
 * view exists: an icon loaded from ImageUrls, a random tint on the cover, and a fixed name and
 * description.
 */
package com.elmetra.snowx.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

import java.util.Random;

import unnamed.ImageLoader;
import unnamed.ImageUrls;

public class CourseItemFragment extends BaseFragment {
	@BindView(R.id.icon) ImageView icon;
	@BindView(R.id.cover) View cover;
	@BindView(R.id.name) TextView name;
	@BindView(R.id.desc) TextView desc;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                 Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.item_item_course, container, false);
		// onViewCreated reads the bound fields, so they must be bound from this root before the
		// method returns.
		bindViews(root);
		return root;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageLoader.getInstance().display(icon, ImageUrls.get());

		// An alpha of 100 out of 255 keeps the cover partly see-through. nextInt(255) gives 0 to
		// 254 for each channel, so every card gets a different tint.
		cover.setBackgroundColor(Color.argb(100, new Random().nextInt(255),
				new Random().nextInt(255), new Random().nextInt(255)));
		name.setText("入门阶段");
		desc.setText("Primary");
	}
}
