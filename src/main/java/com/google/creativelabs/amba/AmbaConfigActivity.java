/*
 * Lists the Background choices in a vertical wearable list, checks the stored one, and writes a
 * tapped choice back to the watch face config. The config overrides receive a DataMap:
 * setupDefaultsForMissingConfigFields fills in background 0 when the key is absent and records the
 * selection, and updateUiForConfig rebinds the rows and scrolls to the selection. A tap turns the
 * row's label text back into a Background ordinal, passes only that key to the overwrite helper at
 * the shared data path, and closes the activity.
 */
package com.google.creativelabs.amba;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.android.gms.wearable.DataMap;
import com.google.creativelabs.common.data.consts.Background;
import com.google.creativelabs.common.data.consts.DataLayer;
import com.rentefen.mobile.common.utils.ConfigWatchFaceUtil;
import com.rentefen.mobile.corewatchface.ConnectedWatchFaceActivity;

/**
 * The configuration activity for this WatchFace.
 */
public class AmbaConfigActivity extends ConnectedWatchFaceActivity
		implements WearableListView.ClickListener
{
	private WearableListView _listView;
	/**
	 * -1 means no selection is known yet, so onBindViewHolder leaves every row unchecked until a
	 * config arrives.
	 */
	private int _selected = -1;

	public AmbaConfigActivity()
	{
		// The data-layer path given here is the same one the watch face engine and the listener
		// service use, so all three work on the same config.
		super(DataLayer.PATH_WITH_FEATURE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.amba_config_activity);

		_listView = findViewById(R.id.background_list);
		_listView.setHasFixedSize(true);
		_listView.setClickListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		_listView.setLayoutManager(layoutManager);

		// Rows show the strings from Background.toArray(), and onClick relies on
		// Background.getValue accepting that exact label text to recover the choice.
		_listView.setAdapter(new WearableListViewAdapter(Background.toArray(), R.layout.background_list_item));
	}

	@Override
	protected void setupDefaultsForMissingConfigFields(DataMap config)
	{
		if(!config.containsKey(DataLayer.KEY_BACKGROUND))
		{
			config.putInt(DataLayer.KEY_BACKGROUND, 0);
		}
		// Reads the key after the default is put in, so a config without it selects index 0.
		_selected = config.getInt(DataLayer.KEY_BACKGROUND);
	}

	@Override
	protected void updateUiForConfig(final DataMap config)
	{
		// The adapter refresh and the scroll touch views, so they are posted to the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				_selected = config.getInt(DataLayer.KEY_BACKGROUND);
				// Rebinding every row moves the checkmark, since onBindViewHolder compares each
				// position with the new _selected.
				_listView.getAdapter().notifyDataSetChanged();
				_listView.smoothScrollToPosition(_selected);
			}
		});
	}

	@Override
	public void onTopEmptyRegionClick()
	{

	}

	@Override
	public void onClick(WearableListView.ViewHolder viewHolder)
	{
		WearableListViewItem item = (WearableListViewItem) viewHolder;
		// The visible label text is the only link from the row back to a Background value.
		String itemValue = item._label.getText().toString();

		DataMap configKeysToOverwrite = new DataMap();
		// The ordinal is stored as an int, the same form the watch face engine reads through
		// Background.getValue(int).
		configKeysToOverwrite.putInt(DataLayer.KEY_BACKGROUND, Background.getValue(itemValue).ordinal());
		// Only the background key goes into the DataMap passed to the overwrite helper, along with
		// the shared data path.
		ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(_googleApiClient, DataLayer.PATH_WITH_FEATURE, configKeysToOverwrite);

		// The activity closes right after the write; the check state is not updated here.
		finish();
	}

	/**
	 * Keeps the CheckedTextView found at creation so binding does not search the row view again.
	 */
	private static class WearableListViewItem extends WearableListView.ViewHolder
	{
		private final CheckedTextView _label;

		public WearableListViewItem(View v, CheckedTextView label)
		{
			super(v);
			_label = label;
		}
	}

	private class WearableListViewAdapter extends RecyclerView.Adapter<WearableListViewItem>
	{
		private int _itemLayoutId;
		private String[] _items;

		public WearableListViewAdapter(String[] items, int itemLayoutId)
		{
			_items = items;
			_itemLayoutId = itemLayoutId;
		}

		@Override
		public WearableListViewItem onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(_itemLayoutId, parent, false);
			CheckedTextView label = v.findViewById(R.id.label);
			return new WearableListViewItem(v, label);
		}

		@Override
		public void onBindViewHolder(WearableListViewItem holder, int position)
		{
			holder._label.setText(_items[position]);
			// Only the row whose position equals _selected is checked; with -1 no row is.
			holder._label.setChecked(_selected > -1 && _selected == position);

			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			// Each row is a third of the list's height, so three rows fill the view; a 320 px list
			// gives 106 px rows. The first row gets that height as top margin and the last as
			// bottom margin, so either end can scroll to the middle slot. With a single item only
			// the top margin is set.
			int height = _listView.getHeight() / 3;

			if (position == 0)
			{
				layoutParams.setMargins(0, height, 0, 0);
			}
			else if (position == _items.length - 1)
			{
				layoutParams.setMargins(0, 0, 0, height);
			}
			else
			{
				layoutParams.setMargins(0, 0, 0, 0);
			}
			layoutParams.height = height;

			holder.itemView.setLayoutParams(layoutParams);
		}

		@Override
		public int getItemCount()
		{
			return _items.length;
		}
	}
}
