/*
 * Builds a tree of message strategies for one message class: strategies, their strategy message
 * types, then either data containers or the flattened message data, and below each data entry an
 * incoming and an outgoing virtual node. An adapter registered on the DataServer redraws the whole
 * structure when strategy message types or data containers are created. Virtual nodes are made
 * lazily in getChildren and cached per data entry, so repeated listings return the same objects.
 * getParent resolves those cached nodes back to their data entry.
 */
package de.belnevex.emps.mse.data;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MeldungsdatenInterface;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class TreeModelStrategie extends AdmileoTreeModel {

	private final MeldeKlasse root;
	/**
	 * One pair of virtual nodes per data entry; entries stay in the map once listed, so tree paths
	 * to the virtual nodes stay stable across refreshes.
	 */
	private final Map<MeldungsDaten, KommendGehendMeldungContainer> kommendGehendMeldungContainerMap;
	/**
	 * Listens for created objects. New strategy message types or data containers trigger a full
	 * structure change, posted with invokeLater so it runs later on the Swing event thread. A new
	 * MeldeStrategie gets this same adapter added, so its own events also reach this method.
	 */
	EMPSObjectAdapter objectAdapter = new EMPSObjectAdapter() {
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof XMeldestrategieMeldeTyp || theObject instanceof MeldungsDatenContainer) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						TreeModelStrategie.this.fireCompleteStructureChange();
					}
				});
			} else if (theObject instanceof MeldeStrategie) {
				((MeldeStrategie) theObject).addEMPSObjectListener(this);
			}
			super.objectCreated(theObject);
		}
	};

	private final DataServer dataServer;

	public TreeModelStrategie(DataServer dataServer, MeldeKlasse rootMeldeklasse) {
		super();
		this.dataServer = dataServer;
		this.root = rootMeldeklasse;
		this.kommendGehendMeldungContainerMap = new HashMap<>();
		// The listener is registered here, so change events start arriving as soon as the model
		// exists.
		dataServer.addEMPSObjectListener(objectAdapter);
	}

	/**
	 * Children depend on the parent's runtime type. Message types are listed only where their
	 * MeldeTyp is flagged as a strategy, and a data entry yields its kommend/gehend virtual nodes
	 * only under the conditions checked below. Any other parent adds nothing.
	 */
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if(parent instanceof MeldeKlasse) {
			// wurzel
			children.addAll( getRootObject().getAllMeldeStrategien());
		} else if(parent instanceof MeldeStrategie) {
			List<XMeldestrategieMeldeTyp> xmsmt = ((MeldeStrategie) parent).getAllXMeldestrategieMeldeTyp();
			for(XMeldestrategieMeldeTyp typ : xmsmt) {
				if(typ.getMeldeTyp().getIsMeldestrategie()) {
					children.add(typ);
				}
			}
		} else if(parent instanceof XMeldestrategieMeldeTyp) {
			// Meldestrategie-Meldetyp
			XMeldestrategieMeldeTyp meldestrategieMeldeTyp = (XMeldestrategieMeldeTyp) parent;
			// The short-term absence type keeps the containers as a separate level. For every other
			// type the data of all containers is flattened directly under the message type.
			if(meldestrategieMeldeTyp.getMeldeTyp().getJavaConstant() == MeldeTyp.KURZFRISTIGE_ABWESENHEITEN) {
				// bei diesem Meldetyp bilden die Container eine eigene Ebene
				List<MeldungsDatenContainer> allMeldungsDatenContainer = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();
				children.addAll(allMeldungsDatenContainer);
			} else {
				// Example: two containers holding [d1, d2] and [d3] give the message type the
				// children d1, d2, d3, with no container level in between.
				List<MeldungsDatenContainer> allMeldungsDatenContainer = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();
				for(MeldungsDatenContainer container : allMeldungsDatenContainer) {
					children.addAll(container.getAllMeldungsdaten());
				}
			}
		} else if(parent instanceof MeldungsDatenContainer) {
			// Meldungsdaten des Containers
			MeldungsDatenContainer meldungsDatenContainer = (MeldungsDatenContainer) parent;
			children.addAll(meldungsDatenContainer.getAllMeldungsdaten());

		} else if (parent instanceof MeldungsDaten) {
			// Sorge dafür das es nur einen Container für die jeweilig Meldung gibt
			MeldungsDaten meldungsDaten = (MeldungsDaten) parent;
			// A data entry without a container has no children.
			if(meldungsDaten.getMeldungsdatenContainer() != null) {
				Boolean nurKommendMeldungen = meldungsDaten.getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().getMeldeTyp().getNurKommendMeldungen();
				Boolean isSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG.equals(meldungsDaten.getMeldungsdatentypEnum());

				// Types that only report incoming messages, and collective messages, get no
				// kommend/gehend level, so their data entries are leaves.
				if(!nurKommendMeldungen && !isSammelmeldung) {
					KommendGehendMeldungContainer kommendGehendMeldungContainer = kommendGehendMeldungContainerMap.get(meldungsDaten);

					if(kommendGehendMeldungContainer == null) {
						// Created once per data entry and then read back from the map, so later
						// calls hand out the same two node objects.
						kommendGehendMeldungContainerMap.put(meldungsDaten, new KommendGehendMeldungContainer(meldungsDaten));
						kommendGehendMeldungContainer = kommendGehendMeldungContainerMap.get(meldungsDaten);
					}

					// The kommend node is always listed before the gehend node.
					children.add(kommendGehendMeldungContainer.getKommendMeldung());
					children.add(kommendGehendMeldungContainer.getGehendMeldung());
				}

			}

		}
	}

	/**
	 * Inverse of getChildren. Data entries of the short-term absence type hang under their
	 * container, while all other data entries hang under their strategy message type, matching the
	 * flattening above. Unknown objects get null.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if(child instanceof MeldeStrategie) {
			return getRootObject();
		} else if(child instanceof XMeldestrategieMeldeTyp) {
			return ((XMeldestrategieMeldeTyp)child).getMeldeStrategie();
		} else if(child instanceof MeldungsDatenContainer) {
			return ((MeldungsDatenContainer) child).getXMeldestrategieMeldeTyp();
		} else if(child instanceof MeldungsDaten) {
			// Any RuntimeException thrown while resolving the entry's type or container is turned
			// into a null parent instead of being passed on to the tree.
			try {
				MeldungsDaten meldungsDaten = (MeldungsDaten) child;
				MeldungsDatenContainer meldungsdatenContainer = ((MeldungsDaten) child).getMeldungsdatenContainer();
				if(meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.KURZFRISTIGE_ABWESENHEITEN) {
					// Returned as is, so this can also be null when the entry has no container.
					return meldungsdatenContainer;
				}
				if(meldungsdatenContainer == null) {
					return null;
				}
				return meldungsdatenContainer.getXMeldestrategieMeldeTyp();
			} catch (RuntimeException e) {
				return null;
			}
		} else if(child instanceof KommendGehendMeldung) {
			KommendGehendMeldung kommendGehendMeldung = (KommendGehendMeldung) child;
			// A virtual node always hangs under the data entry it was built for.
			return kommendGehendMeldung.getMeldungsDatenParent();
		}

		return null;
	}

	@Override
	protected MeldeKlasse getRootObject() {
		return root;
	}





	/**
	 * Groups the two virtual nodes built from one data entry; both use the DataServer's object
	 * store.
	 */
	private class KommendGehendMeldungContainer {
		private final KommendGehendMeldung kommendMeldung;
		private final KommendGehendMeldung gehendMeldung;

		public KommendGehendMeldungContainer(MeldungsDaten meldungsDaten) {
			kommendMeldung = new KommendGehendMeldung(true, meldungsDaten, dataServer.getObjectStore());
			gehendMeldung = new KommendGehendMeldung(false, meldungsDaten, dataServer.getObjectStore());
		}

		public KommendGehendMeldung getGehendMeldung() {
			return gehendMeldung;
		}

		public KommendGehendMeldung getKommendMeldung() {
			return kommendMeldung;
		}


	}

	/**
	 * Virtual node standing for the incoming or outgoing side of one data entry; its name and
	 * description are fixed at construction from the flag.
	 */
	public class KommendGehendMeldung extends VirtualEMPSObject implements MeldungsdatenInterface {

		private final MeldungsDaten meldungsDatenParent;
		private final boolean isKommend;
		private final String name;
		private final String beschreibung;


		public KommendGehendMeldung(boolean isKommend, MeldungsDaten meldungsDatenParent, ObjectStore objectStore) {
			super(objectStore);
			this.isKommend = isKommend;
			this.meldungsDatenParent = meldungsDatenParent;
			if(this.isKommend) {
				this.name = TranslatorTexteMse.KOMMENDE_MELDUNG(false);
				this.beschreibung = TranslatorTexteMse.KOMMENDE_MELDUNG(false);
			} else {
				this.name = TranslatorTexteMse.GEHENDE_MELDUNG(false);
				this.beschreibung = TranslatorTexteMse.GEHENDE_MELDUNG(false);
			}

		}

		public boolean isKommend() {
			return isKommend;
		}

		@Override
		public String getName() {
			return name;
		}

		public String getBeschreibung() {
			return beschreibung;
		}

		public MeldungsDaten getMeldungsDatenParent() {
			return meldungsDatenParent;
		}

		/**
		 * Exposes the wrapped entry through the interface, so code working with
		 * MeldungsdatenInterface reaches the real data behind the virtual node.
		 */
		@Override
		public MeldungsDaten getMeldungsDaten() {
			return getMeldungsDatenParent();
		}

		/**
		 * Arrays.asList with no arguments yields a fixed-size empty list, so this node names no
		 * logging targets.
		 */
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}

	}

}
