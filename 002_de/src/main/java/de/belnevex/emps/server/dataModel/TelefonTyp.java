/*
 * Server-side phone-type entity whose behaviour is keyed by the integer returned from
 * getJavaConstant, compared against the seven constants declared here. The is… predicates and
 * getPrefixToken classify a type by that constant. toString instead uses the separate
 * geschaeftlich flag to append a localized business or private suffix. checkDeletion always adds
 * an error child, so every type stays undeletable no matter what the inherited check reports.
 * Creation is announced to the DataServer of the same object store.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.ATelefonTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TelefonTyp extends ATelefonTypBean {

	public static final int TELEFON_GESCHAEFTLICH = 1;
	public static final int TELEFON_PRIVATE = 2;
	public static final int FAX_GESCHAEFTLICH = 3;
	public static final int FAX_PRIVAT = 4;
	public static final int MOBIL_GESCHAEFTLICH = 5;
	public static final int MOBIL_PRIVAT = 6;
	public static final int PAGER = 7;

	/**
	 * The suffixes are translated once, when the class loads. Each begins with a space so it can
	 * be appended directly to the name.
	 */
	public static String ZUSATZ_GESCHAEFTLICH = new TranslatableString(" (geschäftlich)").getString();
	public static String ZUSATZ_PRIVAT = new TranslatableString(" (privat)").getString();



	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Telefontyp");
	}


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}


	@Override
	public DeletionCheckResultEntry checkDeletion() {
		// The inherited result is kept, but the added error child means deletion is always refused
		// for these constant-backed types.
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();
		checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
		return checkDeletion;
	}


	@Deprecated
	public String getPrefixToken() {
		// Business and private variants of the same kind share one prefix. Any constant outside
		// 1–7 falls to the empty string.
		switch (getJavaConstant()) {
		case TELEFON_GESCHAEFTLICH:
		case TELEFON_PRIVATE:
			return "Fon: ";

		case FAX_GESCHAEFTLICH:
		case FAX_PRIVAT:
			return "Fax: ";

		case MOBIL_GESCHAEFTLICH:
		case MOBIL_PRIVAT:
			return "Gsm: ";

		case PAGER:
			return "Pager: ";

		default:
			return "";
		}
	}


	@Override
	public String toString() {
		// This is driven by the geschaeftlich flag, not by the constant. Name "Telefon" with the
		// flag set gives "Telefon (geschäftlich)".
		return (this.getGeschaeftlich() ? (getName() + ZUSATZ_GESCHAEFTLICH) : (getName() + ZUSATZ_PRIVAT));
	}

	@Override
	public boolean hasFreieTexte() {
	    return true;
	}


	public boolean isTelefonGeschaeftlich() {
		return getJavaConstant() == TELEFON_GESCHAEFTLICH;
	}

	public boolean isTelefonPrivat() {
		return getJavaConstant() == TELEFON_PRIVATE;
	}

	public boolean isFaxGeschaeftlich() {
		return getJavaConstant() == FAX_GESCHAEFTLICH;
	}

	public boolean isFaxPrivat() {
		return getJavaConstant() == FAX_PRIVAT;
	}

	public boolean isMobilGeschaeftlich() {
		return getJavaConstant() == MOBIL_GESCHAEFTLICH;
	}

	public boolean isMobilPrivat() {
		return getJavaConstant() == MOBIL_PRIVAT;
	}

	public boolean isPager() {
		return getJavaConstant() == PAGER;
	}

	public boolean isGeschaeftlich() {
		return getGeschaeftlich();
	}

	public boolean isOrtgebunden() {
		return getOrtAnlegen();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
