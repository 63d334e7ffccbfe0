/*
 * A dialog that collects a salutation, first name, name affix, surname and login for a new person
 * under a Company or Team node of the organisation tree, and then creates that person. The
 * constructor builds the content pane lazily through getPanelMain, which pulls in the centre form
 * and the OK/Cancel row. The fields therefore exist once construction ends, and the OK handler and
 * set1CNachname rely on that. On OK the input is validated and a duplicate-check dialog is opened.
 * The person is created at once when that dialog reports no matches, or later if the user confirms
 * in it. insertNewPerson then creates the person and work contract, selects the person in the tree
 * and opens a status dialog that removes the person again when cancelled.
 */
package de.belnevex.emps.flm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * <p>
 * Title: Person einfügen
 * </p>
 */
public class InsertPerson extends ParentModalDialog implements UIKonstanten {
	private final static double F = -1.0; // hor =
															// Fenster
															// groesser
															// machen
	private final static double P = -2.0; // ver =
															// Fenster
															// groesser
															// machen
	private final static int S = 3; // Abstand in Pixel zw. Zelle

	private JButton buttonOK = null;
	private JButton buttonAbbrechen = null;
	/**
	 * The salutation choice, which getPanelCenter preselects with the first male entry; a null
	 * selection is reported as a missing salutation on OK.
	 */
	private JxComboBoxPanel<Salutation> comboAnrede = null;
	private JPanel panelMain = null;
	private JPanel panelCenter = null;
	private JPanel panelSouth = null;
	private JxTextField textName = null;
	private JxTextField textVorname = null;
	private JxTextField textZusatz = null;

	private final Translator dict;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private final DataServer dataserver;
	/**
	 * Company or Team node the person is created under; its runtime type selects the branch in
	 * insertNewPerson.
	 */
	private final PersistentEMPSObject parent;
	private JxTextField textLogin;
	private final JTreeOrga tree;
	/**
	 * The most recent duplicate-check dialog, kept so that pressing OK again can hide the previous
	 * one before a new one is opened.
	 */
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;


