/*
 * Holds one team row's cells by column and reads the token and name as strings. toString gives,
 * for example, "T1 : Sales".
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;

class TeamCellen {

	final Map<TeamSpalte, Cell> datenMap;

	TeamCellen(Map<TeamSpalte, Cell> datenMap) {
		this.datenMap = datenMap;
	}

	@Override
	public String toString() {
		return getKurzzeichen() + " : " + getName();
	}

	String getKurzzeichen() {
		return datenMap.get(TeamSpalte.KURZZEICHEN).getStringCellValue();
	}

	String getName() {
		return datenMap.get(TeamSpalte.NAME).getStringCellValue();
	}
}
