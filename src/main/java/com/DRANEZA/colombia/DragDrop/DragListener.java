package com.DRANEZA.colombia.DragDrop;

import android.view.View;
import android.widget.ListView;

/**
 * Follows a drag in DragNDropListView: its start, each move and its end.
 */
public interface DragListener {

	void onStartDrag(View itemView);

	void onDrag(int x, int y, ListView listView);

	void onStopDrag(View itemView);
}
