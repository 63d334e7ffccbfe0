/*
 * Orders RSM data collections by the real objects behind them, fetched through the ObjectProvider
 * by ID. It applies successive tie-breakers. First comes the object's class position in
 * classOrder. Then, for two root ProjektElements, the planbar flag decides. Then, for two AP
 * assignments, their status rank in apStatusOrder decides. Last, the project node number compares,
 * taken from the nearest ancestor when the node has none. Null collections sort before non-null
 * ones.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.ObjectProvider;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ComparatorRSMProjektKnoten implements Comparator<RSMDataCollectionBase<? extends PersistentEMPSObject>> {

	/**
	 * Only exact classes match. A subclass or an unlisted class gets index -1 and sorts before all
	 * listed ones; for example, team against person gives 0 - 1 = -1, so the team comes first.
	 */
	private static final List<Class<? extends PersistentAdmileoObject>> classOrder = Arrays.asList(
			XTeamXProjektLieferLeistungsart.class,
			XPersonXProjektLieferLeistungsart.class,
			VirtuellesArbeitspaket.class);

	/**
	 * Ranks status constants by position, so 1 sorts first, then 5, 3, 2 and 4; any unlisted
	 * constant gets -1 and sorts before them.
	 */
	private static final List<Integer> apStatusOrder = Arrays.asList(1, 5, 3, 2, 4);

	private final ObjectProvider objectProvider;

	public ComparatorRSMProjektKnoten(ObjectProvider objectProvider) {
		this.objectProvider = objectProvider;
	}

	private int booleanAsInt(boolean b) {
		return b ? 1 : 0;
	}

	@Override
	public int compare(RSMDataCollectionBase<? extends PersistentEMPSObject> o1, RSMDataCollectionBase<? extends PersistentEMPSObject> o2) {
		if (o1 == null) {
			if (o2 == null) {
				return 0;
			}
			else {
				return -1;
			}
		}
		else if (o2 == null) {
			return 1;
		}

		Object realObject1 = objectProvider.getObject(o1.getID());
		Object realObject2 = objectProvider.getObject(o2.getID());

		// An object the provider cannot find is treated like an unlisted class, with index -1.
		int result = classOrder.indexOf(realObject1 != null ? realObject1.getClass() : null) - classOrder.indexOf(realObject2 != null ? realObject2.getClass() : null);

		if (result == 0 && realObject1 instanceof ProjektElement && realObject2 instanceof ProjektElement) {
			ProjektElement p1 = (ProjektElement) realObject1;
			ProjektElement p2 = (ProjektElement) realObject2;

			if (p1.isRoot() && p2.isRoot()) {
				// A non-plannable root (false, 0) sorts before a plannable one (true, 1).
				result = booleanAsInt(p1.getIsplanbar()) - booleanAsInt(p2.getIsplanbar());
			}
		}

		if (result == 0 && realObject1 instanceof IAbstractAPZuordnung && realObject2 instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung apz1 = (IAbstractAPZuordnung) realObject1;
			IAbstractAPZuordnung apz2 = (IAbstractAPZuordnung) realObject2;

			// For example, status 5 against status 3 gives 1 - 2 = -1, so the status 5 assignment
			// comes first.
			result = apStatusOrder.indexOf(apz1.getAPStatus().getJavaConstant()) - apStatusOrder.indexOf(apz2.getAPStatus().getJavaConstant());
		}

		// Both numbers are padded with spaces to 20 characters before the string comparison, so
		// they compare at equal width.
		if (result == 0 && realObject1 instanceof ProjektKnoten && realObject2 instanceof ProjektKnoten) {
			ProjektKnoten p1 = (ProjektKnoten) realObject1;
			ProjektKnoten p2 = (ProjektKnoten) realObject2;

			// Wir versuchen die ProjektKnotenNummer zu finden, aber wenn keine da ist, benutzen wir die Nummer des Parents
			result = StringUtils.pad(getProjektKnotenNummer(p1), ' ', 20, true)
					.compareTo(StringUtils.pad(getProjektKnotenNummer((p2)), ' ', 20, true));
		}

		return result;
	}

	/**
	 * Walks up the parent chain until a number is found; a chain without any number yields an
	 * empty string.
	 */
	private String getProjektKnotenNummer(final ProjektKnoten p2) {
		if (p2 == null) {
			return "";
		}
		else if (p2.getProjektKnotenNummer() == null) {
			return getProjektKnotenNummer(p2.getParent());
		}
		else {
			return p2.getProjektKnotenNummer();
		}
	}
}
