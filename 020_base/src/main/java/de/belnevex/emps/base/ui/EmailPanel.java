/*
 * Shows the e-mail addresses of one parent object in a single-column, single-selection table and
 * lets the user add, edit, delete, copy, drag and send them. The constructor builds four actions,
 * the table and a scroll pane with buttons. A selection listener hands the selected Email to the
 * edit, delete and send actions, which stay disabled while nothing is selected. setObject switches
 * the parent and moves the listener registration to it, after which create, change and delete
 * events for that parent's e-mails make the table model reload. The optional business flag given
 * to the constructor filters which addresses the model returns.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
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

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmailPanel extends JMABPanel implements EMPSObjectListener {
	/**
	 * Asks for confirmation and then removes the stored e-mail from the system; the action is
	 * enabled only after setEmail received a non-null Email, and actionPerformed relies on that.
	 */
	private final class ActionDeleteEmail extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private Email email;

		private ActionDeleteEmail(RRMHandler rrmHandler) {
			super(rrmHandler);
			final JxImageIcon iconEdit = graphic.getIconsForAnything().getEmail().getIconDelete();
			putValue(LARGE_ICON_KEY, iconEdit);
			putValue(Action.SMALL_ICON, iconEdit);
			final String name = translator.translate("E-Mail-Adresse löschen") + '\u2026';
			putValue(NAME, name); // das ellipsis Zeichen (...) gibt an, dass eine Aktion noch einen Dialog öffnet
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name,
					translator.translate("Hiermit können Sie die selektierte E-Mail-Adresse löschen.")));
			// Starts disabled until the table selection supplies an e-mail.
			setEmail(null);
		}

		/**
		 * Enables the action exactly when email is non-null; the selection listener passes null
		 * when the selection is cleared, which disables it again.
		 */
		public void setEmail(Email email) {
			this.email = email;
			if (this.email == null) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			int ret = JOptionPane.showConfirmDialog(modInterface.getFrame(),
					String.format(
							translator.translate("<html>Möchten sie die E-Mail <b>%s</b> löschen?</html>"),
							email.getEmail()),
							translator.translate("E-Mail löschen?"),
							JOptionPane.OK_CANCEL_OPTION);
			
			// With OK_CANCEL_OPTION the OK button returns OK_OPTION, which has the same value 0 as
			// YES_OPTION; Cancel or closing the dialog returns another value, so nothing is
			// removed.
			if (ret == JOptionPane.YES_OPTION) {
				email.removeFromSystem();
			}
		}
	}

	/**
	 * Opens NeueEmailDialog with the selected e-mail; like the delete action it stays disabled
	 * until setEmail receives a non-null value.
	 */
	private final class ActionEditEmail extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private Email email;

		private ActionEditEmail(RRMHandler rrmHandler) {
			super(rrmHandler);
			final JxImageIcon iconEdit = graphic.getIconsForAnything().getEmail().getIconEdit();
			putValue(LARGE_ICON_KEY, iconEdit);
			putValue(Action.SMALL_ICON, iconEdit);
			final String name = translator.translate("E-Mail-Adresse bearbeiten") + '\u2026';
			putValue(NAME, name); // das ellipsis Zeichen (...) gibt an, dass eine Aktion noch einen Dialog öffnet
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name,
					translator.translate("Hiermit können Sie die selektierte E-Mail-Adresse bearbeiten.")));
			setEmail(null);
		}

		public void setEmail(Email email) {
			this.email = email;
			if (this.email == null) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			// Checks the live table selection as well, so the dialog opens only while a row is
			// still selected.
			if (table.getSelectedObject() != null) {
				new NeueEmailDialog(modInterface, launcher, theParent, geschaeftlich, email);
			}
		}
	}

	/**
	 * Never disabled by selection, since it needs no existing address; it passes null to
	 * NeueEmailDialog where the edit action passes the selected Email.
	 */
	private final class ActionAddEmail extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private ActionAddEmail(RRMHandler rrmHandler) {
			super(rrmHandler);
			final JxImageIcon iconEdit = graphic.getIconsForAnything().getEmail().getIconAdd();
			putValue(LARGE_ICON_KEY, iconEdit);
			putValue(Action.SMALL_ICON, iconEdit);
			final String name = translator.translate("E-Mail-Adresse anlegen") + '\u2026';
			putValue(NAME, name); // das ellipsis Zeichen (...) gibt an, dass eine Aktion noch einen Dialog öffnet
			putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name,
					translator.translate("Hiermit können Sie für die Person eine E-Mail-Adresse anlegen.")));
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			new NeueEmailDialog(modInterface, launcher, theParent, geschaeftlich, null);
		}
	}

	/**
	 * Hands the selected address to the launcher's sendMail as the first argument, with the other
	 * three arguments null.
	 */
	private final class ActionSenden extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		/**
		 * Own launcher reference, which shadows the outer field of the same name inside this
		 * class.
		 */
		private final LauncherInterface launcher;
		private Email email;

		private ActionSenden(RRMHandler rrmHandler, LauncherInterface launcher) {
			super(rrmHandler);
			this.launcher = launcher;
			final JxImageIcon email = graphic.getIconsForAnything().getEmail();
			putValue(LARGE_ICON_KEY, email);
			putValue(Action.SMALL_ICON, email);
			String name = translator.translate("E-Mail verfassen") + '\u2026';
			putValue(NAME, name); // das ellipsis Zeichen (...) gibt an, dass eine Aktion noch einen Dialog öffnet
			setToolTipText(
					name,
					translator
							.translate("Öffnet das E-Mail-Programm zum Schreiben einer E-Mail an die selektierte Adresse."));

			setEmail(null);
		}

		public void setEmail(Email email) {
			this.email = email;
			if (this.email == null) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			// Besides the stored e-mail, requires a current table selection, matching the edit
			// action.
			if (table.getSelectedObject() != null) {
				this.launcher.sendMail(email.getEmail(), null, null, null);

			}
		}
	}

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;
	private final MeisGraphic graphic;
	/**
	 * Filter used by getData: null shows every address, otherwise only addresses whose business
	 * flag matches this value.
	 */
	private final Boolean geschaeftlich;
	private final Translator translator;
	private AscTable<Email> table;
	/**
	 * Parent whose addresses are shown; until setObject sets it, getData returns an empty list.
	 */
	private PersistentAdmileoObject theParent;
	private PersistentEMPSObjectListTableModel<Email> tableModel;
	private ScrollpaneWithButtons scrollPane;

	private ActionAddEmail actionAddEmail;
	private ActionEditEmail actionEditEmail;
	private ActionDeleteEmail actionDeleteEmail;
	private ActionSenden actionSenden;

	public EmailPanel(final ModuleInterface modInterface, final LauncherInterface launcher, final Boolean geschaeftlich) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.geschaeftlich = geschaeftlich;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();

		this.actionAddEmail = new ActionAddEmail(launcher);
		this.actionEditEmail = new ActionEditEmail(launcher);
		this.actionDeleteEmail = new ActionDeleteEmail(launcher);
		// The launcher serves both as the rights handler and as the launcher that opens the mail
		// program.
		this.actionSenden = new ActionSenden(launcher, launcher);

		// getTableModel creates the model here, before any parent is set, so the table starts
		// empty.
		table = new GenericTableBuilder<>(launcher, translator).model(getTableModel()).get();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Single selection lets getSelectedObject name exactly one e-mail for the actions.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double click opens the edit dialog for the selected row, the same dialog
				// the edit action opens.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					Email selectedObject = table.getSelectedObject();
					if (selectedObject != null) {
						new NeueEmailDialog(modInterface, launcher, theParent, geschaeftlich, selectedObject);
					}
				}
			}

		});

		// Keeps edit, delete and send in step with the table: each selection change passes the
		// selected Email, or null when none is selected.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				Email email = table.getSelectedObject();
				actionEditEmail.setEmail(email);
				actionDeleteEmail.setEmail(email);
				actionSenden.setEmail(email);
			}
		});

		// createTransferable returns null when nothing is selected, so no drag starts; only COPY
		// is offered, so a drag never moves or removes the row.
		table.setTransferHandler(new TransferHandler(null) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Transferable createTransferable(JComponent c) {
				Email email = table.getSelectedObject();
				if (email != null) {
					return new StringSelection(email.getEmail());
				}
				return null;
			}

			@Override
			public int getSourceActions(JComponent c) {
				return COPY;
			}
		});
		table.setDragEnabled(true);

		// The context menu reuses the same action instances as the buttons, so their enabled state
		// and rights are shared.
		doKontextMenue(table);


		scrollPane = new ScrollpaneWithButtons(launcher, 1,
				translator, graphic, translator.translate("E-Mail Adresse"), table);

		final JMABButtonLesendGleichKeinRecht buttonAddEmail = new JMABButtonLesendGleichKeinRecht(launcher,
				actionAddEmail);
		buttonAddEmail.setHideActionText(true);
		final JMABButtonLesendGleichKeinRecht buttonEditEmail = new JMABButtonLesendGleichKeinRecht(launcher,
				actionEditEmail);
		buttonEditEmail.setHideActionText(true);
		final JMABButtonLesendGleichKeinRecht buttonDelete = new JMABButtonLesendGleichKeinRecht(launcher,
				actionDeleteEmail);
		buttonDelete.setHideActionText(true);

		scrollPane.addButton(buttonAddEmail);
		scrollPane.addButton(buttonEditEmail);
		scrollPane.addButton(buttonDelete);
		// Send is added as an action, while the other three actions are wrapped in icon-only
		// buttons.
		scrollPane.addAction(actionSenden);

		setBorder(BorderFactory.createTitledBorder(translator.translate("E-Mail")));
		setLayout(new BorderLayout());
		add(scrollPane);
	}

	/**
	 * Unregisters from the old parent before switching so events of a previous parent no longer
	 * reload this table; reloads the model, then registers with the new parent. Passing null
	 * empties the table and leaves no registration.
	 */
	public void setObject(PersistentAdmileoObject obj) {
		if (theParent != null)
			theParent.removeEMPSObjectListener(this);

		theParent = obj;
		getTableModel().update();

		if (theParent != null)
			theParent.addEMPSObjectListener(this);
	}

	/**
	 * Reloads only when the changed object is an Email attached to the shown parent; other objects
	 * and e-mails of other parents are ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Email
				&& ((Email) theObject).getObject() != null
				&& ((Email) theObject).getObject().equals(theParent)) {
			getTableModel().update();
		}
	}

	/**
	 * Same filter as attributeChanged, applied to newly created objects.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Email
				&& ((Email) theObject).getObject() != null
				&& ((Email) theObject).getObject().equals(theParent)) {
			getTableModel().update();
		}
	}

	/**
	 * Same filter as attributeChanged, so removing an address of the shown parent drops its row on
	 * reload.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Email
				&& ((Email) theObject).getObject() != null
				&& ((Email) theObject).getObject().equals(theParent)) {
			getTableModel().update();
		}
	}

	/**
	 * Passes the rights id and args on to the panel, the table, its double-click component, the
	 * scroll pane and all four actions, so they all follow the same rights setting.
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


	private void doKontextMenue(AscTable<Email> table) {

		final AbstractKontextMenueEMPS kontext = new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface,
				launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				// Only an Email under the pointer gets entries; for any other object nothing is
				// added here.
				if (obj instanceof Email) {
					Email email = (Email) obj;
					add(new JMABMenuItemLesendGleichKeinRecht(launcher, actionAddEmail));
					add(new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, actionEditEmail));
					add(new JMABMenuItemLesendGleichKeinRecht(launcher, actionDeleteEmail));
					addSeparator();
					// The copy item captures this e-mail when the menu is built, so it copies the
					// address that was clicked.
					add(getCopy(email));
					add(actionSenden);
				}
			}


			private Component getCopy(final Email email) {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Kopieren"), null);
				item.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Puts the address on the system clipboard as plain text, without an owner
						// to notify.
						Toolkit.getDefaultToolkit().getSystemClipboard()
								.setContents(new StringSelection(email.getEmail()), null);
					}
				});

				return item;
			}
		};

		kontext.setParent(table);
	}


	/**
	 * Creates the model and its column on the first call and returns the same instance afterwards.
	 */
	private PersistentEMPSObjectListTableModel<Email> getTableModel() {
		if (tableModel == null) {

			tableModel = new PersistentEMPSObjectListTableModel<Email>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends Email> getData() {

					// The instanceof test also fails for a null parent, which yields the empty
					// list below.
					if (theParent instanceof PersistentAdmileoObject) {
						PersistentAdmileoObject pao = (PersistentAdmileoObject) theParent;
						List<Email> list = pao.getEmailAdressen();
						List<Email> gefilterteEmails = new LinkedList<Email>();

						for (Email email : list) {
							// For example, with geschaeftlich set to true, an address whose flag
							// is false is skipped and one whose flag is true is kept.
							if (geschaeftlich != null && (email
									.getGeschaeftlich() != geschaeftlich)) {
								continue;
							}

							gefilterteEmails.add(email);
						}

						return gefilterteEmails;
					}

					return Collections.emptyList();
				}
			};

			ColumnDelegate<Email> columnDelegate = new ColumnDelegate<>(
					FormattedString.class // Spaltentyp
					, translator.translate("E-Mail-Adresse") // Überschrift
					, new ColumnValue<Email>() {
						@Override
						public Object getValue(Email e) {
							String email = e.getEmail();
							// The default address is shown in bold; all others use the plain
							// FormattedString.
							if (e.getDefaultEmail()) {
								return new FormattedString(email, null, null, null,
										Font.BOLD);
							}
							return new FormattedString(email);
						}
					});
			tableModel.addColumn(columnDelegate);
		}

		return tableModel;
	}

}
