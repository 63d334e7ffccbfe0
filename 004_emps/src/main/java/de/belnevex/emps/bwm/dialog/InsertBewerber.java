/*
 * Captures salutation, first name, name affix and surname for a new applicant, optionally tied to
 * a job posting, and creates the person only after a duplicate search. The constructor builds the
 * panels first, because it then sets the posting combo and the two checkboxes that getJPanel1
 * creates; it then prefills the surname and shows the dialog. On OK the required fields are
 * checked and a duplicate-check dialog is opened. bewerberAnlegen runs at once when that dialog
 * finds no matches, or later when it reports choice 0. Callers read getPerson, getBewerbung and
 * getStellenausschreibungMerken afterwards, and each returns null when its part was not created or
 * chosen.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class InsertBewerber extends ParentModalDialog implements UIKonstanten{

	private JButton jButton = null;
	private JButton jButton1 = null;
	private JxComboBoxPanel<Salutation> jCAnrede = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JxTextField jTName = null;
	private JxTextField jTVorname = null;
	private JxTextField jTNameAffix = null;
	private Person newPerson;
	private final Translator dict;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private JxComboBoxPanel<Stellenausschreibung> searchStelle;
	private JMABCheckBox jcBStelleMerken;
	private JMABCheckBox jCBKeineStelle;
	private JPanel jPane;
	/**
	 * Set only when a posting was selected at creation time; otherwise it stays null even though a
	 * person exists.
	 */
	private Bewerbung theBewerbung;
	/**
	 * Kept across OK presses so that a check dialog from an earlier press is hidden before a new
	 * one is opened.
	 */
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;


	public InsertBewerber(ModuleInterface moduleInterface, LauncherInterface launcher, Stellenausschreibung stelle, String name) {
		super(moduleInterface.getFrame(),true);
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		this.setTitle(dict.translate("Erstelle Bewerber"));
		this.setContentPane(getJPanel());

		// With a posting, 'merken' is enabled and checked and 'keine Stellenzuweisung' is cleared;
		// with null, the combo and 'merken' are disabled and 'keine' is checked, so the controls
		// start in one consistent state.
		searchStelle.setSelectedItem(stelle);
		if( stelle != null ) {
			this.enableStelleMerken(true);
			jCBKeineStelle.setSelected(false);
		} else {
			this.enableStelleMerken(false);
			jCBKeineStelle.setSelected(true);
		}
		this.jTName.setText(name);
		this.pack();
		this.setLocationRelativeTo(moduleInterface.getFrame());
		this.setVisible(true);
	}

	/**
	 * Ties the checked state of the remember checkbox to its enabled state, so disabling also
	 * unchecks it and re-enabling checks it again.
	 */
	private void enableStelleMerken(boolean b)
	{
		this.jcBStelleMerken.setSelected(b);
		this.jcBStelleMerken.setEnabled(b);
		searchStelle.setEnabled(b);
		searchStelle.setEditable(b);
	}



	/**
	 * Cancel only hides the dialog, so getPerson and getBewerbung stay null; closing the window
	 * also disposes it.
	 */
	private JButton getJBCancel() {
		if (jButton1 == null) {
			jButton1 = new JButton(graphic.getIconsForNavigation().getCancel());
			jButton1.setToolTipText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new java.awt.Dimension(50,23));
			jButton1.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					setVisible(false);
				}
			});
		}
		return jButton1;
	}

	private JButton getJBOK() {
		if (jButton == null) {
			jButton = new JButton(graphic.getIconsForNavigation().getOk());
			jButton.setToolTipText(dict.translate("Ok"));
			jButton.setPreferredSize(new java.awt.Dimension(50,23));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String str = "";
					if( jCAnrede.getSelectedItem() == null)
						str = str + dict.translate("Die Anrede fehlt!<br>");

					if( jTVorname.getText() == null)
						str = str + dict.translate("Der Vorname fehlt!<br>");

					if( jTName.getText() == null)
						str = str + dict.translate("Der Nachname fehlt!<br>");

					// Any appended message makes str longer than one character, which blocks
					// saving and keeps the dialog open.
					if( str.length() > 1 )
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + str + "</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
					else {
						if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog != null) {
							pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.setVisible(false);
						}

						// The duplicate search is given only the surname and first name,
						// restricted to the BWM person group.
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog = new PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog(moduleInterface, launcher, InsertBewerber.this, jTName.getText(), jTVorname.getText(), Person.PERSONEN_GRUPPE.BWM);

						// With matches, creation waits for the check dialog's callback. Choice 0
						// creates the person despite possible duplicates and closes this dialog,
						// while any other choice leaves it open.
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.addListener(new PruefeDubletteBeimEinfuegenBasicDialog.Listener() {
							@Override
							public void dialogGeschlossen(int userChoice) {
								// 0: Person trotz moeglicher Dubletten anlegen
								if (userChoice == 0) {
									bewerberAnlegen();
									dispose();
								}
							}
						});

						// Zero matches leaves nothing to decide, so the applicant is created and
						// the dialog closed right away, without waiting for the listener.
						if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.getSearchResultCounter() == 0){
							bewerberAnlegen();
							dispose();
						}
					}
				}

			});
		}
		return jButton;
	}

	/**
	 * Adds the language found under the code "ger" unless the person already has it. The
	 * comparison is by object identity, so it depends on the data server returning the same
	 * instance. For example, when the login person's language, added just before in
	 * bewerberAnlegen, is that same object, the loop finds it and nothing is added.
	 */
	private void setSprache(Person p) {
		Sprachen spracheDeutsch = launcher.getDataserver().getSpracheByIso2("ger");
		List<XPersonDatensprache>  datensprachen = p.getAllXPersonDatensprachen();
		boolean gefunden = false;
		for(XPersonDatensprache datensprache : datensprachen) {
			Sprachen s = datensprache.getSprache();
			if(s == spracheDeutsch) {
				gefunden = true; break;
			}
		}
		if(!gefunden) {
			p.createXPersonDatensprache(spracheDeutsch);
		}
	}


	protected void bewerberAnlegen() {
		String surname = jTName.getText();
		String firstname = jTVorname.getText();
		String nameaffix = jTNameAffix.getText();
		Salutation salutation = jCAnrede.getSelectedItem();
		// The person is created with the system language and then also gets the login person's
		// language as a data language.
		newPerson = launcher.getDataserver().createPerson(firstname, nameaffix, surname ,null, salutation, true, launcher.getDataserver().getSystemSprache());
		newPerson.createXPersonDatensprache(launcher.getLoginPerson().getSprache());
		// The applicant status is looked up by its Java constant 0, and that status is assigned to
		// each applicant created here.
		BewerberStatus bewerbersStatus = launcher.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 0);
		newPerson.setBewerberStatus(bewerbersStatus);
		newPerson.setNameaffix(nameaffix);
		newPerson.setErfassungsDatum(launcher.getDataserver().getServerDate());

		// Links the new person to the company that employs the logged-in user.
		Company company = launcher.getLoginPerson().getAngestelltCompany();
		newPerson.createXFirmaPerson(company);

		setSprache(newPerson);

		// The combo is read at save time, so a posting chosen or cleared after opening is the one
		// that counts; no application is created when it is null.
		Stellenausschreibung stelle = searchStelle.getSelectedItem();
		if(stelle!= null) {
			theBewerbung = stelle.createAndGetBewerbung(newPerson);
		}

	}




	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(),
					new java.awt.Dimension(350, 70),
					dict.translate("Bewerber"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
			jPanel.add(jpanel, BorderLayout.NORTH);
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Bewerberdaten")));

			// The salutation defaults to the first male entry in the order getAllItems returns; if
			// there is none, the selection stays null and OK reports the missing salutation.
			jCAnrede = new JxComboBoxPanel<Salutation>(launcher, "Anrede", Salutation.class, null, false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			Collection<Salutation> list = jCAnrede.getAllItems();
			Salutation anrede = null;
			for(Salutation sal : list) {
				if(sal.getIsMale()) {
					anrede = sal;
					break;
				}
			}

			jCAnrede.setSelectedItem(anrede);


			jTVorname = new JxTextField(launcher, dict.translate("Vorname"), dict, 20, 0);
			jTVorname.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
				}
			});
			jTNameAffix = new JxTextField(launcher, dict.translate("Zusatz"), dict, 20, 0);
			jTNameAffix.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
				}
			});
			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 50, 0);
			jTName.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
				}
			});


			jcBStelleMerken = new JMABCheckBox(launcher, dict.translate("merken"));
			jCBKeineStelle = new JMABCheckBox(launcher, dict.translate("keine Stellenzuweisung"));

			// Checking 'no posting' clears the combo and disables it together with 'merken';
			// unchecking re-enables both and, through enableStelleMerken, checks 'merken' again.
			jCBKeineStelle.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if( jCBKeineStelle.isSelected() ) {
						searchStelle.setSelectedItem(null);
						enableStelleMerken(false);
					} else {
						enableStelleMerken(true);
					}
				}
			});

			searchStelle = new JxComboBoxPanel<Stellenausschreibung>( launcher, dict.translate("Stellenausschreibung"), Stellenausschreibung.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			// Selecting a non-null posting unchecks 'no posting' so the two controls agree; a null
			// selection leaves the checkbox unchanged.
			searchStelle.addSelectionListener(new SelectionListener<Stellenausschreibung>(){
				@Override
				public void itemGotSelected(Stellenausschreibung o)
				{
					if( o != null )
						jCBKeineStelle.setSelected(false);
				}
			});

			jPane = new JPanel();
			double[][] size2 = {
	                  { p, 3, p },                       //Spalten
	                  { p } };	                      //Reihen
			jPane.setLayout(new TableLayout(size2));
			jPane.add(jcBStelleMerken, "0,0, l, b");
			jPane.add(jCBKeineStelle, "2,0, l, b");
			// Ten columns alternate with 3-pixel gaps: salutation 70 pixels, first name spanning
			// columns 2 to 4, affix 50 pixels, and surname in the f column. The posting combo
			// spans columns 0 to 6 of row 2, and the checkbox pair sits left and bottom aligned
			// across columns 8 and 9.
			double[][] size = {
	                  { 70, 3,  30,  3,  65,   3,  50,      3,      f,              3 },                        	  //Spalten
	                  { p, 3,  p, 3 } };	                      //Reihen
			jPanel1.setLayout(new TableLayout(size));

			jPanel1.add(jCAnrede, "0,0");
			jPanel1.add(jTVorname, "2,0, 4,0");
			jPanel1.add(jTNameAffix, "6,0");
			jPanel1.add(jTName, "8,0");
			jPanel1.add(searchStelle, "0,2, 6,2");
			jPanel1.add(jPane, "8,2, 9,2, l, b");


		}
		return jPanel1;
	}

	/**
	 * These are field initializers, so they are set before the constructor calls getJPanel1
	 * despite being declared after it.
	 */
	private final double p = -2.0;
	private final double f = -1.0;

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBCancel(), null);
		}
		return jPanel2;
	}

	/**
	 * Overwrites the surname field; it can be used only after construction, because the field is
	 * created in getJPanel1.
	 */
	public void set1CNachname(String nachname) {
		jTName.setText(nachname);
	}

	public Person getPerson() {
		return newPerson;
	}

	public Bewerbung getBewerbung() {
		return theBewerbung;
	}

	/**
	 * Returns the selected posting only while 'merken' is checked, otherwise null.
	 */
	public Stellenausschreibung getStellenausschreibungMerken() {
		if( this.jcBStelleMerken.isSelected() )
			return searchStelle.getSelectedItem();
		return null;
	}
}
