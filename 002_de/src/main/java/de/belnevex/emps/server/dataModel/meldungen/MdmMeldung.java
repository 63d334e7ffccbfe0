package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.Translator;

/**
 * A message in the message management, either the message itself (Meldung) or its copy for one
 * recipient (XMeldungPerson). The status methods move the message on through its states.
 */
public interface MdmMeldung {

	long getId();

	MeldeStatus getMeldeStatus();

	/** True for a message, false for other entries of the message lists. */
	boolean isMeldung();

	String getMeldetext(Translator translator);

	void setMeldungGelesen();

	void setMeldungInArbeit();

	void setNextMeldeStatus();

	boolean darfWiedervorlagenHaben();
}
