package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.Sprachen;

/**
 * Has a language and a country for formats.
 */
public interface HasSprache {

	ISprachen getSprache();

	/**
	 * Takes the concrete Sprachen, while getSprache returns only the ISprachen interface.
	 */
	void setSprache(Sprachen sprache);

	String getLocaleCountry();

	void setLocaleCountry(String localeCountry);
}
