/*
 * A virtual Leistungsart bound to a person and a bookable work-package assignment. Its display
 * name comes lazily from the person's activity that is valid on a reference date derived from
 * today and the assignment's real start and end. Equality and hashing extend the superclass's with
 * the assignment and the person.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.Collection;
import java.util.Collections;

class VirtuelleLeistungsartBeiPerson extends PersistentEMPSObject
		implements VirtuelleLeistungsart {
	private final Translator t;
	private final IAbstractBuchbareAPZuordnung apz;
	private final Person p;
	private String name = null;

	public VirtuelleLeistungsartBeiPerson(Person p,
			IAbstractBuchbareAPZuordnung apz, Translator t) {
		this.p = p;
		this.apz = apz;
		this.t = t;
	}

	@Override
	public String getName() {
		// The name is computed once and cached, so later changes to the person's activities or the
		// assignment dates do not change it.
		if (name == null) {
			DateUtil date = (DateUtil) DateUtil.getTermBorderOrToday(new DateUtil(),
					apz.getRealDatumStart(), apz.getRealDatumEnde());

			Activity gueltigeLeistungsart = null;
			if (p != null) {
				Activity activity = p.getActivity(date);
				// The activity is used only when it reports itself valid on that same date; a null
				// person also falls back to the generic name.
				if (activity != null && activity.isGueltig(date)) {
					gueltigeLeistungsart = activity;
				}
			}

			if (gueltigeLeistungsart != null) {
				// The result is the activity name followed by the translated "(Person)" marker;
				// otherwise only the translated "bei Person" text is used.
				name = gueltigeLeistungsart.getName() + " "
						+ t.translate("(Person)");
			} else {
				name = t.translate("bei Person");
			}
		}

		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Combines the superclass hash with apz and p, in the same fields that equals compares,
		// with null counted as 0.
		result = prime * result + ((apz == null) ? 0 : apz.hashCode());
		result = prime * result + ((p == null) ? 0 : p.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		VirtuelleLeistungsartBeiPerson other = (VirtuelleLeistungsartBeiPerson) obj;
		if (apz == null) {
			if (other.apz != null)
				return false;
		} else if (!apz.equals(other.apz))
			return false;
		if (p == null) {
			if (other.p != null)
				return false;
		} else if (!p.equals(other.p))
			return false;
		return true;
	}

	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Activity getActivity() {
		return null;
	}

}
