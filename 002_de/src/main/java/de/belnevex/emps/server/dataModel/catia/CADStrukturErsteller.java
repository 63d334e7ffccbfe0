/*
 * Builds a product-manager tree from a list of CAD document metadata in three passes:
 * createStrukturCAD finds or creates one tree element per part number under a group node,
 * verlinkeElemente attaches children to their parents and writes link counts, and
 * deleteUnlinkedElements removes children of the used root-level elements that the metadata no
 * longer puts under them. The three lists of known systems, product groups and hardware, which are
 * filled from an existing group node and by every creation, are the shared lookup state for all
 * passes. The metadata list, model and dialog are stored per run and read by the later passes, so
 * those passes only work after createStrukturCAD has set them. A progress bar advances once per
 * metadata entry in each of the first two passes.
 */
package de.belnevex.emps.server.dataModel.catia;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CADDokumentMetadaten;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CatiaDokumentMetadaten;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.ProduktAnlegenModel;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse, die für die Struktur-Erstellung von Catia/Ramstk Produkten im PaamManager zuständig ist.
 *
 */
public class CADStrukturErsteller {

	private static final Logger log = LoggerFactory.getLogger(CADStrukturErsteller.class);

	/**
	 * Sorted in place by createStrukturCAD and then read by every later pass, including lookups by
	 * id and parent part number.
	 */
	private List<CADDokumentMetadaten> produktList;
	private ProduktAnlegenModel produktAnlegenModel;

	/**
	 * Lookup caches keyed by name (part number). They are filled from an existing group node and
	 * extended by createPaamBaumelementUndPaamElement, and never cleared, so a second run on the
	 * same instance starts with the previous run's entries.
	 */
	private final List<PaamBaumelement> alleProdukte;
	private final List<PaamBaumelement> alleProduktgruppen;
	private final List<PaamBaumelement> alleSysteme;

	/**
	 * Product-type entries (systems and product groups) that this run found or created;
	 * deleteUnlinkedElements prunes only the children of these.
	 */
	private final List<PaamBaumelement> genutzeProduktgruppenUndSysteme;

	private final PaamManagement paamManagement;
	private final Person eingeloggtePerson;
	private final Translator translator;
	private final Dokumentenkategorie kategorie;

	private WaitingDialogThreadProgressBar waitingDialog;

	/**
	 * Progress increment per step, set so that three steps per entry would reach 100; the shown
	 * code makes two steps per entry, so progress ends near 66.
	 */
	private double schrittweite;
	/**
	 * Accumulated as a double so fractional increments are not lost; it is not reset between runs.
	 */
	private double aktuellerProgress = 0.0;

	/**
	 * Konstruktor
	 *
	 * @param paamManagement
	 * @param eingeloggtePerson
	 * @param translator
	 * @param dokumentenkategorie
	 */
	public CADStrukturErsteller(final PaamManagement paamManagement, final Person eingeloggtePerson,
			final Translator translator, final Dokumentenkategorie dokumentenkategorie) {
		this.alleProdukte = new ArrayList<PaamBaumelement>();
		this.alleProduktgruppen = new ArrayList<PaamBaumelement>();
		this.alleSysteme = new ArrayList<PaamBaumelement>();
		this.genutzeProduktgruppenUndSysteme = new ArrayList<PaamBaumelement>();
		this.paamManagement = paamManagement;
		this.eingeloggtePerson = eingeloggtePerson;
		this.translator = translator;
		this.kategorie = dokumentenkategorie;
	}

