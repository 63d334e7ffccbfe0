/*
 * Shows every ProjektkostenAnsicht held by the data server's PM in a sorted, single-selection
 * table whose cells write edits straight onto the persistent objects. Each UI part is built lazily
 * by its getter on first call, and initDialog places them: the table, a narrow strip of create and
 * delete buttons, and a rights panel below. A row selection drives two consumers: the shared
 * delete action, which only receives non-default views, and the rights panel, which shows and
 * edits access for the selected view. The inner table model defines the columns and listens on the
 * PM for changes, and every dialog command simply hides and disposes the dialog.
 */
package de.belnevex.emps.kte.dialoge;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.editor.StringEditor;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.rrm.freieRechtezuordnung.ZugriffsrechteTabellenPanel;
import de.belnevex.emps.kte.action.NewProjektkostenAnsichtAction;
import de.belnevex.emps.kte.panels.projektkostenAnsicht.FormattedProjektkostenAnsichtBezeichnung;
import de.belnevex.emps.kte.panels.projektkostenAnsicht.ProjektkostenAnsichtBezeichnungEditor;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog.FormattedKontoElement;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog.KontoElementTableCellEditor;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for maintaining the cost views. There is no apply step, because each column setter
 * changes the ProjektkostenAnsicht object directly.
 */
public class ProjektkostenAnsichtDialog extends AdmileoDialog {

	private AscTextField<String> bezeichnungTextFeld;

	/**
	 * Created only by getTabellenKonfigurationsPanel and bound to the same table instance that the
	 * dialog shows.
	 */
	private TabellenKonfigurationsPanel konfigurationsPanel;

	private JMABScrollPane tableScrollPane;
	private AscTable<ProjektkostenAnsicht> table;
	private ProjektkostenAnsichtTableModel tableModel;

	private JMABPanel buttonPanel;
	private JMABButtonLesendGleichKeinRecht createProjektKostenAnsicht;
	private JMABButtonLesendGleichKeinRecht removeProjektKostenAnsicht;
	/**
	 * One instance is shared by the remove button and the table's selection listener, so the
	 * button always acts on whatever the listener last handed it.
	 */
	private DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction;
	private ZugriffsrechteTabellenPanel zugriffsrechteTabellenPanel;

	/**
	 * Uses the module's frame as owner. All components exist once initDialog has run, because
	 * initDialog calls every lazy getter it needs.
	 */
	public ProjektkostenAnsichtDialog(LauncherInterface launcher, ModuleInterface module) {
		super(module.getFrame(), module, launcher);
		initDialog();
	}

	private void initDialog() {
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getLogout());

		setTitle(getTranslator().translate("Projektkosten-Ansichten"), "");

		// The first array gives three columns (fill, a 23-pixel strip for the icon buttons, zero
		// width) and the second gives two fill rows sharing the height. The table sits at 0,0, the
		// buttons sit beside it in the strip, and the rights panel spans columns 0 to 1 of the
		// second row.
		getMainPanel().setLayout(new JxTableLayout(new double[][] {
		      {JxTableLayout.FILL, 23, 0},
		      {JxTableLayout.FILL, JxTableLayout.FILL}}));
		getMainPanel().add(getTableScrollPane(), "0,0");
		getMainPanel().add(getButtonPanel(), "1,0");

		getMainPanel().add(getZugriffsrechteTabellenPanel(), "0,1,1,1");


