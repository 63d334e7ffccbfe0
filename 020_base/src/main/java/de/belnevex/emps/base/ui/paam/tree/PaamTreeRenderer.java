/*
 * Renders each node of the PAAM tree as a label, turning the node's user-data map into text, an
 * icon and an HTML tooltip. getTreeCellRendererComponent first resets the label to a "no name"
 * text and a question icon. It then takes one of three paths by icon key: group nodes, "Anlage im
 * ANM" nodes, and all other elements. Text for other elements is built by getName and
 * getLabelName, and their icon comes from a byte array or from the info interface. Localized names
 * come from the "Name in allen Sprachen" map, keyed by the login person's ISO-2 language code, and
 * fall back to the tree node name. getToolTipText adds company, location and validity lines.
 */
package de.belnevex.emps.base.ui.paam.tree;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTree;

public class PaamTreeRenderer extends SimpleTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public PaamTreeRenderer(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface.getDataserver(), launcherInterface.getGraphic(), null);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.launcherInterface = launcherInterface;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The parent sets up the component; the resets below are needed because the same component
		// may be returned for other cells, and stale text, icon or tooltip would otherwise carry
		// over.
		final Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
				hasFocus);

		if (value == null) {
			return component;
		}

		// Only a JLabel can be given HTML text and an icon here; any other component is returned
		// as the parent built it.
		if (!(component instanceof JLabel)) {
			return component;
		}
		JLabel label = (JLabel) component;

		// Standardnamen setzen
		label.setText(TranslatorTextePaam.KEIN_NAME_GESETZT(true));
		label.setToolTipText(null);

		// Standardicon setzen
		JxImageIcon icon = getGraphic().getIconsForAnything().getQuestion();
		label.setIcon(icon);
		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode simpleTreeNode = (SimpleTreeNode) value;
			// A node whose user data is an empty map shows just its plain node name, keeps the
			// question icon and gets no tooltip.
			if (simpleTreeNode.getUserData() instanceof Map && ((Map<?, ?>) simpleTreeNode.getUserData()).isEmpty()) {
				label.setText((String) simpleTreeNode.getTreeNodeName());
				return label;
			}
			// From here on the user data is cast to a map of string keys and read by fixed key
			// names.
			Map<String, Object> userData = (HashMap<String, Object>) simpleTreeNode.getUserData();
			String name = (String) simpleTreeNode.getTreeNodeName();

			String iconKey = simpleTreeNode.getTreeNodeIconKey();

			// Prüfen, ob Gruppenknoten oder Anlage
			if (iconKey != null
					&& (iconKey.equals("Gruppenknoten") || iconKey.equals("Gruppenknoten mit Kunde") || iconKey
							.equals("Gruppenknoten mit Standort") || iconKey
							.equals("Gruppenknoten mit Kunde und Standort"))) {
				List<Integer> childCountComponents = simpleTreeNode.getChildCountComponents();
				Object object = userData.get("Name in allen Sprachen");
				// A localized name replaces the node name only when an entry exists for the user's
				// language and is not empty; otherwise the tree node name is kept.
				if (object instanceof Map) {
					String iso2 = launcherInterface.getLoginPerson().getSprache().getIso2();
					Map<String, String> map = (Map<String, String>) object;
					String text = map.get(iso2);
					if (text != null && !text.isEmpty()) {
						name = text;
					}
				}

				// Anzahl der Kinder im Namen
				if (!childCountComponents.isEmpty()) {
					// Only the first child count is shown; a name "Gruppe" with counts [3, 1]
					// becomes "Gruppe [3]".
					name += " [" + childCountComponents.get(0) + "]";
				}

				label.setText(name);
				// Group icons are requested with every status flag false, so validity never
				// changes them.
				label.setIcon(getDefaultPaamBaumelementInfoInterface().getIcon(iconKey, false, false, false, false, false));
			} else if (iconKey != null && iconKey.equals("Anlage im ANM")) {
				List<Integer> childCountComponents = simpleTreeNode.getChildCountComponents();
				Object object = userData.get("Name in allen Sprachen");
				if (object instanceof Map) {
					String iso2 = launcherInterface.getLoginPerson().getSprache().getIso2();
					Map<String, String> map = (Map<String, String>) object;
					String text = map.get(iso2);
					if (text != null && !text.isEmpty()) {
						name = text;
					}
				}

				String kurzzeichen = null;
				object = userData.get("Kurzzeichen");
				if (object instanceof String) {
					kurzzeichen = (String) object;
				}

				// Anzahl der Kinder im Namen
				if (!childCountComponents.isEmpty()) {
					name += " [" + childCountComponents.get(0) + "]";
				}

				// Kurzzeichen
				if (kurzzeichen != null) {
					// With kurzzeichen "K1", name "Werk" and counts [2], the label reads "K1 Werk
					// [2]"; these two paths use plain text, not HTML.
					label.setText(kurzzeichen + " " + name);
				} else {
					label.setText(name);
				}
				label.setIcon(getDefaultPaamBaumelementInfoInterface().getIcon(iconKey, false, false, false, false, false));
			} else {
				// Other elements get HTML text carrying structure number, styling and markers from
				// getName.
				label.setText(getName(name, userData, simpleTreeNode.getChildCountComponents()));
				boolean isVersionselement = false;
				boolean isGueltigesVersionselement = false;
				// Wenn ein Icon als Byte-Array vorhanden ist, dieses verwenden
				Object object = userData.get("Icon Array");
				// An icon delivered as a byte array takes precedence, and the category and
				// validity flags are then not read.
				if (object instanceof byte[]) {
					icon = new JxImageIcon((byte[]) object);
				} else {
					// ggf. Icons mit Statusinformationen anreichern
					boolean isKategorie = false;
					boolean isUnterelement = false;
					boolean isGueltigkeitInVergangenheit = false;
					boolean isGueltigkeitAktuell = false;
					boolean isGueltigkeitInZukunft = false;
					object = userData.get("Ist Kategorie");
					if (object instanceof Boolean) {
						isKategorie = (Boolean) object;
					}
					object = userData.get("Ist Unterelement");
					if (object instanceof Boolean) {
						isUnterelement = (Boolean) object;
					}
					object = userData.get("Befindet sich die Gueltigkeit in der Vergangenheit?");
					if (object instanceof Boolean) {
						isGueltigkeitInVergangenheit = (Boolean) object;
					}
					object = userData.get("Befindet sich das aktuelle Datum innerhalb der Gueltigkeit?");
					if (object instanceof Boolean) {
						isGueltigkeitAktuell = (Boolean) object;
					}
					object = userData.get("Befindet sich die Gueltigkeit in der Zukunft?");
					if (object instanceof Boolean) {
						isGueltigkeitInZukunft = (Boolean) object;
					}

					icon = getDefaultPaamBaumelementInfoInterface().getIcon(iconKey, isKategorie, isUnterelement,
							isGueltigkeitInVergangenheit, isGueltigkeitAktuell, isGueltigkeitInZukunft);
				}

				object = userData.get("Ist das Element Versionselement?");
				if (object instanceof Boolean) {
					isVersionselement = (Boolean) object;
				}

				object = userData.get("Ist das Element in der Version gueltig?");
				if (object instanceof Boolean) {
					isGueltigesVersionselement = (Boolean) object;
				}

				// An element that is a version element but not valid in the version gets the
				// disabled form of whichever icon was chosen above.
				if (isVersionselement && !isGueltigesVersionselement) {
					icon = icon.getIconDisabled();
				}
				label.setIcon(icon);
			}
			// ToolTipText erstellen
			label.setToolTipText(getToolTipText(userData, iconKey));
		}
		return label;
	}

	/**
	 * Collects tooltip lines and joins them into one HTML string, or returns null when there are
	 * none so that no tooltip shows. The three validity branches are tried in the order past,
	 * current, future, and only the first true flag adds lines.
	 */
	private String getToolTipText(Map<String, Object> userData, String iconKey) {
		List<String> toolTipTextList = new ArrayList<String>();
		String toolTipText = null;
		boolean isGueltigkeitInVergangenheit = false;
		boolean isGueltigkeitAktuell = false;
		boolean isGueltigkeitInZukunft = false;

		Object object = userData.get("company_name");
		if (object instanceof String) {
			String companyName = (String) object;
			toolTipTextList.add("<b>" + TranslatorTextePaam.FIRMA(true) + ": </b><br>" + companyName);
		}
		object = userData.get("location_name");
		if (object instanceof String) {
			String locationName = (String) object;
			toolTipTextList.add("<b>" + TranslatorTextePaam.STANDORT(true) + ": </b><br>" + locationName);
		}
		object = userData.get("Befindet sich die Gueltigkeit in der Vergangenheit?");
		if (object instanceof Boolean) {
			isGueltigkeitInVergangenheit = (Boolean) object;
		}
		object = userData.get("Befindet sich das aktuelle Datum innerhalb der Gueltigkeit?");
		if (object instanceof Boolean) {
			isGueltigkeitAktuell = (Boolean) object;
		}
		object = userData.get("Befindet sich die Gueltigkeit in der Zukunft?");
		if (object instanceof Boolean) {
			isGueltigkeitInZukunft = (Boolean) object;
		}

		// Gültigkeitsinformationen nur für Elemente, die weder Anlage noch Gruppenknoten sind
		if (iconKey == null
				|| !(iconKey.equals("Anlage im ANM") || iconKey.equals("Gruppenknoten")
						|| iconKey.equals("Gruppenknoten mit Kunde") || iconKey.equals("Gruppenknoten mit Standort") || iconKey
						.equals("Gruppenknoten mit Kunde und Standort"))) {
			if (isGueltigkeitInVergangenheit) {
				toolTipTextList.add("<b>" + TranslatorTextePaam.GUELTIGKEIT(true) + ": </b>");
				toolTipTextList.add(TranslatorTextePaam.DIE_GUELTIGKEIT_DES_SYSTEMS_LIEGT_IN_DER_VERGANGENHEIT(true,
						launcherInterface));
				toolTipTextList
						.add(TranslatorTextePaam
								.DIE_GUELTIGKEIT_KANN_IN_DER_REGISTERKARTE_ZUSATZDATEN_EINGESTELLT_WERDEN(true));
			} else if (isGueltigkeitAktuell) {
				toolTipTextList.add("<b>" + TranslatorTextePaam.GUELTIGKEIT(true) + ": </b>");
				toolTipTextList.add(TranslatorTextePaam.DIES_IST_DAS_AKTUELL_GUELTIGE_SYSTEM_8AKTUELLES_GUELTIGKEITSDATUM9(
						true, launcherInterface));
				toolTipTextList
						.add(TranslatorTextePaam
								.DIE_GUELTIGKEIT_KANN_IN_DER_REGISTERKARTE_ZUSATZDATEN_EINGESTELLT_WERDEN(true));
			} else if (isGueltigkeitInZukunft) {
				toolTipTextList.add("<b>" + TranslatorTextePaam.GUELTIGKEIT(true) + ": </b>");
				toolTipTextList.add(TranslatorTextePaam
						.DIE_GUELTIGKEIT_DES_SYSTEMS_LIEGT_IN_DER_ZUKUNFT(true, launcherInterface));
				toolTipTextList
						.add(TranslatorTextePaam
								.DIE_GUELTIGKEIT_KANN_IN_DER_REGISTERKARTE_ZUSATZDATEN_EINGESTELLT_WERDEN(true));
			}
		}

		// Each line is followed by "<br>"; a company alone gives "<html><b>Firma label:
		// </b><br>name<br></html>".
		if (!toolTipTextList.isEmpty()) {
			toolTipText = "<html>";
			for (String string : toolTipTextList) {
				toolTipText += string + "<br>";
			}
			toolTipText += "</html>";
		}
		return toolTipText;
	}

	/**
	 * Gathers the name, kurzzeichen and display flags from the user data and passes them to
	 * getLabelName. A missing or wrongly typed flag counts as false. Strukturnummer is cast
	 * directly rather than type-checked like the other keys.
	 */
	private String getName(String name, Map<String, Object> userData, List<Integer> childCountComponents) {
		final String strukturnummer = (String) userData.get("Strukturnummer");
		String kurzzeichen = null;
		Object object = userData.get("Name in allen Sprachen");
		if (object instanceof Map) {
			String iso2 = launcherInterface.getLoginPerson().getSprache().getIso2();
			Map<String, String> map = (Map<String, String>) object;
			String text = map.get(iso2);
			if (text != null && !text.isEmpty()) {
				name = text;
			}
		}

		object = userData.get("Kurzzeichen");
		if (object instanceof String) {
			kurzzeichen = (String) object;
		}

		boolean isOriginal = false;
		boolean isParentOriginal = false;
		boolean isBasisfunktion = false;
		boolean isStandardfunktion = false;
		boolean isZuordnungUnterhalbEinerZuordnung = false;
		boolean inDemKontextIgnorieren = false;
		boolean isVersionselement = false;
		boolean isGueltigesVersionselement = false;
		boolean isAnlagenelement = false;
		String zusatzwert = null;
		object = userData.get("Ist Original");
		if (object instanceof Boolean) {
			isOriginal = (Boolean) object;
		}
		object = userData.get("Ist Basisfunktion");
		if (object instanceof Boolean) {
			isBasisfunktion = (Boolean) object;
		}
		object = userData.get("Ist Standardfunktion");
		if (object instanceof Boolean) {
			isStandardfunktion = (Boolean) object;
		}
		object = userData.get("Ist Parent Original");
		if (object instanceof Boolean) {
			isParentOriginal = (Boolean) object;
		}
		object = userData.get("Handelt es sich hier um eine Zuordnung unterhalb einer Zuordnung?");
		if (object instanceof Boolean) {
			isZuordnungUnterhalbEinerZuordnung = (Boolean) object;
		}
		object = userData.get("In dem Kontext ignorieren");
		if (object instanceof Boolean) {
			inDemKontextIgnorieren = (Boolean) object;
		}
		object = userData.get("Ist das Element Versionselement?");
		if (object instanceof Boolean) {
			isVersionselement = (Boolean) object;
		}
		object = userData.get("Ist das Element in der Version gueltig?");
		if (object instanceof Boolean) {
			isGueltigesVersionselement = (Boolean) object;
		}
		object = userData.get("Ist Anlagenelement");
		if (object instanceof Boolean) {
			isAnlagenelement = (Boolean) object;
		}
		object = userData.get("Zusatzwert");
		if (object instanceof String) {
			zusatzwert = (String) object;
		}
		return getLabelName(kurzzeichen, name, childCountComponents, strukturnummer, isOriginal, isParentOriginal,
				isBasisfunktion, isStandardfunktion, isZuordnungUnterhalbEinerZuordnung, inDemKontextIgnorieren,
				isVersionselement, isGueltigesVersionselement, isAnlagenelement, zusatzwert);
	}

	/**
	 * Builds the HTML label text in a fixed order. The order is: insert the extra value, escape
	 * angle brackets, apply styling, then append the marker and child count. Markup added after
	 * escaping survives, and the star and count sit outside the styling tags.
	 */
	protected String getLabelName(String kurzzeichen, String name, List<Integer> childCountComponents,
			final String strukturnummer, boolean isOriginal, boolean isParentOriginal, boolean isBasisfunktion,
			boolean isStandardfunktion, boolean isZuordnungUnterhalbEinerZuordnung, boolean inDemKontextIgnorieren,
			boolean isVersionselement, boolean isGueltigesVersionselement, boolean isAnlagenelement, String zusatzwert) {

		if (zusatzwert != null && !zusatzwert.isEmpty()) {
			// The extra value goes right after the placeholder: "A <_PZ_>" with zusatzwert "5"
			// becomes "A <_PZ_>(5)".
			name = name.replace("<_PZ_>", "<_PZ_>(" + (zusatzwert) + ")");
		}

		// Escaping turns "A <_PZ_>(5)" into "A &#60;_PZ_&#62;(5)", so name text is not read as
		// HTML tags; this must come before any markup is added.
		name = name.replaceAll("<", "&#60;");
		name = name.replaceAll(">", "&#62;");

		// Alternates colors per character by index: even is red, odd is blue, so "AB" gives a red
		// A and a blue B.
		if (isBasisfunktion && inDemKontextIgnorieren) {
			String tempName = "";
			for (int i = 0; i < name.length(); i++) {
				if (i % 2 == 0) {
					tempName += "<font color=\"#FF0000\">" + name.substring(i, i + 1) + "</font>";
				} else {
					tempName += "<font color=\"#0000FF\">" + name.substring(i, i + 1) + "</font>";
				}
			}
			name = tempName;
		}

		// Fettschrift für Originale
		if (isOriginal) {
			// Bold for originals takes precedence; underline applies only when the element is not
			// itself an original.
			name = "<b>" + name + "</b>";
		}
		// unterstrichen für ParentOriginal
		else if (isParentOriginal) {
			name = "<u>" + name + "</u>";
		}

		// kursiv für Zuordnungen unterhalb einer Zuordnung
		if (isZuordnungUnterhalbEinerZuordnung) {
			name = "<i>" + name + "</i>";
		}

		// Versionselement nicht gültig
		if (isVersionselement && !isGueltigesVersionselement) {
			// Grey for an invalid version element replaces the blue and red coloring and also
			// greys the kurzzeichen.
			name = "<font color=\"#AAAAAA\">" + name + "</font>";
			if (kurzzeichen != null) {
				kurzzeichen = "<font color=\"#AAAAAA\">" + kurzzeichen + "</font>";
			}
		} else {
			// Zuordnung der Basisfunktion
			if (isBasisfunktion) {
				name = "<font color=\"#0000FF\">" + name + "</font>";
			}

			// In dem Kontext ignoriert
			if (inDemKontextIgnorieren) {
				// Both colors can apply together, in which case the red font tag wraps the blue
				// one.
				name = "<font color=\"#FF0000\">" + name + "</font>";
			}
		}

		// mit Sternchen bei Standardfunktion
		if (isStandardfunktion) {
			name += " *";
		}

		// Anzahl der Kinder im Namen
		if (childCountComponents != null && !childCountComponents.isEmpty()) {
			// Unlike the group and Anlage paths, a null count list is tolerated here.
			name += " [" + childCountComponents.get(0) + "]";
		}

		// Kurzzeichen
		if (kurzzeichen != null) {
			// With strukturnummer "1.2", kurzzeichen "KZ", name "Motor", original, and counts [4],
			// the result is "<html>1.2 KZ <b>Motor</b> [4]</html>".
			return "<html>" + strukturnummer + " " + kurzzeichen + " " + name + "</html>";
		} else {
			return "<html>" + strukturnummer + " " + name + "</html>";
		}
	}

	/**
	 * Icons are taken from the launcher's graphic, and this accessor is what
	 * getTreeCellRendererComponent uses for the default question icon.
	 */
	protected MeisGraphic getGraphic() {
		return launcherInterface.getGraphic();
	}

	protected DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

}
