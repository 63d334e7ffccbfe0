/*
 * Models one recipient of a message, either linked to a person or described by stored surname,
 * gender flag, language and email address. Each getter prefers the linked person's value and falls
 * back to the stored column. Before the person reference is deleted, deleteReferenceForColumn
 * copies the person's values into those columns so the fallbacks still hold them. The informieren
 * string picks whether the recipient gets the message directly, as CC or as BCC.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.MdmXMeldungsdatenEmpfaengerPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Ein einzelner Empfänger der Meldung
 */
public class MdmXMeldungsdatenEmpfaengerPerson extends MdmXMeldungsdatenEmpfaengerPersonBean {

	/**
	 * Label returned by getKlassenname; one instance is shared by all recipients.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Ein einzelner Empfänger der Meldung");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both referenced objects, the recipient group and the person, are told when this row is
		// created.
		return Arrays.asList(super.getMdmMeldungsdatenEmpfaengerId(), super.getPersonId());
	}

	@Override
	public String getName() {
		if (getPerson() != null) {
			// With a linked person, the person itself fills the translated pattern; otherwise the
			// surname and the email address in parentheses fill its two placeholders.
			return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Empfänger: %s"), getPerson());
		}

		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Empfänger: %s (%s)"), getSurname(), getEmpfaengerEmailAdresse());
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);;
	}

	public MdmMeldungsdatenEmpfaenger getMdmMeldungsdatenEmpfaenger() {
		return (MdmMeldungsdatenEmpfaenger) super.getMdmMeldungsdatenEmpfaengerId();
	}

	/**
	 * Takes a MdmMeldungsdatenEmpfaenger, the same type the getter casts to.
	 */
	public void setMdmMeldungsdatenEmpfaenger(MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger) {
		super.setMdmMeldungsdatenEmpfaengerId(mdmMeldungsdatenEmpfaenger);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Deleting the referenced person is allowed; the entry names the column person_id, which
		// deleteReferenceForColumn handles.
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenEmpfaengerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public void deleteReferenceForColumn(String colName) {
		// Only person_id needs extra work; any other column goes straight to the superclass.
		switch (colName) {
		case "person_id":
			// Copies gender flag, surname and language while the person is still reachable, so the
			// stored columns that getIsMale, getSurname and getSprache fall back to keep the
			// person's values.
			if (getPerson() != null) {
				setIsMale(getPerson().getSalutation().getIsMale());
				setSurname(getPerson().getSurname());
				setSprachenId(getPerson().getSprache());
			}
			break;
		default:
			// Do nothing
		}

		// Runs after the copy because the copy reads through getPerson().
		super.deleteReferenceForColumn(colName);
	}

	public Sprachen getSprache() {
		// Order of preference: the person's language, then the stored language, then the server's
		// system language, then the language looked up by the iso2 code "ger".
		if (getPerson() == null || getPerson().getSprache() == null) {
			if (super.getSprachenId() != null) {
				return (Sprachen) super.getSprachenId();
			} else {
				if (getDataServer().getSystemSprache() != null) {
					return getDataServer().getSystemSprache();
				} else {
					return getDataServer().getSpracheByIso2("ger");
				}
			}
		}
		return getPerson().getSprache();
	}

	@Override
	public Boolean getIsMale() {
		if (getPerson() != null) {
			return getPerson().getSalutation().getIsMale();
		}
		return super.getIsMale();
	}

	@Override
	public String getSurname() {
		if (getPerson() != null) {
			return getPerson().getSurname();
		}
		return super.getSurname();
	}

	public Locale getLocale() {
		if (getPerson() != null) {
			return getPerson().getLocale();
		} else {
			// Without a person, the locale is chosen by the iso1 code of the language from
			// getSprache().
			String language = getSprache().getIso1();

			for (Locale locale : Locale.getAvailableLocales()) {
				if (locale.getLanguage().equalsIgnoreCase(language)) {
					// Only a locale without a country is accepted: iso1 "de" yields the plain "de"
					// locale, not "de_DE". If no locale matches, the JVM default locale is
					// returned.
					if (locale.getCountry() == null || locale.getCountry().isEmpty()) {
						return locale;
					}
				}
			}

			return Locale.getDefault();
		}
	}

	@Override
	public String getEmpfaengerEmailAdresse() {
		if (getPerson() != null) {
			return getPerson().getEmail();
		}
		return super.getEmpfaengerEmailAdresse();
	}

	public InformierenEnum getInformierenEnum() {
		String informierenStr = super.getInformieren();
		// Null or empty means no mode is set. Any other value must exactly match an enum constant
		// name, or valueOf throws IllegalArgumentException.
		if (informierenStr != null && !informierenStr.isEmpty()) {
			return InformierenEnum.valueOf(informierenStr);
		} else {
			return null;
		}
	}

	public boolean getIsEmpfaenger() {
		// With no mode set, all three checks return false.
		return InformierenEnum.EMPFAENGER.equals(getInformierenEnum());
	}

	public boolean getIsCc() {
		return InformierenEnum.CC.equals(getInformierenEnum());
	}

	public boolean getIsBcc() {
		return InformierenEnum.BCC.equals(getInformierenEnum());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list, so changes are logged against no other object.
		return Arrays.asList();
	}
}
