/*
 * Shows a frame that lists the per-day booking records (Tageszeitbuchung) with working-time
 * conflicts for an organisation element, after the user has picked teams, a period and options in
 * a filter dialog. The constructor shows the filter first and builds the window only if the filter
 * was confirmed. aktualisieren turns the filter's year, month or quarter into a date range and
 * loads rows from the data server on a SwingWorker, then refills the shared list model on the
 * event thread. getTable defines the columns once: descriptive columns, then eight conflict
 * columns whose cells hold shared error, warning or empty icon containers, drawn by a renderer
 * that shows only the icon. Build order matters, because getTable wires the Excel export button
 * that getToolbar creates.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.AbstractActionAktualisieren;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.ogm.model.IconStringContainer;
import de.belnevex.emps.orga.tab.zeitkonto.AbstractTableModelZeitkonto;
import de.belnevex.emps.orga.tab.zeitkonto.TableModelZeitkontoTage;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Dialog{@linkplain DialogArbeitszeitkonflikte} zeigt Informationen über
 * Arbeitszeitkonflikte an
 *
 */
public class DialogArbeitszeitkonflikte extends JMABFrame {
	private static final Logger log = LoggerFactory
			.getLogger(DialogArbeitszeitkonflikte.class);
	private final Translator dict;
	private final LauncherInterface launcher;
	private final AbstractActionAktualisieren aktualisierenAction;
	/**
	 * Shared close action, used by both the Datei menu item and the button in the south panel, so
	 * both carry the same name and the Ctrl+E accelerator.
	 */
	private final closeAction schließenAction;
	/**
	 * Created lazily by getTable; each refresh in aktualisieren's done() replaces all rows of
	 * tableModel rather than appending to them.
	 */
	private AscTable<Tageszeitbuchung> table;
	private ListTableModel<Tageszeitbuchung> tableModel;
	private JMABScrollPane scrollTable;
	/**
	 * Created once by getFilter and kept, so the constructor and the Filter menu show the same
	 * dialog instance; aktualisieren reads the current selection from it.
	 */
	private ArbeitszeitkonflikteFilterDialog filter;
	private final ModuleInterface moduleInterface;
	/**
	 * The organisation element passed on to the filter dialog; getTable casts it to
	 * OrganisationsElement for the export sheet name, so it must be one.
	 */
	private final Object obj;
	private TableExcelExportButton tableExcelExportButton;
	/**
	 * Loading overlay over this frame's root pane, created on the first refresh and reused for
	 * every later one.
	 */
	private GlassPane waitingInstance;
	/**
	 * Set the first time getTable runs and passed to every tooltip that getToolTipText builds, so
	 * tooltips depend on the table having been built.
	 */
	private Buchungsart buchungDienstGang;
	/**
	 * 16x16 scaled copies of the system icons, each wrapped once in the shared containers declared
	 * at the end of the class.
	 */
	private final ImageIcon errorIcon;
	private final ImageIcon warningIcon;

	/**
	 * Closes the frame through schließen when the button, the menu item or Ctrl+E fires it.
	 */
	class closeAction extends AbstractAction {
		public closeAction() {
			putValue(NAME, dict.translate("Beenden"));
			putValue(ACCELERATOR_KEY,
					KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			schließen();
		}
	}

