/*
 * Renders each jdom Element of a tooltip tree as one row. The row shows the decoded name attribute
 * in bold, optionally followed by the hours still to be delivered and a start–end range. Its icon
 * is looked up by the icon attribute. The icon source and the translator both come from the
 * launcher interface at construction. The attribute names read here must match those JTreeToolTip
 * writes.
 */
package de.belnevex.emps.base.ui.mab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolTipTreeRenderer extends DefaultTreeCellRenderer implements
		UIKonstanten
{
	private static final Logger log = LoggerFactory.getLogger(ToolTipTreeRenderer.class);
	
	private final MeisGraphic graphic; 
	/**
	 * Shared by all instances; formats start and end in the default locale's medium date style.
	 */
	private static final DateFormat df = DateFormat
			.getDateInstance(DateFormat.MEDIUM);
	private final Translator dict;

	public ToolTipTreeRenderer(LauncherInterface launcherInterface)
	{
		this.graphic = launcherInterface.getGraphic();
		this.dict = launcherInterface.getTranslator();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus)
	{
		Component c = super.getTreeCellRendererComponent(tree, value, selected,
				expanded, leaf, row, hasFocus);

		// Unselected rows are filled with the tree's background, while selected rows keep the
		// superclass colours.
		this.setOpaque(true);
		if (!selected)
		{
			this.setBackground(tree.getBackground());
		}

		if (value instanceof Element)
		{
			Element node = (Element) value;
			String attribute = node.getAttributeValue("name");
			// Set before the try block so that a parse failure below still leaves the plain
			// decoded name.
			this.setText(JTreeToolTip.decode(attribute));

			String iconKey = node.getAttributeValue("icon");

			try
			{
				String zeigeLaufzeitenAsString = node
						.getAttributeValue("zeigeLaufzeiten");
				// Boolean.valueOf gives false for a missing attribute, so such nodes show no date
				// range.
				boolean zeigeLaufzeiten = Boolean
						.valueOf(zeigeLaufzeitenAsString);
				String laufzeit = "";
				if (zeigeLaufzeiten)
				{
					String startDateAsString = node.getAttributeValue("start");
					Date start = null;
					Date end = null;
					if (startDateAsString != null && !startDateAsString.isEmpty())
					{
						start = new Date(Long.parseLong(startDateAsString));
					}
					String endDateAsString = node.getAttributeValue("end");
					if (endDateAsString != null && !endDateAsString.isEmpty())
					{
						end = new Date(Long.parseLong(endDateAsString));
					}
					// A missing or empty bound becomes the translation of "offen", e.g. only start
					// gives "<start> - offen".
					laufzeit = (start != null ? df.format(start) : dict
							.translate("offen"))
							+ " - "
							+ (end != null ? df.format(end) : dict
									.translate("offen"));
				}

				String zeigeNochZuLeistenAsString = node
						.getAttributeValue("zeigeNochZuLeisten");
				boolean zeigeNochZuLeisten = Boolean
						.valueOf(zeigeNochZuLeistenAsString);
				String nochZuLeisten = "";
				if (zeigeNochZuLeisten)
				{
					// Hours and range need two text lines, so the row height of the whole tree is
					// raised.
					tree.setRowHeight(34);
					String nochZuLeistenAsString = node
							.getAttributeValue("nochZuLeisten");
					if (nochZuLeistenAsString != null
							&& !nochZuLeistenAsString.isEmpty())
					{
						Duration d = new Duration(Long.parseLong(nochZuLeistenAsString), true);
						String limitAsString = node
								.getAttributeValue("limit");
						boolean limit = Boolean.valueOf(limitAsString);
						String clazzString = node
								.getAttributeValue("class");
						// Project elements show hours only when limited and zero or negative, so
						// their text is always black. Other classes show any parsed value, black
						// with a limit and grey without.
						if (ProjektElement.class.getCanonicalName().equals(clazzString))
						{
							if (limit && (d.equals(Duration.ZERO_DURATION) || d.lessThan(Duration.ZERO_DURATION)))
							{
								nochZuLeisten = (limit ? "<font color=\"#000000\">" : "<font color=\"#848484\">") + d + "</font> " + dict.translate("noch zu leisten");
							}
						}
						else {
							nochZuLeisten = (limit ? "<font color=\"#000000\">" : "<font color=\"#848484\">") + d + "</font> " + dict.translate("noch zu leisten");
						}
					}
				}
				// With both flags, the name and hours form line one and the range follows after
				// <br>. With only the range, it follows the name after a space.
				this.setText("<html><b>"
						+ getText()
						+ "</b>"
						+ (zeigeNochZuLeisten ? " " + nochZuLeisten : "")
						+ ((zeigeNochZuLeisten && zeigeLaufzeiten) ? "<br>"
								: "")
						+ (!zeigeNochZuLeisten && zeigeLaufzeiten ? " " : "")
						+ (zeigeLaufzeiten ? laufzeit : "") + "</html>");
			}
			catch (NumberFormatException e)
			{
				// A malformed number skips the HTML text, but the icon below is still set.
				log.error("Caught Exception", e);
			}

			if (iconKey != null)
			{

				JxImageIcon icon = this.graphic.getIconByName(iconKey);
				this.setIcon(icon);
			}

		}
		return c;
	}
}
