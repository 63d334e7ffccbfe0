/*
 * Calendar action that opens the workflow documentation for every workflow attached to the
 * absences in the selected range. bereichSelectionPerformed gathers those workflows into foundWfs
 * and enables the action only when at least one is found. actionPerformed then opens
 * WorkflowDokumentationDialog, using the list constructor for several workflows and the
 * single-workflow constructor for one.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.WorkflowDokumentationDialog;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ActionWorkflowDokumentation extends AbstractBereichAction {
	private static final TranslatableString TRANS_NAME = new TranslatableString("Workflow-Dokumentation");

	/**
	 * Null until the first selection, then replaced by a new list on each selection.
	 */
	private List<Workflow> foundWfs;

	public ActionWorkflowDokumentation(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEnabled(false);
		setEMPSModulAbbildId("M_WFM");
		putValue(NAME, TRANS_NAME.toString());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (foundWfs == null) {
			return;
		}

		// Two or more workflows go to the list constructor; exactly one goes to the
		// single-workflow constructor with 0 as its extra argument.
		if (foundWfs.size() > 1) {
			new WorkflowDokumentationDialog(foundWfs, launcher, moduleInterface.getFrame());
		}
		else {
			new WorkflowDokumentationDialog(foundWfs.get(0), launcher, moduleInterface.getFrame(), 0);
		}
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> tzbs) {
		foundWfs = new LinkedList<Workflow>();

		Set<Urlaub> urlaubeInTageszeitbuchungen = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(tzbs);
		// With no absences the loop adds nothing, so the empty-list branch below also runs and
		// sets its own tooltip.
		if (urlaubeInTageszeitbuchungen.isEmpty()) {
			setEnabled(false);
			setToolTipText(translator.translate("Es ist keine Abwesenheit selektiert"), TRANS_NAME.toString());
		}

		// The workflows of every absence are appended and a null list is skipped; a workflow
		// returned by two absences appears twice.
		for (Urlaub urlaub: urlaubeInTageszeitbuchungen) {
			List<Workflow> workflow = urlaub.getWorkflow();
			if (workflow != null) {
				foundWfs.addAll(workflow);
			}
		}

		if (foundWfs.isEmpty()) {
			setToolTipText(translator.translate("Kein Workflow mehr vorhanden"), TRANS_NAME.toString());
			setEnabled(false);
		}
		else {
			// Example: three workflows found gives the text "3" followed by the translated "
			// Workflows vorhanden".
			setToolTipText(foundWfs.size()+translator.translate(" Workflows vorhanden"), TRANS_NAME.toString());
			setEnabled(true);
		}
	}
}
