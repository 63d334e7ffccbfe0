/*
 * Collects a new person's salutation, first name, name affix, surname and personnel number, checks
 * them, and creates the person through the data server. `initialize` loads the existing positive
 * numeric personnel numbers into `personalnrliste`. That list feeds the generate button, the
 * "already exists" checks and the number chooser that opens when a typed number is taken. The OK
 * button validates the input, then runs a duplicate-name check dialog; inserting a person hands it
 * to `CreatePersonenStatus` together with the team. If that follow-up dialog is cancelled, the new
 * person is removed again.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonalnummer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class InsertPerson extends ParentModalDialog {

	private JxButton jBPNgen = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JxComboBoxPanel<Salutation> jCAnrede = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JxTextField jTName = null;
	private JxTextField jTPersonalnummer = null;
	private JxTextField jTVorname = null;
	private JxTextField jTNameAffix = null;
	/**
	 * Holds the most recently parsed, generated or chosen personnel number; `pruefeAufZahlPNr`,
	 * `getJBPNgen` and the chooser dialog all write it.
	 */
	private long newPersonalnummer;
	/**
	 * Numbers are kept as strings, so `contains` compares text exactly: "007" and "7" count as
	 * different numbers.
	 */
	private List<String> personalnrliste = null;
	private Person newPerson;
	/**
	 * `initialize` reads the team's name for the title, so the constructor expects a non-null
	 * team.
	 */
	private Team theTeam = null;
	private final Translator dict;

	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;

	private final DataServer dataserver;

	/**
	 * Kept across OK clicks so that a check dialog left over from an earlier click can be hidden
	 * before a new one is created.
	 */
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;

	public InsertPerson(final ModuleInterface moduleInterface, final LauncherInterface launcher, final Team team) {

		super(moduleInterface.getFrame(), false);
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		this.graphic = launcher.getGraphic();
		if (team != null) {
			this.theTeam = team;
		}

		this.setSize(350, 250);
		this.setLocationRelativeTo(moduleInterface.getFrame());

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				InsertPerson.this.setVisible(false);
				InsertPerson.this.dispose();
			}
		});
		// Runs after the size is set; it builds the content pane and fills `personalnrliste`,
		// which every number check needs.
		initialize();
	}

	private JButton getJBCancel() {
		if (this.jButton1 == null) {
			this.jButton1 = new JButton();
			this.jButton1.setText(this.dict.translate("Abbruch"));
			this.jButton1.setPreferredSize(new Dimension(100, 21));
			this.jButton1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					InsertPerson.this.setVisible(false);
					InsertPerson.this.dispose();
				}
			});
		}
		return this.jButton1;
	}

	private JButton getJBOK() {
		if (this.jButton == null) {
			this.jButton = new JButton();
			this.jButton.setText(this.dict.translate("Weiter >>"));
			this.jButton.setPreferredSize(new Dimension(100, 21));
			this.jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Each failed check appends a translated message ending in `<br>`; the
					// messages are shown together inside one html block.
					String str = "";
					if (InsertPerson.this.jCAnrede.getSelectedItem() == null) {
						str += InsertPerson.this.dict.translate("Die Anrede fehlt!<br>");
					}
					if (InsertPerson.this.jTVorname.getText() == null) {
						str += InsertPerson.this.dict.translate("Der Vorname fehlt!<br>");
					}
					if (InsertPerson.this.jTName.getText() == null) {
						str += InsertPerson.this.dict.translate("Der Nachname fehlt!<br>");
					}
					if (InsertPerson.this.jTPersonalnummer.getText() == null) {
						str += InsertPerson.this.dict.translate("Die Personalnummer fehlt!<br>");
					}
					else if (!InsertPerson.this.pruefeAufZahlPNr()) {
						str += InsertPerson.this.dict.translate("Die Personalnummer ist keine gültige Personalnummer!<br>");
					}
					else if (InsertPerson.this.existPersonalNumber()) {
						str += InsertPerson.this.dict.translate("Die Personalnummer ist im System schon vorhanden!<br>");
					}

					// Any appended message makes the string longer than one character, so this
					// branch means at least one check failed.
					if (str.length() > 1) {
						UiUtils.showMessage(InsertPerson.this.moduleInterface.getFrame(), "<html>"
								+ str + "</html>", InsertPerson.this.dict, InsertPerson.this.graphic, UiUtils.TYPE_INFORMATION);
					} else {
						final String surname = InsertPerson.this.jTName.getText();
						final String firstname = InsertPerson.this.jTVorname.getText();
						final String nameaffix = InsertPerson.this.jTNameAffix.getText();
						// Cannot fail here, because `pruefeAufZahlPNr` already parsed the same
						// text successfully.
						final long pnumber = Long.parseLong(InsertPerson.this.jTPersonalnummer.getText());
						final Salutation salutation = InsertPerson.this.jCAnrede.getSelectedItem();

						if (pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog != null) {
							pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.setVisible(false);
						}

						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog =
								new PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog(moduleInterface, launcher, InsertPerson.this, surname, firstname, Person.PERSONEN_GRUPPE.PSM);
						// Only choice 0 inserts the person and closes this dialog; any other
						// choice leaves the dialog open for editing.
						pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.addListener(new de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog.Listener() {

							@Override
							public void dialogGeschlossen(int userChoice) {
								if (userChoice == 0) {
									insertNewPerson(firstname, surname, nameaffix, pnumber, salutation);
									// Hauptdialog beenden
									InsertPerson.this.dispose();
								}

							}
						});

						// When the duplicate search finds no matching persons, the person is
						// inserted right away instead of waiting for the listener's callback.
						if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.getSearchResultCounter() == 0) {
							insertNewPerson(firstname, surname, nameaffix, pnumber, salutation);
							InsertPerson.this.dispose();
						}

					}
				}
			});
		}
		return this.jButton;
	}

	/**
	 * Note the argument order passed to `createPerson`: first name, affix, surname, then the
	 * number as a string. The person is created with the system language and gets a data-language
	 * entry for the logged-in user's language. It only stays in the system if the
	 * `CreatePersonenStatus` dialog is not left by cancel.
	 */
	private void insertNewPerson(String firstname, String surname, String nameaffix, long pnumber, Salutation salutation) {
		newPerson = dataserver.createPerson(firstname, nameaffix, surname, pnumber + "", salutation, false, launcher.getSystemSprache());
		newPerson.createXPersonDatensprache(launcher.getLoginPerson().getSprache());

		InsertPerson.this.dispose();
		final CreatePersonenStatus cwc = new CreatePersonenStatus(launcher.getFrame(), moduleInterface, launcher, newPerson);
		cwc.setNewWorkContract(theTeam);
		cwc.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent e) {
				// Detaches itself so that the cancel cleanup runs only once for this status
				// dialog.
				cwc.removeWindowListener(this);
				if (cwc.isExitWithCancel()) {
					newPerson.removeFromSystem();
				}
			}
		});
		cwc.setVisible(true);
	}

	/**
	 * Compares the current surname and first name exactly, including case, with each person of the
	 * team, and returns true at the first match.
	 */
	protected boolean duplicateName() {

		Collection col = null;
		if (this.theTeam instanceof Team) {
			col = this.theTeam.getPersons();
		}
		final Iterator iter = col.iterator();
		while (iter.hasNext()) {
			final Person person = (Person)iter.next();
			if (this.jTName.getText().equals(person.getSurname()) && this.jTVorname.getText().equals(person.getFirstname())) {
				return true;
			}
		}
		return false;

	}
	/**
	 * Proposes the next number as the highest existing one plus one. Example: ["3", "10", "7"]
	 * sorts numerically to [3, 7, 10], giving 11. A single entry "5" gives 6, and an empty list
	 * gives 1.
	 */
	private void getJBPNgen() {
		if (this.personalnrliste.size() > 1) {

			final List<String> tmp = new LinkedList<String>();

			for (final String string : this.personalnrliste) {
				if (string != null) {
					tmp.add(string);
				}
			}

			this.personalnrliste = tmp;

			// The array is sized after the nulls are filtered out, so every slot is filled before
			// `Arrays.sort`.
			final Long[] numbers = new Long[this.personalnrliste.size()];

			for (int i = 0; i < this.personalnrliste.size(); i++) {
				if (this.personalnrliste.get(i) != null) {
					numbers[i] = Long.parseLong(this.personalnrliste.get(i));
				}
			}
			// Sorting `Long` values is numeric, so 10 ranks above 9; sorting the strings would put
			// "9" last.
			Arrays.sort(numbers);
			this.newPersonalnummer = numbers[numbers.length - 1] + 1;
		}
		else if (this.personalnrliste.size() == 1) {
			this.newPersonalnummer = 1 + Long.parseLong(this.personalnrliste.get(0));
		}
		else {
			this.newPersonalnummer = 1;
		}
		this.jTPersonalnummer.setText("" + this.newPersonalnummer);
	}

	private JPanel getJPanel() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			this.jPanel.setLayout(new BorderLayout());

			// Builds a 350x70 header picture with the translated title; it goes to the NORTH
			// region below.
			final JPanel jpanel =
				this.graphic.getGraphicsDialog().getDialogPicture(
						this.graphic.getIconsForPerson().getPerson(),
						new Dimension(350, 70),
						this.dict.translate("Person einfügen"),
						JxHintergrundPanel.PICTURE_GREEN);

			this.jPanel.add(getJPanel1(), BorderLayout.CENTER);
			this.jPanel.add(getJPanel2(), BorderLayout.SOUTH);
			this.jPanel.add(jpanel, BorderLayout.NORTH);
		}
		return this.jPanel;
	}

	private JPanel getJPanel1() {
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			this.jPanel1.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Personaldaten")));

			this.jCAnrede = new JxComboBoxPanel<Salutation>(
					this.launcher,
					"Anrede",
					Salutation.class,
					null, false, null, new ComparatorPersistentEMPSObject(this.launcher.getLoginPerson().getSprache(), false));

			// Preselects the first salutation whose `getIsMale` is true, in the order
			// `getAllItems` returns them; if none matches, the selection stays null.
			Collection<Salutation> list = this.jCAnrede.getAllItems();
			Salutation anrede = null;

			for (Salutation sal: list) {
				if (sal.getIsMale()) {
					anrede = sal;
					break;
				}
			}
			this.jCAnrede.setSelectedItem(anrede);

			this.jTPersonalnummer = new JxTextField(this.launcher, "P-Nummer", this.dict, 20, 0);
			this.jTPersonalnummer.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String str) {
					// `doInBackground` only returns an empty map; the actual check runs in
					// `done()`, which Swing calls on the event dispatch thread, so dialog and
					// field updates happen there.
					new SwingWorker<HashMap<String, Object>, Object>() {
						@Override
						protected HashMap<String, Object> doInBackground() throws Exception {
							return new HashMap<String, Object>();
						}

						@Override
						protected void done() {
							// When the typed number is taken, the field is cleared and the chooser
							// opens with the sorted list and the typed number. A positive
							// selection is written back into the field; otherwise the field stays
							// empty.
							if (existPersonalNumber()) {
								Collections.sort(personalnrliste, new ComparatorPersonalnummer());
								long nr = Long.parseLong(jTPersonalnummer.getText());
								jTPersonalnummer.setText(null);
								final DiaPersonelNumber personalnrdialog = new DiaPersonelNumber(InsertPerson.this, true, personalnrliste, dict, nr);
								personalnrdialog.setVisible(true);
								nr = personalnrdialog.getSelectedNR();
								if (nr > 0) {
									newPersonalnummer = nr;
									jTPersonalnummer.setText("" + newPersonalnummer);
								}
								jButton.grabFocus();
							}
							else {
								// The return value is ignored; the call only updates
								// `newPersonalnummer` when the text parses.
								pruefeAufZahlPNr();
							}
						}
					}.execute();

				}
			});

			this.jBPNgen = new JxButton(this.launcher, this.graphic.getIconsForAnything().getGenPNumber(), true);
			this.jBPNgen.setToolTipText(this.dict.translate("Personalnummer generieren"));
			this.jBPNgen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					getJBPNgen();
				}
			});

			this.jTVorname = new JxTextField(this.launcher, "Vorname", this.dict, 20, 0);
			this.jTVorname.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String str) {
				}
			});
			this.jTNameAffix = new JxTextField(this.launcher, "Zusatz", this.dict, 20, 0);
			this.jTNameAffix.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String str) {
				}
			});

			this.jTName = new JxTextField(this.launcher, "Name", this.dict, 50, 0);
			this.jTName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String str) {
				}
			});

			// Columns are 70, 30, 65, 50 and 100 px wide with 3 px gaps between them; the first
			// name spans columns 2 to 4, giving 30+3+65 = 98 px. Both rows are 46 px high.
			final double s = 3;
			final double[][] size =
				{
						{ 70, s, 30, s, 65, s, 50, s, 100 },

						{ 46, 46 }
				};

			this.jPanel1.setLayout(new TableLayout(size));
			this.jPanel1.add(this.jCAnrede, "0,0");
			this.jPanel1.add(this.jTVorname, "2,0, 4,0");
			this.jPanel1.add(this.jTNameAffix, "6,0");
			this.jPanel1.add(this.jTName, "8,0");

			this.jPanel1.add(this.jTPersonalnummer, "0,1");
			this.jPanel1.add(this.jBPNgen, "2,1");

		}
		return this.jPanel1;
	}

	private JPanel getJPanel2() {
		if (this.jPanel2 == null) {
			this.jPanel2 = new JPanel();
			this.jPanel2.add(getJBOK(), null);
			this.jPanel2.add(getJBCancel(), null);
		}
		return this.jPanel2;
	}

	private void initialize() {
		// `%1$s` is replaced by the team name inside the translated title.
		this.setTitle(String.format(this.dict.translate("Erstelle Person in %1$s"), this.theTeam.getName()));
		this.setContentPane(getJPanel());

		// Entries that fail to parse or are not positive are skipped, so such numbers never count
		// as existing and never affect the generated number.
		this.personalnrliste = new ArrayList<String>();
		for (final String nummer : this.dataserver.getAllPersonelNumbers()) {
			long l = 0;
			try {
				l = Long.parseLong(nummer);
				if (l > 0) {
					this.personalnrliste.add(nummer);
				}
			}
			catch (final Exception e) {
				continue;
			}
		}
	}

	private boolean existPersonalNumber() {
		final String personalnr = this.jTPersonalnummer.getText();
		return this.personalnrliste.contains(personalnr);
	}

	/**
	 * Returns false for any text `Long.parseLong` rejects, for example "12a", an empty string or
	 * null; the value is stored only on success.
	 */
	private boolean pruefeAufZahlPNr() {

		try {
			final long nr = Long.parseLong(this.jTPersonalnummer.getText());
			this.newPersonalnummer = nr;
			return true;
		}
		catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Only works after construction, because the surname field is created during `initialize`.
	 */
	public void set1CNachname(final String s) {
		this.jTName.setText(s);
	}

	/**
	 * Stays null until a person is inserted; after a cancelled status dialog, it still returns the
	 * removed object.
	 */
	public Person getPerson() {
		return this.newPerson;
	}
}
