/*
 * Adapts a list of ZusatzfeldImpl entries to a two-column table model that shows each field's
 * display name and its data type text. addNewRow fills the list, and the base class reads it back
 * through getData and getValue.
 */
package de.belnevex.emps.zfe_alt.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TableModelKontaktZusatzfelder extends JxTableModel<ZusatzfeldImpl> {

	private final List<ZusatzfeldImpl> tableDataList = new LinkedList<ZusatzfeldImpl>();

	public TableModelKontaktZusatzfelder(Translator dict) {
		super(dict);
		addSpalte(dict.translate("Feldname"), null, String.class);
		addSpalte(dict.translate("Datentyp"), null, String.class);
	}
	
	public void addNewRow(ZusatzfeldImpl kontaktZusatzfeld){
		// An entry equal to one already listed is skipped, and no table event is fired for it.
		if (!tableDataList.contains(kontaktZusatzfeld)) {
			tableDataList.add(kontaktZusatzfeld);		
			this.fireTableDataChanged();		
		}
	}
	
	public void clearTableDataList(){
		// No table event is fired here, so a visible table keeps its old rows until the next
		// change event.
		tableDataList.clear();
	}
	
	@Override
	protected List<ZusatzfeldImpl> getData() {
		if (tableDataList == null) {
			return Collections.emptyList();
		} 
		return tableDataList;
	}

	@Override
	protected Object getValue(ZusatzfeldImpl obj, int col) {
		switch (col) {
		case 0:
			return obj.getDarstellungsname();
		case 1:
			// valueOf throws IllegalArgumentException when the stored type name matches no
			// DATENTYP constant.
			return KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(obj.getJavaDatentyp()).getStrValue();
		default:
			return null;
		}
	}

}
