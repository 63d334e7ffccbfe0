/*
 * Orders work-package assignments so that an assignment whose assigned resource is its package's
 * responsible person comes first. After that, person assignments go before team assignments, with
 * teams ordered by short code and persons by name, real start date and id. Any object that is not
 * an assignment sorts before every assignment. Two such objects use their natural order when both
 * are Comparable, otherwise the difference of their hash codes. Person names are compared by one
 * ComparatorPerson shared by all instances.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.io.Serializable;
import java.util.Comparator;

public class ComparatorAPZuordnungen implements Comparator<IAbstractPersistentEMPSObject>, Serializable {
	private static final long serialVersionUID = -5537115854689757521L;
	/**
	 * Case-insensitive and built with desc true, so names compare as the first against the second,
	 * giving A before B.
	 */
	private static ComparatorPerson comparatorPerson = new ComparatorPerson(false, true);

	public ComparatorAPZuordnungen() {

	}

	public int compare(IAbstractPersistentEMPSObject o1, IAbstractPersistentEMPSObject o2) {
		if (o1 instanceof IAbstractAPZuordnung) {
			if (!(o2 instanceof IAbstractAPZuordnung)) {
				// An assignment compared with a non-assignment returns 1, and the outer else
				// returns -1 for the reverse case, so non-assignments always come first.
				return 1;
			}
			IAbstractAPZuordnung apz1 = (IAbstractAPZuordnung) o1;
			IAbstractAPZuordnung apz2 = (IAbstractAPZuordnung) o2;

			Person apV1 = apz1.getArbeitspaket().getAPVerantwortlicher();
			Person apV2 = apz2.getArbeitspaket().getAPVerantwortlicher();

			// Only a one-sided match moves an assignment ahead; if both or neither assignment's
			// resource equals its responsible person, the type rules below decide.
			if (apV1 != null && apV2 != null) {
				if (ObjectUtils.equals(apV1, apz1.getZugewieseneRessource()) && !ObjectUtils.equals(apV2, apz2.getZugewieseneRessource())) {
					return -1;
				} else if (!ObjectUtils.equals(apV1, apz1.getZugewieseneRessource()) && ObjectUtils.equals(apV2, apz2.getZugewieseneRessource())) {
					return 1;
				}
			} else if (apV1 != null && ObjectUtils.equals(apV1, apz1.getZugewieseneRessource())) {
				return -1;
			} else if (apV2 != null && ObjectUtils.equals(apV2, apz2.getZugewieseneRessource())) {
				return 1;
			}

			if (apz1 instanceof APZuordnungTeam) {
				if (apz2 instanceof APZuordnungTeam) {
					APZuordnungTeam tap1 = (APZuordnungTeam) apz1;
					APZuordnungTeam tap2 = (APZuordnungTeam) apz2;
					return ObjectUtils.coalesce(tap1.getTeam().getTeamKurzzeichen(), "").compareTo(ObjectUtils.coalesce(tap2.getTeam().getTeamKurzzeichen(), ""));
				} else {
					return 1;
				}
			} else if (apz2 instanceof APZuordnungTeam) {
				return -1;
			} else {
				if (apz1 instanceof APZuordnungPerson) {
					if (apz2 instanceof APZuordnungPerson) {
						APZuordnungPerson map1 = (APZuordnungPerson) apz1;
						APZuordnungPerson map2 = (APZuordnungPerson) apz2;

						// On equal names the real start date decides, then the id, so two distinct
						// person assignments only compare equal when all three match.
						int ret = comparatorPerson.compare(map1.getPerson_2(), map2.getPerson_2());
						if (ret == 0) {
							ret = map1.getRealDatumStart().compareTo(map2.getRealDatumStart());
							if (ret == 0) {
								ret = ((Long) map1.getId()).compareTo(map2.getId());
							}
						}
						return ret;
					} else {
						return 1;
					}
				} else if (apz2 instanceof APZuordnungPerson) {
					return -1;
				}
			}

		} else {
			if (o2 instanceof IAbstractAPZuordnung) {
				return -1;
			}
		}

		// Reached when neither object is an assignment, or when both are assignments of neither
		// team nor person type and no responsible-person rule decided.
		if (o1 instanceof Comparable && o2 instanceof Comparable) {
			return ObjectUtils.compare((Comparable)o1, (Comparable)o2);
		}

		return o1.hashCode() - o2.hashCode();
	}
}
