// Replacement for the maker's library type de.belnevex.adm_base.bean.ISprachen (not available): the view of a language that both the server and the time recording client use.
package de.belnevex.adm_base.bean;

public interface ISprachen {
	long getId();
	String getName();
	String getIso1();
	String getIso2();
	boolean getIsFreigegeben();
	boolean isInTexte();
}
