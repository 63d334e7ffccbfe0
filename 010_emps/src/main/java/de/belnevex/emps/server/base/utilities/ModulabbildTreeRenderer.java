/*
 * Renders each node of a Modulabbild tree as a label whose text, colour and icon come from the
 * attributes of the DOM node behind the cell. One label instance is set up again and returned for
 * every cell. Icons are loaded lazily from image files relative to the working directory. They are
 * cached in fields, or for modules in a map keyed by module name.
 */
package de.belnevex.emps.server.base.utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import org.w3c.dom.Node;

class ModulabbildTreeRenderer extends JLabel implements TreeCellRenderer
{
	private static final long serialVersionUID = -5131351655832506341L;

	private Icon lascheIcon;
	private Icon datenfeldIcon;
	private Icon funktionIcon;
	private Icon aktionIcon;

	private final Map<String, Icon> modulIcons = new HashMap<String, Icon>();

	public ModulabbildTreeRenderer()
	{
	}

	@Override public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus)
	{
		// The tree model must supply DOM element nodes, because other node types have no attribute
		// map to read.
		final Node node = (Node) value;
		final Node displayName = node.getAttributes().getNamedItem("displayName");
		final Node id = node.getAttributes().getNamedItem("id");

		String wurdeGeloescht = null;
		if (node.getAttributes().getNamedItem("wurdeGeloescht") != null) {
			wurdeGeloescht = node.getAttributes().getNamedItem("wurdeGeloescht").getNodeValue();
		}

		setOpaque(true);
		if (selected)
		{
			setBackground(Color.GRAY.brighter());
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		else
		{
			setBackground(Color.WHITE.brighter());
			setBorder(BorderFactory.createLineBorder(Color.WHITE));
		}

		// Label text prefers displayName, then id, and shows ??? when neither attribute exists.
		if (displayName != null)
		{
			setText(displayName.getNodeValue());
		}
		else if (id != null)
		{
			setText(id.getNodeValue());
		}
		else
		{
			setText("???");
		}

		setForeground(Color.BLACK);
		// A missing or empty wurdeGeloescht keeps the text black; the value true turns it red, and
		// any other non-empty value, such as false, turns it dark green.
		if (wurdeGeloescht != null && !wurdeGeloescht.equals("")) {
			setForeground(Color.GREEN.darker().darker());
			if (wurdeGeloescht.equals("true")) {
				setForeground(Color.RED);
			}
		}


		if (id != null)
		{
			final String idName = id.getNodeValue();

			// The two-character id prefix picks the icon; for M_ the rest of the id is the module
			// name, so M_Abc loads module/Abc.png.
			if (idName.startsWith("L_"))
			{
				setIcon(getLascheIcon());
			}
			else if (idName.startsWith("M_"))
			{
				setIcon(getModulIcon(idName.substring(2)));
			}
			else if (idName.startsWith("D_"))
			{
				setIcon(getDatenfeldIcon());
			}
			else if (idName.startsWith("F_"))
			{
				setIcon(getFunktionIcon());
			}
			else if (idName.startsWith("A_"))
			{
				setIcon(getAktionIcon());
			}
		}

		return this;
	}

	private Icon getModulIcon(final String modulName)
	{
		Icon ret = modulIcons.get(modulName);
		if (ret == null)
		{
			// Module images are scaled to 16x16 pixels, and the scaled icon is cached so each
			// module file is read and scaled only once per renderer.
			ret = new ImageIcon(new ImageIcon("../base/de/belnevex/base/ui/image/icons/module/" + modulName + ".png").getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH));
			modulIcons.put(modulName, ret);
		}
		return ret;
	}


	private Icon getAktionIcon()
	{
		if (aktionIcon == null)
		{
			aktionIcon = new ImageIcon("../base/de/belnevex/base/ui/image/icons/skm/aktion.png");
		}
		return aktionIcon;
	}


	private Icon getFunktionIcon()
	{
		if (funktionIcon == null)
		{
			funktionIcon = new ImageIcon("../base/de/belnevex/base/ui/image/icons/anything/function.png");
		}
		return funktionIcon;
	}


	private Icon getDatenfeldIcon()
	{
		if (datenfeldIcon == null)
		{
			datenfeldIcon = new ImageIcon("../base/de/belnevex/base/ui/image/icons/skm/datenfeld.png");
		}
		return datenfeldIcon;
	}


	private Icon getLascheIcon()
	{
		if (lascheIcon == null)
		{
			lascheIcon = new ImageIcon("../base/de/belnevex/base/ui/image/icons/skm/karteireiter.png");
		}
		return lascheIcon;
	}
}
