/*
 * Shows a modal dialog listing users from the data server in a sortable, filterable table, with a
 * user-count label above it and action buttons below it. Changing the row selection enables or
 * disables the message button and, for admins, the disconnect button. Admins also get a
 * maintenance-notice button that edits the data server's forced-shutdown settings before opening a
 * disconnect dialog. Showing the dialog attaches the count listener to the table model, and hiding
 * it detaches the listener and swaps in an empty model. getSelectedUsers exposes the current
 * selection as a UserList.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.UserList;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class ShowUsersDialog extends ParentModalDialog {
	private JButton buttonSendMessage;
	private JButton buttonShutdown;
	private Translator dict;
	private DataServer dataServer;
	private LauncherInterface launcherInterface;
	private UserTableModel tableModel;
	private AscTable<UserEntry> userTable;
	public Translator getTranslator() {
		return dict;
	}
	/**
	 * Rewrites the label with the row count of whatever model the table holds at that moment.
	 * setVisible also calls it with a null event, so it must never read its argument.
	 */
	private final TableModelListener tableModelListener = new TableModelListener(){
		@Override
		public void tableChanged(TableModelEvent e){
			getJPanelNoUsers().setText(String.format(dict.translate("Anzahl Benutzer: %s"), userTable.getModel().getRowCount()));
		}
	};

	private JLabel jPanelNoUsers;
	private final ModuleInterface moduleInterface;

	public ShowUsersDialog(JFrame parent, LauncherInterface launcherInterface, final ModuleInterface moduleInterface)
	{
		super(parent, launcherInterface.getTranslator().translate("Angemeldete Benutzer"), true);

		this.moduleInterface = moduleInterface;

		this.dict = launcherInterface.getTranslator();
		this.dataServer = launcherInterface.getDataserver();
		this.launcherInterface = launcherInterface;

		getContentPane().setLayout(new BorderLayout());

		tableModel = new UserTableModel(dataServer, dict);

		// Columns 2 and 3 get a date-time format. Column layout settings are kept in the
		// "Launcher" module properties under the "Users" key.
		userTable = new GenericTableBuilder<UserEntry>(launcherInterface, dict)
				.model(tableModel).automaticColumnWidth().autoFilter()
				.sorted(true).settings(launcherInterface.getPropertiesForModule("Launcher"), "Users")
				.forColumns(2 ,3)
					.setFormat(DateFormat.getDateTimeInstance())
				.get();

		getContentPane().add(new JScrollPane(userTable), BorderLayout.CENTER);

		final JPanel buttonPanel = new JPanel(new FlowLayout());

		userTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateEnabledState();
				}
			});

		// These buttons are only created for admins. For anyone else buttonShutdown stays null,
		// which is why updateEnabledState checks it before use.
		if (launcherInterface.getRechteUser().getIsAdmin()) {

			buttonShutdown = new JButton(new AbstractAction(dict.translate("Ausgewählte Benutzer trennen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					new DisconnectUsersDialog(ShowUsersDialog.this, true);
				}
			});
			buttonPanel.add(buttonShutdown);


			buttonPanel.add( new JButton(new AbstractAction(dict.translate("Wartungsmeldung")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// If a forced shutdown time is already set, DisconnectExistDialog decides the
					// path. Choosing delete and then confirming clears the message and time and
					// resets the system-users flag. A delete choice always returns without opening
					// the disconnect dialog, even when the confirmation is declined. Choosing
					// neither delete nor continue also cancels. If no time is set, only the
					// system-users flag is reset before the disconnect dialog opens.
					if (dataServer.getForceShutdownTime() != null) {
						DisconnectExistDialog dlg = new DisconnectExistDialog(ShowUsersDialog.this, launcherInterface, moduleInterface);
						dlg.setVisible(true);
						if (dlg.isDelete()) {
							if (JOptionPane.showConfirmDialog(
											ShowUsersDialog.this,
											tr("Wollen Sie die Einstellungen zur Wartungsmeldung wirklich löschen?"),
											tr("Löschen"),
											JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

								dataServer.setForceShutdownMessage(null);
								dataServer.setForceShutdownTime(null);
								dataServer.setForceShutdownSystemUsers(false);
							}
							return;
						} else if (!dlg.isContinue()) {
							return;
						}
					} else {
						dataServer.setForceShutdownSystemUsers(false);
					}

					DisconnectUsersDialog dlg = new DisconnectUsersDialog(ShowUsersDialog.this, false);
					dlg.setVisible(true);
				}
			}));

		}

		buttonPanel.add(buttonSendMessage = new JButton(new AbstractAction(dict.translate("Nachricht senden")) {
			@Override
			public void actionPerformed(ActionEvent e) {

				EnterMessageDialog dialog = new EnterMessageDialog(
						ShowUsersDialog.this,
						launcherInterface, null);

				dialog.setVisible(true);
				if( dialog.isOK() ) {
					String message = dialog.getMessageText();
					// A cancelled dialog, a null message or an empty message sends nothing.
					// Recipient identifiers are taken from the selected rows at the moment OK is
					// pressed.
					if( message != null && !message.isEmpty() ) {
						List<Long> identifiers = new ArrayList<Long>();
						for (UserEntry entry: userTable.getSelectedObjects()) {
							identifiers.add(entry.getIdentifier());
						}

						dataServer.getObjectStore().sendMessageToUsers(null, null, message, identifiers, dialog.getShowQuittierungen());

					}

				}
			}
		}));

		getContentPane().add(getJPanelNoUsers(), BorderLayout.NORTH);

		final JButton jbOk = new JButton(dict.translate("OK"));
		jbOk.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		jbOk.setPreferredSize(new Dimension(100, 23));

		buttonPanel.add(jbOk);


		buttonSendMessage.setEnabled(false);

	    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		updateEnabledState();
		pack();
		setLocationRelativeTo(parent);
	}

	private String tr(String s) {
		return getTranslator().translate(s);
	}

	/**
	 * Both selection-dependent buttons are enabled only while at least one row is selected. For
	 * example, zero selected rows disables both.
	 */
	private void updateEnabledState() {
		boolean usersSelected = userTable.getSelectedRowCount() > 0;
		buttonSendMessage.setEnabled(usersSelected);
		if (buttonShutdown != null) {
			buttonShutdown.setEnabled(usersSelected);
		}
	}


	@Override
	public void setVisible(boolean visible)
	{
		if (visible) {
			// The listener only reacts to later model changes, so it is called once here to show
			// the current count immediately.
			tableModelListener.tableChanged(null);
			userTable.getModel().addTableModelListener(tableModelListener);
		} else {
			// The listener is removed from the current model before that model is replaced. After
			// hiding, the table holds an empty DefaultTableModel.
			userTable.getModel().removeTableModelListener(tableModelListener);
			userTable.setModel(new DefaultTableModel());
		}

		super.setVisible(visible);
	}

	/**
	 * The label is created lazily on first call, so the constructor and the count listener both
	 * work on the same instance.
	 */
	private JLabel getJPanelNoUsers(){
		if( jPanelNoUsers == null ) {
			jPanelNoUsers = new JLabel();
			jPanelNoUsers.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		return jPanelNoUsers;
	}

	public LauncherInterface getLauncher(){
		return this.launcherInterface;
	}

	/**
	 * The selected entries are read once, when this method is called. Each accessor then indexes
	 * that list by position, so valid positions run from 0 to getSize() - 1, and the client
	 * address comes from each entry's host.
	 */
	public UserList getSelectedUsers() {
		final List<UserEntry> selectedUsers = userTable.getSelectedObjects();
		return new UserList() {
			@Override
			public int getSize() {
				return selectedUsers.size();
			}

			@Override
			public String getUsername(int position) {
				return selectedUsers.get(position).getName();
			}

			@Override
			public String getClientAdress(int position) {
				return selectedUsers.get(position).getHost();
			}

			@Override
			public Long getIdentifier(int position) {
				return selectedUsers.get(position).getIdentifier();
			}

			@Override
			public Date getLastAction(int position) {
				return selectedUsers.get(position).getLastAccessDate();
			}

			@Override
			public Date getLogonDate(int position) {
				return selectedUsers.get(position).getLoginDate();
			}
		};
	}


	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}
}
