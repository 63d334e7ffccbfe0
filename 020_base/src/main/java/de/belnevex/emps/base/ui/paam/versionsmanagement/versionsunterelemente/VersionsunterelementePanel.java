/*
 * Shows the sub-elements of one PAAM tree element for one version in a filterable, freezable table
 * and lets the user change three flags on the selected rows: valid version element, tasks
 * assignable, and visible to customers. setObject stores the element and version, installs a
 * status combo-box editor and calls updateTableModel. updateTableModel fetches the rows from the
 * data server on a SwingWorker and hands them to the table model on the event thread. Each flag
 * action writes the change through the data server for every selected row whose flag is editable,
 * bundles undo entries into one container for the info interface, and then reloads through
 * setObject. All components come from lazy getters, so whichever getter runs first builds and
 * wires the table, model, actions and popup menu.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionsunterelemente;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VersionsunterelementeDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsAufgabeZuweisenErlaubt;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsFuerKundenSichtbar;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGueltigesVersionselementContainer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VersionsunterelementePanel extends AbstractForm {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(VersionsunterelementePanel.class);

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Receives the undo containers built by the three flag-setting methods, and only when they are
	 * non-empty.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Element and version currently shown. The refresh action, the reload at the end of every flag
	 * action and the background query all read them. They keep their previous values when
	 * setObject is called with an unsupported argument.
	 */
	private PaamBaumelement paamBaumelement;
	private PaamVersion paamVersion;

	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AscTable<VersionsunterelementeDataCollection> table;
	private VersionsunterelementeTableModel versionsunterelementeTableModel;
	private TableExcelExportButton tableExcelExportButton;

	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private AbstractMabAction aktualisierenAction;
	private JMABButtonLesendGleichKeinRecht gueligSetzenButton;
	private AbstractMabAction gueligSetzenAction;
	private JMABButtonLesendGleichKeinRecht ungueligSetzenButton;
	private AbstractMabAction ungueligSetzenAction;
	private JMABButtonLesendGleichKeinRecht aufgabeZuweisbarSetzenButton;
	private AbstractMabAction aufgabeZuweisbarSetzenAction;
	private JMABButtonLesendGleichKeinRecht aufgabeNichtZuweisbarSetzenButton;
	private AbstractMabAction aufgabeNichtZuweisbarSetzenAction;
	private JMABButtonLesendGleichKeinRecht fuerKundeSichtbarSetzenButton;
	private AbstractMabAction fuerKundeSichtbarSetzenAction;
	private JMABButtonLesendGleichKeinRecht fuerKundeNichtSichtbarSetzenButton;
	private AbstractMabAction fuerKundeNichtSichtbarSetzenAction;

	public VersionsunterelementePanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {

		super(launcherInterface);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Two columns, a filling table area and a 23-pixel button strip. Ten rows: a
		// preferred-height row for the configuration panel, eight 23-pixel rows for the eight
		// buttons, and a filling last row so the scroll pane, spanning rows 1 to 9, takes the
		// remaining height.
		final TableLayout tl = new TableLayout(new double[][] { { TableLayout.FILL, 23 },
				{ TableLayout.PREFERRED, 23, 23, 23, 23, 23, 23, 23, 23, TableLayout.FILL } });
		tl.setVGap(3);
		tl.setHGap(3);
		setLayout(tl);
		// The configuration panel spans both columns of the top row. Calling its getter first also
		// builds the table, its model, the export button and every action object through the lazy
		// getters.
		add(getTabellenKonfigurationsPanel(), "0,0,1,0");
		// Column 0 from row 1 through the filling row 9, so the scroll pane stretches beside and
		// below the button strip.
		add(new JxScrollPane(this.launcherInterface, getTable()), "0,1,0,9");
		// Buttons stack one per 23-pixel row in column 1, rows 1 to 8, matching their 23 by 23
		// size.
		add(getTableExcelExportButton(), "1,1");
		add(getAktualisierenButton(), "1,2");
		add(getGueligSetzenButton(), "1,3");
		add(getUngueligSetzenButton(), "1,4");
		add(getAufgabeZuweisbarSetzenButton(), "1,5");
		add(getAufgabeNichtZuweisbarSetzenButton(), "1,6");
		add(getFuerKundeSichtbarSetzenButton(), "1,7");
		add(getFuerKundeNichtSichtbarSetzenButton(), "1,8");
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}


	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(abbildId, args);
	}

	/**
	 * Built once around the same table instance that the scroll pane shows, with line and column
	 * numbers switched on.
	 */
	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), launcherInterface.getTranslator(), launcherInterface,
					null, null);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}
		return tabellenKonfigurationsPanel;
	}

	/**
	 * Built once: unsorted, freezable, auto-filtering, with column reordering allowed. Its
	 * settings are kept in a properties data source of this module under the key
	 * "paam_versionsunterelemente". Renderers, selection listener, popup and mouse listener are
	 * attached only on this first call.
	 */
	private AscTable<VersionsunterelementeDataCollection> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<VersionsunterelementeDataCollection>(launcherInterface, launcherInterface.getTranslator())
					.sorted(false).freezable().autoFilter().reorderingAllowed(true)
					.settingsDataSource(new PropertiesTableSettingsDataSource(
							launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), "paam_versionsunterelemente"))
					.model(getTableModel()).get();
			table.setDrawZebraStripes(false);

			// Cells holding a PaamVersion are painted in the disabled color when the row's version
			// is not editable. Selected rows are left alone so the selection highlight stays
			// visible.
			table.setDefaultRenderer(PaamVersion.class, new DefaultRenderer() {

				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
						final boolean hasFocus, final int row, final int column) {
					final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					// The view row is converted to a model row because auto-filtering or
					// reordering can shift the view, and the raw index would read another row's
					// editability. When the lookup gives null, the instanceof test fails and the
					// cell keeps its normal color.
					final Object o = getTableModel().getVersionsunterelementeDataCollection(getTable().convertRowIndexToModel(row));
					if (o instanceof VersionsunterelementeDataCollection) {
						final VersionsunterelementeDataCollection z = (VersionsunterelementeDataCollection) o;
						if (!z.getIsVersionEditable() && !isSelected) {
							c.setBackground(VersionsunterelementeTableModel.DISABLED_COLOR);
						}
					}
					return c;
				}
			});
			// Same tint for PaamStatus cells, driven by the row's status editability instead.
			table.setDefaultRenderer(PaamStatus.class, new DefaultRenderer() {

				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
						final boolean hasFocus, final int row, final int column) {
					final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					final Object o = getTableModel().getVersionsunterelementeDataCollection(getTable().convertRowIndexToModel(row));
					if (o instanceof VersionsunterelementeDataCollection) {
						final VersionsunterelementeDataCollection z = (VersionsunterelementeDataCollection) o;
						if (!z.getIsStatusEditable() && !isSelected) {
							c.setBackground(VersionsunterelementeTableModel.DISABLED_COLOR);
						}
					}
					return c;
				}
			});

			// All six flag actions are switched off first and switched on together only while
			// getSelectedColumnCount is above zero. The refresh and export actions are left
			// untouched. Buttons and menu items share these action objects, so this one switch
			// controls both.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					getGueligSetzenAction().setEnabled(false);
					getUngueligSetzenAction().setEnabled(false);
					getAufgabeZuweisbarSetzenAction().setEnabled(false);
					getAufgabeNichtZuweisbarSetzenAction().setEnabled(false);
					getFuerKundeSichtbarSetzenAction().setEnabled(false);
					getFuerKundeNichtSichtbarSetzenAction().setEnabled(false);

					if (VersionsunterelementePanel.this.table.getSelectedColumnCount() > 0) {
						getGueligSetzenAction().setEnabled(true);
						getUngueligSetzenAction().setEnabled(true);
						getAufgabeZuweisbarSetzenAction().setEnabled(true);
						getAufgabeNichtZuweisbarSetzenAction().setEnabled(true);
						getFuerKundeSichtbarSetzenAction().setEnabled(true);
						getFuerKundeNichtSichtbarSetzenAction().setEnabled(true);
					}
				}
			});

			// The popup reuses the same action objects as the side buttons, so enabled state,
			// labels and icons match. Each one is wrapped in a JMABMenuItem with the launcher.
			final JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.add(new FreezeCellAction(table, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.add(new ResetFreezeAction(table, launcherInterface.getTranslator(), launcherInterface.getGraphic()));

			popupMenu.addSeparator();
			popupMenu.add(new JMABMenuItem(launcherInterface, getTableExcelExportButton().getAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAktualisierenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getGueligSetzenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getUngueligSetzenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAufgabeZuweisbarSetzenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAufgabeNichtZuweisbarSetzenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getFuerKundeSichtbarSetzenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getFuerKundeNichtSichtbarSetzenAction()));

			// On each mouse press, a fresh PaamVersion editor is built from the versions of the
			// selected row's element, so the choices belong to that row.
			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(final MouseEvent e) {
					// Hiermit wird erreicht das die Combobox erst beim zweiten Clicken aufgeht und
					// somit der Cell-Editor beim erstem Klick nur aktiviert wird.
					final int count = table.getSelectedRowCount();
					// With zero or several rows selected, or a row whose object is not a
					// PaamBaumelement, nothing is replaced. The editor from an earlier single
					// selection then stays installed.
					if (count == 1) {
						final ProduktverwaltungsInterface versionsTrager = getTableModel()
								.getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow()));
						if (versionsTrager instanceof PaamBaumelement) {
							final List<PaamVersion> paamVersionsList = ((PaamBaumelement) versionsTrager).getPaamElement()
									.getAllPaamVersionen();

							final JComboBox<PaamVersion> comboBox = new JComboBox<PaamVersion>();
							// A leading null entry lets the user clear the version.
							comboBox.addItem(null);
							for (final PaamVersion paamVersion : paamVersionsList) {
								comboBox.addItem(paamVersion);
							}
							final DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
							defaultCellEditor.setClickCountToStart(2);

							// Installed as the table-wide default editor for the PaamVersion
							// class, which is why it has to be rebuilt for each selected row.
							table.setDefaultEditor(PaamVersion.class, defaultCellEditor);
						}
					}
				}
			});

			table.setComponentPopupMenu(popupMenu);
		}
		return table;
	}

	/**
	 * The model calls back through UpdateInterface into updateTableModel, so it can itself trigger
	 * a full reload from the server with the panel's current element and version.
	 */
	private VersionsunterelementeTableModel getTableModel() {
		if (versionsunterelementeTableModel == null) {
			versionsunterelementeTableModel = new VersionsunterelementeTableModel(moduleInterface, launcherInterface,
					defaultPaamBaumelementInfoInterface, new VersionsunterelementeTableModel.UpdateInterface() {

						@Override
						public void update() {
							updateTableModel();
						}
					});
		}
		return versionsunterelementeTableModel;
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(getParentWindow(), launcherInterface);
			// 23 by 23 matches the width of the layout's button column and the height of its rows.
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
	 * Refresh re-runs setObject with the stored element and version. If no version was ever
	 * stored, setObject takes its else branch and only empties the model. Unlike the flag actions,
	 * it is never disabled here.
	 */
	private AbstractMabAction getAktualisierenAction() {
		if (aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setObject(paamBaumelement, paamVersion);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			// Name and tooltip use the same translated text; the button hides the text and shows
			// only the icon.
			aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForNavigation().getRefresh());

		}

		return aktualisierenAction;
	}

	private JMABButtonLesendGleichKeinRecht getGueligSetzenButton() {
		if (gueligSetzenButton == null) {
			gueligSetzenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getGueligSetzenAction());
			gueligSetzenButton.setHideActionText(true);
		}

		return gueligSetzenButton;
	}

	/**
	 * Starts disabled. The selection listener is the only place that enables it, and every
	 * finished reload disables it again.
	 */
	private AbstractMabAction getGueligSetzenAction() {
		if (gueligSetzenAction == null) {
			gueligSetzenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setIsGueltigesVersionselement(true);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			gueligSetzenAction.putValue(Action.NAME, TranslatorTextePaam.ALS_GUELTIG_MARKIEREN(true));
			gueligSetzenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_GUELTIGE_VERSIONSELEMENTE_MARKIERT(true));
			gueligSetzenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
			gueligSetzenAction.setEnabled(false);
		}

		return gueligSetzenAction;
	}


	private JMABButtonLesendGleichKeinRecht getUngueligSetzenButton() {
		if (ungueligSetzenButton == null) {
			ungueligSetzenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getUngueligSetzenAction());
			ungueligSetzenButton.setHideActionText(true);
		}

		return ungueligSetzenButton;
	}

	/**
	 * Mirror of the valid action that passes false; it also starts disabled and follows the same
	 * enable rules.
	 */
	private AbstractMabAction getUngueligSetzenAction() {
		if (ungueligSetzenAction == null) {
			ungueligSetzenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setIsGueltigesVersionselement(false);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			ungueligSetzenAction.putValue(Action.NAME, TranslatorTextePaam.ALS_UNGUELTIG_MARKIEREN(true));
			ungueligSetzenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_UNGUELTIGE_VERSIONSELEMENTE_MARKIERT(true));
			ungueligSetzenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
			ungueligSetzenAction.setEnabled(false);
		}

		return ungueligSetzenAction;
	}

	/**
	 * Each selected row whose validity may be edited is changed through the data server. The
	 * returned list of affected tree elements goes into an undo entry carrying the negated flag.
	 * Rows that may not be edited are skipped. Example: three rows selected, one not editable,
	 * called with true, so two rows change and two undo entries with false are recorded. The
	 * container title always comes from the "mark valid" action, even when called with false.
	 */
	protected void setIsGueltigesVersionselement(final boolean isGueltigesVersionselement) {
		final UndoActionContainer actionContainer = new UndoActionContainer(
				(String) getGueligSetzenAction().getValue(Action.NAME));
		for (final VersionsunterelementeDataCollection dataCollection : getTable().getSelectedObjects()) {
			if (dataCollection.isGueltigesVersionselementBearbeitenErlaubt()) {
				final List<PaamBaumelement> selektierteElemente = dataCollection.setIsGueltigesVersionselement(
						isGueltigesVersionselement, getLauncherInterface().getDataserver());

				actionContainer.addUndoAction(new UndoActionIsGueltigesVersionselementContainer(selektierteElemente,
						!isGueltigesVersionselement, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.GUELTIG(true))));
			}
		}
		// If no selected row was editable the container stays empty and is not handed on.
		if (!actionContainer.isEmpty()) {
			getDefaultPaamBaumelementInfoInterface().addUndoAction(actionContainer);
		}
		// Reloads from the server so the table shows freshly fetched rows with the written flags.
		setObject(paamBaumelement, paamVersion);
	}


	private JMABButtonLesendGleichKeinRecht getAufgabeZuweisbarSetzenButton() {
		if (aufgabeZuweisbarSetzenButton == null) {
			aufgabeZuweisbarSetzenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getAufgabeZuweisbarSetzenAction());
			aufgabeZuweisbarSetzenButton.setHideActionText(true);
		}

		return aufgabeZuweisbarSetzenButton;
	}

	private AbstractMabAction getAufgabeZuweisbarSetzenAction() {
		if (aufgabeZuweisbarSetzenAction == null) {
			aufgabeZuweisbarSetzenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setIsAufgabeZuweisenErlaubt(true);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			aufgabeZuweisbarSetzenAction.putValue(Action.NAME, TranslatorTextePaam.ALS_AUFGABEN_SIND_ZUWEISBAR_MARKIEREN(true));
			aufgabeZuweisbarSetzenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_AUFGABEN_SIND_ZUWEISBAR_MARKIERT(true));
			aufgabeZuweisbarSetzenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
			aufgabeZuweisbarSetzenAction.setEnabled(false);
		}

		return aufgabeZuweisbarSetzenAction;
	}


	private JMABButtonLesendGleichKeinRecht getAufgabeNichtZuweisbarSetzenButton() {
		if (aufgabeNichtZuweisbarSetzenButton == null) {
			aufgabeNichtZuweisbarSetzenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface,
					getAufgabeNichtZuweisbarSetzenAction());
			aufgabeNichtZuweisbarSetzenButton.setHideActionText(true);
		}

		return aufgabeNichtZuweisbarSetzenButton;
	}

	private AbstractMabAction getAufgabeNichtZuweisbarSetzenAction() {
		if (aufgabeNichtZuweisbarSetzenAction == null) {
			aufgabeNichtZuweisbarSetzenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setIsAufgabeZuweisenErlaubt(false);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			aufgabeNichtZuweisbarSetzenAction.putValue(Action.NAME, TranslatorTextePaam.ALS_AUFGABEN_SIND_NICHT_ZUWEISBAR_MARKIEREN(true));
			aufgabeNichtZuweisbarSetzenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_AUFGABEN_SIND_NICHT_ZUWEISBAR_MARKIERT(true));
			aufgabeNichtZuweisbarSetzenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
			aufgabeNichtZuweisbarSetzenAction.setEnabled(false);
		}

		return aufgabeNichtZuweisbarSetzenAction;
	}

	/**
	 * Unlike the validity method, the undo entry is built before the flag is written and receives
	 * only the tree element and a label, no target value. The container title always comes from
	 * the "not assignable" action, whichever direction is passed. Editability is checked per row,
	 * so a mixed selection changes only the editable rows.
	 */
	protected void setIsAufgabeZuweisenErlaubt(final boolean isAufgabeZuweisenErlaubt) {
		final UndoActionContainer action = new UndoActionContainer(
				(String) getAufgabeNichtZuweisbarSetzenAction().getValue(Action.NAME));
		for (final VersionsunterelementeDataCollection dataCollection : getTable().getSelectedObjects()) {
			if (dataCollection.getIsAufgabeZuweisenErlaubtEditable()) {
				action.addUndoAction(
						new UndoActionIsAufgabeZuweisenErlaubt(
								dataCollection.getPaamBaumelement(getLauncherInterface().getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true)))
								);
				dataCollection.setIsAufgabeZuweisenErlaubt(isAufgabeZuweisenErlaubt, getLauncherInterface().getDataserver());
			}
		}
		if (!action.isEmpty()) {
			getDefaultPaamBaumelementInfoInterface().addUndoAction(action);
		}

		// Reload runs after all writes, also when no row was editable and nothing changed.
		setObject(paamBaumelement, paamVersion);
	}


	private JMABButtonLesendGleichKeinRecht getFuerKundeSichtbarSetzenButton() {
		if (fuerKundeSichtbarSetzenButton == null) {
			fuerKundeSichtbarSetzenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getFuerKundeSichtbarSetzenAction());
			fuerKundeSichtbarSetzenButton.setHideActionText(true);
		}

		return fuerKundeSichtbarSetzenButton;
	}

	private AbstractMabAction getFuerKundeSichtbarSetzenAction() {
		if (fuerKundeSichtbarSetzenAction == null) {
			fuerKundeSichtbarSetzenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setIsFuerKundeSichtbar(true);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			fuerKundeSichtbarSetzenAction.putValue(Action.NAME, TranslatorTextePaam.ALS_FUER_KUNDEN_SICHTBAR_MARKIEREN(true));
			fuerKundeSichtbarSetzenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_FUER_KUNDEN_SICHTBAR_MARKIERT(true));
			fuerKundeSichtbarSetzenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
			fuerKundeSichtbarSetzenAction.setEnabled(false);
		}

		return fuerKundeSichtbarSetzenAction;
	}


	private JMABButtonLesendGleichKeinRecht getFuerKundeNichtSichtbarSetzenButton() {
		if (fuerKundeNichtSichtbarSetzenButton == null) {
			fuerKundeNichtSichtbarSetzenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface,
					getFuerKundeNichtSichtbarSetzenAction());
			fuerKundeNichtSichtbarSetzenButton.setHideActionText(true);
		}

		return fuerKundeNichtSichtbarSetzenButton;
	}

	private AbstractMabAction getFuerKundeNichtSichtbarSetzenAction() {
		if (fuerKundeNichtSichtbarSetzenAction == null) {
			fuerKundeNichtSichtbarSetzenAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					setIsFuerKundeSichtbar(false);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			fuerKundeNichtSichtbarSetzenAction.putValue(Action.NAME, TranslatorTextePaam.ALS_FUER_KUNDEN_NICHT_SICHTBAR_MARKIEREN(true));
			fuerKundeNichtSichtbarSetzenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_FUER_KUNDEN_NICHT_SICHTBAR_MARKIERT(true));
			fuerKundeNichtSichtbarSetzenAction.putValue(Action.SMALL_ICON,
					launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
			fuerKundeNichtSichtbarSetzenAction.setEnabled(false);
		}

		return fuerKundeNichtSichtbarSetzenAction;
	}

	/**
	 * Same pattern as the task flag. For each editable row an undo entry is created from the tree
	 * element before the visibility is written. The container is titled after the "not visible"
	 * action and registered only when non-empty. Example: two selected rows, neither editable,
	 * leave the container empty, so no undo is added, yet the table is still reloaded.
	 */
	protected void setIsFuerKundeSichtbar(final boolean isFuerKundeSichtbar) {
		final UndoActionContainer action = new UndoActionContainer(
				(String) getFuerKundeNichtSichtbarSetzenAction().getValue(Action.NAME));
		for (final VersionsunterelementeDataCollection dataCollection : getTable().getSelectedObjects()) {
			if (dataCollection.getIsFuerKundenSichtbarEditable()) {
				action.addUndoAction(
						new UndoActionIsFuerKundenSichtbar(
								dataCollection.getPaamBaumelement(getLauncherInterface().getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true)))
								);
				dataCollection.setIsFuerKundenSichtbar(isFuerKundeSichtbar, getLauncherInterface().getDataserver());
			}
		}

		if (!action.isEmpty()) {
			getDefaultPaamBaumelementInfoInterface().addUndoAction(action);
		}

		setObject(paamBaumelement, paamVersion);
	}


	/**
	 * The single-argument form passes a null version, so it always lands in the else branch below
	 * and only empties the table model; the stored element and version stay as they were.
	 */
	@Override
	@Deprecated
	public void setObject(final IAbstractPersistentEMPSObject o) {
		setObject(o, null);
	}

	/**
	 * Loads only when o is a PaamBaumelement and a version is given. Any other combination clears
	 * the model but leaves the previous element and version in the fields, so a later refresh
	 * reloads those.
	 */
	public void setObject(final IAbstractPersistentEMPSObject o, final PaamVersion paamVersion) {
		if (o instanceof PaamBaumelement && paamVersion != null) {
			paamBaumelement = (PaamBaumelement) o;
			this.paamVersion = paamVersion;

			// Hiermit wird erreicht das die Combobox erst beim zweiten Clicken aufgeht und
			// somit der Cell-Editor beim erstem Klick nur aktiviert wird.
			final List<PaamStatus> paamStatusList = new ArrayList<PaamStatus>();
			// Status choices come from the element's last-level group node, fetched with the
			// argument true. Without such a node the list stays empty and the combo box offers
			// only the null entry. Unlike the version editor, this one is built once per setObject
			// call and serves every row.
			final PaamGruppenknoten paamGruppenknoten = paamBaumelement
					.getLastLevelPaamGruppenknotenWithoutAnlage(true);
			if (paamGruppenknoten != null) {
				paamStatusList.addAll(paamGruppenknoten.getAllPaamStatus());
			}

			final JComboBox<PaamStatus> comboBox = new JComboBox<PaamStatus>();
			comboBox.addItem(null);
			for (final PaamStatus paamStatus : paamStatusList) {
				comboBox.addItem(paamStatus);
			}
			final DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
			defaultCellEditor.setClickCountToStart(2);

			getTable().setDefaultEditor(PaamStatus.class, defaultCellEditor);

			// The reload runs asynchronously, so the lines below execute before the rows arrive.
			// They only point the export button at the table and set file and sheet names, with
			// characters unsuitable for file names replaced.
			updateTableModel();
			getTableExcelExportButton().setTableOfInteresst(getTable());
			getTableExcelExportButton().setFilename(StringUtils.replaceBadFilenameCharacter(TranslatorTextePaam.VERSIONSUNTERELEMENTE(true)));
			getTableExcelExportButton().setSheetname(StringUtils.replaceBadFilenameCharacter(TranslatorTextePaam.VERSIONSUNTERELEMENTE(true)));
		} else {
			getTableModel().setObject(null);
		}
	}

	private void updateTableModel() {
		// Shows a waiting dialog and, when the panel already sits in a root pane, an opaque glass
		// pane over it while the query runs; both are removed in done. While getRootPane is null
		// only the dialog appears.
		final WaitingDialog waitingDialog = new WaitingDialog(getParentWindow(), launcherInterface.getTranslator(), TranslatorTextePaam.DATEN(true));
		waitingDialog.setVisible(true);
		GlassPane tempGlassPane = null;
		if (getRootPane() != null) {
			tempGlassPane = GlassPane.getInstance(getRootPane(), true);
			tempGlassPane.setOpaque(true);
			tempGlassPane.setVisible(true);
		}
		// A final copy is needed because tempGlassPane is reassigned and therefore cannot be
		// captured by the anonymous worker.
		final GlassPane glassPane = tempGlassPane;

		final SwingWorker<List<VersionsunterelementeDataCollection>, Void> worker = new SwingWorker<List<VersionsunterelementeDataCollection>, Void>() {

			@Override
			protected List<VersionsunterelementeDataCollection> doInBackground() throws Exception {

				// Runs off the event thread. The data server returns a Future and this blocks on
				// it, reading the element and version fields at the moment it runs; the third
				// argument is passed as null.
				final Future<List<VersionsunterelementeDataCollection>> work = launcherInterface.getDataserver()
						.getPaamManagement().getVersionsunterelementeDataCollection(paamBaumelement, paamVersion, null);

				return work.get();
			}

			@Override
			protected void done() {
				// Starts as an empty list, so on interruption or a server failure the exception is
				// logged and the table is emptied instead of keeping the previous rows.
				List<VersionsunterelementeDataCollection> result = new ArrayList<VersionsunterelementeDataCollection>();

				try {
					result = get();
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// done runs on the event thread, which is why the model is updated here and not in
				// doInBackground.
				getTableModel().setObject(result);

				// The flag actions go off after each load and come back only through the selection
				// listener.
				getGueligSetzenAction().setEnabled(false);
				getUngueligSetzenAction().setEnabled(false);
				getAufgabeZuweisbarSetzenAction().setEnabled(false);
				getAufgabeNichtZuweisbarSetzenAction().setEnabled(false);
				getFuerKundeSichtbarSetzenAction().setEnabled(false);
				getFuerKundeNichtSichtbarSetzenAction().setEnabled(false);

				// Dialog and glass pane are cleared only after the model update, so they stay up
				// until the new rows are in place.
				waitingDialog.dispose();
				super.done();
				if (glassPane != null) {
					glassPane.setVisible(false);
					glassPane.setOpaque(false);
				}
			}
		};
		worker.execute();
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Delegates to the table model, which holds the listeners.
		getTableModel().removeAllEMPSObjectListener();
	}

}
