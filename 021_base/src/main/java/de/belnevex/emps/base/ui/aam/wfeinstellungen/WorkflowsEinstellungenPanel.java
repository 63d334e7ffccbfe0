/*
 * Lets the user choose a workflow for each project query type, with one combo box for each of the
 * query type constants 0 to 7. The constructor records, for every query type known to the data
 * server, whether its module image id is in the system image. Only types marked active get a combo
 * box in the four-by-two grid. updatePanel fills each combo with the workflows of a matching
 * workflow type and selects the holder's current value, or disables the combo when no settings are
 * present. Committing a combo writes the choice back to the ProjektSettingsHolder. A listener on
 * the holder's settings object refreshes only the combo whose workflow attribute changed.
 */
package de.belnevex.emps.base.ui.aam.wfeinstellungen;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class WorkflowsEinstellungenPanel extends JMABPanel {

	/**
	 * Supplies the data server, the translator and the system image lookup used by the
	 * constructor, the layout and every combo box.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	// alle vorhandenen ProjectQueryTypes und ob diese aktiv oder inaktiv (nicht vorhanden im MAB) sind
	private Map<Integer, Boolean> activeQueryTypes;
	/**
	 * Each of the eight combo boxes is created on first access by its getter, which also sets its
	 * caption, its size and a commit listener that writes to the settings holder.
	 */
	private AscComboBox anfrageComboBox;

	private AscComboBox minderungComboBox;

	private AscComboBox mehrungComboBox;

	private AscComboBox claimComboBox;

	private AscComboBox qualitaetComboBox;

	private AscComboBox interneAenderungComboBox;

	private AscComboBox risikoComboBox;

	private AscComboBox chanceComboBox;

	/**
	 * Holder whose workflow choices are shown; while it or its settings are null, every active
	 * combo is disabled with nothing selected.
	 */
	private ProjektSettingsHolder projektSettingsHolder;

	/**
	 * Created once and then reused, so the instance removed from old settings is the same one that
	 * was added to them.
	 */
	private EMPSObjectListener empsObjectListener;

	public WorkflowsEinstellungenPanel(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		// Maps each query type's Java constant to whether its module image id is in the system
		// image; Collectors.toMap throws IllegalStateException if two types share a constant. This
		// must run before initLayout, which reads the map to decide which combos to add.
		getActiveQueryTypes().putAll(launcher.getDataserver().getPM().getAllProjectQueryTypes().stream()
				.collect(Collectors.toMap(type -> type.getJavaConstant(), type -> launcher.isInSystemAbbild(type.getMabId()))));

		initLayout();
		// Passing null builds the model of every active combo once and leaves each combo disabled
		// until a holder with settings is set.
		setProjektSettingsHolder(null);
	}

	/**
	 * Lazily creates the map, so it exists even when the constructor's putAll is the first access.
	 */
	private Map<Integer, Boolean> getActiveQueryTypes() {
		if (activeQueryTypes == null) {
			activeQueryTypes = new HashMap<Integer, Boolean>();
		}

		return activeQueryTypes;
	}

	/**
	 * Constants missing from the map count as inactive, so isActive(9) is false and no combo is
	 * ever touched for it.
	 */
	private boolean isActive(final int typeConstant) {
		return getActiveQueryTypes().getOrDefault(typeConstant, false);
	}

	private void initLayout() {
		final String queryChangeModuleName = launcher.translateModulKuerzel("AAM");
		setBorder(new TitledBorder(String.format(launcher.getTranslator().translate("%1s-Workflows"), queryChangeModuleName)));

		// Four preferred-size columns by two preferred-size rows; each constraint below reads
		// column,row, and a cell stays empty when its type is inactive.
		setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED } }));

		if (isActive(0)) {
			add(getAnfrageComboBox(), "0,0");
		}
		if (isActive(5)) {
			add(getInterneAenderungComboBox(), "1,0");
		}
		if (isActive(1)) {
			add(getQualitaetComboBox(), "2,0");
		}
		if (isActive(6)) {
			add(getRisikoComboBox(), "3,0");
		}
		if (isActive(2)) {
			add(getMehrungComboBox(), "0,1");
		}
		if (isActive(3)) {
			add(getMinderungComboBox(), "1,1");
		}
		if (isActive(4)) {
			add(getClaimComboBox(), "2,1");
		}
		if (isActive(7)) {
			add(getChanceComboBox(), "3,1");
		}
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	/**
	 * Detaches the listener from the old settings before swapping holders, so changes to those
	 * settings no longer refresh this panel. It then attaches the same listener to the new
	 * settings and reloads every active combo.
	 */
	public void setProjektSettingsHolder(final ProjektSettingsHolder projektSettingsHolder) {
		if (getProjektSettingsHolder() != null && getProjektSettingsHolder().getSettings() != null) {
			getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
		}

		this.projektSettingsHolder = projektSettingsHolder;

		if (getProjektSettingsHolder() != null && getProjektSettingsHolder().getSettings() != null) {
			getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
		}

		updatePanel();
	}

	public EMPSObjectListener getEmpsObjectListener() {
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
					// Ignores changes to any object other than the current holder's settings. The
					// attribute name picks the query type constant to refresh; for example
					// workflow_minderung_id leads to updatePanel(3), which reloads the Minderung
					// combo from workflow type 4. Attributes not listed here change nothing.
					if (getProjektSettingsHolder() != null && Objects.equals(theObject, getProjektSettingsHolder().getSettings())) {
						// updatePanel erwartet die Konstante des ProjectQueryType
						if ("workflow_anfrage_id".equals(attribute)) {
							updatePanel(0);
						} else if ("workflow_mehrung_id".equals(attribute)) {
							updatePanel(2);
						} else if ("workflow_minderung_id".equals(attribute)) {
							updatePanel(3);
						} else if ("workflow_claim_id".equals(attribute)) {
							updatePanel(4);
						} else if ("workflow_quali_id".equals(attribute)) {
							updatePanel(1);
						} else if ("workflow_intern_id".equals(attribute)) {
							updatePanel(5);
						} else if ("workflow_risiko_id".equals(attribute)) {
							updatePanel(6);
						} else if ("workflow_chance_id".equals(attribute)) {
							updatePanel(7);
						}
					}
				}
			};
		}
		return empsObjectListener;
	}

	/**
	 * Builds the items for one workflow type constant, leading with null so the user can clear the
	 * choice. If no WorkflowType has that constant, the list holds only the null entry; otherwise
	 * the workflows returned for the current server date follow it.
	 */
	private List<Workflow> getItemsForWorkflowType(final int typeConstant) {
		final List<Workflow> result = new LinkedList<>();
		// leerer Eintrag, um keinen Workflow auszuwählen
		result.add(null);

		final WorkflowType type = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, typeConstant);
		if (type != null) {
			final DateUtil serverDate = launcher.getDataserver().getServerDate();

			result.addAll(type.getAbstractWorkflows(serverDate));
		}

		return result;
	}

	private void updatePanel() {
		// Visits every known query type constant, active or not; an inactive constant falls
		// through every branch of updatePanel(int) and changes nothing.
		getActiveQueryTypes().keySet().stream().forEach(typeConstant -> updatePanel(typeConstant.intValue()));
	}

	// typeConstant ist die Konstante des ProjectQueryType, getItemsForWorkflowType erhält die Konstante des WorkflowType
	private void updatePanel(final int typeConstant) {
		// Each branch below runs only when its constant matches and its type is active, so one
		// call updates at most one combo. The query constant maps to a different workflow type
		// constant, for example 0 uses 3 and 1 uses 12. A fresh model is built on each call, so
		// the items reflect the server date at that moment.
		final boolean settingsOk = getProjektSettingsHolder() != null && getProjektSettingsHolder().getSettings() != null;

		if (isActive(0) && 0 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(3));
			getAnfrageComboBox().setModel(comboBoxModel);
			// Without settings the selection falls back to the empty entry and the combo is
			// disabled, so no commit can happen until settings exist.
			if (settingsOk) {
				getAnfrageComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeAnfrage());
			} else {
				getAnfrageComboBox().setSelectedItem(null);
			}
			getAnfrageComboBox().setEnabled(settingsOk);
		}

		if (isActive(2) && 2 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(5));
			getMehrungComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getMehrungComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeMehrung());
			} else {
				getMehrungComboBox().setSelectedItem(null);
			}
			getMehrungComboBox().setEnabled(settingsOk);
		}

		// Minderung: query type 3 takes its workflows from workflow type 4 and reads the holder's
		// Minderung value.
		if (isActive(3) && 3 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(4));
			getMinderungComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getMinderungComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeMinderung());
			} else {
				getMinderungComboBox().setSelectedItem(null);
			}
			getMinderungComboBox().setEnabled(settingsOk);
		}

		if (isActive(4) && 4 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(11));
			getClaimComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getClaimComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeClaim());
			} else {
				getClaimComboBox().setSelectedItem(null);
			}
			getClaimComboBox().setEnabled(settingsOk);
		}

		if (isActive(1) && 1 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(12));
			getQualitaetComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getQualitaetComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeQualitaet());
			} else {
				getQualitaetComboBox().setSelectedItem(null);
			}
			getQualitaetComboBox().setEnabled(settingsOk);
		}

		if (isActive(5) && 5 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(15));
			getInterneAenderungComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getInterneAenderungComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeInterneAenderung());
			} else {
				getInterneAenderungComboBox().setSelectedItem(null);
			}
			getInterneAenderungComboBox().setEnabled(settingsOk);
		}

		if (isActive(6) && 6 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(13));
			getRisikoComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getRisikoComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeRisiko());
			} else {
				getRisikoComboBox().setSelectedItem(null);
			}
			getRisikoComboBox().setEnabled(settingsOk);
		}

		// Chance: query type 7 takes its workflows from workflow type 14, the last of the eight
		// pairings.
		if (isActive(7) && 7 == typeConstant) {
			final ListComboBoxModel<Workflow> comboBoxModel = new ListComboBoxModel<Workflow>(getItemsForWorkflowType(14));
			getChanceComboBox().setModel(comboBoxModel);
			if (settingsOk) {
				getChanceComboBox().setSelectedItem(getProjektSettingsHolder().getWorkflowQueryChangeChance());
			} else {
				getChanceComboBox().setSelectedItem(null);
			}
			getChanceComboBox().setEnabled(settingsOk);
		}

	}

	private AscComboBox getAnfrageComboBox() {
		if (anfrageComboBox == null) {
			anfrageComboBox = new AscComboBox(launcher);
			anfrageComboBox.setCaption(launcher.getTranslator().translate("Anfrage"));
			// Every column is PREFERRED, so this preferred width of 200 sets the width of the
			// column that holds the combo.
			anfrageComboBox.setPreferredSize(new Dimension(200, 10));

			// The selected item is cast to Workflow, and picking the leading empty entry passes
			// null to the setter. A commit made while no holder is set is dropped.
			anfrageComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeAnfrage((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return anfrageComboBox;
	}

	private AscComboBox getMinderungComboBox() {
		if (minderungComboBox == null) {
			minderungComboBox = new AscComboBox(launcher);
			minderungComboBox.setCaption(launcher.getTranslator().translate("Minderung"));
			minderungComboBox.setPreferredSize(new Dimension(200, 10));

			// Same pattern as the Anfrage combo, writing to the Minderung workflow of the holder.
			minderungComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeMinderung((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return minderungComboBox;
	}

	private AscComboBox getMehrungComboBox() {
		if (mehrungComboBox == null) {
			mehrungComboBox = new AscComboBox(launcher);
			mehrungComboBox.setCaption(launcher.getTranslator().translate("Mehrung"));
			mehrungComboBox.setPreferredSize(new Dimension(200, 10));

			// Writes the committed Mehrung choice, including null for the empty entry, to the
			// holder when one is set.
			mehrungComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeMehrung((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return mehrungComboBox;
	}

	private AscComboBox getClaimComboBox() {
		if (claimComboBox == null) {
			claimComboBox = new AscComboBox(launcher);
			claimComboBox.setCaption(launcher.getTranslator().translate("Claim"));
			claimComboBox.setPreferredSize(new Dimension(200, 10));

			// Writes the committed Claim choice to the holder; the list comes from workflow type
			// 11.
			claimComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeClaim((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return claimComboBox;
	}

	private AscComboBox getQualitaetComboBox() {
		if (qualitaetComboBox == null) {
			qualitaetComboBox = new AscComboBox(launcher);
			qualitaetComboBox.setCaption(launcher.getTranslator().translate("Qualität"));
			qualitaetComboBox.setPreferredSize(new Dimension(200, 10));

			// Writes the committed Qualität choice to the holder; the list comes from workflow
			// type 12.
			qualitaetComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeQualitaet((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return qualitaetComboBox;
	}

	private AscComboBox getInterneAenderungComboBox() {
		if (interneAenderungComboBox == null) {
			interneAenderungComboBox = new AscComboBox(launcher);
			interneAenderungComboBox.setCaption(launcher.getTranslator().translate("Interne Änderung"));
			interneAenderungComboBox.setPreferredSize(new Dimension(200, 10));

			// Writes the committed choice for internal changes to the holder; the list comes from
			// workflow type 15.
			interneAenderungComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeInterneAenderung((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return interneAenderungComboBox;
	}

	private AscComboBox getRisikoComboBox() {
		if (risikoComboBox == null) {
			risikoComboBox = new AscComboBox(launcher);
			risikoComboBox.setCaption(launcher.getTranslator().translate("Risiko"));
			risikoComboBox.setPreferredSize(new Dimension(200, 10));

			// Writes the committed Risiko choice to the holder; the list comes from workflow type
			// 13.
			risikoComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeRisiko((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return risikoComboBox;
	}

	private AscComboBox getChanceComboBox() {
		if (chanceComboBox == null) {
			chanceComboBox = new AscComboBox(launcher);
			chanceComboBox.setCaption(launcher.getTranslator().translate("Chance"));
			chanceComboBox.setPreferredSize(new Dimension(200, 10));

			// Writes the committed Chance choice to the holder; the holder's settings listener
			// maps the workflow_chance_id attribute back to this combo.
			chanceComboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (getProjektSettingsHolder() != null) {
						getProjektSettingsHolder().setWorkflowQueryChangeChance((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}

		return chanceComboBox;
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getAnfrageComboBox().setEMPSModulAbbildId(id, args);
		getClaimComboBox().setEMPSModulAbbildId(id, args);
		getInterneAenderungComboBox().setEMPSModulAbbildId(id, args);
		getMehrungComboBox().setEMPSModulAbbildId(id, args);
		getMinderungComboBox().setEMPSModulAbbildId(id, args);
		getQualitaetComboBox().setEMPSModulAbbildId(id, args);
		getRisikoComboBox().setEMPSModulAbbildId(id, args);
		getChanceComboBox().setEMPSModulAbbildId(id, args);
	}
}
