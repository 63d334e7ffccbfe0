/*
 * Reads the HTML text of the given editor pane, flattens it to one line with escaped quotes,
 * replaces `{%Name%}` placeholders with their short codes and writes the result to the log as an
 * info entry. The pane itself is never changed. Server-provided placeholders are replaced before
 * the fixed `MdmPlatzhalter` values, so a name found in both gets the server's short code.
 */
package de.belnevex.emps.base.ui.editor.action;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import net.atlanticbb.tantlinger.ui.DefaultAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoDoSomethingAction extends DefaultAction {
    private static final Logger log = LoggerFactory.getLogger(AdmileoDoSomethingAction.class);

    private final AscTextPaneHtml textPane;
    private final DataServer server;

    /**
     * `meisGraphic` is used only to pick the icon and is not kept; `server` may be null, in which
     * case no placeholder is replaced.
     */
    public AdmileoDoSomethingAction(AscTextPaneHtml textPane, MeisGraphic meisGraphic, DataServer server) {
        this.textPane = textPane;
        this.server = server;

        this.putValue(NAME, "Debug-Button");
        this.putValue(SMALL_ICON, meisGraphic.getIconsForAnything().getFunction());
        this.putValue(SHORT_DESCRIPTION, "Debug-Button");
    }

    @Override
    protected void execute(ActionEvent evt) throws Exception {
        // The converted text is not returned; its only output is the log line written at the end
        // of the helper.
        getTextOhneZeilenUmbruchMitMdmKuerzelPlatzhalter(textPane.getText());
    }

    private void getTextOhneZeilenUmbruchMitMdmKuerzelPlatzhalter(String text) {
        // The replacement string is a regex replacement, so `\\\\\"` yields a literal backslash
        // plus quote: `a"b` becomes `a\"b`.
        text = text.replaceAll("\"", "\\\\\"");
        text = text.replaceAll("\n", "");
        text = text.replaceAll("\t", "");
        // Each run of two spaces is deleted pairwise, so four spaces vanish entirely and three
        // leave one.
        text = text.replaceAll("  ", "");

        // Platzhalter mit deutschen Namen durch die dazugehörigen Kürzel im MDM finden und ersetzen
        if (server != null) {
            final List<Platzhalter> platzhalterList = server.getMeldungsmanagement().getAllPlatzhalter();
            for (final Platzhalter platzhalter : platzhalterList) {
                final String platzhalterDeutsch = platzhalter.getName();
                final String platzhlaterKuerzel = platzhalter.getKuerzel();
                // `String.replace` matches literally, so placeholder names containing regex
                // characters need no escaping. Example: name `Datum` with short code `DT` turns
                // `{%Datum%}` into `DT`.
                text = text.replace("{%" + platzhalterDeutsch + "%}", platzhlaterKuerzel);
            }
        }
        // Each opening paragraph tag with exactly this style and alignment is replaced by a
        // closing `</p>` tag.
        text = text.replaceAll("<p style=\"margin-top: 0\" align=\"left\">", "</p>");
        text = text.replaceAll("<p style=\"margin-top: 0\" align=\"left\">", "</p>");


        // Platzhalter mit dazugehörigen Kürzel im MDM ersetzen
        if (server != null) {
            // All constants of the `MdmPlatzhalter` enum are used, each mapping its German name to
            // its unique placeholder string.
            final List<MdmPlatzhalter> mdmPlatzhalterList = Arrays.asList(MdmPlatzhalter.values());
            for (MdmPlatzhalter platzhalter : mdmPlatzhalterList) {
                final String platzhalterDeutsch = platzhalter.getName();
                final String platzhlaterKuerzel = platzhalter.getPlatzhalterEindeutig();
                text = text.replace("{%" + platzhalterDeutsch + "%}", platzhlaterKuerzel);
            }
        }

        log.info(text);
    }
}
