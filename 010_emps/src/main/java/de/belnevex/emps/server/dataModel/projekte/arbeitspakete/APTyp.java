/*
 * Models a work-package type identified by a stored java constant from 1 to 7. Each is* predicate
 * tests for one value, and isBuchbar groups several. Creation notifies the DataServer of the same
 * object store, and unlike the status class, removeFromSystem really deletes the object.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AAptypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class APTyp extends AAptypBean
{

	public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList("name", "beschreibung"));

	public static final int NICHT_PLANBAR = 1;

	public static final int PLANBAR = 2;

	public static final int PLANBAR_EXTERN_INTERN = 3;

	public static final int PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG = 4;

	public static final int PLANBAR_EXTERN_WERKVERTRAG = 5;

	public static final int PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND = 6;

	public static final int NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH = 7;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem()
	{
		// Delegates straight to deleteObject with no further steps.
		deleteObject();
	}

	
	public boolean isNichtPlanbar()
	{
		// Reads the constant via super, so an override of getJavaConstant in a subclass would be
		// bypassed here but not in isBuchbar.
		return (super.getJavaConstant() == NICHT_PLANBAR);
	}

	public boolean isPlanbar()
	{
		return (super.getJavaConstant() == PLANBAR);
	}

	public boolean isPlanbarExternIntern()
	{
		return (super.getJavaConstant() == PLANBAR_EXTERN_INTERN);
	}

	public boolean isPlanbarExternArbeitnehmerUeberlassung()
	{
		return (super.getJavaConstant() == PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG);
	}

	public boolean isPlanbarExternWerkvertrag()
	{
		return (super.getJavaConstant() == PLANBAR_EXTERN_WERKVERTRAG);
	}

	public boolean isPlanbarBestellungLieferungVersand()
	{
		return (super.getJavaConstant() == PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND);
	}

	public boolean isNichtPlanbarNichtBuchbarPersonalvermittlung()
	{
		return (super.getJavaConstant() == NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH);
	}

	public boolean isBuchbar()
	{
		// True for every constant except 6 and 7, including values not declared here: types 1
		// through 5 and, for example, 0 all count as bookable.
		return (getJavaConstant() != PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND) && (getJavaConstant() != NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH);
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
