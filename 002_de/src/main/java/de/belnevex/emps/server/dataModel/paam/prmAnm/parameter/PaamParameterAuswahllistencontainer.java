/*
 * Keeps a list of selection entries under a group node and turns them into selectable items for a
 * given tree element used as context. Each entry is one of three kinds. A free entry is used as it
 * is. A parameter-children entry expands into one item per descendant. A parameter entry becomes a
 * single wrapped item. Before wrapping, the stored parameter is mapped to the matching element in
 * the context's package and, for plant elements, in the context's system variant. Each item
 * computes its value lazily from a context element and caches it. On a client, removal and value
 * lookup are forwarded to the server.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterAuswahllistencontainerBean;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamParameterAuswahllistencontainer extends PaamParameterAuswahllistencontainerBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Auswahllistencontainer (Parameter)");
	private static final Logger log = LoggerFactory.getLogger(PaamParameterAuswahllistencontainer.class);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	public PaamParameterAuswahllistencontainer getThis() {
		return this;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies only the owning group node; a missing node yields a one-element list
		// holding null.
		return Arrays.asList(getPaamGruppenknoten());
	}

	@Override
	public void removeFromSystem() {
		// The client branch returns right after forwarding, so only the server side deletes
		// dependants.
		if(!isServer()) {
			super.executeOnServer();
			return;
		}

		// Dependants are removed before super.removeFromSystem(), so this container is deleted
		// last. getAllReferenzen runs the same dependant query as the entry list, so each entry
		// appears twice here.
		List<PersistentEMPSObject> dependants = new ArrayList<>();
		dependants.addAll(getAllPaamParameterAuswahllistenelemente());
		dependants.addAll(getAllFormelparameter());
		dependants.addAll(getAllReferenzen());

		for(PersistentEMPSObject dependant: dependants) {
			dependant.removeFromSystem();
		}

		super.removeFromSystem();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getKurzzeichen() {
		// Short name, name and description all read the NAME_BESCHREIBUNG_KUERZEL free-text record
		// in the object's real language.
		return super.getKuerzelOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}
	
	/**
	 * Builds a new mutable list on each call, filled only from getAllPaamBaumelementReferenzen.
	 */
	public List<PersistentEMPSObject> getAllReferenzen() {
		List<PersistentEMPSObject> references = new ArrayList<>();
		references.addAll(getAllPaamBaumelementReferenzen());
		return references;
	}

	/**
	 * Runs the same query as getAllPaamParameterAuswahllistenelemente and returns every
	 * PaamParameterAuswahlelement dependant of this container.
	 */
	public List<PaamParameterAuswahlelement> getAllPaamBaumelementReferenzen() {
		return super.getGreedyList(PaamParameterAuswahlelement.class, super.getDependants(PaamParameterAuswahlelement.class));
	}

	public List<PaamParameterAuswahlelement> getAllPaamParameterAuswahllistenelemente() {
		return super.getGreedyList(PaamParameterAuswahlelement.class, super.getDependants(PaamParameterAuswahlelement.class));
	}

	/**
	 * Items keep the order of the entries unless sortiert is set. Entry types not listed in the
	 * switch add nothing.
	 */
	public List<ParameterAuswahlelementInterface> getAllParameterAuswahllistenelemente(final PaamBaumelement contextObject, final boolean sortiert) {
		List<ParameterAuswahlelementInterface> paamParameterAuswahllistenelemente = new ArrayList<>();

		for(PaamParameterAuswahlelement auswahlelement: getAllPaamParameterAuswahllistenelemente()) {
			switch (auswahlelement.getParameterAuswahllistentypEnum()) {
			case FREIES_AUSWAHLELEMENT:
				paamParameterAuswahllistenelemente.add(auswahlelement);
				break;
			case PARAMETER_UNTERELEMENTE:
				paamParameterAuswahllistenelemente.addAll(getParameterUnterelementeAlsAuswahlelemente(auswahlelement, contextObject));
				break;
			case PARAMETER_AUSWAHLELEMENT:
				ParameterAuswahlelementInterface paamAuswahlelement = getParameterAlsAuswahlelemente(auswahlelement, contextObject);
				// Null comes back when the entry is not of this type or has no parameter, and then
				// nothing is added.
				if(paamAuswahlelement != null) {
					paamParameterAuswahllistenelemente.add(paamAuswahlelement);
				}
			default:
				break;
			}
		}

		if(sortiert && !paamParameterAuswahllistenelemente.isEmpty()) {
			Collections.sort(paamParameterAuswahllistenelemente, new Comparator<ParameterAuswahlelementInterface>() {
				@Override
				public int compare(ParameterAuswahlelementInterface o1,	ParameterAuswahlelementInterface o2) {
					// Null items sort first, then the comparison is by value and then by name.
					if(o1 == null && o2 == null)
						return 0;
					if(o1 == null)
						return -1;
					if(o2 == null)
						return 1;

					Object wert_1 = o1.getWert();
					Object wert_2 = o2.getWert();

					if(wert_1 == null && wert_2 == null)
						return 0;
					if(wert_1 == null)
						return -1;
					if(wert_2 == null)
						return 1;

					int result = 0;

					// Strings use the default-locale Collator. Other values are compared only when
					// both have the same Comparable class; otherwise result stays 0. For example,
					// Integer 3 against 10 gives a negative result, while Integer 3 against "a"
					// gives 0 and the names decide.
					if(wert_1 instanceof String && wert_2 instanceof String) {
						result = Collator.getInstance().compare(wert_1, wert_2);
					} else if(wert_1.getClass().equals(wert_2.getClass()) && wert_1 instanceof Comparable && wert_2 instanceof Comparable) {
						result = ((Comparable) wert_1).compareTo(wert_2);
					}

					// On a value tie, null names sort first and the rest are compared with the
					// Collator.
					if(result == 0) {
						String name_1 = o1.getName();
						String name_2 = o2.getName();

						if(name_1 == null && name_2 == null)
							return 0;
						else if(name_1 == null)
							return -1;
						else if(name_2 == null)
							return 1;
						result = Collator.getInstance().compare(name_1, name_2);
					}

					return result;
				}
			});
		}

		return paamParameterAuswahllistenelemente;
	}

	/**
	 * Default is the entry's stored parameter. A remap happens only if the context's package
	 * parent differs from the parameter's. In that case the elements that use the parameter as a
	 * template are scanned, and the original tree element of the first one whose package parent
	 * equals the context's is taken. If none matches, or contextObjekt is null, the stored
	 * parameter is kept.
	 */
	private PaamBaumelement getRealParameterAuswahlelement(PaamParameterAuswahlelement paamParameterAuswahlelement, PaamBaumelement contextObjekt) {
		if(paamParameterAuswahlelement == null)
			return null;

		PaamBaumelement element = paamParameterAuswahlelement.getPaamBaumelementParameter();

		if(contextObjekt != null) {
			PaamElement paketKontextObject = contextObjekt.getParameterPaketierungsparent();
			PaamElement paketAuswahlelement = null;

			PaamBaumelement paketElement = paamParameterAuswahlelement.getPaamBaumelementParameter();

			if(paketElement != null) {
				paketAuswahlelement = paamParameterAuswahlelement.getPaamBaumelementParameter().getParameterPaketierungsparent();

				if(paketKontextObject != null && !paketKontextObject.equals(paketAuswahlelement)) {
					List<PaamElement> parameterMitDiesemAlsParametervorlage = paketElement.getPaamElement().getAllParameterMitDiesemParameterAlsParametervorlage();
					for(PaamElement parameterAlsParametervorlage: parameterMitDiesemAlsParametervorlage) {
						PaamBaumelement originalBaumelement = parameterAlsParametervorlage.getOriginalPaamBaumelement();
						PaamElement innereOriginalPaket = originalBaumelement.getParameterPaketierungsparent();
						if(paketKontextObject.equals(innereOriginalPaket)) {
							element = parameterAlsParametervorlage.getOriginalPaamBaumelement();
							break;
						}
					}
				}
			}
		}

		return element;
	}

	/**
	 * Returns an empty list unless the entry is of type PARAMETER_UNTERELEMENTE and has a
	 * parameter. The descendants, including parameters, are sorted with ComparatorPaamBaumelement.
	 * Each descendant not flagged to be ignored in selection lists becomes one item.
	 */
	public List<ParameterAuswahlelementInterface> getParameterUnterelementeAlsAuswahlelemente(final PaamParameterAuswahlelement paamParameterAuswahlelement, final PaamBaumelement contextObjekt) {
		if(paamParameterAuswahlelement != null
				&& ParameterAuswahllistentyp.PARAMETER_UNTERELEMENTE.equals(paamParameterAuswahlelement.getParameterAuswahllistentypEnum())
				&& paamParameterAuswahlelement.getPaamBaumelementParameter() != null) {
			PaamBaumelement parameter = getRealParameterAuswahlelement(paamParameterAuswahlelement, contextObjekt);

			// Hole element in gleicher Systemvariante und ohne IgnoreModule
			if(contextObjekt != null && contextObjekt.getIsAnlagenPaamBaumelement()) {
				// For a plant context, the first plant element of the same PaamElement in the
				// context's system variant whose parent is not flagged ignored replaces the
				// parameter. If the variant is null or nothing matches, the parameter stays.
				PaamBaumelement systemvariante = contextObjekt.getSystemvarianteNichtOriginal();

				List<PaamBaumelement> paamBaumelemente = parameter.getPaamElement().getAllPaamBaumelemente();
				for(PaamBaumelement paamBaumelement: paamBaumelemente) {
					if(paamBaumelement.getIsAnlagenPaamBaumelement() 
							&& !paamBaumelement.isParentOfParameterInDemKontextIgnorieren()
							&& (systemvariante != null && systemvariante.equals(paamBaumelement.getSystemvarianteNichtOriginal()))) {
						parameter = paamBaumelement;
						break;
					}
				}
			}


			List<ParameterAuswahlelementInterface> allFormelparameter = new ArrayList<>();
			List<PaamBaumelement> allKinder = parameter.getChildrenRekursivInklParameter();
			// Sorts the returned children list in place before wrapping.
			Collections.sort(allKinder, new ComparatorPaamBaumelement());
			for(PaamBaumelement kind: allKinder) {
				if(!kind.getIsParameterIgnorierenBeiAuswahlliste()) {
					allFormelparameter.add(makeParameterZumAuswahlelement(kind, paamParameterAuswahlelement, contextObjekt));
				}
			}

			return allFormelparameter;
		} else {
			return Collections.emptyList();
		}
	}


	/**
	 * Returns null unless the entry is of type PARAMETER_AUSWAHLELEMENT and has a parameter;
	 * otherwise wraps the package-mapped parameter.
	 */
	public ParameterAuswahlelementInterface getParameterAlsAuswahlelemente(final PaamParameterAuswahlelement paamParameterAuswahlelement, final PaamBaumelement contextObjekt) {
		if(paamParameterAuswahlelement != null
				&& ParameterAuswahllistentyp.PARAMETER_AUSWAHLELEMENT.equals(paamParameterAuswahlelement.getParameterAuswahllistentypEnum())
				&& paamParameterAuswahlelement.getPaamBaumelementParameter() != null) {
			PaamBaumelement paamBaumelement = getRealParameterAuswahlelement(paamParameterAuswahlelement, contextObjekt);
			return makeParameterZumAuswahlelement(paamBaumelement, paamParameterAuswahlelement, contextObjekt);
		} else {
			return null;
		}
	}

	/**
	 * Builds a non-free item around parameter. The entry's attribute choice decides which value of
	 * the context element the item reports. Two items are equal when they wrap equal tree elements
	 * and hold equal values.
	 */
	private ParameterAuswahlelementInterface makeParameterZumAuswahlelement(final PaamBaumelement parameter, final PaamParameterAuswahlelement paamParameterAuswahlelement, final PaamBaumelement contextObjekt) {
		return new ParameterAuswahlelementInterface() {
			private final PaamBaumelement element = parameter;

			// Both fields cache lazily: contextobject on the first getContextObject call, and wert
			// on the first non-null read.
			private PaamBaumelement contextobject;
			private Object wert;

			@Override
			public Object getWert() {
				// When the source returns null, wert stays null and the lookup runs again on the
				// next call. For NAME the customer-specific name wins, and the plain name is used
				// only if that is null. Any other attribute returns the cached wert, null by
				// default.
				if(getContextObject() != null && paamParameterAuswahlelement != null) {
					switch (paamParameterAuswahlelement.getAttributeOfParameterEnum()) {
					case NAME:
						if(wert == null) {
							wert = getContextObject().getParameterKundenspezifischerName();
							if(wert == null) wert = getContextObject().getName();
						} break;
					case EXTERNER_WERT:
						if(wert == null) wert = getContextObject().getParameterWertExtern(); break;
					case INTERNER_WERT:
						if(wert == null) wert = getContextObject().getParameterWertIntern(); break;
					case ZUSATZWERT:
						if(wert == null) wert = getContextObject().getParameterZusatzwert(); break;
					default:
						break;
					}

					return wert;
				} else {
					return null;
				}
			}

			@Override
			public String  getName() {
				// Number and name joined by one space, for example 12 and X give "12 X". A null
				// part appears as "null" through string concatenation.
				return element.getNummer() + " " + element.getName();
			}

			@Override
			public boolean equals(Object b) {
				if(b instanceof ParameterAuswahlelementInterface) {
					boolean gleichePaamBaumelemente = getPaamBaumelement().equals(((ParameterAuswahlelementInterface) b).getPaamBaumelement());
					if(gleichePaamBaumelemente) {
						// Values are compared with ObjectUtils.equals, and each item computes its
						// own value from its own context.
						return ObjectUtils.equals(getWert(), ((ParameterAuswahlelementInterface) b).getWert());
					}
				}

				return false;
			}

			@Override
			public PaamBaumelement getPaamBaumelement() {
				return element;
			}

			@Override
			public boolean isFreiesAuswahlelement() {
				return false;
			}

			// The default context is the wrapped element itself. It is replaced by the first
			// version with the same assignment root in the caller's system variant that is neither
			// ignored itself nor under an ignored parent. Without contextObjekt the default is kept.
			private PaamBaumelement getContextObject() {
				// The result is cached, so the variant search runs at most once per item.
				if(contextobject == null) {
					// default
					contextobject = getPaamBaumelement();

					// Hole element in gleicher Systemvariante und ohne IgnoreModule
					PaamBaumelement systemvariante = contextObjekt != null ? contextObjekt.getSystemvarianteNichtOriginal() : null;
					if(systemvariante != null) {
						List<PaamBaumelement> paamBaumelemente = getPaamBaumelement().getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
						for(PaamBaumelement paamBaumelement: paamBaumelemente) {
							if(systemvariante.equals(paamBaumelement.getSystemvarianteNichtOriginal())
									&& !paamBaumelement.getInDemKontextIgnorieren()
									&& !paamBaumelement.isParentOfParameterInDemKontextIgnorieren()) {
								contextobject = paamBaumelement;
								break;
							}
						}
					}
				}

				return contextobject;
			}
		};
	}

	/**
	 * Returns null when name is null or empty, or when containerType is null. The attributes link
	 * the new entry to this container by id, store the type's enum name, and set the data type to
	 * Text.
	 */
	public PaamParameterAuswahlelement createPaamParameterAuswahlliste(String name, String beschreibung, ParameterAuswahllistentyp containerType, ISprachen initialLanguage) {
		if(name != null && !name.isEmpty() && containerType != null) {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("paam_parameter_auswahllistencontainer_id", this.getId());
			attributes.put("container_type", containerType.name());
			attributes.put("datatype_string", new Text().getIdentifier());

			// createObject returns what getObject needs to load the new entry as a
			// PaamParameterAuswahlelement.
			PaamParameterAuswahlelement result = (PaamParameterAuswahlelement) super.getObject(super.createObject(PaamParameterAuswahlelement.class, attributes));
			if(initialLanguage == null) {
				// Without a language, the free text is written in the new entry's own real
				// language.
				initialLanguage = result.getRealSprache();
			}
			result.createFreierText(initialLanguage, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

			return result;
		}

		return null;
	}

	/**
	 * Formula parameters that depend on this container; removeFromSystem deletes them too.
	 */
	public List<Formelparameter> getAllFormelparameter() {
		return super.getGreedyList(Formelparameter.class, super.getDependants(Formelparameter.class));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		// The deletion check for the group-node column always reports OK for this object.
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Expands the entries unsorted with paamBaumelement as context. It returns the value of the
	 * first item that wraps an element equal to parameterGewaehltesAuswahlelement, or null if
	 * there is none. A client forwards both arguments to the server.
	 */
	public Object getWertVonParameterAuswahllistenelemente(final PaamBaumelement parameterGewaehltesAuswahlelement, final PaamBaumelement paamBaumelement) {
		if(!isServer())
			return executeOnServer(parameterGewaehltesAuswahlelement, paamBaumelement);

		List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = getAllParameterAuswahllistenelemente(paamBaumelement, false);
		for(ParameterAuswahlelementInterface auswahlelement: allParameterAuswahllistenelemente) {
			if(auswahlelement != null && auswahlelement.getPaamBaumelement() != null && auswahlelement.getPaamBaumelement().equals(parameterGewaehltesAuswahlelement)) {
				return auswahlelement.getWert();
			}
		}

		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets: a fixed-size empty list.
		return Arrays.asList(new PersistentEMPSObject[]{});
	}
}
