/*
 * Shows, for a selected ordering node, a two-column table of criterion and value range inherited
 * along the node's chain of ancestors. setCurrentElement stores the element and passes it to the
 * table model, whose setParent calls invalidateData. refreshData then walks from the node up to
 * the root, keeps one node per criterion, and wraps each in a Kriterium2Wb that renders its range
 * as HTML text on demand. The table, scroll pane and model are created lazily and then reused, so
 * setEMPSModulAbbildId reaches the same instances that init placed in the layout.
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
import javax.swing.JTable;

public class GeerbteWertebereichePanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * May hold a PersoenlicherOrdnungsknoten or an Ordnungsknoten; null or any other type produces
	 * an empty table.
	 */
	private PersistentEMPSObject currentElement;
	private TableModelGeerbteWb tableModel;
	private JMABScrollPane tableSp;
	private JxTable<Kriterium2Wb> table;
	private final boolean showExcelExportButton;
	
	public GeerbteWertebereichePanel(LauncherInterface lau, boolean showExcelExportButton) {
		super(lau);
		this.launcher = lau;
		this.translator = lau.getTranslator();
		this.showExcelExportButton = showExcelExportButton;
		init();
	}

	@Override
	public void setEMPSModulAbbildId(String objCodeDesModuls,
			ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(objCodeDesModuls, args);
		// The getters return the instances already created by init, so the id goes to the
		// components that are actually shown.
		getTableSp().setEMPSModulAbbildId(objCodeDesModuls, args);
		getTable().setEMPSModulAbbildId(objCodeDesModuls, args);
	}

	private void init() {
		setLayout(new BorderLayout());
		if(showExcelExportButton){
			JPanel padPanel = new JPanel();
			padPanel.setLayout(new BoxLayout(padPanel, BoxLayout.LINE_AXIS));
			padPanel.add(Box.createHorizontalGlue());
			add(padPanel, BorderLayout.PAGE_START);
		}
		add(getTableSp(), BorderLayout.CENTER);
		setPreferredSize(new Dimension(300, 120));
	}

	private JMABScrollPane getTableSp() {
		if (tableSp == null) {
			tableSp = new JMABScrollPane(launcher, getTable());
		}
		return tableSp;
	}

	private JxTable<Kriterium2Wb> getTable() {
		if (table == null) {
			// The key ends in a fixed suffix after the canonical class name, so every instance of
			// this panel uses the same key.
			table = new JxTable<>(launcher, getTableModel(), false, "MPM_"+getClass().getCanonicalName()+"_GeerbteWertebereiche");
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			table.setUseAutoRowHeight(true);
		}

		return table;
	}

	/**
	 * Each call replaces the element and makes the model drop its cached rows, even when the same
	 * element is passed again.
	 */
	public void setCurrentElement(
			PersistentEMPSObject currentElement) {
		this.currentElement = currentElement;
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
	 * Pairs an ordering node with its criterion, which is read once in the constructor. The range
	 * text is built on first request and cached, so later changes to the node appear only after
	 * the model rebuilds its rows.
	 */
	public class Kriterium2Wb {

		private final OrdnungsknotenKriterium okKriterium;
		private String wbAsString;
		private final Ordnungsknoten ok;

		public Kriterium2Wb(Ordnungsknoten ok) {
			this.okKriterium = ok.getOrdnungsknotenKriterium();
			this.ok = ok;
		}

		public OrdnungsknotenKriterium getOkKriterium() {
			return okKriterium;
		}

		public String getWbAsString() {

			if(wbAsString==null){
				// Rest nodes get an italic "projects without ..." label instead of a range.
				if(ok.isRestknoten())
					wbAsString = getRestknotenString();
				else
					wbAsString = getKeinRestknotenString();
			}
			
			return wbAsString;
		}

		private String getRestknotenString() {
			// Switching on a null enum would throw a NullPointerException, so a node without a
			// criterion shows an empty cell instead.
			if(okKriterium==null)
				return "";
			switch(okKriterium){
				case START: return "<html><i>"+translator.translate("Projekte ohne Startdatum")+"</i></html>";
				case KUNDE: return "<html><i>"+translator.translate("Projekte ohne Auftraggeber")+"</i></html>";
				case FK1: return "<html><i>"+translator.translate("Projekte ohne")+" "+translator.translate("Filterkriterium1")+"</i></html>";
				case GAR: return "<html><i>"+translator.translate("Projekte ohne Garantie")+"</i></html>";
				case GB: return "<html><i>"+translator.translate("Projekte ohne Geschäftsbereich")+"</i></html>";
				case PRIO: return "<html><i>"+translator.translate("Projekte ohne Priorität")+"</i></html>";
				case PUTYP: return "<html><i>"+translator.translate("Projekte ohne Projekt-Untertyp")+"</i></html>";
				case PROJEKTNUMMER: return "<html><i>"+translator.translate("Projekte ohne Projektnummer")+"</i></html>";
				case PTYP: return "<html><i>"+translator.translate("Projekte ohne Projekttyp")+"</i></html>";
				case STANDORT: return "<html><i>"+translator.translate("Projekte ohne Standort")+"</i></html>";
				case VKGR: return "<html><i>"+translator.translate("Projekte ohne Verkäufergruppe")+"</i></html>";
				case P: return "<html><i>"+translator.translate("Projekte ohne Wahrscheinlichkeit")+"</i></html>";
				case WURZEL: return "<html><i>??</i></html>";
				default:return "TODO Restknoten: "+okKriterium;
			}
		}

		private String getKeinRestknotenString() {
			// The same null guard as in the rest-node case keeps the switch below from throwing.
			if(okKriterium==null)
				return "";
			switch(okKriterium){
				case START: return getDateString();
				case KUNDE: {
					String compStr = "-";
					// A node without a client shows "-".
					if(ok.getAuftraggeber()!=null)
						compStr = ok.getAuftraggeber().getName();
					return "<html>"+compStr+"</html>";
				}
				case FK1: return getStringForList(ok.getFilterkriterien1());
				case GAR: return "<html>"+translator.translate("Projekte in Garantiephase")+"<html>";
				case GB: return getStringForList(ok.getGeschaeftsbereiche());
				case PRIO: {
					String min = ""+ok.getWertMin();
					String max = ""+ok.getWertMax();
					return getMinMaxString(min, max);
				}
				case PUTYP: return getStringForList(ok.getProjektUntertypen());
				case PROJEKTNUMMER: {
					String minPrNum = ""+ok.getWertMin();
					String maxPrNum = ""+ok.getWertMax();
					return getMinMaxString(minPrNum, maxPrNum);
				}
				case PTYP: return "<html>"+ok.getProjektTyp()+"</html>";
				case STANDORT: return getStringForList(ok.getStandorte());
				case VKGR: return getStringForList(ok.getVkGruppen());
				case P: {
					// Each probability bound is rendered through PercentValue's toString before
					// the min/max layout is chosen.
					String minW = new PercentValue(Integer.valueOf(ok.getWahrscheinlichkeitMin())).toString();
					String maxW = new PercentValue(Integer.valueOf(ok.getWahrscheinlichkeitMax())).toString();
					return getMinMaxString(minW, maxW);
				}
				case WURZEL:
				// Root nodes show which tree they belong to, based on their type; any other type
				// gives an italic "??".
				if(ok.getTyp()==Ordnungsknoten.Typ.ARCHIV)
					return "<html>"+translator.translate("archivierte Projekte")+"</html>";
				if(ok.getTyp()==Ordnungsknoten.Typ.OPERATIV)
					return "<html>"+translator.translate("operative Projekte")+"</html>";
				if(ok.getTyp()==Ordnungsknoten.Typ.VORLAGEN)
					return "<html>"+translator.translate("Vorlagen")+"</html>";
				return "<html><i>??</i></html>";
				default:return "TODO: "+okKriterium;
			}
		}

		// short values fit on one line, longer ones are split over two
		private String getMinMaxString(String min, String max) {
			String ret = "";
			// Example: min "1" and max "10" are both at most five characters, so both go on one
			// line; a bound such as "12345678" switches to the variant with a break.
			if(min.length()<=5 && max.length()<=5)
				ret = "<html>"+translator.translate("von")+": %s"+translator.translate("bis")+": %s</html>";
			else
				ret = "<html>"+translator.translate("von")+": %s<br>"+translator.translate("bis")+": %s</html>";
			return String.format(ret, min, max);
		}

		/**
		 * Joins the objects' names with <br>; an empty list yields "<html></html>".
		 */
		private String getStringForList(List<? extends PersistentEMPSObject> objects) {
			StringBuffer ret = new StringBuffer("<html>");
			for(PersistentEMPSObject obj: objects){
				ret.append(obj.getName());
				// The position from indexOf decides whether a break follows, so no break is added
				// after the last name.
				if(objects.indexOf(obj)<objects.size()-1)
					ret.append("<br>");
			}
			ret.append("</html>");
			
			return ret.toString();
		}

		/**
		 * The range starts at this node's minimum date and ends at the earliest later minimum date
		 * among its siblings. Example: siblings start in January, April and July, and this node
		 * starts in April, so the end is July; the July node has no later sibling and shows only
		 * "nach dem" with its own start.
		 */
		private String getDateString() {
			
			Date startDate = ok.getWertMinAsDate();
			Date nextMaxWert = null;
			if(ok.getParent()!=null){
				List<? extends IOrdnungsknoten> children = ok.getParent().getChildren();
				if(children!=null){
					for(int i = 0; i<children.size(); i++){
						IOrdnungsknoten kChild = ok.getParent().getChildren().get(i);
						// Siblings without a minimum are skipped; an equal start is not "after",
						// so the node never counts itself.
						if(kChild.getWertMin()!=null && (kChild.getWertMinAsDate().after(startDate))){
							if(nextMaxWert==null || nextMaxWert.after(kChild.getWertMinAsDate()))
								nextMaxWert = kChild.getWertMinAsDate();
						}
					}
				}
			}
			String startDateStr = FormatUtils.DATE_FORMAT_MY.format(startDate);
			String endDateStr = nextMaxWert!=null? FormatUtils.DATE_FORMAT_MY.format(nextMaxWert): "-";
			String ret = "";
			
			if(nextMaxWert!=null)
				ret = "<html>"+translator.translate("ab dem")+" "+startDateStr+"<br>"+translator.translate("bis zum")+" "+endDateStr+"</html>";
			else
				ret = "<html>"+translator.translate("nach dem")+" "+startDateStr+"</html>";
			
			return ret;
		}

	}

	/**
	 * Two string columns, criterion name and range text, are selected by index in getValue.
	 */
	public class TableModelGeerbteWb extends JxTableModelCached<Kriterium2Wb> {

		private static final long serialVersionUID = 1563628490419998879L;
		private PersistentEMPSObject parent;

		public TableModelGeerbteWb(Translator dict) {
			super(dict);

			addSpalte(dict.translate("Kriterium"), dict
					.translate("Ordnungskriterium"), String.class);
			addSpalte(dict.translate("Wertebereich"), dict
					.translate("Wertebereich"), String.class);
		}

		public void setParent(PersistentEMPSObject newParent) {
			this.parent = newParent;
			invalidateData();
		}

		@Override
		protected Object getValue(Kriterium2Wb obj, int col) {

			switch (col) {
			case 0:
				// Not null, because refreshData only adds nodes that have a criterion.
				return obj.getOkKriterium().getName();
			case 1:
				return obj.getWbAsString();
			default:
				return "?";
			}

		}

		@Override
		protected List<Kriterium2Wb> refreshData() {
			if (parent == null) {
				return Collections.emptyList();
			}

			List<Kriterium2Wb> ret = new LinkedList<>();

			// The list runs from root to the selected node, so a later put overwrites an earlier
			// one and each criterion keeps the node nearest the selected one. Example: root, child
			// GB, grandchild GB gives the grandchild's GB row. Row order follows HashMap
			// iteration, not depth.
			Map<OrdnungsknotenKriterium, Ordnungsknoten> highestOkOfKriterium = new HashMap<>();
			final List<Ordnungsknoten> parentOk = getParentOk();

			for (Ordnungsknoten ok : parentOk) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = ok
						.getOrdnungsknotenKriterium();

				if (ordnungsknotenKriterium != null) {
					highestOkOfKriterium.put(ordnungsknotenKriterium, ok);
				}

			}

			for (Ordnungsknoten ok : highestOkOfKriterium.values()) {
				ret.add(new Kriterium2Wb(ok));
			}

			return ret;
		}

		/**
		 * A personal node is replaced by the ordering node it refers to; any other type leaves the
		 * list empty.
		 */
		private List<Ordnungsknoten> getParentOk() {
			LinkedList<Ordnungsknoten> parentOks = new LinkedList<>();

			Ordnungsknoten parentOk = null;
			if (parent != null) {
				if (parent instanceof PersoenlicherOrdnungsknoten) {
					parentOk = ((PersoenlicherOrdnungsknoten) parent)
							.getOrdnungsknoten();
				} else if (parent instanceof Ordnungsknoten) {
					parentOk = (Ordnungsknoten) parent;
				}
			}

			// addFirst while climbing puts the root first and the start node last.
			for (; parentOk != null; parentOk = parentOk.getParent()) {
				parentOks.addFirst(parentOk);
			}

			return parentOks;
		}

	}

}
