/*
 * Shows booking figures (net amount, credit notes, invoices, adjusted receipts and revenue, open
 * amounts) for the orders of an AuftragKnoten, using rows that the data server's PM service builds
 * from the node's SDBeleg ids. setAuftragKnoten stores the ids and invalidates the cached model,
 * and refreshData then fetches the rows and totals seven numeric keys into a sum row. The Boolean
 * mode fixed in the constructor picks what the model returns: false gives the sortable rows
 * without totals, true gives only the sum row, and null gives the rows followed by the sum row,
 * unsorted. The model is an inner class, so it reads the outer mode field on every refresh.
 */
package de.belnevex.emps.apm.auftrag.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTableRowSorter;
import de.belnevex.emps.projectbase.tree.ProjektTree.AuftragKnoten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg.MapDataTyp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AuftragBuchungsdatenTable extends JxTable<HashMap<MapDataTyp, Object>>{

	private AuftragBuchungsdatenTableModel auftragTableModel;
	/**
	 * Three-state mode, read by both the table and its inner model, so null must stay distinct
	 * from false.
	 */
	private final Boolean getSumRowTableOnly;

	/**
	 * 
	 * @param launcher
	 * @param parameterKey
	 * @param getSumRowTableOnly
	 * true bedeutet, dass die Summenzeile anzeigt. Das kann irgendwie nicht gut sortiert werden.
	 * null bedeutet, dass Zeilen da sind und Summenzeile mit abgebildet. Das wird nicht mehr nachsortiert.
	 * false bedeutet, dass die Zeilen sortiert sind, aber in dieser Tabelle nicht mit dabei sind! Die sind in der voherigen Table.
	 */
	public AuftragBuchungsdatenTable(LauncherInterface launcher, String parameterKey, Boolean getSumRowTableOnly) {
		// The real model is set only after the mode field is assigned; until then the table holds
		// NULL_MODEL.
		super(launcher, JxTableModel.NULL_MODEL, false, false, parameterKey);
		this.getSumRowTableOnly = getSumRowTableOnly;
		// The null check comes first because unboxing a null Boolean throws NullPointerException;
		// only Boolean.FALSE installs a sorter.
		if(getSumRowTableOnly != null && ! getSumRowTableOnly){
			setRowSorter(new JxTableRowSorter(getAuftragTableModel()));
		}
		setModel(getAuftragTableModel());
	}
	
	
	public void setAuftragKnoten(AuftragKnoten knoten){
		getAuftragTableModel().setAuftragKnoten(knoten);
	}


	/**
	 * Lazy creation means the two calls in the constructor return one instance, so the sorter and
	 * the table share the same model.
	 */
	private AuftragBuchungsdatenTableModel getAuftragTableModel() {
		if (auftragTableModel == null) {
			auftragTableModel = new AuftragBuchungsdatenTableModel(launcher.getDataserver(), launcher.getTranslator());
		}
		return auftragTableModel;
	}
	

	public class AuftragBuchungsdatenTableModel extends JxTableModelCached<HashMap<MapDataTyp, Object>> {

		/**
		 * Stays null until setAuftragKnoten is called, and refreshData returns no rows while it is
		 * null or empty.
		 */
		private List<Long> belegIds;
		private final DataServer server;
		/**
		 * Rebuilt on each non-empty refresh; it holds only the seven totals and no NUMMER or NAME,
		 * so columns 0 and 1 of the sum row come out null.
		 */
		private HashMap<MapDataTyp, Object> sumMap;

		public AuftragBuchungsdatenTableModel(DataServer server, Translator translator) {
			super(translator);
			this.server = server;
			// Column order here must match the indices 0 to 8 in getValue.
			addSpalte(translator.translate("Auftragsnummer"), null, String.class);
			addSpalte(translator.translate("Bezeichnung"), null, String.class);
			addSpalte(translator.translate("Betrag"), translator.translate("Betrag des Auftrags"), Double.class);
			addSpalte(translator.translate("Gutschriften"), translator.translate(""), Double.class);
			addSpalte(translator.translate("Rechnungen"), translator.translate("Gestellte Rechnungen"), Double.class);
			addSpalte(translator.translate("Zahlungseingang"), translator.translate("Um die Gutschriften bereinigter Zahlungseingang"), Double.class);
			addSpalte(translator.translate("Erlöse"), translator.translate("Um die Gutschriften bereinigte Erlöse"), Double.class);
			addSpalte(translator.translate("Zahlungen offen"), null, Double.class);
			addSpalte(translator.translate("Erlöse offen"), null, Double.class);
		}

		public void setAuftragKnoten(AuftragKnoten knoten) {
			// The ids are replaced before invalidateData, because refreshData reads belegIds; a
			// null knoten throws NullPointerException here.
			belegIds = knoten.getSDBelegIds();
			invalidateData();
		}

		@Override
		protected List<HashMap<MapDataTyp, Object>> refreshData() {
			if (belegIds != null && belegIds.isEmpty() == false) {
				List<HashMap<MapDataTyp, Object>> auftragBuchungsList = server.getPM().getAuftragBuchungsList(belegIds);

				double netto = 0.0;
				double gutschrift = 0.0;
				double rechnung = 0.0;
				double eingangbereinigt = 0.0;
				double erloesbereinigt = 0.0;
				double eingangoffenbereinigt = 0.0;
				double erloesoffenbereinigt = 0.0;
				// Each row must carry all seven keys as Double, or unboxing throws; for example,
				// NETTO values 100.0 and 50.0 give a netto total of 150.0.
				for(HashMap<MapDataTyp, Object> hashMap : auftragBuchungsList){
					netto += (Double)hashMap.get(MapDataTyp.NETTO);
					gutschrift += (Double)hashMap.get(MapDataTyp.GUTSCHRIFT);
					rechnung += (Double)hashMap.get(MapDataTyp.RECHNUNG);
					eingangbereinigt += (Double)hashMap.get(MapDataTyp.EINGANGBEREINIGT);
					erloesbereinigt += (Double)hashMap.get(MapDataTyp.ERLOESBEREINIGT);
					eingangoffenbereinigt += (Double)hashMap.get(MapDataTyp.EINGANGOFFENBEREINIGT);
					erloesoffenbereinigt += (Double)hashMap.get(MapDataTyp.ERLOESOFFENBEREINIGT);
				}
				
				sumMap = new HashMap<>();
				sumMap.put(MapDataTyp.NETTO, netto);
				sumMap.put(MapDataTyp.GUTSCHRIFT, gutschrift);
				sumMap.put(MapDataTyp.RECHNUNG, rechnung);
				sumMap.put(MapDataTyp.EINGANGBEREINIGT, eingangbereinigt);
				sumMap.put(MapDataTyp.ERLOESBEREINIGT, erloesbereinigt);
				sumMap.put(MapDataTyp.EINGANGOFFENBEREINIGT, eingangoffenbereinigt);
				sumMap.put(MapDataTyp.ERLOESOFFENBEREINIGT, erloesoffenbereinigt);
				
				// Mode null appends the sum row as the last row of the list returned by the
				// server; mode true shows the sum row alone.
				if(getSumRowTableOnly == null){
					// This appends to the list the server returned, so that list must be
					// modifiable.
					auftragBuchungsList.add(sumMap);
				} else if(getSumRowTableOnly){
					// An immutable one-element list; the server rows are dropped in this mode.
					return Collections.singletonList(sumMap);
				}

				return auftragBuchungsList;
			}
			
			
			return Collections.emptyList();
		}

		@Override
		protected Object getValue(HashMap<MapDataTyp, Object> map, int col) {
			// In sum-only mode every row is answered from sumMap, whatever map the caller passes
			// in.
			if(getSumRowTableOnly != null && getSumRowTableOnly){
				map = sumMap;
			}
			switch (col) {
			case 0:
				return map.get(MapDataTyp.NUMMER);
			case 1:
				return map.get(MapDataTyp.NAME);
			case 2:
				return map.get(MapDataTyp.NETTO);
			case 3:
				return map.get(MapDataTyp.GUTSCHRIFT);
			case 4:
				return map.get(MapDataTyp.RECHNUNG);
			case 5:
				return map.get(MapDataTyp.EINGANGBEREINIGT);
			case 6:
				return map.get(MapDataTyp.ERLOESBEREINIGT);
			case 7:
				return map.get(MapDataTyp.EINGANGOFFENBEREINIGT);
			case 8:
				// A null value here would throw on unboxing; a negative one such as -5.0 shows the
				// translated "Daten inkonsistent!" text in place of a number, while 0.0 is shown
				// as is.
				final Double object = (Double)map.get(MapDataTyp.ERLOESOFFENBEREINIGT);
				if(object < 0.0){
					return launcher.getTranslator().translate("Daten inkonsistent!");
				}
				return object;
			}
			// Any column outside 0 to 8 yields null.
			return null;
		}
	}
}
