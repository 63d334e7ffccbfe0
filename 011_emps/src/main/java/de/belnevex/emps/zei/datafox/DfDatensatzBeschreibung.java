/*
 * Mutable description of one record type: its number, name and the descriptions of its fields.
 * toString writes a header line and then each field description's toString on its own line, in
 * list order.
 */
package de.belnevex.emps.zei.datafox;

import java.util.List;
import java.util.StringJoiner;

public class DfDatensatzBeschreibung {

	//iSelektion  = DFCLoadDatensatzbeschreibung
	//iRecordID / lpStruktID / iRecordLenght = DFCDatBDatensatz
	private int datensatzNummer;
	
	private String datensatzName;
	
	/**
	 * Kept as passed to the setter, without copying, so later changes to the caller's list show up
	 * here.
	 */
	private List<DfFeldBeschreibung> datensatzFeldBeschreibungen;

	public int getDatensatzNummer() {
		return datensatzNummer;
	}

	public void setDatensatzNummer(int datensatzNummer) {
		this.datensatzNummer = datensatzNummer;
	}

	public String getDatensatzName() {
		return datensatzName;
	}

	public void setDatensatzName(String datensatzName) {
		this.datensatzName = datensatzName;
	}

	public List<DfFeldBeschreibung> getDatensatzFeldBeschreibungen() {
		return datensatzFeldBeschreibungen;
	}

	public void setDatensatzFeldBeschreibungen(List<DfFeldBeschreibung> datensatzFeldBeschreibungen) {
		this.datensatzFeldBeschreibungen = datensatzFeldBeschreibungen;
	}

	@Override
	public String toString() {
		StringJoiner sj = new StringJoiner("\n");
		
		sj.add("Datensatznummer: "+Integer.toString(datensatzNummer)+", Datensatzname: "+datensatzName);
		
		// A null list here throws NullPointerException. If number and name were never set and the
		// list is empty, the result is just "Datensatznummer: 0, Datensatzname: null".
		datensatzFeldBeschreibungen.forEach(dFeld -> {sj.add(dFeld.toString());});
		
		
		return  sj.toString();
	}

}
