/*
 * Stores the assignment of a company role to a person on an Ordnungsknoten node as three id
 * columns, which the getters cast back to their objects. At creation the node, the person and the
 * role are notified, and the node is the assignment's target object. The role data map is built
 * only on the server, and client calls are forwarded there. copy duplicates the person and role
 * onto another node, and the deletion checks decide how deleting each referenced object is
 * reported.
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
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenFirmenrollePersonBean;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class XOrdnungsknotenFirmenrollePerson extends XOrdnungsknotenFirmenrollePersonBean implements Rollenzuweisung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList wraps the array, so the returned list has a fixed size.
		return Arrays.asList(new PersistentAdmileoObject[]{ getOrdnungsknoten(), getPerson_2(), getFirmenrolle() });
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) getFirmenrolleId();
	}

   @Override
   public String getName() {
      // The German template is translated first and then filled by String.format, so a translation
      // needs three %s placeholders, filled in the order role, person, node.
      return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Firmenrolle '%s' für %s auf dem Ordnungknoten '%s'"), getFirmenrolle(), getPerson_2(), getOrdnungsknoten());
   }

	@Override
	public Person getPerson_2() {
		return (Person)getPersonId();
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return (Ordnungsknoten)getOrdnungsknotenId();
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	@Override
	public void setPerson(Person thePerson) {
		setPersonId(thePerson);
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return getOrdnungsknoten();
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		setFirmenrolleId(firmenrolle);
	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
	   // On a client the call goes to the server and the returned object is cast to the map; only
	   // the server builds the map, through a RollenzuweisungDataCollection.
	   if(!isServer())
         return (Map<Integer, Object>)super.executeOnServer();

		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

   /**
    * Creates a new assignment with this one's person and role but bound to the given node id, and
    * returns the long from createObject. For example, copying a row with person P and role R onto
    * node 42 gives a new row P, R, 42, and this object stays unchanged.
    */
   public long copy(long neuerOrdnungsknotenFuerKreuztabelleId) {
      final HashMap<String, Object> attrMap = new HashMap<String, Object>();
      // The map keys are the column names of the assignment, and each value is the referenced
      // object or the raw new node id.
      attrMap.put("person_id", getPersonId());
      attrMap.put("firmenrolle_id", getFirmenrolleId());
      attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
      return getDataServer().createObject(XOrdnungsknotenFirmenrollePerson.class, attrMap);
   }


   @Override
   public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent) {
      // Deleting the referenced node is reported as OK for this row, while deleting its person or
      // its role gives an in-use warning.
      return new DeletionCheckResultEntryOK(this);
   }

   @Override
   public TranslatableString getKlassenname() {
      return new TranslatableString("Ordnungsknoten-Rolle");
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
