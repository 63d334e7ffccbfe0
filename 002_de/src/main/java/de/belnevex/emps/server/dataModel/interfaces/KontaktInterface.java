/*
 * Declares a contact of the contact management, which is either a person or a company. It covers
 * the contact's activities, addresses and phone numbers, its parent and children, and its
 * listeners. It also covers the records marking it as not a duplicate, and who may see it through
 * the access type and its releases to private contacts and organisation elements.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.NichtDublette;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson;

import java.util.Date;
import java.util.List;

/**
 * A contact of the contact management: a person or a company.
 */
public interface KontaktInterface extends IAbstractPersistentEMPSObject {

	/**
	 * Whether the contact is a person or a company.
	 */
	enum KONTAKT_TYP {
		PERSON, FIRMA
	}

	/**
	 * Who may see the contact: everyone, the persons it is released to, or only its owner.
	 */
	enum ZUGRIFFS_TYP {
		OEFFENTLICH, PERSOENLICH, PRIVAT
	}

	/**
	 * The end date and the completion value are object types, so the signature lets null be passed
	 * for them, unlike the two plain flags; kontakt is a second persistent object passed besides
	 * this contact.
	 */
	Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date, IAbstractPersistentEMPSObject kontakt,
			AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde, Integer fertigstellung);

	List<Aktivitaet> getAktivitaeten(AktivitaetTyp typ, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit);

	List<Adresse> getAllAdressen();

	List<String> getAllTelefonTypNummernAsStringList();

	List<Telefonnummer> getAllTelefonTypNummern();

	String getIconkey();

	long getId();

	KONTAKT_TYP getKontakt_typ();

	String getName();

	IAbstractPersistentEMPSObject getParent();

	boolean hasChildren();

	boolean isFreierKontakt();

	boolean addEMPSObjectListener(EMPSObjectListener l);

	void removeEMPSObjectListener(EMPSObjectListener l);

	void removeFromSystem();

	List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben();

	List<NichtDublette> getNichtDubletten();

	List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben();

	/**
	 * Availability is asked for a ThreadContext rather than for a person, and the access type read
	 * and written below is the enum ZUGRIFFS_TYP rather than a number or string.
	 */
	boolean isAvailableFor(ThreadContext context);

	ZUGRIFFS_TYP getZugriffsTypEnum();

	void setZugriffsTyp(ZUGRIFFS_TYP typ);
}
