/*
 * Shows and edits the base data of one contact, either a person or a company, as a scroll pane
 * holding a component tree of sections: the parent company, the base data, the business and
 * private contact data, and the release settings. initialize builds every section once. setKontakt
 * later swaps the contact and fills the fields on the Swing event thread. Commit listeners write
 * each edit straight back to the current contact. attributeChanged re-runs setKontakt so the view
 * follows changes made elsewhere. enableBasisdaten decides from the login user's releases whether
 * the fields can be edited, and registered ChangeSelectionListeners are told when the go-to-parent
 * button is pressed.
 */
package de.belnevex.emps.ktm.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.company.panels.PanelCompany;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mle.MLEButton;
import de.belnevex.emps.ktm.panel.BasisPanel;
import de.belnevex.emps.ktm.panel.KontaktOrganisationsElementFreigabePanel;
import de.belnevex.emps.ktm.util.ChangeSelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Branche;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.GeschaeftsManagement;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Basisdatentab eines Kontaktes im KTM. Hier werden (Firmen-)Namen, Kontaktdaten und Freigabe-Infos angezeigt.
 *
 */
public class TabKontaktBasis extends JMABScrollPane implements EMPSObjectListener, JxPanel, UIKonstanten {
	private static final long serialVersionUID = 1L;

	/**
	 * Card names for cardLayoutBasisdaten; the same strings must be used when the cards are added
	 * in initialize and when one is shown in setKontakt, or the show call has no card to switch
	 * to.
	 */
	private static String BASISDATEN_PERSON = "BASISDATEN_PERSON";
	private static String BASISDATEN_COMPANY = "BASISDATEN_COMPANY";

	/**
	 * Edge length in pixels of the source icon; it sets both the icon scaling and the size of the
	 * layout cell that holds it.
	 */
	private static int QUELLICON_SIZE = 30;

	private AscComboBox comboboxAnrede = null;
	private AscComboBox comboboxTitel = null;
	private AscTextField<String> textfieldVorname = null;
	private AscTextField<String> textfieldNamenszusatz;
	private AscTextField<String> textfieldNachname = null;
	private AscTextField<String> textfieldFunktion;
	private AscTextField<String> textfieldAbteilung;
	/**
	 * Current contact; null until setKontakt is first called. Every commit listener reads this
	 * field at commit time, so an edit always goes to whatever contact is current at that moment.
	 */
	private KontaktInterface kontakt = null;
	private final LauncherInterface launcher;
	private Translator dict = null;
	private final ModuleInterface moduleInterface;
	private final MeisGraphic graphic;

	private JMABPanel panelBasisdaten = null;
	private JMABPanel panelBasisdatenPerson;
	private CompanyBasisdatenPanel panelBasisdatenParentFirma;
	private CompanyBasisdatenPanel panelBasisdatenFirma;
	private KontaktOrganisationsElementFreigabePanel kontaktOrganisationsElementFreigabePanel;
	private BasisPanel panelKontaktdatenGeschaeftlich;
	private BasisPanel panelKontaktdatenPrivat;
	/**
	 * Receivers of setSelectionChange, called in the order they were added.
	 */
	private final List<ChangeSelectionListener> listeners = new LinkedList<ChangeSelectionListener>();
	private ComponentTree componentTree;
	private CardLayout cardLayoutBasisdaten;
	private QuelliconPanel iconPerson;
	private QuelliconPanel iconCompany;
	private AdmileoBeschreibungsPanel beschreibungsPanelPerson;

