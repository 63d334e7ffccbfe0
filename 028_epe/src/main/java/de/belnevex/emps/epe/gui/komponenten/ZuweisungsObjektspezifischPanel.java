/*
 * Builds a Swing panel that configures which objects an export module may be applied to. Three
 * grouped radio buttons choose between recursive export on all objects, non-recursive export on
 * all objects and object-specific configuration, and each selection is reported to the listener as
 * 0, 1 or 2 together with the module abbreviation. Below them, a tree of the current ordering
 * structure sits beside a yes/no table built from that tree and the module's XmlExportmodul; both
 * share one vertical scroll model and one selection listener. Context-menu callbacks write changes
 * into the XmlExportmodul that the listener returns for modulKuerzel.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.epe.gui.komponenten.listener.ZuweisungsObjektspezifischPanelListener;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenu;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinSelectionListener;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinTable;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinTableModel;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinTableRowElement;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinTreeExpansionListener;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinTreeModelListener;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinTreeRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel zur Darstellung der Exportparameter für objektspezifische Zuweisungen
 */
public class ZuweisungsObjektspezifischPanel  extends JMABPanel implements TreeGetterInterface, JaNeinKontextmenuListener{
	private static final long serialVersionUID = 1L;
	
	public static final Color OBJEKT_INAKTIV_COLOR = new Color(240,170,170);
	public static final Color OBJEKT_AKTIV_COLOR = new Color(137,255,137);
	
	private final ZuweisungsObjektspezifischPanelListener listener;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final String modulKuerzel;
	
