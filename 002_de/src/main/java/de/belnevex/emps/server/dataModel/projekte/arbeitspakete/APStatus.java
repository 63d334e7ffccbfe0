/*
 * Represents a work package status record. Its stored java constant, one of the six codes declared
 * here, decides every status check, the colour shown for it and its tooltip. Creation is reported
 * to the store's data server, and a status can never be removed from the system.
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
import java.util.List;

public class APStatus extends AApstatusBean
{
	/**
	 * Names the two fields, name and beschreibung, that are listed as translatable.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList("name", "beschreibung"));

	public static final int AKTIV = 1;
	public static final int ERLEDIGT = 2;
	public static final int IN_PLANUNG = 3;
	public static final int RUHT = 4;
	public static final int IN_NACHARBEIT = 5;
	public static final int MIXED = 6;



	/**
	 * Only the data server of this object's own store is told when a status is created.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem()
	{
		throw new RuntimeException("Kann Status nicht löschen");
	}

	public boolean isAktiv()
	{
		return (AKTIV == this.getJavaConstant());
	}

	public boolean isErledigt()
	{
		return (ERLEDIGT == this.getJavaConstant());
	}

	public boolean isPlanung()
	{
		return (IN_PLANUNG  == this.getJavaConstant());
	}

	public boolean isRuht()
	{
		return (RUHT == this.getJavaConstant());
	}

	public boolean isNacharbeit()
	{
		return (IN_NACHARBEIT == this.getJavaConstant());
	}

	public boolean isMixed()
	{
		return (MIXED == this.getJavaConstant());
	}

	/**
	 * Maps the status to a colour from the given palette. MIXED, or any constant outside one to
	 * five, falls through every check and yields null, so callers get no colour for it.
	 */
	public Color getColor(Colors colors)
	{
		if(isAktiv())
			return colors.getYellow();
		else if(isErledigt())
			return colors.getGreen();
		else if(isNacharbeit())
			return colors.getCNacharbeit();
		else if(isPlanung())
			return colors.getCPlanung();
		else if(isRuht())
			return colors.getRuht();
		else return null;
	}

	@Override
	public String getToolTipText() {
		return getBeschreibung();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
