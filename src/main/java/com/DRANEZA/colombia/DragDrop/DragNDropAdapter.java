package com.DRANEZA.colombia.DragDrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DRANEZA.colombia.R;

import java.util.ArrayList;

/**
 * Adapter over two parallel lists: the names, and the names of the drawables of their logos.
 * Each row is itemLayouts[0], with the name in itemIDs[0] and the logo in R.id.ImageView01. A
 * drop or a removal moves or removes a name together with its logo.
 */
public class DragNDropAdapter extends BaseAdapter implements DropListener, RemoveListener {

	private final Context mContext;
	private final int[] mLayouts;
	private final int[] mIds;
	private final ArrayList<String> mContent;
	private final ArrayList<String> mIcons;

	public DragNDropAdapter(Context context, int[] itemLayouts, int[] itemIDs,
			ArrayList<String> content, ArrayList<String> icons) {
		mContext = context;
		mLayouts = itemLayouts;
		mIds = itemIDs;
		mContent = content;
		mIcons = icons;
	}

	@Override
	public int getCount() {
		return mContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayouts[0], parent, false);
		}
		((TextView) convertView.findViewById(mIds[0])).setText(mContent.get(position));
		((ImageView) convertView.findViewById(R.id.ImageView01)).setImageResource(mContext
				.getResources().getIdentifier(mIcons.get(position), "drawable", mContext.getPackageName()));
		return convertView;
	}

	@Override
	public void onDrop(int from, int to) {
		mContent.add(to, mContent.remove(from));
		mIcons.add(to, mIcons.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public void onRemove(int which) {
		mContent.remove(which);
		mIcons.remove(which);
		notifyDataSetChanged();
	}
}
