/*
 * Shows the values of one Osb as an editable Swing table with one row per project element of the
 * given table type. The constructor builds the columns in initTableModel, then the table, an Excel
 * export action and a context menu. setOsb moves this panel's listener to the new Osb and rebuilds
 * every row from its OsbValue objects. Edits go through each column's setter, which writes to an
 * OsbValue and shows a wait cursor until that value reports a change. Any attribute change on the
 * current Osb repaints all cells through attributeChanged.
 */
package de.belnevex.emps.projectbase.osb;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbColumnKey;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;

public class OsbTablePanel extends EMPSPanel implements EMPSObjectListener {
	Osb osb;
	private final AscTable<VirtualOsbRow> table;
	private ListTableModel<VirtualOsbRow> tableModel;
	private final Osb.OsbTableTyp tabletyp;
	/**
	 * Checked by getIsEditable and the tooltips: when false, no cell is editable and editable
	 * columns show a hint that only the current OSB can be changed.
	 */
	private boolean currentOsbIstLatest = true;
	private final Action exportAction;
	private final JScrollPane scrollPane;
	/**
	 * One shared adapter is attached to each OsbValue just before a write. On the first
	 * attributeChanged it resets the wait cursor and removes itself, so the cursor lasts until the
	 * server reports the change.
	 */
	private final EMPSObjectListener empsobjectListener;
	
	/**
	 * Context menu entry that opens the "AAM" module with the given query passed under
	 * ModuleInterface.OBJECT.
	 */
	private class QueryMenuItem extends JMABMenuItem {

		QueryMenuItem(final ProjectQuery query) {
			super(launcher);
			
			setAction(new AbstractAction(query.getNummer() + " " + query.getName(), graphic.getIconByName(query.getIconKey())) {

				@Override
				public void actionPerformed(ActionEvent e) {
					Map<Integer,Object> paramMap = new HashMap<Integer,Object>();
					paramMap.put(ModuleInterface.OBJECT, query);
					launcher.launchModule("AAM", paramMap);
				}
				
			});
			
		}
		
	}

	public OsbTablePanel(ModuleInterface modInterfacer, LauncherInterface launcher, final Osb.OsbTableTyp tabletyp) {
		super(launcher);

		this.tabletyp = tabletyp;

		this.empsobjectListener = new EMPSObjectAdapter() {

			@Override
			public void attributeChanged(
					IAbstractPersistentEMPSObject theObject, String attribute,
					Object obj) {
				setCursor(Cursor.getDefaultCursor());
				theObject.removeEMPSObjectListener(this);
			}
		};

		// Must run before the builder below, which takes tableModel, and after tabletyp is set,
		// because the columns come from OsbColumnKey.getKeys(tabletyp).
		initTableModel();

		table = new GenericTableBuilder<VirtualOsbRow>(launcher, launcher.getTranslator())
		.editorClickCountToStart(1)
		.model(tableModel)
		.reorderingAllowed(false)
		.saveColumns(true)
		.forColumns(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14})
		.setHidingDisabled()
		.maxColumnWidth(250)
		.get();

		TableExcelExportButton excelExportButton = new TableExcelExportButton(
				modInterfacer.getFrame(), launcher);
		excelExportButton.setTableOfInteresst(table);
		excelExportButton.setOrientation(TableModelExcelCreator.ORIENTATION_LANDSCAPE);
		excelExportButton.setZoomWidhtToOnePage(true);
		exportAction = excelExportButton.getAction();
		exportAction.putValue(Action.LONG_DESCRIPTION,
				tr("Excel Export dieser Tabelle"));

