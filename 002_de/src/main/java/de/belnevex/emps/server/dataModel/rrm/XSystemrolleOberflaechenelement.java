/*
 * Grants a numeric right (Recht) for one system role on one UI element and keeps the role's cached
 * permission data in step. On the server, creation and every attribute change clear the role's
 * bitCombination. Creation also writes the element id mapped to this object's id into the role's
 * allRechte map when that map is loaded. Deletion through delete or removeFromSystem calls
 * resetRechte on the role and, on the server, clears bitCombination. Both deletion-check columns
 * pass, and no logging targets are returned.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XSystemrolleOberflaechenelementBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XSystemrolleOberflaechenelement extends XSystemrolleOberflaechenelementBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Recht zwischen Systemrolle und Oberflächenelement");

    @Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
    	super.fireObjectChange(attribute, newValue);
        if (isServer()) {
        	// Every attribute change clears the cached combination, not only changes to the right
        	// value.
        	getSystemrolle().bitCombination = null; // Cache invalidieren
        }
	}

	@Override
    protected void fireObjectCreate() {
		// allRechte is updated only when the role has already loaded it. The key is the element's
		// id and the value is this object's id, and this runs on client and server before the
		// superclass handles creation.
		if (getSystemrolle().allRechte != null) {
		    getSystemrolle().allRechte.put(getOberflaechenelement().getId(), getId());
		}
		super.fireObjectCreate();
        if (isServer()) {
        	getSystemrolle().bitCombination = null; // Cache invalidieren
        }
    }

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		final List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Only the UI element is inlined, followed by the superclass's inline objects; the system
		// role is not added here.
		ret.add(getOberflaechenelement());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public void delete() {
		// The role is read before deletion so that onDelete can still reset its cached rights.
		Systemrolle systemrolle = getSystemrolle();
		super.delete();
		onDelete(systemrolle);
	}

	private void onDelete(Systemrolle systemrolle) {
		if (systemrolle != null) {
			// resetRechte runs on client and server alike, but bitCombination is cleared only on
			// the server.
			systemrolle.resetRechte();
			if (isServer()) {
	            systemrolle.bitCombination = null;
			}
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getSystemrolle(), getOberflaechenelement()});
	}

	public Systemrolle getSystemrolle() {
		return (Systemrolle) super.getSystemrolleId();
	}

	public Oberflaechenelement getOberflaechenelement() {
		return (Oberflaechenelement) super.getOberflaechenelementId();
	}

	@Override
	public void removeFromSystem() {
		Systemrolle systemrolle = getSystemrolle();
		deleteObject();
		onDelete(systemrolle);
	}

	@Override
	public String getName() {
		return String.format(new OnlineTranslator(getDataServer(),
				getRealSprache()).translate("Recht '%s' für Systemrolle '%S' auf dem Oberflächenelement"),
				getRecht(), getSystemrolle(), getOberflaechenelement());
	}

    public boolean isReadable() {
        // Any nonzero right counts as readable: 0 gives false, while 1 or a negative value gives
        // true.
        return (getRecht() != 0);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Returns an empty fixed-size list, so this link is written to no log target.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
