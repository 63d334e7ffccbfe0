/*
 * Provides the Meldestrategie tree of a MeldeKlasse: the root, its MeldeStrategie objects, their
 * XMeldestrategieMeldeTyp links whose MeldeTyp is flagged as Meldestrategie, then
 * MeldungsDatenContainer or MeldungsDaten nodes, and finally a virtual kommend and gehend leaf
 * under each MeldungsDaten. getChildren creates these leaves on demand and caches them per
 * MeldungsDaten, so repeated expansion yields the same node objects. The constructor registers a
 * listener on the DataServer that refreshes the whole structure when link objects or containers
 * are created. getParent reverses each rule of getChildren, and getRootObject hands the root to
 * the base AdmileoTreeModel.
 */
package de.belnevex.emps.mse.data;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * TreeModel für den Strategiebaum
 * 
 * 
 */
public class TreeModelStrategie extends AdmileoTreeModel {

	private final MeldeKlasse root;

	/**
	 * Never cleared, so it holds one entry for every MeldungsDaten that has been expanded during
	 * the model's lifetime.
	 */
	private final Map<MeldungsDaten, KommendGehendMeldungContainer> kommendGehendMeldungContainerMap;

	/**
	 * @param rootMeldeklasse
	 *            Wurzel des Baumes.
	 */
	public TreeModelStrategie(DataServer server, MeldeKlasse rootMeldeklasse) {
		this.root = rootMeldeklasse;
		this.kommendGehendMeldungContainerMap = new HashMap<MeldungsDaten, KommendGehendMeldungContainer>();

		// Field initializers run before the constructor body, so objectAdapter is already set here
		// even though it is declared further down.
		server.addEMPSObjectListener(objectAdapter);
	}

