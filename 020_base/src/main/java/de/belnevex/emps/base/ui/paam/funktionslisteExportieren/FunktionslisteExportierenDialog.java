/*
 * Frame that hosts one FunktionslisteExportierenPanel in a titled form area, with a header picture
 * on top and a button bar below whose OK button is relabelled to close the window. Callers pass a
 * PaamGruppenknoten through setObject, which stores it and forwards it to the panel, where the
 * data is loaded. isOkButtonPressed reports the button bar's state. The window stays hidden after
 * construction and is recentred on the parent each time it is shown.
 */
package de.belnevex.emps.base.ui.paam.funktionslisteExportieren;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * 
 * FunktionslisteExportierenDialog.
 * @Use Dialog, der die Funktionsliste zum Exportieren anzeigt.
 * 
 */
public class FunktionslisteExportierenDialog extends JFrame{

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;

	private FunktionslisteExportierenPanel panel;


	private PaamGruppenknoten paamGruppenknoten;



	public FunktionslisteExportierenDialog(Window parent,
			ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		// The window title uses the same translated text as the header picture and the form
		// border.
		super(TranslatorTextePaam.FUNKTIONSLISTE(true));

		this.parentWindow = parent;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The frame has no size yet at this point, so the overridden setVisible centres it again
		// once the 900 by 750 size applies.
		this.setLocationRelativeTo(parentWindow);
		this.setSize(new Dimension(900, 750));

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		// The OK action only hides and disposes the frame and reads nothing back from the panel.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
				dispose();
			}

		});

		// "Name" is the key behind Action.NAME, so this replaces the OK button's caption with the
		// translated close text.
		okAbbrechenButtonPanel.getOkButton().getAction().putValue("Name", TranslatorTextePaam.SCHLIESSEN(true));

		// The header picture combines the function icon, scaled to 12 by 12 pixels, with the table
		// set's add image, and is drawn 300 by 70 on a blue background.
		this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForAnything().getTable().getAddImage(
						this.launcherInterface.getGraphic().getIconsForPaam().getFunktion().scaleIcon(12, 12).getImage()),
						new Dimension(300, 70), TranslatorTextePaam.FUNKTIONSLISTE(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);




	    // A single cell that fills in both directions, so the panel takes the whole centre area.
	    panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{
				{ TableLayout.FILL},
				{ TableLayout.FILL } }));
			panelFormular.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.FUNKTIONSLISTE(true)));
			panelFormular.add(getFunktionslisteExportierenPanel(), "0,0");

		this.add(panelFormular, BorderLayout.CENTER);

		// The frame stays hidden until a caller shows it, usually after setObject.
		this.setVisible(false);
	}



	/**
	 * Every time the frame is shown it is recentred on the parent, so it appears there even if the
	 * parent moved since the last showing.
	 */
	@Override
	public void setVisible(boolean b) {
		if(b){
			this.setLocationRelativeTo(parentWindow);
		}

		super.setVisible(b);
	}



	/**
	 * The panel is created lazily, once; the constructor and setObject both use this same
	 * instance.
	 */
	private FunktionslisteExportierenPanel getFunktionslisteExportierenPanel() {
		if(panel == null){
			panel = new FunktionslisteExportierenPanel(this, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		}
		return panel;
	}

	public boolean isOkButtonPressed(){
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return paamGruppenknoten;
	}

	/**
	 * The node is stored, then passed to the panel, which reloads its table; a null node makes the
	 * panel clear the table.
	 */
	public void setObject(PaamGruppenknoten paamGruppenknoten)
	{
		this.paamGruppenknoten = paamGruppenknoten;

		getFunktionslisteExportierenPanel().setObjects(getPaamGruppenknoten());
	}



}
