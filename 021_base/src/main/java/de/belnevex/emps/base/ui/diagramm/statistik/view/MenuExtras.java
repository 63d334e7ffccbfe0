/*
 * An "Extras" menu with two items, each of which opens a new configuration dialog on every click.
 * The display dialog gets a flag derived from the chart type the frame reports at click time. The
 * series dialog gets a checkbox visibility flag that callers set through
 * setUebrigeDatenCheckboxVisible before the click.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Menü "Extras" mit Darstellungs- und Serienkonfiguration.
 */
public class MenuExtras extends JMABMenu {
 
	private final Translator dict;
	
	private final JMenuItem konfItem;
	private final JMenuItem serieKonfItem;
	private final LauncherInterface launcher;
	private final StatistikGui frame;
	private final DiagrammModel diagramModel;
	private final List<Serie> serie;
	/**
	 * Refreshed from the frame on every display-configuration click, so a chart type changed after
	 * the menu was built is still honoured.
	 */
	private DiagrammTyp diagrammTyp;
	/**
	 * Defaults to false until the setter is called; it is read at click time, not at construction.
	 */
	private boolean setUebrigeDatenCheckboxVisible;
	
	public MenuExtras(StatistikGui frame, DiagrammModel model, LauncherInterface launcher, List<Serie>serie)
	{
		super(launcher, launcher.getTranslator().translate("Extras"));
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.frame = frame;
		this.diagramModel = model;
		this.serie = serie;
		
		konfItem = new JMenuItem(dict.translate("Darstellungskonfiguration"));
		
		konfItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(MenuExtras.this.frame instanceof StatistikGui){
					diagrammTyp = MenuExtras.this.frame.getDiagrammTyp();
				}
				// für Spiderweb- und Kreisdiagramme false
				boolean setValue;
				// False for the spider web and both pie types, true for every other type. For
				// example, KREIS3D gives false and any bar-like type gives true.
				setValue = diagrammTyp != DiagrammTyp.SPIDERWEB
						&& diagrammTyp != DiagrammTyp.KREIS2D
						&& diagrammTyp != DiagrammTyp.KREIS3D ? true : false;

				new DarstellungKonfDialog(frame, frame, diagramModel, launcher, setValue);
			}
		});
		
		serieKonfItem = new JMenuItem(dict.translate("Serienkonfiguration"));
		serieKonfItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(frame instanceof StatistikGui){
					// Each click builds a new dialog with the current series list, then sets the
					// checkbox visibility before showing it.
					SerieKonfDialog konfDialog = new SerieKonfDialog(frame, frame, launcher, serie);	
					konfDialog.setUebrigeDatenCheckboxVisible(setUebrigeDatenCheckboxVisible);
					konfDialog.setVisible(true);
				}	
			}
		});
		
		add(konfItem);
		add(serieKonfItem);
	}

	public void setUebrigeDatenCheckboxVisible(boolean b) {
		this.setUebrigeDatenCheckboxVisible = b;
		
	}
}