	public InsertPerson(ModuleInterface moduleInterface, LauncherInterface launcher, final PersistentEMPSObject parent, JTreeOrga tree) {
		super(moduleInterface.getFrame(), false);
              
		this.moduleInterface = moduleInterface;
		this.parent = parent;
		this.tree = tree;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// Escape only disposes the dialog, which also hides it, so it matches the close and Cancel
		// paths.
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e)	{
				dispose();
			}};
			getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			setTitle(String.format(this.dict.translate("Erstelle Person in %1$s"), parent.getName()));

			// The content pane must be set before pack() so the window takes its size from the
			// form, and pack() must run before setLocationRelativeTo so centring uses that final
			// size.
			setContentPane(getPanelMain());
			pack();

			setResizable(false);
			setLocationRelativeTo(this.moduleInterface.getFrame());
	}


	private JButton getJBCancel()
	{
		if (this.buttonAbbrechen == null)
		{
			this.buttonAbbrechen = new JButton();
			this.buttonAbbrechen.setText(this.dict.translate("Abbrechen"));
			this.buttonAbbrechen.setPreferredSize(new Dimension(100, 21));

			this.buttonAbbrechen.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
					dispose();
				}
			});
		}
		return this.buttonAbbrechen;
	}

	private JButton getJBOK()
	{
		if (this.buttonOK == null)
		{
			this.buttonOK = new JButton();
			this.buttonOK.setText(this.dict.translate("OK"));
			this.buttonOK.setPreferredSize(new Dimension(100, 21));

			this.buttonOK.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Each failed check appends its own translated line ending in <br>, so several
					// problems are shown together in one HTML message.
					String message = "";
					if (comboAnrede.getSelectedItem() == null)
						message += dict.translate("Die Anrede fehlt!<br>");
					if (textVorname.getText() == null)
						message += dict.translate("Der Vorname fehlt!<br>");
					if (textName.getText() == null)
						message += dict.translate("Der Nachname fehlt!<br>");
					if (textLogin.getText() == null)
						message += dict.translate("Der Loginname fehlt!<br>");
					else if (existLogin()) {
						message += dict.translate("Der Loginname ist im System schon vorhanden!<br>");
					}

					// A message longer than one character means at least one check failed;
					// otherwise the person goes on to the duplicate check.
					if (message.length() > 1)
					{
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + message + "</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
					}
					else
					{
						// The inputs are copied into finals so the listener below creates the
						// person from the values present at OK time, even if the fields change
						// while the duplicate dialog is open.
						final String surname = textName.getText();
						final String firstname = textVorname.getText();
						final String nameaffix = textZusatz.getText();
						final String login = textLogin.getText();
						final Salutation salutation = comboAnrede.getSelectedItem();


						if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog != null) {
							pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.setVisible(false);
						}

						// The duplicate dialog searches with surname and first name in the FLM
						// group, and its result counter is read immediately after construction
						// below.
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog = new PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog(moduleInterface, launcher, InsertPerson.this, surname, firstname, Person.PERSONEN_GRUPPE.FLM);
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.addListener(
								new PruefeDubletteBeimEinfuegenBasicDialog.Listener() {
									@Override
									public void dialogGeschlossen(int userChoice) {
										// Only a choice of 0 creates the person and closes this
										// dialog; any other choice leaves the input open for
										// editing.
										if(userChoice == 0) {
											insertNewPerson(firstname, surname, nameaffix, login, salutation);
											dispose();
										}
									}
								});


						// ohne moegliche Dubletten direkt anlegen
						if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.getSearchResultCounter() == 0) {
							insertNewPerson(firstname, surname, nameaffix, login, salutation);
							dispose();
						}
					}
				}

			});
		}
		return this.buttonOK;
	}

	/**
	 * Creates the person in the system language and adds a data-language entry in the logged-in
	 * user's language. For a Company the work contract comes from company.addPerson; for a Team it
	 * is created on the person, starting at the server date.
	 */
	private void insertNewPerson(final String firstname, final String surname, final String nameaffix, final String login, final Salutation salutation) {
		Person personTmp = null;
		Workcontract workcontractTmp = null;

		if (parent instanceof Company)
		{
			personTmp = dataserver.createPerson(firstname, nameaffix, surname, null, salutation, false, dataserver.getSystemSprache());
			personTmp.createXPersonDatensprache(launcher.getLoginPerson().getSprache());
			Company company = (Company) parent;
			workcontractTmp = company.addPerson(personTmp, false, null);
		}
		else if (parent instanceof Team)
		{
			Team team = (Team) parent;
			personTmp = dataserver.createPerson(firstname, nameaffix, surname, null, salutation, false, dataserver.getSystemSprache());
			workcontractTmp = personTmp.createAndGetWorkContract(team, null, dataserver.getServerDate(), false, false, false, false, false, false, false);
			personTmp.createXPersonDatensprache(launcher.getLoginPerson().getSprache());
		}

		// The login is set after either branch, so both kinds of parent get the checked login.
		personTmp.setLogin(login);
		// The tree jumps to the new person before the status dialog opens.
		tree.gotoElement(personTmp);
		final Person newPerson = personTmp;
		final Workcontract workcontract = workcontractTmp;

		// The status dialog is deferred to a later event, so the caller's dispose() of this dialog
		// runs first.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				final CreatePersonenStatus cwc = new CreatePersonenStatus(launcher.getFrame(), moduleInterface, launcher, newPerson);
				// The status dialog edits the work contract created above.
				cwc.setEditableWorkContract(workcontract);
				cwc.addWindowListener(new WindowAdapter()
				{
					@Override
					public void windowClosed(WindowEvent e)
					{
						// The listener removes itself so it runs once. A cancelled status dialog
						// deletes the new person, so the person is kept only when that dialog is
						// closed another way.
						cwc.removeWindowListener(this);
						if (cwc.isExitWithCancel()) {
							newPerson.removeFromSystem();
						}
					}
				});
				cwc.setVisible(true);
			}
		});
	}

	/**
	 * Scans every person on the server and returns true at the first whose surname and first name
	 * both equal the field texts exactly, which makes the match case-sensitive.
	 */
	protected boolean duplicateName()
	{
		Collection col = null;

		col = dataserver.getAllPersons();

		Iterator iter = col.iterator();
		while (iter.hasNext())
		{
			Person person = (Person) iter.next();
			if (textName.getText().equals(person.getSurname()) && textVorname.getText().equals(person.getFirstname()))
			{
				return true;
			}
		}

		return false;
	}

	private JPanel getPanelMain()    {
		if (panelMain == null)        {
			this.panelMain = new JPanel();
			this.panelMain.setLayout(new BorderLayout());

			// A green header picture of 350 by 70 pixels with the person icon and translated
			// caption.
			JPanel panelNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(350, 70), dict.translate("Person einf\u00fcgen"), JxHintergrundPanel.PICTURE_GREEN);

			panelMain.add(panelNorth, BorderLayout.NORTH);
			panelMain.add(getPanelCenter(), BorderLayout.CENTER);
			panelMain.add(getPanelSouth(), BorderLayout.SOUTH);
		}

		return panelMain;
	}

	private JPanel getPanelCenter()    {
		if (panelCenter == null)        {
			this.panelCenter = new JPanel();
			this.panelCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Personaldaten")));

			comboAnrede = new JxComboBoxPanel<Salutation>(launcher, "Anrede", Salutation.class, null, false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			Collection <Salutation> list = this.comboAnrede.getAllItems();
			Salutation anrede = null;
			// Picks the first salutation with getIsMale in getAllItems order; if none qualifies,
			// anrede stays null and the combo starts with no selection.
			for (Iterator <Salutation>iter = list.iterator(); iter.hasNext();) {
				Salutation sal = (iter.next());
				if (sal.getIsMale()){
					anrede = sal;
					break;
				}
			}
			this.comboAnrede.setSelectedItem(anrede);

			textVorname = new JxTextField(launcher, dict.translate("Vorname"), dict, 20, 0);
			textZusatz = new JxTextField(launcher, dict.translate("Zusatz"), dict, 20, 0);
			textName = new JxTextField(launcher, dict.translate("Name"), dict, 50, 0);
			textLogin = new JxTextField(launcher, dict.translate("Loginname"), dict, 20, 0);
			textLogin.setToolTipText(dict.translate("Vergeben Sie hier die Benutzer-ID mit der sich der Fremdmitarbeiter in admileo anmelden kann"));

			final double s = 3;
			// Four columns (the first sized by P, the others 65 pixels each) and two rows sized by
			// P. Anrede, Vorname, Zusatz and Name fill row 0, and Loginname sits alone in column 0
			// of row 1.
			double[][] size = { { P, 65, 65, 65 }, { P, P } };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap((int) s); // Gap zw. Zeilen
			tableLayout.setHGap((int) s); // Gap zw. Spalten
			panelCenter.setLayout(tableLayout);

			panelCenter.add(comboAnrede, "0,0");
			panelCenter.add(textVorname, "1,0");
			panelCenter.add(textZusatz, "2,0");
			panelCenter.add(textName, "3,0");
			panelCenter.add(textLogin, "0, 1");

		}
		return panelCenter;
	}

	private JPanel getPanelSouth()    {
		if (panelSouth == null)        {
			this.panelSouth = new JPanel();
			this.panelSouth.add(getJBOK(), null);
			this.panelSouth.add(getJBCancel(), null);
		}
		return panelSouth;
	}

	/**
	 * A login counts as taken when the server returns a person for it.
	 */
	private boolean existLogin() {
		String login = textLogin.getText();
		return dataserver.getPerson(login) != null;
	}

	/**
	 * Prefills the surname field; this works on any constructed instance because the constructor
	 * has already built textName.
	 */
	public void set1CNachname(final String string) {
		this.textName.setText(string);

	}

}
