/*
 * Lets column enums report the cell type their spreadsheet values need.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

interface ISpalte {
	CellDatenTyp getCellDatenTyp();
}
