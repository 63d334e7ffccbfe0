/*
 * Shows a booking balance per person for a chosen date period in a frame with a toolbar, a
 * date-period selector, a filterable table and two totals panels. All filter state (period,
 * selected objects, cost centres, booking-obligation and own/external-staff flags) lives as fields
 * on one shared TableModelBuchungsbilanz. Every filter change writes into that model and then
 * calls aktualisiereTabelle, which loads rows on a worker thread behind a waiting dialog and hands
 * them to the event thread to update the table and the totals for all rows. Changing the table
 * selection recomputes the totals for the selected rows only. Closing stores the window size and
 * both filter flags in properties.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.ogm.dialog.subPanel.PanelArbeitszeit;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BuchungsbilanzDialog extends JFrame implements UIKonstanten {

	private final static Logger log = LoggerFactory.getLogger(BuchungsbilanzDialog.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Totals panel for every row in the table, filled by setDatenAll after each reload.
	 */
	private PanelArbeitszeit panelDatenAlle;

	private AscDatePeriodPanel panelZeitraum;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private AscTable<BuchungsbilanzPerson> tableBuchungsbilanzen;

	/**
	 * Totals panel for the currently selected rows, filled by setDatenSelektion from the selection
	 * listener.
	 */
	private PanelArbeitszeit panelDatenSelektierte;
	private TableModelBuchungsbilanz tableModel;

	/**
	 * Server date with the time stripped, minus one day; it is the latest date the period panel
	 * accepts.
	 */
	private final DateUtil gestern;

	/**
	 * Built with the shared table model and used by both the toolbar button and the Export menu
	 * item.
	 */
	Action actionExcel;

	/**
	 * The booking-obligation filter: these three items stand for buchungspflicht null, true and
	 * false in the table model.
	 */
	private JRadioButtonMenuItem buttonAlle;
	private JRadioButtonMenuItem buttonBucher;
	private JRadioButtonMenuItem buttonNichtBucher;

	/**
	 * Properties keyed by this class's simple name; they hold the window size read at start and
	 * written in dispose.
	 */
	private final Properties properties;

	/**
	 * The staff filter: these three items stand for fremd null, true and false in the table model.
	 */
	private JRadioButtonMenuItem buttonAllePersonal;
	private JRadioButtonMenuItem buttonFremd;
	private JRadioButtonMenuItem buttonEigen;
	/**
	 * Properties keyed by the module name; dispose writes the two filter flags here.
	 */
	private final Properties propertiesForModule;
	private final Boolean orgaFremdsystemErpssystem;
	/**
	 * Shared by the toolbar button and the F5 binding on the root pane.
	 */
	private final AbstractAction actionAktualisieren;
	/**
	 * Passed unchanged to the table model when it is lazily created.
	 */
	private final DataServer.BUCHUNGSBILANZ_TYP typ;

	/**
	 * Order matters here: actionExcel needs the table model, and getJMenu must run before
	 * setFilter can be used, because setFilter selects the radio items that getJMenu creates. The
	 * content pane is built after the menu. Building it goes through getCenter and getScrollTable
	 * to getTable, which also creates the period panel that setZeitraum and setFilter dereference.
	 */
	@SuppressWarnings("serial")
	public BuchungsbilanzDialog(final ModuleInterface moduleInterface, final LauncherInterface launcher, final DataServer.BUCHUNGSBILANZ_TYP typ) {
		super();
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.typ = typ;
		this.dict = launcher.getTranslator();
		this.properties = launcher.getPropertiesForModule(getClass().getSimpleName());
		this.propertiesForModule = launcher.getPropertiesForModule(moduleInterface.getModuleName());
		this.orgaFremdsystemErpssystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", true).getBool();
		// Uses the server's date rather than the client clock, so "yesterday" matches the server's
		// calendar.
		final DateUtil heute = new DateUtil(launcher.getDataserver().getServerDate()).getOnlyDate();
		this.gestern = heute.addDay(-1);

		this.setIconImage(launcher.getGraphic().getIconsForAnything().getClock().getImage());

		actionExcel = new ActionExcel(BuchungsbilanzDialog.this, launcher, getTableModel());

		// Routes the window close button through the overridden dispose, so size and filter flags
		// are saved on this path as well.
		addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( final WindowEvent evt ) {
				dispose();
			}
		} );

		final AbstractAction actionClose = new AbstractAction() {
			@Override
			public void actionPerformed( final ActionEvent e ) {
				dispose();
			}
		};
		// Escape anywhere in the focused window closes through the same dispose.
		getRootPane().registerKeyboardAction(actionClose, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		actionAktualisieren = new AbstractAction() {
			@Override
			public void actionPerformed( final ActionEvent e ) {
				aktualisiereTabelle();
			}
		};
		actionAktualisieren.putValue(AbstractAction.NAME, dict.translate("Aktualisieren"));
		actionAktualisieren.putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getRefresh());
		actionAktualisieren.putValue(Action.SHORT_DESCRIPTION, dict.translate("Aktualisiert die Ansicht"));
		getRootPane().registerKeyboardAction(actionAktualisieren, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setJMenuBar(getJMenu());

		// Falls back to 980 by 600 when no size is stored; a stored value that is not an integer
		// makes parseInt throw and the constructor fail.
		int sx = Integer.parseInt( properties.getProperty( "SizeX", "980" ) );
		int sy = Integer.parseInt( properties.getProperty( "SizeY", "600" ) );
		setSize( sx, sy );

		setContentPane(getJContentPane());
		setTitle(dict.translate("Buchungsbilanz"));
		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);

		// Requested after setVisible, because a focus request only takes effect once the window is
		// showing.
		getTable().requestFocusInWindow();
	}


	/**
	 * Toolbar on top, period selector plus table in the centre, and the two totals panels at the
	 * bottom.
	 */
	private JPanel getJContentPane() {
		JPanel jContentPane = new JPanel();
		jContentPane.setMinimumSize(new Dimension(600,200));
		jContentPane.setLayout(new BorderLayout());
		jContentPane.add(getToolBar(), BorderLayout.NORTH);
		jContentPane.add( getCenter(), BorderLayout.CENTER );
		jContentPane.add(getPanelDaten(), BorderLayout.SOUTH);
		return jContentPane;
	}

	private Component getCenter() {
		JPanel panel = new JPanel( new BorderLayout() );

		panel.add( getPanelZeitraum(), BorderLayout.NORTH );

		panel.add( getScrollTable(), BorderLayout.CENTER );
		return panel;
	}


	private JToolBar getToolBar() {
		JToolBar toolBar = new JToolBar();
		// Text is cleared so the toolbar shows only the action icons; the name stays available on
		// the action for the menu.
		JMABButton buttonExcel = new JMABButton(launcher, actionExcel);
		buttonExcel.setText(null);
		JMABButton buttonAktualisieren = new JMABButton(launcher, actionAktualisieren);
		buttonAktualisieren.setText(null);
		toolBar.add( buttonExcel );
		toolBar.add(buttonAktualisieren);
		return toolBar;
	}

	private JPanel getPanelDaten() {
		JPanel panelDaten = new JPanel();
		// Two equal FILL columns in one row of preferred height: totals for all rows on the left,
		// totals for the selected rows on the right.
		TableLayout panelDatenLayout = new JxTableLayout(new double[][]{{TableLayout.FILL, TableLayout.FILL},{TableLayout.PREFERRED}});
		panelDaten.setLayout(panelDatenLayout);
		panelDaten.setBorder( BorderFactory.createTitledBorder( dict.translate("Daten") ) );
		panelDaten.add(getPanelDatenAlle(), "0, 0");
		panelDaten.add(getPanelDatenSelektierte(), "1, 0");
		return panelDaten;
	}

	/**
	 * Lazily created; the listener copies each new period into the table model before reloading,
	 * so the query uses the new bounds.
	 */
	public AscDatePeriodPanel getPanelZeitraum() {
		if ( panelZeitraum == null ) {
			panelZeitraum = new AscDatePeriodPanel( launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), true );
			panelZeitraum.setLastSelectableDate(gestern);
			panelZeitraum.addDatePeriodListener(new DatePeriodListener() {

				public void datePeriodChanged(final DateUtil von, final DateUtil bis) {
					BuchungsbilanzDialog.this.getTableModel().laufzeitStart 	= von;
					BuchungsbilanzDialog.this.getTableModel().laufzeitEnde 		= bis;
					aktualisiereTabelle();
				}
			});
		}
		return panelZeitraum;
	}


	private PanelArbeitszeit getPanelDatenAlle() {
		if (panelDatenAlle == null) {
			panelDatenAlle = new PanelArbeitszeit(dict.translate("Alle Personen"), dict, launcher);
		}
		return panelDatenAlle;
	}

	private PanelArbeitszeit getPanelDatenSelektierte() {
		if (panelDatenSelektierte == null) {
			panelDatenSelektierte = new PanelArbeitszeit(dict.translate("Selektierte Personen"), dict, launcher);
		}
		return panelDatenSelektierte;
	}

	/**
	 * Creates a new tabbed pane around the single cached table on each call; the pane model gets
	 * the module properties and this class's name.
	 */
	public DynamicTabbedPane getScrollTable() {
		final DynamicTabbedPaneModelAscTable dynamicTabbedPaneModelAscTable = new DynamicTabbedPaneModelAscTable(getTable(), dict, launcher, launcher.getPropertiesForModule(moduleInterface.getModuleName()), BuchungsbilanzDialog.class.getCanonicalName(), true);
		return new DynamicTabbedPane(launcher, dict, dynamicTabbedPaneModelAscTable);
	}

	/**
	 * Single lazily created model instance shared by the table, the Excel action and every filter
	 * setter.
	 */
	TableModelBuchungsbilanz getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelBuchungsbilanz(launcher, moduleInterface, typ);
		}
		return tableModel;
	}

	/**
	 * Lazily built once. The builder adds an auto-filter, binds the shared model, disables
	 * sorting, sizes rows by renderer height and allows freezing cells.
	 */
	@SuppressWarnings({"serial", "unchecked"})
	private AscTable<BuchungsbilanzPerson> getTable() {
		if (tableBuchungsbilanzen == null) {

			tableBuchungsbilanzen = new GenericTableBuilder<BuchungsbilanzPerson>(launcher, dict)
					.autoFilter()
					.model(getTableModel())
					.sorted(false)
					.considerRendererHeight()
					.freezable()
					.get();

			tableBuchungsbilanzen.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tableBuchungsbilanzen.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Ignores intermediate events while a drag is still changing the selection, so
					// the totals are summed once per finished selection.
					if (e.getValueIsAdjusting()) {
						return;
					}
					final List<BuchungsbilanzPerson> selektedObjects = tableBuchungsbilanzen.getSelectedObjects();

					setDatenSelektion(selektedObjects);
				}
			});

			// Rechtsklick-Menü
			new AbstractKontextMenueEMPS<BuchungsbilanzPerson>( BuchungsbilanzDialog.this, moduleInterface, launcher ) {
				// Adds freeze and reset-freeze entries only when the table was built as freezable,
				// which the builder above requests.
				protected void kontextMenue(Object obj, int x, int y) {
					if ( getTable().isFreezable() ) {
						add( new JMABMenuItemLesendGleichKeinRecht( launcher,  new FreezeCellAction( tableBuchungsbilanzen, dict, getGraphic() ) ) );
						add( new JMABMenuItemLesendGleichKeinRecht( launcher,  new ResetFreezeAction( tableBuchungsbilanzen, dict, getGraphic() ) ) );
					}
				}

				@Override
				 public Object transform(Object obj) {
					if(obj instanceof BuchungsbilanzPerson) {
						BuchungsbilanzPerson buchungsbilanzPerson = (BuchungsbilanzPerson) obj;
						Person person = buchungsbilanzPerson.getPerson(dataserver);
						return person;
					}
					return super.transform(obj);
				 }
			}.setParent(tableBuchungsbilanzen);

			AscTableRowSorter rowSorter =  (AscTableRowSorter)tableBuchungsbilanzen.getRowSorter();
			getTableModel().getComparatorMap();
		}
		return tableBuchungsbilanzen;
	}

	/**
	 * Depends on the period panel already existing; the constructor creates it while building the
	 * content pane.
	 */
	public void setZeitraum( final DateUtil von, final DateUtil bis ) {
		this.panelZeitraum.setVon(von);
		this.panelZeitraum.setBis(bis);
	}

	/**
	 * The period is taken from the panel, not passed in. The flags are then mirrored into the
	 * radio items before one reload runs with all fields set. A null buchungspflicht or fremd
	 * corresponds to the "Alle" item of that group.
	 */
	public void setFilter(final Set<IAbstractPersistentEMPSObject> selektierte, final Set<Costcentre> costcentres, final Boolean buchungspflicht,
			final Boolean fremd) {
		getTableModel().selektierte = selektierte;
		getTableModel().costcentres = costcentres;
		getTableModel().laufzeitStart 	= panelZeitraum.getVon();
		getTableModel().laufzeitEnde 	= panelZeitraum.getBis();
		getTableModel().buchungspflicht = buchungspflicht;
		getTableModel().fremd = fremd;

		setButtonGroupSelectionBuchungspflicht();

		aktualisiereTabelle();
	}

	/**
	 * setSelected on a radio item does not fire its ActionListener, so syncing the menu here does
	 * not trigger extra reloads. The isSelected checks skip items that already match. Example:
	 * buchungspflicht false skips the null branch, fails the true branch and selects
	 * buttonNichtBucher.
	 */
	private void setButtonGroupSelectionBuchungspflicht() {
		if (getTableModel().buchungspflicht == null) {
			if (!buttonAlle.isSelected()) {
				buttonAlle.setSelected(true);
			}
		}
		else if (getTableModel().buchungspflicht && !buttonBucher.isSelected()) {
			buttonBucher.setSelected(true);
		}
		else if (!getTableModel().buchungspflicht && !buttonNichtBucher.isSelected()) {
			buttonNichtBucher.setSelected(true);
		}

		if (getTableModel().fremd == null) {
			if (!buttonAllePersonal.isSelected()) {
				buttonAllePersonal.setSelected(true);
			}
		}
		else if (getTableModel().fremd && !buttonFremd.isSelected()) {
			buttonFremd.setSelected(true);
		}
		else if (!getTableModel().fremd && !buttonEigen.isSelected()) {
			buttonEigen.setSelected(true);
		}
	}

	/**
	 * The model itself is the row list. Each row adds one person, and each of its parts adds its
	 * six durations. For example, two persons with 3 and 1 parts give personen 2 and sums over 4
	 * parts. An empty model leaves every sum at zero and the count at 0.
	 */
	private void setDatenAll() {
		final List<BuchungsbilanzPerson> buchungsbilanzen = getTableModel();
		Duration sollSumme 							= Duration.ZERO_DURATION;
		Duration geleistetSumme 					= Duration.ZERO_DURATION;
		Duration verbuchtSumme 						= Duration.ZERO_DURATION;
		Duration verbuchtNichtUebertragenSumme 		= Duration.ZERO_DURATION;
		Duration vapVerbuchtSumme 					= Duration.ZERO_DURATION;
		Duration nichtVerbuchtSumme 				= Duration.ZERO_DURATION;
		int personenSumme 							= 0;

		if (buchungsbilanzen != null) {
			for (BuchungsbilanzPerson buchungsbilanzPerson : buchungsbilanzen) {
				personenSumme ++;

				for (BuchungsbilanzPersonTeil buchungsbilanzPersonTeil : buchungsbilanzPerson.getBuchungsbilanzPersonTeile()) {
					sollSumme					= sollSumme.plus(buchungsbilanzPersonTeil.getSollArbeitszeit());
					geleistetSumme				= geleistetSumme.plus(buchungsbilanzPersonTeil.getIstArbeitszeit());
					verbuchtSumme				= verbuchtSumme.plus(buchungsbilanzPersonTeil.getVerbuchteArbeitszeit());
					verbuchtNichtUebertragenSumme = verbuchtNichtUebertragenSumme.plus(buchungsbilanzPersonTeil.getVerbuchteArbeitszeitNichtUebertragen());
					vapVerbuchtSumme			= vapVerbuchtSumme.plus(buchungsbilanzPersonTeil.getVapArbeitszeit());
					nichtVerbuchtSumme			= nichtVerbuchtSumme.plus(buchungsbilanzPersonTeil.getNochZuVerbuchen());
				}
			}
		}

		getPanelDatenAlle().setSoll(sollSumme);
		getPanelDatenAlle().setIst(geleistetSumme);
		getPanelDatenAlle().setVerbucht(verbuchtSumme);
		getPanelDatenAlle().setVerbuchtNichtUebertragen(verbuchtNichtUebertragenSumme);
		getPanelDatenAlle().setVapVerbucht(vapVerbuchtSumme);
		getPanelDatenAlle().setNichtVerbucht(nichtVerbuchtSumme);
		getPanelDatenAlle().setPersonen(personenSumme);
	}

	/**
	 * Same summing as setDatenAll, but over the given selection. The list must not be null; an
	 * empty selection resets the panel to zeros.
	 */
	private void setDatenSelektion( final List<BuchungsbilanzPerson> buchungsbilanzen ) {
		Duration sollSumme 							= Duration.ZERO_DURATION;
		Duration geleistetSumme 					= Duration.ZERO_DURATION;
		Duration verbuchtSumme 						= Duration.ZERO_DURATION;
		Duration verbuchtNichtUebertragenSumme 		= Duration.ZERO_DURATION;
		Duration vapVerbuchtSumme 					= Duration.ZERO_DURATION;
		Duration nichtVerbuchtSumme 				= Duration.ZERO_DURATION;
		int personenSumme 							= 0;

		for (BuchungsbilanzPerson buchungsbilanzPerson : buchungsbilanzen) {
			personenSumme ++;

			for (BuchungsbilanzPersonTeil buchungsbilanzPersonTeil : buchungsbilanzPerson.getBuchungsbilanzPersonTeile()) {
				sollSumme					= sollSumme.plus(buchungsbilanzPersonTeil.getSollArbeitszeit());
				geleistetSumme				= geleistetSumme.plus(buchungsbilanzPersonTeil.getIstArbeitszeit());
				verbuchtSumme				= verbuchtSumme.plus(buchungsbilanzPersonTeil.getVerbuchteArbeitszeit());
				verbuchtNichtUebertragenSumme = verbuchtNichtUebertragenSumme.plus(buchungsbilanzPersonTeil.getVerbuchteArbeitszeitNichtUebertragen());
				vapVerbuchtSumme			= vapVerbuchtSumme.plus(buchungsbilanzPersonTeil.getVapArbeitszeit());
				nichtVerbuchtSumme			= nichtVerbuchtSumme.plus(buchungsbilanzPersonTeil.getNochZuVerbuchen());
			}
		}

		getPanelDatenSelektierte().setSoll(sollSumme);
		getPanelDatenSelektierte().setIst(geleistetSumme);
		getPanelDatenSelektierte().setVerbucht(verbuchtSumme);
		getPanelDatenSelektierte().setVerbuchtNichtUebertragen(verbuchtNichtUebertragenSumme);
		getPanelDatenSelektierte().setVapVerbucht(vapVerbuchtSumme);
		getPanelDatenSelektierte().setNichtVerbucht(nichtVerbuchtSumme);
		getPanelDatenSelektierte().setPersonen(personenSumme);
	}

	/**
	 * getDaten runs on a worker thread, off the event thread. Its rows are sorted by
	 * BuchungsbilanzPerson's natural order, then synchronize and setDatenAll run on the event
	 * thread, where Swing models must change. invokeAndWait keeps the worker alive until that
	 * update has finished.
	 */
	void aktualisiereTabelle() {
		Thread t = new Thread() {
			@Override public void run()	{
				final List<BuchungsbilanzPerson> daten = getTableModel().getDaten();
				Collections.sort(daten);

				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							getTableModel().synchronize(daten, true);
							setDatenAll();
						}
					} );
				} catch (InterruptedException e) {
					// Interruption or an exception thrown inside the event-thread update is only
					// logged; nothing is rethrown to the caller.
					log.error("Caught Exception", e);
				} catch (InvocationTargetException e) {
					log.error("Caught Exception", e);
				}
			}
		};
		t.setName("Buchungsbilanz aktualisieren");

		// The worker is handed to a waiting dialog over this frame rather than started directly;
		// wd.start launches it.
		WaitingDialogThread wd = new WaitingDialogThread( BuchungsbilanzDialog.this, launcher.getTranslator(), t, dict.translate("Buchungsbilanz wird geholt"));
		wd.setStringPainted( true );

		wd.start();
	}

	/**
	 * Builds File (exit), Export (Excel) and View (refresh and two filter groups). Each filter
	 * item writes its value into the model and reloads at once.
	 */
	@SuppressWarnings("serial")
	private JMenuBar getJMenu() {
		JMenuBar menuBar = new JMenuBar();

		JMenu fileMenu = new JMenu(dict.translate("Datei"));
		fileMenu.setMnemonic(KeyEvent.VK_D);
		JMenuItem exitItem = new JMenuItem(new AbstractAction(dict.translate("Beenden")) {
			public void actionPerformed(final ActionEvent event) {
				dispose();
			}
		} );
		exitItem.setMnemonic(KeyEvent.VK_E);
		// Ctrl+E closes through dispose, so the size and filters are stored here as well.
		exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				ActionEvent.CTRL_MASK));
		fileMenu.add(exitItem);

		JMenu menuExport = new JMenu(dict.translate("Export"));
		menuExport.setMnemonic(KeyEvent.VK_E);
		JMenuItem itemExcel = new JMenuItem(actionExcel);
		menuExport.add(itemExcel);

		JMenu viewMenu = new JMenu(dict.translate("Ansicht"));
		viewMenu.setMnemonic(KeyEvent.VK_A);

		JMenuItem aktualisieren = new JMenuItem(new AbstractAction(dict.translate("Aktualisieren")) {
			public void actionPerformed(final ActionEvent e) {
				aktualisiereTabelle();
			}
		});
		// F5 is bound both here and on the root pane to trigger a reload.
		aktualisieren.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		viewMenu.add(aktualisieren);

		viewMenu.addSeparator();

		buttonAlle	= new JRadioButtonMenuItem(dict.translate("Alle"));
		buttonAlle.setMnemonic(KeyEvent.VK_A);
		buttonAlle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BuchungsbilanzDialog.this.getTableModel().buchungspflicht = null;
				aktualisiereTabelle();
			}
		});
		// The filter accelerators are plain letter keys with no modifier: A, B, N, L, F and E.
		buttonAlle.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, 0));
		buttonBucher = new JRadioButtonMenuItem(dict.translate("buchungspflichtiges Personal"));
		buttonBucher.setMnemonic(KeyEvent.VK_B);
		buttonBucher.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BuchungsbilanzDialog.this.getTableModel().buchungspflicht = true;
				aktualisiereTabelle();
			}
		});
		buttonBucher.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0));
		buttonNichtBucher = new JRadioButtonMenuItem(dict.translate("nicht buchungspflichtiges Personal"));
		buttonNichtBucher.setMnemonic(KeyEvent.VK_N);
		buttonNichtBucher.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BuchungsbilanzDialog.this.getTableModel().buchungspflicht = false;
				aktualisiereTabelle();
			}
		});
		buttonNichtBucher.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0));
		// Makes the three items mutually exclusive. None is selected here; setFilter selects the
		// matching one later.
		ButtonGroup group = new ButtonGroup();
		group.add(buttonAlle);
		group.add(buttonBucher);
		group.add(buttonNichtBucher);

		viewMenu.add(buttonAlle);
		viewMenu.add(buttonBucher);
		viewMenu.add(buttonNichtBucher);

		buttonAllePersonal	= new JRadioButtonMenuItem(dict.translate("Alle"));
		buttonAllePersonal.setMnemonic(KeyEvent.VK_L);
		buttonAllePersonal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BuchungsbilanzDialog.this.getTableModel().fremd = null;
				aktualisiereTabelle();
			}
		});
		buttonAllePersonal.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, 0));
		buttonFremd	= new JRadioButtonMenuItem(dict.translate("fremdes Personal"));
		buttonFremd.setMnemonic(KeyEvent.VK_F);
		buttonFremd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BuchungsbilanzDialog.this.getTableModel().fremd = true;
				aktualisiereTabelle();
			}
		});
		buttonFremd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 0));
		buttonEigen	= new JRadioButtonMenuItem(dict.translate("eigenes Personal"));
		buttonEigen.setMnemonic(KeyEvent.VK_E);
		buttonEigen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BuchungsbilanzDialog.this.getTableModel().fremd = false;
				aktualisiereTabelle();
			}
		});
		buttonEigen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, 0));
		ButtonGroup groupPersonal = new ButtonGroup();
		groupPersonal.add(buttonAllePersonal);
		groupPersonal.add(buttonFremd);
		groupPersonal.add(buttonEigen);

		// The staff-origin items are shown only when the launcher's modules include "FLM" and this
		// dialog does not belong to the FLM module itself. They are created either way, so the
		// selection sync in setFilter always has items to select.
		if (launcher.getModule().contains("FLM") && !"FLM".equals(moduleInterface.getModuleName())) {
			viewMenu.addSeparator();
			viewMenu.add(buttonAllePersonal);
			viewMenu.add(buttonEigen);
			viewMenu.add(buttonFremd);
		}

		menuBar.add(fileMenu);
		menuBar.add(menuExport);
		menuBar.add(viewMenu);
		return menuBar;
	}


	/**
	 * Can run several times (Escape, the exit item, the window close button), and each run
	 * rewrites the same keys.
	 */
	@Override
	public void dispose() {
		// The root pane's parent gives the frame's current size, truncated to whole pixels, for
		// example 1024.0 becomes "1024".
		properties.setProperty( "SizeX", "" + (int)(getRootPane().getParent().getSize().getWidth()) );
		properties.setProperty( "SizeY", "" + (int)(getRootPane().getParent().getSize().getHeight()) );

		// Buchungsbilanz Einstellung (alle/buchungspflichtig/nicht buchungspflichtig) als Modul-Property merken
	  	if (getTableModel().buchungspflicht == null) {
	  		// A null flag removes the key instead of storing it, so "Alle" is represented by the
	  		// key's absence; true or false is stored as its string form.
	  		propertiesForModule.remove("BuchungsBilanzFilter_Bucher");
	  	}
	  	else {
	  		propertiesForModule.setProperty(
	  				"BuchungsBilanzFilter_Bucher",
	  				"" + getTableModel().buchungspflicht);
	  	}
		// Buchungsbilanz Einstellung (alle/eigenes/fremdes Personal) als Modul-Property merken
	  	if (getTableModel().fremd == null) {
	  		propertiesForModule.remove("BuchungsBilanzFilter_Fremd");
	  	}
	  	else {
	  		propertiesForModule.setProperty(
	  				"BuchungsBilanzFilter_Fremd",
	  				"" + getTableModel().fremd);
	  	}

		// Properties are written before the frame is released.
		super.dispose();
	}
}