		// Whichever command arrives, the only reaction is to close. Edits have already been
		// written into the objects by the column setters.
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				closeDialog();
			}
		});

		// The 900x700 preferred size takes effect through pack() in showDialog; the minimum keeps
		// the two stacked tables usable when the window is shrunk.
		setMinimumSize(new Dimension(400,500));
		setPreferredSize(new Dimension(900,700));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();
		setSpaceArroundMainPanel(true);
	}

	/**
	 * pack() must come before setVisible so the preferred size and the child layouts are applied
	 * before the window first appears.
	 */
	public void showDialog() {
		pack();
		setVisible(true);
	}
	/**
	 * Hides the window first and then releases its native resources. The same method serves as the
	 * handler for every dialog command.
	 */
	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Calling this creates the table, and with it the table model, if they do not exist yet.
	 */
	public TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (konfigurationsPanel == null) {
			konfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), getLauncherInterface().getTranslator(), getLauncherInterface());
		}
		return konfigurationsPanel;
	}

	/**
	 * Wraps getTable(), so the first call here also builds the table and its model.
	 */
	public JMABScrollPane getTableScrollPane() {
		if(tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(getLauncherInterface(), getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Receives getParentWindow() as its owner. Its inner scroll pane is held at 300x300 preferred
	 * so the lower row does not collapse when the dialog is packed.
	 */
	private ZugriffsrechteTabellenPanel getZugriffsrechteTabellenPanel(){
		if (zugriffsrechteTabellenPanel == null) {
			zugriffsrechteTabellenPanel = new ZugriffsrechteTabellenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			zugriffsrechteTabellenPanel.getTableScrollPane().setPreferredSize(new Dimension(300, 300));
		}
		return zugriffsrechteTabellenPanel;
	}

	/**
	 * Column widths and order are persisted under the module's properties, keyed by this class's
	 * canonical name, so every instance of this dialog shares one saved layout.
	 */
	public AscTable<ProjektkostenAnsicht> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
					.sorted(true)
					.model(getTableModel())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
					.saveColumns(true)
					.get();

			// Single selection guarantees that getSelectedObject refers to exactly one view, which
			// both the delete action and the rights panel rely on.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// A default view, or an empty selection, hands null to the delete action, so
					// only a selected non-default view is ever passed to it for deletion.
					if(getTable().getSelectedObject() != null && !getTable().getSelectedObject().getDefaultAnsicht()) {
						getDeletePersistentAdmileoObjectAction().setSelectedObject((PersistentAdmileoObject) getTable().getSelectedObject());
					} else {
						getDeletePersistentAdmileoObjectAction().setSelectedObject(null);
					}
					// The class name is only refreshed when a row is selected. With an empty
					// selection the action keeps the previously set name.
					if(getTable().getSelectedObject() != null) {
						getDeletePersistentAdmileoObjectAction().setKlassename(getTable().getSelectedObject().getKlassenname().toString());
					}
					// The rights panel receives the selection even when it is null. The offered
					// company roles and system roles are fetched again on every selection change,
					// each limited to the MPM_STRUKTURELEMENT_ROLLE type.
					getZugriffsrechteTabellenPanel().setObject(getTable().getSelectedObject());
					getZugriffsrechteTabellenPanel().setPossibleFirmenrollen(getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,new SystemrollenTyp[] {SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE}));
					getZugriffsrechteTabellenPanel().setPossibleSystemrolle(getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,new SystemrollenTyp[] {SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE}));
				}
			});

			// Editors are chosen by the value class each column declares. The Bezeichnung editor
			// receives this dialog as an argument.
			table.setDefaultEditor(FormattedString.class, new StringEditor(getTranslator()));
			table.setDefaultEditor(FormattedKontoElement.class, new KontoElementTableCellEditor(getLauncherInterface(), getModuleInterface(), 2));
			table.setDefaultEditor(FormattedProjektkostenAnsichtBezeichnung.class, new ProjektkostenAnsichtBezeichnungEditor(this, getLauncherInterface(), getModuleInterface()));
		}
		return table;
	}

	/**
	 * Built from the launcher's data server, whose PM the model both listens to and reads its rows
	 * from.
	 */
	public ProjektkostenAnsichtTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ProjektkostenAnsichtTableModel(getLauncherInterface().getDataserver());
		}
		return tableModel;
	}

	/**
	 * PAGE_AXIS stacks the create button above the delete button in the 23-pixel column.
	 */
	private JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(getLauncherInterface());
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getCreateProjektKostenAnsicht());
			buttonPanel.add(getRemoveProjektKostenAnsicht());
		}
		return buttonPanel;
	}

	public JMABButtonLesendGleichKeinRecht getCreateProjektKostenAnsicht() {
		if (createProjektKostenAnsicht == null) {
			// setHideActionText leaves only the action's icon, which is what lets the button fit
			// into the narrow layout column.
			createProjektKostenAnsicht = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), new NewProjektkostenAnsichtAction(getLauncherInterface(), getModuleInterface()));
			createProjektKostenAnsicht.setHideActionText(true);
		}
		return createProjektKostenAnsicht;
	}

	public JMABButtonLesendGleichKeinRecht getRemoveProjektKostenAnsicht() {
		if (removeProjektKostenAnsicht == null) {
			// Wraps the same shared delete action that the selection listener configures.
			removeProjektKostenAnsicht = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getDeletePersistentAdmileoObjectAction());
			removeProjektKostenAnsicht.setHideActionText(true);
		}
		return removeProjektKostenAnsicht;
	}

	// Model fuer die Tabelle -------------------------------------------------------------------------------
	private class ProjektkostenAnsichtTableModel
		extends PersistentEMPSObjectListTableModel<ProjektkostenAnsicht> {

		public ProjektkostenAnsichtTableModel(DataServer dataServer) {
			// Registering on the PM lets the table react to object changes there. The order of the
			// addColumn calls below sets the default column order.
			addEMPSObjectListener(dataServer.getPM());

			// The setter ignores the value the editor returns, so editing this cell changes
			// nothing through the model itself.
			addColumn(new ColumnDelegate(
					FormattedProjektkostenAnsichtBezeichnung.class,
					getTranslator().translate("<html><center>Bezeichnung"), //$NON-NLS-1$ //$NON-NLS-2$
					getTranslator().translate("Die Bezeichnung der Ansicht"),  //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {
						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedProjektkostenAnsichtBezeichnung(
									e, null, getBackgroundColor());
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e, Object newValue) {
							// Der Wert wird hier nicht uebernommen
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable();
						}
					}
			));
			// Always editable and always shown with the editable colour. Values that are not a
			// KontoElement, including null, are ignored, so this path cannot clear the account
			// element.
			addColumn(new ColumnDelegate(
					FormattedKontoElement.class,
					getTranslator().translate("<html><center>Konto-Element"), //$NON-NLS-1$
					getTranslator().translate("Das 'oberste' Konto-Element der Ansicht"), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {
						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedKontoElement(e.getKontoElement(), null, Colors.BACKGROUND_EDITABLE);
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if (newValue instanceof KontoElement) {
								KontoElement kontoElement = (KontoElement) newValue;
								e.setKontoElement(kontoElement);
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return true;
						}
					}
			));
			// Both the colour and isEditable exclude default views. A default view therefore shows
			// a plain background and its project/account kind cannot be switched here.
			addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					getTranslator().translate("<html><center>Projekt-Darstellung"), //$NON-NLS-1$
					getTranslator().translate("Die Darstellung der Ansicht (Projekt-Darstellung / Konto-Darstellung)."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {
						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							Color bg = ((isRowEditable() && !e.getDefaultAnsicht()) ? Colors.BACKGROUND_EDITABLE : null);
							return new FormattedBoolean(e.getProjektansicht(), null, bg);
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if(newValue != null) {
								e.setProjektansicht(((Boolean) newValue).booleanValue());
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable() && !e.getDefaultAnsicht();
						}
					}
			));
			// Built without a ColumnValueSetter and shown without a background colour, unlike the
			// columns that carry setters.
			addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					getTranslator().translate("<html><center>Default"), //$NON-NLS-1$
					getTranslator().translate("Ist diese Einstellung angewählt, handelt es sich um "
							+ "die Default-Ansicht. Es gibt sowohl für die Projekt-Darstellung als auch "
							+ "für die Konten-Darstellung genau eine Default-Ansicht. Diese werden für "
							+ "Berechnungen herangezogen."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {
						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedBoolean(e.getDefaultAnsicht(), null, null);
						}
					})
			);
			// Has a setter and is editable, but is drawn with no background colour. A null value
			// is skipped, so the flag is never cleared by a null.
			addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					getTranslator().translate("<html><center>COPQ 82"), //$NON-NLS-1$
					getTranslator().translate("Ist diese Einstellung angewählt, wird diese Ansicht "
							+ "zur Berechnung der Ist-Kosten im COPQ-Bericht für .82-PSE verwendet."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {

						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedBoolean(e.getCopq(), null, null);
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if( newValue != null) {
								e.setCopq((Boolean)newValue);
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable();
						}
					})
			);
			addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					getTranslator().translate("<html><center>Sichtbar"), //$NON-NLS-1$
					getTranslator().translate("Ist diese Einstellung angewählt, wird diese "
							+ "Ansicht in der Registerkarte Kosten angeboten."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {

						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedBoolean(e.getVisible(), null, getBackgroundColor());
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if( newValue != null) {
								e.setVisible((Boolean)newValue);
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable();
						}
					})
			);
			// The position is shown as text and parsed back. "3" sets pos to 3 and "-1" is
			// accepted. Input such as "abc", "" or " 3" throws NumberFormatException, which leaves
			// pos unchanged.
			addColumn(new ColumnDelegate(
					FormattedString.class,
					getTranslator().translate("<html><center>Reihenfolge<br>"), //$NON-NLS-1$
					getTranslator().translate("Die Reihenfolge, in welcher die sichtbaren Ansichten"
							+ " in der Registerkarte Kosten dargestellt werden."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {

						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedString(String.valueOf(e.getPos()), null, getBackgroundColor());
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if( newValue != null) {
								try {
									int value = Integer.parseInt((String)newValue);
									e.setPos(value);
								}
								catch(NumberFormatException exception) {
									// ungueltige Eingabe wird ignoriert
								}
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable();
						}
					})
			);
			// Switching this off does not reset the dependent column below. Its stored flag stays
			// as it was, and it only becomes read-only.
			addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					getTranslator().translate("<html><center>Projektwurzel<br>einblenden"), //$NON-NLS-1$
					getTranslator().translate("Ist diese Einstellung angewählt, werden "
							+ "die relevaten Werte (Ist-Kosten, Plan-Kosten, etc.) die direkt"
							+ " auf der Projekt-Wurzel liegen in der Registerkarte Kosten einge"
							+ "blendet."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {

						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							return new FormattedBoolean(e.getZeigeProjektwurzelKosten(), null, getBackgroundColor());
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if( newValue != null) {
								e.setZeigeProjektwurzelKosten((Boolean)newValue);
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable();
						}
					})
			);
			// Depends on the previous column: the colour and editability both follow
			// getZeigeProjektwurzelKosten(). For example, with that flag false the cell is shown
			// with no colour and cannot be edited.
			addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					getTranslator().translate("<html><center>Projektwurzel abz.<br>" //$NON-NLS-1$
							+ " extra ausgew. Konten"), //$NON-NLS-1$
					getTranslator().translate("Ist diese Einstellung angewählt, werden "
							+ "die relevaten Werte (Ist-Kosten, Plan-Kosten, etc.) die direkt"
							+ " auf der Projekt-Wurzel liegen In der Registerkarte Kosten eingeblendet."
							+ " Von diesen Werten werden die Werte der Konto-Elemente abgezogen, "
							+ "die als 'extra ausgewiesen' makiert sind."), //$NON-NLS-1$
					new ColumnValue<ProjektkostenAnsicht>() {

						@Override
						public Object getValue(ProjektkostenAnsicht e) {
							Color bg = null;
							if (e.getZeigeProjektwurzelKosten()) {
								bg = getBackgroundColor();
							}
							return new FormattedBoolean(e.getProjektwurzelKostenMinusExtraAusgewiesen(), null, bg);
						}
					},
					new ColumnValueSetter<ProjektkostenAnsicht>() {

						@Override
						public void setValue(ProjektkostenAnsicht e,
								Object newValue) {
							if( newValue != null) {
								e.setProjektwurzelKostenMinusExtraAusgewiesen((Boolean)newValue);
							}
						}

						@Override
						public boolean isEditable(ProjektkostenAnsicht e) {
							return isRowEditable() && e.getZeigeProjektwurzelKosten();
						}
					})
			);
		}

		/**
		 * Always true. Every check that combines it therefore reduces to its other condition; for
		 * example, Projekt-Darstellung is editable exactly when the view is not the default.
		 */
		private boolean isRowEditable() {
			return true;
		}

		/**
		 * Yields the editable colour as long as isRowEditable is true, which at present is always.
		 */
		private Color getBackgroundColor() {
			return isRowEditable() ? Colors.BACKGROUND_EDITABLE : null;
		}

		/**
		 * Returns the PM's complete list of cost views, so the table shows every view with no
		 * filtering.
		 */
		@Override
		protected List<? extends ProjektkostenAnsicht> getData() {
			return getDataServer().getPM().getAllProjektKostenAnsicht();
		}
	}

	/**
	 * Created once and then reused. Both the remove button and the selection listener obtain it
	 * through this getter.
	 */
	private DeletePersistentAdmileoObjectAction getDeletePersistentAdmileoObjectAction() {
		if(deletePersistentAdmileoObjectAction == null) {
			deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncherInterface(), this, "", "");
		}
		return deletePersistentAdmileoObjectAction;
	}

}
