/*
 * Links an email forwarding to a notification class. On creation, both linked objects are
 * notified. The display name is built from a translated template filled with the two objects. The
 * deletion checks return a warning for the email column and OK for the class column.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XMeldeklasseEmailWeiterleitungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMeldeklasseEmailWeiterleitung extends XMeldeklasseEmailWeiterleitungBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("E-Mail-Weiterleitung einer Meldeklasse");

	/**
	 * @return the klassenname
	 */
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}




	@Override
	public String getName() {
		// The German template is translated into the object's real language before the two objects
		// are formatted into it.
		return String.format(
				new OnlineTranslator(getDataServer(), getRealSprache())
				.translate("E-Mail-Weiterleitung '%s' der Meldeklasse '%s'"),
									getEmailWeiterleitung(), getMeldeklasse());
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends of the link are notified when it is created.
		return Arrays.asList(new PersistentAdmileoObject[]{getEmailWeiterleitung(), getMeldeklasse()});
	}



	public MeldeKlasse getMeldeklasse() {
		return (MeldeKlasse) getMeldeklasseId();
	}

	public EmailWeiterleitung getEmailWeiterleitung() {
		return (EmailWeiterleitung) getEmailId();
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEmailId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
