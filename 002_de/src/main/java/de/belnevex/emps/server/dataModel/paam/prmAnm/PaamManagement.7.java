package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewForSearchDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamSuchergebnisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProduktverwaltungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.StatusabgleichDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTestlisteProduktManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable  {

	private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

	private transient DataServer dataServer;

	/**
	 * A formula equal to the original is replaced by the given reference. Any other formula is
	 * copied, and null stays null.
	 */
	private Formel getFormelKopieOderReferenz(Formel formel,
			Formel formelOriginal, Formel referenzFormel) {
		if (formel != null) {
			if (formel.equals(formelOriginal)) {
				return referenzFormel;
			} else {
				return formel.getKopie();
			}
		}

		return null;
	}

	public String getXmlExportTestlistePrm(PaamBaumelement paamBaumelement, boolean funktionaleAnsicht) {
		if (!isServer()) {
			return (String) executeOnServer(paamBaumelement, funktionaleAnsicht);
		}

		try {
			XmlVorlageTestlisteProduktManager xml = new XmlVorlageTestlisteProduktManager(funktionaleAnsicht);
			xml.setAufrufObjekt(paamBaumelement);
			return xml.createXmlFileAsString();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public List<PaamSuchergebnisDataCollection> suchen(String suchString) {
		if (!isServer()) {
			return (List<PaamSuchergebnisDataCollection>) executeOnServer(suchString);
		}

		List<PaamSuchergebnisDataCollection> list = new ArrayList<PaamSuchergebnisDataCollection>();

		return list;
	}

	/**
	 * Only the date part is compared. An end date today is not past, and an open end or a missing
	 * end is never past.
	 */
	public boolean isGueltigkeitInVergangenheit(
			PaamGueltigkeitsInterface gueltigkeitsInterface) {
		DateUtil heute = new DateUtil().getOnlyDate();
		DateUtil gueltigBis = gueltigkeitsInterface.getGueltigBis() == null ? null
				: gueltigkeitsInterface.getGueltigBis().getOnlyDate();
		boolean offen = gueltigkeitsInterface.getGueltigBisOffen();

		if (gueltigBis != null && !offen) {
			if (gueltigBis.before(heute)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Both bounds are inclusive. A missing start is never current, while a missing or open end
	 * counts as unbounded. For example, valid from today with no end gives true.
	 */
	public boolean isGueltigkeitAktuell(
			PaamGueltigkeitsInterface gueltigkeitsInterface) {
		DateUtil heute = new DateUtil().getOnlyDate();
		DateUtil gueltigVon = gueltigkeitsInterface.getGueltigVon() == null ? null
				: gueltigkeitsInterface.getGueltigVon().getOnlyDate();
		DateUtil gueltigBis = gueltigkeitsInterface.getGueltigBis() == null ? null
				: gueltigkeitsInterface.getGueltigBis().getOnlyDate();
		boolean offen = gueltigkeitsInterface.getGueltigBisOffen();

		if (gueltigVon != null
				&& (gueltigVon.before(heute) || gueltigVon.equals(heute))) {
			if (gueltigBis == null || offen) {
				return true;
			} else if (gueltigBis.after(heute) || gueltigBis.equals(heute)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * False once the start is today or earlier, or once a closed end date is before today. A
	 * missing start with no closed past end counts as future.
	 */
	public boolean isGueltigkeitInZukunft(
			PaamGueltigkeitsInterface gueltigkeitsInterface) {
		DateUtil heute = new DateUtil().getOnlyDate();
		DateUtil gueltigVon = gueltigkeitsInterface.getGueltigVon() == null ? null
				: gueltigkeitsInterface.getGueltigVon().getOnlyDate();
		DateUtil gueltigBis = gueltigkeitsInterface.getGueltigBis() == null ? null
				: gueltigkeitsInterface.getGueltigBis().getOnlyDate();
		boolean offen = gueltigkeitsInterface.getGueltigBisOffen();

		if ((gueltigVon != null && !gueltigVon.after(heute))
				|| (gueltigBis != null
						&& !offen
						&& (!gueltigBis.after(heute) && !gueltigBis
								.equals(heute)))) {
			return false;
		}

		return true;
	}

	@SuppressWarnings("unchecked")
	public List<FunktionaleViewForSearchDataCollection> getFunktionsViewForSearchDataCollection(
			PaamBaumelement paamBaumelement) {
		if (!isServer()) {
			return (List<FunktionaleViewForSearchDataCollection>) executeOnServer(paamBaumelement);
		}

		List<FunktionaleViewForSearchDataCollection> list = new ArrayList<FunktionaleViewForSearchDataCollection>();

		if (paamBaumelement.isFunktionsPaamElementTyp()) {
			return list;
		}

		// The starting element itself is not part of the search result, so it is removed after
		// being added by the overload above.
		List<PaamBaumelement> all = getAllFunktionsViewBaumelemente(paamBaumelement, true);
		all.remove(paamBaumelement);

		for (PaamBaumelement baumelement : all) {
			list.add(new FunktionaleViewForSearchDataCollection(baumelement, getDataServer()));
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public List<FunktionaleViewDataCollection> getFunktionsViewDataCollection(
			PaamBaumelement paamBaumelement, boolean zeigeAnlage) {
		if (!isServer()) {
			return (List<FunktionaleViewDataCollection>) executeOnServer(paamBaumelement, zeigeAnlage);
		}

		List<FunktionaleViewDataCollection> list = new ArrayList<FunktionaleViewDataCollection>();

		// Function-type elements have no functional view of their own, so the result is empty.
		if (paamBaumelement.isFunktionsPaamElementTyp()) {
			return list;
		}

		// With zeigeAnlage, the starting element itself is listed first, built with the extra true
		// argument.
		if (zeigeAnlage) {
			list.add(new FunktionaleViewDataCollection(dataServer, paamBaumelement, true));
		}

		List<PaamBaumelement> all = getAllFunktionsViewBaumelemente(paamBaumelement, false);

		for (PaamBaumelement baumelement : all) {
			list.add(new FunktionaleViewDataCollection(dataServer, baumelement));
		}

		return list;
	}

	/**
	 * Puts the starting element first unless the traversal already returned it.
	 */
	public List<PaamBaumelement> getAllFunktionsViewBaumelemente(PaamBaumelement paamBaumelement, boolean inklParameter) {
		List<PaamBaumelement> allFunktionsViewBaumelemente = getAllFunktionsViewBaumelemente(paamBaumelement, false, inklParameter);
		if (allFunktionsViewBaumelemente != null && !allFunktionsViewBaumelemente.contains(paamBaumelement)) {
			allFunktionsViewBaumelemente.add(0, paamBaumelement);
		}

		return allFunktionsViewBaumelemente;
	}

	/**
	 * Non-system content comes in through the function roots. System elements and system copies
	 * are then added recursively in sorted order, each followed by its own subtree.
	 */
	@SuppressWarnings("unchecked")
	public List<PaamBaumelement> getAllFunktionsViewBaumelemente(PaamBaumelement paamBaumelement, boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer(paamBaumelement, nurTestlistenRelevanteObjekte);
		}

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		if (!paamBaumelement.isFunktionsPaamElementTyp()) {
			list.addAll(getAllFunktionsViewFunktionen(paamBaumelement, nurTestlistenRelevanteObjekte, inklParameter));

		}

		List<PaamBaumelement> children = paamBaumelement.getChildren();
		Collections.sort(children);
		for (PaamBaumelement baumelement : children) {
			// Nicht-System-Elemente kommen bereits über die Funktionen hinzu
			if ((!baumelement.isSystem() && !baumelement.isSystemCopy()) || !baumelement.isAvailableFor(getThreadContext())) {
				continue;
			}

			list.add(baumelement);
			list.addAll(getAllFunktionsViewBaumelemente(
					baumelement, nurTestlistenRelevanteObjekte, inklParameter));
		}

		return list;
	}

	/**
	 * Collects the non-system children (or all elements, with parameters) and their descendants.
	 * It then walks every function root of the last group node in tree order and keeps only the
	 * elements that isErforderlich resolves into that candidate set.
	 */
	private Collection<? extends PaamBaumelement> getAllFunktionsViewFunktionen(
			PaamBaumelement paamBaumelement, boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		List<PaamBaumelement> children = null;
		if (inklParameter) {
			children = paamBaumelement.getAllPaamBaumelemente(false, true);
		} else {
			children = paamBaumelement.getChildren();
		}
		Collections.sort(children);
		for (PaamBaumelement nichtSystem : children) {
			if (!nichtSystem.isSystem() && !nichtSystem.isSystemCopy()) {
				list.add(nichtSystem);
			}
		}

		List<PaamBaumelement> allChildren = new ArrayList<PaamBaumelement>();

		for (PaamBaumelement baumelement : list) {
			allChildren.add(baumelement);
			if (inklParameter) {
				allChildren.addAll(baumelement.getChildrenRekursivInklParameter());
			} else {
				allChildren.addAll(baumelement.getChildrenRekursiv());
			}
		}

		list.clear();

		List<PaamBaumelement> allFunktionsRootObjects = new ArrayList<PaamBaumelement>();

		// Without a last-level group node there are no function roots, so the result holds at most
		// the exclusive parameters.
		if (paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
			allFunktionsRootObjects.addAll(paamBaumelement
				.getLastLevelPaamGruppenknotenWithoutAnlage(true)
				.getAllPaamBaumelementRootObjects(true, true,
					PaamElementTyp.FUNKTION));
		}

		Collections.sort(allFunktionsRootObjects);

		for (PaamBaumelement baumelement : allFunktionsRootObjects) {
			list.addAll(getErforderlicheChildren(baumelement, allChildren, nurTestlistenRelevanteObjekte, inklParameter));
		}

		// Exclusive parameters are appended after the function tree, in the order of allChildren.
		if (inklParameter) {
			for (PaamBaumelement baumelement : allChildren) {
				if (baumelement.getIsExklusivParameter()) {
					list.add(baumelement);
				}
			}
		}

		return list;
	}

	/**
	 * Depth-first over the function tree. A child is only visited when its parent resolved to a
	 * required element, so an unrequired node cuts off its whole subtree.
	 */
	private List<PaamBaumelement> getErforderlicheChildren(
			PaamBaumelement baumelement, List<PaamBaumelement> allChildren, boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		PaamBaumelement erforderlich = isErforderlich(baumelement,
				allChildren, nurTestlistenRelevanteObjekte, inklParameter);
		if (erforderlich != null) {
			list.add(erforderlich);

			List<PaamBaumelement> children = null;
			if (inklParameter) {
				children = baumelement.getAllPaamBaumelemente(false, true);
			} else {
				children = baumelement.getChildren();
			}
			Collections.sort(children);
			for (PaamBaumelement paamBaumelement : children) {
				list.addAll(getErforderlicheChildren(paamBaumelement,
						allChildren, nurTestlistenRelevanteObjekte, inklParameter));
			}
		}

		return list;
	}

	/**
	 * Returns the element of allChildren that stands for the given tree element in the functional
	 * view, or null if none qualifies. A match is one with the same PaamElement; a match flagged
	 * as ignored in this context is only kept as a fallback.
	 */
	private PaamBaumelement isErforderlich(PaamBaumelement baumelement,
			List<PaamBaumelement> allChildren,
			boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {

		PaamBaumelement alternativesBaumelement = null;
		if (!baumelement.isFunktionCategory()	&& (baumelement.isFunktion() || baumelement.isFunktionUnterelement() || baumelement.isParameter())) {

			boolean useInDemKontextIgnorieren = false;

			PaamBaumelement lastPaamBaumlement = null;

			if (allChildren != null && !allChildren.isEmpty())
				lastPaamBaumlement = allChildren.get(allChildren.size() - 1);

			for (PaamBaumelement kind : allChildren) {

				// Beim letzten Kind ohne Treffer das zuvor ignorierte Element doch verwenden
				if ((lastPaamBaumlement != null && lastPaamBaumlement.equals(kind))
						&& !baumelement.getPaamElement().equals(kind.getPaamElement())) {
					if (alternativesBaumelement != null) {
						kind = alternativesBaumelement;
						useInDemKontextIgnorieren = true;
					}
				}

				if (baumelement.getPaamElement().equals(kind.getPaamElement())) {
					// A parameter also counts as ignored when its parent is ignored in this
					// context. A later match that is not ignored replaces the fallback.
					if (!useInDemKontextIgnorieren && (kind.getInDemKontextIgnorieren() || (kind.isParameter() && kind.isParentOfParameterInDemKontextIgnorieren()))) {

						alternativesBaumelement = kind;
					} else {

						alternativesBaumelement = null;

						if (!nurTestlistenRelevanteObjekte) {
							return kind;
						} else {
							boolean isTestrelevant = false;
							Set<PaamBaumelement> childrenRekursiv = new HashSet<PaamBaumelement>();

							// For a system variant, every tree element of the same PaamElement
							// with the same variant is searched for test-relevant children, not
							// only this one.
							if (kind.getSystemvarianteNichtOriginal() != null) {
								List<PaamBaumelement> temp = kind.getPaamElement().getAllPaamBaumelemente();

								for (PaamBaumelement variantenBaumelement : temp) {
									if (kind.getSystemvarianteNichtOriginal().equals(variantenBaumelement.getSystemvarianteNichtOriginal())) {
										if (inklParameter) {
											childrenRekursiv.addAll(variantenBaumelement.getChildrenRekursivInklParameter());
										} else {
											childrenRekursiv.addAll(variantenBaumelement.getChildrenRekursiv());
										}
									}
								}
							} else {
								if (inklParameter) {
									childrenRekursiv.addAll(kind.getChildrenRekursivInklParameter());
								} else {
									childrenRekursiv.addAll(kind.getChildrenRekursiv());
								}
							}

							for (PaamBaumelement child : childrenRekursiv) {
								if (child.getIsTestrelevant()) {
									isTestrelevant = true;
									break;
								}
							}

							// Neither the match nor any of its descendants is test-relevant.
							// alternativesBaumelement was cleared just above, so this always
							// returns null.
							if (!isTestrelevant && !kind.getIsTestrelevant())
								return alternativesBaumelement;
							else
								return kind;
						}
					}
				}
			}
		} else if (baumelement.isFunktionCategory()) {
			List<PaamBaumelement> childrenRekursiv = null;
			if (inklParameter) {
				childrenRekursiv = baumelement.getChildrenRekursivInklParameter();
			} else {
				childrenRekursiv = baumelement.getChildrenRekursiv();
			}

			for (PaamBaumelement childrenRekursivItem : childrenRekursiv) {
				for (PaamBaumelement kind : allChildren) {
					if (kind.getPaamElement().equals(childrenRekursivItem.getPaamElement())) {
						if (!nurTestlistenRelevanteObjekte) {
							return baumelement;
						} else if (kind.getIsTestrelevant()) {
							return baumelement;
						}
					}
				}
			}
		}

		return alternativesBaumelement;
	}

	/** @return ProduktverwaltungDataCollection für eine Produktverwaltung */
	@SuppressWarnings("unchecked")
	public List<ProduktverwaltungDataCollection> getProduktverwaltungDataCollection(final ProduktverwaltungsInterface produktverwaltungsInterface, final PaamElementTyp elementTyp) {
		if (!isServer()) {
			return (List<ProduktverwaltungDataCollection>) executeOnServer(produktverwaltungsInterface, elementTyp);
		}

		List<ProduktverwaltungDataCollection> list = new ArrayList<ProduktverwaltungDataCollection>();
		// Entries are sorted with ComparatorPaamBaumelement before the rights check, so the result
		// keeps that order. Administrators see every entry. Others need at least one system role
		// holding the open-in-ANM action for the element's module.
		final List<PaamBaumelement> produktverwaltungsTableEntries = produktverwaltungsInterface.getProduktverwaltungsTableEntries(produktverwaltungsInterface, elementTyp);
		Collections.sort(produktverwaltungsTableEntries, new ComparatorPaamBaumelement());
		final Person rechtePerson = getDataServer().getRechtePerson();
		for (PaamBaumelement paamBaumelement : produktverwaltungsTableEntries) {
			if (rechtePerson.isAdministrator()
					|| !rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(paamBaumelement, (paamBaumelement.getPaamElementTypEnum().getPrmModulabbildID() + ".A_PRM_Aktionen.A_ProduktverwaltungImAnmOeffnen")).isEmpty()) {
				// In the ANM only entries whose group node is not being edited by a person get the
				// default collection. Entries in use get the collection built with false.
				if (produktverwaltungsInterface.isAnmElement() && paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true).getBearbeitetVonPerson() == null) {
					list.add(new ProduktverwaltungDataCollection(paamBaumelement));
				} else if (!produktverwaltungsInterface.isAnmElement()) {
					list.add(new ProduktverwaltungDataCollection(paamBaumelement));
				} else {
					list.add(new ProduktverwaltungDataCollection(paamBaumelement, false));
				}
			}
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public List<StatusabgleichDataCollection> getStatusabgleichDataCollection(PaamBaumelement vorlagenBaumelement, PaamBaumelement anzupassendesBaumelement) {

		// Null arguments are answered locally with an immutable empty list, before any server
		// round trip.
		if (vorlagenBaumelement == null || anzupassendesBaumelement == null) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<StatusabgleichDataCollection>) executeOnServer(vorlagenBaumelement, anzupassendesBaumelement);
		}

		List<StatusabgleichDataCollection> list = new ArrayList<>();
		// The first entry always pairs the two given roots.
		list.add(new StatusabgleichDataCollection(vorlagenBaumelement, anzupassendesBaumelement));

		for (PaamBaumelement anzupassendesElement : anzupassendesBaumelement.getChildrenInklVersionselemente()) {
			if (anzupassendesElement.isAvailableFor(getThreadContext())) {
				list.addAll(getVorlagenBaumelement(anzupassendesElement, vorlagenBaumelement.getChildrenInklVersionselemente()));
			}
		}

		return list;
	}

	/**
	 * Matches children by getNummer. Every template child with the same number yields a row and
	 * recurses into its children, so duplicate numbers give duplicate rows.
	 */
	private List<StatusabgleichDataCollection> getVorlagenBaumelement(PaamBaumelement anzupassendesElement,
			List<PaamBaumelement> vorlagenBaumelementChildren) {
		List<StatusabgleichDataCollection> list = new ArrayList<StatusabgleichDataCollection>();

		// Vorlagenknoten mitgeben
		boolean elementGefunden = false;
		for (PaamBaumelement vorlagenBaumelement : vorlagenBaumelementChildren) {
			if (vorlagenBaumelement.getNummer().equals(anzupassendesElement.getNummer())) {
				elementGefunden = true;
				list.add(new StatusabgleichDataCollection(vorlagenBaumelement, anzupassendesElement));

				for (PaamBaumelement neuesAnzupassendesElement : anzupassendesElement.getChildrenInklVersionselemente()) {
					list.addAll(getVorlagenBaumelement(neuesAnzupassendesElement, vorlagenBaumelement.getChildren()));
				}
			}
		}

		// Without a template match, the element and all its descendants are listed in comparator
		// order, each with a null template.
		if (!elementGefunden) {
			// Wenn kein Vorlagenknoten gefunden wurde kommt null mit
			list.add(new StatusabgleichDataCollection(null, anzupassendesElement));

			List<PaamBaumelement> childrenRekursiv = anzupassendesElement.getChildrenRekursivInklVersionselemente();
			Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement());
			if (childrenRekursiv != null && !childrenRekursiv.isEmpty()) {
				for (PaamBaumelement anzupassendeUnterelemente : childrenRekursiv) {
					list.add(new StatusabgleichDataCollection(null, anzupassendeUnterelemente));
				}
			}
		}

		return list;
	}

	/**
	 * Copies each template status onto its element. Entries whose two sides do not both resolve to
	 * tree elements are skipped.
	 */
	public void statusUebernehmen(List<StatusabgleichDataCollection> list) {
		if (!isServer()) {
			executeOnServer(list);
			return;
		}

		for (StatusabgleichDataCollection statusabgleichDataCollection : list) {
			ProduktverwaltungsInterface vorlagenProduktverwaltungsInterface = statusabgleichDataCollection
					.getProduktverwaltungsInterfaceVorlage(getDataServer());
			ProduktverwaltungsInterface anzupassendesProduktverwaltungsInterface = statusabgleichDataCollection
					.getProduktverwaltungsInterface(getDataServer());

			if (vorlagenProduktverwaltungsInterface instanceof PaamBaumelement && anzupassendesProduktverwaltungsInterface instanceof PaamBaumelement) {
				PaamBaumelement vorlagenBaumelement = (PaamBaumelement) vorlagenProduktverwaltungsInterface;
				PaamBaumelement anzupassendesBaumelement = (PaamBaumelement) anzupassendesProduktverwaltungsInterface;

				PaamStatus vorlagenPaamStatus = null;
				PersistentEMPSObject object = getObject(statusabgleichDataCollection.getPaamStatusVorlageId());
				if (object instanceof PaamStatus) {
					vorlagenPaamStatus = (PaamStatus) object;
				}

				// A missing template status clears the status of the element.
				if (vorlagenPaamStatus == null) {
					anzupassendesBaumelement.setPaamStatus(vorlagenPaamStatus);
				} else {
					PaamGruppenknoten vorlagenPaamGruppenknoten = vorlagenBaumelement
							.getLastLevelPaamGruppenknotenWithoutAnlage(false);
					PaamGruppenknoten anzupassenderPaamGruppenknoten = anzupassendesBaumelement .getLastLevelPaamGruppenknotenWithoutAnlage(false);

					// Status objects belong to a group node. When the two elements lie under
					// different group nodes, the matching status of the target's group node is
					// looked up instead.
					if (!vorlagenPaamGruppenknoten.equals(anzupassenderPaamGruppenknoten)) {
							vorlagenPaamStatus = anzupassenderPaamGruppenknoten .getPaamStatusByPaamStatus(vorlagenPaamStatus);
					}

					anzupassendesBaumelement.setPaamStatus(vorlagenPaamStatus);
				}
			}
		}
	}

	
}
