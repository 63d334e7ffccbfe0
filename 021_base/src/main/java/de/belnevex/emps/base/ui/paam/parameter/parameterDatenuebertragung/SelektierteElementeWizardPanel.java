/*
 * A wizard step in which the user collects parameter tree elements by dropping them onto a table,
 * and can remove selected rows again. The first drop onto an empty table fixes a root element, and
 * later drops are accepted only if they resolve to that same root. The root is reset when the
 * table runs empty or when setPaamBaumelement is called. Root changes from a drop or from emptying
 * the table are passed to the RootElementChangedListener. The layout, info tree, table panel,
 * table, model and delete action are each built lazily by their getter, so every caller shares one
 * instance. The Next button is enabled only while the model holds at least one row.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SelektierteElementeWizardPanel extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

    /**
     * Not final, because setParentWindow can replace it; dialogs and the lazily built panel and
     * action read it through getParentWindow.
     */
    private java.awt.Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    private final RootElementChangedListener rootElementChangedListener;

    private TableLayout tableLayout;
    private AscTable<PaamBaumelement> table;
    private PersistentEMPSObjectListTableModel<PaamBaumelement> tableModel;
    private AdmileoTablePanel admileoTablePanel;

    /**
     * Only stored; setting it through setPaamBaumelement also empties the table and clears the
     * root.
     */
    private PaamBaumelement paamBaumelement;
    private AbstractMabAction deleteTabelEntryAction;
    /**
     * Reference element that every further drop must match, either as the original of its
     * packaging parent or as its non-original system variant; null while the table is empty.
     */
    private PaamBaumelement rootElement;

    private InformationComponentTree informationComponentTree;

    /**
     *
     * @param parentWindow Parent Window
     * @param moduleInterface ModuleInterface
     * @param launcherInterface LauncherInterface
     * @param defaultPaamBaumelementInfoInterface
     * @param rootElementChangedListener Listener, dessen rootElementChanged-Methode immer dann aufgerufen wird, wenn sich das rootElement geändert hat
     */
    public SelektierteElementeWizardPanel(
    		@SuppressWarnings("hiding") Window parentWindow,
    		ModuleInterface moduleInterface,
    		LauncherInterface launcherInterface,
    		DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
    		RootElementChangedListener rootElementChangedListener) {
        // The wizard title is the translated "Parameter wählen".
        super(launcherInterface, launcherInterface.getTranslator().translate("Parameter wählen"));

        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.rootElementChangedListener = rootElementChangedListener;

        // Constraints are "column,row": the info tree sits in row 0 at its preferred height, and
        // the table panel fills row 1.
        setLayout(getTableLayout());

        add(getInfomrationComponentTree(), "0,0");

        add(getTablePanel(), "0,1");

        // Has no effect while the panel is not visible; onActivate recomputes the state when the
        // step is shown.
        updateNextButton();
    }

    /**
     * Created once and shows the drag-and-drop hint for the data transfer above the table.
     */
    private InformationComponentTree getInfomrationComponentTree(){
        if(informationComponentTree == null){
            informationComponentTree = new InformationComponentTree(
                    getRRMHandler(),
                    getLauncherInterface().getTranslator(),
                    TranslatorTextePaam.DRAG_UND_DROP_HINWEIS_DATENUEBERTRAGUNG(true, getLauncherInterface()));
        }
        return informationComponentTree;
    }

    private String translate(String text){
        return getLauncherInterface().getTranslator().translate(text);
    }

    public java.awt.Window getParentWindow() {
        return parentWindow;
    }
    public void setParentWindow(java.awt.Window parentWindow) {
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
     * The Next button is refreshed before super.onActivate, because updates made while the panel
     * was invisible were skipped.
     */
    @Override
    public void onActivate() {
        updateNextButton();
        super.onActivate();
    }

    /**
     * Enables Next exactly when the model has rows; called after every table model change and on
     * activation.
     */
    private void updateNextButton(){
        if(!isVisible()){
            return;
        }

        boolean nextButtonEnabled = true;
        //Keine Einträge
        if(getTableModel().getRowCount() <= 0){
            nextButtonEnabled = false;
        }
        setNextButtonEnabled(nextButtonEnabled);
    }

    private TableLayout getTableLayout(){
        if(tableLayout == null){
            // One column that fills the width, and two rows: preferred height for the hint, the
            // remainder for the table.
            double[][] size = {
                    {TableLayout.FILL},
                    {TableLayout.PREFERRED, TableLayout.FILL}};

            tableLayout = new TableLayout(size);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    private AdmileoTablePanel getTablePanel(){
    	if(admileoTablePanel == null){
    		// Anonymous subclass that hands this panel's own model and table to the generic panel,
    		// so both work on the same instances.
    		admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return SelektierteElementeWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<PaamBaumelement> getTable() {
					return SelektierteElementeWizardPanel.this.getTable();
				}
			};
			// The Excel export button and the delete action are configured before start() is
			// called.
			admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
            admileoTablePanel.addAction(getDeleteTabelEntryAction());

            admileoTablePanel.start();
    	}
    	return admileoTablePanel;
    }
    private AscTable<PaamBaumelement> getTable(){
        if(table == null){
            // Column order and widths are saved in the module's properties under the given key,
            // and the table is sortable, auto-filterable, freezable and reorderable.
            table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                            "pdm_selektierte_elemente_wizard_panel_tabelle")
                    .get();

            // Both formatted value types are drawn by the PAAM renderer, which receives the
            // element info interface.
            table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            // Several separate row ranges can be selected, so the delete action can remove them in
            // one step.
            table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            // Dropping an element onto the table goes through this handler, which decides whether
            // and what to add to the model.
            table.setTransferHandler(new SetObjektTransferHandler() {
                private static final long serialVersionUID = 1L;

                @Override
                public void objectDropped(PaamBaumelement paamBaumelement) {
                    // Elements that may not take part in the data transfer trigger a message that
                    // closes after 2500 ms; allowed elements that are not parameters are ignored
                    // without any message.
                    if(paamBaumelement.isParameterDatenuebertragungErlaubt(true)){
                        if(paamBaumelement.isParameter()){
                            // On an empty table, the dropped element sets the root: for an
                            // original, the original of its packaging parent; otherwise its
                            // non-original system variant. The listener is then told about the new
                            // root.
                            if(getTableModel().isEmpty()){
                                if(paamBaumelement.isOriginal()){
                                    setRootElement(paamBaumelement.getParameterPaketierungsparent().getOriginalPaamBaumelement());
                                }else{
                                    setRootElement(paamBaumelement.getSystemvarianteNichtOriginal());
                                }
                                rootElementChangedListener.rootElementChanged(getRootElement());
                            }else if((paamBaumelement.isOriginal()
                                            && getRootElement() != null
                                            && getRootElement().equals(paamBaumelement.getParameterPaketierungsparent().getOriginalPaamBaumelement()))
                                    ||(getRootElement() != null
                                            && getRootElement().equals(paamBaumelement.getSystemvarianteNichtOriginal()))){
                                //ORIGINALFALL
                                //Das PaamBaumelement gehört zum Gleichen prüfling und ist das "original"

                                //SYSTEMVARIANTENFALL
                                //PaamBaumelement ist eine Systemvariante des rootElements (als "nicht original")
                            }else{
                                //Element ist nicht kompatibel
                                TimerDialog.show(getParentWindow(),
                                        TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERTRAGUNG(true),
                                        2500l);
                                // An element whose original parent or system variant differs from
                                // the current root (or when the root is null) produces the same
                                // timed message and is not added.
                                return;
                            }

                            // The question is asked only when the element has recursive children
                            // including parameters; answering No or closing the dialog adds only
                            // the element itself.
                            boolean addChildrenToo = false;
                            if(paamBaumelement.getChildrenRekursivInklParameterSize() > 0){
                                //Kindelemente mitziehen?
                                int result = JOptionPane.showConfirmDialog(
                                            getParentWindow(),
                                            TranslatorTextePaam.translate("Sollen auch alle Kind-Elemente eingefügt werden?", true),
                                            TranslatorTextePdm.FRAGE(true),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);
                                if(result == JOptionPane.YES_OPTION){
                                    addChildrenToo = true;
                                }
                            }

                            // contains guards against duplicate rows, for example when the same
                            // parameter is dropped twice.
                            if(!getTableModel().contains(paamBaumelement)){
                                getTableModel().add(paamBaumelement);
                            }

                            if(addChildrenToo){
                                // Children are added in the order of the recursive list, and each
                                // one already in the model is skipped.
                                List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
                                for(PaamBaumelement child: childrenRekursivInklParameter){
                                    if(!getTableModel().contains(child)){
                                        getTableModel().add(child);
                                    }
                                }
                            }
                        } else {
                            //nur Parameter erlaubt
                        }
                    } else {
                        TimerDialog.show(getParentWindow(),
                                TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERTRAGUNG(true),
                                2500l);
                        return;
                    }
                }
            });

            // Every change of the row selection re-evaluates whether the delete action is enabled.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateActions();
                }
            });

            // The table is coloured as a mandatory input, because the step needs at least one
            // element.
            table.setBackground(MANDATORY_COLOR);
        }
        return table;
    }
    private PersistentEMPSObjectListTableModel<PaamBaumelement> getTableModel(){
        if(tableModel == null){
            // getData returns the model object itself, so the model doubles as the list of rows
            // that getAllSelektiertenElemente hands out.
            tableModel = new PersistentEMPSObjectListTableModel<PaamBaumelement>() {
                private static final long serialVersionUID = 1L;
                @Override
                protected List<PaamBaumelement> getData() {
                    return this;
                }
            };

            // The columns are added in this order, which sets their model index: icon 0,
            // Strukturnummer 1, Kurzzeichen 2, Nummer 3, Name 4.
            DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

            //Element-Icon
            columnDelegate = new DefaultColumnDelegate<>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
            tableModel.addColumn(columnDelegate);

            //Strukturnummer
            tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));

            //Kurzzeichen
            columnDelegate = new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
            tableModel.addColumn(columnDelegate);

            //Nummer
            tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class));

            //Name
            columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);
            tableModel.addColumn(columnDelegate);

            tableModel.addTableModelListener(new TableModelListener() {

                @Override
                public void tableChanged(TableModelEvent e) {
                    // When a DELETE event leaves the model with zero rows, the root is cleared and
                    // the listener is notified with null, so the next drop can choose a new root.
                    // For example, deleting the last two selected rows ends with rowCount 0 and
                    // triggers this reset.
                    if(e.getType() == TableModelEvent.DELETE && e.getSource() instanceof TableModel){
                        if(((TableModel)e.getSource()).getRowCount() <= 0){
                            //Es sind keine Einträge mehr vorhanden
                            setRootElement(null);
                            rootElementChangedListener.rootElementChanged(getRootElement());
                        }
                    }
                    // Runs for every event type, so inserts as well as deletes keep the Next
                    // button in step with the row count.
                    updateNextButton();
                }
            });
        }
        return tableModel;
    }

    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }
    public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
        this.paamBaumelement = paamBaumelement;
        // The root is cleared directly here, without notifying the RootElementChangedListener,
        // before the rows are removed.
        setRootElement(null);
        getTableModel().clear();
    }
    public PaamBaumelement getRootElement() {
        return rootElement;
    }
    public void setRootElement(PaamBaumelement rootElement) {
        this.rootElement = rootElement;
    }
    /**
     * Disabled first and enabled again only when at least one row is selected, so an empty
     * selection always leaves the action off.
     */
    protected void updateActions() {
        getDeleteTabelEntryAction().setEnabled(false);
        if(getTable().getSelectedRowCount() > 0){
            getDeleteTabelEntryAction().setEnabled(true);
        }
    }
    public AbstractMabAction getDeleteTabelEntryAction() {
        if (deleteTabelEntryAction == null) {
            // The action is built once and added to the table panel's actions in getTablePanel;
            // its enabled state is driven by updateActions.
            deleteTabelEntryAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()){
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    List<PaamBaumelement> selectedObjects = getTable().getSelectedObjects();

                    // Without any selected rows the action returns at once and asks no question.
                    if(selectedObjects == null || (selectedObjects != null && selectedObjects.isEmpty())){
                        return;
                    }

                    int result = JOptionPane.showConfirmDialog(
                            getParentWindow(),
                            TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
                            TranslatorTextePaam.FRAGE(true),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // Any answer other than Yes, including closing the dialog, leaves the table
                    // unchanged.
                    if(result != JOptionPane.YES_OPTION){
                        return;
                    }

                    // Rows are removed one element at a time; the model listener reacts to each
                    // change and resets the root once the last row is gone.
                    for(PaamBaumelement paamBaumelement: selectedObjects){
                        getTableModel().remove(paamBaumelement);
                    }

                    // The inherited action behaviour runs only after the rows have been removed.
                    super.actionPerformed(e);

                }
            };
            // Label, delete icon and tooltip all refer to parameters, matching the only kind of
            // element that drops put into the table.
            deleteTabelEntryAction.putValue(Action.NAME, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.PARAMETER(true)));
            deleteTabelEntryAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getParameter().getIconDelete());
            deleteTabelEntryAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.PARAMETER_AUS_TABELLE_ENTFERNEN_TOOLTIP(true));
        }
        return deleteTabelEntryAction;
    }

	/**
	 * Returns the table model object itself rather than a separate list, so callers see its
	 * current rows in display-model order.
	 */
	public List<PaamBaumelement> getAllSelektiertenElemente() {
		return getTableModel();
	}
}