	/**
	 * Erzeugt die Strukturanlage
	 *
	 * @param produktList Liste mit den Metadaten
	 * @param produktAnlegenModel Anlagemodel
	 */
	public void createStrukturCAD(final List<CADDokumentMetadaten> produktList,
			final ProduktAnlegenModel produktAnlegenModel, final WaitingDialogThreadProgressBar waitingDialog) {
		this.produktList = produktList;
		this.produktAnlegenModel = produktAnlegenModel;
		this.waitingDialog = waitingDialog;

		// Fortschritt pro bearbeitetem Element im Progressbar (0-100)
		schrittweite = 100.0 / (produktList.size() * 3.0);

		PaamBaumelement baumElement = null;
		PaamGruppenknoten gruppenknoten = null;
		final PaamGruppenknoten rootGruppenknoten = paamManagement.getPaamGruppenknotenProduktManagerRoot();

		// The list is sorted before both the creation loop and the reverse linking loop, so both
		// depend on this order.
		Collections.sort(produktList, new CADDokumentMetadatenSorter());

		// NEU creates a fresh group node under the product-manager root; VORHANDEN reuses a
		// selected node and preloads its direct children into the three lookup lists, so existing
		// elements are reused instead of duplicated. Any other mode leaves the node null and the
		// lists unchanged.
		if (this.produktAnlegenModel.getGruppenknotenModus() == ProduktAnlegenModel.gruppenknotenModus.NEU) {
			gruppenknoten = rootGruppenknoten.createPaamGruppenknoten(this.produktAnlegenModel.getNeuerGruppenknotenNamen(),
					null, PaamGruppenknotenTyp.PRODUKT_MANAGER);
		} else if (this.produktAnlegenModel.getGruppenknotenModus() == ProduktAnlegenModel.gruppenknotenModus.VORHANDEN) {
			gruppenknoten = produktAnlegenModel.getGruppenknotenList().get(produktAnlegenModel.getGruppenknotenIndex());
			final List<PersistentEMPSObject> allChildren = gruppenknoten.getChildren();
			for (final PersistentEMPSObject persistentEMPSObject : allChildren) {
				if (persistentEMPSObject instanceof PaamBaumelement) {
					final PaamBaumelement aktuellesElement = (PaamBaumelement) persistentEMPSObject;
					if (aktuellesElement.getPaamElementTypEnum() == PaamElementTyp.SYSTEM) {
						alleSysteme.add(aktuellesElement);
					} else if (aktuellesElement.getPaamElementTypEnum() == PaamElementTyp.PRODUKTGRUPPE) {
						alleProduktgruppen.add(aktuellesElement);
					} else if (aktuellesElement.getPaamElementTypEnum() == PaamElementTyp.HARDWARE) {
						alleProdukte.add(aktuellesElement);
					}
				}
			}
		}

		waitingDialog.setLoadingText("Strukturelemente werden angelegt...");

		// Example with 4 entries: the step is 100 / 12 ≈ 8.33, so this loop moves the bar to 33
		// and verlinkeElemente to 66.
		for (final CADDokumentMetadaten catiaProdukt : produktList) {
			// Write-protected entries get no element here but still advance the progress and are
			// still visited when linking.
			if (!catiaProdukt.isSchreibgeschuetzt()) {
				if (catiaProdukt.getDateityp() == 1) { // Produkt
					// Parent id 0 marks a top-level product; it may already exist as a system or a
					// product group. If not, the model's strategy decides the type, and only the
					// product-group variant is created as independent for check-in.
					if (catiaProdukt.getParentId() == 0) { // Wir haben ein Root-Produkt
						baumElement = getRootPaamBaumElement(catiaProdukt.getTeilenr());
						if (baumElement == null) {
							if (this.produktAnlegenModel.getStrategie() == ProduktAnlegenModel.eincheckStrategie.SYSTEM) {
								baumElement = createPaamBaumelementUndPaamElement(gruppenknoten, PaamElementTyp.SYSTEM,
										catiaProdukt.getTeilenr(), false);
							} else if (this.produktAnlegenModel.getStrategie() == ProduktAnlegenModel.eincheckStrategie.PRODUKTGRUPPE) {
								baumElement = createPaamBaumelementUndPaamElement(gruppenknoten, PaamElementTyp.PRODUKTGRUPPE,
										catiaProdukt.getTeilenr(), true); // Einchecken bei einer Produktgruppe erlaubt
							}
						}
					} else {
						// Alle anderen Produkte sollen als Produktgruppe angelegt werden
						baumElement = isElementInAlleProduktgruppen(catiaProdukt.getTeilenr());
						if (baumElement == null) {
							// Sonst anlegen
							baumElement = createPaamBaumelementUndPaamElement(gruppenknoten, PaamElementTyp.PRODUKTGRUPPE,
									catiaProdukt.getTeilenr(), true); // Einchecken bei einer Produktgruppe erlaubt
						}
					}
					// Only product entries (type 1) are recorded as used, so
					// deleteUnlinkedElements never prunes below hardware elements.
					addPaamBaumelemenToGenutze(baumElement);
				} else if (catiaProdukt.getDateityp() == 2) { // Part
					// Parts map to HARDWARE elements; because creation adds to the cache, a part
					// number appearing several times yields one element.
					baumElement = isElementInAlleProdukte(catiaProdukt.getTeilenr());
					if (baumElement == null) {
						baumElement = createPaamBaumelementUndPaamElement(gruppenknoten, PaamElementTyp.HARDWARE,
								catiaProdukt.getTeilenr(), true); // Einchecken bei einem Produkt erlaubt
					}
				}
			}
			// Called for every entry, including skipped and write-protected ones, so the bar step
			// count stays fixed at the list size.
			waitingDialog.setProgressStatus(null, getNewProgress());
		}

		// Linking must follow creation because it only finds parents and children through the
		// lookup lists filled above.
		verlinkeElemente();
		deleteUnlinkedElements();
	}

