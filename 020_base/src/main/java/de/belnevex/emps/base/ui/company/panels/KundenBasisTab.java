/*
 * Shows and edits one company record, either a customer or a supplier, inside a card layout that
 * shows an empty module label until a company is set. fill and setCompany push the company's
 * values into the overview tab, the phone, bank, payment and misc tabs, the project list, the
 * contact table and the description editor. Listeners on each input write edits straight back to
 * the current company. The panel also registers itself as that company's object listener, so
 * attributeChanged rereads changed attributes into the matching fields. initComponents must build
 * every component before setCompany runs, because setCompany fills those components directly.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressPanelCompany;
import de.belnevex.emps.base.ui.BankPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mle.MLEButton;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Branche;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenKlasse;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KundenBasisTab extends JPanel implements EMPSObjectListener, CompanyPanel, KundenTab, UIKonstanten {

	private static final long serialVersionUID = 1L;

	private AdressPanelCompany adrPanel;

	private AdmileoBeschreibungsPanel descrPanel;

	private KundenProjektListenPanel projektListPanel;

	private KundeAnsprechpartnerTablePanel ansprTablePanel;

	private JxTabbedPane tabbedPane;

	private BankPanel bp;

	private JMABCheckBox cbExportiere;

	private ZahlungsPanel zp;

	private JxTextField fEmail;
	private JxTextField fURL;

	private SonstigesPanel sonstigesPanel;

	/**
	 * Company currently shown. setCompany moves this panel's listener registration from the old
	 * company to the new one, so only this company sends attribute notifications here.
	 */
	private Company comp;

	private JxButton bEmail;
	private JxButton bUrl;

	private JMABLabel lLetzterExport;

	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private final Translator translator;

	/**
	 * Remembered so that the one-argument setCompany can refill with the type from the last full
	 * call.
	 */
	private Enum<Company.TYP> typ;

	private JxComboBoxPanel<Branche> cbBranche;
	private JxTextField fKlasse;
	private JxButton bOpenLTEBranche;

	/**
	 * The card panel holds two cards: "content" for the scrollable editor and "leer" for the
	 * module label shown when no company is set.
	 */
	private CardLayout cardLayout;
	private JPanel cardPanel;
	private JPanel nullPanel;

	private JMABPanel bankPanel;

	private JMABScrollPane bankScrollPane;
	private JxCheckBoxPanel cbBoolA;
	private JxCheckBoxPanel cbBoolB;

	private JxTextField fDomain;

	private JMABPanel panel;

	/**
	 * Created lazily by getCheckboxGueltig; use that getter rather than the field.
	 */
	private AscCheckBox checkboxGueltig;

	private JMABPanel panelRufnummern;

	private TelefonPanel telefonPanel;


	/**
	 * The translator is taken from the launcher before initComponents runs, because tr() is used
	 * while the labels and tabs are being built.
	 */
	public KundenBasisTab(final LauncherInterface launcher, final ModuleInterface modInterface) {
		super();
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		initComponents();
	}



	/**
	 * Passes the currently selected address tab, so the contact table stays on the same address
	 * after a refill. The border and the visible card are then updated.
	 */
	@Override
	public void fill(final Company comp, final Company.TYP typ) {
		if(comp == null || comp instanceof Company) {
			setCompany(comp, typ, getSelectedAdressTab());
		}
		handleCardlayout();
	}

	/**
	 * A customer gets a centred title showing its customer number, and any other company gets one
	 * showing its supplier number. With no company, the empty card is shown and the border is
	 * removed.
	 */
	private void handleCardlayout() {
		if(comp instanceof Company) {
			if(comp.isKunde()) {
				setBorder(BorderFactory.createTitledBorder(null, String.format(tr("Kundennummer: %1s"), comp.getKundennummer()), TitledBorder.CENTER, TitledBorder.TOP));
			} else {
				setBorder(BorderFactory.createTitledBorder(null, String.format(tr("Lieferantennummer: %1s"), comp.getLieferantennummer()), TitledBorder.CENTER, TitledBorder.TOP));
			}
			cardLayout.show(cardPanel, "content");
		} else {
			cardLayout.show(cardPanel, "leer");
			setBorder(null);
		}
	}

	public int getSelectedAdressTab() {
		return getAdrPanel().getSelectedTabIndex();
	}



	/**
	 * Builds the card structure once. The inner tab pane sits top-left and the project list
	 * top-right. The contact table and the description each span both columns in the rows below.
	 */
	void initComponents() {
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("")));



		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		cardPanel.setMinimumSize(new Dimension(150, 2000));

		nullPanel = new JPanel(new BorderLayout());
		ModulLabel ml = new ModulLabel(launcher, modInterface);
		nullPanel.add(ml, BorderLayout.CENTER);

		JMABScrollPane scrPane = new JMABScrollPane(launcher);
		setLayout(new BorderLayout(0, 0));

		JMABPanel mainPanel = new JMABPanel(launcher);
		// Columns 1 and 3 each take half of the width left after the three 5-pixel gaps. Rows 1, 3
		// and 5 are fixed at 350, 200 and 150 pixels. With the four 5-pixel gaps, the total height
		// comes to 720.
		double[][] size = {{5, 0.5, 5, 0.5, 5}, {5, 350, 5, 200, 5, 150, 5}};
		mainPanel.setLayout(new TableLayout(size));

		tabbedPane = new JxTabbedPane(launcher);
		tabbedPane.setPreferredSize(new Dimension(350, 350));

		zp = new ZahlungsPanel(launcher);


		// The bank panel sits in a 5-pixel padded fill cell and is wrapped in a scroll pane so a
		// tall bank list can scroll within its tab.
		bankPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { 5, TableLayout.FILL, 5 }, { 5, TableLayout.FILL, 5 } }));
		bp = new BankPanel(modInterface, launcher);
		bankPanel.add(bp, "1,1");
		bankScrollPane = new JMABScrollPane(launcher, bankPanel);


		sonstigesPanel = new SonstigesPanel(launcher);

		// Tab order sets the indices returned by getSelectedTabIndex: 0 overview, 1 phone numbers,
		// 2 bank data, 3 payment terms, 4 misc.
		tabbedPane.addTab(tr("Übersicht"), getBasisTab());
		tabbedPane.addTab(tr("Rufnummern"), getPanelRufnummern());
		tabbedPane.addTab(tr("Bankdaten"), bankScrollPane);
		tabbedPane.addTab(tr("Zahlungsmodalitäten"), zp);
		tabbedPane.addTab(tr("Sonstiges"), sonstigesPanel);

		// The address panel's change listener, registered during getBasisTab above, reads this
		// field only when it fires, so creating the table after the overview tab still works.
		ansprTablePanel = new KundeAnsprechpartnerTablePanel(launcher, modInterface);


		projektListPanel = new KundenProjektListenPanel(launcher, modInterface);

		mainPanel.add(tabbedPane, "1,1");
		mainPanel.add(projektListPanel, "3,1");
		mainPanel.add(ansprTablePanel, "1,3, 3,3");
		mainPanel.add(getBeschreibungsPanel(), "1,5, 3,5");
		mainPanel.setMinimumSize(new Dimension(400, 680));
		mainPanel.setPreferredSize(new Dimension(700, 680));

		scrPane.setViewportView(mainPanel);
		cardPanel.add(scrPane, "content");
		cardPanel.add(nullPanel, "leer");

		// Starts on the empty card until a company is supplied.
		cardLayout.show(cardPanel, "leer");

		add(cardPanel);
	}

	/**
	 * Builds the overview tab. Every input here writes its new value directly into the current
	 * company through its own listener.
	 */
	private Component getBasisTab() {
		// Data columns 1 and 3 share the width half-and-half, with 20-pixel columns 2 and 4
		// between them. Rows 1 to 7 take their components' preferred heights.
		panel = new JMABPanel(
				launcher,
				new JxTableLayout(new double[][] { { 0.0, 0.5, 20.0, 0.5, 20.0, 0.0 },
						{	0.0,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							0.0 } }));


		adrPanel = AdressPanelCompany.getInstance(launcher, modInterface, true);
		// Switching address tabs refills the contact table for the newly selected address index.
		adrPanel.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent e) {
				ansprTablePanel.fill(comp, adrPanel.getSelectedTabIndex());
			}
		});

		cbBranche = new JxComboBoxPanel<Branche>(launcher, tr("Branche"), Branche.class, "getName", true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
		cbBranche.setEMPSModulAbbildId("$KundenBasisPanel_X.D_branche");
		cbBranche.setEditable(false);
		// Choosing an industry stores it on the company immediately.
		cbBranche.addSelectionListener(new SelectionListener<Branche>() {

			public void itemGotSelected(final Branche o) {
				comp.setBranche(o);
			}
		});
		bOpenLTEBranche = new MLEButton(launcher, Branche.class, "M_MLE.F_MLE_Branche", true);

		fKlasse = new JxTextField(launcher, tr("Lieferantenklasse"), translator, 50, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		// The supplier class is read-only here. setCompany hides it for customers.
		fKlasse.setEditable(false);
		fKlasse.setEMPSModulAbbildId("$KundenBasisPanel_X.D_klassifizierung");

		cbExportiere = new JMABCheckBox(launcher, tr("Für Export freigegeben"));
		cbExportiere.setEMPSModulAbbildId("$KundenBasisPanel_X.D_exportiere");
		cbExportiere.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				comp.setIsExportErlaubt(cbExportiere.isSelected());
			}
		});
		lLetzterExport = new JMABLabel(launcher);
		lLetzterExport.setEMPSModulAbbildId("$KundenBasisPanel_X.D_astexport");
		lLetzterExport.setForeground(Color.GRAY);

		fEmail = new JxTextField(launcher, tr("E-Mail"), translator, 90, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		fEmail.setEMPSModulAbbildId("$KundenBasisPanel_X.D_email");
		// An address that fails the format check needs a Yes in a confirmation dialog before it is
		// stored. Answering No puts the company's stored address back into the field.
		fEmail.addTextChangedListener(new TextChangedListener() {

			public void textChanged(final String str) {
				int antwort = JOptionPane.YES_OPTION;
				if(!StringUtils.checkEmailValid(str)) {
					String frage = String.format(tr("<html>Die angegebene E-Mail Adresse %s scheint kein gültiges <br>Format zu haben.<br><br>Trotzdem eintragen?</html>"), str);
					antwort = JOptionPane.showConfirmDialog(KundenBasisTab.this, frage, tr("Warnung"), JOptionPane.YES_NO_OPTION);

				}
				if(antwort == JOptionPane.YES_OPTION) {
					comp.setEmail(str);
				} else {
					fEmail.setText(comp.getEmail());
				}

				// The mail button follows the field's text. setCompany instead tests the company's
				// stored address.
				if(fEmail.getText() == null) {
					bEmail.setEnabled(false);
				} else {
					bEmail.setEnabled(true);
				}
			}
		});
		// The icon buttons are fixed at 23 x 23 pixels so they line up beside the text fields.
		bEmail = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getEmail(), true) {
			public Dimension getPreferredSize() {
				return new Dimension(23, 23);
			}
		};
		bEmail.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// Uses the address stored on the company, not the raw field text.
				launcher.sendMail(comp.getEmail(), null, null, null);
			}
		});
		bEmail.setEMPSModulAbbildId("$KundenBasisPanel_X.A_email");
		JMABPanel emailPanel = new JMABPanel(launcher, new BorderLayout(0, 0));
		emailPanel.add(fEmail, BorderLayout.CENTER);
		emailPanel.add(bEmail, BorderLayout.EAST);

		fURL = new JxTextField(launcher, tr("Website"), translator, 90, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		fURL.setEMPSModulAbbildId("$KundenBasisPanel_X.D_url");
		fURL.addTextChangedListener(new TextChangedListener() {

			public void textChanged(final String str) {
				// Unlike the email field, the URL is stored without any format check.
				comp.setUrl(str);
				if(fURL.getText() == null) {
					bUrl.setEnabled(false);
				} else {
					bUrl.setEnabled(true);
				}
			}
		});

		bUrl = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getBrowser(), true) {
			public Dimension getPreferredSize() {
				return new Dimension(23, 23);
			}
		};
		bUrl.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// Opens the URL stored on the company with the system handler.
				FileOpenerWithSystem.openURL(comp.getUrl());
			}
		});
		bUrl.setEMPSModulAbbildId("$KundenBasisPanel_X.A_browser");
		JMABPanel urlPanel = new JMABPanel(launcher, new BorderLayout(0, 0));
		urlPanel.add(fURL, BorderLayout.CENTER);
		urlPanel.add(bUrl, BorderLayout.EAST);

		fDomain = new JxTextField(launcher, tr("Domäne"), translator, 90, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		// As the tooltip says, the domain is saved exactly as typed, with no prefix stripping.
		fDomain.setToolTipText(launcher.getTranslator().translate("<html>Domäne ohne <strong>http:\\\\www.</strong> oder <strong>www.</strong> schreiben.<br>Ein automatisches Entfernen erfolgt nicht.</html>"));
		fDomain.setEMPSModulAbbildId("$KundenBasisPanel_X.D_domaine");
		fDomain.addTextChangedListener(new TextChangedListener() {
			public void textChanged(final String str) {
				comp.setEmailDomain(str);
			}
		});

		JMABPanel panelInternet = new JMABPanel(launcher, new TableLayout(new double[][] { { 0.35, 5.0, 0.35, 5.0, 0.3 }, { TableLayout.PREFERRED } }));
		panelInternet.add(emailPanel, "0,0");
		panelInternet.add(urlPanel, "2,0");
		panelInternet.add(fDomain, "4,0");

		// The captions of the two user flags come from server configuration, falling back to the
		// given defaults when no value is configured.
		String boolA = launcher.getDataserver().getKonfig("kdm.nameForBool1Company", "Flag A").getText();
		String boolB = launcher.getDataserver().getKonfig("kdm.nameForBool2Company", "Flag B").getText();

		cbBoolA = new JxCheckBoxPanel(launcher, boolA, launcher.getTranslator(), false);
		cbBoolA.setEMPSModulAbbildId("$KundenBasisPanel_X.D_UserBoolA");
		cbBoolA.addChangeListener(new JxCheckBox.ChangeListener() {
			public void change(Boolean neuerWert) {
				comp.setUserBooleanA(neuerWert);
			}
		});

		cbBoolB = new JxCheckBoxPanel(launcher, boolB, launcher.getTranslator(), false);
		cbBoolB.setEMPSModulAbbildId("$KundenBasisPanel_X.D_UserBoolB");
		cbBoolB.addChangeListener(new JxCheckBox.ChangeListener() {
			public void change(Boolean neuerWert) {
				comp.setUserBooleanB(neuerWert);
			}
		});

		panel.add(cbBranche, "1,1");
		panel.add(bOpenLTEBranche, "2,1");
		panel.add(fKlasse, "3,1, 4,1");
		panel.add(adrPanel, "1,2, 4,2");
		panel.add(panelInternet, "1,3, 4,3");
		panel.add(getCheckboxGueltig(), "1,4 2,4");
		// The export checkbox and the last-export label are only placed on the panel when the
		// configuration flag is true, and it defaults to true. They are still created and filled
		// in setCompany either way.
		if(launcher.getDataserver().getKonfig("kdm.fuehrt_kunden", true).getBool()){
			panel.add(cbExportiere, "1,5, 2,5");
			panel.add(lLetzterExport, "1,6, 2,6");
		}
		panel.add(cbBoolA, "3,5, 4,5");
		panel.add(cbBoolB, "3,6, 4,6");

		return panel;
	}

	/**
	 * Lazily creates the phone-number tab, wrapping the phone panel in a full-size fill cell.
	 */
	private JMABPanel getPanelRufnummern() {
		if(panelRufnummern == null) {
			panelRufnummern = new JMABPanel(launcher, new JxTableLayout(new double[][] {
					//Spaltenbreiten
					{ 0.0, TableLayout.FILL, 0.0 },
					//Zeilenhöhe
					{ 0.0, TableLayout.FILL, 0.0 }}));

			telefonPanel = new TelefonPanel(modInterface, launcher, true);
			telefonPanel.setEMPSModulAbbildId("$KundenBasisPanel_X.D_rufnummern");
			panelRufnummern.add(telefonPanel, "1,1");
		}
		return panelRufnummern;
	}

	public AdressPanelCompany getAdrPanel() {
		return adrPanel;
	}

	/**
	 * Index within the outer tab pane, not the address panel's tabs.
	 */
	public int getSelectedTabIndex() {
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * Moves the object-listener registration first, so the old company stops notifying this panel.
	 * With a null company only the listener and type change, and all fields keep their previous
	 * values.
	 */
	public void setCompany(final Company comp, final Enum<Company.TYP> typ, final int selectedAdressTab) {
		if(this.comp != null) {
			this.comp.removeEMPSObjectListener(this);
		}
		this.comp = comp;
		if(comp != null) {
			comp.addEMPSObjectListener(this);
		}

		this.typ = typ;

		if(comp != null) {
			if(comp.isKunde()) {
				fKlasse.setVisible(false);
			} else {
				fKlasse.setVisible(true);
			}
			adrPanel.fill(comp);
			bp.setCompany(comp);
			zp.fill(comp);
			sonstigesPanel.fill(comp);
			ansprTablePanel.fill(comp, selectedAdressTab);
			descrPanel.setText(comp.getBeschreibung());
			// The project list is filled and shown only when isKunde, getShowInFlm or isRemCompany
			// is true. Otherwise it is hidden and keeps its old content.
			if(comp.isKunde() || comp.getShowInFlm() || comp.isRemCompany()) {
				projektListPanel.fill(comp);
				projektListPanel.setVisible(true);
			}else {
				projektListPanel.setVisible(false);
			}
			getCheckboxGueltig().setSelected(comp.isGueltig());
			cbExportiere.setSelected(comp.getIsExportErlaubt());
			// Missing dates are shown as "nie". For example, an export date and no import date
			// give "Export: <date>, Import: nie".
			String letzterExport = comp.getLetzterExport() != null ? FormatUtils.DATE_FORMAT_DMY.format(comp.getLetzterExport()) : tr("nie");
			String letzterImport = comp.getLetzterImport() != null ? FormatUtils.DATE_FORMAT_DMY.format(comp.getLetzterImport()) : tr("nie");
			lLetzterExport.setText(String.format(tr("Export: %1s, Import: %2s"), letzterExport, letzterImport));

			cbBranche.setSelectedItem(comp.getBranche());

			LieferantenKlasse lieferantenklasse = comp.getLieferantenklasse();
			fKlasse.setText(lieferantenklasse != null ? lieferantenklasse.getName() : tr("keine Bewertung vorhanden"));

			fEmail.setText(comp.getEmail());
			// The mail and browser buttons, and their tooltips, are enabled only when the company
			// has a stored value.
			if(comp.getEmail() == null) {
				bEmail.setEnabled(false);
				bEmail.setToolTipText(null);
			} else {
				bEmail.setEnabled(true);
				bEmail.setToolTipText(tr("<html>Hier klicken, um eine neue E-Mail an<br>die E-Mail-Adresse zu verfassen</html>"));
			}

			fURL.setText(comp.getUrl());
			if(comp.getUrl() == null) {
				bUrl.setEnabled(false);
				bUrl.setToolTipText(null);
			} else {
				bUrl.setEnabled(true);
				bUrl.setToolTipText(tr("<html>Hier klicken, um die URL<br>in dem Standardbrowser zu öffnen</html>"));
			}

			fDomain.setText(comp.getEmailDomain());

			// While export is allowed, email, URL, domain, industry, the industry-list button and
			// the description are locked. The flags, the validity box and the address panel are
			// not touched here.
			if(comp.getIsExportErlaubt()) {
				bOpenLTEBranche.setEnabled(false);
				fEmail.setEditable(false);
				fURL.setEditable(false);
				cbBranche.setEnabled(false);
				descrPanel.setEnabled(false);
				fDomain.setEditable(false);
			} else {
				bOpenLTEBranche.setEnabled(true);
				descrPanel.setEnabled(true);
				cbBranche.setEnabled(true);
				fURL.setEditable(true);
				fEmail.setEditable(true);
				fDomain.setEditable(true);
			}
			cbBoolA.setValue(comp.getUserBooleanA());
			cbBoolB.setValue(comp.getUserBooleanB());
			telefonPanel.setObject(comp);
		}
	}

	/**
	 * Creates descrPanel. initComponents calls it, so it must run before setCompany uses the
	 * editor.
	 */
	private JPanel getBeschreibungsPanel() {
		JPanel p = new JPanel(new TableLayout(new double[][] { { 5, TableLayout.FILL, 5 }, { 5, TableLayout.FILL, 5 } }));
		p.setBorder(BorderFactory.createTitledBorder(null, tr("Beschreibung")));
		descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
		descrPanel.setEMPSModulAbbildId("$KundenBasisPanel_X.D_description");
		descrPanel.setEnabled(true);
		descrPanel.addBeschreibungsEditorListener(new EditorListener() {

			public void textChanged(final String str) {
				comp.setBeschreibung(str);
			}
		});
		// A zero preferred size lets the surrounding fill cell, not the editor's content, decide
		// the editor's size.
		descrPanel.setPreferredSize(new Dimension(0, 0));
		p.add(descrPanel, "1,1");
		return p;
	}

	/**
	 * Rereads the value from the current company for the seven attribute names handled here and
	 * ignores every other name. A change of the export flag re-runs the full setCompany so that
	 * the field locking is recalculated.
	 */
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if(attribute.equals("email")) {
			fEmail.setText(comp.getEmail());
		} else {
		if(attribute.equals("beschreibung")) {
			descrPanel.setText(comp.getBeschreibung());
		} else {
		if(attribute.equals("url")) {
			fURL.setText(comp.getUrl());
		} else {
		if(attribute.equals("is_export_erlaubt")) {
			setCompany(comp);
		} else {
		if(attribute.equals("a_branche_id")) {
			cbBranche.setSelectedItem(comp.getBranche());
		} else {
		if(attribute.equals("user_boolean_a")) {
			cbBoolA.setValue(comp.getUserBooleanA());
		} else {
		if(attribute.equals("user_boolean_b")) {
			cbBoolB.setValue(comp.getUserBooleanB());
		}
		}
		}
		}
		}
		}
		}
	}

	/**
	 * Creation and deletion notifications need no action in this panel.
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		return;
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		return;
	}

	public KundeAnsprechpartnerTablePanel getAnsprTablePanel() {
		return ansprTablePanel;
	}

	/**
	 * Shortcut to the launcher's translator, used for every visible text.
	 */
	public String tr(final String str) {
		return translator.translate(str);
	}

	public Company getCompany() {
		return comp;
	}

	/**
	 * Reuses the stored type and the current address tab, then refreshes the border and the card.
	 */
	public void setCompany(final Company company) {
		setCompany(company, typ, adrPanel.getSelectedTabIndex());
		handleCardlayout();
	}

	/**
	 * Lazily creates the validity checkbox. Each click writes the selection state into the current
	 * company.
	 */
	private AscCheckBox getCheckboxGueltig() {
		if(checkboxGueltig == null) {
			checkboxGueltig = new AscCheckBox(launcher, tr("Gültig"));
			checkboxGueltig.setToolTipText(tr("Gültig"), tr("Setzt die Gültigkeit der Firma. Nur gültige Firmen "));
			checkboxGueltig.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					comp.setGueltig(checkboxGueltig.isSelected());
				}
			});}
		return checkboxGueltig;
	}




}
