// Replacement for the maker's Swing library class de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel (not available): a combo box model that takes its items from getData each time it is synchronized, sorted by their text if wanted.
package de.belnevex.base.ui.comboBox.model;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public abstract class SynchronizedListComboBoxModel<T> extends ListComboBoxModel<T> {

	private static final long serialVersionUID = 1L;

	private final boolean sorted;

	public SynchronizedListComboBoxModel() {
		this(false);
	}

	public SynchronizedListComboBoxModel(boolean sorted) {
		this.sorted = sorted;
	}

	public boolean isSorted() {
		return sorted;
	}

	/** The items the model shows. */
	protected abstract List<T> getData();

	/** Takes the items of getData again. */
	public void synchronize() {
		List<T> data = getData();
		List<T> newItems = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
		if (sorted) {
			Collator collator = Collator.getInstance();
			newItems.sort((a, b) -> a == null ? (b == null ? 0 : -1) : b == null ? 1 : collator.compare(getDisplayStringForItem(a), getDisplayStringForItem(b)));
		}
		setItems(newItems);
	}
}
