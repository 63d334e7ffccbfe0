package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable,
ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {


	public String strukturnummer;
	public String strukturnummerFull;
	private transient PaamElement paamElement;
	

	/**
	 * Counts the distinct formulas that use this element or anything deleted with it. The count is
	 * always computed on the server; clients forward the call.
	 */
	public int getWirdInFormelnVerwendet() {
		if(!isServer()){
			return (Integer) super.executeOnServer();
		} else {
			List<Formel> list = new ArrayList<Formel>();
			// The elements that would be deleted along with this one, plus this element itself,
			// together make up the set whose formula use is counted.
			List<PaamBaumelement> allMitzuloeschendeElemente = getAllMitzuloeschendeElemente(true, true);
			allMitzuloeschendeElemente.add(this);
			for(PaamBaumelement paamBaumelement: allMitzuloeschendeElemente){
				for(Formelparameter formelparameter: paamBaumelement.getAllFormelparameter()){
					List<Formel> allFormeln = formelparameter.getAllFormeln();
					for(Formel formel: allFormeln){
						// A formula that references several of these elements, or several
						// parameters of one element, is counted only once.
						if(!list.contains(formel)){
							list.add(formel);
						}
					}
				}
			}
			return list.size();
		}
	}
	
	/**
	 * Counts selection-list usages of this element and of everything deleted with it. The count is
	 * always computed on the server.
	 */
	public int getWirdInAuswahllistenVerwendet() {
		if(!isServer()){
			return (Integer) super.executeOnServer();
		} else {
			int size = 0;
			List<PaamBaumelement> allMitzuloeschendeElemente = getAllMitzuloeschendeElemente(true, true);
			allMitzuloeschendeElemente.add(this);
			for(PaamBaumelement paamBaumelement: allMitzuloeschendeElemente){
				// Only parameters contribute. For each one both its own selection-list entries and
				// the entries where it is the chosen element are added, so one entry can count
				// twice.
				if(paamBaumelement.isParameter()){
					size += paamBaumelement.getAllPaamParameterAuswahlelemente().size();
					size += paamBaumelement.getAllParameterGewaehltesAuswahlelement().size();
				}
			}
			return size;
		}
	}
	
	public void manuellStrukturnummerReset() {
		if(!isServer()){
			super.executeOnServer();
			return;
		}
		// The same virtual change event is fired for this element and then for every recursive
		// child including parameters, so any view showing a structure number in that subtree is
		// told to refresh.
		super.getObjectStore().fireVirtualObjectChange(getId(), "tree_structure_contains_00", null);
		List<PaamBaumelement> childrenRekursivInklParameter = getChildrenRekursivInklParameter();
		for(PaamBaumelement paamBaumelement: childrenRekursivInklParameter){
			super.getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "tree_structure_contains_00", null);
		}
	}
	
	

	@Override
	public boolean isParentOfParameterInDemKontextIgnorieren() {
		// Elements that are not parameters always report true.
		if(!isParameter()){
			return true;
		} else {
			PaamBaumelement parent = this.getPaamBaumelement();
			// Climbs the ancestors to the nearest function-type element and returns its flag. If
			// there is no such ancestor, the result is false.
			while(parent != null){
				if(parent.isFunktionsPaamElementTyp()){
					if(parent.getInDemKontextIgnorieren()){
						return true;
					} else {
						return false;
					}
				}
				parent = parent.getPaamBaumelement();
			}
			return false;
		}
	}
	public PaamParameterAuswahlelement getParameterGewaehlterFarbenindex() {
		return (PaamParameterAuswahlelement)super.getParameterGewaehlterFarbenindexId();
	}
	
	public void setParameterGewaehlterFarbenindex(PaamParameterAuswahlelement farbindex) {
		super.setParameterGewaehlterFarbenindexId(farbindex);
	}
	
	public PaamParameterAuswahlelement getParameterGewaehlteHintergrundfarbe() {
		return (PaamParameterAuswahlelement) super.getParameterGewaehlteHintergrundfarbeId();
	}
	
	public void setParameterGewaehlteHintergrundfarbe(PaamParameterAuswahlelement hintergrundfarbe) {
		super.setParameterGewaehlteHintergrundfarbeId(hintergrundfarbe);
	}
	
	public String getStrukturnummerForExklusivParameterInFunktinalerAnsicht() {
		if(!isParameter()){
			return getStrukturnummerFull();
		} else {
			String strukturnummer = "";
			PaamBaumelement current = this;
			// Walks upward until the first non-parameter ancestor and builds the number from the
			// innermost segment outward. Each level prepends ".n", so the deepest parameter's
			// number ends up last.
			while(current.isParameter()){
				if(current.getParentPaamBaumelement().isParameter()){
					strukturnummer = "." + current.getStrukturnummer() + strukturnummer;
				} else {
					/*
					 * Oberster Parameter: die volle Strukturnummer des Originals des Elternelements voranstellen.
					 */
					strukturnummer = "." + current.getStrukturnummer() + strukturnummer;
					strukturnummer = current.getPaamBaumelement().getOriginal().getStrukturnummerFull() + strukturnummer;
				}
				current = current.getParentPaamBaumelement();
			}
			return strukturnummer;
		}
	}
	
	@Override
	public void setIndexForSorting(int index) {
		if(getIndexForSorting() != index){
			super.setIndexForSorting(index);
			// The cached structure numbers depend on the sort index. They are cleared so they get
			// rebuilt, but only when the index really changes; setting the same value keeps the
			// cache.
			this.strukturnummer = null;
			this.strukturnummerFull = null;
		}
	}

	@Override
	public int getIndexForSorting() {
		return super.getIndexForSorting();
	}

	@Override
	public String getSortName() {
		String name = "";
		// The short code is prefixed with a space only when it is present and non-empty. Example:
		// "AB" and "Motor" give "AB Motor", while an empty code gives just "Motor".
		if(getKurzzeichen() != null && !getKurzzeichen().isEmpty()) {
			name += getKurzzeichen() + " ";
		}
		name += getName();
		return name;
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelemente(false, true);
		// Sorts the list returned by getAllPaamBaumelemente in place, using the natural order of
		// PaamBaumelement.
		Collections.sort(allPaamBaumelemente);
		return allPaamBaumelemente;
	}

	public String getIconkey() {
		return null ;
	}

	@Override
	public boolean darfWiedervorlagenHaben(){
		return true;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterArtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_art_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlteHintergrundfarbeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_gewaehlte_hintergrundfarbe_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlterFarbenindexId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_gewaehlter_farbenindex_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelHintergrundfarbeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_hintergrundfarbe_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelVordergrundfarbeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_vordergrundfarbe_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterKopiertVonPaamBaumelementId(DeletionCheckResultEntry parent) {
		// Being the source of a parameter copy does not stand in the way of deletion.
		return new DeletionCheckResultEntryOK(this, "parameter_kopiert_von_paam_baumelement_id");
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_auswahlelement_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_gewaehltes_auswahlelement_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelImportierterWertId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_importierter_wert_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelMinimumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_minimum_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelMaximumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_maximum_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelLokalerStandardId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_lokaler_standard_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelDefaultId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_default_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_auswahllistencontainer_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelWertId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_wert_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterDeactivateWithId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_deactivate_with_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAssignWithId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_assign_with_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelInternNachExternId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_intern_nach_extern_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelExternNachInternId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_extern_nach_intern_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterVbaMacroTypeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_vba_macro_type_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterSequenceId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_sequence_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterFileId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_file_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterEinheitId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_einheit_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVersionsmasterPaamBaumelementId(DeletionCheckResultEntry parent) {
		// References through the version master, the group node, the element and the parent tree
		// element produce errors. The other columns only produce warnings, except the "copied
		// from" column, which is OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngelegtFuerPaamVersionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "angelegt_fuer_paam_version_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativeFunktionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "alternative_funktion_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_status_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamVersionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_version_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		// Attached documents are checked as well as the generic dependants.
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}
	
	public PaamElement getParameterDefaultFarbpalette() {
		if(getPaamElement() != null){
			return getPaamElement().getParameterDefaultFarbpalette();
		}
		return null;
	}
	
	public void setParameterDefaultFarbpalette(PaamElement paamElement) {
		if(getPaamElement() != null){
			getPaamElement().setParameterDefaultFarbpalette(paamElement);
		}
	}
	
	/**
	 * Returns whether the default color palette could be set from an element number. On a client
	 * the call is forwarded to the server and the Boolean result is unboxed.
	 */
	public boolean setParameterDefaultFarbpaletteNummer(Long number) {
		if(!isServer()){
			return (Boolean) executeOnServer(number);
		} else {
			boolean erfolgreich = false;
			PaamElement parameterDefaultFarbpalette = null;
			if(number != null) {
				PersistentEMPSObject object = getDataServer().getPaamManagement().getPaamElementByNummer(number);
				if(object != null && object instanceof PaamElement) {
					PaamElement paamElement = (PaamElement)object;
					// A number only counts if its element's original tree element is a parameter.
					// Any other number, or an unknown one, returns false and leaves the palette
					// unchanged.
					if(paamElement.getOriginalPaamBaumelement().isParameter()) {
						parameterDefaultFarbpalette = paamElement;
						erfolgreich = true;
					}
				}
			} else {
				// A null number is a valid request to clear the default palette, so it counts as
				// success and sets null.
				erfolgreich = true;
			}
			
			if(erfolgreich) {
				// Reached only when erfolgreich is true. It assumes getPaamElement() is non-null
				// here, unlike the null-guarded getter and setter above.
				getPaamElement().setParameterDefaultFarbpalette(parameterDefaultFarbpalette);
			}
			return erfolgreich;
		}
		
	}

	/**
	 * Sets the four values as one server call, so that the element and all its siblings in the
	 * same root and version change together rather than one at a time.
	 */
	public void setIsBasisfunktion_IsStandardfunktion_Anzahl_setInDemKontextIgnorieren(boolean isBasisfunktion, boolean isStandardfunktion, int anzahl, boolean inDemKontextIgnorieren) {
		if(!isServer()) {
			super.executeOnServer(isBasisfunktion, isStandardfunktion, anzahl, inDemKontextIgnorieren);
			return;
		} else {
			super.setIsBasisfunktion(isBasisfunktion);
			super.setIsStandardfunktion(isStandardfunktion);
			super.setAnzahl(anzahl);
			super.setInDemKontextIgnorieren(inDemKontextIgnorieren);
			
			
			// The owning element gets the normal setters, while every element with the same
			// assignment root and version gets the "Poor" setters. All of them then carry the same
			// four flag values.
			List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				paamBaumelement.setIsBasisfunktionPoor(isBasisfunktion);
				paamBaumelement.setIsStandardfunktionPoor(isStandardfunktion);
				paamBaumelement.setAnzahlPoor(anzahl);
				paamBaumelement.setInDemKontextIgnorierenPoor(inDemKontextIgnorieren);
			}
		}
	}

	public List<PaamMehrfachauswahl> getAllPaamMehrfachauswahl() {
		return getGreedyList(PaamMehrfachauswahl.class, getDependants(PaamMehrfachauswahl.class));
	}

	public PaamMehrfachauswahl createPaamMehrfachauswahl(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer, PaamParameterAuswahlelement paamParameterAuswahlelement, PaamBaumelement parameterGewaehltesAuswahlelement){
		if(!isServer()){
			return (PaamMehrfachauswahl) executeOnServer(paamParameterAuswahllistencontainer, paamParameterAuswahlelement, parameterGewaehltesAuswahlelement);
			
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only non-null arguments are written into the map, so omitted references stay unset
			// on the new row.
			map.put("paam_baumelement_id", getId());
			if(paamParameterAuswahllistencontainer != null){
				map.put("paam_parameter_auswahllistencontainer_id", paamParameterAuswahllistencontainer.getId());
			}
			if(paamParameterAuswahlelement!= null){
				map.put("paam_parameter_auswahlelement_id", paamParameterAuswahlelement.getId());
			}
			if(parameterGewaehltesAuswahlelement != null){
				map.put("parameter_gewaehltes_auswahlelement_id", parameterGewaehltesAuswahlelement.getId());
			}
			
			// Creates the row on the server and returns it resolved to its object.
			return (PaamMehrfachauswahl) super.getObject(createObject(PaamMehrfachauswahl.class, map));
		}
	}
	

}
