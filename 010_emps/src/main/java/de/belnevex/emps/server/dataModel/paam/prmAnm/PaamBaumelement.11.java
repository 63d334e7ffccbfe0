package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {

	private static final Logger log = LoggerFactory.getLogger(PaamBaumelement.class);
	
	public String strukturnummer;
	public String strukturnummerComparable;
	public String strukturnummerFull;
	public String strukturnummerFullComparable;

	
	public Boolean isOriginal = null;
	public PaamBaumelement original;
	public PaamBaumelement firstLevelPaamBaumelement;
	private transient PaamElement paamElement;

	/**
	 * All element-type checks return false when no PaamElement is attached.
	 */
	public boolean isSystemPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isSystemPaamElementTyp();
	}
	
	@Override
	public boolean isProduktgruppenPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isProduktgruppenPaamElementTyp();
	}

	@Override
	public boolean isProduktPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isProduktPaamElementTyp();
	}

	public boolean isHardwarePaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isHardwarePaamElementTyp();
	}

	public boolean isSoftwarePaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isSoftwarePaamElementTyp();
	}

	public boolean isDienstleistungsPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isDienstleistungsPaamElementTyp();
	}

	public boolean isFunktionsPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isFunktionsPaamElementTyp();
	}

	public boolean isParameterOrParameterPaketierungPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isParameterOrParameterPaketierungPaamElementTyp();
	}

	public boolean isParameterPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isParameterPaamElementTyp();
	}

	public boolean isParameterPaketierungPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isParameterPaketierungPaamElementTyp();
	}

	public boolean hasNameKuerzelBeschreibung() {		
		return true;
	}	

	public boolean hasStrukturreferenz() {
		// Parameters and parameter packagings have none of the optional attributes checked below;
		// this first test takes precedence over the later conditions.
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}	

	public boolean hasTicketreferenz() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}	
	
	public boolean hasLinks() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasExterneBemerkung() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}	

	public boolean hasInterneBemerkung() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}	

	public boolean hasAlleinstellungsmerkmal() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie())
			return false;
		return true;
	}

	public boolean hasLizenz() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		// Categories have a licence only when they are function categories; product groups and
		// systems never have one.
		if((getIsKategorie() && !isFunktionsPaamElementTyp()) || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasDokumentenname() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!(isSoftware() || isSoftwareCopy() || isFunktionCopy() || isFunktionUnterelementCopy()))
			return false;
		if(getInDemKontextIgnorieren())
			return false;
		return true;
	}

	public boolean hasDokumentennameUebernehmen() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!(isFunktionCopy() || isFunktionUnterelementCopy()))
			return false;
		if(getInDemKontextIgnorieren())
			return false;
		return true;
	}

	public boolean hasGueltigkeit() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie() || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasIcon() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie())
			return false;
		return true;
	}
	
	public boolean hasTestrelevant() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if((getIsKategorie() && !isFunktionsPaamElementTyp()) || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;		
	}
	
	public boolean hasProduktherkunft() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		// Product origin exists only for elements that are neither categories, sub-elements,
		// functions, product groups nor systems.
		if(getIsKategorie() || getIsUnterelement() || isFunktionsPaamElementTyp() || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasPrmDokumente() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(isAnlagenCategory())
			return false;
		return true;
	}

	public boolean hasAnmDokumente() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!getIsAnlagenPaamBaumelement())
			return false;
		return true;
	}

	public boolean hasVersionsmanagement() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		
		// Kein Versionsmanagement für Systeme, die selbst Systeme enthalten
		if(isSystem() || isSystemCopy()) {
			List<PaamBaumelement> children = getChildren();
			for(PaamBaumelement paamBaumelement : children) {
				if(paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
					return false ;
			}
		}
		
		if(getIsKategorie() || getIsUnterelement() || isFunktionsPaamElementTyp())
			return false;
		if(getIsVersionselement())
			return false;
		return true;
	}

	public boolean hasProduktLebenszyklusphasen() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie() || getIsUnterelement() || isFunktion() ||isFunktionCopy())
			return false;
		return true;
	}

	public boolean hasAutomatisierteProjektierung() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(isFunktion() || isFunktionUnterelement() || isFunktionCopy() || isFunktionUnterelementCopy() || isFunktionCategory() || isFunktionCategoryCopy())
			return true;
		return false;
	}

	public boolean hasZusatzinformationen() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasZusatzdaten() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!getIsAnlagenPaamBaumelement())
			return false;
		return true;
	}
	
	public boolean isZuordnungEinerZuordnungInnerhalbDesPRM() {
		// Only assignments are checked; an original element is never an assignment of an
		// assignment.
		if(!isOriginal()) {
			// Elementtypen und Produktgruppen im Pfad bis zur Wurzel erfassen
			int produktgruppenCounter = 0;
			Set<PaamElementTyp> paamElementTypList = new TreeSet<>();
			PaamBaumelement parent = this;
			// The path is walked up to the root, collecting each element type once and counting
			// product groups that are not categories.
			while(parent != null) {
				paamElementTypList.add(parent.getPaamElementTypEnum());
				if(parent.isProduktgruppenPaamElementTyp() && !parent.getIsKategorie()) {
					produktgruppenCounter++;
				}
				parent = parent.getParentPaamBaumelement();		
			}
			
			// Typ weicht vom ersten Level ab und mehr als eine Produktgruppe im Pfad
			if(!getPaamElementTypEnum().equals(getFirstLevelPaamBaumelement().getPaamElementTypEnum()) && produktgruppenCounter > 1)
				return true;
			// Mehr als zwei Produktgruppen im Pfad
			if(produktgruppenCounter > 2)
				return true;
			// Mehr als zwei verschiedene Elementtypen im Pfad
			if(paamElementTypList.size() > 2)
				return true;
		}
		
		return false;
	}

	/**
	 * Liefert true für eine Zuordnung, die keine Zuordnung einer Zuordnung ist.
	 */
	public boolean isZuordnungInnerhalbDesPRM() {
		return !isOriginal() && !isZuordnungEinerZuordnungInnerhalbDesPRM(); 
	}
	
	public boolean hasVersion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasVersion(this);
	}

	public boolean hasStatus() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasStatus(this);
	}

	public boolean hasInDemKontextIgnorieren() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasInDemKontextIgnorieren(this);
	}

	private boolean hasBasisfunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasBasisfunktion(this);
	}	
	
	private boolean hasStandardfunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasStandardfunktion(this);
	}
	
	public boolean hasBasisfunktionOderStandardfunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasBasisfunktionOderStandardfunktion(this);
	}
	
	public boolean hasAlternativeFunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasAlternativeFunktion(this);
	}
	
	public boolean hasAufgabenSindZuweisbar() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasAufgabenSindZuweisbar(this);
	}	
	
	public boolean hasGueltigesVersionselement() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasGueltigesVersionselement(this);
	}
	
	public boolean hasFuerKundenSichtbar() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasFuerKundenSichtbar(this);
	}
	
	public boolean hasAnzahl() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasAnzahl(this);
	}

	
	public PaamBaumelement getOriginal() {
		// The original is found lazily among all tree elements of the same PaamElement, ignoring
		// version elements, and cached; when none exists an error is logged and null is returned
		// on every call until one is found.
		if(original == null) {
			if(getPaamElement() == null)
				return null;
			List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(false);
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				if(paamBaumelement.isOriginal()) {
					original = paamBaumelement;
					break;
				}
			}
			if(original == null) {
				log.error("Zu diesem Element gibt es kein Original, es sollte daher gelöscht werden: {} {} (ID: {})", getNummer(), getName(), getId());
			}
		}
		
		return original;
	}
	
	
	public boolean isFirstLevelPaamBaumelement() {
		if(getParentPaamBaumelement() == null)
			return true;
		return false;
	}
	
	public PaamBaumelement getFirstLevelPaamBaumelement() {
		if(firstLevelPaamBaumelement == null) {
			// An original parameter with a packaging parent takes the original tree element of
			// that parent as its first-level element instead of walking up the tree.
			if(isParameter() && isOriginal() && getParameterPaketierungsparent() != null) {
				firstLevelPaamBaumelement = getParameterPaketierungsparent().getOriginalPaamBaumelement();
				return firstLevelPaamBaumelement;
			} else if(getParentPaamBaumelement() != null) {
				// This result is not cached here, so every call on a non-root element walks up to
				// the root again.
				return getParentPaamBaumelement().getFirstLevelPaamBaumelement();
			} else
				firstLevelPaamBaumelement = this;
		}
		return firstLevelPaamBaumelement;
	}

	/**
	 * @return Letzter übergeordneter PaamGruppenknoten, der keine Anlage ist
	 */
	public PaamGruppenknoten getLastLevelPaamGruppenknotenWithoutAnlage(boolean original) {
		// When original is true and this element is an assignment, the lookup is done on the
		// original element instead; null is returned if no original exists.
		if (original && !isOriginal()) {
			if (getOriginal() == null) {
				return null;
			} else if (getOriginal() != null) {
				return getOriginal().getLastLevelPaamGruppenknotenWithoutAnlage(original);
			}
		}
			
		PaamGruppenknoten parentPaamGruppenknoten = getParentPaamGruppenknoten();
		PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
		if(parentPaamGruppenknoten != null) {
			// An installation group node is skipped by returning its parent, so the result is
			// never the installation itself.
			if(parentPaamGruppenknoten.isPaamAnlage()) {
				return parentPaamGruppenknoten.getParent();
			}
			return parentPaamGruppenknoten;
		} else if(parentPaamBaumelement != null) {
			return parentPaamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(original);
		} else
			return null;
	}

	public PaamGruppenknoten getLastLevelPaamGruppenknotenWithAnlage(boolean original) {
		if(original && !isOriginal()) {
			if (getOriginal() == null)
				return null;
			else if(getOriginal() != null)
				return getOriginal().getLastLevelPaamGruppenknotenWithAnlage(original);
		}

		PaamGruppenknoten parentPaamGruppenknoten = getParentPaamGruppenknoten();
		PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
		if(parentPaamGruppenknoten != null) {
			return parentPaamGruppenknoten;
		} else if(parentPaamBaumelement != null) {
			return parentPaamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(original);
		} else
			return null;
	}		

	public Person getBearbeitetVonPerson() {
		if(getLastLevelPaamGruppenknotenWithAnlage(false)!=null) {
			return getLastLevelPaamGruppenknotenWithAnlage(false).getBearbeitetVonPerson();
		} 
		return null;
	}		
	
	private void resetFirstLevelPaamBaumelement() {
		List<PaamBaumelement> tempList = getChildrenRekursiv();
		for(PaamBaumelement paamBaumelement : tempList) {
			// The root element is read again before each child is reset, so the change event fires
			// only when the child's cached root actually differs from this element's root.
			PaamBaumelement oldWurzelbaumelement = getFirstLevelPaamBaumelement();
			paamBaumelement.firstLevelPaamBaumelement = null;
			
			if(!getFirstLevelPaamBaumelement().equals(oldWurzelbaumelement)) {  // Wenn wirklich etwas verändert wurde...
				getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "firstLevelPaamBaumelement", paamBaumelement.getFirstLevelPaamBaumelement());
			}
		}
	}	
	
	/**
	 * Anzahl der übergeordneten Baumelemente; Versionselemente liefern das Level ihres Versionsmasters.
	 */
	public int getLevel() {
		// Version elements share level, structure number and comparable number with their version
		// master, so these values are never computed from their own position.
		if(getIsVersionselement())
			return getVersionsmasterPaamBaumelement().getLevel();
		
		int level = 0;
		PaamBaumelement parent = getParentPaamBaumelement();
		while(parent != null) {
			level++;
			parent = parent.getParentPaamBaumelement();
		}
			
		return level;
	}

	
	public String getStrukturnummer() {
		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummer();
		}
		
		// "00" is the number that results when this element was not found among its siblings and
		// no parameters were counted, so it is dropped here and recomputed on this call instead of
		// being kept in the cache.
		if(strukturnummer != null && strukturnummer.equals("00")) {
			strukturnummer = null;
			strukturnummerComparable = null;
		}
			
		if(strukturnummer == null) {
			int level = getLevel();
			List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();

			PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
			
			
			// A root element inside an installation is numbered among that installation's direct
			// children; other root elements are numbered among the root objects of the nearest
			// group node that is not an installation, taken from the original element.
			if(level == 0 && getIsAnlagenPaamBaumelement()) {
				if(getPaamAnlage() != null) {
					tempList = getPaamAnlage().getChildren();
				}
			} else if(level == 0) {
				if(getLastLevelPaamGruppenknotenWithoutAnlage(true) != null)
					tempList = getLastLevelPaamGruppenknotenWithoutAnlage(true).getAllPaamBaumelementRootObjects(getIsEigenstaendigesElement(), !getIsEigenstaendigesElement(), getPaamElementTypEnum());
				else {
					// With no group node above this element there are no siblings, so indexOf
					// yields -1 and the number becomes "00" unless an offset applies.
					tempList = Collections.emptyList();
				}
			} else {
				tempList = parentPaamBaumelement.getAllPaamBaumelemente(false, true);
			}

			int strukturnumberAdding = 0;
			if(isParameterPaamElementTyp() && !getIsAnlagenPaamBaumelement()) {  // Wenn es sich um ein Parameterelement handelt.
				List<PaamBaumelement> tempList2 = new ArrayList<PaamBaumelement>();
				tempList2.addAll(tempList);
				// tempList2 receives the whole sibling list plus a second copy of every
				// non-parameter sibling; those elements are then removed from tempList, and
				// tempList2 is the list grouped by packaging parent below.
				tempList2.addAll(tempList.parallelStream().filter((paamBaumelement)->(!paamBaumelement.isParameterPaamElementTyp())).collect(Collectors.toList()));
				if(tempList!=null && !tempList.isEmpty() && tempList2!=null && !tempList2.isEmpty()) {
					tempList.removeAll(tempList2);
				}
				// Muss pro PaamParameterPaketlevel eines vergeben werden
				Map<PaamElement, List<PaamBaumelement>> map = new HashMap<>();
				for (PaamBaumelement paamBaumelement : tempList2) {
					List<PaamBaumelement> list = map.get(paamBaumelement.getParameterPaketierungsparent());
					if(list == null) {
						list = new ArrayList<>();
					}
					list.add(paamBaumelement);
					map.put(paamBaumelement.getParameterPaketierungsparent(), list);
				}
				
				Set<PaamElement> keySet = map.keySet();
				for (PaamElement paamElement : keySet) {
					if(map.get(paamElement).contains(this)) {
						tempList = map.get(paamElement);
						break;
					}
				}
			} else if(isParameterPaamElementTyp() && getIsAnlagenPaamBaumelement()) {
				if(parentPaamBaumelement != null ) {
					List<PaamBaumelement> tempList2 = new ArrayList<PaamBaumelement>();
					tempList2.addAll(tempList.parallelStream().filter((paamBaumelement)->(paamBaumelement.isParameter())).collect(Collectors.toList()));
					tempList = tempList2;
				}
			} else if(isFunktionsPaamElementTyp()) {
				// Bei Funktionen, werden Parameter zum Strukturnummernzhalen an erster Stelle gezählt
				
				List<PaamBaumelement> tempList2 = new ArrayList<PaamBaumelement>();
				// For functions, parameter siblings take the first numbers; they are removed from
				// the list and their count is added as an offset, e.g. 2 parameters make the first
				// non-parameter function "03".
				tempList2.addAll(tempList.parallelStream().filter((paamBaumelement)->(paamBaumelement.isParameterPaamElementTyp())).collect(Collectors.toList()));
				strukturnumberAdding = tempList2.size();
				// removeAll changes tempList in place, so the list returned by the sibling lookup
				// must be mutable; this is skipped when either list is empty.
				if(tempList!=null && !tempList.isEmpty() && tempList2!=null && !tempList2.isEmpty()) {
					tempList.removeAll(tempList2);
				}
			}
			
			
			
			Collections.sort(tempList);
			// Position in the sorted sibling list is one-based and shifted by the parameters
			// counted first; an element missing from the list gets indexOf -1, so it is numbered
			// as if it came right after those parameters.
			int strukturnummer = tempList.indexOf(this) + 1 + strukturnumberAdding;
			// Single digits are zero-padded to two places, e.g. position 3 becomes "03" and
			// position 12 stays "12", so that string order matches numeric order up to 99.
			if(strukturnummer < 10)
				this.strukturnummer = "0" + Integer.toString(strukturnummer);
			else
				this.strukturnummer = Integer.toString(strukturnummer);

			this.strukturnummerComparable = StringUtils.getComparableProjektknotennummer(this.strukturnummer);

			// Lösche letzte Stelle. 
			strukturnummerComparable = strukturnummerComparable.substring(0, strukturnummerComparable.length()-1);
		}
		
		return this.strukturnummer;
	}

	public String getStrukturnummerComparable() {
		// Computing the structure number is what fills strukturnummerComparable, so it runs first
		// when nothing is cached yet.
		if (strukturnummer == null) 
			getStrukturnummer();

		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummerComparable();
		} else
			return strukturnummerComparable;
	}

	@Override
	public String getStrukturnummerFull() {
		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummerFull();
		}
		
		// A full number ending in "00" carries such an unresolved segment somewhere in its path,
		// so it is discarded and rebuilt.
		if(strukturnummerFull != null && strukturnummerFull.endsWith("00")) {
			strukturnummerFull = null;
			strukturnummerFullComparable = null;
		}

		if(strukturnummerFull == null) {
			PaamBaumelement baumelement = this;
			String strukturnummerFull = baumelement.getStrukturnummer();
			String strukturnummerFullComparable = baumelement.getStrukturnummerComparable();

			baumelement = baumelement.getParentPaamBaumelement();
			while(baumelement != null) {
				// The full number joins each ancestor's two-digit number with dots from the root
				// down, e.g. "01.03.12".
				strukturnummerFull = baumelement.getStrukturnummer() + "." + strukturnummerFull;
				strukturnummerFullComparable = baumelement.getStrukturnummerComparable() + "." + strukturnummerFullComparable;
				baumelement = baumelement.getParentPaamBaumelement();
			}
			this.strukturnummerFull = strukturnummerFull;
			this.strukturnummerFullComparable = strukturnummerFullComparable;
		}

		return strukturnummerFull;
	}

	@Override
	public String getStrukturnummerFullComparable() {
		if (strukturnummerFull == null) 
			getStrukturnummerFull();

		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummerFullComparable();
		} else	
			return strukturnummerFullComparable;
	}


	@Override
	public String getEinrueckung() {
		String ret = "";
		// Two spaces of indentation per level, so level 2 gives four spaces.
		for(int i = 0; i < getLevel(); i++)
			ret += "  ";

		return ret;
	}
	
}
