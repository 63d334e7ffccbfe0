/*
 * Shows project planning controlling data in three tabs, each holding one table: hours, service
 * costs, and both combined. Callers fill the tables through setModelStunden, setModelKosten and
 * setModelBoth, and each table and panel is built lazily on first access. updateActions follows
 * the selected tab: it enables the open-in-MPM and open-in-planning-controlling actions only when
 * exactly one row of the visible table is selected, and it points the Excel export button at that
 * table. The window state is saved to module properties on close and restored after construction.
 */
package de.belnevex.emps.mpm.dialogs;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AscTableHeader;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.menues.actions.ERPProjektPlanungsControllingAction;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementKosten;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementStunden;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class ERPProjektplanungsControllingDialog extends AdmileoDialogFrame {
	/**
	 * Module key under which the launcher keeps this dialog's properties, including the saved
	 * window state.
	 */
	private static final String PROPERTIES_KEY = "ERP_PLANUNGS_CONTROLLING_DIALOG";

	private AscTable<ProjektPlanungsControllingDataElementStunden> tableStunden;
	private JPanel buttonPanel;
	private Action openInMPMAction;
	/**
	 * Assigned near the end of the constructor; the close listener reads it only when the dialog
	 * closes, which is after the constructor has run.
	 */
	private final Properties properties;
	private AbstractAction openInPlanungsControllingAction;
	private final Dispatcher dispatcher;
	private JTabbedPane tablePanel;
	private JPanel tablePanelKosten;
	private JPanel tablePanelStunden;
	private AscTable<ProjektPlanungsControllingDataElementKosten> tableKosten;
	private TableExcelExportButton excelButton;
	private AscTable<ProjektPlanungsControllingDataElement<?>> tableBoth;
	private JPanel tablePanelBoth;
	/**
	 * Set on the first setModelBoth so the header column groups are created once, not on every
	 * model change.
	 */
	private boolean bothGroupsInitialized;

	public ERPProjektplanungsControllingDialog(Dispatcher dispatcher, String title, String subtitle, Icon icon) {
		super(dispatcher.getMainGui().getFrame(), dispatcher.getMainGui(), dispatcher.getLauncher());
		this.dispatcher = dispatcher;

		setIcon(new JxImageIcon(icon));
		setTitle(title, subtitle);
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getTablePanel(), BorderLayout.CENTER);
		getMainPanel().add(getButtonPanel(), BorderLayout.EAST);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		// On closing, the listener saves the current window bounds into the module properties
		// before disposing.
		this.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(CommandActions commandAction) {
				final WindowState windowState = WindowState.create(ERPProjektplanungsControllingDialog.this);
				windowState.save(properties);
				dispose();
			}
		});

		// Packs, then forces 800x600; a saved window state applied later in invokeLater overrides
		// this size.
		pack();
		setSize(new Dimension(800, 600));

		// Single selection keeps getSelectedObject tied to one row; every selection change
		// re-evaluates the actions.
		getTableStunden().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableStunden().getSelectionModel().addListSelectionListener((event) -> {
			updateActions();
		});

		getTableKosten().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableKosten().getSelectionModel().addListSelectionListener((event) -> {
			updateActions();
		});

		getTableBoth().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableBoth().getSelectionModel().addListSelectionListener((event) -> {
			updateActions();
		});
		// Initial evaluation: nothing is selected yet, so both actions start disabled.
		updateActions();

		// One shared listener for all three tables: a left double-click runs the planning
		// controlling action, but only while updateActions has it enabled.
		MouseAdapter mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					if (getOpenInPlanungsControllingAction().isEnabled()) {
						getOpenInPlanungsControllingAction().actionPerformed(new ActionEvent(this, -1, ""));
					}
				}
			}
		};
		getTableStunden().addMouseListener(mouseListener);
		getTableKosten().addMouseListener(mouseListener);
		getTableBoth().addMouseListener(mouseListener);

		// The same Action instances go into every table's context menu, so the enabled state set
		// by updateActions applies to all menus and buttons at once.
		getTableStunden().getComponentPopupMenu().addSeparator();
		getTableStunden().getComponentPopupMenu().add(getOpenInMPMAction());
		getTableStunden().getComponentPopupMenu().add(getOpenInPlanungsControllingAction());
		getTableKosten().getComponentPopupMenu().addSeparator();
		getTableKosten().getComponentPopupMenu().add(getOpenInMPMAction());
		getTableKosten().getComponentPopupMenu().add(getOpenInPlanungsControllingAction());

		getTableBoth().getComponentPopupMenu().addSeparator();
		getTableBoth().getComponentPopupMenu().add(getOpenInMPMAction());
		getTableBoth().getComponentPopupMenu().add(getOpenInPlanungsControllingAction());

		properties = getLauncherInterface().getPropertiesForModule(PROPERTIES_KEY);
		// Deferred so the saved state is applied after the constructor's pack and setSize; a null
		// WindowState leaves the default size.
		SwingUtilities.invokeLater(() -> {
			final WindowState windowState = WindowState.create(properties);
			if (windowState != null) {
				windowState.apply(ERPProjektplanungsControllingDialog.this);
			}
		});
	}

	/**
	 * Tab order matters: setIconAt below addresses the tabs by index 0 (hours), 1 (costs) and 2
	 * (both).
	 */
	private JTabbedPane getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JTabbedPane();
			tablePanel.add(translate("Stunden"), getTablePanelStunden());
			tablePanel.add(translate("Dienstleistungs-Kosten"), getTablePanelKosten());
			tablePanel.add(translate("Stunden & Dienstleistungs-Kosten"), getTablePanelBoth());

			tablePanel.setIconAt(0, dispatcher.getGraphic().getIconsForProject().getDlKalkulation());
			tablePanel.setIconAt(1, dispatcher.getGraphic().getIconsForAnything().getEuro());
			tablePanel.setIconAt(2, dispatcher.getGraphic().getIconsForNavigation().getSearch());

			// Switching tabs changes which table getVisibleTable returns, so actions and the
			// export target are re-evaluated for the newly shown table's selection.
			tablePanel.addChangeListener(e -> updateActions());
		}
		return tablePanel;
	}

	/**
	 * Puts the costs table in a scroll pane, with a configuration panel above it that shows line
	 * and column numbers; the other two tab panels follow the same layout.
	 */
	private Component getTablePanelKosten() {
		if (tablePanelKosten == null) {
			tablePanelKosten = new JPanel(new BorderLayout());
			tablePanelKosten.add(new JScrollPane(getTableKosten()), BorderLayout.CENTER);

			TabellenKonfigurationsPanel konfigurationsPanelKosten = new TabellenKonfigurationsPanel(getTableKosten(),
					getTranslator(), getRRMHandler());
			konfigurationsPanelKosten.setShowLineAndColumnNumbers(true);
			konfigurationsPanelKosten.setBorder(UIKonstanten.SPACE_BORDER);
			tablePanelKosten.add(konfigurationsPanelKosten, BorderLayout.NORTH);
		}
		return tablePanelKosten;
	}

	private Component getTablePanelBoth() {
		if (tablePanelBoth == null) {
			tablePanelBoth = new JPanel(new BorderLayout());
			tablePanelBoth.add(new JScrollPane(getTableBoth()), BorderLayout.CENTER);

			TabellenKonfigurationsPanel konfigurationsPanelBoth = new TabellenKonfigurationsPanel(getTableBoth(),
					getTranslator(), getRRMHandler());
			konfigurationsPanelBoth.setShowLineAndColumnNumbers(true);
			konfigurationsPanelBoth.setBorder(UIKonstanten.SPACE_BORDER);
			tablePanelBoth.add(konfigurationsPanelBoth, BorderLayout.NORTH);
		}
		return tablePanelBoth;
	}

	private Component getTablePanelStunden() {
		if (tablePanelStunden == null) {
			tablePanelStunden = new JPanel(new BorderLayout());
			tablePanelStunden.add(new JScrollPane(getTableStunden()), BorderLayout.CENTER);

			TabellenKonfigurationsPanel konfigurationsPanelStunden = new TabellenKonfigurationsPanel(getTableStunden(),
					getTranslator(), getRRMHandler());
			konfigurationsPanelStunden.setShowLineAndColumnNumbers(true);
			konfigurationsPanelStunden.setBorder(UIKonstanten.SPACE_BORDER);
			tablePanelStunden.add(konfigurationsPanelStunden, BorderLayout.NORTH);
		}
		return tablePanelStunden;
	}

	/**
	 * Enables both actions only for exactly one selected row; zero or several selected rows
	 * disable them.
	 */
	private void updateActions() {
		getOpenInMPMAction().setEnabled(getVisibleTable().getSelectedRowCount() == 1);
		getOpenInPlanungsControllingAction().setEnabled(getVisibleTable().getSelectedRowCount() == 1);
		getExcelButton().setTableOfInteresst(getVisibleTable());
	}

	/**
	 * Shows a glass pane, runs a new ERPProjektPlanungsControllingAction whose selection is the
	 * project fetched from the data server by the selected row's project ID, then hides the pane.
	 */
	private Action getOpenInPlanungsControllingAction() {
		if (openInPlanungsControllingAction == null) {
			openInPlanungsControllingAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					GlassPane pane = GlassPane.getInstance(getRootPane());
					pane.setVisible(true);

					ERPProjektPlanungsControllingAction action = new ERPProjektPlanungsControllingAction(
							getLauncherInterface(), dispatcher);
					action.setSelection(getLauncherInterface().getDataserver()
							.getObject(getVisibleTable().getSelectedObject().getProjektID()));
					action.actionPerformed(null);

					// The two nested invokeLater calls delay hiding the glass pane until events
					// already queued, including those posted while the action ran, have been
					// processed.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									pane.setVisible(false);
								}
							});
						}
					});
				}
			};
			openInPlanungsControllingAction.putValue(Action.NAME,
					String.format(getTranslator().translate("Projekt-Planstunden-Status öffnen")));
			// Reuses the dialog's own icon, scaled to 16x16, as the action icon.
			openInPlanungsControllingAction.putValue(Action.SMALL_ICON, getIcon().scaleIcon16x16());
		}
		return openInPlanungsControllingAction;
	}

	/**
	 * Matches the selected tab component by identity against the three lazily built panels;
	 * returns null only if none of them is selected.
	 */
	private AscTable<? extends ProjektPlanungsControllingDataElement<?>> getVisibleTable() {
		if (getTablePanel().getSelectedComponent() == getTablePanelStunden())
			return getTableStunden();
		if (getTablePanel().getSelectedComponent() == getTablePanelKosten())
			return getTableKosten();
		if (getTablePanel().getSelectedComponent() == getTablePanelBoth())
			return getTableBoth();
		return null;
	}

	/**
	 * Opens the selected row's project in the "MPM" module, passed as the value under key 1 of a
	 * single-entry map, with the same glass pane handling as the planning controlling action.
	 */
	private Action getOpenInMPMAction() {
		if (openInMPMAction == null) {
			openInMPMAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					final GlassPane pane = GlassPane.getInstance(getRootPane());
					pane.setVisible(true);

					getLauncherInterface().launchModule("MPM", Collections.singletonMap(1,
							getDataServer().getObject(getVisibleTable().getSelectedObject().getProjektID())));

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									pane.setVisible(false);
								}
							});
						}
					});
				}
			};
			// The label inserts the launcher's translated module name into the translated "%s"
			// pattern.
			openInMPMAction.putValue(Action.NAME,
					String.format(getTranslator().translate("Im %s öffnen"), getLauncherInterface().translateModul("MPM")));
			openInMPMAction.putValue(Action.SMALL_ICON,
					getLauncherInterface().getIconsForModul("MPM").scaleIcon16x16());
		}
		return openInMPMAction;
	}

	/**
	 * Stacks the buttons in column 0, anchored to the top, with a top inset of zero.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.weighty = 0;
			gbc.insets = (Insets) UIKonstanten.SPACE_INSETS.clone();
			// This changes the top inset on a copy, not on the shared SPACE_INSETS instance
			// itself.
			gbc.insets.top = 0;
			gbc.anchor = GridBagConstraints.NORTH;
			// The field is already assigned at this point, so getButtonPanel() returns the panel
			// under construction rather than building a new one.
			getButtonPanel().add(getExcelButton(), gbc);
			JMABButton mpmButton = new JMABButton(getLauncherInterface(), getOpenInMPMAction());
			mpmButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			mpmButton.setHideActionText(true);
			getButtonPanel().add(mpmButton, gbc);
			JMABButton openInPlanungsControllingButton = new JMABButton(getLauncherInterface(),
					getOpenInPlanungsControllingAction());
			openInPlanungsControllingButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			openInPlanungsControllingButton.setHideActionText(true);
			getButtonPanel().add(openInPlanungsControllingButton, gbc);

			// A final empty panel with weighty 1 takes all extra height, keeping the buttons at
			// the top.
			gbc.weighty = 1;
			getButtonPanel().add(new JPanel(), gbc);
		}
		return buttonPanel;
	}

	/**
	 * The export target is set once here and afterwards replaced by updateActions whenever the tab
	 * or selection changes.
	 */
	private TableExcelExportButton getExcelButton() {
		if (excelButton == null) {
			excelButton = new TableExcelExportButton(this, getLauncherInterface());
			excelButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			excelButton.setTableOfInteresst(getVisibleTable());
		}
		return excelButton;
	}

	/**
	 * All three tables use the same builder settings: freezable, with an auto filter, and
	 * sorted(false).
	 */
	private AscTable<ProjektPlanungsControllingDataElementStunden> getTableStunden() {
		if (tableStunden == null) {
			tableStunden = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.freezable()
					.sorted(false)
					.autoFilter()
					.get();
		}
		return tableStunden;
	}

	private AscTable<ProjektPlanungsControllingDataElementKosten> getTableKosten() {
		if (tableKosten == null) {
			tableKosten = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.freezable()
					.sorted(false)
					.autoFilter()
					.get();
		}
		return tableKosten;
	}

	private AscTable<ProjektPlanungsControllingDataElement<?>> getTableBoth() {
		if (tableBoth == null) {
			tableBoth = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.freezable()
					.sorted(false)
					.autoFilter()
					.get();
		}
		return tableBoth;
	}

	/**
	 * Replaces the hours table model; the table, its configuration panel and its listeners stay
	 * the same.
	 */
	public void setModelStunden(ListTableModel<ProjektPlanungsControllingDataElement<Duration>> modelStunden) {
		getTableStunden().setModel(modelStunden);
	}

	/**
	 * Replaces the costs table model in the same way as setModelStunden.
	 */
	public void setModelKosten(ListTableModel<ProjektPlanungsControllingDataElement<Double>> modelKosten) {
		getTableKosten().setModel(modelKosten);
	}

	/**
	 * The column groups assume a fixed layout of the combined model: columns 0 to 5 stay
	 * ungrouped, 6 to 21 form the hours group, and 22 to the end form the costs group.
	 */
	public void setModelBoth(TableModel modelBoth) {
		getTableBoth().setModel(modelBoth);
		if (!bothGroupsInitialized) {
			bothGroupsInitialized = true;
			// The header is cast to AscTableHeader because only that type offers addColumnGroup.
			AscTableHeader header = (AscTableHeader) (Object) tableBoth.getTableHeader();

			final ColumnGroup groupStunden = new ColumnGroup(
					String.format("<html><center><br><b>%s</center></html>", translate("Stunden")));
			// Inclusive bounds, so the hours group holds 16 columns (21 - 6 + 1).
			for (int i = 6; i <= 21; i++) {
				groupStunden.add(tableBoth.getTableHeader().getColumnModel().getColumn(i));
			}
			header.addColumnGroup(groupStunden);

			final ColumnGroup groupKosten = new ColumnGroup(
					String.format("<html><center><br><b>%s</center></html>", translate("Dienstleistungs-Kosten")));
			// Uses the column count of the first model passed in; with exactly 22 columns this
			// group stays empty, and later models are not regrouped because of
			// bothGroupsInitialized.
			for (int i = 22; i < tableBoth.getColumnCount(); i++) {
				groupKosten.add(tableBoth.getTableHeader().getColumnModel().getColumn(i));
			}
			header.addColumnGroup(groupKosten);
		}
	}
}
