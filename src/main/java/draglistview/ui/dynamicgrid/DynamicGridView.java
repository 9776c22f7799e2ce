package draglistview.ui.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A GridView whose items can be dragged to a new place: startEditMode(position) starts a drag, each item the
 * finger passes over is reported to the drag listener as a move, lifting the finger reports a drop.
 */
public class DynamicGridView extends GridView {

	/** Told when the dragged item is dropped. */
	public interface OnDropListener {
		void onActionDrop();
	}

	/** Told when a drag starts and each time the dragged item moves from one position to another. */
	public interface OnDragListener {
		void onDragPositionsChanged(int from, int to);

		void onDragStarted(int position);
	}

	private OnDropListener dropListener;
	private OnDragListener dragListener;
	private boolean editMode;
	private int dragPosition = INVALID_POSITION;

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDropListener(OnDropListener listener) {
		dropListener = listener;
	}

	public void setOnDragListener(OnDragListener listener) {
		dragListener = listener;
	}

	/** Enters edit mode and starts dragging the item at position. */
	public void startEditMode(int position) {
		editMode = true;
		dragPosition = position;
		if (dragListener != null) {
			dragListener.onDragStarted(position);
		}
	}

	/** Leaves edit mode. */
	public void stopEditMode() {
		editMode = false;
		dragPosition = INVALID_POSITION;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editMode || dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				int target = pointToPosition((int) event.getX(), (int) event.getY());
				if (target != INVALID_POSITION && target != dragPosition) {
					if (dragListener != null) {
						dragListener.onDragPositionsChanged(dragPosition, target);
					}
					dragPosition = target;
					if (getAdapter() instanceof BaseAdapter) {
						((BaseAdapter) getAdapter()).notifyDataSetChanged();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				if (dropListener != null) {
					dropListener.onActionDrop();
				}
				break;
		}
		return true;
	}
}
