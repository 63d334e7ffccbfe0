/*
 * Runs the message manager for one message source object. meldungenHolen loads the operative
 * messages into an ObjectMessageCache on a worker thread behind a waiting dialog. Then, on the
 * event thread, it builds one table model per message type and status, selects the tab of the most
 * important message and turns on the actions. Archived messages are loaded only on the first
 * switch to the archive scope, tracked by a flag. updateController rebinds the cache and all
 * models to another source. The selection is kept in a thread-safe set and copied out for the
 * filters that decide which messages can be shifted, archived, activated or deleted.
 */
package de.belnevex.emps.mdm.object;

import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.AbstractMessageTableModel;
import de.belnevex.emps.mdm.CategoryTabbedPane;
import de.belnevex.emps.mdm.Scope;
import de.belnevex.emps.mdm.action.ConfigAction;
import de.belnevex.emps.mdm.object.config.ConfigDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller of the message manager of an object (Meldequelle): one table per message type of the
 * object's message class and per status, filled from the messages of the object and of all objects
 * below it.
 */
public final class ObjectMessageController extends AbstractMessageController {

	private static final Logger log = LoggerFactory.getLogger(ObjectMessageController.class);

	private Meldequelle object;
	private final ObjectMessageCache messageCache;
	/**
	 * True once the archived messages of the current source are in the cache; reset when the
	 * operative messages are loaded, and set from the scope when the source changes.
	 */
	private boolean sindArchivMeldungenSchonImCache;
	/**
	 * A set, so a message selected twice is held once; copy-on-write lets getSelectedMessages copy
	 * it while another thread replaces the selection.
	 */
	private final CopyOnWriteArraySet<Meldung> selectedMessages = new CopyOnWriteArraySet<Meldung>();
	private ConfigDialog lnkConfigDialog;
	private final ModulabbildArgs objectMap;

	public ObjectMessageController(final ModuleInterface mi, final LauncherInterface launcher, Meldequelle object) {
		super(mi, launcher, object.getName(), true, (PersistentEMPSObject) object);
		this.object = object;
		// Taken from the frame the superclass created, and handed to every table model and to the
		// config dialog.
		this.objectMap = super.getMessageFrame().getObjectMap();
		// The cache reads the object through getControllerObject, so it is created last.
		this.messageCache = new ObjectMessageCache(this);
	}

	@Override
	public void meldungenHolen() {
		// Shown before the worker starts and disposed at the end of done.
		final WaitingDialog waitingDialog = new WaitingDialog(getFrame(), getTranslator(), getTranslator().translate("Meldungen"));
		waitingDialog.setVisible(true);

		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				messageCache.cacheAllOperativMessagesOfObject();
				return null;
			}

