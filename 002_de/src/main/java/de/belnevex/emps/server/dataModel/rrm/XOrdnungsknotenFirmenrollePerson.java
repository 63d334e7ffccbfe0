/*
 * Assigns a Firmenrolle to a Person on one Ordnungsknoten, implementing the Rollenzuweisung
 * interface. The typed getters cast the bean's id accessors to the domain types. getName and
 * getRollenzuweisungDataMap use those getters, and copy reuses the person and role ids for another
 * node. The deletion checks let the node be deleted freely but warn when the person or role is
 * deleted.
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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XOrdnungsknotenFirmenrollePerson extends de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenFirmenrollePersonBean implements de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung {

  /**
   * Creating an assignment notifies the node, the person and the Firmenrolle.
   */
  @Override
protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.asList(getOrdnungsknoten(), getPerson_2(), getFirmenrolle());
  }
     @Override
     public de.belnevex.emps.server.dataModel.rrm.Firmenrolle getFirmenrolle() {
         return (de.belnevex.emps.server.dataModel.rrm.Firmenrolle) getFirmenrolleId();
     }
     /**
      * Builds the name from a translated template whose placeholders are filled in the order role,
      * person, node.
      */
     @Override
	public String getName() {
          return String.format(
                  new OnlineTranslator(getDataServer(), getRealSprache()).translate("Firmenrolle '%s' für %s auf dem Ordnungknoten '%s'")
                  ,getFirmenrolle(),getPerson_2(),getOrdnungsknoten());
     }

     @Override
	public de.belnevex.emps.server.dataModel.Person getPerson_2()
     {
         return (de.belnevex.emps.server.dataModel.Person) getPersonId();
     }


    public de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten getOrdnungsknoten()
    {
        return (de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten) getOrdnungsknotenId();
    }


    /**
     * Deletes only this link; person, role and node stay.
     */
    @Override
	public void removeFromSystem()
    {
        deleteObject();
    }


    @Override
	public void setPerson(Person thePerson)
    {
        setPersonId(thePerson);
    }


    @Override
	public PersistentEMPSObject getTargetObject()
    {
        return getOrdnungsknoten();
    }


    @Override
	public void setFirmenrolle(de.belnevex.emps.server.dataModel.rrm.Firmenrolle firmenrolle)
    {
        setFirmenrolleId(firmenrolle);
    }


    /**
     * Server-side delegation to RollenzuweisungDataCollection; clients forward the call.
     */
    @Override
	public Map<Integer, Object> getRollenzuweisungDataMap()
    {
        if (!isServer())
            return (Map<Integer, Object>)executeOnServer();
        return (new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore()))).provideDataMap(this);
    }

    /**
     * Creates an assignment with the same person and role on the given node and returns the new
     * object's id; this object is left unchanged.
     */
    public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
    {

        HashMap<String, Object> attrMap = new HashMap<String, Object>();
        attrMap.put("person_id", getPersonId());
        attrMap.put("firmenrolle_id", getFirmenrolleId());
        attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
        return getDataServer().createObject(XOrdnungsknotenFirmenrollePerson.class, attrMap);
    }


    /**
     * Deleting the node is not blocked by this assignment.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent)
    {
      return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public TranslatableString getKlassenname()
    {
      return new TranslatableString("Ordnungsknoten-Rolle");
    }

    /**
     * Deleting the person or the Firmenrolle yields a warning with the default in-use message
     * rather than an error.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
    {
      return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent)
    {
      return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * This kind of assignment always reports itself as active.
     */
    @Override
    public boolean isRollenzuweisungAktiv() {
        return true;
    }

    /**
     * Changes are logged on the Ordnungsknoten.
     */
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(getOrdnungsknoten());
    }

}
