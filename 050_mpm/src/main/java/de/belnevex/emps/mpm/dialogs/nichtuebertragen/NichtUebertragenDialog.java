/*
 * Shows, for one Ordnungsknoten and a start/end date range, its unsent hour bookings in two tabbed
 * tables: one per project and one per person. The tables come with a sums panel and action
 * buttons. Changing the node or either date clears both validity flags and calls fetchData.
 * fetchData loads only the selected tab, and only while its flag is false, in a background worker;
 * when the worker finishes, it refreshes the buttons and the sums. Switching tabs calls fetchData
 * again, so a stale tab is loaded the first time it is shown. The sums are worked out in their own
 * SwingWorker. The window position and size are saved to module properties on close and restored
 * after layout.
 */
package de.belnevex.emps.mpm.dialogs.nichtuebertragen;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTableHeader;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.model.NichtUebertragenPersonenListTableModel;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.model.NichtUebertragenProjekteListTableModel;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.panels.NichtUebertragenAnsichtPanel;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.panels.NichtUebertragenDatumPanel;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.panels.NichtUebertragenSummenPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenPersonDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenProjektDataElement;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.stream.IntStream;

import javax.swing.BoxLayout;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieser Dialog zeigt die Projekte und Personen, die im gewaehltem Zeitraum, bei einem gewaehltem Ordnungsknoten, Stundenbuchungen haben, die nicht uebertragen wurden.
 */
public class NichtUebertragenDialog extends AdmileoDialogFrame {
	private final static Logger log = LoggerFactory.getLogger(NichtUebertragenDialog.class);

	/**
	 * Key under which the launcher supplies the module properties where this dialog's window state
	 * is saved and restored.
	 */
	private static final String PROPERTIES_KEY = "NICHT_UEBERTRAGEN_DIALOG";
	/**
	 * Loaded lazily by getDialogProperties and then cached, so closing and restoring use the same
	 * Properties object.
	 */
	private Properties dialogProperties;

	/**
	 * Source of both tables. While it is null, both loads return empty lists.
	 */
	private Ordnungsknoten ordnungsknoten;

	private NichtUebertragenDatumPanel datumPanel;

	private JMABTabbedPane tabbedPane;

	private NichtUebertragenAnsichtPanel<NichtUebertragenProjektDataElement> projekteTablePanel;
	private NichtUebertragenProjekteListTableModel projekteTableModel;
	/**
	 * Set to false whenever the node or the date range changes. It becomes true once a load for
	 * the Projekte tab has succeeded, so switching tabs back does not reload unchanged data.
	 */
	private boolean projekteTableModelValid;

	private NichtUebertragenAnsichtPanel<NichtUebertragenPersonDataElement> personenTablePanel;
	private NichtUebertragenPersonenListTableModel personenTableModel;
	/**
	 * Same meaning as projekteTableModelValid, but for the Personen tab.
	 */
	private boolean personenTableModelValid;

	private JMABPanel buttonPanel;
	private JMABButton buchungenAnzeigenButton;
	private AbstractMabAction buchungenAnzeigenAction;
	private TableExcelExportButton tableExcelExportButton;
	private AbstractMabAction azvOeffenAction;
	private JMABButton azvOeffnenButton;

	private NichtUebertragenSummenPanel summePanel;

	/**
	 * isTabSelected compares a constant's ordinal with the tab index. The declaration order must
	 * therefore match the order of the addTab calls in getTabbedPane (Projekte 0, Personen 1).
	 */
	public enum Tab {
		Projekte, Personen;
	}

	/**
	 * Builds the whole UI through initDialog but loads no data. Rows appear only after
	 * setOrdnungsknoten is called.
	 */
	public NichtUebertragenDialog(final LauncherInterface launcher, final ModuleInterface module, final Window parent, final String title, final String subTitle, final JxImageIcon icon) {
		super(parent, module, launcher);

		setTitle(title, subTitle);
		setIcon(icon);
		initDialog();
	}

	/**
	 * Fetched from the launcher on first use under PROPERTIES_KEY. Later calls return the cached
	 * instance.
	 */
	private Properties getDialogProperties() {
		if(dialogProperties == null) {
			dialogProperties = getLauncherInterface().getPropertiesForModule(PROPERTIES_KEY);
		}
		return dialogProperties;
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return ordnungsknoten;
	}

