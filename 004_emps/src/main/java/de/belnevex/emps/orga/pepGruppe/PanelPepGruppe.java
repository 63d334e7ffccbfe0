/*
 * Shows, for one person, a table of the PepGruppe objects returned by that person's getPepGruppen,
 * with add, edit, delete and open actions. setPerson installs the person, registers this panel as
 * its listener and refreshes the table model. The model pulls its rows from the current person and
 * listens to every XPersonPepGruppe link of those groups, so membership changes trigger a deferred
 * refresh. Table selection, the context menu and double clicks all feed the same lazily created
 * action instances. Each action is built once and then reused.
 */
package de.belnevex.emps.orga.pepGruppe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.XPersonPepGruppe;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements EMPSObjectListener so that any change reported by the current Person re-runs
 * setPerson and refreshes the table.
 */
public class PanelPepGruppe extends JMABPanel implements IPersonPanel, EMPSObjectListener {

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private ScrollpaneWithButtons scrollpaneWithButtons;
	private final Translator translator;
	private final MeisGraphic graphic;
	private AscTable<PepGruppe> table;
	/**
	 * The person whose groups are shown; null means the table is empty.
	 */
	private Person person;
	private PersistentEMPSObjectListTableModel<PepGruppe> model;
	private DeletePersistentAdmileoObjectAction actionDelete;
	private ActionAddPepGruppe actionAdd;
	private ActionEditPepGruppe actionEdit;
	private ActionOpenPepGruppe actionOpen;

	/**
	 * Only the layout and the scroll pane are built here; the table, model and actions come into
	 * being on first access through their getters.
	 */
	public PanelPepGruppe(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		setLayout( new BorderLayout() );
		add(getScrollpaneWithButtons(), BorderLayout.CENTER);
	}

