/*
 * Builds and keeps a tree-table of cost distribution for one SKvProjektElement and one
 * SKontoKlasse, with a root node, one child per booking period and, under each period, optional
 * sum, "new position" and Teilposition rows. initColumns defines the columns once; update()
 * reconciles the existing tree with the current fields, reusing nodes, creating missing ones and
 * pruning stale ones. update() also sets per-node editability flags, which the column setters and
 * background colors later read. The four fields projektElement, sKontoKlasse, showTeilPositionen
 * and editable are shared state; every setter writes one of them and then runs update() again.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeBuchungsPeriode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodePositionAnlegen;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeRoot;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeTeilPosition;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeTeilPositionSumme;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * Column order is: label, planned costs, actual costs, prognosis-per-plan flag, prognosis total,
 * prognosis extra, prognosis rest, description icon.
 */
public class KostenVerteilungTreeTableModel extends DefaultTreeTableModel<ATreeNode> {

	/**
	 * Cell background used by the column getters when the node's matching editable flag is true;
	 * cells that are not editable get a null background.
	 */
	public static final Color BACKGROUND_EDITABLE = new Color(210, 230, 255);

	private final LauncherInterface launcher;

	/**
	 * Created lazily by getRootTreeNode; this one instance is handed to the SimpleTreeModel and is
	 * then updated in place, never replaced.
	 */
	private TreeNodeRoot rootTreeNode;

	/**
	 * Stays null when the one-argument constructor is used; update() then leaves the root without
	 * children.
	 */
	private SKvProjektElement projektElement;
	private SKontoKlasse sKontoKlasse;
	private boolean showTeilPositionen;
	private boolean editable;

