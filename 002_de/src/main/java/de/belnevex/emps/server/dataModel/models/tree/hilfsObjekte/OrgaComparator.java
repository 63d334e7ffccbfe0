/*
 * Orders organisation tree nodes. Work contracts are replaced by their person. Pairs of persons
 * are ordered by ComparatorPersonByFirmenrolle. Pairs of sortable elements are ordered by sorting
 * index, then by name when both are companies. Mixed kinds follow a fixed order: persons, then
 * sortable elements, then VirtuellerKnotenPassive. setTeam forwards a team to the person
 * comparator used for person pairs.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ComparatorString;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonByFirmenrolle;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.Comparator;

public class OrgaComparator implements Comparator<IAbstractPersistentEMPSObject> {

	private static final ComparatorString COMPARATOR_STRING = new ComparatorString(false);

	private final ComparatorPersonByFirmenrolle comparatorPersonByFirmenrolle = new ComparatorPersonByFirmenrolle(false);

	@Override
	public int compare(IAbstractPersistentEMPSObject o1, IAbstractPersistentEMPSObject o2) {

		// A contract is compared as its person (getPerson_2), so contracts sort among persons.
		if (o1 instanceof Workcontract) {
			o1 = ((Workcontract) o1).getPerson_2();
		}

		if (o2 instanceof Workcontract) {
			o2 = ((Workcontract) o2).getPerson_2();
		}

		if (o1 instanceof Person && o2 instanceof Person) {

			Person person1 = (Person) o1;
			Person person2 = (Person) o2;

			return comparatorPersonByFirmenrolle.compare(person1, person2);
		}

		else if (o1 instanceof SortableTreeElement && o2 instanceof SortableTreeElement) {

			int indexForSorting1 = ((SortableTreeElement) o1).getIndexForSorting();
			int indexForSorting2 = ((SortableTreeElement) o2).getIndexForSorting();

			// When the indices are equal, only two companies are compared further, by name with
			// null treated as "". Any other pair counts as equal. Different indices are
			// subtracted; for example, 3 and 5 give -2, so the first element comes first.
			if (indexForSorting1 == indexForSorting2) {

				if (o1 instanceof Company && o2 instanceof Company) {

					Company company1 = (Company) o1;
					Company company2 = (Company) o2;

					String name1 = company1.getName();
					if (name1 == null) {
						name1 = "";
					}

					String name2 = company2.getName();
					if (name2 == null) {
						name2 = "";
					}

					return COMPARATOR_STRING.compare(name1, name2);
				} else {
					return 0;
				}
			} else {
				return indexForSorting1 - indexForSorting2;
			}
		}

		else if (o1 instanceof Person && o2 instanceof SortableTreeElement) {
			return -1;
		}

		else if (o1 instanceof Person && o2 instanceof VirtuellerKnotenPassive) {
			return -1;
		}

		else if (o1 instanceof SortableTreeElement && o2 instanceof Person) {
			return 1;
		}

		else if (o1 instanceof SortableTreeElement && o2 instanceof VirtuellerKnotenPassive) {
			return -1;
		}

		else if (o1 instanceof VirtuellerKnotenPassive && o2 instanceof SortableTreeElement) {
			return 1;
		}

		else if (o1 instanceof VirtuellerKnotenPassive && o2 instanceof Person) {
			return 1;
		} else {
			// All remaining combinations are ordered by the difference of their ids.
			return (int) (o1.getId() - o2.getId());
		}
	}

	public void setTeam(Team team) {
		comparatorPersonByFirmenrolle.setTeam(team);
	}
}
