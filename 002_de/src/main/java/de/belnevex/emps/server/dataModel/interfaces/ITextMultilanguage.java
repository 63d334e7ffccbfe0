/*
 * Interface for objects whose free texts can be listed in full or by text type, created per
 * language and type, and watched through object listeners.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;

import java.util.List;

/**
 * Has free texts (name, description, …) in several languages.
 */
public interface ITextMultilanguage {

	List<IFreieTexte> getFreieTexte();

	List<IFreieTexte> getFreieTexte(FreieTexteTyp freieTexteTyp);

	/**
	 * Returns the new free text for the given language and text type.
	 */
	IFreieTexte createFreierText(ISprachen sprache, FreieTexteTyp freieTexteTyp);

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	void removeEMPSObjectListener(EMPSObjectListener listener);
}
