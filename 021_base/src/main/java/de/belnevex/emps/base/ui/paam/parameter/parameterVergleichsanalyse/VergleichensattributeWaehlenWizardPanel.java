/*
 * Wizard page on which the user ticks the attributes to compare between a reference system and a
 * comparison system. Both systems are set from outside, and each setter marks the rows as stale.
 * The next onActivate clears the table, resets every attribute's flag, and refills the rows from a
 * list chosen by the kinds of the two systems. The "compare" flag lives on the
 * ParameterVergleichsanalyseColumns values themselves, and two table model listeners react to
 * every change: one re-evaluates Next, which needs at least one ticked row, and the other sends
 * the ticked rows to the listener. "Select all" and "select none" actions set the flags on every
 * row and then fire a single data-changed event.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse.ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class VergleichensattributeWaehlenWizardPanel extends AscWizardPanel
{
	/**
	 * Receives the complete list of ticked rows, in table order, after every change to the table
	 * model.
	 */
	public static interface VergleichensattributeChangeListener
	{
		void selectedVergleichensattributeChanged(List<ParameterVergleichsanalyseColumns> selectedVergleichensattribute);
	}

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private final VergleichensattributeChangeListener listener;
	private TableLayout tableLayout;
	private InformationComponentTree informationComponentTree;
	private PaamBaumelement referenzsystem;
	private PaamBaumelement vergleichssystem;
	/**
	 * Set by either system setter; onActivate rebuilds the rows only while this is true and then
	 * clears it, so returning to the page without changing a system keeps the user's ticks.
	 */
	private boolean isReferenzOderVergleichssystemChanged;
	private AdmileoTablePanel tablePanel;
	private ListTableModel<ParameterVergleichsanalyseColumns> tableModel;
	private AscTable<ParameterVergleichsanalyseColumns> table;
	private DefaultMabAction alleAttributeMarkieren;
	private DefaultMabAction keinAttributeMarkieren;

	public VergleichensattributeWaehlenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, VergleichensattributeChangeListener listener)
	{
		super(launcherInterface, launcherInterface.getTranslator().translate("Vergleichsattribute wählen"));
		this.parentWindow							= parentWindow;
		this.moduleInterface						= moduleInterface;
		this.launcherInterface						= launcherInterface;
		this.defaultPaamBaumelementInfoInterface	= defaultPaamBaumelementInfoInterface;
		this.listener								= listener;

		setLayout(getTableLayout());
		add(getInformationComponentTree(), "0,0");
		add(getTablePanel(), "0,1");

		updateNextButton();
	}

	public Window getParentWindow()
	{
		return parentWindow;
	}

	public ModuleInterface getModuleInterface()
	{
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface()
	{
		return launcherInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface()
	{
		return defaultPaamBaumelementInfoInterface;
	}

	public VergleichensattributeChangeListener getListener() {
		return listener;
	}

    public String translate(String string)
    {
        return launcherInterface.getTranslator().translate(string);
    }

	private TableLayout getTableLayout()
	{
		if(tableLayout == null)
		{
			// Row 0 holds the hint at preferred height, and row 1 gives all remaining height to
			// the table.
			double[][] size =
			{
						{TableLayout.FILL},
						{TableLayout.PREFERRED, TableLayout.FILL}
			};

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private Component getInformationComponentTree()
	{
		if(informationComponentTree == null)
		{
			String string = translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie nur die Attribute, die Sie wirklich vergleichen wollen. "
					+ "Je mehr Attribute gew&#228;hlt werden, desto l&#228;nger dauert das Holen der Daten. "
					+ "Es wird empfohlen, <font color=\"#ff0000\"><b>nicht mehr als 15 Attribute</b></font>"
					+ " auszuw&#228;hlen.</p></body></html>");

			informationComponentTree = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), string, true);
		}

		return informationComponentTree;
	}

	private AdmileoTablePanel getTablePanel()
	{
		if(tablePanel == null)
		{
			// The anonymous subclass hands this page's own model and table to the panel. The
			// export button, configuration, save mode and both actions are set before start() is
			// called.
			tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface())
			{

				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel()
				{
					return VergleichensattributeWaehlenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable()
				{
					return VergleichensattributeWaehlenWizardPanel.this.getTable();
				}
			};

			tablePanel.setTableExcelExportButtonAnzeigen(true);
			tablePanel.setTabellenKonfigurationAnzeigen(true);
			tablePanel.setTabellenKonfigurationSaveMode(0);
			tablePanel.addAction(getAlleAttributeMarkieren());
			tablePanel.addAction(getKeineAttributeMarkieren());

			tablePanel.start();
		}

		return tablePanel;
	}

	public AscTable<ParameterVergleichsanalyseColumns> getTable()
	{
		if(table == null)
		{
			// Sorting is off, so rows stay in the order onActivate added them. Column layout is
			// saved in the module's properties under the given key.
			table = new GenericTableBuilder<ParameterVergleichsanalyseColumns>(getLauncherInterface(), getLauncherInterface().getTranslator())
			.model(getTableModel())
			.saveColumns(true)
			.sorted(false)
			.autoFilter()
			.freezable()
			.reorderingAllowed(true)
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_vergleichesatribute_waehlen_wizard_table_panel_tabelle")
			.get();

			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Several rows can be selected at once, and every selection change calls
			// updateActions.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{

				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					updateActions();
				}
			});
		}

		return table;
	}

	protected void updateActions()
	{

	}

	protected ListTableModel<ParameterVergleichsanalyseColumns> getTableModel()
	{
		if(tableModel == null)
		{
			tableModel = new ListTableModel<ParameterVergleichsanalyseColumns>();

			// The first listener keeps the Next button in step with the ticked rows.
			tableModel.addTableModelListener(new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent e)
				{
					updateNextButton();
				}
			});

			// The name column has no setter, so only the compare column below can write back to a
			// row.
			tableModel.addColumn(new ColumnDelegate<ParameterVergleichsanalyseColumns>(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ParameterVergleichsanalyseColumns>()
			{
				@Override
				public Object getValue(ParameterVergleichsanalyseColumns o)
				{
					return new FormattedString(o.getName());
				}
			}));
			// Compare column: it reads isVergleichen, and its setter maps Boolean true to true.
			// Any other value, including Boolean false, null or a non-Boolean such as the string
			// "true", clears the flag.
			tableModel.addColumn(new ColumnDelegate<ParameterVergleichsanalyseColumns>(FormattedBoolean.class, TranslatorTextePaam.VERGLEICHEN(true), new ColumnValue<ParameterVergleichsanalyseColumns>()
			{
				@Override
				public Object getValue(ParameterVergleichsanalyseColumns o)
				{
					return new FormattedBoolean(o.isVergleichen(), null, null);
				}
			}, new ColumnValueSetter<ParameterVergleichsanalyseColumns>()
			{
				@Override
				public void setValue(ParameterVergleichsanalyseColumns o, Object newValue)
				{
					if(newValue instanceof Boolean)
					{
						if((Boolean) newValue)
						{
							o.setVergleichen(true);
						}
						else
						{
							o.setVergleichen(false);
						}
					}
					else
					{
						o.setVergleichen(false);
					}
				}
			}));

			// The second listener pushes the current ticked rows to the external listener on every
			// model change, including the clear and refill in onActivate.
			tableModel.addTableModelListener(new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent e)
				{
					getListener().selectedVergleichensattributeChanged(getSelectedVergleichsattribute());
				}
			});
		}

		return tableModel;
	}

	/**
	 * Walks the model in row order and collects the rows whose flag is set into a new list. It is
	 * empty when nothing is ticked or the model has no rows; with rows A, B, C where only A and C
	 * are ticked, the result is [A, C].
	 */
	protected List<ParameterVergleichsanalyseColumns> getSelectedVergleichsattribute()
	{
		final List<ParameterVergleichsanalyseColumns> result =  new ArrayList<ParameterVergleichsanalyseColumns>();

		for(int i = 0; i < getTableModel().size(); i++)
		{
			if(getTableModel().get(i).isVergleichen())
			{
				result.add(getTableModel().get(i));
			}
		}

		return result;
	}

	private DefaultMabAction getAlleAttributeMarkieren()
	{
		if(alleAttributeMarkieren == null)
		{
			alleAttributeMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
			{

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// All flags are set first and the data-changed event is fired once afterwards.
					// That single event runs both model listeners, so Next and the external
					// listener update once per click rather than once per row.
					for(int i = 0; i < getTableModel().size(); i++)
					{
						getTableModel().get(i).setVergleichen(true);
					}

					getTableModel().fireTableDataChanged();
				}
			};

			alleAttributeMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ANWAEHLEN(true));
			alleAttributeMarkieren.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Alles anw&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Attribute in der Tabelle die Haken &quot;Vergleichen&quot; gesetzt.</p></body></html>"));
			alleAttributeMarkieren.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getAlleauswaehlen());
		}

		return alleAttributeMarkieren;
	}

	private DefaultMabAction getKeineAttributeMarkieren()
	{
		if(keinAttributeMarkieren == null)
		{
			keinAttributeMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
			{

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Mirror of the select-all action: all flags are cleared, then one
					// data-changed event disables Next and reports an empty list to the listener.
					for(int i = 0; i < getTableModel().size(); i++)
					{
						getTableModel().get(i).setVergleichen(false);
					}

					getTableModel().fireTableDataChanged();
				}
			};

			keinAttributeMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ABWAEHLEN(true));
			keinAttributeMarkieren.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Alles abw&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Attributen die Haken &quot;Vergleichen&quot; entfernt.</p></body></html>"));
			keinAttributeMarkieren.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getKeineauswaehlen());
		}

		return keinAttributeMarkieren;
	}

	@Override
	public void onActivate()
	{
		// Evaluated against the rows present before any rebuild below.
		updateNextButton();

		if(isReferenzOderVergleichssystemChanged())
		{
			// Flags are reset on all values, not only on the rows currently shown, so every row
			// that is added back starts unticked.
			getTableModel().clear();

			for(ParameterVergleichsanalyseColumns zeile: ParameterVergleichsanalyseColumns.values())
			{
				zeile.setVergleichen(false);
			}

			// Both systems must be set here. The first matching pair decides the rows, with
			// same-kind pairs checked first, and the mixed pairs use the same list whichever side
			// holds which kind. For example, comparison system = package and reference system =
			// system gives the same rows as the reverse. If no pair matches, the table stays
			// empty.
			if(getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isParameterPaketierung())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungParameterPaketierung(true));
			}
			else if(getVergleichssystem().isSystem() && getReferenzsystem().isSystem())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForSystemSystem(true));
			}
			else if(getVergleichssystem().isSystemCopy() && getReferenzsystem().isSystemCopy())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForKundensystemKundensystem(true));
			}
			else if(getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isSystem())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungSystem(true));
			}
			else if(getVergleichssystem().isSystem() && getReferenzsystem().isParameterPaketierung())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungSystem(true));
			}
			else if(getVergleichssystem().isParameterPaketierung() && getReferenzsystem().isSystemCopy())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungKundensystem(true));
			}
			else if(getVergleichssystem().isSystemCopy() && getReferenzsystem().isParameterPaketierung())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForParameterPaketierungKundensystem(true));
			}
			else if(getVergleichssystem().isSystem() && getReferenzsystem().isSystemCopy())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForSystemKundensystem(true));
			}
			else if(getVergleichssystem().isSystemCopy() && getReferenzsystem().isSystem())
			{
				getTableModel().addAll(ParameterVergleichsanalyseColumns.getColumnsForSystemKundensystem(true));
			}

			// Cleared even when no branch matched, so the empty table persists until a system
			// changes again.
			setReferenzOderVergleichssystemChanged(false);
		}

		super.onActivate();
	}

	/**
	 * Next needs at least one ticked row; the check is skipped while the page is hidden.
	 */
	private void updateNextButton()
	{
		if(!isVisible())
		{
			return;
		}

		boolean nextEnabled = true;

		if(getSelectedVergleichsattribute().isEmpty())
		{
			nextEnabled = false;
		}

		setNextButtonEnabled(nextEnabled);

	}

	private boolean isReferenzOderVergleichssystemChanged()
	{
		return isReferenzOderVergleichssystemChanged;
	}

	public void setReferenzOderVergleichssystemChanged(boolean isVorlagenOderZielSystemChanged)
	{
		this.isReferenzOderVergleichssystemChanged = isVorlagenOderZielSystemChanged;
	}

	/**
	 * Only marks the rows as stale; the table is rebuilt on the next onActivate, not here.
	 */
	public void setReferenzsystem(PaamBaumelement referenzsystem)
	{
		this.referenzsystem = referenzsystem;
		setReferenzOderVergleichssystemChanged(true);
	}

	public PaamBaumelement getReferenzsystem()
	{
		return referenzsystem;
	}

	/**
	 * Same deferred rebuild as for the reference system.
	 */
	public void setVergleichssystem(PaamBaumelement vergleichssystem)
	{
		this.vergleichssystem = vergleichssystem;
		setReferenzOderVergleichssystemChanged(true);
	}

	public PaamBaumelement getVergleichssystem()
	{
		return vergleichssystem;
	}

}
