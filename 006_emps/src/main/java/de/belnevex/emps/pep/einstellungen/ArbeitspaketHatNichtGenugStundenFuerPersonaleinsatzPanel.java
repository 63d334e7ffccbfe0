/*
 * Edits the notification settings for the case where a work package has too few hours for a
 * staffing assignment. setObject takes an MdmMeldungskonfigurationsdaten, loads its subject and
 * text for each language into the multilingual message panel, and hands the object to the
 * recipient panel and the person-informing panel. saveAll writes the panel state back into that
 * same object. Sub-panels are created lazily by their getters and stacked in one column of a table
 * layout. saveAll does nothing until setObject has stored an object.
 */
package de.belnevex.emps.pep.einstellungen;

import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi.BetroffenePersonInformierenPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi.EmpfaengerObjectTabellenPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Window;

import javax.swing.BorderFactory;

/**
 * Panel zum Setzen der Meldungsdaten für die Meldung, wenn ein Arbeitspaket nicht genug Stunden für den Personaleinsatz hat.
 *
 */
public class ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten;

	private TableLayout tableLayout;
	private MehrsprachigesMeldungsPanel meldungsPanel;
	private BetroffenePersonInformierenPanel bearbeiterInformierenPanel;
	private EmpfaengerObjectTabellenPanel empfaengerObjectTabellenPanel;
	private InformationLabel infoLabel;

	public ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The override below passes this id to the three sub-panels. Their getters create them
		// here, before the constructor adds them to the layout.
		this.setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen.L_PEP_Meldungen");

		super.setBorder(null);
		super.setLayout(getTableLayout());
		super.add(getInfoLabel(), "1,0");
		super.add(getBearbeiterInformierenPanel(), "1,1");
		super.add(getEmpfaengerObjectTabellenPanel(), "1,2");
		super.add(getMeldungsPanel(), "1,3");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... empsModulAbbildArgs) {
		// Each child gets the same id and arguments as the form, so all four are tied to one
		// module entry.
		getBearbeiterInformierenPanel().setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildArgs);
		getEmpfaengerObjectTabellenPanel().setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildArgs);
		getMeldungsPanel().setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildArgs);

		super.setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildArgs);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The columns {0, FILL, 0} put every component in column 1 with zero-width margins.
			// The rows hold the info label and the informing panel at preferred height, the
			// recipient table at a fixed 150 pixels, and the message panel in the remaining
			// height. This matches the constraints "1,0" to "1,3" in the constructor.
			tableLayout = new TableLayout(new double[][] { { 0, TableLayout.FILL, 0 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, 150, TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private InformationLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new InformationLabel(getTranslator(), translate(
					"Meldung wenn ein Arbeitspaket nicht genug Stunden für den Personaleinsatz hat"));
		}
		return infoLabel;
	}

	private BetroffenePersonInformierenPanel getBearbeiterInformierenPanel() {
		if (bearbeiterInformierenPanel == null) {
			bearbeiterInformierenPanel = new BetroffenePersonInformierenPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
			bearbeiterInformierenPanel.setCaptionTranslated(translate("Bearbeiter des Personaleinsatzes informieren"));
		}
		return bearbeiterInformierenPanel;
	}

	private EmpfaengerObjectTabellenPanel getEmpfaengerObjectTabellenPanel() {
		if (empfaengerObjectTabellenPanel == null) {
			empfaengerObjectTabellenPanel = new EmpfaengerObjectTabellenPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return empfaengerObjectTabellenPanel;
	}

	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if (meldungsPanel == null) {
			meldungsPanel = new MehrsprachigesMeldungsPanel(getLauncherInterface(), getModuleInterface(), false, true,
					false, false);

			// The placeholders offered in the editor are the list defined by this action type.
			meldungsPanel.setPlatzhalter(
					MdmActionType.ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ.getPlatzhalterList());
			meldungsPanel.setPlatzhalterAusDB(false);
			// The caption border wraps the panel's existing border instead of replacing it.
			meldungsPanel.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(translate("Betreff und Meldungstext bestimmen")), meldungsPanel.getBorder()));

		}
		return meldungsPanel;
	}

	public MdmMeldungskonfigurationsdaten getObject() {
		return mdmMeldungskonfigurationsdaten;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Subject and text are cleared for every released language before any check. A null
		// object, another type or another action type therefore leaves the message editor blank
		// instead of showing earlier texts.
		for (Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
			getMeldungsPanel().setMeldetext((String) null, sprache);
			getMeldungsPanel().setBetreff((String) null, sprache);
		}

		if (object instanceof MdmMeldungskonfigurationsdaten) {
			this.mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) object;
		} else {
			return;
		}

		// A configuration of a different action type is stored but not loaded. The texts stay
		// blank and the recipient and informing panels are not updated.
		if (!MdmActionType.ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ
				.equals(mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum())) {
			return;
		}

		for (Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
			FreieTexte freierTexte = mdmMeldungskonfigurationsdaten.getFreieTexte(sprache,
					FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			// A language with no stored text keeps the blank values set at the start of the
			// method.
			if (freierTexte != null) {
				getMeldungsPanel().setMeldetext(freierTexte.getBeschreibung(), sprache);
				getMeldungsPanel().setBetreff(freierTexte.getName(), sprache);
			}
		}

		getEmpfaengerObjectTabellenPanel().setObject(mdmMeldungskonfigurationsdaten);

		// The company roles and system roles offered are limited to those of the system role types
		// that this action type allows.
		getEmpfaengerObjectTabellenPanel()
				.setPossibleFirmenrollen(getDataServer().getRollenUndZugriffsrechteManagement()
						.getFirmenrollenOfSystemrollenTypen(null,
								getObject().getMdmActionTypeEnum().getErlaubteSystemrollenTypen()));
		getEmpfaengerObjectTabellenPanel()
				.setPossibleSystemrolle(getDataServer().getRollenUndZugriffsrechteManagement()
						.getSystemrollenOfSystemrollenTypen(null,
								getObject().getMdmActionTypeEnum().getErlaubteSystemrollenTypen()));

		getBearbeiterInformierenPanel().setObject(mdmMeldungskonfigurationsdaten);
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	public void saveAll() {

		// Without an object from setObject there is nothing to write into.
		if (getObject() == null) {
			return;
		}

		getObject().setBetroffenePersonInformierenEnum(getBearbeiterInformierenPanel().getSelectedValue());

		for (Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
			IFreieTexte freieTexte = getObject().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

			// A language with no stored text gets one created here. If creation returns null, that
			// language is skipped by the check below.
			if (freieTexte == null) {
				freieTexte = getObject().createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			}

			if (freieTexte != null) {
				// Subject goes to the name and message text to the description, the same mapping
				// setObject uses when loading.
				freieTexte.setName(getMeldungsPanel().getBetreff(sprache));
				freieTexte.setBeschreibung(getMeldungsPanel().getMeldetext(sprache));
			}
		}
	}
}
