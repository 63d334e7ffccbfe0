// Replacement for the maker's Swing library class de.belnevex.base.ui.border.CaptionBorder (not available): a border that shows a caption (Ueberschrift) above the component.
package de.belnevex.base.ui.border;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class CaptionBorder extends TitledBorder {

	private static final long serialVersionUID = 1L;

	public CaptionBorder(String ueberschrift) {
		super(BorderFactory.createEmptyBorder(), ueberschrift);
	}

	public String getUeberschrift() {
		return getTitle();
	}

	public void setUeberschrift(String ueberschrift) {
		setTitle(ueberschrift);
	}
}
