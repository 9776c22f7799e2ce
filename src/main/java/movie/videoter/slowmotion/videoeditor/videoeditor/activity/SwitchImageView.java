/*
 * An ImageView that keeps one boolean and swaps between two drawables to show it; callers read and
 * flip the state through the getter and setter.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import movie.videoter.slowmotion.videoeditor.R;

/** The mute switch: an on/off state (on = sound on at start) shown as switch_on / switch_off. */
public class SwitchImageView extends ImageView {
	/**
	 * Starts true to match the switch_on image that both constructors set, so state and picture
	 * agree before any call.
	 */
	private boolean status = true;

	public SwitchImageView(Context context) {
		super(context);
		setImageResource(R.drawable.switch_on);
	}

	public SwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.switch_on);
	}

	public boolean getSwitchStatus() {
		return status;
	}

	public void setSwitchStatus(boolean status) {
		this.status = status;
		setImageResource(status ? R.drawable.switch_on : R.drawable.switch_off);
	}
}
