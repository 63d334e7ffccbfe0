/*
 * Holds one mandatory field's settings for each query type given at construction. Each type maps
 * to a definition object with a mandatory flag and a visibility flag, which the table columns and
 * the context menu read and change.
 */
package de.belnevex.emps.aam.gui.konfiguration.pflichtfelder;

import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeldDefinition;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PflichtfelderForProjectQueryTypes
{

	private final AAMPflichtfeld pflichtfeld;
	private final HashMap<ProjectQueryType, AAMPflichtfeldDefinition> definitionsForProjectQueryType;


	public PflichtfelderForProjectQueryTypes(AAMPflichtfeld pflichtfeld, List<ProjectQueryType> projectQueryTypes)
	{
		this.pflichtfeld = pflichtfeld;
		this.definitionsForProjectQueryType = new HashMap<ProjectQueryType, AAMPflichtfeldDefinition>();
		for (ProjectQueryType projectQueryType : projectQueryTypes)
		{
			// Definitions are fetched or created once here, so every type in the list has an
			// entry. For a type not in the list the map returns null, and any getter or setter
			// then throws a NullPointerException. A duplicate type just overwrites its own entry.
			definitionsForProjectQueryType.put(projectQueryType, projectQueryType.getOrCreateAamPflichtfeldDefinition(pflichtfeld));
		}
	}


	public Object getAAMPflichtfeld()
	{
		return pflichtfeld;
	}

	public boolean getActiveForProjectQueryType(ProjectQueryType projectQueryType)
	{
		return definitionsForProjectQueryType.get(projectQueryType).getIsPflichtfeld();
	}


	public void setActiveForProjectQueryType(ProjectQueryType projectQueryType, boolean value)
	{
		AAMPflichtfeldDefinition aamPflichtfeldDefinition = definitionsForProjectQueryType.get(projectQueryType);
		// A hidden field keeps its mandatory flag; setting the flag for a hidden type has no
		// effect.
		if (aamPflichtfeldDefinition.getIsSichtbar())
		{
			aamPflichtfeldDefinition.setIsPflichtfeld(value);
		}
	}


	public boolean getVisibleForProjectQueryType(ProjectQueryType projectQueryType)
	{
		return definitionsForProjectQueryType.get(projectQueryType).getIsSichtbar();
	}


	public void setVisibleForProjectQueryType(ProjectQueryType projectQueryType, boolean value)
	{
		definitionsForProjectQueryType.get(projectQueryType).setIsSichtbar(value);
	}


	/**
	 * Changes mandatory status for every type as setActiveForProjectQueryType does, so hidden
	 * fields keep theirs.
	 */
	public void setAllActive(boolean b)
	{
		for (ProjectQueryType projectQueryType : definitionsForProjectQueryType.keySet())
		{
			setActiveForProjectQueryType(projectQueryType, b);
		}
	}


	public void setAllVisible(boolean b)
	{
		Set<ProjectQueryType> keySet = definitionsForProjectQueryType.keySet();
		for (ProjectQueryType projectQueryType : keySet)
		{
			// Visibility is set directly, with no check like the one on the mandatory flag. To
			// clear the flags as well, call setAllActive(false) before hiding, since afterwards it
			// would change nothing.
			definitionsForProjectQueryType.get(projectQueryType).setIsSichtbar(b);
		}

	}

}
