/*
 * Settings form for the notification sent when a personnel deployment has no work package
 * assignment. It edits one MdmMeldungskonfigurationsdaten: setObject loads the day count,
 * recipients, informing option and per-language subject and text into child panels, and saveAll
 * writes the combobox, the informing option and the texts back into that same object. Each child
 * component is built lazily by its getter on first use and placed in one column of a five-row
 * TableLayout. setObject must run before saveAll, which does nothing while no object is held.
 */
package de.belnevex.emps.pep.einstellungen;

import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.AscComboBox;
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

public class PersonaleinsatzOhneArbeitspaketzuordnungPanel
		extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * The object being edited; it is set only by setObject and written by saveAll.
	 */
	private MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten;
	private TableLayout tableLayout;
	private MehrsprachigesMeldungsPanel meldungsPanel;
	private AscComboBox anzahlTageCombobox;
	private BetroffenePersonInformierenPanel bearbeiterInformierenPanel;
	private EmpfaengerObjectTabellenPanel empfaengerObjectTabellenPanel;
	private InformationLabel infoLabel;

	public PersonaleinsatzOhneArbeitspaketzuordnungPanel(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen.L_PEP_Meldungen");

		// Components go into column 1, between two zero-width columns, in rows 0 to 4: info label,
		// day count, informing option, recipient table, message panel.
		super.setLayout(getTableLayout());
		super.add(getInfoLabel(), "1,0");
		super.add(getAnzahlTageCombobox(), "1,1");
		super.add(getBearbeiterInformierenPanel(), "1,2");
		super.add(getEmpfaengerObjectTabellenPanel(), "1,3");
		super.add(getMeldungsPanel(), "1,4");
	}

	/**
	 * Forwards the id to the four editable child components before the form itself; the info label
	 * does not receive it. The constructor's call reaches this override, and the getters create
	 * the children on demand.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		getAnzahlTageCombobox().setEMPSModulAbbildId(id, args);
		getBearbeiterInformierenPanel().setEMPSModulAbbildId(id, args);
		getEmpfaengerObjectTabellenPanel().setEMPSModulAbbildId(id, args);
		getMeldungsPanel().setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	private TableLayout getTableLayout() {
		if (this.tableLayout == null) {
			final double spaltetable[] = { 0,
					TableLayout.FILL, 0 };
			// The first three rows get their preferred height, the recipient table a fixed 150
			// pixels, and the message panel takes the remaining height.
			final double zeiletable[] = { TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED, 150,
					TableLayout.FILL };
			this.tableLayout = new TableLayout(new double[][] { spaltetable, zeiletable });
			this.tableLayout.setVGap(3);
			this.tableLayout.setHGap(3);
		}
		return this.tableLayout;
	}

	private InformationLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new InformationLabel(getTranslator(),
					translate("Meldung für Personaleinsatz ohne Arbeitspaketzuordnung"));
		}
		return infoLabel;
	}

	private AscComboBox getAnzahlTageCombobox() {
		if (anzahlTageCombobox == null) {
			// The day choices are Integer values: 0 to 10, then 15, 20, 30 and 50. saveAll casts
			// the selection back to Integer.
			anzahlTageCombobox = new AscComboBox(getRRMHandler(), new Object[] {
					0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30, 50 });
			anzahlTageCombobox.setCaption(translate("Anzahl Tage wählen"));
			anzahlTageCombobox
					.setToolTipText(
							translate("Anzahl Tage wählen"),
							translate("Geben Sie hier die Anzahl der Tage ein, nach denen die Meldung versendet werden soll, bevor der Personaleinsatz startet."));
		}
		return anzahlTageCombobox;
	}

	private BetroffenePersonInformierenPanel getBearbeiterInformierenPanel() {
		if (bearbeiterInformierenPanel == null) {
			bearbeiterInformierenPanel = new BetroffenePersonInformierenPanel(
					getParentWindow(), getModuleInterface(),
					getLauncherInterface());
			bearbeiterInformierenPanel
					.setCaptionTranslated(translate("Bearbeiter des Personaleinsatzes informieren"));
		}
		return bearbeiterInformierenPanel;
	}

	private EmpfaengerObjectTabellenPanel getEmpfaengerObjectTabellenPanel() {
		if (empfaengerObjectTabellenPanel == null) {
			empfaengerObjectTabellenPanel = new EmpfaengerObjectTabellenPanel(
					getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return empfaengerObjectTabellenPanel;
	}

	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if (meldungsPanel == null) {
			meldungsPanel = new MehrsprachigesMeldungsPanel(
					getLauncherInterface(), getModuleInterface(), false, true,
					false, false);

			// The placeholders offered in the text editor come from this action type's own
			// placeholder list.
			meldungsPanel
					.setPlatzhalter(MdmActionType.PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG
							.getPlatzhalterList());
			meldungsPanel.setPlatzhalterAusDB(false);
			// The caption border wraps the panel's existing border instead of replacing it.
			meldungsPanel
					.setBorder(BorderFactory.createCompoundBorder(
							new CaptionBorder(
									translate("Betreff und Meldungstext bestimmen")),
							meldungsPanel.getBorder()));
		}

		return meldungsPanel;
	}

	public MdmMeldungskonfigurationsdaten getObject() {
		return mdmMeldungskonfigurationsdaten;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Subject and text are cleared first for every released language. An object of another
		// type, or a language without stored texts, therefore leaves empty fields rather than
		// those of the previously shown object.
		for (Sprachen sprache : super.getDataServer()
				.getSprachenFreigegeben()) {
			getMeldungsPanel().setMeldetext((String) null, sprache);
			getMeldungsPanel().setBetreff((String) null, sprache);
		}

		if (object instanceof MdmMeldungskonfigurationsdaten) {
			// The object is stored before the action-type check, so getObject returns it even when
			// loading stops early below.
			mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) object;
			if (!MdmActionType.PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG
					.equals(mdmMeldungskonfigurationsdaten
							.getMdmActionTypeEnum())) {
				return;
			}

			for (Sprachen sprache : super.getDataServer()
					.getSprachenFreigegeben()) {

				// Texts of type NAME_BESCHREIBUNG_KUERZEL hold the subject in the name and the
				// message text in the description, matching what saveAll writes.
				FreieTexte freierTexte = mdmMeldungskonfigurationsdaten
						.getFreieTexte(sprache,
								FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

				if (freierTexte != null) {
					getMeldungsPanel().setMeldetext(
							freierTexte.getBeschreibung(), sprache);
					getMeldungsPanel().setBetreff(freierTexte.getName(),
							sprache);
				}
			}

			getEmpfaengerObjectTabellenPanel().setObject(
					mdmMeldungskonfigurationsdaten);

			// Selectable company roles and system roles are limited to those of the system role
			// types that this action type allows.
			getEmpfaengerObjectTabellenPanel()
					.setPossibleFirmenrollen(
							getDataServer()
									.getRollenUndZugriffsrechteManagement()
									.getFirmenrollenOfSystemrollenTypen(
											null,
											getObject()
													.getMdmActionTypeEnum()
													.getErlaubteSystemrollenTypen()));
			getEmpfaengerObjectTabellenPanel()
					.setPossibleSystemrolle(
							getDataServer()
									.getRollenUndZugriffsrechteManagement()
									.getSystemrollenOfSystemrollenTypen(
											null,
											getObject()
													.getMdmActionTypeEnum()
													.getErlaubteSystemrollenTypen()));
			getAnzahlTageCombobox().setSelectedItem(
					mdmMeldungskonfigurationsdaten.getAnzahlTage());

			getBearbeiterInformierenPanel().setObject(
					mdmMeldungskonfigurationsdaten);

		}
	}

	@Override
	public void removeAllEMPSObjectListener() {

	}

	public void saveAll() {
		// Without a loaded object there is nothing to write the values into.
		if (getObject() == null) {
			return;
		}

		getObject()
				.setAnzahlTage(
						(Integer) getAnzahlTageCombobox().getSelectedItem());
		getObject().setBetroffenePersonInformierenEnum(
				getBearbeiterInformierenPanel().getSelectedValue());

		for (Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
			IFreieTexte freieTexte = (IFreieTexte) getObject().getFreieTexte(
					sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

			// A language with no texts yet gets a new entry, so saving covers every released
			// language. The null check also covers a creation that returns nothing.
			if (freieTexte == null) {
				freieTexte = getObject().createFreierText(
						sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			}

			if (freieTexte != null) {
				freieTexte.setName(getMeldungsPanel().getBetreff(sprache));
				freieTexte.setBeschreibung(getMeldungsPanel().getMeldetext(
						sprache));
			}
		}
	}
}
