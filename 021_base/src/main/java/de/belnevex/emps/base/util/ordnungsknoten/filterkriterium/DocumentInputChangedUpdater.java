/*
 * Document listener that makes any text change in a field re-run its panel's input validation.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DocumentInputChangedUpdater implements DocumentListener {

	private final AbstractWertebereichPanel abstractWertebereichPanel;

	public DocumentInputChangedUpdater(AbstractWertebereichPanel abstractWertebereichPanel) {
		this.abstractWertebereichPanel = abstractWertebereichPanel;
	}

	/**
	 * All three event kinds, including attribute changes, lead to the same revalidation.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		this.abstractWertebereichPanel.updateInputValidation();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		this.abstractWertebereichPanel.updateInputValidation();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		this.abstractWertebereichPanel.updateInputValidation();
	}
}
