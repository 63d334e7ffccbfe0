/*
 * Links any persistent object to an address under an address type. Removal runs on the server. It
 * first detaches the contact persons attached to the link, then deletes the link, and finally
 * deletes the address if this was its only link. With a JDBCObjectStore, these steps are queued
 * through invokeLater instead of run immediately. The deletion check follows the same rule: the
 * last link of an address pulls the address into the check, and a direct deletion of such a link
 * is refused.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XObjectAdresseBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

/**
 * Verbindet Objekte mit deren Adressen
 */
public class XObjectAdresse extends XObjectAdresseBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The list is copied into a LinkedList, so callers get a list they can modify.
		return new LinkedList<>(Arrays.asList(getAdresse(), getObject()));
	}

	/**
	 * Löst die angrenzenden <code>Person</code> Objekte von dieser Verknüpfung, löscht die Verknüpfung und,
	 * falls es die letzte Verknüpfung der <code>Adresse</code> war, auch die Adresse selbst.
	 * Bei einem <code>JDBCObjectStore</code> wird das verzögert ausgeführt.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
            final Runnable runnable = () -> {
                // falls eine Person dran hängt, diese rauslösen
                for (Person obj : getAnsprechpartner()) {
                    // Each contact person is detached from this link before the link is removed,
                    // so that no person still references it.
                    obj.setXObjectAdresse(null);
                }

                // Hat die Adresse nur noch einen XObjectAdresse-Eintrag -> weg mit der Adresse
                final Adresse adresse = getAdresse();
                boolean deleteAdresse = false;
                if (adresse != null) {
                    // The count is taken before this link is removed, so a value of 1 means this
                    // link is the address's last one.
                    deleteAdresse = adresse.getXObjectAdressen().size() == 1;
                }

                // in jedem Fall die XObjectAdresse löschen
                super.removeFromSystem();

                if (deleteAdresse) {
                    adresse.removeFromSystem();
                }
            };

			// With a JDBCObjectStore, the work is queued through invokeLater; any other store runs
			// it at once.
			if (getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore) getObjectStore()).invokeLater(runnable);
			}
			else {
				runnable.run();
			}
		}
	}

	/**
	 * After the inherited check, the address's links are examined. When this is a non-root entry
	 * and the only link of the address, an OK entry for the address is added to the parent and
	 * this entry is moved under it. The address is then checked recursively. If addChild returns
	 * false, the address is not checked again. When this is the root entry and the only link, a
	 * RuntimeException is thrown.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		//Vererbte Prüfung durchführen
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		final Adresse adresse = getAdresse();

		if (currentObjectEntry.isRoot() == false && adresse.getXObjectAdressen().size() == 1) {
			//Löschen der Adresse vorbereiten, wenn es die letzte ist
            final DeletionCheckResultEntryOK childAdresse = new DeletionCheckResultEntryOK(adresse);

            if (currentObjectEntry.getParent().addChild(childAdresse)) {
                currentObjectEntry.setParent(childAdresse);
                adresse.checkDeletion(forkJoinPool, childAdresse);
            }
		} else if (adresse.getXObjectAdressen().size() == 1) {
    		throw new RuntimeException("Direktes Löschen von XObjectAdresse " + currentObjectEntry.getObjectID() + " nicht unterstützt!");
    	}
	}

	public Adresse getAdresse() {
		return (Adresse) super.getAdresseId();
	}

	public Company getCompany() {
		// Resolves the stored object id and returns it only when it is a Company; otherwise it
		// returns null.
		final PersistentEMPSObject object = getObject(super.getObjectId());
		if (object instanceof Company) {
			return (Company) object;
		}
		return null;
	}

	public PersistentEMPSObject getObject() {
		return getObject(super.getObjectId());
	}

	public AdressTyp getAdressTyp() {
		return (AdressTyp) super.getAAdresseTypId();
	}

	public List<Person> getAnsprechpartner() {
		// Contact persons are the Person rows that depend on this link.
		return getLazyList(Person.class, getDependants(Person.class));
	}

	public Person addAnsprechpartner(Salutation salutation, String vorname, String nachname, Company company, KontaktInterface.ZUGRIFFS_TYP zugriffsTyp) {
		// The new person is tied to this link through x_object_adresse_id and gets the system
		// language. CRM access rights for the data server's rights person are then created for it.
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("salutation_id", salutation);
		attributes.put("firstname", vorname);
		attributes.put("surname", nachname);
		attributes.put("company_id", company);
		attributes.put("x_object_adresse_id", getId());
		attributes.put("sprachen_id", getDataServer().getSystemSprache());
		attributes.put("zugriffs_typ", zugriffsTyp);
		Person person = (Person) getObject(createObject(Person.class, attributes));
		person.createCRMZugriffsrechte(getDataServer().getRechtePerson());
		return person;
	}

	@Override
	public String getName() {
	    String retStr = "";
        // Kürzel je nach Java-Konstante des Adresstyps voranstellen
        switch (getAdressTyp().getJavaConstant()) {
        case AdressTyp.TYP_BESUCH : retStr += "BE: ";
            break;
        case AdressTyp.TYP_POST : retStr += "PO: ";
            break;
        case AdressTyp.TYP_RECHNUNG : retStr += "RE: ";
            break;
        case AdressTyp.TYP_LIEFERUNG : retStr += "LI: ";
            break;
        case AdressTyp.TYP_WEITERE1 : retStr += "WE: ";
            break;
        }

        retStr += getAdresse().getName();
        return retStr;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// The address comes first, then the linked object, then the inherited inline objects.
		final List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getAdresse());
		ret.add(getObject());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	public void setAdresse(Adresse newObj) {
		super.setAdresseId(newObj);
	}

	public void setObject(PersistentEMPSObject object) {
		// Only the id is stored, so the object must be non-null.
		super.setObjectId(object.getId());
	}

	public void setAdressTyp(AdressTyp adressTyp) {
		super.setAAdresseTypId(adressTyp);
	}

	 @Override
	 public DeletionCheckResultEntry checkDeletionForColumnAAdresseTypId(DeletionCheckResultEntry parent) {
	     // Deleting an address type still used by a link is reported as an error.
	     return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	 }

	 @Override
	 public DeletionCheckResultEntry checkDeletionForColumnAdresseId(DeletionCheckResultEntry parent) {
		 // Deleting the address is accepted from this link's side.
		 return new DeletionCheckResultEntryOK(this);
	 }

	@Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Verknüpfung Adresse zu Objekt");
    }

    public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the linked object.
		return Arrays.asList(getObject());
	}
}
