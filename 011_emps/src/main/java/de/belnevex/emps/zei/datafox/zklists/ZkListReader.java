/*
 * Holds a reader row: reader index, zm, tm, room index, index of the action row to trigger, and a
 * PIN setting. ZkListGenerator builds the values from terminal addresses. validateLength checks
 * each field's width, and generateRowForTable writes the fields as NUL-padded, NUL-separated
 * fixed-width columns.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListReader implements DatafoxZkListRowData {
	private String id; //überall abhängig von Punkt
	private String zm;
	private String tm;
	private String refLocation;
	private String refAction;
	private String pinGeneral;
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZm() {
		return zm;
	}
	public void setZm(String zm) {
		this.zm = zm;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public String getRefLocation() {
		return refLocation;
	}
	public void setRefLocation(String refLocation) {
		this.refLocation = refLocation;
	}
	public String getRefAction() {
		return refAction;
	}
	public void setRefAction(String refAction) {
		this.refAction = refAction;
	}
	public String getPinGeneral() {
		return pinGeneral;
	}
	public void setPinGeneral(String pinGeneral) {
		this.pinGeneral = pinGeneral;
	}
	@Override
	public boolean validateLength() {
		// tm is limited to three characters, matching the three-character value the generator
		// derives from a terminal address. zm may hold up to four, though the generator writes
		// one.
		if(id.length() > 4) return false;
		if(zm.length() > 4) return false;
		if(tm.length() > 3) return false;
		if(refLocation.length() > 4) return false;
		if(refAction.length() > 4) return false;
		if(pinGeneral.length() > 8) return false;
		return true;
	}
	@Override
	public String generateRowForTable() {
//		Create: 	Index Reader ; Zählmittel ; Terminalmittel ; Index Raum ; Vorgang (Index zu Action-Row) ; PIN
		id = StringUtils.rightPad(id, 4, "\0");
		// Six padded fields and five separators give 4+4+3+4+4+8+5 = 32 characters. tm "015" fills
		// its column exactly, while zm "2" gets three trailing NULs.
		zm = StringUtils.rightPad(zm, 4, "\0");
		tm = StringUtils.rightPad(tm, 3, "\0");
		refLocation = StringUtils.rightPad(refLocation, 4, "\0");
		refAction = StringUtils.rightPad(refAction, 4, "\0");
		pinGeneral = StringUtils.rightPad(pinGeneral, 8, "\0");
		StringJoiner sj = new StringJoiner("\0");
		sj.add(id);
		sj.add(zm);
		sj.add(tm);
		sj.add(refLocation);
		sj.add(refAction);
		sj.add(pinGeneral);
		return sj.toString();
	}



}
