/*
 * Builds tree-shaped tooltips for project nodes and shows them as a tree. The static builders walk
 * from a node up its parent links to the root and emit nested node elements, either as an XML
 * string or through a StAX writer, so the root is outermost and the starting node innermost.
 * getTreeModel hands tooltip text that starts with an XML declaration to one shared tree model.
 * The ToolTipTreeRenderer created in the constructor then draws each node from its attributes.
 * Names are escaped with encode when built, and the renderer reverses this with decode.
 */
package de.belnevex.emps.base.ui.mab;

import de.belnevex.base.util.Environment;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class JTreeToolTip extends JToolTip{
	private static final String uiClassID = "ToolTipUI";
	
	/**
	 * One model instance is reused: each getTreeModel call loads the current tip text into it, so
	 * every caller gets the same object.
	 */
	private final ToolTipTreeModel treeModel = new ToolTipTreeModel();
	
	
	String tipText;
	JComponent component;
	

	/**
	 * Escapes &, quotes and angle brackets so names can sit inside XML attribute strings. The & is
	 * replaced first so the later entities are not escaped again. The &lt and &gt forms carry no
	 * semicolon, and decode reverses exactly these forms. Null in gives null out.
	 */
	public static String encode(String tipText){
		if(tipText != null){
			String ret = tipText.replaceAll("&", "&amp;");
		
			ret = ret.replaceAll("\"", "&quot;");
			ret = ret.replace("<", "&lt");
			ret = ret.replace(">", "&gt");
			return ret;
		}
		else{
			return null;
		}
		
	}
	
	/**
	 * Reverses encode. Example: encode("a<&b") gives "a&lt&amp;b", and decoding turns &lt into <
	 * and then &amp; into &, giving back "a<&b".
	 */
	public static String decode(String tipText){
		if(tipText != null){
			String ret = tipText.replace("&lt", "<");
			ret = ret.replaceAll("&quot;", "\"");
			ret = ret.replaceAll("&amp;", "&");
			ret = ret.replace("&gt", ">");
			
			return ret;
		}
		else{
			return null;
		}
		
	}
	
	public JTreeToolTip(LauncherInterface launcherInterface) {
		
		cellRenderer = new ToolTipTreeRenderer(launcherInterface);
		
		// JToolTip's own constructor already calls updateUI, which is overridden here and so runs
		// before this class's fields are assigned. Calling it again installs the delegate once
		// cellRenderer holds its value.
		updateUI();
	}
	
	
    /**
     * Installs the TreeToolTipUI delegate instead of the look and feel's standard tooltip UI.
     * Swing also calls this when the look and feel is switched.
     */
    public void updateUI() {
        setUI(TreeToolTipUI.createUI(this));
    }
	
	protected	int		columns		= 0;

	protected	int		fixedwidth	= 0;
	
	private final TreeCellRenderer cellRenderer;
	
	/**
	 * Only text beginning with "<?xml", as the builders below produce, is treated as a tree. Plain
	 * or null tip text yields null. The local tipText hides the field of the same name.
	 */
	public TreeModel getTreeModel(){
		
		String tipText = getTipText();
		
		if(tipText != null){
			if(tipText.startsWith("<?xml")){
				treeModel.setXML(tipText);
				return treeModel;
			}
			else{
				return null;
			}
		}
		else{
			return null;
		}
		
	}
	
	public TreeCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	/**
	 * Leaves out the assignment itself, so the tree starts at its parent.
	 */
	public static String getToolTipTextFor(IAbstractAPZuordnung apz, LauncherInterface launcherInterface){
		return getToolTipTextFor(apz, false, launcherInterface);
	}
	
	
	/**
	 * Writes the same nested node structure as the string builders, but straight into the caller's
	 * writer. Each node also gets its class name and optional remaining-hours data. Only the tree
	 * element is written, so the document around it belongs to the caller.
	 */
	public static void getToolTipTextFor2(XMLStreamWriter writer, String position, IAbstractAPZuordnung apz, boolean zeigeKnotenAuch, LauncherInterface launcherInterface,
			boolean zeigeLaufzeiten, boolean zeigeNochZuLeisten)throws XMLStreamException{
		
		writer.writeStartElement(JPanelToolTip.COMPONENTS.TREE.toString());
		if(position != null){
			writer.writeAttribute("position", position);
		}
		
		// Filled from the starting node (if included) upward, so the root is the last entry.
		ArrayList<ProjektKnoten> list = new ArrayList<ProjektKnoten>();
		if(zeigeKnotenAuch){
			list.add(apz);
		}
		
		for (ProjektKnoten knoten = apz; knoten.getParent() != null; ) {
			knoten = knoten.getParent();
			list.add(knoten);
		}
		
		// The list is walked backwards so the root's element opens first. Each element is left
		// open, so the next one nests inside it.
		for (int i = list.size() - 1; i >= 0; i--) {
			ProjektKnoten projektKnoten = list.get(i);
			
			writer.writeStartElement("node");
			writer.writeAttribute("icon", getIconKey(projektKnoten));
			// A null node number is left out; otherwise it is followed by two spaces and then the
			// escaped name.
			writer.writeAttribute("name", (projektKnoten.getProjektKnotenNummer() != null ? projektKnoten.getProjektKnotenNummer() + "  " : "")
					+ encode(getKnotenName(projektKnoten, launcherInterface)));
			writer.writeAttribute("class", projektKnoten.getClass().getCanonicalName());
			// The flag is always written, because the renderer reads it to decide about the
			// runtime. Start and end are written as epoch milliseconds.
			writer.writeAttribute("zeigeLaufzeiten", zeigeLaufzeiten + "");
			if(zeigeLaufzeiten){
				writer.writeAttribute("start", projektKnoten.getRealDatumStart().getTime() + "");
				writer.writeAttribute("end", projektKnoten.getRealDatumEnde().getTime() + "");
			}
			// Remaining-hours attributes appear only for nodes that report a value. The limit flag
			// is written only for nodes that hold project settings.
			if(projektKnoten.getNochZuLeistenStunden() != null){
				writer.writeAttribute("zeigeNochZuLeisten", zeigeNochZuLeisten + "");
				if(zeigeNochZuLeisten){
					writer.writeAttribute("nochZuLeisten", projektKnoten.getNochZuLeistenStunden().getTimeValue() + "");
					if(projektKnoten instanceof ProjektSettingsHolder){
						ProjektSettingsHolder holder = (ProjektSettingsHolder) projektKnoten;
						writer.writeAttribute("limit", holder.isBuchungsBeschraenkungStunden() + "");
					}
				}
			}
		}
		// close one node element per list entry
		for (ProjektKnoten projektKnoten : list) {
			writer.writeEndElement();
		}
		// Closes the tree element opened at the start.
		writer.writeEndElement();
	}
	
	/**
	 * Builds the tooltip as a string by climbing from the assignment to the root and wrapping the
	 * text built so far inside each parent's element. Example with chain AP → Element → Root and
	 * zeigeKnotenAuch false: after Element the text is a self-closing node for Element, and after
	 * Root it is Root's node containing that one. With no parent and the flag false, the tree
	 * element stays empty.
	 */
	public static String getToolTipTextFor(IAbstractAPZuordnung apz, boolean zeigeKnotenAuch, LauncherInterface launcherInterface){
		
		String toolTipText = "";
		ProjektKnoten knoten = apz;
		
		// True until the first node is emitted. That first node is written self-closing because
		// nothing nests inside it.
		boolean first = true;
		
		if(zeigeKnotenAuch){
			toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + (knoten.getProjektKnotenNummer() != null ? knoten.getProjektKnotenNummer() + "  " : "") + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\""+knoten.getRealDatumStart().getTime()+"\" end=\""+ knoten.getRealDatumEnde().getTime() +"\"/>";
			first = false;
		}
		
		while(knoten.getParent() != null)
		{
			knoten = knoten.getParent();
			
			if(first){
				// Here the node number and two spaces are always prepended, without a null check.
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + "  "+ encode(getKnotenName(knoten, launcherInterface)) + "\" start=\""+knoten.getRealDatumStart().getTime()+"\" end=\""+ knoten.getRealDatumEnde().getTime()+"\"/>";
				first = false;
			}
			else{
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + "  " + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\""+knoten.getRealDatumStart().getTime()+"\" end=\""+ knoten.getRealDatumEnde().getTime()+"\">" +
						toolTipText +
						"</node>";
			}
			
		}
		
		// The "<?xml" prefix is what getTreeModel checks before treating the text as a tree.
		toolTipText = "<?xml version=\"1.0\"?><" + JPanelToolTip.COMPONENTS.TREE.toString() + ">" + toolTipText + "</" + JPanelToolTip.COMPONENTS.TREE.toString() + ">";
		return toolTipText;
	}

	/**
	 * Picks a display name by node type, and the first matching branch wins. Person and team links
	 * show the linked name. Delivery/service links show Bezeichnung plus the type name in
	 * brackets. Unnamed work packages and unnamed project elements get translated generic labels,
	 * with the root labelled "Projekt". Any other node returns its own name, which may be null.
	 */
	private static String getKnotenName(final ProjektKnoten knoten, final Environment launcher){
		String name = knoten.getName();
		
		if(knoten instanceof Arbeitspaket && name == null){
			return launcher.getTranslator().translate("Arbeitspaket");
		}
		else if(knoten instanceof APZuordnungPerson){
			return ((APZuordnungPerson)knoten).getPerson().getName();
		}
		else if(knoten instanceof XPersonXProjektLieferLeistungsart){
			return ((XPersonXProjektLieferLeistungsart)knoten).getPerson().getName();
		}
		else if(knoten instanceof APZuordnungTeam){
			return ((APZuordnungTeam)knoten).getTeam().getName();
		}
		else if(knoten instanceof XTeamXProjektLieferLeistungsart){
			return ((XTeamXProjektLieferLeistungsart)knoten).getTeam().getName();
		}
		else if(knoten instanceof XProjektLieferLeistungsart){
			XProjektLieferLeistungsart xProjektLieferLeistungsart = (XProjektLieferLeistungsart) knoten;
			return xProjektLieferLeistungsart.getBezeichnung() + " ("+xProjektLieferLeistungsart.getLieferLeistungsart().getName()+")";
		}
		else if (name == null && knoten instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) knoten;
			if (projektElement.isRoot()) {
				name = launcher.getTranslator().translate("Projekt");
			}
			else {
				name = launcher.getTranslator().translate("Projektstrukturelement");
			}
		}
		
		
		return name;
	}
	
	/**
	 * Builds a fixed two-level tree: the group as parent and the virtual package as its only
	 * child. No zeigeLaufzeiten attribute is written, so the renderer shows names only.
	 */
	public static String getToolTipTextFor(final VirtuellesArbeitspaket virtuellesArbeitspaket){
		
		String toolTipText = "";
		
		VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe();
		
		toolTipText = "<node icon=\"virtual_ap\" name=\"" + encode(virtuellesArbeitspaket.getName()) +"\"/>";
		toolTipText = "<node icon=\"virtual_group\" name=\"" + encode(virtuellesArbeitspaketGruppe.getName()) +"\">"+ toolTipText +"</node>";
		
		// Escapes every & in the assembled markup, including the ones encode produced. Example:
		// name "A&B" becomes "A&amp;B" after encode and "A&amp;amp;B" here. Parsing the XML yields
		// "A&amp;B", and the renderer's decode gives "A&B".
		toolTipText = toolTipText.replaceAll("&", "&amp;");
		toolTipText = "<?xml version=\"1.0\"?><" + JPanelToolTip.COMPONENTS.TREE.toString() + ">" + toolTipText + "</" + JPanelToolTip.COMPONENTS.TREE.toString() + ">";
		return toolTipText;
		
	}
	
	/**
	 * Maps node type, and for work packages their status, to an icon key. Person and team links
	 * reuse the linked object's own key. Returns null for any other type and for a work package
	 * whose status matches none of the five checks.
	 */
	private static String getIconKey(final ProjektKnoten knoten){
		if(knoten instanceof ProjektElement){
			if(knoten.isZukunftsProjekt()){
				return "zukunftsprojekt";
			}
			else{
				return "tabOperativ";
			}
		}
		else if(knoten instanceof Arbeitspaket){
			Arbeitspaket ap = (Arbeitspaket)knoten;
			APStatus status = ap.getStatus();
			
			if(status.isPlanung())
			{
				return "workpackage_white";
			}
			else if(status.isErledigt())
			{
				return "workpackage_green";
			}
			else if(status.isAktiv())
			{
				return "workpackage_yellow";
			}
			else if(status.isRuht())
			{
				return "workpackage_blue";
			}
			else if(status.isNacharbeit())
			{
				return "workpackage_orange";
			}
			
		}
		else if(knoten instanceof XProjektLieferLeistungsart){
			return "lla";
		}
		else if(knoten instanceof APZuordnungPerson){
			return ((APZuordnungPerson)knoten).getPerson().getIconkey();
		}
		else if(knoten instanceof XPersonXProjektLieferLeistungsart){
			return ((XPersonXProjektLieferLeistungsart)knoten).getPerson().getIconkey();
		}
		else if(knoten instanceof APZuordnungTeam){
			return ((APZuordnungTeam)knoten).getTeam().getIconkey();
		}
		
		else if(knoten instanceof XTeamXProjektLieferLeistungsart){
			XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) knoten;
			return xTeamXProjektLieferLeistungsart.getTeam().getIconkey();
		}
		
		
		
		return null;
	}
	
	/**
	 * Same climb-and-wrap construction as the assignment variant, starting from a team-to-delivery
	 * link. Here ancestors after the first put one space, not two, between number and name.
	 */
	public static String getToolTipTextFor(XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart, boolean zeigeKnotenAuch, LauncherInterface launcherInterface){
		
		String toolTipText = "";
		ProjektKnoten knoten = xTeamXProjektLieferLeistungsart;
		
		boolean first = true;
		
		if(zeigeKnotenAuch){
			toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + (knoten.getProjektKnotenNummer() != null ? knoten.getProjektKnotenNummer() + "  " : "") + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\""+knoten.getRealDatumStart().getTime()+"\" end=\""+ knoten.getRealDatumEnde().getTime() +"\"/>";
			first = false;
		}
		
		while(knoten.getParent() != null)
		{
			knoten = knoten.getParent();
			
			if(first){
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + "  "+ encode(getKnotenName(knoten, launcherInterface)) + "\" start=\""+knoten.getRealDatumStart().getTime()+"\" end=\""+ knoten.getRealDatumEnde().getTime()+"\"/>";
				first = false;
			}
			else{
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + " " + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\""+knoten.getRealDatumStart().getTime()+"\" end=\""+ knoten.getRealDatumEnde().getTime()+"\">" +
					toolTipText +
					"</node>";
			}
		}
		
		toolTipText = "<?xml version=\"1.0\"?><" + JPanelToolTip.COMPONENTS.TREE.toString() + ">" + toolTipText + "</" + JPanelToolTip.COMPONENTS.TREE.toString() + ">";
		return toolTipText;
	}
}
