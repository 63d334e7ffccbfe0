/*
 * Renders the nodes of the DKE trees. The superclass prepares the cell component first; for a
 * JLabel, text, tooltip and icon are then reset to placeholders and overwritten according to the
 * node type. The types handled are the document server root, servers, the category root, category
 * groups, categories, module releases (two kinds) and modules. Tooltips are built as HTML strings
 * from translated texts and object properties. A value that matches none of the types keeps the
 * placeholder texts and question icon.
 */
package de.belnevex.emps.dke.common;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.dms.DMSModul;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.dke.dokumentenkategorien.DkeDokumentenkategorieTreeModel;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.Modulfreigabe;
import de.belnevex.emps.dke.server.DkeDokumentenserverTreeModel;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;
import de.belnevex.images.ui.JxImageIcon;

import javax.swing.JLabel;
import javax.swing.JTree;

public class DkeTreeRenderer extends EMPSTreeRender {
	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the launcher once, in the constructor, and used for every fixed text that is
	 * translated below.
	 */
	private final Translator translator;

	public DkeTreeRenderer(final LauncherInterface launcher) {
		super(launcher);
		translator = launcher.getTranslator();
	}

	@Override
	public java.awt.Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel,
			final boolean expanded, final boolean leaf, final int row,
			final boolean hasFocus) {
		final java.awt.Component c = super.getTreeCellRendererComponent(tree,
				value, sel, expanded, leaf, row, hasFocus);
		// A null value, or a component that is not a JLabel, is returned exactly as the superclass
		// produced it.
		if (value == null) {
			return c;
		}
		if (!(c instanceof JLabel)) {
			return c;
		}
		final JLabel label = (JLabel) c;
		// These placeholders remain visible only for values that match none of the instanceof
		// branches below.
		label.setText("Kein Name gesetzt");
		label.setToolTipText("Kein Tooltip gesetzt");
		label.setIcon(graphic.getIconsForAnything().getQuestion());
		// The branches are tested in order and only the first match is applied. The two root nodes
		// are recognised by their nested tree-model types.
		if (value instanceof DkeDokumentenserverTreeModel.DokumentenserverRoot) {
			label.setIcon(graphic.getIconsForDokumentenmanagement()
					.getDokumentenserver());
			label.setText(translator.translate("Dokumentenserver"));
			label.setToolTipText(translator
					.translate("Auflistung aller Dokumentenserver"));
		} else if (value instanceof DokumentenServer) {
			final DokumentenServer dokumentenServer = (DokumentenServer) value;
			label.setText(dokumentenServer.getName());
			// The tooltip starts with <html> here. Each status line is appended with a <br>, and
			// the string is closed before it is set on the label.
			String toolTipText = "<html><b>"
					+ translator.translate("Dokumentenserver") + ":</b> "
					+ dokumentenServer.getName();
			JxImageIcon icon = graphic.getIconsForDokumentenmanagement()
					.getDokumentenserver();

			// The release state only changes the tooltip text and has no effect on the icon.
			if (!dokumentenServer.getIsFreigegeben()) {
				toolTipText += "<br>"
						+ translator
						.translate("Der Dokumentenserver ist f\u00fcr die Zuweisung zu Dokumentenkategorien nicht freigeben.");
			} else {
				toolTipText += "<br>"
						+ translator
						.translate("Der Dokumentenserver ist f\u00fcr die Zuweisung zu Dokumentenkategorien freigeben.");
			}
			if (dokumentenServer.getIsAktiviert()) {
				toolTipText += "<br>"
						+ translator
						.translate("Der Dokumentenserver ist aktiviert.");
			} else {
				// An inactive server gets the disabled icon variant; the online or offline overlay
				// that follows is then added to that disabled icon.
				icon = icon.getIconDisabled();
				toolTipText += "<br>"
						+ translator
						.translate("Der Dokumentenserver ist nicht aktiviert.");
			}
			// The online state adds a green status image scaled to 8x8 to the icon, and the
			// offline state adds a red one.
			if (dokumentenServer.getIsOnline()) {
				icon = icon.getAddImageOriginal(graphic.getIconsForAnything()
						.getStatusGreen().scaleIcon(8, 8), false);
			} else {
				icon = icon.getAddImageOriginal(graphic.getIconsForAnything()
						.getStatusRed().scaleIcon(8, 8), false);
			}
			// %1s is a width-1 string conversion, not an argument index, so it takes the next
			// argument: here the single server status string.
			toolTipText += "<br>"
					+ String.format(
							translator
							.translate("Der Status des Dokumentenservers ist: %1s"),
							dokumentenServer.getAktuellerServerStatusString());
			label.setIcon(icon);

			toolTipText += "</html>";
			label.setToolTipText(toolTipText);

		} else if (value instanceof DkeDokumentenkategorieTreeModel.DokumentenkategorieRoot) {
			label.setIcon(graphic.getIconsForDokumentenmanagement()
					.getDokumentenkategoriegruppe());
			label.setText(translator
					.translate("Dokumentenkategoriegruppen und Dokumentenkategorien"));
			label.setToolTipText(translator
					.translate("Enth\u00e4lt alle Dokumentenkategoriegruppen und Dokumentenkategorien"));
		} else if (value instanceof Dokumentenkategoriegruppe) {
			final Dokumentenkategoriegruppe dokumentenkategoriegruppe = (Dokumentenkategoriegruppe) value;
			label.setText(dokumentenkategoriegruppe.getName());
			// Each of the three %1s conversions consumes the next argument in turn: the first
			// becomes the group name, and the second and third each become the translated name of
			// the DKE module.
			label.setToolTipText(String
					.format(translator
							.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Dokumentenkategoriegruppe:</b> %1s</p><p style=\"margin-top: 0\" align=\"left\">Eine Dokumentenkategoriegruppe dient als Container f&#252;r Dokumentenkategorien.</p><p style=\"margin-top: 0\" align=\"left\">Die Dokumentenkategoriegruppen sind eine reines Strukturierungselement innerhalb des %1s.</p><p style=\"margin-top: 0\" align=\"left\">Au&#223;erhalb des %1s sind sie nicht sichtbar.</p></body></html>"),
							dokumentenkategoriegruppe.getName(),
							super.getLauncher().translateModul("DKE"),
							super.getLauncher().translateModul("DKE")));
			label.setIcon(graphic.getIconsForDokumentenmanagement()
					.getDokumentenkategoriegruppe());
		} else if (value instanceof Dokumentenkategorie) {
			final Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie) value;
			// The label shows only the unique name, while the tooltip shows the unique name
			// followed by the plain name in parentheses.
			label.setText(dokumentenkategorie.getEindeutigerName());
			String toolTipText = "<html><b>"
					+ translator.translate("Dokumentenkategorie") + ":</b> "
					+ dokumentenkategorie.getEindeutigerName() + " ("
					+ dokumentenkategorie.getName() + ")";
			// An active category uses the normal icon and adds no extra tooltip line. An inactive
			// one gets the disabled icon and an explanatory line.
			if (dokumentenkategorie.getIsAktiv()) {
				label.setIcon(graphic.getIconsForDokumentenmanagement()
						.getDokumentenkategorie());
			} else {
				label.setIcon(graphic.getIconsForDokumentenmanagement()
						.getDokumentenkategorie().getIconDisabled());
				toolTipText += "<br>"
						+ translator
						.translate("Die Dokumentenkategorie ist nicht aktiviert und wird derzeit nirgends angezeigt.");
			}
			toolTipText += "</html>";
			label.setToolTipText(toolTipText);
		} else if (value instanceof Modulfreigabe) {
			final Modulfreigabe modulfreigabe = (Modulfreigabe) value;
			// Name and description come straight from the object, and the icon is the application
			// logo scaled to 16x16.
			label.setText(modulfreigabe.getName());
			label.setToolTipText(modulfreigabe.getBeschreibung());
			label.setIcon(graphic.getLogo().scaleIcon16x16());
		} else if (value instanceof DokumentenkategorieModulfreigabe) {
			final DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) value;

			// The translated module name is used both in the label text and in the tooltip.
			final String modulname = getLauncher().translateModul(
					dokumentenkategorieModulfreigabe.getModulKuerzel());
			String toolTipText = "<html><b>"
					+ translator.translate("Modulfreigabe") + ":</b> "
					+ modulname;
			// Full access colours both the label text and the tooltip access line with #339900.
			// Any other case is shown as read access with #ff9933.
			if (dokumentenkategorieModulfreigabe.getIsVollzugriff()) {
				label.setText(getLauncher().translateModulKuerzel(
						"<html><font color=\"#339900\">" + modulname
						+ "</font></html>"));
				toolTipText += "<br><font color=\"#339900\"><b>"
						+ translator.translate("Zugriffsart: Vollzugriff")
						+ "</b></font>";
			} else {
				label.setText(getLauncher().translateModulKuerzel(
						"<html><font color=\"#ff9933\">" + modulname
						+ "</font></html>"));
				toolTipText += "<br><font color=\"#ff9933\"><b>"
						+ translator.translate("Zugriffsart: Lesezugriff")
						+ "</b></font>";
			}

			// The module is looked up by its abbreviation. A null result, meaning no match,
			// produces the same tooltip line as a module without its own configuration interface.
			final DMSModul dmsModul = DMSModul
					.getInstanceByModulkuerzel(dokumentenkategorieModulfreigabe
							.getModulKuerzel());
			if (dmsModul != null
					&& dmsModul.getKonfigurationsoberflaecheDKE()) {
				toolTipText += "<br>"
						+ String.format(
								translator
								.translate("Hier kann die modulspezifische Konfiguration (f\u00fcr den %1s) vorgenommen werden."),
								modulname);
			} else {
				toolTipText += "<br>"
						+ translator
						.translate("Das Modul besitzt keine modulspezifische Konfigurationsoberfl\u00e4che.");
			}
			toolTipText += "</html>";
			label.setToolTipText(toolTipText);

			// The icon is looked up per module abbreviation through the launcher and scaled to
			// 16x16.
			label.setIcon(this.getLauncher().getIconsForModul(
					dokumentenkategorieModulfreigabe.getModulKuerzel())
					.scaleIcon16x16());
		} else if (value instanceof DokumentenkategorieModul) {
			final DokumentenkategorieModul dokumentenkategorieModul = (DokumentenkategorieModul) value;

			// Label and tooltip get the same text: the translated module name, followed in
			// parentheses by the result of translateModulKuerzel for the same abbreviation.
			final String text = getLauncher().translateModul(
					dokumentenkategorieModul.getModulKuerzel())
					+ " ("
					+ getLauncher().translateModulKuerzel(
					dokumentenkategorieModul.getModulKuerzel()) + ")";
			label.setToolTipText(text);

			label.setText(text);
			label.setIcon(this.getLauncher().getIconsForModul(
					dokumentenkategorieModul.getModulKuerzel())
					.scaleIcon16x16());
		}
		// Returns the same component instance the superclass created, now changed in place.
		return label;
	}
}
