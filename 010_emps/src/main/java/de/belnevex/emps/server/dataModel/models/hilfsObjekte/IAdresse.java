/*
 * Declares setters for an address's postal code, as text and as a Plz object, its place, district
 * and Country, but no getters.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Plz;

	public interface IAdresse {

	public void setPlzText(String plzText);

	public void setOrt(String ort);

	public void setCountry(Country country);

	public void setPlz(Plz plz);
	
	public void setStadtteil(String stadtteil);

	
}
