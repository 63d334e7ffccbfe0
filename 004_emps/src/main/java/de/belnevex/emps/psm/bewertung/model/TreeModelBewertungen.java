/*
 * Supplies a two-level tree. A hidden DummyRoot has all BewertungsVorlage objects from the data
 * server as children, and each of those has its XBewertungsVorlageSkills as children. getChildren
 * walks downward and getParent walks back up, so the two must change together. The constructor
 * registers the model as listener with the data server.
 */
package de.belnevex.emps.psm.bewertung.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageSkills;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TreeModelBewertungen extends AdmileoTreeModel {

	private final DataServer dataserver;
	private final DummyRoot root;
	private final Translator dict;

	/**
	 * Placeholder that serves only as the tree root. Its name is the translated "Alle", it has no
	 * logging targets, and it reads the outer model's dict.
	 */
	public class DummyRoot extends PersistentEMPSObject {
		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return dict.translate("Alle");
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
	}

	public TreeModelBewertungen(LauncherInterface lau) {
		this.dataserver = lau.getDataserver();
		this.dict = lau.getTranslator();
		this.root = new DummyRoot();
		dataserver.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(Object element, List<IAbstractPersistentEMPSObject> children) {
		// The root is matched by identity. Any element that is neither the root nor a
		// BewertungsVorlage gets no children and so shows as a leaf.
		if (element == root) {
			children.addAll(dataserver.getAllBewertungsVorlagen());
		}
		if (element instanceof BewertungsVorlage ) {
			children.addAll(((BewertungsVorlage) element).getXBewertungsVorlageSkills());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject element) {
		if (element instanceof BewertungsVorlage) {
			return root;
		} else if (element instanceof XBewertungsVorlageSkills ) {
			// A skill entry's parent is the template it belongs to, which mirrors getChildren.
			return (IAbstractPersistentEMPSObject)(((XBewertungsVorlageSkills) element).getBewertungsVorlage());
		} else {
			return null;
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}
}
