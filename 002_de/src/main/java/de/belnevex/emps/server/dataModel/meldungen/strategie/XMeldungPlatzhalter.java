/*
 * Holds the value a placeholder takes in one message and formats it for output. The value can be a
 * number naming another object, a decimal, a timestamp or a text. The number is resolved to its
 * object among the inline objects. The decimal and date helpers format with a given person's
 * locale; on the server they fall back to the logged-on user, and otherwise to fixed formats. A
 * referenced placeholder yields a deletion warning, while the message column passes.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XMeldungPlatzhalterBean;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMeldungPlatzhalter extends XMeldungPlatzhalterBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Platzhalter einer Meldung"); //$NON-NLS-1$
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {getMeldung(), getPlatzhalter()});
	}
	
	@Override
	public String getName() {
		return String.format(
						new OnlineTranslator(getDataServer(), getRealSprache()).
								translate("Platzhalter '%s' der Meldung '%s'"), //$NON-NLS-1$
								getPlatzhalter(), getMeldung());
	}
	
	public Platzhalter getPlatzhalter() {
		return (Platzhalter) super.getPlatzhalterId();
	}

	public Meldung getMeldung() {
		return (Meldung) super.getMeldungId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		PersistentEMPSObject ret = null;

		Long zahl = getZahl();
		if(zahl != null) {
			// The stored number is passed to getObject as the id; with no number the slot stays
			// null.
			ret = getObject(zahl.longValue());
		}

		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// The resolved object is always added first, even when it is null, ahead of the inherited
		// inline objects.
		retList.add(ret);
		retList.addAll(super.getInlineObjects());

		return retList;
	}

	public String getGleitkommaZahlAsString(Person person) {
		DecimalFormat decimalFormat = null;
		Double wert = super.getGleitkommaZahl();
		// On the server an explicit person takes precedence over the logged-on user. For example,
		// 1234.5 gives 1.234,50 for a German locale and 1,234.50 for an English one. With no
		// person at all, and always off the server, FormatUtils.DECIMAL_MIT_NKS is used. A null
		// value gives null.
		if (isServer()) {
			Person loggedOnPerson = DataServer.getInstance(super.getObjectStore()).getLoggedOnUser();
			if(person != null) {
				loggedOnPerson = person;
			}
			if (loggedOnPerson != null) {
				decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(loggedOnPerson.getLocale());
				decimalFormat.applyPattern("###,##0.00"); //$NON-NLS-1$
			} else {
				decimalFormat = FormatUtils.DECIMAL_MIT_NKS;
			}
			if (wert != null) {
				return decimalFormat.format(wert);
			} else {
				return null;
			}
		} else {
			decimalFormat = FormatUtils.DECIMAL_MIT_NKS;
			if (wert != null) {
				return decimalFormat.format(wert);
			} else {
				return null;
			}
		}
	}

	public String getTimestampAsShortDateString(Person person) {
		DateUtil timestamp = super.getTimestamp();
		// Formats the stored timestamp with the short date rules below.
		return getDateAsShortDateString(person, timestamp);
	}

	public String getDateAsShortDateString(Person person, DateUtil date) {

		DateFormat dateFormat = null;
		// Chooses the person the same way as the decimal helper and uses that locale's SHORT date
		// style. When no person is known, or off the server, FormatUtils.DATE_FORMAT_DMY_SHORT is
		// used. A null date gives null.
		if (isServer()) {
			Person loggedOnPerson = DataServer.getInstance(super.getObjectStore()).getLoggedOnUser();
			if(person != null) {
				loggedOnPerson = person;
			}
			if (loggedOnPerson != null) {
				dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, loggedOnPerson.getLocale());
			} else {
				dateFormat = FormatUtils.DATE_FORMAT_DMY_SHORT;
			}
			if (date != null) {
				return dateFormat.format(date);
			} else {
				return null;
			}
		} else {
			dateFormat = FormatUtils.DATE_FORMAT_DMY_SHORT;
			if (date != null) {
				return dateFormat.format(date);
			} else {
				return null;
			}
		}
	}

	public String getDateAsLongDateString(Person person, DateUtil date) {

		DateFormat dateFormat = null;
		// Works like the short form but with the LONG style. Without a person, and off the server,
		// the JVM default locale decides the format instead of a fixed one.
		if (isServer()) {
			Person loggedOnPerson = DataServer.getInstance(super.getObjectStore()).getLoggedOnUser();
			if(person != null) {
				loggedOnPerson = person;
			}
			if (loggedOnPerson != null) {
				dateFormat = DateFormat.getDateInstance(DateFormat.LONG, loggedOnPerson.getLocale());
			} else {
				dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
			}
			if (date != null) {
				return dateFormat.format(date);
			} else {
				return null;
			}
		} else {
			dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
			if (date != null) {
				return dateFormat.format(date);
			} else {
				return null;
			}
		}
	}

	public String getTextWithoutOverhead() {
		if(getText() != null) {
			// Removes only these four exact lowercase tags wherever they occur. For example,
			// "<html><body>Hi</body></html>" becomes "Hi", while "<HTML>" or "<body class=x>" stay
			// unchanged.
			return getText().replace("<html>", "").replace("</html>", "").replace("<body>", "").replace("</body>", "");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		} else {
			return null;
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPlatzhalterId(DeletionCheckResultEntry parent) {
		// A referenced placeholder is reported with a warning rather than an error, and the
		// message column below passes with OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
