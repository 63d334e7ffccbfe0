/*
 * Builds the tree of Objektmeldungen below one MeldeKlasse: the root's MeldeTyp entries with
 * Objektmeldungen, then each MeldeTyp's MeldetypMeldungsdaten. A kommend entry that has a
 * Meldungsdatentyp and a matching gehend partner is shown together with that partner in one
 * virtual container node. Unpaired entries hang directly under their MeldeTyp. getChildren creates
 * these containers lazily and caches them in containerMap, and getParent reads that cache back.
 * The parent of a paired entry is therefore only known after getChildren has run for its MeldeTyp.
 */
package de.belnevex.emps.mse.data;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * TreeModel für den Objektmeldungsbaum
 */
public class TreeModelObjektmeldungen extends AdmileoTreeModel {

	/**
	 * getParent compares against this by reference (==), not by equals.
	 */
	private final MeldeKlasse rootObject;
	/**
	 * Both the kommend and the gehend member map to the same container, and entries are never
	 * removed. Rebuilding children therefore returns the identical container object each time, so
	 * the tree node stays the same object.
	 */
	private final Map<MeldetypMeldungsdaten, KommendGehendObjektmeldungsContainer> containerMap;

	public TreeModelObjektmeldungen(MeldeKlasse meldeKlasse) {
		this.rootObject = meldeKlasse;
		this.containerMap = new HashMap<MeldetypMeldungsdaten, TreeModelObjektmeldungen.KommendGehendObjektmeldungsContainer>();
	}

