/*
 * Models a work-package status whose stored java constant, one of the six values declared here,
 * drives the is* predicates, the display color and the tooltip. Creation is reported to the
 * DataServer of the same object store, and removal from the system is always refused.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.ui.Colors;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AApstatusBean;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class APStatus extends AApstatusBean
{

	public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList("name", "beschreibung"));

	public static final int AKTIV = 1;
	public static final int ERLEDIGT = 2;
	public static final int IN_PLANUNG = 3;
	public static final int RUHT = 4;
	public static final int IN_NACHARBEIT = 5;
	public static final int MIXED = 6;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem()
	{
		// Statuses can never be removed, so every call throws instead of deleting anything.
		throw new RuntimeException("Kann Status nicht löschen");
	}

	public boolean isAktiv()
	{
		 return AKTIV == getJavaConstant();
	}

	public boolean isErledigt()
	{
		return ERLEDIGT == getJavaConstant();
	}


	public boolean isPlanung()
	{
		return IN_PLANUNG == getJavaConstant();
	}

	public boolean isRuht()
	{
		return RUHT == getJavaConstant();
	}

	public boolean isNacharbeit()
	{
		return IN_NACHARBEIT == getJavaConstant();
	}

	public boolean isMixed()
	{
		return MIXED == getJavaConstant();
	}

	public Color getColor(final Colors COLORS)
	{
		// Stays null when no branch matches, which covers MIXED (6) and any undeclared constant,
		// so callers get null for those. Example: constant 5 selects getCNacharbeit.
		Color ret = null;

		if (isAktiv())
		{
			ret = COLORS.getYellow();
		}
		else if (isErledigt())
		{
			ret = COLORS.getGreen();
		}
		else if (isNacharbeit())
		{
			ret = COLORS.getCNacharbeit();
		}
		else if (isPlanung())
		{
			ret = COLORS.getCPlanung();
		}
		else if (isRuht())
		{
			ret = COLORS.getRuht();
		}
		return ret;

	}


	/**
	 * Hier eine Textdarstellung für die Tooltips
	 *
	 */

	@Override
	public String getToolTipText() {
		return getBeschreibung();
	}

}
