/*
 * Serializable holder for the choices made when creating a product: the check-in strategy, whether
 * a new or an existing group node is used, the chosen node's index in the given list, a name for a
 * new node, and a validity flag. The constructor leaves every choice unset: null enums, index -1,
 * null name and gueltig false. Nothing here checks that the choices fit together; gueltig changes
 * only through its setter.
 */
package de.belnevex.emps.server.dataModel.catia.dataObjekt;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.io.Serializable;
import java.util.List;

public class ProduktAnlegenModel implements Serializable
{
    /**
     * Keeping this value fixed keeps serialized forms compatible. Serialization succeeds only if
     * the list and its elements are serializable too.
     */
    private static final long serialVersionUID = 9203668813699611763L;

    public enum eincheckStrategie
    {
        PRODUKTGRUPPE,
        SYSTEM
    }

    public enum gruppenknotenModus
    {
        NEU,
        VORHANDEN
    }

    private final List<PaamGruppenknoten> gruppenknotenList;
    
    private eincheckStrategie strategie;
    private gruppenknotenModus gruppenknotenModus;
    /**
     * Index into gruppenknotenList, with -1 meaning no node is selected. The setter's parameter
     * name says ID, but the value is stored as this index.
     */
    private int gruppenknotenIndex;
    private String neuerGruppenknotenNamen;
    private boolean gueltig;

    public ProduktAnlegenModel(List<PaamGruppenknoten> pList)
    {
        this.gruppenknotenList = pList;
        
        this.strategie = null;
        this.gruppenknotenModus = null;
        this.gruppenknotenIndex = -1;
        this.neuerGruppenknotenNamen = null;
        
        this.gueltig = false;
    }

    public List<PaamGruppenknoten> getGruppenknotenList()
    {
        return this.gruppenknotenList;
    }

    public eincheckStrategie getStrategie()
    {
        return strategie;
    }

    public void setStrategie(eincheckStrategie strategie)
    {
        this.strategie = strategie;
    }

    public gruppenknotenModus getGruppenknotenModus()
    {
        return gruppenknotenModus;
    }

    public void setGruppenknotenModus(gruppenknotenModus gruppenknotenModus)
    {
        this.gruppenknotenModus = gruppenknotenModus;
    }

    public int getGruppenknotenIndex()
    {
        return gruppenknotenIndex;
    }

    public void setGruppenknotenIndex(int pGruppenknotenID)
    {
        this.gruppenknotenIndex = pGruppenknotenID;
    }

    public String getNeuerGruppenknotenNamen()
    {
        return neuerGruppenknotenNamen;
    }

    public void setNeuerGruppenknotenNamen(String pNeuerGruppenknotenNamen)
    {
        this.neuerGruppenknotenNamen = pNeuerGruppenknotenNamen;
    }

    public boolean isGueltig()
    {
        return gueltig;
    }

    public void setGueltig(boolean gueltig)
    {
        this.gueltig = gueltig;
    }
}
