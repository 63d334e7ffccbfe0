/*
 * Tree renderer for the handler tree built by TreeModelStellenBearbeiter. It lets the base EMPS
 * renderer set up the label first, then replaces the icon and text for handlers (person icon and
 * name) and for ratings (rating icon, name and an optional date). Any other node gets its toString
 * text and the "noicon" icon.
 */
package de.belnevex.emps.bwm.renderer;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.Icon;
import javax.swing.JTree;

public class TreeRendererBWM_Bearbeiter extends EMPSTreeRender {

	private final MeisGraphic graphic;

	public TreeRendererBWM_Bearbeiter(LauncherInterface launcher
			, ModuleInterface mod, boolean showIDAftereName) {

		super(launcher);
		this.graphic = launcher.getGraphic();


	}
	
	public TreeRendererBWM_Bearbeiter(LauncherInterface launcher, ModuleInterface mod) {

		this(launcher,mod, true);

	}

	/**
	 * Shared by all instances; formats rating dates in the default locale's medium style.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	@Override
	public Component getTreeCellRendererComponent(JTree _tree, Object _value,
			boolean _sel, boolean _expanded, boolean _leaf, int _row,
			boolean _hasFocus) {

		// The base call runs first so its selection and focus styling applies; only the icon and
		// text are overwritten afterwards.
		super.getTreeCellRendererComponent(_tree, _value, _sel,
				_expanded, _leaf, _row, _hasFocus);

		if (_value instanceof Stellenbearbeiter) {
			Stellenbearbeiter element = (Stellenbearbeiter)_value;			
			setIcon(getIconPerson(element.getPerson()));			
			setText(element.getPerson().getName());
						
			return this;
		}

		if (_value instanceof BewerbungsBewertung) {
			BewerbungsBewertung element = (BewerbungsBewertung)_value;			
			setIcon(graphic.getIconsForPerson().getBewertung());	
			
			// Example: a rating with a date is shown as its name, " - ", and the medium date;
			// without a date only the name is shown.
			if(element.getDatum()!=null){				
				setText(element.getName()+ " - "+df.format(element.getDatum()));
			}else{
				setText(element.getName());
			}

						
			return this;
		}

		setText(_value.toString());
		setIcon(MeisGraphic.getIcons().get("noicon"));
		return this;
	}
	
	
	
	/**
	 * Uses the person's icon key, or the salutation's key when it is missing. For people outside
	 * the own organisation, a found icon is swapped for its variant with an arrow marking it as
	 * external.
	 */
	private Icon getIconPerson(Person person){
		String iconkey = person.getIconkey();
		if (iconkey == null) {
			iconkey = person.getSalutation().getIconkey();
		}
		JxImageIcon icon = graphic.getIconByName(iconkey);
		if (!person.isEigeneOrgaPerson() && icon != null) {
			icon = icon.getIconArrowFromExtern();
		}
		
		return icon;
	}

}
