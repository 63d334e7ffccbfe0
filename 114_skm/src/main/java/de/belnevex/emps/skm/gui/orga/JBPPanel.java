/*
 * Builds the Swing settings page for the JBP feature and keeps its controls in step with persisted
 * Konfiguration entries from the DataServer. The constructor loads four configuration objects
 * (with defaults) and registers the panel as their listener. It then calls init, which builds
 * three tree nodes (basic, display and e-mail settings) and finally calls changeValues to copy the
 * stored values into the controls. Each control writes back to its configuration entry through a
 * commit or change listener. When any attribute of a registered entry changes, attributeChanged
 * reloads every bound control. The e-mail buttons open a dialog that edits a per-action message
 * configuration and its texts for each released language.
 */
package de.belnevex.emps.skm.gui.orga;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi.AusloeserInformierenPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JBPPanel extends JMABPanel implements EMPSObjectListener {

	/**
	 * Only used by the web button to log failures to open the browser.
	 */
	private static final Logger log = LoggerFactory.getLogger(JBPPanel.class);

	/**
	 * Same object as the handler passed to the super constructor; it is kept here to reach the
	 * DataServer, translator, graphics and module properties.
	 */
	private final LauncherInterface launcherInterface;
	/**
	 * These four entries are loaded once in the constructor and observed for changes; the document
	 * category entries are looked up locally instead and are not observed.
	 */
	private final Konfiguration konfigJBPEnabled;
	private final Konfiguration konfigJBPURL;
	private final Konfiguration konfigJBPStandortHierarchie;
	private final Translator dict;
	private AscCheckBox cbEnabled;
	private AscTextField<String> tfURL;
	private AscComboBox comboHierarchieStandorte;
	private JMABButton webButton;
	private final ModuleInterface moduleInterface;
	private AscComboBox cbDokKat;
	private AscComboBox cbDokKatBewerbung;
	private AscComboBox cbDokKatLebenslauf;
	private AscComboBox cbDokKatZeugnis;
	private AscComboBox cbDokKatAnschreiben;
	/**
	 * Holds the upload limit in bytes, while tfMaxUpload shows and accepts kilobytes.
	 */
	private final Konfiguration konfigJBPMaxUpload;
	private AscTextField<Long> tfMaxUpload;

	public JBPPanel(LauncherInterface rrmHandler, ModuleInterface moduleInterface) {
		super(rrmHandler);
		this.launcherInterface = rrmHandler;
		this.moduleInterface = moduleInterface;
		this.dict = rrmHandler.getTranslator();

		final DataServer ds = launcherInterface.getDataserver();

		// getKonfig receives a default value for each key; the four defaults are false, an empty
		// string, index 0 and 50 MiB (50 * 1024 * 1024 = 52428800 bytes, shown as 51200 kB).
		konfigJBPEnabled = ds.getKonfig("jbp.enabled", new Object[] { false } );
		konfigJBPURL = ds.getKonfig("jbp.url", new Object[] { "" });
		konfigJBPStandortHierarchie = ds.getKonfig("jbp.standort_hierarchie", new Object[] { 0 });
		konfigJBPMaxUpload = ds.getKonfig("jbp.maxUpload", new Object[] { 50L * 1024L * 1024L });

		// Registering here makes attributeChanged fire for external edits and for the panel's own
		// writes, so controls always mirror the stored state.
		konfigJBPEnabled.addEMPSObjectListener(this);
		konfigJBPURL.addEMPSObjectListener(this);
		konfigJBPStandortHierarchie.addEMPSObjectListener(this);
		konfigJBPMaxUpload.addEMPSObjectListener(this);

		// Runs after the configuration fields are assigned, because the panel builders and
		// changeValues read them.
		init();
	}

	private void init() {

		setLayout(new BorderLayout());

		ComponentTree componentTree = new ComponentTree(launcherInterface, null, launcherInterface.getPropertiesForModule("SKE"));

		// The node order fixes the order in the tree, and each builder assigns the control fields
		// that changeValues and enableKonfigs use later.
		componentTree.addNode(dict.translate("Grundeinstellungen"), getPanelGrundeinstellungen());
		componentTree.addNode(dict.translate("Anzeige-Einstellungen"), getPanelAnzeigeeinstellungen());
		componentTree.addNode(dict.translate("E-Mail-Einstellungen"), getPanelEMailEinstellungen());

		add(componentTree);

		// Must come after all three builders; cbEnabled, tfURL, comboHierarchieStandorte and
		// tfMaxUpload are still null before they run.
		changeValues();
	}

	/**
	 * Creates one button per e-mail type, each with its own ActionListenerImplementation tied to
	 * an MdmActionType and to the translated caption that becomes the dialog subtitle.
	 */
	private Component getPanelEMailEinstellungen() {

		JMABPanel p = new JMABPanel(launcherInterface);

		final JMABButton btEmailVeri= new JMABButton(launcherInterface);
		String subtitle = dict.translate("E-Mail Verifikation");
		btEmailVeri.setText(subtitle);
		btEmailVeri.addActionListener(new ActionListenerImplementation(MdmActionType.JBP_REGISTRIERUNG_AKTIVIEREN, subtitle));

		final JMABButton btBewerbung= new JMABButton(launcherInterface);
		String subtitleBewerbung = dict.translate("Bestätigung Bewerbung");
		btBewerbung.setText(subtitleBewerbung);
		btBewerbung.addActionListener(new ActionListenerImplementation(MdmActionType.JBP_BEWERBUNG_EINGEGANGEN, subtitleBewerbung));

		final JMABButton btPasswortVergessen= new JMABButton(launcherInterface);
		String subtitlePasswort = dict.translate("Passwort vergessen");
		btPasswortVergessen.setText(subtitlePasswort);
		btPasswortVergessen.addActionListener(new ActionListenerImplementation(MdmActionType.JBP_PASSWORT_VERGESSEN_ANTWORT, subtitlePasswort));

		// Three columns of a third of the width each, with one row 23 px high, so the buttons sit
		// side by side.
		double[][] size = { { 0.33, 0.33, 0.33 }, { 23 } };

		p.setLayout(new JxTableLayout(size));

		p.add(btEmailVeri, "0,0");
		p.add(btBewerbung, "1,0");
		p.add(btPasswortVergessen, "2,0");


		return p;
	}

	/**
	 * One instance exists per e-mail button. It builds the recipient controls lazily on first use
	 * and keeps them, so later dialogs for the same button reuse them, while a new dialog and
	 * message panel are built on every click.
	 */
	private final class ActionListenerImplementation implements ActionListener {
		private final MdmActionType mdmActionType;
		private final String subtitle;

		private AusloeserInformierenPanel ausloeserInformierenPanel;
		private AscTextField<String> empfaengerEmailAdressen;
		private AscTextField<String> ccEmailAdressen;
		private AscTextField<String> bccEmailAdressen;

		public ActionListenerImplementation(MdmActionType mdmActionType, String subtitle) {
			this.mdmActionType = mdmActionType;
			this.subtitle = subtitle;
		}

		public MdmActionType getMdmActionType() {
			return mdmActionType;
		}

		public String getSubtitle() {
			return subtitle;
		}

		/**
		 * The trigger-notification panel is created disabled.
		 */
		private AusloeserInformierenPanel getAusloeserInformierenPanel() {
			if (ausloeserInformierenPanel == null) {
				this.ausloeserInformierenPanel = new AusloeserInformierenPanel(moduleInterface.getFrame(), moduleInterface, launcherInterface);
				ausloeserInformierenPanel.setEnabled(false);
			}

			return ausloeserInformierenPanel;
		}

		private AscTextField<String> getEmpfaengerEmailAdressen() {
			if (empfaengerEmailAdressen == null) {
				empfaengerEmailAdressen = new TextFieldBuilderText(getRRMHandler(), dict).caption(TranslatorTexteAsm.EMPFAENGER_EMAIL_ADRESSEN(true)).get();
			}

			return empfaengerEmailAdressen;
		}

		private AscTextField<String> getCcEmailAdressen() {
			if (ccEmailAdressen == null) {
				ccEmailAdressen = new TextFieldBuilderText(getRRMHandler(), dict).caption(TranslatorTexteAsm.CC_EMAIL_ADRESSEN(true)).get();
			}

			return ccEmailAdressen;
		}

		private AscTextField<String> getBccEmailAdressen() {
			if (bccEmailAdressen == null) {
				bccEmailAdressen = new TextFieldBuilderText(getRRMHandler(), dict).caption(TranslatorTexteAsm.BCC_EMAIL_ADRESSEN(true)).get();
			}

			return bccEmailAdressen;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Loads the message configuration for this action type or creates one, lays out the
			// recipient fields above a multilingual subject and text editor, and fills both from
			// the configuration. Values are written back only when the dialog is closed with OK.
			final AdmileoDialog dlg = new AdmileoDialog(moduleInterface.getFrame(), moduleInterface, launcherInterface);

			TableLayout tableLayout = new TableLayout(
					new double[][] {
							{ TableLayout.FILL },
							{ TableLayout.PREFERRED,
									TableLayout.PREFERRED,
									TableLayout.PREFERRED,
									TableLayout.PREFERRED
							} });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);

			JPanel panelZusaetzlicheEmpfaenger = new JPanel(tableLayout);
			panelZusaetzlicheEmpfaenger.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSAETZLICHE_EMPFANGER(true)));
			panelZusaetzlicheEmpfaenger.setLayout(tableLayout);
			panelZusaetzlicheEmpfaenger.add(getAusloeserInformierenPanel(), "0,0");
			panelZusaetzlicheEmpfaenger.add(getEmpfaengerEmailAdressen(),   "0,1");
			panelZusaetzlicheEmpfaenger.add(getCcEmailAdressen(),           "0,2");
			panelZusaetzlicheEmpfaenger.add(getBccEmailAdressen(),          "0,3");

			MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(launcherInterface, moduleInterface, false, true, false, false);
			// The configuration is looked up by MdmActionType.
			MdmMeldungskonfigurationsdaten config = launcherInterface.getDataserver().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(getMdmActionType());

			// When no record exists for the action type, one is created with mdm_action_type set
			// to the enum's name; the id that createObject returns is then used to load it, so the
			// dialog always has an object to fill from and to save into.
			if (config == null) {
				final HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("mdm_action_type", getMdmActionType().name());
				final long object = launcherInterface.getDataserver().createObject(MdmMeldungskonfigurationsdaten.class, attribs);
				config = (MdmMeldungskonfigurationsdaten) launcherInterface.getDataserver().getObject(object);
			}

			// Placeholders come from the action type's own list rather than from the database.
			meldungsPanel.setPlatzhalterAusDB(false);
			meldungsPanel.setPlatzhalter(getMdmActionType().getPlatzhalterList());

			meldungsPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("E-Mail-Nachricht")));

			dlg.setTitle(dict.translate("E-Mail ändern"), getSubtitle());

			dlg.getMainPanel().setLayout(new BorderLayout());
			dlg.getMainPanel().add(panelZusaetzlicheEmpfaenger, BorderLayout.NORTH);
			dlg.getMainPanel().add(meldungsPanel, BorderLayout.CENTER);

			// This action panel offers OK and Cancel; the listener below saves only for OK.
			dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

			// An effectively final copy is needed because config may be reassigned above and the
			// anonymous listener captures it.
			final MdmMeldungskonfigurationsdaten c = config;
			dlg.addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Cancel or any other command skips saving and only disposes the dialog.
					if (commandAction == CommandActions.OK) {
						c.setAusloeserInformierenEnum(getAusloeserInformierenPanel().getSelectedValue());
						c.setEmpfaengerEmailAdressen(getEmpfaengerEmailAdressen().getValue());
						c.setCcEmailAdressen(getCcEmailAdressen().getValue());
						c.setBccEmailAdressen(getBccEmailAdressen().getValue());

						// For each released language a text record is used, or created with type
						// NAME_BESCHREIBUNG_KUERZEL when missing; the subject goes into its name
						// and the message into its description.
						for (Sprachen sprache : launcherInterface.getDataserver().getSprachenFreigegeben()) {
							IFreieTexte freierText = c.getFreierTexte(sprache);

							if (freierText == null) {
								freierText = c.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
							}

							// createFreierText may still yield null, in which case that language
							// is skipped.
							if (freierText != null) {
								freierText.setName(meldungsPanel.getBetreff(sprache));
								freierText.setBeschreibung(meldungsPanel.getMeldetext(sprache));
							}
						}
					}

					dlg.dispose();
				}
			});

			//setzt den Text in die GUI ein
			getAusloeserInformierenPanel().setSelectedValue(InformierenEnum.EMPFAENGER);
			// The trigger selection set just before is always EMPFAENGER and is not read from
			// config; the three address fields are read from it.
			getEmpfaengerEmailAdressen().setValue(config.getEmpfaengerEmailAdressen());
			getCcEmailAdressen().setValue(config.getCcEmailAdressen());
			getBccEmailAdressen().setValue(config.getBccEmailAdressen());

			// Only languages that already have a text record prefill the editor; others start
			// empty and get a record on OK.
			for (Sprachen sprache : launcherInterface.getDataserver().getSprachenFreigegeben()) {
				final FreieTexte freierTexte = config.getFreierTexte(sprache);

				if (freierTexte != null) {
					meldungsPanel.setMeldetext(freierTexte.getBeschreibung(), sprache);
					meldungsPanel.setBetreff(freierTexte.getName(), sprache);
				}
			}

			// pack lays out the components, then setSize fixes the window at 550 x 750 px
			// regardless of the preferred size.
			dlg.pack();
			dlg.setSize(550, 750);
			dlg.setVisible(true);
		}
	}

	private Component getPanelGrundeinstellungen() {

		final JMABPanel p = new JMABPanel(launcherInterface);

		// CheckBox aktivieren
		cbEnabled = new AscCheckBox(launcherInterface);
		cbEnabled.setText(dict.translate("JBP aktivieren"));
		// A toggle writes the flag at once and enables or disables the dependent controls to
		// match.
		cbEnabled.addChangeListener(new ChangeListener(){

			@Override
			public void stateChanged(ChangeEvent e) {
				boolean value = cbEnabled.isSelected();
				konfigJBPEnabled.setBool(value);
				enableKonfigs(value);
			}
		});

		// URL zur Basis eingeben
		tfURL = new TextFieldBuilderText(launcherInterface, dict)
			.caption("Basis-URL zur Homepage")
			.commitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					// The URL is stored exactly as typed, with no validation; the web button
					// builds its link from the stored value.
					konfigJBPURL.setText(textField.getValue());
				}
			})
			.get();

		// Button für Homepage
		final JxImageIcon icon = launcherInterface.getGraphic().getIconsForAnything().getBrowser();
		webButton = new JMABButton(launcherInterface, icon);
		webButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				try{
					// Opens the stored base URL with the fragment #uebersicht appended in the
					// system browser. A malformed URL raises URISyntaxException and an I/O failure
					// raises IOException; both are only logged, so the user sees nothing.
					Desktop.getDesktop().browse(new URI(konfigJBPURL.getText() + "#uebersicht"));
				}  catch (IOException e1) {
					  log.error("Caught Exception", e1);
				} catch (URISyntaxException e1) {
					  log.error("Caught Exception", e1);
				}

			}
		});

		// Max. Größe für Uploads in kb festlegen
		tfMaxUpload = new TextFieldBuilderLong(launcherInterface, dict)
			.caption("Max. Dateigröße (in kB)")
			.commitListener(new CommitListener<Long>() {

				@Override
				public void valueCommited(AscTextField<Long> textField) {
					// An empty entry is not stored; the field is reset to the stored limit
					// converted back to kB.
					final Long value = textField.getValue();
					if (value == null) {
						textField.setValue(konfigJBPMaxUpload.getZahl() / 1024);
						return;
					}
					// Converts kB to bytes for storage; for example, entering 100 stores 102400.
					konfigJBPMaxUpload.setZahl(value * 1024);
				}
			})
			.get();

		// Dokumentenkategorien

		// default Kategorie
		final DefaultPersistentEMPSObjectComboBoxModel<Dokumentenkategorie> modelDokKat = new DefaultPersistentEMPSObjectComboBoxModel<>(launcherInterface.getDataserver(),
				Dokumentenkategorie.class, true);
		cbDokKat = new AscComboBox(launcherInterface, modelDokKat);
		cbDokKat.setCaption(dict.translate("Dokumentenkategorie"));

		final Konfiguration konfigDokKat = launcherInterface.getDataserver().getKonfig("jbp.dokKat", new Object[] { 0 });
		final Long idDokKat = konfigDokKat.getZahl();

		// An id of 0 is the default and means no category is chosen, so the model keeps its own
		// initial selection.
		if (idDokKat != 0) {
			modelDokKat.setSelectedItem(launcherInterface.getDataserver().getObject(idDokKat));
		}

		cbDokKat.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				final Dokumentenkategorie selectedItem = (Dokumentenkategorie) cbDokKat.getSelectedItem();
				// The selected id is passed as the default to getKonfig, and setZahl then writes
				// it whether or not the entry already existed.
				final Konfiguration konfig = launcherInterface.getDataserver().getKonfig("jbp.dokKat", new Object[] { selectedItem.getId() });
				konfig.setZahl(selectedItem.getId());
			}
		});

		// Zeugnisse
		final DefaultPersistentEMPSObjectComboBoxModel<Dokumentenkategorie> modelZeugnis = new DefaultPersistentEMPSObjectComboBoxModel<>(launcherInterface.getDataserver(),
				Dokumentenkategorie.class, true);
		cbDokKatZeugnis = new AscComboBox(launcherInterface, modelZeugnis);
		cbDokKatZeugnis.setCaption(dict.translate("Dokumentenkategorie Zeugnisse"));

		// The key string must stay identical here and in the commit listener below, or the read
		// and write would use different entries.
		final Konfiguration konfigZeugnis = launcherInterface.getDataserver().getKonfig("jbp.dokKat.zeugniss", new Object[] { 0 });
		final Long idZeugnis = konfigZeugnis.getZahl();

		if (idZeugnis != 0) {
			modelZeugnis.setSelectedItem(launcherInterface.getDataserver().getObject(idZeugnis));
		}

		cbDokKatZeugnis.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				final Dokumentenkategorie selectedItem = (Dokumentenkategorie) cbDokKatZeugnis.getSelectedItem();
				final Konfiguration konfig = launcherInterface.getDataserver().getKonfig("jbp.dokKat.zeugniss", new Object[] { selectedItem.getId() });
				konfig.setZahl(selectedItem.getId());
			}
		});

		// Dokumentenkategorie Bewerbung
		final DefaultPersistentEMPSObjectComboBoxModel<Dokumentenkategorie> modelBewerbung = new DefaultPersistentEMPSObjectComboBoxModel<>(launcherInterface.getDataserver(),
				Dokumentenkategorie.class, true);
		cbDokKatBewerbung = new AscComboBox(launcherInterface, modelBewerbung);
		cbDokKatBewerbung.setCaption(dict.translate("Dokumentenkategorie Bewerbung"));

		final Konfiguration konfigBewerbung = launcherInterface.getDataserver().getKonfig("jbp.dokKat.bewerbung", new Object[] { 0 });
		final Long idBewerbung = konfigBewerbung.getZahl();

		if (idBewerbung != 0) {
			modelBewerbung.setSelectedItem(launcherInterface.getDataserver().getObject(idBewerbung));
		}

		cbDokKatBewerbung.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				final Dokumentenkategorie selectedItem = (Dokumentenkategorie) cbDokKatBewerbung.getSelectedItem();
				final Konfiguration konfig = launcherInterface.getDataserver().getKonfig("jbp.dokKat.bewerbung", new Object[] { selectedItem.getId() });
				konfig.setZahl(selectedItem.getId());
			}
		});

		// Dokumentenkategorie Lebenslauf
		final DefaultPersistentEMPSObjectComboBoxModel<Dokumentenkategorie> modelLebenslauf = new DefaultPersistentEMPSObjectComboBoxModel<>(launcherInterface.getDataserver(),
				Dokumentenkategorie.class, true);
		cbDokKatLebenslauf = new AscComboBox(launcherInterface, modelLebenslauf);
		cbDokKatLebenslauf.setCaption(dict.translate("Dokumentenkategorie Lebenslauf"));

		final Konfiguration konfigLebenslauf = launcherInterface.getDataserver().getKonfig("jbp.dokKat.lebenslauf", new Object[] { 0 });
		final Long idLebenslauf = konfigLebenslauf.getZahl();

		if (idLebenslauf != 0) {
			modelLebenslauf.setSelectedItem(launcherInterface.getDataserver().getObject(idLebenslauf));
		}

		cbDokKatLebenslauf.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				final Dokumentenkategorie selectedItem = (Dokumentenkategorie) cbDokKatLebenslauf.getSelectedItem();
				final Konfiguration konfig = launcherInterface.getDataserver().getKonfig("jbp.dokKat.lebenslauf", new Object[] { selectedItem.getId() });
				konfig.setZahl(selectedItem.getId());
			}
		});

		// Dokumentenkategorie Anschreiben
		final DefaultPersistentEMPSObjectComboBoxModel<Dokumentenkategorie> modelAnschreiben = new DefaultPersistentEMPSObjectComboBoxModel<>(launcherInterface.getDataserver(),
				Dokumentenkategorie.class, true);
		cbDokKatAnschreiben = new AscComboBox(launcherInterface, modelAnschreiben);
		cbDokKatAnschreiben.setCaption(dict.translate("Dokumentenkategorie Anschreiben"));

		final Konfiguration konfigAnschreiben = launcherInterface.getDataserver().getKonfig("jbp.dokKat.anschreiben", new Object[] { 0 });
		final Long idAnschreiben = konfigAnschreiben.getZahl();

		if (idAnschreiben != 0) {
			modelAnschreiben.setSelectedItem(launcherInterface.getDataserver().getObject(idAnschreiben));
		}

		cbDokKatAnschreiben.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				final Dokumentenkategorie selectedItem = (Dokumentenkategorie) cbDokKatAnschreiben.getSelectedItem();
				final Konfiguration konfig = launcherInterface.getDataserver().getKonfig("jbp.dokKat.anschreiben", new Object[] { selectedItem.getId() });
				konfig.setZahl(selectedItem.getId());
			}
		});


		// Column 0 holds the inputs at 30% of the width, column 1 is a 23 px slot for the web
		// button beside the URL field, and column 2 takes the rest; there is one preferred-height
		// row per control, eight in all.
		double[][] size = {
			{0.3, 23, TableLayout.FILL},
			{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
			TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED
			}
			};

		p.setLayout(new JxTableLayout(size));
		p.add(cbEnabled, "0,0");
		p.add(tfURL,  "0,1");
		p.add(webButton, "1,1");
		p.add(cbDokKat, "0,2");
		p.add(cbDokKatBewerbung, "0,3");
		p.add(cbDokKatAnschreiben, "0,4");
		p.add(cbDokKatLebenslauf, "0,5");
		p.add(cbDokKatZeugnis, "0,6");
		p.add(tfMaxUpload, "0,7");

		return p;
	}

	/**
	 * The combo box stores its selected index, not its text, so the item order here defines the
	 * meaning of the stored number: 0 for locations, 1 for countries, 2 for continents.
	 */
	private Component getPanelAnzeigeeinstellungen() {

		final JMABPanel p = new JMABPanel(launcherInterface);

		double[][] size = {{0.3, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
		p.setLayout(new JxTableLayout(size));

		String[] items = { dict.translate("Nach Standorten"), dict.translate("Nach Ländern"), dict.translate("Nach Kontinenten")};
		comboHierarchieStandorte = new AscComboBox(launcherInterface, items);
		comboHierarchieStandorte.setCaption(dict.translate("Kategorisierung der Standorte"));
		comboHierarchieStandorte.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				int index = comboBox.getSelectedIndex();
				// The index is stored as a Long; changeValues reads it back with intValue to
				// select the item.
				konfigJBPStandortHierarchie.setZahl(Long.valueOf(index));
			}
		});

		p.add(comboHierarchieStandorte, "0,0");
		return p;
	}

	/**
	 * Covers every settings control except cbEnabled itself, so the checkbox can always turn the
	 * feature back on. The e-mail buttons are not included and stay usable.
	 */
	protected void enableKonfigs(boolean value) {
		tfURL.setEnabled(value);
		comboHierarchieStandorte.setEnabled(value);
		webButton.setEnabled(value);
		cbDokKat.setEnabled(value);
		cbDokKatBewerbung.setEnabled(value);
		cbDokKatZeugnis.setEnabled(value);
		cbDokKatLebenslauf.setEnabled(value);
		cbDokKatAnschreiben.setEnabled(value);
		tfMaxUpload.setEnabled(value);
	}

	/**
	 * Creation and deletion of the observed entries need no reaction; only attribute changes
	 * refresh the view.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newValue) {
		changeValues();
	}

	/**
	 * Copies the four observed values into their controls and reapplies the enabled state.
	 * Document category selections are not refreshed here; they are loaded only when the panel is
	 * built.
	 */
	private void changeValues() {
		cbEnabled.setSelected(konfigJBPEnabled.getBool());
		tfURL.setValue(konfigJBPURL.getText());
		// Assumes the stored value is a valid item index (0 to 2); the default of 0 selects the
		// first entry.
		comboHierarchieStandorte.setSelectedIndex(konfigJBPStandortHierarchie.getZahl().intValue());
		// Bytes are shown as kB with integer division, so a remainder is dropped; for example,
		// 52428800 shows as 51200 and 1500 shows as 1.
		tfMaxUpload.setValue(konfigJBPMaxUpload.getZahl()/1024);
		enableKonfigs(konfigJBPEnabled.getBool());
	}

}
