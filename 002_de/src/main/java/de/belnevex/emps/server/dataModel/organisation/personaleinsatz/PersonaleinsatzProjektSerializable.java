/*
 * Keeps an editable, serializable snapshot of a personnel-deployment project: its id, name,
 * description and the end dates of its deployments as loaded from the stored project. Counting
 * deployments and finding the latest end date merge those loaded dates with the deployments held
 * in a PersonaleinsatzplanDaten, then drop any deployment recorded through
 * decAnzahlPersonaleinsaetze. write pushes name and description back to the DataServer. For a new
 * project it first looks for an existing project of the same name and creates one only if none is
 * found. The two transient working sets are built lazily, so they start empty again after
 * deserialization.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LongUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.PersonaleinsatzBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class PersonaleinsatzProjektSerializable implements Serializable, IPersonalEinsatzZuordnung {

    /**
     * List that does not accept an element if an equal object (gleichesObject) is already contained.
     */
    class Set extends ArrayList<PersonaleinsatzSerializable> {
        private static final long serialVersionUID = -282582871113866103L;

        @Override
        public boolean add(PersonaleinsatzSerializable e) {
            // Duplicates are judged by gleichesObject rather than equals, so add returns false and
            // leaves the list unchanged when an equivalent entry is present; the inherited remove
            // still matches by equals.
            if (!this.stream().anyMatch(p -> p.gleichesObject(e))) {
                return super.add(e);
            }

            return false;
        }

    }

    // negative ids mark projects that are not yet persisted
    transient static long id_counter = -1L;

    private static final long serialVersionUID = -7902759505797077036L;

    private final long id;
    private String name;
    private String beschreibung;
    /**
     * Keyed by deployment id. It is filled only by the copy constructor; a new project gets
     * Collections.emptyMap, which is immutable, so callers must not write into it.
     */
    private final Map<Long, DateUtil> mapIdEndDatumOriginal;
    /**
     * Deployments taken out of this project while editing; getMapEndDatum subtracts their ids.
     * Transient, so it is never serialized.
     */
    private transient Set tempRemovedPersonaleinsatzSerializables;
    private transient Set tempPersonaleinsatzSerializables;

    public PersonaleinsatzProjektSerializable() {
        // Each new instance takes the current counter value and lowers it, so the first new
        // project gets -1, the next -2, and so on, keeping unsaved projects apart by id.
        id = id_counter;
        id_counter--;
        mapIdEndDatumOriginal = Collections.emptyMap();
    }

    public PersonaleinsatzProjektSerializable(PersonaleinsatzProjekt personaleinsatzProjekt) {
        id = personaleinsatzProjekt.getId();
        name = personaleinsatzProjekt.getName();
        beschreibung = personaleinsatzProjekt.getBeschreibung();

        // Collectors.toMap throws IllegalStateException on a repeated deployment id and
        // NullPointerException if a deployment has no end date.
        mapIdEndDatumOriginal = personaleinsatzProjekt.getPersonalEinsaetze().stream().collect(Collectors.toMap(PersistentEMPSObject::getId, PersonaleinsatzBean::getEnddatum));
    }

    public PersonaleinsatzProjekt getPersonaleinsatzProjekt(DataServer dataServer) {
        // A negative id means the project was never stored, so there is nothing to look up.
        if (id < 0) {
            return null;
        }
        return (PersonaleinsatzProjekt)dataServer.getObject(id);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    public PersonaleinsatzProjekt write(DataServer dataServer) {
        PersonaleinsatzProjekt personaleinsatzProjekt = null;

        if (id < 0) {
            List<PersonaleinsatzProjekt> personaleinsatzProjekte = dataServer.getPersonaleinsatzProjekte();

            // Reusing a project with the same name avoids a duplicate. Because id is final and
            // stays negative, calling write twice finds the project created by the first call
            // instead of creating another.
            Optional<PersonaleinsatzProjekt> findAny = personaleinsatzProjekte.stream().filter(p -> p.getName().equals(name)).findAny();
            if (findAny.isPresent()) {
                personaleinsatzProjekt = findAny.get();
            }

            if (personaleinsatzProjekt == null) {
                personaleinsatzProjekt = dataServer.createPersonaleinsatzProjekt(name);
                dataServer.synchronize();
            }

            personaleinsatzProjekt.setBeschreibung(beschreibung);
        }
        else {
            // A stored project is fetched by id, and the edited name and description overwrite its
            // values.
            personaleinsatzProjekt = getPersonaleinsatzProjekt(dataServer);
            personaleinsatzProjekt.setName(getName());
            personaleinsatzProjekt.setBeschreibung(getBeschreibung());
        }
        return personaleinsatzProjekt;
    }

    public int getAnzahlEinsaetze(PersonaleinsatzplanDaten personaleinsatzplanDaten) {
        // The count comes from the merged id map, so a deployment present both in the loaded data
        // and in the plan data is counted once.
        return getMapEndDatum(personaleinsatzplanDaten).size();
    }

    /**
     * Moves the deployment from the removed set to the added set. Since Set.add rejects
     * gleichesObject-equal entries, repeated calls add it only once.
     */
    public void incAnzahlPersonaleinsaetze(PersonaleinsatzSerializable personaleinsatzSerializable) {
        getTempPersonaleinsatzSerializables().add(personaleinsatzSerializable);
        getTempRemovedPersonaleinsatzSerializables().remove(personaleinsatzSerializable);
    }

    public void decAnzahlPersonaleinsaetze(PersonaleinsatzSerializable personaleinsatzSerializable) {
        getTempPersonaleinsatzSerializables().remove(personaleinsatzSerializable);
        getTempRemovedPersonaleinsatzSerializables().add(personaleinsatzSerializable);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int hashCode() {
        // Hash and equality use id, name and description, so renaming or changing the description
        // changes the hash. An instance must not be mutated while it is a key in a hash-based
        // collection.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((beschreibung == null) ? 0 : beschreibung.hashCode());
        result = prime * result + (int)(id ^ (id >>> 32));
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PersonaleinsatzProjektSerializable other = (PersonaleinsatzProjektSerializable)obj;
        if (beschreibung == null) {
            if (other.beschreibung != null) {
                return false;
            }
        }
        else if (!beschreibung.equals(other.beschreibung)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        }
        else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    public DateUtil getDatumJuengsterEinsatz(PersonaleinsatzplanDaten personaleinsatzplanDaten) {
        Map<Long, DateUtil> map = getMapEndDatum(personaleinsatzplanDaten);

        // End dates are copied and sorted ascending, so the last element is the latest date. An
        // empty map yields null.
        List<DateUtil> values = new ArrayList<DateUtil>(map.values());
        Collections.sort(values);

        if (values.isEmpty()) {
            return null;
        }

        return values.get(values.size() - 1);
    }

    private Map<Long, DateUtil> getMapEndDatum(PersonaleinsatzplanDaten personaleinsatzplanDaten) {
        // Loaded dates go in first, plan data overrides them, and removals are applied last, so a
        // removal wins. Example: loaded {1:A, 2:B}, plan has deployment 2 ending D and deployment
        // 3 ending C, removed contains 1; the result is {2:D, 3:C}, count 2.
        Map<Long, DateUtil> map = new HashMap<>();
        if (getMapIdEndDatumOriginal() != null) {
            map.putAll(getMapIdEndDatumOriginal());
        }

        RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = personaleinsatzplanDaten.getPersonaleinsaetze();

        // Plan deployments without a project id are skipped; the rest must match this project's
        // id, including a negative one.
        personaleinsaetze.stream().filter(p -> p.getPersonaleinsatzProjektId() != null && LongUtils.equals(id, p.getPersonaleinsatzProjektId())).forEach(p -> {
            map.put(p.getId(), p.getEnddatum());
        });

        // Removed deployments without an id have no key to remove.
        getTempRemovedPersonaleinsatzSerializables().stream().filter(p -> p.getId() != null).forEach(p -> {
            map.remove(p.getId());
        });

        return map;
    }

    public Map<Long, DateUtil> getMapIdEndDatumOriginal() {
        return mapIdEndDatumOriginal;
    }

    public Set getTempRemovedPersonaleinsatzSerializables() {
        // Created on first access because transient fields are null after deserialization.
        if (tempRemovedPersonaleinsatzSerializables == null) {
            tempRemovedPersonaleinsatzSerializables = new Set();
        }

        return tempRemovedPersonaleinsatzSerializables;
    }

    public Set getTempPersonaleinsatzSerializables() {
        if (tempPersonaleinsatzSerializables == null) {
            tempPersonaleinsatzSerializables = new Set();
        }

        return tempPersonaleinsatzSerializables;
    }
}
