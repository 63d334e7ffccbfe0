package de.belnevex.emps.server.dataModel.projekte.osb;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The columns of an order status report (OSB). The name of a key is stored in
 * osb_value.column_key_str. P_* keys are shared by all tables, U_* keys make up the U, DL and HW
 * tables, H_* keys the hours table. A key with a negative column is kept but not shown as a
 * table column of its own.
 */
public enum OsbColumnKey {

	/**
	 * The arguments are column, editable, text and name. The P keys take columns 0 and 1, so the U
	 * and H keys both start at 2. Their indices overlap because they belong to different tables.
	 */
	P_NR(0, false, true, "Nr."),
	P_NAME(1, false, true, "Name"),

	U_IST(2, false, false, "Ist"),
	U_PLAN(3, false, false, "Plan"),
	U_PROG(4, true, false, "Prognose"),
	U_DELTA(5, false, false, "Delta"),
	U_OBL(6, false, false, "Obligo"),
	U_MGZ(7, false, false, "MGZ"),
	U_HSKVERF(8, false, false, "HSK verf."),
	U_QC(9, false, false, "QC"),
	U_CALC(10, true, false, "Kalkulation"),
	U_BEM(11, true, true, "Bemerkung"),
	/**
	 * A column of -1 marks a key that is stored but has no table column of its own.
	 */
	U_QC_LIST(-1, false, true, "QC-Liste"),
	U_BEM_SUMMENTABELLE(-1, true, true, "Bemerkung"),

	H_ERPPLAN(2, false, false, "ERP-Plan"),
	H_ERSATZPLAN(3, false, false, "Ersatzplan"),
	H_PLANKORR(4, false, false, "Plankorrektur"),
	H_ERPPLAN_FUEHRT(5, false, false, "ERP-Plan führend"),
	H_ERSATZPLAN_FUEHRT(6, false, false, "Ersatzplan führend"),
	H_EFF_PLAN(7, false, false, "Eff. Plan"),
	H_ERP_IST(8, false, false, "ERP-Ist"),
	H_ERP_IST_DL(9, false, false, "ERP-Ist DL"),
	H_ERP(10, false, false, "ERP"),
	H_ADMILEO(11, false, false, "admileo"),
	H_DELTA_ERPPLAN_ADMILEO_GELEISTET(12, false, false, "Delta ERP-Plan / admileo"),
	H_FG(13, false, false, "FG");

	private final int column;
	private final boolean editable;
	private final boolean text;
	private final String name;

	private OsbColumnKey(int column, boolean editable, boolean text, String name) {
		this.column = column;
		this.editable = editable;
		this.text = text;
		this.name = name;
	}

	/**
	 * Model column index in the table of this key's type, negative if the key has no column.
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * Editable keys are entered by hand and carried into the next report; all others are computed.
	 */
	public boolean isEditable() {
		return editable;
	}

	public String getName() {
		// The name is translated on every call, so the result follows the current language.
		return new TranslatableString(name).toString();
	}

	public String getBeschreibung() {
		return getName();
	}

	/**
	 * Keys whose content is the text in kommentar instead of the number in value.
	 */
	public static Collection<OsbColumnKey> getTextTypen() {
		List<OsbColumnKey> ret = new ArrayList<OsbColumnKey>();
		for (OsbColumnKey key : values()) {
			if (key.text) {
				ret.add(key);
			}
		}
		return ret;
	}

	/**
	 * The P_* and U_* keys: written for every element of the U, DL and HW tables.
	 */
	public static Collection<OsbColumnKey> getUKeys() {
		List<OsbColumnKey> ret = new ArrayList<OsbColumnKey>();
		for (OsbColumnKey key : values()) {
			// Membership depends on the constant's prefix. Renaming a constant moves it between
			// groups and changes the value stored in osb_value.column_key_str.
			if (key.name().startsWith("P_") || key.name().startsWith("U_")) {
				ret.add(key);
			}
		}
		return ret;
	}

	/**
	 * The H_* keys: written in addition to the U keys for the elements of the hours table.
	 */
	public static Collection<OsbColumnKey> getHKeys() {
		List<OsbColumnKey> ret = new ArrayList<OsbColumnKey>();
		for (OsbColumnKey key : values()) {
			if (key.name().startsWith("H_")) {
				ret.add(key);
			}
		}
		return ret;
	}

	/**
	 * The keys shown in the table of the given type, in column order.
	 */
	public static Collection<OsbColumnKey> getKeys(Osb.OsbTableTyp tabletyp) {
		if (tabletyp == Osb.OsbTableTyp.H) {
			// P_NR and P_NAME are added first because getHKeys holds no P keys. The remaining keys
			// follow in declaration order.
			List<OsbColumnKey> ret = new ArrayList<OsbColumnKey>(Arrays.asList(P_NR, P_NAME));
			ret.addAll(getHKeys());
			return ret;
		}
		// Every table type other than H uses the U keys. These include the keys with column -1.
		return getUKeys();
	}
}
