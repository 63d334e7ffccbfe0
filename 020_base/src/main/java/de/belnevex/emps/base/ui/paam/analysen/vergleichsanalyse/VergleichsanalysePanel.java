/*
 * Builds a Swing panel that compares a reference element with a comparison element in a table.
 * Across the top are a component tree, which hosts the element-selection settings panel, and a
 * table configuration panel; below them sit the table and a column of action buttons. When the
 * settings panel reports new elements, the listener fills the table model, rebuilds the title and
 * swaps in a fresh Excel exporter that reads the current settings. A selection listener on the
 * table enables or disables the row actions, which the buttons and the popup menu share. Every
 * component is created lazily by its getter and cached in a field, so any getter may run first.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse;

import com.jacob.com.Dispatch;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.VergleichsAnalyseSettingsListener;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.VergleichsAnalyseSettingsPanel;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.OpenVerwendungsanalyseDialogAction;
import de.belnevex.emps.base.ui.paam.tabellenkonfiguration.SprachenWaehlenPanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VergleichsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.poi.ss.usermodel.Row;


/**
 * Panel for the comparison analysis. The element pair to compare comes only from the settings
 * panel's listener callbacks, either through the user or through setReferenzObject.
 */
public class VergleichsanalysePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Owner window for the export button, the table model and most actions; when null is passed,
	 * the module frame is used instead.
	 */
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private ComponentTree componentTree;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private VergleichsanalyseTableModel vergleichsanalyseTableModel;
	private AscTable<?> analyseTable;
	private TableExcelExportButton tableExcelExportButton;
	private VergleichsAnalyseSettingsPanel settingsPanel;

	//Verwendungsanalyse
	private OpenVerwendungsanalyseDialogAction openVerwendungsanalyseDialogAction;
	private JMABButtonLesendGleichKeinRecht openVerwendungsanalyseDialogButton;

	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;

	//Zeige im Baum
	private ShowInTreeAction showReferenzElementInTreeAction;
	private JMABButtonLesendGleichKeinRecht showReferenzElementInTreeButton;

	private ShowInTreeAction showVergleichsElementInTreeAction;
	private JMABButtonLesendGleichKeinRecht showVergleichsElementInTreeButton;

	private ZumOriginalSpringenAction zumOriginalSpringenAlternativeFunktionVergleichsElementAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenAlternativeFunktionVergleichsElementButton;

	private ZumOriginalSpringenAction zumOriginalSpringenAlternativeFunktionReferenzElementAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenAlternativeFunktionReferenzElementButton;

	/**
	 * Chooses the title text (functional or structural view) and is handed to the table model at
	 * creation.
	 */
	private final boolean useFunctionalView;

	/**
	 * Empty until the first element pair arrives through the settings listener; after that it is
	 * used as the export sheet name and file name.
	 */
	private String titleString = "";

	private SprachenWaehlenPanel sprachenWaehlenPanel;

	/**
	 * Builds the layout right away. The getters it calls create the settings panel, the table
	 * model, the table and all actions as a side effect.
	 */
	public VergleichsanalysePanel(final Window window, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final boolean functionalView) {

		super(launcherInterface);

		// With a null window, moduleInterface must not be null, or getFrame throws here.
		this.window = window != null ? window : moduleInterface.getFrame();
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.useFunctionalView = functionalView;

		// Button column layout: one column 23 px wide and eight rows 23 px high, one per button,
		// with "0,n" placing a button in row n.
		TableLayout tableLayout = new TableLayout(new double[][] { { 23 }, { 23, 23, 23, 23, 23, 23, 23, 23 } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		JPanel buttonPanel = new JPanel(tableLayout);
		buttonPanel.add(getTableExcelExportButton(), "0,0");
		// The refresh button belongs to the settings panel; fetching it here also creates that
		// panel and registers this class's settings listener.
		buttonPanel.add(getSettingsPanel().getAktualisierenButton(), "0,1");
		buttonPanel.add(getOpenVerwendungsanalyseDialogButton(), "0,2");
		buttonPanel.add(getZumOriginalSpringenButton(), "0,3");
		buttonPanel.add(getShowReferenzElementInTreeButton(), "0,4");
		buttonPanel.add(getShowVergleichsElementInTreeButton(), "0,5");
		buttonPanel.add(getZumOriginalSpringenAlternativeFunktionReferenzElementButton(), "0,6");
		buttonPanel.add(getZumOriginalSpringenAlternativeFunktionVergleichsElementButton(), "0,7");

		setBorder(BorderFactory.createTitledBorder(""));
		// Outer layout: a filling column plus a 23 px column for the buttons; two rows sized to
		// preferred height for the tree and the table configuration, and a filling row for the
		// table.
		tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		// "0,0,1,0" spans columns 0 to 1 in row 0, so the tree and the configuration panel stretch
		// over the button column as well.
		add(getComponentTree(), "0,0,1,0");
		add(getTabellenKonfigurationsPanel(), "0,1,1,1");
		// The table goes in column 0 of the filling row, and the button panel sits beside it in
		// column 1.
		add(new JxScrollPane(this.launcherInterface, getAnalyseTable()), "0,2");
		add(buttonPanel, "1,2");

		// The settings panel is shown as a node inside the component tree, not added to this panel
		// directly.
		getComponentTree().addNode(TranslatorTextePaam.ELEMENTAUSWAHL(true), getSettingsPanel(), true, true);
	}

	/**
	 * The table model is registered as a language listener, so it hears of changes to the chosen
	 * languages; updateTable also reads the chosen languages each time it runs.
	 */
	private SprachenWaehlenPanel getSprachenWaehlenPanel() {
		if (sprachenWaehlenPanel == null) {
			sprachenWaehlenPanel = new SprachenWaehlenPanel(launcherInterface,
			launcherInterface.getDataserver().getSprachenFreigegeben(), launcherInterface.getDataserver().getAllSprachen());
			sprachenWaehlenPanel.setSpracheAnlegenFallsNichtVorhandenCheckboxInvisible();
			sprachenWaehlenPanel.addSprachenWaehlenListener(getAnalyseTableModel());
		}
		return sprachenWaehlenPanel;
	}

	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			// Tree settings are read from the launcher's properties under the name
			// "COMPONENTTREE".
			componentTree = new ComponentTree(launcherInterface, null, launcherInterface.getPropertiesForModule("COMPONENTTREE"));
		}
		return componentTree;
	}

	/**
	 * Built once: unsorted, freezable, with auto filter and reorderable columns, and with no
	 * automatic column widths. Its settings are stored in the module's properties under the key
	 * "paam_vergleichsanalyse".
	 */
	private AscTable<?> getAnalyseTable() {
		if (analyseTable == null) {
			analyseTable = new TableBuilder(launcherInterface, launcherInterface.getTranslator())
				.sorted(false)
				.freezable()
				.autoFilter()
				.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
				.reorderingAllowed(true)
				.settingsDataSource(new PropertiesTableSettingsDataSource(
							launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()),
							"paam_vergleichsanalyse"))
				.model(getAnalyseTableModel())
				.get();

			// Single selection matches the actions, which all work on exactly one selected row.
			analyseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// setupTable reads the analyseTable field directly, so it must run after the
			// assignment. Running it inside the null check also means the listener and popup menu
			// are attached only once.
			setupTable();
		}
		return analyseTable;
	}

	/**
	 * A single model instance is shared by the table, the language panel, the export header code
	 * and all row actions.
	 */
	private VergleichsanalyseTableModel getAnalyseTableModel() {
		if (vergleichsanalyseTableModel == null) {
			vergleichsanalyseTableModel = new VergleichsanalyseTableModel(window, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface, useFunctionalView);
		}
		return vergleichsanalyseTableModel;
	}

	private VergleichsAnalyseSettingsPanel getSettingsPanel() {
		if (settingsPanel == null) {
			settingsPanel = new VergleichsAnalyseSettingsPanel(launcherInterface);
			// One listener with two callbacks: one for a new element pair and one for the display
			// filter flags.
			settingsPanel.addListener(new VergleichsAnalyseSettingsListener() {
				@Override
				public void settingsChanged(PaamBaumelement referenzElement, PaamBaumelement vergleichsElement) {
					updateTable(referenzElement, vergleichsElement);
					generateDialogTitle(referenzElement, vergleichsElement);
					getTableExcelExportButton().setSheetname(getTitleString());
					getTableExcelExportButton().setFilename(getTitleString());
					// Anonymous exporter subclass: it writes its own header row, puts the two
					// element rows first, and appends a summary block of plant, customer, system
					// variant and root system for both sides.
					getTableExcelExportButton().setTableModelExcelCreator(new TableModelExcelCreator(getAnalyseTable(), VergleichsanalysePanel.this.launcherInterface, getTitleString(), getTitleString()) {
						@Override
						protected void setHeaderOfTable() {
							int rowOfReferenzelement = getAnalyseTableModel().getRowOfReferenzelement();
							int rowOfVergleichselement = getAnalyseTableModel().getRowOfVergleichselement();

							insertRow();

							String referenzAnlagenString = getSettingsPanel().getReferenzAnlagenString();
							String vergleichsAnlagenString = getSettingsPanel().getVergleichsAnlagenString();
							for (int i = 0; i < super.getTable().getColumnCount(); i++) {
								String columnName = super.getTable().getColumnName(i);
								String anlage = "";

								// Columns can be reordered, so the view index must be mapped to
								// the model index before the model is asked which side the column
								// belongs to.
								if (getAnalyseTableModel().isReferezelementColumn(super.getTable().convertColumnIndexToModel(i))) {
									// A null plant string or "-" adds no plant prefix to the
									// header.
									if (referenzAnlagenString != null && !referenzAnlagenString.equals("-")) {
										anlage = referenzAnlagenString + "/";
									}
									super.writeNewCell(columnName + "\n" + anlage + getAnalyseTableModel().getReferenzObjectOfRow(rowOfReferenzelement), super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
								}
								else if (getAnalyseTableModel().isVergleichselementColumn(super.getTable().convertColumnIndexToModel(i))) {
									if (vergleichsAnlagenString != null && !vergleichsAnlagenString.equals("-")) {
										anlage = vergleichsAnlagenString + "/";
									}
									super.writeNewCell(columnName + "\n" + anlage + getAnalyseTableModel().getVergleichsObjectOfRow(rowOfVergleichselement), super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
								}
								else {
									super.writeNewCell(columnName, super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
								}
							}
						}

						@Override
						public void editFileWithPoi() {
							super.addSheet(getSheetName(), true, getOrientation() == 0);
							super.setHeaderOfSheet();

							setHeaderOfTable();


							int rowOfReferenzelement = getAnalyseTableModel().getRowOfReferenzelement();
							int rowOfVergleichselement = getAnalyseTableModel().getRowOfVergleichselement();



							// Referenz- und Vergleichselement kommen zuerst, danach die uebrigen Zeilen
							super.fillNextRow(super.getTable().convertRowIndexToView(rowOfReferenzelement));
							super.fillNextRow(super.getTable().convertRowIndexToView(rowOfVergleichselement));

							// Model indices are compared so that the two rows already written at
							// the top are skipped and each other row is written once.
							for (int row = 0; row < getTable().getRowCount(); row++) {
								int modelRow = getTable().convertRowIndexToModel(row);
								if (modelRow != rowOfReferenzelement && modelRow != rowOfVergleichselement) {
									fillNextRow(row);
								}
							}

							// The summary block starts after these two inserted rows.
							super.insertRow();
							super.insertRow();

							// The leading empty cell moves the summary into columns 1 to 4. The
							// Jacob border call for columns 1 to 4 relies on this.
							super.writeNewCell("", super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
							super.writeNewCell(TranslatorTextePaam.ANLAGE(true), super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
							super.writeNewCell(TranslatorTextePaam.KUNDE(true), super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
							super.writeNewCell(TranslatorTextePaam.SYSTEMVARIANTE(true), super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());
							super.writeNewCell(TranslatorTextePaam.WURZELSYSTEM(true), super.getExcelStyles().getHeaderBoldNormalCenterTopStyle());


							super.insertRow();

							super.writeNewCell("", super.getExcelStyles().getNormalLeftStyle());
							// Reference values are styled with the model's LEFT_COL color, and the
							// comparison values below with RIGHT_COL, matching the two sides of
							// the table.
							super.writeNewCell(getSettingsPanel().getReferenzAnlagenString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.LEFT_COL, super.getExcelStyles().getNormalLeftStyle()));
							super.writeNewCell(getSettingsPanel().getReferenzKundenString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.LEFT_COL, super.getExcelStyles().getNormalLeftStyle()));
							super.writeNewCell(getSettingsPanel().getReferenzSystemvarianteString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.LEFT_COL, super.getExcelStyles().getNormalLeftStyle()));
							super.writeNewCell(getSettingsPanel().getReferenzWurzelsystemString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.LEFT_COL, super.getExcelStyles().getNormalLeftStyle()));

							super.insertRow();
							super.writeNewCell("", super.getExcelStyles().getNormalLeftStyle());
							super.writeNewCell(getSettingsPanel().getVergleichsAnlagenString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.RIGHT_COL, super.getExcelStyles().getNormalLeftStyle()));
							super.writeNewCell(getSettingsPanel().getVergleichsKundenString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.RIGHT_COL, super.getExcelStyles().getNormalLeftStyle()));
							super.writeNewCell(getSettingsPanel().getVergleichsSystemvarianteString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.RIGHT_COL, super.getExcelStyles().getNormalLeftStyle()));
							super.writeNewCell(getSettingsPanel().getVergleichsWurzelsystemString(), super.getExcelStyles().getNewCellStyle(Color.BLACK, VergleichsanalyseTableModel.RIGHT_COL, super.getExcelStyles().getNormalLeftStyle()));
						}

						@Override
						protected Row fillNextRow(int rowIndexOfTable) {
							return super.fillNextRow(rowIndexOfTable);
						}

						@Override
						public void editFileWithJacob(Dispatch workbook) {
							Dispatch activeSheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();

							// Jacob:

							setPrintTitleRows(activeSheet, 1);

							// Every column is first set to width 50 and then auto-sized.
							for (int i = 0; i < getSpaltenanzahl(); i++) {
								setCellBreite(activeSheet, i, 50);
							}

							setAutoSizeForColumn(activeSheet);

							setAutoSizeForRow(activeSheet);

							// The filter's end column is always an even number. For example, 6
							// columns give the range 0 to 6, and 7 columns give 0 to 6 as well.
							if (getSpaltenanzahl() % 2 == 0) {
								setAutoFilter(activeSheet, 0, getSpaltenanzahl());
							}
							else {
								setAutoFilter(activeSheet, 0, getSpaltenanzahl() - 1);
							}

							setCellHoehe(activeSheet, 1, 1, 27);
							// Draws a border over the whole table area, then draws the first row
							// again with a different style code.
							setBorderOnZellen(activeSheet, 0, 0, getSpaltenanzahl() - 1, getZeilenanzahl() - 1, 2);
							setBorderOnZellen(activeSheet, 0, 0, getSpaltenanzahl() - 1, 0, 3);

							// Borders the summary block: columns 1 to 4, rows rowCount+1 to
							// rowCount+3. These are the header, reference and comparison rows that
							// editFileWithPoi writes after the table.
							setBorderOnZellen(activeSheet, 1, getZeilenanzahl() + 1, 4, getZeilenanzahl() + 3, 2);

							if (getZoomWidhtToOnePage()) {
								zoomWidhtToOnePage(activeSheet, getSpaltenanzahl());
							}
						}
					});
				}

				@Override
				public void settingsChanged(boolean zeigeNurUnterschiedliche, boolean baumErhalten) {
					getAnalyseTableModel().setShowOnlyDifferentStatus(zeigeNurUnterschiedliche, baumErhalten);
				}
			});
		}
		return settingsPanel;
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			// The table must exist first, because the configuration panel works on it.
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getAnalyseTable(), launcherInterface.getTranslator(), launcherInterface, null, null);
			// The language selection panel is added as an extra configuration page under its
			// translated name.
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
			tabellenKonfigurationsPanel.addConfigurationPanel(getSprachenWaehlenPanel(), getSprachenWaehlenPanel().getNameTranslated(), false);
		}
		return tabellenKonfigurationsPanel;
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(window, launcherInterface);
			// 23 x 23 px to fit the 23 px button column.
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}
		return tableExcelExportButton;
	}

	/**
	 * Passes the element to the settings panel; the table changes only if the settings panel then
	 * fires settingsChanged.
	 */
	public void setReferenzObject(PaamBaumelement paamBaumelement) {
		getSettingsPanel().setReferenzObject(paamBaumelement);
	}

	private void updateTable(PaamBaumelement referenzElement, PaamBaumelement vergleichsElement) {
		// The model gets the root pane and the languages chosen at this moment before setObjects,
		// so the new rows are built with these values.
		getAnalyseTableModel().setRootPane(getRootPane());
		getAnalyseTableModel().setReferenzSprache(getSprachenWaehlenPanel().getReferenzSprache());
		getAnalyseTableModel().setWeitereSprache(getSprachenWaehlenPanel().getWeitereSprache());
		getAnalyseTableModel().setObjects(referenzElement, vergleichsElement);

		// Points the export button at the table again after each reload.
		getTableExcelExportButton().setTableOfInteresst(getAnalyseTable());
	}

	// -- Verwendungsanalyse

	private JMABButtonLesendGleichKeinRecht getOpenVerwendungsanalyseDialogButton() {
		// Each button is built on its action, so button and popup menu item share one enabled
		// state.
		if (openVerwendungsanalyseDialogButton == null) {
			openVerwendungsanalyseDialogButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getOpenVerwendungsanalyseDialogAction());
			openVerwendungsanalyseDialogButton.setHideActionText(true);
		}
		return openVerwendungsanalyseDialogButton;
	}

	private OpenVerwendungsanalyseDialogAction getOpenVerwendungsanalyseDialogAction() {
		if (openVerwendungsanalyseDialogAction == null) {
			// The override runs only with exactly one selected row. It maps that row to the model,
			// passes the row's original element to the base action and runs it; otherwise it does
			// nothing.
			openVerwendungsanalyseDialogAction = new OpenVerwendungsanalyseDialogAction(window, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getAnalyseTable().getSelectedRow();
					if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
						super.setObject(getAnalyseTableModel().getObjectOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow)).getOriginalPaamBaumelement());

						super.actionPerformed(e);
					}
				}
			};
			openVerwendungsanalyseDialogAction.updateActionDesign();
			// Disabled until updateOpenVerwendungsanalyseDialogAction enables it on a single
			// selection.
			openVerwendungsanalyseDialogAction.setEnabled(false);
		}
		return openVerwendungsanalyseDialogAction;
	}

	// -- Springe zum Original

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			// Same pattern as the usage-analysis action: the original element of the single
			// selected row is set, then the base action runs.
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface, defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getAnalyseTable().getSelectedRow();
					if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
						super.setObject(getAnalyseTableModel().getObjectOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow)).getOriginalPaamBaumelement());
						super.actionPerformed(e);
					}
				}
			};
			zumOriginalSpringenAction.updateActionDesign();
			zumOriginalSpringenAction.setEnabled(false);
		}
		return zumOriginalSpringenAction;
	}

	// -- Zeige Element im Baum

	private JMABButtonLesendGleichKeinRecht getShowReferenzElementInTreeButton() {
		if (showReferenzElementInTreeButton == null) {
			showReferenzElementInTreeButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowReferenzElementInTreeAction());
			showReferenzElementInTreeButton.setHideActionText(true);
		}
		return showReferenzElementInTreeButton;
	}

	private JMABButtonLesendGleichKeinRecht getShowVergleichsElementInTreeButton() {
		if (showVergleichsElementInTreeButton == null) {
			showVergleichsElementInTreeButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowVergleichsElementInTreeAction());
			showVergleichsElementInTreeButton.setHideActionText(true);
		}
		return showVergleichsElementInTreeButton;
	}

	private ShowInTreeAction getShowReferenzElementInTreeAction() {
		if (showReferenzElementInTreeAction == null) {
			// Unlike the comparison-side action, this one calls the base actionPerformed even
			// without a single selected row, and in that case no new object or element type is set
			// first.
			showReferenzElementInTreeAction = new ShowInTreeAction(window, launcherInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getAnalyseTable().getSelectedRow();
					if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
						super.setSelectedObject(getAnalyseTableModel().getReferenzObjectOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow)));
						// The element type comes from the shared info interface, not from the
						// selected row.
						super.setSelectedPaamElementTyp(VergleichsanalysePanel.this.defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp());
					}
					super.actionPerformed(e);
				}
			};
			// Name and tooltip get the same translated text, with "reference element" filled in.
			showReferenzElementInTreeAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.REFERENZELEMENT(true)));
			showReferenzElementInTreeAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.REFERENZELEMENT(true)));
			showReferenzElementInTreeAction.setEnabled(false);
		}
		return showReferenzElementInTreeAction;
	}

	private ShowInTreeAction getShowVergleichsElementInTreeAction() {
		if (showVergleichsElementInTreeAction == null) {
			showVergleichsElementInTreeAction = new ShowInTreeAction(window, launcherInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getAnalyseTable().getSelectedRow();
					if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
						// Takes the comparison-side element of the row; the base action runs only
						// with a single selection.
						super.setSelectedObject(getAnalyseTableModel().getVergleichsObjectOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow)));
						super.setSelectedPaamElementTyp(VergleichsanalysePanel.this.defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp());
						super.actionPerformed(e);
					}
				}
			};
			showVergleichsElementInTreeAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.VERGLEICHSELEMENT(true)));
			showVergleichsElementInTreeAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.VERGLEICHSELEMENT(true)));
			showVergleichsElementInTreeAction.setEnabled(false);
		}
		return showVergleichsElementInTreeAction;
	}

	// -- zum Original springen - alternative Funktion

	private JMABButton getZumOriginalSpringenAlternativeFunktionReferenzElementButton() {
		if (zumOriginalSpringenAlternativeFunktionReferenzElementButton == null) {
			zumOriginalSpringenAlternativeFunktionReferenzElementButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAlternativeFunktionReferenzElementAction());
			zumOriginalSpringenAlternativeFunktionReferenzElementButton.setHideActionText(true);
		}
		return zumOriginalSpringenAlternativeFunktionReferenzElementButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAlternativeFunktionReferenzElementAction() {
		if (zumOriginalSpringenAlternativeFunktionReferenzElementAction == null) {
			// Uses the module frame as its owner, not the window field.
			zumOriginalSpringenAlternativeFunktionReferenzElementAction = new ZumOriginalSpringenAction(moduleInterface.getFrame(), launcherInterface, defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getAnalyseTable().getSelectedRow();
					if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
						PaamBaumelement paamBaumelement = getAnalyseTableModel().getReferenzObjectOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow));
						// Jumps only when the reference element has an alternative function that
						// itself has an original element. Otherwise an information dialog on the
						// module frame says that no number is stored or access is missing.
						if (paamBaumelement != null && paamBaumelement.getAlternativeFunktion() != null && paamBaumelement.getAlternativeFunktion().getOriginalPaamBaumelement() != null) {
							super.setObject(paamBaumelement.getAlternativeFunktion().getOriginalPaamBaumelement());
							super.actionPerformed(e);
						}
						else {
							JOptionPane.showMessageDialog(VergleichsanalysePanel.this.moduleInterface.getFrame(), TranslatorTextePaam.ES_IST_KEINE_NUMMER_FUER_DIE_ALTERNATIVE_FUNKTION_HINTERLEGT_ODER_SIE_HABEN_KEIN_RECHT_AUF_DAS_MARKIERTE_ELEMENT(true, VergleichsanalysePanel.this.launcherInterface),
									TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}

				@Override
				protected String getDescription() {
					return TranslatorTextePaam.ZUR_ALTERNATIVEN_FUNKTION_SPRINGEN_8REFERENZELEMENT9(true, VergleichsanalysePanel.this.launcherInterface);
				}
			};
			// The name is set after updateActionDesign, so this text is the last value written to
			// NAME.
			zumOriginalSpringenAlternativeFunktionReferenzElementAction.setEnabled(false);
			zumOriginalSpringenAlternativeFunktionReferenzElementAction.updateActionDesign();

			zumOriginalSpringenAlternativeFunktionReferenzElementAction.putValue(Action.NAME, TranslatorTextePaam.ZUR_ALTERNATIVEN_FUNKTION_SPRINGEN_8REFERENZELEMENT9(true, launcherInterface));
		}
		return zumOriginalSpringenAlternativeFunktionReferenzElementAction;
	}

	private JMABButton getZumOriginalSpringenAlternativeFunktionVergleichsElementButton() {
		if (zumOriginalSpringenAlternativeFunktionVergleichsElementButton == null) {
			zumOriginalSpringenAlternativeFunktionVergleichsElementButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAlternativeFunktionVergleichsElementAction());
			zumOriginalSpringenAlternativeFunktionVergleichsElementButton.setHideActionText(true);
		}
		return zumOriginalSpringenAlternativeFunktionVergleichsElementButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAlternativeFunktionVergleichsElementAction() {
		if (zumOriginalSpringenAlternativeFunktionVergleichsElementAction == null) {
			zumOriginalSpringenAlternativeFunktionVergleichsElementAction = new ZumOriginalSpringenAction(moduleInterface.getFrame(), launcherInterface, defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getAnalyseTable().getSelectedRow();
					if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
						// Same checks as the reference variant, but on the comparison-side element
						// of the row.
						PaamBaumelement paamBaumelement = getAnalyseTableModel().getVergleichsObjectOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow));
						if (paamBaumelement != null && paamBaumelement.getAlternativeFunktion() != null && paamBaumelement.getAlternativeFunktion().getOriginalPaamBaumelement() != null) {
							super.setObject(paamBaumelement.getAlternativeFunktion().getOriginalPaamBaumelement());
							super.actionPerformed(e);
						}
						else {
							JOptionPane.showMessageDialog(VergleichsanalysePanel.this.moduleInterface.getFrame(), TranslatorTextePaam.ES_IST_KEINE_NUMMER_FUER_DIE_ALTERNATIVE_FUNKTION_HINTERLEGT_ODER_SIE_HABEN_KEIN_RECHT_AUF_DAS_MARKIERTE_ELEMENT(true, VergleichsanalysePanel.this.launcherInterface),
									TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}

				@Override
				protected String getDescription() {
					return TranslatorTextePaam.ZUR_ALTERNATIVEN_FUNKTION_SPRINGEN_8VERGLEICHSELEMENT9(true, VergleichsanalysePanel.this.launcherInterface);
				}
			};
			zumOriginalSpringenAlternativeFunktionVergleichsElementAction.setEnabled(false);
			zumOriginalSpringenAlternativeFunktionVergleichsElementAction.updateActionDesign();

			zumOriginalSpringenAlternativeFunktionVergleichsElementAction.putValue(Action.NAME, TranslatorTextePaam.ZUR_ALTERNATIVEN_FUNKTION_SPRINGEN_8VERGLEICHSELEMENT9(true, launcherInterface));
		}
		return zumOriginalSpringenAlternativeFunktionVergleichsElementAction;
	}

	/**
	 * Enables the action for any single selected row, even when the row has no data collection or
	 * no left element. The icon is replaced only when a left element exists; otherwise the
	 * previous icon stays.
	 */
	private void updateZumOriginalSpringenAction() {
		int selectedRow = getAnalyseTable().getSelectedRow();
		if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
			VergleichsAnalyseDataCollection dataCollectionOfRow = getAnalyseTableModel().getDataCollectionOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow));
			// The icon shows the row's element type with a left arrow.
			if (dataCollectionOfRow != null && dataCollectionOfRow.getHatLinkesElement()) {
				getZumOriginalSpringenAction().putValue(Action.SMALL_ICON, defaultPaamBaumelementInfoInterface.getIcon(dataCollectionOfRow.getPaamElementTyp().name(), dataCollectionOfRow.getIstKategorie(),
						dataCollectionOfRow.getIsUnterelemet(), false, false, false).getIconArrowLeft());
			}
			getZumOriginalSpringenAction().setEnabled(true);
		}
		else {
			getZumOriginalSpringenAction().setEnabled(false);
		}
	}

	/**
	 * Same enabling rule as the jump action. The icon is the row's element-type icon combined with
	 * the question-mark image.
	 */
	private void updateOpenVerwendungsanalyseDialogAction() {
		int selectedRow = getAnalyseTable().getSelectedRow();
		if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
			VergleichsAnalyseDataCollection dataCollectionOfRow = getAnalyseTableModel().getDataCollectionOfRow(getAnalyseTable().convertRowIndexToModel(selectedRow));
			if (dataCollectionOfRow != null && dataCollectionOfRow.getHatLinkesElement()) {
				getOpenVerwendungsanalyseDialogAction().putValue(Action.SMALL_ICON,
						defaultPaamBaumelementInfoInterface.getIcon(dataCollectionOfRow.getPaamElementTyp().name(), dataCollectionOfRow.getIstKategorie(), dataCollectionOfRow.getIsUnterelemet(), false, false, false)
								.getAddImage(launcherInterface.getGraphic().getIconsForAnything().getFragezeichen().getImage()));
			}
			getOpenVerwendungsanalyseDialogAction().setEnabled(true);
		}
		else {
			getOpenVerwendungsanalyseDialogAction().setEnabled(false);
		}
	}

	/**
	 * Both actions get the same arrow icon when either side has an element. They are disabled
	 * first and then each is enabled only for the side that has an element, so a row with only a
	 * right element enables just the comparison action.
	 */
	private void updateShowInTreeActions() {
		int selectedRow = getAnalyseTable().getSelectedRow();
		if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
			int convertedRow = getAnalyseTable().convertRowIndexToModel(selectedRow);
			VergleichsAnalyseDataCollection dataCollection = getAnalyseTableModel().getDataCollectionOfRow(convertedRow);

			if (dataCollection != null && (dataCollection.getHatRechtesElement() || dataCollection.getHatLinkesElement())) {
				JxImageIcon icon = defaultPaamBaumelementInfoInterface.getIcon(dataCollection.getPaamElementTyp().name(), dataCollection.getIstKategorie(), dataCollection.getIsUnterelemet(), false, false, false).getIconArrowLeft();
				getShowReferenzElementInTreeAction().putValue(Action.SMALL_ICON, icon);
				getShowVergleichsElementInTreeAction().putValue(Action.SMALL_ICON, icon);
			}
			getShowReferenzElementInTreeAction().setEnabled(false);
			getShowVergleichsElementInTreeAction().setEnabled(false);
			if (dataCollection != null && dataCollection.getHatLinkesElement()) {
				getShowReferenzElementInTreeAction().setEnabled(true);
			}
			if (dataCollection != null && dataCollection.getHatRechtesElement()) {
				getShowVergleichsElementInTreeAction().setEnabled(true);
			}
		}
		else {
			getShowReferenzElementInTreeAction().setEnabled(false);
			getShowVergleichsElementInTreeAction().setEnabled(false);
		}
	}

	/**
	 * Each side's action is enabled only when the model returns a non-null alternative-function
	 * number for that row. The icon is built from that side's alternative-function type, category
	 * and sub-element flags.
	 */
	private void updateZumOriginalSpringenAlternativeFunktionActions() {
		int selectedRow = getAnalyseTable().getSelectedRow();
		if (selectedRow >= 0 && getAnalyseTable().getSelectedRowCount() == 1) {
			int convertedRow = getAnalyseTable().convertRowIndexToModel(selectedRow);
			VergleichsanalyseTableModel analyseTableModel = getAnalyseTableModel();

			// Both actions are reset first, so a row without numbers leaves them disabled.
			getZumOriginalSpringenAlternativeFunktionReferenzElementAction().setEnabled(false);
			getZumOriginalSpringenAlternativeFunktionVergleichsElementAction().setEnabled(false);

			Long referenzObjectOfRow = analyseTableModel.getReferenzObjectNummerAlternativeFunktion(convertedRow);
			if (referenzObjectOfRow != null) {
				JxImageIcon icon = defaultPaamBaumelementInfoInterface.getIcon(analyseTableModel.getReferenzObjectAlternativeFunktionPaamElementTypEnum(convertedRow),
						analyseTableModel.getReferenzObjectNummerAlternativeIsKategorie(convertedRow), analyseTableModel.getReferenzObjectNummerAlternativeIsUnterelement(convertedRow), false, false, false)
						.getIconArrowLeft();
				getZumOriginalSpringenAlternativeFunktionReferenzElementAction().putValue(Action.SMALL_ICON, icon);
				getZumOriginalSpringenAlternativeFunktionReferenzElementAction().setEnabled(true);
			}
			Long vergleichsObjectOfRow = getAnalyseTableModel().getVergleichsObjectNummerAlternativeFunktion(convertedRow);
			if (vergleichsObjectOfRow != null) {
				JxImageIcon icon = defaultPaamBaumelementInfoInterface.getIcon(analyseTableModel.getVergleichsObjectNummerAlternativePaamElementTypEnum(convertedRow),
						analyseTableModel.getVergleichsObjectNummerAlternativeIsKategorie(convertedRow), analyseTableModel.getVergleichsObjectNummerAlternativeIsUnterelement(convertedRow), false, false, false)
						.getIconArrowLeft();
				getZumOriginalSpringenAlternativeFunktionVergleichsElementAction().putValue(Action.SMALL_ICON, icon);
				getZumOriginalSpringenAlternativeFunktionVergleichsElementAction().setEnabled(true);
			}
		}
		else {
			getZumOriginalSpringenAlternativeFunktionReferenzElementAction().setEnabled(false);
			getZumOriginalSpringenAlternativeFunktionVergleichsElementAction().setEnabled(false);
		}
	}

	private void setupTable() {
		// Adjusting events are skipped, so the four updaters run once per finished selection
		// change.
		analyseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					updateOpenVerwendungsanalyseDialogAction();
					updateZumOriginalSpringenAction();
					updateShowInTreeActions();
					updateZumOriginalSpringenAlternativeFunktionActions();
				}
			}
		});

		// Popup items wrap the same action objects as the buttons, so enabling and disabling stays
		// in sync between menu and button column.
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.add(new FreezeCellAction(analyseTable, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
		popupMenu.add(new ResetFreezeAction(analyseTable, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
		popupMenu.addSeparator();
		popupMenu.add(new JMABMenuItem(launcherInterface, getTableExcelExportButton().getAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getSettingsPanel().getAktualisierenButton().getAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getOpenVerwendungsanalyseDialogAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getShowReferenzElementInTreeAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getShowVergleichsElementInTreeAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAlternativeFunktionReferenzElementAction()));
		popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAlternativeFunktionVergleichsElementAction()));
		analyseTable.setComponentPopupMenu(popupMenu);
	}

	public String getTitleString() {
		// Empty before the first element pair is set.
		return titleString;
	}

	/**
	 * Title format: view text, two spaces, reference part, " <--> ", comparison part. For example
	 * "View  A::R <--> B::S".
	 */
	private void generateDialogTitle(PaamBaumelement referenz, PaamBaumelement vergleich) {
		String diaVariant = "";
		if (this.useFunctionalView) {
			diaVariant = TranslatorTextePaam.VERGLEICHSANALYSE_8FUNKTIONALE_SICHT9(true);
		}
		else {
			diaVariant = TranslatorTextePaam.VERGLEICHSANALYSE_8STRUKTURELLE_SICHT9(true);
		}

		String refStr = generateDialogTitlePart(referenz);
		String vglStr = generateDialogTitlePart(vergleich);

		this.titleString = diaVariant + "  " + refStr + " <--> " + vglStr;
	}

	/**
	 * Builds "plant::root[::variant][::number name]". Example: plant A, root R, variant V and
	 * element E with number 1.2 and name X give "A::R::V::1.2 X". If the element is V itself, the
	 * result is "A::R::V". A null element gives "??".
	 */
	private String generateDialogTitlePart(PaamBaumelement refOderVgl) {
		if (refOderVgl == null) {
			return "??";
		}

		PaamBaumelement root = refOderVgl.getFirstLevelPaamBaumelement();
		// Assumes the element always has a first-level element; only the plant and the variant are
		// checked for null.
		PaamAnlage anlage = root.getPaamAnlage();
		PaamBaumelement variant = refOderVgl.getSystemvarianteOriginal();

		String ret = "";
		if (anlage != null) {
			ret += anlage.getName() + "::";
		}
		ret += root.getName();
		if (variant != null) {
			// Identity comparison: the variant is skipped when it is the root object, and the
			// element part is skipped when the element is the variant.
			if (variant != root) {
				ret += "::" + variant.getName();
			}
			if (refOderVgl != variant) {
				ret += "::" + refOderVgl.getStrukturnummerFull() + " " + refOderVgl.getName();
			}
		}
		else {
			if (refOderVgl != root) {
				ret += "::" + refOderVgl.getStrukturnummerFull() + " " + refOderVgl.getName();
			}
		}

		return ret;
	}

	/**
	 * Outside listeners are added to the settings panel next to this class's own listener and
	 * receive the same callbacks.
	 */
	public void addSettingsListener(VergleichsAnalyseSettingsListener listener) {
		getSettingsPanel().addListener(listener);
	}

}