		AbstractKontextMenueEMPS abstractKontextMenueEMPS = new AbstractKontextMenueEMPS(modInterfacer.getFrame(), modInterfacer, launcher) {
			

			@Override
			protected void kontextMenue(Object obj, int x, int y) {

				// The export entry is added on every right-click, even when the click is outside
				// any row.
				add(exportAction);

				obj = table.getObject(new Point(x, y));

				if (obj instanceof VirtualOsbRow) {
					final VirtualOsbRow virtualOsbRow = (VirtualOsbRow) obj;

					// Column keys are matched against model indices, so the view index under the
					// mouse is converted first.
					int column = table.convertColumnIndexToModel(table
							.columnAtPoint(new Point(x, y)));

					OsbColumnKey keyForColumn = null;

					// When no key has this column, keyForColumn stays null and the lookup below
					// returns null, so no developer entries are added. On U tables,
					// transformColumnKey swaps U_BEM for its summary-table key.
					for (OsbColumnKey k : OsbColumnKey.getKeys(tabletyp)) {
						if (k.getColumn() == column) {
							keyForColumn = transformColumnKey(k);
							break;
						}
					}

					// For a U_QC cell, the comment of the row's U_QC_LIST value holds
					// comma-separated object ids. Each resolved object is cast to ProjectQuery and
					// offered as its own menu entry.
					if (keyForColumn == OsbColumnKey.U_QC) {
						Object osbValue = virtualOsbRow
								.get(OsbColumnKey.U_QC_LIST);
						
						if (osbValue != null) {
							List<PersistentEMPSObject> objectsFromIdString = server.getPM().getObjectsFromIdString(((OsbValue)osbValue).getKommentar(), ",");

							for (PersistentEMPSObject persObj : objectsFromIdString) {
								ProjectQuery query = (ProjectQuery) persObj;

								QueryMenuItem menuItem = new QueryMenuItem(query);
								menuItem.setToolTipText(tr("Query Öffnen"),
										tr("Es werden die Queries angezeigt, die zum Zeitpunkt der Erstellung des OSB für diesen Wert verantwortlich waren."));
								
								add(menuItem);
							}
						}
					}

					// Inspect and logbook entries refer to the value object behind the clicked
					// cell.
					Object o = virtualOsbRow.get(keyForColumn);

					if (o != null) {
						subMenuFunktionen.add(getKontextmenueErweiterungDeveloper().getInspect(o));
						subMenuFunktionen.add(getKontextmenueErweiterungDeveloper().getLogbuch((PersistentEMPSObject) o, false));

					}
				}
			}
		};
		abstractKontextMenueEMPS.setParent(table);

