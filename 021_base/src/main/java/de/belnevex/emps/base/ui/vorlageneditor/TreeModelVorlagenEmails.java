/*
 * Supplies the tree of e-mail templates. A synthetic root, named with the translated "Alle", has
 * the template structures of e-mail type as children, and each structure has its e-mail templates
 * as children. getParent reverses getChildren, leading from template to structure to root. The
 * constructor registers the model with the data server as object listener.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Tree Model fuer die E-Mailvorlagen
 * 
 */
public class TreeModelVorlagenEmails extends AdmileoTreeModel {

	private final DataServer dataserver;
	private final Root root;
	private final Translator dict;
	private List<VorlagenStruktur> list;

	public TreeModelVorlagenEmails(final LauncherInterface launcher) {
		this.dataserver = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		// The root must be created after dataserver is set, because its constructor reads the
		// object store through that field.
		this.root = new Root();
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
			// A structure contributes its e-mail templates, in the order of the list it returns.
			ret.addAll(strt.getEmailVorlageVorlagen());

		}
	}

	private List<VorlagenStruktur> getVorlagenStruktur() {
		// E-mail structures are fetched on first use and then cached for the lifetime of the
		// model.
		if (list == null) {
			list = dataserver.getVorlagenStruktur(VorlagenStruktur.TYP_EMAIL);
		}
		return list;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject node) {
		if (node instanceof VorlagenStruktur) {
			return root;
		} else if (node instanceof EmailVorlage) {
			final EmailVorlage doku = (EmailVorlage) node;
			return doku.getVorlagenStruktur();
		}
		// The root and any other node type have no parent.
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * A root node of the tree only: it returns null for its creation notification targets and an
	 * empty list of logging targets.
	 */
	public class Root extends PersistentEMPSObject {

		public Root() {
			super(dataserver.getObjectStore());
		}

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			// The name is translated on each call, so the root label follows the translator's
			// current language.
			return dict.translate("Alle");
		}

		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
	}

}
