// Replacement for the maker's Swing library interface de.belnevex.base.ui.comboBox.ComboBoxCommitListener (not available): told when the user has committed a new value in an AscComboBox.
package de.belnevex.base.ui.comboBox;

public interface ComboBoxCommitListener<T> {

	void valueCommited(AscComboBox<T> comboBox);
}
