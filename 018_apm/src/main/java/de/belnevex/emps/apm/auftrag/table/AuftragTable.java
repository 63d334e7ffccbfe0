/*
 * Lists the SDBeleg orders of an AuftragKnoten (number, name, dates, net value, client, contact)
 * with a total row of their net values. The row type is Object so that SDBeleg rows and the sum
 * row, a plain list of seven cells, can sit in one list, and getValue tells them apart with
 * instanceof. The same three-state mode as in the booking-data table decides between sorted rows
 * only, the sum row only, or rows followed by the sum row. setAuftragKnoten stores the ids and
 * invalidates the model, and refreshData reloads the objects from the data server.
 */
package de.belnevex.emps.apm.auftrag.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTableRowSorter;
import de.belnevex.emps.projectbase.tree.ProjektTree.AuftragKnoten;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuftragTable extends JxTable<Object>{

	private AuftragTableModel auftragTableModel;
	/**
	 * null means rows plus sum row unsorted, true means sum row only, and false means sortable
	 * rows without sum.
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
	public AuftragTable(LauncherInterface launcher, String parameterKey, Boolean getSumRowTableOnly) {
		super(launcher, JxTableModel.NULL_MODEL, false, false, parameterKey);
		this.getSumRowTableOnly = getSumRowTableOnly;
		// Sorting is enabled only for Boolean.FALSE; the null check avoids unboxing null.
		if(getSumRowTableOnly != null && ! getSumRowTableOnly){
			setRowSorter(new JxTableRowSorter(getAuftragTableModel()));
		}
		setModel(getAuftragTableModel());
	}
	
	
	public void setAuftragKnoten(AuftragKnoten knoten){
		getAuftragTableModel().setAuftragKnoten(knoten);
	}


	private AuftragTableModel getAuftragTableModel() {
		if (auftragTableModel == null) {
			auftragTableModel = new AuftragTableModel(launcher.getDataserver(), launcher.getTranslator());
		}
		return auftragTableModel;
	}
	

	public class AuftragTableModel extends JxTableModelCached<Object> {

		private List<Long> belegIds;
		private final DataServer server;
		private AuftragKnoten knoten;

		public AuftragTableModel(DataServer server, Translator translator) {
			super(translator);
			this.server = server;
			addSpalte(translator.translate("Auftragsnummer"), null, String.class);
			addSpalte(translator.translate("Bezeichnung"), null, String.class);
			addSpalte(translator.translate("Auftragsdatum"), null, DateUtil.class);
			addSpalte(translator.translate("Lieferdatum"), null, DateUtil.class);
			addSpalte(translator.translate("Betrag"), null, Double.class);
			addSpalte(translator.translate("Auftraggeber"), null, String.class);
			addSpalte(translator.translate("Ansprechpartner"), translator.translate("externer Ansprechpartner"), String.class);
		}

		public void setAuftragKnoten(AuftragKnoten knoten) {
			this.knoten = knoten;
			belegIds = knoten.getSDBelegIds();
			invalidateData();
		}

		@Override
		protected List<Object> refreshData() {
			// A null or empty id list gives an empty table in every mode.
			if (belegIds != null && belegIds.isEmpty() == false) {
				final List<Object> retList = new ArrayList<>();
				// Null entries in this list are skipped when summing but are still copied as rows
				// in the null and false modes.
				final List<PersistentEMPSObject> tempList = server.getObjects(belegIds);
				
				double sum = 0.0;
				
				for(final PersistentEMPSObject sd : tempList){
					if(sd != null){
						// Every non-null object is cast to SDBeleg; for example, net values 1200.0
						// and 300.0 sum to 1500.0.
						sum += ((SDBeleg) sd).getNettowert();
					}
				}
				
				// Seven cells, one per column, indexed like getValue; the "Summe:" label goes in
				// column 3 so it stands just left of the total in column 4, the amount column.
				final List<Object> sumRowDataList = new ArrayList<>();
				sumRowDataList.add(null);
				sumRowDataList.add(null);
				sumRowDataList.add(null);
				sumRowDataList.add("Summe:");
				sumRowDataList.add(sum);
				sumRowDataList.add(null);
				sumRowDataList.add(null);
				// The sum list is built in every mode but added only in the null and true modes.
				if(getSumRowTableOnly == null){
					for(final PersistentEMPSObject pers : tempList){
						retList.add(pers);
					}
					retList.add(sumRowDataList);
				}else if (getSumRowTableOnly){
					retList.add(sumRowDataList);
				}else{
					for(final PersistentEMPSObject pers : tempList){
						retList.add(pers);
					}
				}
				
				return retList;
			}
			
			return Collections.emptyList();
		}

		@Override
		protected Object getValue(Object object, int col) {
			if(object instanceof SDBeleg){
				final SDBeleg beleg = (SDBeleg) object;
				switch (col) {
				case 0:
					return beleg.getBelegnummer();
				case 1:
					return beleg.getBezeichnung();
				case 2:
					return beleg.getKundenbestelldatum();
				case 3:
					return beleg.getLieferdatum();
				case 4:
					return beleg.getNettowert();
				case 5:
					// Orders without a company show "n/a".
					return (beleg.getCompany() != null ? beleg.getCompany().getName() : "n/a");
				case 6:
					final Person kaufmAnsprechpartner = beleg.getKaufmAnsprechpartner();
					// Orders without a contact show an empty string.
					return kaufmAnsprechpartner != null ? kaufmAnsprechpartner.getName() : "";
				}
			}else{
				// Any element that is not an SDBeleg is taken to be the sum-row list; a null element
				// never gets here, as getValueAt answers null rows with null.
				final List<Object> list = (List<Object>) object;
				return list.get(col);
			}
			// Reached only for an SDBeleg with a column outside 0 to 6.
			return null;
		}
	}
}
