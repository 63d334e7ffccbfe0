/*
 * Builds and shows a dialog in which the user enters salutation, first name, name affix and
 * surname, and creates a person from them. The constructor assembles the whole component tree
 * through the lazy getters before showing the dialog, so every field exists before any button can
 * fire. Pressing OK checks the inputs and opens a duplicate check for the name. It then calls
 * insertNewPerson either at once, when that check reports no hits, or later, when the check's
 * listener receives choice 0. The created person is kept in newPerson, selected in the tree and
 * returned by getPerson.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class InsertResuemeeperson extends ParentModalDialog implements UIKonstanten
{
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JxComboBoxPanel<Salutation> jCAnrede = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JxTextField jTName = null;
	private JxTextField jTVorname = null;
	private JxTextField jTNameAffix = null;
	/**
	 * Stays null until insertNewPerson runs, so getPerson returns null when the dialog was closed
	 * without creating anyone.
	 */
	private Person newPerson = null;
	private final Translator dict;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private final DataServer dataserver;
	private final de.belnevex.emps.base.ui.JEMPSTree tree;
	/**
	 * Holds the duplicate-check dialog of the latest OK press; an earlier one is hidden before it
	 * is replaced.
	 */
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog; 

	public InsertResuemeeperson(ModuleInterface moduleInterface, LauncherInterface launcher, final JEMPSTree tree) 
	{
		super(moduleInterface.getFrame(), false);
		this.moduleInterface = moduleInterface;
		this.tree = tree;
				
		dict = launcher.getTranslator();
		
		this.launcher = launcher;
		dataserver = launcher.getDataserver();
		graphic = launcher.getGraphic();
		
		setSize(350, 200);
		setLocationRelativeTo(moduleInterface.getFrame());
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e)   {
				dispose();
			}
		});

		Action escAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		};

		// Escape disposes the dialog from anywhere inside the focused window, the same as closing
		// it through the window frame.
		getRootPane().registerKeyboardAction(escAction,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);

		setTitle(dict.translate("Erstelle Person"));
		setContentPane(getJPanel());
		// Shown only after the content pane is set, because the OK handler and set1CNachname read
		// fields that getJPanel1 creates.
		setVisible(true);
	}

	private JButton getJBCancel() 
	{
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new java.awt.Dimension(100,21));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Cancel only hides the dialog, while Escape and the window close dispose it.
					setVisible(false);
				}
			});
		}
		return jButton1;
	}

	private JButton getJBOK() 
	{
		if (jButton == null) {
			jButton = new JButton();
			jButton.setMnemonic(KeyEvent.VK_O);
			jButton.setDefaultCapable(true);
			jButton.setText(dict.translate("Ok"));
			jButton.setPreferredSize(new java.awt.Dimension(100,21));
			jButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) 
				{		
					String message = "";
					if (jCAnrede.getSelectedItem() == null)
						message += dict.translate("Die Anrede fehlt!<br>");
					if (jTVorname.getText() == null)
						message += dict.translate("Der Vorname fehlt!<br>");
					if (jTName.getText() == null)
						message+=dict.translate("Der Nachname fehlt!<br>");
					// A message longer than one character means at least one check failed; the
					// collected lines are shown together in one HTML info box and no person is
					// created.
					if (message.length() > 1) {
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>"+message+"</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
					}
					else
					{
						final String surname = jTName.getText();
						final String firstname = jTVorname.getText();
						final String nameaffix = jTNameAffix.getText();
						if (pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog != null) {
							pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.setVisible(false);
						}
						// The duplicate check receives only surname and first name, not the affix,
						// together with the REM person group.
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog = new PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog(moduleInterface, launcher, InsertResuemeeperson.this, surname, firstname, Person.PERSONEN_GRUPPE.REM);
						// This listener covers the case where the duplicate dialog found hits:
						// choice 0 means continue creating, so only then is the person inserted
						// and this dialog disposed; any other choice leaves it open for edits.
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.addListener(new PruefeDubletteBeimEinfuegenBasicDialog.Listener() {
							@Override
							public void dialogGeschlossen(int userChoice) {
								//weiter mit anlegen
								if (userChoice == 0) {
									insertNewPerson(firstname, surname, nameaffix);
									
									dispose();
								}
							}
						});
						// With zero search hits the person is created at once, without waiting for
						// a choice in the duplicate dialog.
						if (pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.getSearchResultCounter() == 0) {
							insertNewPerson(firstname, surname, nameaffix);
							dispose();
						}
					}
				}
			});
		}
		return jButton;
	}
	
	private void insertNewPerson(String firstname, String surname, String nameaffix) {
		Salutation salutation = jCAnrede.getSelectedItem();
		// The createPerson argument order is first name, affix, surname, which differs from the
		// order this method receives them in; the person also gets the chosen salutation and the
		// system language.
		newPerson = dataserver.createPerson(firstname,nameaffix, surname,null,salutation, true, dataserver.getSystemSprache());
		// Links the person to the login person's language and to the company the login person is
		// employed by, then stamps the capture date with the server's date rather than the client
		// clock.
		newPerson.createXPersonDatensprache(launcher.getLoginPerson().getSprache());
		Company company = launcher.getLoginPerson().getAngestelltCompany();
		newPerson.createXFirmaPerson(company);
		newPerson.setErfassungsDatum(dataserver.getServerDate());
		// Selects the new person in the tree passed to the constructor.
		tree.selectObject(newPerson);
	}

	private JPanel getJPanel() 
	{
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			
			// The header picture is 350 by 70 pixels, matching the dialog width set in the
			// constructor.
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(350, 70), 
					dict.translate("Person einf\u00fcgen"), JxHintergrundPanel.PICTURE_GREEN);
			
			jPanel.add(getJPanel1(), java.awt.BorderLayout.CENTER);
			jPanel.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
			jPanel.add(jpanel, java.awt.BorderLayout.NORTH);
		}
		return jPanel;
	}

	private JPanel getJPanel1() 
	{
		if (jPanel1 == null) {

			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Personaldaten")));

			jCAnrede = new JxComboBoxPanel<Salutation>(launcher, "Anrede", Salutation.class, null, false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			Collection<Salutation> list = jCAnrede.getAllItems();
			// Preselects the first salutation, in the order getAllItems returns, whose getIsMale
			// is true; if there is none the selection stays null and OK reports the salutation as
			// missing.
			Salutation anrede = null;
			for(Salutation sal: list){
				if(sal.getIsMale()){
					anrede = sal;
					break;
				}
			}
			jCAnrede.setSelectedItem(anrede); 

			jTVorname = new JxTextField(launcher, "Vorname", dict, 20, 0);
			jTNameAffix = new JxTextField(launcher, "Zusatz", dict, 20, 0);
			jTName = new JxTextField(launcher, "Name", dict, 50, 0);
			// Each text change in the surname field moves focus to the OK button, so this relies
			// on getJBOK having run, which the constructor ensures before any input is possible.
			jTName.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					jButton.requestFocus();
				}
			});
			
			
			double gap = 3;
			// Column widths of 70, 30, 65, 50 and 100 pixels are separated by 3-pixel gaps, 327
			// pixels in all, in a single row 46 pixels high.
			double[][] size =
			{
				{70, gap, 30, gap, 65, gap, 50, gap, 100},
				{46}
			};

			jPanel1.setLayout(new TableLayout(size));
			jPanel1.add(jCAnrede,"0,0");
			// The first name spans columns 2 to 4, that is 30 + 3 + 65 = 98 pixels; the affix gets
			// 50 and the surname 100.
			jPanel1.add(jTVorname,"2,0, 4,0");
			jPanel1.add(jTNameAffix,"6,0");
			jPanel1.add(jTName,"8,0");
		}
		return jPanel1;
	}

	private JPanel getJPSouth()
	{
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBCancel(), null);
		}
		return jPanel2;
	}

	/**
	 * Prefills the surname; call only after construction, when jTName exists.
	 */
	public void set1CNachname(String nachname) 
	{
		jTName.setText(nachname);
	}

	public Person getPerson() 
	{
		return newPerson;
	}
}