	/**
	 * Clears both flags so that each tab reloads for the new node, even when the same node is set
	 * again. fetchData then loads only the tab that is currently visible.
	 */
	public void setOrdnungsknoten(final Ordnungsknoten ordnungsknoten) {
		this.ordnungsknoten = ordnungsknoten;

		setProjekteTableModelValid(false);
		setPersonenTableModelValid(false);
		fetchData();
	}

	private void initDialog() {
		// Two columns (filling width, then a 23-pixel strip for the buttons) and three rows (date
		// panel, filling tables row, sums panel). The date panel and the sums panel span both
		// columns, and the button strip sits to the right of the tabs.
		getMainPanel().setLayout(new JxTableLayout(new double[][] {{JxTableLayout.FILL, 23}, {JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED}}));

		getMainPanel().add(getDatumPanel(), "0,0,1,0");
		getMainPanel().add(getTabbedPane(), "0,1");
		getMainPanel().add(getButtonPanel(), "1,1");
		getMainPanel().add(getSummePanel(), "0,2,1,2");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		// The close action saves the current window state before disposing, so the next dialog
		// opened under the same key can restore it.
		addDoActionListenerList(commandAction -> {
			final WindowState windowState = WindowState.create(this);
			windowState.save(getDialogProperties());

			dispose();
			setVisible(false);
		});

		// Sets the initial button state and sums before any data exists. With no node and empty
		// models, the sums come out as zero.
		updateActionPanel();
		updateSummenPanelInSwingWorker();

		pack();
		// Default size. The state restored just below overrides it when saved state exists.
		setSize(new Dimension(1000, 800));

		removeDefaultButton();
		// Deferred until after pack and setSize so that saved bounds win over the 1000x800
		// default. When create returns null, the default size stays.
		SwingUtilities.invokeLater(() -> {
			final WindowState windowState = WindowState.create(getDialogProperties());
			if(windowState != null) {
				windowState.apply(this);
			}
		});
	}

	/**
	 * Points the shared buttons at the selected tab's table. "Buchungen anzeigen" is enabled only
	 * with a selected row. The export file name is the title plus the translated tab name, and the
	 * sheet name is the period text. The AZV button is hidden on the Projekte tab and enabled on
	 * Personen only with a selection. If neither tab matches, nothing changes.
	 */
	private void updateActionPanel() {
		if(isTabSelected(Tab.Projekte)) {
			getBuchungenAnzeigenAction().setEnabled(getProjekteTablePanel().getTable().getSelectedObject() != null);
			getTableExcelExportButton().setTableOfInteresst(getProjekteTablePanel().getTable());
			getTableExcelExportButton().setFilename(getTitle() + " - " + getTranslator().translate("Projekte"));
			getTableExcelExportButton().setSheetname(getZeitraumAsString());
			getAzvOeffnenButton().setEnabled(false);
			getAzvOeffnenButton().setVisible(false);
		} else if(isTabSelected(Tab.Personen)) {
			getBuchungenAnzeigenAction().setEnabled(getPersonenTablePanel().getTable().getSelectedObject() != null);
			getTableExcelExportButton().setFilename(getTitle() + " - " + getTranslator().translate("Personen"));
			getTableExcelExportButton().setSheetname(getZeitraumAsString());
			getTableExcelExportButton().setTableOfInteresst(getPersonenTablePanel().getTable());
			getAzvOeffnenButton().setEnabled(getPersonenTablePanel().getTable().getSelectedObject() != null);
			getAzvOeffnenButton().setVisible(true);
		}
	}

