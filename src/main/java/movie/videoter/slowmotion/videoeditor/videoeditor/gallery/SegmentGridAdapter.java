/*
 * Shows the clips picked for merging in a drag-reorderable grid, one cell per TextHolder, with its
 * value loaded as the thumbnail path. Each cell is inflated fresh and tinted blue when its
 * position equals the activity's currentIndex, grey otherwise. Every cell carries a delete icon
 * that asks the activity to remove that position's clip.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.gallery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import draglistview.ui.dynamicgrid.DynamicGridAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import movie.videoter.slowmotion.videoeditor.R;
import movie.videoter.slowmotion.videoeditor.videoeditor.activity.TextHolder;

public class SegmentGridAdapter extends DynamicGridAdapter {
	/**
	 * Static, so each new adapter replaces the list that every instance reads; VideoItemAdapter
	 * passes GalleryActivityNew.clips here.
	 */
	public static List<TextHolder> segments;
	private ImageView thumbnail;
	int columns = 2;
	GalleryActivityNew activity;
	public SegmentGridAdapter(GalleryActivityNew context, List<TextHolder> segmentList, int columns) {
		super(context, segmentList,columns);
		this.segments = segmentList;
		activity = context;
		this.columns = columns;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = LayoutInflater.from(getContext());
        View v = inflator.inflate(R.layout.grid_segment_adaptor, null);

		// the selected clip gets a highlighted background
		if(position == activity.currentIndex){
			v.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#4fa2f2"));
		}else{
			v.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#cccccc"));

		}


        thumbnail = (ImageView) v.findViewById(R.id.item_img);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)thumbnail.getLayoutParams();
		// Cells are square at width/(columns+1); with 2 columns on a 1080 px screen that is 360
		// px.
		params.width = (int) (1.0 * width / (columns + 1));
		params.height = (int) (1.0 * width / (columns + 1));
		thumbnail.setLayoutParams(params);
		ImageView delete_button=(ImageView)v.findViewById(R.id.imDeleteSeg);
		delete_button.setTag(""+position);
		delete_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is fixed when the cell is drawn; the tag set above holds the same
				// number as text.
				activity.removeClip(position);
			}
		});
		String segmentPath = segments.get(position).getValue();

		Glide.with(getContext()).load(segmentPath)
				.placeholder(R.drawable.gallery_backgroundvideo)
				.error(R.drawable.gallery_backgroundvideo)
				.into(thumbnail);
        return v;
	}

}