	/**
	 * Erzeugt die Strukturanlage
	 *
	 * @param produktList Liste mit den Metadaten
	 * @param produktAnlegenModel Anlagemodel
	 */
	public void createStrukturCatia(final List<CatiaDokumentMetadaten> produktList,
			final ProduktAnlegenModel produktAnlegenModel, final WaitingDialogThreadProgressBar waitingDialog) {
		// Entries that are not CADDokumentMetadaten are dropped silently before the CAD pass runs.
		final ArrayList<CADDokumentMetadaten> daten = new ArrayList<>();
		for (final CatiaDokumentMetadaten doc : produktList) {
			if (doc instanceof CADDokumentMetadaten) {
				daten.add((CADDokumentMetadaten) doc);
			}
		}
		createStrukturCAD(daten, produktAnlegenModel, waitingDialog);
	}

	/**
	 * Erzeugt die Verknüpfung zwischen den Strukturelementen
	 */
	private void verlinkeElemente() {
		// Maps a tree-element id to how often it occurs under its parent; the counts are written
		// back once after the loop.
		final HashMap<Long, Integer> anzahlProBaumelement = new HashMap<Long, Integer>();

		waitingDialog.setLoadingText("Strukturelemente werden verknüpft...");

		// Walks the sorted list backwards, one progress step per entry.
		for (int i = produktList.size() - 1; i >= 0; i--) {
			PaamBaumelement parent = null;
			PaamBaumelement child = null;

			if (produktList.get(i).getParentId() != 0) { // Wenn Parent nicht root

				// Erzeugt die Verknüpfung, falls Parent da ist und Child nicht reinverlinkt ist
				boolean isVerknuepft = false;

				// A parent id of 1 is resolved as a top-level element by the parent's part number
				// rather than by id, checking systems before product groups.
				if (produktList.get(i).getParentId() == 1) { // Wenn Parent ein Rootparent ist
					parent = getRootPaamBaumElement(produktList.get(i).getParentTeilenr());
				} else {
					CADDokumentMetadaten parentCatiaProdukt = this.getCatiaProduktByID(produktList.get(i).getParentId()); // Parent-Produkt bekommen

					// Type 4 entries are references, so the chain is followed upward until a
					// non-reference entry gives the real parent part number.
					while (parentCatiaProdukt.getDateityp() == 4) { // Wenn Parent
						// Referenz ist, erhalte dessen Parent
						parentCatiaProdukt = this.getCatiaProduktByID(parentCatiaProdukt.getParentId());
					}

					parent = isElementInAlleProduktgruppen(parentCatiaProdukt.getTeilenr());
				}

				if (parent != null) {
					final List<PaamBaumelement> parentChilds = parent.getChildrenInklVersionselemente();
					for (final PaamBaumelement parentChild : parentChilds) {
						// A child already under this parent with the same part number counts as
						// one more occurrence; e.g. an existing child met three times in the list
						// ends with Anzahl 3.
						if (parentChild.getName().equals(produktList.get(i).getTeilenr())) {
							isVerknuepft = true;

							int anz;
							if (anzahlProBaumelement.get(parentChild.getId()) == null) {
								anz = 0;
							} else {
								anz = anzahlProBaumelement.get(parentChild.getId());
							}
							anzahlProBaumelement.put(parentChild.getId(), anz + 1);

							break;
						}
					}
					if (isVerknuepft == false) {
						child = null;

						if (produktList.get(i).getDateityp() == 1) {
							child = isElementInAlleProduktgruppen(produktList.get(i).getTeilenr());
						} else if (produktList.get(i).getDateityp() == 2) {
							child = isElementInAlleProdukte(produktList.get(i).getTeilenr());
						}

						if (child != null) {
							// Both ends need check-in rights; the parent check uses the file name
							// of the direct parent entry, even when that entry is a reference
							// skipped above.
							if (this.darfEinchecken(child, produktList.get(i).getDateiname())) {
								if (this.darfEinchecken(parent, this.getCatiaProduktByID(produktList.get(i).getParentId())
										.getDateiname())) {
									addElementRecursive(parent, child);
									try {
										Thread.sleep(100);
									} catch (final InterruptedException e) {
										log.error("Caught Exception", e);
									}

									// After linking, the last tree element of the child's
									// PaamElement starts at count 1, so later duplicates under
									// this parent increment it.
									if ((child.getPaamElement().getAllPaamBaumelemente() != null) && !child.getPaamElement().getAllPaamBaumelemente().isEmpty()) {

										final List<PaamBaumelement> allPaamBaumelemente = new ArrayList<>(child.getPaamElement()
												.getAllPaamBaumelemente());
										final int size = allPaamBaumelemente.size();

										if (size != 0) {
											anzahlProBaumelement.put(allPaamBaumelemente.get(size - 1).getId(), 1);
										}
									}
								}
							}
						}
					}
				}
			}
			waitingDialog.setProgressStatus(null, getNewProgress());
		}

		// Ids are resolved again through paamManagement; ids that do not resolve to a
		// PaamBaumelement are skipped.
		final Set<Long> keySet = anzahlProBaumelement.keySet();
		for (final Long id : keySet) {
			final PersistentEMPSObject object = paamManagement.getObject(id);

			if (object instanceof PaamBaumelement) {
				final PaamBaumelement baumelement = (PaamBaumelement) object;
				baumelement.setAnzahl(anzahlProBaumelement.get(id));
			}
		}
	}

