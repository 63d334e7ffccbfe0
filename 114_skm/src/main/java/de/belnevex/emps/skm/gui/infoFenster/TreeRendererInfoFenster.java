/*
 * Cell renderer for the info window tree that shows each node's name with a 16x16 icon and, for
 * the two group nodes, an HTML tooltip. Group nodes are told apart by their type and InfoFenster
 * entries by their maintenance flag. The root node and non-persistent values get no icon.
 * Selection colors are read once from the launcher at construction, and every call sets
 * background, foreground, border, text and icon again because Swing reuses one component for all
 * rows.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;

public class TreeRendererInfoFenster extends EMPSTreeRender
{
	private static final long serialVersionUID = 8280882402448483107L;
	private final MeisGraphic meisGraphic;
	private final Color selectionForeground;
	private final Color selectionBackground;
	private final Color unSelectionBackground;
	private final Color unSelectionForeground;

	public TreeRendererInfoFenster(LauncherInterface launcherInterface)
	{
		super(launcherInterface);
		this.meisGraphic = launcherInterface.getGraphic();
		this.selectionBackground = launcherInterface.getColors().getSelectedBackground();
		this.selectionForeground = launcherInterface.getColors().getSelectedForeground();
		this.unSelectionBackground = launcherInterface.getColors().getUnSelectedBackground();
		this.unSelectionForeground = launcherInterface.getColors().getUnSelectedForeground();

		// A background set with setBackground is only painted when the component is opaque.
		setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// The base renderer runs first, and its settings are then overridden below.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Fallback text for values that are not persistent objects.
		String name = "name";

		JxImageIcon icon = null;

		if (value instanceof PersistentEMPSObject)
		{
			PersistentEMPSObject object = (PersistentEMPSObject) value;
			name = object.getName();
			if (value instanceof RootInfoFenster)
			{
				RootInfoFenster rootInfoFenster = (RootInfoFenster) value;
				if (rootInfoFenster.getTyp() == RootInfoFenster.TYP_INFORMATION)
				{
					icon = meisGraphic.getIconsForNavigation().getInfoKasten();
					// The tooltip passes through the translator; it explains when entries of this
					// group are shown at start-up and that they can be reopened from the help
					// menu.
					setToolTipText(launcher.getTranslator().translate(
							"<html><head></head><body>"
								+ "<p style=\"margin-top: 0\" align=\"left\">Die hier enthaltenen Informationen werden beim Start von admileo</p>"
								+ "<p style=\"margin-top: 0\" align=\"left\">angezeigt. Dazu muss die Information aktiv sein,</p>"
								+ "<p style=\"margin-top: 0\" align=\"left\">einen aktuellen G&#252;ltigkeitszeitraum haben und vom Benutzer noch</p>"
								+ "<p style=\"margin-top: 0\" align=\"left\">nicht quittiert worden sein. Zus&#228;tzlich k&#246;nnen alle aktiven und g&#252;ltigen </p>"
								+ "<p style=\"margin-top: 0\" align=\"left\">Informationen &#252;ber das Hilfemen&#252; im Navigationscockpit aufgerufen</p>"
								+ "<p style=\"margin-top: 0\" align=\"left\">werden.</p>"
								+ "</body></html>"));
				}
				else
				{
					if (rootInfoFenster.getTyp() == RootInfoFenster.TYP_WARTUNG)
					{
						icon = meisGraphic.getIconsForNavigation().getWartungKasten();
						// This tooltip explains that a server-side maintenance entry is shown at
						// login and ends the login without starting the client.
						setToolTipText(launcher.getTranslator().translate(
								"<html><head></head><body>"
										+ "<p style=\"margin-top: 0\" align=\"left\">Die hier enthaltenen Wartungsinformationen werden angezeigt, wenn</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\">serverseitig eine Wartungsinformation eingestellt wurde. Der Benutzer sieht</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\">diese Wartungsinformation, wenn er sich anmelden will.</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\">Das Anmelden an admileo endet mit der Anzeige der Wartungsinformation.</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\">Der admileo-Client wird also nicht gestartet, wenn serverseitig eine</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\">Wartungsinformation eingestellt wurde.</p>"
										+ "</body></html>"));
					}
				}
			}
			else if (value instanceof InfoFenster)
			{
				InfoFenster infoFenster = (InfoFenster) value;
				// Single entries get a maintenance or an information icon according to their flag,
				// matching the group icons above.
				if (infoFenster.getIsWartungsInfo())
				{
					icon = meisGraphic.getIconsForNavigation().getWartungEinzeln();
				}
				else
				{
					icon = meisGraphic.getIconsForNavigation().getInfoEinzeln();
				}
			}
		}

		// Reads the inherited selected field, not the sel parameter.
		if (!selected)
		{
			setBackground(unSelectionBackground);
			setForeground(unSelectionForeground);
			// The empty border uses the same insets (1, 5, 1, 5) as the selected line border, so
			// the text does not shift when selection changes.
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}
		else
		{
			setBackground(selectionBackground);
			setForeground(selectionForeground);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		}

		setText(name);
		if (icon != null)
		{
			// Scaling to 16x16 keeps every row the same height.
			setIcon(icon.scaleIcon16x16());
		}
		else
		{
			// Clearing the icon stops a reused component from showing the previous row's icon.
			setIcon(null);
		}

		return this;
	}

}
