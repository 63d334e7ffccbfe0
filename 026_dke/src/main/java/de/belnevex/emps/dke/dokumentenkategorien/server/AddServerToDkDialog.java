/*
 * Modal dialog that offers the servers still assignable to one document category and creates an
 * assignment for the chosen one, as primary or secondary server. The constructor builds the form,
 * getPanel fills the combobox and radio buttons, and checkServerSelection keeps the OK button and
 * radios in step with the combobox. While the dialog is visible it listens on the category, so
 * assignments created or deleted elsewhere remove or re-add servers in the combobox. Pressing OK
 * with a selected server calls the category's createXDokumentenkategorieDokumentenserver and
 * disposes the dialog.
 */
package de.belnevex.emps.dke.dokumentenkategorien.server;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;

/**
 * Dieser Dialog listet alle zuweisbaren Server in einer Combobox auf
 * und bietet die Option den entsprechenden Dokumentenserver als Primaerserver oder Sekundaerserver
 * zu der ausgewaehlten Dokumentenkategorie hinzuzufuegen.
 */
public class AddServerToDkDialog extends JDialog implements EMPSObjectListener, UIKonstanten
{
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Window parentWindow;

	private final OkAbbrButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;

	private JxComboBoxPanel<DokumentenServer> comboboxServer;

	private final Dokumentenkategorie dokumentenkategorie;

	private final Translator translator;

	private JMABRadioButton radioPrimaerserver;
	private JMABRadioButton radioSekundaerserver;

	// Texte der RadioButtons
	private static String textPrimaerserver = new TranslatableString("Als Primärserver verwenden").getString();
	private static String textSekundaerserver = new TranslatableString("Als Sekundärserver verwenden").getString();

	public AddServerToDkDialog(Window window, LauncherInterface launcher, Dokumentenkategorie dokumentenkategorie)
	{
		super(window, launcher.getTranslator().translate("Server hinzufügen"), Dialog.ModalityType.DOCUMENT_MODAL);

		this.launcher = launcher;
		this.parentWindow = window;
		this.dokumentenkategorie = dokumentenkategorie;
		this.translator = launcher.getTranslator();

		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);