	/**
	 * Each element gets its own add map, submitted with empty change and remove containers, so the
	 * parent only performs additions.
	 */
	private void addElementRecursive(final PaamBaumelement parent, final PaamBaumelement... elementeToAdd) {
		Map<PersistentEMPSObject, List<Object>> addMap;
		for (final PaamBaumelement baumelement : elementeToAdd) {
			addMap = new HashMap<>();

			fillAddContainerRecursive(addMap, parent, baumelement);

			parent.handleAddContainerChangeContainerRemoveContainer(addMap, new HashMap<>(),
					new ArrayList<>());
		}
	}

	/**
	 * Füllt rekursiv die Map mit dem hinzuzufügenden Baumelement und all seinen Kindern.
	 *
	 * @param map
	 * @param parent
	 * @param hinzuzufuegendesPaamBaumelement
	 */
	private void fillAddContainerRecursive(final Map<PersistentEMPSObject, List<Object>> map,
			final PaamBaumelement parent, final PaamBaumelement hinzuzufuegendesPaamBaumelement) {

		// Eintrag für das jeweilige Kind vom jeweiligen Baumelement.
		final List<Object> list = new ArrayList<>();
		// Each entry is a three-item list: the element, sort number 1, and a nested map that holds
		// the element's own children keyed by the element.
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(Integer.valueOf(1)); // Sortiernummer ist immer 1
		final HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<>();
		list.add(nextMap);

		// Entries for the same parent accumulate in one list under that parent key.
		if (map != null) {
			if (map.get(parent) == null) {
				final List<Object> tempList = new ArrayList<>();
				tempList.add(list);
				map.put(parent, tempList);
			} else {
				map.get(parent).add(list);
			}
		}

		// Recurses in structure-number order so the whole subtree is copied under the new parent.
		for (final PaamBaumelement paamBaumelement : hinzuzufuegendesPaamBaumelement.getChildrenSortedByStrukturnummer()) {
			fillAddContainerRecursive(nextMap, hinzuzufuegendesPaamBaumelement, paamBaumelement);
		}
	}

