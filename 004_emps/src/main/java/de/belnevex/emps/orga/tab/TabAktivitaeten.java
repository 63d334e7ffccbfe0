/*
 * Shows the activity records of one contact as a table in the top half of a vertical split pane,
 * with the selected record shown below in a read-only activity panel and, when the DKE module is
 * active, a documents tab. setKontakt, setPerson, setBewerbung and setDokument switch the contact.
 * Each clears the lower panel, removes this tab as listener from the old contact and passes the
 * new contact to the create and edit actions. A SwingWorker then sets the model's parent and
 * registers this tab on the new contact. Selecting rows in the table updates the delete and edit
 * actions and the lower panel. Dropping onto the table opens a note dialog filled from
 * Outlook.getMail().
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pim.Mail;
import de.belnevex.base.pim.Outlook;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AktivitaetPanel;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.TableModelKommunikationsNotizen;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.action.ActionAktivitaetAnlegen;
import de.belnevex.emps.orga.action.ActionAktivitaetBearbeiten;
import de.belnevex.emps.orga.action.ActionAktivitaetLoeschen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

public class TabAktivitaeten extends JMABSplitPane implements EMPSObjectListener, IPersonPanel, BewerbungPanel{

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private KontaktInterface theKontakt;
	private Bewerbung theBewerbung;
	private final Translator dict;
	private AscTable<Aktivitaet> tableAktivitaeten;

	private TableModelKommunikationsNotizen model;
	private Aktivitaet aktivitaet;
	private final AktivitaetTyp aktivitaetTyp;
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	private RegisterkarteDokumente registerkarteDokumente;
	private AktivitaetPanel aktivitaetPanel;

	private ActionAktivitaetAnlegen actionAnlegen;
	private ActionAktivitaetBearbeiten actionBearbeiten;
	private ActionAktivitaetLoeschen actionLoeschen;

	/**
	 * Fields are assigned before the two halves are built because getPanelOben and getPanelUnten
	 * read launcher, moduleInterface, dict, aktivitaetTyp and zugehoerigkeit.
	 */
	public TabAktivitaeten(ModuleInterface moduleInterface, LauncherInterface launcher, AktivitaetTyp aktivitaetTyp, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit)
	{
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.zugehoerigkeit = zugehoerigkeit;

		this.dict = launcher.getTranslator();
		this.aktivitaetTyp = aktivitaetTyp;

		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// The top half is built first: it creates the table, model and actions that later
		// selection handling and contact changes use, while theKontakt is still null.
		this.setTopComponent(getPanelOben());
		this.setBottomComponent(getPanelUnten());

		this.setEMPSModulAbbildId("$Person_Modul_BWM_REM_OGM_FLM_KTM_X.L_KommunikationsNotizen");

	}



	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}


	/**
	 * Empties the lower panel so no data from the previous contact stays visible while the new one
	 * loads.
	 */
	private void clearFields() {
		aktivitaetPanel.setEmptyFields();

	}

	public void close() {


	}


	@Override
	public Bewerbung getBewerbung() {
		return theBewerbung;
	}

	private JMABScrollPane getPanelUnten(){
		JMABScrollPane scroll = new JMABScrollPane(launcher);
		scroll.setBorder(new EmptyBorder(3,3,3,3));
		JMABPanel panel = new JMABPanel(launcher);
		// Two rows: the activity panel takes its preferred height and the documents tab fills the
		// rest.
		double[][] size = {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.FILL}};
		panel.setLayout(new JxTableLayout(size));
		aktivitaetPanel = new AktivitaetPanel(launcher, moduleInterface, moduleInterface.getFrame(), false, true, null);
		aktivitaetPanel.setEMPSModulAbbildId("$Person_Modul_BWM_REM_OGM_FLM_KTM_X.L_KommunikationsNotizen");
		panel.add(aktivitaetPanel, "0,0");

		// Without DKE, row 1 stays empty. The documents tab can still be created later through
		// getJMPDokumenteNeu, but it is then never added to this panel.
		if (launcher.isModuleActive("DKE")) {
			panel.add(getJMPDokumenteNeu(), "0,1");
		}
		// The lower panel only displays the selected activity. Editing goes through the edit
		// action.
		aktivitaetPanel.setFieldsEnabled(false);
		scroll.setMinimumSize(new Dimension(100,100));
		scroll.setPreferredSize(new Dimension(100,100));
		scroll.setViewportView(panel);
		return scroll;
	}


	/**
	 * Creates the documents tab on first call and reuses it on every later call, so all callers
	 * share one instance.
	 */
	private RegisterkarteDokumente getJMPDokumenteNeu(){
		if(registerkarteDokumente == null){
			DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
			registerkarteDokumente = dokumentenManagement.getRegisterkarteDokumente(launcher, moduleInterface, true);
			registerkarteDokumente.setBorder(BorderFactory.createTitledBorder(dict.translate(RegisterkarteDokumente.getRegisterkartenname())));
		}
		return registerkarteDokumente;
	}


	private JMABPanel getPanelOben() {
		JMABPanel jPNotizen = new JMABPanel(launcher);
		jPNotizen.setBorder(new EmptyBorder(3,3,3,3));

		model = new TableModelKommunikationsNotizen(moduleInterface, launcher, aktivitaetTyp, zugehoerigkeit);

		// Column and filter settings are stored under this class's canonical name, so every
		// instance of this tab shares the same saved table layout.
		tableAktivitaeten = new GenericTableBuilder<Aktivitaet>(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), TabAktivitaeten.class.getCanonicalName())
	    		.model(model).sorted(true).saveColumns(true).autoFilter().considerRendererHeight().get();
		tableAktivitaeten.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The listener uses actionLoeschen and actionBearbeiten, which are assigned further down.
		// This works because selection events only arrive once the constructor has finished.
		tableAktivitaeten.getSelectionModel().addListSelectionListener(
				new javax.swing.event.ListSelectionListener() {
					@Override
					public void valueChanged(javax.swing.event.ListSelectionEvent e) {
						// Delete receives every selected row. Edit and the lower panel receive
						// only the single object returned by getSelectedObject.
						actionLoeschen.setSelectedObjects(tableAktivitaeten.getSelectedObjects());
						actionBearbeiten.setAktivitaet(tableAktivitaeten.getSelectedObject());
						setKommunikationsNotizToEdit(tableAktivitaeten.getSelectedObject());
					}
				}
		);

		// The menu items are added when the menu opens, so the anonymous class reads the action
		// fields at that time and gets the instances created below.
		new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher){
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				this.add(actionAnlegen);
				this.add(actionBearbeiten);
				this.add(actionLoeschen);
				this.addSeparator();
			}
		}.setParent(tableAktivitaeten);

		// theKontakt is still null during construction. setKontakt and setDokument pass the real
		// contact to these actions later.
		actionAnlegen = new ActionAktivitaetAnlegen(launcher, moduleInterface, theKontakt);
		actionBearbeiten = new ActionAktivitaetBearbeiten(moduleInterface, launcher, theKontakt);
		actionLoeschen = new ActionAktivitaetLoeschen(launcher, moduleInterface);

	
		ScrollpaneWithButtons<Aktivitaet, AscTable<Aktivitaet>> scrollPaneWithButtons = new ScrollpaneWithButtons<Aktivitaet, AscTable<Aktivitaet>>(launcher, 1, dict, launcher.getGraphic(), null, tableAktivitaeten);

		scrollPaneWithButtons.setEMPSModulAbbildId("$Person_Modul_BWM_REM_OGM_FLM_KTM_X.L_KommunikationsNotizen");
		scrollPaneWithButtons.setPreferredSize(new Dimension(100,200));
		scrollPaneWithButtons.setMinimumSize(new Dimension(100,100));
		scrollPaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, actionAnlegen);
		scrollPaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionBearbeiten);
		scrollPaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionLoeschen);

		// The DropTarget is created for this split pane and then installed on the table.
		this.tableAktivitaeten.setDropTarget(new DropTarget(this, new DropTargetListener() {
			@Override
			public void dropActionChanged(DropTargetDragEvent event) {
				if (!this.isDragAcceptable(event)) {
					event.rejectDrag();
					return;
				}
			}

			// Only the drop action is checked here, not the contact. A drag can look acceptable
			// while no contact is set, and the drop is then rejected in drop.
			private boolean isDragAcceptable(DropTargetDragEvent event) {
				return (event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0;
			}

			@Override
			public void drop(DropTargetDropEvent event) {
				if (!this.isDropAcceptable(event)) {
					event.rejectDrop();
					return;
				}

				// The drop is accepted as a copy whatever action was requested.
				event.acceptDrop(DnDConstants.ACTION_COPY);

				// The dragged data is not read. Subject and received time come from the mail
				// returned by Outlook.getMail().
				final Mail mail = Outlook.getMail();

				String subject = mail.getSubject();

				DateUtil beginn = mail.getReceivedTime();

				// The activity kind is looked up by the Java constant 1.
				AktivitaetArt kommArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 1);

				AddEditKommunikationsNotizen addEditKommunikationsNotizen = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, theKontakt, subject, null, beginn, kommArt);
				addEditKommunikationsNotizen.setVisible(true);

				// The drop is reported complete only after setVisible returns.
				event.dropComplete(true);
			}

			public boolean isDropAcceptable(DropTargetDropEvent event) {
				// Unlike the drag check, this also requires a contact, because the dialog needs
				// theKontakt.
				return (event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0 && theKontakt != null;
			}

			@Override
			public void dragOver(DropTargetDragEvent event) {

				if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				} else {
				}
			}

			@Override
			public void dragExit(DropTargetEvent dte) {
			}

			@Override
			public void dragEnter(DropTargetDragEvent event) {
				if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				} else {
				}

				if (!this.isDragAcceptable(event)) {
					event.rejectDrag();
					return;
				}

			}
		}));
		jPNotizen.setLayout(new BorderLayout());
		jPNotizen.add(scrollPaneWithButtons, BorderLayout.CENTER);

		return jPNotizen;
	}


	/**
	 * Returns null when there is no contact or the contact is not a Person.
	 */
	public Person getPerson(){
		if(theKontakt instanceof Person){
			return (Person)theKontakt;
		}
		return null;
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {


	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * bewerbung must not be null: its person is read at once and becomes the contact.
	 */
	@Override
	public void setBewerbung(Bewerbung bewerbung) {
		this.theBewerbung = bewerbung;
		setPerson(theBewerbung.getPerson_2());
	}

	/**
	 * Passing null clears the lower panel. The document tab's reference and visibility always
	 * follow the chosen activity.
	 */
	private void setKommunikationsNotizToEdit(Aktivitaet newAktivitaet) {
		this.aktivitaet = newAktivitaet;
		aktivitaetPanel.setAktivitaet(aktivitaet);
		if (aktivitaet == null) {
			aktivitaetPanel.setEmptyFields();
		}
		// With zero or several rows selected, edit is switched off. With exactly one row, its
		// state is left to the action after setAktivitaet.
		if (tableAktivitaeten.getSelectedRowCount() != 1) {
			actionBearbeiten.setEnabled(false);
		}

		checkDokumenteVisible(aktivitaet);
		// Calling getJMPDokumenteNeu here creates the documents tab even when DKE is inactive.
		getJMPDokumenteNeu().setReferenzobjekt(aktivitaet);
	}


	@Override
	public void setPerson(Person p) {
		setKontakt(p);

	}

	/**
	 * The contact becomes the Person behind the document's activity. For any other reference
	 * object it becomes null. Unlike setKontakt, it never returns early, so the view always
	 * reloads.
	 */
	public void setDokument(final Dokument dokument) {
		final PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();
		Person p = null;
		if (referenzobjekt instanceof Aktivitaet && ((Aktivitaet)referenzobjekt).getObject() instanceof Person) {
			p = (Person)((Aktivitaet)referenzobjekt).getObject();
		}

		clearFields();
		if (theKontakt != null) {
			theKontakt.removeEMPSObjectListener(this);
		}
		this.theKontakt = p;

		actionAnlegen.setKontakt(theKontakt);
		actionBearbeiten.setKontakt(theKontakt);

		// doInBackground does no work, so done() only defers the model reload to a later run on
		// the event dispatch thread.
		SwingWorker<Object, Void> worker = new SwingWorker<Object, Void>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				model.setParent(theKontakt);
				setKontaktDone();

				// The activity and document are selected only after the model has been reloaded
				// for the new contact, so the rows exist when selectObject runs.
				if (referenzobjekt instanceof Aktivitaet && ((Aktivitaet)referenzobjekt).getObject() instanceof KontaktInterface) {
					selectAktivitaet((Aktivitaet)referenzobjekt);
					selectDokument(dokument);
				}
			}
		};
		worker.execute();
	}

	public KontaktInterface getKontakt() {
		return theKontakt;
	}

	/**
	 * The same non-null contact set twice returns on the second call without clearing anything.
	 * Null always goes through, so setKontakt(null) clears the view and detaches the listener.
	 */
	public void setKontakt(KontaktInterface kontakt) {

		if (kontakt != null && theKontakt != null && kontakt.equals(theKontakt)) {
			return;
		}

		clearFields();
		if (theKontakt != null) {
			theKontakt.removeEMPSObjectListener(this);
		}

		theKontakt = kontakt;

		actionAnlegen.setKontakt(theKontakt);;
		actionBearbeiten.setKontakt(theKontakt);

		SwingWorker<Object, Void> worker = new SwingWorker<Object, Void>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				model.setParent(theKontakt);
				setKontaktDone();
			}
		};
		worker.execute();
	}

	void checkDokumenteVisible (PersistentAdmileoObject persistentAdmileoObject) {
		// Asks the documents tab, creating it if needed, about its visibility for the given
		// object.
		getJMPDokumenteNeu().isVisibleFor(persistentAdmileoObject);
	}

	public void selectAktivitaet(Aktivitaet aktivitaet) {
		// Selecting the row fires the selection listener, and setKommunikationsNotizToEdit then
		// also runs directly with the given activity.
		tableAktivitaeten.selectObject(aktivitaet);
		setKommunikationsNotizToEdit(aktivitaet);
	}

	public void selectDokument(Dokument dokument) {
		// Reads the field directly, so it throws a NullPointerException if getJMPDokumenteNeu has
		// never run.
		registerkarteDokumente.selectDokument(dokument);
	}


	/**
	 * Registers this tab only after the model has its new parent. setKontakt and setDokument
	 * remove it before switching contacts.
	 */
	protected void setKontaktDone() {
		if (theKontakt != null) {
			theKontakt.addEMPSObjectListener(this);
		}
	}
}
