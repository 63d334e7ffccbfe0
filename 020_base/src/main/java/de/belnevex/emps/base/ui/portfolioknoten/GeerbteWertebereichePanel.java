/*
 * Shows, for a selected element, every ordering criterion in effect along its chain of ordering
 * nodes, together with the value range that criterion covers, as a two-column table.
 * setCurrentElement stores the element and passes it to the table model through setParent. The
 * model's refreshData walks from the element's node up to the root and keeps one node per
 * criterion. Each kept node is wrapped in a Kriterium2Wb, which builds its HTML range label once,
 * on first request. The table, scroll pane and model are created lazily by their getters, so init
 * and setEMPSModulAbbildId can call them in any order.
 */
package de.belnevex.emps.base.ui.portfolioknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.projekte.knoten.IOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class GeerbteWertebereichePanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final Translator translator;
	private PersistentEMPSObject currentElement;

	private TableModelGeerbteWb tableModel;

	private JMABScrollPane tableSp;
	private JxTable<Kriterium2Wb> table;
	private final boolean showExcelExportButton;

	public GeerbteWertebereichePanel(LauncherInterface lau, boolean withExcelExport) {
		super(lau);
		this.launcher = lau;
		this.translator = lau.getTranslator();
		this.showExcelExportButton = withExcelExport;
		init();
	}

	@Override
	public void setEMPSModulAbbildId(String modulAbbildId,
			ModulabbildArgs... args) {
		// The same module-image id and arguments are passed on to the scroll pane and table, so
		// all three components carry one id; the getters create those components if they do not
		// exist yet.
		super.setEMPSModulAbbildId(modulAbbildId, args);
		getTableSp().setEMPSModulAbbildId(modulAbbildId, args);
		getTable().setEMPSModulAbbildId(modulAbbildId, args);
	}

	private void init() {
		this.setLayout(new BorderLayout());

		// With the flag set, a horizontal box holding only glue is placed above the table; without
		// it the table fills the whole panel.
		if (this.showExcelExportButton) {
			JPanel padPanel = new JPanel();
			padPanel.setLayout(new BoxLayout(padPanel, BoxLayout.LINE_AXIS));
			padPanel.add(Box.createHorizontalGlue());
			this.add(padPanel, BorderLayout.PAGE_START);
		}

		this.add(getTableSp(), BorderLayout.CENTER);

		this.setPreferredSize(new Dimension(300, 120));
	}

	private JMABScrollPane getTableSp() {
		if (tableSp == null) {
			tableSp = new JMABScrollPane(launcher, getTable());
		}
		return tableSp;
	}

	private JxTable<Kriterium2Wb> getTable() {
		if (table == null) {
			// The table's identifier string is built from this class's canonical name, so it is
			// the same for every instance of this panel.
			table = new JxTable<>(launcher, getTableModel(),
					false, "MPM_" + getClass().getCanonicalName()
							+ "_GeerbteWertebereiche");
			table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
			table.setUseAutoRowHeight(true);
		}
		return table;
	}

	/**
	 * A null element, or one that is neither an Ordnungsknoten nor a PersoenlicherOrdnungsknoten,
	 * leaves the model with no node chain, so the table shows no rows.
	 */
	public void setCurrentElement(PersistentEMPSObject obj) {
		currentElement = obj;
		doUpdate();
	}

	private void doUpdate() {
		getTableModel().setParent(currentElement);
	}

	public TableModelGeerbteWb getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelGeerbteWb(translator);
		}
		return tableModel;
	}

	/**
	 * One table row: a node plus its criterion. Labels are translated through the enclosing
	 * panel's translator.
	 */
	public class Kriterium2Wb {
		private final OrdnungsknotenKriterium okKriterium;
		private String wbAsString;
		private final Ordnungsknoten ok;

		public Kriterium2Wb(Ordnungsknoten ok) {
			okKriterium = ok.getOrdnungsknotenKriterium();
			this.ok = ok;
		}

		public OrdnungsknotenKriterium getOkKriterium() {
			return okKriterium;
		}
		
		/**
		 * The label is computed only once per row object; a later change to the node shows up only
		 * when the model builds new rows.
		 */
		public String getWbAsString() {
			if (wbAsString == null) {
				if(ok.isRestknoten()) {
					wbAsString = getRestknotenString();					
				} else {
					wbAsString = getKeinRestknotenString();
				}
			}
			return wbAsString;
		}
		
		/**
		 * Returns an italic HTML text naming what the projects of this node lack for the
		 * criterion. Criteria without a case here fall through to the default text.
		 */
		private String getRestknotenString() {
			if(okKriterium == null) {
				return "";
			} 
			switch(okKriterium) {
			case START:
				return "<html><i>" + translator.translate("Projekte ohne Startdatum") + "</i></html>";
				
			case KUNDE:
				return "<html><i>" + translator.translate("Projekte ohne Auftraggeber") + "</i></html>";

			case FK1:
				return "<html><i>" + translator.translate("Projekte ohne") + " "
						+ translator.translate("Filterkriterium1") + "</i></html>";

			case GAR:
				return "<html><i>" + translator.translate("Projekte ohne Garantie") + "</i></html>";

			case GB:
				return "<html><i>" + translator.translate("Projekte ohne Geschäftsbereich") + "</i></html>";

			case PRIO:
				return "<html><i>" + translator.translate("Projekte ohne Priorität") + "</i></html>";

			case PUTYP:
				return "<html><i>" + translator.translate("Projekte ohne Projekt-Untertyp") + "</i></html>";

			case PROJEKTNUMMER:
				return "<html><i>" + translator.translate("Projekte ohne Projektnummer") + "</i></html>";

			case PTYP:
				return "<html><i>" + translator.translate("Projekte ohne Projekttyp") + "</i></html>";

			case STANDORT:
				return "<html><i>" + translator.translate("Projekte ohne Standort") + "</i></html>";

			case VKGR:
				return "<html><i>" + translator.translate("Projekte ohne Verkäufergruppe") + "</i></html>";
				
			case P:
				return "<html><i>" + translator.translate("Projekte ohne Wahrscheinlichkeit") + "</i></html>";
				
			case WURZEL:
				return "<html><i>??</i></html>";
				
			default:
				return "TODO Restknoten: " + okKriterium;
			}
		}
		
		/**
		 * Builds the label from the node's own values. The output is a name list for FK1, GB,
		 * PUTYP, STANDORT and VKGR, a from/to pair for PRIO, PROJEKTNUMMER and P, and a date span
		 * for START.
		 */
		private String getKeinRestknotenString() {
			if(okKriterium == null) {
				return "";
			} 
			switch(okKriterium) {
			case START:
				return getDateString();				

			case KUNDE:
				// The dash stands in when the node has no client.
				String compStr = "-";
				if (ok.getAuftraggeber() != null) {
					compStr = ok.getAuftraggeber().getName();
				}
				return "<html>" + compStr + "</html>";

			case FK1:
				return getStringForList(ok.getFilterkriterien1());

			case GAR:
				return "<html>" + translator.translate("Projekte in Garantiephase") + "</html>";

			case GB:
				return getStringForList(ok.getGeschaeftsbereiche());
				
			case PRIO:
				String min = ok.getWertMin() + "";
				String max = ok.getWertMax() + "";
				return getMinMaxString(min, max);

			case PUTYP:
				return getStringForList(ok.getProjektUntertypen());

			case PROJEKTNUMMER:
				String minPrNum = ok.getWertMin() + "";
				String maxPrNum = ok.getWertMax() + "";
				return getMinMaxString(minPrNum, maxPrNum);

			case PTYP:
				return "<html>" + ok.getProjektTyp() + "</html>";

			case STANDORT:
				return getStringForList(ok.getStandorte());

			case VKGR:
				return getStringForList(ok.getVkGruppen());
				
			case P:
				// The min and max probabilities are boxed and rendered through PercentValue before
				// the length check in getMinMaxString.
				String minW = new PercentValue(Integer.valueOf(ok.getWahrscheinlichkeitMin())).toString();
				String maxW = new PercentValue(Integer.valueOf(ok.getWahrscheinlichkeitMax())).toString();
				return getMinMaxString(minW, maxW);
				
			case WURZEL:
				// Root nodes are labelled by their type; any type other than the three listed
				// gives an italic "??".
				if (ok.getTyp() == Ordnungsknoten.Typ.ARCHIV) {
					return "<html>" + translator.translate("archivierte Projekte") + "</html>";
				} else if (ok.getTyp() == Ordnungsknoten.Typ.OPERATIV) {
					return "<html>" + translator.translate("operative Projekte") + "</html>";
				} else if(ok.getTyp() == Ordnungsknoten.Typ.VORLAGEN) {
					return "<html>" + translator.translate("Vorlagen") + "</html>";
				} else {
					return "<html><i>"+"??"+"</i></html>";
				}
			
			default:
				return "TODO: " + okKriterium;
			}
		}
		
		/**
		 * The five-character test picks the layout. With min "12" and max "12345", both fit, so
		 * both parts stay on one line. With max "123456", a line break is inserted before the
		 * "bis" part.
		 */
		private String getMinMaxString(String min, String max) {
			String ret;
			if (min.length() <= 5 && max.length() <= 5) {
				ret = "<html>" + translator.translate("von") + ": %s"
						+ translator.translate("bis") + ": %s</html>";
			} else {
				ret = "<html>" + translator.translate("von") + ": %s<br>"
						+ translator.translate("bis") + ": %s</html>";
			}
			return String.format(ret, min, max);
		}
		
		/**
		 * Joins the object names with line breaks and puts no break after the last name; an empty
		 * list gives an empty html wrapper.
		 */
		private String getStringForList(List<? extends PersistentEMPSObject> objects) {
			StringBuffer ret = new StringBuffer("<html>");
			for(PersistentEMPSObject obj : objects) {
				ret.append(obj.getName());
				if(objects.indexOf(obj) < objects.size() - 1) {
					ret.append("<br>");
				}
			}
			ret.append("</html>");
			return ret.toString();
		}
		
		/**
		 * Finds where this node's date range ends by scanning all children of its parent, this
		 * node included, for the earliest minimum date strictly after this node's own. Example:
		 * siblings start at A < B < C. For the node at B, the closest later start is C, giving "ab
		 * dem B bis zum C". For the node at C nothing is later, so the text reads "nach dem C".
		 */
		private String getDateString() {
			Date startDate = ok.getWertMinAsDate();
			Date nextMaxWert = null;
			if(ok.getParent() != null) {
				List<? extends IOrdnungsknoten> children = ok.getParent().getChildren();
				if(children != null) {
					for(int i = 0; i<children.size(); i++) {
						IOrdnungsknoten kChild = ok.getParent().getChildren().get(i);
						// Siblings without a minimum value are skipped. The strict after() check
						// keeps this node itself from being chosen as its own end.
						if(kChild.getWertMin() != null && kChild.getWertMinAsDate().after(startDate)) {
							if(nextMaxWert == null || nextMaxWert.after(kChild.getWertMinAsDate())) {
								nextMaxWert = kChild.getWertMinAsDate();
							}
						}
					}
				}
			}
			
			final String startDateStr = FormatUtils.DATE_FORMAT_MY.format(startDate);
			final String endDateStr = (nextMaxWert != null?FormatUtils.DATE_FORMAT_MY.format(nextMaxWert):"-");
			
			String ret = "";
			if(nextMaxWert != null) {
				ret = "<html>" + translator.translate("ab dem") + " " + startDateStr +
						  "<br>" + translator.translate("bis zum") + " " + endDateStr +
						  "</html>";
			} else {
				ret = "<html>" + translator.translate("nach dem") + " " + startDateStr +
						  "</html>";
			}
			
			return ret;
		}
	}

	/**
	 * Holds the two columns, criterion name and value range, and rebuilds its rows from the
	 * current parent in refreshData.
	 */
	public class TableModelGeerbteWb extends JxTableModelCached<Kriterium2Wb> {
		private static final long serialVersionUID = 1563628490419998879L;

		private PersistentEMPSObject parent;

		public TableModelGeerbteWb(Translator dict) {
			super(dict);
			addSpalte(dict.translate("Kriterium"),
					dict.translate("Ordnungskriterium"), String.class);
			addSpalte(dict.translate("Wertebereich"),
					dict.translate("Wertebereich"), String.class);
		}

		/**
		 * invalidateData marks the cached rows stale so they are rebuilt from the new parent.
		 */
		public void setParent(PersistentEMPSObject newParent) {
			this.parent = newParent;
			invalidateData();
		}

		@Override
		protected Object getValue(Kriterium2Wb obj, int col) {
			switch (col) {
			case 0:
				// Rows built by refreshData always have a non-null criterion, because nodes
				// without one are filtered out there.
				return obj.getOkKriterium().getName();
			case 1:
				return obj.getWbAsString();
			default:
				return "?";
			}
		}

		protected List<Kriterium2Wb> refreshData() {
			if (parent == null) {
				return Collections.emptyList();
			}

			List<Kriterium2Wb> ret = new LinkedList<Kriterium2Wb>();

			/*
			 * Löse OK mit jedem Kriterium
			 */
			Map<OrdnungsknotenKriterium, Ordnungsknoten> highestOkOfKriterium = new HashMap<OrdnungsknotenKriterium, Ordnungsknoten>();
			// The chain is ordered root first, so when several ancestors share a criterion, put
			// overwrites the earlier entry. The node nearest the selected element therefore wins.
			// Example: root, A(KUNDE), B(KUNDE) keeps B.
			List<Ordnungsknoten> parentOk = getParentOk();
			for (Ordnungsknoten ok : parentOk) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = ok.getOrdnungsknotenKriterium();
				if (ordnungsknotenKriterium != null) {
					highestOkOfKriterium.put(ordnungsknotenKriterium, ok);
				}
			}
			/*
			 * Erzeuge return-Liste
			 */
			for (Ordnungsknoten ok : highestOkOfKriterium.values()) {
				ret.add(new Kriterium2Wb(ok));
			}

			return ret;
		}

		/**
		 * A PersoenlicherOrdnungsknoten is unwrapped to its ordering node. Then getParent is
		 * followed up to the root, and addFirst places the root at the head of the list and the
		 * starting node at its tail.
		 */
		private List<Ordnungsknoten> getParentOk() {
			LinkedList<Ordnungsknoten> parentOks = new LinkedList<Ordnungsknoten>();
			Ordnungsknoten parentOk = null;
			if (parent != null) {
				if (parent instanceof PersoenlicherOrdnungsknoten) {
					parentOk = ((PersoenlicherOrdnungsknoten) parent)
							.getOrdnungsknoten();
				} else if (parent instanceof Ordnungsknoten) {
					parentOk = (Ordnungsknoten) parent;
				}
			}
			while (parentOk != null) {
				parentOks.addFirst(parentOk);
				parentOk = parentOk.getParent();
			}
			return parentOks;
		}
	}
}