		this.setLayout(new BorderLayout());
		scrollPane = new JScrollPane(table);
		add(getScrollPane(),
				BorderLayout.CENTER);



	}

	/**
	 * Passing null detaches the listener and leaves the table empty. In both cases the viewport
	 * height is recalculated at the end.
	 */
	void setOsb(Osb osb, boolean currentOsbIstLatest) {

		if (this.osb != null) {
			this.osb.removeEMPSObjectListener(this);
		}
		this.osb = osb;
		if (this.osb != null) {
			this.osb.addEMPSObjectListener(this);
		}
		this.currentOsbIstLatest = currentOsbIstLatest;
		tableModel.clear();
		if (osb != null) {

			List<VirtualOsbRow> virtualSumRows = new ArrayList<VirtualOsbRow>();
			Collection<OsbValue> osbValues = osb.getOsbValues();

			// Row order comes from this server list for the panel's table type. Membership in the
			// U-type list marks a row as a sum row, whatever the panel type.
			List<ProjektElement> osbProjektElemente = server.getPM().getOsbProjektElemente(osb.getProjektelement(), tabletyp);
			Set<ProjektElement> sumElems = new HashSet<ProjektElement>(server.getPM().getOsbProjektElemente(osb.getProjektelement(), Osb.OsbTableTyp.U));

			// retainAll drops elements the Osb does not contain but keeps the order and any
			// repeated entries, which the line-number logic depends on.
			osbProjektElemente.retainAll(osb.getProjektelemente());

			// an element listed twice in a row gets a second line
			ProjektElement previousElem = null;
			int lineNumber = 1;
			for (ProjektElement elem : osbProjektElemente) {

				if (previousElem != null) {
					if (previousElem.equals(elem)) {
						lineNumber = 2;
					} else {
						lineNumber = 1;
					}
				}
				previousElem = elem;

				List<OsbValue> tempListe = new ArrayList<OsbValue>();
				// Every OsbValue is scanned for every row and kept only if both its element and
				// its line number match.
				for (OsbValue osbValue : osbValues) {

					if(osbValue.getLineNumber() == lineNumber && osbValue.getProjektElement().equals(elem)) {
						tempListe.add(osbValue);
					}
				}

				VirtualOsbRow virtualRow = new VirtualOsbRow(elem, tempListe, lineNumber);

				// Sum rows are drawn bold, and only their remark column can be edited.
				if (sumElems.contains(elem)) {
					virtualRow.setIsSumRow(true);
					virtualSumRows.add(virtualRow);
				}
				tableModel.add(virtualRow);

			}

		}

		// The viewport is sized to fit all rows with 10 px to spare. For example, 12 rows at 16 px
		// give 202 px, and the current width is kept.
		int height = table.getRowCount() * table.getRowHeight() + 10;
		table.setPreferredScrollableViewportSize(new Dimension( table.getPreferredScrollableViewportSize().width, height));
		table.automaticColumnWidth();
	}

	/**
	 * Adds one column per key of the table type whose getColumn() is non-negative. Keys with a
	 * negative column get no column, but their values can still be read from rows with get().
	 */
	private void initTableModel() {
		this.tableModel = new ListTableModel<VirtualOsbRow>();

		for (final OsbColumnKey columnKey : OsbColumnKey.getKeys(tabletyp)) {
			if (columnKey.getColumn() >= 0) {
				ColumnValue<VirtualOsbRow> columnValue = new ColumnValue<VirtualOsbRow>() {
					@Override
					public Object getValue(VirtualOsbRow virtOsbRow) {
						// getValue returns a formatted cell object. Bold marks sum rows, light
						// green marks editable cells, and blue text means the value has a second
						// value (getValue2).
						Object obj = virtOsbRow.get(transformColumnKey(columnKey));

						int fontstyle = Font.PLAIN;
						if (virtOsbRow.isSumRow()) {
							fontstyle = Font.BOLD;
						}

						Color background = null;
						if (getIsEditable(transformColumnKey(columnKey), virtOsbRow)) {
							background = new Color(179, 219, 149);
						}

						OsbValue osbValue = (OsbValue) obj;

						if (osbValue != null) {
							Double d = osbValue.getValue();
							Double d2 = osbValue.getValue2();
							Color foreground = d2 != null ? Color.blue : Color.black;
							// A missing number is shown as 0.
							if (d == null) {
								d = 0.0;
							}

							// NaN or infinite values become "kein Plan" in the H_FG column and "-"
							// in every other column.
							if (d.isInfinite() || d.isNaN()) {
								if (transformColumnKey(columnKey) == OsbColumnKey.H_FG) {
									return new FormattedString("kein Plan", foreground, background);
								} else {
									return new FormattedString("-", foreground, background);
								}
							} else {
								if (virtOsbRow.getLineNumber() == 2 && transformColumnKey(columnKey) != OsbColumnKey.U_BEM && transformColumnKey(columnKey) != OsbColumnKey.U_BEM_SUMMENTABELLE) {
									background = d.doubleValue() == 0.0 ? Color.white : Color.pink;
								}

								if (transformColumnKey(columnKey) == OsbColumnKey.U_QC) {
									// The U_QC number turns blue on a sum row whose QC list
									// comment is non-empty; the tooltip explains this case.
									if (isQConHead((OsbValue) virtOsbRow.get(OsbColumnKey.U_QC_LIST), virtOsbRow)) {
										foreground = Color.BLUE;
									}
								}

								if (OsbColumnKey.getTextTypen().contains(transformColumnKey(columnKey))) {
									
									return new FormattedString(((OsbValue) obj).getKommentar(), null, foreground, background, fontstyle);

								} else if (transformColumnKey(columnKey) == OsbColumnKey.H_FG) {
									if (d != null) {

										if (d.isNaN()) {
											return new FormattedString("100%", null, Color.orange.darker(), background, fontstyle);
										} else if (d.isInfinite()) {
											return new FormattedString(">>%", null, Color.orange.darker(), background, fontstyle);
										} else {
											// Percentages above 100 are shown in dark red; for
											// example, 120.0 is red and 100.0 is not.
											return new FormattedProzentWert(d.doubleValue(), d.doubleValue() > 100.0 ? Color.red.darker() : foreground, background);
										}

									}
									return null;
								} else if (transformColumnKey(columnKey) == OsbColumnKey.U_MGZ) {
									if (virtOsbRow.isSumRow() || d == null) {
										return null;
									} else {
										
										if(d.isNaN() || d.isInfinite()) {
											return new FormattedString("-", null, Color.orange.darker(), background, fontstyle);
										} else {
											String number = String.valueOf(FormatUtils.DECIMAL_MIT_NKS.format(d));
											
											return new FormattedString(number + "%", null, foreground, background, fontstyle);
										}
										
										
									}
								} else if (transformColumnKey(columnKey) == OsbColumnKey.U_OBL) {
									
									String number = String.valueOf(FormatUtils.DECIMAL_MIT_NKS.format(d));
									
									return new FormattedString(number, null, foreground, background, fontstyle);
								} else {

									// All remaining number columns use the format without decimal
									// places and show negative values in dark red.
									return new FormattedNumber(d, 4, 
											(d != null && d.doubleValue() < 0)? Color.red.darker() : foreground, background, FormatUtils.DECIMAL_OHNE_NKS, fontstyle);
								}
							}
						}
						return null;
					}

					@Override
					public String getTooltipText(VirtualOsbRow e) {
						Object value = e.get(transformColumnKey(columnKey));
						if (value instanceof OsbValue) {
							return getToolTipText((OsbValue) value, e);
						}
						return super.getTooltipText(e);
					}
				};

				// If the row has no value for this column yet, one is created on the server for
				// the row's element and the logged-in person. A write happens only when the new
				// value is null or differs from the stored one. The wait cursor and listener are
				// set before the write so the resulting change event resets the cursor.
				ColumnValueSetter<VirtualOsbRow> columnValueSetter = new ColumnValueSetter<VirtualOsbRow>() {
					@Override
					public void setValue(VirtualOsbRow e, Object newValue) {

						OsbValue osbValue = null;

						Object object = e.get(transformColumnKey(columnKey));

						if (object == null) {
							ProjektElement elem = e.getProjektElement();
							object = launcher.getDataserver().getPM().createOsbValue(osb, elem, launcher.getLoginPerson().getId(), transformColumnKey(columnKey));
						}

						osbValue = (OsbValue) object;

						if (OsbColumnKey.getTextTypen().contains(transformColumnKey(columnKey))) {
							if(newValue == null || (newValue != null && !newValue.equals(osbValue.getKommentar()))) {
								setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								osbValue.addEMPSObjectListener(empsobjectListener);

								osbValue.setKommentar(object == null ? null : (String) newValue);
							}
						} else {
							if(newValue == null || (newValue != null && !newValue.equals(osbValue.getValue()))) {
								setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								osbValue.addEMPSObjectListener(empsobjectListener);
								
								// A null edit clears the number; any other edit is expected to be
								// a Double.
								osbValue.setValue((newValue != null ? (Double) newValue : null));
							}
						}
					}

					@Override
					public boolean isEditable(VirtualOsbRow e) {

						return getIsEditable(transformColumnKey(columnKey), e);
					}
				};


				// Text keys are declared as FormattedString columns and all others as
				// FormattedDouble.
				Class<? extends FormattedValue> columnClass = null;
				if (OsbColumnKey.getTextTypen().contains(transformColumnKey(columnKey))) {
					columnClass = FormattedString.class;
				} else {
					columnClass = FormattedDouble.class;
				}


				// Column header and description are taken from the transformed key, so U tables
				// show the summary-table remark column.
				tableModel.addColumn(new ColumnDelegate(columnClass,
						transformColumnKey(columnKey).getName(),
						transformColumnKey(columnKey).getBeschreibung(),
						columnValue, columnValueSetter));
			}

		}
	}

	/**
	 * Returns true only when the value is a U_QC_LIST entry with a non-empty comment and the row
	 * is a sum row.
	 */
	protected boolean isQConHead(OsbValue osbValue, VirtualOsbRow virtOsbRow) {

		if (osbValue != null) {
			if (osbValue.getColumnKey() == OsbColumnKey.U_QC_LIST) {
				if (osbValue.getKommentar() != null && !osbValue.getKommentar().isEmpty()) {
					if (virtOsbRow.isSumRow()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only U_BEM on a U table is remapped. Every other key, and U_BEM on other table types, is
	 * returned unchanged.
	 */
	private OsbColumnKey transformColumnKey(OsbColumnKey columnKey) {
		if (columnKey == OsbColumnKey.U_BEM && tabletyp == Osb.OsbTableTyp.U) {
			return OsbColumnKey.U_BEM_SUMMENTABELLE;
		} else {
			return columnKey;
		}
	}

	/**
	 * Only line-1 rows of the latest Osb can be edited. Remark keys are editable there even on sum
	 * rows, while other keys need key.isEditable() and a non-sum row.
	 */
	private boolean getIsEditable(OsbColumnKey columnKey, VirtualOsbRow e) {

		if(currentOsbIstLatest && e.getLineNumber() == 1) {
			if(columnKey == OsbColumnKey.U_BEM || columnKey == OsbColumnKey.U_BEM_SUMMENTABELLE) {
				return true;
			} else {
				return columnKey.isEditable() && !e.isSumRow();
			}
		} else {
			return false;
		}

	}

	private String getToolTipText(OsbValue osbValue, VirtualOsbRow virtOsbRow) {
		if (osbValue != null) {
			if (osbValue.getColumnKey() == OsbColumnKey.U_QC) {
				// For U_QC, the decision is based on the row's U_QC_LIST value, not on the cell's
				// own value.
				osbValue = (OsbValue) virtOsbRow.get(OsbColumnKey.U_QC_LIST);
				if(isQConHead(osbValue, virtOsbRow)) {
					return tr("In der angezeigten Summe sind Kostenänderungen enthalten, die direkt dieses Projektelement betreffen. Der angezeigte Wert kann daher von der Summe der Werte der unterlagerten Projektelemente abweichen.");
				}
			} else if(osbValue.getColumnKey() == OsbColumnKey.U_OBL) {
					if (osbValue.getColumnKey() == OsbColumnKey.U_OBL && osbValue.getValue2() != null) {
						// The obligo tooltip with its stock share appears only when a second value
						// is present; otherwise it returns null.
						return String.format(tr("<html>Obligo: %s<br>davon Lagerobligo: %s</html>"), FormatUtils.DECIMAL_OHNE_NKS.format(osbValue.getValue()), FormatUtils.DECIMAL_OHNE_NKS.format(osbValue.getValue2()));
					}
			} else if (osbValue.getColumnKey().isEditable()) {
				String bemerkung = null;
				
				if(osbValue.getColumnKey() == OsbColumnKey.U_BEM || osbValue.getColumnKey() == OsbColumnKey.U_BEM_SUMMENTABELLE) {
					bemerkung = osbValue.getKommentar();
				}
				
				
				// For editable keys with a recorded person, the tooltip shows the remark if there
				// is one, then the time and author of the last change, plus the not-latest hint
				// when it applies.
				Person person = osbValue.getPerson_2();
				if(person != null) {
					return String.format(tr("<html>%sLetzte Änderung<br> am: <b>%s</b><br>von: <b>%s</b>%s</<html>"), bemerkung != null ? bemerkung + "<br>" : "", FormatUtils.DATE_TIME_FORMAT_SHORT.format(osbValue.getTimestamp()), osbValue.getPerson_2(), !currentOsbIstLatest ? "<br>" + tr("Dieser Wert ist nur auf dem aktuellen OSB änderbar.") : "");
				}
				return !currentOsbIstLatest ? String.format("<html>%1s</html>", tr("Dieser Wert ist nur auf dem aktuellen OSB änderbar.")) : null;
			}
		}
		return null;
	}

	public AscTable<VirtualOsbRow> getTable() {
		return table;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only repaints cells from the existing rows. Rows are rebuilt only in setOsb, and
		// creation and deletion events are ignored.
		tableModel.fireTableDataChanged();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}
}
