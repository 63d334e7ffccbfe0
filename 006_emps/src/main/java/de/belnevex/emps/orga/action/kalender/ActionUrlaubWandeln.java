/*
 * Calendar context-menu action that turns planned or for-information absences (Urlaub) into
 * requested ones and starts a workflow for each. A range selection in the calendar calls
 * bereichSelectionPerformed, which collects the convertible absences into geplanteUrlaube and
 * enables or disables the action with a matching tooltip. actionPerformed reads that set, lets the
 * user pick among several candidates, and asks for confirmation. On confirmation it sets each
 * absence to BEANTRAGT, stamps the conversion date from the data server and starts its workflow.
 * The selection must therefore come before the action, because actionPerformed only works on the
 * set the last selection left behind.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.util.WorkflowPreInstantiationVerifier;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 *
 * Wandelt einen Urlaub
 *
 *
 *
 */
public class ActionUrlaubWandeln extends AbstractBereichAction {
	/**
	 * Translated action name, reused as the tooltip title in every enable/disable branch.
	 */
	private final String titel;
	/**
	 * Candidates from the most recent selection, holding only absences in state GEPLANT or
	 * ZURKENNTNIS; cleared and refilled on every selection.
	 */
	private final HashSet<Urlaub> geplanteUrlaube;

	public ActionUrlaubWandeln(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		titel = translator.translate("wandeln");
		putValue(Action.NAME, titel);
		geplanteUrlaube = new HashSet<Urlaub>();
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Urlaub.A_Wandeln");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (geplanteUrlaube == null || geplanteUrlaube.isEmpty()) {
			return;
		}

		HTMLStringList htmlStringList = new HTMLStringList();

		HashSet<Urlaub> selectedUrlaube;

		// A single candidate is used directly without a choice dialog; with two or more,
		// KalenderUtils lets the user choose, and an empty choice ends the action below.
		if (geplanteUrlaube.size() == 1) {
			selectedUrlaube = geplanteUrlaube;
		} else {
			selectedUrlaube = KalenderUtils.getSelectedUrlaube(true, geplanteUrlaube,
																	translator.translate("Löschen"), windowParent, moduleInterface, launcher);
		}

		if (selectedUrlaube.isEmpty()) {
			return;
		}
		// Each chosen absence's name becomes one entry of the HTML list shown in the confirmation
		// dialog.
		for (Urlaub u: selectedUrlaube) {
			htmlStringList.add(u.getName());
		}

		String text = htmlStringList.getHTMLStringliste(translator.translate("Wollen sie folgende Urlaube wandeln?"), "");

		int option = JOptionPane.showConfirmDialog(windowParent, text,
													launcher.getTranslator().translate("Nachricht"),
													JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

		// Only YES changes data; the conversion date comes from the data server's date rather than
		// the local clock, and state and date are set before startWorkflow runs for that absence.
		if (option == JOptionPane.YES_OPTION) {
			for (Urlaub urlaub: selectedUrlaube) {
				urlaub.setZustand(IUrlaub.Zustand.BEANTRAGT);
				urlaub.setGewandelt(launcher.getDataserver().getServerDate());
				startWorkflow(urlaub);
			}
		}
	}

	/**
	 * Resolves the absence's workflow type, then the person's workflow of that type. If one is
	 * found, creator, person and absence go into the parameter map for
	 * WorkflowPreInstantiationVerifier; if not, an error dialog names the missing type.
	 */
	private void startWorkflow(Urlaub urlaub) {
		WorkflowType workflowType = urlaub.getWorkflowType(false);
		Workflow workflow = null;
		if (workflowType != null) {
			workflow = urlaub.getPerson_2().getWorkflow(workflowType);
		}

		if (workflow != null) {
			// Workflow-Parameter: 0 = Ersteller, 1 = Person, 3 = Urlaub
			HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
			objects.put(0, launcher.getLoginPerson());
			objects.put(1, urlaub.getPerson_2());
			objects.put(3, urlaub);

			new WorkflowPreInstantiationVerifier(moduleInterface, launcher, workflow, objects).tryToInstanciateWorkflow(true);
		}
		else {
			String msg = translator.translate("<html>Der Workflow zur Bearbeitung dieser Abwesenheit<br>"+
												"konnte nicht gestartet werden, da kein Workflow vom Typ<br>"+
												"<strong>%s</strong> <br>gefunden wurde.<br>"+
												"Bitte wenden Sie sich an Ihren Teamleiter.</html>"
												);
			// With no workflow type at all, the %s placeholder is filled with an empty string, so
			// the message names no type.
			msg = String.format(msg, workflowType != null ? workflowType.getName() : "");
			JOptionPane.showMessageDialog(moduleInterface.getComponent(), msg,
										  translator.translate("Fehler beim Starten des Workflow"), JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> tzbs) {
		super.bereichSelectionPerformed(tzbs);
		// Clearing first means candidates from an earlier selection never survive into this one,
		// even on the early return below.
		geplanteUrlaube.clear();

		if (isZeitkontoVerboten) {
			return;
		}

		Set<Urlaub> urlaube = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(tzbs);

		if (urlaube.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Im ausgewählten Bereich finden sich keine Urlaube."));
			return;
		}

		// Example: a range with three absences, one GEPLANT and two BEANTRAGT, leaves one
		// candidate, so the action is enabled and the next click skips the choice dialog.
		for (Urlaub urlaub: urlaube) {
			IUrlaub.Zustand zustand = urlaub.getZustandEnum();

			if (zustand == IUrlaub.Zustand.GEPLANT ||
					zustand == IUrlaub.Zustand.ZURKENNTNIS) {
				geplanteUrlaube.add(urlaub);
			}
		}

		// Absences exist in the range but none is in a convertible state, for example all already
		// BEANTRAGT.
		if (geplanteUrlaube.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Im ausgewählten Bereich finden sich keine wandelbaren Urlaube."));
			return;
		}

		setEnabled(true);
		setToolTipText(titel, translator.translate("Wandelt Urlaube"));
	}
}
