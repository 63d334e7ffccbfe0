/*
 * Offers a calendar context-menu action that requests cancellation of absences found in the
 * selected day bookings. bereichSelectionPerformed collects into stornoListe the absences whose
 * cancellation state is KEIN and that carry a non-empty workflow, and it enables the action only
 * when that list has entries. actionPerformed lists those absences with their date ranges in a
 * yes/no warning dialog. On yes, it marks each absence as BEANTRAGT and starts the cancellation
 * workflow for it. The constructor hides the action when the urlaub_fuehrend flag is true, the
 * planung_admileo flag is false and developer mode is off.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.WorkflowPreInstantiationVerifier;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Window;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ActionStornierungBeantragen extends AbstractBereichAction {
	/**
	 * Medium day-month-year format shared by all instances; it is reached only through the private
	 * df(Date) helper, which returns null for a null date.
	 */
	private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_MEDIUM;

	/**
	 * Absences that can be cancelled in the latest selection. It is null until the first selection
	 * event and is rebuilt on each selection, unless isZeitkontoVerboten stops the method first.
	 */
	private List<Urlaub> stornoListe;

	public ActionStornierungBeantragen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		// Starts disabled; only bereichSelectionPerformed enables it, once a cancellable absence
		// is selected.
		setEnabled(false);

		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Stornieren.A_Beantragen");

		putValue(Action.NAME, translator.translate("Stornieren"));

		// Both flags are read with false as the second getKonfig argument. The combination true,
		// false with developer mode off hides the action, while true, true keeps it visible.
		Konfiguration konfiUrlaubFuehrend = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
		Boolean fremdFuehrend = konfiUrlaubFuehrend.getBool();
		Konfiguration konfiUrlaubFuehrendPlanungAdmileo = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend.planung_admileo", false);
		Boolean fremdFuehrendPlanungAdmileo = konfiUrlaubFuehrendPlanungAdmileo.getBool();
		if(fremdFuehrend && !fremdFuehrendPlanungAdmileo && !launcher.getDeveloperMode()) {
			setVisible(false);
		}
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Stops a click that comes before any selection, or when nothing is cancellable, so no
		// empty dialog appears.
		if(stornoListe == null || stornoListe.isEmpty()) {
			return;
		}

		String anfangstext = translator.translate("Wollen sie folgende Abwesenheiten stornieren?");
		final HTMLStringList htmlStringList = new HTMLStringList();

		final Sprachen systemSprache = launcher.getSystemSprache();
		for (Urlaub urlaub : stornoListe) {
			// Each entry is the absence type's name in the system language, followed by the from
			// and to dates in parentheses joined by the translated " bis ". A null date prints as
			// "null" through string concatenation.
			final String name = urlaub.getAbwesenheitsartAnTag().getNameOfFreiTexteObject(systemSprache);
			final String datumVon = df(urlaub.getDatumVon());
			final String datumBis = df(urlaub.getDatumBis());

			htmlStringList.add(name + "(" + datumVon + translator.translate(" bis ") + datumBis + " )");
		}

		int option = JOptionPane.showConfirmDialog(moduleInterface.getFrame()
				, htmlStringList.getHTMLStringliste(anfangstext, "")
				, translator.translate("Stornierung")
				, JOptionPane.YES_NO_OPTION
				, JOptionPane.WARNING_MESSAGE);

		// Any answer other than yes, including closing the dialog, leaves every absence unchanged.
		if(option == JOptionPane.YES_OPTION) {
			for (Urlaub urlaub : stornoListe) {
				// The state is set before the workflow starts and stays BEANTRAGT even when
				// startWorkflowStornieren ends up showing its error dialog.
				urlaub.setStornoZustand(IUrlaub.StornoZustand.BEANTRAGT);
				startWorkflowStornieren(urlaub);
			}
		}
	}

	/**
	 * Looks up the person's workflow for the absence's workflow type and hands it with the
	 * parameter map to WorkflowPreInstantiationVerifier. Returns true once instantiation was
	 * attempted. Returns false after an error dialog when either the type or the person's workflow
	 * is missing.
	 */
	private boolean startWorkflowStornieren(Urlaub urlaub) {
		WorkflowType workflowType = urlaub.getWorkflowType(true);
		Person person = urlaub.getPerson_2();
		Workflow workflow = null;
		if (workflowType != null) {
			workflow = person.getWorkflow(workflowType);
		}
		if (workflow != null) {
			// Parameter fuer den Workflow: 0 = Login-Person, 1 = Person, 3 = Urlaub
			HashMap<Integer, Object> map = new HashMap<>();
			map.put(0, launcher.getLoginPerson());
			map.put(1, person);
			map.put(3, urlaub);

			new WorkflowPreInstantiationVerifier(moduleInterface, launcher, workflow, map).tryToInstanciateWorkflow(true);
			return true;
		}

		String msg = translator.translate("<html>Der Workflow zur Bearbeitung dieser Abwesenheit<br>konnte nicht gestartet werden, da kein Workflow vom Typ<br><strong>%s</strong> <br>gefunden wurde.<br>Bitte wenden Sie sich an Ihren Teamleiter.</html>");
		// With no workflow type, the placeholder is filled with an empty name so the message still
		// formats.
		msg = String.format(msg, workflowType != null ? workflowType.getName() : "");
		JOptionPane.showMessageDialog(moduleInterface.getComponent(), msg, translator.translate("Fehler beim Starten des Workflow"), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	@Override
	public void bereichSelectionPerformed(final List<Tageszeitbuchung> selectedObjects){
		super.bereichSelectionPerformed(selectedObjects);
		if(isZeitkontoVerboten) {
			return;
		}

		stornoListe = new LinkedList<>();
		Set<Urlaub> urlaubeInTageszeitbuchungen = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(selectedObjects);
		for(Urlaub urlaub : urlaubeInTageszeitbuchungen){
			if(urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.KEIN && urlaub.getWorkflow() != null && !urlaub.getWorkflow().isEmpty()){
				stornoListe.add(urlaub);
			}
		}

		if(stornoListe.isEmpty()){
			setEnabled(false);
			setToolTipText(translator.translate("Stornierung"), translator.translate("Kein Urlaub selektiert der storniert werden kann"));
		}
		else {
			setEnabled(true);
			setToolTipText(translator.translate("Stornierung"), stornoListe.size() + translator.translate(" Urlaube können storniert werden"));
		}
	}

	private String df(Date date) {
		if(date == null) {
			return null;
		}
		return df.format(date);
	}
}
