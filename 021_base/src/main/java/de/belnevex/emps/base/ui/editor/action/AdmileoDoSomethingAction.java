/*
 * Debug action that runs on the editor's HTML text when triggered. It escapes double quotes and
 * strips line breaks, tabs and double spaces. It then replaces {%name%} placeholders with short
 * codes, first from the server's message management list and then from the MdmPlatzhalter enum.
 * The result is only logged and never written back to the editor.
 */
package de.belnevex.emps.base.ui.editor.action;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import net.atlanticbb.tantlinger.ui.DefaultAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoDoSomethingAction extends DefaultAction {

	private static final Logger log = LoggerFactory.getLogger(AdmileoDoSomethingAction.class);

	private final AscTextPaneHtml textPane;
	private final DataServer server;

	public AdmileoDoSomethingAction(AscTextPaneHtml textPane, MeisGraphic graphic, DataServer server)  {
		this.textPane = textPane;
		this.server = server;

		putValue(Action.NAME, "Debug-Button");
		putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getFunction());
		putValue(Action.SHORT_DESCRIPTION, "Debug-Button");
	}


	protected void execute(ActionEvent evt) throws Exception {
		getTextOhneZeilenUmbruchMitMdmKuerzelPlatzhalter(textPane.getText());
	}

	private void getTextOhneZeilenUmbruchMitMdmKuerzelPlatzhalter(String text) {
		// In the replacement string a backslash must itself be escaped, so each quote becomes a
		// backslash plus a quote: a="x" turns into a=\"x\".
		text = text.replaceAll("\"", "\\\\\"");
		text = text.replaceAll("\n", "");
		text = text.replaceAll("\t", "");
		// Removes pairs of spaces: four spaces vanish, and three leave one.
		text = text.replaceAll("  ", "");

		// Without a server, both substitution passes are skipped.
		if (server != null) {
			List<Platzhalter> platzhalterList = server.getMeldungsmanagement().getAllPlatzhalter();
			for (Platzhalter platzhalter : platzhalterList) {
				String platzhalterDeutsch = platzhalter.getName();
				String platzhlaterKuerzel = platzhalter.getKuerzel();
				// String.replace is literal and replaces every occurrence. Because server
				// placeholders run first, a name that also exists in the enum is already replaced
				// before the enum pass.
				text = text.replace("{%" + platzhalterDeutsch + "%}",  platzhlaterKuerzel);
			}
		}

		text = text.replaceAll("<p style=\"margin-top: 0\" align=\"left\">", "</p>");
		text = text.replaceAll("<p style=\"margin-top: 0\" align=\"left\">", "</p>");

		if (server != null) {
			List<MdmPlatzhalter> mdmPlatzhalterList = Arrays.asList(MdmPlatzhalter.values());
			for (MdmPlatzhalter platzhalter : mdmPlatzhalterList) {
				String platzhalterDeutsch = platzhalter.getName();
				String platzhlaterKuerzel = platzhalter.getPlatzhalterEindeutig();
				text = text.replace("{%" + platzhalterDeutsch + "%}",  platzhlaterKuerzel);
			}
		}

		// Logged at info level as the action's only output.
		log.info(text);
	}

}
