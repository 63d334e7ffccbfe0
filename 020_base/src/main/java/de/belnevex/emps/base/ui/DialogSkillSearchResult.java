package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Initialisiert einen neuen JDialog zur Darstellung das Ergebnis der SkillSuche.
 * 
 */
public class DialogSkillSearchResult extends AdmileoDialog {
	/**
	 * Shows skill search results; the caller fills it with setElements and reads getSelected after
	 * it closes. Cancel and escape clear the selection before closing.
	 */
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private ListTableModel<Skills> tableModel;

	private AscTable<Skills> table;

	/**
	 * Konstruktor mit Parameterübergabe der umgebenden Komponente und Information über Modul und Launcher
	 *
	 * @param window der Dialog soll sich dieser umgebenen Komponente unterordnen
	 * @param moduleInterface das umgebende Modul in welchem der Dialog agiert
	 * @param launcherInterface der Launcher in welchem der Dialog agiert
	 */
	public DialogSkillSearchResult(final Window window,
								   final ModuleInterface moduleInterface,
								   final LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;
		this.dict = launcherInterface.getTranslator();

		super.setTitle(super.translate("Suchergebnis"));
		super.setIcon(launcherInterface.getGraphic().getIconsForNavigation().getSearch());
		this.setSpaceArroundMainPanel(true);
		// getTable must run here, since it creates tableModel, which setElements relies on.
		super.getMainPanel().add(new JMABScrollPane(launcherInterface, getTable()), BorderLayout.CENTER);
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.pack();
		// The size after pack becomes the minimum size.
		super.setMinimumSize(super.getSize());

		super.addDoActionListenerList(new DoActionListener() {
			@Override public void doActionAndDispose(CommandActions commandAction) {
				// Cancel and escape clear the selection before closing; the caller tells OK from
				// cancel by checking getSelected.
				if(commandAction.equals(CommandActions.ABBRECHEN)) {
					getTable().clearSelection();
					dispose();
				} else if(commandAction.equals(CommandActions.ESC)) {
					getTable().clearSelection();
					dispose();
				} else if(commandAction.equals(CommandActions.OK)) {
					dispose();
				}
			}
		});
	}

	/**
	 * @return Tabelle, welche die Ergebnisse der Skillsuche in einem AscTable darstellt
	 */
	private AscTable<Skills> getTable() {
		// Built once; the model and table are then reused by setElements and getSelected.
		if (table == null) {
			tableModel = new ListTableModel<Skills>();
			{
				tableModel.addColumn(new ColumnDelegate<Skills>(FormattedIcon.class, dict.translate("Typ"),
						dict.translate("<html><b>Typ der Qualifikation.</b><br>Es gibt Qualifikationen und Qualifikationsklassen."),
						new ColumnValue<Skills>() {

							@Override public Object getValue(final Skills s) {
								// getMyClass true marks a skill class, which gets its own icon and
								// tooltip.
								if (s.getKlasse()) {
									return new FormattedIcon((Icon) MeisGraphic.getIcons().get("skillclass"));
								}
								else {
									return new FormattedIcon((Icon) MeisGraphic.getIcons().get("skill"));
								}
							}

							@Override public String getTooltipText(final Skills s) {
								if (s.getKlasse()) {
									return dict.translate("Qualifikationsklasse");
								}
								else {
									return dict.translate("Qualifikation");
								}
							}
						}));

				tableModel.addColumn(new ColumnDelegate<Skills>(FormattedString.class, dict.translate("Qualifikationsklasse"), null, new ColumnValue<Skills>() {
					@Override public Object getValue(final Skills skill) {
						// Expects every listed skill to have a parent; a skill without one would
						// fail here.
						return new FormattedString(skill.getParent().getName(), null, null);
					}

					@Override public String getTooltipText(final Skills skill) {
						// The tooltip text follows the language of the logged-in person.
						return skill.getParent().getBeschreibungOfFreiTexteObject(launcher.getLoginPerson().getSprache());
					}
				}));

				tableModel.addColumn(new ColumnDelegate<Skills>(FormattedString.class, dict.translate("Qualifikation"), null, new ColumnValue<Skills>() {
					@Override public Object getValue(final Skills skill) {
						return new FormattedString(skill.getName(), null, null);
					}

					@Override public String getTooltipText(final Skills skill) {
						return skill.getBeschreibungOfFreiTexteObject(launcher.getLoginPerson().getSprache());
					}
				}));
			}
			table = new GenericTableBuilder<>(launcher, launcher.getTranslator()).sorted(false).autoFilter()
					.model(tableModel)
					.get();

			// A left double-click acts like the OK button.
			table.addMouseListener(new MouseAdapter() {
				@Override public void mouseClicked(final MouseEvent e) {
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						getAdmileoDialogWindow().doActionByCommand(CommandActions.OK);
					}
				}
			});
		}

		return table;
	}

	/**
	 * Fügt der Ergebniss-Table die übergebene Liste von Skills als Zeilen in der Tabelle hinzu.
	 *
	 * @param searchResult Eine Liste von Skill-Objekten, die als Liste in der Table angezeigt werden.
	 */
	public void setElements(final List<Skills> searchResult) {
		// Only valid after construction, when getTable has created tableModel.
		tableModel.synchronize(searchResult, true);
	}

	/**
	 * @return Liste von ausgewählten Skills
	 */
	public List<Skills> getSelected() {
		return getTable().getSelectedObjects();
	}
}
