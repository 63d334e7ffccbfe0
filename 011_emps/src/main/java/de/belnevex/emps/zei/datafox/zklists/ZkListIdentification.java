/*
 * Holds one credential row: ticket number, group index, PIN, threat code, active-from,
 * active-until and active flag. ZkListGenerator fills one per transponder and group link.
 * validateLength enforces each field's width, and generateRowForTable NUL-pads every field to that
 * width and joins them with NUL separators into a fixed-length record.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListIdentification implements DatafoxZkListRowData {

	private String id;
	private String group;
	private String pin;
	private String bedrohungscode;
	private String activeStart;
	private String activeEnd;
	private String activeGeneral;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getBedrohungscode() {
		return bedrohungscode;
	}
	public void setBedrohungscode(String bedrohungscode) {
		this.bedrohungscode = bedrohungscode;
	}
	public String getActiveStart() {
		return activeStart;
	}
	public void setActiveStart(String activeStart) {
		this.activeStart = activeStart;
	}
	public String getActiveEnd() {
		return activeEnd;
	}
	public void setActiveEnd(String activeEnd) {
		this.activeEnd = activeEnd;
	}
	public String getActiveGeneral() {
		return activeGeneral;
	}
	public void setActiveGeneral(String activeGeneral) {
		this.activeGeneral = activeGeneral;
	}

	@Override
	public boolean validateLength() {
		// The widths are 20, 4, 8, 4, 10, 10 and 1. Every field must be non-null, since each is
		// measured, and a single oversized field fails the whole compilation.
		if(id.length() > 20) return false; 
		if(group.length() > 4) return false;
		if(pin.length() > 8) return false;
		if(bedrohungscode.length() > 4) return false;
		if(activeStart.length() > 10) return false;
		if(activeEnd.length() > 10) return false;
		// One character fits the "0"/"1" flag the generator writes.
		if(activeGeneral.length() > 1) return false; 
		return true;
	}

	@Override
	public String generateRowForTable() {
//		Create: 	Ticketnummer(Datafox) ; Gruppenindex/Berechtigungsgruppe ; PIN ; Bedrohungscode ; aktiv ab .. ; aktiv bis .. ; aktiv
		id = StringUtils.rightPad(id, 20, "\0");
		// Padded values replace the stored fields, so a second call returns the same record; ID
		// "42" becomes "42" followed by 18 NULs.
		group = StringUtils.rightPad(group, 4, "\0");
		pin = StringUtils.rightPad(pin, 8, "\0");
		bedrohungscode = StringUtils.rightPad(bedrohungscode, 4, "\0");
		activeStart = StringUtils.rightPad(activeStart, 10, "\0");
		activeEnd = StringUtils.rightPad(activeEnd, 10, "\0");
		activeGeneral = StringUtils.rightPad(activeGeneral, 1, "\0");
		// With six separators, a valid row is 57 + 6 = 63 characters long.
		StringJoiner sj = new StringJoiner("\0");
		sj.add(id);
		sj.add(group);
		sj.add(pin);
		sj.add(bedrohungscode);
		sj.add(activeStart);
		sj.add(activeEnd);
		sj.add(activeGeneral);
		return sj.toString();
	}


}
