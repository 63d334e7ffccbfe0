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

/**
 * Diese Komponente erzeugt aus einer XML-Datenstruktur eine JTree-Struktur
 * die als ToolTip angezeigt wird.
 *
 */
public class JTreeToolTip extends JToolTip
{

	/**
	 * Codiert einen ToolTipText, sodass die Zeichen '&amp;', '"', '&lt;' und '&gt;'
	 * ersetzt werden.
	 */
	public static String encode(String tipText)
	{
		if (tipText != null)
		{
			// "&" must be escaped first; escaping it after the brackets would turn "&lt" into
			// "&amp;lt".
			String ret = tipText.replaceAll("&", "&amp;");
			ret = ret.replaceAll("\"", "&quot;");
			ret = ret.replace("<", "&lt");
			ret = ret.replace(">", "&gt");
			return ret;
		}
		return null;
	}

	/**
	 * Deocodiert einen String in einen ToolTipText umgewandelt damit einer XML-View diesen
	 * interpretieren kann.
	 * @param tipText codierter ToolTipText
	 * @return Deocodierter ToolTipText <code>null</code> wenn tipText null ist.
	 */
	public static String decode(String tipText)
	{
		if (tipText != null)
		{
			// Decoding runs "&lt" before "&amp;", so an encoded "&amp;lt" from a literal "&lt" in
			// the source comes back as "<" rather than "&lt".
			String ret = tipText.replace("&lt", "<");
			ret = ret.replaceAll("&quot;", "\"");
			ret = ret.replaceAll("&amp;", "&");
			ret = ret.replace("&gt", ">");
			return ret;
		}
		return null;
	}

	private static final String uiClassID = "ToolTipUI";

	/** Das Model, dass den Inhalt des Tooltips enthält. */
	private final ToolTipTreeModel treeModel = new ToolTipTreeModel();

	/** XML-Daten, die interpretiert werden sollen. */
	String tipText;

	/** Komponente auf der das ToolTip angesprochen wird. */
	JComponent component;

	public JTreeToolTip(LauncherInterface launcherInterface)
	{
		cellRenderer = new ToolTipTreeRenderer(launcherInterface);
		updateUI();
	}

	@Override
	public void updateUI()
	{
		setUI(TreeToolTipUI.createUI(this));
	}

	protected int columns = 0;
	protected int fixedwidth = 0;

	/**
	 * Erstellt aus dem XML-Inhalt des ToolTipTexts ein Model, welches der
	 * ToolTip zur Anzeige verwendet. Ist der ToolTipText kein XML, wird
	 * <code>null</code> zurückgegeben.
	 */
	public TreeModel getTreeModel()
	{
		String tipText = this.getTipText();
		if (tipText != null)
		{
			// Only text starting with an XML declaration is parsed into the tree model; plain
			// tooltip text yields null and the default tooltip painting is used.
			if (tipText.startsWith("<?xml"))
			{
				// The one shared model is refilled on each call, so a returned model always
				// reflects the latest tip text.
				this.treeModel.setXML(tipText);
				return this.treeModel;
			}
		}

		return null;
	}

	private final TreeCellRenderer cellRenderer;

	public TreeCellRenderer getCellRenderer()
	{
		return cellRenderer;
	}

	/**
	 * Erzeugt aus einer APZuordnungPerson den Tooltip-Baum.
	 *
	 * @param apz das von dem Person gesuchte Objekt.
	 * @param launcherInterface LauncherInterface
	 * @return TooltipText im XML-Format.
	 */
	public static String getToolTipTextFor(IAbstractAPZuordnung apz, LauncherInterface launcherInterface)
	{
		return getToolTipTextFor(apz, false, launcherInterface);
	}

