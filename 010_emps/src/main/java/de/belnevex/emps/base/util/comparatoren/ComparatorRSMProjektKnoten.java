/*
 * Sorts RSM data collections by looking up each collection's ID in the injected object provider
 * and comparing the real objects behind them. Keys are applied in sequence, each only when every
 * earlier one tied: class rank, then plannability for two root project elements, then work-package
 * status rank, then the node number. A null collection sorts before any non-null one.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.NetworkObjectStore;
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

/**
 * 
 * Comparator für RSM-Projektknoten
 * 
 */
public class ComparatorRSMProjektKnoten implements Comparator<RSMDataCollectionBase<? extends PersistentEMPSObject>> {
    
    /** Reihenfolge der Klassen */
    private static final List<Class<? extends PersistentAdmileoObject>> classOrder = Arrays.asList(new Class[]{XTeamXProjektLieferLeistungsart.class, XPersonXProjektLieferLeistungsart.class, VirtuellesArbeitspaket.class});
    
    /** Reihenfolge der Arbeitspaket-Stati */
    private static final List<Integer> apStatusOrder = Arrays.asList(new Integer[]{1, 5, 3, 2, 4});
    
    private final NetworkObjectStore.ObjectProvider objectProvider;
    
    /**
     * Konstruktor
     * 
     * @param objectProvider
     */
    public ComparatorRSMProjektKnoten(final NetworkObjectStore.ObjectProvider objectProvider) {
        super();
        this.objectProvider = objectProvider;
    }

    private int booleanAsInt(final boolean b) {
        return b ? 1 : 0;
    }
    
    @Override
    public int compare(final RSMDataCollectionBase<? extends PersistentEMPSObject> o1,
            final RSMDataCollectionBase<? extends PersistentEMPSObject> o2) {
        if (o1 == null)
            return o2 == null ? 0 : -1;
        else if (o2 == null)
            return 1;
        final Object realObject1 = objectProvider.getObject(o1.getID());
        final Object realObject2 = objectProvider.getObject(o2.getID());
        // Class rank is the index in classOrder: teams 0, persons 1, virtual work packages 2, and
        // any other class or a null lookup result -1, so those lead; a team against a virtual work
        // package gives 0 - 2 = -2.
        int result = 0;
        // Ordnung: Teams vor Personen, Personen vor APs, dann nach Nummer
        // Sortiere nach Klasse
        result = classOrder.indexOf(realObject1 == null ? null : realObject1.getClass()) - classOrder.indexOf(realObject2 == null ? null : realObject2.getClass());
        // Bei Wurzelelementen nach Planbarkeit sortieren
        if (result == 0 && realObject1 instanceof ProjektElement && realObject2 instanceof ProjektElement) {
            final ProjektElement p1 = (ProjektElement) realObject1;
            final ProjektElement p2 = (ProjektElement) realObject2;
            if (p1.isRoot() && p2.isRoot()) {
                result = booleanAsInt(p1.getIsplanbar()) - booleanAsInt(p2.getIsplanbar());
            }
        }
        // Sortiere nach AP-Status
        if (result == 0 && realObject1 instanceof IAbstractAPZuordnung && realObject2 instanceof IAbstractAPZuordnung) {
            final IAbstractAPZuordnung apz1 = (IAbstractAPZuordnung) realObject1;
            final IAbstractAPZuordnung apz2 = (IAbstractAPZuordnung) realObject2;
            // Status rank is the index of the status constant in apStatusOrder; constants 5
            // against 2 give 1 - 3 = -2, so 5 sorts first, and an unlisted constant gets -1 and
            // leads.
            result = apStatusOrder.indexOf(apz1.getStatus().getJavaConstant()) - apStatusOrder.indexOf(apz2.getStatus().getJavaConstant());
        }
        // Sortiere nach Nummer
        if (result == 0 && realObject1 instanceof ProjektKnoten && realObject2 instanceof ProjektKnoten) {
            final ProjektKnoten p1 = (ProjektKnoten) realObject1;
            final ProjektKnoten p2 = (ProjektKnoten) realObject2;
            // Both numbers go through StringUtils.pad with the same space and width 20 before a
            // plain String.compareTo, so this key follows UTF-16 code-unit order rather than the
            // locale Collator.
            result = StringUtils.pad(getProjektKnotenNummer(p1), ' ', 20, true).compareTo(StringUtils.pad(getProjektKnotenNummer(p2), ' ', 20, true));
        }
        return result;
    }
    
    /**
     * Walks up getParent until a node carries a number, so an unnumbered node sorts with its
     * nearest numbered ancestor; running out of ancestors yields an empty string.
     */
    private String getProjektKnotenNummer(final ProjektKnoten p2) {
        if (p2 == null)
            return "";
        else if (p2.getProjektKnotenNummer() == null)
            return getProjektKnotenNummer(p2.getParent());
        else
            return p2.getProjektKnotenNummer();
    }
}
