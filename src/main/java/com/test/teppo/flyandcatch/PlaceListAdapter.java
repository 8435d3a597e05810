package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PlaceListAdapter extends ArrayAdapter
{
	final Activity activity;
	private ArrayList items;
	private boolean showImages = true;
	private Uri placeholderUri;
	final int iconSizePx;
	// Image cache
	BitmapCache imageCache;

	public PlaceListAdapter(Activity activity, ArrayList items)
	{
		super(activity, R.layout.fly_list_layout, items);
		this.activity      = activity;
		this.items         = items;
		// Builds an android.resource URI for the launcher icon so places with no images go through
		// the same URI-keyed cache and loader.
		this.placeholderUri = Uri.parse(
				ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + activity.getResources().getResourcePackageName(R.drawable.ic_launcher)
						+ '/' + activity.getResources().getResourceTypeName(R.drawable.ic_launcher) + '/' +
						activity.getResources().getResourceEntryName(R.drawable.ic_launcher));
		imageCache = new BitmapCache();
		// A 41 dp icon size converted to pixels for the current screen density.
		iconSizePx = (int) (41 * activity.getResources().getDisplayMetrics().density);
	}

	/*
		Returns the load task attached to the view's drawable, if any.
	 */
	static ImageLoadTask getTaskFromView(ImageView v)
	{
		// Returns null when the view is null or its drawable is not a TaskDrawable, meaning no
		// load is pending.
		if (v != null)
		{
			final Drawable drawable = v.getDrawable();
			if (drawable instanceof TaskDrawable)
			{
				TaskDrawable td = (TaskDrawable) drawable;
				return td.getTask();
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		// Recycled rows reuse their view holder from the tag; only new rows are inflated and given
		// one.
		if (convertView == null)
		{
			LayoutInflater inflator = activity.getLayoutInflater();
			view = inflator.inflate(R.layout.fly_list_layout, null);
			// Init view holder
			CatchViewHolder vh = new CatchViewHolder();
			vh.titleView    = (TextView) view.findViewById(R.id.label);
			vh.subtitleView = (TextView) view.findViewById(R.id.label2);
			vh.imageView    = (ImageView) view.findViewById(R.id.icon);
			view.setTag(vh);
		} else view = convertView;
		final PlaceInfo info = (PlaceInfo) items.get(position);
		CatchViewHolder vh   = (CatchViewHolder) view.getTag();
		// Set title and description
		vh.titleView.setText(info.getTitle());
		vh.subtitleView.setText(info.getDescription());
		/*
			Load image if defined
		 */
		if (showImages)
		{
			if (info.getUris().size() == 0)
			{
				// Use the default icon
				vh.imageUri = placeholderUri;
			} else
			{
				// Use the first image of the place
				vh.imageUri = Uri.parse(info.getUris().firstElement().toString());
			}
			// Fetch from cache when possible
			String key = vh.imageUri.toString();
			Bitmap bm  = imageCache.get(key);
			// Bitmap found from LruCache (in UI)
			if (bm != null) vh.imageView .setImageBitmap (bm);
			else
			{ // Bitmap not found, start a new Task
				// Setting a TaskDrawable on the view ties the pending load to it, so a recycled
				// row can be matched to its task through getTaskFromView.
				ImageLoadTask task = new ImageLoadTask(this, vh.imageView);
				// Assign the Task to ImageView, using TaskDrawable wrapper objects
				TaskDrawable td = new TaskDrawable(task);
				vh.imageView.setImageDrawable(td);
				// Launch task
				task.execute(vh.imageUri);
			}
		}
		return view;
	}
}
