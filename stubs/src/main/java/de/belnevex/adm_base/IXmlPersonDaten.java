// Replacement for the maker's library type de.belnevex.adm_base.IXmlPersonDaten (not available): the personal data of the offline time recording.
package de.belnevex.adm_base;

public interface IXmlPersonDaten {
}
