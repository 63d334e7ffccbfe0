/*
 * Renders the person and team cells of the attendance table. A Team shows its short code, with the
 * code and name as tooltip. A Person shows "Surname, Firstname [affix]" with an icon, coloured by
 * FLM status and future entry date. Any other value gives an empty cell.
 */
package de.belnevex.emps.base.ui.anwesenheitsliste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RendererAnwesenheitstabellePerson extends DefaultTableCellRenderer {

	private final MeisGraphic graphic;
	private final Translator dict;

	public RendererAnwesenheitstabellePerson(LauncherInterface li) {
		graphic=li.getGraphic();
		dict=li.getTranslator();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
		this.setText(null);
		this.setToolTipText(null);
		this.setIcon(null);
		this.setOpaque(true);
		if (isSelected) {

			this.setBackground(Color.LIGHT_GRAY);
			this.setForeground(Color.BLACK);
			this.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));


		}else{
			this.setBackground(Color.WHITE);
			this.setForeground(Color.BLACK);
			this.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}

		if(value instanceof Team) {
			Team team = (Team)value;
			String text = team.getTeamKurzzeichen();
			this.setText(text);
			String teamToken = team.getTeamKurzzeichen();
			String teamName = team.getName();
			this.setToolTipText(teamToken + " " + teamName);
		} else if(value instanceof Person) {

			String lname=null;
			Icon iicon=null;
			Person the = (Person)value;


			if (the.getNameaffix() != null) {
				lname = the.getSurname() + ", " + the.getFirstname() + " " + the.getNameaffix();//$NON-NLS-1$
			}
			else {
				lname = the.getSurname() + ", " + the.getFirstname();//$NON-NLS-1$
			}
			iicon = getIconFromPerson(the);
			if(the.hasEintrittInZukunft()) {
				this.setForeground(Color.GRAY);
			}
			// If the icon key finds no entry in the map, the generic man icon is used instead.
			if(iicon!=null)this.setIcon(iicon);
			else this.setIcon(graphic.getIconsForPerson().getMan());

			this.setText(lname);
			// The order of the colour checks matters: a future entry is checked last, so its gray
			// overrides the FLM colour.
			if (the.isFLM(the.getServerDate())) {
				this.setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
			}

			if(the.hasEintrittInZukunft()) {
				//Personen mit Eintritt in der Zukunft werden grau dargestellt und erhalten einen ToolTip
				this.setForeground(Color.GRAY);
				this.setToolTipText(dict.translate("Fremdleistungsperson"));

			}

		}else{

			this.setText(""); //$NON-NLS-1$
		}
		
		
		return this;
	}

	/**
	 * The icon key is lowercased before the lookup. A person without a key gets the generic person
	 * icon.
	 */
	private Icon getIconFromPerson(Person person) {
		Icon iicon = null;
		if (person.getIconkey() != null) {
			iicon = (Icon) MeisGraphic.getIcons().get(person.getIconkey().toLowerCase());
		}
		else{
			iicon = graphic.getIconsForPerson().getPerson();
		}
		return iicon;
	}
}
