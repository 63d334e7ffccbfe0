/*
 * Edits the notification settings for the action type PERSONALEINSATZ_OHNE_BEARBEITER, laid out in
 * one column: an info label, a day-count combo box, a recipient table and a multilingual panel for
 * subject and text. setObject first clears subject and text for every released language. For a
 * configuration of that action type, it then fills the texts, recipients, selectable roles and day
 * count from it. saveAll writes the day count and the texts for each language back into the held
 * configuration, and does nothing until setObject has stored one. The getters create child
 * components lazily, so the constructor, the layout and setEMPSModulAbbildId can reach them in any
 * order.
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
 * Diese Klasse stellt das Panel des {@link MdmActionType#PERSONALEINSATZ_OHNE_BEARBEITER} dar.
 */
public class PersonaleinsatzOhnePersonenzuordnungPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * The configuration being edited. It is null until setObject receives a
	 * MdmMeldungskonfigurationsdaten, and it is kept even when a later call passes something else.
	 */
	private MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten;

	private TableLayout tableLayout;
	private MehrsprachigesMeldungsPanel meldungsPanel;
	private AscComboBox anzahlTageCombobox;
	private EmpfaengerObjectTabellenPanel empfaengerObjectTabellenPanel;
	private InformationLabel infoLabel;

	/**
	 * Dieser Konstruktor erstellt eine neue {@link PersonaleinsatzOhnePersonenzuordnungPanel}.
	 *
	 * @param parent
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public PersonaleinsatzOhnePersonenzuordnungPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		// Runs the override below, which creates the combo box, recipient table and message panel
		// through their getters and gives them the same module id before they are added to the
		// layout.
		this.setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen.L_PEP_Meldungen");

		super.setBorder(null);

		super.setLayout(this.getTableLayout());
		// Constraints are "column,row" and every component sits in the filling middle column. Row
		// 2 gets no component, row 3 holds the recipient table at a fixed 150 pixels, and row 4
		// gives the message panel the remaining height.
		super.add(this.getInfoLabel(), "1,0");
		super.add(this.getAnzahlTageCombobox(), "1,1");
		super.add(this.getEmpfaengerObjectTabellenPanel(), "1,3");
		super.add(this.getMeldungsPanel(), "1,4");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId,
			ModulabbildArgs... args) {
		this.getAnzahlTageCombobox().setEMPSModulAbbildId(empsModulAbbildId, args);
		this.getEmpfaengerObjectTabellenPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		this.getMeldungsPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private TableLayout getTableLayout() {
		if (this.tableLayout == null) {
			// Columns 0 and 2 have zero width, so together with the 3-pixel gaps they only frame
			// the middle column; rows 0 to 2 take their preferred height.
			this.tableLayout = new TableLayout(
				new double[][] {
					{ 0, TableLayout.FILL, 0 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 150, TableLayout.FILL }
				});
			this.tableLayout.setVGap(3);
			this.tableLayout.setHGap(3);
		}
		return this.tableLayout;
	}

	private InformationLabel getInfoLabel() {
		if (this.infoLabel == null) {
			this.infoLabel = new InformationLabel(this.getTranslator(), this.translate("Meldung für Personaleinsatz ohne Bearbeiter"));
		}
		return this.infoLabel;
	}

	/**
	 * Ueber diese {@link AscComboBox} konnte die Anzahl der Tage ausgewählt werden.
	 *
	 * @return
	 */
	private AscComboBox getAnzahlTageCombobox() {
		if (this.anzahlTageCombobox == null) {
			// Offered day counts are every value from 0 to 10, then 15, 20, 30 and 50. They are
			// boxed as Integer, which the cast in saveAll relies on.
			this.anzahlTageCombobox = new AscComboBox(this.getRRMHandler(), new Object[] {
				0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30, 50
			});
			this.anzahlTageCombobox.setCaption(this.translate("Anzahl Tage wählen"));
			this.anzahlTageCombobox.setToolTipText(this.translate("Anzahl Tage wählen"),
					this.translate("Geben Sie hier die Anzahl der Tage ein, nach denen die Meldung versendet werden soll, bevor der Personaleinsatz startet."));
		}
		return this.anzahlTageCombobox;
	}

	/**
	 * Mit Hilfe dieser {@link EmpfaengerObjectTabellenPanel} konnten die verschiedenen Empfänger {@link IAbstractPersistentEMPSObject empsObjects}
	 * hinzugefügt werden, die diese Meldung erhalten sollen.
	 *
	 * @return
	 */
	private EmpfaengerObjectTabellenPanel getEmpfaengerObjectTabellenPanel() {
		if (this.empfaengerObjectTabellenPanel == null) {
			this.empfaengerObjectTabellenPanel = new EmpfaengerObjectTabellenPanel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface());
		}
		return this.empfaengerObjectTabellenPanel;
	}

	/**
	 * Hierüber wurden Betreff und Meldungstext für die Meldung bestimmt.
	 *
	 * @return
	 */
	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if (this.meldungsPanel == null) {
			this.meldungsPanel = new MehrsprachigesMeldungsPanel(this.getLauncherInterface(), this.getModuleInterface(), false, true, false, false);
			// Placeholders come from the action type's own list, and the next line keeps the panel
			// from loading them from the database.
			this.meldungsPanel.setPlatzhalter(MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER.getPlatzhalterList());
			this.meldungsPanel.setPlatzhalterAusDB(false);
			this.meldungsPanel.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(this.translate("Betreff und Meldungstext bestimmen")), this.meldungsPanel.getBorder()));
		}
		return this.meldungsPanel;
	}

	/**
	 * Über diese {@link MdmMeldungskonfigurationsdaten} wurden alle relevanten Daten für die Meldungskonfiguration bestimmt.
	 *
	 * @return
	 */
	public MdmMeldungskonfigurationsdaten getObject() {
		return this.mdmMeldungskonfigurationsdaten;
	}

	public void setObject(IAbstractPersistentEMPSObject mdmMeldungskonfigurationsdaten) {
		// Clearing first ensures that no subject or text from a previously shown configuration
		// remains for a language the new object has no texts for, or when the object is rejected
		// below.
		for(final Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
			this.getMeldungsPanel().setMeldetext((String)null, sprache);
			this.getMeldungsPanel().setBetreff((String)null, sprache);
		}

		// Any other input, including null, only clears the texts, and the previously stored
		// configuration stays in place.
		if(mdmMeldungskonfigurationsdaten instanceof MdmMeldungskonfigurationsdaten) {
			this.mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) mdmMeldungskonfigurationsdaten;

			// For another action type the object is already stored, but recipients, roles and day
			// count are left as they were and the texts stay cleared.
			if(!MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER.equals(this.mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum())) {
				return;
			}

			for(final Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
				final FreieTexte freierTexte = this.mdmMeldungskonfigurationsdaten.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

				if(freierTexte != null) {
					this.getMeldungsPanel().setMeldetext(freierTexte.getBeschreibung(), sprache);
					this.getMeldungsPanel().setBetreff(freierTexte.getName(), sprache);
				}
			}

			this.getEmpfaengerObjectTabellenPanel().setObject(this.mdmMeldungskonfigurationsdaten);
			// Offered company roles and system roles are limited to those whose system role type
			// the action type allows.
			this.getEmpfaengerObjectTabellenPanel().setPossibleFirmenrollen(this.getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, this.getObject().getMdmActionTypeEnum().getErlaubteSystemrollenTypen()));
			this.getEmpfaengerObjectTabellenPanel().setPossibleSystemrolle(this.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, this.getObject().getMdmActionTypeEnum().getErlaubteSystemrollenTypen()));

			this.getAnzahlTageCombobox().setSelectedItem(this.mdmMeldungskonfigurationsdaten.getAnzahlTage());
		}
	}

	public void removeAllEMPSObjectListener() { }

	public void saveAll() {
		if(this.getObject() == null) {
			return;
		}

		this.getObject().setAnzahlTage((Integer) this.getAnzahlTageCombobox().getSelectedItem());

		for(final Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
			// A language without a text entry gets one created here, so languages released after
			// the last save are filled too.
			Object freieTexte = this.getObject().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			if(freieTexte == null) {
				freieTexte = this.getObject().createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			}
			// Subject goes to the name and message text to the description, matching how setObject
			// reads them back.
			if(freieTexte != null) {
				((IFreieTexte)freieTexte).setName(this.getMeldungsPanel().getBetreff(sprache));
				((IFreieTexte)freieTexte).setBeschreibung(this.getMeldungsPanel().getMeldetext(sprache));
			}
		}
	}
}
