/*
 * Tool bar for a distribution. Save and discard act on the distribution set through setVerteilung,
 * undo and redo drive the shared UndoManager, and a combo box over a ComboBoxModelTemplates picks
 * the template. Until a distribution is set, save and discard do nothing.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.undo.UndoManager;

/**
 * Werkzeugleiste der Verteilung: speichern, Aenderungen verwerfen, rueckgaengig und wiederholen,
 * und die Vorlage, nach der die freien Abschnitte verteilt werden.
 */
class ToolBarVerteilung extends JToolBar {

	private static final long serialVersionUID = 1L;

	/**
	 * One model serves the tool bar for its whole life; setVerteilung also hands each new
	 * distribution to it, so the combo box and the buttons follow the same distribution.
	 */
	private final ComboBoxModelTemplates templates = new ComboBoxModelTemplates();
	/**
	 * This is null until setVerteilung runs. The listeners read it on each click, so they always
	 * use the latest distribution.
	 */
	private PlanVerteilung verteilung;

	ToolBarVerteilung(LauncherInterface launcher, PdmFrame frame, UndoManager undoManager) {
		setFloatable(false);
		setOpaque(false);
		Translator translator = launcher.getTranslator();

		JMABButton speichern = new JMABButton(launcher, translator.translate("Speichern"));
		speichern.addActionListener(e -> {
			if (verteilung != null) {
				verteilung.save();
			}
		});
		JMABButton verwerfen = new JMABButton(launcher, translator.translate("Verwerfen"));
		verwerfen.addActionListener(e -> {
			if (verteilung != null) {
				// Discarding reloads the whole frame rather than changing the distribution itself.
				frame.reload();
			}
		});
		JMABButton rueckgaengig = new JMABButton(launcher, translator.translate("Rückgängig"));
		rueckgaengig.addActionListener(e -> {
			// canUndo is checked first because UndoManager.undo throws CannotUndoException when
			// nothing is left to undo; redo is guarded the same way with canRedo.
			if (undoManager.canUndo()) {
				undoManager.undo();
			}
		});
		JMABButton wiederholen = new JMABButton(launcher, translator.translate("Wiederholen"));
		wiederholen.addActionListener(e -> {
			if (undoManager.canRedo()) {
				undoManager.redo();
			}
		});

		add(speichern);
		add(verwerfen);
		addSeparator();
		add(rueckgaengig);
		add(wiederholen);
		addSeparator();
		add(new JLabel(translator.translate("Vorlage") + " "));
		add(new JComboBox<Object>(templates));
	}

	public void setVerteilung(PlanVerteilung verteilung) {
		this.verteilung = verteilung;
		templates.setVerteilung(verteilung);
	}
}
