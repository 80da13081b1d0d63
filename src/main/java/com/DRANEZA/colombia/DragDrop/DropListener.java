package com.DRANEZA.colombia.DragDrop;

/**
 * Told by DragNDropListView when a dragged row is released over the list.
 */
public interface DropListener {

	/** The row at position from was dropped at position to. */
	void onDrop(int from, int to);
}
