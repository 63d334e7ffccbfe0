/*
 * Turns a company into a search-result row: its name, extended name, id, tooltip text and type,
 * plus one number that depends on the type. provideDataMap writes into the shared data map and
 * returns it, and refreshDataMap reports true without changing the map.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Map;

public class CompanySearchDataCollection extends DataCollection<Company> {

	public enum Data{
		NAME,
		NAME_ERWEITERT,
		TARGETID,
		NUMMER,
		ADRESSTOOLTIPTEXT,
		TYP,
		SEARCHKRIT
	}

	public CompanySearchDataCollection(DataServer server) {
		super(server);
	}

	public CompanySearchDataCollection(Map<Object, Object> map, DataServer server) {
		super(map, server);

	}

	@Override
	public Map<Object, Object> provideDataMap(Company comp) {
		getDataMap().put(Data.NAME, comp.getName());
		getDataMap().put(Data.NAME_ERWEITERT, comp.getExtendedName());
		getDataMap().put(Data.TARGETID, comp.getId());
		getDataMap().put(Data.ADRESSTOOLTIPTEXT, comp.getToolTipText());

		Company.TYP typ = comp.getTyp();

		getDataMap().put(Data.TYP, typ);

		// Customers and offer customers show their customer number, and every other type shows its
		// supplier number.
		if (typ == Company.TYP.KUNDE || typ == Company.TYP.ANGEBOTSKUNDE) {
			getDataMap().put(Data.NUMMER, comp.getKundennummer());
		} else {
			getDataMap().put(Data.NUMMER, comp.getLieferantennummer());
		}
		return getDataMap();
	}

	@Override
	protected boolean refreshDataMap(Company elem) {
		return true;
	}

}
