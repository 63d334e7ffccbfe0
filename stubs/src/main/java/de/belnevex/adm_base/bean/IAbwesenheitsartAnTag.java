// Replacement for the maker's library type de.belnevex.adm_base.bean.IAbwesenheitsartAnTag (not available): the view of a kind of absence on a day.
package de.belnevex.adm_base.bean;

import de.belnevex.adm_base.ColorWrapper;

public interface IAbwesenheitsartAnTag {
	long getId();
	String getName();
	String getNameOfFreiTexteObject(ISprachen sprache);
	String getKurzzeichen();
	String getToolTipText();
	Integer getJavaConstant();
	float getRating();
	boolean getBuchungspflicht();
	boolean getBeantragungspflichtig();
	boolean getInformationspflichtig();
	boolean getBezahlt();
	boolean getIsFehlzeit();
	boolean getIsAnonymisiert();
	boolean getSoll0();
	boolean getSaldo0();
	boolean isUrlaub();
	boolean isGleitzeit();
	boolean isAbwesenheit();
	boolean isDienstreise();
	String getFarbe();
	String getFarbeBeantragt();
	ColorWrapper getFarbeAsColor();
}