	/**
	 * Gibt den Produkt-PaamBaumelement wenn vorhanden, zurück sonst null
	 *
	 * @param teilenr
	 * @return PaamBaumelement
	 */
	private PaamBaumelement isElementInAlleProdukte(final String teilenr) {
		// Linear scan, first name match wins; null means the part number is unknown to this run.
		for (final PaamBaumelement part : alleProdukte) {
			if (part.getName().equals(teilenr)) {
				return part;
			}
		}

		return null;
	}

	/**
	 * Gibt den Produktgruppen-PaamBaumelement wenn vorhanden, zurück sonst null
	 *
	 * @param teilenr
	 * @return PaamBaumelement
	 */
	private PaamBaumelement isElementInAlleProduktgruppen(final String teilenr) {
		for (final PaamBaumelement produkt : alleProduktgruppen) {
			if (produkt.getName().equals(teilenr)) {
				return produkt;
			}
		}

		return null;
	}

	/**
	 * Gibt den System-PaamBaumelement wenn vorhanden, zurück sonst null
	 *
	 * @param teilenr
	 * @return PaamBaumelement
	 */
	private PaamBaumelement isElementInAlleSysteme(final String teilenr) {
		for (final PaamBaumelement system : alleSysteme) {
			if (system.getName().equals(teilenr)) {
				return system;
			}
		}

		return null;
	}

	/**
	 * Die Produkt-Metadaten mit der geforderten ID, sonst null
	 *
	 * @param id
	 * @return CADDokumentMetadaten
	 */
	private CADDokumentMetadaten getCatiaProduktByID(final int id) {
		// Linear scan over the metadata list; returns null when no entry has the id.
		for (final CADDokumentMetadaten produkt : produktList) {
			if (produkt.getId() == id) {
				return produkt;
			}
		}

		return null;
	}

	/**
	 * Prüft, ob der User das recht hat, an diesem PaamBaumelement einzuchecken
	 *
	 * @param baumelement
	 * @param dateiname
	 * @return boolean
	 */
	private boolean darfEinchecken(final PaamBaumelement baumelement, final String dateiname) {
		// An element with no documents in the category is open for check-in. Otherwise the first
		// document whose latest version has this file name decides through its rights check, and
		// no match denies.
		final List<Dokument> dokumente = kategorie.getAllDokumenteForReferenzobjekt(baumelement.getPaamElement());

		if (dokumente.size() == 0) {
			return true;
		}

		for (final Dokument doc : dokumente) {
			if (doc.getLetzteVersion().getDateiname().equals(dateiname)) {
				return doc.checkRechte(eingeloggtePerson);
			}
		}
		return false;
	}

