// Replacement for the maker's Swing library enum de.belnevex.base.ui.comboBox.ComboBoxEditMode (not available): how the user may choose or type the value of an AscComboBox.
package de.belnevex.base.ui.comboBox;

public enum ComboBoxEditMode {
	/** Only items of the list can be chosen. */
	SELECT_ONLY,
	/** Free text is typed. */
	EDIT_ONLY,
	/** Typing completes to the first item starting with the text. */
	EDIT_AUTO_COMPLETE,
	/** Like EDIT_AUTO_COMPLETE, without trimming the typed text. */
	EDIT_AUTO_COMPLETE_WITHOUT_TRIM,
	/** Like EDIT_AUTO_COMPLETE, the list showing only the matching items. */
	EDIT_AUTO_COMPLETE_FILTERED,
	/** Typing finds items containing the text anywhere. */
	EDIT_FULLTEXT_SEARCH
}
