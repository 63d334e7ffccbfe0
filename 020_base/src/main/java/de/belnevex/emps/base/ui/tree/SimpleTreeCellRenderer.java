/*
 * Renders tree cells by decoding an icon key string into a composed icon. setIcon first strips
 * marker substrings for deceased, online and in-house or out-of-house state. It then picks a
 * specialised icon by the key's prefix or exact name, and keys that no branch handles fall back to
 * the base renderer. Last, the icon may be wrapped in a person overlay showing online and
 * time-tracking state. Online is shown only if the inherited isDarstellungLoggedOn flag, set from
 * configuration in the constructor, is true.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.VerstorbenIcon;
import de.belnevex.base.ui.tree.SimpleTreeCellRendererBase;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.ProjektElementIconMitAp;
import de.belnevex.emps.base.ui.icons.BearbeitungsIcon;
import de.belnevex.emps.base.ui.icons.OrgaIconPerson;
import de.belnevex.emps.base.ui.icons.ZEIIcon;
import de.belnevex.emps.base.ui.icons.ZEIIconTransponder;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.zei.Status;

import java.util.TreeSet;

public class SimpleTreeCellRenderer extends SimpleTreeCellRendererBase {

	public static final String ONLINE_DARSTELLUNG_PERSON = "online_darstellung_person";
	private final DataServer server;

	/**
	 * The logged-on configuration is read only when the option set contains
	 * ONLINE_DARSTELLUNG_PERSON; otherwise the inherited flag keeps its prior value.
	 */
	public SimpleTreeCellRenderer(DataServer server, de.belnevex.images.ui.MeisGraphic graphic, TreeSet<String> treeSet) {
		super(graphic);
		this.server = server;
		if (treeSet != null) {
			if (treeSet.contains(ONLINE_DARSTELLUNG_PERSON)) {
				Konfiguration konfigLoggedOn = server.getKonfig("orga.angemeldete_user_anzeigen",
						new Object[] { true });
				isDarstellungLoggedOn = konfigLoggedOn.getBool();
			}
		}
	}

	/**
	 * Maps project status codes 1 to 6 onto the server's APStatus constants; any other code,
	 * including 0, yields null.
	 */
	private APStatus getAPStatus(int key) {
		switch (key) {
		case 1:
			return server.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
		case 2:
			return server.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
		case 3:
			return server.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		case 4:
			return server.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT);
		case 5:
			return server.getObjectsByJavaConstant(APStatus.class, APStatus.IN_NACHARBEIT);
		case 6:
			return server.getObjectsByJavaConstant(APStatus.class, APStatus.MIXED);
		default:
			break;
		}

		return null;
	}

	@Override
	protected void setIcon(SimpleTreeNode node, String iconKey) {
		boolean verstorben = false;
		boolean isOnline = false;
		Boolean interneZeiterfassung = null;
		boolean superSetIcon = true;

		// Markers are removed wherever they occur, so the later prefix checks see the bare key. If
		// both _imhaus and _ausserhaus appear, the later check wins and the value is false.
		if (iconKey.contains("_verstorben")) {
			verstorben = true;
			iconKey = iconKey.replace("_verstorben", "");
		}
		if (iconKey.contains("_online")) {
			isOnline = true;
			iconKey = iconKey.replace("_online", "");
		}
		if (iconKey.contains("_imhaus")) {
			interneZeiterfassung = true;
			iconKey = iconKey.replace("_imhaus", "");
		}
		if (iconKey.contains("_ausserhaus")) {
			interneZeiterfassung = false;
			iconKey = iconKey.replace("_ausserhaus", "");
		}

		if (iconKey.startsWith("projekt_")) {
			boolean abgs = iconKey.startsWith("projekt_abgs_");
			int offset = (abgs) ? 13 : 8;
			// For example, projekt_abgs_2005 gives offset 13, key 2005 and status 2 (AKTIV), while
			// projekt_3001 gives offset 8 and status 3 (ERLEDIGT). A non-numeric remainder throws
			// NumberFormatException.
			int key = Integer.parseInt(iconKey.substring(offset));
			int apStatus = key / 1000;

			ControlIcon controlIcon = new ControlIcon(iconKey);
			if (abgs)
				controlIcon.setAbgeschlossen(true);
			setIcon(new ProjektElementIconMitAp(controlIcon, getAPStatus(apStatus), graphic));
			superSetIcon = false;
		} else if (iconKey.startsWith("arbeitspaket_")) {
			// key encodes status (ten-thousands), type (thousands digit) and flags (low bits)
			int key = Integer.parseInt(iconKey.substring(iconKey.indexOf('_') + 1));
			// For arbeitspaket_23010 the key is 23010, giving status 2, type 3 and flags 10. So
			// the bit-2 and bit-8 arguments are true and the bit-1 and bit-4 arguments are false.
			int flags = key % 1000;
			setIcon(new ApIcon(server.getObjectsByJavaConstant(APStatus.class, (key / 10000)), server
					.getObjectsByJavaConstant(APTyp.class, ((key / 1000) % 10)), (flags & 2) != 0, (flags & 8) != 0,
					(flags & 1) != 0, (flags & 4) != 0, graphic));
			superSetIcon = false;
		} else if (iconKey.startsWith("konnektor_") || iconKey.startsWith("steuereinheit_")
				|| iconKey.startsWith("terminal_")) {
			JxImageIcon icon = null;
			if (iconKey.startsWith("konnektor")) {
				icon = graphic.getIconsForLocation().getConnector();
			} else if (iconKey.startsWith("steuereinheit")) {
				icon = graphic.getIconsForLocation().getSteuereinheit();
			} else {
				icon = graphic.getIconsForLocation().getTerminal();
			}
			// The key must have the form prefix_status_bool_bool. status[1] must name an
			// OnlineOfflineStatus constant or valueOf throws, and fewer than four parts throws
			// ArrayIndexOutOfBoundsException.
			String[] status = iconKey.split("_");
			Status.OnlineOfflineStatus onlineOfflineStatus = Status.OnlineOfflineStatus.valueOf(status[1]);
			setIcon(new ZEIIcon(icon, onlineOfflineStatus, Boolean.parseBoolean(status[2]),
					Boolean.parseBoolean(status[3])));
			superSetIcon = false;
		} else if (iconKey.startsWith("transponder_")) {
			final JxImageIcon icon = graphic.getIconsForLocation().getTransponder();
			// Any transponder key not starting with transponder_used renders as unused.
			if (iconKey.startsWith("transponder_used")) {
				setIcon(new ZEIIconTransponder(icon, true));
			} else {
				setIcon(new ZEIIconTransponder(icon, false));
			}

			superSetIcon = false;
		} else if (iconKey.equalsIgnoreCase("transpondertyp")) {
			setIcon(graphic.getIconsForPerson().getKey());
			superSetIcon = false;
		} else if (iconKey.equalsIgnoreCase("terminalhersteller")) {
			setIcon(graphic.getIconsForPerson().getCompany());
			superSetIcon = false;
		} else if (iconKey.endsWith("_neu") || iconKey.endsWith("_geprueft") || iconKey.endsWith("_geaendert")) {
			JxImageIcon icon = null;

			// Only the first matching state suffix is removed, leaving the person type. A type
			// other than the four below leaves icon null, while BearbeitungsIcon still receives
			// the full key with its suffix.
			String tmpIconKey = iconKey.replaceFirst("_neu", "")
					.replaceFirst("_geprueft", "").replaceFirst("_geaendert", "");
			tmpIconKey = tmpIconKey.replace("_verstorben", "");

			if (tmpIconKey.equalsIgnoreCase("woman_ex")) {
				icon = graphic.getIconsForPerson().getWomanExtern();
			} else if (tmpIconKey.equalsIgnoreCase("man_ex")) {
				icon = graphic.getIconsForPerson().getManExtern();
			} else if (tmpIconKey.equalsIgnoreCase("woman")) {
				icon = graphic.getIconsForPerson().getWoman();
			} else if (tmpIconKey.equalsIgnoreCase("man")) {
				icon = graphic.getIconsForPerson().getMan();
			}
			setIcon(new BearbeitungsIcon(icon, iconKey, verstorben));
			if (verstorben) {
				// The deceased wrapper is layered on top of the state icon just set.
				setIcon(new VerstorbenIcon(getIcon()));
			}
			superSetIcon = false;
		} else if (iconKey.equalsIgnoreCase("projektportfolio")) {
			setIcon(graphic.getIconsForProject().getPortfolio());

		}

		// The projektportfolio branch leaves this flag true, so the base renderer also runs for
		// that key after the portfolio icon is set.
		if (superSetIcon) {
			super.setIcon(node, iconKey);
		}
		if ((isOnline && isDarstellungLoggedOn) || interneZeiterfassung != null) {
			// The overlay wraps whatever icon super.getIcon returns after the branches above, so
			// it applies to any key carrying these markers, not only to person keys.
			OrgaIconPerson personenIcon = new OrgaIconPerson(super.getIcon());
			if ((isOnline && isDarstellungLoggedOn)) {
				personenIcon.setOnline(true);
			}
			if (interneZeiterfassung != null) {
				personenIcon.setZeiterfassung(interneZeiterfassung);
			}
			super.setIcon(personenIcon);
		}
	}
}
