// Replacement for the maker's UI library class de.belnevex.base.ui.ApZuordnungIcon (not available): the icon of an assignment to a work package: package in the colour of its status with the person, team or qualification assigned.
package de.belnevex.base.ui;

public class ApZuordnungIcon extends JxImageIcon {
	private static final long serialVersionUID = 1L;

	/** Kind of assignment: person (MAP), team (TAP), qualification (QAP). */
	public enum ApArt {
		MAP, TAP, QAP
	}

	/**
	 * @param apStatus status of the work package (1 … 5), null for none
	 * @param male whether the person is a man (if not geschlechtsneutral)
	 * @param extern whether the person or team is external
	 * @param buchbar whether hours can be booked on it; else it is greyed
	 */
	public ApZuordnungIcon(de.belnevex.images.ui.MeisGraphic graphic, Integer apStatus, ApArt apArt, boolean male, boolean extern, boolean buchbar,
			boolean geschlechtsneutral) {
		super(image(graphic, apStatus, apArt, male, extern, buchbar, geschlechtsneutral));
	}

	private static java.awt.Image image(de.belnevex.images.ui.MeisGraphic graphic, Integer apStatus, ApArt apArt, boolean male, boolean extern,
			boolean buchbar, boolean geschlechtsneutral) {
		IconsProject project = graphic.getIconsForProject();
		de.belnevex.images.ui.IconsPerson person = graphic.getIconsForPerson();
		de.belnevex.images.ui.JxImageIcon paket;
		switch (apStatus == null ? 0 : apStatus) {
		case 1:
			paket = project.getPackageWhite();
			break;
		case 2:
			paket = project.getPackageYellow();
			break;
		case 3:
			paket = project.getPackageGreen();
			break;
		case 4:
			paket = project.getPackageBlue();
			break;
		case 5:
			paket = project.getPackageOrange();
			break;
		default:
			paket = null;
		}
		de.belnevex.images.ui.JxImageIcon wer;
		if (apArt == ApArt.TAP) {
			wer = extern ? graphic.getIconByName("teamExtern") : person.getTeam();
		} else if (apArt == ApArt.QAP) {
			wer = person.getSkill();
		} else if (geschlechtsneutral) {
			wer = extern ? person.getPersonExtern() : person.getPerson();
		} else if (male) {
			wer = extern ? person.getManExtern() : person.getMan();
		} else {
			wer = extern ? person.getWomanExtern() : person.getWoman();
		}
		de.belnevex.images.ui.JxImageIcon ret = paket != null ? paket.getAddImage(wer) : wer;
		return (buchbar ? ret : ret.getIconDisabled()).getImage();
	}
}
