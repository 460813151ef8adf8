/*
 * Fills list rows for SingleItem entries, reusing recycled row views. Each row loads its image URL
 * through Picasso, with the icon as placeholder, or shows the icon alone when there is no URL.
 */
package com.jalvitro.audiovideobayan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows SingleItem rows: the title, and the row's image when it has a URL, else its icon.
 */
public class CustomAdapter extends ArrayAdapter<SingleItem> {
	private final int layout;

	public CustomAdapter(Context context, int layout, List<SingleItem> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and every field is set again below so no old row's data
		// stays.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SingleItem item = getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		// A null or empty image both mean "no image", which covers the two-argument SingleItem
		// constructor's "".
		if (item.getImage() == null || item.getImage().isEmpty())
			icon.setImageResource(item.getIcon());
		else
			Picasso.with(getContext()).load(item.getImage())
					.placeholder(item.getIcon()).into(icon);
		((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
		return row;
	}
}
