/*
 * Provides a settings dialog for the PEP module with four tabs. The general tab holds a mandatory
 * integer field for the number of months after which a project counts as old. The other three tabs
 * each edit the message configuration for one MdmActionType. The constructor reads the stored
 * configuration from the data server and fills the field, and setObject loads each panel's
 * configuration before handing the object to the superclass. The close action writes the field
 * back, saves the three panels, then hides and disposes the dialog. Components are created lazily
 * and cached in fields, so each getter returns the same instance on every call.
 */
package de.belnevex.emps.pep.einstellungen;

import de.belnevex.base.ui.layout.JxTableLayout;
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
	 * Read once in the constructor; the close action writes the edited value back into this same
	 * instance rather than fetching a new one.
	 */
	private final Konfiguration konfigAnzahlMonateProjektKeinEinsatzAlt;

	public EinstellungenDialog(Window owner, Pep pep, LauncherInterface launcher) {
		super(owner, pep, launcher);

		this.pep = pep;

		// getKonfig receives the key and a default constant; the number it holds is later read
		// with getZahl and narrowed by intValue to fit the Integer field.
		konfigAnzahlMonateProjektKeinEinsatzAlt = getDataServer().getKonfig(
				"pep.anzahlMonateProjektKeinEinsatzAlt",
				Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT);

		// Calling the getter here creates the field before getTabbedPane builds the general tab,
		// so the tab lays out the instance that already holds the stored value.
		this.getTextAnzahlMonateProjektKeinEinsatzAlt().setValue(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue());

		setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen");
		super.setIcon(super.getGraphic().getIconsForNavigation().getSettings());
		super.setTitle(translate("Einstellungen"));
		super.getMainPanel().add(getTabbedPane());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		super.setSize(new Dimension(600, 768));
		super.addDoActionListenerList(getDoActionListener());
	}

	/**
	 * Created once and cached, so the listener registered in the constructor is the same object
	 * any later caller gets back.
	 */
	public DoActionListener getDoActionListener() {
		if (doActionListener == null) {
			doActionListener = new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions command) {
					// The value is written back into the configuration object read in the
					// constructor, widened from int to long; an empty field stores the default
					// constant, as when the key has no stored value.
					EinstellungenDialog.this.konfigAnzahlMonateProjektKeinEinsatzAlt
							.setZahl(ObjectUtils.coalesce(getTextAnzahlMonateProjektKeinEinsatzAlt().getValue(),
									Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT).longValue());

					// The panels are saved only after the month value is set, and the same cached
					// instances shown in the tabs are used, so their edits are the ones saved.
					getPersonaleinsatzOhneArbeitspaketzuordnungPanel().saveAll();
					getPersonaleinsatzOhneperOhnePersonenzuordnungPanel().saveAll();
					getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel().saveAll();

					setVisible(false);
					dispose();
				}
			};
		}

		return doActionListener;
	}

	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getRRMHandler());

			// Incremented after each insert, so the tabs land at positions 0 to 3 in the order
			// written; moving a call moves its tab.
			int index = 0;

			tabbedPane.insertTab(translate("Allgemein"), null, getPanelAllgemein(), null, index++);
			tabbedPane.insertTab(translate("Meldung: APZ fehlt"), null,
					getPersonaleinsatzOhneArbeitspaketzuordnungPanel(),
					translate("Meldung für Personaleinsatz ohne Arbeitspaketzuordnung"), index++);
			tabbedPane.insertTab(translate("Meldung: Bearbeiter fehlt"), null,
					getPersonaleinsatzOhneperOhnePersonenzuordnungPanel(),
					translate("Meldung für Personaleinsatz ohne Bearbeiter"), index++);
			tabbedPane.insertTab(translate("Meldung: Zu wenig Stunden am AP"), null,
					getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel(),
					translate("Meldung wenn ein Arbeitspaket nicht genug Stunden für den Personaleinsatz hat"), index++);

			// Opens the dialog on the general tab.
			tabbedPane.setSelectedIndex(0);
		}
		return tabbedPane;
	}

	/**
	 * Builds a new panel on each call, but only getTabbedPane calls it, once, inside its null
	 * check. The layout has one column filling the width and one row at preferred height, and
	 * "0,0" puts the field in that single cell.
	 */
	private Component getPanelAllgemein() {
		final JMABPanel jmabPanel = new JMABPanel(getLauncherInterface());
		jmabPanel.setBorder(SPACE_BORDER);
		jmabPanel.setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED },
		}));

		jmabPanel.add(getTextAnzahlMonateProjektKeinEinsatzAlt(), "0,0");

		return jmabPanel;
	}

	private AscTextField<Integer> textAnzahlMonateProjektKeinEinsatzAlt;

	private AscTextField<Integer> getTextAnzahlMonateProjektKeinEinsatzAlt() {
		if (textAnzahlMonateProjektKeinEinsatzAlt == null) {
			// mandatory marks the field as required, and the caption is translated text. The field
			// carries the same module image id as the dialog.
			textAnzahlMonateProjektKeinEinsatzAlt = new TextFieldBuilderInteger(getLauncherInterface(),
					getTranslator()).mandatory()
							.caption(translate("Anzahl Monate, ab wann Projekt als alt gilt")).get();
			textAnzahlMonateProjektKeinEinsatzAlt.setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen");
		}
		return textAnzahlMonateProjektKeinEinsatzAlt;
	}

	private PersonaleinsatzOhneArbeitspaketzuordnungPanel getPersonaleinsatzOhneArbeitspaketzuordnungPanel() {
		if (personaleinsatzOhneArbeitspaketzuordnungPanel == null) {
			personaleinsatzOhneArbeitspaketzuordnungPanel = new PersonaleinsatzOhneArbeitspaketzuordnungPanel(this,
					getModuleInterface(), getLauncherInterface());
		}
		return personaleinsatzOhneArbeitspaketzuordnungPanel;
	}

	private PersonaleinsatzOhnePersonenzuordnungPanel getPersonaleinsatzOhneperOhnePersonenzuordnungPanel() {
		if (personaleinsatzOhnePersonenzuordnungPanel == null) {
			personaleinsatzOhnePersonenzuordnungPanel = new PersonaleinsatzOhnePersonenzuordnungPanel(this,
					getModuleInterface(), getLauncherInterface());
		}
		return personaleinsatzOhnePersonenzuordnungPanel;
	}

	private ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel() {
		if (arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel == null) {
			arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel = new ArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel(this,
					getModuleInterface(), getLauncherInterface());
		}
		return arbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel;
	}

	@Override
	public void setObject(Object o) {
		// Each panel receives the message configuration data for its own MdmActionType from the
		// data server's message management. The superclass call comes last, after all three panels
		// are loaded.
		getPersonaleinsatzOhneArbeitspaketzuordnungPanel().setObject(getDataServer().getMdmMeldungsManagement()
				.getMdmMeldungskonfigurationsdaten(MdmActionType.PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG));
		getPersonaleinsatzOhneperOhnePersonenzuordnungPanel().setObject(getDataServer().getMdmMeldungsManagement()
				.getMdmMeldungskonfigurationsdaten(MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER));
		getArbeitspaketHatNichtGenugStundenFuerPersonaleinsatzPanel().setObject(getDataServer().getMdmMeldungsManagement()
				.getMdmMeldungskonfigurationsdaten(MdmActionType.ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ));
		super.setObject(o);
	}
}
