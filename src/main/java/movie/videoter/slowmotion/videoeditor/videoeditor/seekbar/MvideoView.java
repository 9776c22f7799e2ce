/*
 * A VideoView with no behaviour of its own; its three constructors only pass through, so it can be
 * built in code or inflated from a layout.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The speed screen's video player. */
public class MvideoView extends VideoView {

	public MvideoView(Context context) {
		super(context);
	}

	public MvideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MvideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
