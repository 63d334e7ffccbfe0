package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Base of the actions in the absence calendar that work on the selected range of days. It turns the
 * selection into date ranges, blocks ranges whose time account may no longer be changed, and offers
 * the shared checks for workflows, booked days, vacation statistics and target time.
 */
public abstract class AbstractBereichAction extends VisibilityAbstractAction implements BereichSelektionListener {
	private static final long serialVersionUID = 1L;

	protected final Window windowParent;
	protected final ModuleInterface moduleInterface;
	protected final LauncherInterface launcher;
	protected final Translator translator;
	/** Workflow type the action needs, or null when it works without a workflow. */
	protected final WorkflowType workflowType;

	/** The selection as connected date ranges, set by bereichSelectionPerformed. */
	protected List<DateRange> tageszeitbuchungenInBereichen = Collections.emptyList();
	/** True when a selected range lies where the time account may no longer be changed. */
	protected boolean isZeitkontoVerboten;
	/** Smallest share of a day that is still free of absences over all selected days (1 = whole day). */
	protected double minAnteil = 1.0;
	/** Vacation days the person can still plan in the selected year, set by checkUrlaubstats. */
	protected double urlaubswert;

	/**
	 * Never null; kept for pruefeAufSollzeit.
	 */
	private List<Tageszeitbuchung> selection = Collections.emptyList();

	public AbstractBereichAction(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher, WorkflowType workflowType) {
		super(launcher);
		this.windowParent = windowParent;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.workflowType = workflowType;
	}

