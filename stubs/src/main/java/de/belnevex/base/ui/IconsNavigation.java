// Replacement for the maker's UI library class de.belnevex.base.ui.IconsNavigation (not available): the Navigation icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsNavigation extends IconSet implements de.belnevex.images.ui.IconsNavigation {

	IconsNavigation(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon geHelp48x48() {
		return icon("help48x48");
	}

	public JxImageIcon getAchtung75() {
		return icon("achtung75");
	}

	public JxImageIcon getAdd() {
		return icon("add");
	}

	public JxImageIcon getAnsichtOGM_PJM() {
		return icon("ansichtOGM_PJM");
	}

	public JxImageIcon getArrow2_Left() {
		return icon("arrow2_Left");
	}

	public JxImageIcon getArrow2_Next() {
		return icon("arrow2_Next");
	}

	public JxImageIcon getArrow2_Preview() {
		return icon("arrow2_Preview");
	}

	public JxImageIcon getArrow2_Right() {
		return icon("arrow2_Right");
	}

	public JxImageIcon getArrowDown() {
		return icon("arrowDown");
	}

	public JxImageIcon getArrowDownBroken() {
		return icon("arrowDownBroken");
	}

	public JxImageIcon getArrowLeft() {
		return icon("arrowLeft");
	}

	public JxImageIcon getArrowRight() {
		return icon("arrowRight");
	}

	public JxImageIcon getArrowUp() {
		return icon("arrowUp");
	}

	public JxImageIcon getAttentionGreen() {
		return icon("attentionGreen");
	}

	public JxImageIcon getAttentionGreen48x48() {
		return icon("attentionGreen48x48");
	}

	public JxImageIcon getAttentionRed() {
		return icon("attentionRed");
	}

	public JxImageIcon getAttentionRed48x48() {
		return icon("attentionRed48x48");
	}

	public JxImageIcon getAusgehend() {
		return icon("ausgehend");
	}

	public JxImageIcon getAusgehend2() {
		return icon("ausgehend2");
	}

	public JxImageIcon getCalendar() {
		return icon("calendar");
	}

	public JxImageIcon getCalendar2() {
		return icon("calendar2");
	}

	public JxImageIcon getCalendar_Month() {
		return icon("calendar_Month");
	}

	public JxImageIcon getCalendar_Quarter() {
		return icon("calendar_Quarter");
	}

	public JxImageIcon getCalendar_Week() {
		return icon("calendar_Week");
	}

	public JxImageIcon getCalendar_Year() {
		return icon("calendar_Year");
	}

	public JxImageIcon getCancel() {
		return icon("cancel");
	}

	public JxImageIcon getClockYellow() {
		return icon("clockYellow");
	}

	public JxImageIcon getCopy() {
		return icon("copy");
	}

	public JxImageIcon getCut() {
		return icon("cut");
	}

	public JxImageIcon getDelete() {
		return icon("delete");
	}

	public JxImageIcon getEdit() {
		return icon("edit");
	}

	public JxImageIcon getEingehend() {
		return icon("eingehend");
	}

	public JxImageIcon getEingehend2() {
		return icon("eingehend2");
	}

	public JxImageIcon getFavoriten() {
		return icon("favoriten");
	}

	public JxImageIcon getFloppyDisk() {
		return icon("floppyDisk");
	}

	public JxImageIcon getHelp() {
		return icon("help");
	}

	public JxImageIcon getHistory() {
		return icon("history");
	}

	public JxImageIcon getHome() {
		return icon("home");
	}

	public JxImageIcon getInfoEinzeln() {
		return icon("infoEinzeln");
	}

	public JxImageIcon getInfoFenster() {
		return icon("infoFenster");
	}

	public JxImageIcon getInfoKasten() {
		return icon("infoKasten");
	}

	public JxImageIcon getInfoKastenGreen() {
		return icon("infoKastenGreen");
	}

	public JxImageIcon getInfoKastenRed() {
		return icon("infoKastenRed");
	}

	public JxImageIcon getInfoKastenYellow() {
		return icon("infoKastenYellow");
	}

	public JxImageIcon getInformation() {
		return icon("information");
	}

	public JxImageIcon getLogbook() {
		return icon("logbook");
	}

	public JxImageIcon getLogout() {
		return icon("logout");
	}

	public JxImageIcon getModultoolbar() {
		return icon("modultoolbar");
	}

	public JxImageIcon getModultoolbarDialog() {
		return icon("modultoolbarDialog");
	}

	public JxImageIcon getOk() {
		return icon("ok");
	}

	public JxImageIcon getOk75() {
		return icon("ok75");
	}

	public JxImageIcon getPaste() {
		return icon("paste");
	}

	public JxImageIcon getPrint() {
		return icon("print");
	}

	public JxImageIcon getPrintPreview() {
		return icon("printPreview");
	}

	public JxImageIcon getRefresh() {
		return icon("refresh");
	}

	public JxImageIcon getSave() {
		return icon("save");
	}

	public JxImageIcon getSearch() {
		return icon("search");
	}

	public JxImageIcon getSettings() {
		return icon("settings");
	}

	public JxImageIcon getSortAZ() {
		return icon("sortAZ");
	}

	public JxImageIcon getSortZA() {
		return icon("sortZA");
	}

	public JxImageIcon getSort_Down() {
		return icon("sort_Down");
	}

	public JxImageIcon getSort_Unsorted() {
		return icon("sort_Unsorted");
	}

	public JxImageIcon getSort_Up() {
		return icon("sort_Up");
	}

	public JxImageIcon getStatistics() {
		return icon("statistics");
	}

	public JxImageIcon getStop75() {
		return icon("stop75");
	}

	public JxImageIcon getTextEditor() {
		return icon("textEditor");
	}

	public JxImageIcon getTreeCollapse() {
		return icon("treeCollapse");
	}

	public JxImageIcon getTreeOpen() {
		return icon("treeOpen");
	}

	public JxImageIcon getWartungEinzeln() {
		return icon("wartungEinzeln");
	}

	public JxImageIcon getWartungKasten() {
		return icon("wartungKasten");
	}

	public JxImageIcon getXml() {
		return icon("xml");
	}
}