	/**
	 * "Anzeige" values sum only the rows the table currently shows, after sorting or filtering.
	 * "Gesamt" values sum every element in the model. Example: five rows in the model with two
	 * shown at 3 h and 4 h gives Anzeige 7 h, while Gesamt covers all five.
	 */
	private void updateSummenPanelInSwingWorker() {
		final SwingWorker<SummenWerte, Void> worker = new SwingWorker<SummenWerte, Void>() {

			@Override
			protected SummenWerte doInBackground() throws Exception {
				// Starts at zero for hours and costs. If neither tab is selected, done writes
				// zeros into the sums panel.
				final SummenWerte result = new SummenWerte();
				if(isTabSelected(Tab.Projekte)) {
					// Hours are folded with Duration::sum from ZERO_DURATION. Rows whose object is
					// null are skipped, so they add nothing.
					final Duration stundenAnzeige = IntStream.range(0, getProjekteTablePanel().getTable().getRowCount())
							.filter(index -> getProjekteTablePanel().getTable().getObjectAtRow(index) != null)
							.mapToObj(index -> getProjekteTablePanel().getTable().getObjectAtRow(index).getNichtUebertrageneStunden())
							.reduce(Duration.ZERO_DURATION, Duration::sum);
					result.setStundenAnzeige(stundenAnzeige);
					final Duration stundenGesamt = getProjekteTableModel().stream()
							.map(obj -> obj.getNichtUebertrageneStunden())
							.reduce(Duration.ZERO_DURATION, Duration::sum);
					result.setStundenGesamt(stundenGesamt);
					// Costs are plain double sums of getKostenDerStunden over the same shown rows.
					final double kostenAnzeige = IntStream.range(0, getProjekteTablePanel().getTable().getRowCount())
							.filter(index -> getProjekteTablePanel().getTable().getObjectAtRow(index) != null)
							.mapToDouble(index -> getProjekteTablePanel().getTable().getObjectAtRow(index).getKostenDerStunden())
							.sum();
					result.setKostenAnzeige(kostenAnzeige);
					final double kostenGesamt = getProjekteTableModel().stream()
							.mapToDouble(obj -> obj.getKostenDerStunden())
							.sum();
					result.setKostenGesamt(kostenGesamt);
				} else if(isTabSelected(Tab.Personen)) {
					final Duration stundenAnzeige = IntStream.range(0, getPersonenTablePanel().getTable().getRowCount())
							.filter(index -> getPersonenTablePanel().getTable().getObjectAtRow(index) != null)
							.mapToObj(index -> getPersonenTablePanel().getTable().getObjectAtRow(index).getNichtUebertrageneStunden())
							.reduce(Duration.ZERO_DURATION, Duration::sum);
					result.setStundenAnzeige(stundenAnzeige);
					final Duration stundenGesamt = getPersonenTableModel().stream()
							.map(obj -> obj.getNichtUebertrageneStunden())
							.reduce(Duration.ZERO_DURATION, Duration::sum);
					result.setStundenGesamt(stundenGesamt);
					final double kostenAnzeige = IntStream.range(0, getPersonenTablePanel().getTable().getRowCount())
							.filter(index -> getPersonenTablePanel().getTable().getObjectAtRow(index) != null)
							.mapToDouble(index -> getPersonenTablePanel().getTable().getObjectAtRow(index).getKostenDerStunden())
							.sum();
					result.setKostenAnzeige(kostenAnzeige);
					final double kostenGesamt = getPersonenTableModel().stream()
							.mapToDouble(obj -> obj.getKostenDerStunden())
							.sum();
					result.setKostenGesamt(kostenGesamt);
				}
				return result;
			}
			@Override
			protected void done() {
				// get() returns the same finished result on each of the four calls. On an
				// exception the error is logged and the fields keep their previous values.
				try {
					getSummePanel().getSummeKostenAnsichtTextfield().setValue(get().getKostenAnzeige());
					getSummePanel().getSummeKostenGesamtTextfield().setValue(get().getKostenGesamt());
					getSummePanel().getSummeStundenAnsichtTextfield().setValue(get().getStundenAnzeige());
					getSummePanel().getSummeStundenGesamtTextfield().setValue(get().getStundenGesamt());
				} catch(final InterruptedException e) {
					log.error("Caught Exception", e);
				} catch(final ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		};
		worker.execute();

	}

	private void fetchData() {
		// Both dates are read here on the calling thread, and the workers capture them. An open
		// start falls back to new DateUtil(0), an open end to new DateUtil().
		final DateUtil start = getStartDate(new DateUtil(0));
		final DateUtil ende = getEndeDate(new DateUtil());
		// Only the selected tab is loaded. The other tab keeps its false flag until its tab-change
		// event calls fetchData.
		if(isTabSelected(Tab.Projekte) && !isProjekteTableModelValid()) {
			new AscSwingWorker<List<NichtUebertragenProjektDataElement>, Object>(this, getLauncherInterface().getTranslator(), "", getRootPane()) {
				@Override
				protected List<NichtUebertragenProjektDataElement> doInBackground() throws Exception {
					// Without a node the result is an empty list, which done still accepts and
					// marks as valid until the node or a date changes.
					if(getOrdnungsknoten() == null)
						return Collections.emptyList();

					return getOrdnungsknoten().getNichtUebertragenProjekte(start, ende);
				}

				@Override
				protected void done() {
					try {
						// The model is updated from the fetched list. When get() throws, the table
						// is emptied and the flag stays false, so the range is fetched again the
						// next time the tab is shown.
						getProjekteTableModel().synchronize(get(), false);
						setProjekteTableModelValid(true);
					} catch(final InterruptedException e) {
						log.error("Caught Exception", e);
					} catch(final ExecutionException e) {
						log.error("Caught Exception", e);
						// On an ExecutionException the previous rows are replaced with an empty
						// list.
						getProjekteTableModel().synchronize(Collections.emptyList(), false);
					}

					// Runs after success and failure alike, so the buttons and sums always reflect
					// what the table now holds.
					updateActionPanel();
					updateSummenPanelInSwingWorker();
					super.done();
				};
			}.start();
		} else if(isTabSelected(Tab.Personen) && !isPersonenTableModelValid()) {
			new AscSwingWorker<List<NichtUebertragenPersonDataElement>, Object>(this, getLauncherInterface().getTranslator(), "", getRootPane()) {
				@Override
				protected List<NichtUebertragenPersonDataElement> doInBackground() throws Exception {
					if(getOrdnungsknoten() == null)
						return Collections.emptyList();

					return getOrdnungsknoten().getNichtUebertragenPersonen(start, ende);
				}

				@Override
				protected void done() {
					try {
						// Mirrors the Projekte branch: on success the Personen flag is set to
						// true, so returning to this tab does not fetch again.
						getPersonenTableModel().synchronize(get(), false);
						setPersonenTableModelValid(true);
					} catch(final InterruptedException e) {
						log.error("Caught Exception", e);
					} catch(final ExecutionException e) {
						log.error("Caught Exception", e);
						// On an ExecutionException the Personen table is emptied; the flag stays
						// false.
						getPersonenTableModel().synchronize(Collections.emptyList(), false);
					}

					updateActionPanel();
					updateSummenPanelInSwingWorker();
					super.done();
				};
			}.start();
		} else {
			// The selected tab already holds current data, for example after switching back. Only
			// the buttons and sums are refreshed for it.
			updateActionPanel();
			updateSummenPanelInSwingWorker();
		}
	}


	public NichtUebertragenDatumPanel getDatumPanel() {
		if(datumPanel == null) {
			datumPanel = new NichtUebertragenDatumPanel(getLauncherInterface(), getModuleInterface());

			{
				final Calendar calendarS = Calendar.getInstance();
				// Default start is the first day of the current year, with the time of day taken
				// from now.
				calendarS.set(Calendar.DAY_OF_YEAR, calendarS.getActualMinimum(Calendar.DAY_OF_YEAR));
				datumPanel.getStartPanel().setDate(new DateUtil(calendarS.getTime()));
			}
			// Either date change makes both tabs stale, because both tables depend on the same
			// period.
			datumPanel.getStartPanel().addSingleDateListener(selectedDate -> {
				setProjekteTableModelValid(false);
				setPersonenTableModelValid(false);
				fetchData();
			});
			{
				final Calendar calendarE = Calendar.getInstance();
				// Default end is yesterday. Example: opened on day 74 of a year, the range runs
				// from day 1 to day 73.
				calendarE.add(Calendar.DAY_OF_YEAR, -1);
				datumPanel.getEndePanel().setDate(new DateUtil(calendarE.getTime()));
			}
			// The listeners are attached after the defaults are set, so filling in the defaults
			// starts no load.
			datumPanel.getEndePanel().addSingleDateListener(selectedDate -> {
				setProjekteTableModelValid(false);
				setPersonenTableModelValid(false);
				fetchData();
			});
		}
		return datumPanel;
	}

	/**
	 * Returns the panel's start date, or the given fallback when the field is empty.
	 * getZeitraumAsString passes null to detect an open side.
	 */
	private DateUtil getStartDate(final DateUtil defaultIfNotPresent) {
		final DateUtil result = getDatumPanel().getStartPanel().getDate();
		if(result != null) {
			return result;
		}
		return defaultIfNotPresent;
	}

	/**
	 * Same rule as getStartDate, for the end field.
	 */
	private DateUtil getEndeDate(final DateUtil defaultIfNotPresent) {
		final DateUtil result = getDatumPanel().getEndePanel().getDate();
		if(result != null) {
			return result;
		}
		return defaultIfNotPresent;
	}

	/**
	 * Builds the export sheet name as start " - " end, each formatted day-month-year. An empty
	 * side is replaced by the translated word "offen".
	 */
	private String getZeitraumAsString() {
		final String offen = getTranslator().translate("offen");
		final DateUtil start = getStartDate(null);
		final DateUtil ende = getEndeDate(null);
		return (start == null ? offen : FormatUtils.DATE_FORMAT_DMY.format(start)) + " - " + (ende == null ? offen : FormatUtils.DATE_FORMAT_DMY.format(ende));
	}

	private JMABTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(getLauncherInterface());
			// Tab order here fixes the indices that isTabSelected compares with Tab ordinals.
			tabbedPane.addTab(getLauncherInterface().getTranslator().translate("Projekte"), getLauncherInterface().getGraphic().getIconsForProject().getProjectGray(), getProjekteTablePanel());
			tabbedPane.addTab(getLauncherInterface().getTranslator().translate("Personen"), getLauncherInterface().getGraphic().getIconsForPerson().getPerson(), getPersonenTablePanel());
			// The listener is registered after both tabs exist, so building the pane triggers no
			// fetch. Each later tab switch loads the new tab if its flag is false.
			tabbedPane.addChangeListener(changeEvent -> {
				fetchData();
			});
		}
		return tabbedPane;
	}

