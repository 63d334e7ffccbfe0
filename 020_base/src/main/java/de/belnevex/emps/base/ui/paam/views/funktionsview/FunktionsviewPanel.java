/*
 * Shows the functional view of one PaamBaumelement in two tabs, a table and a tree, and fills both
 * from a single list of FunktionaleViewDataCollection rows that a background worker loads.
 * setObject is the entry point. It stores the element, passes the current reference and further
 * language to the table model, loads the rows off the event thread, and in done() gives the same
 * list to a new tree model and to the table model. Every widget and action is built lazily by a
 * getter and cached in a field, so repeated getter calls share one instance. The refresh action
 * and both language callbacks reload by calling setObject again with the stored element.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.tabellenkonfiguration.SprachenWaehlenPanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.table.AdmileoHyperlinkClickListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.util.SprachenWaehlenListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements TreeGetterInterface so the subtree open and close actions in the tree's popup can
 * reach the tree through getJEMPSTree. Implements SprachenWaehlenListener so a language change in
 * the configuration panel triggers a reload.
 */
public class FunktionsviewPanel extends AbstractForm implements TreeGetterInterface, SprachenWaehlenListener {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(FunktionsviewPanel.class);

    /**
     * The four final fields are set once in the constructor and shared by every lazily created
     * widget and action.
     */
    private final Window window;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private JMABPanel funktionTreePanel;
	private JEMPSTree funktionTree;
	private FunktionsviewTableModel funktionsviewTableModel;
	private AscTable<?> funktionsviewTable;
	private TableExcelExportButton tableExcelExportButton;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AbstractMabAction aktualisierenAction;
	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ShowInTreeAction showInTreeAction;
	private JMABButtonLesendGleichKeinRecht showInTreeButton;
	/**
	 * The element most recently accepted by setObject, reused by every reload. It stays null until
	 * a PaamBaumelement is first set, and a reload while it is null does nothing because setObject
	 * rejects null.
	 */
	private PaamBaumelement paamBaumelement;
	private SprachenWaehlenPanel sprachenWaehlenPanel;
	
	public FunktionsviewPanel(
			Window window,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
        this.window = window;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // Layout grid for the table tab. Column 0 fills and column 1 is 23 px wide for the icon
        // buttons. Row 0 takes its preferred height for the configuration panel, rows 1 to 4 are
        // 23 px each, and row 5 fills. For example, "0,1,0,5" spans the scroll pane over rows 1 to
        // 5 in column 0, and each button takes one 23 px cell in column 1.
        final double s = TableLayout.FILL;
        final double l = TableLayout.PREFERRED;
        final double g = 23;
        
        double[][] layouttable = {{s, g}, {l, g, g, g, g, s}};
        TableLayout paamTabelleLayout = new TableLayout(layouttable);
        paamTabelleLayout.setVGap(3);
        paamTabelleLayout.setHGap(3);
        JMABPanel funktionsviewTablePanel = new JMABPanel(this.launcherInterface, paamTabelleLayout);
        // "0,0,1,0" stretches the configuration panel across both columns of row 0.
        funktionsviewTablePanel.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
        funktionsviewTablePanel.add(new JxScrollPane(this.launcherInterface, getFunktionsviewTable()), "0,1,0,5");
        funktionsviewTablePanel.add(getTableExcelExportButton(), "1,1");
        funktionsviewTablePanel.add(getAktualisierenButton(), "1,2");
        funktionsviewTablePanel.add(getZumOriginalSpringenButton(), "1,3");
        funktionsviewTablePanel.add(getShowInTreeButton(), "1,4");
        
        JxTabbedPane tabbedPane = new JxTabbedPane(this.launcherInterface);
		// The table tab goes in at index 0 and the tree tab at index 1, so the table is the first
		// tab shown.
		tabbedPane.insertTab(TranslatorTextePaam.FUNKTIONALE_ANSICHT_ALS_TABELLE(true), null, funktionsviewTablePanel, TranslatorTextePaam.FUNKTIONALE_ANSICHT_ALS_TABELLE(true), 0);
		tabbedPane.insertTab(TranslatorTextePaam.FUNKTIONALE_ANSICHT_ALS_BAUM(true), null, getFunktionTreePanel(), TranslatorTextePaam.FUNKTIONALE_ANSICHT_ALS_BAUM(true), 1);
        

        // The outer panel has a single filling cell that holds only the tabbed pane.
        double[][] layoutSizes = {{s}, {s}};
		TableLayout tableLayout = new TableLayout(layoutSizes);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		
		this.add(tabbedPane, "0,0");
	}
	
