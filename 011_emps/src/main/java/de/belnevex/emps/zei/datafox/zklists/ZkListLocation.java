/*
 * Holds a room row that links a location index to a group, a time row and a time row for access
 * without a card. validateLength keeps each field within four characters. generateRowForTable pads
 * each field with NULs and joins them into a fixed-width, NUL-separated record.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListLocation implements DatafoxZkListRowData {

//	Raum kann mehrfach aufgelistet werden.
	private String id;
	private String refGroup; 
	private String refTime;
	private String refTimeNoPin; //Referenz auf Zeitliste am Zutrittspunkt ohne Nutzer Ausweis
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRefGroup() {
		return refGroup;
	}
	public void setRefGroup(String refGroup) {
		this.refGroup = refGroup;
	}
	public String getRefTime() {
		return refTime;
	}
	public void setRefTime(String refTime) {
		this.refTime = refTime;
	}
	public String getRefTimeNoPin() {
		return refTimeNoPin;
	}
	public void setRefTimeNoPin(String refTimeNoPin) {
		this.refTimeNoPin = refTimeNoPin;
	}
	@Override
	public boolean validateLength() {
		// All four widths are 4, so an ID with five or more digits fails validation and blocks the
		// whole compilation.
		if(id.length() > 4) return false; 
		if(refGroup.length() > 4) return false;
		if(refTime.length() > 4) return false;
		if(refTimeNoPin.length() > 4) return false; 
		return true;
	}
	@Override
	public String generateRowForTable() {
//		Create: 	Index Raum ; Index Gruppe ; Index Zeit ; Index Zeit ohne Ausweis
		id = StringUtils.rightPad(id, 4, "\0");
		// Four padded fields plus three separators give a 19-character record, for example ID "3"
		// becoming "3" followed by three NULs.
		refGroup = StringUtils.rightPad(refGroup, 4, "\0");
		refTime = StringUtils.rightPad(refTime, 4, "\0");
		refTimeNoPin = StringUtils.rightPad(refTimeNoPin, 4, "\0");
		StringJoiner sj = new StringJoiner("\0");
		sj.add(id);
		sj.add(refGroup);
		sj.add(refTime);
		sj.add(refTimeNoPin);
		return sj.toString();
	}


}
