/*
 * Draws the rows of the gallery spinner's dropdown, each showing an item label and a dot that
 * marks the item the spinner currently has selected.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import movie.videoter.slowmotion.videoeditor.R;

public class DropdownAdapter extends ArrayAdapter<String> {
	   List<String> items;
	   GalleryActivityNew activity;
	   LayoutInflater inflater;

	public DropdownAdapter(GalleryActivityNew activity, List<String> objects, int layoutid) {
	   super(activity, layoutid, objects);
	   this.items = objects;
	   this.activity = activity;
	   inflater = (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}
	@Override
	public int getCount() {
		return super.getCount();
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent ) {
		
		// Each dropdown row is inflated fresh, ignoring convertView, so the dot is worked out from
		// the spinner's selection at draw time.
		View view = inflater.inflate(R.layout.speener_new_adapter, parent, false);

	   TextView dotView = (TextView) view.findViewById( R.id.image );
	  
	   
	   // dot2 marks the selected position, dot1 every other row.
	   dotView.setBackgroundResource(activity.gallerySpinner.getSelectedItemPosition() == position ? R.drawable.dot2 : R.drawable.dot1);

	   TextView labelText = (TextView) view.findViewById( R.id.company );
	   labelText.setText(items.get(position));
	   return view;
	   
	   
	}
}
