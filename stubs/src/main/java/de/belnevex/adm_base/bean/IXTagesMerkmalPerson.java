// Replacement for the maker's library type de.belnevex.adm_base.bean.IXTagesMerkmalPerson (not available): the view of a day mark of a person.
package de.belnevex.adm_base.bean;

public interface IXTagesMerkmalPerson {
	ITagesMerkmal getTagesMerkmal();
}