	/**
	 *
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param obj (OrganisationsElement)
	 */
	public DialogArbeitszeitkonflikte(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, Object obj) {
		this.moduleInterface = moduleInterface;
		this.obj = obj;
		this.dict = launcherInterface.getTranslator();
		this.launcher = launcherInterface;

		setTitle(dict.translate("Arbeitszeitkonflikte"));
		setIconImage(launcher.getGraphic().getIconsForNavigation().getCalendar_Year().getImage());

		// The system icons are scaled down to 16x16 so they fit a table row; SCALE_SMOOTH favours
		// quality over speed.
		Image error = UiUtils.getSystemErrorIcon().getImage()
				.getScaledInstance(16, 16, Image.SCALE_SMOOTH);
		errorIcon = new ImageIcon(error);

		Image warning = UiUtils.getSystemWarningIcon().getImage()
				.getScaledInstance(16, 16, Image.SCALE_SMOOTH);
		warningIcon = new ImageIcon(warning);

		// The three containers are built before any column exists, because every conflict column
		// returns one of these same instances instead of a new object per cell: X goes with the
		// error icon, ! with the warning icon, and the empty one means no conflict.
		fehlerContainer = new IconStringContainer(errorIcon, "X");
		warnungContainer = new IconStringContainer(warningIcon, "!");
		nullContainer = new IconStringContainer(null, "");

		setSize(new Dimension(1000, 400));
		// Refresh action reused by the toolbar and the Datei menu; it reloads using whatever the
		// filter dialog currently holds.
		aktualisierenAction = new AbstractActionAktualisieren(launcher) {
			@Override
			public void actionPerformed(ActionEvent e) {
				aktualisieren();
			}
		};

		// Both actions must exist before initialize, since getToolbar, getSouthPanel and
		// getDateiMenu wrap them.
		schließenAction = new closeAction();

		// The return value is ignored; the call is made for its side effect of creating the filter
		// field, which the next line uses.
		getFilter();
		filter.setVisible(true);

		// On cancel no UI is built and the frame is disposed at once. On confirm the window is
		// built and shown, and the first load starts in the background, so the constructor does
		// not wait for the data.
		if (!filter.isCancel()) {
			initialize();
			setVisible(true);
			aktualisieren();
		} else {
			dispose();
			return;
		}

		// These lines run only when the filter dialog was confirmed.
		setPreferredSize(new Dimension(1000, 400));
		// pack after setVisible resizes the already visible frame to its 1000x400 preferred size;
		// the frame is then centred over the module's frame.
		pack();
		setLocationRelativeTo(moduleInterface.getFrame());
	}

	/**
	 * Hides and then releases the frame; closeAction is its only caller.
	 */
	private void schließen() {
		setVisible(false);
		dispose();
	}

