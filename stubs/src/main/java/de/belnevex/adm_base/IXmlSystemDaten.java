// Replacement for the maker's library type de.belnevex.adm_base.IXmlSystemDaten (not available): the system data of the offline time recording.
package de.belnevex.adm_base;

import java.util.Map;

import de.belnevex.adm_base.bean.ICountry;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.adm_base.object.AdmAbwesenheitsartAnTag;
import de.belnevex.adm_base.object.AdmKonfig;
import de.belnevex.adm_base.object.AdmSprachen;

public interface IXmlSystemDaten {
	Map<String, AdmKonfig> getKonfigMap();

	Map<Long, ITaetigkeit> getTaetigkeiten();

	Map<Long, AdmSprachen> getAllSprachen();

	Map<Long, ICountry> getAllCountries();

	Map<Long, ITagesMerkmal> getTagesMerkmale();

	Map<Long, AdmAbwesenheitsartAnTag> getAllAbwesenheitsartAnTag();
}
