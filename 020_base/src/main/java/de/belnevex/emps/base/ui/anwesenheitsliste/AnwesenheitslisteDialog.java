/*
 * Shows a window with the persons of a given object on the left and a calendar of their bookings
 * on the right, in day or week columns, for a chosen date range. The constructor takes today from
 * the server date and picks a default range of today to 60 days ahead, clipped to a project's real
 * end when opened on a ProjektElement. It then builds the menus and panels through initialize and
 * loads the range through setZeitraumWerte. Each later change of range or resolution reloads the
 * persons from the dataserver and rebuilds the calendar model in updateKalender. The load is
 * handed to a single-thread executor, which shows a waiting card, fetches the data and then swaps
 * in the table card on the event thread. Both tables share one vertical scroll model and mirror
 * each other's row selection, and the person list field feeds both table models, the sort buttons
 * and the Excel export.
 */
package de.belnevex.emps.base.ui.anwesenheitsliste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ImageTooltip;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SeparatorLabel;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.TagesMonatsleiste;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.HolidayInformationHandler;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.RMKalender;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.TooltipKalenderPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.TableModelAnwesenheitstabelle;
import de.belnevex.emps.base.ui.model.TableModelAnwesenheitstabellePersonen;
import de.belnevex.emps.base.ui.renderer.AnwesenheitsRenderer;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes itself to PanelKalendertag and TooltipKalenderPanel as calendar and holiday source. The
 * holiday methods at the end report no vacation days and no holidays, and the anonymisation flag
 * comes from checkKalenderRechte.
 */
public class AnwesenheitslisteDialog extends JMABFrame implements UIKonstanten, RMKalender, HolidayInformationHandler {

	private static final Logger log = LoggerFactory.getLogger(AnwesenheitslisteDialog.class);

	// die Anwesenheitsliste kann auf die Tagesauflösung (default) oder Wochenauflösung geschaltet werden
	// Literale für den Auflösungswert
	public static final int AUFLOESUNG_TAGE = 0;
	/**
	 * Values held in aufloesung and passed to the calendar table model and to the exporters.
	 * openExcel uses the day exporter only for AUFLOESUNG_TAGE and the week exporter for any other
	 * value.
	 */
	public static final int AUFLOESUNG_WOCHEN = 1;


	private Translator dict = null;
	private final MeisGraphic graphic;
	private JMABCheckBoxMenuItem item30120;
	private JMABCheckBoxMenuItem item3030;
	private JMABCheckBoxMenuItem item90120;
	private JMABCheckBoxMenuItem item9090;
	private JMenuItem itemBeenden;
	private JMABCheckBoxMenuItem jahrAktuell;
	private JMABCheckBoxMenuItem jahrZukunft;
	private JMABMenuItem jBExcelOhneZeitdaten;
	private JMABButton jBOk;
	private JMenu jMDatei;
	private JMABMenuBar jmenubar;
	private JMABMenu jMZeitraum;
	private JPanel jPanel;
	private JPanel jPanel2 = null;
	private JScrollPane jSPKalender = null;
	private JScrollPane jSPPersonen;
	private JTable jTableKalender;
	private JxTable<Person> jTablePersonenListe;
	private final LauncherInterface launcher;
	/**
	 * Person rows in their current display order. It is refilled in place by setZeitraumWerte and
	 * reordered in place by the sort and move buttons, then handed to both table models again
	 * through setSortierungPersonen.
	 */
	private final List<Person> list = new ArrayList<Person>();
	private final ModuleInterface moduleInterface;
	private final IAbstractPersistentEMPSObject object;
	private JMABCheckBoxMenuItem quartel1;
	private JMABCheckBoxMenuItem quartel2;
	private JMABCheckBoxMenuItem quartel3;
	private JMABCheckBoxMenuItem quartel4;
	private AnwesenheitsRenderer renderer;
	private TableModelAnwesenheitstabelle tablemodelKalender;
	private JMABMenu jMQuartal;
	private JMABMenu jMJahrUebersicht;
	private JMABMenu jMTageZeitraeume;
	/**
	 * Year of the server date at construction. Every quarter, half-year and year menu entry is
	 * computed from it, and it stays fixed while the window is open.
	 */
	private final int aktuellesJahr;
	private JMABCheckBoxMenuItem jahrMinus4;
	private JMABCheckBoxMenuItem jahrMinus3;
	private JMABCheckBoxMenuItem jahrMinus2;
	private JMABCheckBoxMenuItem jahrMinus1;
	private JMABCheckBoxMenuItem jahrMinus5;
	private JMABCheckBoxMenuItem halbJahr1;
	private JMABCheckBoxMenuItem halbJahr2;
	private TableModelAnwesenheitstabellePersonen tablemodelPersonenListe;
	private JxMenuButton jBHoch;
	private JxMenuButton jBRunter;
	private JxMenuButton jBWieOrga;
	/**
	 * Order in which the dataserver returned the persons in setZeitraumWerte. The
	 * organisation-order button restores list from it after any A-Z or manual reordering.
	 */
	private final List<Person> sortiertWieOrga = new ArrayList<Person>();
	/**
	 * Start and end of the shown range. setZeitraumWerte replaces both, and updateKalender, the
	 * month header bar and the exporters read them.
	 */
	private DateUtil bereichStart;
	private DateUtil bereichEnd;
	private JxMenuButton jBA2Z;
	/**
	 * Server date with the time cut off. The relative range items and the project menu add and
	 * subtract day counts from it.
	 */
	private DateUtil heute = new DateUtil();
	private TagesMonatsleiste jPkalendarLeiste;
	private RendererAnwesenheitstabellePerson rendererPersonenListe;
	private String objectName;
	private JPanel waitPanel;
	private WaitingLabel animationLabel;
	/**
	 * First days of the fourth and the second quarter of aktuellesJahr. From these dates on, the
	 * menus also offer next year's first quarter and first half-year.
	 */
	private final DateUtil ersterTagviertesQuartal;
	private final DateUtil ersterTagzweitesQuartal;
	/**
	 * Element the list was opened on. A ProjektElement clips the range to its real end and gets
	 * the project range menu. A Company or Team makes the renderer blank the days on which a
	 * person's contract lies outside it.
	 */
	private final Object calledOn;
	/**
	 * True when the shown object is itself an Anwesenheitsliste. This disables the organisation
	 * order and stops the renderer from blanking days outside the team.
	 */
	private final boolean isKonfigurierteAnwesenheitsliste;
	/**
	 * Passed to every person lookup on the dataserver; true only for the module names FLM and PSM.
	 */
	private final boolean useAngestelltTeam;
	/**
	 * Set when a project's clipped end lies before today. In that case the waiting and table cards
	 * are never built, and only the no-data card and a small window appear.
	 */
	private boolean dontShowCauseProjectInvalid = false;

	/**
	 * Der Konstruktor der Klasse AnwesenheitslisteDialog.
	 *
	 * @param mod
	 *            das Modul
	 * @param lau
	 *            der Launcher
	 * @param obj
	 *            object
	 */
	public AnwesenheitslisteDialog(ModuleInterface mod, LauncherInterface lau,
			IAbstractPersistentEMPSObject obj, Object calledOn) {
		super(lau.getTranslator().translate("Anwesenheitsliste"));
		this.calledOn = calledOn;
		super.setIconImage(lau.getGraphic().getIconsForNavigation().getCalendar_Year().getImage());
		moduleInterface = mod;
		launcher = lau;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		object = obj;
		this.isKonfigurierteAnwesenheitsliste = object instanceof Anwesenheitsliste;
		useAngestelltTeam = moduleInterface.getModuleName().equals("FLM") || moduleInterface.getModuleName().equals("PSM");
		// Today comes from the server and is cut to the date alone. aktuellesJahr and both quarter
		// thresholds are derived from this value, not from the local clock.
		heute = launcher.getDataserver().getServerDate(); // Dieses Datum holen
		heute = heute.getOnlyDate();
		aktuellesJahr = heute.getYear();
		ersterTagviertesQuartal = DateUtil.getErsteTagIm_4_Quartal(aktuellesJahr);
		ersterTagzweitesQuartal = DateUtil.getErsteTagIm_2_Quartal(aktuellesJahr);

		// +2 Monate
		bereichStart = new DateUtil(heute.addDay(0)); // heute
		// Default range is today to today plus 60 days; for example, starting on the first of
		// March it ends on the 30th of April.
		bereichEnd = new DateUtil(heute.addDay(60)); // heute + 60 Tage

		if (calledOn instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) calledOn;
			DateUtil realDatumEnde = projektElement.getRealDatumEnde();

			// For a project, the end is pulled back to its real end, so a project ending in 20
			// days shows today to today plus 20.
			if (bereichEnd.after(realDatumEnde)) {
				bereichEnd = realDatumEnde;
			}
			// A project that already ended leaves an end before today, which turns this window
			// into the no-data message.
			if (bereichEnd.before(bereichStart)) {
				dontShowCauseProjectInvalid = true;
			}

			objectName = projektElement.getName();
		} else {
			objectName = obj.getName();
		}
		String str = dict.translate("Anwesenheitsliste - %1$s (%2$s - %3$s)");

