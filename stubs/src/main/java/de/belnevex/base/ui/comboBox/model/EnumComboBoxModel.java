// Replacement for the maker's Swing library class de.belnevex.base.ui.comboBox.model.EnumComboBoxModel (not available): a combo box model with the constants of an enum, optionally after an empty entry.
package de.belnevex.base.ui.comboBox.model;

import java.util.Arrays;

public class EnumComboBoxModel<E extends Enum<E>> extends ListComboBoxModel<E> {

	private static final long serialVersionUID = 1L;

	public EnumComboBoxModel(Class<E> enumClass) {
		this(enumClass, false);
	}

	/** withNullEntry: an empty entry comes first, so that no constant may be chosen. */
	public EnumComboBoxModel(Class<E> enumClass, boolean withNullEntry) {
		if (withNullEntry) {
			add(null);
		}
		addAll(Arrays.asList(enumClass.getEnumConstants()));
	}
}
