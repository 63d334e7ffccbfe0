/*
 * Stores a company role assigned directly to a person, with no node or project element involved.
 * The person is notified at creation together with the role, and the person is also the
 * assignment's target object. The role data map is built only on the server, and client calls are
 * forwarded there. Deleting the person is reported as OK for this row, and deleting the role is
 * reported as an in-use warning.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonFirmenrolleBean;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class XPersonFirmenrolle extends XPersonFirmenrolleBean implements Rollenzuweisung {
   /**
    * Built once and shared by every instance, so getKlassenname returns the same object on each
    * call.
    */
   private static final TranslatableString KLASSENNAME = new TranslatableString("Personenrolle");

	@Override
	public TranslatableString getKlassenname() {
	   return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{ getPerson_2(), getFirmenrolle() });
	}

	@Override
	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle)super.getFirmenrolleId();
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

   @Override
   public String getName() {
      // The template is translated before formatting, so a translation needs two %s placeholders,
      // filled with the role first and then the person.
      return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Firmenrolle '%s' für %s"), getFirmenrolle(), getPerson_2());
   }

	@Override
	public PersistentEMPSObject getTargetObject() {
		// The person itself is the target here, whereas the node and project assignments point at
		// their node or project element.
		return getPerson_2();
	}

	@Override
	public void setPerson(Person person) {
		setPersonId(person);
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		setFirmenrolleId(firmenrolle);
	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
      // On a client the call goes to the server and the result is cast to the map; the map itself
      // is only produced on the server.
      if(!isServer())
         return (Map<Integer, Object>)super.executeOnServer();

		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

   @Override
   public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
      // Deleting the role gives an in-use warning for this row, while deleting the person below is
      // reported as OK.
      return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
   }

   @Override
   public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }

}
