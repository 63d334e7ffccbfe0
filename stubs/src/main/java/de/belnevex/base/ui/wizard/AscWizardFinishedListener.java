// Replacement for the maker's Swing library interface de.belnevex.base.ui.wizard.AscWizardFinishedListener (not available): told when a wizard was finished with its Finish button.
package de.belnevex.base.ui.wizard;

public interface AscWizardFinishedListener {

	void finished();
}