	/**
	 * Stores the selection as date ranges, computes the free share of the days and disables the
	 * action when the time account of a selected range may not be changed.
	 */
	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		// A null selection is treated as empty, which gives no ranges, a minAnteil of 1 and no
		// block.
		selection = selectedObjects == null ? Collections.<Tageszeitbuchung>emptyList() : selectedObjects;
		tageszeitbuchungenInBereichen = Tageszeitbuchung.getTageszeitbuchungenInBereichen(selection);
		// Reset on every selection so that values from an earlier selection do not stick.
		minAnteil = 1.0;
		for (Tageszeitbuchung tzb : selection) {
			// For example, a day with a half-day absence (factor 1, rating 50) is 0.5 absent,
			// giving a free share of 0.5. Overbooked days can push the result below 0.
			minAnteil = Math.min(minAnteil, 1.0 - getAbwesend(tzb));
		}
		// Reset on every selection so that an earlier blocked selection does not keep the action
		// blocked.
		isZeitkontoVerboten = false;
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			// Only the first and last day of each range are checked, not the days between them.
			if (launcher.zeitkontoAendernVerboten(dateRange.getStartDate()) || launcher.zeitkontoAendernVerboten(dateRange.getEndDate())) {
				isZeitkontoVerboten = true;
				break;
			}
		}
		// This method only ever disables the action; subclasses must enable it again.
		if (isZeitkontoVerboten) {
			setEnabled(false);
			setToolTipText(getName(), launcher.getZeitkontoAendernVerbotenToolTip());
		}
	}

	/**
	 * Checks that the login person has a workflow of the action's type. Returns true, after
	 * disabling the action, when the workflow is missing; false when the action may go on.
	 */
	protected boolean checkWorkflowVorhanden(String titel) {
		// A null type means no workflow is needed. The return value is inverted: false means the
		// action may go on.
		if (workflowType == null) {
			return false;
		}
		Object loginPerson = launcher.getLoginPerson();
		// A login object that is not a Person is treated as having no workflow.
		Workflow workflow = loginPerson instanceof Person ? ((Person) loginPerson).getWorkflow(workflowType) : null;
		if (workflow != null) {
			return false;
		}
		setEnabled(false);
		setToolTipText(titel, String.format(translator.translate("<html>Es wurde kein Workflow vom Typ<br><strong>%s</strong><br>gefunden. Bitte wenden Sie sich an Ihren Teamleiter.</html>"), workflowType.getName()));
		return true;
	}

	/**
	 * Checks that no selected day is closed for absences, either by an absence exception or because
	 * the whole day is already booked with absences. Returns false, after disabling the action, when
	 * such a day exists.
	 */
	protected boolean checkVerbuchterTag(String titel, List<Tageszeitbuchung> selectedObjects) {
		// Stops at the first offending day. An absence exception is reported before a fully booked
		// day.
		for (Tageszeitbuchung tzb : selectedObjects) {
			if (tzb.getUrlaubAusnahme() != null) {
				setEnabled(false);
				setToolTipText(titel, translator.translate("An mindestens einem Tag in der Selektion ist eine Urlaubsausnahme eingetragen. Bitte wählen Sie einen neuen Bereich."));
				return false;
			}
			// Only days that are at least fully booked fail; partly booked days pass.
			if (getAbwesend(tzb) >= 1.0) {
				setEnabled(false);
				setToolTipText(titel, translator.translate("<html>In den ausgewähltem Bereich gibt es bereits eingetragende Abwesenheiten.<br> Bitte wählen Sie einen neuen Bereich. Oder stornieren bzw. entfernen Sie andere Abwesenheiten.</html>"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the person's vacation statistics for the year into urlaubswert. Returns false, after
	 * disabling the action, when there is no statistic or no vacation is left to plan.
	 */
	protected boolean checkUrlaubstats(Person person, int year, List<Tageszeitbuchung> selectedObjects) {
		UrlaubsHistory urlaubsHistory = person == null ? null : person.getUrlaubsHistory(year);
		if (urlaubsHistory == null) {
			// Reset to 0 so that a value from an earlier person or year is not left behind.
			urlaubswert = 0.0;
			setEnabled(false);
			setToolTipText(getName(), String.format(translator.translate("Für das Jahr %d sind keine Urlaubsdaten vorhanden."), year));
			return false;
		}
		Double planbar = urlaubsHistory.getUrlaubZuVerplanen();
		if (planbar == null) {
			// Falls back to the open vacation days when no plannable value is stored. When both
			// are null, 0 is used.
			planbar = urlaubsHistory.getUrlaubstageOffen();
		}
		// For example, 10 plannable days plus 2.5 remaining days give an urlaubswert of 12.5.
		urlaubswert = (planbar == null ? 0.0 : planbar) + urlaubsHistory.getResturlaubZuVerplanen();
		// A value of zero or below disables the action.
		if (urlaubswert <= 0.0) {
			setEnabled(false);
			setToolTipText(getName(), String.format(translator.translate("Für das Jahr %d ist kein Resturlaub mehr vorhanden."), year));
			return false;
		}
		return true;
	}

	/**
	 * Asks the user whether to go on when a selected day of the person has no target time, since
	 * flexitime there would not reduce the account. Returns false when the user cancels.
	 */
	protected boolean pruefeAufSollzeit(Person person) {
		int tageOhneSollzeit = 0;
		for (Tageszeitbuchung tzb : selection) {
			// With a null person, every selected day is counted.
			if (person != null && !person.equals(tzb.getPerson())) {
				continue;
			}
			Duration sollZeit = tzb.getSollZeit();
			// Both a missing and a zero target time count as a day without target time.
			if (sollZeit == null || sollZeit.isZeroDuration()) {
				tageOhneSollzeit++;
			}
		}
		// When every day has a target time, no dialog is shown.
		if (tageOhneSollzeit == 0) {
			return true;
		}
		String text = String.format(translator.translate("<html>An %d Tag(en) im ausgewählten Bereich gibt es keine Sollzeit.<br>Wollen Sie trotzdem fortfahren?</html>"), tageOhneSollzeit);
		int option = JOptionPane.showConfirmDialog(windowParent, text, translator.translate("Keine Sollzeit"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Closing the dialog counts as No.
		return option == JOptionPane.YES_OPTION;
	}

	/**
	 * Share of the day already taken by absences that are not being cancelled, with the absence
	 * type's rating in percent (0.5 for a half day).
	 */
	private static double getAbwesend(Tageszeitbuchung tzb) {
		double abwesend = 0.0;
		List<Urlaub> urlaube = tzb.getUrlaube();
		if (urlaube == null) {
			return abwesend;
		}
		for (Urlaub urlaub : urlaube) {
			IUrlaub.StornoZustand storno = urlaub.getStornoZustandEnum();
			// Absences whose cancellation is approved or requested no longer count as taken.
			if (storno != IUrlaub.StornoZustand.GENEHMIGT && storno != IUrlaub.StornoZustand.BEANTRAGT) {
				// For example, factor 1 with rating 50 adds 0.5, and factor 1 with rating 100 adds
				// a whole day.
				abwesend += (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()) / 100.0;
			}
		}
		return abwesend;
	}

	private String getName() {
		Object name = getValue(NAME);
		// Returns an empty string when NAME is not set.
		return name == null ? "" : name.toString();
	}
}
