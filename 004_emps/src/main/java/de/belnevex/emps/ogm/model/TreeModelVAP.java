/*
 * Shows a person's virtual work package groups as the person's children, with each group's virtual
 * work packages below it, optionally filtered by the booking day. setDate binds the model to that
 * day's Tageszeitbuchung and moves the change listener to it, and every update of that day redraws
 * the whole tree. checkFilter recomputes the filter flag from the day and its remaining hours in
 * setDate, getParent and getChildren, so every tree query uses the current state.
 */
package de.belnevex.emps.ogm.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.List;

/**
 * Model für den Baum mit den Virtuellen Arbeitpaketen einer Person, gefiltert ueber die Tageszeitbuchung
 *
 */
public class TreeModelVAP extends AdmileoTreeModel
{
	private final Person person;
	private final DataServer dataserver;
	private boolean filter;
	/**
	 * Booking day set by setDate; until then it stays null, which keeps the filter off.
	 */
	private Tageszeitbuchung tageszeitbuchung;
	private final TagesZeitBuchungChangeListener tagesZeitBuchungChangeListener;

	public TreeModelVAP(Person person, DataServer dataserver)
	{
		this.person = person;
		this.dataserver = dataserver;
		// Any update of the watched day, of any type, redraws the whole structure, since bookings
		// on that day decide which nodes pass the filter.
		tagesZeitBuchungChangeListener = new TagesZeitBuchungChangeListener()
		{
			@Override
			public void update(Tageszeitbuchung tageszeitbuchung, TagesZeitBuchungChangeListener.UpdateType type)
			{
				fireCompleteStructureChange();
			}
		};
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
	{
		checkFilter();
		if (child instanceof VirtuellesArbeitspaket virtuellesArbeitspaket)
		{
			final VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe();
			// When the filter is on, a work package whose group has no bookings on the booking day
			// gets no parent.
			if(virtuellesArbeitspaketGruppe != null && (!filter || (tageszeitbuchung != null &&virtuellesArbeitspaketGruppe.hasBuchungen(tageszeitbuchung.getDate())))) {
				return virtuellesArbeitspaketGruppe;
			} else {
				return null;
			}
		}
		else if (child instanceof VirtuellesArbeitspaketGruppe)
		{
			return person;
		}
		else
		{
			return null;
		}
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children)
	{
		checkFilter();
		if (parent instanceof VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe)
		{
			final List<VirtuellesArbeitspaket> list = virtuellesArbeitspaketGruppe.getAllVirtuellesArbeitspakete();
			// With the filter on, only packages that have bookings on the booking day are listed.
			if (filter)
			{
				for (VirtuellesArbeitspaket virtuellesArbeitspaket : list)
				{
					if ( virtuellesArbeitspaketGruppe != null && tageszeitbuchung != null  && virtuellesArbeitspaket.hasBuchungen(tageszeitbuchung.getDate())) {
						children.add(virtuellesArbeitspaket);
					}
				}
			}
			else
			{
				children.addAll(list);
			}
		}
		else if (parent instanceof Person person)
		{
			// The local person shadows the field. Groups are filtered the same way as packages.
			final List<VirtuellesArbeitspaketGruppe> list = person.getAllVirtuellesArbeitspaketGruppen();
			if (filter)
			{
				for (VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe : list)
				{
					if(virtuellesArbeitspaketGruppe != null && tageszeitbuchung != null && virtuellesArbeitspaketGruppe.hasBuchungen(tageszeitbuchung.getDate())) {
						children.add(virtuellesArbeitspaketGruppe);
					}
				}
			}
			else
			{
				children.addAll(list);
			}
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject()
	{
		return person;
	}

	public void setDate(DateUtil date)
	{
		if (person != null && date != null)
		{
			final Tageszeitbuchung tageszeitbuchung2 = person.getTageszeitbuchung(date);
			// The listener is swapped only for a different day record, so it stays registered on
			// one Tageszeitbuchung at a time. The filter is rechecked even when nothing changed,
			// because the server date or the remaining hours may have moved.
			if (!tageszeitbuchung2.equals(tageszeitbuchung))
			{
				if (tageszeitbuchung != null)
				{
					tageszeitbuchung.removeTagesZeitBuchungChangeListener(tagesZeitBuchungChangeListener);
				}
				tageszeitbuchung = tageszeitbuchung2;
				tageszeitbuchung.addTagesZeitBuchungChangeListener(tagesZeitBuchungChangeListener);
			}
		}
		checkFilter();
	}

	private void checkFilter()
	{
		// The filter is on only for a day that is not after the server date and whose remaining
		// hours are known and not positive. Example: yesterday with 0 h left → filter on, and only
		// booked groups and packages show. With 2 h left, or for a future day → filter off, and
		// everything shows.
		if (person != null && tageszeitbuchung != null && !tageszeitbuchung.getDate().after(dataserver.getServerDate()))
		{
			if (tageszeitbuchung != null)
			{
				final de.belnevex.base.util.Duration nochZuVerbuchenStunden = tageszeitbuchung.getNochZuVerbuchenStunden();
				if (nochZuVerbuchenStunden != null && !nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION))
				{
					filter = true;
				}
				else
				{
					filter = false;
				}
			}
			else
			{
				filter = false;
			}
		}
		else
		{
			filter = false;
		}
	}
}
