package com.DRANEZA.colombia.DragDrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.DRANEZA.colombia.R;

/**
 * A ListView whose rows are dragged by their logo (R.id.ImageView01). While a row is dragged it
 * is hidden and a floating image of it follows the finger. Released over the list, the row is
 * dropped at the row under the finger (the last one when below the end); released off the side
 * of the list, it is removed. Any other touch is a plain ListView's.
 */
public class DragNDropListView extends ListView {

	private DropListener mDropListener;
	private RemoveListener mRemoveListener;
	private DragListener mDragListener;

	/** The dragged row, or null when nothing is dragged. */
	private View mDragRow;
	private int mStartPosition;
	private Bitmap mDragImage;
	/** Where the finger touched the row, from its top left corner. */
	private int mOffsetX, mOffsetY;
	private int mDragX, mDragY;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		mRemoveListener = listener;
	}

	public void setDragListener(DragListener listener) {
		mDragListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		if (mDragRow == null) {
			return ev.getAction() == MotionEvent.ACTION_DOWN && startDrag(x, y) || super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mDragX = x - mOffsetX;
				mDragY = y - mOffsetY;
				invalidate();
				mDragListener.onDrag(x, y, this);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				View row = mDragRow;
				mDragRow = null;
				mDragImage = null;
				invalidate();
				mDragListener.onStopDrag(row);
				if (ev.getAction() == MotionEvent.ACTION_CANCEL) break;
				if (x < 0 || x >= getWidth()) {
					mRemoveListener.onRemove(mStartPosition);
				} else {
					mDropListener.onDrop(mStartPosition, positionAt(y));
				}
				break;
		}
		return true;
	}

	/** Starts dragging the row whose logo is at (x, y); false when no logo is there. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) return false;
		View row = getChildAt(position - getFirstVisiblePosition());
		View logo = row.findViewById(R.id.ImageView01);
		Rect bounds = new Rect();
		logo.getDrawingRect(bounds);
		offsetDescendantRectToMyCoords(logo, bounds);
		if (!bounds.contains(x, y)) return false;

		mDragRow = row;
		mStartPosition = position;
		mDragX = row.getLeft();
		mDragY = row.getTop();
		mOffsetX = x - mDragX;
		mOffsetY = y - mDragY;
		mDragListener.onStartDrag(row);
		mDragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(mDragImage));
		row.setVisibility(INVISIBLE);
		invalidate();
		return true;
	}

	/** The position of the row at height y: the last row whose top is at or above it. */
	private int positionAt(int y) {
		int position = getFirstVisiblePosition();
		for (int i = 1; i < getChildCount(); i++) {
			if (y >= getChildAt(i).getTop()) position = getFirstVisiblePosition() + i;
		}
		return position;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragImage != null) canvas.drawBitmap(mDragImage, mDragX, mDragY, null);
	}
}
