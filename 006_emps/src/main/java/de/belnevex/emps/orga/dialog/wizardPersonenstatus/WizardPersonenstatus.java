/*
 * Runs a Swing wizard that creates or edits a person's work contract (Personenstatus) and checks
 * the entered dates when the wizard finishes. The constructor builds the panel list and registers
 * this object as the finish listener. All panels share one VWorkcontract model: the panels write
 * into it, and the checks read from it. setWorkcontract may load an existing contract first, and
 * setVisible must be used to show the wizard because it fills the model and hands it to the
 * panels. On finish, every check adds its message to a FehlerList; if none fails, a new contract
 * is created for the person, otherwise the errors are shown.
 */
package de.belnevex.emps.orga.dialog.wizardPersonenstatus;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelBeschreibung;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractDaten;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractEintrittAustritt;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractGueltigkeit;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractTeam;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractZeiterfassung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 
 * Dialog, in dem ein Workcontract angelegt oder bearbeitet wird.
 * 
 *
 */
public class WizardPersonenstatus implements AscWizardFinishedListener {

	private static final TranslatableString AUSTRITT_NICHT_VOR_EINTRITT = new TranslatableString(
			StringUtils.entferneTagHtml("<html>Das <i>Austrittsdatum</i> darf nicht vor dem <i>Eintrittsdatum</i> liegen.</html>"));

	private static final TranslatableString GUELTIG_BIS_NICHT_VOR_GUELTIG_VON = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Das Datum  <i>Gültigkeit bis</i> darf nicht vor dem Datum <i>Gültigkeit von</i> liegen.</html>"));

	private static final TranslatableString GUELTIG_VON_NICHT_VOR_EINTRITT = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Das Datum  <i>Gültigkeit von</i> darf nicht vor dem <i>Eintrittsdatum</i> liegen.</html>"));

	private static final TranslatableString GUELTIG_BIS_NICHT_VOR_AUSTRITT = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Das Datum  <i>Gültigkeit bis</i> darf nicht vor dem <i>Austrittsdatum</i> liegen.</html>"));

	/**
	 * The three messages about the lock date carry a %s, which createFehlerListe fills with the
	 * configured date in day-month-year format.
	 */
	private static final TranslatableString AENDERN_GUELTIG_VON_NICHT_VOR_SPERRE = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Dieser Personenstatus darf nicht geändert werden, weil das Datum <i>Gültigkeit von</i> vor dem <b>%s</b> liegt. Dies kann Auswirkungen auf die gesperrten Zeiten haben.</html>"));

	private static final TranslatableString AENDERN_GUELTIG_VON_ALT_NICHT_VOR_SPERRE = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Dieser Personenstatus darf nicht geändert werden, weil das ursprüngliche Datum <i>Gültigkeit von</i> vor dem <b>%s</b> liegt. Dies kann Auswirkungen auf die gesperrten Zeiten haben.</html>"));

	private static final TranslatableString GUELTIG_VON_NICHT_VOR_SPERRE = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Das Datum <i>Gültigkeit von</i> darf nicht vor dem <b>%s</b> liegen, da die Zeitdaten bis zu diesem Datum gesperrt worden sind.</html>"));

	private static final TranslatableString GUELTIG_VON_EXISTIERT_BEREITS = new TranslatableString(StringUtils.entferneTagHtml(
			"<html>Das Datum <i>Gültigkeit von</i> stimmt mit dem Datum <i>Gültigkeit von</i> eines anderen Personenstatus überein.</html>"));

	/**
	 * NEU is turned into a plain String once, when the class loads, and is passed through the
	 * translator again each time it is used as the wizard title.
	 */
	private static final String NEU = new TranslatableString("Neuer Personenstatus").getString();

	/**
	 * die Person, deren Status angelegt oder editiert wird
	 */
	private final Person person;

	private final WizardPanelWorkcontractEintrittAustritt wizardPanelWorkcontractEintrittAustritt;

	private final WizardPanelWorkcontractGueltigkeit wizardPanelWorkcontractGueltigkeit;

	private final WizardPanelWorkcontractTeam wizardPanelWorkcontractTeam;

	private final WizardPanelWorkcontractDaten wizardPanelWorkcontractDaten;

