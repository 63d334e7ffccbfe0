// Replacement for the maker's library type de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2 (not available): the common view of a stored object.
package de.belnevex.adm_base.bean;

public interface IAbstractPersistentEMPSObject2 {
	long getId();
	String getName();
}
