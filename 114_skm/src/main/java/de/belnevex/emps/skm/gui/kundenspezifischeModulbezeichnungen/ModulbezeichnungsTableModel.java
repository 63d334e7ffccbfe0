/*
 * Swing table model that lines up each module's original token and name against customer-specific
 * replacements, keyed by module key. putOriginal and putCustomer fill two pairs of maps and record
 * each key once in a list of all keys and, if it is in the constructor's active list, in a list of
 * active keys. setIsAllModulKey chooses which of these lists supplies the rows, so a row index
 * always means a position in the currently selected list. Only columns 2 and 3 can be edited, and
 * edits go to the customer maps, which getFertigVerpacktFuerDatei turns into text. Neither put
 * method notifies listeners, so callers fire an event after loading.
 */
package de.belnevex.emps.skm.gui.kundenspezifischeModulbezeichnungen;

import de.belnevex.base.multilingual.Translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ModulbezeichnungsTableModel implements TableModel {

	private final Translator translator;
	private final List<String> activeModulToken;

	private final List<TableModelListener> listenerList;
	private final List<String> allModulKeyList;
	private final List<String> activModulKeyList;

	private final Map<String, String> originalModulToken;
	private final Map<String, String> originalModulName;

	private final Map<String, String> customerModulToken;
	private final Map<String, String> customerModulName;

	private boolean isAllModulKey;

	public ModulbezeichnungsTableModel(final Translator translator, final List<String> activeModulToken) {
		this.translator = translator;
		// A copy, so later changes to the caller's list do not affect which keys count as active.
		this.activeModulToken = new ArrayList<String>(activeModulToken);

		listenerList = new ArrayList<TableModelListener>();

		allModulKeyList = new ArrayList<String>();
		activModulKeyList = new ArrayList<String>();

		originalModulToken = new HashMap<String, String>();
		originalModulName = new HashMap<String, String>();

		customerModulToken = new HashMap<String, String>();
		customerModulName = new HashMap<String, String>();

		// Rows start out as every loaded key.
		isAllModulKey = true;
	}

	public void setIsAllModulKey(final boolean isAllModulKey) {
		// Listeners are notified only on a real change, because switching lists changes which key
		// every row index refers to.
		if (this.isAllModulKey != isAllModulKey) {
			this.isAllModulKey = isAllModulKey;
			fireTableStructureChanged();
		}
	}

	private List<String> getModulKeyList() {
		if (isAllModulKey) {
			return allModulKeyList;
		} else {
			return activModulKeyList;
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return translator.translate("Kürzel (Original)"); //$NON-NLS-1$
		case 1:
			return translator.translate("Name (Original)"); //$NON-NLS-1$
		case 2:
			return translator.translate("Kürzel"); //$NON-NLS-1$
		case 3:
			return translator.translate("Name"); //$NON-NLS-1$
		case 4:
			return translator.translate("Icon");
		}
		return null;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public int getRowCount() {
		return getModulKeyList().size();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 2 || columnIndex == 3) {
			return true;
		}
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			// Any column can be null, for example the original columns of a key loaded only
			// through putCustomer.
			return originalModulToken.get(getModulKeyList().get(rowIndex));
		case 1:
			return originalModulName.get(getModulKeyList().get(rowIndex));
		case 2:
			return customerModulToken.get(getModulKeyList().get(rowIndex));
		case 3:
			return customerModulName.get(getModulKeyList().get(rowIndex));
		case 4:
			return getModulKeyList().get(rowIndex);
		default:
			return null;
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 2:
			// The cast requires a String or null; any other value throws ClassCastException.
			customerModulToken.put(getModulKeyList().get(rowIndex), (String) value);
			fireTableRowChanged(rowIndex, rowIndex, columnIndex);
			// Also notifies listeners about column 4 of the same row, so a view that draws that
			// cell from the key, for instance via getCustomerTokenOfKey, is refreshed.
			fireTableRowChanged(rowIndex, rowIndex, 4);
			break;
		case 3:
			customerModulName.put(getModulKeyList().get(rowIndex), (String) value);
			fireTableRowChanged(rowIndex, rowIndex, columnIndex);
			break;
		default:
			break;
		}
	}

	public void putOriginal(final String modulKey, final String modulToken, final String modulName) {
		if (!allModulKeyList.contains(modulKey)) {
			allModulKeyList.add(modulKey);
		}
		// This only checks whether the key appears in the active list; calling it twice for the
		// same key adds no duplicate row.
		if (!activModulKeyList.contains(modulKey) && activeModulToken.contains(modulKey)) {
			activModulKeyList.add(modulKey);
		}
		originalModulToken.put(modulKey, modulToken);
		originalModulName.put(modulKey, modulName);
	}

	public void putCustomer(final String modulKey, final String modulToken, final String modulName) {
		if (!allModulKeyList.contains(modulKey)) {
			allModulKeyList.add(modulKey);
		}
		if (!activModulKeyList.contains(modulKey) && activeModulToken.contains(modulKey)) {
			activModulKeyList.add(modulKey);
		}
		customerModulToken.put(modulKey, modulToken);
		customerModulName.put(modulKey, modulName);
	}

	public void clear() {
		allModulKeyList.clear();
		activModulKeyList.clear();

		originalModulToken.clear();
		originalModulName.clear();

		customerModulToken.clear();
		customerModulName.clear();

		fireTableStructureChanged();
	}

	public void datenVomOriginalUebernehmen() {
		for (String modulKey : allModulKeyList) {
			// Copies over every key, so a key with no original entry ends up with null customer
			// values.
			customerModulToken.put(modulKey, originalModulToken.get(modulKey));
			customerModulName.put(modulKey, originalModulName.get(modulKey));
		}
		fireTableStructureChanged();
	}

	public String getFertigVerpacktFuerDatei() {
		String string = ""; //$NON-NLS-1$

		String token = null;
		String name = null;
		for (String modulKey : allModulKeyList) {
			token = customerModulToken.get(modulKey);
			name = customerModulName.get(modulKey);
			// Each key gives one line "key;token;name;" in the order keys were first added, with
			// null as empty text; key A with token x and no name gives "A;x;;".
			string += modulKey + ";" + (token == null ? "" : token) + ";" + (name == null ? "" : name) + ";\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		// remove the trailing line break
		if (!string.isEmpty()) {
			// Drops only the final newline, so "A;x;;\n" becomes "A;x;;".
			string = string.substring(0, string.length() - 1);
		}
		return string;
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listenerList.add(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(l);
	}

	public void fireTableStructureChanged() {
		for (TableModelListener l : listenerList) {
			// An event without a row range tells listeners that all rows, including the row count,
			// may have changed.
			l.tableChanged(new TableModelEvent(this));
		}
	}

	public void fireTableRowChanged(int firstRow, int lastRow, int columnIndex) {
		for (TableModelListener l : listenerList) {
			l.tableChanged(new TableModelEvent(this, firstRow, lastRow, columnIndex));
		}
	}

	/**
	 * The argument is looked up as a module key, and the result is null if no customer token is
	 * stored for it.
	 */
	public String getCustomerTokenOfKey(final String token) {
		return customerModulToken.get(token);
	}

}