	/**
	 * Only delegates to the superclass, with no extra behaviour.
	 */
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);
	}
	
	/**
	 * Builds the tree on first use. Its popup holds the subtree open and close actions, and both
	 * receive this panel so they act on the tree that getJEMPSTree returns.
	 */
	private JEMPSTree getFunktionTree(){
		if(funktionTree == null){
			funktionTree = new JEMPSTree(true);
			funktionTree.setSelectCreatedObjects(true);
			funktionTree.setCellRenderer(new FunktionsviewTreeRenderer(defaultPaamBaumelementInfoInterface, launcherInterface));
			final JPopupMenu popupMenu = new JPopupMenu();
	    	JMABMenuItem menuItem = new JMABMenuItem(launcherInterface, new TeilBaumOeffnenAction(this, launcherInterface));
			popupMenu.add(menuItem);
			menuItem = new JMABMenuItem(launcherInterface, new TeilBaumSchliessenAction(this, launcherInterface));
			popupMenu.add(menuItem);
			funktionTree.add(popupMenu);
			
			// The popup opens on mouse release only when the event is the platform popup trigger.
			// The check and show are deferred with invokeLater until the current event has been
			// handled.
			funktionTree.addMouseListener(new MouseAdapter(){
		        @Override
		        public void mouseReleased(final MouseEvent e) {
		            SwingUtilities.invokeLater(new Runnable() {
		                @Override
		                public void run() {
		                    if (e.isPopupTrigger()) {
		                        popupMenu.show((JComponent) e.getSource(), e.getX(), e.getY());
		                    }
		                }
		            });
		        }
		    });
			
			funktionTree.add(new JPopupMenu());
		}
		return funktionTree;
	}

	private Component getFunktionTreePanel() {
		if(funktionTreePanel == null){
			funktionTreePanel = new JMABPanel(launcherInterface, new BorderLayout());
			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, getFunktionTree());
			funktionTreePanel.add(treeScroller, BorderLayout.CENTER);
		}
		return funktionTreePanel;
	}
	
	/**
	 * Lazily builds the table once under the panel's lock. Selection, hyperlink and popup handling
	 * are attached here, so they exist from the table's first use.
	 */
	private synchronized AscTable<?> getFunktionsviewTable() {
		if(funktionsviewTable == null){
			funktionsviewTable = new TableBuilder(launcherInterface, launcherInterface.getTranslator())
					.sorted(false)
					.freezable()
					.autoFilter()
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.reorderingAllowed(true)
					.settingsDataSource(new PropertiesTableSettingsDataSource(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), "paam_funktionale_ansicht"))
					.model(getFunktionsviewTableModel())
					.considerRendererHeight()
					.forColumns(new int[]{25, 26, 6, 7, 23, 24, 19, 20, 21, 22, 30, 31, 28, 29})
					.disableAutoFilter()
					.get();
			
			// Single selection means getSelectedRow is the only selected row. The listener still
			// checks for exactly one selected row, because clearing the selection also fires
			// events.
			funktionsviewTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			funktionsviewTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Jump to original is enabled only if the selected row allows it and the
					// matching model row is not an Anlage. If the row's column 0 value is a
					// JxImageIcon, its left-arrow icon becomes the action icon. With no row or
					// several rows selected, this block is skipped and the enabled state stays as
					// it was.
					if(getFunktionsviewTable().getSelectedRowCount() == 1){
						final FunktionaleViewDataCollection funktionaleViewZeile = (FunktionaleViewDataCollection) getFunktionsviewTable().getSelectedObject();
						if(funktionaleViewZeile.isZumOriginalSpringenAusfuehrbar()){
							// View and model indexes can differ once the auto filter or column
							// settings change the view, so each lookup converts the selected view
							// row to a model row first.
							Object value = getFunktionsviewTableModel().getValueAt(getFunktionsviewTable().convertRowIndexToModel(getFunktionsviewTable().getSelectedRow()), 0);
							if(value instanceof JxImageIcon){
								JxImageIcon line = (JxImageIcon) value;
								getZumOriginalSpringenAction().putValue(AbstractAction.SMALL_ICON, line.getIconArrowLeft());
							}
							final FunktionaleViewDataCollection modelZeile = getFunktionsviewTableModel().get(getFunktionsviewTable().convertRowIndexToModel(getFunktionsviewTable().getSelectedRow()));
							if(modelZeile.getIsAnlage()){
								getZumOriginalSpringenAction().setEnabled(false);
							}else{
								getZumOriginalSpringenAction().setEnabled(true);
							}
						}else{
							getZumOriginalSpringenAction().setEnabled(false);
						}
					}
					
					// The same pattern for show in tree: the action is enabled only when the row
					// allows selecting it in the tree, and it takes its icon from column 0 when
					// that value is an icon.
					if(getFunktionsviewTable().getSelectedRowCount() == 1){
						final FunktionaleViewDataCollection funktionaleViewZeile = (FunktionaleViewDataCollection) getFunktionsviewTable().getSelectedObject();
						if(funktionaleViewZeile.isImBaumSelektierenAusfuehrbar()){
							Object value = getFunktionsviewTableModel().getValueAt(getFunktionsviewTable().convertRowIndexToModel(getFunktionsviewTable().getSelectedRow()), 0);
							if(value instanceof JxImageIcon){
								JxImageIcon line = (JxImageIcon) value;
								getShowInTreeAction().putValue(AbstractAction.SMALL_ICON, line.getIconArrowLeft());
							}
							getShowInTreeAction().setEnabled(true);
						}else{
							getShowInTreeAction().setEnabled(false);
						}
					} 
					
				}			
			});
			
			funktionsviewTable.addHyperlinkClickListener(new AdmileoHyperlinkClickListener(moduleInterface, launcherInterface));
			
			// The popup uses the same action instances as the side buttons, so enabling or
			// disabling an action affects the menu item and the button together.
			final JPopupMenu popupMenu = new JPopupMenu();
			
			popupMenu.add(new FreezeCellAction((AscTable) funktionsviewTable, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.add(new ResetFreezeAction((AscTable) funktionsviewTable, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.addSeparator();
			popupMenu.add(new JMABMenuItem(launcherInterface, getTableExcelExportButton().getAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAktualisierenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getShowInTreeAction()));

			funktionsviewTable.addMouseListener(new MouseAdapter(){
		        @Override
		        public void mouseReleased(final MouseEvent e) {
		            SwingUtilities.invokeLater(new Runnable() {
		                @Override
		                public void run() {
		                    if (e.isPopupTrigger()) {
		                        popupMenu.show((JComponent) e.getSource(), e.getX(), e.getY());
		                    }
		                }
		            });
		        }
		    });
		    // The popup is also registered as the component popup, in addition to the manual
		    // trigger check in the mouse listener above.
		    funktionsviewTable.setComponentPopupMenu(popupMenu);
		}
		return funktionsviewTable;
	}
	
	
	/**
	 * One model instance serves as the table's data source, as a language listener and as the
	 * target of the loaded rows in setObject.
	 */
	private FunktionsviewTableModel getFunktionsviewTableModel(){
		if(funktionsviewTableModel == null){
			funktionsviewTableModel = new FunktionsviewTableModel(moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		}
		return funktionsviewTableModel;
	}
	
	/**
	 * Fixed at 23 x 23 px to fit one cell of the button column.
	 */
	private TableExcelExportButton getTableExcelExportButton(){
		if(tableExcelExportButton == null){
			tableExcelExportButton = new TableExcelExportButton(window, launcherInterface);
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}
		return tableExcelExportButton;
	}
	
	private JMABButtonLesendGleichKeinRecht getAktualisierenButton(){
		if(aktualisierenButton == null){
			aktualisierenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getAktualisierenAction());
			aktualisierenButton.setHideActionText(true);
		}
		return aktualisierenButton;
	}
	
	/**
	 * Refresh reloads the element stored by the last accepted setObject call. hasEllipsis returns
	 * false, so the action is marked as not opening a further dialog.
	 */
	private AbstractMabAction getAktualisierenAction(){
		if(aktualisierenAction == null){
			aktualisierenAction = new AbstractMabAction(launcherInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					setObject(paamBaumelement);
				}
				public boolean hasEllipsis() {
			        return false;
			    }
			};
			aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
		}
		return aktualisierenAction;
	}
	
	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton(){
		if(zumOriginalSpringenButton == null){
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}
	
	/**
	 * Before delegating to the inherited jump, the action's target is set to the object of the
	 * selected model row. Without exactly one selected row it shows an information dialog asking
	 * the user to select an element, and it does not jump.
	 */
	private ZumOriginalSpringenAction getZumOriginalSpringenAction(){
		if(zumOriginalSpringenAction == null){
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface, defaultPaamBaumelementInfoInterface){
				private static final long serialVersionUID = 1L;

				@Override
		    	public void actionPerformed(ActionEvent e) {
					if(getFunktionsviewTable().getSelectedRowCount() == 1){
						getZumOriginalSpringenAction().setObject(getFunktionsviewTableModel().getObjectOfRow(getFunktionsviewTable().convertRowIndexToModel(getFunktionsviewTable().getSelectedRow())));
						super.actionPerformed(e);
					}else{
						JOptionPane.showMessageDialog(window, TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true), TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
					}					
		    	}
			};
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}
	
	private JMABButtonLesendGleichKeinRecht getShowInTreeButton(){
		if(showInTreeButton == null){
			showInTreeButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowInTreeAction());
			showInTreeButton.setHideActionText(true);
		}
		return showInTreeButton;
	}
	
	/**
	 * The selected row's object and the element type currently chosen in the info interface are
	 * passed on before delegating. With no selection, or more than one selected row, nothing
	 * happens.
	 */
	private ShowInTreeAction getShowInTreeAction(){
		if(showInTreeAction == null){
			showInTreeAction = new ShowInTreeAction(window, launcherInterface){
				private static final long serialVersionUID = 1L;
				@Override
		    	public void actionPerformed(ActionEvent e) {
					final int selectedRow = getFunktionsviewTable().getSelectedRow();
					if(selectedRow >= 0 && getFunktionsviewTable().getSelectedRowCount() == 1){
						super.setSelectedObject(getFunktionsviewTableModel().getObjectOfRow(getFunktionsviewTable().convertRowIndexToModel(selectedRow)));
						super.setSelectedPaamElementTyp(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp());
						super.actionPerformed(e);
					}					
		    	}
			};
			// Starts disabled, and the table's selection listener enables it once a suitable
			// single row is selected.
			showInTreeAction.setEnabled(false);
		}
		return showInTreeAction;
	}
	
	/**
	 * The configuration panel is built around the table. It also gets a multilingual section whose
	 * two-column layout (0.5, 0.5) places the language panel in the left half.
	 */
	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel(){
		if(tabellenKonfigurationsPanel == null){
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getFunktionsviewTable(), launcherInterface.getTranslator(), launcherInterface, null, null);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
			TableLayout tableLayout = new TableLayout(new double[][]{{0.5, 0.5}, {TableLayout.PREFERRED}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			JMABPanel panel = new JMABPanel(launcherInterface, tableLayout);
			panel.add(getSprachenWaehlenPanel(), "0,0");
			tabellenKonfigurationsPanel.addConfigurationPanel(panel, TranslatorTextePaam.MEHRSPRACHIGKEIT(true), false);
		}
		
		return tabellenKonfigurationsPanel;
	}
	
	/**
	 * The language panel gets the released languages and all languages from the dataserver. Both
	 * the table model and this panel are registered as listeners, so a language change reaches the
	 * model and also starts a reload through referenzSpracheChanged or weitereSpracheChanged.
	 */
	private SprachenWaehlenPanel getSprachenWaehlenPanel() {
		if (sprachenWaehlenPanel == null) {
			sprachenWaehlenPanel = new SprachenWaehlenPanel(launcherInterface, launcherInterface.getDataserver().getSprachenFreigegeben(), launcherInterface.getDataserver().getAllSprachen());
			sprachenWaehlenPanel.setSpracheAnlegenFallsNichtVorhandenCheckboxInvisible();
			sprachenWaehlenPanel.addSprachenWaehlenListener(getFunktionsviewTableModel());
			sprachenWaehlenPanel.addSprachenWaehlenListener(this);
		}
		return sprachenWaehlenPanel;
	}
	
	@Override
	public void removeAllEMPSObjectListener() {}

	/**
	 * A null or any argument that is not a PaamBaumelement is ignored, and the previously stored
	 * element stays in place.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject baseObject) {
		if(!(baseObject instanceof PaamBaumelement)){
			return;
		}
		this.paamBaumelement = (PaamBaumelement) baseObject;
		// The selected languages are passed to the table model before loading starts, so the rows
		// that arrive are shown in the chosen languages.
		getFunktionsviewTableModel().setReferenzSprache(getSprachenWaehlenPanel().getReferenzSprache());
		getFunktionsviewTableModel().setWeitereSprache(getSprachenWaehlenPanel().getWeitereSprache());
		// The worker runs the dataserver query in doInBackground and updates the UI in done, with
		// a loading message tied to this panel's root pane.
		final AscSwingWorker<List<FunktionaleViewDataCollection>, Void> worker = new AscSwingWorker<List<FunktionaleViewDataCollection>, Void>(window, launcherInterface.getTranslator(), TranslatorTextePaam.DATEN_WERDEN_GELADEN(true), getRootPane()){

			@Override
			protected List<FunktionaleViewDataCollection> doInBackground() throws Exception {
				// The query passes the element and its Anlagen flag.
				return launcherInterface.getDataserver().getPaamManagement().getFunktionsViewDataCollection(paamBaumelement, paamBaumelement.getIsAnlagenPaamBaumelement());
			}
			
			@Override
			protected void done() {
				// If loading is interrupted or fails, the error is logged and the empty list is
				// kept. The tree and table are then reset to show no rows instead of keeping stale
				// data.
				List<FunktionaleViewDataCollection>funktionaleViewDataCollectionen = new ArrayList<FunktionaleViewDataCollection>();
				try {
					funktionaleViewDataCollectionen = get();
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// The tree always gets a new model built from the same list the table receives on
				// the next line, so both tabs show the same load.
				getFunktionTree().setModel(new FunktionsviewTreeModel(paamBaumelement, launcherInterface, funktionaleViewDataCollectionen));
				getFunktionsviewTableModel().setObject(paamBaumelement, funktionaleViewDataCollectionen);
				super.done();
			}
		};
		worker.start();
	
		// These steps run right after the worker starts, without waiting for the data. The export
		// target, file name and sheet name are set here, and jump to original is disabled until a
		// row is selected again.
		getTableExcelExportButton().setTableOfInteresst(getFunktionsviewTable());
		getTableExcelExportButton().setFilename(TranslatorTextePaam.FUNKTIONALE_ANSICHT(true));
		getTableExcelExportButton().setSheetname(TranslatorTextePaam.FUNKTIONALE_ANSICHT(true));
		getZumOriginalSpringenAction().setEnabled(false);
	}

	/**
	 * Returns the lazily created tree, so the subtree actions work even before the tree tab is
	 * shown.
	 */
	@Override
	public JEMPSTree getJEMPSTree() {
		return getFunktionTree();
	}
	
	/**
	 * Reloads the stored element, which makes setObject read the new reference language from the
	 * language panel.
	 */
	@Override
	public void referenzSpracheChanged(Sprachen referenzSprache) {
		setObject(paamBaumelement);
	}

	/**
	 * Reloads the stored element in the same way, so the further language is read again from the
	 * language panel.
	 */
	@Override
	public void weitereSpracheChanged(Sprachen weitereSprache) {
		setObject(paamBaumelement);
	}

	@Override
	public void spracheAnlegenFallsNichtVorhandenChanged(boolean spracheAnlegenFallsNichtVorhanden) {
	}

}
