// Helper of the replacement of the maker's excel library (de.belnevex.base.util.excel.*, not available): the Excel automation (COM through JACOB) that the excel makers share.
package de.belnevex.base.util.excel.excelExporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.apache.poi.ss.util.CellReference;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public final class JacobExcel {
	/** Excel XlBorderWeight by the weight numbers the callers use (1 hairline, 2 thin, 3 medium, 4 thick). */
	private static final int[] WEIGHTS = { 2, 1, 2, -4138, 4 };
	private static final int XL_EDGE_LEFT = 7;
	private static final int XL_EDGE_TOP = 8;
	private static final int XL_EDGE_BOTTOM = 9;
	private static final int XL_EDGE_RIGHT = 10;
	private static final int XL_INSIDE_VERTICAL = 11;
	private static final int XL_INSIDE_HORIZONTAL = 12;
	private static final int XL_CONTINUOUS = 1;
	private static final int XL_CENTER_ACROSS_SELECTION = 7;
	private static final int XL_VALIDATE_LIST = 3;
	private static final int XL_VALID_ALERT_STOP = 1;
	private static final int XL_BETWEEN = 1;

	private JacobExcel() {
	}

	/** "A" for column 0. */
	public static String columnName(int column) {
		return CellReference.convertNumToColString(column);
	}

	/** The Excel address of the cells between (column, row) pairs, 0-based. */
	public static String address(int firstColumn, int firstRow, int lastColumn, int lastRow) {
		return columnName(firstColumn) + (firstRow + 1) + ":" + columnName(lastColumn) + (lastRow + 1);
	}

	public static Dispatch range(Dispatch sheet, String address) {
		return Dispatch.call(sheet, "Range", address).toDispatch();
	}

	private static int weight(int weight) {
		return weight >= 0 && weight < WEIGHTS.length ? WEIGHTS[weight] : weight;
	}

	/** All borders (outside and inside) of the cells. */
	public static void borders(Dispatch range, int weight) {
		for (int edge : new int[] { XL_EDGE_LEFT, XL_EDGE_TOP, XL_EDGE_BOTTOM, XL_EDGE_RIGHT, XL_INSIDE_VERTICAL, XL_INSIDE_HORIZONTAL }) {
			border(range, edge, weight);
		}
	}

	/** The outer border of the cells. */
	public static void outerBorders(Dispatch range, int weight) {
		for (int edge : new int[] { XL_EDGE_LEFT, XL_EDGE_TOP, XL_EDGE_BOTTOM, XL_EDGE_RIGHT }) {
			border(range, edge, weight);
		}
	}

	/** The bottom border of the cells. */
	public static void bottomBorder(Dispatch range, int weight) {
		border(range, XL_EDGE_BOTTOM, weight);
	}

	private static void border(Dispatch range, int edge, int weight) {
		Dispatch border = Dispatch.call(range, "Borders", new Variant(edge)).toDispatch();
		Dispatch.put(border, "LineStyle", new Variant(XL_CONTINUOUS));
		Dispatch.put(border, "Weight", new Variant(weight(weight)));
	}

	/** An auto filter over the columns 0 to lastColumn in the row. */
	public static void autoFilter(Dispatch sheet, int row, int lastColumn) {
		Dispatch.call(range(sheet, address(0, row, lastColumn, row)), "AutoFilter");
	}

	/** Fits the width of the columns to their content. */
	public static void autoFitColumns(Dispatch sheet, int firstColumn, int lastColumn) {
		Dispatch.call(Dispatch.get(range(sheet, columnName(firstColumn) + ":" + columnName(lastColumn)), "EntireColumn").toDispatch(), "AutoFit");
	}

	public static void autoFitAllColumns(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Columns").toDispatch(), "AutoFit");
	}

	public static void autoFitAllRows(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Rows").toDispatch(), "AutoFit");
	}

	public static void columnWidth(Dispatch sheet, int firstColumn, int lastColumn, double width) {
		Dispatch.put(range(sheet, columnName(firstColumn) + ":" + columnName(lastColumn)), "ColumnWidth", new Variant(width));
	}

	/** Height of the rows firstRow to lastRow (0-based). */
	public static void rowHeight(Dispatch sheet, int firstRow, int lastRow, double height) {
		Dispatch.put(range(sheet, (firstRow + 1) + ":" + (lastRow + 1)), "RowHeight", new Variant(height));
	}

	/** The rows firstRow to lastRow (1-based) are printed on every page. */
	public static void printTitleRows(Dispatch sheet, int firstRow, int lastRow) {
		Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		Dispatch.put(pageSetup, "PrintTitleRows", "$" + firstRow + ":$" + lastRow);
	}

	/** Prints the sheet one page wide. */
	public static void fitToPagesWide(Dispatch sheet, int pagesWide) {
		Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		Dispatch.put(pageSetup, "Zoom", new Variant(false));
		Dispatch.put(pageSetup, "FitToPagesWide", new Variant(pagesWide));
		Dispatch.put(pageSetup, "FitToPagesTall", new Variant(false));
	}

	/** Freezes the rows above row and the columns left of column (0-based) in the active window. */
	public static void freeze(Dispatch sheet, int row, int column) {
		Dispatch.call(sheet, "Activate");
		Dispatch application = Dispatch.get(sheet, "Application").toDispatch();
		Dispatch window = Dispatch.get(application, "ActiveWindow").toDispatch();
		Dispatch.put(window, "FreezePanes", new Variant(false));
		Dispatch.put(window, "SplitRow", new Variant(row));
		Dispatch.put(window, "SplitColumn", new Variant(column));
		Dispatch.put(window, "FreezePanes", new Variant(true));
	}

	public static void protect(Dispatch sheet) {
		Dispatch.call(sheet, "Protect");
	}

	/** Groups the rows (0-based, inclusive) so they can be folded. */
	public static void groupRows(Dispatch sheet, int firstRow, int lastRow) {
		if (lastRow >= firstRow) {
			Dispatch.call(range(sheet, (firstRow + 1) + ":" + (lastRow + 1)), "Group");
		}
	}

	/** Groups the columns (0-based, inclusive) so they can be folded. */
	public static void groupColumns(Dispatch sheet, int firstColumn, int lastColumn) {
		if (lastColumn >= firstColumn) {
			Dispatch.call(range(sheet, columnName(firstColumn) + ":" + columnName(lastColumn)), "Group");
		}
	}

	/**
	 * Row groups per level: each level lists the first rows of its groups (0-based) and finally the
	 * last row; a group ends before the heading row of the next one.
	 */
	public static void groupRows(Dispatch sheet, Map<Integer, ? extends Queue<Integer>> groups) {
		for (Queue<Integer> queue : groups.values()) {
			List<Integer> rows = new ArrayList<>(queue);
			for (int i = 0; i + 1 < rows.size(); i++) {
				boolean last = i + 2 == rows.size();
				groupRows(sheet, rows.get(i), last ? rows.get(i + 1) : rows.get(i + 1) - 2);
			}
		}
	}

	/** The text of the cells is indented by the level (Excel allows 0 to 15). */
	public static void indent(Dispatch range, int level) {
		Dispatch.put(range, "IndentLevel", new Variant(Math.max(0, Math.min(15, level))));
	}

	/** The text of the first cell is centred over all cells, without merging them. */
	public static void centerAcrossSelection(Dispatch range) {
		Dispatch.put(range, "HorizontalAlignment", new Variant(XL_CENTER_ACROSS_SELECTION));
	}

	/** Activates the sheet and selects the cells. */
	public static void select(Dispatch sheet, Dispatch range) {
		Dispatch.call(sheet, "Activate");
		Dispatch.call(range, "Select");
	}

	/** The columns (0-based, inclusive) are at most maxWidth characters wide. */
	public static void maxColumnWidth(Dispatch sheet, int firstColumn, int lastColumn, double maxWidth) {
		for (int column = firstColumn; column <= lastColumn; column++) {
			Dispatch range = range(sheet, columnName(column) + ":" + columnName(column));
			if (Dispatch.get(range, "ColumnWidth").changeType(Variant.VariantDouble).getDouble() > maxWidth) {
				Dispatch.put(range, "ColumnWidth", new Variant(maxWidth));
			}
		}
	}

	/**
	 * Only the values may be entered in the cells, chosen from a drop-down list; the input text is
	 * shown when a cell is selected, the error text when another value is entered (null: Excel's).
	 */
	public static void validationList(Dispatch range, List<?> values, String inputTitle, String inputMessage, String errorTitle, String errorMessage) {
		StringBuilder list = new StringBuilder();
		for (Object value : values) {
			if (list.length() > 0) {
				list.append(',');
			}
			list.append(value);
		}
		Dispatch validation = Dispatch.get(range, "Validation").toDispatch();
		Dispatch.call(validation, "Delete");
		Dispatch.call(validation, "Add", new Variant(XL_VALIDATE_LIST), new Variant(XL_VALID_ALERT_STOP), new Variant(XL_BETWEEN), list.toString());
		Dispatch.put(validation, "InCellDropdown", new Variant(true));
		if (inputTitle != null && !inputTitle.isEmpty() || inputMessage != null && !inputMessage.isEmpty()) {
			Dispatch.put(validation, "InputTitle", inputTitle == null ? "" : inputTitle);
			Dispatch.put(validation, "InputMessage", inputMessage == null ? "" : inputMessage);
			Dispatch.put(validation, "ShowInput", new Variant(true));
		}
		if (errorTitle != null) {
			Dispatch.put(validation, "ErrorTitle", errorTitle);
		}
		if (errorMessage != null) {
			Dispatch.put(validation, "ErrorMessage", errorMessage);
		}
	}

	public static void release() {
		ComThread.Release();
	}
}