	EMPSObjectAdapter objectAdapter = new EMPSObjectAdapter() {
		@Override
		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
			// A new link object or container changes the tree shape. invokeLater runs the full
			// refresh on the Swing event dispatch thread, whatever thread reported the creation.
			// For a new MeldeStrategie, the adapter registers itself on it so that it also
			// receives creations reported by that strategy.
			if (theObject instanceof XMeldestrategieMeldeTyp || theObject instanceof MeldungsDatenContainer) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						fireCompleteStructureChange();
					}
				});
			} else if (theObject instanceof MeldeStrategie) {
				((MeldeStrategie) theObject).addEMPSObjectListener(this);
			}
			// The event is also passed on to the base adapter after handling.
			super.objectCreated(theObject);
		}
	};

	protected void getChildren(Object parent,
			List<IAbstractPersistentEMPSObject> children) {
		
		if(parent instanceof MeldeKlasse){
			// Any MeldeKlasse parent yields the strategies of the root object, not of the parent
			// itself.
			children.addAll(getRootObject().getAllMeldeStrategien());
		}else if (parent instanceof MeldeStrategie) {
			final List<XMeldestrategieMeldeTyp> xmsmt = ((MeldeStrategie) parent).getAllXMeldestrategieMeldeTyp();
			
			for (XMeldestrategieMeldeTyp x : xmsmt) {
				// Links whose MeldeTyp is not flagged as Meldestrategie are hidden.
				if(x.getMeldeTyp().getIsMeldestrategie()){
					children.add(x);
				}
			}
			
			
		} else if (parent instanceof XMeldestrategieMeldeTyp) {

			final XMeldestrategieMeldeTyp meldestrategieMeldeTyp = (XMeldestrategieMeldeTyp) parent;
			// For the MeldeTyp KURZFRISTIGE_ABWESENHEITEN the containers themselves are shown; for
			// any other type their MeldungsDaten are shown directly under the link object.
			// getParent mirrors this rule.
			if (meldestrategieMeldeTyp.getMeldeTyp().getJavaConstant() == MeldeTyp.KURZFRISTIGE_ABWESENHEITEN) {
				final List<MeldungsDatenContainer> allMeldungsDatenContainer = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();
				children.addAll(allMeldungsDatenContainer);
			} else {
				final List<MeldungsDatenContainer> allMeldungsDatenContainer = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();
				for (MeldungsDatenContainer container : allMeldungsDatenContainer) {
					children.addAll(container.getAllMeldungsdaten());
				}
			}

		} else if (parent instanceof MeldungsDatenContainer) {

			final MeldungsDatenContainer meldungsDatenContainer = (MeldungsDatenContainer) parent;
			children.addAll(meldungsDatenContainer.getAllMeldungsdaten());

		} else if (parent instanceof MeldungsDaten) {
			final MeldungsDaten meldungsDaten = (MeldungsDaten) parent;
			// A MeldungsDaten without a container gets no children.
			if( meldungsDaten.getMeldungsdatenContainer() != null ){
			
				Boolean nurKommendMeldungen = meldungsDaten.getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().getMeldeTyp().getNurKommendMeldungen();
				Boolean isSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG.equals(meldungsDaten.getMeldungsdatentypEnum());
				// Kommend/gehend leaves appear only when the MeldeTyp also allows gehend messages
				// and the data is not a SAMMELMELDUNG.
				if (!nurKommendMeldungen && !isSammelmeldung) {
					// Builds the container on the first request and reuses it afterwards, keeping
					// the leaf objects stable across repeated calls.
					KommendGehendMeldungContainer kommendGehendMeldungContainer = kommendGehendMeldungContainerMap.get(meldungsDaten);
					if (kommendGehendMeldungContainer == null) {
						kommendGehendMeldungContainerMap.put(meldungsDaten, new KommendGehendMeldungContainer(meldungsDaten));
						kommendGehendMeldungContainer = kommendGehendMeldungContainerMap.get(meldungsDaten);
					}
					// The kommend leaf always comes before the gehend leaf.
					children.add(kommendGehendMeldungContainer.getKommendMeldung());
					children.add(kommendGehendMeldungContainer.getGehendMeldung());
				}
			}
		}
	}

	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject child) {

		if (child instanceof MeldeStrategie) {
			return getRootObject();
		} else if (child instanceof XMeldestrategieMeldeTyp) {
			return ((XMeldestrategieMeldeTyp) child).getMeldeStrategie();
		} else if (child instanceof MeldungsDatenContainer) {
			return ((MeldungsDatenContainer) child).getXMeldestrategieMeldeTyp();
		} else if (child instanceof MeldungsDaten) {
			// A RuntimeException thrown while walking from the data to its MeldeTyp or container
			// leaves the node without a parent (null) instead of propagating.
			try {

				MeldungsDaten meldungsDaten = (MeldungsDaten) child;
				MeldungsDatenContainer meldungsdatenContainer = ((MeldungsDaten) child).getMeldungsdatenContainer();
				// Mirrors getChildren: for KURZFRISTIGE_ABWESENHEITEN the data hangs under its
				// container, and for other types under the container's link object.
				if (meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.KURZFRISTIGE_ABWESENHEITEN) {
					return meldungsdatenContainer;
				} else {
					if (meldungsdatenContainer == null)
						return null;
					return meldungsdatenContainer.getXMeldestrategieMeldeTyp();
				}
			} catch (RuntimeException e) {
				return null;
			}
		} else if (child instanceof KommendGehendMeldung) {
			KommendGehendMeldung kommendGehendMeldung = (KommendGehendMeldung) child;
			// A leaf's parent is the MeldungsDaten it was created for.
			return kommendGehendMeldung.getMeldungsDatenParent();
		}

		// The root and unknown types have no parent.
		return null;
	}

	@Override
	protected MeldeKlasse getRootObject() {
		return root;
	}

	/**
	 * Holds the two leaves built for one MeldungsDaten, so the cache stores them as a pair.
	 */
	private class KommendGehendMeldungContainer {
		private final KommendGehendMeldung kommendMeldung;
		private final KommendGehendMeldung gehendMeldung;

		public KommendGehendMeldungContainer(MeldungsDaten meldungsDaten) {
			this.kommendMeldung = new KommendGehendMeldung(true, meldungsDaten);
			this.gehendMeldung = new KommendGehendMeldung(false, meldungsDaten);
		}

		/**
		 * @return the gehendMeldung
		 */
		public KommendGehendMeldung getGehendMeldung() {
			return gehendMeldung;
		}

		/**
		 * @return the kommendMeldung
		 */
		public KommendGehendMeldung getKommendMeldung() {
			return kommendMeldung;
		}
	}

	/**
	 * A virtual leaf node. Implementing MeldungsdatenInterface lets code that works with
	 * Meldungsdaten reach the underlying MeldungsDaten through getMeldungsDaten.
	 */
	public class KommendGehendMeldung extends VirtualEMPSObject implements
			MeldungsdatenInterface {

		private final MeldungsDaten meldungsDatenParent;
		private final boolean isKommend;
		private final String name;
		private final String beschreibung;

		public KommendGehendMeldung(boolean isKommend,
				MeldungsDaten meldungsDatenParent) {
			this.isKommend = isKommend;
			this.meldungsDatenParent = meldungsDatenParent;

			// The name and description are resolved once here and stay fixed afterwards, so a
			// later language change does not affect an existing leaf.
			if (this.isKommend) {
				this.name = TranslatorTexteMse.KOMMENDE_MELDUNG(false);
				this.beschreibung = TranslatorTexteMse.KOMMENDE_MELDUNG(false);
			} else {
				this.name = TranslatorTexteMse.GEHENDE_MELDUNG(false);
				this.beschreibung = TranslatorTexteMse.GEHENDE_MELDUNG(false);
			}
		}

		public boolean isKommend() {
			return this.isKommend;
		}

		@Override
		public String getName() {
			return this.name;
		}

		public String getBeschreibung() {
			return this.beschreibung;
		}

		public MeldungsDaten getMeldungsDatenParent() {
			return meldungsDatenParent;
		}

		@Override
		public MeldungsDaten getMeldungsDaten() {
			return getMeldungsDatenParent();
		}
	}
}
