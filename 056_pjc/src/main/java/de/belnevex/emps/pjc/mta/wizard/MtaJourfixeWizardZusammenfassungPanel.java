/*
 * Shows a read-only summary of a Jourfixe run as a vertical stack of labels inside a scroll pane.
 * It lists when and by whom the run was held, the next date, the people present and, for each
 * milestone panel of the wizard, how that milestone's date changed. All data comes from the
 * wizard, and every activation rebuilds the labels from its current state. The Next button follows
 * the wizard's consistency check, and finishing is handed back to the wizard.
 */
package de.belnevex.emps.pjc.mta.wizard;

import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixe;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BorderLayout;
import java.text.DateFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Panel welches Zusammenfassung ueber den durchgefuehrten Jourfixe anzeigt.
 */
class MtaJourfixeWizardZusammenfassungPanel extends AscWizardPanel
{
	private final LauncherInterface launcher;
	private final MtaJourfixeWizard jourfixeWizard;
	private final JMABPanel panel;

	/**
	 * Erstellt ein neues Zusammenfassung Panel.
	 * 
	 * @param jourfixeWizard
	 * @param launcher
	 */
	public MtaJourfixeWizardZusammenfassungPanel(MtaJourfixeWizard jourfixeWizard, LauncherInterface launcher)
	{
		super(launcher, launcher.getTranslator().translate("Zusammenfassung"));
		this.jourfixeWizard = jourfixeWizard;
		this.launcher = launcher;

		// Labels are stacked top to bottom here, and the scroll pane added below lets long
		// milestone lists scroll instead of being cut off.
		panel = new JMABPanel(launcher);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		setLayout(new BorderLayout());
		add(new JxScrollPane(launcher, panel));
	}

	@Override
	protected boolean getNextButtonEnabled()
	{
		// The user may move past the summary only while the wizard reports its collected data as
		// consistent.
		return jourfixeWizard.isWizardConsistent();
	}

	@Override
	public void onActivate()
	{
		// Zusammenfassung wird bei jeder Aktivierung des Panels aktualisiert.
		updateContent();

		// This is re-evaluated on each activation, because data changed on other pages can alter
		// consistency.
		setNextButtonEnabled(getNextButtonEnabled());
	}

	@Override
	public boolean finishButtonTriggered()
	{
		if (jourfixeWizard != null)
		{
			jourfixeWizard.finishButtonTriggered();
		}

		return true;
	}

	/**
	 * Aktualisiert den Inhalt des Panels
	 */
	private void updateContent()
	{
		// Bisherigen Inhalt entfernen
		panel.removeAll();

		VirtualMtaJourfixe virtJourfixe = jourfixeWizard.getVirtualJourfixe();

		// The translated HTML template is used as the format string, so every translation must
		// keep both placeholders. %1s only sets a minimum width of one and otherwise prints like
		// %s.
		panel.add(new JLabel(String.format(tr("<html><span style=\"color:#4A4A4A\"><b>%s</b></span> %1s</html>"), tr("Durchgeführt am:"), DateFormat.getDateInstance(
				DateFormat.MEDIUM).format(virtJourfixe.getTimestamp()))));

		panel.add(new JLabel(String.format(tr("<html><span style=\"color:#4A4A4A\"><b>%s</b></span> %1s</html>"), tr("Durchgeführt von:"), virtJourfixe.getPerson_2()
				.getName())));

		DateUtil nextJourfixeDate = virtJourfixe.getNextJourfixeDate();
		// When no next date is set, the translated text nicht festgelegt replaces the formatted
		// date.
		panel.add(new JLabel(String.format(tr("<html><span style=\"color:#4A4A4A\"><b>%s</b></span> %1s</html>"), tr("Nächster Termin:"),
				(nextJourfixeDate != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(nextJourfixeDate) : tr("nicht festgelegt")))));

		panel.add(new JLabel(" "));
		panel.add(new JLabel("<html><b><span style=\"color:#4A4A4A\">" + tr("Teilnehmer") + "</span></b>:</html>"));
		panel.add(new LineLabel(1));
		for (VirtualMtaJourfixePerson virtJourfixePerson : jourfixeWizard.getVirtualJourfixe().getTeilnehmer())
		{
			// Only participants marked as present are listed; absent ones leave no line.
			if (virtJourfixePerson.isAnwesend())
			{
				panel.add(new JLabel(virtJourfixePerson.getPerson().getName()));
			}
		}

		panel.add(new JLabel(" "));

		for (MtaJourfixeWizardMilestonePanel milestonePanel : jourfixeWizard.getMilestonePanels())
		{
			// A null date on the milestone's virtual record means no new date was entered, which
			// selects the unchanged branch below.
			DateUtil neuesDatumZeitmarke = milestonePanel.getVirtualMtaJourfixeZeitmarke().getDatum();

			Zeitmarke milestone = milestonePanel.getMilestone();

			panel.add(new JLabel("<html><span style=\"color:#4A4A4A\"><b>" + milestone.getName() + "</b></span></html>"));

			// Ueberpruefen ob Datum der Zeitmarke veraendert wurde
			if (neuesDatumZeitmarke == null)
			{
				panel.add(new JLabel(String.format(launcher.getTranslator().translate("Datum unverändert: %s"), FormatUtils.DATE_FORMAT_DMY_SHORT
						.format(milestone.getDate()))));
			}
			else
			{
				// Die Zeitmarke ist als erledigt markiert
				if(milestonePanel.getVirtualMtaJourfixeZeitmarke().isFinished()){
					// A finished milestone shows only Erledigt, without the date difference or
					// text fields, even when a new date was entered.
					panel.add(new JLabel(launcher.getTranslator().translate("Erledigt")));	
				}else{
					// Nicht erledigt, also Differenz ausgeben
					int differenzInTagNichtAbsolut = DateUtil.differenzInTagNichtAbsolut(milestone.getDate(), neuesDatumZeitmarke);
	
					// A positive difference gets an explicit plus, so 5 is shown as +5, -3 keeps
					// its own minus and 0 shows without a sign.
					panel.add(new JLabel(String.format(launcher.getTranslator().translate("%s Tage, Datum alt: %s,   Datum neu: %s"),
								(differenzInTagNichtAbsolut > 0 ? "+" : "") + String.valueOf(differenzInTagNichtAbsolut),
								FormatUtils.DATE_FORMAT_DMY_SHORT.format(milestone.getDate()), FormatUtils.DATE_FORMAT_DMY_SHORT.format(neuesDatumZeitmarke))));
					
					
					// Text fields appear only for milestones that were moved and are not finished.
					// Each one shows as a spacer, then the field name with a colon, then its
					// content.
					for (VirtualMtaTextfeldZeitmarkeJourfixe textfeld : milestonePanel.getVirtualMtaTextFeldZeitmarken())
					{
						panel.add(new JLabel(" "));
						panel.add(new JLabel(textfeld.getMtaTextfeld().getName() + ":"));
						panel.add(new JLabel(textfeld.getInhalt()));
					}
				}
			}

			panel.add(new JLabel(" "));
		}

		// Inhaltsbereich wird neu gezeichnet
		panel.invalidate();
		panel.repaint();
	}

	/**
	 * Gibt die Uebersetzung des Strings zurueck
	 * 
	 * @param str
	 */
	private String tr(String str)
	{
		return launcher.getTranslator().translate(str);
	}
}
