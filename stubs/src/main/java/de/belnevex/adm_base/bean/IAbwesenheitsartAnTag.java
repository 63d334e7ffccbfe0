// Replacement for the maker's library type de.belnevex.adm_base.bean.IAbwesenheitsartAnTag (not available): the view of a kind of absence on a day.
package de.belnevex.adm_base.bean;

import de.belnevex.adm_base.ColorWrapper;

public interface IAbwesenheitsartAnTag {

	/** The java constants of the predefined kinds of absence; kinds set up by the users have none. */
	Integer URLAUB = 1;
	Integer GLEITZEIT = 2;
	Integer SONDER_URLAUB_B = 3;
	Integer SONDER_URLAUB_UB = 4;
	Integer MEHRARBEIT = 5;
	Integer KRANK = 6;
	Integer KRANK_OHNE_AU = 7;
	Integer DIENSTREISE = 8;
	Integer IN_ANGEBOT = 9;
	Integer NICHT_VERFUEGBAR = 10;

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
