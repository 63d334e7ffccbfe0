/*
 * Models one node in a tree of group nodes whose columns live in the inherited bean and are read
 * and written through its data server. A node points to an optional parent node, an optional
 * PaamAnlage, a PaamNutzungsmuster, a company and a location. It owns dependants such as status,
 * phases, test results, rights, parameter objects, PaamBaumelement children and child nodes, and
 * creates them with factory methods that fill a column map, call createObject and then attach a
 * FreieTexte text. The permission checks named isXxxErlaubt combine isModifiable with the node's
 * kind and children; on a client with undo active, isModifiable depends on the editor column and
 * an in-memory timestamp flag. Several queries run only on the server and forward client calls
 * through executeOnServer, and removeFromSystem deletes all collected dependants before the node
 * itself.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.PaamGruppenknotenBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POJO fuer den PaamGruppenknotens
 */
public class PaamGruppenknoten extends PaamGruppenknotenBean implements PaamGueltigkeitsInterface, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ITextMultilanguage, SortableTreeElement, IRollenHolder {

    /**
     * Display class names returned by getKlassenname: the second is used whenever the node carries
     * a PaamAnlage, so an installation node is labelled with the element type name instead of the
     * plain node label.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Gruppenknoten");
    private static final TranslatableString KLASSENNAME_ANLAGE = new TranslatableString(PaamElementTyp.ANLAGE.getName());

    /**
     * In-memory flag, false on each new instance and changed only by
     * setBearbeitetVonPersonTimestamp. It is true once a non-null timestamp has been passed in. On
     * a client with undo active, isModifiable requires it together with an editor person, so an
     * instance whose setter was never called is not modifiable.
     */
    public Boolean isBearbeitetVonPersonTimestampGesetzt = false;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Collects the objects that are told about this node's creation. A root node also notifies
		// the data server itself. The parent, the PaamAnlage and the Nutzungsmuster are added in
		// every case.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		if (getParent() == null) {
			list.add(super.getDataServer());
		}

        list.add(getParent());
		list.add(getPaamAnlage());
		list.add(getPaamNutzungsmuster());

		return list;
	}

	/**
	 * Orders nodes by indexForSorting first. When both indexes are equal, or when the argument is
	 * not a PaamGruppenknoten, the superclass comparison decides. A null argument counts as
	 * smaller, so it returns 1.
	 */
	@Override
	public int compareTo(Object obj) {

		if(obj == null) {
			return 1;
		}
		if (obj instanceof PaamGruppenknoten) {
			final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)obj;

			// Example: this index 2 and other index 5 gives -1; with 5 and 2 it gives 1; with 3
			// and 3 it falls through to super.compareTo.
			if(super.getIndexForSorting() != paamGruppenknoten.getIndexForSorting()) {

				if (super.getIndexForSorting() < paamGruppenknoten.getIndexForSorting()) {
					return -1;
				}
				else {
					return 1;
				}
			}
		}


		return super.compareTo(obj);
	}

	@Override
	public TranslatableString getKlassenname() {
		if (getPaamAnlage() != null) {
			return KLASSENNAME_ANLAGE;
		}
		else {
			return KLASSENNAME;
		}
	}

	@Override
	public void removeFromSystem() {
		// Deletion must happen on the server: a client call is forwarded there and returns without
		// touching anything locally.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}

		// Gathers every dependant first and removes them one by one, then removes the node itself
		// at the end. Own status comes from getAllPaamStatusReal, so status inherited from a
		// parent is not deleted.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

		if (getPaamAnlage() != null) {
			list.add(getPaamAnlage());
		}

		list.addAll(getAllPaamBaumelementChildren());
		list.addAll(getAllPaamGruppenknotenRecht());
		list.addAll(getAllPaamPhasen());
		list.addAll(getAllPaamStatusReal());
		list.addAll(getAllPaamTestergebnisse());
		list.addAll(getAllPaamGruppenknotenChildren());

		list.addAll(getAllPaamParameterAssignWiths());
		list.addAll(getAllPaamParameterAuswahllistencontainer());
		list.addAll(getAllPaamParameterDeactivateWiths());
		list.addAll(getAllPaamParameterEinheiten());
		list.addAll(getAllPaamParameterFiles());
		list.addAll(getAllPaamParameterArten());
		list.addAll(getAllPaamParameterVbaMacroTypes());

		// Child nodes in the list are PaamGruppenknoten too, so their removeFromSystem repeats
		// this cascade for the whole subtree below them.
		for (PersistentEMPSObject object : list) {
			object.removeFromSystem();
		}

		super.removeFromSystem();
	}

	@Override
	public String getName() {
		// An installation node takes its name from the PaamAnlage; every other node reads the
		// NAME_BESCHREIBUNG_KUERZEL text in its real language.
		if (isPaamAnlage()) {
			return getPaamAnlage().getName();
		}
		return super.getNameOfFreiTexteObject(super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}


	@Override
	public String getBeschreibung() {
		// Same choice as getName: the description comes from the PaamAnlage for installation nodes
		// and from the node's own FreieTexte text otherwise.
		if (isPaamAnlage()) {
			return getPaamAnlage().getBeschreibung();
		}
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		// Name and description of non-installation nodes are stored as FreieTexte, which every
		// create method here attaches right after creation.
		return true;
	}

	/**
	 * Gibt alle Inline Dependencies für diesen Gruppenknoten zurück
	 * @return
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Adds one dependency per inline dependant type, nine in all, to those of the superclass.
		// The order matches the lists that getInlineObjects adds.
		ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		ret.add(getDependancy(PaamStatus.class));
		ret.add(getDependancy(PaamParameterAuswahllistencontainer.class));
		ret.add(getDependancy(PaamGruppenknotenRecht.class));
		ret.add(getDependancy(PaamParameterArt.class));
		ret.add(getDependancy(PaamParameterAssignWith.class));
		ret.add(getDependancy(PaamParameterDeactivateWith.class));
		ret.add(getDependancy(PaamParameterEinheit.class));
		ret.add(getDependancy(PaamParameterFile.class));
		ret.add(getDependancy(PaamParameterVbaMacroType.class));
		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// For a node without own status, getAllPaamStatus returns the parent's status list, so
		// those entries are added here as well. The PaamAnlage and the Nutzungsmuster are added
		// only when they are set.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		ret.addAll(getAllPaamStatus());
		ret.addAll(getAllPaamParameterAuswahllistencontainer());
		ret.addAll(getAllPaamGruppenknotenRecht());
		ret.addAll(getAllPaamParameterArten());
		ret.addAll(getAllPaamParameterAssignWiths());
		ret.addAll(getAllPaamParameterDeactivateWiths());
		ret.addAll(getAllPaamParameterEinheiten());
		ret.addAll(getAllPaamParameterFiles());
		ret.addAll(getAllPaamParameterVbaMacroTypes());
		if (getPaamAnlage() != null) {
			ret.add(getPaamAnlage());
		}
		if (getPaamNutzungsmuster() != null) {
			ret.add(getPaamNutzungsmuster());
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public PaamGruppenknoten createPaamGruppenknoten(final String name, final String beschreibung, final PaamGruppenknotenTyp paamGruppenknotenTyp){

		// A missing or empty name, or a missing type, yields null and creates nothing.
		if(name == null || name.isEmpty() || paamGruppenknotenTyp == null) {
			return null;
		}

		// The new child gets this node's id as its parent column, an open-ended validity starting
		// at a new DateUtil, and the enum name as its type string. These keys match the attribute
		// names that the Gueltigkeit methods below report.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gueltig_ab", new DateUtil());
		map.put("gueltig_bis_offen", true);
		map.put("paam_gruppenknoten_id", getId());
		map.put("paam_gruppenknoten_typ", paamGruppenknotenTyp.name());
		final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)super.getObject(super.createObject(de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten.class, map));
		// The name and description are stored as a FreieTexte entry in the child's own real
		// language, not in this node's language.
		final FreieTexte freieTexte = paamGruppenknoten.createFreierText(paamGruppenknoten.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
		freieTexte.getName();
		return paamGruppenknoten;
	}

	@SuppressWarnings("unchecked")
	public PaamGruppenknotenRecht createPaamGruppenknotenPersonFirmenrolle(Person person, Firmenrolle firmenrolle) {
		if(person == null || firmenrolle == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("paam_gruppenknoten_id", getId());
		map.put("person_id", person.getId());
		map.put("firmenrolle_id", firmenrolle.getId());
		return (PaamGruppenknotenRecht) super.getObject(super.createObject(PaamGruppenknotenRecht.class	, map));
	}


    @SuppressWarnings("unchecked")
    public PaamStatus createPaamStatus(String name, String beschreibung, PaamStatusTyp paamStatusTyp) {
        if(name == null || name.isEmpty() || paamStatusTyp == null) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        map.put("paam_statustyp", paamStatusTyp.toString());
        final PaamStatus paamStatus = (PaamStatus)super.getObject(super.createObject(PaamStatus.class, map));
        FreieTexte freieTexte = paamStatus.createFreierText(paamStatus.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
        freieTexte.getName();
        return paamStatus;
    }

    /**
     * Legt ein Testergebnis ohne explizit angegebene Sprache an
     * @param kuerzel
     * @param name
     * @param beschreibung
     * @return
     */
    public PaamTestergebnis createPaamTestergebnis(String kuerzel, String name, String beschreibung) {
    	// Passes a null language, so the new test result uses its own real language for the text.
    	return createPrmTestergebnis(kuerzel, name, beschreibung, null);
    }

    @SuppressWarnings("unchecked")
	public PaamTestergebnis createPrmTestergebnis(String kuerzel, String name, String beschreibung, ISprachen sprache) {
        if(name == null || name.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        final PaamTestergebnis paamTestergebnis = (PaamTestergebnis)super.getObject(super.createObject(PaamTestergebnis.class, map));

        // A null language falls back to the real language of the new object. The same fallback
        // recurs in every create method that takes an ISprachen.
        if (sprache == null) { sprache = paamTestergebnis.getRealSprache(); }
        paamTestergebnis.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, kuerzel, name, beschreibung, true);

        return paamTestergebnis;
    }

    public PaamParameterAuswahllistencontainer createPaamParameterAuswahllistencontainer(String name, String beschreibung) {
    	// Convenience overload that passes a null language, so the new container's own real
    	// language is used.
    	return createPaamParameterAuswahllistencontainer(name, beschreibung, null);
    }

    @SuppressWarnings("unchecked")
	public PaamParameterAuswahllistencontainer createPaamParameterAuswahllistencontainer(String name, String beschreibung, ISprachen sprache) {
        if(name == null || name.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterAuswahllistencontainer paamTestergebnis = (PaamParameterAuswahllistencontainer)super.getObject(super.createObject(PaamParameterAuswahllistencontainer.class, map));

        if (sprache == null) { sprache = paamTestergebnis.getRealSprache(); }
        paamTestergebnis.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name, beschreibung, true);

        return paamTestergebnis;
    }

    public PaamParameterEinheit createPaamParameterEinheit(String kuerzel, String name, String beschreibung) {
    	// Convenience overload with a null language, so the new unit's real language is used.
    	return createPaamParameterEinheit(kuerzel, name, beschreibung, null);
    }


    @SuppressWarnings("unchecked")
	public PaamParameterEinheit createPaamParameterEinheit(String kuerzel, String name, String beschreibung, ISprachen sprache) {
        if(name == null || name.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterEinheit paamParameterEinheit = (PaamParameterEinheit)super.getObject(super.createObject(PaamParameterEinheit.class, map));

        if (sprache == null) { sprache = paamParameterEinheit.getRealSprache(); }
        paamParameterEinheit.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, kuerzel, name, beschreibung, true);

        return paamParameterEinheit;
    }

    public PaamParameterArt createPaamParameterArt(String name, String beschreibung) {
    	// Convenience overload with a null language, so the new parameter kind's real language is
    	// used.
    	return createPaamParameterArt(name, beschreibung, null);
    }



    @SuppressWarnings("unchecked")
	public PaamParameterArt createPaamParameterArt(String name, String beschreibung, ISprachen sprache) {
        if(name == null || name.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterArt paamParameterArt = (PaamParameterArt)super.getObject(super.createObject(PaamParameterArt.class, map));

        if (sprache == null) { sprache = paamParameterArt.getRealSprache(); }
        paamParameterArt.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

        return paamParameterArt;
    }

    @SuppressWarnings("unchecked")
	public PaamParameterFile createPaamParameterFile(String file, String beschreibung, ISprachen sprache) {
        if(file == null || file.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("file", file);
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterFile paamParameterFile = (PaamParameterFile)super.getObject(super.createObject(PaamParameterFile.class, map));

        if (sprache == null) { sprache = paamParameterFile.getRealSprache(); }
        if (beschreibung != null && !beschreibung.isEmpty()) {
        	paamParameterFile.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, beschreibung, false);
        }

        return paamParameterFile;
    }

    @SuppressWarnings("unchecked")
	public PaamParameterAssignWith createPaamParameterAssignWith(String assignWith, String beschreibung, ISprachen sprache) {
        if(assignWith == null || assignWith.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("assign_with", assignWith);
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterAssignWith paamParameterAssignWith = (PaamParameterAssignWith)super.getObject(super.createObject(PaamParameterAssignWith.class, map));

        if (sprache == null) { sprache = paamParameterAssignWith.getRealSprache(); }
        if (beschreibung != null && !beschreibung.isEmpty()) {
        	paamParameterAssignWith.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, beschreibung, false);
        }

        return paamParameterAssignWith;
    }

    @SuppressWarnings("unchecked")
	public PaamParameterDeactivateWith createPaamParameterDeactivateWith(String deactivateWith, String beschreibung, ISprachen sprache) {
        if(deactivateWith == null || deactivateWith.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("deactivate_with", deactivateWith);
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterDeactivateWith paamParameterDeactivateWith = (PaamParameterDeactivateWith)super.getObject(super.createObject(PaamParameterDeactivateWith.class, map));

        if (sprache == null) { sprache = paamParameterDeactivateWith.getRealSprache(); }
        if (beschreibung != null && !beschreibung.isEmpty()) {
        	paamParameterDeactivateWith.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, beschreibung, false);
        }

        return paamParameterDeactivateWith;
    }


    @SuppressWarnings("unchecked")
	public PaamParameterVbaMacroType createPaamParameterVbaMacroType(String vbaMacroType, String beschreibung, ISprachen sprache) {
        if(vbaMacroType == null || vbaMacroType.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("vba_macro_type", vbaMacroType);
        map.put("paam_gruppenknoten_id", getId());
        final PaamParameterVbaMacroType createdObject = (PaamParameterVbaMacroType)super.getObject(super.createObject(PaamParameterVbaMacroType.class, map));

        if (sprache == null) { sprache = createdObject.getRealSprache(); }
        if (beschreibung != null && !beschreibung.isEmpty()) {
        	createdObject.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, beschreibung, false);
        }

        return createdObject;
    }

    @SuppressWarnings("unchecked")
    public PaamParameterExcelVorlage createPaamParameterExcelVorlage(String name, String beschreibung, ISprachen sprache, byte[] fileAsByte, String dateiendung) {
        if(name == null || name.isEmpty()) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        map.put("excel_vorlage", fileAsByte);
        map.put("dateiendung", dateiendung);
        final PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage)super.getObject(super.createObject(PaamParameterExcelVorlage.class, map));

        if (sprache == null) { sprache = paamParameterExcelVorlage.getRealSprache(); }
        paamParameterExcelVorlage.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, false);

        return paamParameterExcelVorlage;

    }


    public PaamPhase createPaamPhase(String name, String beschreibung, PaamPhasenTyp paamPhaseTyp) {
    	// Convenience overload with a null language, so the new phase's real language is used.
    	return createPaamPhase(name, beschreibung, paamPhaseTyp, null);
    }


    @SuppressWarnings("unchecked")
	public PaamPhase createPaamPhase(String name, String beschreibung, PaamPhasenTyp paamPhaseTyp, ISprachen sprache) {
        if(name == null || name.isEmpty() || paamPhaseTyp == null) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paam_gruppenknoten_id", getId());
        map.put("paam_phasentyp", paamPhaseTyp.name());
        final PaamPhase paamPhase = (PaamPhase)super.getObject(super.createObject(PaamPhase.class, map));

        if (sprache == null) { sprache = paamPhase.getRealSprache(); }
        paamPhase.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

        return paamPhase;
    }

    public List<PaamGruppenknotenRecht> getAllPaamGruppenknotenRecht() {
        // Rights rows of this node. getAllZuweisungen and removeFromSystem both build on this
        // list.
        return getGreedyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));
    }

    public PaamAnlage getPaamAnlage() {
        // The bean getter returns the referenced object, which is cast here. A non-null value is
        // what makes this node an installation node in isPaamAnlage.
        return (de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage) super.getPaamAnlageId();
    }

    public void setPaamAnlage(PaamAnlage paamAnlage) {
        super.setPaamAnlageId(paamAnlage);
    }


    /**
     * Recursion climbs the parent chain until it reaches a node with own status. Example: A has
     * own status, B and C do not, and C's parent is B whose parent is A; then C and B both return
     * A's list. A root without own status returns an immutable empty list.
     */
    public List<PaamStatus> getAllPaamStatus() {
          // ohne eigene Status werden die Status des Parents geerbt
          if (!getIsEigenePaamStatus()) {
              if (getParent() != null) {
                  return getParent().getAllPaamStatus();
              } else {
                  return Collections.emptyList();
              }
          }
          return getAllPaamStatusReal();
    }

    public List<PaamStatus> getAllPaamStatusReal() {
    	// Only the status rows owned by this node, without any inheritance. Deletion checks and
    	// removal use this one.
    	return getGreedyList(PaamStatus.class, getDependants(PaamStatus.class));
    }

    public List<PaamPhase> getAllPaamPhasen() {
        return getGreedyList(PaamPhase.class, getDependants(PaamPhase.class));
    }

    public List<PaamPhase> getAllPaamPhasenOfTyp(PaamPhasenTyp paamPhasenTyp) {
    	// A null type means no filter. Otherwise the query matches this node's id and the stored
    	// type name given to createPaamPhase.
    	if (paamPhasenTyp == null) { return getAllPaamPhasen(); }
    	else {
    		return super.getAll(PaamPhase.class, "paam_gruppenknoten_id = " + getId() + " AND paam_phasentyp like '" + paamPhasenTyp.name() + "'", null);
    	}
    }

    public List<PaamTestergebnis> getAllPaamTestergebnisse() {
        // Test results come back ordered by is_nicht_testrelevant descending.
        return getGreedyList(PaamTestergebnis.class, getDependants(PaamTestergebnis.class, Arrays.asList("is_nicht_testrelevant desc")));
    }

    public List<PaamParameterAuswahllistencontainer> getAllPaamParameterAuswahllistencontainer() {
        // Dependants of this node loaded as a greedy list; the other parameter getters below
        // follow the same pattern for their own type.
        return getGreedyList(PaamParameterAuswahllistencontainer.class, getDependants(PaamParameterAuswahllistencontainer.class));
    }


    public List<PaamParameterEinheit> getAllPaamParameterEinheiten() {
        return getGreedyList(PaamParameterEinheit.class, getDependants(PaamParameterEinheit.class));
    }

    public List<PaamParameterArt> getAllPaamParameterArten() {
        return getGreedyList(PaamParameterArt.class, getDependants(PaamParameterArt.class));
    }

    public List<PaamParameterFile> getAllPaamParameterFiles() {
        return getGreedyList(PaamParameterFile.class, getDependants(PaamParameterFile.class));
    }

    public List<PaamParameterAssignWith> getAllPaamParameterAssignWiths() {
        return getGreedyList(PaamParameterAssignWith.class, getDependants(PaamParameterAssignWith.class));
    }

    public List<PaamParameterDeactivateWith> getAllPaamParameterDeactivateWiths() {
        return getGreedyList(PaamParameterDeactivateWith.class, getDependants(PaamParameterDeactivateWith.class));
    }

    public List<PaamParameterVbaMacroType> getAllPaamParameterVbaMacroTypes() {
        return getGreedyList(PaamParameterVbaMacroType.class, getDependants(PaamParameterVbaMacroType.class));
    }

    public List<PaamParameterExcelVorlage> getAllPaamParameterExcelVorlagen() {
        // Excel templates of this node. They are not part of the lists gathered by
        // removeFromSystem or getInlineObjects.
        return getGreedyList(PaamParameterExcelVorlage.class, getDependants(PaamParameterExcelVorlage.class));
    }

    public PaamStatus getPaamStatusByPaamStatus(final PaamStatus zuFindenderStatus) {

    	// Matches status rows by name rather than by identity, so a status from another node can
    	// be mapped onto one visible here.
    	if(zuFindenderStatus == null) {
    		return null;
    	}

    	Sprachen sprache = getDataServer().getSystemSprache();
    	// Names are compared in the system language. When no system language is set, the language
    	// looked up by getSpracheByIso2 with the given code is used.
    	if (sprache == null) { sprache = getDataServer().getSpracheByIso2("ger"); }

		String zuFindenderStatusName = zuFindenderStatus.getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if(zuFindenderStatusName == null || zuFindenderStatusName.isEmpty()) {
			return null;
		}

		// The candidates include inherited status, and the first one whose name is equal wins. No
		// match, a null argument or an empty name returns null.
		List<PaamStatus> statusList = getAllPaamStatus();
		for (PaamStatus status : statusList) {
			String statusName = status.getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			if (StringUtils.equals(zuFindenderStatusName, statusName)) { return status; }
		}

		return null;
    }


    @SuppressWarnings("unchecked")
    public List<PaamBaumelement> getAllPaamBaumelementRootObjects(boolean isEigenstaendigesElementeAnzeigen, boolean isSystemElementeAnzeigen,
    															  PaamElementTyp elementtyp) {
        // Server-only query: on a client the call with all three arguments is forwarded and its
        // result cast back.
        if (!isServer()) {
            return (List<PaamBaumelement>) executeOnServer(isEigenstaendigesElementeAnzeigen, isSystemElementeAnzeigen, elementtyp);
        }

        // Without an element type the display flags are ignored, and the system-wide root objects
        // from PaamManagement are returned.
        if (elementtyp == null) {
        	return super.getDataServer().getPaamManagement().getAllPaamBaumelementRootObjects();
        }

        List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
        List<PaamBaumelement> allPaamElemente = getAllPaamBaumelementChildren();
        for (PaamBaumelement paamBaumelement : allPaamElemente) {
        	boolean addBaumelement = false;
        	// An element is a candidate only if it has the requested type and this node is its
        	// last-level node without an installation. The flags below can only remove candidates.
        	if(elementtyp.equals(paamBaumelement.getPaamElementTypEnum())
                    && paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true) != null
			        && paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true).equals(this)) {
                addBaumelement = true;
        	}
        	// Flag pairs: (true, false) keeps only standalone elements, (false, true) keeps only
        	// non-standalone ones, and equal flags apply no filter. Example: a standalone element
        	// with flags (false, true) is dropped.
        	if(isEigenstaendigesElementeAnzeigen && !isSystemElementeAnzeigen) {
	        	if(!paamBaumelement.getIsEigenstaendigesElement()) {
	        		addBaumelement = false;
	        	}
        	}
        	else if(!isEigenstaendigesElementeAnzeigen && isSystemElementeAnzeigen) {
        		if(paamBaumelement.getIsEigenstaendigesElement()) {
	        		addBaumelement = false;
	        	}
        	}
        	// Elements that belong to an installation are always dropped, whatever the flags say.
        	if(paamBaumelement.getIsAnlagenPaamBaumelement()) {
        		addBaumelement = false;
        	}
        	if(addBaumelement) {
        		tempList.add(paamBaumelement);
        	}
        }
		return tempList;
    }

    /**
     * Prueft, ob fuer den Baumelement Gruppenknoten anlegen erlaubt ist
     *
     * @return
     */
    public boolean isGruppenknotenAnlegenErlaubt() {
        // A node may get child nodes only while it has no Baumelement children and no installation
        // children, and is not an installation itself. Ordinary child nodes do not block it.
        if (   !getAllPaamBaumelementChildren().isEmpty()
        	|| !getAllPrmAnlagenChildren().isEmpty()
        	|| isPaamAnlage()) {
            return false;
        }

        return true;
    }

    /**
     * Prueft, ob fuer den Baumelement Loeschen erlaubt ist
     *
     * @return
     */
    public boolean isLoeschenErlaubt() {
        // Only own status counts, so a node whose status is inherited can still be deleted. Roots
        // and installation nodes are never deletable here.
        if (  !getAllPaamStatusReal().isEmpty()
        	|| !getAllPaamTestergebnisse().isEmpty()
        	|| !getAllPaamPhasen().isEmpty()
        	|| !getChildren().isEmpty()
        	|| isRoot()
        	|| getPaamAnlage() != null) {
            return false;
        }

        return true;
    }


    /**
     * Prueft, ob das Anlegen des spezifizierten Element Types erlaubt ist
     *
     * @param paamElementTyp
     * @return
     */
    public boolean isElementAnlegenErlaubt(PaamElementTyp paamElementTyp) {
    	// Plain element: both flags false.
    	return isElementAnlegenErlaubt(paamElementTyp, false, false);
    }

    /**
     * Prueft, ob das Anlegen des spezifizierten Elementtypen als Kategorie erlaubt ist
     *
     * @param paamElementTyp
     * @return
     */
    public boolean isKategorieAnlegenErlaubt(PaamElementTyp paamElementTyp) {
    	// Category: isKategorie true, isUnterelement false.
    	return isElementAnlegenErlaubt(paamElementTyp, true, false);
    }

    /**
     * Prueft, ob das Anlegen des spezifizierten Elementtypen als Unterelement erlaubt ist
     *
     * @param paamElementTyp
     * @return
     */
    public boolean isUnterelementAnlegenErlaubt(PaamElementTyp paamElementTyp) {
    	// Sub-element: isKategorie false, isUnterelement true.
    	return isElementAnlegenErlaubt(paamElementTyp, false, true);
    }


    public boolean isElementAnlegenErlaubt(PaamElementTyp paamElementTyp, boolean isKategorie, boolean isUnterelement) {
    	// Elements may be added only to a modifiable node of known type that has no child nodes,
    	// so only leaves of the node tree hold elements.
    	if (!isModifiable()) { return false; }
    	if (paamElementTyp == null) { return false; }
        if (!getAllPaamGruppenknotenChildren().isEmpty()) { return false; }

        switch (paamElementTyp) {
	        case SYSTEM:
	        	// SYSTEM accepts both flags equal, that is a plain element (false, false) or the
	        	// pair (true, true). Category alone or sub-element alone is refused.
	        	if (isKategorie == isUnterelement) {
	        		return true;
	        	} else {
	        		return false;
	        	}
	        case FUNKTION:
	        	// FUNKTION accepts plain, category and both flags set. Only a sub-element without
	        	// the category flag is refused.
	        	if (isKategorie == isUnterelement) {
	        		return true;
	        	} else if(isKategorie) {
	        		return true;
	        	} else {
	        		return false;
	        	}
	        case PARAMETER_PAKETIERUNG:
	        case PARAMETER:
	        	// Parameter and parameter packaging elements are allowed only as plain elements;
	        	// either flag set refuses them.
	        	if (isKategorie || isUnterelement) {
	        		return false;
	        	} else {
	        		return true;
	        	}
	        // Any other element type is never allowed here.
	        default:
	        	return false;
        }
    }



    /**
     * Prueft, ob fuer den Baumelement das Anlegen einer Anlage erlaubt ist
     *
     * @return
     */
    public boolean isAnlagenAnlegenErlaubt() {
        // An installation node cannot hold another installation.
        if (isPaamAnlage()) {
            return false;
        } else if (!isLeaf() && !hasOnlyAnlagenChildren()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Prueft, ob fuer einen Baumelement loeschen einer Anlage moeglich ist
     *
     * @return
     */
    public boolean isAnlageLoeschenErlaubt() {
        // Only installation nodes qualify. With undo active, a node that is not modifiable is
        // refused. Otherwise the node must have no own status, test results, phases or children,
        // and must not be a root.
        if (!isPaamAnlage()) {
            return false;
        } else if (getIsUndoAktiviert() && !isModifiable()) {
            return false;
        } else if (getAllPaamStatusReal().isEmpty() && getAllPaamTestergebnisse().isEmpty() && getAllPaamPhasen().isEmpty() && getChildren().isEmpty()
        				&& getChildren().isEmpty() && !isRoot()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Prueft, ob fuer eine Anlagenkategorie anlegen erlaubt ist
     *
     * @return
     */
    public boolean isAnlagenkategorieAnlegenErlaubt() {
        // Requires a modifiable installation node; the final decision is delegated to its
        // PaamAnlage.
        if (!isModifiable()) {
            return false;
        } else if (!isPaamAnlage()) {
            return false;
        } else {
            return getPaamAnlage().isAnlagenkategorieAnlegenErlaubt();
        }
    }


    /**
     * Prueft, ob fuer eine Anlage das zuordnen eines Produktes erlaubt ist
     *
     * @return
     */
    public boolean isProduktZuordnenErlaubt() {
        // Same gate as isAnlagenkategorieAnlegenErlaubt: a modifiable installation node, then the
        // PaamAnlage decides.
        if (!isModifiable()) {
            return false;
        } else if (!isPaamAnlage()) {
            return false;
        } else {
            return getPaamAnlage().isProduktZuordnenErlaubt();
        }
    }

    /**
     * Prueft, ob Funktionslisten dieses Gruppenknotens zu
     * exportieren sind, da man nur für die unterst-gelegenen
     * Gruppenknoten Funktionslisten ausgeben bzw. exportieren
     * kann.
     *
     * @return boolean: true: Exportieren für Funktionsliste für den
     * aktuellen Gruppenknoten ist erlaubt
     * false: Exportieren für Funktion für den
     * aktuellen Gruppenknoten ist nicht erlaubt
     */
    public boolean isFunktionslisteExportierenErlaubt() {
    	// Equivalent to isLeaf with an extra null guard: export is allowed exactly when the node
    	// has no child nodes.
    	if(getAllPaamGruppenknotenChildren() == null ||
    		getAllPaamGruppenknotenChildren().isEmpty()) {
    		return true;
    	} else {
    		return false;
    	}
    }


    /**
     * Prueft, ob der Gruppenknoten ein Wurzelknoten ist
     *
     * @return
     */
    public boolean isRoot() {
        // Root status is not stored on the node. It is decided by equals-based membership in
        // PaamManagement's root list, which is fetched again on every call.
        if (super.getDataServer().getPaamManagement().getAllPaamGruppenknotenRoots().contains(this)) {
            return true;
        }
        return false;
    }

	public PaamGruppenknotenTyp getPaamGruppenknotenTypEnum() {
		// Enum.valueOf throws IllegalArgumentException for a stored string that matches no
		// constant and NullPointerException for a null column. Every method that uses the enum
		// inherits this.
		return PaamGruppenknotenTyp.valueOf(super.getPaamGruppenknotenTyp());
	}

    @Override
    public DateUtil getGueltigVon() {
        return super.getGueltigAb();
    }

    @Override
    public void setGueltigVon(Date startDate) {
        super.setGueltigAb(startDate);
    }

    @Override
    public boolean isGueltigkeitAktuell() {
        // Validity is judged by PaamManagement rather than by this node. The two methods below
        // delegate in the same way.
        return super.getDataServer().getPaamManagement().isGueltigkeitAktuell(this);
    }

    @Override
    public boolean isGueltigkeitInVergangenheit() {
        return super.getDataServer().getPaamManagement().isGueltigkeitInVergangenheit(this);
    }

    @Override
    public boolean isGueltigkeitInZukunft() {
        return super.getDataServer().getPaamManagement().isGueltigkeitInZukunft(this);
    }


    @Override
    public String getAttributeNameOfGueltigBis() {
        // These column names must match the keys written in createPaamGruppenknoten, gueltig_ab
        // and gueltig_bis_offen, for validity handling to find the values.
        return "gueltig_bis";
    }

    @Override
    public String getAttributeNameOfGueltigBisOffen() {
        return "gueltig_bis_offen";
    }

    @Override
    public String getAttributeNameOfGueltigVon() {
        return "gueltig_ab";
    }

    @Override
    public PersistentEMPSObject getObject() {
        // Lets generic validity code reach the persistent object; for this class that is the node
        // itself.
        return this;
    }



    /**
     * Liefert alle Funktionselemente zu diesem PaamGruppenknoten
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<PaamElement> getAllPaamElementFunktionen() {
        // Server-only. It loads every FUNKTION element in the system ordered by nummer and keeps
        // those whose node equals this one, so the cost grows with the total number of functions
        // rather than with this node's share.
        if (!isServer()) {
            return (List<PaamElement>) executeOnServer();
        }

        List<PaamElement> list = new ArrayList<PaamElement>();

        LazyList<PaamElement> allFunktionenImSystem = super.getAll(PaamElement.class, "paam_element_typ like '" + PaamElementTyp.FUNKTION.name() + "'", Arrays.asList("nummer"));
        for (PaamElement paamElement : allFunktionenImSystem) {
			if (this.equals(paamElement.getPaamGruppenknoten())) { list.add(paamElement); }
		}

        return list;
    }


    /**
     * Liefert alle Funktionen zu diesem PaamGruppenknoten
     * @return
     */
    public List<PaamBaumelement> getAllFunktionen(boolean sortedByStrukturnummer) {
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
    	List<PaamElement> allPaamElementFunktionen = getAllPaamElementFunktionen();

    	for (PaamElement paamElement : allPaamElementFunktionen) {
			// Functions without an original Baumelement are skipped. Without sorting, the result
			// keeps the nummer order of the query.
			PaamBaumelement originalPaamBaumelement = paamElement.getOriginalPaamBaumelement();
			if(originalPaamBaumelement != null) { list.add(originalPaamBaumelement); }
		}

    	if (sortedByStrukturnummer) {
    		Collections.sort(list, new ComparatorPaamBaumelement());
    	}

    	return list;
    }


    /**
     * Liefert alle Produktelemente zu diesem PaamGruppenknoten
     * @param typ Typ des Elements
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<PaamElement> getAllPaamElementProdukt(final PaamElementTyp typ) {
    	// A null type returns an immutable empty list before any server call is made.
    	if (typ == null) {
    		return Collections.emptyList();
    	}

        if (!isServer()) {
            return (List<PaamElement>) executeOnServer(typ);
        }

        List<PaamElement> list = new ArrayList<PaamElement>();
        // Same scan as getAllPaamElementFunktionen, but for the given type and with the type name
        // inserted into the filter.
        LazyList<PaamElement> allProdukteImSystem = super.getAll(PaamElement.class, "paam_element_typ like '" + typ.name() + "'", Arrays.asList("nummer"));
        for (PaamElement paamElement : allProdukteImSystem) {
			if (this.equals(paamElement.getPaamGruppenknoten())) { list.add(paamElement); }
		}

        return list;
    }


    /**
     * Liefert alle Produkt zu diesem PaamGruppenknoten
     * @return
     */
    public List<PaamBaumelement> getAllProdukte(final PaamElementTyp typ, boolean sortedByStrukturnummer) {
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
    	List<PaamElement> allPaamElementFunktionen = getAllPaamElementProdukt(typ);

    	for (PaamElement paamElement : allPaamElementFunktionen) {
			// Categories and sub-elements are skipped, so only plain products whose original
			// Baumelement exists are returned.
			if ((!paamElement.getIsKategorie())&&(!paamElement.getIsUnterelement())) {
				PaamBaumelement originalPaamBaumelement = paamElement.getOriginalPaamBaumelement();
				if (originalPaamBaumelement != null) { list.add(originalPaamBaumelement); }
			}
		}

    	if (sortedByStrukturnummer) {
    		Collections.sort(list, new ComparatorPaamBaumelement());
    	}

    	return list;
    }

    /**
     * Liefert alle Systeme zu diesem PaamGruppenknoten
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<PaamElement> getAllPaamElementSysteme() {
        // Server-only scan of all SYSTEM elements. Categories are skipped here, but sub-elements
        // are kept.
        if (!isServer()) {
            return (List<PaamElement>) executeOnServer();
        }

        List<PaamElement> list = new ArrayList<PaamElement>();

        LazyList<PaamElement> allProdukteImSystem = super.getAll(PaamElement.class, "paam_element_typ like '" + PaamElementTyp.SYSTEM.name() + "'", Arrays.asList("nummer"));
        for (PaamElement paamElement : allProdukteImSystem) {
        	if (this.equals(paamElement.getPaamGruppenknoten()) && !paamElement.getIsKategorie()) { list.add(paamElement); }
		}

        return list;
    }


    /**
     * Liefert alle Systemevarianten zu diesem PaamGruppenknoten
     * @return
     */
    public List<PaamBaumelement> getAllSystemvarianten(boolean sortedByStrukturnummer) {
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
    	List<PaamElement> allPaamElementFunktionen = getAllPaamElementSysteme();

    	for (PaamElement paamElement : allPaamElementFunktionen) {
    		PaamBaumelement originalPaamBaumelement = paamElement.getOriginalPaamBaumelement();
    		if(originalPaamBaumelement != null) {
    			List<PaamBaumelement> children = originalPaamBaumelement.getChildren();
    			// A system counts as a variant when none of its children is a system and it has a
    			// parent Baumelement. Example: top system S with child system V, and V without
    			// system children: V is returned, while S is dropped because of its system child.
    			boolean isSystemvariante = true;
    			for (PaamBaumelement paamBaumelement : children) {
					if (paamBaumelement.isSystem()) {
						isSystemvariante = false;
						break;
					}
				}
    			if (isSystemvariante && originalPaamBaumelement.getParentPaamBaumelement() != null) {
    				list.add(originalPaamBaumelement);
    			}
    		}
		}

    	if (sortedByStrukturnummer) {
    		Collections.sort(list, new ComparatorPaamBaumelement());
    	}

    	return list;
    }


    /**
     * Liefert alle Systemvarianten auf den Instanzen dieses Gruppenknotens (Achtung: Rekursiv!)
     * @return
     */
    public List<PaamBaumelement> getAllAnlagenSystemevarianten() {
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
    	List<PaamElement> allPaamElementFunktionen = getAllPaamElementSysteme();

    	for (PaamElement paamElement : allPaamElementFunktionen) {
    		// Walks every Baumelement of each system element and keeps system copies that have no
    		// system-copy children. No parent check is made and no sorting is applied.
    		List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelementeIgnoreVersionselemente(true);
    		for (PaamBaumelement moeglicheSystemvariante : allPaamBaumelemente) {
    			if (moeglicheSystemvariante != null && moeglicheSystemvariante.isSystemCopy()) {
    				List<PaamBaumelement> children = moeglicheSystemvariante.getChildren();
	    			boolean isSystemvariante = true;
	    			for (PaamBaumelement paamBaumelement : children) {
						if (paamBaumelement.isSystemCopy()) {
							isSystemvariante = false;
							break;
						}
					}
	    			if (isSystemvariante) {
	    				list.add(moeglicheSystemvariante);
	    			}
    			}
			}
		}

    	return list;
    }



    /**
    *
    * @param einzufuegendesElement Das zu prüfende Element
    * @param kopieren Wird kopiert?
    * @param ausschneiden Wird ausgeschnitten?
    * @return wenn false dann ist Einfuegen nicht moeglichen, sonst moeglich
    */
   public boolean isEinfuegenErlaubt(final PaamBaumelement einzufuegendesElement, boolean kopieren, boolean ausschneiden) {

	   // A paste target must be modifiable; a null element also ends in false.
	   if (!isModifiable()) {
		   return false;
	   }

	   if (einzufuegendesElement != null) {
		   // The element must belong to this node, judged by its last-level node without an
		   // installation.
		   if(!equals(einzufuegendesElement.getLastLevelPaamGruppenknotenWithoutAnlage(false)))
		   {
			   return false;
		   }

		   // Cut and paste into the element's current parent is refused, since the element would
		   // stay where it is.
		   if(ausschneiden && einzufuegendesElement.getParent() != null && einzufuegendesElement.getParent().equals(this)) {
			   return false;
		   }

		   // Only functions, function categories and systems may be pasted; any other kind falls
		   // through to false.
		   if (einzufuegendesElement.isFunktion() || einzufuegendesElement.isFunktionCategory()) return true;
		   if (einzufuegendesElement.isSystem()) return true;
	   }

	   return false;
   }



    public FutureWithProgress<List<PaamBaumelement>> kopierenRekursivAsync(PaamBaumelement zuKopierendesElement) {
    	// The copy runs asynchronously on the element itself with this node as the target, and
    	// progress is reported through the returned future.
    	return zuKopierendesElement.kopierenRekursivAsync(this, zuKopierendesElement, false);
    }


    public List<PersistentEMPSObject> getChildren() {
        // Builds a new list on every call, with child nodes first and Baumelement children after
        // them. Callers such as hasOnlyAnlagenChildren change it freely with removeAll.
        List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
        list.addAll(getAllPaamGruppenknotenChildren());
        list.addAll(getAllPaamBaumelementChildren());
        return list;
    }


    public List<PaamBaumelement> getAllPaamBaumelementChildren() {
        List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

        List<PaamBaumelement> greedyList = getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));
        for (PaamBaumelement paamBaumelement : greedyList) {
        	// Version elements and elements flagged as deleted are left out, so they neither block
        	// isGruppenknotenAnlegenErlaubt nor appear in getChildren.
        	if (!paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsGeloescht()) {
        		list.add(paamBaumelement);
        	}
		}

        return list;
    }

    public void clearDependantsPaamBaumelement() {
    	// Drops the cached PaamBaumelement dependants of this id, so that later lookups of
    	// Baumelement children go back to the dependency cache handler's source.
    	getDependencyCacheHandler().clearDependants(getId(), PaamBaumelement.class);
    }


    @SuppressWarnings("unchecked")
	public List<PersistentEMPSObject> getChildrenRekursiv() {
        // Direct children come first, then each child's descendants in the order of the children.
        // Example: children [G1, B1] give [G1, B1, descendants of G1, descendants of B1].
        // Baumelement subtrees come from their own structure-number-sorted recursion.
        List<PersistentEMPSObject> returnList = new ArrayList<PersistentEMPSObject>();

        List<PersistentEMPSObject> children = getChildren();
        returnList.addAll(children);
        for (PersistentEMPSObject object : children) {
            if (object instanceof PaamBaumelement) {
                returnList.addAll(((PaamBaumelement) object).getChildrenRekursivSortedByStrukturnummer());
            } else if (object instanceof PaamGruppenknoten) {
                returnList.addAll(((PaamGruppenknoten) object).getChildrenRekursiv());
            }
        }
        return returnList;
    }


    public List<PaamGruppenknoten> getAllPaamGruppenknotenChildren() {
        return getGreedyList(PaamGruppenknoten.class, super.getDependants(PaamGruppenknoten.class));
    }


    @SuppressWarnings("unchecked")
	public List<PaamGruppenknoten> getAllPaamGruppenknotenChildrenRekursiv() {
        // Same layout as getChildrenRekursiv, but only child nodes are followed: direct children
        // first, then each child's subtree appended in turn.
        List<PaamGruppenknoten> returnList = new ArrayList<PaamGruppenknoten>();

        List<PaamGruppenknoten> children = getAllPaamGruppenknotenChildren();
        returnList.addAll(children);
        for (PaamGruppenknoten object : children) {
        	returnList.addAll(object.getAllPaamGruppenknotenChildrenRekursiv());
        }
        return returnList;
    }

    public List<PaamGruppenknoten> getAllPrmAnlagenChildren() {
        // Direct child nodes that carry a PaamAnlage, that is installation nodes.
        List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
        List<PaamGruppenknoten> allPaamGruppenknotenChildren = getAllPaamGruppenknotenChildren();

        for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
			if (paamGruppenknoten.getPaamAnlage() != null) { list.add(paamGruppenknoten); }
		}

        return list;
    }


    public List<PaamBaumelement> getAllParameterPaketierungChildren() {
        // Direct Baumelement children that are parameter packagings; version and deleted elements
        // are already filtered out.
        List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
        List<PaamBaumelement> allChildren = getAllPaamBaumelementChildren();

        for (PaamBaumelement paamBaumelement : allChildren) {
			if (paamBaumelement.isParameterPaketierung()) { list.add(paamBaumelement); }
		}

        return list;
    }

    /**
     * Liefert Parent der diesem Element
     * @return
     */
    public PaamGruppenknoten getParent() {
    	// The parent lives in the paam_gruppenknoten_id column, the same column the create methods
    	// fill with getId for the new dependant. A root node has a null parent.
    	return getPaamGruppenknoten();
    }

    @Override
    public IRollenHolder getParentRollenHolder() {
    	// Role lookups climb the same parent chain as getParent.
    	return getParent();
    }

    /**
     * Setzt den Parent ({@link PaamGruppenknoten}) dieses Knotens
     * @param paamGruppenknoten
     */
    public void setParent(final PaamGruppenknoten paamGruppenknoten){
    	setPaamGruppenknoten(paamGruppenknoten);
    }

    public PaamGruppenknoten getPaamGruppenknoten() {
        return (de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten) super.getPaamGruppenknotenId();
    }

    public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
        super.setPaamGruppenknotenId(paamGruppenknoten);
    }


    /**
     * Prueft, ob der Knoten keine Gruppenknoten als Kinder hat, i. e. ein Leafnode ist
     *
     * @return
     */
    public boolean isLeaf() {
        // Only child nodes count, so a node holding Baumelements is still a leaf.
        return getAllPaamGruppenknotenChildren().isEmpty();
    }

    /**
     * Prueft, dass der Knoten nur PaamAnlagen als Kinder hat, d.i., ob er nur Kinder hat, deren gesetzte PaamAnlage nicht null ist.
     * Nicht zu verwechseln mit der Methode isPaamAnlage
     *
     *
     * @see isPaamAnlage
     *
     * @return
     */
    public boolean hasOnlyAnlagenChildren() {
        // Removes installation children from a new children list by equals. Anything left means a
        // non-installation child exists. A node with no children at all also returns true.
        List<PersistentEMPSObject> children = getChildren();
        List<PaamGruppenknoten> allPrmAnlagenChildren = getAllPrmAnlagenChildren();
        children.removeAll(allPrmAnlagenChildren);
        return children.isEmpty();
    }

    /**
     * Prueft, dass der Knoten nur Parameterpaketierungen als Kinder hat.
     *
     * @return
     */
    public boolean hasOnlyPaketierungsknotenChildren() {
        // Same removal check for parameter packagings. Example: children [P1, F1] with P1 a
        // packaging and F1 a function leave [F1], so the result is false; no children gives true.
        List<PersistentEMPSObject> children = getChildren();
        List<PaamBaumelement> allChildren = getAllParameterPaketierungChildren();
        children.removeAll(allChildren);
        return children.isEmpty();
    }


    /**
     * Prueft, ob das Object ein Knoten fuer eine PaamAnlage ist
     *
     * @return
     */
    public boolean isPaamAnlage() {
        return getPaamAnlage() != null;
    }

    /**
     * Prueft ob der Typ des Gruppenknotens dem PRM angehoert
     * @return
     */
    public boolean isGruppenknotenOfPrm() {
    	// Delegates to the type enum, so a missing or unknown stored type fails as in
    	// getPaamGruppenknotenTypEnum.
    	return getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm();
    }


    /**
     * Prueft ob der Typ des Gruppenknotens dem ANM angehoert
     * @return
     */
    public boolean isGruppenknotenOfAnm() {
    	// Delegates to the type enum for the ANM check, with the same failure on a bad stored
    	// type.
    	return getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm();
    }


    public synchronized boolean isPaamElementNummerAllowed(Long nummer) {
    	// A null number is never allowed.
    	if(nummer == null) { return false; }

		// Allowed only when exactly one element in the system has this number and it belongs to
		// this node. Zero matches or several matches give false. The method is synchronized on
		// this node object only.
		LazyList<PaamElement> list = getAll(PaamElement.class, "nummer=" + nummer, null);
		if (!list.isEmpty() && list.size() == 1) {
			PaamGruppenknoten paamGruppenknoten = list.get(0).getPaamGruppenknoten();
			if (paamGruppenknoten != null && paamGruppenknoten.equals(this)) { return true; }
		}

		return false;
    }


    @Override
    public boolean isAvailableFor(ThreadContext context) {
        // A context without a rights person, or one with an administrator, sees the node. Any
        // other person needs at least one system role with a right on it.
        boolean isAvailable = true;
        Person rechtePerson = getDataServer().getRechtePersonFor(context);
        if (rechtePerson != null && !rechtePerson.isAdministrator()) {
            isAvailable = !rechtePerson.getSystemRollenWithRechtOnPAAMGruppenknoten(this, null, true).isEmpty();
        }
        return isAvailable;
    }

    public Object getObjectForSelection(Object type) {
        // Only the Nutzungsmuster type is supported as a selection; any other type returns null.
        if (PaamNutzungsmuster.class.equals(type)) {
            return getPaamNutzungsmuster();
        } else {
            return null;
        }
    }

    public PaamNutzungsmuster getPaamNutzungsmuster() {
        return (PaamNutzungsmuster) super.getPaamNutzungsmusterId();
    }

    public void setObjectOfSelection(Object type, Object object) {
        // Only the Nutzungsmuster type is written. Other types are ignored silently, and the
        // object is cast without a check.
        if (PaamNutzungsmuster.class.equals(type)) {
        	setPaamNutzungsmuster((PaamNutzungsmuster) object);
        }
    }

    public void setPaamNutzungsmuster(PaamNutzungsmuster object) {
        super.setPaamNutzungsmusterId(object);
    }

    /**
     * liefert Kunde dieses Knoten. Falls ein Kunde diesem Knoten nicht zugeordnet ist,
     * wird der erste zugeordnete Kunde der Parent-Kette zurueckgegeben
     * @return
     */
    public Company getFirstKundenUebergeordnet() {
    	// Example: C has no company, its parent B has company K and the root A has company L; C
    	// returns K. When no node on the chain has a company, the result is null.
    	if (getCompany() != null) {
    		return getCompany();
    	} else if (getParent() != null) {
    		return getParent().getFirstKundenUebergeordnet();
    	} else {
    		return null;
    	}
    }

    /**
     * liefert Standort dieses Knoten. Falls ein Standort diesem Knoten nicht zugeordnet ist,
     * wird der erste zugeordnete Standort der Parent-Kette zurueckgegeben
     * @return
     */
    public Location getFirstStandortUebergeordnet() {
    	// Walks up the parent chain the same way as getFirstKundenUebergeordnet, stopping at the
    	// first location found or returning null at the root.
    	if (getLocation() != null) {
    		return getLocation();
    	} else if (getParent() != null) {
    		return getParent().getFirstStandortUebergeordnet();
    	} else {
    		return null;
    	}
    }

    /**
     * @return den Kunde dieses Knoten zurueck
     */
    public Company getCompany() {
    	return (de.belnevex.emps.server.dataModel.Company) super.getCompanyId();
    }

    /**
     * Weis diesem PaamGruppenknoten einen Kunden zu
     * @param company
     */
    public void setCompany(Company company) {
    	super.setCompanyId(company);
    }

    /**
     * @return den Standort dieses Knoten zurueck
     */
    public Location getLocation() {
    	return (de.belnevex.emps.server.dataModel.Location) super.getLocationId();
    }

    /**
     * Weis diesem PaamGruppenknoten einen Standort zu
     * @param location
     */
    public void setLocation(Location location) {
    	super.setLocationId(location);
    }


    /**
     * Prueft, ob das Bearbeiten dieses Knoten fuer den aktuellen Benutzer moeglich ist
     * @return
     */
    public boolean isBearbeitenZustandEditierbar(){
    	// With undo off, editing is always allowed. With undo on, a node without an editor is open
    	// to everyone, and one with an editor is open only to that logged-on user.
    	if (!getIsUndoAktiviert()) { return true; }

    	Person bearbeitetVonPerson = getBearbeitetVonPerson();
    	Person loginPerson = super.getDataServer().getLoggedOnUser();

    	if (bearbeitetVonPerson == null) {											return true;	}
    	if (bearbeitetVonPerson != null && loginPerson.equals(bearbeitetVonPerson)){return true;	}
    	if (bearbeitetVonPerson != null && !loginPerson.equals(bearbeitetVonPerson)){return false;	}

    	return false;
    }


    public Person getBearbeitetVonPerson() {
    	// The editor is stored in bearbeitet_von_person_id. Its deletion check below reports OK.
    	return (de.belnevex.emps.server.dataModel.Person) super.getBearbeitetVonPersonId();
    }


    public void setBearbeitetVonPerson(Person person) {
    	super.setBearbeitetVonPersonId(person);
    }


    public boolean isBearbeitetVonPersonGesetzt() {
    	// One of the three conditions isModifiable needs on a client with undo active.
    	return getBearbeitetVonPerson() != null;
    }

    @Override
    public void setBearbeitetVonPersonTimestamp(Date bearbeitetVonPersonTimestamp) {
    	// The flag follows the null-ness of the argument, so passing null clears it. The column is
    	// written in either case.
    	isBearbeitetVonPersonTimestampGesetzt = false;

    	if (bearbeitetVonPersonTimestamp != null) {
    		isBearbeitetVonPersonTimestampGesetzt = true;
    	}

    	super.setDataElement("bearbeitet_von_person_timestamp", bearbeitetVonPersonTimestamp);
    }


	public boolean isModifiable() {
		/*
		 * auf dem Server immer änderbar
		 */
		if (super.isServer()) { return true; }

		/*
		 * Undo nicht aktiv oder nicht möglich => änderbar
		 */
		if (!getIsUndoAktiviert() || isUndoRedoImpossible()) {
			return true;
		}

		// A node with child nodes counts as undo-impossible and is modifiable without any lock.
		// Otherwise all three editor conditions must hold.
		return   isBearbeitenZustandEditierbar()
			  && isBearbeitetVonPersonGesetzt()
			  && isBearbeitetVonPersonTimestampGesetzt;
	}

	public boolean isUndoRedoImpossible() {
		// True exactly when the node has child nodes; in that case isModifiable skips the editor
		// lock on a client.
		if (!getAllPaamGruppenknotenChildren().isEmpty()) { return true; }
		return false;
	}

	/**
	 * Liefert die Funktionskategorien des Gruppenknotens sortiert nach Strukturnummer
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<PaamBaumelement> getAllFunktionskategorien() {
		// Server-only. Function categories are picked out of the sorted function list and sorted
		// again with the same comparator.
		if(!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer();
		}

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> allFunktionen = getAllFunktionen(true);
		for (PaamBaumelement funktionskategorie : allFunktionen) {
			if (funktionskategorie.isFunktionCategory()) {
				list.add(funktionskategorie);
			}
		}

		Collections.sort(list, new ComparatorPaamBaumelement());
		return list;
	}

	/**
	 * Liefert Parameterpaketierungsvorlagen zu einer übergebenen Paraempaketierung
	 * @param ausgangsParameterPaketierung
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<PaamBaumelement> getAllParameterPaketierungavorlagen(PaamElement ausgangsParameterPaketierung) {
		// Server-only list of packagings usable as templates for the given packaging.
		if(!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer(ausgangsParameterPaketierung);
		}

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> allFunktionen = getAllParameterPaketierungChildren();
		for (PaamBaumelement vorlage : allFunktionen) {
			// The starting packaging itself is skipped.
			if(vorlage.getPaamElement().equals(ausgangsParameterPaketierung)) {
				continue;
			}
			// Packagings with neither a function category nor a template of their own are skipped.
			if(vorlage.getFunktionskategorie() == null && vorlage.getParameterPaketierungsvorlage() == null) {
				continue;
			}

			list.add(vorlage);
		}

		return list;
	}

	/**
	 * Liefert alle (keine Vorlagen in diesem Gruppenknoten)  vorhanden Parameterpaketierungen
	 * @return
	 */
	public List<PaamBaumelement> getAllParameterPaketierungen() {
		// Keeps only the Baumelement children of getChildren that are parameter packagings.
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PersistentEMPSObject> children = getChildren();
		for (PersistentEMPSObject persistentEMPSObject : children) {
			if(persistentEMPSObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)persistentEMPSObject;
				if (paamBaumelement.isParameterPaketierung()) {
					list.add(paamBaumelement);
				}
			}
		}
		return list;
	}


    public PaamParameterArt getStandardPaamParameterArt() {
    	List<PaamParameterArt> allPaamParameterArten = getAllPaamParameterArten();
    	// The first parameter kind marked as standard, in list order; null when none is marked.
    	for (PaamParameterArt paamParameterArt : allPaamParameterArten) {
			if (paamParameterArt.getIsStandard()) { return paamParameterArt; }
		}
    	return null;
    }

	@Override
	public void setIndexForSorting(int index) {
		// Pass-through required by SortableTreeElement; the index is also what compareTo compares
		// first.
		super.setIndexForSorting(index);
	}

	@Override
	public int getIndexForSorting() {
		return super.getIndexForSorting();
	}

	@Override
	public String getSortName() {
		// The sort name is the display name, so installation nodes sort by their PaamAnlage name.
		return getName();
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		List<SortableTreeElement> list = new ArrayList<SortableTreeElement>();
		List<PersistentEMPSObject> children = getChildren();
		// Sorts the children by their natural order, so child nodes go by indexForSorting first.
		// Only SortableTreeElement instances are passed on.
		Collections.sort(children);
		for (PersistentEMPSObject persistentEMPSObject : children) {
			if (persistentEMPSObject instanceof SortableTreeElement) {
				list.add((SortableTreeElement) persistentEMPSObject);
			}
		}
		return list;
	}

	public String getIconkey(){
		// Keys are checked in order: installation first, then company and location, then each
		// alone, then the plain node.
		if(getPaamAnlage() != null){
			return "Anlage im ANM";
		}
		else if(getCompany() != null && getLocation() != null){
			return "Gruppenknoten mit Kunde und Standort";
		}
		else if(getCompany() != null){
			return "Gruppenknoten mit Kunde";
		}
		else if(getLocation() != null){
			return "Gruppenknoten mit Standort";
		}
		else{
			return "Gruppenknoten";
		}
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

    @Override
    public boolean hasRolle(Firmenrolle fr, Person person) {
        // Always false, so this holder never reports an existing role.
        return false;
    }

    @Override
    public Object createRolle(Firmenrolle fr, Person person) {
        // Creates a rights row. A null person or role yields null instead of a new row.
        return createPaamGruppenknotenPersonFirmenrolle(person, fr);
    }

    @Override
    public List<Rollenzuweisung> getAllZuweisungen() {
        // Copies the rights rows into a new list typed as assignments.
        return new ArrayList<Rollenzuweisung>(getAllPaamGruppenknotenRecht());
    }

    @Override
    public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
        // Role types offered for this node: the PRM and the AVM structure element roles.
        return Arrays.asList(SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBearbeitetVonPersonId(DeletionCheckResultEntry parent) {
        // Deleting the referenced editor person is reported as OK for this column.
        return new DeletionCheckResultEntryOK(this, "bearbeitet_von_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
        // Deleting a referenced location gives a warning with the in-use message.
        return new DeletionCheckResultEntryWarning(this, "location_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamNutzungsmusterId(DeletionCheckResultEntry parent) {
        // Deleting a referenced Nutzungsmuster gives a warning.
        return new DeletionCheckResultEntryWarning(this, "paam_nutzungsmuster_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamAnlageId(DeletionCheckResultEntry parent) {
        // Deleting the referenced PaamAnlage is reported as OK.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
        // Deleting a parent node that this node references is reported as an error with the in-use
        // message.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
        // Deleting a referenced company gives a warning.
        return new DeletionCheckResultEntryWarning(this, "company_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList with no arguments returns an empty fixed-size list, so this node names no
		// logging targets.
		return Arrays.asList();
	}

}
