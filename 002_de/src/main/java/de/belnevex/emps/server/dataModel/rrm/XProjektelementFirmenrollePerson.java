/*
 * Assigns a person with a company role to a project element and acts as a message source for that
 * assignment. setPerson and setFirmenrolle first save the current value in oldPerson or
 * oldFirmenrolle, then store the new one, and then run a Runnable that creates one object message
 * and the person messages of type PROJEKTROLLEN through the message management. With a
 * JDBCObjectStore the Runnable is deferred through invokeLater; with any other store it runs at
 * once. Creation, changes to person_id or firmenrolle_id, and deletion tell the project element
 * that its permissions changed, and creation and changes also make the element's subtree visible
 * to the person. Client calls are forwarded to the server with executeOnServer, and the message
 * strategy and parent source are taken from the project element.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XProjektelementFirmenrollePersonBean;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XProjektelementFirmenrollePerson extends
		XProjektelementFirmenrollePersonBean implements Rollenzuweisung, Meldequelle {

	/**
	 * Holds the person that was set before the last setPerson; fireObjectCreate resets it to null.
	 * The Runnables read this field when they execute, not when they are scheduled.
	 */
	private Person oldPerson;
	/**
	 * Holds the role that was set before the last setFirmenrolle; the deferred Runnable reads it
	 * when it executes.
	 */
	private Firmenrolle oldFirmenrolle;

	public Person getOldPerson() {
		return oldPerson;
	}

	public void setOldPerson(Person oldPerson) {
		this.oldPerson = oldPerson;
	}

	public Firmenrolle getOldFirmenrolle() {
		return oldFirmenrolle;
	}

	public void setOldFirmenrolle(Firmenrolle oldFirmenrolle) {
		this.oldFirmenrolle = oldFirmenrolle;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the person, the project element and the role are all notified.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getProjektElement(), getFirmenrolle()});
	}
	
	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded and then returns, so the deletion message and the
		// deletion itself happen only on the server.
		if (!isServer()) {
			executeOnServer();
			return;
		}

		// A deletion message (GELOESCHT) is produced only when a person is assigned. The project
		// element is the source, its root element is the assignment target, the logged-on user is
		// the trigger and this object is the extra object. The object message is created first and
		// is passed into the per-person messages.
		if (getPerson_2() != null) {
			final DataServer server = DataServer.getInstance(getObjectStore());
			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
			boolean isKommendMeldung = true;
			PersistentEMPSObject quelle = getProjektElement();
			PersistentEMPSObject zuordnung = getProjektElement().getRootElement();
			Person ausloeser = server.getLoggedOnUser();
			PersistentEMPSObject extraObjekt = this;
			final MeldetypMeldungsdaten meletypMeldungsdatentyp  = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
			Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
		}
		// The project element is read before deleteObject and handed to onDelete afterwards, so
		// the permission refresh reaches the element the assignment belonged to.
		ProjektElement projektElement = getProjektElement();
		deleteObject();
		onDelete(projektElement);
	}

	@Override
	public String getName() {
		// The translated pattern receives the role, the person and the project element in that
		// order.
		return String.format(new OnlineTranslator(getDataServer(),
				getRealSprache()).translate("Firmenrolle '%s' für %s auf dem Projekt '%s'"),
				getFirmenrolle(), getPerson_2(), getProjektElement());
	}

	@Override
	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) getProjektelementId();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) getFirmenrolleId();
	}

	@Override
	public void setPerson(final Person thePerson) {
		if (!isServer()) {
			executeOnServer(thePerson);
			return;
		}
		// The previous person is captured before the bean setter overwrites it, so the Runnable
		// can compare it with the new one.
		oldPerson = getPerson_2();
		super.setPersonId(thePerson);
		Runnable runnable = () -> {
			// A person-changed message is created when there was no previous person, or when the
			// previous person is not equal to the new one. Example: A then B gives a message, A
			// then A gives none, and null then A gives a message.
			if (oldPerson == null || getOldPerson() != null && !getOldPerson().equals(thePerson)) {
				final DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = getProjektElement();
				PersistentEMPSObject zuordnung = getProjektElement().getRootElement();
				Person ausloeser = server.getLoggedOnUser();
				PersistentEMPSObject extraObjekt = this;
				final MeldetypMeldungsdaten meletypMeldungsdatentyp  = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
			}
		};
		// A JDBCObjectStore queues the message creation with invokeLater; any other store creates
		// it immediately within this call.
		if (getObjectStore() instanceof JDBCObjectStore){
			((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
		}else{
			runnable.run();
		}
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return getProjektElement();
	}

	@Override
	public void setFirmenrolle(final Firmenrolle firmenrolle) {
		if (!isServer()) {
			executeOnServer(firmenrolle);
			return;
		}

		// The previous role is captured before the bean setter overwrites it.
		oldFirmenrolle = getFirmenrolle();
		super.setFirmenrolleId(firmenrolle);
		
		Runnable runnable = () -> {
			// A role-changed message needs an assigned person, and the old role must be unset or
			// differ from the new one. Example: person P with role X changed to Y gives a message;
			// with no person assigned there is none, whatever the roles.
			if (getPerson_2() != null && (oldFirmenrolle == null || getOldFirmenrolle() != null && !getOldFirmenrolle().equals(firmenrolle))) {
				final DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = getProjektElement();
				PersistentEMPSObject zuordnung = getProjektElement().getRootElement();
				Person ausloeser = server.getLoggedOnUser();
				PersistentEMPSObject extraObjekt = this;
				final MeldetypMeldungsdaten meletypMeldungsdatentyp  = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
			}
		};
		if (getObjectStore() instanceof JDBCObjectStore){
			((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
		}else{
			runnable.run();
		}
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// The person, the project element and the role come first, in that order, followed by the
		// superclass's inline objects; null references are added as they are.
		final List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getPerson_2());
		ret.add(getProjektElement());
		ret.add(getFirmenrolle());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	/**
	 * Liefert die Daten der Rollenzuweisung; auf dem Client wird die Abfrage auf dem Server ausgeführt.
	 *
	 * @return Rollenzuweisung-Daten
	 */
	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if (!isServer()) {//NOSONAR
            return (Map<Integer, Object>) executeOnServer();
		}
		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		
		// On the server, once the superclass has handled creation, the element's permissions are
		// refreshed and, if a person is set, the subtree from the element is made visible to that
		// person.
		if (isServer()) {
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null) {
				projektElement.berechtigungenChanged();
			}

			if (getPerson_2() != null) {
				ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(getPerson_2(), getProjektElement());
			}
		}
		
		if (isServer()) {
			// Clearing oldPerson makes the first branch of the check below true. Creation
			// therefore reports a person-changed message unless oldPerson is set again before a
			// deferred Runnable runs.
			oldPerson = null;
			Runnable runnable = () -> {
				if (oldPerson == null || getOldPerson() != null && !getOldPerson().equals(getPerson_2())) {
					final DataServer server = DataServer.getInstance(getObjectStore());
					Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
					MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
					boolean isKommendMeldung = true;
					PersistentEMPSObject quelle = getProjektElement();
					PersistentEMPSObject zuordnung = getProjektElement().getRootElement();
					Person ausloeser = server.getLoggedOnUser();
					PersistentEMPSObject extraObjekt = this;
					final MeldetypMeldungsdaten meletypMeldungsdatentyp  = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
					Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
				}
			};
			if (getObjectStore() instanceof JDBCObjectStore){
				((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
			}else{
				runnable.run();
			}
		}
	}

	@Override
	public void fireObjectChange(final String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		// Only changes to person_id or firmenrolle_id (compared case-insensitively) refresh
		// permissions and visibility; other attributes only pass through to the superclass.
		if (isServer() && (attribute.equalsIgnoreCase("person_id") || attribute.equalsIgnoreCase("firmenrolle_id"))) {
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null) {
				projektElement.berechtigungenChanged();
			}

			if (getPerson_2() != null) {
				ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(getPerson_2(), getProjektElement());
			}
		}
	}

	@Override
	public void delete() {
		// As in removeFromSystem, the element is fetched before deletion so that onDelete can
		// still notify it afterwards.
		ProjektElement projektElement = getProjektElement();
		super.delete();
		onDelete(projektElement);
	}

	private void onDelete(ProjektElement projektElement) {
		// On a client this does nothing; the permission refresh is left to the server.
		if (isServer()) {
			if (projektElement != null) {
				projektElement.berechtigungenChanged();
			}
		}
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
    	// The assignment is its own only message source in the recursive set.
    	return Collections.singleton(this);
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// The message strategy comes from the project element, which is also returned as the
		// parent source below; both fail if no element is set.
		return getProjektElement().getMeldeStrategie(meldeTyp);
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getProjektElement();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		// Returns null rather than an empty list, as do the three Meldequelle queries that follow.
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		return null;
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return null;
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		return null;
	}

    @Override
    public TranslatableString getKlassenname() {
        // A new TranslatableString is built on each call instead of being kept in a constant.
        return new TranslatableString("Projekt-Rolle");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
        // Deleting the project element passes, while deleting the person or the role only triggers
        // the in-use warning; that message constant is read through DeletionCheckResultEntryError.
        return new DeletionCheckResultEntryOK(this);
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public boolean isRollenzuweisungAktiv() {
        return true;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Log entries for this assignment go only to the project element.
        return Arrays.asList(new ProjektElement[]{getProjektElement()});
    }
}
