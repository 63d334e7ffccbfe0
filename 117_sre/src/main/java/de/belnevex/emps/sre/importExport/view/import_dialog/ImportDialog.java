/*
 * Builds the import dialog: a picture header at the top, a scrollable form in the middle and
 * OK/cancel buttons at the bottom. The form's first row holds a button that does nothing until a
 * caller hands it an Action through setLoadXMLFileAction. The second row stays empty until
 * reloadImportDialog rereads the XML through the shared LoadSreImportXML and adds the role panel.
 * Cancel is wired here to AbbrechenAction, while the OK action is set by the caller, who then
 * reads the ticked roles through getSelectedXmlSystemrollen.
 */
package de.belnevex.emps.sre.importExport.view.import_dialog;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.actions.AbbrechenAction;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;
import de.belnevex.emps.sre.importExport.data.XMLSystemrolle;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.WindowConstants;

public class ImportDialog extends ParentModalDialog {

	private static final long serialVersionUID = -7074688619913901920L;

	private OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final AbbrechenAction abbrechenAction;

	private final JMABPanel jpFormular;
	private final SystemrollenWaehlenPanel systemrollenPanel;

	private final LauncherInterface launcherInterface;

	private final JMABButton loadXMLFileButton;

	private final LoadSreImportXML loadSreImportXML;

	/**
	 * The LoadSreImportXML passed in is shared with the role panel, which is created here but only
	 * placed in the form by reloadImportDialog.
	 */
	public ImportDialog(LauncherInterface launcherInterface, Frame parent, String title, boolean isModal, LoadSreImportXML loadSreImportXML) {
		super(parent, title, isModal);

		this.loadSreImportXML = loadSreImportXML;

		this.launcherInterface = launcherInterface;

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);

		abbrechenAction = new AbbrechenAction(this, launcherInterface);

		okAbbrechenButtonPanel.setAbbrechenButtonAction(abbrechenAction);

		systemrollenPanel = new SystemrollenWaehlenPanel(this.loadSreImportXML, this.launcherInterface);

		setLayout(new BorderLayout());
		setSize(600, 600);
		// Closing hides the dialog instead of disposing it, so the same instance and its panels
		// can be shown again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		// One filling column and two rows of preferred height: row 0 takes the file button panel,
		// row 1 later takes the role panel.
		double[][] tabelle = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		jpFormular = new JMABPanel(launcherInterface, new TableLayout(tabelle));
		jpFormular.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Import")));

		add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(launcherInterface.getGraphic()
				.getIconsForNavigation().getAdd(), new Dimension(500, 70), launcherInterface.getTranslator().translate("Import"),
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(new JMABScrollPane(launcherInterface, jpFormular));
		add(getOkAbbrechenButtonPanel(), BorderLayout.SOUTH);

		// The fixed 100-pixel middle column holds the button, and the two 0.5 columns share the
		// remaining width, which keeps the button centred.
		double sizes[][] = { { 0.5, 100, 0.5 }, { TableLayout.PREFERRED } };
		JMABPanel loadXMLFilePanel = new JMABPanel(launcherInterface, new TableLayout(sizes));
		loadXMLFilePanel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate(
				"XML-Datei auswählen und einlesen")));

		// The button gets no text here; its label and behaviour come from the Action set through
		// setLoadXMLFileAction.
		loadXMLFileButton = new JMABButton(launcherInterface);
		loadXMLFileButton.setPreferredSize(new Dimension(100, 23));

		loadXMLFilePanel.add(loadXMLFileButton, "1,0");

		jpFormular.add(loadXMLFilePanel, "0,0");

	}

	protected final OkAbbrechenButtonPanel getOkAbbrechenButtonPanel() {
		return okAbbrechenButtonPanel;
	}

	protected final void setOkAbbrechenButtonPanel(OkAbbrechenButtonPanel okAbbrechenButtonPanel) {
		this.okAbbrechenButtonPanel = okAbbrechenButtonPanel;
	}

	/**
	 * Rereads the XML and rebuilds the role rows, then puts the panel into row 1 of the form;
	 * hiding and showing it again makes Swing lay it out and repaint it with the new rows.
	 */
	public void reloadImportDialog() {
		remove(systemrollenPanel);
		systemrollenPanel.relaodSystemrollenPanel();
		jpFormular.add(systemrollenPanel, "0,1");
		systemrollenPanel.setVisible(false);
		systemrollenPanel.setVisible(true);
	}

	/**
	 * Delegates to the role panel, whose list is filled only after reloadImportDialog has built
	 * the rows.
	 */
	public List<XMLSystemrolle> getSelectedXmlSystemrollen() {
		if (systemrollenPanel != null) {
			return systemrollenPanel.getSelectedXmlSystemrollen();
		}
		return null;
	}

	public void setLoadXMLFileAction(Action action) {
		loadXMLFileButton.setAction(action);
	}

	public void setOKButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	@Override
	public void setVisible(boolean visible) {
		// Recentres the dialog on its parent on every call, before showing or hiding it.
		setLocationRelativeTo(getParent());
		super.setVisible(visible);
	}

}
