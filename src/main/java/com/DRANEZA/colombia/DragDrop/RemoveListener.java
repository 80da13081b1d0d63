package com.DRANEZA.colombia.DragDrop;

/**
 * Told by DragNDropListView when a dragged row is released off the side of the list.
 */
public interface RemoveListener {

	/** The row at position which is to be removed. */
	void onRemove(int which);
}
