/*
 * Supplies a read-only Swing table of yearly cost and revenue figures, with one row per row of the
 * GUI's current tree and one column per booking year plus a trailing sum column. Cell values come
 * from the MpcHashMap held by MpcGui: getValueAt returns a map of four totals, or a Datatype
 * marker when the row is unreadable or has no data. getToolTipMap expands a year cell into
 * per-month figures for the renderer's tooltip. updateMapAndFireChange merges new data and creates
 * the per-row readability cache, so it must run before any cell is read.
 */
package de.belnevex.emps.mpc;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer.MPCDATA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class MpcKostenTableModel extends DefaultTableModel {
	/**
	 * Source of the tree rows, the readability checks and the MpcHashMap that the data and column
	 * getters read.
	 */
	private final MpcGui mpcGui;
	/**
	 * The four data types put into each month of a tooltip map, in the order set by the
	 * constructor.
	 */
	private final ArrayList<MPCDATA> valueList;
	/**
	 * Caches the readability result per row index; each updateMapAndFireChange replaces it with a
	 * new empty map.
	 */
	private HashMap<Integer, Boolean> rowReadableMap;
	private final LauncherInterface launcher;
	
	/**
	 * Markers returned by getValueAt in place of a figure map; the renderer shows KEIN_RECHT as a
	 * no-right label and any other non-map value as no data.
	 */
	public static enum Datatype {
		KEINE_DATEN, KEIN_RECHT;
	}
	
	
	public MpcKostenTableModel(LauncherInterface launcher, final MpcGui mpcGuiObj) {
		this.launcher = launcher;
		this.mpcGui = mpcGuiObj;
		this.valueList = new ArrayList<>(Arrays.asList(
				new MPCDATA[] {MPCDATA.PLAN_ERLOESE, MPCDATA.IST_ERLOESE, MPCDATA.PLAN_GESAMT, MPCDATA.IST_GESAMT}));
	}
	
	
	@Override
	public Object getValueAt(int row, int column) {
		// Unreadable rows keep this default; readable rows may overwrite it below.
		Object value = Datatype.KEIN_RECHT;
		if(isRowReadable(row)){
			// The id of the tree row's object keys the yearly data in the MpcHashMap.
			final long id = ((de.belnevex.emps.server.base.PersistentEMPSObject) mpcGui.getCurrentTree().getObjectAtRow(row)).getId();
			final HashMap<BuchungsPeriode, HashMap<Enum<MpcServer.MPCDATA>, Object>> hashMap = mpcGui.getMpcHashMap().getAsYears(id);
			if (hashMap != null) {
				HashMap<Enum<MPCDATA>, Double> retMap = null;
				// Year columns index into getBuchungsPeriodenAsYears, so column 0 is the first
				// period in that list.
				if(column < (getColumnCount() - 1)){	//1-en abziehen, da summen Spalte am Ende nicht mit zu berechnen ist!
					final HashMap<Enum<MPCDATA>, Object> hashMap2 = hashMap.get(mpcGui.getMpcHashMap().getBuchungsPeriodenAsYears().get(column));
					if (hashMap2 != null) {
						final Double istgesamt = (Double) hashMap2.get(MPCDATA.IST_GESAMT);
						final Double erloesegesamt = (Double) hashMap2.get(MPCDATA.IST_ERLOESE);
						final Double planerloesegesamt = (Double) hashMap2.get(MPCDATA.PLAN_ERLOESE);
						final Double plangesamtBp = (Double) hashMap2.get(MPCDATA.PLAN_GESAMT);
						retMap = new HashMap<>();
						// A missing figure becomes 0, so the renderer gets four numbers once a
						// year entry exists; the value read from PLAN_ERLOESE is stored under
						// PLAN_ERLOESE_GESAMT, the key the renderer reads.
						retMap.put(MPCDATA.IST_GESAMT, (istgesamt != null ? istgesamt : 0));
						retMap.put(MPCDATA.IST_ERLOESE, (erloesegesamt != null ? erloesegesamt : 0));
						retMap.put(MPCDATA.PLAN_ERLOESE_GESAMT, (planerloesegesamt != null ? planerloesegesamt : 0));
						retMap.put(MPCDATA.PLAN_GESAMT, (plangesamtBp != null ? plangesamtBp : 0));
					}
				} else {
					// The sum column reads the entry stored under BuchungsPeriode(0, 0) instead of
					// adding up the year columns here.
					final HashMap<Enum<MPCDATA>, Object> hashMap2 = hashMap.get(new BuchungsPeriode(0, 0));
					if (hashMap2 != null) {
						final Double istgesamt = (Double) hashMap2.get(MPCDATA.IST_GESAMT);
						final Double erloesegesamt = (Double) hashMap2.get(MPCDATA.IST_ERLOESE);
						final Double planerloesegesamt = (Double) hashMap2.get(MPCDATA.PLAN_ERLOESE_GESAMT);
						final Double plangesamt = (Double) hashMap2.get(MPCDATA.PLAN_GESAMT);
						retMap = new HashMap<>();
						retMap.put(MPCDATA.IST_GESAMT, (istgesamt != null ? istgesamt : 0));
						retMap.put(MPCDATA.IST_ERLOESE, (erloesegesamt != null ? erloesegesamt : 0));
						retMap.put(MPCDATA.PLAN_ERLOESE_GESAMT, (planerloesegesamt != null ? planerloesegesamt : 0));
						retMap.put(MPCDATA.PLAN_GESAMT, (plangesamt != null ? plangesamt : 0));
					}
				}
				// Reached only when the id has yearly data: a missing year entry gives
				// KEINE_DATEN, while an id with no yearly map at all keeps KEIN_RECHT.
				value = (retMap == null || retMap.isEmpty()) ? Datatype.KEINE_DATEN : retMap;
			}
		}
		return value;
	}
	
	
	/**
	 * Resolves the tree path on every call, but asks mpcGui.isObjectReadable only on the first
	 * call for a row since the last update; later calls return the cached answer.
	 */
	private boolean isRowReadable(final int row){
		final Object lastPathComponent = mpcGui.getCurrentTree().getPathForRow(row).getLastPathComponent();	// TODO: Irgendwie ineffizient beim table-handling...
		Boolean readable = rowReadableMap.get(row);
		if(readable == null){
			readable = mpcGui.isObjectReadable(lastPathComponent);
			rowReadableMap.put(row, readable);
		}
		return readable;
	}
	
	/**
	 * For each of the four valueList types, maps each month of the column's year to its amount,
	 * with missing months or values set to 0; for a year column of year Y, each of the four maps
	 * has twelve keys, months 1 to 12 of Y. Returns null for unreadable rows, for the sum column,
	 * and for ids without monthly data.
	 */
	public HashMap<MPCDATA, HashMap<BuchungsPeriode, Double>> getToolTipMap(int row, int column) {
		if(isRowReadable(row)){
			final HashMap<MPCDATA, HashMap<BuchungsPeriode, Double>> retMap = new HashMap<>();
			if(row <= this.getRowCount()){
				final long id = ((de.belnevex.emps.server.base.PersistentEMPSObject) mpcGui.getCurrentTree().getObjectAtRow(row)).getId();
				final HashMap<BuchungsPeriode, HashMap<Enum<MpcServer.MPCDATA>, Object>> monthlyMap = mpcGui.getMpcHashMap().getAsMonths(id);
				if (monthlyMap != null) {
					if(column < (getColumnCount() - 1)){	//1-en abziehen, da summen Spalte am Ende nicht mit zu berechnen ist!
						final BuchungsPeriode bpJahr = mpcGui.getMpcHashMap().getBuchungsPeriodenAsYears().get(column);
						final List<BuchungsPeriode> monate = BuchungsPeriode.getBuchungsPeriodenBetween(
								new BuchungsPeriode(1, bpJahr.getJahr()), new BuchungsPeriode(12, bpJahr.getJahr()));
						for(final BuchungsPeriode bp : monate){
							final HashMap<Enum<MPCDATA>, Object> hashMap = monthlyMap.get(bp);
							for(final MPCDATA dataType : valueList){
								final Double amount = hashMap != null ? (Double) hashMap.get(dataType) : null;
								final Double amountOrZero = amount != null ? amount : 0;
								HashMap<BuchungsPeriode, Double> hashMap2 = retMap.get(dataType);
								if(hashMap2 == null){
									hashMap2 = new HashMap<>();
									retMap.put(dataType, hashMap2);
								}
								hashMap2.put(bp, amountOrZero);
							}
						}
						return retMap;
					}
				}
			}
		}
		return null;
	}
	
	
	public void updateMapAndFireChange(final MpcHashMap updateMap) {
		// A fresh cache on every update means readability is asked again per row after new data
		// arrives; before the first call this field is null.
		rowReadableMap = new HashMap<>();	// Map grundsätzlich neu
		// The first and last periods are captured before the merge so that a change in them can be
		// detected afterwards.
		final BuchungsPeriode first = mpcGui.getMpcHashMap().getFirstBuchungsPeriode();
		final BuchungsPeriode last = mpcGui.getMpcHashMap().getLastBuchungsPeriode();
		mpcGui.getMpcHashMap().merge(updateMap);
		if(first != null && first.equals(mpcGui.getMpcHashMap().getFirstBuchungsPeriode())
				&& last != null && last.equals(mpcGui.getMpcHashMap().getLastBuchungsPeriode())){
					// also wenn die erste und letzte Buchungsperiode identisch sind, dann nur
					// tableData-Changed verwenden (erspart rechen- und repaintaufwand) !!
			fireTableDataChanged();
		} else {
			// Fired when either bound changed or was null before the merge, since the count and
			// titles of the year columns can then differ.
			fireTableStructureChanged();
		}
	}
	
	@Override
	public int getRowCount() {
		return this.mpcGui == null ? 0 : this.mpcGui.getCurrentTree().getRowCount();
	}


	@Override
	public int getColumnCount() {
		// One column per year in the MpcHashMap plus the sum column; with no years, only the sum
		// column remains.
		return mpcGui.getMpcHashMap().getBuchungsPeriodenAsYears().size() + 1;
	}
	
	@Override
	public String getColumnName(int column) {
		if(column < (getColumnCount() - 1)){
			// Year columns are titled with their year number; the last column's title goes through
			// the translator.
			return mpcGui.getMpcHashMap().getBuchungsPeriodenAsYears().get(column).getJahr() + "";
		} else {
			return launcher.getTranslator().translate("Summe");
		}
	}
	
	/**
	 * Ids of the objects held as keys in the shared MpcHashMap.
	 */
	public List<Long> getObjectIds(){
		return mpcGui.getMpcHashMap().keySet();
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