		// Must exist before getPanel runs in the add further down, because checkServerSelection,
		// called there, enables or disables its OK button.
		okAbbrechenButtonPanel = new OkAbbrButtonPanel(true);
		okAbbrechenButtonPanel.addOKButtonListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Fields are read only at click time, when getPanel has already created the
				// combobox and radio buttons. With no selected server nothing is created and the
				// dialog stays open.
				DokumentenServer dokumentenServer = comboboxServer.getSelectedItem();
				boolean asPrimaerserver = radioPrimaerserver.isSelected();
				if(dokumentenServer != null){
					// The radio state decides the type: primary when the primary radio is
					// selected, otherwise secondary.
					dokumentenkategorie.createXDokumentenkategorieDokumentenserver(dokumentenServer,asPrimaerserver);
					close();
					}
			}
		});

		add(launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic().getIconsForNavigation().getAdd(),
				new Dimension(300, 70),
				launcher.getTranslator().translate("Server hinzufügen"),
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		panelFormular = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcher, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		panelFormular.add(getPanel(), "0,0");

		add(panelFormular);

		setVisible(false);
		// pack sizes the dialog to its content; the earlier setLocationRelativeTo ran before any
		// size was known, which is why setVisible centers again.
		pack();
	}

	private JMABPanel getPanel()
	{
		// Zero-width outer columns and rows frame one content column with three preferred rows:
		// combobox, primary radio, secondary radio.
		JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0.0, TableLayout.FILL, 0.0 },
				{ 0.0, TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED, 0.0 } }));

		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Server und Servertyp")));

		//Combobox zum Auswaehlen des Servers
		comboboxServer = new JxComboBoxPanel<DokumentenServer>(launcher,
																launcher.getTranslator().translate("Server"),
																dokumentenkategorie.getZuweisbareDokumentenserver(),
																null);
		// Each new combobox selection re-runs checkServerSelection, so the allowed server type
		// follows the chosen server.
		comboboxServer.addSelectionListener(new SelectionListener<DokumentenServer>() {
			@Override
			public void itemGotSelected(DokumentenServer obj) {
				checkServerSelection();
			}
		});

		//RadioButtons fuer Servertyp
		radioPrimaerserver = new JMABRadioButton(launcher, translator.translate(textPrimaerserver));
		radioSekundaerserver = new JMABRadioButton(launcher, translator.translate(textSekundaerserver));
		// The group makes the two radios mutually exclusive, so the primary radio's state alone
		// tells the OK handler the type.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioPrimaerserver);
		buttonGroup.add(radioSekundaerserver);

		// Called only after both radios exist, since it dereferences them; it sets the initial
		// enabled states and the preselected type.
		checkServerSelection();

		//zum Panel hinzufuegen
		panel.add(comboboxServer,"1,1");
		panel.add(radioPrimaerserver,"1,2");
		panel.add(radioSekundaerserver,"1,3");

		return panel;
	}

	@Override
	public void setVisible(boolean b)
	{
		// Centered again on each show so that the packed size is used for the position.
		setLocationRelativeTo(parentWindow);
		super.setVisible(b);

		// The listener is registered only while the dialog is shown, so a hidden dialog does not
		// react to assignment changes of its category.
		if(b)dokumentenkategorie.addEMPSObjectListener(this);
		else dokumentenkategorie.removeEMPSObjectListener(this);
	}

	/**
	 * Ueberprueft welcher Server gerade in der Combobox ausgewaehlt ist
	 * und aktualisiert dementsprechend RadioButtons und Buttons.
	 */
	private void checkServerSelection(){
		//Fuer den Fall dass es keine auswaehlbaren Server mehr gibt
		if(comboboxServer.getItemCount() <= 0){
			// Example: once every server is assigned, getItemCount is 0 and the dialog can only be
			// cancelled; the tooltip is cleared because no explanation for the primary radio
			// applies.
			okAbbrechenButtonPanel.getOKButton().setEnabled(false);
			comboboxServer.setEnabled(false);
			radioPrimaerserver.setEnabled(false);
			radioSekundaerserver.setEnabled(false);
			radioPrimaerserver.setToolTipText(null);
			return;
		}
		else{
			okAbbrechenButtonPanel.getOKButton().setEnabled(true);
			comboboxServer.setEnabled(true);
		}

			DokumentenServer dokumentenServer = comboboxServer.getSelectedItem();
			// A server released for primary use may be added either way and defaults to primary;
			// any other server can only be added as secondary, and the disabled primary radio
			// explains why in its tooltip.
			if(dokumentenServer.getIsPrimaerserver()){
				//Primaer- und Sekundaerserver erlaubt
				radioPrimaerserver.setEnabled(true);
				radioSekundaerserver.setEnabled(true);
				radioPrimaerserver.setSelected(true);
				radioPrimaerserver.setToolTipText(null);
			}
			else{
				//Nur Sekundaerserver erlaubt
				radioPrimaerserver.setEnabled(false);
				radioSekundaerserver.setEnabled(true);
				radioSekundaerserver.setSelected(true);
				radioPrimaerserver.setToolTipText(translator.translate(textPrimaerserver),translator.translate("Der ausgewählte Server ist nicht als Primärserver freigegeben."));
			}
	}

	/**
	 * Attribute changes are not handled; only created and deleted assignments change the list.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{


	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		//Objekt ist eine Zuweisung?
		if (theObject instanceof XDokumentenkategorieDokumentenserver)
		{
			// Example: if another window assigns server S to this category while the dialog is
			// open, S leaves the combobox and the selection and radios are re-evaluated.
			XDokumentenkategorieDokumentenserver zuweisung = (XDokumentenkategorieDokumentenserver)theObject;
			// Die zuweisung wurde fuer unsere Kategorie erzeugt?
			if(dokumentenkategorie.equals(zuweisung.getDokumentenkategorie())){

				// Server wird nicht mehr in der Auswahl angezeigt
				comboboxServer.removeItem(zuweisung.getDokumentenserver());
				checkServerSelection();

			}
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		//Objekt ist eine Zuweisung?
		if (theObject instanceof XDokumentenkategorieDokumentenserver)
		{
			// The reverse of objectCreated: a server whose assignment was deleted becomes
			// assignable again and is offered once more.
			XDokumentenkategorieDokumentenserver zuweisung = (XDokumentenkategorieDokumentenserver)theObject;
			// Die zuweisung wurde fuer unsere Kategorie geloescht?
			if(dokumentenkategorie.equals(zuweisung.getDokumentenkategorie())){

				// Server wird in der Auswahl wieder angezeigt
				comboboxServer.addItem(zuweisung.getDokumentenserver());
				checkServerSelection();

			}
		}
	}

	private void close()
	{
		dispose();
	}
}
