// Replacement for the maker's formula library interface de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface (not available): a panel to enter a value of one formula datatype.
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;

public interface DatatypeValuePanelInterface<T> extends IPflichtFeld {

	/** Told when the user changes the value. */
	interface ValueChangedListener<T> {
		void valueChanged(T value);
	}

	JMABPanel getPanel();

	T getValue();

	void setValue(T value);

	/** Sets the value without telling the listeners. */
	void setValueWithoutListener(T value);

	/** The value of a new entry. */
	T getDefaultValue();

	void addValueChangedListener(ValueChangedListener<T> listener);

	void setEnabled(boolean enabled);

	void setEMPSModulAbbildId(String id, ModulabbildArgs... args);
}
