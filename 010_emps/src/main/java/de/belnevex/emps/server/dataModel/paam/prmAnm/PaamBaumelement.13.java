package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ElementeZuweisenDataCollection;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {

	/**
	 * Null means the flag has not been set.
	 */
	public Boolean isOriginal = null;

	/**
	 * Transient, so it is not serialized along with the element.
	 */
	transient PaamBaumelement systemPendantOfParameter;

    /**
     * On a client the call is forwarded to the server and the result is cast raw; the rest only
     * runs server side. A system element type is offered the Anlagen themselves, and only those
     * that allow adding systems. Any other type is offered the Anlagen-category elements found
     * beneath Anlagen that do not allow adding systems.
     */
    private List<ElementeZuweisenDataCollection> getAllZielanlagenOfElementeZuweisen(PaamBaumelement rootPaamBaumelement, PaamElementTyp paamElementTyp, List<PaamBaumelement> firstNichtUnterelementParentList) {
        if (!isServer()) {
            return (List) super.executeOnServer(rootPaamBaumelement, paamElementTyp, firstNichtUnterelementParentList);
        }

        List<ElementeZuweisenDataCollection> list = new ArrayList<ElementeZuweisenDataCollection>();

        if (rootPaamBaumelement.isSystemPaamElementTyp()) {
            List<PaamAnlage> anlagenList = new ArrayList<PaamAnlage>();
            List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList = new ArrayList<>();

            // Only group nodes valid for the current rights person are taken into account, so the
            // result depends on the caller's permissions.
            List<PaamGruppenknoten> allPaamGruppenknotenGueltigAnm = getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltigAnm();

            for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenGueltigAnm) {
                List<PaamGruppenknoten> allPrmAnlagenChildren = paamGruppenknoten.getAllPrmAnlagenChildren();
                for (PaamGruppenknoten paamGruppenknotenChild : allPrmAnlagenChildren) {
                    PaamAnlage paamAnlage = paamGruppenknotenChild.getPaamAnlage();
                    if (paamAnlage.isSystemHinzufuegenErlaubt()) {
                        anlagenList.add(paamAnlage);
                        produktverwaltungsInterfaceList.add(paamAnlage);
                    }
                }
            }

            List<ProduktverwaltungsInterface> bereitsEnthaltenList = getBereitsEnthaltenList(produktverwaltungsInterfaceList, firstNichtUnterelementParentList);
            list = addElementeZuweisenDataCollections(produktverwaltungsInterfaceList, bereitsEnthaltenList);

        } else {

            List<PaamAnlage> anlagenList = new ArrayList<PaamAnlage>();

            List<PaamGruppenknoten> allPaamGruppenknotenGueltigAnm = getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltigAnm();
            for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenGueltigAnm) {
                List<PaamGruppenknoten> allPrmAnlagenChildren = paamGruppenknoten.getAllPrmAnlagenChildren();
                for (PaamGruppenknoten paamGruppenknotenChild : allPrmAnlagenChildren) {
                    anlagenList.add(paamGruppenknotenChild.getPaamAnlage());
                }
            }

            List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList = new ArrayList<>();

            for (PaamAnlage paamAnlage : anlagenList) {
                if (paamAnlage.isSystemHinzufuegenErlaubt()) {
                    // Anlagen that allow adding systems are skipped here, because they are the
                    // candidates of the system branch above.
                    continue;
                }
                List<PaamBaumelement> childrenRekursiv = paamAnlage.getChildrenRekursiv();
                for (PaamBaumelement paamBaumelement : childrenRekursiv) {

                    // Availability for the thread context is checked here and again in
                    // addElementeZuweisenDataCollections; dropping either check still leaves the
                    // filter in place.
                    if (paamBaumelement.isAvailableFor(getThreadContext())) {

                        if (paamBaumelement.isAnlagenCategory()) {
                            produktverwaltungsInterfaceList.add(paamBaumelement);
                        }
                    }
                }
            }
            List<ProduktverwaltungsInterface> bereitsEnthaltenList = getBereitsEnthaltenList(produktverwaltungsInterfaceList, firstNichtUnterelementParentList);
            list = addElementeZuweisenDataCollections(produktverwaltungsInterfaceList, bereitsEnthaltenList);
        }
        return list;
    }

    /**
     * Builds one collection per available candidate and flags those also found in
     * bereitsEnthaltenList. Unavailable PaamBaumelemente and PaamAnlagen are left out altogether
     * rather than flagged.
     */
    private List<ElementeZuweisenDataCollection> addElementeZuweisenDataCollections(List<ProduktverwaltungsInterface> hinzuzufuegendeElemente, List<ProduktverwaltungsInterface> bereitsEnthaltenList) {
        List<ElementeZuweisenDataCollection> list = new ArrayList<ElementeZuweisenDataCollection>();

        for (ProduktverwaltungsInterface paamBaumelement : hinzuzufuegendeElemente) {
            if (paamBaumelement instanceof PaamBaumelement) {
                PaamBaumelement paamBaumelementCast = (PaamBaumelement) paamBaumelement;
                if (!paamBaumelementCast.isAvailableFor(getThreadContext())) {
                    continue;
                }
            }
            if (paamBaumelement instanceof PaamAnlage) {
                PaamAnlage paamAnlage = (PaamAnlage) paamBaumelement;
                if (!paamAnlage.isAvailableFor(getThreadContext())) {
                    continue;
                }
            }

            ElementeZuweisenDataCollection elementeZuweisenDataCollection = new ElementeZuweisenDataCollection(paamBaumelement);
            // contains relies on equals of the candidates, so the same objects from the candidate
            // list must be passed in as bereitsEnthaltenList.
            if (bereitsEnthaltenList.contains(paamBaumelement)) {
                elementeZuweisenDataCollection.setBereitsEnthalten(true);
            }
            list.add(elementeZuweisenDataCollection);
        }

        return list;
    }

    /**
     * Returns the candidates whose subtree already holds the path given by
     * firstNichtUnterelementParentList, walked one PaamElement per level. An empty path list makes
     * get(0) throw IndexOutOfBoundsException, so callers must pass at least one entry.
     */
    private List<ProduktverwaltungsInterface> getBereitsEnthaltenList(List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList, List<PaamBaumelement> firstNichtUnterelementParentList) {
        List<ProduktverwaltungsInterface> bereitsEnthaltenList = new ArrayList<ProduktverwaltungsInterface>();

        int counter = 0;
        for (ProduktverwaltungsInterface produktverwaltungsInterface : produktverwaltungsInterfaceList) {
            ProduktverwaltungsInterface tempProduktverwaltungsInterface = produktverwaltungsInterface;

            counter = 0;
            // The loop advances only while the current node's children contain the next path
            // element. As soon as one level fails to match, the candidate is not counted and the
            // next candidate starts again at counter 0.
            while (tempProduktverwaltungsInterface.getPaamElementChildren().contains(firstNichtUnterelementParentList.get(counter).getPaamElement())) {
                List<PaamBaumelement> children = tempProduktverwaltungsInterface.getProduktverwaltungsInterfaceChildren();
                for (PaamBaumelement child : children) {

                    // Steps into the first child whose PaamElement equals the path entry. If
                    // several children share that element, only the first one is followed.
                    if (child.getPaamElement().equals(firstNichtUnterelementParentList.get(counter).getPaamElement())) {
                        tempProduktverwaltungsInterface = child;
                        counter++;
                        break;
                    }
                }
                // This check runs before the next while test reads get(counter), so a fully
                // matched path stops the loop here instead of reading past the end. For example, a
                // path of 2 entries needs two matching steps, after which counter is 2 and the
                // candidate is added.
                if (counter >= firstNichtUnterelementParentList.size()) {
                    bereitsEnthaltenList.add(produktverwaltungsInterface);
                    break;
                }
            }

        }

        return bereitsEnthaltenList;
    }

    /**
     * Only runs on the server; a client call is forwarded there and returns. Version elements and
     * elements without an original parent are skipped, and every version of a structured-versioned
     * parent is validated.
     */
    public void validateAllPaamVersionen() {
        if (!super.isServer()) {
            super.executeOnServer();
            return;
        }

        // getFirstOriginalParentPaamBaumelement is called up to three times. It must give the same
        // result each time for this check and the version loop to agree.
        if (getFirstOriginalParentPaamBaumelement() != null && !getIsVersionselement()) {
            if (getFirstOriginalParentPaamBaumelement().isStrukturierteVersionierung()) {
                List<PaamVersion> allPaamVersionen = getFirstOriginalParentPaamBaumelement().getAllPaamVersionen();
                for (PaamVersion paamVersion : allPaamVersionen) {
                    super.getDataServer().getPaamManagement().validatePaamBaumelementeOfPaamVersion(paamVersion);
                }
            }
        }
    }

	/**
	 * @return das <b>Original</b>-PaamBaumelement der Paketierungsvorlage-Funktionskategorie oder null
	 */
    public PaamBaumelement getParameterPaketierungsvorlageFunktionskategorie() {
        PaamElement parameterPaketierungsvorlageFunktionskategorie = getPaamElement().getParameterPaketierungsvorlageFunktionskategorie();
        if (parameterPaketierungsvorlageFunktionskategorie != null) {
            return parameterPaketierungsvorlageFunktionskategorie.getOriginalPaamBaumelement();
        } else {
            return null;
        }
    }



	/**
	 * Parameter getters below share one rule. A non-exclusive parameter inside an Anlage reads its
	 * value from its system counterpart, and otherwise reads its own stored value. Setters always
	 * write the own field, so on such elements a set value is not what the getter returns.
	 */
	@Override
	public boolean getIsParameterklaerungAbb() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			// ObjectUtils.equals guards against recursing into itself when the element is its own
			// counterpart. If getSystemPendantOfParameter can return null, the following call
			// throws a NullPointerException.
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterklaerungAbb();
			}
		}
		return super.getIsParameterklaerungAbb();
	}

	@Override
	public boolean getIsParameterManuell() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterManuell();
			}
		}
		return super.getIsParameterManuell();
	}

	@Override
	public boolean getIsParameterManuellNichtVeraendern() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterManuellNichtVeraendern();
			}
		}
		return super.getIsParameterManuellNichtVeraendern();
	}

	@Override
	public boolean getIsParameterLeichtAutomatisierbar() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterLeichtAutomatisierbar();
			}
		}
		return super.getIsParameterLeichtAutomatisierbar();
	}

	@Override
	public boolean getIsParameterOhneWert() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterOhneWert();
			}
		}
		return super.getIsParameterOhneWert();
	}

	@Override
	public String getParameterKey() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterKey();
			}
		}
		return super.getParameterKey();
	}

	@Override
	public String getParameterPostfix() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterPostfix();
			}
		}
		return super.getParameterPostfix();
	}

	@Override
	public String getParameterSequencePrefix() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSequencePrefix();
			}
		}
		return super.getParameterSequencePrefix();
	}

	@Override
	public String getParameterSequencePostfix() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSequencePostfix();
			}
		}
		return super.getParameterSequencePostfix();
	}

	@Override
	public String getParameterSectionStart() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSectionStart();
			}
		}
		return super.getParameterSectionStart();
	}

	@Override
	public String getParameterSectionEnd() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSectionEnd();
			}
		}
		return super.getParameterSectionEnd();
	}

	@Override
	public String getParameterTargetKey() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterTargetKey();
			}
		}
		return super.getParameterTargetKey();
	}

	@Override
	public String getParametertyp() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParametertyp();
			}
		}
		return super.getParametertyp();
	}

	@Override
	public String getParameterComment() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterComment();
			}
		}
		return super.getParameterComment();
	}

	@Override
	public boolean getIsParameterComment() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterComment();
			}
		}
		return super.getIsParameterComment();
	}

	@Override
	public String getParameterLimitation() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterLimitation();
			}
		}
		return super.getParameterLimitation();
	}

	/**
	 * valueOf throws IllegalArgumentException for a stored name that is not a Parametertyp
	 * constant. A null name maps to null.
	 */
	public Parametertyp getParametertypEnum() {
		Parametertyp parametertyp = null;
		if (getParametertyp() != null) {
			parametertyp = Parametertyp.valueOf(getParametertyp());
		}
		return parametertyp;
	}

	public void setParametertypEnum(Parametertyp parametertyp) {
		if (parametertyp != null) {
			setParametertyp(parametertyp.name());
		} else {
			setParametertyp(null);
		}
	}

	/**
	 * These casts assume the bean's id getters return the referenced objects themselves.
	 */
	public PaamParameterEinheit getPaamParameterEinheit() {
		return (PaamParameterEinheit) super.getPaamParameterEinheitId();
	}

	public void setPaamParameterEinheit(PaamParameterEinheit paamParameterEinheit) {
		super.setPaamParameterEinheitId(paamParameterEinheit);
	}

	public PaamParameterArt getPaamParameterArt() {
		return (PaamParameterArt) super.getPaamParameterArtId();
	}

	public void setPaamParameterArt(PaamParameterArt paamParameterArt) {
		super.setPaamParameterArtId(paamParameterArt);
	}

	public PaamParameterFile getPaamParameterFile() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getPaamParameterFile();
			}
		}
		return (PaamParameterFile) super.getPaamParameterFileId();
	}

	public void setPaamParameterFile(PaamParameterFile paamParameterFile) {
		super.setPaamParameterFileId(paamParameterFile);
	}

	public PaamParameterSequence getPaamParameterSequence() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getPaamParameterSequence();
			}
		}
		return (PaamParameterSequence) super.getPaamParameterSequenceId();
	}

	public void setPaamParameterSequence(PaamParameterSequence paamParameterSequence) {
		super.setPaamParameterSequenceId(paamParameterSequence);
	}

	/**
	 * Unlike the other getters, this one delegates only for copies that are not Anlagen elements,
	 * and it reads from the original rather than the system counterpart.
	 */
	@Override
	public String getParameterZuKlaerenVonTyp() {
		if (isParameter() && getOriginal() != null && !isOriginal() && !getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			return getOriginal().getParameterZuKlaerenVonTyp();
		}
		return super.getParameterZuKlaerenVonTyp();
	}

	public ParameterZuKlaerenVonTyp getParameterZuKlaerenVonTypEnum() {

		ParameterZuKlaerenVonTyp parameterZuKlaerenVonTyp = null;
		if (getParameterZuKlaerenVonTyp() != null) {
			parameterZuKlaerenVonTyp = ParameterZuKlaerenVonTyp.valueOf(getParameterZuKlaerenVonTyp());
		}
		return parameterZuKlaerenVonTyp;
	}

	public String getParameterZuKlaerenVonTypName() {
		if (getParameterZuKlaerenVonTypEnum() != null) {
			return getParameterZuKlaerenVonTypEnum().getName();
		}
		return null;
	}

	/**
	 * Null is not stored as null: it falls back to ABB, so the getter returns ABB afterwards.
	 */
	public void setParameterZuKlaerenVonTypEnum(ParameterZuKlaerenVonTyp parameterZuKlaerenVonTyp) {
		if (parameterZuKlaerenVonTyp != null) {
			setParameterZuKlaerenVonTyp(parameterZuKlaerenVonTyp.name());
		} else {
			setParameterZuKlaerenVonTyp(ParameterZuKlaerenVonTyp.ABB.name());
		}
	}

	/**
	 * This reads super directly and so never delegates to the system counterpart.
	 */
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypEnum() {
		ParameterVerarbeitungstyp parameterVerarbeitungstyp = null;
		if (super.getParameterVerarbeitungstyp() != null) {
			parameterVerarbeitungstyp = ParameterVerarbeitungstyp.valueOf(super.getParameterVerarbeitungstyp());
		}
		return parameterVerarbeitungstyp;
	}

	/**
	 * Changing the processing type also clears the chosen selection element and the external
	 * value, since those belong to the previous type. This happens even when the same type is set
	 * again.
	 */
	public void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		if (parameterVerarbeitungstyp != null) {
			setParameterVerarbeitungstyp(parameterVerarbeitungstyp.name());
		} else {
			setParameterVerarbeitungstyp(null);
		}
		setParameterGewaehltesAuswahlelement(null);
		setParameterWertExtern(null);
	}

	public PaamParameterVbaMacroType getPaamParameterVbaMacroType() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getPaamParameterVbaMacroType();
			}
		}
		return (PaamParameterVbaMacroType) super.getPaamParameterVbaMacroTypeId();
	}

	public void setPaamParameterVbaMacroType(PaamParameterVbaMacroType paamParameterVbaMacroType) {
		super.setPaamParameterVbaMacroTypeId(paamParameterVbaMacroType);
	}

	public Formel getParameterFormelExternNachIntern() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterFormelExternNachIntern();
			}
		}
		return (Formel) super.getParameterFormelExternNachInternId();
	}

	public void setParameterFormelExternNachIntern(Formel formel) {
		super.setParameterFormelExternNachInternId(formel);
	}

}