	/**
	 * Erzeugt aus einer APZuordnungPerson den Tooltip-Baum und schreibt ihn in den Stream
	 *
	 * @param writer       der Stream
	 * @param position     Position des Tooltip, wird als Attribut hinzugefügt
	 * @param apz          das von dem Person gesuchte Objekt.
	 * @param launcherInterface 	   LauncherInterface
	 * @throws XMLStreamException 	wenn es ein Problem mit dem Stream gibt
	 */
	public static void getToolTipTextFor2(XMLStreamWriter writer, String position, IAbstractAPZuordnung apz, boolean zeigeKnotenAuch,
			LauncherInterface launcherInterface, boolean zeigeLaufzeiten, boolean zeigeNochZuLeisten) throws XMLStreamException
	{
		writer.writeStartElement(JPanelToolTip.COMPONENTS.TREE.toString());
		if (position != null)
		{
			writer.writeAttribute("position", position);
		}

		// Ancestors are collected from the node upwards, so the list holds the node (if requested)
		// first and the root last.
		ArrayList<ProjektKnoten> list = new ArrayList<ProjektKnoten>();
		if (zeigeKnotenAuch)
		{
			list.add(apz);
		}
		ProjektKnoten knoten = apz;
		while (knoten.getParent() != null)
		{
			knoten = knoten.getParent();
			list.add(knoten);
		}

		// Walking the list backwards opens the root element first, nesting each deeper node inside
		// its parent.
		for (int i = list.size() - 1; i >= 0; i--)
		{
			ProjektKnoten projektKnoten = list.get(i);
			// Each "node" element stays open here; the children are written before the matching
			// end elements below.
			writer.writeStartElement("node");
			writer.writeAttribute("icon", getIconKey(projektKnoten));
			writer.writeAttribute("name", (projektKnoten.getProjektKnotenNummer() != null ? projektKnoten.getProjektKnotenNummer() + "  " : "")
					+ encode(getKnotenName(projektKnoten, launcherInterface)));
			writer.writeAttribute("class", projektKnoten.getClass().getCanonicalName());
			writer.writeAttribute("zeigeLaufzeiten", "" + zeigeLaufzeiten);
			if (zeigeLaufzeiten)
			{
				// Both real dates must be non-null when run times are shown, or getTime throws.
				writer.writeAttribute("start", "" + projektKnoten.getRealDatumStart().getTime());
				writer.writeAttribute("end", "" + projektKnoten.getRealDatumEnde().getTime());
			}
			if (projektKnoten.getNochZuLeistenStunden() != null)
			{
				// The flag attribute is written only when hours are known, so the renderer treats
				// a missing value as false.
				writer.writeAttribute("zeigeNochZuLeisten", "" + zeigeNochZuLeisten);
				if (zeigeNochZuLeisten)
				{
					writer.writeAttribute("nochZuLeisten", "" + projektKnoten.getNochZuLeistenStunden().getTimeValue());
					if (projektKnoten instanceof ProjektSettingsHolder)
					{
						writer.writeAttribute("limit", "" + ((ProjektSettingsHolder)projektKnoten).isBuchungsBeschraenkungStunden());
					}
				}
			}
		}

		// One end element per list entry closes the nested nodes; one more follows for the TREE
		// element.
		for (@SuppressWarnings("unused")
		ProjektKnoten projektKnoten : list)
		{
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	/**
	 * Erzeugt aus einer APZuordnungPerson den Tooltip-Baum.
	 *
	 * @param apz das von dem Person gesuchte Objekt.
	 * @return TooltipText im XML-Format.
	 */
	public static String getToolTipTextFor(IAbstractAPZuordnung apz, boolean zeigeKnotenAuch, LauncherInterface launcherInterface)
	{
		String toolTipText = "";

		ProjektKnoten knoten = apz;
		boolean first = true;
		if (zeigeKnotenAuch)
		{
			// The node itself becomes the innermost, self-closed element; each parent then wraps
			// what was built so far.
			toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\""
					+ (knoten.getProjektKnotenNummer() != null ? knoten.getProjektKnotenNummer() + "  " : "")
					+ encode(getKnotenName(knoten, launcherInterface)) + "\" start=\"" + knoten.getRealDatumStart().getTime() + "\" end=\""
					+ knoten.getRealDatumEnde().getTime() + "\"/>";
			first = false;
		}
		while (knoten.getParent() != null)
		{
			knoten = knoten.getParent();
			if (first)
			{
				// Unlike the node itself, a null node number here is printed as the text "null".
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + "  "
						+ encode(getKnotenName(knoten, launcherInterface)) + "\" start=\"" + knoten.getRealDatumStart().getTime() + "\" end=\""
						+ knoten.getRealDatumEnde().getTime() + "\"/>";
				first = false;
			}
			else
			{
				// The already built text becomes the child of this parent, so after the loop the
				// root is outermost.
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + "  "
						+ encode(getKnotenName(knoten, launcherInterface)) + "\" start=\"" + knoten.getRealDatumStart().getTime() + "\" end=\""
						+ knoten.getRealDatumEnde().getTime() + "\">" + toolTipText + "</node>";
			}
		}

		// The XML declaration prefix is required, since getTreeModel only parses text starting
		// with "<?xml".
		toolTipText = "<?xml version=\"1.0\"?><" + JPanelToolTip.COMPONENTS.TREE.toString() + ">" + toolTipText + "</" + JPanelToolTip.COMPONENTS.TREE.toString() + ">";

		return toolTipText;
	}

	private static String getKnotenName(ProjektKnoten knoten, Environment launcher)
	{
		String name = knoten.getName();
		// Arbeitspaket gets a translated fallback only when it has no name; assignment types
		// always use the person, team or delivery name instead of their own.
		if ((knoten instanceof Arbeitspaket) && name == null)
		{
			return launcher.getTranslator().translate("Arbeitspaket");
		}
		else if (knoten instanceof APZuordnungPerson)
		{
			return ((APZuordnungPerson)knoten).getPerson_2().getName();
		}
		else if (knoten instanceof XPersonXProjektLieferLeistungsart)
		{
			return ((XPersonXProjektLieferLeistungsart)knoten).getPerson_2().getName();
		}
		else if (knoten instanceof APZuordnungTeam)
		{
			return ((APZuordnungTeam)knoten).getTeam().getName();
		}
		else if (knoten instanceof XTeamXProjektLieferLeistungsart)
		{
			return ((XTeamXProjektLieferLeistungsart)knoten).getTeam().getName();
		}
		else if (knoten instanceof XProjektLieferLeistungsart)
		{
			XProjektLieferLeistungsart xProjektLieferLeistungsart = (XProjektLieferLeistungsart)knoten;
			return xProjektLieferLeistungsart.getBezeichnung() + " (" + xProjektLieferLeistungsart.getLieferLeistungsart().getName() + ")";
		}
		else if (name == null && knoten instanceof ProjektElement)
		{
			ProjektElement projektElement = (ProjektElement)knoten;
			if (projektElement.isRoot())
			{
				name = launcher.getTranslator().translate("Projekt");
			}
			else {
				name = launcher.getTranslator().translate("Projektstrukturelement");
			}
		}
		return name;
	}

	/**
	 * Erzeugt aus einem Virtuellen Arbeitspaket einen Tooltip-Baum.
	 *
	 * @param virtuellesArbeitspaket
	 * @return TooltipText im XML-Format.
	 */
	public static String getToolTipTextFor(VirtuellesArbeitspaket virtuellesArbeitspaket)
	{

		String toolTipText = "";
		VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = virtuellesArbeitspaket
				.getVirtuellesArbeitspaketGruppe();

		toolTipText = "<node icon=\"virtual_ap\" name=\"" + encode(virtuellesArbeitspaket.getName()) + "\"/>";
		toolTipText = "<node icon=\"virtual_group\" name=\"" + encode(virtuellesArbeitspaketGruppe.getName()) + "\">" + toolTipText + "</node>";
		// This escapes "&" a second time after encode, so an "&" in a name is written as
		// "&amp;amp;".
		toolTipText = toolTipText.replaceAll("&", "&amp;");
		toolTipText = "<?xml version=\"1.0\"?><" + JPanelToolTip.COMPONENTS.TREE.toString() + ">" + toolTipText + "</" + JPanelToolTip.COMPONENTS.TREE.toString() + ">";

		return toolTipText;
	}

	/**
	 * Gibt den IconKey für einen Projektknoten zurück. Wenn der Knotentyp nicht unterstützt wird,
	 * so wird <code>null</code> zurückgegeben.
	 *
	 * @param knoten der Knoten
	 * @return IconKey oder <code>null</code>
	 */
	private static String getIconKey(ProjektKnoten knoten) {
		// A work package whose status matches none of the checks falls through and returns null.
		if (knoten instanceof ProjektElement) {
			if (knoten.isZukunftsProjekt()) {
				return "zukunftsprojekt";
			}
			else {
				return "tabOperativ";
			}
		}
		else if (knoten instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket)knoten;
			APStatus status = ap.getStatus();
			if (status.isPlanung()) {
				return "workpackage_white";
			}
			else if (status.isErledigt()) {
				return "workpackage_green";
			}
			else if (status.isAktiv()) {
				return "workpackage_yellow";
			}
			else if (status.isRuht()) {
				return "workpackage_blue";
			}
			else if (status.isNacharbeit()) {
				return "workpackage_orange";
			}
		}
		else if (knoten instanceof XProjektLieferLeistungsart) {
			return "lla";
		}
		else if (knoten instanceof APZuordnungPerson) {
			return ((APZuordnungPerson)knoten).getPerson_2().getIconkey();
		}
		else if (knoten instanceof XPersonXProjektLieferLeistungsart) {
			return ((XPersonXProjektLieferLeistungsart)knoten).getPerson_2().getIconkey();
		}
		else if (knoten instanceof APZuordnungTeam) {
			return ((APZuordnungTeam)knoten).getTeam().getIconkey();
		}
		else if (knoten instanceof XTeamXProjektLieferLeistungsart) {
			return ((XTeamXProjektLieferLeistungsart)knoten).getTeam().getIconkey();
		}

		return null;
	}

	public static String getToolTipTextFor(XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart, boolean zeigeKnotenAuch, LauncherInterface launcherInterface)
	{
		String toolTipText = "";
		ProjektKnoten knoten = xTeamXProjektLieferLeistungsart;
		boolean first = true;
		if (zeigeKnotenAuch)
		{
			toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + (knoten.getProjektKnotenNummer() != null ? knoten.getProjektKnotenNummer() + "  " : "") + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\"" + knoten.getRealDatumStart().getTime() + "\" end=\"" + knoten.getRealDatumEnde().getTime() + "\"/>";
			first = false;
		}
		while (knoten.getParent() != null)
		{
			knoten = knoten.getParent();
			if (first)
			{
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + "  " + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\"" + knoten.getRealDatumStart().getTime() + "\" end=\"" + knoten.getRealDatumEnde().getTime() + "\"/>";
				first = false;
			}
			else
			{
				// Parent names here are separated from the number by one space, while the node
				// itself uses two.
				toolTipText = "<node zeigeLaufzeiten=\"true\" icon=\"" + getIconKey(knoten) + "\" name=\"" + knoten.getProjektKnotenNummer() + " " + encode(getKnotenName(knoten, launcherInterface)) + "\" start=\"" + knoten.getRealDatumStart().getTime() + "\" end=\"" + knoten.getRealDatumEnde().getTime() + "\">" + toolTipText + "</node>";
			}
		}

		toolTipText = "<?xml version=\"1.0\"?><" + JPanelToolTip.COMPONENTS.TREE.toString() + ">" + toolTipText + "</" + JPanelToolTip.COMPONENTS.TREE.toString() + ">";

		return toolTipText;
	}
}
