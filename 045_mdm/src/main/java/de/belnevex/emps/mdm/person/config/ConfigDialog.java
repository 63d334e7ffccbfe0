/*
 * Modal settings dialog for one person, with a header picture on top, a button panel below and a
 * tabbed form in the centre. The constructor sets up the frame and the OK button, labelled
 * "Beenden", then calls init to build five tabs. The general, release and e-mail tabs each get a
 * model; each tab is registered as a listener before its model loads the person's data. The
 * archive and delete tabs receive the person directly. The delay and open-MDM actions receive this
 * dialog, and setDelay and setOpenMdm copy the general tab's current choice into the base model.
 */
package de.belnevex.emps.mdm.person.config;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.person.config.archivierung.ArchivTab;
import de.belnevex.emps.mdm.person.config.base.BaseModel;
import de.belnevex.emps.mdm.person.config.base.BaseTab;
import de.belnevex.emps.mdm.person.config.base.DelayAction;
import de.belnevex.emps.mdm.person.config.base.OpenMdmAction;
import de.belnevex.emps.mdm.person.config.email.EmailModel;
import de.belnevex.emps.mdm.person.config.email.EmailTab;
import de.belnevex.emps.mdm.person.config.freigabe.FreigabeModel;
import de.belnevex.emps.mdm.person.config.freigabe.FreigabeTab;
import de.belnevex.emps.mdm.person.config.loeschen.LoeschTab;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

/**
 * Dialog mit Reitern für folgende Optionen: 
 * - Allgemein: Grundeinstellungen
 * - Freigabe: Freigabe von Meldungen
 * - Archiv: Archivierung von Meldungen
 * - Löschen: Löschen der Meldungen
 * - E-Mail: E-Mail Benachrichtigung
 *
 */
public class ConfigDialog extends ParentModalDialog  {

	private static final long serialVersionUID = -6593347105461135042L;

	private final LauncherInterface launcherInterface;
	/**
	 * Kept so the dialog can be re-centred on its owner each time it is shown.
	 */
	private final Frame owner;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel formular;
	private JxTabbedPane tabbedPane;

	private BaseTab lnkBaseTab;
	private final Person person;
	private BaseModel baseModel;
	private FreigabeTab freigabeTab;
	private FreigabeModel freigabeModel;
	private ArchivTab archivTab;
	private LoeschTab loeschenTab;
	private EmailTab emailTab;
	private EmailModel emailModel;

	/**
	 * Passed to the form and to every tab's setEMPSModulAbbildId, and to the e-mail tab's
	 * constructor.
	 */
	private final ModulabbildArgs objectMap;