	/**
	 * These getters return the live lists, so callers see and can change the lookup state.
	 */
	public List<PaamBaumelement> getAlleProdukte() {
		return alleProdukte;
	}

	public List<PaamBaumelement> getAlleProduktgruppen() {
		return alleProduktgruppen;
	}

	public List<PaamBaumelement> getAlleSysteme() {
		return alleSysteme;
	}

	/**
	 * Systems take precedence over product groups when both have the same name.
	 */
	private PaamBaumelement getRootPaamBaumElement(final String teilenummer) {
		PaamBaumelement baumelement;
		baumelement = isElementInAlleSysteme(teilenummer);
		if (baumelement == null) {
			baumelement = isElementInAlleProduktgruppen(teilenummer);
		}

		return baumelement;
	}

	/**
	 * Erzeugt einen neuen PaamBaumelement/PaamElement
	 *
	 * @param gruppenknoten
	 * @param typ
	 * @param name
	 * @param isEigenstaendig
	 * @return das angelegte PaamBaumelement
	 */
	private PaamBaumelement createPaamBaumelementUndPaamElement(final PaamGruppenknoten gruppenknoten,
			final PaamElementTyp typ, final String name, final boolean isEigenstaendig) {

		// Registering the new element in the matching list makes it visible to later lookups in
		// the same run; types other than the three listed are created but not cached.
		final PaamBaumelement baumElement = paamManagement.createPaamBaumelementUndPaamElement(null, gruppenknoten, null, typ,
				name, null, false, isEigenstaendig, false, false, null);

		if (typ == PaamElementTyp.SYSTEM) {
			alleSysteme.add(baumElement);
		} else if (typ == PaamElementTyp.PRODUKTGRUPPE) {
			alleProduktgruppen.add(baumElement);
		} else if (typ == PaamElementTyp.HARDWARE) {
			alleProdukte.add(baumElement);
		}

		log.info("Strukturelement für {} angelegt!", name);

		return baumElement;
	}

	/**
	 * Erzeugt einen neuen Progress-Wert, wobei die Schrittweite (schrittweite) von der Elementanzahl abhängt
	 * (schrittweite = 100/(produktList.size*3)).
	 *
	 * @return int neuer Progress
	 */
	private int getNewProgress() {
		// Example: with a step of 8.33 the returned values are 8, 16, 25, 33, as the running total
		// is truncated.
		aktuellerProgress += schrittweite;
		return (int) aktuellerProgress;
	}

	private void addPaamBaumelemenToGenutze(final PaamBaumelement baumelement) {
		// Skips elements whose id is already recorded, so each root-level element is pruned at
		// most once.
		for (final PaamBaumelement element : genutzeProduktgruppenUndSysteme) {
			if (element.getId() == baumelement.getId()) {
				return;
			}
		}

		genutzeProduktgruppenUndSysteme.add(baumelement);
	}

	private void deleteUnlinkedElements() {
		boolean isLinked = false;

		// A child stays only if some metadata entry has the child's part number and this element's
		// name as its parent part number.
		for (final PaamBaumelement rootElement : genutzeProduktgruppenUndSysteme) {
			final List<PaamBaumelement> childList = rootElement.getChildrenInklVersionselemente();
			for (final PaamBaumelement childElement : childList) { // Schleife für alle Kinder des Root
				for (final CADDokumentMetadaten metaElement : produktList) { // Schleife für alle Elemente, die von
					// catia/ramstk kommen
					isLinked = false;
					if (metaElement.getTeilenr().equals(childElement.getName())) { // Wenn das Element an diesem Root
						// hängen soll
						if (metaElement.getParentTeilenr().equals(rootElement.getName())) {
							isLinked = true;
							break;
						}
					}
				}

				// Removal takes the child's whole subtree, including elements that were just
				// linked under it.
				if (isLinked == false) { // Wenn das Element nicht drangehangen werden soll
					childElement.removeWithAllChildsFromSystem();
				}
			}
		}
	}
}
