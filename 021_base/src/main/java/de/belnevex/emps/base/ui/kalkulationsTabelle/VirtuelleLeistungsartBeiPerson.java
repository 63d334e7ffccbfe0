/*
 * Represents a temporary activity tied to one person and one bookable work-package assignment. Its
 * display name is computed once, from the activity the person holds at a date taken from today and
 * the assignment's real start and end dates. Equality and hashing compare the assignment and the
 * person in addition to the inherited check.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Virtuelle Leistungsart, deren Name aus der zum Zuordnungszeitraum gültigen Leistungsart der Person gebildet wird.
 * 
 *
 */
class VirtuelleLeistungsartBeiPerson extends PersistentEMPSObject implements VirtuelleLeistungsart {
	
	private final Translator t;
	private final IAbstractBuchbareAPZuordnung apz;
	
	
	
	private final Person p;
	
	/**
	 * Cached display name; null until the first getName call, after which later changes to the
	 * person's activity no longer show.
	 */
	private String name;

	public VirtuelleLeistungsartBeiPerson(final Person p, final IAbstractBuchbareAPZuordnung apz, final Translator t) {
		super();
		this.p = p;
		this.apz = apz;
		this.t = t;
	}

	@Override
	public String getName() {
		if(this.name == null) {
			// The lookup date is derived from today together with the assignment's real start and
			// end dates.
			final DateUtil date = (DateUtil) DateUtil.getTermBorderOrToday(new DateUtil(), this.apz.getRealDatumStart(), this.apz.getRealDatumEnde());
			Activity gueltigeLeistungsart = null;
			
			if(p != null) {
				final Activity activity = this.p.getActivity(date);
				// The activity must also be valid at that same date, otherwise the fallback name
				// is used.
				if(activity != null && activity.isGueltig(date)) {
					gueltigeLeistungsart = activity;
				}
			}
			
			if(gueltigeLeistungsart != null) {
				// Example: an activity named X gives X followed by a space and the translation of
				// "(Person)".
				name =  gueltigeLeistungsart.getName() + " " + t.translate("(Person)");
			} else {
				name =  t.translate("bei Person");
			}
		}
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The translator and the cached name are left out, so they never affect hashing or
		// equality.
		result = prime * result + ((this.apz == null) ? 0 : this.apz.hashCode());
		result = prime * result + ((this.p == null) ? 0 : this.p.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final VirtuelleLeistungsartBeiPerson other = (VirtuelleLeistungsartBeiPerson) obj;
		if (this.apz == null) {
			if (other.apz != null) {
				return false;
			}
		} else if (!this.apz.equals(other.apz)) {
			return false;
		}
		if (this.p == null) {
			if (other.p != null) {
				return false;
			}
		} else if (!this.p.equals(other.p)) {
			return false;
		}
		return true;
	}

	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public Activity getActivity() {
		// Always returns null, so callers get no real Activity from this object.
		return null;
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so this object has no logging targets.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
