package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PaamBaumelement
	extends PaamBaumelementBean
	implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface,
		PaamParameterAuswahlelement.AuswahlelementValueChanged,
		SortableTreeElement

{
	public Boolean isOriginal = null;

	private void setInDemKontextIgnorierenPoor(Boolean inDemKontextIgnorieren) {

		super.setInDemKontextIgnorieren(inDemKontextIgnorieren);
	}

	public void setAngelegtFuerPaamVersion(PaamVersion angelegtFuerPaamVersion) {
		super.setAngelegtFuerPaamVersionId(angelegtFuerPaamVersion);
	}

	public PaamVersion getAngelegtFuerPaamVersion() {
		return (PaamVersion)super.getAngelegtFuerPaamVersionId();
	}


	@Override
	public boolean getIsAufgabeZuweisenErlaubt()
	{

        // An element that is not its own versions master delegates to the master, but an invalid
        // version element always answers false.
        if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {
            if(getIsVersionselement() && !getIsGueltigesVersionselement()) {
                return false;
            }
            return getVersionsmasterPaamBaumelement().getIsAufgabeZuweisenErlaubt();

        }else if(getIsAnlagenPaamBaumelement() && getLastParentMitStrukturierterVersionierung() != null && getLastParentMitStrukturierterVersionierung().isRootAvmPaamBaumelement() && getLastParentMitStrukturierterVersionierung().getPaamVersion() == null) {
            return false;

        }else if(getIsAnlagenPaamBaumelement() && !getIsGueltigesVersionselement()) {
			return false;
		}

		return super.getIsAufgabeZuweisenErlaubt();
	}

	@Override
	public void setIsAufgabeZuweisenErlaubt(boolean isAufgabeZuweisenErlaubt)
	{

        // The flag is written to the versions master and also stored locally, so both keep the
        // same value.
        if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {

            getVersionsmasterPaamBaumelement().setIsAufgabeZuweisenErlaubt(isAufgabeZuweisenErlaubt);
        }

		super.setIsAufgabeZuweisenErlaubt(isAufgabeZuweisenErlaubt);
	}


	@Override
	public boolean getIsFuerKundenSichtbar()
	{
            // Customer visibility requires that task assignment is allowed, so the getter checks
            // that first.
            if (!getIsAufgabeZuweisenErlaubt()) {
                return false;

            }
            if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {

               if(getIsVersionselement() && !getIsGueltigesVersionselement()) {
                   return false;
               }

                return getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar();

            }else if(getIsAnlagenPaamBaumelement() && getLastParentMitStrukturierterVersionierung() != null && getLastParentMitStrukturierterVersionierung().isRootAvmPaamBaumelement() && getLastParentMitStrukturierterVersionierung().getPaamVersion() == null) {
            return false;

            }else if(getIsAnlagenPaamBaumelement() && !getIsGueltigesVersionselement()) {
			return false;
		}

		return super.getIsFuerKundenSichtbar();
	}

	@Override
	public void setIsFuerKundenSichtbar(boolean isFuerKundenSichtbar)
	{

            // The flag is written to the versions master as well as locally, as in
            // setIsAufgabeZuweisenErlaubt.
            if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {
            getVersionsmasterPaamBaumelement().setIsFuerKundenSichtbar(isFuerKundenSichtbar);
            }

		super.setIsFuerKundenSichtbar(isFuerKundenSichtbar);
	}


	@Override
	public boolean getIsGueltigesVersionselement()
	{
		PaamBaumelement lastParentMitStrukturierterVersionierung = null;
		boolean isVersionselement = false;
		boolean isGueltigesVersionselement = super.getIsGueltigesVersionselement();

		// Without any structured-versioning element on the path up to the root, an element is
		// always valid, whatever the stored flag says.
		lastParentMitStrukturierterVersionierung = getLastParentMitStrukturierterVersionierung();
		if(lastParentMitStrukturierterVersionierung!=null) {
			// The inner null check repeats the enclosing one, so isVersionselement is true exactly
			// when the last structured-versioning ancestor is not an original.
			isVersionselement = (lastParentMitStrukturierterVersionierung!=null && !lastParentMitStrukturierterVersionierung.isOriginal());
			if(isVersionselement) {
				PaamVersion paamVersion = lastParentMitStrukturierterVersionierung.getPaamVersion();
				if(paamVersion!=null) {

					// For a version element, validity comes from the element created for the
					// root's PaamVersion when one exists; otherwise the stored flag is kept.
					PaamBaumelement versionselementMitAngelegtFuerPaamVersion = getVersionselementMitAngelegtFuerPaamVersion(paamVersion);
					if(versionselementMitAngelegtFuerPaamVersion!=null) {
						isGueltigesVersionselement = versionselementMitAngelegtFuerPaamVersion.getIsGueltigesVersionselement();
					}
				}
				else {
					// A version element whose structured root has no PaamVersion is never valid.
					isGueltigesVersionselement = false;
				}
			}
		}
		else {
			isGueltigesVersionselement = true;
		}

		return isGueltigesVersionselement;
	}

	public List<PaamBaumelement> setIsGueltigesVersionselementRetChangedElements(Boolean isGueltigesVersionselement) {

		if(!isServer()) {
			// On a client the call is forwarded to the server, and the server's list of changed
			// elements is returned.
			return (List<PaamBaumelement>)executeOnServer(isGueltigesVersionselement);
		}


		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

		// Setting an element valid makes every ancestor valid, and setting it invalid makes every
		// descendant, version elements included, invalid. Only elements whose flag actually
		// changes go into the result, and this element is always added last.
		if(isGueltigesVersionselement) {

			List<PaamBaumelement> allParentPaamBaumelemente = getAllParentPaamBaumelemente();
			if(!allParentPaamBaumelemente.isEmpty()) {
				// The parallel filter only reads the getters; the writes happen afterwards in a
				// sequential loop.
				allParentPaamBaumelemente =allParentPaamBaumelemente.parallelStream().filter(paamBaumelement ->
					paamBaumelement.getIsGueltigesVersionselement() != isGueltigesVersionselement).collect(Collectors.toList());

				for (PaamBaumelement paamBaumelement : allParentPaamBaumelemente) {
					retList.add(paamBaumelement);
					paamBaumelement.setIsGueltigesVersionselementPoor(isGueltigesVersionselement);
				}
			}
		}
		else {
			List<PaamBaumelement> allPaamBaumelementeInklVersionselemete = getChildrenRekursivInklVersionselemente();
			for(PaamBaumelement paamBaumelement: allPaamBaumelementeInklVersionselemete) {
				if(paamBaumelement.getIsGueltigesVersionselement() != isGueltigesVersionselement) {
					retList.add(paamBaumelement);
					paamBaumelement.setIsGueltigesVersionselementPoor(isGueltigesVersionselement);
				}
			}

		}

		retList.add(this);
		setIsGueltigesVersionselementPoor(isGueltigesVersionselement);

		return retList;
	}

	public void setIsGueltigesVersionselementPoor(Boolean isGueltigesVersionselement) {

		super.setIsGueltigesVersionselement(isGueltigesVersionselement);
	}
	/**
	 * @return either {@link PaamGruppenknoten} or {@link PaamBaumelement} that is parent, or null if this is either orphaned or root
	 */
	public PersistentEMPSObject getParent() {
	    // A PaamBaumelement parent takes precedence over a PaamGruppenknoten parent.
	    if(getPaamBaumelement()!=null) {
	        return getPaamBaumelement();
	    }
	    if(getPaamGruppenknoten()!=null) {
	        return getPaamGruppenknoten();
	    }

	    return null;
	}

	public PaamGruppenknoten getParentPaamGruppenknoten() {
		return getPaamGruppenknoten();
	}

	public PaamBaumelement getParentPaamBaumelement() {
		return getPaamBaumelement();
	}

	public List<PaamBaumelement> getAllParentPaamBaumelemente() {
            List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
            PaamBaumelement parent = getParentPaamBaumelement();
            while(parent != null) {
                list.add(parent);
                parent = parent.getParentPaamBaumelement();
            }
            return list;
	}

	public void setParent(PersistentEMPSObject persistentEMPSObject) {

		if(!isServer())
		{
			super.executeOnServer(persistentEMPSObject);
			return;
		}

	    PersistentEMPSObject parent = getParent();

	    // The attribute names the kind of the old parent, so listeners can tell which old parent
	    // id the virtual change carries.
	    String attribute = null;
	    if (getParentPaamBaumelement()!=null) {
	        attribute="old_parent_paam_baumelement_id";
	    }
	    else if(getParentPaamGruppenknoten()!=null) {
	        attribute="old_parent_paam_gruppenknoten_id";
	    }
	    // Only one parent reference is ever set: the other one is cleared first. An argument of
	    // any other type leaves both references unchanged.
	    if (persistentEMPSObject instanceof PaamBaumelement) {
	            setPaamGruppenknotenId(null);
	            setPaamBaumelementId(persistentEMPSObject);
	        }
	        else if (persistentEMPSObject instanceof PaamGruppenknoten) {
	            setPaamBaumelementId(null);
	            setPaamGruppenknotenId(persistentEMPSObject);
	        }
	    // The old parent is read before the reassignment so that its id can be reported. If the
	    // element had no parent, parent is null here.
	    getObjectStore().fireVirtualObjectChange(getId(), attribute, parent.getId());
	}

	public PaamBaumelement getPaamBaumelement() {
		return (PaamBaumelement) super.getPaamBaumelementId();
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public List<PaamBaumelement> getChildren() {
		return getAllPaamBaumelemente(false, false);
	}

		public List<PaamBaumelement> getChildrenSortedByStrukturnummer() {
			List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
			List<PaamBaumelement> list = getAllPaamBaumelemente(false, false);

			for(PaamBaumelement paamBaumelement : list) {
				if (!paamBaumelement.getIsGeloescht()) {
					retList.add(paamBaumelement);
	            }
			}
			Collections.sort(retList, new ComparatorPaamBaumelement());
			return retList;
	}

	public List<PaamBaumelement> getChildrenRekursiv()
	{
		List<PaamBaumelement> returnList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> children = getAllPaamBaumelemente(false, false);
		returnList.addAll(children);
		for (PaamBaumelement paamBaumelement : children)
		{
			returnList.addAll(paamBaumelement.getChildrenRekursiv());
		}
		return returnList;
	}

	public List<PaamBaumelement>  getChildrenRekursivInklParameter(){
           List<PaamBaumelement> returnList = new ArrayList<PaamBaumelement>();
          List<PaamBaumelement> children = getAllPaamBaumelemente(false, true);
          returnList.addAll(children);


           // Each child's subtree is built in parallel, and the results are appended after all
           // direct children, so the list is not in depth-first order.
           returnList.addAll(children.stream()
               .parallel()
               .map(paamBaumelement -> {
                   return paamBaumelement.getChildrenRekursivInklParameter();
               })
               .flatMap(list -> list.stream())
               .collect(Collectors.toList()));
          return returnList;
        }

        public List<PaamBaumelement> getChildrenRekursivInklParameterServer() {
            if(!isServer()) {
                return (List<PaamBaumelement>)executeOnServer();
            }

            return getChildrenRekursivInklParameter();
        }

        public int getChildrenRekursivInklParameterSize() {
            if(!isServer()) {

                return (Integer)executeOnServer();
            }

            return getChildrenRekursivInklParameter().size();
        }




		public List<PaamBaumelement> getChildrenRekursivSortedByStrukturnummer()
		{
			if(!isServer()) {
				return (List<PaamBaumelement>)executeOnServer();
			}
			// getChildrenRekursiv returns a fresh list, so sorting it in place does not change any
			// cached data.
			List<PaamBaumelement> list = getChildrenRekursiv();
			Collections.sort(list, new ComparatorPaamBaumelement());

			return list;

	}

	public List<PaamElement> getPaamElementChildrenRekursiv()
	{
	    if(!isServer()) {
		    return (List<PaamElement>) executeOnServer();
	    }

		List<PaamElement> returnList = new ArrayList<PaamElement>();

		returnList.addAll(getPaamElementChildren());

		List<PaamBaumelement> children = getChildren();
		for (PaamBaumelement paamBaumelement : children)
		{
			returnList.addAll(paamBaumelement.getPaamElementChildrenRekursiv());
		}

		return returnList;
	}

	public List<PaamBaumelement> getAllPaamBaumelemente(boolean inklGeloeschte, boolean inklParameter)
	{
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		// Children are filtered in parallel. A version element only sees version children of the
		// same PaamVersion, and a non-version element never sees version children.
		final LazyList<PaamBaumelement> greedyList = getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));

		list = greedyList.stream()
		    .parallel()
		    .filter(f -> {
		if(!inklGeloeschte && f.getIsGeloescht()) {
                    return false;
		}
                if(!inklParameter && f.isParameterPaamElementTyp()) {
		return false;
		}

                if(f.getIsVersionselement() || getIsVersionselement()) {
                    // Requires that getAngelegtFuerPaamVersion of the child is non-null whenever
                    // the child is a version element.
                    if(f.getIsVersionselement() && getIsVersionselement() && f.getAngelegtFuerPaamVersion().equals(getAngelegtFuerPaamVersion())) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }

                return true;
            }).collect(Collectors.toList());

		return list;
	}

	public List<PaamBaumelement> getChildrenInklVersionselemente()
	{
		return getAllPaamBaumelementeInklVersionselemete();
	}

	public List<PaamBaumelement> getChildrenRekursivInklVersionselemente()
	{
		List<PaamBaumelement> returnList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> children = getChildrenInklVersionselemente();
		returnList.addAll(children);
		for (PaamBaumelement paamBaumelement : children)
		{
			returnList.addAll(paamBaumelement.getChildrenRekursivInklVersionselemente());
		}
		return returnList;
	}

	public List<PaamBaumelement> getAllPaamBaumelementeInklVersionselemete()
	{
		// Unlike getAllPaamBaumelemente, version elements are kept here, while parameter and
		// deleted elements are always left out.
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		LazyList<PaamBaumelement> greedyList = super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));
		for (PaamBaumelement paamBaumelement : greedyList)
		{

			if(paamBaumelement.isParameterPaamElementTyp()) {
				continue;
			}

			if(paamBaumelement.getIsGeloescht()) {
				continue;
			}

			retList.add(paamBaumelement);

		}
		return retList;
	}

	public void clearDependantsPaamBaumelement()
	{

		clearDependants(PaamBaumelement.class);
	}

	public PaamBaumelement getFirstParentMitStrukturierterVersionierung()
	{

		PaamBaumelement parentPaamBaumelement= getParentPaamBaumelement();

		while(parentPaamBaumelement!=null)
		{
			// Returns the nearest structured-versioning ancestor of a different element type. If
			// the ancestor has the same type, it is returned only when this element is a product
			// group.
			if(parentPaamBaumelement.isStrukturierteVersionierung())
			{
					if(!parentPaamBaumelement.getPaamElementTypEnum().equals(getPaamElementTypEnum())
							|| (parentPaamBaumelement.getPaamElementTypEnum().equals(getPaamElementTypEnum()) && isProduktgruppenPaamElementTyp())) {

					return parentPaamBaumelement;
				}
			}

			parentPaamBaumelement =  parentPaamBaumelement.getPaamBaumelement();
		}

		return null;
	}

	public PaamBaumelement getLastParentMitStrukturierterVersionierung()
	{
		PaamBaumelement lastParentMitStrukturierterVersionierung = null;

		// The search starts at this element itself and keeps the topmost match, so the result may
		// be this element.
		PaamBaumelement parentPaamBaumelement = this;

		while(parentPaamBaumelement!=null)
		{
			if(parentPaamBaumelement.isStrukturierteVersionierung())
			{
				lastParentMitStrukturierterVersionierung = parentPaamBaumelement;
			}

			parentPaamBaumelement =  parentPaamBaumelement.getPaamBaumelement();
		}

		return lastParentMitStrukturierterVersionierung;
	}

	public List<PaamBaumelement> getAllVersionslementePendantOfVersionsmaster()
	{
		// Version elements always resolve through their versions master, whose dependants are
		// found via versions_master_paam_baumelement_id.
		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getAllVersionslementePendantOfVersionsmaster();
		}
		else {
			LazyList<PaamBaumelement> greedyList = super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "versionsmaster_paam_baumelement_id"));

			return greedyList;
		}
	}

	/**
	 * Liefert den ersten Vorfahren, an dem der Elementtyp wechselt (bei Produktgruppen den ersten
	 * Produktgruppen-Vorfahren), ansonsten dieses Element selbst.
	 */
	public PaamBaumelement getZuordungswurzel() {

		PaamBaumelement newParent = null;
		PaamBaumelement parent = this;
		while(parent!=null) {
			newParent = parent.getParentPaamBaumelement();

			// For a product group, the first product-group ancestor is the root. Otherwise the
			// root is the first ancestor whose type differs from its child's type. Example: with
			// the chain A(type X) -> B(type X) -> C(type Y), starting from A, the loop returns C.
			if(isProduktgruppenPaamElementTyp() && newParent!=null && newParent.isProduktgruppenPaamElementTyp()) {
				return newParent;
			}
			else if(newParent!=null && parent!=null && parent.getPaamElementTypEnum()!=null && !parent.getPaamElementTypEnum().equals(newParent.getPaamElementTypEnum())) {
				return newParent;
			}

			parent = newParent;
		}

		return this;

	}

	public PaamBaumelement getVersionselementPendantOfVersionszuordnung() {
		if(!isOriginal()) {
			PaamBaumelement firstParentMitStrukturierterVersionierung = getFirstParentMitStrukturierterVersionierung();
			if(firstParentMitStrukturierterVersionierung!=null && !firstParentMitStrukturierterVersionierung.isOriginal()) {
				PaamVersion paamVersion = firstParentMitStrukturierterVersionierung.getPaamVersion();
				// Among all tree elements of the same PaamElement, the first one created for the
				// root's PaamVersion is returned. If none is found, this element is returned.
				List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelemente();
				for(PaamBaumelement paamBaumelement : allPaamBaumelemente) {
					if(ObjectUtils.equals(paamVersion, paamBaumelement.getAngelegtFuerPaamVersion())) {
						return paamBaumelement;
					}
				}
			}
		}
		return this;
	}

	public List<PaamBaumelement> getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion() {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		PaamVersion ausgangsPaamVersion = null;
		PaamBaumelement firstParentMitStrukturierterVersionierung = getFirstParentMitStrukturierterVersionierung();
		// A structured-versioning element without such an ancestor acts as its own root.
		if(firstParentMitStrukturierterVersionierung==null && isStrukturierteVersionierung()) {
			firstParentMitStrukturierterVersionierung = this;
		}

		if(firstParentMitStrukturierterVersionierung != null) {
			// For an original, the version is the one it was created for. For a copy, it is the
			// PaamVersion assigned to it. Candidates are matched by the same rule.
			if(firstParentMitStrukturierterVersionierung.isOriginal()) {
				ausgangsPaamVersion = firstParentMitStrukturierterVersionierung.getAngelegtFuerPaamVersion();
			}
			else {
				ausgangsPaamVersion = firstParentMitStrukturierterVersionierung.getPaamVersion();
			}

			List<PaamBaumelement> allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
			for(PaamBaumelement paamBaumelement : allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen) {
				PaamVersion vergleichsPaamVersion = null;
				firstParentMitStrukturierterVersionierung = null;

				firstParentMitStrukturierterVersionierung = paamBaumelement.getFirstParentMitStrukturierterVersionierung();
				if(firstParentMitStrukturierterVersionierung==null && paamBaumelement.isStrukturierteVersionierung()) {
					firstParentMitStrukturierterVersionierung = paamBaumelement;
				}
				if(firstParentMitStrukturierterVersionierung != null) {
					if(firstParentMitStrukturierterVersionierung.isOriginal()) {
						vergleichsPaamVersion = firstParentMitStrukturierterVersionierung.getAngelegtFuerPaamVersion();
					}
					else {
						vergleichsPaamVersion = firstParentMitStrukturierterVersionierung.getPaamVersion();
					}

					// contains keeps the result free of duplicates, at quadratic cost.
					if(ObjectUtils.equals(ausgangsPaamVersion, vergleichsPaamVersion) && !list.contains(paamBaumelement)) {
						list.add(paamBaumelement);
					}
				}
			}
			return list;
		}
		else {
			// Without any structured-versioning root, every version is returned.
			return getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
		}

	}


	public List<PaamBaumelement> getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen() {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		PaamElement paamElement = getPaamElement();
		if(paamElement!=null) {
			PaamBaumelement zuordungsWurzel = getZuordungswurzel();
			List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
			for(PaamBaumelement paamBaumelement: allPaamBaumelemente) {
				// Elements are grouped by the PaamElement of their assignment root, not by the
				// root element itself.
				if(zuordungsWurzel.getPaamElement() != null && zuordungsWurzel.getPaamElement().equals(paamBaumelement.getZuordungswurzel().getPaamElement())) {
					list.add(paamBaumelement);
				}
			}
		}
		return list;
	}

	public PaamBaumelement getFirstOriginalParentPaamBaumelement()
	{
	    if(getIsVersionselement()) {
	        return getVersionsmasterPaamBaumelement().getFirstOriginalParentPaamBaumelement();
	    }

	    if(isOriginal() && !getIsUnterelement() && !getIsKategorie()) {
	        return this;
	    }
        PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();

        // wenn Anlage weder Unterelement noch Kategorie
        if(!isOriginal() && getIsAnlagenPaamBaumelement() && (parentPaamBaumelement == null || parentPaamBaumelement.isAnlagenCategory()) && !getIsUnterelement() && !getIsKategorie()) {  //Parent kann null sein = Root avmBaumelement

            return this;
        }

        if (parentPaamBaumelement != null) {
            return parentPaamBaumelement.getFirstOriginalParentPaamBaumelement();
        }

        return null;
	}

	public PaamBaumelement getFirstSoftwareParentPaamBaumelement()
	{
	    if(getIsVersionselement()) {
	        return getVersionsmasterPaamBaumelement().getFirstSoftwareParentPaamBaumelement();
	    }

        // Software copies end the search just as software originals do.
        if(isSoftware() || isSoftwareCopy()) {
            return this;
        }
        PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
        if (parentPaamBaumelement != null) {
            return parentPaamBaumelement.getFirstSoftwareParentPaamBaumelement();
        }

        return null;
	}



}
