/*
 * Builds the columns of an editable tree table over plan-cost nodes whose root is an
 * EditPlankostenPSETreeNode. Each column pairs a ColumnValue, which wraps a node value in a
 * Formatted* object with colours, with an optional ColumnValueSetter, which checks the edited
 * value's type and hands it to the node. For each column that tints its cells, the editable
 * background and isEditable both come from the same node canSet… method, so a tinted cell is one
 * that accepts edits. All columns share getTooltip, which lists a node's issues as HTML when it
 * has any, and getFgColor, which greys some node kinds. The changeStunden flag is read at edit
 * time and passed to the node's Leistungsart and Stundensatz setters.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten.model;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FehlerList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPKTOTreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenRKTreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenTreeNode;

import java.awt.Color;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;

public class EditPlankostenTreeTableModel extends DefaultTreeTableModel<EditPlankostenTreeNode> {

	/**
	 * Supplies the translator for headers and tooltips and the status icons, so it must be
	 * assigned before initTableLayout runs.
	 */
	private final LauncherInterface launcher;
	/**
	 * Starts as true; not stored in any node, only forwarded as the second argument of
	 * setXLeistungsartKostenstelle and setStundensatz when a cell edit is applied.
	 */
	private boolean changeStunden;

	public EditPlankostenTreeTableModel(LauncherInterface launcher) {
		this.launcher = launcher;
		// Assigned before initTableLayout, because the column setters read it later through
		// isChangeStunden.
		this.changeStunden = true;

		// Must come after the launcher assignment, since every header is translated through
		// launcher.getTranslator().
		initTableLayout();
		// Installs an empty model right away so getTreeModel() is never null before a real root is
		// set.
		setRoot(null);
	}

	/**
	 * The cast holds because setRoot only installs a tree model with an EditPlankostenPSETreeNode
	 * root or a null root; with the empty model this returns null.
	 */
	public EditPlankostenPSETreeNode getRoot() {
		return (EditPlankostenPSETreeNode) getTreeModel().getRoot();
	}

	public void setRoot(EditPlankostenPSETreeNode element) {
		if (element == null) {
			// A DefaultTreeModel with a null root shows an empty table and lets getRoot return
			// null instead of failing.
			setTreeModel(new DefaultTreeModel(null));
		} else {
			setTreeModel(new SimpleTreeModel(element));
		}
	}

	public boolean isChangeStunden() {
		return changeStunden;
	}

	public void setChangeStunden(boolean changeStunden) {
		this.changeStunden = changeStunden;
	}

	/**
	 * Column order follows the order of the addColumn calls, so the column indexes are fixed here;
	 * two headers are both "Minimum" (costs and hours) and are told apart only by their tooltips.
	 */
	private void initTableLayout() {
		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(EditPlankostenTreeNode.class,
				launcher.getTranslator().translate("Projektelement / Konto"), null,
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						// Returns the node itself rather than a formatted value, so the first
						// column's renderer and editor get the whole node.
						return e;
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}, new ColumnValueSetter<EditPlankostenTreeNode>() {
					@Override
					public void setValue(EditPlankostenTreeNode e, Object newValue) {
						// A null value is passed through to the node like a KontoElement; any
						// other type is ignored without error.
						if (newValue == null || newValue instanceof KontoElement) {
							KontoElement kontoElement = (KontoElement) newValue;
							e.setKontoElement(kontoElement);
						}
					}

					@Override
					public boolean isEditable(EditPlankostenTreeNode e) {
						return e.canSetKontoElement();
					}
				}));

		// Read-only column with no setter; it carries only the issue state of the row.
		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedIcon.class,
				launcher.getTranslator().translate("Status"), getStatusTooltip(), new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						// Green when the node reports no issues, red otherwise; the tooltip then
						// lists those issues through getTooltip.
						if (e.getIssues().isEmpty()) {
							return new FormattedIcon(launcher.getGraphic().getIconsForAnything().getStatusGreen());
						}
						return new FormattedIcon(launcher.getGraphic().getIconsForAnything().getStatusRed());
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}));

		// The minimum and maximum cost columns have no setter and no editable background, so they
		// only show the limits the node reports.
		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedDouble.class,
				launcher.getTranslator().translate("Minimum"), getMinPlankostenTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						return new FormattedDouble(e.getPlankostenMinimum(), getFgColor(e), null);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}));

		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedDouble.class,
				launcher.getTranslator().translate("Maximum"), getMaxPlankostenTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						return new FormattedDouble(e.getPlankostenMaximum(), getFgColor(e), null);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}));

		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedDouble.class,
				launcher.getTranslator().translate("Plankosten"), getPlankostenTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						// The editable background is chosen by the same canSetPlankosten check
						// that isEditable uses, so the look and the edit rule stay in step.
						Color bgColor = e.canSetPlankosten() ? Colors.BACKGROUND_EDITABLE : null;
						return new FormattedDouble(e.getPlankosten(), getFgColor(e), bgColor);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}, new ColumnValueSetter<EditPlankostenTreeNode>() {
					@Override
					public void setValue(EditPlankostenTreeNode e, Object newValue) {
						// Only Double values reach the node; an edit of any other type is dropped.
						if (newValue instanceof Double) {
							double wert = newValue == null ? 0.0 : (Double) newValue;
							e.setPlankosten(wert);
						}
					}

					@Override
					public boolean isEditable(EditPlankostenTreeNode e) {
						return e.canSetPlankosten();
					}
				}));

		// Read-only hours column, shown as a FormattedDuration and coloured like the other cells
		// of the row.
		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedDuration.class,
				launcher.getTranslator().translate("Minimum"), getMinPlanstundenTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						return new FormattedDuration(e.getPlanstundenMinimum(), getFgColor(e), null);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}));

		// The value class is the local FormattedXLeistungsartKostenstelle, which shows the node's
		// SXLeistungsartKostenstelle as text while keeping the object.
		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedXLeistungsartKostenstelle.class,
				launcher.getTranslator().translate("Leistungsart/Kostenstelle"), getXLeistungsartKostenstelleTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						Color bgColor = e.canSetXLeistungsartKostenstelle() ? Colors.BACKGROUND_EDITABLE : null;
						return new FormattedXLeistungsartKostenstelle(e.getSXLeistungsartKostenstelle(), getFgColor(e),
								bgColor);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}, new ColumnValueSetter<EditPlankostenTreeNode>() {
					@Override
					public void setValue(EditPlankostenTreeNode e, Object newValue) {
						// Accepts null or an XLeistungsartKostenstelle; the changeStunden flag
						// current at the moment of the edit is passed along.
						if (newValue == null || newValue instanceof XLeistungsartKostenstelle) {
							XLeistungsartKostenstelle xLeistungsartKostenstelle = (XLeistungsartKostenstelle) newValue;
							e.setXLeistungsartKostenstelle(xLeistungsartKostenstelle, isChangeStunden());
						}
					}

					@Override
					public boolean isEditable(EditPlankostenTreeNode e) {
						return e.canSetXLeistungsartKostenstelle();
					}
				}));

		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedDouble.class,
				launcher.getTranslator().translate("Stundensatz"), getStundensatzTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						Color bgColor = e.canSetStundensatz() ? Colors.BACKGROUND_EDITABLE : null;
						return new FormattedDouble(e.getStundensatz(), getFgColor(e), bgColor);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}, new ColumnValueSetter<EditPlankostenTreeNode>() {
					@Override
					public void setValue(EditPlankostenTreeNode e, Object newValue) {
						// Only Double values are applied, and setStundensatz also gets the current
						// changeStunden flag.
						if (newValue instanceof Double) {
							double wert = newValue == null ? 0.0 : (Double) newValue;
							e.setStundensatz(wert, isChangeStunden());
						}
					}

					@Override
					public boolean isEditable(EditPlankostenTreeNode e) {
						return e.canSetStundensatz();
					}
				}));

		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedDuration.class,
				launcher.getTranslator().translate("Planstunden"), getPlanstundenTooltip(),
				new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						Color bgColor = e.canSetPlanstunden() ? Colors.BACKGROUND_EDITABLE : null;
						return new FormattedDuration(e.getPlanstunden(), getFgColor(e), bgColor);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}, new ColumnValueSetter<EditPlankostenTreeNode>() {
					@Override
					public void setValue(EditPlankostenTreeNode e, Object newValue) {
						// Only Duration values are applied; any other edit value leaves the node
						// unchanged.
						if (newValue instanceof Duration) {
							Duration wert = newValue == null ? Duration.ZERO_DURATION : (Duration) newValue;
							e.setPlanstunden(wert);
						}
					}

					@Override
					public boolean isEditable(EditPlankostenTreeNode e) {
						return e.canSetPlanstunden();
					}
				}));

		addColumn(new ColumnDelegate<EditPlankostenTreeNode>(FormattedString.class,
				launcher.getTranslator().translate("Kommentar"), null, new ColumnValue<EditPlankostenTreeNode>() {
					@Override
					public Object getValue(EditPlankostenTreeNode e) {
						Color bgColor = e.canSetBeschreibung() ? Colors.BACKGROUND_EDITABLE : null;
						return new FormattedString(e.getBeschreibung(), getFgColor(e), bgColor);
					}

					@Override
					public String getTooltipText(EditPlankostenTreeNode e) {
						return getTooltip(e);
					}
				}, new ColumnValueSetter<EditPlankostenTreeNode>() {
					@Override
					public void setValue(EditPlankostenTreeNode e, Object newValue) {
						// Only String values are written to the node's description; other types
						// are ignored.
						if (newValue instanceof String) {
							String string = (String) newValue;
							e.setBeschreibung(string);
						}
					}

					@Override
					public boolean isEditable(EditPlankostenTreeNode e) {
						return e.canSetBeschreibung();
					}
				}));
	}

	/**
	 * Shared by every column, so all cells of a row show the same tooltip. A null node gives null.
	 */
	public String getTooltip(EditPlankostenTreeNode e) {
		if (e == null) {
			return null;
		}
		// With no issues the node's own tooltip text is used, or null when it has none.
		if (e.getIssues().isEmpty()) {
			return e.getTooltipText() == null ? null : e.getTooltipText().toString();
		}

		// With issues, each one is turned into text by toString and the whole set is returned as
		// an HTML error list built by FehlerList.
		FehlerList fehlerList = new FehlerList(launcher.getTranslator());
		fehlerList.addAll(e.getIssues().stream().map(konflikt -> konflikt.toString()).collect(Collectors.toList()));
		return fehlerList.getHTMLFehlerList();
	}

	/**
	 * EditPlankostenPKTOTreeNode rows are grey only when isDummy is true, EditPlankostenRKTreeNode
	 * rows are always dark grey, and every other node gets null, which leaves the renderer's
	 * default colour.
	 */
	private Color getFgColor(EditPlankostenTreeNode e) {
		if (e instanceof EditPlankostenPKTOTreeNode) {
			EditPlankostenPKTOTreeNode node = (EditPlankostenPKTOTreeNode) e;
			return node.isDummy() ? Color.GRAY : null;
		}
		if (e instanceof EditPlankostenRKTreeNode) {
			return Color.DARK_GRAY;
		}
		return null;
	}

	/**
	 * The tooltip texts below contain HTML tags such as <br>, <ul> and <ol>, and each is passed
	 * through the translator as one whole string.
	 */
	private String getStatusTooltip() {
		return launcher.getTranslator().translate(
				"Der Status gibt wieder, ob Konflikte vorliegen. Aufgetretene Konflikte werden im jeweiligen Tooltip aufgelistet.");
	}

	private String getMaxPlankostenTooltip() {
		return launcher.getTranslator().translate(
				"Dieser Wert darf bei der Anpassung der Plankosten nicht überschritten werden. Für die Ermittlung dieses Wertes prüft das System:<br><ul>"
				+ "<li>Die maximalen Herstellkosten auf dem Projektelement (bei der Planungs-Methode: Top-Down).</li>"
				+ "<li>Die maximalen Herstellkosten auf dem Projekt (bei der Planungs-Methode: Top-Leaf).</li></ul>");
	}

	private String getMinPlankostenTooltip() {
		return launcher.getTranslator().translate(
				"Dieser Wert darf bei der Anpassung der Plankosten nicht unterschritten werden. Für die Ermittlung dieses Wertes prüft das System:<br><ul>"
						+ "<li>Die auf untergeordneten Arbeitspakete verteilten Plankosten</li>"
						+ "<li>Die auf untergeordneten Arbeitspaketen gebuchten Kosten (bei aktiver Buchungsbeschränkung)</li></ul>");
	}

	private String getMinPlanstundenTooltip() {
		return launcher.getTranslator().translate(
				"Dieser Wert darf bei der Anpassung der Plankosten nicht unterschritten werden. Für die Ermittlung dieses Wertes prüft das System:<br><ol>"
						+ "<li>Die auf untergeordneten Arbeitspakete verteilten Planstunden</li>"
						+ "<li>Die auf untergeordneten Arbeitspaketen gebuchten Stunden (bei aktiver Buchungsbeschränkung)</li></ol>");
	}

	private String getPlankostenTooltip() {
		return launcher.getTranslator().translate(
				"Handelt es sich bei dem ausgewählten Konto um ein Dienstleistungs-Träger, generiert die Anpassung der Plankosten die automatische Anpassung der Planstunden: Planstunden=Plankosten/Stundensatz");
	}

	private String getXLeistungsartKostenstelleTooltip() {
		return launcher.getTranslator().translate(
				"Durch die Verwendung einer Leistungsart wird ein vordefinierter Stundensatz für die Berechnung der Plankosten bzw. der Planstunden verwendet. <br>"
						+ "Handelt es sich bei dem ausgewählten Konto nicht um einen Dienstleistungs-Träger, kann keine Leistungsart erfasst werden");
	}

	private String getStundensatzTooltip() {
		return launcher.getTranslator().translate(
				"Durch die Anpassung des Stundensatzes werden die Planstunden automatisch neu berechnet: Planstunden=Plankosten/Stundensatz<br>"
						+ "Handelt es sich bei dem ausgewählten Konto nicht um einen Dienstleistungs-Träger, kann kein Stundensatz erfasst werden");
	}

	private String getPlanstundenTooltip() {
		return launcher.getTranslator().translate(
				"Durch die Anpassung der Planstunden werden die Plankosten automatisch neu berechnet: Plankosten=Planstunden*Stundensatz<br>"
						+ "Handelt es sich bei dem ausgewählten Konto nicht um einen Dienstleistungs-Träger, können keine Planstunden erfasst werden");
	}

}
