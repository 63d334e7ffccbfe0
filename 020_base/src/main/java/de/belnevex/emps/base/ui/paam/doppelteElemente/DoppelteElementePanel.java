/*
 * Shows the duplicate elements that the data server reports for one tree element, in a
 * single-selection table with buttons for export, refresh, jump to original and show in tree. The
 * constructor builds the layout through lazy getters. Each getter creates its widget or action
 * once and caches it in a field, so creation follows first use rather than field order. setObject
 * stores the element and starts a background worker, whose done step fills the table model; the
 * refresh action just calls setObject again with the stored element. A selection listener enables
 * the two navigation actions only while exactly one row resolving to a PaamBaumelement is
 * selected.
 */
package de.belnevex.emps.base.ui.paam.doppelteElemente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DoppelteElementeDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form with the table in a filling left column, a 23-pixel-wide column of icon buttons on the
 * right, and the table configuration panel spanning both columns above them.
 */
public class DoppelteElementePanel extends AbstractForm {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DoppelteElementePanel.class);

	/**
	 * Parent window for the information dialog, the excel export button and both navigation
	 * actions.
	 */
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Supplies icons per element type; it is shared with the table model and gives the navigation
	 * actions an icon matching the selected row.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AscTable<?> table;
	private DoppelteElementeTableModel doppelteElementeTableModel;
	private TableExcelExportButton tableExcelExportButton;
	private AbstractMabAction aktualisierenAction;
	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ShowInTreeAction showInTreeAction;
	private JMABButtonLesendGleichKeinRecht showInTreeButton;

	/**
	 * Element last passed to setObject. A non-PaamBaumelement argument leaves it unchanged, and
	 * the refresh action reloads from it.
	 */
	private PaamBaumelement paamBaumelement;

	public DoppelteElementePanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);

		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Columns: a filling table area and a 23-pixel button column. Rows: the configuration
		// panel's preferred height, six 23-pixel rows, then a filling row, so the scroll pane
		// spanning rows 1 to 7 takes the remaining height.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 },
				{ TableLayout.PREFERRED, 23, 23, 23, 23, 23, 23, TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);
		// Constraint "0,0,1,0" spans columns 0 to 1 in row 0. This getter runs first and also
		// builds the table, because the configuration panel is created around it.
		this.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
		this.add(new JxScrollPane(launcherInterface, getTable()), "0,1,0,7");
		// The four buttons stack in rows 1 to 4 of the right column, beside the table.
		this.add(getTableExcelExportButton(), "1,1");
		this.add(getAktualisierenButton(), "1,2");
		this.add(getZumOriginalSpringenButton(), "1,3");
		this.add(getShowInTreeButton(), "1,4");
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... moduleLink) {
		super.setEMPSModulAbbildId(key, moduleLink);
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			// Built on getTable(), so the table and its model exist before this panel does.
			this.tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), launcherInterface.getTranslator(), launcherInterface,
					null, null);
			this.tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}

		return this.tabellenKonfigurationsPanel;
	}

	private AscTable<?> getTable() {
		if (table == null) {
			// Sorting is off, while column freezing, auto filter and column reordering are on.
			// Because filtering can hide rows, view row indices are converted to model indices
			// before a row is read, as done below.
			table = new TableBuilder(launcherInterface, launcherInterface.getTranslator()).sorted(false).freezable().autoFilter()
					.reorderingAllowed(true).model(getTableModel()).get();

			// Single selection keeps each navigation action tied to one row.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Both actions are disabled first, so any selection other than one
					// PaamBaumelement row leaves them off. This includes an empty selection.
					getZumOriginalSpringenAction().setEnabled(false);
					getShowInTreeAction().setEnabled(false);

					final int selectedRowCount = table.getSelectedRowCount();
					if (selectedRowCount == 1) {
						// The visible row is mapped to its model row, then getObjectOfRow resolves
						// it through the data server; this happens on every selection change.
						final ProduktverwaltungsInterface produktverwaltungsInterface = getTableModel()
								.getObjectOfRow(table.convertRowIndexToModel(table.getSelectedRow()));

						if (produktverwaltungsInterface instanceof PaamBaumelement) {
							PaamBaumelement paamBaumelement = (PaamBaumelement) produktverwaltungsInterface;
							getShowInTreeAction().setEnabled(true);
							// The icon reflects the element's type, category and sub-element
							// flags, plus a left arrow. Both actions get the same icon.
							getShowInTreeAction().putValue(Action.SMALL_ICON, defaultPaamBaumelementInfoInterface
									.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(),
											paamBaumelement.getIsUnterelement(), false, false, false)
									.getIconArrowLeft());

							getZumOriginalSpringenAction().setEnabled(true);
							getZumOriginalSpringenAction().putValue(Action.SMALL_ICON, defaultPaamBaumelementInfoInterface
									.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(),
											paamBaumelement.getIsUnterelement(), false, false, false)
									.getIconArrowLeft());
						}
					}
				}
			});

			// The menu reuses the same action instances as the buttons, so enabling or disabling
			// an action affects both the button and its menu item.
			final JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.add(new FreezeCellAction((AscTable<Object>) table, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.add(new ResetFreezeAction((AscTable<Object>) table, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.addSeparator();
			popupMenu.add(new JMABMenuItem(launcherInterface, getTableExcelExportButton().getAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAktualisierenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getShowInTreeAction()));

			table.setComponentPopupMenu(popupMenu);
		}
		return table;
	}

	private DoppelteElementeTableModel getTableModel() {
		if (doppelteElementeTableModel == null) {
			doppelteElementeTableModel = new DoppelteElementeTableModel(moduleInterface, launcherInterface,
					defaultPaamBaumelementInfoInterface);
		}

		return doppelteElementeTableModel;
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if (this.tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(window, launcherInterface);
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}

		return tableExcelExportButton;
	}

	private JMABButtonLesendGleichKeinRecht getAktualisierenButton() {
		if (aktualisierenButton == null) {
			aktualisierenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getAktualisierenAction());
			aktualisierenButton.setHideActionText(true);
		}

		return aktualisierenButton;
	}

	/**
	 * Refresh reruns setObject with the stored element. Before any element has been set,
	 * getPaamBaumelement() returns null, which takes the else branch of setObject and empties the
	 * table.
	 */
	private AbstractMabAction getAktualisierenAction() {
		if (aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(launcherInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					setObject(getPaamBaumelement());
				}

				public boolean hasEllipsis() {
					return false;
				}
			};

			// Name and tooltip share one translated text; the button hides the name through
			// setHideActionText, so only the refresh icon shows.
			aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
		}

		return aktualisierenAction;
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface,
					getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}

		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface,
					defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// The object to open is read from the selection at click time, then the
					// inherited action runs. Without exactly one selected row, an information
					// dialog asks the user to mark an element.
					if (getTable().getSelectedRowCount() == 1) {
						getZumOriginalSpringenAction().setObject(getTableModel()
								.getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow())));
						super.actionPerformed(e);
					} else {
						JOptionPane.showMessageDialog(window,
								TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
								TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// Starts disabled until the selection listener finds a single PaamBaumelement row.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}

		return zumOriginalSpringenAction;
	}

	private JMABButtonLesendGleichKeinRecht getShowInTreeButton() {
		if (showInTreeButton == null) {
			showInTreeButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowInTreeAction());
			showInTreeButton.setHideActionText(true);
		}

		return showInTreeButton;
	}

	private ShowInTreeAction getShowInTreeAction() {
		if (showInTreeAction == null) {
			showInTreeAction = new ShowInTreeAction(window, launcherInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// getSelectedRow() returns -1 when nothing is selected. The two checks make a
					// click without exactly one selected row do nothing, whereas the jump action
					// shows a message in that case.
					final int selectedRow = getTable().getSelectedRow();
					if (selectedRow >= 0) {
						if (getTable().getSelectedRowCount() == 1) {
							final ProduktverwaltungsInterface produktverwaltungsInterface = getTableModel()
									.getObjectOfRow(getTable().convertRowIndexToModel(selectedRow));

							// The selected object and its element type are handed to the inherited
							// action before it runs.
							super.setSelectedObject(produktverwaltungsInterface);
							super.setSelectedPaamElementTyp(produktverwaltungsInterface.getPaamElementTypEnum());

							super.actionPerformed(e);
						}
					}
				}
			};

			// Stays disabled until the selection listener enables it.
			showInTreeAction.setEnabled(false);
		}

		return showInTreeAction;
	}

	/**
	 * Returns the element last stored by setObject, or null if none has been stored yet.
	 */
	protected PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Only a PaamBaumelement triggers a load. Anything else, including null, empties the table
		// and keeps the previously stored element.
		if (object instanceof PaamBaumelement) {
			this.paamBaumelement = ((PaamBaumelement) object);

			// doInBackground performs the server query for the stored element, and done then
			// applies the result to the table model. The worker also gets the translated loading
			// text and this form's root pane.
			final AscSwingWorker<List<DoppelteElementeDataCollection>, Void> worker = new AscSwingWorker<List<DoppelteElementeDataCollection>, Void>(
					window, launcherInterface.getTranslator(), TranslatorTextePaam.DATEN_WERDEN_GELADEN(true),
					getRootPane()) {
				@Override
				protected List<DoppelteElementeDataCollection> doInBackground() throws Exception {
					return launcherInterface.getDataserver().getPaamManagement()
							.getDoppelteElementeDataCollection(paamBaumelement);
				}

				@Override
				protected void done() {
					// Starts as an empty list, so if get() throws, the error is logged and the
					// table ends up empty instead of keeping the old rows.
					List<DoppelteElementeDataCollection> doppelteElementeDataCollectionList = new ArrayList<>();
					try {
						doppelteElementeDataCollectionList = get();
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}
					
					getTableModel().setObject(doppelteElementeDataCollectionList);
					
					super.done();
				}
			};
			// The export settings below are applied right after the worker starts, without waiting
			// for the rows to load.
			worker.start();

			getTableExcelExportButton().setTableOfInteresst(getTable());
			// File name and sheet name both come from the same translated title, with characters
			// that are not allowed in file names replaced.
			getTableExcelExportButton()
					.setFilename(StringUtils.replaceBadFilenameCharacter(TranslatorTextePaam.DOPPELTE_ELEMENTE(true)));
			getTableExcelExportButton()
					.setSheetname(StringUtils.replaceBadFilenameCharacter(TranslatorTextePaam.DOPPELTE_ELEMENTE(true)));
		} else {
			getTableModel().setObject(null);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getTableModel().removeAllEMPSObjectListener();
	}
}