	private NichtUebertragenAnsichtPanel<NichtUebertragenProjektDataElement> getProjekteTablePanel() {
		if(projekteTablePanel == null) {
			projekteTablePanel = new NichtUebertragenAnsichtPanel<NichtUebertragenProjektDataElement>(getLauncherInterface(), getModuleInterface());
			projekteTablePanel.getTableKonfigPanel().setShowLineAndColumnNumbers(true);

			projekteTablePanel.getTable().setModel(getProjekteTableModel());
			projekteTablePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Selection changes only re-evaluate button enablement; they do not change the sums.
			projekteTablePanel.getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> {
				updateActionPanel();
			});

			// Sorting or filtering changes which rows are shown, so the "Anzeige" sums are
			// recomputed.
			projekteTablePanel.getTable().getRowSorter().addRowSorterListener(rowSorterEvent -> {
				updateSummenPanelInSwingWorker();
			});

			// The context menu offers only the bookings action.
			final AbstractKontextMenueEMPS<NichtUebertragenProjektDataElement> kontextMenu = new AbstractKontextMenueEMPS<NichtUebertragenProjektDataElement>(this, getModuleInterface(), getLauncherInterface()) {
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(getBuchungenAnzeigenAction());
				}

				// Ignores its argument and maps the table's current selection to the server object
				// with the row's project id.
				@Override
				public Object transform(final Object obj) {
					return NichtUebertragenDialog.this.getDataServer().getObject(getProjekteTablePanel().getTable().getSelectedObject().getProjektID());
				}
			};
			kontextMenu.setParent(projekteTablePanel.getTable());

