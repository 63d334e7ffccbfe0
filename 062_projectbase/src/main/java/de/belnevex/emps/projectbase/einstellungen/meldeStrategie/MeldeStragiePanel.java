/*
 * Lets the user pick the MeldeStrategie of a ProjektSettingsHolder from a combo box. For holders
 * that are not a ProjektElement, it also offers buttons that open a properties dialog to show or
 * configure the strategy. One shared listener is registered on the data server, where it refills
 * the combo box model when project strategies are created or deleted. The same listener is
 * registered on the current holder's settings object, where it refreshes the panel when the
 * meldestrategie_id attribute changes. Committing a combo box value writes it to the holder;
 * without a holder, the combo box is cleared and disabled and both buttons are hidden.
 */
package de.belnevex.emps.projectbase.einstellungen.meldeStrategie;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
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
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.meldestrategie.MeldeStrategieHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.meldestrategie.SMeldeStrategie;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class MeldeStragiePanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private JMABPanel strategiePanel;
	private AscComboBox strategieComboBox;
	private JMABPanel buttonPanel;
	private JMABButton showButton;
	private JMABButtonLesendGleichKeinRecht editButton;
	private ListComboBoxModel<MeldeStrategie> strategienModel;
	/**
	 * This is the holder whose settings are watched; null means there is no holder and the panel
	 * is inactive.
	 */
	private ProjektSettingsHolder projektSettingsHolder;
	private EMPSObjectListener empsObjectListener;

	public MeldeStragiePanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		// The layout has three columns in one row: the strategy panel at preferred width, a
		// filling gap, and a fixed 23-wide button column.
		setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.PREFERRED, JxTableLayout.FILL, 23 },
			{JxTableLayout.PREFERRED}
		}));
		add(getStrategiePanel(), "0,0");
		add(getButtonPanel(), "2,0");
		// The listener is added to the data server once, in the constructor, and stays there.
		launcher.getDataserver().addEMPSObjectListener(getEmpsObjectListener());
		updateStrategienModel();
		// Passing null runs updatePanel, so the panel starts in the disabled no-holder state.
		setProjektSettingsHolder(null);
	}

	@Override
	public void setEMPSModulAbbildId(final String id, ModulabbildArgs... args) {
		// The same id and args are passed to every child component as well as to this panel.
		super.setEMPSModulAbbildId(id, args);
		getStrategiePanel().setEMPSModulAbbildId(id, args);
		getStrategieComboBox().setEMPSModulAbbildId(id, args);
		getButtonPanel().setEMPSModulAbbildId(id, args);
		getShowButton().setEMPSModulAbbildId(id, args);
		getEditButton().setEMPSModulAbbildId(id, args);
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	public void setProjektSettingsHolder(
	        ProjektSettingsHolder projektSettingsHolder) {
		// The shared listener is removed from the old holder's settings before the field is
		// replaced, so events from a previous holder no longer reach updatePanel.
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
	 * The listener is created lazily as one single instance, so setProjektSettingsHolder can
	 * remove exactly the object it added earlier.
	 */
	public EMPSObjectListener getEmpsObjectListener() {
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectListener() {

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					// Only project strategies are in the model, so only their deletion or creation
					// triggers a refill.
					if (theObject instanceof MeldeStrategie) {
						MeldeStrategie meldeStrategie = (MeldeStrategie) theObject;
						if (meldeStrategie.isProjektStrategie()) {
							updateStrategienModel();
						}
					}
				}

				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof MeldeStrategie) {
						MeldeStrategie meldeStrategie = (MeldeStrategie) theObject;
						if (meldeStrategie.isProjektStrategie()) {
							updateStrategienModel();
						}
					}
				}

				@Override
				public void attributeChanged(
				        IAbstractPersistentEMPSObject theObject, String attribute,
				        Object attributeOldValue) {
					// The panel reacts only to changes of the current holder's settings object,
					// and only to the "meldestrategie_id" attribute.
					if (getProjektSettingsHolder() != null) {
						if (Objects.equals(theObject, getProjektSettingsHolder().getSettings())) {
							if ("meldestrategie_id".equals(attribute)) {
								updatePanel();
							}
						}
					}


				}
			};
		}
		return empsObjectListener;
	}

	public ListComboBoxModel<MeldeStrategie> getStrategienModel() {
		if (strategienModel == null) {
			strategienModel = new ListComboBoxModel<MeldeStrategie>();
		}
		return strategienModel;
	}

	private void updateStrategienModel() {
		// The model is rebuilt from scratch: a leading null entry for no strategy, followed by
		// every project strategy known to the data server's Meldungsmanagement.
		getStrategienModel().clear();
		getStrategienModel().add(null);
		getStrategienModel().addAll(
		        launcher.getDataserver().getMeldungsmanagement()
		                .getAllMeldeStrategien().stream()
		                .filter(strategie -> strategie.isProjektStrategie())
		                .collect(Collectors.toList()));
	}

	private void updatePanel() {
		if (getProjektSettingsHolder() == null) {
			getStrategieComboBox().setSelectedItem(null);
			getStrategieComboBox().setEnabled(false);
			getShowButton().setAction(null);
			getShowButton().setVisible(false);
			getEditButton().setAction(null);
			getEditButton().setVisible(false);
		} else {
			getStrategieComboBox().setSelectedItem(getProjektSettingsHolder().getMeldestrategie());
			getStrategieComboBox().setEnabled(true);
			// ProjektElement holders get the combo box only; both buttons lose their action and
			// are hidden.
			if (getProjektSettingsHolder() instanceof ProjektElement) {
				getShowButton().setAction(null);
				getShowButton().setVisible(false);
				getEditButton().setAction(null);
				getEditButton().setVisible(false);
			} else {
				// Both actions share one handler and the current holder. Apart from the label,
				// they differ only in the boolean argument: false for show and true for configure.
				MeldeStrategieHandler handler = new MeldeStrategieHandler();
				PropertiesDialogAction showAction = new PropertiesDialogAction(
				        launcher,
				        module,
				        module.getFrame(),
				        getProjektSettingsHolder(),
				        handler,
				        false,
				        launcher.getTranslator().translate("Melde-Strategie anzeigen"));
				getShowButton().setAction(showAction);
				getShowButton().setVisible(true);

				PropertiesDialogAction editAction = new PropertiesDialogAction(
				        launcher,
				        module,
				        module.getFrame(),
				        getProjektSettingsHolder(),
				        handler,
				        true,
				        launcher.getTranslator().translate("Melde-Strategie konfigurieren"));
				// The configure action uses MeldestrategieTableCellEditor as the default editor
				// for SMeldeStrategie values.
				editAction.setDefaultEditor(SMeldeStrategie.class, new MeldestrategieTableCellEditor());
				getEditButton().setAction(editAction);
				getEditButton().setVisible(true);
			}
		}
	}

	public JMABPanel getStrategiePanel() {
		if (strategiePanel == null) {
			strategiePanel = new JMABPanel(launcher);
			strategiePanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Melde-Strategie")));
			strategiePanel.setLayout(new BorderLayout());
			strategiePanel.add(getStrategieComboBox(), BorderLayout.CENTER);
		}
		return strategiePanel;
	}

	public AscComboBox getStrategieComboBox() {
		if (strategieComboBox == null) {
			strategieComboBox = new AscComboBox(launcher);
			strategieComboBox.setModel(getStrategienModel());
			strategieComboBox.setCaption(launcher.getTranslator().translate("Strategie"));
			strategieComboBox.setPreferredSize(new Dimension(200, 10));
			strategieComboBox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					// With no holder set, a committed value is ignored.
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setMeldestrategie((MeldeStrategie) comboBox.getSelectedItem());
					}
				}
			});
		}
		return strategieComboBox;
	}

	public JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// The show and edit buttons are stacked vertically.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getShowButton());
			buttonPanel.add(getEditButton());
		}
		return buttonPanel;
	}

	public JMABButton getShowButton() {
		if (showButton == null) {
			showButton = new JMABButton(launcher);
			// The button displays only the action's icon, not its name.
			showButton.setHideActionText(true);
		}
		return showButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher);
			// Like the show button, this button hides the action's text.
			editButton.setHideActionText(true);
		}
		return editButton;
	}


}
