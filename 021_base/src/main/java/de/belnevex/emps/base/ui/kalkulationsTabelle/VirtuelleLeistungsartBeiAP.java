/*
 * Stands for an activity that is valid at a work package. Its name comes from the activity, or
 * from a translated text when there is no activity. It has nothing to notify and no logging
 * targets, and it counts as equal to another entry when the persistent base is equal and the
 * activity is the same.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Leistungsart-Eintrag fuer eine am Arbeitspaket gueltige Leistungsart; er steht fuer die
 * Leistungsart selbst.
 */
class VirtuelleLeistungsartBeiAP extends PersistentEMPSObject implements VirtuelleLeistungsart {

	private final Translator t;
	private final Activity activity;

	public VirtuelleLeistungsartBeiAP(final Translator t, final Activity activity) {
		super();
		this.t = t;
		this.activity = activity;
	}

	@Override
	public String getName() {
		// With a null activity, t must not be null.
		return activity != null ? activity.getName() : t.translate("keine Leistungsart");
	}

	@Override
	public int hashCode() {
		// Combines the base hash with the activity, matching equals, which requires both to agree.
		return 31 * super.hashCode() + Objects.hashCode(this.activity);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass, not instanceof, so an object of a subclass is never equal to this one.
		if (!super.equals(obj) || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(this.activity, ((VirtuelleLeistungsartBeiAP) obj).activity);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}
}
