package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree element of the product and plant management. Mutating operations forward themselves to the
 * server when called on a client and do their work there.
 */
public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface,
        PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck,
        ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {

	private static final Logger log = LoggerFactory.getLogger(PaamBaumelement.class);

	public Boolean isOriginal = null;

	@Override
	public ProduktverwaltungsInterface getProduktverwaltungsInterfaceParent() {
		return getParentPaamBaumelement();
	}

	/**
	 * Applies removals, changes and additions as one batch and returns three lists in a fixed
	 * order: removed, changed, added. The progress bar covers removals from 0, change collection
	 * from 33 and additions from 66 to 100.
	 */
	@Override
	public synchronized FutureWithProgress<List<List<PaamBaumelement>>>
	handleAddContainerChangeContainerRemoveContainer(
			Map<PersistentEMPSObject, List<Object>> addMap,
			Map<PaamBaumelement, Integer> changeMap,
			List<PaamBaumelement> removeList) {
		// On a client the same call runs asynchronously on the server and the client gets its
		// future.
		if(!isServer()) {
			FutureWithProgress<List<List<PaamBaumelement>>> ret = (FutureWithProgress<List<List<PaamBaumelement>>>) super.executeOnServerAsync(addMap, changeMap, removeList);
			return ret;
		}

		List<List<PaamBaumelement>> retAllList = new ArrayList<List<PaamBaumelement>>();
		List<PaamBaumelement> retRemoveList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> retChangeList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> retAddList = new ArrayList<PaamBaumelement>();

		getAsync().setProgress(0);
		for (PaamBaumelement paamBaumelement : removeList) {
			retRemoveList.addAll(paamBaumelement.removeWithAllChildsFromSystemVirtual());
		}

		getAsync().setProgress(33);
		// Only elements in this element's subtree are reported as changed; changeMap keys outside
		// it are ignored and the Integer values are not read.
		for (PaamBaumelement paamBaumelement : getChildrenRekursiv()) {
			if (changeMap.containsKey(paamBaumelement)) {
				retChangeList.add(paamBaumelement);
			}
		}

		getAsync().setProgress(66);
		// All additions run in one transaction; with an empty addMap no transaction is opened.
		if (!addMap.isEmpty()) {
			executeInTransaction(() -> {
				int size = addMap.entrySet().size();
				int count = 0;
				// Starts at -1 so the first computed percentage (at least 0) always differs and is
				// logged and reported once.
				int alterProzentwert = -1;
				for (Map.Entry<PersistentEMPSObject, List<Object>> entry : addMap.entrySet()) {
					count++;
					// Percentage of processed entries, truncated; with 7 entries the third gives
					// (3/7)*100 = 42.
					int prozent = (int)(((double)count/(double)size)*100);
					// prozent%1 is always 0, so only the change check limits updates to one per
					// distinct percentage.
					if(prozent%1==0 && alterProzentwert!=prozent) {
						log.debug(prozent+"% wurden bearbeitet (Produktverwaltung -> addMap)...");
						alterProzentwert = prozent;
						// Maps the add phase onto the last third of the bar: 42% of the entries
						// reports 42/3 + 66 = 80, 100% reports 99, and the final setProgress(100)
						// follows.
						getAsync().setProgress((alterProzentwert/3)+66);
					}
					// Every addMap key must implement ProduktverwaltungsInterface, or the cast
					// fails.
					retAddList.addAll(((ProduktverwaltungsInterface) entry.getKey()).addChildrenRekursiv(entry.getValue()
							, PaamEinfuegetyp.PRODUKTVERWALTUNG));
				}
			});
		}

		getAsync().setProgress(100);
		retAllList.add(retRemoveList);
		retAllList.add(retChangeList);
		retAllList.add(retAddList);

		return getAsync().wrapResult(retAllList);
	}

	/**
	 * Each entry of value that is a List is read as [source element, Integer passed to the copy,
	 * optional map of nested additions]. Entries that are not lists are skipped. Returns the new
	 * copies, depth first.
	 */
	@Override
	public synchronized List<PaamBaumelement> addChildrenRekursiv(List<Object> value, PaamEinfuegetyp paamEinfuegetyp) {
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		for (Object object : value) {
			if (object instanceof List) {
				List<Object> list = (List<Object>) object;
				PaamBaumelement paamBaumelement = (PaamBaumelement)list.get(0);
				PaamBaumelement createdCopy = kopiereNurPaamBaumelement(paamBaumelement, (Integer) list.get(1),
						paamEinfuegetyp);
				retList.add(createdCopy);

				// A copy placed under a different last-level group node takes that node's status
				// matching the source status. Under the same node, or with no node, it keeps the
				// copied status.
				if(paamBaumelement.getPaamStatus()!=null) {
					PaamGruppenknoten paamGruppenknotenOfCopy = createdCopy.getLastLevelPaamGruppenknotenWithoutAnlage(false);
					PaamGruppenknoten paamGruppenknotenOfOriginal = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(false);

					if(paamGruppenknotenOfCopy!=null && !paamGruppenknotenOfCopy.equals(paamGruppenknotenOfOriginal)) {
						createdCopy.setPaamStatus(paamGruppenknotenOfCopy.getPaamStatusByPaamStatus(paamBaumelement.getPaamStatus()));
					}
				}

				if (list.get(2) instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<PersistentEMPSObject, List<Object>> map = (Map<PersistentEMPSObject, List<Object>>) list.get(2);
					if (!map.isEmpty()) {
						for (Map.Entry<PersistentEMPSObject, List<Object>> entry : map.entrySet()) {
							if (createdCopy instanceof ProduktverwaltungsInterface) {
								ProduktverwaltungsInterface produktverwaltungsInterface = (ProduktverwaltungsInterface) createdCopy;
								// Nested additions are always placed under the new copy, whatever
								// the map key, and the results are added to the same result list.
								retList.addAll(produktverwaltungsInterface.addChildrenRekursiv(entry.getValue(), paamEinfuegetyp));
							}
						}
					}
				}
			}
		}
		return retList;
	}

	/**
	 * Returns true when parameters were pushed into the systems, otherwise false.
	 */
	public boolean updateParameterChildren(PaamEinfuegetyp paamEinfuegetyp) {
		if (!isServer()) {
			return (Boolean) super.executeOnServer(paamEinfuegetyp);
		}

		if (isParameter() && isOriginal() && !getIsExklusivParameter()) {
			updateNewParameterToAllSystems(paamEinfuegetyp);
			return true;
		} else if (isFunktionsPaamElementTyp() && !isOriginal()) {
			// Alle Originalparameter holen
			PaamBaumelement firstOriginalParentPaamBaumelement = getFirstOriginalParentPaamBaumelement();
			// Only a copy whose first original ancestor comes from a system assigned to a
			// parameter packaging passes its original's parameters on.
			PaamBaumelement firstOriginalParentPaamBaumelementOriginal = firstOriginalParentPaamBaumelement.getOriginal();
			if (firstOriginalParentPaamBaumelementOriginal != null
					&& firstOriginalParentPaamBaumelementOriginal.isSystem()) {

				List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = super.getDataServer().getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);
				for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allEMPSObjects) {
					PaamBaumelement system = paamParameterPaketierungsknotenSystem.getSystem();

					// Darunterhaengende Children abkucken
					if (system.equals(firstOriginalParentPaamBaumelementOriginal)) {
						// Ist im ParameterSystem, also darunterhaengende Parameter duerfen aktualisiert werden
						List<PaamBaumelement> allParameterChildrenRekrusiv = getOriginal().getAllParameterChildrenRekrusiv();
						for (PaamBaumelement parameter : allParameterChildrenRekrusiv) {
							parameter.updateNewParameterToAllSystems(paamEinfuegetyp);
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only systems and system copies are accepted. For any other value, null included, the method
	 * returns false without calling the server.
	 */
	public boolean addSystemToParameterPaketierung(PaamBaumelement system) {
		if (system != null && (system.isSystem() || system.isSystemCopy())) {
			if (!isServer()) {
				return (Boolean) super.executeOnServer(system);
			}

			// Creates the assignment and then copies every parameter of the packaging into the
			// systems, all in one transaction, so a failure leaves no half-filled system.
			return executeInTransaction(() -> {
				createPaamParameterPaketierungsknotenSystem(system);

				// Nun verteile in alle Systeme die Parameter der Parameterpaketierung
				PaamParameterPaketierungsknotenSystem parameterPaketierungsknotenSysteme = system.getParameterPaketierungsknotenSysteme(system);
				if (parameterPaketierungsknotenSysteme != null) {
					PaamBaumelement parameterPaketierung = parameterPaketierungsknotenSysteme.getParameterPaketierung();
					if (parameterPaketierung != null) {
						List<PaamBaumelement> allParameterChildrenRekrusiv = parameterPaketierung.getAllParameterChildrenRekrusiv();

						int size = allParameterChildrenRekrusiv.size();
						int count = 0;
						int alterProzentwert = -1;

						for (PaamBaumelement parameter : allParameterChildrenRekrusiv) {
							count++;
							int prozent = (int)(((double)count/(double)size)*100);
							// Logs only on even percentages, and once each; with 3 parameters the
							// steps are 33, 66 and 100, so only 66 and 100 are logged.
							if(prozent%2==0 && alterProzentwert!=prozent) {
								log.debug(prozent+"% wurden bearbeitet (addSystemToParameterPaketierung)...");
								alterProzentwert = prozent;
							}
							if (parameter != null) {
								parameter.updateNewParameterToAllSystems(PaamEinfuegetyp.SYSTEM_EINER_PARAMETER_PAKETIERUNGS_ZUWEISEN);
							}
						}
					}
				}

			});
		}
		return false;
	}

	/**
	 * Only a parameter packaging is accepted as the template; the parameters are copied under this
	 * element.
	 */
	public boolean addParameterVonVorlage(PaamBaumelement zuKopierendeParameterPaketierung) {
		if (zuKopierendeParameterPaketierung != null && zuKopierendeParameterPaketierung.isParameterPaketierung()) {
			if (!isServer()) {
				return (Boolean) super.executeOnServer(zuKopierendeParameterPaketierung);
			}

			PaamBaumelement einfuegenUnterParameterPaketierung = this;

			return executeInTransaction(() -> {
				// Exceptions are only logged, so the lambda finishes normally; the returned value
				// comes from executeInTransaction.
				try {
					List<PaamBaumelement> kopiereParameterRekursiv = einfuegenUnterParameterPaketierung.kopiereParameterRekursiv(zuKopierendeParameterPaketierung, PaamEinfuegetyp.PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN);

					int size = kopiereParameterRekursiv.size();
					int count = 0;
					int alterProzentwert = -1;

					for (PaamBaumelement parameter : kopiereParameterRekursiv) {
						count++;
						int prozent = (int)(((double)count/(double)size)*100);
						if(prozent%1==0 && alterProzentwert!=prozent) {
							log.debug(prozent+"% wurden bearbeitet (addParameterVonVorlage)...");
							alterProzentwert = prozent;
						}
						if (parameter != null) {
							parameter.updateNewParameterToAllSystems(PaamEinfuegetyp.PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN);
						}
					}
				} catch (Exception e) {
					log.debug("Caught Exception", e);
				}
			});
		}
		return false;
	}

	/**
	 * Pushes this original, non-exclusive parameter into every copy of its parent that lies in a
	 * system assigned to a parameter packaging. Copies that already hold the same PaamElement are
	 * skipped, so repeated calls add nothing twice.
	 */
	public void updateNewParameterToAllSystems(PaamEinfuegetyp paamEinfuegetyp) {
		if (isParameter() && isOriginal() && !getIsExklusivParameter()) {
			Map<PersistentEMPSObject,List<Object>> addMap = new HashMap<>();
			List<PaamBaumelement> parentsHowShouldHaveThisChildList = new ArrayList<>();

			// Systeme holen
			List<PaamBaumelement> systemeImPDM = getAllParameterPaketierungsknotenSystemeAsSystem();

			PersistentEMPSObject parent = getParent();
			// Nothing happens without assigned systems, or when the parent is not a tree element.
			if (!systemeImPDM.isEmpty() && parent instanceof PaamBaumelement) {
				PaamBaumelement parentBaumelement = (PaamBaumelement) parent;

				// PaamBaumelemente holen
				List<PaamBaumelement> allPaamBaumelemente = parentBaumelement.getPaamElement().getAllPaamBaumelemente();

				// PaamBaumelementeInSystemen
				for (PaamBaumelement copyOfParent : allPaamBaumelemente) {
					if (systemeImPDM.contains(copyOfParent.getSystemvarianteOriginal())) {
						parentsHowShouldHaveThisChildList.add(copyOfParent);
					}
				}

				// Nun baue die Map
				for (PaamBaumelement copyOfParent : parentsHowShouldHaveThisChildList) {
					List<PaamBaumelement> children = copyOfParent.getAllPaamBaumelemente(true, true);
					boolean schonEnthalten = false;
					for (PaamBaumelement child : children) {
						if (child.getPaamElement() != null && child.getPaamElement().equals(getPaamElement())) {
							schonEnthalten = true;
							break;
						}
					}

					if (!schonEnthalten) {
						copyOfParent.fillAddContainerRecursive(addMap, copyOfParent, this);
					}
				}

				// Fetch die Daten in die Datenbank
				if (!addMap.isEmpty()) {
					List<PaamBaumelement> addedChildren = new ArrayList<>();
					for (Map.Entry<PersistentEMPSObject, List<Object>> entry : addMap.entrySet()) {
						addedChildren.addAll(((ProduktverwaltungsInterface) entry.getKey())
								.addChildrenRekursiv(entry.getValue(), paamEinfuegetyp));
					}

					//  Parameterrichtiges Anlegen ausloesen
					if (paamEinfuegetyp.getParameterRichtigKopieren()) {
						log.debug("parameterAnsichtenRichtigKopieren wird ausgef\u00fchrt...");
						//Sorge dafuer, dass die Nicht-Anlagen zuerst bearbeitet werden
						addedChildren.sort(new Comparator<PaamBaumelement>() {
							@Override
							public int compare(PaamBaumelement o1, PaamBaumelement o2) {
								if(o1==null && o2==null) {
									return 0;
								} else if(o1==null) {
									return -1;
								} else if(o2==null) {
									return 1;
								} else if(!o1.getIsAnlagenPaamBaumelement() && !o2.getIsAnlagenPaamBaumelement()){
									return 0;
								} else if(!o1.getIsAnlagenPaamBaumelement()) {
									return -1;
								} else if(!o2.getIsAnlagenPaamBaumelement()) {
									return 1;
								}

								// Reached only when both elements are Anlagen elements, which are
								// then ordered by their natural order.
								return o1.compareTo(o2);
							}
						});

						getDataServer().getPaamManagement().parameterAnsichtenRichtigKopieren(addedChildren, paamEinfuegetyp);
					}
				}

				// Runs whenever the insert type requests parameter-correct copying, even if
				// nothing was added because every system copy already held the element.
				if (paamEinfuegetyp.getParameterRichtigKopieren()) {
					/*
					 * Setze isParameterEineKopie und parameterKopiertVonPaamBaumelement wieder
					 * zurueck
					 */
					setIsParameterEineKopie(false);
					setParameterKopiertVonPaamBaumelement(null);
				}
			}
		}

	}

	/**
	 * Lists the elements that may be assigned under this element in the product management table.
	 * Categories, sub-elements, this element, its own ancestors and duplicates are always left
	 * out.
	 */
	@Override
	public List<PaamBaumelement> getProduktverwaltungsTableEntries(
			ProduktverwaltungsInterface produktverwaltungsInterface,
			PaamElementTyp elementTyp) {
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer(produktverwaltungsInterface, elementTyp);
		}

		List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();

		PaamBaumelement selectedBaumelement = this;

		List<PaamBaumelement> allPaamBaumelementRootObjects = new ArrayList<PaamBaumelement>();

		// Anlagen elements draw candidates from every group node of the PRM; others draw only from
		// their own last-level group node, or none if it is null.
		if (getIsAnlagenPaamBaumelement()) {
			List<PaamGruppenknoten> list = super.getDataServer().getPaamManagement().getAllPaamGruppenknoten();
			for (PaamGruppenknoten paamGruppenknoten : list) {
				if(paamGruppenknoten.isGruppenknotenOfPrm()) {
					allPaamBaumelementRootObjects.addAll(paamGruppenknoten.getAllPaamBaumelementRootObjects(true, true, elementTyp));
				}
			}
		} else {
			if (getLastLevelPaamGruppenknotenWithoutAnlage(false) != null) {
				allPaamBaumelementRootObjects.addAll(getLastLevelPaamGruppenknotenWithoutAnlage(false)
							.getAllPaamBaumelementRootObjects(true, true, elementTyp));
			}
		}

		// Original, non-Anlage contexts offer every original root element and its descendants.
		if (produktverwaltungsInterface.isOriginal() && !getPaamElementTypEnum().equals(PaamElementTyp.ANLAGE)) {
			for (PaamBaumelement paamBaumelement : allPaamBaumelementRootObjects) {
				if (!paamBaumelement.getIsKategorie()
						&& !paamBaumelement.getIsUnterelement()
						&& paamBaumelement.isOriginal()
						&& !paamBaumelement.getIsKategorie()
						&& !isUnterhalbVon(paamBaumelement)
						&& !equals(paamBaumelement)
						&& !children.contains(paamBaumelement)) {
					children.add(paamBaumelement);
				}
				List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement child : childrenRekursiv) {
					if (!child.getIsKategorie()
							&& !child.getIsUnterelement()
							&& child.isOriginal()
							&& !child.getIsKategorie()
							&& !isUnterhalbVon(child)
							&& !equals(child)
							&& !children.contains(child)) {
						children.add(child);
					}
				}
			}
		} else {
			if (selectedBaumelement != null) {

				if (selectedBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.ANLAGE)) {

					if (selectedBaumelement.getIsEigenstaendigesElement()) {
						for (PaamBaumelement paamBaumelement : allPaamBaumelementRootObjects) {
							if (!paamBaumelement.getIsKategorie()
									&& !paamBaumelement.getIsUnterelement()
									&& paamBaumelement.isOriginal()
									&& (paamBaumelement.getIsEigenstaendigesElement() || paamBaumelement.isFunktionsPaamElementTyp())
									&& !paamBaumelement.getIsKategorie()
									&& !isUnterhalbVon(paamBaumelement)
									&& !equals(paamBaumelement)
									&& !children.contains(paamBaumelement)) {
								children.add(paamBaumelement);
							}
							List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
							for (PaamBaumelement child : childrenRekursiv) {
								if (!child.getIsKategorie()
										&& !child.getIsUnterelement()
										&& child.isOriginal()
										&& (child.getIsEigenstaendigesElement() || child.isFunktionsPaamElementTyp())
										&& !child.getIsKategorie()
										&& !isUnterhalbVon(child)
										&& !equals(child)
										&& !children.contains(child)) {
									children.add(child);
								}
							}
						}
					} else {
						// Mein Systempfad bis nach oben
						PaamBaumelement parent = selectedBaumelement;

						// If no uncategorised system is found up the path, system stays null and
						// getMoeglicheZuordnungenDesSystems fails on it.
						PaamBaumelement system = null;
						while (parent != null) {
							if (parent.isSystemPaamElementTyp() && !parent.getIsKategorie()) {
								system = parent;
								break;
							} else {
								parent = parent.getParentPaamBaumelement();
							}
						}
						children.addAll(getMoeglicheZuordnungenDesSystems(elementTyp, system, selectedBaumelement));
						return children;
					}
				} else if(selectedBaumelement.isSystemPaamElementTyp() || selectedBaumelement.isProduktgruppenPaamElementTyp()) {
					// Mein Systempfad bis nach oben
					PaamBaumelement parent = selectedBaumelement;

					// Starts with the selected element so a product group outside any system still
					// has a system to query.
					PaamBaumelement system = selectedBaumelement;
					while (parent != null) {
						if (parent.isSystemPaamElementTyp() && !parent.getIsKategorie()) {
							system = parent;
							break;
						} else {
							parent = parent.getParentPaamBaumelement();
						}
					}
					children.addAll(getMoeglicheZuordnungenDesSystems(elementTyp, system, selectedBaumelement));
					return children;
				}
			}
		}
		return children;
	}

	@Override
	public boolean isAnmElement() {
		return getIsAnlagenPaamBaumelement();
	}

	/**
	 * Offers elements of the given type from the original of the system, leaving out any element
	 * below a product group or product.
	 */
	private List<PaamBaumelement> getMoeglicheZuordnungenDesSystems(PaamElementTyp elementTyp, PaamBaumelement system, PaamBaumelement selectedPaamBaumelement) {
		List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();

		// A system without an original offers nothing.
		if(system.getOriginal()==null) {
			return children;
		}

		List<PaamBaumelement> childrenRekursiv = system.getOriginal().getChildrenRekursiv();
		for (PaamBaumelement child : childrenRekursiv) {
			if (!(child.getIsKategorie() && !child.isSystemPaamElementTyp()) && !child.getIsUnterelement()
					&& child.getPaamElementTypEnum().equals(elementTyp)) {

				boolean einfuegenErlaubt = true;
				PaamBaumelement parent = child.getParentPaamBaumelement();

				while (parent != null) {
					if (parent.isProduktgruppenPaamElementTyp() || parent.isProduktPaamElementTyp()) {
						einfuegenErlaubt = false;
						break;
					}
					parent = parent.getParentPaamBaumelement();
				}

				if (einfuegenErlaubt) {
					if (!selectedPaamBaumelement.isUnterhalbVon(child) && !selectedPaamBaumelement.getPaamElement()
							.equals(child.getPaamElement())) {
						children.add(child);
					}
				}
			}
		}
		return children;
	}

	/**
	 * The switch either decides directly or falls through to the rule below it: only original
	 * categories may take new elements.
	 */
	public boolean isElementAnlegenErlaubt() {
		if (!isModifiable()) {
			return false;
		}

		switch (getPaamElementTypEnum()) {
		case DIENSTLEISTUNG:
			break;
		case FUNKTION:
			if (getIsAnlagenPaamBaumelement() && getSystemvarianteOriginal() != null
					&& getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
				return isPaamBaumelementUnterhalbEinesSystemsDasEinerParameterPaketierugnZugewiesenIst();
			}
			break;
		case HARDWARE:
			break;
		case PRODUKTGRUPPE:
			break;
		case SOFTWARE:
			break;
		case SYSTEM:
			{
				List<PaamBaumelement> children = getChildren();
				for (PaamBaumelement paamBaumelement : children) {
					// A system that already holds a system category takes no new elements
					// directly.
					if (paamBaumelement.isSystemCategory() || paamBaumelement.isSystemCategoryCopy()) {
						return false;
					}
				}

				if (isOriginal() && !getIsKategorie()) {
					return true;
				}
				return false;
			}
		case PARAMETER:
			if (isOriginal()) {
				return true;
			} else if (!isOriginal() && getIsAnlagenPaamBaumelement()) {
				return true;
			}
			return false;
		default:
			return false;
		}

		if (isOriginal() && getIsKategorie()) {
			return true;
		}
		return false;
	}

	/**
	 * True only if the original of this element's system variant is assigned to some parameter
	 * packaging; this checks every assignment in the data server.
	 */
	public boolean isPaamBaumelementUnterhalbEinesSystemsDasEinerParameterPaketierugnZugewiesenIst() {
		if (getSystemvarianteOriginal() == null) {
			return false;
		}
		List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = getDataServer().getAllEMPSObjects(
				PaamParameterPaketierungsknotenSystem.class, null);
		for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allEMPSObjects) {
			if (getSystemvarianteOriginal().equals(paamParameterPaketierungsknotenSystem.getSystem())) {
				return true;
			}
		}
		return false;
	}
}
