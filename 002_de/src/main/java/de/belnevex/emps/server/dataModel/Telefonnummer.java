/*
 * Server-side phone-number entity attached to an owning object, which is resolved from the stored
 * object id. It assembles a display string from country code, area code, number and extension,
 * with null parts replaced by empty text. That string serves as the name, tooltip and
 * change-message content. Equality checks compare parts from a chosen one up to the country code.
 * Changes to numbers owned by a Company go to the message management, both when the number is set
 * and when it is removed. Numbers flagged as default sort first, and setTelefonnummerAlsDefault
 * keeps one default per type within the owner's list.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.context.shared.phonenumber.Phonenumber;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TelefonnummerBean;
import de.belnevex.emps.server.dataModel.cti.ITelefonnummer;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Telefonnummer extends TelefonnummerBean implements ITelefonnummer {

	@Override
	public int compareTo(Object o) {
		// Default numbers sort before non-default ones. Only when both or neither are default does
		// the inherited order decide, so with A default and B not, A.compareTo(B) is -1.
		if (o instanceof Telefonnummer) {
			Telefonnummer telefonnummer = ((Telefonnummer)o);
			if (getDefaultTelefonnummer()) {
				if (telefonnummer.getDefaultTelefonnummer()) {
					return super.compareTo(telefonnummer); //Hier sind beide default
				}
				else {
					return -1; //handelt sich um die default
				}
			}
			else {
				if (telefonnummer.getDefaultTelefonnummer()) {
					return 1; // handel sich um die uebergebene default
				}
				else {
					return super.compareTo(telefonnummer); // keine der beiden default
				}
			}
		} else {
			return super.compareTo(o); 
		}
	}

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The owning object is notified as well as the data server, so its number list can pick up
        // the new entry.
        return Arrays.asList(getDataServer(), getObject());
    }

	@Override
	public String getLaenderVorwahl() {
		// A missing country or country code yields "" rather than null, so comparisons and
		// concatenation never see null here.
		if (getCountry() != null && getCountry().getTelefonLandeskennzahlMitVAZ() != null) {
			return getCountry().getTelefonLandeskennzahlMitVAZ();
		} else {
			return "";
		}
	}

	public Country getCountry() {
		return (Country)super.getACountryId();
	}

	@Deprecated
	public void setCountry(Country c) {
		super.setACountryId(c);
	}

	public String getTelefonKomplettMitBeschreibung() {
		String typBezeichnung = "";
		// Only business landline and business mobile get a label. Every other type returns the
		// bare number.
		if (getTelefonTyp().isTelefonGeschaeftlich()) {
			typBezeichnung = "Büro: ";
		} else if (getTelefonTyp().isMobilGeschaeftlich()) {
			typBezeichnung = "Mobil : ";
		}
		return typBezeichnung + getTelefonKomplett(" ");
	}

	@Override
	public String getTelefonKomplett() {
		return getTelefonKomplett(" ");
	}

	public String getTelefonKomplett(String trennzeichen) {
		String intnr = null;
		String vorwahl = null;
		String telefon = null;
		String durchwahl = null;

		if (getCountry() != null && getCountry().getTelefonLandeskennzahlMitVAZ() != null) {
			intnr = getCountry().getTelefonLandeskennzahlMitVAZ();
		} else {
			intnr = "";
		}

		if (getOrtsVorwahl() != null) {
			vorwahl = getOrtsVorwahl();
		} else {
			vorwahl = "";
		}

		if (getNummer() != null) {
			telefon = getNummer();
		} else {
			telefon = "";
		}

		if (getDurchwahl() != null) {
			durchwahl = getDurchwahl();
		} else  {
			durchwahl = "";
		}

		// trim removes only whitespace, so empty parts leave gaps inside. With separator " ",
		// parts "+49", "30", "123" and no extension give "+49 30 123". With "-" the same parts
		// give "+49-30-123-", and a missing area code gives "+49  123".
		return (intnr + trennzeichen +
		        vorwahl + trennzeichen +
		        telefon + trennzeichen +
		        durchwahl).trim();
	}

	public String getTooltipText() {
		String string = getTelefonKomplett();

		if ( getBemerkung() != null ){

			// The remark is passed through StringUtils.entferneTagHtml before being embedded in
			// the HTML tooltip.
			string = string + "<hr>" + StringUtils.entferneTagHtml(getBemerkung());
		}

		return "<html>" + string + "</html>";
	}

	@Override
	public String getName() {
		return getTelefonKomplett();
	}

	@Override
	public void setTelefonTyp(TelefonTyp typ) {
		super.setATelefonTypId(typ);
	}

	@Override
	public TelefonTyp getTelefonTyp() {
		return (TelefonTyp)super.getATelefonTypId();
	}

	public PersistentEMPSObject getObject() {
		return getObject(super.getObjectId());
	}
	
	public Person getPerson_2() {
		PersistentEMPSObject object = getObject();
		// This returns null when the owner is missing or is any type other than Person.
		if (object != null && object instanceof Person) {
			return (Person)object;
		}
		
		return null;
	}

	/**
	 * Vergleicht die Nummer ab dem angegebenen Bestandteil bis einschliesslich der Laendervorwahl
	 */
	@Override
	public boolean isTelefonnummerIdentisch(ITelefonnummer telefonnummer, Nummernbestandteil teil) {

		if (telefonnummer == null) {
			return false;
		}

		// The cases deliberately fall through, so comparison starts at the given part and
		// continues through every coarser part down to the country code. For example, ORTSVORWAHL
		// checks the area code and country code but ignores the number and extension. Country
		// codes are compared via getLaenderVorwahl, so two numbers without a country match.
		switch (teil) {
			case DURCHWAHL:
				if (!StringUtils.equals(this.getDurchwahl() , telefonnummer.getDurchwahl())) {
					return false;
				}
			case NUMMER:
				if (!StringUtils.equals(this.getNummer() , telefonnummer.getNummer())) {
					return false;
				}
			case ORTSVORWAHL:
				if (!StringUtils.equals(this.getOrtsVorwahl() , telefonnummer.getOrtsVorwahl())) {
					return false;
				}
			case LAENDERVORWAHL:
				if (!StringUtils.equals(this.getLaenderVorwahl() , telefonnummer.getLaenderVorwahl())){
					return false;
				}
			default:
				break;
		}

		return true;
	}

	/**
	 * Vergleicht alle Bestandteile der Nummer einschliesslich der Durchwahl
	 */
	@Override
	public boolean isTelefonnummerIdentisch(ITelefonnummer telefonnummer) {

		return isTelefonnummerIdentisch(telefonnummer, Nummernbestandteil.DURCHWAHL);
	}

	public void setTelefonnummerAlsDefault() {
		if (getObject() instanceof PersistentAdmileoObject) {
			// Any current default of the same type loses its flag before this one gains it,
			// leaving one default per type. The loop may also clear this number itself, which the
			// following set reverses. If the owner is not a PersistentAdmileoObject, nothing
			// changes.
			List<Telefonnummer> telefonNummern = ((PersistentAdmileoObject)getObject()).getTelefonNummern();
			for (Telefonnummer telefonnummer : telefonNummern) {
				if (telefonnummer.getDefaultTelefonnummer() && telefonnummer.getTelefonTyp().equals(getTelefonTyp())) {
					telefonnummer.setDefaultTelefonnummer(false);
				}
			}

			super.setDefaultTelefonnummer(true);
		}
	}

	public void setTelefonnummer(Country country, String ortsVorwahl,
			String nummer, String durchwahl) {
		boolean meldestrategie = false;
		String alteTelefonnummerKomplett = null;

		// The change test runs before any setter, because the old full number must be captured
		// from the unchanged fields. A message is prepared only when some part differs and the
		// owner is a Company.
		if (!ObjectUtils.equals(country, getCountry()) || !StringUtils.equals(ortsVorwahl, getOrtsVorwahl())
		|| !StringUtils.equals(nummer, getNummer())|| !StringUtils.equals(durchwahl, getDurchwahl())) {
			if (getObject() instanceof Company) {
				meldestrategie = true;
				alteTelefonnummerKomplett = getTelefonKomplett();
			}
		}

		setCountry(country);
		super.setOrtsVorwahl(ortsVorwahl);
		super.setNummer(nummer);
		super.setDurchwahl(durchwahl);

		if (meldestrategie) {
			// This sends the new full number first and the old one second.
			getDataServer().getMeldungsmanagement().sendTelefonnummerChanged((Company)getObject(), getTelefonKomplett(), alteTelefonnummerKomplett);
		}
	}
	
	@Override
	@Deprecated
	public void setDurchwahl(String durchwahl) {
		super.setDurchwahl(durchwahl);
	}

	@Override
	@Deprecated
	public void setNummer(String nummer) {
		super.setNummer(nummer);
	}

	@Override
	@Deprecated
	public void setOrtsVorwahl(String ortsVorwahl) {
		super.setOrtsVorwahl(ortsVorwahl);
	}

	@Override
	public void removeFromSystem() {
		if (getObject() instanceof Company) {
			// The message is sent before removal while the fields are still readable. It passes
			// null as the new number and the current number as the old one.
			getDataServer().getMeldungsmanagement().sendTelefonnummerChanged((Company)getObject(), null, getTelefonKomplett());
		}

		super.removeFromSystem();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Telefonnummer");
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATelefonTypId(DeletionCheckResultEntry parent) {
		// A referenced phone type or country cannot be deleted while this number uses it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
		// Deleting the owner does not block on this number.
		return new DeletionCheckResultEntryOK(this);
	}


	public Phonenumber toPhonenumber(){

		// Unlike getTelefonKomplett, the area code, number and extension are passed as stored, so
		// null parts stay null.
		String landToken = getCountry().getToken2();
		String landVorwahl = getLaenderVorwahl();
		String ortVorwahl = getOrtsVorwahl();
		String nummer = getNummer();
		String durchwahl = getDurchwahl();

		return new Phonenumber(landToken, landVorwahl, ortVorwahl, nummer, durchwahl) ;
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged on the owning object.
		return Arrays.asList(getObject());
	}
}