	/**
	 * TranslatorTexteKap is set up before the root label and the column headers are read from its
	 * static text methods in the following calls.
	 */
	public KostenVerteilungTreeTableModel(LauncherInterface launcher) {
		super(true);
		this.launcher = launcher;

		TranslatorTexteKap.getInstance(launcher.getTranslator(), ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
		// getRootTreeNode creates the root here, so the tree model and later update() calls share
		// the same root.
		setTreeModel(new SimpleTreeModel(getRootTreeNode()));
		initColumns();
	}

	/**
	 * The four fields are assigned first and update() runs last, so the first build already sees
	 * the complete state.
	 */
	public KostenVerteilungTreeTableModel(LauncherInterface launcher, SKvProjektElement projektElement, SKontoKlasse sKontoKlasse, boolean showTeilPositionen, boolean editable) {
		this(launcher);
		this.projektElement = projektElement;
		this.sKontoKlasse = sKontoKlasse;
		this.showTeilPositionen = showTeilPositionen;
		this.editable = editable;
		update();
	}

	/**
	 * Each column pairs a ColumnValue (display value and tooltip) with a ColumnValueSetter (write
	 * and editable check). The setters swallow PropertyVetoException, so a vetoed edit reports no
	 * error to the table.
	 */
	private void initColumns() {
		addColumn(new ColumnDelegate(ATreeNode.class, "", new ColumnValue<ATreeNode>() {
			@Override
			public Object getValue(ATreeNode e) {
				// The node itself is returned so the renderer can draw the tree label.
				return e;
			}

			@Override
			public String getTooltipText(ATreeNode e) {
				// Period nodes that have a status show the status description as tooltip; a null
				// status falls back to the node's own tooltip.
				if (e instanceof TreeNodeBuchungsPeriode && ((TreeNodeBuchungsPeriode) e).getStatusBuchungsPeriode() != null) {
					TreeNodeBuchungsPeriode bpTreeNode = (TreeNodeBuchungsPeriode) e;
					return bpTreeNode.getStatusBuchungsPeriode().getBeschreibung().toString();
				}

				return e.getTooltipText();
			}
		}, new ColumnValueSetter<ATreeNode>() {
			@Override
			public void setValue(ATreeNode e, Object newValue) {
				try {
					// The editor value is cast to String, so this column must only receive String
					// values.
					e.setBezeichnung((String) newValue);
				} catch (PropertyVetoException e1) { /* do nothing */ }
			}

			@Override
			public boolean isEditable(ATreeNode e) {
				return e.isBezeichnungEditable();
			}
		}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PLANKOSTEN(true), new ColumnValue<ATreeNode>() {
			@Override
			public Object getValue(ATreeNode e) {
				// The background follows the node's flag, so only the rows that update() unlocked
				// are shaded.
				final Color bg = e.isVerteiltePlankostenEditable() ? BACKGROUND_EDITABLE : null;

				return new FormattedDouble(e.getVerteiltePlankosten(), null, getForegroundColor(e), bg, getFontStyle(e),
						getFontSize(e));
			}

			@Override
			public String getTooltipText(ATreeNode e) {
				return e.getTooltipText();
			}
		}, new ColumnValueSetter<ATreeNode>() {
			@Override
			public void setValue(ATreeNode e, Object newValue) {
				try {
					// The value is cast to Double, so the editor for this column must deliver a
					// Double.
					e.setVerteiltePlankosten((Double) newValue);
				} catch (PropertyVetoException e1) { /* do nothing */ }
			}

			@Override
			public boolean isEditable(ATreeNode e) {
				return e.isVerteiltePlankostenEditable();
			}
		}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.ISTKOSTEN(true), new ColumnValue<ATreeNode>() {
			@Override
			public Object getValue(ATreeNode e) {
				// Only period nodes can turn bold here: the element must have children and its own
				// actual costs, after KvUtils.round, must be non-zero. Other nodes, and periods
				// whose own share rounds to zero, stay plain.
				int fontStyle = Font.PLAIN;

				if (e instanceof TreeNodeBuchungsPeriode) {
					// The lookup of the element's own actual costs is measured between the
					// PerformanceMeter's creation and finished(true).
					PerformanceMeter pm = new PerformanceMeter();
					final TreeNodeBuchungsPeriode node = (TreeNodeBuchungsPeriode) e;
					if (!node.getSKvProjektElement().getChildren().isEmpty()) {
						double istKostenSelf = node.getSKvProjektElement().getIstKostenVonKontenSelf(node.getSKontoKlasse(), node.getBuchungsPeriode());
						if (KvUtils.round(istKostenSelf) != 0d) {
							fontStyle = Font.BOLD;
						}
					}
					pm.finished(true);
				}

				// This column uses its own font style instead of getFontStyle, so "new position"
				// rows are not italic here, and its background is always null.
				return new FormattedDouble(e.getIstkosten(), null, getForegroundColor(e), null, fontStyle, getFontSize(e));
			}

			@Override
			public String getTooltipText(ATreeNode e) {
				// Uses the same condition as the bold style above, so a bold actual-cost cell also
				// gets the tooltip with the element's own actual costs.
				return getTooltipIstkosten(e);
			}
		}, new ColumnValueSetter<ATreeNode>() {
			@Override
			public void setValue(ATreeNode e, Object newValue) {
				// readonly
			}

			@Override
			public boolean isEditable(ATreeNode e) {
				// Actual costs can never be edited, whatever the node's flags say.
				return false;
			}
		}));
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTexteKap.PROGNOSE_GEMAESS_PLAN(true), new ColumnValue<ATreeNode>() {
			@Override
			public Object getValue(ATreeNode e) {
				// Editability and shading come from the same node flag, which update() sets per
				// node.
				final Color bg = e.isPrognoseGemaessPlanEditable() ? BACKGROUND_EDITABLE : null;

				return new FormattedBoolean(e.isPrognoseGemaessPlan(), getForegroundColor(e), bg);
			}

			@Override
			public String getTooltipText(ATreeNode e) {
				return getTooltipPrognose(e);
			}
		}, new ColumnValueSetter<ATreeNode>() {
			@Override
			public void setValue(ATreeNode e, Object newValue) {
				try {
					// The cast requires a Boolean value from the editor.
					e.setPrognoseGemaessPlan((Boolean) newValue);
				} catch (PropertyVetoException e1) { /* do nothing */ }
			}

			@Override
			public boolean isEditable(ATreeNode e) {
				return e.isPrognoseGemaessPlanEditable();
			}
		}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PROGN_GESAMTKOSTEN(true, true),
				new ColumnValue<ATreeNode>() {
					@Override
					public Object getValue(ATreeNode e) {
						final Color bg = e.isVerteiltePrognGesamtkostenEditable() ? BACKGROUND_EDITABLE : null;

						// The prognosis amounts are passed through KvUtils.round before display,
						// unlike the planned and actual cost columns.
						return new FormattedDouble(KvUtils.round(e.getVerteiltePrognGesamtkosten()), null,
								getForegroundColor(e), bg, getFontStylePrognose(e), getFontSize(e));
					}

					@Override
					public String getTooltipText(ATreeNode e) {
						return getTooltipPrognose(e);
					}
				}, new ColumnValueSetter<ATreeNode>() {
					@Override
					public void setValue(ATreeNode e, Object newValue) {
						try {
							// The editor value is cast to Double before it is handed to the node.
							e.setVerteiltePrognGesamtkosten((Double) newValue);
						} catch (PropertyVetoException e1) { /* do nothing */ }
					}

					@Override
					public boolean isEditable(ATreeNode e) {
						return e.isVerteiltePrognGesamtkostenEditable();
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PROGN_MEHRKOSTEN(true, true),
				new ColumnValue<ATreeNode>() {
					@Override
					public Object getValue(ATreeNode e) {
						// Same pattern as the prognosis total: shaded when editable, rounded, and
						// bold when the node is explicitly not per plan.
						final Color bg = e.isVerteiltePrognMehrkostenEditable() ? BACKGROUND_EDITABLE : null;

						return new FormattedDouble(KvUtils.round(e.getVerteiltePrognMehrkosten()), null,
								getForegroundColor(e), bg, getFontStylePrognose(e), getFontSize(e));
					}

					@Override
					public String getTooltipText(ATreeNode e) {
						return getTooltipPrognose(e);
					}
				}, new ColumnValueSetter<ATreeNode>() {
					@Override
					public void setValue(ATreeNode e, Object newValue) {
						try {
							e.setVerteiltePrognMehrkosten((Double) newValue);
						} catch (PropertyVetoException e1) { /* do nothing */ }
					}

					@Override
					public boolean isEditable(ATreeNode e) {
						return e.isVerteiltePrognMehrkostenEditable();
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteKap.VERTEILTE_PROGN_RESTKOSTEN(true, true),
				new ColumnValue<ATreeNode>() {
					@Override
					public Object getValue(ATreeNode e) {
						// update() always sets this flag to false for Teilposition and "new
						// position" nodes, so only period rows can be shaded here.
						final Color bg = e.isVerteiltePrognRestkostenEditable() ? BACKGROUND_EDITABLE : null;

						return new FormattedDouble(KvUtils.round(e.getVerteiltePrognRestkosten()), null,
								getForegroundColor(e), bg, getFontStylePrognose(e), getFontSize(e));
					}

					@Override
					public String getTooltipText(ATreeNode e) {
						return getTooltipPrognose(e);
					}
				}, new ColumnValueSetter<ATreeNode>() {
					@Override
					public void setValue(ATreeNode e, Object newValue) {
						try {
							e.setVerteiltePrognRestkosten((Double) newValue);
						} catch (PropertyVetoException e1) { /* do nothing */ }
					}

					@Override
					public boolean isEditable(ATreeNode e) {
						return e.isVerteiltePrognRestkostenEditable();
					}
				}));
		// No ColumnValueSetter is passed for the description column.
		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTexteKap.BESCHREIBUNG(true), TranslatorTexteKap.BESCHREIBUNG(true),
				new ColumnValue<ATreeNode>() {
					@Override
					public Object getValue(ATreeNode e) {
						// HTML is stripped before the emptiness check, so a description that holds
						// only tags counts as empty and gets no icon.
						boolean hasBeschreibung = e.getBeschreibung() != null && !StringUtils.entferneHTML(e.getBeschreibung()).isEmpty();

						if (hasBeschreibung) {
							return new FormattedIcon(launcher.getGraphic().getIconsForAnything().getEinzelMeldung());
						}
						return null;
					}

					@Override
					public String getTooltipText(ATreeNode e) {
						// The description column reuses the prognosis tooltip rather than the
						// description text.
						return getTooltipPrognose(e);
					}
				}));
	}

	private Color getForegroundColor(ATreeNode e) {
		return e.getForegroundColor();
	}

	/**
	 * Only "new position" rows are italic; every other node is plain.
	 */
	private int getFontStyle(ATreeNode e) {
		if (e instanceof TreeNodePositionAnlegen) {
			return Font.ITALIC;
		}
		return Font.PLAIN;
	}

	/**
	 * isPrognoseGemaessPlan returns a nullable Boolean: null or TRUE falls back to getFontStyle,
	 * and only an explicit FALSE turns the row bold.
	 */
	private int getFontStylePrognose(ATreeNode e) {
		if (e.isPrognoseGemaessPlan() != null && !e.isPrognoseGemaessPlan()) {
			return Font.BOLD;
		}
		return getFontStyle(e);
	}

	/**
	 * The base size comes from a new JLabel's default font. For example, a 12-point default gives
	 * 15.6 for the root; period nodes keep 12, because their branch multiplies by 1.0.
	 */
	private float getFontSize(ATreeNode e) {
		float fontSize = new JLabel().getFont().getSize() * 1.0f;

		if (e instanceof TreeNodeRoot) {
			fontSize *= 1.3f;
		}

		else if (e instanceof TreeNodeBuchungsPeriode) {
			fontSize *= 1.0f;
		}

		return fontSize;
	}

	/**
	 * Shows the element's own actual costs, formatted with the default-locale DecimalFormat, under
	 * the same conditions that make the actual-cost cell bold; otherwise the node's own tooltip is
	 * used.
	 */
	private String getTooltipIstkosten(ATreeNode e) {
		if (e instanceof TreeNodeBuchungsPeriode) {
			final TreeNodeBuchungsPeriode node = (TreeNodeBuchungsPeriode) e;
			if (!node.getSKvProjektElement().getChildren().isEmpty()) {
				double istKostenSelf = node.getSKvProjektElement().getIstKostenVonKontenSelf(node.getSKontoKlasse(), node.getBuchungsPeriode());
				if (KvUtils.round(istKostenSelf) != 0d) {
					return StringUtils.createToolTip(TranslatorTexteKap.ISTKOSTEN_PROJEKTELEMENT_SELF(true),
							DecimalFormat.getInstance().format(istKostenSelf));
				}
			}
		}

		return e.getTooltipText();
	}

	private String getTooltipPrognose(ATreeNode e) {
		// Only period nodes whose prognosis flag is an explicit FALSE get the detail tooltip; all
		// others use their own tooltip.
		if (e.isPrognoseGemaessPlan() != null && !e.isPrognoseGemaessPlan() && e instanceof TreeNodeBuchungsPeriode) {
			final TreeNodeBuchungsPeriode treeNodeBuchungsPeriode = (TreeNodeBuchungsPeriode) e;
			final SKvProjektElement sKvProjektElement = treeNodeBuchungsPeriode.getSKvProjektElement();
			final BuchungsPeriode buchungsPeriode = treeNodeBuchungsPeriode.getBuchungsPeriode();

			// Collects the relevant descendants that are not per plan for this period. It uses the
			// model's sKontoKlasse field, not the node's own class.
			final List<SKvProjektElement> manuellePrognose = sKvProjektElement.getChildrenRekursiv(true).stream()
					.filter(child -> child.isRelevant())
					.filter(child -> !child.isPrognoseGemaessPlan(sKontoKlasse, buchungsPeriode))
					.collect(Collectors.toList());

			// If no descendant has a manual prognosis, the node's plain tooltip is used instead of
			// an empty table.
			if (manuellePrognose.isEmpty()) {
				return e.getTooltipText();
			}

			// Builds one HTML table row per descendant, holding its number and name and its
			// formatted extra prognosis costs.
			String tooltip = "<html><table>";
			tooltip += manuellePrognose.stream().map(child -> {
				String mehrkosten = FormatUtils.DECIMAL_MIT_NKS.format(
						child.getVerteiltePrognMehrkosten(sKontoKlasse, buchungsPeriode));
				return "<tr><td>" + child.getNummerUndName() + "</td><td>" + mehrkosten + "</td></tr>";
			}).collect(Collectors.joining());
			tooltip += "</table>";
			return StringUtils.createToolTip(TranslatorTexteKap.VERTEILTE_PROGN_MEHRKOSTEN(true, false), tooltip);
		}

		return e.getTooltipText();
	}

	/**
	 * Lazily creates the root, labelled from the translator; later calls return the same node.
	 */
	public TreeNodeRoot getRootTreeNode() {
		if (rootTreeNode == null) {
			rootTreeNode = new TreeNodeRoot(TranslatorTexteKap.UI_KOSTEN_VERTEILUNG(true));
		}

		return rootTreeNode;
	}

	public SKvProjektElement getSKvProjektElement() {
		return projektElement;
	}

	/**
	 * Each setter triggers a full update(), so setting several properties in a row rebuilds the
	 * tree once per call; update(element, class, editable) sets three of them in one pass.
	 */
	public void setSKvProjektElement(SKvProjektElement projektElement) {
		this.projektElement = projektElement;
		update();
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	public void setSKontoKlasse(SKontoKlasse sKontoKlasse) {
		this.sKontoKlasse = sKontoKlasse;
		update();
	}

	public boolean isShowTeilPositionen() {
		return showTeilPositionen;
	}

	public void setShowTeilPositionen(boolean showTeilPositionen) {
		this.showTeilPositionen = showTeilPositionen;
		update();
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		update();
	}

	/**
	 * showTeilPositionen is derived here rather than passed in: Teilpositionen are shown exactly
	 * when the element does not use simple plan-cost distribution for the class. projektElement is
	 * dereferenced, so it must not be null here, unlike in update().
	 */
	public void update(SKvProjektElement projektElement, SKontoKlasse sKontoKlasse, boolean editable) {
		this.projektElement = projektElement;
		this.sKontoKlasse = sKontoKlasse;
		this.showTeilPositionen = !projektElement.isEinfachePlankostenVerteilung(sKontoKlasse);
		this.editable = editable;
		update();
	}

	/**
	 * Reconciles the tree with the fields: existing nodes are matched and reused, missing ones are
	 * added, and any child not collected in the keep-lists is removed afterwards.
	 */
	public void update() {
		final TreeNodeRoot root = getRootTreeNode();

		// Update Root TreeNode
		root.setSKvProjektElement(getSKvProjektElement());
		root.setSKontoKlasse(getSKontoKlasse());

		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			// Rows are grayed when the element has a relevant parent; the same rule is applied to
			// period nodes and relevant Teilpositionen.
			root.setForegroundColor(getSKvProjektElement().getFirstRelevantParent() != null ? Color.GRAY : null);

			// Collect all non-deleted Teilpositionen
			final List<SKvTeilPosition> alleTeilPositionen = getSKvProjektElement().getChildrenRekursiv(true).stream()
					.map(pse -> pse.getPositionen(getSKontoKlasse())).flatMap(Collection::stream)
					.map(pos -> pos.getTeilPositionen()).flatMap(Collection::stream).filter(pos -> !pos.isGeloescht())
					.collect(Collectors.toList());

			// Collect relevant Teilpositionen
			final List<SKvTeilPosition> relevanteTeilPositionen = getSKvProjektElement().getChildrenRekursiv(true)
					.stream()
					.map(pse -> pse.getRelevantePositionen(getSKontoKlasse())).flatMap(Collection::stream)
					.map(pos -> pos.getRelevanteTeilPositionen()).flatMap(Collection::stream)
					.collect(Collectors.toList());

			// TreeNodeRoot Children BuchungsPeriode
			final List<ATreeNode> rootTreeNodeChildren = new ArrayList<ATreeNode>();
			// One period node per booking period of the element; an existing node is matched by
			// BuchungsPeriode.equals so its state and expansion are kept.
			getSKvProjektElement().getBuchungsPerioden().stream().forEach(buchungsPeriode -> {

				final TreeNodeBuchungsPeriode existingBPTreeNode = root.getChildren().stream()
						.filter(child -> child instanceof TreeNodeBuchungsPeriode)
						.map(TreeNodeBuchungsPeriode.class::cast)
						.filter(treeNode -> treeNode.getBuchungsPeriode().equals(buchungsPeriode))
						.findFirst().orElse(null);
				TreeNodeBuchungsPeriode buchungsPeriodeTreeNode;
				if (existingBPTreeNode == null) {
					buchungsPeriodeTreeNode = new TreeNodeBuchungsPeriode();
					root.addChild(buchungsPeriodeTreeNode);
				}
				else {
					buchungsPeriodeTreeNode = existingBPTreeNode;
				}
				// Every period node visited here is kept; any root child not in this list is
				// removed after the loop.
				rootTreeNodeChildren.add(buchungsPeriodeTreeNode);

				// Update TreeNodeBuchungsPeriode
				final boolean isBuchungsPeriodeAbgeschlossen = getSKvProjektElement().isBuchungsPeriodeAbgeschlossen(buchungsPeriode);
				buchungsPeriodeTreeNode.setForegroundColor(getSKvProjektElement().getFirstRelevantParent() != null ? Color.GRAY : null);
				buchungsPeriodeTreeNode.setSKvProjektElement(getSKvProjektElement());
				buchungsPeriodeTreeNode.setSKontoKlasse(getSKontoKlasse());
				buchungsPeriodeTreeNode.setBuchungsPeriode(buchungsPeriode);
				buchungsPeriodeTreeNode.setShowAnzahlPositionen(isShowTeilPositionen());
				// Planned costs are editable only if the period is open, the model and element are
				// editable, no Teilpositionen are shown and distribution is not linear. For
				// example, linear distribution alone makes this false.
				buchungsPeriodeTreeNode.setVerteiltePlankostenEditable(!isBuchungsPeriodeAbgeschlossen
						&& isEditable() && !isShowTeilPositionen() && getSKvProjektElement().isEditable()
						&& !getSKvProjektElement().isLinearePlankostenVerteilung(getSKontoKlasse()));
				// The prognosis flag becomes editable only while the period is not per plan, so
				// the flag can be changed only from the not-per-plan state.
				buchungsPeriodeTreeNode.setPrognoseGemaessPlanEditable(!isBuchungsPeriodeAbgeschlossen
						&& isEditable() && !isShowTeilPositionen()
						&& !getSKvProjektElement().isPrognoseGemaessPlan(getSKontoKlasse(), buchungsPeriode)
						&& getSKvProjektElement().isEditable());
				// The three prognosis amount flags share one condition: open period, editable
				// model and element, and no Teilpositionen shown.
				buchungsPeriodeTreeNode.setVerteiltePrognGesamtkostenEditable(!isBuchungsPeriodeAbgeschlossen
						&& isEditable() && !isShowTeilPositionen()
						&& getSKvProjektElement().isEditable());
				buchungsPeriodeTreeNode.setVerteiltePrognMehrkostenEditable(!isBuchungsPeriodeAbgeschlossen
						&& isEditable() && !isShowTeilPositionen()
						&& getSKvProjektElement().isEditable());
				buchungsPeriodeTreeNode.setVerteiltePrognRestkostenEditable(!isBuchungsPeriodeAbgeschlossen
						&& isEditable() && !isShowTeilPositionen()
						&& getSKvProjektElement().isEditable());

				// An effectively final copy is made so the lambdas below can refer to the period
				// node.
				final TreeNodeBuchungsPeriode finalBuchungsPeriodeTreeNode = buchungsPeriodeTreeNode;
				final List<ATreeNode> buchungsPeriodenTreeNodeChildren = new ArrayList<ATreeNode>();

				// TreeNodeTeilPositionSumme
				if (isBuchungsPeriodeAbgeschlossen && finalBuchungsPeriodeTreeNode.hasKonflikte()
						&& !getSKontoKlasse().isEigeneDienstleistungen()) {
					TreeNodeTeilPositionSumme teilPositionSummeTreeNode;
					final TreeNodeTeilPositionSumme existingSummeTreeNode = finalBuchungsPeriodeTreeNode.getChildren().stream()
							.filter(child -> child instanceof TreeNodeTeilPositionSumme)
							.map(TreeNodeTeilPositionSumme.class::cast)
							.findFirst().orElse(null);
					if (existingSummeTreeNode == null) {
						teilPositionSummeTreeNode = new TreeNodeTeilPositionSumme(TranslatorTexteKap.SUMME(true)
								+ ": " + TranslatorTexteKap.VERTEILT(true));
						finalBuchungsPeriodeTreeNode.addChild(teilPositionSummeTreeNode);
					}
					else {
						teilPositionSummeTreeNode = existingSummeTreeNode;
					}
					buchungsPeriodenTreeNodeChildren.add(teilPositionSummeTreeNode);

					// The sum row is always gray and gets no edit flags set here.
					teilPositionSummeTreeNode.setForegroundColor(Color.GRAY);
					teilPositionSummeTreeNode.setSKvProjektElement(getSKvProjektElement());
					teilPositionSummeTreeNode.setSKontoKlasse(getSKontoKlasse());
					teilPositionSummeTreeNode.setBuchungsPeriode(buchungsPeriode);
				}

				// TreeNodePositionAnlegen and TreeNodeTeilPositions
				if (isShowTeilPositionen()) {
					// TreeNodePositionAnlegen
					if (!isBuchungsPeriodeAbgeschlossen && isEditable()
							&& getSKvProjektElement().isEditable()
							&& !getSKvProjektElement().isLinearePlankostenVerteilung(getSKontoKlasse())) {
						TreeNodePositionAnlegen positionAnlegenTreeNode;
						final TreeNodePositionAnlegen existingNeuePositionTreeNode = finalBuchungsPeriodeTreeNode.getChildren().stream()
								.filter(child -> child instanceof TreeNodePositionAnlegen)
								.map(TreeNodePositionAnlegen.class::cast)
								.findFirst().orElse(null);
						if (existingNeuePositionTreeNode == null) {
							positionAnlegenTreeNode = new TreeNodePositionAnlegen(TranslatorTexteKap.UI_NEUE_POSITION(true));
							// Inserted at index 0 so it sits above the Teilpositionen, which are
							// appended.
							finalBuchungsPeriodeTreeNode.addChild(0, positionAnlegenTreeNode);
						}
						else {
							positionAnlegenTreeNode = existingNeuePositionTreeNode;
						}
						buchungsPeriodenTreeNodeChildren.add(positionAnlegenTreeNode);

						positionAnlegenTreeNode.setSKvProjektElement(getSKvProjektElement());
						positionAnlegenTreeNode.setSKontoKlasse(getSKontoKlasse());
						positionAnlegenTreeNode.setBuchungsPeriode(buchungsPeriode);
						// Only the label of this row can be edited; all value columns are locked.
						positionAnlegenTreeNode.setBezeichnungEditable(isEditable() && !isBuchungsPeriodeAbgeschlossen);
						positionAnlegenTreeNode.setVerteiltePlankostenEditable(false);
						positionAnlegenTreeNode.setPrognoseGemaessPlanEditable(false);
						positionAnlegenTreeNode.setVerteiltePrognGesamtkostenEditable(false);
						positionAnlegenTreeNode.setVerteiltePrognMehrkostenEditable(false);
						positionAnlegenTreeNode.setVerteiltePrognRestkostenEditable(false);
					}

					// TreeNodeTeilPositions, non-relevant ones are marked red
					alleTeilPositionen.stream()
							.filter(teilPosition -> buchungsPeriode.equals(teilPosition.getBuchungsPeriode()))
							.forEach(teilPosition -> {
								TreeNodeTeilPosition positionTreeNode;
								// An existing row is matched by SKvTeilPosition.equals, so
								// repeated updates do not duplicate rows.
								final TreeNodeTeilPosition existingTeilPositionTreeNode = finalBuchungsPeriodeTreeNode.getChildren().stream()
										.filter(child -> child instanceof TreeNodeTeilPosition)
										.map(TreeNodeTeilPosition.class::cast)
										.filter(teilposTreeNode -> teilPosition.equals(teilposTreeNode.getSKvTeilPosition()))
										.findFirst().orElse(null);
								if (existingTeilPositionTreeNode == null) {
									positionTreeNode = new TreeNodeTeilPosition(teilPosition);
									finalBuchungsPeriodeTreeNode.addChild(positionTreeNode);
								}
								else {
									positionTreeNode = existingTeilPositionTreeNode;
								}
								buchungsPeriodenTreeNodeChildren.add(positionTreeNode);

								// Only positions that belong to this element itself can be edited;
								// positions of descendant elements stay read-only here.
								boolean currentPSE = teilPosition.hasProjektElement()
										&& teilPosition.getPosition().getProjektElement().equals(getSKvProjektElement());
								positionTreeNode.setBezeichnungEditable(isEditable() && currentPSE
										&& !isBuchungsPeriodeAbgeschlossen);
								positionTreeNode.setVerteiltePlankostenEditable(isEditable() && currentPSE
										&& !isBuchungsPeriodeAbgeschlossen && !getSKvProjektElement().isLinearePlankostenVerteilung(getSKontoKlasse()));
								// As on period rows, the prognosis flag is editable only while the
								// position is not per plan.
								positionTreeNode.setPrognoseGemaessPlanEditable(isEditable() && currentPSE
										&& !isBuchungsPeriodeAbgeschlossen && !teilPosition.isPrognoseGemaessPlan());
								positionTreeNode.setVerteiltePrognGesamtkostenEditable(isEditable() && currentPSE
										&& !isBuchungsPeriodeAbgeschlossen);
								positionTreeNode.setVerteiltePrognMehrkostenEditable(isEditable() && currentPSE
										&& !isBuchungsPeriodeAbgeschlossen);
								// The rest-cost column is never editable for Teilpositionen.
								positionTreeNode.setVerteiltePrognRestkostenEditable(false);

								// Relevant positions keep the normal color and are counted; others
								// are red and marked as not counted. contains uses equals on a
								// list, so each check is linear in the number of positions.
								if (relevanteTeilPositionen.contains(teilPosition)) {
									positionTreeNode.setForegroundColor(getSKvProjektElement().getFirstRelevantParent() != null ? Color.GRAY : null);
									positionTreeNode.setWirdGerechnet(true);
								} else {
									positionTreeNode.setForegroundColor(Color.RED);
									positionTreeNode.setWirdGerechnet(false);
								}
							});
				}

				// Collected into a list before removal so the children are not changed while they
				// are being streamed.
				final List<ATreeNode> remove = finalBuchungsPeriodeTreeNode.getChildren().stream()
						.filter(child -> !buchungsPeriodenTreeNodeChildren.contains(child))
						.collect(Collectors.toList());
				remove.stream().forEach(elem -> finalBuchungsPeriodeTreeNode.removeChild(elem));
			});

			// Remove obsolete children from root
			final List<ATreeNode> remove = root.getChildren().stream()
					.filter(child -> !rootTreeNodeChildren.contains(child))
					.collect(Collectors.toList());
			remove.stream().forEach(elem -> root.removeChild(elem));

			// Sort TreeNodeBuchungsPeriodes in root
			Collections.sort(root.getChildren(), (a,b) -> {
				if (a instanceof TreeNodeBuchungsPeriode && b instanceof TreeNodeBuchungsPeriode) {
					TreeNodeBuchungsPeriode bpA = (TreeNodeBuchungsPeriode) a;
					TreeNodeBuchungsPeriode bpB = (TreeNodeBuchungsPeriode) b;
					return bpA.getBuchungsPeriode().compareTo(bpB.getBuchungsPeriode());
				}
				return a.compareTo(b);
			});

			// Listeners are notified once, after all additions, removals and sorting are done.
			root.fireTreeStructureChanged();
		}
		else {
			// With a missing element or class, the root is emptied; no fireTreeStructureChanged
			// call is made on this path.
			root.removeChildren(root.getChildren());
		}
	}

}
