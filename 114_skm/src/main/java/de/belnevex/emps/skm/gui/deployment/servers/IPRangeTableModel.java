/*
 * Swing table model over a list of IP ranges, with two columns showing each range's start and end
 * address as dotted text. The list passed in is kept as given, so changes through addRange and
 * removeRange fire row events, while changes made to the list elsewhere need fireTableDataChange.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.util.IPAdressRange;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of IP address ranges, one row per range with its start and end address.
 */
public class IPRangeTableModel extends AbstractTableModel {

	private static final String[] COLUMNS = { "Start", "Ende" };

	private final List<IPAdressRange> ranges;

	public IPRangeTableModel(List<IPAdressRange> ranges) {
		this.ranges = ranges;
	}

	public IPAdressRange getIPAdressRange(int row) {
		return ranges.get(row);
	}

	public void addRange(IPAdressRange range) {
		ranges.add(range);
		fireTableRowsInserted(ranges.size() - 1, ranges.size() - 1);
	}

	public void removeRange(IPAdressRange range) {
		int row = ranges.indexOf(range);
		// Only the first equal range is removed; a range not in the list changes nothing and fires
		// no event.
		if (row >= 0) {
			ranges.remove(row);
			fireTableRowsDeleted(row, row);
		}
	}

	public void fireTableDataChange() {
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return ranges.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		IPAdressRange range = ranges.get(row);
		return toText(column == 0 ? range.getStart() : range.getEnd());
	}

	private static String toText(byte[] ip) {
		StringBuilder text = new StringBuilder();
		for (byte b : ip) {
			if (text.length() > 0) {
				text.append('.');
			}
			// & 0xff turns Java's signed byte into 0..255, so -64 prints as 192 and the bytes
			// 192,168,0,1 become 192.168.0.1.
			text.append(b & 0xff);
		}
		return text.toString();
	}
}
