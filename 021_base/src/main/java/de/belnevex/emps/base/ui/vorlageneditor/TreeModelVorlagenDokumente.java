/*
 * Supplies the tree of document templates. A synthetic root, named with the translated "Alle", has
 * the template structures of document type as children, and each structure has its document
 * templates as children. getChildren walks down from a node and getParent walks back up, from
 * template to structure to root. The structure list is loaded from the data server on first use
 * and then kept. The constructor registers the model with the data server as object listener.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Tree Model fuer die Dokumentenvorlagen
 *
 */
public class TreeModelVorlagenDokumente extends AdmileoTreeModel {

	private final DataServer dataserver;
	private final DummyRoot root;
	private final Translator dict;
	private List<VorlagenStruktur> list;

	public TreeModelVorlagenDokumente(final LauncherInterface launcher) {
		this.dataserver = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		// The root must be created after dataserver is set, because its constructor reads the
		// object store through that field.
		this.root = new DummyRoot();
		this.dataserver.addEMPSObjectListener(this);
	}

	/**
	 * Fuellt die Liste mit den Kindern des Knotens
	 *
	 * @param node
	 */
	@Override
	protected void getChildren(final Object node, final List<IAbstractPersistentEMPSObject> ret) {
		// The root is matched by identity; a node that is neither the root nor a structure gets no
		// children.
		if (node == root) {
			ret.addAll(getVorlagenStruktur());
		}

		if (node instanceof VorlagenStruktur) {
			final VorlagenStruktur strt = (VorlagenStruktur) node;
			final List<DokumentenVorlage> dokumentenVorlagen = strt.getDokumentenVorlagen();
			ret.addAll(dokumentenVorlagen);
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject node) {
		if (node instanceof VorlagenStruktur) {
			return root;
		} else if (node instanceof DokumentenVorlage) {
			final DokumentenVorlage doku = (DokumentenVorlage) node;
			return doku.getVorlagenStruktur();
		}
		// The root and any other node type have no parent.
		return null;
	}

	private List<VorlagenStruktur> getVorlagenStruktur() {
		if (list == null) {
			// Loaded once; later calls return the same list without asking the data server again.
			list = dataserver.getVorlagenStruktur(VorlagenStruktur.TYP_DOKUMENTE);
		}
		return list;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * A root node of the tree only: it returns null for its creation notification targets and an
	 * empty list of logging targets.
	 */
	public class DummyRoot extends PersistentEMPSObject {

		public DummyRoot() {
			super(dataserver.getObjectStore());
		}

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return dict.translate("Alle");
		}

		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}

	}

}
