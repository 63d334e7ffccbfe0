/*
 * Shows the phone numbers of one persistent object in a single-selection table. Buttons and a
 * context menu add, edit, delete and copy a number, and can also call it when the CTI client is
 * active. setObject swaps the observed object, moves this panel's listener registration to the new
 * object and reloads the model. On each reload the model's getData reads the numbers from the
 * current object, filtered by the business/private flag. Selection changes push the selected
 * number into the edit, delete and call actions. Add and edit open the AddEditTelefon dialog, and
 * change events from the object only reload the table.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.cti.AnrufenAction;
import de.belnevex.emps.base.cti.CTIClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AddEditTelefon;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;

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

public class TelefonPanel extends JMABPanel implements EMPSObjectListener, UIKonstanten {

	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;			// Parent
	private final MeisGraphic graphic;
	private final Translator translator;
	
	private AscTable<Telefonnummer> jTable;
	private PersistentEMPSObjectListTableModel<Telefonnummer> tableModel;
	/**
	 * Object whose numbers are shown; while it is null the table is empty. It is cast to
	 * PersistentAdmileoObject wherever data is read or a dialog is opened.
	 */
	private IAbstractPersistentEMPSObject persis;
	
	/**
	 * Three-valued filter used in getData: null shows every number, TRUE only numbers whose type
	 * is business, FALSE only private ones. It is also handed on to every AddEditTelefon dialog
	 * opened here.
	 */
	private final Boolean geschaeftlich;
	
	private ScrollpaneWithButtons scrollPaneWithButtons;

	private AnrufenAction actionAnrufen;
	private JMABButton buttonAnrufen;

	private ActionAddTelefonnummer actionAddTelefonnummer;
	private ActionEditTelefonnummer actionEditTelefonnummer;
	private ActionDeleteTelefonnummer actionDeleteTelefonnummer;

	private JMABButtonLesendGleichKeinRecht buttonAdd;
	private JMABButtonLesendGleichKeinRecht buttonEdit;
	private JMABButtonLesendGleichKeinRecht buttonDelete;

	/**
	 * Eine Telefonnummernliste
	 */
	public TelefonPanel(ModuleInterface moduleInterface, LauncherInterface launcher, Boolean geschaeftlich){

		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.geschaeftlich = geschaeftlich;

		graphic = launcher.getGraphic();
		translator = launcher.getTranslator();
		// init relies on launcher, translator and graphic already being assigned above.
		init();
	}

	private void init() {

		// getModel builds the model and its columns on this first call.
		jTable = new GenericTableBuilder<Telefonnummer>(launcher, translator).model(getModel()).get();
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The edit and delete actions are only assigned further down in init. No row can be
		// selected before then, because the table stays empty until setObject is called.
		jTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				Telefonnummer telefonnummer = jTable.getSelectedObject();
				// actionAnrufen only exists when the CTI client was active during init.
				if (actionAnrufen != null) {
					actionAnrufen.setTelefonnummer(telefonnummer);
				}
				actionEditTelefonnummer.setTelefonnummer(telefonnummer);
				actionDeleteTelefonnummer.setTelefonnummer(telefonnummer);
			}
		});
		
		jTable.addMouseListener(new MouseAdapter() {      
			@Override
			public void mouseClicked(MouseEvent e) {
		    	if (jTable.getSelectedObject() != null) {
		    		
		    	}
				// A left double click on a selected row opens the same edit dialog as the edit
				// action.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					if (jTable.getSelectedObject() != null) {
						new AddEditTelefon(moduleInterface, launcher, (PersistentAdmileoObject) persis, jTable.getSelectedObject(), geschaeftlich);
					}
				}
		    }
		});

		// Drag support exports the selected number's full text as a plain string. Returning null
		// when nothing is selected means no drag starts, and COPY as the only action means a drag
		// never removes the row.
		jTable.setTransferHandler(new TransferHandler(null) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Transferable createTransferable(JComponent c) {
				Telefonnummer selectedObject = jTable.getSelectedObject();
				if(selectedObject != null){
					return new StringSelection(selectedObject.getTelefonKomplett());
				} else {
					return null;
				}
			}
			@Override
			public int getSourceActions(JComponent c) {
				return COPY;
			}
		});
		// Without drag enabled, the transfer handler above is never asked for a drag.
		jTable.setDragEnabled(true);

		actionAddTelefonnummer = new ActionAddTelefonnummer(launcher);
		actionEditTelefonnummer = new ActionEditTelefonnummer(launcher);
		actionDeleteTelefonnummer = new ActionDeleteTelefonnummer(launcher);

		buttonAdd               = new JMABButtonLesendGleichKeinRecht(launcher, actionAddTelefonnummer);
		buttonEdit              = new JMABButtonLesendGleichKeinRecht(launcher, actionEditTelefonnummer);
		buttonDelete            = new JMABButtonLesendGleichKeinRecht(launcher, actionDeleteTelefonnummer);

		// The buttons show only their icons; the name stays reachable through the tooltip built
		// from SHORT_DESCRIPTION.
		buttonAdd.setHideActionText(true);
		buttonEdit.setHideActionText(true);
		buttonDelete.setHideActionText(true);

		// The context menu reads the action fields when it opens, so they must already be
		// assigned; they are created above.
		doKontextmenue(jTable);

		scrollPaneWithButtons = new ScrollpaneWithButtons(launcher, 1,
				translator, graphic, translator.translate("Telefonnummer"), jTable);

		setBorder(BorderFactory.createTitledBorder(translator.translate("Rufnummern")));

		scrollPaneWithButtons.addButton(buttonAdd);
		scrollPaneWithButtons.addButton(buttonEdit);
		scrollPaneWithButtons.addButton(buttonDelete);

		setLayout(new BorderLayout());
		add(scrollPaneWithButtons);

		// The CTI state is checked once, here. The call button is added after add, edit and
		// delete, so it comes last.
		if (CTIClient.isActive(launcher)) {
			actionAnrufen = new AnrufenAction(moduleInterface.getFrame(), moduleInterface, launcher) {
				private static final long serialVersionUID = 1L;

				@Override
				public PersistentEMPSObject getPersistentEMPSObject() {
					// Only a PersistentEMPSObject can be handed to the call action; any other kind
					// of object yields null.
					return persis instanceof PersistentEMPSObject? (PersistentEMPSObject) persis : null;
				}
			};
			buttonAnrufen = new JMABButtonLesendGleichKeinRecht(launcher, actionAnrufen);
			buttonAnrufen.setHideActionText(true);
			scrollPaneWithButtons.addButton(buttonAnrufen);
		}
	}

	/**
	 * Built on the first call and reused afterwards, so the two columns are added exactly once.
	 */
	private PersistentEMPSObjectListTableModel<Telefonnummer> getModel() {
		if (tableModel == null) {
			tableModel = new PersistentEMPSObjectListTableModel<Telefonnummer>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends Telefonnummer> getData() {

					// getData runs again on every update, so the rows always reflect the current
					// object.
					if (persis != null) {
						PersistentAdmileoObject pao = (PersistentAdmileoObject) persis;

						List<Telefonnummer> list = pao.getTelefonNummern();
						// Without a filter the list is returned as obtained, unsorted. With a
						// filter, null entries are skipped and the result is sorted by the natural
						// order of Telefonnummer.
						if (geschaeftlich == null) {
							return list;
						}
						else
						{
							List<Telefonnummer> tmp = new LinkedList<Telefonnummer>();
							for (Telefonnummer telefonnummer : list) {
								if (telefonnummer != null && telefonnummer.getTelefonTyp().getGeschaeftlich() == geschaeftlich) {
									tmp.add(telefonnummer);
								}
							}
							Collections.sort(tmp);
							return tmp;
						}
					} else {
						return Collections.emptyList();
					}
				}
			};

			// The icon from the type's own icon key wins; only when there is no key, or the lookup
			// finds nothing, does the fallback by type constant apply.
			ColumnDelegate<Telefonnummer> columnIcon = new ColumnDelegate<Telefonnummer>(FormattedIcon.class, translator.translate("Typ"), new ColumnValue<Telefonnummer>() {
				@Override
				public Object getValue(Telefonnummer e) {
					TelefonTyp telefonTyp = e.getTelefonTyp();
					JxImageIcon icon = null;
					if(telefonTyp.getIconkey() != null){
						icon = launcher.getGraphic().getIconByName(telefonTyp.getIconkey());
					}
					// Ohne eigenes Icon richtet sich das Icon nach der Art der Rufnummer
					if(icon == null){
						// The fax types get the fax icon and the mobile types the mobile icon;
						// every other type gets the plain phone icon.
						if(telefonTyp.getJavaConstant() == TelefonTyp.FAX_GESCHAEFTLICH || telefonTyp.getJavaConstant() == TelefonTyp.FAX_PRIVAT){
							icon = launcher.getGraphic().getIconsForAnything().getFax();
						}else if(telefonTyp.getJavaConstant() == TelefonTyp.MOBIL_GESCHAEFTLICH || telefonTyp.getJavaConstant() == TelefonTyp.MOBIL_PRIVAT){
							icon = launcher.getGraphic().getIconsForAnything().getMobil();
						}else{
							icon = launcher.getGraphic().getIconsForAnything().getPhone();
						}
					}
					// The fallback getters may still return null, and in that case the cell stays
					// empty instead of holding an empty FormattedIcon.
					if (icon == null) {
						return null;
					} else {
						return new FormattedIcon(icon);
					}
				}
				
				// The tooltip is the type name followed by a translated suffix chosen by the
				// type's business flag. For example, a business mobile type shows its name plus
				// the translated ZUSATZ_GESCHAEFTLICH text.
				@Override
				public String getTooltipText(Telefonnummer e) {
					String text = null;
					if(e != null){
						TelefonTyp telefonTyp = e.getTelefonTyp();
						
						if(telefonTyp.getGeschaeftlich()){
							text = telefonTyp.getName() + translator.translate(TelefonTyp.ZUSATZ_GESCHAEFTLICH);
						}else{
							text = telefonTyp.getName() + translator.translate(TelefonTyp.ZUSATZ_PRIVAT);
						}
					}else{
						text = super.getTooltipText(e);
					}
					return text;
				}
			});

			ColumnDelegate<Telefonnummer> columnNummer = new ColumnDelegate<Telefonnummer>(FormattedString.class, translator.translate("Rufnummer"), new ColumnValue<Telefonnummer>() {
				@Override
				public Object getValue(Telefonnummer e) {
					String telefonKomplett = e.getTelefonKomplett();
					// The default number is built with the five-argument FormattedString
					// constructor, and every other number with the plain one.
					if(e.getDefaultTelefonnummer()){
						return new FormattedString(telefonKomplett, null, null, null, 1);
					}else{
						return new FormattedString(telefonKomplett);
					}
				}
				
				@Override
				public String getTooltipText(Telefonnummer e) {
					String text = null;
					if(e != null){
						text = e.getTooltipText();
					}else{
						text = super.getTooltipText(e);
					}
					return text;
				}
			});

			tableModel.addColumn(columnIcon);
			tableModel.addColumn(columnNummer);
		}
		return this.tableModel;
	}

	/**
	 * The listener is removed from the previous object first, so its events stop reaching this
	 * panel. The model is reloaded even when the same object is set again.
	 */
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (persis != null) {
			persis.removeEMPSObjectListener(this);
		}

		this.persis = object;

		if (persis != null) {
			persis.addEMPSObjectListener(this);
		}
		getModel().update();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Re-sets the object named in the event, which also reloads the model. felderFuellen then
		// reloads it a second time.
		setObject(theObject);
		felderFuellen();
	}

	private void felderFuellen() {
		getModel().update();
	}

	/**
	 * Creation and deletion events only reload the table from the current object.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		felderFuellen();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		felderFuellen();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		scrollPaneWithButtons.setEMPSModulAbbildId(id, args);
		jTable.setEMPSModulAbbildId(id, args);
		actionAddTelefonnummer.setEMPSModulAbbildId(id, args);
		actionEditTelefonnummer.setEMPSModulAbbildId(id, args);
		actionDeleteTelefonnummer.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Returns the table model instance itself, used as a List, so callers see the same object the
	 * table displays.
	 */
	public List<Telefonnummer> getTelefonnummern() {
		return getModel();
	}

	/**
	 * Keeps the currently selected number and is enabled only while one is set. The constructor
	 * starts it disabled.
	 */
	private final class ActionDeleteTelefonnummer extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private Telefonnummer telefonnummer;

		private ActionDeleteTelefonnummer(final RRMHandler rrmHandler) {
			super(rrmHandler);
			final String name = translator.translate("Rufnummer löschen") + '\u2026';
			putValue(Action.NAME, name);
			putValue(
					Action.SHORT_DESCRIPTION,
					StringUtils.createToolTip(name,
							translator.translate("Hiermit können Sie die selektierte Rufnummer löschen.")));
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getPhone().getIconDelete());
			setTelefonnummer(null);
		}

		public void setTelefonnummer(Telefonnummer telefonnummer) {
			this.telefonnummer = telefonnummer;

			if(this.telefonnummer == null){
				setEnabled(false);
			}else{
				setEnabled(true);
			}
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The translated template has a %1$s placeholder that is filled with the full number.
			// The HTML markup renders the number in bold inside the dialog.
			String string = translator.translate("<html>Möchten Sie die Nummer <strong>%1$s</strong> löschen?</html>");
			string = String.format(string, telefonnummer.getTelefonKomplett());
			int result = JOptionPane.showConfirmDialog(TelefonPanel.this, translator.translate(string), translator.translate("Löschen"), JOptionPane.YES_NO_OPTION);
			// Only YES removes the number; NO or closing the dialog leaves it untouched.
			if(result == JOptionPane.YES_OPTION){
				telefonnummer.removeFromSystem();
			}
		}
	}

	private final class ActionEditTelefonnummer extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private Telefonnummer telefonnummer;

		private ActionEditTelefonnummer(final RRMHandler rrmHandler) {
			super(rrmHandler);
			final String name = translator.translate("Rufnummer bearbeiten") + '\u2026';
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getPhone().getIconEdit());
			putValue(Action.NAME, name);
			putValue(Action.SHORT_DESCRIPTION,
					StringUtils.createToolTip(name,
							translator.translate("Hiermit können Sie die selektierte Rufnummer bearbeiten.")));
			setTelefonnummer(null);
		}
		
		public void setTelefonnummer(Telefonnummer telefonnummer) {
			this.telefonnummer = telefonnummer;

			if(this.telefonnummer == null){
				setEnabled(false);
			}else{
				setEnabled(true);
			}
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The null check also covers calls that arrive while the action is disabled.
			if(telefonnummer != null){
				new AddEditTelefon(moduleInterface, launcher, (PersistentAdmileoObject) persis, telefonnummer, geschaeftlich);
			}
		}
	}

	/**
	 * This action has no setTelefonnummer, so it stays enabled whatever the selection is.
	 */
	private final class ActionAddTelefonnummer extends VisibilityAbstractAction {

		private static final long serialVersionUID = 1L;

		private ActionAddTelefonnummer(final RRMHandler rrmHandler) {
			super(rrmHandler);
			final String name = translator.translate("Rufnummer hinzufügen") + '\u2026';
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getPhone().getIconAdd());
			putValue(Action.NAME, name);
			putValue(Action.SHORT_DESCRIPTION,
					StringUtils.createToolTip(name,
							translator.translate("Hiermit können Sie eine Rufnummer anlegen.")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Passing null as the number makes the dialog work on a new entry for the current
			// object.
			new AddEditTelefon(moduleInterface, launcher, (PersistentAdmileoObject) persis, null, geschaeftlich);
		}
	}

	/**
	 * The buttons are hidden rather than greyed out, and the table's enabled flag follows the
	 * panel's flag. The call button is null when CTI was inactive during init.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		buttonAdd.setVisible(enabled);
		buttonEdit.setVisible(enabled);
		buttonDelete.setVisible(enabled);
		if (buttonAnrufen != null) {
			buttonAnrufen.setVisible(enabled);
		}
		jTable.setEnabled(enabled);
	}

	/**
	 * Each time the menu opens, the entries are built for the clicked object. Any object that is
	 * not a Telefonnummer adds nothing.
	 */
	private void doKontextmenue(AscTable<Telefonnummer> table) {

		AbstractKontextMenueEMPS kontextMenue = new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				if(!(obj instanceof Telefonnummer)){return;}
				Telefonnummer telefonnummer = (Telefonnummer) obj;

				add(new JMABMenuItemLesendGleichKeinRecht(launcher, actionAddTelefonnummer));
				// Edit uses the double-click variant of the menu item; add and delete use the
				// plain one.
				add(new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, actionEditTelefonnummer));
				add(new JMABMenuItemLesendGleichKeinRecht(launcher, actionDeleteTelefonnummer));

				addSeparator();
				if(actionAnrufen != null){
					add(actionAnrufen);
				}
				add(getCopy(telefonnummer));
			}

			private Component getCopy(final Telefonnummer telefonnummer) {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Kopieren"), null);
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Copies the full number to the system clipboard without registering a
						// clipboard owner.
						Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(telefonnummer.getTelefonKomplett()), null);
					}
				});
				return item;
			}
		};
		// Attaches the menu to the given table.
		kontextMenue.setParent(table);
	}

}