	/**
	 * initialize runs inside the constructor, so every field and panel exists once construction
	 * ends; setFieldsEnabled relies on this.
	 */
	public TabKontaktBasis(ModuleInterface moduleInterface, LauncherInterface launcher, KontaktInterface.KONTAKT_TYP kontaktTyp) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		dict = launcher.getTranslator();
		initialize();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reacts only to changes of the displayed contact and then reloads the whole tab;
		// setKontakt first detaches the listener from the same object, so the reload re-registers
		// it.
		if(theObject.equals(kontakt)) {
			setKontakt((KontaktInterface) theObject);
		}
	}

	@Override
	public void close() {
	}

	/**
	 * Builds the person form lazily; initialize calls it twice, and the second call returns the
	 * cached panel.
	 */
	private JMABPanel getPanelBasisdatenPerson() {
		if (panelBasisdatenPerson == null) {
			panelBasisdatenPerson = new JMABPanel(launcher);
			panelBasisdatenPerson.setBorder(BorderFactory.createTitledBorder(dict.translate("Person")));
			panelBasisdatenPerson.setMinimumSize(new Dimension(500, 100));

			comboboxAnrede = new AscComboBox(launcher);
			comboboxAnrede.setCaption(dict.translate("Anrede"));
			comboboxAnrede.setModel(new DefaultPersistentEMPSObjectComboBoxModel(launcher.getDataserver(), Salutation.class));
			comboboxAnrede.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// The instanceof check makes the write a no-op when the current contact is a
					// company or null; the person fields exist for both kinds of contact.
					if(kontakt instanceof Person) {
						((Person) kontakt).setSalutation((Salutation) comboBox.getSelectedItem());
					}
				}
			});

			comboboxTitel = new AscComboBox(launcher);
			comboboxTitel.setCaption(dict.translate("Titel"));
			comboboxTitel.setModel(new DefaultPersistentEMPSObjectComboBoxModel(launcher.getDataserver(), Title.class, true));
			comboboxTitel.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if(kontakt instanceof Person) {
						((Person) kontakt).setTitle((Title) comboBox.getSelectedItem());
					}
				}
			});

			// Vorname
			textfieldVorname = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Vorname")).get();
			textfieldVorname.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if(kontakt instanceof Person) {
						((Person) kontakt).setFirstname(textField.getValue());
					}
				}
			});

			// Nachname
			textfieldNachname = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Nachname")).nullAllowed(false).get();
			textfieldNachname.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if(kontakt instanceof Person) {
						((Person) kontakt).setSurname(textField.getValue());
					}
				}
			});

			// Funktion
			textfieldFunktion = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Funktion")).get();
			textfieldFunktion.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if(kontakt instanceof Person) {
						((Person) kontakt).setFunktion(textField.getValue());
					}
				}
			});

			// Abteilung
			textfieldAbteilung = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Abteilung")).get();
			textfieldAbteilung.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if(kontakt instanceof Person) {
						((Person) kontakt).setAbteilung(textField.getValue());
					}
				}
			});

			// Namenszusatz "von ...-Schmitt"
			textfieldNamenszusatz = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Zusatz")).get();
			textfieldNamenszusatz.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if(kontakt instanceof Person) {
						((Person) kontakt).setNameaffix(textField.getValue());
					}
				}
			});

			beschreibungsPanelPerson = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungsPanelPerson.addBeschreibungsEditorListener(str -> {
				((Person) kontakt).setBeschreibung(str);
			});

			// The zero-width first and last rows and columns act as margins, so components sit in
			// columns 1 to 5. Row 1 holds salutation and title at 100 px, the affix at 100 px, and
			// first and last name sharing the leftover width. Row 2 splits Funktion over columns 1
			// to 3 and Abteilung over 4 to 5, and row 3 gives the description all the remaining
			// height.
			panelBasisdatenPerson.setLayout(new JxTableLayout(
					new double[][] { {0, 100, 100, TableLayout.FILL, 100, TableLayout.FILL, 0},
									 {0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 0}}));
			panelBasisdatenPerson.add(comboboxAnrede, 		"1,1");
			panelBasisdatenPerson.add(comboboxTitel, 		"2,1");
			panelBasisdatenPerson.add(textfieldVorname, 	"3,1");
			panelBasisdatenPerson.add(textfieldNamenszusatz,"4,1");
			panelBasisdatenPerson.add(textfieldNachname, 	"5,1");
			panelBasisdatenPerson.add(textfieldFunktion, 	"1,2 3,2");
			panelBasisdatenPerson.add(textfieldAbteilung, 	"4,2 5,2");
			panelBasisdatenPerson.add(beschreibungsPanelPerson, "1,3 5,3");
		}

		return panelBasisdatenPerson;
	}

	/**
	 * The parent-company variant gets no titled border, gets the go-to-parent button and has no
	 * MLE button; see the forParent checks in CompanyBasisdatenPanel.
	 */
	private CompanyBasisdatenPanel getPanelBasisdatenParentFirma() {
		if (panelBasisdatenParentFirma == null) {
			panelBasisdatenParentFirma = new CompanyBasisdatenPanel(launcher, true);
		}
		return panelBasisdatenParentFirma;
	}

	private CompanyBasisdatenPanel getPanelBasisdatenFirma() {
		if (panelBasisdatenFirma == null) {
			panelBasisdatenFirma = new CompanyBasisdatenPanel(launcher, false);
		}
		return panelBasisdatenFirma;
	}

	private void initialize() {
		// The tree's key is "KTM" followed by the canonical class name, passed together with the
		// module's COMPONENTTREE properties.
		componentTree = new ComponentTreeWithRightPadding(launcher, "KTM" + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		// Creates the three sub-panels before any tree node is added, so the nodes below receive
		// ready instances.
		getPanelBasisdatenParentFirma();
		getPanelBasisdatenPerson();
		getPanelBasisdatenFirma();
		componentTree.addNode(dict.translate("Basisdaten (übergeordnete Firma)"), getPanelBasisdatenParentFirma(), true, false);
		cardLayoutBasisdaten = new CardLayout();
		panelBasisdaten = new JMABPanel(launcher, cardLayoutBasisdaten);
		// This local variable shadows the field of the same name; it only wraps the person form
		// and its source icon in a fill column plus a preferred-width column.
		JMABPanel panelBasisdatenPerson = new JMABPanel(launcher, new TableLayout(new double[][] {{TableLayout.FILL, TableLayout.PREFERRED}, {TableLayout.PREFERRED }}));
		panelBasisdatenPerson.add(getPanelBasisdatenPerson(), "0,0");
		iconPerson = new QuelliconPanel(launcher);
		panelBasisdatenPerson.add(iconPerson, "1,0");
		// Both wrappers are cards of one panel, so only the person card or the company card is
		// visible at a time.
		panelBasisdaten.add(panelBasisdatenPerson, BASISDATEN_PERSON);
		JMABPanel panelBasisdatenCompany = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));
		panelBasisdatenCompany.add(getPanelBasisdatenFirma(), "0,0");
		iconCompany = new QuelliconPanel(launcher);
		panelBasisdatenCompany.add(iconCompany, "1,0");
		panelBasisdaten.add(panelBasisdatenCompany, BASISDATEN_COMPANY);
		componentTree.addNode(dict.translate("Basisdaten"), panelBasisdaten, true, false);
		// The contact data and release nodes come after the base data, in the order they appear in
		// the tree.
		componentTree.addNode(dict.translate("Kontaktdaten (geschäftlich)"), getPanelKontaktdatenGeschaeftlich(), false, false);
		componentTree.addNode(dict.translate("Kontaktdaten (privat)"), getPanelKontaktdatenPrivat(), false, false);
		componentTree.addNode(dict.translate("Freigabe"), getKontaktOrganisationsElementFreigabePanel(), false, false);
		setViewportView(componentTree);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// do nothing
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// do nothing
	}

	/**
	 * setzt die Editierbarkeit der Komponenten nach den übergebenen Parameter <br>
	 * @param b
	 *        true wenn die Komponente editierbar werden soll.
	 */
	public void setFieldsEnabled(boolean b) {
		comboboxAnrede.setEnabled(b);
		comboboxTitel.setEnabled(b);
		textfieldVorname.setEditable(b);
		textfieldNamenszusatz.setEditable(b);
		textfieldNachname.setEditable(b);
		textfieldFunktion.setEditable(b);
		textfieldAbteilung.setEditable(b);
		beschreibungsPanelPerson.setEnabled(b);
		getPanelBasisdatenFirma().setEnabled(b);
	}

	/**
	 * enableBasisdaten - setzt die Basisdatenfelder aktiviert oder deaktiviert je nach Rechte-Lage <br>
	 * Wird benutzt um je nach Rechte-Lage die Felder zu deaktivieren.
	 */
	private void enableBasisdaten() {
		boolean aendern = false;
		boolean aendernRechtVergabe = false;

		if (kontakt != null && kontakt.isFreierKontakt()) {
			KontaktInterface.ZUGRIFFS_TYP zugriffsTYP = kontakt.getZugriffsTypEnum();
			if (zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH) {

				// Assumes the login user returned by the launcher is a Person.
				for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabeList : ((Person) launcher.getRechteUser()).getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontakt)) {
					if (tmpKontaktOrganisationsElementFreigabeList.getAendern()) {
						aendern = true;
					}
					if (tmpKontaktOrganisationsElementFreigabeList.getAendernRechtVergabe()) {
						aendernRechtVergabe = true;
					}

				}
				// Equivalent to setFieldsEnabled(aendern || aendernRechtVergabe).
				if (!aendern && !aendernRechtVergabe) {
					setFieldsEnabled(false);
				} else {
					setFieldsEnabled(true);
				}
			} else {
				setFieldsEnabled(true);
			}
		} else {
			setFieldsEnabled(false);
		}
	}

	/**
	 * Setzt den aktuellen Kontakt dieses Tabs. <br>
	 * @param kontaktInterface
	 *        der aktuelle Kontakt
	 */
	public void setKontakt(KontaktInterface kontaktInterface) {
		// Detaches from the previous contact so that attribute updates from it no longer reload
		// this tab.
		if (kontakt != null) {
			kontakt.removeEMPSObjectListener(this);
		}
		this.kontakt = kontaktInterface;

		// Filling is deferred to the Swing event thread. The runnable reads the field kontakt when
		// it runs, not when it was queued, so it always uses the contact set most recently.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				kontakt.addEMPSObjectListener(TabKontaktBasis.this);

				// Made visible on every call because the last step of the previous call may have
				// hidden it.
				getKontaktOrganisationsElementFreigabePanel().setVisible(true);

				// The parent-company section is shown only when a company is found for the
				// contact.
				Company parentCompany = GeschaeftsManagement.getCompanyForKontakt(kontakt);
				if (parentCompany != null) {
					getPanelBasisdatenParentFirma().setCompany(parentCompany);
					getPanelBasisdatenParentFirma().setVisible(true);
				} else {
					getPanelBasisdatenParentFirma().setVisible(false);
				}
				// Persons fill the person card and get the private contact section. Companies fill
				// the company card and hide the private section, because only persons have private
				// data here.
				if (kontakt instanceof Person) {
					Person person = (Person) kontakt;
					comboboxAnrede.setSelectedItem(person.getSalutation());
					comboboxTitel.setSelectedItem(person.getTitle());
					textfieldVorname.setValue(person.getFirstname());
					textfieldNamenszusatz.setText(person.getNameaffix());
					textfieldNachname.setValue(person.getSurname());
					textfieldFunktion.setText(person.getFunktion());
					textfieldAbteilung.setText(person.getAbteilung());
					beschreibungsPanelPerson.setText(person.getBeschreibung());
					iconPerson.setKontakt(kontakt);
					cardLayoutBasisdaten.show(panelBasisdaten, BASISDATEN_PERSON);
					getPanelKontaktdatenPrivat().setVisible(true);
					// The private section receives a fresh KontaktProxy of the person on every
					// call.
					getPanelKontaktdatenPrivat().setKontakt(new KontaktProxy(person, launcher.getDataserver()));
				} else if (kontakt instanceof Company) {
					Company company = (Company) kontakt;
					getPanelBasisdatenFirma().setCompany(company);
					iconCompany.setKontakt(kontakt);
					cardLayoutBasisdaten.show(panelBasisdaten, BASISDATEN_COMPANY);
					getPanelKontaktdatenPrivat().setVisible(false);
				}

				// Runs after the fields are filled, so the rights check sets the final editable
				// state.
				enableBasisdaten();
				getPanelKontaktdatenGeschaeftlich().setKontakt(new KontaktProxy(kontakt, launcher.getDataserver()));
				// The release panel is loaded only when the contact has no private releases;
				// otherwise it is hidden.
				if (kontakt.getAllPrivateKontaktFreigaben().isEmpty()) {
					getKontaktOrganisationsElementFreigabePanel().setKontakt(kontakt);
				} else {
					getKontaktOrganisationsElementFreigabePanel().setVisible(false);
				}
			}
		});
	}

	public void addChangeSelectionListener(ChangeSelectionListener l) {
		listeners.add(l);
	}

	public void removeChangeSelectionListener(ChangeSelectionListener l) {
		listeners.remove(l);
	}

	/**
	 * Sends the selected object to each listener in registration order; the go-to-parent button
	 * uses this to select a company.
	 */
	private void setSelectionChange(PersistentEMPSObject object) {
		for (ChangeSelectionListener listen : listeners) {
			listen.changeSelection(object);
		}
	}

	private KontaktOrganisationsElementFreigabePanel getKontaktOrganisationsElementFreigabePanel() {
		if (kontaktOrganisationsElementFreigabePanel == null) {
			kontaktOrganisationsElementFreigabePanel = new KontaktOrganisationsElementFreigabePanel(moduleInterface, launcher);
		}
		return kontaktOrganisationsElementFreigabePanel;
	}

	private BasisPanel getPanelKontaktdatenGeschaeftlich() {
		if (panelKontaktdatenGeschaeftlich == null) {
			panelKontaktdatenGeschaeftlich = new BasisPanel(moduleInterface, launcher, true);
		}
		return panelKontaktdatenGeschaeftlich;
	}

	private BasisPanel getPanelKontaktdatenPrivat() {
		if (panelKontaktdatenPrivat == null) {
			panelKontaktdatenPrivat = new BasisPanel(moduleInterface, launcher, false);
		}
		return panelKontaktdatenPrivat;
	}

	/**
	 * One panel class serves two roles: forParent true shows the contact's parent company with a
	 * navigation button, and false shows the contact itself when it is a company.
	 */
	private class CompanyBasisdatenPanel extends JMABPanel {
		private static final long serialVersionUID = 1L;

		/**
		 * Null until setCompany is called; the Branche commit and the go-to-parent button check
		 * for null before using it.
		 */
		private Company company;
		private final PanelCompany panelCompany;
		private final AscTextField<String> textfieldTyp;
		private final AscTextField<Long> textfieldNummer;
		private final AscComboBox comboboxBranche;
		private final MLEButton buttonMLEBranche;
		private final JxButton buttonGotoParent;
		private final AdmileoBeschreibungsPanel beschreibungsPanel;

		public CompanyBasisdatenPanel(RRMHandler rrmHandler, boolean forParent) {
			super(rrmHandler);
			// Only the contact's own company panel gets a titled border.
			if (!forParent) {
				setBorder(new TitledBorder(dict.translate("Firma")));
			}
			panelCompany = new PanelCompany(launcher, moduleInterface);
			// Starts read-only; setEnabled is the only place that changes this.
			panelCompany.setEditable(false);
			textfieldTyp = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Typ")).editable(false).get();
			// The customer number is a Long field shown with format(null), and its tooltip says it
			// holds a customer or supplier number depending on the contact's type.
			textfieldNummer = new TextFieldBuilderLong(launcher, dict).format(null).caption(dict.translate("Kunden-/Lieferantennummer")).editable(false).get();
			textfieldNummer.setToolTipText(dict.translate("Kunden-/Lieferantennummer"), dict.translate("Je nach Typ des Kontaktes enthält das Feld die Kunden- oder Lieferantennummer."));
			comboboxBranche = new AscComboBox(launcher);
			comboboxBranche.setCaption(dict.translate("Branche"));
			comboboxBranche.setModel(new DefaultPersistentEMPSObjectComboBoxModel(launcher.getDataserver(), Branche.class, true));
			comboboxBranche.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (company != null) {
						company.setBranche((Branche) comboBox.getSelectedItem());
					}
				}
			});
			// Starts disabled and becomes editable only through setEnabled(true), which
			// setFieldsEnabled calls only for the contact's own company panel.
			comboboxBranche.setEnabled(false);
			buttonMLEBranche = new MLEButton(launcher, Branche.class, "M_MLE.F_MLE_Branche", true);
			buttonMLEBranche.setPreferredSize(BUTTON_DIMENSION);
			buttonGotoParent = new JxButton(launcher, graphic.getIconsForNavigation().getArrowUp(), true);
			buttonGotoParent.setPreferredSize(BUTTON_DIMENSION);
			buttonGotoParent.setToolTipText(UiUtils.getToolTipText(dict.translate("Firma selektieren"), dict.translate("Selektiert diese Firma im Navigationsbaum.")));
			buttonGotoParent.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (company != null) {
						// Sends the displayed company to the ChangeSelectionListeners of the outer
						// tab, which select it in the navigation tree.
						setSelectionChange(company);
					}
				}
			});
			beschreibungsPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungsPanel.addBeschreibungsEditorListener(str -> {
				company.setBeschreibung(str);
			});
			
			// The three data columns take 33%, 34% and 33% of the width, and the fourth column
			// takes its preferred width for the button. Row 1 holds the company panel over three
			// columns, row 2 holds type, number and Branche, and row 3 holds the description
			// across four columns.
			setLayout(new JxTableLayout(new double[][] {{0, 0.33, 0.34, 0.33, TableLayout.PREFERRED, 0},
														{0, TableLayout.PREFERRED,  TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			add(panelCompany, "1,1 3,1");
			// The navigation button and the MLE button share column 4 in different rows, and each
			// is added for one variant only.
			if (forParent) {
				add(buttonGotoParent, "4,1");
			}
			add(textfieldTyp, "1,2");
			add(textfieldNummer, "2,2");
			add(comboboxBranche, "3,2");
			if (!forParent) {
				add(buttonMLEBranche, "4,2");
			}
			add(beschreibungsPanel, "1,3 4,3");
		}

		/**
		 * Expects a non-null company, since its type, number, Branche and description are read
		 * straight away.
		 */
		public void setCompany(Company company) {
			this.company = company;
			panelCompany.setCompany(company);
			// The type is shown as the string of its translatable text; the number field always
			// shows getKundennummer.
			textfieldTyp.setValue(company.getTyp().getTranslatableString().toString());
			textfieldNummer.setValue(company.getKundennummer());
			comboboxBranche.setSelectedItem(company.getBranche());
			beschreibungsPanel.setText(company.getBeschreibung());
		}

		/**
		 * Forwards the state to the child components, because JComponent.setEnabled does not pass
		 * it on to children. textfieldTyp and textfieldNummer are left read-only.
		 */
		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			panelCompany.setEditable(enabled);
			comboboxBranche.setEnabled(enabled);
			beschreibungsPanel.setEnabled(enabled);
		}
	}

	/**
	 * Small box that shows the icon of the module the contact comes from.
	 */
	private class QuelliconPanel extends JMABPanel {
		private static final long serialVersionUID = 1L;

		private final JxLabel labelQuelle;

		public QuelliconPanel(RRMHandler rrmHandler) {
			// An 8 px margin on the left and right of a QUELLICON_SIZE square cell, with no
			// vertical margin.
			super(rrmHandler, new JxTableLayout(new double[][] {{8, QUELLICON_SIZE, 8},
																{0, QUELLICON_SIZE, 0}}));
			String title = dict.translate("Quelle");
			setBorder(BorderFactory.createTitledBorder(title));
			labelQuelle = new JxLabel(launcher);
			labelQuelle.setToolTipText(dict.translate("Zeigt aus welchem Modul der ausgewählte Kontakt stammt."), title);
			add(labelQuelle, "1,1");
		}

		/**
		 * Looks up the source module of the contact, takes that module's icon from the launcher
		 * and scales it to 30 by 30 pixels.
		 */
		public void setKontakt(KontaktInterface kontakt) {
			JxModulIcon modulIcon = launcher.getIconsForModul(GeschaeftsManagement.getQuellmodulForKontakt(kontakt));
			labelQuelle.setIcon(modulIcon.scaleIcon(QUELLICON_SIZE, QUELLICON_SIZE));
		}
	}
}
