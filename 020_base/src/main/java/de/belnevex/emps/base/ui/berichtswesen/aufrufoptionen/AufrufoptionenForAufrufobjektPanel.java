/*
 * Shows a report's call options for one module as a table of tree rows, with bulk select and
 * deselect actions and a filter combo box editor. Setting a report clears the model and seeds it
 * with the root row for the given data node at level 0. The table, its model and both actions are
 * built lazily on first access. A selection change rebuilds the filter editor for the selected row
 * and re-evaluates which actions are enabled. Listener cleanup is delegated to the table model.
 */
package de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The data node passed in must be a BerichtAufrufObjekt, because setObject casts it to that type.
 */
public class AufrufoptionenForAufrufobjektPanel extends AdmileoTablePanel{

	private static final long serialVersionUID = 1L;

	private final BerichtAufrufModul berichtAufrufModul;
	private final DatenknotenInterface datenknotenInterface;
	private Bericht bericht; 
	
	private AscTable<AufrufoptionenForAufrufobjektObject> table;
	private AufrufoptionenForAufrufobjektTableModel tableModel;
	
	private DefaultMabAction markierteZeilenAuswaehlenAction;
	private DefaultMabAction markierteZeilenAbwaehlenAction;
	
	
	public AufrufoptionenForAufrufobjektPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, BerichtAufrufModul berichtAufrufModul, DatenknotenInterface datenknotenInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		this.berichtAufrufModul = berichtAufrufModul;
		this.datenknotenInterface = datenknotenInterface;
		
		
		setTableExcelExportButtonAnzeigen(true);
		setTabellenKonfigurationAnzeigen(true);
		
		// Both actions are added, then disabled through updateActions; that call also builds the
		// table and its model through the lazy getter.
		addAction(getMarkierteZeilenAuswaehlenAction());
		addAction(getMarkierteZeilenAbwaehlenAction());
		
		updateActions();
		