		// The title combines the object or project name with both range ends formatted by df.
		setTitle(String.format(str, objectName, df.format(bereichStart.getTime()), df.format(bereichEnd.getTime())));

		// initialize must run before setZeitraumWerte, because that method needs the person table,
		// the header bar and the card layout created here.
		initialize();

		if(!dontShowCauseProjectInvalid){
			// Loads the persons and starts the first calendar fetch. enableSymbolleisteButtons
			// then reads the filled list, so this call must come first.
			setZeitraumWerte(bereichStart, bereichEnd); // Vorbelegen: 2 Monate
			enableSymbolleisteButtons();
		}else{
			middlePanelCL.show(middlePanel, "nodata");
		}

		setLocationRelativeTo(moduleInterface.getFrame());
	}

	/**
	 * Sets the toolbar state from the person count after the first load. With no persons, the
	 * range menu, the sorting, the view toggles and the export are off. With one person, only the
	 * two sort buttons are off. Move up and move down always start disabled until the selection
	 * listener enables them.
	 */
	private void enableSymbolleisteButtons() {
		if(isKonfigurierteAnwesenheitsliste){
			jBWieOrga.setEnabled(false);
			jLSortierung.setText(dict.translate("Sortierung A-Z"));
		}
		if (list.size() == 0) {
			jMZeitraum.setEnabled(false);
			jBA2Z.setEnabled(false);
			jBExcelMitZeitdaten.setEnabled(false);
			jBExcelOhneZeitdaten.setEnabled(false);
			jBWieOrga.setEnabled(false);
			menuExcel.setEnabled(false);
			itemAnsichtTage.setEnabled(false);
			itemAnsichtWochen.setEnabled(false);
		} else if (list.size() == 1) {
			jBA2Z.setEnabled(false);
			jBWieOrga.setEnabled(false);
		}
		jBHoch.setEnabled(false);
		jBRunter.setEnabled(false);
	}

	/**
	 * Builds the waiting card once: an animated label with its text below the icon, centred in a
	 * single filling cell.
	 */
	private JPanel getWaitPanel() {
		if (waitPanel == null) {
			waitPanel = new JPanel();
			waitPanel.setBackground(Color.WHITE);
			waitPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));

			animationLabel = new WaitingLabel();
			animationLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			animationLabel.setHorizontalTextPosition(JLabel.CENTER);
			animationLabel.setText(dict.translate("Bitte warten, " + "Abwesenheitsdaten werden geladen ..."));
			waitPanel.add(animationLabel, "0,0, c,c");
		}
		return waitPanel;
	}

	/**
	 * One worker thread, so submitted tasks run strictly in order. A range change queues the
	 * waiting card before its data fetch, and a second change waits until the first fetch has
	 * finished.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(1);

	/**
	 * Both tasks are queued on every range or resolution change and read tablemodelKalender only
	 * when they run.
	 */
	private void showAbwesenheiten() {
		executorService.submit(iniGuiThread);
		executorService.submit(getDataThread);
	}

	/**
	 * Used only as a Runnable by the executor. It asks the event thread to show the waiting card,
	 * because Swing components are changed there.
	 */
	private final Thread iniGuiThread = new Thread(new Runnable() {
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					middlePanelCL.show(middlePanel, "waiting");
				}
			});
		}
	});

	/**
	 * Runs fetchTableData on the worker thread for whatever model tablemodelKalender holds at that
	 * moment. On the event thread it then installs that model, reapplies the column widths, shows
	 * the data card, scrolls by offset and copies the person selection into the calendar.
	 */
	private final Thread getDataThread = new Thread() {
		public void run() {
			tablemodelKalender.fetchTableData();

			// refresh GUI
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					jTableKalender.setModel(tablemodelKalender);
					// Must follow setModel, because a new model makes the table create new columns
					// that lose the 20-pixel widths.
					initTable();
					middlePanelCL.show(middlePanel, "data");

					jTablePersonenListe.automaticTableColumnWidth();
					geheZumHeutigenTag(offset);
					// Keeps the calendar row selection on the same index as the selected person
					// after the model swap.
					jTableKalender.getSelectionModel().setSelectionInterval(jTablePersonenListe.getSelectedRow(), jTablePersonenListe.getSelectedRow());
				}
			});
		}
	};
	private JPanel middlePanel;
	private CardLayout middlePanelCL;
	private JMABMenu menuExcel;
	private JMABMenuBar jtoolbar;
	private JLabel jLSortierung;
	private JMABPanel nodataPanel;


	/**
	 * Card panel with the names waiting, data and nodata. For an expired project only nodata
	 * exists; CardLayout ignores a show call for a name it does not hold.
	 */
	private JPanel getMiddlePanel() {
		if (middlePanel == null) {
			middlePanel = new JPanel();
			middlePanelCL = new CardLayout();
			middlePanel.setLayout(middlePanelCL);

			if(!dontShowCauseProjectInvalid){
				middlePanel.add(getWaitPanel(), "waiting");
				middlePanel.add(getJPTables(), "data");
			}
			middlePanel.add(getNoDataToShowPanel(), "nodata");

		}

		return middlePanel;
	}

	/**
	 * Built once; the message text is centred in a single filling cell.
	 */
	private JPanel getNoDataToShowPanel() {
		if (nodataPanel == null) {
			nodataPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));
			nodataPanel.add(new JMABLabel(launcher, dict.translate("<html>Das Projektende liegt vor dem heutigen Tag,<br>es werden keine Daten angezeigt.</html>")), "0,0, c, c");
		}
		return nodataPanel;
	}

	/**
	 * Initialisiert das Panel mit den Tabellen
	 *
	 * @return JPanel Das Panel
	 */
	private JPanel getJPTables() {
		// Builds both tables and their surroundings once. Later range or resolution changes only
		// swap the table models.
		if (jPanel == null) {
			jPanel = new JPanel();

			// Links die Personenliste
			tablemodelPersonenListe = new TableModelAnwesenheitstabellePersonen(launcher, list);
			jTablePersonenListe = new JxTable<Person>(launcher, tablemodelPersonenListe, false, "Orga.AnwesenheitslisteDialog") {
				@Override
				public Dimension getPreferredSize() {
					// Reports 100 pixels more height than the table itself computes, including any
					// size set later by setZeitraumWerte.
					return new Dimension(super.getPreferredSize().width, super.getPreferredSize().height + 100);
				}
			};

			rendererPersonenListe = new RendererAnwesenheitstabellePerson(launcher);
			jTablePersonenListe.setDefaultRenderer(Person.class, rendererPersonenListe);
			jTablePersonenListe.setDefaultRenderer(Team.class, rendererPersonenListe);
			jTablePersonenListe.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			jTablePersonenListe.sizeColumnsToFit(0);
			jTablePersonenListe.setRowHeight(23);
			jTablePersonenListe.setShowHorizontalLines(true);
			jTablePersonenListe.setShowVerticalLines(false);
			jTablePersonenListe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// A context menu is attached, but it does nothing for any object.
			jTablePersonenListe.setKontextmenue(new AbstractKontextMenueEMPS(AnwesenheitslisteDialog.this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object ob, int x, int y) {
				}
			});
			// Move up is enabled only from row 1 on, and move down only up to the second-to-last
			// row. For example, with 5 rows, selecting row 4 enables up but not down, and no
			// selection disables both.
			jTablePersonenListe.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (jTablePersonenListe.getSelectedRow() < 1) {
						jBHoch.setEnabled(false);
					} else {
						jBHoch.setEnabled(true);
					}

					if ((jTablePersonenListe.getSelectedRow() >= 0)
							&& (jTablePersonenListe.getSelectedRow() <= jTablePersonenListe.getRowCount() - 2)) {
						jBRunter.setEnabled(true);
					} else {
						jBRunter.setEnabled(false);
					}
				}
			});

			// Tabelle mit den Abwesenheiten
			tablemodelKalender = new TableModelAnwesenheitstabelle(aufloesung, launcher, list, bereichStart, bereichEnd);
			jTableKalender = new JMABTable(launcher) {
				@Override
				public String getToolTipText(MouseEvent event) {
					Point point = event.getPoint();
					int rowAtPoint = rowAtPoint(point);
					int columnAtPoint = columnAtPoint(point);

					if (rowAtPoint != -1 && columnAtPoint != -1) {
						return point.getX() + ";" + point.getY();
					}
					return null;
				}

				@Override
				public JToolTip createToolTip() {
					JToolTip createToolTip = super.createToolTip();

					createToolTip.setTipText("");

					Point mousePosition = getMousePosition(true);

					// getMousePosition gives null when the pointer is not over the table, and then
					// an empty tip is returned.
					if (mousePosition == null) {
						return createToolTip;
					}

					int rowAtPoint = rowAtPoint(mousePosition);
					int columnAtPoint = columnAtPoint(mousePosition);

					if (rowAtPoint != -1 && columnAtPoint != -1) {
						Object valueAt = dataModel.getValueAt(rowAtPoint,
								columnAtPoint);

						if (valueAt instanceof Tageszeitbuchung) {
							Tageszeitbuchung tzb = (Tageszeitbuchung) valueAt;
							Image image = new TooltipKalenderPanel(tzb, launcher,
									AnwesenheitslisteDialog.this, AnwesenheitslisteDialog.this).getImage();
							return new ImageTooltip(image);
						}
					}

					return super.createToolTip();
				}
			};

			fetchTableData(new Runnable() {
				@Override
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							jTableKalender.setModel(tablemodelKalender);
							initTable();
						}
					});
				}
			});

			// Renders week, text and date cells. When opened on a Company or Team, it also
			// replaces days outside that element with a plain marker.
			renderer = new AnwesenheitsRenderer(moduleInterface, launcher) {
				@Override
				public java.awt.Component getTableCellRendererComponent(
						JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					// Membership is checked only for these two kinds of element, and only for
					// cells holding a Tageszeitbuchung.
					if ( calledOn instanceof Company || calledOn instanceof Team) {
						OrganisationsElement organisationsElement = (OrganisationsElement) calledOn;
						if (value instanceof Tageszeitbuchung) {
							Tageszeitbuchung tzb = (Tageszeitbuchung) value;
							Workcontract workcontract = tzb.getWorkcontract();
							boolean personInTeam = true;
							// A day without a work contract counts as outside the element.
							if(workcontract == null) {
								personInTeam = false;
							}
							else{
								// Under OGM the contract's team must lie below the called-on
								// element. Under PSM and FLM the contract's employing team must
								// lie below it.
								if(moduleInterface.getModuleName().equals("OGM")){
									if(workcontract.getTeam() == null || ! workcontract.getTeam().isUnterhalbVon(organisationsElement)) {
										personInTeam = false;
									}
								}else if(moduleInterface.getModuleName().equals("PSM") || moduleInterface.getModuleName().equals("FLM")){
									if(workcontract.getAngestelltTeam() == null || !workcontract.getAngestelltTeam().isUnterhalbVon(organisationsElement)) {
										personInTeam = false;
									}
								}
							}
							// Days outside the element show "--" in black on white without a
							// border, plus a tooltip. A configured list skips this and keeps
							// normal rendering. Under a module other than OGM, PSM and FLM, a day
							// with a contract always counts as inside.
							if(!personInTeam && !isKonfigurierteAnwesenheitsliste) {
								this.setBackground(Color.WHITE);
								this.setForeground(Color.BLACK);
								this.setBorder(null);
								this.setText("--");
								if(workcontract == null){
									this.setToolTipText(dict.translate("Person war zu der Zeit in einem anderen Team"));
								}else {
									this.setToolTipText(dict.translate("Person hat zu der Zeit keine gültigen Personenstatus"));
								}
							}
						}
					}
					return this;
				}
			};


			// Day cells holding a Tageszeitbuchung use PanelKalendertag, which gets this window
			// for holiday and anonymisation queries. Week, text and date cells use the renderer
			// above.
			jTableKalender.setDefaultRenderer(
					Tageszeitbuchung.class, new PanelKalendertag(launcher, this));
			jTableKalender.setDefaultRenderer(KwImJahr.class, renderer);
			jTableKalender.setDefaultRenderer(java.lang.String.class, renderer);
			jTableKalender.setDefaultRenderer(Date.class, renderer);
			// With auto-resize off, the 20-pixel columns from initTable are kept, so a long range
			// scrolls horizontally instead of being squeezed.
			jTableKalender.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTableKalender.setShowGrid(false);
			jTableKalender.setShowHorizontalLines(true);
			jTableKalender.setGridColor(Color.GRAY);
			jTableKalender.setRowHeight(23);
			jTableKalender.setColumnSelectionAllowed(false);
			jTableKalender.setRowSelectionAllowed(true);
			jTableKalender.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Davor die Monatsleiste des Kalenders
			// Kopfleiste
			WorkingDayModel workingDayModel = (Person) launcher.getLoginPerson();
			jPkalendarLeiste = new TagesMonatsleiste(workingDayModel, launcher.getTranslator());
			jPkalendarLeiste.setLaufzeit(bereichStart, bereichEnd);
			jPkalendarLeiste.setUseVorlaufNachlauf(false);
			jPkalendarLeiste.setDrawStringCenter(true);
			jPkalendarLeiste.setHeight(46);
			jPkalendarLeiste.setBorder(BorderFactory.createMatteBorder(0, 0, 1,
					0, Color.gray));

			jSPPersonen = new JScrollPane(jTablePersonenListe);

			// This scroll pane accepts only a TagesMonatsleiste as column header. The header that
			// JTable installs when placed in a scroll pane is ignored, so the month bar stays on
			// top.
			jSPKalender = new JScrollPane(jTableKalender) {
				@Override
				public void setColumnHeaderView(Component view) {
					if (view instanceof TagesMonatsleiste) {
						super.setColumnHeaderView(view);
					}
				}
			};


			jSPKalender.setColumnHeaderView(jPkalendarLeiste);

			// The person pane shares the calendar's vertical scroll model and hides its own bar,
			// so both tables scroll together. Rows line up because both tables use a row height of
			// 23.
			jSPPersonen.getVerticalScrollBar().setModel(
					jSPKalender.getVerticalScrollBar().getModel());
			jSPPersonen.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_NEVER);

			initTable();

			jLSortierung = new JLabel(dict.translate("Wie Orga-Struktur"));
			jLSortierung.setHorizontalAlignment(SwingConstants.CENTER);
			jLSortierung.setHorizontalTextPosition(SwingConstants.CENTER);

			// The two listeners mirror the row selection both ways. Setting an interval that is
			// already selected fires no new event, so they do not call each other endlessly.
			jTablePersonenListe.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					jTableKalender.getSelectionModel().setSelectionInterval(jTablePersonenListe.getSelectedRow(), jTablePersonenListe.getSelectedRow());
				}
			});

			jTableKalender.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					jTablePersonenListe.getSelectionModel().setSelectionInterval(jTableKalender.getSelectedRow(), jTableKalender.getSelectedRow());
				}
			});

			JPanel jPLeft = new JPanel();
			double[][] sizeLeft = { { JxTableLayout.FILL }, { 24, JxTableLayout.FILL } };
			jPLeft.setLayout(new JxTableLayout(sizeLeft));

			jPLeft.add(jLSortierung, "0,0");
			jPLeft.add(jSPPersonen, "0,1");

			JSplitPane split = new JSplitPane();
			split.setOneTouchExpandable(true);
			// The left person column starts 200 pixels wide and can be collapsed with the
			// one-touch arrows.
			final int breite = 200;
			split.setDividerLocation(breite);
			split.setLeftComponent(jPLeft);
			split.setRightComponent(jSPKalender);

			double size[][] = { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } };
			jPanel.setLayout(new JxTableLayout(size));
			jPanel.add(getModulJToolBar(), "0,0");
			jPanel.add(split, "0,1");
		}
		return jPanel;
	}

	/**
	 * Erzeugung und Anzeige der Menuleiste
	 *
	 * @return JMABMenuBar Die Menuleiste
	 */
	public JMABMenuBar getModulJToolBar() {
		// Toolbar with buttons to order the person list, switch between day and week view and
		// export to Excel; built once.
		if (jtoolbar == null) {
			jtoolbar = new JMABMenuBar(launcher);

			// Button - Wie Orga-Struktur
			jBWieOrga = new JxMenuButton(launcher, graphic.getIconsForPerson().getStructure());
			jBWieOrga.setToolTipText(dict.translate("Sortieren der Personen nach der Organisationsstruktur"));
			jBWieOrga.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Restores the saved organisation order, hands it to both models and selects
					// the first row, which the selection listener mirrors into the calendar.
					list.clear();
					for (Person per : sortiertWieOrga) {
						list.add(per);
					}
					setSortierungPersonen(list);
					jTablePersonenListe.changeSelection(0, 0, false, false);
					jLSortierung.setText(dict.translate("Wie Orga-Struktur"));
				}
			});

			// Button - Sortierung A-Z / Z-A
			jBA2Z = new JxMenuButton(launcher, graphic.getIconsForNavigation().getSortAZ());
			jBA2Z.setToolTipText(dict.translate("<html>Sortieren der Personen nach Nachname, Vorname<br>- Sortierung A-Z<br>- Sortierung Z-A</html>"));
			jBA2Z.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// comparartorTmp starts as a separate instance equal to neither field, so the
					// first click sorts A-Z, the second Z-A, and so on alternately. The icon and
					// the label follow the chosen direction.
					if (comparartorTmp == comparartorPersonUp) {
						comparartorTmp = comparartorPersonDown;
						jBA2Z.setIcon(graphic.getIconsForNavigation().getSortZA());
						jLSortierung.setText(dict.translate("Sortierung Z-A"));
					} else {
						comparartorTmp = comparartorPersonUp;
						jBA2Z.setIcon(graphic.getIconsForNavigation().getSortAZ());
						jLSortierung.setText(dict.translate("Sortierung A-Z"));
					}

					Collections.sort(list, comparartorTmp);
					setSortierungPersonen(list);
					jTablePersonenListe.changeSelection(0, 0, false, false);
				}
			});

			// Button - Hoch
			jBHoch = new JxMenuButton(launcher, graphic.getIconsForNavigation().getArrowUp());
			jBHoch.setToolTipText(dict.translate("Ausgewählte Person eine Stelle nach oben verschieben"));
			jBHoch.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Swaps the selected person with the one above it. For example, with row 3
					// selected, entries 2 and 3 trade places and the selection moves to row 2. The
					// label then reads "Eigene Sortierung".
					if ((jTablePersonenListe.getSelectedRow() > 0) && (jTablePersonenListe.getSelectedRow() < list.size())) {
						final int selInt = jTablePersonenListe.getSelectedRow() - 1;
						final Person obj1 = list.get(jTablePersonenListe
								.getSelectedRow() - 1);
						final Person obj2 = list.get(jTablePersonenListe
								.getSelectedRow());

						list.set(jTablePersonenListe.getSelectedRow(), obj1);
						list.set(jTablePersonenListe.getSelectedRow() - 1, obj2);

						setSortierungPersonen(list);
						jTablePersonenListe.changeSelection(selInt, 0, false, false);
						jLSortierung.setText(dict.translate("Eigene Sortierung"));
						jBRunter.setEnabled(true);
					}

					// After a swap into row 0, move up is switched off.
					if (jTablePersonenListe.getSelectedRow() < 1) {
						jBHoch.setEnabled(false);
					}
				}
			});

			// Button - Runter
			jBRunter = new JxMenuButton(launcher, graphic.getIconsForNavigation().getArrowDown());
			jBRunter.setToolTipText(dict.translate("Ausgewählte Person eine Stelle nach unten verschieben"));
			jBRunter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Swaps the selected person with the one below it for any row except the last,
					// and the selection follows to selectedRow plus 1.
					final int selectedRow = jTablePersonenListe.getSelectedRow();

					if ((selectedRow >= 0) && (selectedRow < list.size() - 1)) {
						final int selInt = selectedRow + 1;
						final Person obj1 = list.get(selectedRow + 1);
						final Person obj2 = list.get(selectedRow);

						list.set(selectedRow, obj1);
						list.set(selectedRow + 1, obj2);
						setSortierungPersonen(list);
						jTablePersonenListe.changeSelection(selInt, 0, false, false);
						jLSortierung.setText(dict.translate("Eigene Sortierung"));

						if (selectedRow > jTablePersonenListe.getRowCount()) {
							jBRunter.setEnabled(false);
						}

						jBHoch.setEnabled(true);
					}

					// Covers a click with the last row selected, where no swap happens and move
					// down stays off.
					if (selectedRow > list.size() - 2) {
						jBRunter.setEnabled(false);
					}
				}
			});

			// Button - Tag / Wochenansicht
			itemAnsichtTage = new JMABToggleButton(launcher, dict.translate("Tagesansicht"), graphic.getIconsForNavigation().getCalendar());
			itemAnsichtTage.setToolTipText(dict.translate("Auflösung des Kalenders in Tagen"));
			itemAnsichtTage.setSelected(true);
			itemAnsichtTage.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				setAufloesung();
				}
			});

			itemAnsichtWochen = new JMABToggleButton(launcher, dict.translate("Wochenansicht"), graphic.getIconsForNavigation().getCalendar_Week());
			itemAnsichtWochen.setToolTipText(dict.translate("Auflösung des Kalenders in Wochen"));
			itemAnsichtWochen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setAufloesung();
				}
			});

			// The group keeps one view selected at a time. Day view starts selected, so
			// setAufloesung always finds a set toggle.
			ButtonGroup bgAnsicht = new ButtonGroup();
			bgAnsicht.add(itemAnsichtTage);
			bgAnsicht.add(itemAnsichtWochen);

			// Button - Export nach Excel MIT oder OHNE Zeitdaten
			JxImageIcon excelicon = launcher.getGraphic().getIconsForAnything().getExcel();

			jBExcelOhneZeitdaten = new JMABMenuItem(launcher, dict.translate("Export nach Excel"), excelicon);
			jBExcelOhneZeitdaten.setToolTipText(dict.translate("Export nach Excel"));
			jBExcelOhneZeitdaten.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openExcel(false);
				}
			});

			jBExcelMitZeitdaten = new JMABMenuItem(launcher, dict.translate("Export nach Excel mit Zeitdaten"), excelicon);
			jBExcelMitZeitdaten.setToolTipText(dict.translate("Export nach Excel mit Zeitdaten"));
			jBExcelMitZeitdaten.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openExcel(true);
				}
			});

			menuExcel = new JMABMenu(launcher);
			menuExcel.setToolTipText(dict.translate("Anwesenheitsliste nach Excel exportieren"));
			menuExcel.setIcon(excelicon);
			menuExcel.add(jBExcelOhneZeitdaten);
			// The export with time data is added to the menu only when this configuration key is
			// true; otherwise only the plain export is offered.
			Boolean bool = launcher.getDataserver().getKonfig("emps.zeige.export.mit.zeitdaten.in.projanwesenheitsliste",
					Konfiguration.MPM_ZEIGE_EXCELEXPORT_MIT_ZEIDATEN_IN_ANWESENHEITSLISTE_DEFAULT).getBool();
			if(bool) {
				menuExcel.add(jBExcelMitZeitdaten);
			}

			// Positionierung
			double[][] size = { { 23, 23, 23, 23, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 23 }, { 0d, 23, 0 } };
			jtoolbar.setLayout(new JxTableLayout(size));
			jtoolbar.add(jBWieOrga, "0,1");
			jtoolbar.add(jBA2Z, "1,1");
			jtoolbar.add(jBHoch, "2,1");
			jtoolbar.add(jBRunter, "3,1");
			jtoolbar.add(new SeparatorLabel(), "4,1");
			jtoolbar.add(itemAnsichtTage, "5,1");
			jtoolbar.add(itemAnsichtWochen, "6,1");
			jtoolbar.add(new SeparatorLabel(), "7,1");
			jtoolbar.add(menuExcel, "8,1");
		}

		return jtoolbar;
	}

	/**
	 * Runs the export in an AscSwingWorker off the event thread. The file goes to the launcher's
	 * temp folder, named after the translated list name, an underscore and the server date in
	 * yyyy_MM_dd format, with the extension xlsx. It exports the person model's data and the
	 * calendar table for the current range.
	 */
	protected void openExcel(final boolean mitZeitdaten) {

		if(aufloesung == AUFLOESUNG_TAGE) {
			new AscSwingWorker<Void, Void>(this, dict, dict.translate("Export wird erstellt"), null) {

				@Override
				protected Void doInBackground() throws Exception {
					DateUtil d = launcher.getDataserver().getServerDate();
					SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
					AnwesenheitsExcelExportTagesansicht anwesenheitsExcelExport = new AnwesenheitsExcelExportTagesansicht(aufloesung, mitZeitdaten,
							tablemodelPersonenListe.getData(), jTableKalender, launcher, bereichStart, bereichEnd);
					try {
						launcher.getTempFile("");
						anwesenheitsExcelExport.startExport(launcher.getTempOrdnerPfad() + File.separator + dict.translate("Anwesenheitsliste") + "_" + df.format(d.getTime()) + ".xlsx");
					} catch (InvalidFormatException e1) {
						log.error("Caught Exception", e1);
					} catch (NullPointerException e1) {
						log.error("Caught Exception", e1);
					} catch (IOException e1) {
						log.error("Caught Exception", e1);
					}

					return null;
				}
			}
			.start();
		} else {
			new AscSwingWorker<Void, Void>(this, dict, dict.translate("Export wird erstellt"), null) {

				@Override
				protected Void doInBackground() throws Exception {
					DateUtil d = launcher.getDataserver().getServerDate();
					SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
					AnwesenheitsExcelExportWochenansicht anwesenheitsExcelExport = new AnwesenheitsExcelExportWochenansicht(aufloesung, mitZeitdaten,
							tablemodelPersonenListe.getData(), jTableKalender, launcher, bereichStart, bereichEnd);
					try {
						launcher.getTempFile("");
						anwesenheitsExcelExport.startExport(launcher.getTempOrdnerPfad() + File.separator + dict.translate("Anwesenheitsliste") + "_" + df.format(d.getTime()) + ".xlsx");
					} catch (InvalidFormatException e1) {
						log.error("Caught Exception", e1);
					} catch (NullPointerException e1) {
						log.error("Caught Exception", e1);
					} catch (IOException e1) {
						log.error("Caught Exception", e1);
					}

					return null;
				}
			}
			.start();
		}
	}
	/**
	 * Up sorts A-Z and Down sorts Z-A, as the sort button's labels show; the second constructor
	 * argument is the only difference between them.
	 */
	private ComparatorPerson comparartorTmp = new ComparatorPerson(true, true);
	private final ComparatorPerson comparartorPersonUp = new ComparatorPerson(true, true);
	private final ComparatorPerson comparartorPersonDown = new ComparatorPerson(true, false);
	private JMABCheckBoxMenuItem item0060;
	private JMABCheckBoxMenuItem quartelNextYear;
	private JMABCheckBoxMenuItem halbJahrNextYear;
	private JMABMenu jMHalbJahr;
	private JMABMenuItem jBExcelMitZeitdaten;
	private JMABToggleButton itemAnsichtTage;
	private JMABToggleButton itemAnsichtWochen;
	private ButtonGroup bgZeitraum;

	/**
	 * Hands the same list to both models so the person rows and the calendar rows keep the same
	 * order, then repaints both tables.
	 */
	protected void setSortierungPersonen(List<Person> lis) {
		tablemodelPersonenListe.setData(lis);
		tablemodelKalender.setData(lis);

		jTablePersonenListe.repaint();
		jTableKalender.repaint();
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jBOk = new JMABButton(launcher);
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Beenden"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					close();
				}
			});
			jPanel2.add(jBOk, null);
		}

		return jPanel2;
	}

	/**
	 * Shared by the Beenden button, the Beenden menu item and the window's close event. It calls
	 * removeListener on the current calendar model before hiding and disposing the window.
	 */
	private void close() {
		if (tablemodelKalender != null) {
			tablemodelKalender.removeListener();
		}

		setVisible(false);
		dispose();
	}

	/**
	 * Builds the menu bar with the Datei menu and either the general range menu or, for a project,
	 * the project range menu.
	 */
	private JMABMenuBar getJToolbar() {
		jmenubar = new JMABMenuBar(launcher);
		jMDatei = new JMenu(dict.translate("Datei"));
		itemBeenden = new JMenuItem(dict.translate("Beenden"));
		itemBeenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		 // Always built, even for projects. It adds Beenden to the Datei menu and creates
		 // jahrAktuell and item0060, which are used right after this call and in initialize.
		 JMABMenu zeitraumMenu = getZeitraumMenu();

		double[][] size = { { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } };

		jmenubar.setLayout(new JxTableLayout(size));
		jmenubar.add(jMDatei, "0,0");
		if(!(calledOn instanceof ProjektElement)){
			jmenubar.add(zeitraumMenu, "1,0");
		} else{
			 JMenu zeitraumMenuForProjekt = getZeitraumMenuForProjekt((ProjektElement) calledOn);
			jmenubar.add(zeitraumMenuForProjekt, "1,0");
		}

		jahrAktuell.setSelected(true);

		Calendar start = new GregorianCalendar();
		start.set(Calendar.MONTH, Calendar.JANUARY);
		start.set(Calendar.DATE, 1);

		Calendar ende = new GregorianCalendar();
		ende.set(Calendar.MONTH, Calendar.DECEMBER);
		ende.set(Calendar.DATE, ende.getActualMaximum(Calendar.DATE));

		return jmenubar;
	}

	/**
	 * Offers only ranges that fit inside the project. Forward items appear when their end does not
	 * pass the real end. With the past-data option on, backward items appear when their start does
	 * not precede the real start, and all of them end at the project end.
	 */
	private JMenu getZeitraumMenuForProjekt(ProjektElement calledOn2) {
		final JMABMenu jMZeitraum = new JMABMenu(launcher, dict.translate("Zeitraum"));

		final ButtonGroup zeitraum = new ButtonGroup();

		final DateUtil laufzeitEnde = calledOn2.getRealDatumEnde();
		final DateUtil laufzeitStart = calledOn2.getRealDatumStart();
		// Used only in the labels, and capped at 30. The actions compute the uncapped day count to
		// the project end when clicked.
		final int differenzInTag = Math.min(laufzeitEnde.differenzInTag(heute), 30);

		// Offered only when today plus 90 is not after the project end; for example, not for a
		// project ending in 60 days.
		if (!heute.addDay(90).after(laufzeitEnde)) {
			final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute +90 Tage"), graphic.getIconsForAnything().getTable());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZeiraum(0, 90);
				}
			});
			zeitraum.add(item);
			jMZeitraum.add(item);
			item.setSelected(true);
		}

		if (!heute.addDay(180).after(laufzeitEnde)) {
			final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute +180 Tage"), graphic.getIconsForAnything().getTable());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZeiraum(0, 180);
				}
			});
			zeitraum.add(item);
			jMZeitraum.add(item);
		}

		if (!heute.addDay(270).after(laufzeitEnde)) {
			final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute +270 Tage"), graphic.getIconsForAnything().getTable());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZeiraum(0, 270);
				}
			});
			zeitraum.add(item);
			jMZeitraum.add(item);
		}

		if (!heute.addDay(360).after(laufzeitEnde)) {
			final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute +360 Tage"), graphic.getIconsForAnything().getTable());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZeiraum(0, 360);
				}
			});
			zeitraum.add(item);
			jMZeitraum.add(item);
		}

		// Shows today up to the real end, offered as long as the project has not ended.
		if (!heute.after(laufzeitEnde)) {
			final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Bis Laufzeitende"), graphic.getIconsForAnything().getTable());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setZeiraum(0, laufzeitEnde.differenzInTag(heute));
				}
			});
			zeitraum.add(item);
			jMZeitraum.add(item);
		}

		// Configuration switch for the backward ranges below.
		Boolean mitVangenheit = launcher.getDataserver().getKonfig("emps.zeige.vergangenheit.in.projanwesenheitsliste",
				Konfiguration.MPM_ZEIGE_VERGANGENHEIT_IN_ANWESENHEITSLISTE_DEFAULT).getBool();

		if (mitVangenheit) {
			jMZeitraum.addSeparator();

			// Starts 90 days back and ends at the project end; offered only when that start is not
			// before the project's real start.
			if (!heute.addDay(-90).before(laufzeitStart)) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, String.format(dict.translate("Heute -90 +%d Tage"), differenzInTag), graphic.getIconsForAnything().getTable());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int differenzInTag = laufzeitEnde.differenzInTag(heute);
						setZeiraum(90, differenzInTag);
					}
				});
				zeitraum.add(item);
				jMZeitraum.add(item);
			}

			if (!heute.addDay(-180).before(laufzeitStart)) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, String.format(dict.translate("Heute -180 +%d Tage"), differenzInTag), graphic.getIconsForAnything().getTable());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int differenzInTag = laufzeitEnde.differenzInTag(heute);
						setZeiraum(180, differenzInTag);
					}
				});
				zeitraum.add(item);
				jMZeitraum.add(item);
			}

			if (!heute.addDay(-270).before(laufzeitStart)) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, String.format(dict.translate("Heute -270 +%d Tage"), differenzInTag),
						graphic.getIconsForAnything().getTable());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int differenzInTag = laufzeitEnde.differenzInTag(heute);
						setZeiraum(270, differenzInTag);
					}
				});
				zeitraum.add(item);
				jMZeitraum.add(item);
			}

			if (!heute.addDay(-360).before(laufzeitStart)) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, String.format(dict.translate("Heute -360 +%d Tage"), differenzInTag),
						graphic.getIconsForAnything().getTable());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int differenzInTag = laufzeitEnde.differenzInTag(heute);
						setZeiraum(360, differenzInTag);
					}
				});
				zeitraum.add(item);
				jMZeitraum.add(item);
			}

			// Starts at the project start and ends at the project end. It is offered once the
			// project has begun, and the start offset is computed from today when clicked.
			if (!heute.before(laufzeitStart)) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, String.format(dict.translate("Laufzeitbeginn bis heute +%d Tage"), differenzInTag),
						graphic.getIconsForAnything().getTable());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int differenzInTag = laufzeitEnde.differenzInTag(heute);
						setZeiraum(heute.differenzInTag(laufzeitStart), differenzInTag);
					}
				});
				zeitraum.add(item);
				jMZeitraum.add(item);
			}

			jMZeitraum.addSeparator();

			// Full project term, always added when the past-data option is on.
			final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, String.format(dict.translate("Laufzeitbeginn bis Laufzeitende"), differenzInTag),
					graphic.getIconsForAnything().getTable());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					laufzeitEnde.differenzInTag(heute);
					setZeiraum(heute.differenzInTag(laufzeitStart),
							laufzeitEnde.differenzInTag(heute));
				}
			});
			zeitraum.add(item);
			jMZeitraum.add(item);
		}

		return jMZeitraum;
	}

	/**
	 * Builds the general range menu with four submenus. All of its items share bgZeitraum, so only
	 * one range is marked. Past years are listed only back to the year of the oldest status that
	 * the dataserver reports.
	 */
	protected JMABMenu getZeitraumMenu() {
		jMZeitraum = new JMABMenu(launcher, dict.translate("Zeitraum"));

		jMQuartal = new JMABMenu(launcher, dict.translate("Quartalsübersicht"));

		jMHalbJahr = new JMABMenu(launcher, dict.translate("Halbjahresübersicht"));
		jMJahrUebersicht = new JMABMenu(launcher, dict.translate("Jahresübersicht"));
		jMTageZeitraeume = new JMABMenu(launcher, dict.translate("Zeiträume"));

		item0060 = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute -00 +60 Tage"), graphic.getIconsForAnything().getTable());
		// The tooltip shows the concrete dates; the first value is the signed offset of the start
		// from the server date.
		item0060.setToolTipText(getToolTip(0, 60));
		item0060.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setZeiraum(0, 60);
			}
		});

		item9090 = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute -90 +90 Tage"), graphic.getIconsForAnything().getTable());
		item9090.setToolTipText(getToolTip(-90, 90));
		item9090.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// setZeiraum takes the days back as a positive count, so "-90 +90" passes 90 and
				// 90.
				setZeiraum(90, 90);
			}
		});

		item30120 = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute -30 +120 Tage"), graphic.getIconsForAnything().getTable());
		item30120.setToolTipText(getToolTip(-30, 120));
		item30120.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setZeiraum(30, 120);
			}
		});

		item90120 = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute -90 +120 Tage"), graphic.getIconsForAnything().getTable());
		item90120.setToolTipText(getToolTip(-90, 120));
		item90120.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setZeiraum(90, 120);
			}
		});

		// Quarter and half-year entries carry aktuellesJahr in their label and cover the period
		// plus seven days on each side.
		quartel1 = new JMABCheckBoxMenuItem(launcher, dict.translate("1. Quartal +/-7 Tage") + " "
				+ aktuellesJahr, graphic.getIconsForAnything().getTable());
		quartel1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setQuartal(1);
			}
		});

		quartel2 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("2. Quartal +/-7 Tage") + " " + aktuellesJahr, graphic.getIconsForAnything().getTable());
		quartel2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setQuartal(2);
			}
		});

		quartel3 = new JMABCheckBoxMenuItem(launcher, dict.translate("3. Quartal +/-7 Tage") + " "
				+ aktuellesJahr, graphic.getIconsForAnything().getTable());
		quartel3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setQuartal(3);
			}
		});

		quartel4 = new JMABCheckBoxMenuItem(launcher,
				dict.translate("4. Quartal +/-7 Tage") + " " + aktuellesJahr, graphic.getIconsForAnything().getTable());
		quartel4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setQuartal(4);
			}
		});

		quartelNextYear = new JMABCheckBoxMenuItem(launcher, dict.translate("1. Quartal +/-7 Tage") + " "
				+ (aktuellesJahr + 1), graphic.getIconsForAnything().getTable());
		quartelNextYear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setQuartalNextYear();
			}
		});

		halbJahr1 = new JMABCheckBoxMenuItem(launcher, dict.translate("1. Halbjahr +/-7 Tage") + " "
				+ aktuellesJahr, graphic.getIconsForAnything().getTable());
		halbJahr1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setHalbJahr(1);
			}
		});

		halbJahr2 = new JMABCheckBoxMenuItem(launcher, dict.translate("2. Halbjahr +/-7 Tage") + " "
				+ aktuellesJahr, graphic.getIconsForAnything().getTable());
		halbJahr2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setHalbJahr(2);
			}
		});

		halbJahrNextYear = new JMABCheckBoxMenuItem(launcher, dict.translate("1. Halbjahr +/-7 Tage")
				+ " " + (aktuellesJahr + 1), graphic.getIconsForAnything().getTable());
		halbJahrNextYear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setHalbJahrNextYear();
			}
		});

		item3030 = new JMABCheckBoxMenuItem(launcher, dict.translate("Heute -30 +30 Tage"), graphic.getIconsForAnything().getTable());
		item3030.setToolTipText(getToolTip(-30, 30));
		item3030.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setZeiraum(30, 30);
			}
		});

		jahrMinus5 = new JMABCheckBoxMenuItem(launcher, (aktuellesJahr - 5) + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrMinus5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr - 5);
			}
		});

		jahrMinus4 = new JMABCheckBoxMenuItem(launcher, (aktuellesJahr - 4) + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrMinus4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr - 4);
			}
		});

		jahrMinus3 = new JMABCheckBoxMenuItem(launcher, (aktuellesJahr - 3) + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrMinus3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr - 3);
			}
		});

		jahrMinus2 = new JMABCheckBoxMenuItem(launcher, (aktuellesJahr - 2) + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrMinus2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr - 2);
			}
		});

		jahrMinus1 = new JMABCheckBoxMenuItem(launcher, (aktuellesJahr - 1) + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrMinus1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr - 1);
			}
		});

		jahrAktuell = new JMABCheckBoxMenuItem(launcher, aktuellesJahr + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrAktuell.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr);
			}
		});

		jahrZukunft = new JMABCheckBoxMenuItem(launcher, (aktuellesJahr + 1) + " "
				+ dict.translate("+/-7 Tage"), graphic.getIconsForAnything().getTable());
		jahrZukunft.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setJahr(aktuellesJahr + 1);
			}
		});

		bgZeitraum = new ButtonGroup();
		bgZeitraum.add(jahrAktuell);
		bgZeitraum.add(jahrZukunft);
		bgZeitraum.add(jahrMinus5);
		bgZeitraum.add(jahrMinus4);
		bgZeitraum.add(jahrMinus3);
		bgZeitraum.add(jahrMinus2);
		bgZeitraum.add(jahrMinus1);
		bgZeitraum.add(item0060);
		bgZeitraum.add(item9090);
		bgZeitraum.add(item30120);
		bgZeitraum.add(item90120);
		bgZeitraum.add(quartel1);
		bgZeitraum.add(quartel2);
		bgZeitraum.add(quartel3);
		bgZeitraum.add(quartel4);
		bgZeitraum.add(quartelNextYear);
		bgZeitraum.add(halbJahr1);
		bgZeitraum.add(halbJahr2);
		bgZeitraum.add(halbJahrNextYear);
		bgZeitraum.add(item3030);

		jMDatei.add(itemBeenden);
		jMTageZeitraeume.add(item0060);

		jMTageZeitraeume.addSeparator();

		jMTageZeitraeume.add(item3030);
		jMTageZeitraeume.add(item9090);

		jMTageZeitraeume.addSeparator();

		jMTageZeitraeume.add(item30120);
		jMTageZeitraeume.add(item90120);

		jMQuartal.add(quartel1);
		jMQuartal.add(quartel2);
		jMQuartal.add(quartel3);
		jMQuartal.add(quartel4);

		// Next year's first quarter appears once today is on or after the first day of the fourth
		// quarter. Next year's first half-year appears from the second quarter on.
		if (!heute.beforeDate(ersterTagviertesQuartal)) {
			jMQuartal.addSeparator();
			jMQuartal.add(quartelNextYear);
		}

		jMHalbJahr.add(halbJahr1);
		jMHalbJahr.add(halbJahr2);

		if (!heute.beforeDate(ersterTagzweitesQuartal)) {
			jMHalbJahr.addSeparator();
			jMHalbJahr.add(halbJahrNextYear);
		}

		// Years between now and the oldest status. For example, a status three years back gives 3,
		// which lists years -3, -2 and -1. With no status, getAeltesterStatus returns 0, the
		// difference equals the current year, and all five past years appear.
		int aeltersterWert = aktuellesJahr - getAeltesterStatus();

		if (aeltersterWert > 4) {
			jMJahrUebersicht.add(jahrMinus5);
		}

		if (aeltersterWert > 3) {
			jMJahrUebersicht.add(jahrMinus4);
		}

		if (aeltersterWert > 2) {
			jMJahrUebersicht.add(jahrMinus3);
		}

		if (aeltersterWert > 1) {
			jMJahrUebersicht.add(jahrMinus2);
		}

		if (aeltersterWert > 0) {
			jMJahrUebersicht.add(jahrMinus1);
		}

		if ((jahrMinus5 != null) || (jahrMinus4 != null)
				|| (jahrMinus3 != null) || (jahrMinus2 != null)
				|| (jahrMinus1 != null)) {
			jMJahrUebersicht.addSeparator();
		}

		jMJahrUebersicht.add(jahrAktuell);
		jMJahrUebersicht.add(jahrZukunft);

		jMZeitraum.add(jMTageZeitraeume);
		jMZeitraum.add(jMQuartal);
		jMZeitraum.add(jMHalbJahr);
		jMZeitraum.add(jMJahrUebersicht);

		return jMZeitraum;
	}

	/**
	 * Aktuelle Auflösung des Kalenders (AUFLOESUNG_TAGE oder AUFLOESUNG_WOCHEN).
	 */
	private int aufloesung = AUFLOESUNG_TAGE;
	/**
	 * 30 unless the range starts today, in which case it is 0. geheZumHeutigenTag uses it to
	 * choose the column to scroll to.
	 */
	private int offset;
	/**
	 * Result of checkKalenderRechte, reported to the calendar renderers through
	 * isSolveAnonymisierung; false until that method sets it.
	 */
	private boolean solveAnonymisierung;

	/**
	 * Maps the toggle state to AUFLOESUNG_TAGE or AUFLOESUNG_WOCHEN, then rebuilds the
	 * calendar for the same range and persons.
	 */
	private void setAufloesung() {
		if(itemAnsichtTage.isSelected()) {
			aufloesung = AUFLOESUNG_TAGE;
		}
		if(itemAnsichtWochen.isSelected()) {
			aufloesung = AUFLOESUNG_WOCHEN;
		}
		updateKalender();
	}

	/**
	 * Asks the dataserver for the oldest status date among the object's persons. The persons are
	 * looked up from six years before to two years after the local date, taking element 1 of the
	 * getPerson result. Returns the year of that date, or 0 when there is none.
	 */
	private int getAeltesterStatus() {
		List<Object> personen = getPerson(object, new DateUtil()
				.addYear(-6), new DateUtil().addYear(2));
		Date aeltesterStatus = launcher.getDataserver().getAeltesterStatus((List) personen.get(1), aktuellesJahr);

		if (aeltesterStatus == null) {
			return 0;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(aeltesterStatus);
			return calendar.get(Calendar.YEAR);
		}
	}

	/**
	 * Adds both offsets to the server date and formats them with df, bold, inside the translated
	 * HTML text; for example, -30 and 30 give the dates a month before and a month after today.
	 */
	private String getToolTip(int vonTage, int bisTage) {
		DateUtil du = new DateUtil(launcher.getDataserver().getServerDate());
		Date start = du.addDay(vonTage);
		Date ende = du.addDay(bisTage);
		return StringUtils.toolTipTextHMTL(String.format(dict.translate("Bereich von <strong>%1$s</strong> bis <strong>%2$s</strong>"), df.format(start), df.format(ende)));
	}

	/**
	 * Range from the last seven days of the previous year to the first seven days of the next.
	 * Calendar is lenient: day 0 of the year is the last day of the previous year, so day -6 is
	 * the 25th of December. In a 365-day year, day 372 is the 7th of January. The time of day
	 * comes from the local clock and is removed later by setZeitraumWerte.
	 */
	private void setJahr(int jahr) {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, jahr);
		ende.set(Calendar.YEAR, jahr);

		start.set(Calendar.DAY_OF_YEAR, -6);
		ende.set(Calendar.DAY_OF_YEAR, ende
				.getActualMaximum(Calendar.DAY_OF_YEAR) + 7);

		setZeitraumWerte(new DateUtil(start.getTime()), new DateUtil(ende.getTime()));
	}

	/**
	 * Three rows: menu bar, card panel and a 33-pixel button row. The normal size is 80 percent of
	 * the screen width and 50 percent of its height; for example, 1920 by 1080 gives 1536 by 540.
	 * The no-data case uses 400 by 300.
	 */
	private void initialize() {
		double[][] size = { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL, 33 } };
		setLayout(new JxTableLayout(size));
		add(getJToolbar(), "0,0");
		add(getMiddlePanel(), "0,1");
		add(getJPSouth(), "0,2");

		if(!dontShowCauseProjectInvalid){
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			dim.width *= 0.8; // 80% der Breite des Bildschirms
			dim.height *= 0.5; // 50% der Hoehe des Bildschirms
			setSize(dim);
		}else{
			setSize(new Dimension(400, 300));
		}
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// Shares bgZeitraum with jahrAktuell, so this replaces the earlier selection and marks the
		// default 60-day range as active.
		item0060.setSelected(true);
	}

	/**
	 * Layout Formatierungen
	 */
	private void initTable() {
		// Gives every calendar column a fixed, non-resizable width of 20 pixels with no margin. It
		// must run again after each model change, because new columns lose these settings.
		TableColumnModel columnModel = jTableKalender.getColumnModel();
		TableColumn column = null;

		for (int i = 0; i < jTableKalender.getColumnCount(); i++) {
			column = columnModel.getColumn(i);
			columnModel.setColumnMargin(0);
			column.setPreferredWidth(20);
			column.setMinWidth(20);
			column.setResizable(false);
		}
	}

	/**
	 * Half-year plus or minus seven days. Day -6 of a month lies six days before that month's day
	 * 0, which is the previous month's last day; for example, day -6 of July is the 24th of June.
	 * The end is the end month's last day plus seven, which rolls into the next month. Any other
	 * value leaves both ends at the current local date.
	 */
	private void setHalbJahr(int halbjahr) {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);

		switch (halbjahr) {
		case 1:
			start.set(Calendar.MONTH, Calendar.JANUARY);
			start.set(Calendar.DAY_OF_MONTH, -6);
			ende.set(Calendar.MONTH, Calendar.JUNE);
			ende
					.set(Calendar.DAY_OF_MONTH, ende
							.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

			break;

		case 2:
			start.set(Calendar.MONTH, Calendar.JULY);
			start.set(Calendar.DAY_OF_MONTH, -6);
			ende.set(Calendar.MONTH, Calendar.DECEMBER);
			ende
					.set(Calendar.DAY_OF_MONTH, ende
							.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

			break;

		default:
			break;
		}

		setZeitraumWerte(new DateUtil(start.getTime()), new DateUtil(ende.getTime()));
	}

	/**
	 * Same scheme per quarter; for example, quarter 1 runs from the 25th of December of the
	 * previous year to day 31 plus 7 of March, which is the 7th of April.
	 */
	private void setQuartal(int quartal) {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);

		switch (quartal) {
		case 1:
			start.set(Calendar.MONTH, Calendar.JANUARY);
			start.set(Calendar.DAY_OF_MONTH, -6);
			ende.set(Calendar.MONTH, Calendar.MARCH);
			ende
					.set(Calendar.DAY_OF_MONTH, ende
							.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

			break;

		case 2:
			start.set(Calendar.MONTH, Calendar.APRIL);
			start.set(Calendar.DAY_OF_MONTH, -6);
			ende.set(Calendar.MONTH, Calendar.JUNE);
			ende
					.set(Calendar.DAY_OF_MONTH, ende
							.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

			break;

		case 3:
			start.set(Calendar.MONTH, Calendar.JULY);
			start.set(Calendar.DAY_OF_MONTH, -6);
			ende.set(Calendar.MONTH, Calendar.SEPTEMBER);
			ende
					.set(Calendar.DAY_OF_MONTH, ende
							.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

			break;

		case 4:
			start.set(Calendar.MONTH, Calendar.OCTOBER);
			start.set(Calendar.DAY_OF_MONTH, -6);
			ende
					.set(Calendar.MONTH, Calendar.DECEMBER);
			ende
					.set(Calendar.DAY_OF_MONTH, ende
							.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

			break;

		default:
			break;
		}

		setZeitraumWerte(new DateUtil(start.getTime()), new DateUtil(ende.getTime()));
	}

	/**
	 * Medium date format of the default locale, used for the window title and the range tooltips.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * überreicht die Objekte und Personen im Zeitraum.
	 *
	 * @param object
	 *            Objekt
	 * @param start
	 *            start
	 * @param ende
	 *            ende
	 * @return Objekt-Array
	 */
	private List<Object> getPerson(IAbstractPersistentEMPSObject object, DateUtil start, DateUtil ende) {
		// The result is read by index: element 1 holds the persons for the range, and element 0 is
		// not read in this class.
		return launcher.getDataserver().getDataserverAnwesenheitsliste().getAnwesenheitslistePerson(object, start, ende, useAngestelltTeam);
	}

	/**
	 * Setzt den Zeitraum.
	 *
	 * @param start
	 *            Beginn
	 * @param ende
	 *            Ende
	 */
	private void setZeitraumWerte(final DateUtil start, final DateUtil ende) {
		start.makeOnlyDate();
		ende.makeOnlyDate();

		bereichStart = start;
		bereichEnd = ende;

		DateUtil du = new DateUtil(launcher.getDataserver().getServerDate()); // Dieses Datum holen
		du.makeOnlyDate();
		final long heute = du.getTime();

		DateUtil date = new DateUtil(start);
		date.makeOnlyDate();
		final long time = date.getTime();

		offset = 30;

		// Comparison is on whole-day timestamps, so any range starting today gets offset 0.
		if (time == heute) {
			offset = 0;
		}

		List<Object> personen = getPerson(object, bereichStart, bereichEnd);

		list.clear();
		list.addAll((List<Person>) personen.get(1));

		sortiertWieOrga.clear();

		for (Person per : list) {
			sortiertWieOrga.add(per);
		}

		// A new person model replaces the old one. The calendar model is rebuilt in updateKalender
		// with the same list, so both stay aligned.
		tablemodelPersonenListe = new TableModelAnwesenheitstabellePersonen(launcher, list);
		jTablePersonenListe.setModel(tablemodelPersonenListe);

		// Fixes the preferred height at 22 pixels per row plus 44. For example, 10 persons give
		// 264, and the getPreferredSize override reports 364.
		final int hoehe = (jTablePersonenListe.getRowCount() * 22);
		Dimension preferredSize = new Dimension(jTablePersonenListe.getPreferredSize().width, hoehe + 44);
		jTablePersonenListe.setPreferredSize(preferredSize);

		updateKalender();
	}

	/**
	 * Points the header bar at the range and builds a new calendar model for the current
	 * resolution, range and persons, then queues the load. The table receives this model only when
	 * getDataThread runs, after its data is fetched.
	 */
	protected void updateKalender() {
		jPkalendarLeiste.setLaufzeit(bereichStart, bereichEnd);

		tablemodelKalender = new TableModelAnwesenheitstabelle(aufloesung, launcher, list, bereichStart, bereichEnd);

		showAbwesenheiten();
	}

	private void fetchTableData(final Runnable r) {
	}

	/**
	 * Bestimmt den Zeitraum der Anwesenheit.
	 *
	 * @param minusTage
	 *            Tage
	 * @param plusTage
	 */
	private void setZeiraum(int minusTage, int plusTage) {
		setZeitraumWerte(heute.addDay(-minusTage), heute.addDay(plusTage));
	}

	/**
	 * Refreshes a changed person's calendar data through the current model, but only for persons
	 * shown in the list.
	 */
	public void attributeChanged(PersistentEMPSObject theObject, String attribute) {
		if (theObject instanceof Person) {
			Person newPerson = (Person) theObject;
			if (list.contains(newPerson)) {
				tablemodelKalender.update(newPerson);
			}
		}
	}

	/**
	 * A created or deleted Urlaub refreshes its person's calendar data in the current model.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Urlaub) {
			Urlaub theUrlaub = (Urlaub) theObject;
			tablemodelKalender.update(theUrlaub.getPerson_2());
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Urlaub) {
			Urlaub theUrlaub = (Urlaub) theObject;
			tablemodelKalender.update(theUrlaub.getPerson_2());
		}
	}

	/**
	 *	Scrollt zur Spalte mit dem heutigen Tag
	 */
	private void geheZumHeutigenTag (int positon) {

		Calendar calendar = new GregorianCalendar();
		calendar.setTime(launcher.getDataserver().getServerDate());
		int colHeute = calendar.get(Calendar.DAY_OF_YEAR);

		if (positon != 0) {
			colHeute += positon;
		} else {
			colHeute = 0;
		}
		jTableKalender.scrollRectToVisible(jTableKalender.getCellRect(0, colHeute, false));
	}

	private void setQuartalNextYear() {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr + 1);
		ende.set(Calendar.YEAR, aktuellesJahr + 1);
		start.set(Calendar.MONTH, Calendar.JANUARY);
		start.set(Calendar.DAY_OF_MONTH, -6);
		ende.set(Calendar.MONTH, Calendar.MARCH);
		ende
				.set(Calendar.DAY_OF_MONTH, ende
						.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

		setZeitraumWerte(new DateUtil(start.getTime()), new DateUtil(ende.getTime()));
	}

	private void setHalbJahrNextYear() {
		Calendar start = new GregorianCalendar();
		Calendar ende = new GregorianCalendar();

		start.set(Calendar.YEAR, aktuellesJahr + 1);
		ende.set(Calendar.YEAR, aktuellesJahr + 1);
		start.set(Calendar.MONTH, Calendar.JANUARY);
		start.set(Calendar.DAY_OF_MONTH, -6);
		ende.set(Calendar.MONTH, Calendar.JUNE);
		ende
				.set(Calendar.DAY_OF_MONTH, ende
						.getActualMaximum(Calendar.DAY_OF_MONTH) + 7);

		setZeitraumWerte(new DateUtil(start.getTime()), new DateUtil(ende.getTime()));
	}

	/**
	 * Sets solveAnonymisierung to true only if every listed person's rights key is readable,
	 * stopping at the first unreadable one. With an empty list, the previous value stays.
	 */
	public void checkKalenderRechte() {
		for(Person person : list){
			final ReadWriteState rechtForOberflaechenElement = launcher.getRechtForOberflaechenElement(getRechtekeyForAnonymisierung(person), null, person);
			solveAnonymisierung = rechtForOberflaechenElement.isReadable();
			if(!solveAnonymisierung){
				break;
			}
		}
	}

	/**
	 * Builds a lower-case rights key from the module name and the person's state. A person absent
	 * in the contract comes first, then a person who left the organisation structure and is not
	 * FLM at the server date, then everyone else. For example, an active person under PSM gives
	 * m_psm.d_person.d_aktiv.l_kalender.d_nicht_anonymisiert.
	 */
	public String getRechtekeyForAnonymisierung(Person person) {
		final String moduleName = this.moduleInterface.getModuleName();
		StringBuilder ret = new StringBuilder("M_" + moduleName + ".");

		Company company = person.getCompany();
		if(person.isAbwesendImVertrag()){
			ret.append("D_Person.D_Passiv.D_Abwesend");
		}else if(company != null && person.isAusstrittAusOrgaStructure(company) && !person.isFLM(launcher.getDataserver().getServerDate())){
			ret.append("D_Person.D_Passiv.D_Austritt");
		} else {
			ret.append("D_Person.D_Aktiv");
		}
		ret.append(".L_Kalender.D_nicht_anonymisiert");

		return ret.toString().toLowerCase();
	}

	@Override
	public boolean isSolveAnonymisierung() {
		return this.solveAnonymisierung;
	}



	@Override
	public boolean isFerientag(DateUtil date) {
		return false;
	}

	@Override
	public List<Holiday> getHoliday(DateUtil date) {
		return null;
	}
}
