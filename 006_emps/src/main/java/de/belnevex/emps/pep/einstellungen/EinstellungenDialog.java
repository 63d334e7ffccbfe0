/*
 * Settings dialog of the PEP module, with one general tab and three notification tabs. The
 * constructor reads the configuration entry for the number of months after which a project counts
 * as old, falls back to a default constant, and shows the value in an integer field. setObject
 * loads each notification panel with the configuration data for its own action type from the
 * notification management. The dialog's action listener then writes the month count and calls
 * saveAll on all three panels before closing.
 */
package de.belnevex.emps.pep.einstellungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

public class EinstellungenDialog extends AdmileoDialogFrame {

	private static final long serialVersionUID = 1L;

	private JxTabbedPane tabbedPane;
	private DoActionListener doActionListener;
	private PersonaleinsatzOhneArbeitspaketzuordnungPanel personaleinsatzOhneArbeitspaketzuordnungPanel;
	private PersonaleinsatzOhnePersonenzuordnungPanel personaleinsatzOhnePersonenzuordnungPanel;
	private ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel;
	private final Pep pep;
	/**
	 * Kept as a field so the save action writes into the same configuration object the text field
	 * was filled from.
	 */
	private final Konfiguration konfigAnzahlMonateProjektKeinEinsatzAlt;
	private AscTextField<Integer> textAnzahlMonateProjektKeinEinsatzAlt;
	public EinstellungenDialog(Window parent, Pep pep, LauncherInterface launcherInterface) {
		super(parent, pep, launcherInterface);
		this.pep = pep;
		this.konfigAnzahlMonateProjektKeinEinsatzAlt = getDataServer().getKonfig("pep.anzahlMonateProjektKeinEinsatzAlt", Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT);
		// The getter creates the field lazily, so it can be filled before the tabs exist.
		// getPanelAllgemein later places this same instance.
		getTextAnzahlMonateProjektKeinEinsatzAlt().setValue(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue());
		setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen");


		setIcon(getGraphic().getIconsForNavigation().getSettings());
		setTitle(translate("Einstellungen"));

		super.getMainPanel().add(getTabbedPane());

		// The dialog closes through this action panel, whose actions go to the listener registered
		// below.
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		setSize(new Dimension(600, 768));

		addDoActionListenerList(getDoActionListener());
	}

	public DoActionListener getDoActionListener() {
		if(doActionListener == null) {

			doActionListener = new DoActionListener() {

				// The command is not checked, so every command that reaches this listener saves
				// the month count and all three notification configurations before the dialog is
				// hidden and disposed.
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// An empty field stores the default constant, as when the key has no stored
					// value.
					konfigAnzahlMonateProjektKeinEinsatzAlt.setZahl(ObjectUtils.coalesce(getTextAnzahlMonateProjektKeinEinsatzAlt().getValue(), Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT).longValue());
					getPersonaleinsatzOhneArbeitspaketzuordnungPanel().saveAll();
					getPersonaleinsatzOhneperOhnePersonenzuordnungPanel().saveAll();
					// This panel's saveAll returns without changes when setObject gave it no
					// configuration.
					getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel().saveAll();

					//dispose Dialog
					setVisible(false);
					dispose();
				}
			};
		}
		return doActionListener;
	}

	private JxTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getRRMHandler());
			// Each index++ places the next tab after the previous one, giving positions 0 to 3 in
			// insertion order.
			int index = 0;
			tabbedPane.insertTab(translate("Allgemein"), null, getPanelAllgemein(), null, index++);
			tabbedPane.insertTab(translate("Meldung: APZ fehlt"), null, getPersonaleinsatzOhneArbeitspaketzuordnungPanel(), translate("Meldung für Personaleinsatz ohne Arbeitspaketzuordnung"), index++);
			tabbedPane.insertTab(translate("Meldung: Bearbeiter fehlt"), null, getPersonaleinsatzOhneperOhnePersonenzuordnungPanel(), translate("Meldung für Personaleinsatz ohne Bearbeiter"), index++);
			tabbedPane.insertTab(translate("Meldung: Zu wenig Stunden am AP"), null,
					getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel(),
					translate("Meldung wenn ein Arbeitspaket nicht genug Stunden für den Personaleinsatz hat"), index++);

			// The dialog opens on the general tab.
			tabbedPane.setSelectedIndex(0);
		}
		return tabbedPane;
	}

	private Component getPanelAllgemein() {
		// Builds a new panel on each call. It is called only from the cached tab pane getter, so
		// only one instance is created.
		JMABPanel panelAllgemein = new JMABPanel(getLauncherInterface());
		panelAllgemein.setBorder(SPACE_BORDER);
		panelAllgemein.setLayout(new JxTableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		panelAllgemein.add(getTextAnzahlMonateProjektKeinEinsatzAlt(), "0,0");
		return panelAllgemein;
	}

	private AscTextField<Integer> getTextAnzahlMonateProjektKeinEinsatzAlt() {
		if(textAnzahlMonateProjektKeinEinsatzAlt == null) {
			// The field is mandatory, and an emptied value is still covered by the default
			// fallback in the save action.
			textAnzahlMonateProjektKeinEinsatzAlt = new TextFieldBuilderInteger(getLauncherInterface(), getTranslator()).mandatory().caption(translate("Anzahl Monate, ab wann Projekt als alt gilt")).get();
			textAnzahlMonateProjektKeinEinsatzAlt.setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen");
		}
		return textAnzahlMonateProjektKeinEinsatzAlt;
	}

	private PersonaleinsatzOhneArbeitspaketzuordnungPanel getPersonaleinsatzOhneArbeitspaketzuordnungPanel () {
		if(personaleinsatzOhneArbeitspaketzuordnungPanel == null) {
			personaleinsatzOhneArbeitspaketzuordnungPanel = new PersonaleinsatzOhneArbeitspaketzuordnungPanel(this, getModuleInterface(), getLauncherInterface());
		}
		return personaleinsatzOhneArbeitspaketzuordnungPanel;
	}

	private PersonaleinsatzOhnePersonenzuordnungPanel getPersonaleinsatzOhneperOhnePersonenzuordnungPanel(){
		if(personaleinsatzOhnePersonenzuordnungPanel == null) {
			personaleinsatzOhnePersonenzuordnungPanel = new PersonaleinsatzOhnePersonenzuordnungPanel(this, getModuleInterface(), getLauncherInterface());
		}
		return personaleinsatzOhnePersonenzuordnungPanel;
	}


	private ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel() {
		if(arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel == null) {
			arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel = new ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel(this, getModuleInterface(), getLauncherInterface());
		}
		return arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel;
	}


	@Override
	public void setObject(Object object) {
		// The argument is not passed to the panels. Each panel gets the configuration looked up by
		// its action type, so the dialog can be opened with null.
		getPersonaleinsatzOhneArbeitspaketzuordnungPanel().setObject(
				getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG));
		getPersonaleinsatzOhneperOhnePersonenzuordnungPanel().setObject(
				getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER));
		getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel().setObject(
				getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ));

		super.setObject(object);
	}
}
