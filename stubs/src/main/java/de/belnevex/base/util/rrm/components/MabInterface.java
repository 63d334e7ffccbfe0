// Replacement for the maker's utility library interface de.belnevex.base.util.rrm.components.MabInterface (not available): a UI element whose rights come from its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import javax.swing.JComponent;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;

public interface MabInterface extends UIKonstanten {

	void setEMPSModulAbbildId(String id, ModulabbildArgs... args);

	String getEMPSModulAbbildId();

	ModulabbildArgs[] getEMPSModulAbbildArgs();

	void setReadWriteState(ReadWriteState readWriteState);

	ReadWriteState getReadWriteState();

	/** A tooltip with the title in bold above the text. */
	default void setToolTipText(String title, String text) {
		if (this instanceof JComponent) {
			((JComponent) this).setToolTipText(StringUtils.createToolTip(title, text));
		}
	}
}
