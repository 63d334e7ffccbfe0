/*
 * Lists contacts in two columns, name and translated type. Rows are added one at a time or
 * recomputed from a list of CRM areas. Every change to the row list fires a full table data
 * change.
 */
package de.belnevex.emps.ktm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TableModelKontaktFilterSuche extends JxTableModel<KontaktInterface> {
    private final DataServer dataServer;
    private final List<KontaktInterface> tableDataList;

    public TableModelKontaktFilterSuche(Translator dict, DataServer dataServer) {
        super(dict);

        this.dataServer = dataServer;
        tableDataList = new LinkedList<KontaktInterface>();

        addSpalte(dict.translate("Kontakt"), dict.translate("Der Name des Kontaktes"), String.class);
        addSpalte(dict.translate("Typ"), dict.translate("Der Typ des Kontaktes"), String.class);
    }

    public void addNewRow(KontaktInterface kontaktInterface) {
        tableDataList.add(kontaktInterface);
        fireTableDataChanged();
    }

    /**
     * Besides dropping the row, this calls removeFromSystem on the contact itself.
     */
    public void removeTableEntry(KontaktInterface kontaktInterface) {
    	tableDataList.remove(kontaktInterface);
    	kontaktInterface.removeFromSystem();

        fireTableDataChanged();
    }

    public void removeAllTableEntry() {
        tableDataList.clear();
        fireTableDataChanged();
    }

    /**
     * Checks every contact against every area, passing null as the second argument. The contains
     * check keeps a contact released by several areas to a single row, placed where it was first
     * found. An empty area list leaves the table empty.
     */
    public void updateTableData(List<ICrmBereich> crmBereichList) {
        tableDataList.clear();

        for (final ICrmBereich tmpCrmBereich : crmBereichList) {
        	for (final KontaktInterface kontaktInterface : dataServer.getGM().getAllKontakte()) {
        		if (tmpCrmBereich.hatFreigabeFuerKontakt(kontaktInterface, null)) {
	        		if (!tableDataList.contains(kontaktInterface)) {
	        			tableDataList.add(kontaktInterface);
	        		}
        		}
        	}
        }

        fireTableDataChanged();
    }

    @Override
    protected List<KontaktInterface> getData() {
        if (tableDataList == null) {
            return Collections.emptyList();
        }

        return tableDataList;
    }

    @Override
    protected Object getValue(KontaktInterface obj, int col) {
    	
        switch (col) {
            case 0:
                return obj.getName();

            case 1:
            	// Only FIRMA and PERSON get a label; any other contact type leaves the cell empty.
            	switch (obj.getKontakt_typ()) {
        			case FIRMA:
        				return dict.translate("Firma");
        				
        			case PERSON:
        				return dict.translate("Person");
        				
					default:
						return null;
            	}

            default:
        }

        return null;
    }

}
