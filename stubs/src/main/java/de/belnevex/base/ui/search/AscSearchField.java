// Replacement for the maker's UI library class de.belnevex.base.ui.search.AscSearchField (not available): an editable combo box that searches for the entered text on Enter and offers the texts found before.
package de.belnevex.base.ui.search;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public class AscSearchField extends AscComboBox<String> {
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final DefaultComboBoxModel<String> history;
	private SearchFieldHandler searchFieldHandler;
	private String lastText = "";
	private boolean searching;
	// no initializers: the Swing constructors may already call isShown
	private boolean nullForbidden;
	private boolean leserechtGleichKeinRecht;

	public AscSearchField(RRMHandler rrmHandler, Translator translator) {
		this(rrmHandler, translator, new DefaultComboBoxModel<>());
	}

	private AscSearchField(RRMHandler rrmHandler, Translator translator, DefaultComboBoxModel<String> history) {
		super(rrmHandler, history);
		this.translator = translator;
		this.history = history;
		// not this.setEditable: subclasses may give it another meaning
		super.setEditable(true);
		addActionListener(this::search);
	}

	public Translator getTranslator() {
		return translator;
	}

	public void setSearchFieldHandler(SearchFieldHandler searchFieldHandler) {
		this.searchFieldHandler = searchFieldHandler;
	}

	/** Shows the text without searching. */
	public void setText(String text) {
		boolean old = searching;
		searching = true;
		try {
			lastText = text == null ? "" : text;
			setSelectedItem(lastText);
			getEditor().setItem(lastText);
		} finally {
			searching = old;
		}
	}

	/** null is how the program empties the field: no text, and no search. */
	@Override
	public void setSelectedItem(Object item) {
		if (item == null) {
			setText(null);
		} else {
			super.setSelectedItem(item);
		}
	}

	public String getText() {
		Object item = getEditor().getItem();
		return item == null ? "" : item.toString();
	}

	private void search(ActionEvent e) {
		if (searching || searchFieldHandler == null) {
			return;
		}
		String text = getText().trim();
		if (text.equals(lastText)) {
			return;
		}
		if (text.isEmpty() && nullForbidden) {
			setText(lastText);
			return;
		}
		searching = true;
		String found;
		try {
			found = searchFieldHandler.search(text, this);
		} finally {
			searching = false;
		}
		setText(found != null ? found : lastText);
		if (found != null && !found.isEmpty() && history.getIndexOf(found) < 0) {
			history.insertElementAt(found, 0);
		}
	}

	/** Whether the user may empty the field; if not, an emptied field shows the last text again. */
	public void setNullAllowed(boolean nullAllowed) {
		this.nullForbidden = !nullAllowed;
	}

	/** With true, a right to read only hides the field like no right at all. */
	public void setLeserechtGleichKeinRecht(boolean leserechtGleichKeinRecht) {
		this.leserechtGleichKeinRecht = leserechtGleichKeinRecht;
		setReadWriteState(getReadWriteState());
	}

	@Override
	protected boolean isShown(ReadWriteState state) {
		return leserechtGleichKeinRecht ? state.isWriteable() : super.isShown(state);
	}

	/** Whether the field really takes input: enabled by the program and by the rights. */
	public boolean isRealEnabled() {
		return isEnabled() && getReadWriteState().isWriteable();
	}
}
