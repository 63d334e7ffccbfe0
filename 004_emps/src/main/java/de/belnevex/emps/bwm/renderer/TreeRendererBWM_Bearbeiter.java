/*
 * Renders tree nodes for staff assignments and application evaluations on top of EMPSTreeRender.
 * The superclass call runs first, so its styling applies before the icon and text are replaced for
 * the node type. A staff assignment shows the person's name and an icon from getIconPerson. An
 * evaluation shows its name, with a medium date appended when one is set. Any other node shows its
 * toString text with the "noicon" icon.
 */
package de.belnevex.emps.bwm.renderer;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.Icon;
import javax.swing.JTree;

public class TreeRendererBWM_Bearbeiter extends EMPSTreeRender {
	private final MeisGraphic graphic;

	public TreeRendererBWM_Bearbeiter(LauncherInterface launcher,
			ModuleInterface mod, boolean showIDAfterName) {
		super(launcher);
		this.graphic = launcher.getGraphic();
	}

	/**
	 * Delegates to the three-argument constructor, passing true for showIDAfterName.
	 */
	public TreeRendererBWM_Bearbeiter(LauncherInterface launcher,
			ModuleInterface mod) {
		this(launcher, mod, true);
	}

	/**
	 * One medium-style formatter in the default locale is shared by every instance of this
	 * renderer.
	 */
	private static DateFormat df = DateFormat
			.getDateInstance(DateFormat.MEDIUM);

	public java.awt.Component getTreeCellRendererComponent(
			javax.swing.JTree tree, java.lang.Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
		if (value instanceof Stellenbearbeiter) {
			Stellenbearbeiter element = (Stellenbearbeiter) value;

			this.setIcon(getIconPerson(element.getPerson_2()));
			this.setText(element.getPerson_2().getName());
		} else if(value instanceof BewerbungsBewertung){
			BewerbungsBewertung element = (BewerbungsBewertung) value;

			this.setIcon(this.graphic.getIconsForPerson().getBewertung());
			if(element.getDatum()!=null){
				// With a date, the text is the name, " - ", and the formatted date; without one,
				// only the name is shown.
				this.setText(element.getName() +" - "+df.format(element.getDatum()));
			}else{
				this.setText(element.getName());
			}
		}else {
			this.setText(value.toString());
			this.setIcon((Icon) MeisGraphic.getIcons().get("noicon"));
		}
		return this;
	}

	/**
	 * The icon key falls back to the salutation's key when the person has none. For a person
	 * outside the own organisation, the icon is swapped for its getIconArrowFromExtern variant,
	 * but only if a base icon was found; otherwise null is returned unchanged.
	 */
	private Icon getIconPerson(Person person) {
		String iconkey = person.getIconkey();

		if (iconkey == null) {
			iconkey = person.getSalutation().getIconkey();
		}

		JxImageIcon icon = this.graphic.getIconByName(iconkey);

		if (!person.isEigeneOrgaPerson()) {
			if (icon != null) {
				icon = icon.getIconArrowFromExtern();
			}
		}
		return icon;
	}
}