		start();
	}
	
	
	public BerichtAufrufModul getBerichtAufrufModul() {
		return berichtAufrufModul;
	}
	
	
	public DatenknotenInterface getDatenknotenInterface() {
		return datenknotenInterface;
	}

	
	/**
	 * Built on first call; column settings are saved under a fixed key in the module's properties,
	 * and the selection listener is attached only once, together with the table.
	 */
	@Override
	public AscTable<AufrufoptionenForAufrufobjektObject> getTable() {
		if(table == null) {
			table = new GenericTableBuilder(super.getLauncherInterface(), super.getTranslator())
					.freezable()
					.saveColumns(true)
					.reorderingAllowed(true)
					.settings(super.getLauncherInterface().getPropertiesForModule(super.getModuleInterface().getModuleName()), "bwe_aufrufoptionen_for_one_module_table")
					.model(getTableModel())
					.get();
			
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					makeFilterCombobox();
					updateActions();
				}
			});
		}
		return table;
	}
	
	
	/**
	 * Both actions start disabled and are enabled together when at least one selected row can be
	 * activated; a selection holding only plain or filter rows leaves them off.
	 */
	protected void updateActions() {
		List<AufrufoptionenForAufrufobjektObject> selectedObjects = getTable().getSelectedObjects();
		
		getMarkierteZeilenAuswaehlenAction().setEnabled(false);
		getMarkierteZeilenAbwaehlenAction().setEnabled(false);
		
		if(!selectedObjects.isEmpty()) {
			for(AufrufoptionenForAufrufobjektObject aufrufoptionenForAufrufobjektObject : selectedObjects) {
				if(aufrufoptionenForAufrufobjektObject.isAktivierbarDeaktibierbar()) {
					getMarkierteZeilenAuswaehlenAction().setEnabled(true);
					getMarkierteZeilenAbwaehlenAction().setEnabled(true);
				}
			}
		}
	}
	
	
	@Override
	public AufrufoptionenForAufrufobjektTableModel getTableModel() {
		if(tableModel == null) {
			tableModel = new AufrufoptionenForAufrufobjektTableModel();
		}
		return tableModel;
	}
	
	
	/**
	 * Replaces the filter column's editor on each selection change, offering the selected row's
	 * possible filters; rows other than filter rows get an editor holding only the empty entry.
	 */
	private void makeFilterCombobox() {
		
		Object selectedObject = getTable().getSelectedObject(); 
		
		if(selectedObject instanceof AufrufoptionenForAufrufobjektObject) {
			List<BerichtFilter> allBerichtFilter = Collections.emptyList(); 
			
			if(selectedObject != null) {
				allBerichtFilter = ((AufrufoptionenForAufrufobjektObject)selectedObject).getAllPossibleBerichtFilter(); 
			}
			
			JComboBox<BerichtFilter> comboBox = new JComboBox<>();
			// The leading null entry lets the user clear the filter, which through
			// setSelectedBerichtFilter removes the row's container.
			comboBox.addItem(null);
			for(BerichtFilter berichtFilter : allBerichtFilter) {
				comboBox.addItem(berichtFilter);
			}
			
			DefaultCellEditor editor = new DefaultCellEditor(comboBox);
			// Requires a double click before editing, so a single click only selects the row.
			editor.setClickCountToStart(2);
			// model column 2 holds the filter selection
			getTable().getColumnModel().getColumn(getTable().convertColumnIndexToView(2)).setCellEditor(editor);
		}
		
	}
	
	/**
	 * Lazily created; activates each selected row that can be activated, the same rule used to
	 * enable this action.
	 */
	private Action getMarkierteZeilenAuswaehlenAction() {
		if(markierteZeilenAuswaehlenAction ==null) {
			markierteZeilenAuswaehlenAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()){
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					List<AufrufoptionenForAufrufobjektObject> selectedObjects = getTable().getSelectedObjects();

					if(selectedObjects.size() > 0) {
						setAktiviertFor(true, selectedObjects);
					}
				}
			};
			markierteZeilenAuswaehlenAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getAlleauswaehlen());
			markierteZeilenAuswaehlenAction.putValueShortDescription(TranslatorTextePaam.ALLE_MARKIERTEN_ZEILEN_ANWAEHLEN(true), null, null);
		}
		return markierteZeilenAuswaehlenAction;
	}
	private Action getMarkierteZeilenAbwaehlenAction() {
		if(markierteZeilenAbwaehlenAction ==null) {
			markierteZeilenAbwaehlenAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()){
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					List<AufrufoptionenForAufrufobjektObject> selectedObjects = getTable().getSelectedObjects();

					if(selectedObjects.size() > 0) {
						setAktiviertFor(false, selectedObjects);
					}
				}
			};
			markierteZeilenAbwaehlenAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getKeineauswaehlen());
			markierteZeilenAbwaehlenAction.putValueShortDescription(TranslatorTextePaam.ALLE_MARKIERTEN_ZEILEN_ABWAEHLEN(true), null, null);
		}
		return markierteZeilenAbwaehlenAction;
	}
	
	/**
	 * Rows that cannot be activated are skipped silently, so a mixed selection changes only
	 * container and collector rows.
	 */
	protected void setAktiviertFor(boolean isAktiviert, List<AufrufoptionenForAufrufobjektObject> selectedObjects) {
		if(!selectedObjects.isEmpty()) {
			for(AufrufoptionenForAufrufobjektObject object : selectedObjects) {
				if(object.isAktivierbarDeaktibierbar()) {
					object.setAktiviert(isAktiviert);
				}
			}
		}
	}

	/**
	 * Only a Bericht replaces the table content; any other object resets the stored report and
	 * returns, leaving the model as it was.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof Bericht)) {
			bericht = null;
			return;
		}
		
		bericht = (Bericht)object;
		
		getTableModel().clear();
		// Seeds the model with the root row, which has no parent and level 0, for the current
		// report, module and data node.
		getTableModel().addAufrufoptionenForOneModuleObject(bericht, getBerichtAufrufModul(), (BerichtAufrufObjekt)datenknotenInterface, null, datenknotenInterface, 0, super.getLauncherInterface());
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		getTableModel().removeAllEMPSObjectListener();
	}

}