	private final WizardPanelWorkcontractZeiterfassung wizardPanelWorkcontractZeiterfassung;

	private final WizardPanelBeschreibung wizardPanelBeschreibung;

	private final AscWizard wizard;

	private final Translator translator;

	/**
	 * This is the single model shared by all panels and the checks; preparePanels hands this same
	 * instance to each panel.
	 */
	private final VWorkcontract vWorkcontract;

	private final LauncherInterface launcherInterface;

	/**
	 * die Panels
	 */
	private final List<AscWizardPanel> panels;

	/**
	 * The module name selects the panel set: "FLM" is passed as a flag to several panels, and
	 * "REM" leaves out the Eintritt/Austritt, Daten and Zeiterfassung pages, so only Gültigkeit,
	 * Team and Beschreibung remain; verleihStatus is fixed to false here.
	 */
	public WizardPersonenstatus(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			Person person) {
		this.launcherInterface = launcherInterface;
		this.person = person;
		this.translator = launcherInterface.getTranslator();
		final boolean verleihStatus = false;

		wizard = new AscWizardBuilder(moduleInterface.getFrame(), launcherInterface, translator).modulColor(AscWizard.DialogColor.gruen)
				.title(launcherInterface.getTranslator().translate(NEU)).pack().get();

		// The wizard starts marked as finished; ok sets this to false when a check fails.
		this.wizard.setFinished(true);
		this.panels = new LinkedList<>();
		this.vWorkcontract = new VWorkcontract(person);

		final boolean flm = "FLM".equals(moduleInterface.getModuleName());
		final boolean rem = "REM".equals(moduleInterface.getModuleName());

		// WizardPanel für Eintritt
		wizardPanelWorkcontractEintrittAustritt = new WizardPanelWorkcontractEintrittAustritt(launcherInterface, flm);

		// WizardPanel für Gültigkeit
		wizardPanelWorkcontractGueltigkeit = new WizardPanelWorkcontractGueltigkeit(launcherInterface);

		wizardPanelWorkcontractTeam = new WizardPanelWorkcontractTeam(launcherInterface, moduleInterface, flm, verleihStatus, false, wizard);

		// WizardPanel für Daten
		wizardPanelWorkcontractDaten = new WizardPanelWorkcontractDaten(launcherInterface, flm, verleihStatus);

		wizardPanelWorkcontractZeiterfassung = new WizardPanelWorkcontractZeiterfassung(launcherInterface, flm);

		wizardPanelBeschreibung = new WizardPanelBeschreibung(wizard, launcherInterface, moduleInterface);

		if (!rem) {
			panels.add(wizardPanelWorkcontractEintrittAustritt);
		}
		panels.add(wizardPanelWorkcontractGueltigkeit);
		panels.add(wizardPanelWorkcontractTeam);
		if (!rem) {
			panels.add(wizardPanelWorkcontractDaten);
		}
		if (!rem) {
			panels.add(wizardPanelWorkcontractZeiterfassung);
		}
		panels.add(wizardPanelBeschreibung);

		// The order of the list is the page order of the wizard.
		wizard.setPanels(panels);

		wizard.addWizardFinishedListener(this);
	}

	/**
	 * Each finish of the wizard runs the checks again against the current state of the model.
	 */
	@Override
	public void finished() {
		FehlerList fehlerListe = getFehlerListe();
		ok(fehlerListe);
	}

	/**
	 * Call this before setVisible when an existing contract is to be edited; if it is not called,
	 * preparePanels shows the title for a new status.
	 */
	public void setWorkcontract(Workcontract workcontract) {
		this.vWorkcontract.setWorkcontract(workcontract);
	}

	public void setVisible(boolean visible) {
		this.preparePanels();
		this.wizard.setVisible(visible);
	}