	/**
	 * Konstruktor
	 *
	 * @param launcherInterface
	 * @param owner
	 * @param title
	 * @param smallIcon
	 * @param person
	 * @param objectMap 
	 */
	public ConfigDialog(final LauncherInterface launcherInterface, final Frame owner, final String title, final JxImageIcon smallIcon, Person person, ModulabbildArgs objectMap) {
		super(owner, "Einstellungen", true);
		this.objectMap = objectMap;
		this.launcherInterface = launcherInterface;
		this.owner = owner;
		this.person = person;

		addComponentListener(new MinimumFrameSizeComponentListener(440, 575));

		setLayout(new BorderLayout());

		// Closing only hides the dialog, so the same instance and its tabs can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		// Done before pack, while the dialog has no final size; setVisible repeats the call once
		// the size is known.
		setLocationRelativeTo(this.owner);

		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false);
		okAbbrechenButtonPanel.getOkButton().setText("Beenden");

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(smallIcon,
                new Dimension(300, 70), "Einstellungen", JxHintergrundPanel.PICTURE_GREEN), BorderLayout.NORTH);

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// Spalte: FILL, Zeile: PREFERRED
		double[][] table = {{TableLayout.FILL},{TableLayout.PREFERRED}};
		formular = new JMABPanel(launcherInterface, new TableLayout(table));
		formular.setBorder(BorderFactory.createEmptyBorder());

		formular.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen", new ModulabbildArgs[] {objectMap});

		// init must run after formular exists because it adds the tabbed pane into it, and pack
		// comes last so the size fits the tabs.
		init();

		pack();
	}

	/**
	 * Initialisiert die Komponenten.
	 */
	private void init() {

		tabbedPane = new JxTabbedPane(launcherInterface);
		
		//ZUR LINKPANEL KONFIGURATION
		lnkBaseTab = new BaseTab(launcherInterface);
		lnkBaseTab.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen.L_EinstellungBasis", objectMap);

		// Model
		baseModel = new BaseModel();
		// The tab is added as a listener before setPerson and updateData, so it is already
		// registered when the model loads the person's data.
		baseModel.addListener(lnkBaseTab);
		baseModel.setPerson(person);
		baseModel.updateData(person, null, null);
		
		// Verzögerungszeit Action
		lnkBaseTab.setDelayAction(new DelayAction(this));
		lnkBaseTab.setOpenMdmAction(new OpenMdmAction(this));
		
		//Freigabe
		// Model
		freigabeModel = new FreigabeModel(person);
		
		// Tab
		freigabeTab = new FreigabeTab(this.owner, launcherInterface, freigabeModel);
		freigabeTab.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen.L_EinstellungFreigabe", objectMap);
		
		// Same order as for the base model: the tab is registered before updateData loads the
		// person's data.
		freigabeModel.addListener(freigabeTab);
		freigabeModel.updateData(person, null, null);

		//Archivierung
		archivTab = new ArchivTab(launcherInterface, person);
		archivTab.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen.L_EinstellungArchiv", objectMap);
		
		//Loesche Meldungen
		loeschenTab = new LoeschTab(launcherInterface, person);
		loeschenTab.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen.L_EinstellungLoeschen", objectMap);

		//Email
		emailModel = new EmailModel();
		emailModel.setPerson(person);
		
		emailTab = new EmailTab(owner, launcherInterface, emailModel, objectMap);
		emailTab.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen.L_EinstellungEmail", objectMap);
		
		emailModel.addListener(emailTab);
		emailModel.updateData(person, null, null);
		
		//Einsetzen in Panel
		Translator t = launcherInterface.getTranslator();
		// Tab titles go through the translator, and tabs appear in the order they are added here.
		tabbedPane.addTab(t.translate("Allgemein"), lnkBaseTab);
		
		tabbedPane.addTab(t.translate("Meldeliste Freigabe"), freigabeTab);
		
		tabbedPane.addTab(t.translate("Archivierung"), archivTab);
		
		tabbedPane.addTab(t.translate("Meldungen löschen"), loeschenTab);
		
		tabbedPane.addTab(t.translate("E-Mail Benachrichtigung"), emailTab);
		
		formular.add(tabbedPane, "0,0");
		
		add(formular, BorderLayout.CENTER);
	}
	
	/**
	 * The dialog defines no button behaviour itself; callers supply the actions through these
	 * setters.
	 */
	public void setOkButtonAction(AbstractAction action) {
		this.okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action) {
		this.okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}
	
	public void setOKButtonEnabled(boolean b) {
		okAbbrechenButtonPanel.setOKButtonEnabled(b);
	}
	
	/**
	 * Reads the delay currently selected in the general tab and stores it in the base model.
	 */
	public void setDelay() {
		baseModel.setNewDelay(this.lnkBaseTab.getSelectedDelay());
	}
	
	public void setOpenMdm() {
		baseModel.setOpenMdm(this.lnkBaseTab.getOpenMdm());
	}
	
	@Override
	public void setVisible(boolean value) {
        // Re-centres on every show, since the owner may have moved or the size may have changed
        // since the constructor ran.
        setLocationRelativeTo(this.owner);
        super.setVisible(value);
    }

}
