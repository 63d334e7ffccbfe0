/*
 * Shows the e-mail addresses of one PersistentAdmileoObject in a single-column table, with add,
 * edit, delete and compose actions offered through buttons, a context menu, double-click and drag.
 * setObject sets the parent, registers this panel as its listener and reloads the table model. The
 * model's getData reads the parent's addresses and filters them by the geschaeftlich flag. Create,
 * change and delete events for an Email owned by the current parent trigger another reload. Each
 * table selection change passes the selected Email to the edit, delete and send actions, which
 * enable or disable themselves from it.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diese Klasse zeigt alle EMails eines Objektes in einer Komponente an.
 */
public class EmailPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;
	private final MeisGraphic graphic;
	/**
	 * When null, no filtering by the business flag takes place; otherwise addresses whose flag
	 * differs from this value are left out of the table.
	 */
	private final Boolean geschaeftlich;
	private final Translator translator;
	private AscTable<Email> table;
	/**
	 * Object whose addresses are listed; it stays null until setObject is called, and the table is
	 * empty while it is null.
	 */
	private PersistentAdmileoObject theParent;
	/**
	 * Created lazily by getTableModel so the constructor and every later reload share one
	 * instance.
	 */
	private PersistentEMPSObjectListTableModel<Email> tableModel;

	// Komponente, die der EmailPanel darstellt
	private ScrollpaneWithButtons scrollPane;
	private ActionAddEmail actionAddEmail;
	private ActionEditEmail actionEditEmail;
	private ActionDeleteEmail actionDeleteEmail;
	private ActionSenden actionSenden;


	/**
	 * Asks for confirmation and then removes the selected address from the system; the action does
	 * not update the table itself.
	 */
	private final class ActionDeleteEmail extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;
		private Email email;

		private ActionDeleteEmail(RRMHandler rrmHandler) {
			super(rrmHandler);

			JxImageIcon iconEdit = graphic.getIconsForAnything().getEmail().getIconDelete();
			putValue(SMALL_ICON,iconEdit);
			putValue(LARGE_ICON_KEY,iconEdit);

			String name = translator.translate("E-Mail-Adresse löschen") + "…";
			putValue(NAME,name);
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Hiermit können Sie die selektierte E-Mail-Adresse löschen.")));
			// Starts disabled until the selection listener hands over an Email.
			setEmail(null);
		}

		public void setEmail(Email email){

			// A null Email disables the action and any other Email enables it, so the button
			// follows the table selection.
			this.email = email;
			if(this.email==null) {
				setEnabled(false);
			}else {
				setEnabled(true);
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog offers OK and Cancel but is compared with YES_OPTION; OK_OPTION and
			// YES_OPTION are both 0, so OK deletes, while Cancel or closing the dialog keeps the
			// address.
			int ret = JOptionPane.showConfirmDialog(modInterface.getFrame(),
					String.format(translator.translate("<html>Möchten sie die E-Mail <b>%s</b> löschen?</html>"), email.getEmail()),
					translator.translate("E-Mail löschen?"), JOptionPane.OK_CANCEL_OPTION);
			if (ret == JOptionPane.YES_OPTION) {
				email.removeFromSystem();
			}
		}
	}

	/**
	 * Opens NeueEmailDialog for the Email last passed to setEmail.
	 */
	private final class ActionEditEmail extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;
		private Email email;

		private ActionEditEmail(RRMHandler rrmHandler) {
			super(rrmHandler);

			JxImageIcon iconEdit = graphic.getIconsForAnything().getEmail().getIconEdit();
			putValue(SMALL_ICON,iconEdit);
			putValue(LARGE_ICON_KEY,iconEdit);

			String name = translator.translate("E-Mail-Adresse bearbeiten") + "…";
			putValue(NAME,name);
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Hiermit können Sie die selektierte E-Mail-Adresse bearbeiten.")));
			setEmail(null);
		}

		public void setEmail(Email email){

			this.email = email;

			if(this.email==null) {
				setEnabled(false);
			}else {
				setEnabled(true);
			}

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Nothing opens while no row is selected, even if the action is triggered from a menu.
			if (table.getSelectedObject()!=null) {
				new NeueEmailDialog(modInterface, launcher, theParent, geschaeftlich, email);
			}
		}
	}

	/**
	 * Opens NeueEmailDialog with a null Email so a new address is created for the current parent;
	 * selection never enables or disables this action.
	 */
	private final class ActionAddEmail extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private ActionAddEmail(RRMHandler rrmHandler) {
			super(rrmHandler);

			JxImageIcon iconEdit = graphic.getIconsForAnything().getEmail().getIconAdd();
			putValue(SMALL_ICON,iconEdit);
			putValue(LARGE_ICON_KEY,iconEdit);

			String name = translator.translate("E-Mail-Adresse anlegen") + "…";
			putValue(NAME,name);
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Hiermit können Sie für die Person eine E-Mail-Adresse anlegen.")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			new NeueEmailDialog(modInterface, launcher, theParent, geschaeftlich, null);
		}
	}

	/**
	 * Hands the selected address to the launcher's mail call, with the other three arguments null.
	 */
	private final class ActionSenden extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;
		/**
		 * Launcher used for sending; the panel passes its own launcher here.
		 */
		private final LauncherInterface launcher;
		private Email email;

		private ActionSenden(RRMHandler rrmHandler, LauncherInterface launcher) {
			super(rrmHandler);
			this.launcher = launcher;

			JxImageIcon email = graphic.getIconsForAnything().getEmail();
			putValue(SMALL_ICON,email);
			putValue(LARGE_ICON_KEY,email);

			String name = translator.translate("E-Mail verfassen") + "…";
			putValue(NAME,name);
			setToolTipText(name,
				translator.translate("Öffnet das E-Mail-Programm zum Schreiben einer E-Mail an die selektierte Adresse."));

			setEmail(null);
		}

		public void setEmail(Email email){

			this.email = email;
			if(this.email==null) {
				setEnabled(false);
			}else {
				setEnabled(true);
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (table.getSelectedObject()!=null) {
				launcher.sendMail(this.email.getEmail(), null, null, null);
			}
		}
	}

	public EmailPanel(final ModuleInterface modInterface, final LauncherInterface launcher, final Boolean geschaeftlich) {
		super(launcher);

		this.modInterface = modInterface;
		this.launcher = launcher;
		this.geschaeftlich = geschaeftlich;
		graphic = launcher.getGraphic();
		translator = launcher.getTranslator();

		// The actions are built before the table and the context menu, because the selection
		// listener, the menu and the buttons all refer to them.
		actionAddEmail = new ActionAddEmail(launcher);
		actionEditEmail = new ActionEditEmail(launcher);
		actionDeleteEmail = new ActionDeleteEmail(launcher);
		// The launcher serves both as the RRM handler and as the mail sender.
		actionSenden = new ActionSenden(launcher, launcher);

		table = new GenericTableBuilder(launcher, translator)
				.model(getTableModel())
				.get();
		table.setAutoResizeMode(AscTable.AUTO_RESIZE_LAST_COLUMN);
		// Single selection keeps getSelectedObject unambiguous for the actions, the drag export
		// and the double-click editor.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//Das Bearbeiten der selektierten Email mit Doppelklick
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Only a left double-click on a selected row opens the edit dialog, which receives
				// the selected object directly rather than going through actionEditEmail.
				if ((e.getClickCount() ==2) && SwingUtilities.isLeftMouseButton(e)) {
					Email selectedObject = table.getSelectedObject();
					if(selectedObject != null){
						new NeueEmailDialog(modInterface, launcher, theParent, geschaeftlich, selectedObject);
					}
				}
			}
		});

		// Every selection change, including clearing the selection, passes the selected Email or
		// null to the three selection-dependent actions.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				Email email = table.getSelectedObject();
				actionEditEmail.setEmail(email);
				actionDeleteEmail.setEmail(email);
				actionSenden.setEmail(email);
			}
		});

		//Ermöglicht das Draggen der Email-Adresse aus der Tabelle
		table.setTransferHandler(new TransferHandler(null) {

			private static final long serialVersionUID = 1L;

			@Override
			protected Transferable createTransferable(JComponent c) {
				Email selectedObject = table.getSelectedObject();
				if(selectedObject != null){
					return new StringSelection(selectedObject.getEmail());
				}

				// With no row selected there is nothing to export, so no drag data is produced.
				return null;
			}

			@Override
			public int getSourceActions(JComponent c) {
				// COPY only, so dragging hands out the address text and never removes the row.
				return COPY;
			}
		});
		table.setDragEnabled(true);

		doKontextMenue(table);

		scrollPane = new ScrollpaneWithButtons(launcher, 1, translator, graphic, translator.translate("E-Mail Adresse"), table);

		// Buttons show their icon only; the send action is added to the scroll pane through
		// addAction rather than as a button.
		JMABButtonLesendGleichKeinRecht buttonAddEmail = new JMABButtonLesendGleichKeinRecht(launcher, actionAddEmail);
		buttonAddEmail.setHideActionText(true);
		JMABButtonLesendGleichKeinRecht buttonEditEmail = new JMABButtonLesendGleichKeinRecht(launcher, actionEditEmail);
		buttonEditEmail.setHideActionText(true);
		JMABButtonLesendGleichKeinRecht buttonDelete = new JMABButtonLesendGleichKeinRecht(launcher, actionDeleteEmail);
		buttonDelete.setHideActionText(true);

		scrollPane.addButton(buttonAddEmail);
		scrollPane.addButton(buttonEditEmail);
		scrollPane.addButton(buttonDelete);
		scrollPane.addAction(actionSenden);

		this.setBorder(BorderFactory.createTitledBorder(translator.translate("E-Mail")));
		this.setLayout(new BorderLayout());
		this.add(scrollPane);

	}

	/**
	 * Unregisters from the old parent first so its events no longer reload this table, then
	 * reloads the model from the new parent's addresses; null empties the table and leaves no
	 * listener registered.
	 */
	public void setObject(PersistentAdmileoObject obj) {
		if (theParent != null) {
			theParent.removeEMPSObjectListener(this);
		}
		theParent = obj;
		getTableModel().update();

		if (theParent != null) {
			theParent.addEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Reloads only for Email objects whose owner equals the current parent; other objects and
		// Emails without an owner are ignored.
		if (theObject instanceof Email
				&& ((Email) theObject).getObject() != null
				&& ((Email) theObject).getObject().equals(theParent)) {
			getTableModel().update();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Same owner test as attributeChanged, so a newly created address of the parent appears in
		// the table.
		if (theObject instanceof Email
				&& ((Email) theObject).getObject() != null
				&& ((Email) theObject).getObject().equals(theParent)) {
			getTableModel().update();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same owner test again, so a deleted address of the parent disappears from the table.
		if (theObject instanceof Email
				&& ((Email) theObject).getObject() != null
				&& ((Email) theObject).getObject().equals(theParent)) {
			getTableModel().update();
		}
	}

	/**
	 * Passes the same id and args to the table, its double-click component, the scroll pane and
	 * all four actions after the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		table.setEMPSModulAbbildId(id, args);
		table.getDoubleClickComponent().setEMPSModulAbbildId(id, args);
		scrollPane.setEMPSModulAbbildId(id, args);
		actionSenden.setEMPSModulAbbildId(id, args);
		actionAddEmail.setEMPSModulAbbildId(id, args);
		actionEditEmail.setEMPSModulAbbildId(id, args);
		actionDeleteEmail.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Ermöglicht beim Rechtsklick eine Email Adresse zu kopieren
	 * @param table
	 */
	@SuppressWarnings("unchecked")
	private void doKontextMenue(AscTable<Email> table) {

		new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher){

			private static final long serialVersionUID = 1L;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				// The menu is filled only when the clicked object is an Email: add, edit, delete,
				// a separator, copy and send.
				if(obj instanceof Email){
					Email email = (Email) obj;
					add(new JMABMenuItemLesendGleichKeinRecht(launcher, actionAddEmail));
					add(new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, actionEditEmail));
					add(new JMABMenuItemLesendGleichKeinRecht(launcher, actionDeleteEmail));
					addSeparator();
					add(getCopy(email));
					add(actionSenden);
				}
			}

			private Component getCopy(final Email email) {
				// The copy item captures the Email of the clicked row and puts its address on the
				// system clipboard as plain text, with no clipboard owner.
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Kopieren"), null);

				item.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(email.getEmail()), null);

					}
				});

				return item;
			}

		}.setParent(table);
	}

	/**
	 * Builds the model and its single column on first call only; later calls return the same
	 * instance.
	 */
	private PersistentEMPSObjectListTableModel<Email> getTableModel() {
		if(tableModel == null) {
			tableModel = new PersistentEMPSObjectListTableModel<Email>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends Email> getData() {
					// The instanceof test also fails for null, so a missing parent yields an empty
					// list.
					if (theParent instanceof PersistentAdmileoObject) {
						PersistentAdmileoObject pao = theParent;
						List<Email> list = pao.getEmailAdressen();
						// Filtered addresses go into a new list; the parent's list is left
						// unchanged.
						List<Email> gefilterteEmails = new LinkedList<>();
						for (Email email : list) {
							if (geschaeftlich != null) {
								if (email.getGeschaeftlich() != geschaeftlich) {
									continue;
								}
							}
							gefilterteEmails.add(email);
						}
						return gefilterteEmails;
					}
					return Collections.emptyList();
				}
			};

			// Single address column: the default address gets a FormattedString built with the
			// five-argument constructor and last argument 1, while every other address gets the
			// plain constructor.
			ColumnDelegate<Email> columnDelegate = new ColumnDelegate<Email>(FormattedString.class, translator.translate("E-Mail-Adresse"), new ColumnValue<Email>() {

				@Override
				public Object getValue(Email e) {
					String email = e.getEmail();
					if(e.getDefaultEmail()){
						return new FormattedString(email, null, null, null, 1);
					}
					return new FormattedString(email);
				}
			});

			tableModel.addColumn(columnDelegate);
		}

		return tableModel;
	}

}