	/**
	 * Built on first call; the table, and with it the model, is created as part of this call, so
	 * the first call sets up the whole panel.
	 */
	ScrollpaneWithButtons getScrollpaneWithButtons() {
		if(scrollpaneWithButtons == null) {
			scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, graphic, translator.translate("Personaleinsatzplangruppe"), getTable());
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, getActionAdd());
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, getActionEdit());
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, getActionDelete());
			// The open action is not put on a fixed button slot like add, edit and delete; it is
			// registered through addActionLesenGleichKeinRecht instead.
			scrollpaneWithButtons.addActionLesenGleichKeinRecht(getActionOpen());
		}
		return scrollpaneWithButtons;
	}

	/**
	 * Builds the table once, then attaches the selection listener, the context menu and the
	 * double-click handler to it.
	 */
	private AscTable<PepGruppe> getTable() {
		if(table == null) {
			table = new GenericTableBuilder<PepGruppe>(launcher, translator)
					.model(getModel())
					.autoFilter()
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName())
					.saveColumns(true)
					.sorted(true)
					.considerRendererHeight()
					.get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Delete gets the whole multi-selection, while edit and open get only the
					// single selected object from getSelectedObject.
					getActionDelete().setSelectedObjects(table.getSelectedObjects());
					final PepGruppe gruppe = table.getSelectedObject();
					getActionEdit().setObject(gruppe);
					getActionOpen().setObject(gruppe);
				}
			});

			// Each menu item wraps one of the shared action instances, so enabled state and target
			// object match the toolbar buttons; items appear only when the clicked object is a
			// PepGruppe.
			new AbstractKontextMenueEMPS<PepGruppe>(parentWindow, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int row, final int column) {
					if(obj instanceof PepGruppe) {
						add(new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, getActionOpen()));
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionAdd()));
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionEdit()));
						add(new JMABMenuItemLesendGleichKeinRecht(launcher, getActionDelete()));
					}
				}
			}.setParent(table);

			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(final MouseEvent e) {
					// Reacts only to a left-button double click; the open target is set again
					// here, so the row under the current selection is used even if the selection
					// listener has not yet run.
					if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						getActionOpen().setObject(table.getSelectedObject());
						// The action is called with a null event, so it must not depend on the
						// event argument.
						getActionOpen().actionPerformed(null);
					}
				}
			});

		}
		return table;
	}

	/**
	 * Builds the list model once and adds two columns: the group name and its member count.
	 */
	private PersistentEMPSObjectListTableModel<PepGruppe> getModel() {
		if(model == null) {
			model = new PersistentEMPSObjectListTableModel<PepGruppe>() {

				@Override
				protected List<PepGruppe> getData() {
					if(person != null) {
						final List<PepGruppe> pepGruppen = person.getPepGruppen();
						// Registers the model as listener on every XPersonPepGruppe of every shown
						// group, so adding or removing a person in a group reaches the callbacks
						// below. This is repeated on each reload.
						pepGruppen.stream().map(PepGruppe::getAllXPersonPepGruppe).flatMap(Collection::stream).forEach(xPersonPepGruppe -> addEMPSObjectListener(xPersonPepGruppe));
						return pepGruppen;
					}
					// With no person set, the table shows no rows.
					return Collections.emptyList();
				}

				@Override
				public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
					super.objectCreated(theObject);
					updateImpl();
				}

				@Override
				public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
					super.objectDeleted(theObject);
					updateImpl();
				}

				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
						final String attribute,
						final Object obj) {
					super.attributeChanged(theObject, attribute, obj);
					updateImpl();
				}

				// Callbacks may arrive off the event thread; update() is posted with invokeLater
				// so the reload runs on the Swing thread after the current event finishes.
				public void updateImpl() {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							update();
						}
					});
				}
			};

			model.addColumn(new ColumnDelegate(String.class, translator.translate("Name"), UiUtils.getToolTipText(
					translator.translate("Name"),
					translator.translate("Name der Personaleinsatzplangruppe.")),
					new ColumnValue<PepGruppe>() {

						@Override
						public Object getValue(final PepGruppe gruppe) {
							return gruppe.getName();
						}
					}));

			// Shows the size of getAllXPersonPepGruppe as a FormattedNumber, for example 3 for a
			// group with three links, and leaves the cell empty when a group has no members.
			model.addColumn(new ColumnDelegate(FormattedNumber.class, translator.translate("Anzahl Personen"), translator.translate("<html><strong>Personen</strong><br>Anzahl der Personen in dieser Personaleinsatzplangruppe.</html>"), new ColumnValue<PepGruppe>() {

				@Override
				public Object getValue(final PepGruppe gruppe) {
					if(!gruppe.getAllXPersonPepGruppe().isEmpty()) {
						return new FormattedNumber(gruppe.getAllXPersonPepGruppe().size(), null, null);
					}
					return null;
				}

				// Builds an HTML list with the name of each linked person, read via getPerson_2,
				// or a single translated sentence when the group has no members.
				@Override
				public String getTooltipText(final PepGruppe gruppe) {
					final StringBuilder sb = new StringBuilder();
					sb.append("<html>");
					if(!gruppe.getAllXPersonPepGruppe().isEmpty()) {
						sb.append(translator.translate("Folgende Personen sind in dieser Personaleinsatzplangruppe"));
						sb.append("<br>");
						sb.append("<ul>");
						for (final XPersonPepGruppe personPepGruppe : gruppe.getAllXPersonPepGruppe()) {
							sb.append("<li>");
							sb.append(personPepGruppe.getPerson_2().getName());
							sb.append("</li>");
						}
						sb.append("</ul>");
					} else {
						sb.append(translator.translate("Es gibt zur Zeit keine Personen in dieser Personaleinsatzplangruppe"));
					}
					sb.append("</html>");
					return sb.toString();
				}
			}));
		}
		return model;
	}

	/**
	 * Swapping persons first detaches this panel from the old person, so events from the old
	 * person no longer refresh the table. The model then reloads from the new person, and the add
	 * action gets the new target, possibly null.
	 */
	@Override
	public void setPerson(final Person person) {
		if(this.person != null) {
			this.person.removeEMPSObjectListener(this);
		}
		this.person = person;
		if(person != null) {
			person.addEMPSObjectListener(this);
		}
		getModel().update();
		getActionAdd().setObject(person);
	}

	@Override
	public Person getPerson() {
		return person;
	}

	/**
	 * All three listener callbacks ignore their arguments and call setPerson with the same person.
	 * This re-registers the listener, reloads the model and resets the add target.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		setPerson(person);
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		setPerson(person);
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		setPerson(person);
	}

	/**
	 * Each action getter creates its action once and returns the same instance afterwards; the
	 * table, the context menu and the scroll pane buttons all share these instances.
	 */
	DeletePersistentAdmileoObjectAction getActionDelete() {
		if(actionDelete == null) {
			actionDelete = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, moduleInterface.getFrame(), launcher.getTranslator().translate("Personaleinsatzplaungsgruppe"), launcher.getTranslator().translate("Objekt l" + '\u00f6' + "schen"));
		}
		return actionDelete;
	}

	ActionAddPepGruppe getActionAdd() {
		if(actionAdd == null) {
			actionAdd = new ActionAddPepGruppe(parentWindow, moduleInterface, launcher);
		}
		return actionAdd;
	}

	ActionEditPepGruppe getActionEdit() {
		if(actionEdit == null) {
			actionEdit = new ActionEditPepGruppe(parentWindow, moduleInterface, launcher);
		}
		return actionEdit;
	}

	ActionOpenPepGruppe getActionOpen() {
		if(actionOpen == null) {
			actionOpen = new ActionOpenPepGruppe(parentWindow, moduleInterface, launcher);
		}
		return actionOpen;
	}

	public void close() {

	}

	/**
	 * Passes the module-image id on to the add, delete and edit actions as well as to the panel
	 * itself.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getActionAdd().setEMPSModulAbbildId(id, args);
		getActionDelete().setEMPSModulAbbildId(id, args);
		getActionEdit().setEMPSModulAbbildId(id, args);
	}
}
