/*
 * A read-only Swing table model that lists the versions of one PaamElement, one row per version
 * with name, short sign, description and release date. setObject fills the row list from the
 * element and registers the model as EMPSObjectListener on the element and on each version. The
 * attributeChanged, objectCreated and objectDeleted callbacks then keep the rows in step and fire
 * row-level TableModelEvents to the registered table listeners. Row indexes for those events and
 * for getObjectOfRow come from the element's getAllPaamVersionen rather than the internal list, so
 * the two are expected to share the same order.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionshistorie;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class VersionsTableModel implements TableModel, EMPSObjectListener {
	private final LauncherInterface launcherInterface;
	private PaamElement paamElement;
	/**
	 * Rows shown by the table: the element's versions as loaded in setObject, with versions
	 * reported by objectCreated appended at the end.
	 */
	private final List<PaamVersion> list;
	/**
	 * addTableModelListener skips a listener that is already registered, so each listener gets one
	 * event per change.
	 */
	private final List<TableModelListener> listenerList;


	public VersionsTableModel(LauncherInterface li) {
		launcherInterface = li;
		list = new ArrayList<PaamVersion>();
		listenerList = new ArrayList<TableModelListener>();
	}

	public String translate(final String text) {
		return launcherInterface.getTranslator().translate(text);
	}


	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Column 3 (release date) reports DateUtil as its class, so a JTable chooses its renderer
		// by that type; the other columns are strings.
		switch (columnIndex) {

		case 3:
			return DateUtil.class;

		default:
			return String.class;
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return TranslatorTextePaam.NAME(true);
		case 1:
			return TranslatorTextePaam.KUERZEL(true);
		case 2:
			return TranslatorTextePaam.BESCHREIBUNG(true);
		case 3:
			return TranslatorTextePaam.FREIGABEDATUM(true);

		default:
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A row outside 0..getRowCount()-1 or an unknown column yields null instead of throwing.
		if(rowIndex < getRowCount() && rowIndex >=0){
			Object value = null;
			switch(columnIndex){
			case 0:
				value = list.get(rowIndex).getName();
				break;
			case 1:
				value = list.get(rowIndex).getKurzzeichen();
				break;
			case 2:
				value = list.get(rowIndex).getBeschreibung();
				break;
			case 3:
				value = list.get(rowIndex).getFreigabedatum();
				break;
			default:
				break;
			}
			return value;
		}
		return null;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		if(!listenerList.contains(l)){
			listenerList.add(l);
		}
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(l);
	}


	public void setObject(PaamElement paamElement) {
		// Listeners are detached before paamElement is nulled, because removeAllEMPSObjectListener
		// does nothing once the element is null.
		if (paamElement == null) {
			this.removeAllEMPSObjectListener();
			this.paamElement = null;
			list.clear();
			for(TableModelListener l : listenerList){
				l.tableChanged(new TableModelEvent(this));
			}
			return;
		}

		list.clear();
		this.paamElement = paamElement;
		// Registers this model on the element and on every version, so that their change callbacks
		// reach it.
		this.paamElement.addEMPSObjectListener(this);
		List<PaamVersion> allPrmVersionen = this.paamElement.getAllPaamVersionen();

		for (PaamVersion paamVersion : allPrmVersionen) {
			list.add(paamVersion);
			paamVersion.addEMPSObjectListener(this);
		}

		// Fires a whole-table change with no row range, so views reload all rows.
		for(TableModelListener l : listenerList){
			l.tableChanged(new TableModelEvent(this));
		}
	}

	public void removeAllEMPSObjectListener(){
		if(paamElement != null){
			paamElement.removeEMPSObjectListener(this);
			for (PaamVersion pv : list) {
				pv.removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof PaamVersion){
			PaamVersion pv = (PaamVersion) theObject;
			// Reacts only to versions of the current element that are already listed; the updated
			// row is looked up in the element's version list.
			if(pv.getPaamElement().equals(paamElement) && list.contains(pv)){
				for(TableModelListener l : listenerList){
					int r = getRowOfObject(pv);
					l.tableChanged(new TableModelEvent(this, r, r, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
				}
			}
		}

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamVersion){
			PaamVersion pv = (PaamVersion) theObject;
			// The duplicate check stops a version from being added twice; the INSERT event carries
			// its index in the element's list, for example 3 if it is the fourth version there.
			if(pv.getPaamElement().equals(paamElement) && !list.contains(pv)){
				pv.addEMPSObjectListener(this);
				list.add(pv);
				for(TableModelListener l : listenerList){
					int r = getRowOfObject(pv);
					l.tableChanged(new TableModelEvent(this, r, r, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
				}
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamVersion){
			PaamVersion pv = (PaamVersion) theObject;
			if(pv.getPaamElement().equals(paamElement) && list.contains(pv)){
				// The row is looked up while the version is still in the internal list, so DELETE
				// events go out before list.remove.
				for(TableModelListener l : listenerList){
					int r = getRowOfObject(pv);
					pv.removeEMPSObjectListener(this);
					l.tableChanged(new TableModelEvent(this, r, r, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
				}
				list.remove(pv);
				pv.removeEMPSObjectListener(this);
			}
		}
	}
	/**
	 * Both row lookups need a non-null element and read its current version list, not the internal
	 * list.
	 */
	public PaamVersion getObjectOfRow(int row){
		return paamElement.getAllPaamVersionen().get(row);
	}
	public int getRowOfObject(PaamVersion obj){
			return  paamElement.getAllPaamVersionen().indexOf(obj);
	}
}
