/*
 * Mutable holder for one record type as read on a channel: its number, name, list of fields and
 * channel id. toString prints a header line followed by each field's own toString, one per line.
 */
package de.belnevex.emps.zei.datafox;

import java.util.List;
import java.util.StringJoiner;

public class DfDatensatz {
	//iRecordID / lpStruktID / iRecordLenght

	// ID des Datensatzes (entspricht gewähltem Kommando)
	private int datensatzNummer;
	
	// Name des Datensatzes
	private String datensatzName;
	
	private List<DfDatensatzFeld> datensatzFelder;

	/**
	 * Channel the record belongs to; DfDatensatzBeschreibung has no such field.
	 */
	private int channelId;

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

	public List<DfDatensatzFeld> getDatensatzFelder() {
		return datensatzFelder;
	}

	public void setDatensatzFelder(List<DfDatensatzFeld> datensatzFelder) {
		this.datensatzFelder = datensatzFelder;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	@Override
	public String toString() {
		StringJoiner sj = new StringJoiner("\n");
		
		sj.add("Datensatznummer: "+Integer.toString(datensatzNummer)+", Datensatzname: "+datensatzName);
		
		// Needs setDatensatzFelder to have been called first: a null list makes forEach throw
		// NullPointerException, while an empty list leaves only the header line.
		datensatzFelder.forEach(dFeld -> {sj.add(dFeld.toString());});
		
		
		return  sj.toString();
	}

}
