// Replacement for the maker's Swing library interface de.belnevex.base.ui.wizard.AscWizardNextListener (not available): told when Next was pressed on a wizard page, and whether the page let the wizard go on.
package de.belnevex.base.ui.wizard;

public interface AscWizardNextListener {

	void next(AscWizardPanel ascWizardPanel, boolean panelOK);
}
