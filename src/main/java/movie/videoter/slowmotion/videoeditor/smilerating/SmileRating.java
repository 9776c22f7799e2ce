/*
 * Builds five tappable text faces in a horizontal row at construction. A tap updates the highlight
 * through setSelectedSmile and then tells both listeners, while setSelectedSmile on its own only
 * repaints. The selected index is the one piece of shared state: the click handler reads it and
 * setSelectedSmile writes it.
 */
package movie.videoter.slowmotion.videoeditor.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five faces, from terrible to great. A tap selects a face (shown on a coloured
 * background) and reports it as a smiley (0..4) and as a rating level (1..5).
 */
public class SmileRating extends LinearLayout {
	public static final int TERRIBLE = 0;
	public static final int BAD = 1;
	public static final int OKAY = 2;
	public static final int GOOD = 3;
	public static final int GREAT = 4;

	private static final String[] FACES = {"X(", ":(", ":|", ":)", ":D"};
	private static final int SELECTED_COLOR = Color.parseColor("#FFC107");
	private static final int NORMAL_COLOR = Color.parseColor("#E0E0E0");

	public interface OnSmileySelectionListener {
		void onSmileySelected(int smiley, boolean reselected);
	}

	public interface OnRatingSelectedListener {
		void onRatingSelected(int level, boolean reselected);
	}

	private final TextView[] faceViews = new TextView[FACES.length];
	/**
	 * -1 means no face is selected; any value outside 0..4 paints every face in the normal colour.
	 */
	private int selected = -1;
	private OnSmileySelectionListener smileyListener;
	private OnRatingSelectedListener ratingListener;

	public SmileRating(Context context) {
		this(context, null);
	}

	public SmileRating(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < FACES.length; i++) {
			// A final copy of the loop index for the click handler to capture.
			final int smiley = i;
			TextView face = new TextView(context);
			face.setText(FACES[i]);
			face.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			face.setTextColor(Color.BLACK);
			face.setGravity(Gravity.CENTER);
			face.setPadding(0, 16, 0, 16);
			// Width 0 with weight 1 splits the row equally among the five faces.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(4, 4, 4, 4);
			face.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked before setSelectedSmile overwrites selected, so a second tap on the
					// same face reports reselected as true.
					boolean reselected = smiley == selected;
					setSelectedSmile(smiley);
					if (smileyListener != null) {
						smileyListener.onSmileySelected(smiley, reselected);
					}
					if (ratingListener != null) {
						// Levels run one above smileys: a tap on GOOD (3) is reported as level 4.
						ratingListener.onRatingSelected(smiley + 1, reselected);
					}
				}
			});
			faceViews[i] = face;
			addView(face, params);
		}
		// Paints every face in the normal colour, since nothing is selected yet.
		setSelectedSmile(-1);
	}

	/** Marks the given face (TERRIBLE..GREAT) as selected without telling the listeners. */
	public void setSelectedSmile(int smile) {
		selected = smile;
		for (int i = 0; i < faceViews.length; i++) {
			faceViews[i].setBackgroundColor(i == smile ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
		smileyListener = listener;
	}

	public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
		ratingListener = listener;
	}
}
