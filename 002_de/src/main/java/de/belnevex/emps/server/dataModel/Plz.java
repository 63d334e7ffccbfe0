/*
 * Models a postal code that belongs to a State and may also carry its own Country. It acts as a
 * tree node whose parent is the State and whose children are the Location rows pointing at it
 * through plz_id. Creation notifies the State, and dependant checks cover both Location and
 * Adresse rows. The country is resolved through the State first. A referenced State or Country
 * produces an in-use warning rather than an error.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.PlzBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class Plz
	extends PlzBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("PLZ");

	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getState());
	}

	public String getName() {
		return getPlz() + " " + getCity();
	}

	public State getState() {
		return (State) super.getStateId();
	}

	public String toString()
	{
		return getPlz();
	}

	public State getParent()
	{
		return (State) super.getStateId();
	}

	/**
	 * Returns 0 when getChildren() yields null. Otherwise it returns the size of a newly loaded
	 * child list, so each call runs the dependant lookup again.
	 */
	public int getChildCount()
	{
		if (getChildren() == null)
		{
			return 0;
		}

		return getChildren().size();
	}

	@SuppressWarnings("unchecked")
    public List<Location> getChildren()
	{
		// Sorts the Locations by their name column when loading the dependants linked through
		// plz_id.
		Vector order = new Vector();
		order.add("name");

		return getLazyList(Location.class, getDependants(Location.class, "plz_id", order));
	}

    @SuppressWarnings("unchecked")
    public Collection checkDependants()
	{
		Vector vector = new Vector();

		// Both queries filter on plz_id equal to this id. The returned collection mixes both
		// kinds, with all Location rows before all Adresse rows.
		List<Location>  vGeraet    = getAll(Location.class, "plz_id = " + getId(), null);
		List<Adresse>  vAdressen   = getAll(Adresse.class, "plz_id = " + getId(), null);

		vector.addAll(vGeraet);
		vector.addAll(vAdressen);

		return vector;
	}

    public String getToolTipText() {
		String str = getName();
		return "<html>" + str + "</html>";
	}

	public Country getCountry() {
        // A set State takes precedence over the country column. So while a State is present, a
        // value written by setCountry is not what getCountry returns.
        if (getState() != null) {
            return getState().getCountry();
        } else {
        	return (Country) super.getCountryId();
        }
    }

    public void setCountry(Country country) {
        super.setCountryId(country);
    }

    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
    	List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
        ret.add(getState());
        ret.add(getCountry());
        ret.addAll(super.getInlineObjects());
        return ret;
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCountryId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE); }
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE); }

    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
