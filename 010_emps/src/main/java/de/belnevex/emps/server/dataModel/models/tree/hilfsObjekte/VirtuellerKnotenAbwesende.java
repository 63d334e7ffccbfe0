/*
 * Serves as a tree node for one company's absent persons, with one child per absence kind. The
 * children are VirtuellerKnotenAbwesenheitsart nodes kept in a map keyed by absence kind. Each
 * call of getAbwesenheitsarten adds a node for every kind the company currently reports and keeps
 * those already there, and getChildren returns them sorted by name.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VirtuellerKnotenAbwesende extends VirtualEMPSObject
{

	private final Company	company;
	/**
	 * getAbwesenheitsarten only adds entries, so a kind no longer reported keeps its node until
	 * the map is replaced.
	 */
	private Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> map = new HashMap<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart>();

	public VirtuellerKnotenAbwesende(Company company)
	{
		this.company = company;
	}

	public Company getCompany()
	{
		return company;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return null;
	}

	@Override
	public void removeFromSystem()
	{

	}

	public String getIconKey()
	{
		return "structure";
	}

	@Override
	public String getName()
	{
		return getTranslatableString().getString();
	}

	public TranslatableString getTranslatableString()
	{
		return new TranslatableString("Abwesende");
	}

	public void setAbwesenheitsarten(Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> map)
	{
		// Replaces the map as a whole; later calls of getAbwesenheitsarten add missing kinds into
		// the map passed in here.
		this.map = map;
	}

	public Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> getAbwesenheitsarten()
	{
		Set<AbwesenheitsartImVertrag> abws = getCompany().getPersonsAbwesend().keySet();
		for (AbwesenheitsartImVertrag abwesenheitsartImVertrag : abws)
		{
			// Creates a node only for kinds without one, so existing child nodes stay the same
			// objects across calls.
			if (map.get(abwesenheitsartImVertrag) == null)
			{
				VirtuellerKnotenAbwesenheitsart virtuellerKnotenAbwesenheitsart = new VirtuellerKnotenAbwesenheitsart(
						abwesenheitsartImVertrag, getCompany());
				map.put(abwesenheitsartImVertrag, virtuellerKnotenAbwesenheitsart);
			}
		}

		return map;
	}

	public List<VirtuellerKnotenAbwesenheitsart> getChildren()
	{
		List<VirtuellerKnotenAbwesenheitsart> ret = new LinkedList<VirtuellerKnotenAbwesenheitsart>();

		Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> abwesenheitsarten = getAbwesenheitsarten();
		Collection<VirtuellerKnotenAbwesenheitsart> values = abwesenheitsarten.values();
		if (values != null)
		{
			// Copies the map values into a list so they can be sorted without touching the map.
			List<VirtuellerKnotenAbwesenheitsart> virtuellerKnotenAbwesenheitsarten = new LinkedList<VirtuellerKnotenAbwesenheitsart>(
					values);
			// Sorts by name in ascending order with nulls last; a pair that is not both
			// PersistentEMPSObject compares as equal.
			Collections.sort(virtuellerKnotenAbwesenheitsarten, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					int i = 0;
					if (o1 == null && o2 == null)
					{
						i = 0;
					}
					else if (o1 == null)
					{
						i = 1;
					}
					else if (o2 == null)
					{
						i = -1;
					}
					else
					{
						if (o1 instanceof PersistentEMPSObject && o2 instanceof PersistentEMPSObject)
						{
							i = ((PersistentEMPSObject) o1).getName().compareTo(
									((PersistentEMPSObject) o2).getName());
						}
					}
					return i;
				}
			});
			ret.addAll(virtuellerKnotenAbwesenheitsarten);
		}
		return ret;
	}

	public List<Object> getDaten()
	{
		// Arrays.asList gives a fixed-size list holding just the company.
		List<Object> list = Arrays.asList((Object) company);
		return list;
	}
}
