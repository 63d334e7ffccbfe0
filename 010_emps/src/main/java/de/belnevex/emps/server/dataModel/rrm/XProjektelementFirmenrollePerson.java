/*
 * Stores a company role held by a person on a project element, and also acts as a message source
 * whose messages are assigned to that element's root. On the server, changing the person or role
 * saves the old value in a field and writes the new id. A runnable then creates an object message
 * and per-person messages when the value really changed; a JDBCObjectStore defers it through
 * invokeLater, and any other store runs it at once. Creation, person or role changes and deletion
 * tell the project element that its permissions changed, and creation and changes make the project
 * subtree visible to the assigned person. Client calls of the changing methods are forwarded to
 * the server.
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

public class XProjektelementFirmenrollePerson extends XProjektelementFirmenrollePersonBean implements Rollenzuweisung, Meldequelle {

	/**
	 * Person held before the last server-side setPerson, and null right after creation. The
	 * runnable reads this field when it runs, not when it is queued.
	 */
	private Person oldPerson;

	/**
	 * Role held before the last server-side setFirmenrolle, read by its runnable when that
	 * runnable runs.
	 */
	private Firmenrolle oldFirmenrolle;

	public Person getOldPerson() {
		return oldPerson;
	}

	public void setOldPerson(Person oldPerson) {
		this.oldPerson  = oldPerson;
	}

	public Firmenrolle getOldFirmenrolle() {
		return oldFirmenrolle;
	}

	public void setOldFirmenrolle(Firmenrolle oldFirmenrolle) {
		this.oldFirmenrolle = oldFirmenrolle;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{ getPerson_2(), getProjektElement(), getFirmenrolle() });
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server and nothing is deleted locally.
		if(!isServer())  {
			super.executeOnServer();
			return;
		}
		// A deletion message is raised only when a person is assigned. It is built before
		// deleteObject, with the project element as source, that element's root as assignment and
		// this object as the extra object.
		if(getPerson_2() != null) {
			DataServer server				= DataServer.getInstance(getObjectStore());
			Meldungsdatentyp meldungsdatenTyp 	= Meldungsdatentyp.GELOESCHT;
			MeldeTyp meldeTyp 							= server.getObjectsByJavaConstant(de.belnevex.emps.server.dataModel.meldungen.MeldeTyp.class, 27);
			boolean isKommendMeldung				= true;
			PersistentEMPSObject quelle			= this.getProjektElement();
			PersistentEMPSObject zuordnung	= this.getProjektElement().getRootElement();
			Person ausloeser							= server.getLoggedOnUser();
			PersistentEMPSObject extraObjekt		= this;

			// The object message is created first because the per-person messages take it as an
			// argument.
			MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
			Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
		}
		deleteObject();
	}

   @Override
   public String getName() {
      return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Firmenrolle '%s' für %s auf dem Projekt '%s'"), getFirmenrolle(), getPerson_2(), getProjektElement());
   }

	@Override
	public Person getPerson_2() {
		return (Person)getPersonId();
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement)getProjektelementId();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle)getFirmenrolleId();
	}

	@Override
	public void setPerson(Person thePerson) {
		if(!isServer()) {
			super.executeOnServer(thePerson);
			return;
		}
		// The previous person is captured before the id is overwritten, because getPerson_2 reads
		// the id column.
		oldPerson = getPerson_2();
		super.setPersonId(thePerson);

		// A message is raised when there was no previous person or the previous one differs from
		// the new one. For example, null to P raises one, P to Q raises one, and P to P raises
		// none.
		Runnable runnable	= () -> {
			if(oldPerson == null || (getOldPerson() != null && !getOldPerson().equals(thePerson))) {
				DataServer server 			= DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
				boolean isKommendMeldung				= true;

				PersistentEMPSObject quelle			= this.getProjektElement();
				// The root is read from the project element without a null check, so a project
				// element must be set when this runs.
				PersistentEMPSObject zuordnung	= this.getProjektElement().getRootElement();
				Person ausloeser							= server.getLoggedOnUser();
				PersistentEMPSObject extraObjekt		= this;

				MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
			}
		};

		// A JDBCObjectStore receives the message work through its invokeLater; any other store
		// runs it immediately in this call.
		if(getObjectStore() instanceof JDBCObjectStore)
			((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
		else
			runnable.run();
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return getProjektElement();
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		if(!isServer()) {
			super.executeOnServer(firmenrolle);
			return;
		}
		// The previous role is captured before the id is overwritten, as in setPerson.
		oldFirmenrolle = getFirmenrolle();
		super.setFirmenrolleId(firmenrolle);
		Runnable runnable	= () -> {
			// Unlike a person change, a role change raises a message only while a person is
			// assigned, and then only when there was no previous role or it differs from the new
			// one.
			if(getPerson_2() != null && (oldFirmenrolle == null || (getOldFirmenrolle() != null && !getOldFirmenrolle().equals(firmenrolle)))) {
				DataServer server							= DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
				MeldeTyp meldeTyp 								= server.getObjectsByJavaConstant(de.belnevex.emps.server.dataModel.meldungen.MeldeTyp.class, 27);
				boolean isKommendMeldung					= true;

				PersistentEMPSObject quelle 			= this.getProjektElement();
				PersistentEMPSObject zuordnung		= this.getProjektElement().getRootElement();
				Person ausloeser									= server.getLoggedOnUser();
				PersistentEMPSObject extraObjekt	= this;

				MeldetypMeldungsdaten meletypMeldungsdatentyp	= meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
			}
		};
		if(getObjectStore() instanceof JDBCObjectStore)
			((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
		else
			runnable.run();
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Puts the person, the project element and the role, in that order, ahead of the inherited
		// inline objects.
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getPerson_2());
		ret.add(getProjektElement());
		ret.add(getFirmenrolle());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if(!isServer())
			return (Map<Integer, Object>)super.executeOnServer();

		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	@Override
	protected void fireObjectCreate() {
		// The superclass event runs first. Then, on the server only, the project element is told
		// its permissions changed, and if a person is assigned the project subtree is made visible
		// to that person.
		super.fireObjectCreate();
		if(isServer()) {
			final ProjektElement pe = getProjektElement();
			if(pe != null)
				pe.berechtigungenChanged();
			if(getPerson_2() != null)
				ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(getPerson_2(), getProjektElement());
		}
		if (isServer()) {
			// Clearing oldPerson makes the runnable's condition true, so each new assignment
			// raises a person-changed message, unless setPerson replaces oldPerson before a
			// deferred runnable runs.
			oldPerson = null;
			final Runnable runnable = () -> {
				if (oldPerson == null || (getOldPerson() != null && !getOldPerson().equals(getPerson_2()))) {
					final DataServer server = DataServer.getInstance(getObjectStore());
					final Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
					final MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
					final boolean isKommendMeldung = true;
					
					final PersistentEMPSObject quelle = this.getProjektElement();
					final PersistentEMPSObject zuordnung = this.getProjektElement().getRootElement();
					final Person ausloeser = server.getLoggedOnUser();
					final PersistentEMPSObject extraObjekt = this;
					
					final MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
					final Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
				}
			};
			
			if (getObjectStore() instanceof JDBCObjectStore)
				((JDBCObjectStore) getObjectStore()).invokeLater(runnable);
			else
				runnable.run();
			
			}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Only changes to the person_id or firmenrolle_id column, matched case-insensitively,
		// refresh permissions and visibility; changes to other columns reach only the superclass.
		if(isServer() && (attribute.equalsIgnoreCase("person_id") || attribute.equalsIgnoreCase("firmenrolle_id"))) {
			final ProjektElement pe = getProjektElement();
			if(pe != null)
				pe.berechtigungenChanged();
			if(getPerson_2() != null)
				ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(getPerson_2(), getProjektElement());
		}
	}

	@Override
	synchronized protected void fireObjectDelete() {
		super.fireObjectDelete();
		if(isServer()) {
			final ProjektElement pe = getProjektElement();
			if(pe != null)
				pe.berechtigungenChanged();
		}
	}

	// Meldequelle

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// This assignment is its own and only message source in the recursive set.
		return Collections.singleton(this);
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// The message strategy and the parent source both come from the project element, so
		// messages about this assignment are governed by that element.
		return getProjektElement().getMeldeStrategie(meldeTyp);
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getProjektElement();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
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
      return new TranslatableString("Projekt-Rolle");
   }

   @Override
   public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
      // Deleting the project element is reported as OK for this row, while deleting the person or
      // the role gives an in-use warning.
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

}
