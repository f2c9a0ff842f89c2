/*
 * Shows one square picture per entry of MainActivity.tonesimg in a grid. Tapping a cell stores its
 * position in the static posimg, starts MainActivity and finishes the grid, so posimg is set
 * before the player can read it.
 */
package com.meldetra.monkeysounds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** The launcher: a grid of the pictures in MainActivity.tonesimg, one cell per page. */
public class GridActivity extends Activity {
	/** The picked cell, read by MainActivity as the page to open on. */
	static int posimg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return MainActivity.tonesimg.length;
			}

			public Object getItem(int position) {
				return MainActivity.tonesimg[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell keeps its layout and scaling, so only a new view sets them; the
				// picture is set on every call because a recycled view still shows its earlier
				// position's image.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(GridActivity.this);
					// The height is the grid's requested column width, so cells come out square
					// unless the columns stretch wider.
					imageView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							((GridView) parent).getRequestedColumnWidth()));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				imageView.setImageResource(MainActivity.tonesimg[position]);
				return imageView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				posimg = position;
				startActivity(new Intent(GridActivity.this, MainActivity.class));
				// The grid leaves the back stack; the player's back action starts it anew.
				finish();
			}
		});
	}
}
