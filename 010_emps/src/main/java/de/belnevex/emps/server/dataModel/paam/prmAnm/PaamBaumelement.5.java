package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface,
		Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck,
        ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement
{
    private transient PaamElement paamElement;
    
    public boolean getIsDokumentennameUebernehmen(String iso2)
    {
        Map<String, Boolean> dokumentennameUebernehmenMap = getDokumentennameUebernehmenMap();
        if(dokumentennameUebernehmenMap == null)
        {
            return false;
        }
        Boolean value = dokumentennameUebernehmenMap.get(iso2);
        // A language with no entry counts as false, the same as an explicit false.
        if(value == null)
        {
            return false;
        }
        else
        {
            return value;
        }
    }
    
    public void setDokumentennameUebernehmenPerLanguage(String iso2, boolean isUebernehmen, boolean isRemove)
    {
        // On a client the call is sent to the server with the same arguments; the change is only
        // applied there, inside the transaction below.
        if (!isServer()) {
            super.executeOnServer(iso2, isUebernehmen, isRemove);
        }
        else {
            executeInTransaction(() -> {
                
                // The qualified super call is needed because a plain super call inside the lambda
                // would not reach the bean setter of this instance.
                PaamBaumelement.super.setDokumentennameUebernehmen(getDokumentennameUebernehmenNewString(iso2, isUebernehmen, isRemove));

                // Every element with the same assignment root and version gets the same
                // per-language change, so these copies show the same setting; all writes run in
                // one transaction.
                List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
                for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
                    // Each copy calls the private variant, which only writes its own value, so the
                    // propagation does not cascade or recurse.
                    paamBaumelement.setDokumentennameUebernehmenPerLanguagePoor(iso2, isUebernehmen, isRemove);
                }
            });
        }
    }

    private void setDokumentennameUebernehmenPerLanguagePoor(String iso2, boolean isUebernehmen, boolean isRemove)
    {
        super.setDokumentennameUebernehmen(getDokumentennameUebernehmenNewString(iso2, isUebernehmen, isRemove));
    }

    private String getDokumentennameUebernehmenNewString(String iso2, boolean isUebernehmen, boolean isRemove)
    {

        Map<String, Boolean> map = new HashMap<String, Boolean>();

        String dokumentennameUebernehmen = getDokumentennameUebernehmen();
        // Without a stored string and no removal, this branch and the else branch both start from
        // an empty map, so the first entry written becomes the whole stored string.
        if (dokumentennameUebernehmen != null || isRemove)
        {
            // Starts from the parsed stored string, so entries for other languages are kept and
            // only iso2 changes. A remove on an absent or empty string yields an empty map and an
            // empty result.
            map = getDokumentennameUebernehmenMap();

            if (isRemove)
            {
                map.remove(iso2);
            }
            else
            {
                map.put(iso2, isUebernehmen);
            }
        }
        else
        {
            map.put(iso2, isUebernehmen);
        }

        // Map order is not kept, so entries may come out in any order; the reader splits on '|'
        // and ';' and does not depend on order.
        String retString = convertDokumenennameUebernehmenMapToString(map);

        return retString;
    }

    /**
     * Serializes the map as "iso2;true|iso2;false|..."; missing values are written as false.
     */
    private String convertDokumenennameUebernehmenMapToString(
            Map<String, Boolean> map)
    {
        String retString = "";

        for (String iso2 : map.keySet())
        {
            Boolean value = map.get(iso2);
            if (value != null)
            {
                retString += iso2 + ";" + value.toString() + "|";
            }
            else
            {
                retString += iso2 + ";" + Boolean.FALSE.toString() + "|";
            }
        }
        return retString;
    }

    public Map<String, Boolean> getDokumentennameUebernehmenMap()
    {
        Map<String, Boolean> map = new HashMap<>();

        String dokumentennameUebernehmen = getDokumentennameUebernehmen();
        // A null or empty stored string gives an empty map, never null, so callers may change the
        // result directly.
        if (dokumentennameUebernehmen != null && !dokumentennameUebernehmen.isEmpty())
        {
            String[] splitLanguages = dokumentennameUebernehmen.split("[|]");

            if (splitLanguages != null && splitLanguages.length > 0)
            {
                for(String string : splitLanguages)
                {
                    String[] split = string.split(";");
                    // Entries that do not split into exactly two parts are skipped. Any value
                    // other than "true" (ignoring case) is read as false, so "de;yes" gives
                    // de=false.
                    if(split != null && split.length == 2)
                    {
                        map.put(split[0], Boolean.valueOf(split[1]));
                    }
                }
            }
        }

        return map;
    }
    
    public PaamElement getFunktionskategorie()
    {
        // Delegating accessors return null or do nothing when no PaamElement is attached.
        if (getPaamElement() == null)
        {
            return null;
        }        
        return this.getPaamElement().getFunktionskategorie();
    }

    public void setFunktionskategorie(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;
        }   
        this.getPaamElement().setFunktionskategorie(paamElement);
    }

    public PaamElement getParameterPaketierungsvorlage()
    {
        if (getPaamElement() == null)
        {
            return null;
        }   
        return this.getPaamElement().getParameterPaketierungsvorlage();
    }

    public void setParameterPaketierungsvorlage(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;
        }
        this.getPaamElement().setParameterPaketierungsvorlage(paamElement);
    }
    
    public PaamElement getParameterPaketierungsparent()
    {
        if (getPaamElement() == null)
        {
            return null;
        }
        return this.getPaamElement().getParameterPaketierungsparent();
    }

    public void setParameterPaketierungsparent(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;
        }
        this.getPaamElement().setParameterPaketierungsparent(paamElement);
    }

    public PaamElement getParametervorlage()
    {
        if (getPaamElement() == null)
        {
            return null;            
        }
        return this.getPaamElement().getParametervorlage();
    }

    public void setParametervorlage(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;            
        }
        this.getPaamElement().setParametervorlage(paamElement);
    }
    
    public boolean setParametervorlageNummer(Long number)
    {
        if (!isServer())
        {
            // On a client the check and the assignment run on the server; the result is unboxed
            // directly.
            return (Boolean)executeOnServer(number); 
        }
        else
        {
            boolean erfolgreich = false;
            PaamElement parametervorlage = null;            
            if (number != null)
            {
                // The lookup is by element number, not by id.
                PersistentEMPSObject object = getDataServer().getPaamManagement().getPaamElementByNummer(number);
                if (object != null && (object instanceof PaamElement))
                {
                    PaamElement paamElement = (PaamElement)object;
                    // The candidate template must belong to a parameter element.
                    if (paamElement.getOriginalPaamBaumelement().isParameter())
                    {
                        // only a parameter that is not yet used as a template itself is accepted
                        List<Long> list = paamElement.getDependants(PaamElement.class, "parametervorlage_id");
                        if (list == null || list.isEmpty())
                        {
                            // The candidate's packaging parent must equal the packaging template
                            // of this element's packaging parent. getParameterPaketierungsparent()
                            // here assumes this element has a PaamElement and a packaging parent.
                            if (paamElement.getParameterPaketierungsparent() != null
                                    && paamElement.getParameterPaketierungsparent().equals(getParameterPaketierungsparent().getParameterPaketierungsvorlage()))
                            {
                                parametervorlage = paamElement;
                                erfolgreich = true;
                            }
                        }
                    }                   
                }
            }
            else
            {
                // A null number clears the template and always succeeds; a rejected number leaves
                // the current template unchanged and returns false.
                erfolgreich = true;
            }
            
            if (erfolgreich)
            {
                this.getPaamElement().setParametervorlage(parametervorlage);
            }
            
            return erfolgreich;
        }

    }
    
    public boolean getIsFunktionskategorie()
    {
        if (this.getPaamElement() == null)
        {
            return false;
        }
        return this.getPaamElement().getIsFunktionskategorie();
    }
    
    public void setIsFunktionskategorie(boolean isFunktionskategorie)
    {
        if (getPaamElement() == null)
        {
            return;
        }
        this.getPaamElement().setIsFunktionskategorie(isFunktionskategorie);
    }
 
    @Override
    public List<PaamElementTyp> getAllZuordbarePaamElementTypen()
    {
        return super.getDataServer().getPaamManagement().getAllZuordbarePaamElementTypen(this.getPaamElementTypEnum(),
                this.getIsAnlagenPaamBaumelement(),
                this.getIsKategorie(),
                false);
    }
        
    @Override
    public boolean isUnterhalbVon(PaamBaumelement paamBaumelement) 
    {
        return isUnterhalbVon(paamBaumelement, true, true);
    }

    public boolean isUnterhalbVon(PaamBaumelement paamBaumelement, boolean parentPaamBaumelementePruefen, boolean paamElementePruefen) 
    {
        if (!isServer())
        {
            // A null answer from the server is treated as false.
            Boolean executeOnServer = (Boolean)executeOnServer(paamBaumelement, parentPaamBaumelementePruefen, paamElementePruefen);
            if (executeOnServer == null)
            {
                return false;
            }
            else
            {
                return executeOnServer;
            }
        }
        else
        {
            if (paamBaumelement == null)
            {
                return false;
            }
            
            // A version element is never reported as lying below anything, whatever the flags are.
            if (getIsVersionselement())
            {
                return false;
            }
            
            if (parentPaamBaumelementePruefen)
            {
                // Walks up the parent chain; the check succeeds if the given element is a direct
                // or indirect parent.
                PaamBaumelement parent = getParentPaamBaumelement();
                while (parent != null)
                {
                    if (parent.equals(paamBaumelement))
                    {
                        return true;
                    }
                    parent = parent.getParentPaamBaumelement();
                }
            }
            
            if (paamElementePruefen)
            {
                // Second check: true if any descendant of the given element refers to the same
                // PaamElement as this one, so a shared element counts as below even when it is not
                // in this element's parent chain.
                List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
                for (PaamBaumelement childPaamBaumelement: childrenRekursiv)
                {
                    if (childPaamBaumelement.getPaamElement().equals(getPaamElement()))
                    {                        
                        return true;
                    }
                }
            }
        }
        
        return false;        
    }

    @Override
    public List<PaamBaumelement> getProduktverwaltungsInterfaceChildren() 
    {
        return getChildren();
    }   
    
    @Override
    public List<PaamElement> getPaamElementChildren()
    {
        List<PaamElement> list = new ArrayList<>();
        for (PaamBaumelement paamBaumelement : getChildren())
        {
            list.add(paamBaumelement.getPaamElement());             
        }                
        return list;
    }
    
    @Override
    public List<Long> getPaamElementChildrenIds()
    {
        List<Long> tempList = new ArrayList<Long>();
        List<PaamElement> allPaamElemente = getPaamElementChildren();
        for(PaamElement paamElement : allPaamElemente)
        {
            // Assumes each child has a PaamElement; a child without one throws.
            tempList.add(Long.valueOf(paamElement.getId()));
        }
        return tempList;        
    }
    
    /** Cached result of {@link #isOriginal()}. */
    public Boolean isOriginal = null;
    @Override
    public boolean isOriginal()
    {
        // The result is computed once and then kept. It is not reset when the parent chain or type
        // changes, so later moves keep the old value.
        if (isOriginal == null)
        {
            // An equipment element is an original only if its type is an equipment type or it is
            // an exclusive parameter.
            if (getIsAnlagenPaamBaumelement())
            {
                if (isAnlagenPaamElementTyp())
                {
                    return isOriginal = true;
                }
                if (getIsExklusivParameter())
                {
                    return isOriginal = true;
                }
                return isOriginal = false;
            }
            else
            {                
                if (isFunktionsPaamElementTyp())
                {
                    // The walk starts at this element itself, so the whole chain up to the root
                    // must be of the same type; one parent of another type makes the element a
                    // copy.
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isFunktionsPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isHardwarePaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isHardwarePaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isSoftwarePaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isSoftwarePaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isDienstleistungsPaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isDienstleistungsPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isProduktgruppenPaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isProduktgruppenPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                    // A product group also counts as a copy when its direct parent is a product
                    // group that is not a category.
                    if (getParentPaamBaumelement() != null)
                    {
                        if (getParentPaamBaumelement().isProduktgruppenPaamElementTyp()
                                && !getParentPaamBaumelement().getIsKategorie())
                        {
                            return isOriginal = false;
                        }
                    }
                }
                else if (isParameterPaamElementTyp())
                {                    
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        // Parameters may sit below function elements as well as other parameters
                        // and still count as originals.
                        if (!parent.isParameterPaamElementTyp() 
                                && !parent.isFunktionsPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                
                // Elements of any other type, and chains that pass every check, count as
                // originals.
                return isOriginal = true;
            }            
        }
        else
        {            
            return isOriginal;            
        }
    }

	
}
