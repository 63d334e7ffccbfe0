/*
 * Modal dialog that collects a name, a file name and a description for a new export. It shows a
 * header picture on top, the input panel in the middle and OK/Cancel at the bottom. The input
 * panel reports edits through the listener methods, and only the name and file-name document
 * callbacks react, re-checking whether OK may be pressed. The caller supplies the OK and Cancel
 * actions through the setters and reads the entered values back through getName, getFilename and
 * getDescription. The export type is only stored for the caller; the dialog itself does not use
 * it.
 */
package de.belnevex.emps.epe.gui.dialoge;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.gui.komponenten.NameBeschreibungPanel;
import de.belnevex.emps.epe.gui.komponenten.listener.NameBeschreibungPanelListener;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class DialogNeueExport extends JDialog implements NameBeschreibungPanelListener {


	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private final MeisGraphic meisGraphic;

	private final NameBeschreibungPanel nameBeschreibungPanel;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private XmlExporttyp xmlExporttyp;

	public DialogNeueExport(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Frame parentFrame) {
		super(parentFrame, TranslatorTexteEpe.EXPORT_ANLEGEN(true), true);

		this.launcherInterface = launcherInterface;
		meisGraphic = this.launcherInterface.getGraphic();

		setLayout(new BorderLayout());
		// Closing hides the dialog instead of disposing it, so the same instance can be shown
		// again.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(parentFrame);

		// The dialog passes itself as both owner and listener, so the panel's change callbacks
		// land in the listener methods of this class.
		nameBeschreibungPanel = new NameBeschreibungPanel(this, this, moduleInterface, this.launcherInterface, this.launcherInterface.getTranslator().translate("Export anlegen"));

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);

		add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForNavigation().getAdd(), new Dimension(500, 70),
				 TranslatorTexteEpe.EXPORT_ANLEGEN(true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(nameBeschreibungPanel, BorderLayout.CENTER);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		// Lets the input panel take part in the default-button and Escape handling of the button
		// panel. pack() then sizes the dialog to fit the header, the input panel and the buttons.
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(nameBeschreibungPanel, true);
		pack();
	}

	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setOkButtonEnabled(boolean enabled) {
		okAbbrechenButtonPanel.setOKButtonEnabled(enabled);
	}

	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	public XmlExporttyp getXmlExporttyp() {
		return xmlExporttyp;
	}

	public void setXmlExportyp(XmlExporttyp xmlExporttyp) {
		this.xmlExporttyp = xmlExporttyp;
	}

	@Override
	public String getName() {
		return nameBeschreibungPanel.getName();
	}

	public String getFilename() {
		return nameBeschreibungPanel.getFilename();
	}

	public String getDescription() {
		return nameBeschreibungPanel.getBeschreibung();
	}

	@Override
	public void descripionChanged(String beschreibung) {
	}

	@Override
	public void filenameChanged(String filename) {
	}

	@Override
	public void nameChanged(String name) {
	}

	@Override
	public void filenameDocumentChanged(String filename) {
		// Every change to the file-name text re-runs the OK check, just as a change to the name
		// text does.
		checkOkButtonEnalbed();
	}

	@Override
	public void nameDocumentChanged(String name) {
		checkOkButtonEnalbed();
	}

	/**
	 * OK is enabled only when both the name and the file name are non-null and non-empty. Every
	 * other combination disables it and sets a tooltip naming the missing fields. For example,
	 * name "A" with an empty file name gives the file-name-only message.
	 */
	private void checkOkButtonEnalbed() {
		if (nameBeschreibungPanel.getName() == null || nameBeschreibungPanel.getName().isEmpty()) {
			if (nameBeschreibungPanel.getFilename() == null || nameBeschreibungPanel.getFilename().isEmpty()) {
				okAbbrechenButtonPanel.getOkButton().setEnabled(false);
				okAbbrechenButtonPanel
						.getOkButton()
						.setToolTipText(
								"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Exportname ist ein Pflichtfeld.</p><p style=\"margin-top: 0\" align=\"left\">Der Name der XML Datei ist ein Pflichtfeld.</p></body></html>");
			} else {
				okAbbrechenButtonPanel.getOkButton().setEnabled(false);
				okAbbrechenButtonPanel
						.getOkButton()
						.setToolTipText(
								"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Exportname ist ein Pflichtfeld.</p></body></html>");
			}
		} else {
			if (nameBeschreibungPanel.getFilename() == null || nameBeschreibungPanel.getFilename().isEmpty()) {
				okAbbrechenButtonPanel.getOkButton().setEnabled(false);
				okAbbrechenButtonPanel
						.getOkButton()
						.setToolTipText(
								"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Name der XML Datei ist ein Pflichtfeld.</p></body></html>");
			} else {
				okAbbrechenButtonPanel.getOkButton().setEnabled(true);
			}
		}
	}


	@Override
	public boolean isNoSaWithSaExport() {
		return true;
	}
}
