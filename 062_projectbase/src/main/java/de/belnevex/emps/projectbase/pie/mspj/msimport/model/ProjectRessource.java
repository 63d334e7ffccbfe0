/*
 * Holds a resource read from the import source: its name, an optional ID of an existing object,
 * and its kind, which selects the icon.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;

import javax.swing.Icon;

public class ProjectRessource {
	private final String name;
	private final String vorname;
	private final Long admileoId;
	private final ProjectRessourceEnum klasse;
	
	
	public ProjectRessource(String name, Long admileoId, ProjectRessourceEnum klasse) {
		this.name = name;
		this.vorname = "";
		this.admileoId = admileoId;
		this.klasse = klasse;
	}
	
	/**
	 * Null when the source gave no ID; the tree node then searches by name instead.
	 */
	public Long getAdmileoId() {
		return admileoId;
	}

	public String getName() {
		return name;
	}
	
	public String getVorname() {
		return vorname;
	}
	
	public Icon getIcon() {
		JxImageIcon grafik = new JxImageIcon();
		// Persons and skills get their own icon; any other kind, such as a team, keeps the empty
		// icon.
		if (this.klasse == ProjectRessourceEnum.PERSON) {
			grafik = MeisGraphic
					.createGraphic(null).getIconsForPerson().getPerson();
		} else if (this.klasse == ProjectRessourceEnum.QUALIFIKATION) {
			grafik = MeisGraphic
					.createGraphic(null).getIconsForPerson().getSkill();
		}
		return grafik;	
	}

	public ProjectRessourceEnum getKlasse() {
		return klasse;
	}
}
