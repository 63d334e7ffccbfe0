/*
 * Lists the role assignments of the parent object, one Rollenzuweisung per row, in two or four
 * columns. getData chooses the rows. An Arbeitspaket with a responsible person becomes its own
 * single row, and a ProjektElement supplies its roles. No parent, or no roles, yields one
 * NoSelectionValue. getValue reads the role, the person's name, the team name and the phone
 * numbers, and gives an empty string when the person or team is missing.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RollenTableModel extends JxEmpsTableModel
{
	private final LauncherInterface launcher;

	public RollenTableModel(Class type, PersistentEMPSObject parent, LauncherInterface launcher)
	{
		this(type, parent, launcher, false);
	}


	/**
	 * With bShort true only the role and user columns are added, so getValue is never asked for
	 * cases 2 and 3.
	 */
	public RollenTableModel(Class type, PersistentEMPSObject parent, LauncherInterface launcher, boolean bShort)
	{
		super(type, parent, launcher);

		this.launcher = launcher;

		addSpalte(dict.translate("Firmenrolle"), null, Firmenrolle.class);
		addSpalte(dict.translate("Benutzer"), null, Person.class);

		if (!bShort)
		{
			addSpalte(dict.translate("Team"), null, Team.class);
			addSpalte(dict.translate("Telefon"), null, String.class);
		}
	}

	@Override
	protected Object getValue(IAbstractPersistentEMPSObject obj, int col)
	{
		Rollenzuweisung rz = (Rollenzuweisung) obj;

		switch (col)
		{
			case 0:


				// This row is the parent Arbeitspaket itself, put there by getData; get(0)
				// requires the lookup to return at least one role.
				if (rz instanceof Arbeitspaket)
				{
					// Wenn in der Tabelle, die Rollen des Arbeitspakets angezeigt werden, dann soll IMMER aus
					// den Rollen angezeigt werden, dass der Verantwortliche der Arbeitspaketverantwortliche ist
					// (auch wenn er in liste als Team-AP-Verantwortlicher bzw. Controller steht).
					return launcher.getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER}).get(0);
				}
				else
				{
					// A missing role gives null for a placeholder without a target (nothing
					// selected) and an empty list when a target exists but has no roles, so the
					// two cases produce different cell values.
					if (rz.getFirmenrolle() == null)
					{
						if (rz.getTargetObject() == null)
						{
							return null;
						}
						else
						{
							return Collections.EMPTY_LIST;
						}

					}
					return rz.getFirmenrolle();
				}

			case 1:
				if (rz.getPerson() != null)
				{
					return rz.getPerson().getName();
				}
				else
				{
					return "";
				}

			case 2:
				if (rz.getPerson() != null && rz.getPerson().getTeam() != null)
				{
					return rz.getPerson().getTeam().getName();
				}
				else
				{
					return "";
				}

			case 3:
				if (rz.getPerson() != null)
				{
					return rz.getPerson().getAllGeschaeftlichTelefonNummern();
				}
				else
				{
					return "";
				}
		}
		return "";
	}

	protected Object getValue(Object obj, int col) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List getData()
	{
		List ret = null;

		if (getParent() instanceof Arbeitspaket && ((Arbeitspaket) getParent()).getAPVerantwortlicher() != null)
		{
			ret = Arrays.asList(new IAbstractPersistentEMPSObject[]{getParent()});
		}
		else
		{
			if (getParent() instanceof ProjektElement)
			{
				ret = ((ProjektElement) getParent()).getRollen();
			}
			else if (getParent() == null)
			{
				ret = Collections.singletonList(new NoSelectionValue());
			}
			else
			{
				ret = Collections.EMPTY_LIST;
			}
		}

		// An empty or null result for a non-null parent, for example a ProjektElement with no
		// roles or a parent of another type, is replaced by one NoSelectionValue carrying that
		// parent. With a null parent the earlier branch already gave a placeholder without a
		// target.
		if ((ret == null || ret.size() == 0) && getParent() != null)
		{
			return Collections.singletonList(new NoSelectionValue((PersistentEMPSObject)getParent()));
		}
		return ret;
	}
}
