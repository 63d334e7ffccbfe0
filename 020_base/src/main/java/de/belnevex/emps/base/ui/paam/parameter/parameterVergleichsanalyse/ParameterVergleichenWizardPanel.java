/*
 * Loads a parameter comparison between a reference element and a comparison element and shows it
 * in a configurable table on a wizard page. The setters for either element and for the chosen
 * attributes, and the refresh action, raise a dirty flag. onActivate reloads only while that flag
 * is set: a background worker fetches data collections from PaamManagement for the keys built from
 * the always-shown columns plus the selected attributes. When the load completes, a fresh table
 * model is built, given columns that depend on the kinds of the two elements, attached to the
 * table and filled. Table selection enables or disables the jump-to-original and show-in-tree
 * actions, and each of those re-reads the selection when clicked.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every component is created lazily by its get method, so the constructor's call to getTablePanel
 * also builds the table, the model and all actions on first use.
 */
public class ParameterVergleichenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ParameterVergleichenWizardPanel.class);

	private final java.awt.Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private TableLayout tableLayout;
	private PaamBaumelement referenzsystem;
	private PaamBaumelement vergleichssystem;
	/**
	 * Starts false, so activating the page before any setter has been called loads nothing; done()
	 * of the load worker clears it again.
	 */
	private boolean isReferenzOderVergleichssystemChanged;
	private AdmileoTablePanel tablePanel;
	private ParameterVergleichenTableModel tableModel;
	private AscTable<ParameterVergleichenDataCollection> table;
	private AbstractMabAction aktualisierenAction;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private ShowInTreeAction showInTreeVorlageAction;
	private ShowInTreeAction showInTreeAction;

	/**
	 * Iterated without a null check when the keys for a load are built, so it must be set before
	 * onActivate starts a load.
	 */
	private List<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> selectedVergleichensattribute;
	private Action tabelleMitHTMLAction;

	public ParameterVergleichenWizardPanel(final java.awt.Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Parameter vergleichen"));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// The table panel fills the single cell of the layout, addressed as column 0, row 0.
		setLayout(getTableLayout());
		add(getTablePanel(), "0,0");

		// Has no effect unless the panel is already visible; later calls come from model changes
		// and from onActivate.
		updateNextButton();
	}

	private String translate(final String stringToTranslate) {
		return getLauncherInterface().getTranslator().translate(stringToTranslate);
	}

	public java.awt.Window getParentWindow() {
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

	/**
	 * One FILL column and one FILL row let the table panel take all available space, with 3-pixel
	 * gaps.
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double[][] size = { { TableLayout.FILL }, { TableLayout.FILL } };
			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getTablePanel() {
		if (tablePanel == null) {
			// The overrides hand the panel this page's own model and table; because getTableModel
			// reads the current field, the panel sees the model that done() creates after each
			// reload.
			tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;
				@Override
				public TableModel getTableModel() {
					return ParameterVergleichenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return ParameterVergleichenWizardPanel.this.getTable();
				}
			};
			tablePanel.setTableExcelExportButtonAnzeigen(true);
			tablePanel.setTabellenKonfigurationAnzeigen(true);
			tablePanel.setTabellenKonfigurationSaveMode(AdmileoTablePanel.SAVE_MODE_MULTI);
			tablePanel.setTabellenKonfigurationAnzeigen(true);
			// Actions appear in the order they are added, and start() runs only after all
			// configuration calls.
			tablePanel.addAction(getTabelleMitHTMLAction());
			tablePanel.addAction(getAktualisierenAction());
			tablePanel.addAction(getZumOriginalSpringenAction());
			tablePanel.addAction(getShowInTreeVorlageAction());
			tablePanel.addAction(getShowInTreeAction());
			tablePanel.start();

		}
		return tablePanel;
	}

	private AscTable<ParameterVergleichenDataCollection> getTable() {
		if (table == null) {
			// Rows stay unsorted, with an auto filter, freezable and reorderable columns and no
			// automatic column width. Column settings are saved in the module's properties under
			// the given key, so the layout persists between sessions.
			table = new GenericTableBuilder(getLauncherInterface(),
					getLauncherInterface().getTranslator()).considerRendererHeight().saveColumns(true).sorted(false).autoFilter().freezable()
					.reorderingAllowed(true).automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED).settingsDataSource(
							new PropertiesTableSettingsDataSource(getLauncherInterface().getPropertiesForModule(getModuleInterface()
									.getModuleName()), "pdm_parameter_vergleichen_wizard_table_panel_tabelle")).get();
			// Both formatted value types share the same kind of renderer, which draws them using
			// the element info interface.
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Every selection change recomputes which row actions are enabled.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});
		}
		return table;
	}

	/**
	 * Enables the actions only when exactly one row is selected and its view index is within
	 * range. The view index is converted to a model index because the auto filter can hide rows.
	 */
	protected void updateActions() {
		int selectedRowCount = getTable().getSelectedRowCount();
		if (selectedRowCount == 1 && getTable().getSelectedRow() >= 0 && getTable().getSelectedRow() < getTable().getRowCount()) {
			// All three actions are switched off first, so each one is enabled below only if its
			// object exists; instanceof is false for null.
			getZumOriginalSpringenAction().setEnabled(false);
			getShowInTreeVorlageAction().setEnabled(false);
			getShowInTreeAction().setEnabled(false);
			ProduktverwaltungsInterface vorlageObjectOfRow = getTableModel().getReferenzobjectOfRow(
					getTable().convertRowIndexToModel(getTable().getSelectedRow()));
			ProduktverwaltungsInterface objectOfRow = getTableModel().getVergleichsobjectOfRow(
					getTable().convertRowIndexToModel(getTable().getSelectedRow()));
			// Example: a row with both objects enables all three actions. A row with only a
			// reference object leaves the comparison's show-in-tree action disabled.
			if (vorlageObjectOfRow instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement) vorlageObjectOfRow;
				getShowInTreeVorlageAction().setEnabled(true);
				getShowInTreeVorlageAction().putValue(javax.swing.Action.SMALL_ICON,
						getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(),
								paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
				getZumOriginalSpringenAction().setEnabled(true);
				getZumOriginalSpringenAction().putValue(javax.swing.Action.SMALL_ICON,
						getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(),
								paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
			}
			if (objectOfRow instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement) objectOfRow;
				getShowInTreeAction().setEnabled(true);
				getShowInTreeAction().putValue(javax.swing.Action.SMALL_ICON,
						getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(),
								paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
				// When both objects exist, this later assignment wins, so jump-to-original shows
				// the comparison element's icon.
				getZumOriginalSpringenAction().setEnabled(true);
				getZumOriginalSpringenAction().putValue(javax.swing.Action.SMALL_ICON, 
						getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(),
								paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
			}
		} else {
			getZumOriginalSpringenAction().setEnabled(false);
			getShowInTreeVorlageAction().setEnabled(false);
			getShowInTreeAction().setEnabled(false);
		}
	}

	/**
	 * Each new model registers its own listener, so the next-button check runs on every model
	 * change. done() clears the field, which makes this method create a fresh model with a fresh
	 * listener.
	 */
	protected ParameterVergleichenTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ParameterVergleichenTableModel(getModuleInterface(), getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface());
			tableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					updateNextButton();
				}
			});
		}
		return tableModel;
	}

	/**
	 * Builds an Excel export bound to this table that keeps HTML tags in cell texts. The title and
	 * description are overridden to say so, which tells it apart from the panel's normal export
	 * button.
	 */
	private Action getTabelleMitHTMLAction() {
		if (tabelleMitHTMLAction == null) {
			TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface()) {
				private static final long serialVersionUID = 1484413024991644863L;

				@Override
				public String getExportTitle() {
					return super.getExportTitle() + " (" + translate("inkl. HTML-Tags") + ")";
				}

				@Override
				public String getExportEnabledDescriptionString() {
					return TranslatorTexteBase.EXPORTIERT_DIE_DARGESTELLTE_TABELLE_IN_EINE_EXCEL_DATEI(true) + " "
							+ TranslatorTexteBase.HTML_TEXTE_WERDEN_MIT_DEN_HTML_TAGS_EXPORTIERT(true);
				}
			};
			tableExcelExportButton.setTableOfInteresst(getTable());
			tableExcelExportButton.setExportHTMLWithHTMLTags(true);
			tabelleMitHTMLAction = tableExcelExportButton.getAction();
		}
		return tabelleMitHTMLAction;
	}

	protected AbstractMabAction getAktualisierenAction() {
		if (aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(launcherInterface) {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(final ActionEvent e) {
					// Raising the flag first forces onActivate to reload even if neither element
					// nor the attributes changed.
					ParameterVergleichenWizardPanel.this.setReferenzOderVergleichssystemChanged(true);
					onActivate();
				}

				// No ellipsis, because the action runs at once without opening a dialog.
				public boolean hasEllipsis() {
					return false;
				}
			};
			aktualisierenAction.putValue(javax.swing.Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(javax.swing.Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
		}
		return aktualisierenAction;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(getParentWindow(), getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Re-checks the selection at click time because the action may be triggered
					// while the selection has changed since it was enabled. It jumps to the
					// reference object, or to the comparison object when the row has no reference.
					if (getTable().getSelectedRowCount() == 1) {
						final int modelRow = getTable().convertRowIndexToModel(getTable().getSelectedRow());
						final PaamBaumelement referenzobject = getTableModel().getReferenzobjectOfRow(modelRow);
						getZumOriginalSpringenAction().setObject(
								referenzobject != null ? referenzobject : getTableModel().getVergleichsobjectOfRow(modelRow));
						super.actionPerformed(e);
					} else {
						// Reached when zero rows or several rows are selected at click time.
						JOptionPane.showMessageDialog(getParentWindow(),
								TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true), TranslatorTextePaam.INFORMATION(true),
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// Disabled until updateActions finds exactly one selected row with a matching object.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}

	private ShowInTreeAction getShowInTreeVorlageAction() {
		if (showInTreeVorlageAction == null) {
			showInTreeVorlageAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					int selectedRow = getTable().getSelectedRow();
					// The selection is checked again at click time. With no single selected row
					// the click does nothing and shows no message.
					if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {
						PaamBaumelement vorlageObjectOfRow = getTableModel().getReferenzobjectOfRow(
								getTable().convertRowIndexToModel(selectedRow));
						super.setSelectedObject(vorlageObjectOfRow);
						// The element type goes with the object so the tree can select the right
						// kind of node. The action is enabled only when the row has a reference
						// object.
						super.setSelectedPaamElementTyp(vorlageObjectOfRow.getPaamElementTypEnum());
						super.actionPerformed(e);
					}
				}
			};
			showInTreeVorlageAction.setEnabled(false);
			showInTreeVorlageAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true,
					TranslatorTextePaam.VORLAGE(true)));
			showInTreeVorlageAction.putValue(Action.SHORT_DESCRIPTION,TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true,
					TranslatorTextePaam.VORLAGE(true)));
		}
		return showInTreeVorlageAction;
	}

	private ShowInTreeAction getShowInTreeAction() {
		if (showInTreeAction == null) {
			showInTreeAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					final int selectedRow = getTable().getSelectedRow();
					// Same flow as the reference action, but it selects the row's comparison
					// object in the tree.
					if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {
						final PaamBaumelement zielObjectOfRow = getTableModel().getVergleichsobjectOfRow(
								getTable().convertRowIndexToModel(selectedRow));
						super.setSelectedObject(zielObjectOfRow);
						super.setSelectedPaamElementTyp(zielObjectOfRow.getPaamElementTypEnum());
						super.actionPerformed(e);
					}
				}
			};
			showInTreeAction.setEnabled(false);
			showInTreeAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true,
					TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
			showInTreeAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true,
					TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
		}
		return showInTreeAction;
	}

	@Override
	public void onActivate() {
		updateNextButton();
		if (isReferenzOderVergleichssystemChanged()) {
			new AscSwingWorker<List<ParameterVergleichenDataCollection>, Void>(getParentWindow(), getLauncherInterface().getTranslator(),
					translate("Parameter werden geladen"), getRootPane()) {

				@Override
				protected List<ParameterVergleichenDataCollection> doInBackground() throws Exception {
					// Runs off the event thread. The reference element, the comparison element and
					// the key list are read at the moment the worker executes.
					PaamManagement paamManagement = getLauncherInterface().getDataserver().getPaamManagement();
					return paamManagement.getAllParameterVergleichenDataCollection(
							getReferenzsystem(), getVergleichssystem(), getRelevantParameterVergleichenDataCollectionKeys());
				}

				@Override
				protected void done() {
					// The flag is cleared before the result is read, so a failed load is not
					// retried on the next activation until a setter or the refresh action raises
					// it again.
					setReferenzOderVergleichssystemChanged(false);
					try {
						// Dropping the old model makes getTableModel build a new one, so columns
						// from an earlier pairing of element kinds do not carry over.
						tableModel = null;
						// Column sets depend on the pair of element kinds, and mixed pairings
						// share one method whichever side holds which kind. Example: comparison is
						// a parameter packaging and reference is a system, or the reverse, and
						// both lead to addColumnsForParameterPaketierungSystem. If no branch
						// matches, the model gets no extra columns.
						if (getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isParameterPaketierung()) {
							getTableModel().addColumnsForParameterPaketierungParameterPaketierung();
						} else if (getVergleichssystem().isSystem() && getReferenzsystem().isSystem()) {
							getTableModel().addColumnsForSystemSystem();
						} else if (getVergleichssystem().isSystemCopy() && getReferenzsystem().isSystemCopy()) {
							getTableModel().addColumnsForKundensystemKundensystem();
						} else if (getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isSystem()) {
							getTableModel().addColumnsForParameterPaketierungSystem();
						} else if (getVergleichssystem().isSystem() && getReferenzsystem().isParameterPaketierung()) {
							getTableModel().addColumnsForParameterPaketierungSystem();
						} else if (getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isSystemCopy()) {
							getTableModel().addColumnsForParameterPaketierungKundensystem();
						} else if (getVergleichssystem().isSystemCopy() && getReferenzsystem().isParameterPaketierung()) {
							getTableModel().addColumnsForParameterPaketierungKundensystem();
						} else if (getVergleichssystem().isSystem() && getReferenzsystem().isSystemCopy()) {
							getTableModel().addColumnsForSystemKundensystem();
						} else if (getVergleichssystem().isSystemCopy() && getReferenzsystem().isSystem()) {
							getTableModel().addColumnsForSystemKundensystem();
						}
						// The new model is attached before it is filled. get() returns the list
						// from doInBackground or throws ExecutionException if the load failed; in
						// that case the table keeps the new, empty model.
						getTable().setModel(getTableModel());
						getTableModel().updateTable(get());
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
						JOptionPane.showMessageDialog(getParentWindow(), translate("Die Parameter konnten nicht geladen werden."),
								translate("Fehler"), JOptionPane.ERROR_MESSAGE);
					}
					// Runs on every path, after the result or the error has been handled.
					super.done();
				}
			}.start();
		}
		super.onActivate();
	}

	/**
	 * Returns without change while the panel is invisible. Otherwise it always enables the next
	 * button, because nothing here sets the flag to false.
	 */
	private void updateNextButton() {
		if (!isVisible()) {
			return;
		}
		boolean nextButtonEnabled = true;

		setNextButtonEnabled(nextButtonEnabled);
	}

	private boolean isReferenzOderVergleichssystemChanged() {
		return isReferenzOderVergleichssystemChanged;
	}

	public void setReferenzOderVergleichssystemChanged(boolean isVorlagenOderZielSystemChanged) {
		this.isReferenzOderVergleichssystemChanged = isVorlagenOderZielSystemChanged;
	}

	/**
	 * Storing a new element only marks the data as stale; the load itself waits for the next
	 * onActivate.
	 */
	public void setReferenzsystem(PaamBaumelement vorlage) {
		this.referenzsystem = vorlage;
		setReferenzOderVergleichssystemChanged(true);
	}

	public PaamBaumelement getReferenzsystem() {
		return referenzsystem;
	}

	public void setVergleichssystem(PaamBaumelement zielSystem) {
		this.vergleichssystem = zielSystem;
		setReferenzOderVergleichssystemChanged(true);
	}

	public PaamBaumelement getVergleichssystem() {
		return vergleichssystem;
	}

	public List<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> getSelectedVergleichensattribute() {
		return selectedVergleichensattribute;
	}

	/**
	 * Changing the attributes also marks the data as stale, since they decide which keys are
	 * fetched.
	 */
	public void setSelectedVergleichensattribute(List<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> relevantWizardProperties) {
		this.selectedVergleichensattribute = relevantWizardProperties;
		setReferenzOderVergleichssystemChanged(true);
	}

	/**
	 * Collects, for each column in enum declaration order whose isImmerAnzeigen is true, its
	 * reference key and its comparison key, then the same pair for each selected attribute.
	 * Example: two always-shown columns and one selected attribute give six keys. A selected
	 * attribute that is also always shown adds its pair twice, because the list is not
	 * deduplicated.
	 */
	private List<ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys> getRelevantParameterVergleichenDataCollectionKeys() {
		final List<ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys> list = new ArrayList<>();
		for (ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns parameterVergleichsanalyseColumns : ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns
				.values()) {
			if (parameterVergleichsanalyseColumns.isImmerAnzeigen()) {
				list.add(parameterVergleichsanalyseColumns.getReKey());
				list.add(parameterVergleichsanalyseColumns.getVeKey());
			}
		}

		for (ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns parameterVergleichsanalyseColumns : getSelectedVergleichensattribute()) {
			list.add(parameterVergleichsanalyseColumns.getReKey());
			list.add(parameterVergleichsanalyseColumns.getVeKey());
		}
		return list;
	}
}