			{
				// The cast requires the table's header to be an AscTableHeader. The groups put
				// columns 0–3 under "Projekt" and 4–9 under "Stundenbuchungen", so the model needs
				// at least ten columns in that order, or getColumn fails.
				final AscTableHeader ascTableHeader = (AscTableHeader)projekteTablePanel.getTable().getTableHeader();
				final TableColumnModel columnModel = projekteTablePanel.getTable().getColumnModel();
				final ColumnGroup gorupProjekt = new ColumnGroup(getTranslator().translate("<html><center>Projekt"));
				gorupProjekt.add(columnModel.getColumn(0));
				gorupProjekt.add(columnModel.getColumn(1));
				gorupProjekt.add(columnModel.getColumn(2));
				gorupProjekt.add(columnModel.getColumn(3));
				ascTableHeader.addColumnGroup(gorupProjekt);

				final ColumnGroup gorupStundenbuchungen = new ColumnGroup(getTranslator().translate("<html><center>Stundenbuchungen"));
				gorupStundenbuchungen.add(columnModel.getColumn(4));
				gorupStundenbuchungen.add(columnModel.getColumn(5));
				gorupStundenbuchungen.add(columnModel.getColumn(6));
				gorupStundenbuchungen.add(columnModel.getColumn(7));
				gorupStundenbuchungen.add(columnModel.getColumn(8));
				gorupStundenbuchungen.add(columnModel.getColumn(9));
				ascTableHeader.addColumnGroup(gorupStundenbuchungen);
			}

		}
		return projekteTablePanel;
	}
	private NichtUebertragenProjekteListTableModel getProjekteTableModel() {
		if(projekteTableModel == null) {
			projekteTableModel = new NichtUebertragenProjekteListTableModel(getLauncherInterface());
		}
		return projekteTableModel;
	}
	private boolean isProjekteTableModelValid() {
		return projekteTableModelValid;
	}
	private void setProjekteTableModelValid(final boolean projekteTableModelValid) {
		this.projekteTableModelValid = projekteTableModelValid;
	}

	private NichtUebertragenAnsichtPanel<NichtUebertragenPersonDataElement> getPersonenTablePanel() {
		if(personenTablePanel == null) {
			personenTablePanel = new NichtUebertragenAnsichtPanel<NichtUebertragenPersonDataElement>(getLauncherInterface(), getModuleInterface());
			personenTablePanel.getTableKonfigPanel().setShowLineAndColumnNumbers(true);

			personenTablePanel.getTable().setModel(getPersonenTableModel());
			personenTablePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			personenTablePanel.getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> {
				updateActionPanel();
			});

			personenTablePanel.getTable().getRowSorter().addRowSorterListener(rowSorterEvent -> {
				updateSummenPanelInSwingWorker();
			});

			final AbstractKontextMenueEMPS<NichtUebertragenPersonDataElement> kontextMenu = new AbstractKontextMenueEMPS<NichtUebertragenPersonDataElement>(this, getModuleInterface(), getLauncherInterface()) {
				// Unlike the Projekte menu, this one also offers the AZV action.
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(getBuchungenAnzeigenAction());
					add(getAzvOeffenAction());
				}
			};

			// Adds "open with" entries for two objects of the selected row: the Person from its
			// person id, then the ProjektElement from its project element id. Each is looked up on
			// the data server and passed separately to the base implementation.
			final KontextmenueErweiterungOeffnenMit<NichtUebertragenPersonDataElement> erweiterungOeffnenMit = new KontextmenueErweiterungOeffnenMit<NichtUebertragenPersonDataElement>(this, getLauncherInterface(), getModuleInterface(), kontextMenu) {
				@Override
				public void calculateAndAddMenuItems(Object originalObject, Object additionalObject) {
					final Person person = (Person) NichtUebertragenDialog.this.getDataServer().getObject(getPersonenTablePanel().getTable().getSelectedObject().getPersonId());
					super.calculateAndAddMenuItems(person, null);
					final ProjektElement projektElement = (ProjektElement) NichtUebertragenDialog.this.getDataServer().getObject(getPersonenTablePanel().getTable().getSelectedObject().getProjektElementID());
					super.calculateAndAddMenuItems(projektElement, null);
				};
			};
			kontextMenu.setKontextmenueErweiterungOeffnenMit(erweiterungOeffnenMit);
			kontextMenu.setParent(personenTablePanel.getTable());

			{
				// Column groups: 0–2 under "Person", 3–7 under "Projekt", 8–15 under
				// "Stundenbuchungen". The model must supply at least sixteen columns in this
				// order.
				final AscTableHeader ascTableHeader = (AscTableHeader)personenTablePanel.getTable().getTableHeader();
				final TableColumnModel columnModel = personenTablePanel.getTable().getColumnModel();
				final ColumnGroup gorupPerson = new ColumnGroup(getTranslator().translate("<html><center>Person"));
				gorupPerson.add(columnModel.getColumn(0));
				gorupPerson.add(columnModel.getColumn(1));
				gorupPerson.add(columnModel.getColumn(2));
				ascTableHeader.addColumnGroup(gorupPerson);

				final ColumnGroup gorupProjekt = new ColumnGroup(getTranslator().translate("<html><center>Projekt"));
				gorupProjekt.add(columnModel.getColumn(3));
				gorupProjekt.add(columnModel.getColumn(4));
				gorupProjekt.add(columnModel.getColumn(5));
				gorupProjekt.add(columnModel.getColumn(6));
				gorupProjekt.add(columnModel.getColumn(7));
				ascTableHeader.addColumnGroup(gorupProjekt);

				final ColumnGroup gorupStundenbuchungen = new ColumnGroup(getTranslator().translate("<html><center>Stundenbuchungen"));
				gorupStundenbuchungen.add(columnModel.getColumn(8));
				gorupStundenbuchungen.add(columnModel.getColumn(9));
				gorupStundenbuchungen.add(columnModel.getColumn(10));
				gorupStundenbuchungen.add(columnModel.getColumn(11));
				gorupStundenbuchungen.add(columnModel.getColumn(12));
				gorupStundenbuchungen.add(columnModel.getColumn(13));
				gorupStundenbuchungen.add(columnModel.getColumn(14));
				gorupStundenbuchungen.add(columnModel.getColumn(15));
				ascTableHeader.addColumnGroup(gorupStundenbuchungen);
			}

		}
		return personenTablePanel;
	}
	private NichtUebertragenPersonenListTableModel getPersonenTableModel() {
		if(personenTableModel == null) {
			personenTableModel = new NichtUebertragenPersonenListTableModel(getLauncherInterface());
		}
		return personenTableModel;
	}
	private boolean isPersonenTableModelValid() {
		return personenTableModelValid;
	}
	private void setPersonenTableModelValid(final boolean personenTableModelValid) {
		this.personenTableModelValid = personenTableModelValid;
	}

	/**
	 * A null tab never counts as selected. Otherwise the tab's ordinal is compared with the
	 * selected index, which is -1 when no tab is selected.
	 */
	private boolean isTabSelected(final Tab tab) {
		if(tab == null) {
			return false;
		}
		return getTabbedPane().getSelectedIndex() == tab.ordinal();
	}

	/**
	 * Stacks export, bookings and AZV buttons vertically in the narrow right-hand column of the
	 * main layout.
	 */
	private JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(getLauncherInterface());
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
			buttonPanel.add(getTableExcelExportButton());
			buttonPanel.add(getBuchungenAnzeigenButton());
			buttonPanel.add(getAzvOeffnenButton());
		}
		return buttonPanel;
	}

	private JMABButton getBuchungenAnzeigenButton() {
		if(buchungenAnzeigenButton == null) {
			buchungenAnzeigenButton = new JMABButton(getLauncherInterface(), getBuchungenAnzeigenAction());
			// Only the icon is shown; the text comes from the action.
			buchungenAnzeigenButton.setHideActionText(true);
			buchungenAnzeigenButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return buchungenAnzeigenButton;
	}

	/**
	 * The action reads the selected row without a null check. updateActionPanel keeps it enabled
	 * only while a row is selected in the current tab.
	 */
	private AbstractMabAction getBuchungenAnzeigenAction() {
		if(buchungenAnzeigenAction == null) {
			buchungenAnzeigenAction = new AbstractMabAction(getLauncherInterface(),
					getTranslator().translate("Alle Buchungen des Projektes anzeigen"),
					getGraphic().getIconsForPerson().getTimeBooking()) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Projekte tab: opens the bookings dialog for the project element found by the
					// row's project id.
					if(isTabSelected(Tab.Projekte)) {
						final ProjektElement pse = (ProjektElement) NichtUebertragenDialog.this.getDataServer().getObject(getProjekteTablePanel().getTable().getSelectedObject().getProjektID());
						ApBuchungenDialog.showBuchungenFuerProjektElement(NichtUebertragenDialog.this.getLauncherInterface(), NichtUebertragenDialog.this.getModuleInterface(), NichtUebertragenDialog.this.getParentWindow(), pse, true);
					} else if(isTabSelected(Tab.Personen)) {
						// Personen tab: same project lookup, but the bookings are limited to a
						// one-element list holding the row's person.
						final ProjektElement pse = (ProjektElement) NichtUebertragenDialog.this.getDataServer().getObject(getPersonenTablePanel().getTable().getSelectedObject().getProjektID());
						final Person person = (Person) NichtUebertragenDialog.this.getDataServer().getObject(getPersonenTablePanel().getTable().getSelectedObject().getPersonId());
						ApBuchungenDialog.showBuchungenFuerProjektElement(NichtUebertragenDialog.this.getLauncherInterface(), NichtUebertragenDialog.this.getModuleInterface(), NichtUebertragenDialog.this.getParentWindow(), pse, Collections.singletonList(person), true);
					}
				}

				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
		}
		return buchungenAnzeigenAction;
	}
	/**
	 * One export button serves both tabs. updateActionPanel re-points its table, file name and
	 * sheet name on every tab or selection change.
	 */
	private TableExcelExportButton getTableExcelExportButton() {
		if(tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(this, getLauncherInterface());
			tableExcelExportButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			tableExcelExportButton.setDurationAsFloatingPoint(true);
		}
		return tableExcelExportButton;
	}

	/**
	 * Has an effect only on the Personen tab. It loads the Stundenbuchung with the selected row's
	 * id and launches the "OGM" module with a map whose key 1 holds that booking.
	 */
	private AbstractMabAction getAzvOeffenAction() {
		if(azvOeffenAction == null) {
			azvOeffenAction = new AbstractMabAction(getLauncherInterface(),
					getTranslator().translate("AZV öffnen"),
					getLauncherInterface().getIconsForModul("OGM").scaleIcon16x16()) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					if(isTabSelected(Tab.Personen)) {
						final Stundenbuchung stundenbuchung = (Stundenbuchung) NichtUebertragenDialog.this.getDataServer().getObject(getPersonenTablePanel().getTable().getSelectedObject().getStundenbuchungId());
						NichtUebertragenDialog.this.getLauncherInterface().launchModule("OGM", Collections.singletonMap(1, (Object)stundenbuchung));
					}
				}
				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
		}
		return azvOeffenAction;
	}

	private JMABButton getAzvOeffnenButton() {
		if(azvOeffnenButton == null) {
			azvOeffnenButton = new JMABButton(getLauncherInterface(), getAzvOeffenAction());
			azvOeffnenButton.setHideActionText(true);
			azvOeffnenButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			// The maximum size is capped as well, so the vertical BoxLayout cannot stretch this
			// button.
			azvOeffnenButton.setMaximumSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return azvOeffnenButton;
	}

	private NichtUebertragenSummenPanel getSummePanel() {
		if(summePanel == null) {
			summePanel = new NichtUebertragenSummenPanel(getLauncherInterface(), getModuleInterface());
		}
		return summePanel;
	}

	/**
	 * Carries the four sums from doInBackground to done. Its defaults are zero, which is what an
	 * unmatched tab produces.
	 */
	private class SummenWerte {
		private double kostenAnzeige = 0;
		private double kostenGesamt = 0;
		private Duration stundenAnzeige = Duration.ZERO_DURATION;
		private Duration stundenGesamt = Duration.ZERO_DURATION;

		public SummenWerte() {
		}

		public double getKostenAnzeige() {
			return kostenAnzeige;
		}
		public void setKostenAnzeige(final double kostenAnzeige) {
			this.kostenAnzeige = kostenAnzeige;
		}
		public double getKostenGesamt() {
			return kostenGesamt;
		}
		public void setKostenGesamt(final double kostenGesamt) {
			this.kostenGesamt = kostenGesamt;
		}
		public Duration getStundenAnzeige() {
			return stundenAnzeige;
		}
		public void setStundenAnzeige(final Duration stundenAnzeige) {
			this.stundenAnzeige = stundenAnzeige;
		}
		public Duration getStundenGesamt() {
			return stundenGesamt;
		}
		public void setStundenGesamt(final Duration stundenGesamt) {
			this.stundenGesamt = stundenGesamt;
		}

	}
}
