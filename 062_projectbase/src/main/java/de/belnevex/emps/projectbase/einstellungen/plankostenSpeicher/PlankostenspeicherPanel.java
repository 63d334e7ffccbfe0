/*
 * Shows the default plan-cost store entries of one ProjektSettingsHolder in a
 * PlankostenspeicherTablePanel and keeps that table in step with data-server events.
 * setProjektSettingsHolder moves one shared EMPSObjectListener from the old holder's settings to
 * the new ones. updatePanel rebuilds the table from the holder, attaches the same listener to each
 * entry and records those entries in listenTo so the next rebuild can detach them. The table
 * panel's add, edit and delete buttons write to the data server and leave the rows alone; rows
 * change when updatePanel runs again. The show and configure buttons on the right get
 * PropertiesDialogAction dialogs, and are hidden when there is no holder or the holder is a
 * ProjektElement.
 */
package de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher.PlankostenSpeicherHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher.SPlankostenSpeicher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PlankostenspeicherPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private PlankostenspeicherTablePanel panel;
	private JMABPanel buttonPanel;
	private JMABButton showButton;
	private JMABButtonLesendGleichKeinRecht editButton;

	private ProjektSettingsHolder projektSettingsHolder;
	private EMPSObjectListener empsObjectListener;

	/**
	 * Entries that currently carry the shared listener; updatePanel empties it and fills it again
	 * on every call.
	 */
	private List<XProjektSettingsDefaultPlankostenspeicher> listenTo;

	public PlankostenspeicherPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		// Three columns: the table panel at preferred width, a filling gap, and a 23-wide column
		// for the button panel, in a single preferred-height row; the cells "0,0" and "2,0" leave
		// column 1 as the gap.
		this.setLayout(new JxTableLayout(new double[][] {
				{JxTableLayout.PREFERRED, JxTableLayout.FILL, 23},
            	{JxTableLayout.PREFERRED},
		}));

		this.add(getPanel(), "0,0");
		this.add(getButtonPanel(), "2,0");

		// With no holder set yet, this clears the table and hides both side buttons.
		updatePanel();
	}

	/**
	 * Hands the same id and args on to the table panel and both side buttons, so each child gets
	 * the id as well as this panel.
	 */
	@Override
	public void setEMPSModulAbbildId(String emsModulAbbildId, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(emsModulAbbildId, args);

		getPanel().setEMPSModulAbbildId(emsModulAbbildId, args);
		getButtonPanel().setEMPSModulAbbildId(emsModulAbbildId, args);
		getShowButton().setEMPSModulAbbildId(emsModulAbbildId, args);
		getEditButton().setEMPSModulAbbildId(emsModulAbbildId, args);
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	/**
	 * The listener must leave the old settings before the field is replaced, or those settings
	 * keep calling this panel after it has moved on; passing null just detaches and empties the
	 * panel.
	 */
	public void setProjektSettingsHolder(ProjektSettingsHolder projektSettingsHolder) {
		if (getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
		}
		this.projektSettingsHolder = projektSettingsHolder;
		if (getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
		}

		updatePanel();
	}

	/**
	 * Created once and reused, so every add and remove call passes the same instance and
	 * removeEMPSObjectListener finds what was added. Each callback rebuilds the panel only for an
	 * XProjektSettingsDefaultPlankostenspeicher whose getProjektSettings equals the current
	 * holder's settings; it ignores any other object, and does nothing while no holder is set.
	 */
	public EMPSObjectListener getEmpsObjectListener() {
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectListener() {
				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					if (getProjektSettingsHolder() != null) {
						if(theObject instanceof XProjektSettingsDefaultPlankostenspeicher ) {
							XProjektSettingsDefaultPlankostenspeicher obj = (XProjektSettingsDefaultPlankostenspeicher)theObject;
							if (Objects.equals(obj.getProjektSettings(), getProjektSettingsHolder().getSettings())) {
								updatePanel();
							}
						}
					}
				}
				
				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					if (getProjektSettingsHolder() != null) {
						if(theObject instanceof XProjektSettingsDefaultPlankostenspeicher ) {
							XProjektSettingsDefaultPlankostenspeicher obj = (XProjektSettingsDefaultPlankostenspeicher)theObject;
							if (Objects.equals(obj.getProjektSettings(), getProjektSettingsHolder().getSettings())) {
								updatePanel();
							}
						}
					}
				}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String argString, Object obj) {
					if (getProjektSettingsHolder() != null ) {
						if(theObject instanceof XProjektSettingsDefaultPlankostenspeicher ) {
							XProjektSettingsDefaultPlankostenspeicher theObj = (XProjektSettingsDefaultPlankostenspeicher)theObject;
							if (Objects.equals(theObj.getProjektSettings(), getProjektSettingsHolder().getSettings())) {
								updatePanel();
							}
						}
					}
				}
			};
		}

		return empsObjectListener;
	}

	public List<XProjektSettingsDefaultPlankostenspeicher> getListenTo() {
		if (listenTo == null) {
			listenTo = new ArrayList<>();
		}
		return listenTo;
	}

	/**
	 * Rebuilds everything from scratch on each call, so calling it twice in a row gives the same
	 * table and leaves each current entry recorded once in listenTo.
	 */
	private void updatePanel() {
		if (getProjektSettingsHolder() == null) {
			// Removes the listeners from the entries recorded in getListenTo by the last refresh
			// and forgets those entries.
			getListenTo().stream().forEach(elem -> elem.removeEMPSObjectListener(getEmpsObjectListener()));
			getListenTo().clear();
			getPanel().getTableModel().clear();

			getShowButton().setAction(null);
			getShowButton().setVisible(false);
			getEditButton().setAction(null);
			getEditButton().setVisible(false);
			getPanel().getExportButton().setEnabled(false);
		} else {
			// Detaching here, before the stream below adds the listener again, keeps listenTo
			// limited to the entries of this rebuild.
			getListenTo().stream().forEach(elem -> elem.removeEMPSObjectListener(getEmpsObjectListener()));
			getListenTo().clear();
			getPanel().getTableModel().clear();

			// The peek registers the shared listener on each current entry and records the entry
			// in getListenTo, so a change to an entry refreshes the panel.
			List<SPlankostenSpeicher> tableElements = getProjektSettingsHolder().getPlankostenSpeicher().stream()
					.peek(elem -> {
						elem.addEMPSObjectListener(getEmpsObjectListener());
						getListenTo().add(elem);
					})
					.map(elem -> new SPlankostenSpeicher(elem))
					.collect(Collectors.toList());
			// Rows are new SPlankostenSpeicher objects made from the persistent entries; the edit
			// and delete handlers get back to the persistent object through the row's getId.
			getPanel().getTableModel().addAll(tableElements);

			// A ProjektElement holder still fills the table, but its side buttons are hidden just
			// as in the no-holder case.
			if (getProjektSettingsHolder() instanceof ProjektElement) {
				getShowButton().setAction(null);
				getShowButton().setVisible(false);
				getEditButton().setAction(null);
				getEditButton().setVisible(false);
			} else {
				// One handler serves both actions; they differ in the boolean argument, the title,
				// and the fact that only editAction gets a cell editor for List values.
				PlankostenSpeicherHandler handler = new PlankostenSpeicherHandler();
				PropertiesDialogAction showAction = new PropertiesDialogAction(
						launcher, module, module.getFrame(), getProjektSettingsHolder(), handler, false,
						launcher.getTranslator().translate("Plankostenspeicher anzeigen"));
				showAction.setDefaultRenderer(List.class, new PlankostenSpeicherTableCellRenderer());
				getShowButton().setAction(showAction);
				getShowButton().setVisible(true);

				PropertiesDialogAction editAction = new PropertiesDialogAction(
						launcher, module, module.getFrame(), getProjektSettingsHolder(), handler, true,
						launcher.getTranslator().translate("Plankostenspeicher konfigurieren"));
				editAction.setDefaultRenderer(List.class, new PlankostenSpeicherTableCellRenderer());
				editAction.setDefaultEditor(List.class, new PlankostenSpeicherTableCellEditor());
				getEditButton().setAction(editAction);
				getEditButton().setVisible(true);
			}

			getPanel().getExportButton().setEnabled(false);
			// The holder name is joined before translate is called, so the translator receives the
			// whole string, including the name.
			getPanel().getExportButton().setSheetname(
					launcher.getTranslator().translate("Plankostenspeicher: " + getProjektSettingsHolder().getName()));
		}
	}

	/**
	 * Built on first call; edit and delete start disabled and then follow the table selection,
	 * being enabled only while getSelectedObject is not null.
	 */
	public PlankostenspeicherTablePanel getPanel() {
		if (panel == null) {
			panel = new PlankostenspeicherTablePanel(launcher, module, module.getFrame());
			panel.getEditButton().setEnabled(false);
			panel.getDeleteButton().setEnabled(false);
			panel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					panel.getEditButton().setEnabled(panel.getTable().getSelectedObject() != null);
					panel.getDeleteButton().setEnabled(panel.getTable().getSelectedObject() != null);
				}
			});
			// Does nothing without a holder; the dialog's values are read once setVisible returns,
			// and only when isDialogOK is true and an element is present.
			panel.getAddButton().addActionListener(actionEvent -> {
				if (getProjektSettingsHolder() != null) {
					PlankostenspeicherDialog dialog = new PlankostenspeicherDialog(launcher, module, module.getFrame());
					dialog.setVisible(true);

					if (dialog.isDialogOK() && dialog.getElement() != null) {
						// The account is looked up again on the data server by the id of the
						// dialog's account, and that object is what createPlankostenSpeicher
						// receives.
						KontoElement kto = (KontoElement) launcher.getDataserver().getObject(dialog.getElement().getKontoElement().getId());
						getProjektSettingsHolder().createPlankostenSpeicher(
								dialog.getElement().getName(), dialog.getElement().getProjektnummerString(), kto);
					}
				}
			});
			panel.getEditButton().addActionListener(actionEvent -> {
				SPlankostenSpeicher selected = panel.getTable().getSelectedObject();
				if (getProjektSettingsHolder() != null && selected != null) {
					PlankostenspeicherDialog dialog = new PlankostenspeicherDialog(launcher, module, module.getFrame());
					// The dialog gets a new SPlankostenSpeicher built from the selected row, not
					// the row object itself.
					dialog.setElement(new SPlankostenSpeicher(selected));
					dialog.setVisible(true);

					if (dialog.isDialogOK() && dialog.getElement() != null) {
						// The changes go to the persistent object fetched by the row's id; the
						// table row itself is not written here.
						XProjektSettingsDefaultPlankostenspeicher obj = (XProjektSettingsDefaultPlankostenspeicher) launcher.getDataserver().getObject(selected.getId());
						KontoElement kto = (KontoElement) launcher.getDataserver().getObject(dialog.getElement().getKontoElement().getId());
						obj.setName(dialog.getElement().getName());
						obj.setProjektelementString(dialog.getElement().getProjektnummerString());
						obj.setKontoelement(kto);
					}
				}
			});
			panel.getDeleteButton().addActionListener(actionEvent -> {
				SPlankostenSpeicher selected = panel.getTable().getSelectedObject();
				if (getProjektSettingsHolder() != null && selected != null) {
					XProjektSettingsDefaultPlankostenspeicher obj = (XProjektSettingsDefaultPlankostenspeicher) launcher.getDataserver().getObject(selected.getId());
					// The row stays in the model here; it leaves the table only when updatePanel
					// rebuilds it.
					obj.removeFromSystem();
				}
			});
		}

		return panel;
	}

	/**
	 * Stacks the show and configure buttons vertically.
	 */
	public JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getShowButton());
			buttonPanel.add(getEditButton());
		}
		return buttonPanel;
	}

	public JMABButton getShowButton() {
		if (showButton == null) {
			showButton = new JMABButton(launcher);
			// Hiding the action text shows only the icon once updatePanel sets an action.
			showButton.setHideActionText(true);
		}
		return showButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher);
			editButton.setHideActionText(true);
		}
		return editButton;
	}
}
