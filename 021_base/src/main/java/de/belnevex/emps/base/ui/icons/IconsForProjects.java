/*
 * Turns icon key strings from project nodes into Swing icons. The key is tested by prefix or exact
 * name in a fixed order. Some keys carry numbers or semicolon-separated fields, which are parsed
 * into work-package status, type and flags; status and type objects are fetched from the
 * DataServer by Java constant. Other keys pick preset graphics from MeisGraphic, and any unmatched
 * key falls back to the graphic's lookup by name. A null node or null key gives null.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.NichtPlanbarIcon;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.ProjektElementIconMitAp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.Icon;

public class IconsForProjects
{
	private final DataServer dataServer;
	private final MeisGraphic graphic;

	public IconsForProjects(DataServer dataServer, MeisGraphic graphic)
	{
		this.dataServer = dataServer;
		this.graphic = graphic;
	}

	/**
	 * Delegates to the string overload with the node's icon key.
	 */
	public Icon getIconFor(ProjektKnoten projektKnoten)
	{
		if(projektKnoten == null)
		{
			return null;
		}
		return getIconFor(projektKnoten.getIconKey());
	}

	public Icon getIconFor(String iconKey)
	{
		if(iconKey == null)
		{
			return  null;
		}
		else if(iconKey.startsWith("projekt_"))
		{
			// The offset is the prefix length: 13 for "projekt_abgs_" and 8 for "projekt_". For
			// example, "projekt_abgs_3000" parses to 3000, status 3 (ERLEDIGT), with the closed
			// flag set. A non-numeric remainder throws NumberFormatException.
			boolean abgs = iconKey.startsWith("projekt_abgs_");
			final int offset = !abgs ? 8 : 13;
			final int key = Integer.parseInt(iconKey.substring(offset));
			// Integer division keeps the thousands and higher digits; a result outside 1 to 6
			// gives a null status from getAPStatus.
			final int apStatus = key / 1000;
			final ControlIcon controlIcon = new ControlIcon(iconKey);
			if(abgs)
			{
				controlIcon.setAbgeschlossen(true);
			}
			return new ProjektElementIconMitAp(controlIcon, this.getAPStatus(apStatus), graphic);
		}
		else if(iconKey.startsWith("arbeitspaket_"))
		{
			// key/10000 selects the status constant and the thousands digit selects the type. The
			// flags test the binary bits of the whole number, not its decimal digits. For example,
			// "arbeitspaket_20001" gives status 2 and type 0; 20001 mod 16 is 1, so only
			// planTerminUeberschreitung is true.
			final int key = Integer.parseInt(iconKey.substring(iconKey.indexOf('_') + 1));
			APStatus status = dataServer.getObjectsByJavaConstant(APStatus.class, key / 10000);
			APTyp typ = dataServer.getObjectsByJavaConstant(APTyp.class, key / 1000 % 10);
			boolean stundenInVergangenheit = (key & 2) != 0;
			final boolean extern = (key & 8) != 0;
			final boolean planTerminUeberschreitung = (key & 1) != 0;
			final boolean ueberbucht = (key & 4) != 0;
			return new ApIcon(status, typ, stundenInVergangenheit, extern, planTerminUeberschreitung, ueberbucht, graphic);
		}
		else if (iconKey.startsWith("map") || iconKey.startsWith("tap") || iconKey.startsWith("qap"))
		{
			// The expected layout is kind;male;extern;status;buchbar, for example
			// "map;true;false;2;true". Boolean.valueOf treats anything other than "true" (ignoring
			// case) as false, and fewer than five fields throw ArrayIndexOutOfBoundsException.
			final String[] split = iconKey.split(";");
			final boolean male = Boolean.valueOf(split[1]);
			final boolean isExtern = Boolean.valueOf(split[2]);
			final int apStatus = Integer.parseInt(split[3]);
			final boolean isBuchbar = Boolean.valueOf(split[4]);
			// The whole first field is compared, so any value other than exactly "map" or "tap"
			// ends up as QAP.
			ApZuordnungIcon.ApArt apArt = split[0].equals("map")
					? ApZuordnungIcon.ApArt.MAP
					: split[0].equals("tap")
							? ApZuordnungIcon.ApArt.TAP
							: ApZuordnungIcon.ApArt.QAP;
			return new ApZuordnungIcon(graphic, apStatus, apArt, male, isExtern, isBuchbar, false);
		}
		else if (iconKey.startsWith("nicht_planbar_"))
		{
			// The closed variant is recognised by the longer prefix and reuses the same blue base
			// image.
			final boolean abgs = iconKey.startsWith("nicht_planbar_abgeschlossen");
			final NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBlau());
			npi.setAbgeschlossen(abgs);
			return npi;
		}
		else if (iconKey.startsWith("prj_personalvermittlung"))
		{
			final boolean abgs = iconKey.startsWith("prj_personalvermittlung_abgeschlossen");
			final NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectGruen());
			npi.setAbgeschlossen(abgs);
			return npi;
		}
		else if (iconKey.startsWith("zukunftsprojekt"))
		{
			final boolean abgs = iconKey.startsWith("zukunftsprojekt_abgeschlossen");
			final ArbitraryProjektIcon zpi = new ArbitraryProjektIcon(graphic.getIconsForProject().getZukunftsProject());
			zpi.setAbgeschlossen(abgs);
			return zpi;
		}
		else if(iconKey.equalsIgnoreCase("projektportfolio"))
		{
			return graphic.getIconsForProject().getPortfolio();
		}
		else if(iconKey.equalsIgnoreCase("projektidee"))
		{
			return graphic.getIconsForProject().getProjektIdee();
		}
		else if(iconKey.equalsIgnoreCase("projektidee_abgeschlossen"))
		{
			final ArbitraryProjektIcon api = new ArbitraryProjektIcon(graphic.getIconsForProject().getProjektIdee());
			api.setAbgeschlossen(true);
			return api;
		}
		else
		{
			// Keys with no dedicated branch are resolved by name in the graphic's own catalogue.
			return graphic.getIconByName(iconKey);
		}
	}

	/**
	 * Maps the codes 1 to 6, taken from "projekt_" keys, to status objects; any other code gives
	 * null.
	 */
	private APStatus getAPStatus(int key)
	{
		switch (key)
		{
			case 1: return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
			case 2: return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
			case 3: return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
			case 4: return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT);
			case 5: return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.IN_NACHARBEIT);
			case 6: return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.MIXED);
			default: return null;
		}
	}
}
