/*
 * Shows a table with one row per mandatory field and one checkbox column per active query type; a
 * ticked cell marks the field as mandatory for that type. TableModelPflichtfelder builds the rows
 * and columns, and cell edits go through PflichtfelderColumnDelegate into the row objects. A
 * context menu on the table changes a field's visibility for the clicked type, or for all types
 * when the name column is clicked. After each change it refreshes the whole model so that colours
 * and editability are recomputed. An Excel export button sits next to the scrolling table.
 */
package de.belnevex.emps.aam.gui.konfiguration.pflichtfelder;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Konfiguration der Pflichtfelder je Vorgangstyp im Modul AAM.
 */
public class Pflichtfelder extends JMABPanel implements EMPSObjectListener
{
	private final AamController controller;
	private final LauncherInterface launcher;

	public Pflichtfelder(final AamController controller)
	{
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		// init reads the controller and launcher fields, so it has to run after both are assigned.
		init();
	}


	private void init()
	{
		// The outer columns and rows are zero-width borders. The table goes into column 1 and
		// spans rows 1 and 2, so it takes both the preferred row and the fill row.
		final double[][] sizes = { { 0, TableLayout.FILL, TableLayout.PREFERRED, 0 },
				{ 0, TableLayout.PREFERRED, TableLayout.FILL, 0 } };

		final TableLayout tableLayout = new JxTableLayout(sizes);
		setLayout(tableLayout);

		final TableModelPflichtfelder tableModelPflichfelder = new TableModelPflichtfelder(controller);
		final AscTable<PflichtfelderForProjectQueryTypes> tablePflichtfelder = new GenericTableBuilder<PflichtfelderForProjectQueryTypes>(
				controller.getLauncher(), controller.getTranslator()).model(tableModelPflichfelder)
				.automaticColumnWidth().sorted(false).get();

		AbstractKontextMenueEMPS kontextemenu = new AbstractKontextMenueEMPS(controller.getAam().getFrame(), controller.getAam(),
				controller.getLauncher())
		{
			@Override
			protected void kontextMenue(Object obj, int x, int y)
			{
				// With no object under the click there is nothing to change, so no items are
				// added.
				if (obj == null)
				{
					return;
				}


				if (obj instanceof PflichtfelderForProjectQueryTypes)
				{
					// The click point becomes a column index, and the model turns that index into
					// its delegate. Only per-type columns carry a query type; for the name column,
					// type stays null.
					final int columnIndex = tablePflichtfelder.columnAtPoint(new Point(x, y));
					final ColumnDelegate<PflichtfelderForProjectQueryTypes> columnDelegate = tableModelPflichfelder
							.getColumn(columnIndex);
					final ProjectQueryType type;
					if (columnDelegate instanceof PflichtfelderColumnDelegate)
					{
						type = ((PflichtfelderColumnDelegate) columnDelegate).getProjectQueryType();
					}
					else
					{
						type = null;
					}
					final PflichtfelderForProjectQueryTypes pflichtfelderForProjectQueryTypes = (PflichtfelderForProjectQueryTypes) obj;

					// Index 0 is the name column, so a click there, or on any column without a
					// type, falls to the all-types branch. Example: with two active types, column
					// 0 is the name and columns 1 and 2 are the types. A right-click in column 2
					// offers show and hide for the second type only.
					if (columnIndex > 0 && type != null)
					{
						JMABMenuItem einblenden = new JMABMenuItem(Pflichtfelder.this.controller.getLauncher(),
								Pflichtfelder.this.controller.tr("Einblenden"),
								launcher.getGraphic().getIconsForNavigation().getOk());
						einblenden.addActionListener(new ActionListener()
						{
							@Override
							public void actionPerformed(ActionEvent e)
							{
								// Only this type's visibility changes. Its mandatory flag stays as
								// it was; the column delegate just greys it out and locks it.
								// fireTableDataChanged makes every cell re-render.
								pflichtfelderForProjectQueryTypes.setVisibleForProjectQueryType(type, true);
								tableModelPflichfelder.fireTableDataChanged();
							}
						});
						add(einblenden);

						JMABMenuItem ausblenden = new JMABMenuItem(Pflichtfelder.this.controller.getLauncher(),
								Pflichtfelder.this.controller.tr("Ausblenden"),
								launcher.getGraphic().getIconsForNavigation().getCancel());
						ausblenden.addActionListener(new ActionListener()
						{
							@Override
							public void actionPerformed(ActionEvent e)
							{
								pflichtfelderForProjectQueryTypes.setVisibleForProjectQueryType(type, false);
								tableModelPflichfelder.fireTableDataChanged();
							}
						});
						add(ausblenden);

						// Exactly one of the two items is enabled: the one that would change the
						// current state.
						if (pflichtfelderForProjectQueryTypes.getVisibleForProjectQueryType(type))
						{

							einblenden.setEnabled(false);
							ausblenden.setEnabled(true);
						}
						else
						{
							einblenden.setEnabled(true);
							ausblenden.setEnabled(false);
						}
					}
					else
					{
						JMABMenuItem einblenden = new JMABMenuItem(Pflichtfelder.this.controller.getLauncher(),
								Pflichtfelder.this.controller.tr("Für alle Typen einblenden"),
								launcher.getGraphic().getIconsForNavigation().getOk());
						einblenden.addActionListener(new ActionListener()
						{
							@Override
							public void actionPerformed(ActionEvent e)
							{
								pflichtfelderForProjectQueryTypes.setAllVisible(true);
								tableModelPflichfelder.fireTableDataChanged();
							}
						});
						add(einblenden);

						JMABMenuItem ausblenden = new JMABMenuItem(Pflichtfelder.this.controller.getLauncher(),
								Pflichtfelder.this.controller.tr("Für alle Typen ausblenden"),
								launcher.getGraphic().getIconsForNavigation().getCancel());
						ausblenden.setToolTipText(
								Pflichtfelder.this.controller.tr("Für alle Typen ausblenden"),
								Pflichtfelder.this.controller.tr("Blendet das ausgewählte Feld für alle Vorgangstypen aus und deaktiviert diese als Pflichtfeld."));
						ausblenden.addActionListener(new ActionListener()
						{
							@Override
							public void actionPerformed(ActionEvent e)
							{
								// The mandatory flags must be cleared before the field is hidden,
								// because setActiveForProjectQueryType ignores types whose field
								// is hidden. In the reverse order, every flag would survive.
								pflichtfelderForProjectQueryTypes.setAllActive(false);
								pflichtfelderForProjectQueryTypes.setAllVisible(false);
								tableModelPflichfelder.fireTableDataChanged();
							}
						});
						add(ausblenden);
					}
					addSeparator();
				}
			}
		};
		kontextemenu.setParent(tablePflichtfelder);

		final ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcher, 1,
				launcher.getTranslator(), launcher.getGraphic(), null, tablePflichtfelder);

		final TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(controller.getGui(), launcher);
		tableExcelExportButton.setFilename(controller.tr("Pflichtfelder"));
		tableExcelExportButton.setSheetname(controller.tr("Pflichtfelder"));
		// The export reads its data from the same table instance that is shown here.
		tableExcelExportButton.setTableOfInteresst(tablePflichtfelder);

		scrollPane.addButton(tableExcelExportButton);

		add(scrollPane, "1, 1, 1, 2");

	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// Wird für die Konfiguration nicht benötigt.
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// Wird für die Konfiguration nicht benötigt.
	}


	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// Wird für die Konfiguration nicht benötigt.
	}
}
