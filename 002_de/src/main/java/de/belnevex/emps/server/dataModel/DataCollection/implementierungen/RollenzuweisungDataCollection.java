/*
 * Gathers the values shown for one role assignment into a map keyed by the int constants below. It
 * either reads a Rollenzuweisung's person, company role, target, system role, team and phone
 * directly, or adopts the map the assignment already supplies. Equality and hashing depend only on
 * the stored assignment. The listener, availability, id and name methods of the persistent-object
 * interface answer with fixed values.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Map;

public class RollenzuweisungDataCollection extends DataCollection implements IAbstractPersistentEMPSObject {
    /**
     * Map keys used by provideDataMap; getRollenzuweisung reads back the entry stored under
     * ROLLENZUWEISUNG.
     */
    public static final int PERSON = 0;
    public static final int FIRMENROLLE = 1;
    public static final int TARGET_OBJECT = 2;
    public static final int SYSTEMROLLE = 3;
    public static final int ROLLENZUWEISUNG = 4;
    public static final int TEAM = 5;
    public static final int TELEFON = 6;
    public static final int FLM_EXTENDED = 7;

    public RollenzuweisungDataCollection(DataServer server) {
        super(server);
    }

    @Override
    public Map provideDataMap(PersistentEMPSObject emps) {
        // Emptying first keeps values of a previous object out of the result; input that is not a
        // Rollenzuweisung gets an empty map back.
        clearData();

        if (emps instanceof Rollenzuweisung) {
            Rollenzuweisung rollenzuweisung = (Rollenzuweisung) emps;
            Person person = rollenzuweisung.getPerson_2();
            Firmenrolle firmenrolle = rollenzuweisung.getFirmenrolle();
            PersistentEMPSObject target = rollenzuweisung.getTargetObject();
            // Stays false unless the target is a project node and a person exists; then it is
            // checked at the node's real start date.
            boolean isflm = false;

            if(target instanceof ProjektKnoten && person != null) {
                isflm= person.isFLMExtended(((ProjektKnoten) target).getRealDatumStart());
            }

            getDataMap().put(PERSON, person);
            getDataMap().put(FIRMENROLLE, firmenrolle);
            getDataMap().put(TARGET_OBJECT, target);
            getDataMap().put(SYSTEMROLLE, firmenrolle.getSystemrolle());
            getDataMap().put(ROLLENZUWEISUNG, rollenzuweisung);
            getDataMap().put(FLM_EXTENDED, isflm);

            // Without a person, TEAM and TELEFON stay absent; a person without a default number
            // gets an empty string as TELEFON.
            if (person != null) {
                getDataMap().put(TEAM, person.getTeam());
                getDataMap().put(TELEFON, person.getDefaultTelefonNummer() != null ? person.getDefaultTelefonNummer().getTelefonKomplett() : "");
            }
        }

        return getDataMap();
    }

    @Override
    protected boolean refreshDataMap(PersistentEMPSObject elem) {
        // Takes the map the assignment itself provides instead of rebuilding it; other types
        // return false and leave the map as it is.
        if (elem instanceof Rollenzuweisung) {
            Rollenzuweisung rz = (Rollenzuweisung) elem;
            setDataMap(rz.getRollenzuweisungDataMap());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean addEMPSObjectListener(EMPSObjectListener l) {
        return false;
    }

    @Override
    public boolean isAvailableFor(ThreadContext tc) {
        return false;
    }

    @Override
    public void removeEMPSObjectListener(EMPSObjectListener l) {

    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    public Rollenzuweisung getRollenzuweisung() {
        return (Rollenzuweisung) getEMPSObject(ROLLENZUWEISUNG);
    }

    @Override
    public int hashCode() {
        // No stored assignment hashes to 0, otherwise the assignment's hash plus one, matching
        // equals, which also compares only the assignment.
        return getRollenzuweisung() == null ? 0 : this.getRollenzuweisung().hashCode() + 1;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        // Only another collection of this class can be equal, and then when ObjectUtils.equals
        // finds their stored assignments equal.
        if (obj instanceof  RollenzuweisungDataCollection) {
            RollenzuweisungDataCollection otherDataCollection = (RollenzuweisungDataCollection) obj;

            equals = ObjectUtils.equals(getRollenzuweisung(), otherDataCollection.getRollenzuweisung());
        }
        return equals;
    }

}
