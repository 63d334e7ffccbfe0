/*
 * Shows a modal dialog that lists the birthdays of the persons of one company or one team and lets
 * the user narrow the list to the whole year, one month, one quarter or one half-year of the
 * server's current year. Each constructor stores the launcher services and calls initialize, which
 * reads the server date and the login person and then builds the content pane lazily through
 * getJPMain: header picture, menu bar, table and button row. Every period menu item calls one of
 * setJahr, setMonat, setAktuellesQuartal or setHalbJahr, which build a start and end Calendar,
 * retitle the dialog and hand both to the model through setZeitraum. A context menu on the table
 * lets the login person create, change or delete their birthday notification for the selected
 * person. Because the dialog is modal, the closing setVisible(true) in initialize blocks the
 * constructor until the dialog is closed.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.JTableUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.orga.model.ModelBirthday;
import de.belnevex.emps.orga.renderer.BirthdayTableRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Geburtstagsbenachrichtigung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GeburtstagsListe extends JDialog {

	/**
	 * Set only by the company constructor; it stays null when the dialog is opened for a team, and
	 * getJScrollPane builds the model from whichever of this and team is non-null.
	 */
	private Company company;

	private Translator dict = null;
	private final MeisGraphic graphic;
	private JMABButton jBBeenden = null;
	private JPanel jPMain = null;
	private JPanel jPSouth = null;
	private JScrollPane jScrollPane = null;
	private JxTable<Person> jTable = null;
	private final LauncherInterface launcher;
	private ModelBirthday model = null;
	private BirthdayTableRenderer tablerenderer;
	/**
	 * Set only by the team constructor; it stays null when the dialog is opened for a company.
	 */
	private Team team = null;
	private final ModuleInterface moduleInterface;

	private JMABMenuBar jmenubar;
	private JMenu jMDatei;
	private JMABMenu jMZeitraum;
	/**
	 * Base title holding the company or team name; each period setter appends its own suffix to
	 * it, so the title always names the group and the chosen period.
	 */
	private final String titel;
	private JMABCheckBoxMenuItem itemMonatAktuell;
	private JMABCheckBoxMenuItem itemMonat1;
	private JMABCheckBoxMenuItem itemMonat2;
	private JMABCheckBoxMenuItem itemMonat3;
	private JMABCheckBoxMenuItem itemMonat4;
	private JMABCheckBoxMenuItem itemMonat5;
	private JMABCheckBoxMenuItem itemMonat6;
	private JMABCheckBoxMenuItem itemMonat7;
	private JMABCheckBoxMenuItem itemMonat8;
	private JMABCheckBoxMenuItem itemMonat9;
	private JMABCheckBoxMenuItem itemMonat10;
	private JMABCheckBoxMenuItem itemMonat11;
	private JMABCheckBoxMenuItem itemMonat12;
	private final double p = -2.0;
	private JMABMenuItem itemBeenden;
	private JMABMenu jMMonate;
	private JMABCheckBoxMenuItem quartel1;
	private JMABCheckBoxMenuItem quartel2;
	private JMABCheckBoxMenuItem quartel3;
	private JMABCheckBoxMenuItem quartel4;
	private JMABCheckBoxMenuItem halbJahr1;
	private JMABCheckBoxMenuItem halbJahr2;
	private JMABMenu jMQuartal;
	private JMABMenu jMHalbJahr;
	private JMABCheckBoxMenuItem itemJahr;
	/**
	 * Year of the server date read in initialize; every period setter uses it, so all periods lie
	 * in the same year regardless of the local clock's year.
	 */
	private int aktuellesJahr;
	/**
	 * Owner of the notifications shown and edited in the context menu; must be set before any menu
	 * action runs, which initialize does before building the content pane.
	 */
	private Person loginPerson;
	/**
	 * Snapshot of the server date taken once in initialize; the "current month" item reads its
	 * month, so it does not follow the date if the dialog stays open across a month change.
	 */
	private DateUtil heute;

	/**
	 * Builds the birthday list for a company; the title is formatted from the company name before
	 * initialize, because initialize uses titel when it sets the first window title.
	 */
	public GeburtstagsListe(final ModuleInterface mod, final LauncherInterface launcher, final Company com) {
		super(mod.getFrame(), launcher.getTranslator().translate("Geburtstagsliste"), true);
		this.moduleInterface = mod;
		this.launcher = launcher;

		dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.company = com;

		titel = String.format(launcher.getTranslator().translate(
				"Geburtstagsliste - %s"), com.getName());

		initialize();
	}

	/**
	 * Builds the birthday list for a team; same order as the company constructor, with the team
	 * name in the title.
	 */
	public GeburtstagsListe(final ModuleInterface mod, final LauncherInterface launcher, final Team tea) {
		super(mod.getFrame(), launcher.getTranslator().translate("Geburtstagsliste"), true);
		this.moduleInterface = mod;
		this.launcher = launcher;

		dict = launcher.getTranslator();

		this.graphic = launcher.getGraphic();
		this.team = tea;

		titel = String.format(launcher.getTranslator().translate(
				"Geburtstagsliste - %s"), team.getName());

		initialize();
	}

	/**
	 * Finds the login person's notification for the given person by a linear scan, matching by
	 * reference identity (==) rather than equals, and returns the first hit or null when none
	 * exists; the "set" action uses the null result to choose between creating and updating.
	 */
	protected Geburtstagsbenachrichtigung getGeburtstagsbenachrichtigung(final Person geburstagskind) {
		for (Geburtstagsbenachrichtigung element : loginPerson
				.getGeburtstagsbenachrichtigungen()) {
			if (element.getGebustagskind() == geburstagskind) {
				return element;
			}
		}

		return null;
	}

	/**
	 * Built once and reused; the children must be created in this order because getJPSouth hands
	 * jTable to the export button, and jTable only exists after getJScrollPane has run.
	 */
	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			jPMain.setLayout(new BorderLayout());

			final JPanel jpanel = graphic
					.getGraphicsDialog()
					.getDialogPicture(
							graphic.getIconsForPerson().getPerson()
									.scaleIcon(16, 16),
							new Dimension(426, 70),
							dict.translate("Geburtstagsliste"),
							JxHintergrundPanel.PICTURE_GREEN);

			// One column sized f and four rows for header, menu bar, table and buttons; only the
			// table row uses f, the other three use p.
			double f = -1.0;
			double p = -2.0;
			double size[][] = { { f }, { p, p, f, p } };

			jPMain.setLayout(new TableLayout(size));
			jPMain.add(jpanel, "0,0");
			jPMain.add(getJToolbar(), "0,1");

			jPMain.add(getJScrollPane(), "0,2");
			jPMain.add(getJPSouth(), "0,3");
		}
		return jPMain;
	}

	/**
	 * Export button and close button share one row; the export button reads jTable, so this must
	 * run after getJScrollPane.
	 */
	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setPreferredSize(new Dimension(100, 33));

			TableExcelExportButton exportButton = new TableExcelExportButton(
					this,launcher);
			exportButton.setTableOfInteresst(jTable);
			exportButton.setFilename(dict.translate("Geburtstagsliste"));
			exportButton.setSheetname(dict.translate("Geburtstagsliste"));
			exportButton.setPreferredSize(new Dimension(23, 23));

			jBBeenden = new JMABButton(launcher);
			jBBeenden.setPreferredSize(new Dimension(100, 23));
			jBBeenden.setText(dict.translate("Beenden"));
			jBBeenden.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent evt) {
					// Hiding before disposing ends the modal wait in the constructor and then
					// frees the dialog's native resources.
					GeburtstagsListe.this.setVisible(false);
					GeburtstagsListe.this.dispose();
				}
			});
			jPSouth.add(exportButton, null);
			jPSouth.add(jBBeenden, null);
		}
		return jPSouth;
	}

	/**
	 * Creates the model, the table, its context menu and its renderer in one step; if both company
	 * and team were set, the company model would replace the team model because it is assigned
	 * second.
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(500, 200));
			if (team != null) {
				model = new ModelBirthday(team, launcher, moduleInterface);
			}

			if (company != null) {
				model = new ModelBirthday(company, launcher,
						moduleInterface);
			}

			jTable = new JxTable<Person>(launcher, model,
					false, moduleInterface.getModuleName()
							+ ".Geburtstagsliste");

			// The context menu is rebuilt for each opening, so the notification it captures is the
			// one of the row selected at that moment.
			jTable.setKontextmenue(new AbstractKontextMenueEMPS(
					this, this.moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {

					// column 3 of the selected row holds the login person's notification
					final Geburtstagsbenachrichtigung geburtstagsbenachrichtigung = (Geburtstagsbenachrichtigung) jTable
							.getValueAt(jTable.getSelectedRow(), 3);
					// Deleting asks for confirmation, removes the notification from the system and
					// refreshes the whole table so column 3 shows the change.
					JMenuItem itemLoeschen = new JMenuItem(
							dict.translate("Benachrichtigung löschen"));
					itemLoeschen.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							int result = JOptionPane.showConfirmDialog(

									GeburtstagsListe.this,
									dict.translate("<html>Möchten Sie die Benachrichtigung löschen?</html>"),
									dict.translate("Löschen"),
									JOptionPane.YES_NO_OPTION);
							if (result == JOptionPane.YES_OPTION) {
								geburtstagsbenachrichtigung.removeFromSystem();
								model.fireTableDataChanged();
							}
						}
					});

					JMenuItem itemSetzen = new JMenuItem(
							dict.translate("Benachrichtigung ändern"));
					itemSetzen.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							// Starts the day picker at 0 when no notification exists, or at the
							// stored number of days before the birthday otherwise.
							Integer val = 0;
							Person geburtstagskind = jTable
									.getSelectedObject();

							if (geburtstagsbenachrichtigung != null) {
								val = geburtstagsbenachrichtigung
										.getTageVorher();
							}

							TageAuswahl ta = new TageAuswahl(
									moduleInterface, launcher, val);

							// A null result leaves everything unchanged; otherwise the
							// notification is looked up again by person, for example picking 3
							// with no existing notification creates one for the selected person
							// with 3 days, while an existing one only gets its days updated.
							Integer tage = ta.getTage();
							if (tage != null) {
								Geburtstagsbenachrichtigung ge = getGeburtstagsbenachrichtigung(geburtstagskind);
								if (ge == null) {
									loginPerson
											.createGeburtstagsbenachrichtigung(
													geburtstagskind, tage);
								} else {
									ge.setTageVorher(tage);
								}
								model.fireTableDataChanged();
							}
						}
					});
					// Deleting is only offered when the selected row already has a notification,
					// and the "set" item is relabelled accordingly below.
					itemLoeschen
							.setEnabled(geburtstagsbenachrichtigung != null);

					if (geburtstagsbenachrichtigung != null) {
						itemSetzen.setText(dict
								.translate("Benachrichtigung ändern"));
					} else {
						itemSetzen.setText(dict
								.translate("Benachrichtigung setzen"));
					}

					add(itemSetzen);
					add(itemLoeschen);
				}
			});
			// One renderer instance serves every column class registered below, with Object.class
			// catching columns whose class has no renderer of its own.
			tablerenderer = new BirthdayTableRenderer(graphic);

			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			jTable.setDefaultRenderer(String.class, tablerenderer);
			jTable.setDefaultRenderer(DateUtil.class, tablerenderer);
			jTable.setDefaultRenderer(Person.class, tablerenderer);
			jTable.setDefaultRenderer(Object.class, tablerenderer);
			jTable.setDefaultRenderer(Integer.class, tablerenderer);
			jTable.setDefaultRenderer(DateUtil.class, tablerenderer);
			jScrollPane.setViewportView(jTable);
			// Column widths are computed after the table is placed in the viewport, so the model
			// and renderers are already attached.
			JTableUtil.automaticTableColumnWidth(jTable);
		}
		return jScrollPane;
	}

	/**
	 * Builds a fresh menu bar on each call, with a File menu and a period menu holding the year
	 * item and the month, quarter and half-year submenus.
	 */
	private JMABMenuBar getJToolbar() {
		jmenubar = new JMABMenuBar(
				launcher);

		jMDatei = new JMenu(dict.translate("Datei"));
		jMZeitraum = new JMABMenu(launcher,
				dict.translate("Zeitraum"));
		jMMonate = new JMABMenu(launcher,
				dict.translate("Monat"));
		jMQuartal = new JMABMenu(launcher,
				dict.translate("Quartal"));
		jMHalbJahr = new JMABMenu(launcher,
				dict.translate("Halbjahr"));
		itemJahr = new JMABCheckBoxMenuItem(
				launcher, dict.translate("Jahr"));
		itemJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setJahr();
			}
		});
		itemMonatAktuell = new JMABCheckBoxMenuItem(launcher,
				dict.translate("aktueller Monat"), graphic.getIconsForAnything()
						.getTable());
		itemMonatAktuell.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Passes the month of the server date straight to setMonat, which treats its
				// argument as a Calendar month.
				setMonat(heute.getMonth());
			}
		});
		itemMonat1 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("Januar"), graphic.getIconsForAnything()
						.getTable());
		itemMonat1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(0);
			}
		});
		itemMonat1 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("Januar"), graphic.getIconsForAnything()
						.getTable());
		itemMonat1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(0);
			}
		});
		itemMonat2 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("Februar"), graphic.getIconsForAnything()
						.getTable());
		itemMonat2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(1);
			}
		});
		itemMonat3 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("März"), graphic.getIconsForAnything()
						.getTable());
		itemMonat3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(2);
			}
		});

		itemMonat4 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("April"), graphic.getIconsForAnything()
						.getTable());
		itemMonat4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(3);
			}
		});
		itemMonat5 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("Mai"), graphic.getIconsForAnything()
						.getTable());
		itemMonat5.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(4);
			}
		});
		itemMonat6 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("Juni"), graphic.getIconsForAnything()
						.getTable());
		itemMonat6.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(5);
			}
		});
		itemMonat7 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("Juli"), graphic.getIconsForAnything()
						.getTable());
		itemMonat7.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(6);
			}
		});
		itemMonat8 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("August"), graphic.getIconsForAnything()
						.getTable());
		itemMonat8.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(7);
			}
		});
		itemMonat9 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("September"), graphic.getIconsForAnything()
						.getTable());
		itemMonat9.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(8);
			}
		});
		itemMonat10 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("Oktober"),
				graphic.getIconsForAnything().getTable());
		itemMonat10.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(9);
			}
		});
		itemMonat11 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("November"),
				graphic.getIconsForAnything().getTable());
		itemMonat11.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(10);
			}
		});
		itemMonat12 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("Dezember"),
				graphic.getIconsForAnything().getTable());
		itemMonat12.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setMonat(11);
			}
		});

		// Closes the dialog the same way as the close button in the button row.
		itemBeenden = new JMABMenuItem(launcher,
				dict.translate("Beenden"));
		itemBeenden.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		quartel1 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("1. Quartal"),
				graphic.getIconsForAnything().getTable());
		quartel1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setAktuellesQuartal(0);
			}
		});

		quartel2 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("2. Quartal"),
				graphic.getIconsForAnything().getTable());
		quartel2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setAktuellesQuartal(1);

			}
		});

		quartel3 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("3. Quartal"),
				graphic.getIconsForAnything().getTable());
		quartel3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setAktuellesQuartal(2);
			}
		});

		quartel4 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("4. Quartal"),
				graphic.getIconsForAnything().getTable());
		quartel4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setAktuellesQuartal(3);

			}
		});

		halbJahr1 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("1. Halbjahr"),
				graphic.getIconsForAnything().getTable());
		halbJahr1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setHalbJahr(0);
			}
		});

		halbJahr2 = new JMABCheckBoxMenuItem(
				launcher, dict.translate("2. Halbjahr"),
				graphic.getIconsForAnything().getTable());
		halbJahr2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setHalbJahr(1);
			}
		});
		// A single group spans month, quarter, half-year and year items, so exactly one period
		// check mark is shown at a time across all submenus.
		ButtonGroup bg = new ButtonGroup();
		bg.add(itemMonatAktuell);
		bg.add(itemMonat1);
		bg.add(itemMonat2);
		bg.add(itemMonat3);
		bg.add(itemMonat4);
		bg.add(itemMonat5);
		bg.add(itemMonat6);
		bg.add(itemMonat7);
		bg.add(itemMonat8);
		bg.add(itemMonat9);
		bg.add(itemMonat10);
		bg.add(itemMonat11);
		bg.add(itemMonat12);

		bg.add(quartel1);
		bg.add(quartel2);
		bg.add(quartel3);
		bg.add(quartel4);

		bg.add(halbJahr1);
		bg.add(halbJahr2);
		bg.add(itemJahr);

		jMQuartal.add(quartel1);
		jMQuartal.add(quartel2);
		jMQuartal.add(quartel3);
		jMQuartal.add(quartel4);

		jMHalbJahr.add(halbJahr1);
		jMHalbJahr.add(halbJahr2);

		jMMonate.add(itemMonatAktuell);
		jMMonate.addSeparator();
		jMMonate.add(itemMonat1);
		jMMonate.add(itemMonat2);
		jMMonate.add(itemMonat3);
		jMMonate.add(itemMonat4);
		jMMonate.add(itemMonat5);
		jMMonate.add(itemMonat6);
		jMMonate.add(itemMonat7);
		jMMonate.add(itemMonat8);
		jMMonate.add(itemMonat9);
		jMMonate.add(itemMonat10);
		jMMonate.add(itemMonat11);
		jMMonate.add(itemMonat12);

		jMZeitraum.add(itemJahr);
		jMZeitraum.add(jMMonate);
		jMZeitraum.add(jMQuartal);
		jMZeitraum.add(jMHalbJahr);

		jMDatei.add(itemBeenden);

		// Menus sit in columns 0 and 2; columns 1 and 3 have zero width and column 4 takes no
		// component.
		double size[][] = { { p, 0.0, p,
				0.0, p }, { p } };
		jmenubar.setLayout(new TableLayout(size));
		jmenubar.add(jMDatei, "0,0");
		jmenubar.add(jMZeitraum, "2,0");
		return jmenubar;
	}

	/**
	 * Order matters: the server date and login person are read before the content pane is built,
	 * and the window is sized and placed before the blocking setVisible(true) at the end.
	 */
	private void initialize() {
		heute = new DateUtil(launcher.getDataserver().getServerDate());
		aktuellesJahr = heute.getYear();

		loginPerson = (Person) launcher.getLoginPerson();
		setContentPane(getJPMain());
		int h = 450;
		int w = 620;
		setSize(w, h);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent e) {
				// Closing the window disposes it, like the close button and the File menu item.
				e.getWindow().dispose();
			}
		});

		// Matches the title setJahr sets, since the year item is checked below.
		setTitle(titel + " - " + dict.translate("Jahresübersicht"));
		setLocationRelativeTo(moduleInterface.getFrame());
		// Only marks the year item; setSelected fires no action event, so setJahr is not called
		// and the model keeps whatever period it starts with.
		itemJahr.setSelected(true);
		setVisible(true);
	}

	/**
	 * Quarter index i runs from 0 to 3; the start is the first day of month i*3 and the end the
	 * last day of month i*3+2, for example i = 1 gives April 1 to June 30 and i = 3 gives October
	 * 1 to December 31.
	 */
	protected void setAktuellesQuartal(final int i) {
		// Both calendars start from the local clock, so only the fields set below are replaced and
		// the time of day stays as it was at creation.
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);

		start.set(Calendar.MONTH, i * 3);
		start.set(Calendar.DAY_OF_MONTH, 1);

		// day first, so the month change cannot roll over into the next month
		ende.set(Calendar.DAY_OF_MONTH, 1);
		ende.set(Calendar.MONTH, i * 3 + 2);
		// getActualMaximum gives the length of the end month in aktuellesJahr, for example 30 for
		// June.
		ende.set(Calendar.DAY_OF_MONTH, ende
				.getActualMaximum(Calendar.DAY_OF_MONTH));

		// The title shows the quarter number starting at 1, so index 0 appears as "1. Quartal".
		setTitle(titel
				+ " - "
				+ String.format(dict.translate("%1$s. Quartal"), i + 1));
		model.setZeitraum(start, ende);
	}

	/**
	 * Half-year index i is 0 or 1; the start is the first day of month i*6 and the end the last
	 * day of month i*6+5, so 0 gives January 1 to June 30 and 1 gives July 1 to December 31.
	 */
	protected void setHalbJahr(final int i) {

		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);

		start.set(Calendar.MONTH, i * 6);
		start.set(Calendar.DAY_OF_MONTH, 1);

		// day first, so the month change cannot roll over into the next month
		ende.set(Calendar.DAY_OF_MONTH, 1);
		ende.set(Calendar.MONTH, i * 6 + 5);
		ende.set(Calendar.DAY_OF_MONTH, ende
				.getActualMaximum(Calendar.DAY_OF_MONTH));
		setTitle(titel
				+ " - "
				+ String.format(dict.translate("%1$s. Halbjahr"), i + 1));
		model.setZeitraum(start, ende);

	}

	/**
	 * Covers the whole of aktuellesJahr, from day 1 of the year to its last day.
	 */
	protected void setJahr() {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);

		start.set(Calendar.DAY_OF_YEAR, 1);

		// The last day of the year is 365, or 366 in a leap year, computed for the year just set.
		ende.set(Calendar.DAY_OF_YEAR, ende
				.getActualMaximum(Calendar.DAY_OF_YEAR));
		setTitle(titel + " - " + dict.translate("Jahresübersicht"));

		model.setZeitraum(start, ende);

	}

	/**
	 * Month index i is 0-based as in Calendar, so 0 is January and 11 is December; for i = 1 the
	 * end day is 28 or 29 depending on whether aktuellesJahr is a leap year.
	 */
	protected void setMonat(final int i) {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);

		start.set(Calendar.MONTH, i);
		start.set(Calendar.DAY_OF_MONTH, 1);

		// day first, so the month change cannot roll over into the next month
		ende.set(Calendar.DAY_OF_MONTH, 1);
		ende.set(Calendar.MONTH, i);
		ende.set(Calendar.DAY_OF_MONTH, ende
				.getActualMaximum(Calendar.DAY_OF_MONTH));

		// The month name in the title comes from the default locale's full month name, not from
		// the translator used for the other titles.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM");

		setTitle(titel + " - " + sdf.format(start.getTime()));
		model.setZeitraum(start, ende);
	}
}
