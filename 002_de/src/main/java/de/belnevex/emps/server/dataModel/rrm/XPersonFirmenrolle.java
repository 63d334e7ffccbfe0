/*
 * Links one person to one company role (Firmenrolle) as a role assignment. The typed getters cast
 * the bean's stored references to Person and Firmenrolle, and the other overrides are built on
 * them: the display name, the target object, the creation notification and the logging target all
 * resolve to the person and the role. The assignment data map is always built on the server, and a
 * client call is forwarded there. Its deletion checks let the person column pass but only warn for
 * the role column.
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
import java.util.List;
import java.util.Map;

public class XPersonFirmenrolle extends XPersonFirmenrolleBean implements Rollenzuweisung {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Personenrolle");

    @Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// When the assignment is created, both the person and the role are notified; Arrays.asList
		// returns a fixed-size list that holds the two references as they are.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getFirmenrolle()});
	}

	@Override
	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) getFirmenrolleId();
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	@Override
	public String getName() {
		// The pattern is translated into the object's language before it is filled, so the role
		// takes the first placeholder and the person the second.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Firmenrolle '%s' für %s"), getFirmenrolle(), getPerson_2());
	}


	@Override
	public PersistentEMPSObject getTargetObject() {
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
	
	/**
	 * Liefert die Daten der Rollenzuweisung; auf dem Client wird die Abfrage auf dem Server ausgeführt.
	 *
	 * @return Rollenzuweisung-Daten
	 */
	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if (!isServer()) {//NOSONAR
            // The server's answer comes back untyped and is cast to the map without a check.
            return (Map<Integer, Object>) executeOnServer();
		}
		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}


    @Override
    public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
        // The role still in use is only reported as a warning with the default in-use message,
        // while the person column below passes with OK.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }


    @Override
    public boolean isRollenzuweisungAktiv() {
        // Every assignment of this kind counts as active; no date or flag is checked.
        return true;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Log entries for this assignment go only to the person.
        return Arrays.asList(new Person[]{getPerson_2()});
    }
}
