// Replacement for the maker's library type de.belnevex.adm_base.IXMLHolder (not available): holds the personal and system data of the offline time recording.
package de.belnevex.adm_base;

public interface IXMLHolder {
	IXmlPersonDaten getXmlPersData();

	IXmlSystemDaten getXmlSystemDaten();
}
