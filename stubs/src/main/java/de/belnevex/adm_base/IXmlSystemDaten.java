// Replacement for the maker's library type de.belnevex.adm_base.IXmlSystemDaten (not available): the system settings of the offline time recording.
package de.belnevex.adm_base;

import java.util.Map;

import de.belnevex.adm_base.object.AdmKonfig;

public interface IXmlSystemDaten {
	Map<String, AdmKonfig> getKonfigMap();
}
