/*
 * Swing action whose label and tooltip are the translated cancel texts, looked up once through the
 * launcher's translator when it is built. Its handler does nothing, and the dialog argument is not
 * stored.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.view.import_dialog.ImportDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AbbrechenAction extends AbstractAction {


	/**
	 * The texts are translated only here, so the stored strings stay in the language that was
	 * active at construction.
	 */
	public AbbrechenAction(final ImportDialog export, final LauncherInterface l) {
		final Translator t = l.getTranslator();
		this.putValue(NAME, t.translate("Abbrechen"));
		this.putValue(SHORT_DESCRIPTION, t.translate("Bricht die Aktion ab"));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
	}
}