			@Override
			protected void done() {
				// Only operative messages were loaded, so the archive has to be fetched on the
				// next switch to it.
				sindArchivMeldungenSchonImCache = false;
				// false asks for the operative view, matching what was just cached.
				MeldeStatus wStatus = messageCache.getWichtigsterMeldeStatus(false);
				MeldeTyp wTyp = messageCache.getWichtigsteKategorie(false);

				// One table per message type of the object's class and per status; the one of the
				// most important message is selected.
				for (MeldeTyp typ : getLauncher().getDataserver().getMeldungsmanagement().getMeldeKlasse(object).getMeldeTypen()) {
					for (MeldeStatus s : getLauncher().getDataserver().getMeldungsmanagement().getAllMeldeStatus()) {
						// Example: a message class with 3 types and 4 statuses gives 12 models and
						// tables, each bound to the object and registered with addModel before
						// updateModels below runs.
						ObjectMessageTableModel m = createMessageTableModel(getLauncher(), typ, s, objectMap);
						m.setObject((PersistentEMPSObject) object);
						addModel(m);
						getMessageFrame().addObjectMessageTable(m, typ, s, typ.equals(wTyp) && s.equals(wStatus));
					}
				}

				enableActions(true);
				setStorageAndActivateAction(true);
				setConfigAction(true);
				updateModels();
				// Qualified super call, because inside the anonymous worker a plain super refers
				// to SwingWorker.
				ObjectMessageController.super.setScope(Scope.OPERATIV);

				waitingDialog.dispose();
				super.done();
			}
		};
		worker.execute();
	}

	@Override
	public PersistentEMPSObject getControllerObject() {
		return (PersistentEMPSObject) object;
	}

	@Override
	public void setControllerObject(PersistentEMPSObject object) {
		// Anything that is not a Meldequelle, including null, is only logged, and the previous
		// object stays.
		if (object instanceof Meldequelle) {
			this.object = (Meldequelle) object;
		} else {
			log.error("FEHLER: ObjectMessageController.java ---> setControllerObject(...): \n\tobject ist keine Meldequelle!!!");
		}
	}

	@Override
	public List<Meldung> getSelectedMessages() {
		synchronized (selectedMessages) {
			// Returns a snapshot copy, so callers can iterate it while the selection changes.
			return new ArrayList<Meldung>(selectedMessages);
		}
	}

	@Override
	protected ObjectMessageTableModel createMessageTableModel(LauncherInterface launcher, PersistentEMPSObject typ, MeldeStatus status, ModulabbildArgs objectMap) {
		return new ObjectMessageTableModel(launcher, messageCache, typ, status, objectMap);
	}

	/**
	 * The settings of the logged on person (delay of the status change).
	 */
	@Override
	public void showConfigDialog() {
		// Created on first use and reused afterwards.
		if (lnkConfigDialog == null) {
			lnkConfigDialog = new ConfigDialog(getLauncher(), getMessageFrame(), "Einstellungen", getGraphic().getIconsForNavigation().getSettings(),
					(Person) getLauncher().getLoginPerson(), objectMap);
		}
		lnkConfigDialog.setVisible(true);
	}

	protected void setConfigAction(boolean enable) {
		// false removes the action by passing null.
		getMessageFrame().setConfigAction(enable ? new ConfigAction(this, getTranslator(), getGraphic()) : null);
	}

	@Override
	public void scopeChanged(final Scope scope) {
		// Archived messages are loaded once, on the first switch to the archive.
		if (scope.equals(Scope.ARCHIVIERT) && !sindArchivMeldungenSchonImCache) {
			messageCache.cacheAllArchivierteMessagesOfObject();
			sindArchivMeldungenSchonImCache = true;
		}
		super.scopeChanged(scope);
	}

	@Override
	public void clearCache(boolean fireDataChanged) {
		if (isCachingMessages()) {
			// Each cached model drops its messages first; the list of cached models is emptied
			// afterwards, and nothing happens while caching is off.
			for (AbstractMessageTableModel m : getCachedModels()) {
				m.clearCachedMessages(fireDataChanged);
			}
			getCachedModels().clear();
		}
	}

	@Override
	public void messageSelected(List<MdmMeldung> messages) {
		synchronized (selectedMessages) {
			// The old selection is replaced, not extended; null leaves it empty. The lock keeps
			// the clear and the refill together against the copy in getSelectedMessages.
			selectedMessages.clear();
			if (messages != null) {
				for (MdmMeldung meldung : messages) {
					selectedMessages.add((Meldung) meldung);
				}
			}
			super.messageSelected(messages);
		}
	}

	private List<MdmMeldung> getShiftableMessages(int javaConstantMeldeStatus) {
		// Resolves the status object for the given constant; only selected messages that are not
		// archived and have exactly that status qualify, and list.contains keeps each message
		// once.
		MeldeStatus status = getLauncher().getDataserver().getObjectsByJavaConstant(MeldeStatus.class, javaConstantMeldeStatus);
		List<MdmMeldung> list = new ArrayList<MdmMeldung>();
		for (Meldung m : getSelectedMessages()) {
			if (!list.contains(m) && !m.getArchiviert() && m.getMeldeStatus().equals(status)) {
				list.add(m);
			}
		}
		return list;
	}

	@Override
	public List<MdmMeldung> getShiftableGelesenMessages() {
		return getShiftableMessages(5);
	}

	@Override
	public List<MdmMeldung> getShiftableInArbeitMessages() {
		return getShiftableMessages(3);
	}

	@Override
	public List<MdmMeldung> getNotShiftableMessages() {
		List<MdmMeldung> list = new ArrayList<MdmMeldung>();
		for (Meldung m : getSelectedMessages()) {
			// A message is not shiftable when it is archived or when its status is outside
			// getShiftableStatus.
			if (!list.contains(m) && (m.getArchiviert() || !getShiftableStatus().contains(m.getMeldeStatus()))) {
				list.add(m);
			}
		}
		return list;
	}

	/**
	 * In the archive the archived messages (to activate), else the active ones in an archivable
	 * status (to archive); with nichtMoeglich the other selected messages.
	 */
	private List<MdmMeldung> getArchivierbareOderAktivierbareMeldungen(boolean nichtMoeglich) {
		List<MdmMeldung> list = new ArrayList<MdmMeldung>();
		for (Meldung m : getSelectedMessages()) {
			// In the archive scope every archived message can be activated; otherwise a message
			// must be active and in an archivable status. Example: in the operative scope an
			// active message in an archivable status gives moeglich true, so it is listed for
			// nichtMoeglich false and left out for true; the two calls split the selection.
			boolean moeglich = getScope() == Scope.ARCHIVIERT ? m.getArchiviert()
					: !m.getArchiviert() && getArchivierbareMeldeStatus().contains(m.getMeldeStatus());
			if (moeglich != nichtMoeglich && !list.contains(m)) {
				list.add(m);
			}
		}
		return list;
	}

	@Override
	public List<MdmMeldung> getArchivierbareOderAktivierbareMeldungen() {
		return getArchivierbareOderAktivierbareMeldungen(false);
	}

	@Override
	public List<MdmMeldung> getNichtArchivierbareOderNichtAktivierbareMeldungen() {
		return getArchivierbareOderAktivierbareMeldungen(true);
	}

	@Override
	public void updateController(Meldequelle meldequelle) {
		updateController(meldequelle, true);
	}

	/**
	 * Shows the messages of the other object; without read right only the no-rights notice.
	 */
	@Override
	public void updateController(Meldequelle meldequelle, boolean isReadable) {
		if (isReadable) {
			// Without read right the object, cache and models are left as they are; only the frame
			// is updated below.
			object = meldequelle;
			getMessageFrame().setTitle(getLauncher().translateModul("OMM") + " - " + meldequelle.getName());
			boolean isArchiv = getScope() == Scope.ARCHIVIERT;
			// The models drop the old source's messages without firing a change (false) before the
			// cache reloads.
			clearCache(false);
			messageCache.quelleChanged(meldequelle, isArchiv);
			// Marks the archive as loaded only when the reload happened in the archive scope;
			// otherwise scopeChanged loads it on the next switch.
			sindArchivMeldungenSchonImCache = isArchiv;
			for (AbstractMessageTableModel m : getModels()) {
				m.setObject((PersistentEMPSObject) meldequelle);
			}
			updateModels();
			changeToWichtigstemMeldestatus(messageCache.getWichtigsteKategorie(isArchiv), isArchiv);
		}
		getMessageFrame().updateMessageFrame((PersistentEMPSObject) meldequelle, isReadable);
	}

	@Override
	public void changeToWichtigstemMeldestatus(PersistentEMPSObject category, boolean isArchiv) {
		CategoryTabbedPane categoryTabbedPane = getMessageFrame().getCategoryTabbedPane();
		categoryTabbedPane.setSelectedCategory(category);
		// A category may have no status pane; then only the category tab is selected.
		if (categoryTabbedPane.getStatusTabbedPane(category) != null) {
			categoryTabbedPane.getStatusTabbedPane(category).setSelectedStatusTabPane(messageCache.getWichtigsterMeldeStatusOfKategorie((MeldeTyp) category, isArchiv));
		}
	}

	/**
	 * Like in the message manager of a person: messages without workflow element and without
	 * linked messages, whose strategy allows deleting, in the status done, information or read.
	 */
	@Override
	public List<Meldung> getDeleteableMessages(List<Meldung> selectedMessages) {
		// Works on the argument, which hides the field of the same name.
		List<Meldung> list = new ArrayList<Meldung>();
		DataServer dataserver = getLauncher().getDataserver();
		List<MeldeStatus> loeschbar = new LinkedList<MeldeStatus>();
		loeschbar.add(dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT));
		loeschbar.add(dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.INFORMATION));
		loeschbar.add(dataserver.getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN));

		for (Meldung meldung : selectedMessages) {
			// Skipped are null entries, messages whose source or assignment is a workflow element,
			// messages with linked messages, and messages whose type has no strategy flag.
			if (meldung == null || meldung.getMeldeQuelle() instanceof WorkflowElement || meldung.getMeldeZuordnung() instanceof WorkflowElement
					|| !meldung.getAllMeldungen().isEmpty() || !meldung.getMeldeTyp().getIsMeldestrategie()) {
				continue;
			}
			MeldeTyp meldeTyp = meldung.getMeldeTyp();
			Meldequelle meldequelle = (Meldequelle) meldung.getMeldeQuelle();
			MeldeStrategie meldeStrategie = null;
			// The strategy is looked up in order: the source's own strategy for the message type,
			// then the standard strategy of the source's message class, and last the standard
			// strategy of the type's message class.
			if (meldequelle != null) meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
			if (meldeStrategie == null && meldequelle != null) meldeStrategie = dataserver.getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
			if (meldeStrategie == null) meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();

			MeldungsDaten meldungsDaten = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, meldung.getExtraobjekt())
					.getMeldungsdatenOfMeldungsdatenTyp(meldung.getMeldungsdatentypEnum());
			// Without strategy data for the message's data type, deleting is allowed; the status
			// must still be one of the three in loeschbar.
			boolean isMeldungLoeschenErlaubt = meldungsDaten == null || meldungsDaten.getIsMeldungLoeschenErlaubt();
			if (isMeldungLoeschenErlaubt && loeschbar.contains(meldung.getMeldeStatus())) {
				list.add(meldung);
			}
		}
		return list;
	}

}
