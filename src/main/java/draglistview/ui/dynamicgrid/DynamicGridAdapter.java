package draglistview.ui.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter of a DynamicGridView over the caller's own list, which the caller reorders itself;
 * subclasses bind the rows. The column count is the grid's business, so it is not kept here.
 */
public abstract class DynamicGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> items;

	public DynamicGridAdapter(Context context, List<?> items, int columns) {
		this.context = context;
		this.items = items;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