	private JMABPanel objekteinstellungenPanel;
	private JMABRadioButton allRecursiveRadioButton;
	private JMABRadioButton allNotRecursiveRadioButton;
	private JMABRadioButton objektspezifischRadioButton;
	private JMABPanel specialPanel;
	private JaNeinTableModel tableModel;
	private JaNeinTable table;
	private JaNeinKontextmenu jaNeinKontextmenu;
	private JEMPSTree tree;
	private JxScrollPane tableScrollPane;
	private JxScrollPane treeScrollPane;
	
	
	public ZuweisungsObjektspezifischPanel(ZuweisungsObjektspezifischPanelListener listener, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Translator translator,String modulKuerzel) {
		super(launcherInterface);
		this.listener = listener;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = translator;
		this.modulKuerzel = modulKuerzel;
		// One full-width column with two rows: the option panel at its preferred height and the
		// tree/table area at a fixed 300 pixels.
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,300}}));
		add(getObjekteinstellungen(), "0,0");
		add(getSpecialPane(), "0,1");
	}

	// Objekteinstellungen: 0 = alle rekursiv, 1 = alle nicht rekursiv, 2 = objektspezifisch
	private Component getObjekteinstellungen() {
		// Lazy creation, so repeated calls return the same panel and do not add a second set of
		// item listeners.
		if (objekteinstellungenPanel == null) {
			objekteinstellungenPanel = new JMABPanel(launcherInterface);
			objekteinstellungenPanel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}}));
			objekteinstellungenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Objekteinstellungen")));
			
			allRecursiveRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Export auf allen Objekten rekursiv zulassen"));
			allRecursiveRadioButton.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Swing sends an item event for both deselection and selection; filtering on
					// SELECTED means a switch from one button to another reports only the new
					// code, once.
					if (e.getStateChange() == ItemEvent.SELECTED) {							
							listener.objekteinstellungChanged(0, getModulKuerzel());							
					}					
				}

			});
			
			allNotRecursiveRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Export auf allen Objekten zulassen (nur Objekte, der direkt untergeordneten Ebenen zulassen, also keine Rekursion)"));
			allNotRecursiveRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {							
							listener.objekteinstellungChanged(1, getModulKuerzel());							
					}					
				}
			});
			
			objektspezifischRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Export objektspezifisch konfigurieren"));
			objektspezifischRadioButton.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {							
							listener.objekteinstellungChanged(2, getModulKuerzel());							
					}						
				}
			});
			// The group makes the three options mutually exclusive, so selecting one deselects the
			// previous one, whose DESELECTED event is ignored above.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(allRecursiveRadioButton);
			buttonGroup.add(allNotRecursiveRadioButton);
			buttonGroup.add(objektspezifischRadioButton);
			// A disabled button can still be selected in code, for example by
			// setObjekteinstellung(0).
			if(!listener.isRekursiverExporttyp()){allRecursiveRadioButton.setEnabled(false);}
			objekteinstellungenPanel.add(allRecursiveRadioButton, "0,0");
			objekteinstellungenPanel.add(allNotRecursiveRadioButton, "0,1");
			objekteinstellungenPanel.add(objektspezifischRadioButton, "0,2");
		}
		return objekteinstellungenPanel;
	}

   	private Component getSpecialPane() {
   		if (specialPanel == null) {
   			specialPanel = new JMABPanel(launcherInterface);
   			// The tree column fills the width and the table column takes its preferred width; the
   			// first row is 22 pixels high, then a filling row. The table scroll pane spans both
   			// rows ("1,0,1,1"), while the tree is placed only in the lower row, so it starts 22
   			// pixels lower than the table.
   			specialPanel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL,TableLayout.PREFERRED},{22,TableLayout.FILL}}));
   			specialPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Objekteinstellungen")));

   			DataServer server = launcherInterface.getDataserver();
   			
   			tree = new JEMPSTree(server.getPM().getTreeModelOrdnungsbaumCurrentOhneProjekte(), true);
   			jaNeinKontextmenu = new JaNeinKontextmenu(this,this,moduleInterface,launcherInterface);
   			tree.setKontextmenue(jaNeinKontextmenu);
   			
   			// The table model is built from the tree, so the tree must be created first.
   			tableModel =  new JaNeinTableModel(tree,listener.getXmlExportmodul(getModulKuerzel()));
   			table = new JaNeinTable(listener, tableModel, translator, launcherInterface);
   			
   			// When a table row value changes, the visible tree rows are searched for the node
   			// whose real object equals the row's element, and the tree model is told that node
   			// changed so it is rendered again. Only rows currently shown are searched, via
   			// getRowCount, and the loop stops at the first match; a collapsed node is not found
   			// and nothing is refreshed.
   			tableModel.addJaNeinTreeModelListener(new JaNeinTreeModelListener(){
					@Override
					public void rowValueCahnged(
							JaNeinTableRowElement rowObject,
							int rowIndex) {
						for(int row = 0; row <tree.getRowCount(); row ++){
							TreePath path = tree.getPathForRow(row);
							SimpleTreeNode simpleTreeNode = (SimpleTreeNode) path.getLastPathComponent();
							PersistentAdmileoObject object = (PersistentAdmileoObject) simpleTreeNode.getRealObject();
							if(object.equals(rowObject.getBaumElement())){
								((SimpleTreeModel)tree.getModel()).treeNodeChanged(simpleTreeNode);  
								return;
							}
						}
					}
   			});
   			
   			// 22 pixels, the same height as the top row of this panel's layout.
   			tree.setRowHeight(22);
   			
   			
   			// One listener object is registered on both the table and the tree, and both allow
   			// only a single selection, so a selection in one side refers to exactly one row.
   			JaNeinSelectionListener selectionListener = new JaNeinSelectionListener(tree,table);
   			table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   			table.getSelectionModel().addListSelectionListener(selectionListener);
   			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
   			tree.getSelectionModel().addTreeSelectionListener(selectionListener);
   			// The renderer receives the table as well as the server and graphics source.
   			tree.setCellRenderer(new JaNeinTreeRenderer(server, launcherInterface.getGraphic(), table));
   			// Expanding or collapsing tree nodes is passed to a listener that also holds the
   			// table.
   			tree.addTreeExpansionListener(new JaNeinTreeExpansionListener(tree,table));
   			
   			// Collapsing first guarantees that expandRow really changes the root's state and fires
   			// an expansion event to the listener just registered; expanding an already expanded
   			// row would fire nothing.
   			tree.collapseRow(0);
   			tree.expandRow(0);
   			
   			tableScrollPane = new JxScrollPane(launcherInterface, table);
   			treeScrollPane = new JxScrollPane(launcherInterface,tree);
   			// Baum und Tabelle teilen sich das Model der vertikalen Scrollbar
   			if(tableScrollPane!=null){
   				// The table bar first takes the tree bar's current value, then the tree bar adopts
   				// the table bar's model, so one model drives both views from the same position.
   				tableScrollPane.getVerticalScrollBar().setValue(treeScrollPane.getVerticalScrollBar().getValue());
   				treeScrollPane.getVerticalScrollBar().setModel(tableScrollPane.getVerticalScrollBar().getModel());
   				// With a shared model, only the tree's bar needs to be visible.
   				tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
   			}
   			specialPanel.add(treeScrollPane, "0,1");
   			specialPanel.add(tableScrollPane,  "1,0,1,1");
   		}
		return specialPanel;
   }

   	public String getModulKuerzel(){
   		return this.modulKuerzel;
   	}
   	
	/**
	 * Takes the same codes the radio buttons report: 0 all recursive, 1 all non-recursive, 2
	 * object-specific; other values change nothing except the final recursive-button check.
	 * Selecting a button here fires its item listener, which reports the code back to the
	 * listener. Example: 2 with isNoSaWithSaExport() true selects the third button, but the
	 * tree/table area and table stay disabled.
	 */
	public void setObjekteinstellung(int objekteinstellung) {
		switch (objekteinstellung) {
		case 0:
			if(!allRecursiveRadioButton.isSelected()){
				allRecursiveRadioButton.setSelected(true);
			}
			specialPanel.setEnabled(false);
			table.setEnabled(false);
			break;
		case 1:
			if(!allNotRecursiveRadioButton.isSelected()){
				allNotRecursiveRadioButton.setSelected(true);
			}
			specialPanel.setEnabled(false);
			table.setEnabled(false);
			break;
		case 2:
			if(!objektspezifischRadioButton.isSelected()){
				objektspezifischRadioButton.setSelected(true);
			}
			if(listener.isNoSaWithSaExport()){
				specialPanel.setEnabled(false);
				table.setEnabled(false);
			}else{
				specialPanel.setEnabled(true);
				table.setEnabled(true);
			}
			break;
		default:
			break;
		}
		// Applied after every case, so the recursive option stays disabled for a non-recursive
		// export type whatever code was set.
		if(!listener.isRekursiverExporttyp()){allRecursiveRadioButton.setEnabled(false);}
	}

	/**
	 * The requested state is overridden to false when isNoSaWithSaExport() is true. The recursive
	 * button is enabled only for a recursive export type, and the table area only while the
	 * object-specific option is selected. Example: setEnabled(true) with the non-recursive option
	 * selected enables the radio buttons but leaves the table disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if(listener.isNoSaWithSaExport()){
			enabled = false;
		}
		objekteinstellungenPanel.setEnabled(enabled);
		if( listener.isRekursiverExporttyp()){
			allRecursiveRadioButton.setEnabled(enabled);
		}else{
			allRecursiveRadioButton.setEnabled(false);
		}
		allNotRecursiveRadioButton.setEnabled(enabled);
		objektspezifischRadioButton.setEnabled(enabled);
		if(objektspezifischRadioButton.isSelected()){
			specialPanel.setEnabled(enabled);
			table.setEnabled(enabled);
		}else{
			specialPanel.setEnabled(false);
			table.setEnabled(false);
		}
		
		
		jaNeinKontextmenu.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
	/**
	 * Exposes the tree for TreeGetterInterface; it is null until getSpecialPane has run, which the
	 * constructor does.
	 */
	public JEMPSTree getJEMPSTree(){
		return this.tree;
	}

	/**
	 * A null object is ignored; otherwise the module is looked up again on each call, so the
	 * change goes to whatever XmlExportmodul the listener currently returns for modulKuerzel.
	 */
	@Override
	public void changeZuweisung(PersistentAdmileoObject object, boolean isAktiv, boolean isVererbt) {
		if(object == null){return;}
		XmlExportmodul xmlExportmodul = listener.getXmlExportmodul(modulKuerzel);
		xmlExportmodul.changeZuweisung(object, isAktiv, isVererbt);	
	}

	/**
	 * Same lookup as changeZuweisung, but it sets the object's recursion flag and whether that
	 * flag is inherited.
	 */
	@Override
	public void changeRekursion(PersistentAdmileoObject object, boolean isRekursiv, boolean isVererbt) {
		if(object == null){	return;	}
		XmlExportmodul xmlExportmodul = listener.getXmlExportmodul(modulKuerzel);
		xmlExportmodul.changeRekursion(object, isRekursiv, isVererbt);
	}

	@Override
	public boolean isNoSaWithSaExport() {
		return listener.isNoSaWithSaExport();
	}

	@Override
	public boolean isRekursiverExporttyp() {
		return listener.isRekursiverExporttyp();
	}

	/**
	 * True only when the module's object setting is 2 and its export's module setting is also 2; a
	 * missing module gives false. Example: object setting 2 with module setting 1 returns false.
	 */
	@Override
	public boolean isObjektspezifischKonfigurieren() {
		XmlExportmodul xmlExportmodul = listener.getXmlExportmodul(modulKuerzel);
		if(xmlExportmodul == null){
			return false;
		}else{
			if(xmlExportmodul.getObjekteinstellung().intValue() == 2
					&&  xmlExportmodul.getXmlExport().getModuleinstellung().intValue() == 2){
				return true;
			}else{
				return false;
			}					
		 }
	}
	
	/**
	 * Passes the same key and arguments to every child component, including the context menu,
	 * before applying them to this panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... moduleabbildArgs) {
		objekteinstellungenPanel.setEMPSModulAbbildId(key, moduleabbildArgs);
		allRecursiveRadioButton.setEMPSModulAbbildId(key, moduleabbildArgs);
		allNotRecursiveRadioButton.setEMPSModulAbbildId(key, moduleabbildArgs);
		objektspezifischRadioButton.setEMPSModulAbbildId(key, moduleabbildArgs);

		specialPanel.setEMPSModulAbbildId(key, moduleabbildArgs);

		tableScrollPane.setEMPSModulAbbildId(key, moduleabbildArgs);
		table.setEMPSModulAbbildId(key, moduleabbildArgs);
		
		treeScrollPane.setEMPSModulAbbildId(key, moduleabbildArgs);
		tree.setEMPSModulAbbildId(key, moduleabbildArgs);
		
		jaNeinKontextmenu.setEMPSModulAbbildId(key, moduleabbildArgs);
		
		super.setEMPSModulAbbildId(key, moduleabbildArgs);
	}
}
