/*
 * Holds one table row: its project element, its line number (1 or 2), a sum-row flag and the row's
 * values keyed by column key, which the panel's column value objects read.
 */
package de.belnevex.emps.projectbase.osb;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbColumnKey;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;

import java.util.Collection;
import java.util.HashMap;

public class VirtualOsbRow {
	private final ProjektElement elem;
	private final HashMap<OsbColumnKey, Object> columnKey2Value;
	private boolean isSumRow = false;
	private final int lineNumber;

	public VirtualOsbRow(ProjektElement elem, Collection<OsbValue> osbValues, int lineNumber) {
		this.elem = elem;
		this.lineNumber = lineNumber;
		this.columnKey2Value = new HashMap<OsbColumnKey, Object>();
		
		// If two values share a column key, the later one in iteration order replaces the earlier.
		for (OsbValue osbValue : osbValues) {
			columnKey2Value.put(osbValue.getColumnKey(), osbValue);
		}
	}

	public Object get(OsbColumnKey key) {
		return columnKey2Value.get(key);
	}

	/**
	 * Depends only on the key, not on the row's line number or sum flag.
	 */
	public boolean isEditable(OsbColumnKey key) {
		return key.isEditable();
	}
	
	public ProjektElement getProjektElement() {
		return elem;
	}
	
	public void setIsSumRow(boolean isSumRow) {
		this.isSumRow = isSumRow;
	}
	
	public boolean isSumRow() {
		return isSumRow;
	}
	
	public int getLineNumber() {
		return lineNumber;
	}

	public void set(OsbColumnKey columnKey, Object val) {
		columnKey2Value.put(columnKey, val);
	}
	
}
