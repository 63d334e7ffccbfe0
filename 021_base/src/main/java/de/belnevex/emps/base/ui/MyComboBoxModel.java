/*
 * Combo box model exposing a window of the shared TimeUtil.getTimesOfDay list. Element i maps to
 * list index i + min and the size is max - min; for example, setMinMax(4, 10) gives six entries,
 * with index 0 being list entry 4. Each range or selection change sends listeners a
 * CONTENTS_CHANGED event with indexes -1, -1.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class MyComboBoxModel implements ComboBoxModel {
	private Object selection = null;

	private int min;
	private int max;

	private final List<ListDataListener> listeners;

	public MyComboBoxModel() {
		listeners = new ArrayList<ListDataListener>();
		min = 0;
		max = TimeUtil.getTimesOfDay().size();
	}

	public void setMinMax(final int min, final int max) {
		this.min = min;
		this.max = max;

		fireDataChange();
	}

	private void fireDataChange() {
		ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
		for (ListDataListener l : listeners) {
			l.contentsChanged(e);
		}
	}

	@Override
    public Object getSelectedItem() {
		return selection;
	}

	@Override
    public void setSelectedItem(Object anItem) {
		// A string is matched against each time's toString and the first match becomes the
		// selection. A string with no match, or an item of any other type, leaves the selection
		// unchanged and fires no event.
		if (anItem instanceof String) {
			String zeit = (String) anItem;

			if (!zeit.toString().equals("---")) {

			}

			for (TimeUtil time : TimeUtil.getTimesOfDay()) {
				if (time.toString().equals(zeit)) {

					selection = time;
					fireDataChange();
					return;
				}
			}
		}
		else if (anItem instanceof TimeUtil) {
			selection = anItem;
			fireDataChange();
		}
	}

	@Override
    public void addListDataListener(ListDataListener l) {
		listeners.add(l);
	}

	@Override
    public Object getElementAt(int index) {
		return TimeUtil.getTimesOfDay().get(index + min);
	}

	@Override
    public int getSize() {
		return max - min;
	}

	@Override
    public void removeListDataListener(ListDataListener l) {
		listeners.remove(l);
	}

}
