/*
 * Shows a description text in a 400 by 300 pixel project dialog whose content is one editor panel,
 * created and filled in the constructor and handed out by the getter.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;

import java.awt.Component;
import java.awt.Dimension;

public class DialogBeschreibung extends ProjektDialog {

	// Komponenten
	private AdmileoEditorPanel editorPanel = null;

	// Konstruktor
	public DialogBeschreibung(ModuleInterface moduleInterface, LauncherInterface launcher, String title,
			String textBeschreibung) {
		super(moduleInterface, launcher, moduleInterface.getFrame(), title, new Dimension(400, 300), true, true);
		this.editorPanel = new AdmileoEditorPanel(moduleInterface.getFrame(), moduleInterface, launcher);
		this.editorPanel.setText(textBeschreibung);
		// Must come after the panel is created, because getMainPanel returns that field and would
		// give null before it is set.
		super.initLayout();
	}

	@Override
	protected Component getMainPanel() {
		return this.editorPanel;
	}

	// Getter
	public AdmileoEditorPanel getEditorPanel() {
		return this.editorPanel;
	}

}
