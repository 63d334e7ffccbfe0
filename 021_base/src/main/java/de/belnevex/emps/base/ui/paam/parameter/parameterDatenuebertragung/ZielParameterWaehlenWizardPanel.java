/*
 * Runs a wizard page where the user builds a list of target parameter elements by dragging them
 * onto a table. The info tree with a drag-and-drop hint sits at the top and the table panel below
 * it. A drop is accepted only when a root element has been set and the dropped parameter resolves
 * to that same root. setRootElement stores the root and empties the table. A table model listener
 * keeps the Next button tied to the row count, and a selection listener keeps the delete action
 * tied to the selection. getAllSelektiertenElemente returns the model itself, so callers see the
 * rows as they currently stand.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ZielParameterWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private Window parentWindow;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private TableLayout tableLayout;
	private AscTable<PaamBaumelement> table;
	private PersistentEMPSObjectListTableModel<PaamBaumelement> tableModel;
	private AdmileoTablePanel admileoTablePanel;
	private AbstractMabAction deleteTabelEntryAction;
	private PaamBaumelement rootElement;
	private InformationComponentTree informationComponentTree;

	/**
	 * The fields are assigned before the layout and panel are built because the lazy getters read
	 * the parent window, module and launcher. The closing updateNextButton call does nothing while
	 * the page is invisible, which is why onActivate repeats it.
	 */
	public ZielParameterWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Ziel-Parameter wählen"));
		this.parentWindow = parentWindow;

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		setLayout(getTableLayout());

		add(getInfomrationComponentTree(), "0,0");
		add(getTablePanel(), "0,1");

		updateNextButton();
	}

	/**
	 * Created once on first call; the hint text tells the user to add elements by drag and drop.
	 */
	private InformationComponentTree getInfomrationComponentTree() {
		if (informationComponentTree == null) {
			informationComponentTree = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), TranslatorTextePaam
					.DRAG_UND_DROP_HINWEIS_DATENUEBERTRAGUNG(true, this.getLauncherInterface()));
		}
		return informationComponentTree;
	}

	private String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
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
	 * Re-evaluates the Next button before the base class activates the page, so the state matches
	 * the table's current rows.
	 */
	@Override
	public void onActivate() {
		updateNextButton();
		super.onActivate();
	}

	/**
	 * Next is enabled only when the model has at least one row: 0 rows disables it, 1 or more
	 * enables it. The call is skipped entirely while the page is not visible.
	 */
	private void updateNextButton() {
		if (!isVisible()) {
			return;
		}

		boolean nextButtonEnabled = true;
		if (getTableModel().getRowCount() <= 0) {
			nextButtonEnabled = false;
		}
		setNextButtonEnabled(nextButtonEnabled);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One filling column and two rows: row 0 takes the preferred height for the info tree
			// ("0,0"), and row 1 fills the rest with the table panel ("0,1").
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getTablePanel() {
		if (admileoTablePanel == null) {
			// The anonymous subclass points the panel at this page's own model and table, so Excel
			// export and the added actions work on the same rows.
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ZielParameterWaehlenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<PaamBaumelement> getTable() {
					return ZielParameterWaehlenWizardPanel.this.getTable();
				}

			};
			admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
			// The delete action is added before start(), so it is in place when the panel starts.
			admileoTablePanel.addAction(getDeleteTabelEntryAction());
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}

	private AscTable<PaamBaumelement> getTable() {
		if (table == null) {
			// Column order, widths and sorting are saved under the given key in the module's
			// properties, so renaming the key drops saved layouts.
			table = new GenericTableBuilder<>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel()).saveColumns(true)
					.sorted(true).autoFilter().freezable().reorderingAllowed(true).settings(launcherInterface.getPropertiesForModule(
							getModuleInterface().getModuleName()), "pdm_selektierte_elemente_wizard_panel_tabelle").get();
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Multiple-interval selection lets the delete action remove several rows at once.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.setTransferHandler(new SetObjektTransferHandler() {

				private static final long serialVersionUID = 1L;

				@Override
				public void objectDropped(PaamBaumelement paamBaumelement) {
					// Drops are rejected unless the element is a parameter and a root element has
					// already been set via setRootElement.
					if (paamBaumelement.isParameter() && getRootElement() != null) {

						// Prüfen ob ding gleiches System/PPK

						PaamBaumelement rootElement = null;
						// The element's root is derived as follows. For an original, non-exclusive
						// parameter it is the original element of its packaging parent. Otherwise
						// it is its non-original system variant, if one exists. If neither applies
						// it stays null, and comparing against null fails, so the drop is
						// rejected.
						if (paamBaumelement.isOriginal() && !paamBaumelement.getIsExklusivParameter()) {
							rootElement = paamBaumelement.getParameterPaketierungsparent().getOriginalPaamBaumelement();
						} else if (paamBaumelement.getSystemvarianteNichtOriginal() != null) {
							rootElement = paamBaumelement.getSystemvarianteNichtOriginal();
						}

						// On a mismatch a message is shown for 2500 ms and nothing is added.
						if (!getRootElement().equals(rootElement)) {
							TimerDialog.show(getParentWindow(), translate(
									"<html>Sie können hier nur Elemente einfügen, die sich unter der<br>gleichen Parameter-Paketierung oder Systemvariante<br>befinden, unter der sich auch der Vorlagen-Parameter befindet.</html>"),
									2500L);
							return;
						}

						boolean addChildrenToo = false;
						// The question is asked only when the element has descendants including
						// parameters. Any answer other than Yes, including closing the dialog,
						// adds just the element itself.
						if (paamBaumelement.getChildrenRekursivInklParameterSize() > 0) {
							int result = JOptionPane.showConfirmDialog(getParentWindow(), TranslatorTextePaam.translate(
									"Sollen auch alle Kind-Elemente eingefügt werden?", true), TranslatorTextePdm
									.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
							if (result == JOptionPane.YES_OPTION) {
								addChildrenToo = true;
							}
						}
						// The contains checks keep the table free of duplicates, both for the
						// dropped element and for each descendant already listed.
						if (!getTableModel().contains(paamBaumelement)) {
							getTableModel().add(paamBaumelement);
						}
						if (addChildrenToo) {
							List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
							for (final PaamBaumelement p : childrenRekursivInklParameter) {
								if (!getTableModel().contains(p)) {
									getTableModel().add(p);
								}
							}
						}
					} else {
						// Reached for non-parameters or when no root is set; shows a timed 2500 ms
						// notice.
						TimerDialog.show(getParentWindow(),
								TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN_2__DATENUEBERTRAGUNG(true),
								2500L);
					}

				}
			});
			// Every selection change re-evaluates whether the delete action can be used.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});
			table.setBackground(MANDATORY_COLOR);
		}

		return table;
	}

	private PersistentEMPSObjectListTableModel<PaamBaumelement> getTableModel() {
		if (tableModel == null) {
			// The model is itself the row list, since getData returns this, so adding to or
			// removing from the model changes the displayed data directly.
			tableModel = new PersistentEMPSObjectListTableModel<PaamBaumelement>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamBaumelement> getData() {
					return this;
				}

			};

			// Five columns are added in display order: icon, structure number, short sign, number
			// and name.
			DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

			columnDelegate = new DefaultColumnDelegate<>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
			tableModel.addColumn(columnDelegate);

			tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));

			columnDelegate = new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
			tableModel.addColumn(columnDelegate);

			tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class));

			columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);
			tableModel.addColumn(columnDelegate);

			// Any model change, whether add, remove or clear, re-evaluates the Next button, so
			// emptying the table disables it.
			tableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					updateNextButton();
				}
			});
		}
		return tableModel;
	}

	public PaamBaumelement getRootElement() {
		return rootElement;
	}

	/**
	 * Clearing is needed because rows chosen under the previous root would no longer pass the drop
	 * check against the new one.
	 */
	public void setRootElement(PaamBaumelement rootElement) {
		this.rootElement = rootElement;
		getTableModel().clear();
	}

	protected void updateActions() {
		// The action is disabled first and re-enabled only when at least one row is selected.
		getDeleteTabelEntryAction().setEnabled(false);
		if (getTable().getSelectedRowCount() > 0) {
			getDeleteTabelEntryAction().setEnabled(true);
		}
	}

	/**
	 * Created once and shared by the table panel and callers of this getter.
	 */
	public AbstractMabAction getDeleteTabelEntryAction() {
		if (deleteTabelEntryAction == null) {
			deleteTabelEntryAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent event) {
					final List<PaamBaumelement> selectedObjects = getTable().getSelectedObjects();
					// A null or empty selection does nothing. Otherwise the user must confirm, and
					// only Yes removes each selected element and then runs the base action.
					if (selectedObjects != null && !selectedObjects.isEmpty()) {
						int answer = JOptionPane.showConfirmDialog(getParentWindow(), TranslatorTextePaam
								.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true), TranslatorTextePaam.FRAGE(true),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						if (JOptionPane.YES_OPTION == answer) {
							for (PaamBaumelement p : selectedObjects) {
								getTableModel().remove(p);
							}
							super.actionPerformed(event);
						}
					}
				}
			};
			// The name, icon and tooltip are set once when the action is created.
			deleteTabelEntryAction.putValue(Action.NAME, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.PARAMETER(true)));
			deleteTabelEntryAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getParameter().getIconDelete());
			deleteTabelEntryAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.PARAMETER_AUS_TABELLE_ENTFERNEN_TOOLTIP(true));
		}
		return deleteTabelEntryAction;
	}

	/**
	 * Returns the live model rather than a copy, so later drops or removals show up in the
	 * returned list.
	 */
	public List<PaamBaumelement> getAllSelektiertenElemente() {
		return getTableModel();
	}
}
