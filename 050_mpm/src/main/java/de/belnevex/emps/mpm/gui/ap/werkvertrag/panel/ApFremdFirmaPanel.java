/*
 * A Swing panel that edits the external company and contact person held by a work package's
 * external work contract, writing the user's choices into that contract object. setCurrentElement
 * moves a persistence listener from the previous package and contract to the new ones and then
 * calls doUpdate, which refreshes the controls whenever either object changes. The contact is
 * either linked from a person search or typed freely as name, phone and email, and the two radio
 * buttons switch between these modes. After each refresh, the package status decides whether the
 * controls can be used.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class ApFremdFirmaPanel extends JMABPanel {

	private static final long serialVersionUID = 7545485097996357217L;

	private Arbeitspaket ap;

	private static final double p = -2.0; // GUIElementHöhe
	private static final double f = -1.0; // fill

	private final Dispatcher dispatcher;
	private final Translator translator;
	private ExternesAPWerkVertrag wv;
	private SearchCompanyPanel searchCompanyPanel;
	private JMABRadioButton ausListeRB;
	private JMABRadioButton eigenerRB;
	private SearchPersonPanel searchPersonPanel;
	private AscTextField<String> personTF;
	/**
	 * True when the contact is typed freely; it decides which listeners may write to the contract:
	 * the person search writes only when false, the name, phone and email fields only when true.
	 */
	private boolean isEigenerAnsprechpartner;
	private JxTextField telefonTF;
	private JxTextField emailTF;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	public ApFremdFirmaPanel(final ModuleInterface moduleInterface) {
		super(Dispatcher.getInstance().getLauncher());
		this.moduleInterface = moduleInterface;
		setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma");

		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		launcher = dispatcher.getLauncher();
		initialize();
	}


	private void initialize() {
		setBorder(BorderFactory.createTitledBorder(tr("Externe Firma")));

		// First array lists columns, second lists rows: two fill columns share the width around a
		// 3-pixel gap, and the preferred-height rows 1, 3, 5, 7 and 9 hold the controls, with
		// zero-height rows 0, 4 and 10.
		final double[][] sizes = {
				{ 0, f, 3, f, 0 },
				{ 0, p, 3, p, 0, p, 3, p, 3, p, 0 }
		};
		setLayout(new TableLayout(sizes));

		searchCompanyPanel = new SearchCompanyPanel(dispatcher.getRootFrame(), launcher, moduleInterface);
		// nur an Firmen des Typ Kunde anhängen
		searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(new Company.TYP[] { Company.TYP.KUNDE }));
		searchCompanyPanel.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_Firma");
		searchCompanyPanel.addSearchListener(new SearchListener<Company>() {
			@Override
			public void objectChanged(final Company theCompany) {
				// Writes only on a real change: re-selecting the same company is skipped, while
				// clearing the selection writes null if a company was set before.
				if (wv != null && (wv.getCompany() == null || !wv.getCompany().equals(theCompany))) {
					wv.setCompany(theCompany);
				}
			}
		});
		

		// JMAB Radiobutton
		ausListeRB = getAusListeRB();
		ausListeRB.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.A_QuelleAnsprechPartner");
		
		eigenerRB = getEigenerRB();
		eigenerRB.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.A_QuelleAnsprechPartner");
		

        searchPersonPanel = new SearchPersonPanel(dispatcher.getRootFrame(), this.moduleInterface, launcher);
		searchPersonPanel.setCaption(tr("Ansprechpartner"));
		searchPersonPanel.setKtmElemente(false);
		searchPersonPanel.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_Ansprechpartner");
		searchPersonPanel.addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(final Person thePerson) {
				if (!isEigenerAnsprechpartner) {
					wv.setPerson(thePerson);
				}
			}
		});

		// AscTextfeld in dem die Daten des eigenen Ansprechpartners editierbar
		// sind
		
		personTF = new TextFieldBuilderText(launcher, translator,	10).get();
		personTF.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_Ansprechpartner");
		
		personTF.addCommitListener(new CommitListener<String>() {
			public void valueCommited(final AscTextField<String> textField) {
				if (isEigenerAnsprechpartner) {
					wv.setAnsprechpartnerName(textField.getValue());
					wv.setAnsprechpartnerVorname("");
				}
			}
		});

		// der Gruppe gehören die RadioButtons an
		final ButtonGroup bg = new ButtonGroup();
		bg.add(ausListeRB);
		bg.add(eigenerRB);

		telefonTF = new JxTextField(launcher, tr("Telefon"), translator, 30, 5);
		telefonTF.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_AnsprechpartnerTelefon");
		telefonTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(final String text) {
				if (isEigenerAnsprechpartner) {
					wv.setAnsprechpartnerTelefonnummer(text);
				}
			}
		});

		emailTF = new JxTextField(launcher, tr("Email"), translator, 30, 0);
		emailTF.setEMPSModulAbbildId("$ApWvBasis.D_FremdFirma.D_AnsprechpartnerEmail");
		emailTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(final String text) {
				if (isEigenerAnsprechpartner) {
					wv.setAnsprechpartnerEmail(text);
				}
			}
		});

		// Constraint strings are "column,row" for one cell or "col1,row1, col2,row2" for a span;
		// both search panels span the two fill columns.
		add(searchCompanyPanel, 		"1,1, 3,1");
		
		add(ausListeRB, 				"1,3");
		add(eigenerRB,	 				"1,5");
		add(personTF,	 				"3,5");

		add(searchPersonPanel, 	"1,7, 3,7");

		add(telefonTF,  				"1,9");
		add(emailTF,	 				"3,9");
	}

	
	private JMABRadioButton getAusListeRB() {
		final JMABRadioButton rb = new JMABRadioButton(launcher, tr("Ansprechpartner aus Liste"));
		rb.setToolTipText(tr("wählen Sie den Ansprechpartner aus einer Liste mit Mitarbeitern der gewählten Firma"));
		rb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				setAnsprechpartnerAusListe();
			}
		});
		return rb;
	}
	
	
	private JMABRadioButton getEigenerRB() {
		final JMABRadioButton rb = new JMABRadioButton(launcher,  tr("eigener Ansprechpartner"));
		rb.setToolTipText(tr("tragen Sie den Ansprechpartner eigenständig ein"));
		rb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				setEigenerAnsprechpartner();
			}
		});
		return rb;
	}
	
	
	/**
	 * Switches to the free-typed mode: clears the linked person on the contract, disables the
	 * person search and loads the stored name, phone and email into the fields, showing null as
	 * empty. Surname "A" with first name "B" is shown as "A, B"; a blank first name shows just
	 * "A".
	 */
	private void setEigenerAnsprechpartner() {
		isEigenerAnsprechpartner = true;
		wv.setPerson(null);
		searchPersonPanel.setEnabled(false);
		telefonTF.setEditable(true);
		emailTF.setEditable(true);
		if (wv.getAnsprechpartnerName() != null) {
			String s = wv.getAnsprechpartnerName();
			if (wv.getAnsprechpartnerVorname() != null
					&& wv.getAnsprechpartnerVorname().trim().length() > 0) {
				s += ", " + wv.getAnsprechpartnerVorname();
			}
			personTF.setValue(s);
		}
		else {
			personTF.setValue("");
		}
		
		if (wv.getAnsprechpartnerTelefonnummer() != null) {
			telefonTF.setText(wv.getAnsprechpartnerTelefonnummer());
		}
		else {
			telefonTF.setText("");
		}

		if (wv.getAnsprechpartnerEmail() != null) {
			emailTF.setText(wv.getAnsprechpartnerEmail());
		}
		else {
			emailTF.setText("");
		}
	}
	
	
	/**
	 * Switches to the list mode: the fields show the linked person's name, default phone and email
	 * read-only, and all three are emptied when no person is linked. Free-typed values stored on
	 * the contract are left untouched.
	 */
	private void setAnsprechpartnerAusListe() {
		isEigenerAnsprechpartner = false;
		searchPersonPanel.setEnabled(true);
		telefonTF.setEditable(false);
		emailTF.setEditable(false);
		if (wv.getPerson() != null) {
			final Person ps = wv.getPerson();
			personTF.setValue(ps.getName());
			if (ps.getDefaultTelefonNummer() != null) {
				telefonTF.setText(ps.getDefaultTelefonNummer().getTelefonKomplett());
			}
			else {
				telefonTF.setText("");
			}
			if (ps.getEmail() != null) {
				emailTF.setText(ps.getEmail());
			}
			else {
				emailTF.setText("");
			}
		}
		else {
			personTF.setValue("");
			telefonTF.setText("");
			emailTF.setText("");
		}
	}


	/**
	 * Any attribute change on the package or its contract refreshes the whole panel; creation and
	 * deletion events are ignored.
	 */
	private final EMPSObjectListener objectListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
			doUpdate();
		}

		@Override
		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		}

	};


	/**
	 * The previous package and contract lose the listener first, so they no longer refresh this
	 * panel; the new package must not be null because it is dereferenced right away, while a
	 * missing contract is allowed.
	 */
	public void setCurrentElement(final Arbeitspaket ap) {
		if (this.ap != null) {
			this.ap.removeEMPSObjectListener(objectListener);
		}
		if (wv != null) {
			wv.removeEMPSObjectListener(objectListener);
		}
		this.ap = ap;
		ap.addEMPSObjectListener(objectListener);

		wv = ap.getExternesAPWerkVertrag();
		if (wv != null) {
			wv.addEMPSObjectListener(objectListener);
		}

		doUpdate();
	}


	/**
	 * With no contract the mode controls keep their values and only the enabled state is
	 * recomputed.
	 */
	private void doUpdate() {	
		if (wv != null) {
			if (wv.getCompany() != null) {
				searchCompanyPanel.setObject(wv.getCompany());
				// Limits the person search to persons belonging to the contract's company.
				searchPersonPanel.getSuchePersonKonfig().setIsUnterhalbVonFirma(Arrays.asList(new Company[] { wv.getCompany() }));
			}

			// Chooses the mode from stored data: no linked person but a name or first name means
			// free-typed, a linked person means list, and neither falls back to an empty
			// free-typed mode.
			if (wv.getPerson() == null
					&& (wv.getAnsprechpartnerName() != null
					|| wv.getAnsprechpartnerVorname() != null)) {
				isEigenerAnsprechpartner = true;
				eigenerRB.setSelected(true);
				setEigenerAnsprechpartner();
			}
			else if (wv.getPerson() != null) {
				setAnsprechpartnerAusListe();
				ausListeRB.setSelected(true);
				setAnsprechpartnerAusListe();
			}
			else {
				setEigenerAnsprechpartner();
				eigenerRB.setSelected(true);
			}
		}

		// Bedienbarkeit der Elemente abhängig vom Status des Arbeitspakets
		setPanelActive();
	}


	/**
	 * Controls are disabled when the package status is isErledigt or isRuht. Because this runs
	 * after the mode methods, its editable flags are the ones left on the phone and email fields.
	 */
	private void setPanelActive() {
		final APStatus apStatus = ap.getStatus();
		final boolean enabled = !(apStatus.isErledigt() || apStatus.isRuht());

		searchCompanyPanel.setEnabled(enabled);

		ausListeRB.setEnabled(enabled);
		eigenerRB.setEnabled(enabled);
		searchPersonPanel.setEditable(enabled);
		personTF.setEditable(enabled);
		telefonTF.setEditable(enabled);
		emailTF.setEditable(enabled);
	}


	/**
	 * Translates a UI text through the dispatcher's translator.
	 */
	private String tr(final String s) {
		return translator.translate(s);
	}

}
