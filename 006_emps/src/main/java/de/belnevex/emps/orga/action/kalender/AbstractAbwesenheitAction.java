package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogAbwesenheitHinzufuegen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

/**
 * Base of the calendar actions that add an absence of any type for the selected range in the absence
 * dialog, either through its workflow or directly.
 */
public abstract class AbstractAbwesenheitAction extends AbstractBereichAction {
	private static final long serialVersionUID = 1L;

	private final boolean mitWorkflow;
	private String titel;
	private Person person;
	private List<Tageszeitbuchung> selectedObjects;

	protected AbstractAbwesenheitAction(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher, boolean mitWorkflow) {
		// Passes no workflow type, so checkWorkflowVorhanden always returns false for these
		// actions.
		super(windowParent, moduleInterface, launcher, null);
		this.mitWorkflow = mitWorkflow;
	}

	/**
	 * Sets the title of the action and disables it until a range is selected; called by the
	 * constructor of the subclass.
	 */
	protected void initTitel(String titel) {
		this.titel = titel;
		putValue(Action.NAME, titel + "…");
		setEnabled(false);
	}

	/** Tooltip of the enabled action. */
	protected abstract String getToolTipAktiv();

	@Override
	public void actionPerformed(ActionEvent e) {
		// person is set only when the last selection passed every check.
		if (person == null) {
			return;
		}
		// The date ranges come from the last selection handled by the base class.
		DialogAbwesenheitHinzufuegen dialog = new DialogAbwesenheitHinzufuegen(windowParent, moduleInterface, launcher, tageszeitbuchungenInBereichen, person,
				launcher.getDataserver().getAllAbwesenheitsartAnTag(), mitWorkflow, false, titel, selectedObjects);
		dialog.setVisible(true);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		this.selectedObjects = selectedObjects;
		// person is reset first so that every early return leaves the action unable to run.
		person = null;
		// An empty selection is handled before the base class so that it gets its own tooltip.
		if (selectedObjects == null || selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
			return;
		}
		// The base class computes the ranges and free share. When the time account is blocked, it
		// has already disabled the action and set its tooltip.
		super.bereichSelectionPerformed(selectedObjects);
		// checkVerbuchterTag disables the action and sets the tooltip itself on failure.
		if (isZeitkontoVerboten || !checkVerbuchterTag(titel, selectedObjects)) {
			return;
		}
		// The person is taken from the first selected day.
		person = selectedObjects.get(0).getPerson();
		// Re-enables the action here, since the base class only ever disables it.
		setEnabled(true);
		setToolTipText(titel, getToolTipAktiv());
	}
}