	/**
	 * The toolbar must be added before the table pane: getToolbar creates tableExcelExportButton,
	 * and getTable, reached through getTablePane, dereferences it.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		setJMenuBar(getSpecMenuBar());
		add(getToolbar(), BorderLayout.NORTH);
		add(getTablePane(), BorderLayout.CENTER);
		add(getSouthPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Builds the model, the columns, the renderer and the context menu only on the first call,
	 * while the export-button wiring at the end runs on every call. Each column pairs a value
	 * extractor with a tooltip extractor. Most tooltips start from getToolTipText and append the
	 * relevant rule value after an hr separator.
	 */
	private AscTable<Tageszeitbuchung> getTable() {
		if (table == null) {

			// Buchungsart Dienstgang holen
			buchungDienstGang = launcher.getDataserver()
					.getObjectsByJavaConstant(Buchungsart.class, 4);

			tableModel = new ListTableModel<>();

			ColumnDelegate<Tageszeitbuchung> columnDate = new ColumnDelegate<Tageszeitbuchung>(
					DateUtil.class, dict.translate("Datum"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public DateUtil getValue(Tageszeitbuchung element) {
							return element.getDate();
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnName = new ColumnDelegate<Tageszeitbuchung>(
					FormattedString.class, dict.translate("Name"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public FormattedString getValue(Tageszeitbuchung element) {
							// Persons outside the own organisation are drawn in the FREMDLEISTUNG
							// foreground colour, while a null colour keeps the renderer's default;
							// the model columns below repeat the same rule.
							Person p = element.getPerson();
							boolean bool = p.isEigeneOrgaPerson();
							Color farbe = null;
							if (!bool)
								farbe = Colors.FREMDLEISTUNG_FOREGROUND;
							return new FormattedString(element.getPerson()
									.getName(), farbe, null);
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							return element.getPerson().getToolTipText();
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnAngerechneteZeit = new ColumnDelegate<Tageszeitbuchung>(
					FormattedDuration.class,
					dict.translate("Angerechnete Zeit"),
					AbstractTableModelZeitkonto.SPALTEN.ANGERECHNET.getTooltip(),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public FormattedDuration getValue(
								Tageszeitbuchung element) {
							// A day without credited time shows an empty cell rather than a zero
							// duration.
							Duration d = element.getAngerechneteZeit();
							if (d == null)
								return null;
							return new FormattedDuration(d, null, null);
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							return getToolTipText(element);
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnDienstreise = new ColumnDelegate<Tageszeitbuchung>(
					Boolean.class,
					dict.translate("Dienstreise"),
					dict.translate("Für diesen Tag wurde eine Dienstreise eingetragen"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public Boolean getValue(Tageszeitbuchung element) {
							// Returns true at the first absence entry of type DIENSTREISE. For
							// example, one vacation entry plus one business-trip entry gives true,
							// and an empty list gives false.
							List<Urlaub> urlaube = element.getUrlaube();
							for (Urlaub urlaub : urlaube) {
								if (AbwesenheitsartAnTag.DIENSTREISE
										.equals(urlaub.getAbwesenheitsartAnTag()
												.getJavaConstant())) {
									return true;
								}
							}
							return false;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							return getToolTipText(element);
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnTagesmodell = new ColumnDelegate<Tageszeitbuchung>(
					FormattedString.class, dict.translate("Tagesmodell"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public FormattedString getValue(Tageszeitbuchung element) {
							Person p = element.getPerson();
							boolean bool = p.isEigeneOrgaPerson();
							Color farbe = null;
							if (!bool)
								farbe = Colors.FREMDLEISTUNG_FOREGROUND;
							// Without a daily model the cell stays empty and the tooltip is null.
							if (element.getDailyModel() != null)
								return new FormattedString(element
										.getDailyModel().getName(), farbe, null);
							return null;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							if (element.getDailyModel() != null)
								return element.getDailyModel().getToolTipText();
							return null;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnArbeitszeitmodell = new ColumnDelegate<Tageszeitbuchung>(
					FormattedString.class,
					dict.translate("Arbeitszeitmodell"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public FormattedString getValue(Tageszeitbuchung element) {
							Person p = element.getPerson();
							boolean bool = p.isEigeneOrgaPerson();
							Color farbe = null;
							if (!bool)
								farbe = Colors.FREMDLEISTUNG_FOREGROUND;
							// getWorkcontract() is dereferenced without a check, so every row is
							// expected to carry a work contract; only the model inside it may be
							// null, which leaves the cell empty.
							if (element.getWorkcontract().getWorkingtimemodel() != null)
								return new FormattedString(element
										.getWorkcontract().getWorkingtimemodel()
										.getName(), farbe, null);
							return null;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							if (element.getWorkcontract()
									.getWorkingtimemodel() != null)
								return element.getWorkcontract()
										.getWorkingtimemodel().getToolTipText();
							return null;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnSollzeitmodell = new ColumnDelegate<Tageszeitbuchung>(
					FormattedString.class, dict.translate("Sollzeitmodell"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public FormattedString getValue(Tageszeitbuchung element) {
							Person p = element.getPerson();
							boolean bool = p.isEigeneOrgaPerson();
							Color farbe = null;
							if (!bool)
								farbe = Colors.FREMDLEISTUNG_FOREGROUND;
							// Shows the name of the work contract's shift plan; a null plan gives
							// an empty cell and no tooltip.
							if (element.getWorkcontract().getSchichtplan() != null)
								return new FormattedString(element
										.getWorkcontract().getSchichtplan()
										.getName(), farbe, null);
							return null;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							if (element.getWorkcontract().getSchichtplan() != null)
								return element.getWorkcontract()
										.getSchichtplan().getToolTipText();
							return null;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnUeberschreitung = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Überschreitung"),
					dict.translate("Überschreitung der maximalen Arbeitszeit"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// The warning appears only when the day has a daily model with a
							// maximum, and the credited time is known and greater than that
							// maximum. For example, a maximum of 10:00 with 10:30 credited raises
							// the warning; a missing credited time never counts as exceeding it.
							Dailymodel dailyModel = element.getDailyModel();
							if (dailyModel == null) {
								return nullContainer;
							}

							Duration maxWorkingtimeDuration = dailyModel
									.getMaxWorkingtimeDuration();
							if (maxWorkingtimeDuration != null) {
								boolean ueberschritten = element
										.getAngerechneteZeit() != null
										&& element.getAngerechneteZeit()
												.greaterThan(
														maxWorkingtimeDuration);
								if (ueberschritten) {
									return warnungContainer;
								} else {
									return nullContainer;
								}
							} else {
								return nullContainer;
							}
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							// The tooltip keeps the booking list and, when a maximum is set,
							// appends it after an hr line.
							String toolTipText = getToolTipText(element);
							Dailymodel dailyModel = element.getDailyModel();
							if (dailyModel == null) {
								return toolTipText;
							}
							Duration maxWorkingtimeDuration = dailyModel
									.getMaxWorkingtimeDuration();
							if (maxWorkingtimeDuration != null) {
								String speziell = "<hr>"
										+ dict.translate("Maximale Arbeitszeit: ")
										+ maxWorkingtimeDuration;
								return toolTipText + speziell;
							}
							return toolTipText;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnUnterschreitung = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Unterschreitung"),
					dict.translate("Unterschreitung der minimalen Arbeitszeit"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							Dailymodel dailyModel = element.getDailyModel();
							if (dailyModel == null) {
								return nullContainer;
							}
							Duration minWorkingtimeDuration = dailyModel
									.getMinWorkingtimeDuration();
							if (minWorkingtimeDuration != null) {
								// A missing credited time counts as below the minimum. The warning
								// is held back, though, when the Sollzeit-ohne-angerechnete-Zeit
								// case applies or the day is not correctly booked, so those days
								// are flagged in their own columns instead. Example: a minimum of
								// 6:00, 5:00 credited, a correctly booked day and no Sollzeit flag
								// raise the warning.
								boolean unterschritten = (element
										.getAngerechneteZeit() == null || element
										.getAngerechneteZeit().lessThan(
												minWorkingtimeDuration))
										&& !element
												.isSollzeitOhneAngerechneteZeit()
										&& element.isTagKorrektGebucht();
								if (unterschritten) {
									return warnungContainer;
								} else {
									return nullContainer;
								}
							} else {
								return nullContainer;
							}
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							String toolTipText = getToolTipText(element);
							Dailymodel dailyModel = element.getDailyModel();
							if (dailyModel == null) {
								return toolTipText;
							}
							Duration minWorkingtimeDuration = dailyModel
									.getMinWorkingtimeDuration();
							if (minWorkingtimeDuration != null) {
								String add = "<hr>"
										+ dict.translate("Minimale Arbeitszeit: ")
										+ minWorkingtimeDuration;
								return toolTipText + add;
							}
							return toolTipText;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnKVKommen = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Kernzeitverletzung Kommen"),
					dict.translate("Die Kernarbeitszeit ist hinsichtlich der Kommen-Grenze verletzt worden"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// BEIDES counts for both core-time columns, so one record breaking
							// both limits raises a warning here and in the Gehen column; null
							// means no violation.
							Tageszeitbuchung.KERNZEITVERLETZUNG kernzeitverletzung = element
									.getKernzeitverletzung();
							if (kernzeitverletzung == null)
								return nullContainer;
							else {
								boolean kommen = kernzeitverletzung
										.equals(Tageszeitbuchung.KERNZEITVERLETZUNG.KOMMEN);
								boolean beide = kernzeitverletzung
										.equals(Tageszeitbuchung.KERNZEITVERLETZUNG.BEIDES);
								if (kommen || beide)
									return warnungContainer;
								else
									return nullContainer;
							}
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							String toolTipText = getToolTipText(element);
							Dailymodel dailyModel = element.getDailyModel();
							if (dailyModel == null) {
								return toolTipText;
							}
							// Appends the core-time start from the daily model, so the user can
							// compare it with the Kommen bookings listed above it in the tooltip.
							TimeUtil corestart = dailyModel.getCorestart();
							if (corestart != null) {
								String add = "<hr>"
										+ dict.translate("Kernzeitbeginn: ")
										+ corestart;
								return toolTipText + add;
							}
							return toolTipText;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnKVGehen = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Kernzeitverletzung Gehen"),
					dict.translate("Die Kernarbeitszeit ist hinsichtlich der Gehen-Grenze verletzt worden"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// Mirrors the Kommen column: GEHEN or BEIDES gives the warning, and
							// KOMMEN alone leaves this cell empty.
							Tageszeitbuchung.KERNZEITVERLETZUNG kernzeitverletzung = element
									.getKernzeitverletzung();
							if (kernzeitverletzung == null)
								return nullContainer;
							else {
								boolean gehen = kernzeitverletzung
										.equals(Tageszeitbuchung.KERNZEITVERLETZUNG.GEHEN);
								boolean beide = kernzeitverletzung
										.equals(Tageszeitbuchung.KERNZEITVERLETZUNG.BEIDES);
								if (gehen || beide)
									return warnungContainer;
								else
									return nullContainer;
							}
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							String toolTipText = getToolTipText(element);
							Dailymodel dailyModel = element.getDailyModel();
							if (dailyModel == null) {
								return toolTipText;
							}
							// Appends the core-time end, which is the limit this column checks.
							TimeUtil coreend = dailyModel.getCoreend();
							if (coreend != null) {
								String add = "<hr>"
										+ dict.translate("Kernzeitende: ")
										+ coreend;
								return toolTipText + add;
							}
							return toolTipText;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnDoppelteBuchung = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Doppelte Buchungen"),
					dict.translate("Es sind doppelte Buchungen vorgenommen worden"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// A null collection and an empty one both mean no duplicates, so
							// either way the cell stays empty.
							boolean notEmptyDoppelteBuchungen = false;
							Collection<TimeBooking> doppeltBuchungen = element
									.getDoppeltBuchungen();
							if (doppeltBuchungen != null)
								notEmptyDoppelteBuchungen = !doppeltBuchungen
										.isEmpty();
							if (notEmptyDoppelteBuchungen) {
								return warnungContainer;
							} else
								return nullContainer;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							return getToolTipText(element);
						}
					});

			/**
			 * Erkennt ob Arbeitszeit trotz ganztägigen Urlaub angerechnet
			 * wurde.
			 */
			ColumnDelegate<Tageszeitbuchung> columnAngerechnetTrotzUrlaub = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Angerechnete Zeit trotz ganztägigen Urlaub"),
					dict.translate("Obwohl für diesen Tag ganztägig Urlaub genehmigt wurde, ist Arbeitszeit verbucht worden"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// This column and the two after it use the error icon; the remaining
							// conflict columns use the warning icon.
							boolean angerechneteZeitTrotzGanztaegigerUrlaub = element
									.isAngerechneteZeitTrotzGanztaegigerUrlaub();
							return angerechneteZeitTrotzGanztaegigerUrlaub ? fehlerContainer
									: nullContainer;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							String toolTipText = getToolTipText(element);
							Duration angerechneteZeit = element
									.getAngerechneteZeit();
							if (angerechneteZeit != null) {
								String add = "<hr>"
										+ dict.translate("Angerechnete Zeit: ")
										+ angerechneteZeit;
								return toolTipText + add;
							}
							return toolTipText;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnSollzeitOhneAngerechnete = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Sollzeit ohne angerechnete Zeit"),
					dict.translate("Es wurde keine Arbeitszeit angerechnet"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// Raised only for correctly booked days; incomplete days show up in
							// the Fehlbuchung column instead, and the Unterschreitung column stays
							// quiet for both cases.
							if (element.isSollzeitOhneAngerechneteZeit()
									&& element.isTagKorrektGebucht())
								return fehlerContainer;
							else
								return nullContainer;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							String toolTipText = getToolTipText(element);
							// Appends the target time, so the user sees what was expected on a day
							// with no credited time.
							Duration sollZeit = element.getSollZeit();
							if (sollZeit != null) {
								String add = "<hr>"
										+ dict.translate("Sollzeit: ")
										+ sollZeit;
								return toolTipText + add;
							}
							return toolTipText;
						}
					});

			ColumnDelegate<Tageszeitbuchung> columnFehlbuchung = new ColumnDelegate<Tageszeitbuchung>(
					IconStringContainer.class,
					dict.translate("Fehlbuchung"),
					dict.translate("Es fehlen eine oder mehrere Kommen- oder Gehen-Zeitbuchungen"),
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public IconStringContainer getValue(
								Tageszeitbuchung element) {
							// An error whenever the day is not correctly booked, whether or not it
							// has a daily model.
							if (!element.isTagKorrektGebucht()) {
								return fehlerContainer;
							}
							return nullContainer;
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							return getToolTipText(element);
						}
					});

			// The insertion order fixes the column order: descriptive columns first, then the
			// conflicts with error icons, then those with warning icons. addColumn returns each
			// new column's index, and the indices of the eight conflict columns are kept for the
			// builder.
			tableModel.addColumn(columnDate);
			tableModel.addColumn(columnName);
			tableModel.addColumn(columnAngerechneteZeit);
			tableModel.addColumn(columnDienstreise);
			tableModel.addColumn(columnArbeitszeitmodell);
			tableModel.addColumn(columnSollzeitmodell);
			tableModel.addColumn(columnTagesmodell);
			int idxAngerechnetTrotzUrlaub = tableModel
					.addColumn(columnAngerechnetTrotzUrlaub);
			int idxSollzeitOhneAngerechnet = tableModel
					.addColumn(columnSollzeitOhneAngerechnete);
			int idxFehlbuchung = tableModel.addColumn(columnFehlbuchung);
			int idxUeberschreitung = tableModel.addColumn(columnUeberschreitung);
			int idxUnterschreitung = tableModel
					.addColumn(columnUnterschreitung);
			int idxKernzeitKommen = tableModel.addColumn(columnKVKommen);
			int idxKernzeitGehen = tableModel.addColumn(columnKVGehen);
			int idxDoppeltBuchungen = tableModel
					.addColumn(columnDoppelteBuchung);

			// The settings come from the OGM module properties, keyed by this class's canonical
			// name. Sorting, auto filter and column saving are switched on, the eight conflict
			// indices are handed to forColumns, and the headers are set vertical.
			GenericTableBuilder<Tageszeitbuchung> tabelBuilder = new GenericTableBuilder<Tageszeitbuchung>(
					launcher, dict);
			table = tabelBuilder.model(tableModel)
					.settings(launcher.getPropertiesForModule("OGM"),
							DialogArbeitszeitkonflikte.class.getCanonicalName())
					.sorted(true)
					.autoFilter().saveColumns(true)
					.forColumns(new int[] { idxAngerechnetTrotzUrlaub,
							idxDoppeltBuchungen, idxFehlbuchung,
							idxKernzeitGehen, idxKernzeitKommen,
							idxSollzeitOhneAngerechnet, idxUeberschreitung,
							idxUnterschreitung })
					.setVerticalHeader().get();

			// Every IconStringContainer cell is drawn by the table's Icon renderer using only the
			// container's icon, so the X and ! texts are not shown. nullContainer, or any value
			// that is not a container, yields a null icon and therefore an empty cell.
			table.setDefaultRenderer(IconStringContainer.class,
					new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(
								JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Icon icon = null;
							if (value instanceof IconStringContainer) {
								IconStringContainer iconStringContainer = (IconStringContainer) value;
								icon = iconStringContainer.getIcon();
							}
							return table.getDefaultRenderer(Icon.class)
									.getTableCellRendererComponent(table, icon,
											isSelected, hasFocus, row, column);
						}
					});

			// The context menu is attached to the table; its kontextMenue hook is empty here, so
			// it adds no entries of its own.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object element, int selCount, int selRow) {
				}
			}.setParent(table);

			table.setAutomaticColumnWidth(true);

		}
		// obj must be an OrganisationsElement, otherwise the cast throws; its name becomes the
		// export sheet name. This wiring needs tableExcelExportButton, which getToolbar created
		// earlier.
		OrganisationsElement orgaElement = (OrganisationsElement) obj;
		tableExcelExportButton.setSheetname(orgaElement.getName());
		tableExcelExportButton.setFilename(dict.translate("Arbeitszeitkonflikte"));
		tableExcelExportButton.setTableOfInteresst(table);
		return table;
	}

	/**
	 * Builds the shared tooltip base from the day's Kommt/Geht bookings, using buchungDienstGang.
	 * When that text is empty, a heading with a no-bookings line is returned instead, so every
	 * tooltip has some content.
	 */
	private String getToolTipText(Tageszeitbuchung element) {
		String tooltipKommtGehtErgaenzen = TableModelZeitkontoTage
				.tooltipKommtGehtErgaenzen(element, dict, buchungDienstGang);
		if (tooltipKommtGehtErgaenzen.isEmpty())
			return "<strong>" + dict.translate("Zeitbuchungen (Kommt/Geht)")
					+ "</strong><br> Keine Zeitbuchungen vorhanden";
		else
			return tooltipKommtGehtErgaenzen;
	}

	/**
	 * getTable is reached only through here, and only while scrollTable is still null, so the
	 * table and its model are built at most once.
	 */
	private JMABScrollPane getTablePane() {
		if (scrollTable == null) {
			scrollTable = new JMABScrollPane(launcher);
			scrollTable.setViewportView(getTable());
		}
		return scrollTable;
	}

	/**
	 * Holds only the close button, driven by the shared close action.
	 */
	private JPanel getSouthPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new FlowLayout());
		jPanel.add(new JButton(schließenAction));
		return jPanel;
	}

	/**
	 * The export button is created here, before the table exists, so setTableOfInteresst receives
	 * null at this point; getTable hands it the real table afterwards.
	 */
	private JToolBar getToolbar() {
		JToolBar toolBar = new JToolBar();
		toolBar.add(aktualisierenAction);

		tableExcelExportButton = new TableExcelExportButton(this, launcher);
		tableExcelExportButton.setTableOfInteresst(table);
		toolBar.add(tableExcelExportButton);

		return toolBar;
	}

	/**
	 * Erzeugt die Menüleiste
	 */
	private JMenuBar getSpecMenuBar() {
		JMenuBar bar = new JMenuBar();
		bar.add(getDateiMenu());
		bar.add(getFilterMenu());
		return bar;
	}

	/**
	 * The refresh and close items reuse the toolbar's and the button's actions, so names and
	 * accelerators stay the same everywhere.
	 */
	private JMenu getDateiMenu() {

		JMenu dateiMenu = new JMenu(dict.translate("Datei"));

		JMenuItem refreshMenuItem = new JMenuItem(aktualisierenAction);

		JMenuItem closeMenuItem = new JMenuItem(schließenAction);

		dateiMenu.add(refreshMenuItem);
		dateiMenu.add(closeMenuItem);

		return dateiMenu;
	}

	private JMenu getFilterMenu() {
		JMenu filterMenu = new JMenu(dict.translate("Filter"));
		JMenuItem filterMenuItem = new JMenuItem(dict.translate("Filter") + "…");
		// Reopens the same filter dialog; confirming it triggers a reload, while cancelling leaves
		// the table as it is.
		filterMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getFilter();
				filter.setVisible(true);
				if (!filter.isCancel())
					aktualisieren();
			}
		});
		filterMenu.add(filterMenuItem);
		return filterMenu;
	}

	/**
	 * Lazily creates the filter dialog from the module, the launcher and obj; later calls return
	 * the same instance.
	 */
	private ArbeitszeitkonflikteFilterDialog getFilter() {
		if (filter == null) {
			filter = new ArbeitszeitkonflikteFilterDialog(moduleInterface,
					launcher, obj);
		}
		return filter;
	}

	/**
	 * Shows the loading overlay, then runs the query on a worker thread so the UI stays
	 * responsive. done() runs on the event thread, replaces the rows and hides the overlay on
	 * every outcome.
	 */
	private void aktualisieren() {
		if (waitingInstance == null) {
			waitingInstance = GlassPane.getWaitingInstance(getRootPane(),
					dict.translate("Daten werden geladen"));
		}
		waitingInstance.setVisible(true);

		SwingWorker<List<Tageszeitbuchung>, Void> worker = new SwingWorker<List<Tageszeitbuchung>, Void>() {
			@Override
			protected List<Tageszeitbuchung> doInBackground() throws Exception {
				// All filter values are read when the worker starts, so a refresh uses the
				// dialog's state at that moment.
				List<Team> teams = filter.getTeams();
				Boolean isInaktivePersonenMitnehmen = filter.getPersonal();
				ArbeitszeitkonflikteFilterDialog.Fehlertyp fehlertypSelection = filter.getFehlertypSelection();
				int year = filter.getJahr();
				Integer monat = filter.getMonat();
				Integer quartal = filter.getQuartal();

				DateUtil von;
				DateUtil bis;
				// Month takes precedence over quarter, and the whole year is the fallback. The
				// month is passed one lower and the quarter one higher: for example, month 3
				// reaches the date helpers as 2, and quarter 0 reaches them as 1.
				if (monat != null) {
					von = DateUtil.getErsteTagImMonat(year, monat - 1);
					bis = DateUtil.getLetzteTagImMonat(year, monat - 1);
				} else if (quartal != null) {
					von = DateUtil.getErsterTagImQuartal(year, quartal + 1);
					bis = DateUtil.getLetzerTagImQuartal(year, quartal + 1);
				} else {
					von = DateUtil.getErsteTagImJahr(year);
					bis = DateUtil.getLetzteTagImJahr(year);
				}

				String relevantesModul = moduleInterface.getModuleName();
				// Any module name other than PSM sets isEinsatzteam to true, for example OGM or
				// FLM.
				boolean isEinsatzteam = !relevantesModul.equals("PSM");

				// Erzeugt Attribute, die für jede Person im PSM, OGM und FLM
				// gelesen werden sollen.
				Map<String, String> idAttrMap = generateModulAbbildID();

				// The error type is sent as its enum ordinal, so reordering the Fehlertyp
				// constants changes the number the server receives.
				return launcher.getDataserver().getArbeitszeitkonflikte(teams, von, bis, isInaktivePersonenMitnehmen, isEinsatzteam, idAttrMap, moduleInterface.getModuleName(), fehlertypSelection.ordinal());
			}

			@Override
			protected void done() {
				// The model exists only after getTable has run, which initialize does before the
				// first refresh starts.
				if (tableModel != null) {
					// The rows are cleared before get(). If the worker failed or was interrupted,
					// the table stays empty; a failed query is also reported to the user.
					tableModel.clear();
					try {
						List<Tageszeitbuchung> list = get();
						tableModel.addAll(list);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
						JOptionPane.showMessageDialog(DialogArbeitszeitkonflikte.this,
								dict.translate("Daten konnten nicht geladen werden"),
								dict.translate("Arbeitszeitkonflikte"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
				// Sits outside the try, so the overlay is hidden after success and failure alike.
				waitingInstance.setVisible(false);
			}
		};

		worker.execute();

	}

	/**
	 * Erzeugt Attribute, die für jede Person im PSM, OGM und FLM gelesen
	 * werden sollen.
	 *
	 * @return Map<String,String> mit Id Attribut und Pfad
	 */
	private Map<String, String> generateModulAbbildID() {
		// FLM gets two attributes, both mapped to D_Person. PSM and OGM get the same three, with
		// nested paths. Any other module name yields an empty map, which is still sent to the
		// server.
		Map<String,String> list = new HashMap<String, String>();
		if(moduleInterface.getModuleName().equals("FLM")) {
			list.put("$PersonAustritt_X", "D_Person");
			list.put("$PersonAbwesend_X", "D_Person");
		} else if(moduleInterface.getModuleName().equals("PSM")) {
			list.put("$PersonAktiv_X", "D_Person.D_Aktiv");
			list.put("$PersonAustritt_X", "D_Person.D_Passiv.D_Austritt");
			list.put("$PersonAbwesend_X", "D_Person.D_Passiv.D_Abwesend");
		} else if(moduleInterface.getModuleName().equals("OGM")) {
			list.put("$PersonAktiv_X", "D_Person.D_Aktiv");
			list.put("$PersonAustritt_X", "D_Person.D_Passiv.D_Austritt");
			list.put("$PersonAbwesend_X", "D_Person.D_Passiv.D_Abwesend");
		}
		return list;
	}

	/**
	 * Final references assigned in the constructor; the conflict columns return these same
	 * instances for every cell, and the renderer reads only their icons.
	 */
	private final IconStringContainer fehlerContainer;
	private final IconStringContainer warnungContainer;
	private final IconStringContainer nullContainer;
}
