package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public
  class PaamBaumelement
  extends PaamBaumelementBean
  implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface,
      Transferable, ComboboxActionListenerCreatorInterface,
      UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface,
      PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement
{

	private static final Logger log = LoggerFactory.getLogger(PaamBaumelement.class);

    public
  String strukturnummer;

    public
  String strukturnummerComparable;

    public
  String strukturnummerFull;

    public
  String strukturnummerFullComparable;


    public
  Boolean isOriginal = null;

    public
  PaamBaumelement original;

    public
  Boolean hasDokumente;

    public
  PaamBaumelement firstLevelPaamBaumelement;

    public
  PaamElement alternativeFunktion = null;

    public
  Boolean isAlternativeFunktionEmpty = null;

    public
  Long nummerAlternativeFunktion;

    public
  Long nummerAlternativeFunktionAusPrm;

    transient
  PaamBaumelement systemPendantOfParameter;

    private transient
  PaamElement paamElement;




  @Override
  public
  Map<String, ? extends Object> getInlineAttributes()
  {
    Map<String, Object> inlineAttributes = new HashMap<String, Object>();
    inlineAttributes.put("strukturnummerFull", getStrukturnummerFull());
    inlineAttributes.put("strukturnummer", getStrukturnummer());
    inlineAttributes.put("strukturnummerFullComparable", getStrukturnummerFullComparable());
    inlineAttributes.put("strukturnummerComparable", getStrukturnummerComparable());
    inlineAttributes.put("systemvarianteOriginal", getSystemvarianteOriginal());
    inlineAttributes.put("systemvarianteNichtOriginal", getSystemvarianteNichtOriginal());
    inlineAttributes.put("firstLevelPaamBaumelement", getFirstLevelPaamBaumelement());
    inlineAttributes.put("isOriginal", isOriginal());
    inlineAttributes.put("original", getOriginal());
    inlineAttributes.put("nummerAlternativeFunktion", getNummerAlternativeFunktion());
    inlineAttributes.put("nummerAlternativeFunktionAusPrm", getNummerAlternativeFunktionAusPrm());
    return inlineAttributes;
  }

    @Override
    public
  Collection<Dependency> getInlineDependencies()
    {
	ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());

	return ret;
    }

    @Override
    public
  Collection<? extends PersistentEMPSObject> getInlineObjects()
    {
	ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());

	ret.add(getPaamElement());
	ret.addAll(getAllParameterTabellenblatt());
	ret.addAll(getAllPaamMehrfachauswahl());
	ret.add(getParameterFormelExternNachIntern());
	ret.add(getParameterFormelInternNachExtern());
	ret.add(getParameterFormelMinimum());
	ret.add(getParameterFormelMaximum());
	ret.add(getParameterFormelLokalerStandard());
	ret.add(getParameterFormelDefault());
	ret.add(getParameterFormelWert());
	ret.add(getParameterFormelVordergrundfarbe());
	ret.add(getParameterFormelHintergrundfarbe());
	return ret;

    }

    @Override
    public
  void fireObjectChange(String attribute, Object newValue)
    {
        // On the client the derived fields are kept from pushed change events; the comparable
        // forms are recomputed together with the raw numbers so sorting stays consistent.
        if (!isServer())
        {
            if ("strukturnummer".equals(attribute))
            {
                strukturnummer = (String) newValue;
                strukturnummerComparable =
                        StringUtils.getComparableProjektknotennummer(
                                strukturnummer);
            } else if ("strukturnummerFull"
                .equals(attribute)) {
            strukturnummerFull = (String) newValue;
            strukturnummerFullComparable =
                    StringUtils.getComparableProjektknotennummer(
                            strukturnummerFull);
        } else if ("hasDokumente".equals(attribute)) {
                hasDokumente = (Boolean) newValue;
            } else if ("firstLevelPaamBaumelement".equals(attribute)) {
                firstLevelPaamBaumelement = (PaamBaumelement) newValue;
            } else if ("nummerAlternativeFunktion".equals(attribute)) {
                nummerAlternativeFunktion = (Long) newValue;
            } else if ("nummerAlternativeFunktionAusPrm".equals(attribute)) {
                nummerAlternativeFunktionAusPrm = (Long) newValue;
            }
        }

        // Both structure numbers feed the cached system counterpart of a parameter, so it is
        // dropped whenever either changes, on client or server.
        if ("strukturnummer".equals(attribute))
        {
            systemPendantOfParameter = null;
        } else if ("strukturnummerFull".equals(attribute)) {
            systemPendantOfParameter = null;
        }

    super.fireObjectChange(attribute, newValue);

    // These server-side resets run after super.fireObjectChange, so the new attribute value is
    // already stored when the structure number is recomputed.
    if (isServer())
    {
      if ("paam_baumelement_id".equals(attribute))
      {
        resetStrukturnummer();
        resetFirstLevelPaamBaumelement();
      }
      if ("is_geloescht".equals(attribute))
      {
        resetStrukturnummer();
      }

          if ("index_for_sorting".equals(attribute)) {
              resetStrukturnummer();
          }
        }

        // Clears the cached alternative function on every tree element of the same PaamElement,
        // because getAlternativeFunktion on plant elements derives its value from other elements.
        // Runs on client and server alike. Also fails with a NullPointerException if no
        // PaamElement is set.
        if ("alternative_funktion_id".equals(attribute)) {
            alternativeFunktion = null;
            isAlternativeFunktionEmpty = null;

            for (PaamBaumelement paamBaumelement : getPaamElement().getAllPaamBaumelemente()) {
                paamBaumelement.alternativeFunktion = null;
                paamBaumelement.isAlternativeFunktionEmpty = null;
            }
        }

        // Resets the original cache from a separate thread after 100 ms, so the reset happens
        // after the current change has been applied. Interruption is only logged, and the reset
        // still runs.
        if ("is_exklusiv_parameter".equals(attribute)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        PaamBaumelement.log.error("Caught Exception", e);
                    }
                    original = null;
                    isOriginal = null;
                }
            }, "Original zurücksetzen...").start();
        }
    }

    @Override
    public
  void freiesAuswahlelementValueChanged(PaamParameterAuswahlelement parameterAuswahlelement)
    {
	if (parameterAuswahlelement != null)
	{	
	    setParameterWertExtern(parameterAuswahlelement.getWert());
	}
	else
	    setParameterWertExtern(null);


    }

    @Override
    protected
  void fireObjectCreate()
    {
    super.fireObjectCreate();
    if (super.isServer())
    {
      resetStrukturnummer();
    }
  }

    @Override
    protected
  void fireObjectDelete()
    {
    super.fireObjectDelete();
    if (super.isServer())
    {
      resetStrukturnummer();
    }
  }


    
    public
  List<PaamAufgabe> getAllPaamAufgaben()
    {
	return getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class));
    }

    
    public
  int getAllPaamAufgabenSize(List<PaamBaumelement> paamBaumelemente)
    {
    if (!super.isServer())
    {
            // Client side delegates the whole computation to the server, passing the list as the
            // argument.
            return ((Integer) super.executeOnServer(paamBaumelemente)).intValue();
    }
    // Counts this element's tasks plus those of each non-null element in the list. An element that
    // appears twice in the list is counted twice.
    int size = getAllPaamAufgabenSize();
    if (paamBaumelemente != null)
    {
      for (PaamBaumelement paamBaumelement : paamBaumelemente)
      {
	if (paamBaumelement != null)
          size += paamBaumelement.getAllPaamAufgabenSize();
      }
    }
    return size;
  }

    
    public
  int getAllPaamAufgabenSize()
    {
    if (!super.isServer())
    {
            return ((Integer) super.executeOnServer()).intValue();
    }
    return getAllPaamAufgaben().size();
  }


    
    public
  PaamAnlage getPaamAnlage()
    {
    // The plant is resolved up the parent chain. The result is null when the top parent is neither
    // a group node nor a tree element.
    if (getParent() instanceof PaamGruppenknoten)
    {
      return getPaamGruppenknoten().getPaamAnlage();
    } else if (getParent() instanceof PaamBaumelement)
    {
      return getPaamBaumelement().getPaamAnlage();
    }
    return null;
  }

    @Override
    public
  PaamElement getPaamElement()
    {
    // Lazy cache of the cast PaamElement reference. It is cleared whenever the id reference
    // becomes null so that no stale element is returned.
    if ((this.paamElement == null) && (super.getPaamElementId() != null))
    {
      this.paamElement = ((PaamElement) super.getPaamElementId());
    } else if (super.getPaamElementId() == null)
    {
      this.paamElement = null;
    }

    return this.paamElement;
  }

    public
  void setPaamElement(PaamElement paamElement)
    {
    super.setPaamElementId(paamElement);
    this.paamElement = paamElement;
  }

    
    public
  PaamVersion getPaamVersion()
    {
    return (PaamVersion) super.getPaamVersionId();
  }

    @Override
    public
  PaamVersion getPaamVersionForView()
    {
    // Subelements always show their parent's version, and none of the rules below apply to them.
    if (getIsUnterelement())
    {
      return getParentPaamBaumelement().getPaamVersionForView();
    }
    if (isOriginal())
    {
        if (!getIsVersionselement()) {
	return null;
      }
	} else {
        // A non-original that is neither a version element nor inherits versioning shows its own
        // stored version.
        if (!getIsVersionselement() && !isVersionierungUebernehmen())
      {
	  return getPaamVersion();
	}
    }

    if (isKeineVersionierung()) {
      return null;
    }

    // Individual versioning prefers the version of a same-root, same-version element whose
    // assignment root is the original. Otherwise it uses the element's own version.
    if (isEinzelversionierung()) {
      List<PaamBaumelement> allPaamBaumelementeMitGleicherZuordnungsWurzel = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelementeMitGleicherZuordnungsWurzel) {
        if (paamBaumelement.getZuordungswurzel().isOriginal()) {
          return paamBaumelement.getPaamVersion();
        }
      }
      return getPaamVersion();
	}

    if (isVersionierungUebernehmen()) {
        PaamBaumelement firstParentMitStrukturierterVersionierung = getFirstParentMitStrukturierterVersionierung();
        if (firstParentMitStrukturierterVersionierung != null) {
            // Under an original parent with structured versioning, the version the element was
            // created for is shown instead of the parent's version.
            if (firstParentMitStrukturierterVersionierung.isOriginal()) {
                return getAngelegtFuerPaamVersion();
            } else {
                return firstParentMitStrukturierterVersionierung.getPaamVersion();
            }
        }
        // Hier wird nicht return bei null aufgerufen, sondern auf die eigene PaamVersion gegangen und wenn diese
        //  auch null zurückliefert, wird null zurückgegeben.
    } else if (isStrukturierteVersionierung()) {
        if (isOriginal()) {
            return null;
        }
        PaamBaumelement zuordungswurzel = getZuordungswurzel();
        // Its own version is used unless this is an assignment within the PRM whose root also uses
        // structured versioning.
        if ((!isZuordnungEinerZuordnungInnerhalbDesPRM()) || zuordungswurzel == null || (!zuordungswurzel.isStrukturierteVersionierung())) {
            return getPaamVersion();
        }

        PaamVersion paamVersion = zuordungswurzel.getPaamVersion();
        if (zuordungswurzel.getIsVersionselement() && paamVersion != null) {
            PaamBaumelement versionselementMitAngelegtFuerPaamVersion = getVersionselementMitAngelegtFuerPaamVersion(paamVersion);

            if (versionselementMitAngelegtFuerPaamVersion != null) {
                return versionselementMitAngelegtFuerPaamVersion.getPaamVersion();
            }
        }
    }


    return (getPaamVersion());
  }

    @Override
    public
  void setPaamVersion(PaamVersion paamVersion)
    {
	    // Clients forward to the server only while not deleted; setting a version on a deleted
	    // element is silently ignored.
	    if (!isServer()) {
	    if (!isDeleted()) {
		    super.executeOnServer(paamVersion);
	    }
	    return;
	}

    // Stores this element's version first, then propagates it without further recursion through
    // the poor setter, which skips the server round trip and the spreading.
    setPaamVersionPoor(paamVersion);

    List<PaamBaumelement> allPaamBaumelemente = null;
    // Without a structured-versioning parent, the version is spread to same-root elements of all
    // versions; otherwise only to those of the same version.
    if (getFirstParentMitStrukturierterVersionierung() == null)
    {
      allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
    } else
    {
      allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
    }


    // Plant tree elements keep the change to themselves.
    if (!getIsAnlagenPaamBaumelement())
    {
            for (PaamBaumelement paamBaumelement : allPaamBaumelemente)
      {
	      paamBaumelement.setPaamVersionPoor(paamVersion);
      }
    }
    if (isStrukturierteVersionierung())
    {
      // Each descendant takes the view version of its matching version element for the new
      // version; descendants with no match keep their version.
      List<PaamBaumelement> childrenRekursiv = getChildrenRekursiv();

      for (PaamBaumelement paamBaumelement : childrenRekursiv)
      {
              PaamBaumelement versionselementMitAngelegtFuerPaamVersion = paamBaumelement.getVersionselementMitAngelegtFuerPaamVersion(paamVersion);
        if (versionselementMitAngelegtFuerPaamVersion != null)
        {
		      paamBaumelement.setPaamVersionPoor(versionselementMitAngelegtFuerPaamVersion.getPaamVersionForView());
	      }
      }
    }

  }

    private void setPaamVersionPoor(PaamVersion paamVersion) {

	super.setPaamVersionId(paamVersion);
    }

    @Override
    public
  PaamStatus getPaamStatus()
    {
    return (PaamStatus) super.getPaamStatusId();
  }

    @Override
    public
  void setPaamStatus(PaamStatus paamStatus)
    {
    super.setPaamStatusId(paamStatus);
  }


    
    public
  PaamElement getAlternativeFunktion()
    {
	// Parameters never have an alternative function, and this check comes before the cache is
	// consulted.
	if (isParameter()) {
	    return null;
	}

	// Two fields form a three-state cache: both null means not yet loaded, and
	// isAlternativeFunktionEmpty=true means loaded and empty. The cache is cleared by the
	// alternative_funktion_id change event.
	if ((alternativeFunktion == null) && (isAlternativeFunktionEmpty == null))
    {
	    isAlternativeFunktionEmpty = false;
	    if (!getIsAnlagenPaamBaumelement()) {
		alternativeFunktion = (PaamElement) super.getAlternativeFunktionId();
	    } else
	    {
		alternativeFunktion = getAlternativeFunktionAusPrm();
	    }
	    if (alternativeFunktion == null) {
		isAlternativeFunktionEmpty = true;
	    }
    }

	return (alternativeFunktion);



  }

    public
  void setAlternativeFunktion(PaamElement paamElement)
    {
        // The change event is fired under the PaamElement's id, not this element's, so that all
        // tree elements of that PaamElement clear their caches.
        super.setAlternativeFunktionId(paamElement);
        if (isServer()) {
            super.getObjectStore().fireVirtualObjectChange(getPaamElement().getId(), "alternative_funktion_id", null);
        }
    }

    
    public
  PaamElement getAlternativeFunktionAusPrm()
    {
    if (isParameter())
    {
      return null;
    }

    if (!isServer())
    {
            return (PaamElement) executeOnServer();
    }


    PaamBaumelement systemVariante = getSystemvarianteNichtOriginal();
    if (systemVariante != null)
    {
      // Pfad vom Element bis unterhalb der Systemvariante sammeln
      List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
      PaamBaumelement parent = this;
      int index = 0;
	    while (parent != null) {
		    // The system variant itself is skipped, but the walk continues past it to the root, so
		    // ancestors above the variant are also collected and get tested at the start of the
		    // descent.
		    if (parent != null && !parent.equals(systemVariante))
	      {
	        list.add(parent);
	        index++;
	      }
	      parent = parent.getParentPaamBaumelement();
	    }

	    PaamBaumelement originalSystemVariante = systemVariante.getOriginal();
	    List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();
	    if (originalSystemVariante != null)
      {
	      children = originalSystemVariante.getChildren();
	    }


	    // Walks the collected path from the top (just below the system variant) down to this
	    // element, matching each level by PaamElement among the original variant's children. The
	    // first match whose PaamElement equals this element's supplies the answer; if any level
	    // has no match, children keeps the previous level's list and the search continues there.
	    for (int i = index - 1; i >= 0; i--) {
	      PaamBaumelement searchForThis = list.get(i);
	      // Copies the child list because the loop below reassigns children while descending;
	      // iterating the copy keeps each level's search on the list taken at that step.
	      List<PaamBaumelement> tempChildren = new ArrayList<PaamBaumelement>(children);

	      for (PaamBaumelement paamBaumelement : tempChildren) {
		      if (paamBaumelement.getPaamElement().equals(searchForThis.getPaamElement()))
		      {
		          children = paamBaumelement.getChildren();
		          if (paamBaumelement.getPaamElement().equals(this.getPaamElement()))
		          {
		              return (paamBaumelement.getAlternativeFunktion());
		          }
		          break;
		      }
	      }
	    }

      return null;
    }
    

    return null;
  }

    @Override
    public
  Long getNummerAlternativeFunktion()
    {
	if (isParameter()) {
	    return null;
	}

	if ((nummerAlternativeFunktion == null) && (getAlternativeFunktion() != null))
    {
	    nummerAlternativeFunktion = getAlternativeFunktion().getNummer();
	}

	return nummerAlternativeFunktion;
    }

    public
  void setNummerAlternativeFunktion(Long nummer)
    {
        if (!isServer()) {
	    executeOnServer(nummer);
	return;
    }else
    {
      if (nummer != null)
      {
              setAlternativeFunktion(super.getDataServer().getPaamManagement().getPaamElementByNummer(nummer));
      } else
      {
        setAlternativeFunktion(null);
      }
        // Runs after the new alternative function is stored, so the number recomputed inside the
        // reset reflects the new value.
        resetNummerAlternativeFunktion();
    }

  }

    private
  void resetNummerAlternativeFunktion()
    {
        // Reads the old number before clearing the cache. Reading again after nulling recomputes
        // it from the current alternative function, and a change event is fired only when the
        // value really differs.
        Long oldNummerAlternativeFunktion = getNummerAlternativeFunktion();
        nummerAlternativeFunktion = null;
        if (!ObjectUtils.equals(getNummerAlternativeFunktion(), oldNummerAlternativeFunktion))
        {
            getObjectStore().fireVirtualObjectChange(getId(), "nummerAlternativeFunktion", getNummerAlternativeFunktion());
        }

        // The PRM-derived number depends on other tree elements sharing this PaamElement, so every
        // such element's cached value is dropped and announced as changed, not only this one's.
        nummerAlternativeFunktionAusPrm = null;

        List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelemente();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente)
        {
          paamBaumelement.nummerAlternativeFunktionAusPrm = null;
          getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "nummerAlternativeFunktionAusPrm", null);
        }
    }

    
    public
  Long getNummerAlternativeFunktionAusPrm()
    {
	if (isParameter()) {
	    return null;
	}

	if (nummerAlternativeFunktionAusPrm == null)
    {
        if (!isServer()) {
	    nummerAlternativeFunktionAusPrm = (Long) executeOnServer();
	} else
	{
	    PaamElement alternativeFunktionAusPrm = getAlternativeFunktionAusPrm();
	    if (alternativeFunktionAusPrm != null)
	        nummerAlternativeFunktionAusPrm = alternativeFunktionAusPrm.getNummer();
	    if (nummerAlternativeFunktionAusPrm == null) {
                // -1 marks "looked up, no alternative function" so the server does not redo the
                // path search on every call while the field stays non-null.
                nummerAlternativeFunktionAusPrm = -1l;
	    }
	}
	}
	// On the client -1 is turned back into null. The server returns the raw -1, so a client
	// fetching through executeOnServer caches -1 and maps it here on every read.
	if ((!isServer()) && (nummerAlternativeFunktionAusPrm.equals(-1l))) {
	return null;
    }

	return nummerAlternativeFunktionAusPrm;

    }

    
    public
  PaamBaumelement getVersionsmasterPaamBaumelement()
    {
    return (PaamBaumelement) super.getVersionsmasterPaamBaumelementId();
  }

    public
  void setVersionsmasterPaamBaumelement(PaamBaumelement paamBaumelement)
    {
    super.setVersionsmasterPaamBaumelementId(paamBaumelement);
  }

    @Override
    public
  boolean getIsBasisfunktion()
    {
    // Attribute reads go to the version element counterpart of the version assignment whenever
    // that counterpart is another element. This assumes the counterpart is never null.
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getIsBasisfunktion();
    } else {
      return (getVersionselementPendantOfVersionszuordnung().getIsBasisfunktion());
    }
  }

  @Override
  public
  void setIsBasisfunktion(boolean isBasisfunktion)
  {
    if (!isServer())
    {
            super.executeOnServer(Boolean.valueOf(isBasisfunktion));
	return;
    }

    super.setIsBasisfunktion(isBasisfunktion);

    // The value is copied with the poor setter to all same-root elements of the same version, so
    // they stay in sync without recursive propagation.
    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setIsBasisfunktionPoor(isBasisfunktion);
    }
  }

    private
    void setIsBasisfunktionPoor(Boolean isBasisfunktion) {

        super.setIsBasisfunktion(isBasisfunktion);

    }

    @Override
    public
  boolean getIsStandardfunktion()
    {
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getIsStandardfunktion();
    } else {
      return versionspendant.getIsStandardfunktion();
    }
  }

  @Override
  public
  void setIsStandardfunktion(boolean isStandardfunktion)
  {
    if (!isServer())
    {
            super.executeOnServer(Boolean.valueOf(isStandardfunktion));
	return;
    }

    super.setIsStandardfunktion(isStandardfunktion);

    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();

      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setIsStandardfunktionPoor(isStandardfunktion);
    }
  }

    private
    void setIsStandardfunktionPoor(Boolean isStandardfunktion) {

        super.setIsStandardfunktion(isStandardfunktion);

    }

    @Override
    public
  int getAnzahl()
    {
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getAnzahl();
    } else {
        return (getVersionselementPendantOfVersionszuordnung().getAnzahl());
    }
  }

  @Override
  public
  void setAnzahl(int anzahl)
  {
    if (!isServer()) {
            super.executeOnServer(Integer.valueOf(anzahl));
	return;
    }

      super.setAnzahl(anzahl);

    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setAnzahlPoor(anzahl);
    }
  }

    private
    void setAnzahlPoor(int anzahl) {

        super.setAnzahl(anzahl);

    }

    @Override
    public
  boolean getInDemKontextIgnorieren()
    {
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getInDemKontextIgnorieren();
    } else {
      return (getVersionselementPendantOfVersionszuordnung().getInDemKontextIgnorieren());
    }
  }

  @Override
  public
  void setInDemKontextIgnorieren(boolean inDemKontextIgnorieren)
  {
    if (!isServer()) {
            super.executeOnServer(Boolean.valueOf(inDemKontextIgnorieren));
	return;
    }

      super.setInDemKontextIgnorieren(inDemKontextIgnorieren);

    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setInDemKontextIgnorierenPoor(inDemKontextIgnorieren);
    }
  }

}
