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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Der Bezug zwischen {@link PaamElement}n im Baum.
 *
 */
public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {
	private static final Logger log = LoggerFactory.getLogger(PaamBaumelement.class);

	public Boolean isOriginal = null;
	
	private transient PaamElement paamElement;
	
	public PaamBaumelement systemvarianteNichtOriginal;


	/**
	 * @param map
	 * @param parent
	 * @param hinzuzufuegendesPaamBaumelement
	 */
	@Deprecated
	public void fillAddContainerRecursive(Map<PersistentEMPSObject, List<Object>> map, PersistentEMPSObject parent, PaamBaumelement hinzuzufuegendesPaamBaumelement){

		// The entry for each element has a fixed shape: the element, the constant 1, then the
		// child map of its own children.
		List<Object> list = new ArrayList<Object>();
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(1);
		HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<PersistentEMPSObject, List<Object>>();
		list.add(nextMap); //Der Kinderbereich der Map
		// If the map is null, the entry is not stored, but the recursion still runs into the new
		// child map.
		if(map != null) { // sicherheitshalber
			if((map.get(parent)) == null) {
				List<Object> tempList = new ArrayList<Object>();
				tempList.add(list);
				map.put(parent, tempList);
			} else {
				map.get(parent).add(list);
			}
		} else {
			log.warn("Ups, die map ist null");
		}
		// Each child is stored under the element itself as key in the child map, so the nesting
		// follows the tree.
		for(PaamBaumelement paamBaumelement : hinzuzufuegendesPaamBaumelement.getAllPaamBaumelemente(false, true)) {
			fillAddContainerRecursive(nextMap, hinzuzufuegendesPaamBaumelement, paamBaumelement);
		}
	}
	

	/**
	 * Diese Methode schneidet rekursiv alle Kinder eines zu verschiebenden PaamBaumelements aus, zudem wird die
	 * Mehrfachauswahl, die Liste von Auswahlelementen und das Parameterpaam-Element aktualisiert, falls notwendig
	 * und die Kinder und das Element verschoben oder neu verknuepft.
	 *
	 */
	private synchronized List<PersistentEMPSObject> ausschneidenRekursiv(PaamBaumelement auszuschneidendesElement) {
		if (auszuschneidendesElement.isParameter() && !auszuschneidendesElement.getIsExklusivParameter()) {
            try {
                PaamElement paamElement = auszuschneidendesElement.getPaamElement();
                if(paamElement != null){
                    // The returned list is split into six sections by null markers, in this order:
                    // cut element, newly created copies, deleted elements, elements whose
                    // PaamElement is to be cleared, changed selection lists, changed
                    // multi-selections. Callers read the sections by position, so adding or
                    // reordering sections changes their meaning.
                    List<PersistentEMPSObject> changeList = new ArrayList<>(); //Abschnitte werden durch null getrennt
                    List<PaamBaumelement> ausgeschnittenesElementList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> neuErstellteElementList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> geloeschtElementList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> paamElementGeNULLtList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> auswahllisteGeaendert = new ArrayList<PaamBaumelement>();
                    List<PersistentEMPSObject> mehrfachauswahlGeaendert = new ArrayList<PersistentEMPSObject>();
                    //Beim Ausschneiden eines Unterelements sind nur PaamElemente vor dem Ausschneiden von Bedeutung
                    List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelementeIgnoreGeloeschte();
                    // The cut element is removed here so that the loops below only see the other
                    // occurrences of the same PaamElement and never delete or re-link the element
                    // being moved.
                    allPaamBaumelemente.remove(auszuschneidendesElement);

                    // The parent is set before any copies are made, so the cut element is already
                    // under this node when the system variants are processed.
                    auszuschneidendesElement.setParent(this);

                    ausgeschnittenesElementList.add(auszuschneidendesElement);

                    //Wenn der Parameter ein Paketierungsparameter ist
                    PaamElement parameterPaketierungsparent = paamElement.getParameterPaketierungsparent();
                    if(parameterPaketierungsparent != null){
                        PaamBaumelement originalPaamBaumelement = parameterPaketierungsparent.getOriginalPaamBaumelement();
                        List<PaamBaumelement> allSystemPrm = originalPaamBaumelement.getAllParameterPaketierungsknotenSystemeAsSystem();

                        List<PaamBaumelement> allSystemePrmUndAnm = new ArrayList<PaamBaumelement>();
                        for(PaamBaumelement systemPrm: allSystemPrm){
                            PaamElement systemElement = systemPrm.getPaamElement();
                            if(systemElement != null){
                                allSystemePrmUndAnm.addAll(systemElement.getAllPaamBaumelemente());
                            }
                        }

                        //durchsuche alle Systemvarianten, ob mein Parameter in den Kindern vorkommt
                        for(PaamBaumelement systemPrmUndAnm: allSystemePrmUndAnm){
                            List<PaamBaumelement> childrenRekursivInklParameter = systemPrmUndAnm.getChildrenRekursivInklParameter();

                            List<PaamBaumelement> zukuenftigeParents = new ArrayList<PaamBaumelement>();
                            for(PaamBaumelement kind : childrenRekursivInklParameter){
                                if(kind.getPaamElement().equals(this.getPaamElement())){
                                    zukuenftigeParents.add(kind);
                                }
                            }

                            // Only system variants that already contain this node's PaamElement
                            // get copies. Variants without a matching parent are skipped.
                            if(zukuenftigeParents.size() > 0){
                                //Es soll mindestens ein zukuenftiges Eltern Element geben
                                if(zukuenftigeParents.size() >= 1){

                                    PaamBaumelement nichtInDemKontextIgnorieren = null;
                                    List<PaamBaumelement> zuVerschiebendeOderLoeschendeParameterList = new ArrayList<PaamBaumelement>();
                                    //Ermittle den Parameter, der nicht in dem Kontext ignoriert werden darf
                                    for(PaamBaumelement parameter: allPaamBaumelemente){
                                        PaamBaumelement systemvarianteNichtOriginal = parameter.getSystemvarianteNichtOriginal();
                                        if((systemvarianteNichtOriginal != null && systemvarianteNichtOriginal.equals(systemPrmUndAnm))){

                                            //Wenn unser Param nicht im Kontext ignoriert wird (isParentOfParameterInDemKontextIgnorieren) und
                                            //noch kein Parameterknoten gewaehlt wurde
                                            if(!parameter.isParentOfParameterInDemKontextIgnorieren() && nichtInDemKontextIgnorieren == null){
                                                nichtInDemKontextIgnorieren = parameter;
                                            } else {

                                                zuVerschiebendeOderLoeschendeParameterList.add(parameter);
                                            }

                                        }
                                    }
                                    // If every occurrence is ignored in this context, the first
                                    // collected one is used as the template instead.
                                    if(!zuVerschiebendeOderLoeschendeParameterList.isEmpty() && nichtInDemKontextIgnorieren == null) {
                                        nichtInDemKontextIgnorieren = zuVerschiebendeOderLoeschendeParameterList.get(0);
                                    }

                                    //sonst wird das auszuschneidende Element selbst verwendet
                                    if(nichtInDemKontextIgnorieren == null){
                                        // If no occurrence belongs to this system variant, the cut
                                        // element itself is copied.
                                        nichtInDemKontextIgnorieren = auszuschneidendesElement;
                                    }

                                    if(!zukuenftigeParents.isEmpty()){
                                        for(PaamBaumelement parent : zukuenftigeParents){
                                            //Die unter diesem Eltern Element neu erstellten Elemente
                                            List<PaamBaumelement> tempNeuErstellteElementList = new ArrayList<PaamBaumelement>();

                                            PaamBaumelement kopiereNurPaamBaumelement = parent.kopiereNurPaamBaumelement(nichtInDemKontextIgnorieren, nichtInDemKontextIgnorieren.getAnzahl(), PaamEinfuegetyp.CUT_PASTE);


                                            // Selection references are only carried over when the
                                            // new copy is not ignored in its context. Otherwise
                                            // the references stay on the old element.
                                            if(nichtInDemKontextIgnorieren != null && !kopiereNurPaamBaumelement.isParentOfParameterInDemKontextIgnorieren()){
                                                List<PaamBaumelement> list = getGreedyList(PaamBaumelement.class, nichtInDemKontextIgnorieren.getDependants(PaamBaumelement.class, "parameter_gewaehltes_auswahlelement_id"));
                                                if(list != null && !list.isEmpty()){
                                                    for(PaamBaumelement paamBaumelement : list){
                                                        if(paamBaumelement != null){
                                                            auswahllisteGeaendert.add(paamBaumelement);
                                                            // Entries come in pairs: the element that referenced
                                                            // the old selection element, then the new copy it
                                                            // should point to. A consumer must read this section
                                                            // two entries at a time.
                                                            auswahllisteGeaendert.add(kopiereNurPaamBaumelement); //zweimal einfuegen: einmal alt, einmal neu
                                                        }
                                                    }
                                                }
                                                List<PaamMehrfachauswahl> list2 = getGreedyList(PaamMehrfachauswahl.class, nichtInDemKontextIgnorieren.getDependants(PaamMehrfachauswahl.class, "parameter_gewaehltes_auswahlelement_id"));
                                                if(list2 != null && !list2.isEmpty()){
                                                    for(PaamMehrfachauswahl paamMehrfachauswahl : list2){
                                                        if(paamMehrfachauswahl != null){
                                                            mehrfachauswahlGeaendert.add(paamMehrfachauswahl);
                                                            // Same pairing as the selection-list section: the
                                                            // multi-selection first, then the copy that replaces
                                                            // the old selection element.
                                                            mehrfachauswahlGeaendert.add(kopiereNurPaamBaumelement); //zweimal einfuegen: einmal alt, einmal neu
                                                        }
                                                    }
                                                }
                                            }

                                            getDataServer().getPaamManagement().handleFormelCopyMove(kopiereNurPaamBaumelement, nichtInDemKontextIgnorieren, PaamEinfuegetyp.CUT_PASTE);
                                            tempNeuErstellteElementList.add(kopiereNurPaamBaumelement);

                                            // Children are copied in the order this call returns
                                            // them. Each child is attached to the already created
                                            // copy whose PaamElement matches the child's original
                                            // parent, so parents must come before their children
                                            // in this list.
                                            List<PaamBaumelement> children = nichtInDemKontextIgnorieren.getChildrenRekursivInklParameter();
                                            for(PaamBaumelement child: children){
                                                PaamBaumelement parentPaamBaumelement = child.getParentPaamBaumelement();
                                                //durchsuche die tempNeuErstellteElementList nach dem Eltern Element
                                                for(PaamBaumelement posibleParent : tempNeuErstellteElementList){
                                                    if(posibleParent.getPaamElement().equals(parentPaamBaumelement.getPaamElement())){
                                                        // This rebinds the loop variable. If no match is
                                                        // found, the child is attached to the copy of the
                                                        // previous child's parent, or to the future parent
                                                        // for the first child.
                                                        parent = posibleParent;
                                                        break;
                                                    }
                                                }

                                                kopiereNurPaamBaumelement = parent.kopiereNurPaamBaumelement(child, child.getAnzahl(), PaamEinfuegetyp.CUT_PASTE);
                                                getDataServer().getPaamManagement().handleFormelCopyMove(kopiereNurPaamBaumelement, child, PaamEinfuegetyp.CUT_PASTE);
                                                tempNeuErstellteElementList.add(kopiereNurPaamBaumelement);

                                                // Exclusive parameters are not shared, so the old
                                                // child is marked deleted and is also listed for
                                                // clearing its PaamElement.
                                                if(child.getIsExklusivParameter()){
                                                    paamElementGeNULLtList.add(child); //TODO nullen
                                                    child.setIsGeloescht(true);
                                                    geloeschtElementList.add(child);
                                                }
                                            }
                                            //neue Elemente diesem Eltern Element beifuegen
                                            neuErstellteElementList.addAll(tempNeuErstellteElementList);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    //Jetzt muss ich noch das verschiebende Element loeschen
                    for (PaamBaumelement parameter: allPaamBaumelemente){
                        // Elements already deleted while copying are skipped so they are not
                        // processed or listed twice.
                        if (geloeschtElementList.contains(parameter)){
                            continue;
                        }
                        List<PaamBaumelement> removeFromSystemVirtual = parameter.removeFromSystemVirtual();
                        for(PaamBaumelement paamBaumelement: removeFromSystemVirtual){
                            paamBaumelement.setIsGeloescht(true);

                            geloeschtElementList.add(paamBaumelement);
                        }
                    }


                    changeList.addAll(ausgeschnittenesElementList);
                    changeList.add(null);

                    changeList.addAll(neuErstellteElementList);
                    changeList.add(null);

                    changeList.addAll(geloeschtElementList);
                    changeList.add(null);

                    changeList.addAll(paamElementGeNULLtList);
                    changeList.add(null);

                    changeList.addAll(auswahllisteGeaendert);
                    changeList.add(null);

                    changeList.addAll(mehrfachauswahlGeaendert);

                    return changeList;
				}
            } catch (Exception e) {
            	log.error("Caught Exception", e);
            }
			return Collections.emptyList();
		}else {
			// This path covers non-parameters and exclusive parameters: it is a plain move with no
			// copies, and the result holds only the moved element.
			auszuschneidendesElement.setParent(this);
			// The independence flag is copied before the category and sub-element flags are
			// recomputed, because that recomputation reads the new parent.
			auszuschneidendesElement.setIsEigenstaendigesElemente(getIsEigenstaendigesElement());
			auszuschneidendesElement.setKategorieElementUnterlementUndEigenstaendigKorrekt();

			//Bei strukturierter Versionierung wechseln auch alle Versionen das Eltern Element.
			if (auszuschneidendesElement.isStrukturierteVersionierung()) {
				// With structured versioning, every version root moves together with the element.
				// Otherwise the versions would keep pointing at the old parent.
				List<PaamBaumelement> versionenRoots = auszuschneidendesElement.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
				for (PaamBaumelement versionRoot : versionenRoots) {
					versionRoot.setParent(this);  //TODO nicht schön
					versionRoot.setIsEigenstaendigesElemente(getIsEigenstaendigesElement());
                    versionRoot.setKategorieElementUnterlementUndEigenstaendigKorrekt();
				}
			}

			return Arrays.asList(new PersistentEMPSObject[] {auszuschneidendesElement});
		}
	}

	/**
	 * Recomputes the sub-element flag from the parent. Copies return right away, so only originals
	 * are corrected.
	 */
	public void setKategorieElementUnterlementUndEigenstaendigKorrekt() {
		if (!isOriginal()){
			return;
	    }

		// A root element or a child of a category is never a sub-element.
		if (getParentPaamBaumelement() == null) {
			setIsUnterelement(false);
		} else if (getParentPaamBaumelement().getIsKategorie()) {
			setIsUnterelement(false);
		} else if ( !getParentPaamBaumelement().getIsKategorie()
				&& !getParentPaamBaumelement().getIsUnterelement()) {
			// Under a plain element that is neither a category nor a sub-element, systems, product
			// groups and their categories keep their flag. All other types become sub-elements.
			if (!isSystem() && !isSystemCategory()
					&& !isProduktgruppe() && !isProduktgruppeCategory() ){
				setIsUnterelement(true);
			}
		} else if (getParentPaamBaumelement().getIsUnterelement()) {
			// Under a sub-element, everything becomes a sub-element too.
			setIsUnterelement(true);
		}

		//Eigenstaendigkeit vom Eltern Element uebernehmen.
		if(this.getParentPaamBaumelement() != null &&  this.getParentPaamBaumelement().getIsEigenstaendigesElement() != getIsEigenstaendigesElement() ) {
			setIsEigenstaendigesElemente(this.getParentPaamBaumelement().getIsEigenstaendigesElement());
		}
	}

	@Override
	public boolean isGueltigkeitInVergangenheit() {
		return super.getDataServer().getPaamManagement().isGueltigkeitInVergangenheit(this);
	}

	@Override
	public boolean isGueltigkeitAktuell() {
		return super.getDataServer().getPaamManagement().isGueltigkeitAktuell(this);
	}

	@Override
	public boolean isGueltigkeitInZukunft() {
		return super.getDataServer().getPaamManagement().isGueltigkeitInZukunft(this);
	}

	@Override
	public String getAttributeNameOfGueltigBis() {
		return "gueltig_bis";
	}

	@Override
	public String getAttributeNameOfGueltigBisOffen() {
		return "gueltig_bis_offen";
	}

	@Override
	public String getAttributeNameOfGueltigVon() {
		return "gueltig_von";
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	/**
	 * The type checks below all follow one pattern: element type, original or copy, category flag
	 * and sub-element flag. For a given type, original plain, sub-element and category states are
	 * mutually exclusive, and so are the matching copy states.
	 */
	public boolean isSystem() {
		if(this.isSystemPaamElementTyp()
				&& isOriginal()
				&& !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSystemCategory() {
		if(this.isSystemPaamElementTyp() 
           && isOriginal()
		   && getIsKategorie() && !isFirstLevelPaamBaumelement() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSystemCopy() {
		if(this.isSystemPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSystemCategoryCopy() {
		if(this.isSystemPaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !isFirstLevelPaamBaumelement() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isProduktgruppe() {
		if(this.isProduktgruppenPaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isProduktgruppeCategory() {
		if(this.isProduktgruppenPaamElementTyp() 
           && isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isProduktgruppeCopy() {
		if(this.isProduktgruppenPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isProduktgruppeCategoryCopy() {
		if(this.isProduktgruppenPaamElementTyp() 
           && !isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	/**
	 * True if any of the three product types holds, as an original plain element.
	 */
	public boolean isProdukt() {
		if(!isHardware()
           && !isSoftware()
		   && !isDienstleistung()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktUnterelement() {
		if(!isHardwareUnterelement()
           && !isSoftwareUnterelement()
		   && !isDienstleistungsUnterelement()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktCategory() {
		if(!isHardwareCategory()
           && !isSoftwareCategory()
		   && !isDienstleistungsCategory()) {
			return false;
		}
		return true;
	}

	public boolean isProduktCopy() {
		if(!isHardwareCopy()
           && !isSoftwareCopy()
		   && !isDienstleistungsCopy()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktUnterelementCopy() {
		if(!isHardwareUnterelementCopy()
           && !isSoftwareUnterelementCopy()
		   && !isDienstleistungsUnterelementCopy()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktCategoryCopy() {
		if(!isHardwareCategoryCopy()
           && !isSoftwareCategoryCopy()
		   && !isDienstleistungsCategoryCopy()) {
			return false;
		}
		return true;
	}

	public boolean isHardware() {
		if(this.isHardwarePaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isHardwareUnterelement() {
		if(this.isHardwarePaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isHardwareCategory() {
		if(this.isHardwarePaamElementTyp() 
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isHardwareCopy() {
		if(this.isHardwarePaamElementTyp()
           && !isOriginal() 
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isHardwareUnterelementCopy() {
		if(this.isHardwarePaamElementTyp()
           && !isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isHardwareCategoryCopy() {
		if(this.isHardwarePaamElementTyp() 
           && !isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isSoftware() {
		if(this.isSoftwarePaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}	
	
	public boolean isSoftwareUnterelement() {
		if(this.isSoftwarePaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareCategory() {
		if(this.isSoftwarePaamElementTyp()
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareCopy() {
		if(this.isSoftwarePaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareUnterelementCopy() {
		if(this.isSoftwarePaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareCategoryCopy() {
		if(this.isSoftwarePaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isDienstleistung() {
		if(this.isDienstleistungsPaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsUnterelement() {
		if(this.isDienstleistungsPaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsCategory() {
		if(this.isDienstleistungsPaamElementTyp() 
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsCopy() {
		if(this.isDienstleistungsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsUnterelementCopy() {
		if(this.isDienstleistungsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsCategoryCopy() {
		if(this.isDienstleistungsPaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isFunktion() {
		if(this.isFunktionsPaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionUnterelement() {
		if(this.isFunktionsPaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionCategory() {
		if(this.isFunktionsPaamElementTyp() 
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionCopy() {
		if(this.isFunktionsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionUnterelementCopy() {
		if(this.isFunktionsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionCategoryCopy() {
		if(this.isFunktionsPaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	/**
	 * This check ignores whether the element is an original, so copies count as well.
	 */
	public boolean isAnlagenCategory() {
		if(this.isAnlagenPaamElementTyp() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
    
    @Override
	public boolean isParameter() {
    	if(this.isParameterPaamElementTyp()) {
    		return true;
    	}
		return false;
	}
    
    public boolean isParameterPaketierung() {
    	if(this.isParameterPaketierungPaamElementTyp()) {
    		return true;
    	}
		return false;
	}
    
    public boolean isAnlagenPaamElementTyp() {
    	// Without a PaamElement the type is unknown, and the element counts as no attachment type.
    	if(getPaamElement() == null) {
    		return false;
    	}
    	return getPaamElement().isAnlagenPaamElementTyp();
	}
}
