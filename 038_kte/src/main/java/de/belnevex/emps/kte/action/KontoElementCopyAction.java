/*
 * Offers a command that opens the creation dialog for an element of the configured type below a
 * chosen parent account element, enabled only while that parent accepts such an element. The
 * parent comes from setParentKontoElement. Every assignment recomputes the rule check, which feeds
 * both setEnabled and the HTML tooltip. The same check guards actionPerformed.
 */
package de.belnevex.emps.kte.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.kte.dialoge.anlegen.KontoElementAnlegenDialog;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KontoElementCopyAction extends AbstractMabAction {

	private final static Logger log = LoggerFactory.getLogger(KontoElementCopyAction.class);

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KontoElementTyp typ;

	/**
	 * Starts as null, which keeps the action disabled until a parent is assigned.
	 */
	private KontoElement parentKontoElement;

	public KontoElementCopyAction(final LauncherInterface launcher, final ModuleInterface module, final Window window, final KontoElementTyp typ) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.typ = typ;

		this.putValue(AbstractMabAction.NAME, typ.getBezeichnung() + " " + launcher.getTranslator().translate("anlegen"));
		this.putValue(AbstractMabAction.SMALL_ICON, launcher.getGraphic().getIconByName(typ.getIconKey()));

		// Evaluated in the constructor so the initial state is disabled, with a tooltip naming the
		// missing selection.
		updateAction();
	}

	public KontoElement getParentKontoElement() {
		return parentKontoElement;
	}

	public void setParentKontoElement(final KontoElement parentKontoElement) {
		this.parentKontoElement = parentKontoElement;
		updateAction();
	}

	private void updateAction() {
		setEnabled(canCreateKontoElementBelow());
		putValue(SHORT_DESCRIPTION, createTooltipText());
	}

	private boolean canCreateKontoElementBelow() {
		return getErrorString() == null;
	}

	/**
	 * Null means creation is allowed; otherwise it returns the first failing rule's translated
	 * text. Order: missing parent, non-group parent, group type below existing accounts, account
	 * type below existing groups. Example: a parent group holding one subgroup blocks type KONTO
	 * but lets KONTOGRUPPE through.
	 */
	private String getErrorString() {
		if (getParentKontoElement() == null) {
			return launcher.getTranslator().translate("Kein übergeordnetes Objekt selektiert");
		} else if (!getParentKontoElement().isKontoGruppe()) {
			return launcher.getTranslator().translate("Neue Elemente können ausschließlich unterhalb von Kontogruppen angelegt werden,");
		} else {
			boolean hasKonten = getParentKontoElement().getChildren().stream().anyMatch(child -> child.getIskonto());
			if (KontoElementTyp.KONTOGRUPPE.equals(typ) && hasKonten) {
				return launcher.getTranslator().translate("Unterhalb wurden bereits Konten angelegt. Daher kann keine Kontogruppe angelegt werden.");
			}
			// Both kinds are scanned separately, and each scan only blocks the type opposite to
			// what it found.
			boolean hasKontoGruppen = getParentKontoElement().getChildren().stream().anyMatch(child -> child.isKontoGruppe());
			if (KontoElementTyp.KONTO.equals(typ) && hasKontoGruppen) {
				return launcher.getTranslator().translate("Unterhalb wurden bereits Kontogruppen angelegt. Daher kann kein Konto angelegt werden.");
			}
		}
		return null;
	}

	private String createTooltipText() {
		// The error branch adds a third line, the bold translated "Achtung" label followed by the
		// reason from getErrorString.
		if (getErrorString() == null) {
			return String.format(
					"<html>" +
					"<b>%s</b><br>" +
					"%s" +
					"</html>",
					typ.getBezeichnung() + " " + launcher.getTranslator().translate("anlegen"),
					typ.getTooltipText()
					);
		} else {
			return String.format(
					"<html>" +
					"<b>%s</b><br>" +
					"%s<br>" +
					"<b>%s: </b>%s" +
					"</html>",
					typ.getBezeichnung() + " " + launcher.getTranslator().translate("anlegen"),
					typ.getTooltipText(),
					launcher.getTranslator().translate("Achtung"),
					getErrorString()
					);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Dialog opens only if the rules still pass at the moment of the click.
		if (canCreateKontoElementBelow()) {
			new KontoElementAnlegenDialog(launcher, module, window, getParentKontoElement(), typ).setVisible(true);
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

}