	/**
	 * Returns null when there is no working-time model or no Gültigkeit-von date. If the model
	 * starts after von, a message is always returned: the "darf nicht vor" text when the model has
	 * no end, or when it ends on or after bis, and otherwise the "different period" text. If the
	 * model starts on or before von, the result is null when the model has no end, or when bis is
	 * set and the model ends on or after it. Otherwise the message names the model's end date; for
	 * example, von 1 Jan, bis null, and model end 30 Jun give a message naming 30 Jun.
	 */
	private String checkArbeitszeitmodell() {
		Workingtimemodel workingtimemodel = this.vWorkcontract.getArbeitszeitmodell();
		if (workingtimemodel == null) {
			return null;
		}

		DateUtil von = this.vWorkcontract.getValidFrom();
		DateUtil bis = this.vWorkcontract.getValidTo();

		if (von != null) {
			DateUtil validStart = workingtimemodel.getValidStart();
			DateUtil validEnde = workingtimemodel.getValidEnde();

			if (validStart.after(von)) {
				if (validEnde == null) {
					return StringUtils.entferneTagHtml(String.format(translator.translate(
							"<html>Das Datum <i>Gültigkeit von</i> darf nicht vor der Gültigkeit des <i>Arbeitszeitmodell</i>s <b>%s</b> liegen.</html>"),
							workingtimemodel));
				} else {
					if (bis != null) {
						if (!validEnde.before(bis)) {
							return StringUtils.entferneTagHtml(String.format(translator.translate(
									"<html>Das Datum <i>Gültigkeit von</i> darf nicht vor der Gültigkeit des <i>Arbeitszeitmodell</i>s <b>%s</b> liegen.</html>"),
									workingtimemodel));
						}
					}
				}

				return StringUtils.entferneTagHtml(String.format(
						translator.translate("<html>Das Arbeitszeitmodell <b>%s</b> hat einen anderen Gültigkeitszeitraum als der Personenstatus.</html>"), workingtimemodel));
			} else if (validEnde == null) {
				return null;
			} else if (bis != null && !validEnde.before(bis)) {
				return null;
			} else {
				// The MEDIUM date instance uses the default locale of the JVM, not the
				// translator's language.
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
				return StringUtils.entferneTagHtml(String.format(translator.translate("<html>Das Arbeitszeitmodell <b>%s</b> verliert seine Gültigkeit am %s.</html>"), workingtimemodel,
						dateFormat.format(validEnde)));
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns a message only when the shift plan starts after Gültigkeit von; it returns null when
	 * there is no plan or no von date.
	 */
	private String checkSchichtplan() {
		Schichtplan schichtplan = this.vWorkcontract.getSchichtplan();

		if (schichtplan == null) {
			return null;
		}

		DateUtil von = this.vWorkcontract.getValidFrom();

		if (von != null) {
			DateUtil validStart = schichtplan.getValidStart();

			if (validStart.after(von)) {
				return String.format(translator.translate(StringUtils.entferneTagHtml(
						"<html>Das Datum <i>Gültigkeit von</i> darf nicht vor dem Startdatum des <i>Schichtplan</i>s <b>%s</b> liegen.</html>")), schichtplan);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Runs every check and does not stop at the first failure, so the dialog can list several
	 * problems at once. Date comparisons use beforeDate; an equal date, such as an Austritt on the
	 * same day as the Eintritt, is therefore not reported.
	 */
	private FehlerList createFehlerListe() {
		DateUtil einDate = this.vWorkcontract.getEintritt();
		DateUtil ausDate = this.vWorkcontract.getAustritt();

		DateUtil vonDate = this.vWorkcontract.getValidFrom();
		DateUtil bisDate = this.vWorkcontract.getValidTo();

		FehlerList fehlerListe = new FehlerList(translator);

		// Both dates are optional, and the order check runs only when both are set.
		if (einDate != null && ausDate != null) {
			if (ausDate.beforeDate(einDate)) {
				fehlerListe.add(AUSTRITT_NICHT_VOR_EINTRITT.toString());
			}
		}

		if (bisDate != null) {
			if (bisDate.beforeDate(vonDate)) {
				fehlerListe.add(GUELTIG_BIS_NICHT_VOR_GUELTIG_VON.toString());
			}
		}

		if (einDate != null && vonDate != null) {
			if (vonDate.beforeDate(einDate)) {
				fehlerListe.add(GUELTIG_VON_NICHT_VOR_EINTRITT.toString());
			}
		}

		if (ausDate != null && bisDate != null) {
			if (ausDate.beforeDate(bisDate)) {
				fehlerListe.add(GUELTIG_BIS_NICHT_VOR_AUSTRITT.toString());
			}
		}

		// Each helper is called a second time to get the text it adds to the list.
		if (checkSchichtplan() != null) {
			fehlerListe.add(checkSchichtplan());
		}

		if (checkArbeitszeitmodell() != null) {
			fehlerListe.add(checkArbeitszeitmodell());
		}

		// The configuration value "orga.zeitkonto.aendern.verbotenVorDatum" is the date up to
		// which time data is locked; a Gültigkeit-von date before it is rejected.
		DateUtil orgaZeitkontoAendernVerbotenVorDatum = launcherInterface.getDataserver().getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null).getZeit();
		if (orgaZeitkontoAendernVerbotenVorDatum != null && vonDate != null && vonDate.beforeDate(orgaZeitkontoAendernVerbotenVorDatum)) {
			// An existing contract gets one of the two "darf nicht geändert werden" messages, and
			// a new contract gets the message saying the date may not lie before the lock date.
			if (!vWorkcontract.willBeNew()) {
				if (this.vWorkcontract.getValidFrom().equals(vonDate)) {
					fehlerListe
							.add(String.format(AENDERN_GUELTIG_VON_NICHT_VOR_SPERRE.toString(),
									FormatUtils.DATE_FORMAT_DMY.format(orgaZeitkontoAendernVerbotenVorDatum)));
				} else {
					fehlerListe
							.add(String.format(AENDERN_GUELTIG_VON_ALT_NICHT_VOR_SPERRE.toString(),
									FormatUtils.DATE_FORMAT_DMY.format(orgaZeitkontoAendernVerbotenVorDatum)));
				}
			} else {
				fehlerListe
						.add(String.format(GUELTIG_VON_NICHT_VOR_SPERRE.toString(),
								FormatUtils.DATE_FORMAT_DMY.format(orgaZeitkontoAendernVerbotenVorDatum)));
			}
		}

		// Gültigkeit von must be unique among the person's contracts. A new contract conflicts
		// with any match. An existing contract is skipped when compared with itself, so saving it
		// unchanged does not flag its own date.
		boolean hit = false;
		for (Workcontract element : person.getAllWorkContract()) {
			if (DateUtil.equals(element.getValidFrom(), vonDate)
					&& (vWorkcontract.willBeNew() || !vWorkcontract.getWorkcontract().equals(element))) {
				hit = true;
				break;
			}
		}
		if (hit) {
			fehlerListe.add(GUELTIG_VON_EXISTIERT_BEREITS.toString());
		}

		return fehlerListe;
	}

	/**
	 * Delegates to createFehlerListe, so a new list is built on every call.
	 */
	private FehlerList getFehlerListe() {
		return createFehlerListe();
	}

	/**
	 * Only a new contract is created here, and only when no check failed; for an existing contract
	 * this method only marks the wizard as finished.
	 */
	private void ok(FehlerList fehlerListe) {
		if (fehlerListe.isEmpty()) {
			if (vWorkcontract.willBeNew()) {
				this.vWorkcontract.create(person);
			}
			this.wizard.setFinished(true);
		} else {
			this.wizard.setFinished(false);
			// The collected messages are shown as one HTML list in an error dialog owned by the
			// wizard.
			UiUtils.showMessageDialog(this.wizard, fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, translator);
		}
	}

	/**
	 * The title depends on whether a contract was set. fill() loads the model's values before the
	 * panels receive it. Every panel gets the model, including the ones that are not in the wizard
	 * under "REM", and the Beschreibung panel gets it through setIBeschreibung.
	 */
	private void preparePanels() {
		if (vWorkcontract.getWorkcontract() == null) {
			this.wizard.setTitle(translator.translate(NEU));
		} else {
			this.wizard.setTitle(translator.translate("Bearbeite Personenstatus"));
		}

		this.vWorkcontract.fill();

		this.wizardPanelWorkcontractEintrittAustritt.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractGueltigkeit.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractTeam.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractDaten.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractZeiterfassung.setVWorkcontract(vWorkcontract);
		this.wizardPanelBeschreibung.setIBeschreibung(vWorkcontract);
	}
}