	/**
	 * Fills children according to the parent's runtime type. A parent of any other type gets no
	 * children.
	 */
	protected void getChildren(Object parent,
			List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof MeldeKlasse) {
			final MeldeKlasse meldeKlasse = (MeldeKlasse) parent;
			children.addAll(meldeKlasse.getMeldestrategieMeldetypenWithObjektmeldungen());
		} else if (parent instanceof MeldeTyp) {
			final MeldeTyp meldeTyp = (MeldeTyp) parent;
			List<MeldetypMeldungsdaten> allMeldetypMeldungsdaten = meldeTyp
					.getAllMeldetypMeldungsdaten();
			if (allMeldetypMeldungsdaten != null) {
				// The copy is the list that loses the paired entries, so the list returned by the
				// MeldeTyp is left untouched while it is being iterated.
				List<MeldetypMeldungsdaten> allMeldetypMeldungsdatenCopy = new LinkedList<MeldetypMeldungsdaten>(
						allMeldetypMeldungsdaten);

				List<MeldetypMeldungsdaten> alleZuEntfernendenMeldetypMeldungsdaten = new LinkedList<MeldetypMeldungsdaten>();
				// Each kommend entry with a Meldungsdatentyp and a gehend partner adds one
				// container and marks both partners for removal from the copy.
				for (MeldetypMeldungsdaten meldetypMeldungsdaten : allMeldetypMeldungsdaten) {
					if (meldetypMeldungsdaten.getIsKommend()) {
						Meldungsdatentyp meldungsdatenTyp = meldetypMeldungsdaten
								.getMeldungsdatentypEnum();
						if (meldungsdatenTyp != null) {
							MeldetypMeldungsdaten esGibtAuchGehend = meldetypMeldungsdaten
									.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten();

							if (esGibtAuchGehend != null) {
								alleZuEntfernendenMeldetypMeldungsdaten
										.add(esGibtAuchGehend);
								alleZuEntfernendenMeldetypMeldungsdaten
										.add(meldetypMeldungsdaten);

								// The lookup uses the gehend key, but both keys point to the same
								// container, so either key finds it.
								KommendGehendObjektmeldungsContainer kommendGehendObjektmeldungsContainer = containerMap
										.get(esGibtAuchGehend);
								if (kommendGehendObjektmeldungsContainer == null) {
									kommendGehendObjektmeldungsContainer = new KommendGehendObjektmeldungsContainer(
											meldetypMeldungsdaten,
											esGibtAuchGehend);

									containerMap.put(esGibtAuchGehend,
											kommendGehendObjektmeldungsContainer);
									containerMap
											.put(meldetypMeldungsdaten,
													kommendGehendObjektmeldungsContainer);
								}

								// Containers are added first, in the order of their kommend
								// entries, and the remaining entries follow. Example: [K1, G1, X]
								// with K1 paired to G1 gives children [container(K1,G1), X].
								children.add(kommendGehendObjektmeldungsContainer);
							}
						}
					}
				}
				// Removal relies on equals of MeldetypMeldungsdaten.
				allMeldetypMeldungsdatenCopy.removeAll(alleZuEntfernendenMeldetypMeldungsdaten);
				children.addAll(allMeldetypMeldungsdatenCopy);
			}

		} else if (parent instanceof KommendGehendObjektmeldungsContainer) {
			final KommendGehendObjektmeldungsContainer container = (KommendGehendObjektmeldungsContainer) parent;
			// A container always shows its kommend child first, then its gehend child.
			children.add(container.getKommend());
			children.add(container.getGehend());
		}
	}

	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject child) {
		if (child == getRootObject()) {
			return null;
		} else if (child instanceof MeldeTyp) {
			// Every MeldeTyp is treated as a direct child of the root.
			return getRootObject();
		} else if (child instanceof KommendGehendObjektmeldungsContainer) {
			final KommendGehendObjektmeldungsContainer container = (KommendGehendObjektmeldungsContainer) child;
			// The container's parent is derived from the kommend member's MeldeTyp.
			return container.getParent();
		} else if (child instanceof MeldetypMeldungsdaten) {
			final MeldetypMeldungsdaten meldetypMeldungsdaten = (MeldetypMeldungsdaten) child;
			// A kommend entry with no Meldungsdatentyp or no gehend partner hangs directly under
			// its MeldeTyp.
			if (meldetypMeldungsdaten.getIsKommend()
					&& (meldetypMeldungsdaten.getMeldungsdatentypEnum() == null
					|| meldetypMeldungsdaten
							.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten() == null)) {
				return meldetypMeldungsdaten.getMeldeTyp();
			} else {
				// Paired entries are looked up in the container cache; this is null until
				// getChildren has built the container for that MeldeTyp. Unpaired gehend entries
				// hang directly under their MeldeTyp.
				if (meldetypMeldungsdaten.getIsKommend()
						|| hatKommendenPartner(meldetypMeldungsdaten)) {
					return containerMap
							.get(meldetypMeldungsdaten);
				}
				return meldetypMeldungsdaten.getMeldeTyp();
			}
		}
		// Children of any other type have no parent.
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return rootObject;
	}

	/**
	 * Scans the sibling entries with the same conditions getChildren uses for pairing, so the
	 * answer matches the tree shape. The cost is linear in the number of entries of the MeldeTyp.
	 */
	private boolean hatKommendenPartner(MeldetypMeldungsdaten gehend) {
		List<MeldetypMeldungsdaten> alle = gehend.getMeldeTyp().getAllMeldetypMeldungsdaten();
		if (alle != null) {
			for (MeldetypMeldungsdaten m : alle) {
				if (m.getIsKommend() && m.getMeldungsdatentypEnum() != null
						&& gehend.equals(m.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A non-static inner class, so each container keeps a reference to its model instance. It is a
	 * virtual node that only groups the two partners.
	 */
	public class KommendGehendObjektmeldungsContainer extends
			VirtualEMPSObject {

		private final MeldetypMeldungsdaten kommend;
		private final MeldetypMeldungsdaten gehend;

		public KommendGehendObjektmeldungsContainer(
				MeldetypMeldungsdaten kommend, MeldetypMeldungsdaten gehend) {
			this.kommend = kommend;
			this.gehend = gehend;
		}

		/**
		 * @return the kommend
		 */
		public MeldetypMeldungsdaten getKommend() {
			return kommend;
		}

		/**
		 * @return the gehend
		 */
		public MeldetypMeldungsdaten getGehend() {
			return gehend;
		}

		/**
		 * The result depends only on the flag, not on the container's members. getName returns the
		 * same texts.
		 */
		public String getBeschreibung(boolean isKommend) {
			if (isKommend) {
				return TranslatorTexteMse.KOMMENDE_MELDUNG(false);
			} else {
				return TranslatorTexteMse.GEHENDE_MELDUNG(false);
			}
		}

		public String getName(boolean isKommend) {
			if (isKommend) {
				return TranslatorTexteMse.KOMMENDE_MELDUNG(false);
			} else {
				return TranslatorTexteMse.GEHENDE_MELDUNG(false);
			}
		}

		/**
		 * Uses the kommend member, which is never null for containers built in getChildren.
		 */
		public MeldeTyp getParent() {
			return getKommend().getMeldeTyp();
		}
	}
}
