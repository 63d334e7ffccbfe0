/*
 * Import entity that creates one manual booking for a person on a date, with the given minutes and
 * booking type. The constructor marks it for creation and gives it order 2, against order 0 for
 * the manual booking deletions. Edit and delete do nothing.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Objects;

public class EntManuelleBuchungAnlegen extends AbstractImportEntity {

	private final Person person;
	private final DateUtil datum;
	private final int minuten;
	private final ManuelleBuchungTyp buchungstyp;

	public EntManuelleBuchungAnlegen(AbstractImport parentImport, Person person, DateUtil datum, int minuten, ManuelleBuchungTyp buchungstyp) {
		super(parentImport);
		this.person = person;
		this.datum = datum;
		this.minuten = minuten;
		this.buchungstyp = buchungstyp;

		setCreateObject();
		setOrder(2);
	}


	@Override
	protected boolean createObject() {
		// Success means a booking came back; a null result counts as not created.
		return person.createManuelleBuchung(datum, new Duration(minuten), null, buchungstyp, false, false) != null;
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}


	@Override
	public int hashCode() {
		// Entities with the same person, date, minutes and type are equal, so a repeated row
		// collapses to one entity when entities are held in a set.
		return Objects.hash(person, datum, minuten, buchungstyp);
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntManuelleBuchungAnlegen other = (EntManuelleBuchungAnlegen) obj;
		return minuten == other.minuten && Objects.equals(person, other.person) && Objects.equals(datum, other.datum)
				&& Objects.equals(buchungstyp, other.buchungstyp);
	}

}
