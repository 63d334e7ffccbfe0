// Replacement for the maker's image library type de.belnevex.images.ui.IconsNavigation (not available): the navigation icons of the graphic set (de.belnevex.base.ui.IconsNavigation implements it).
package de.belnevex.images.ui;

public interface IconsNavigation {

	JxImageIcon getAchtung75();

	JxImageIcon getAdd();

	JxImageIcon getArrow2_Next();

	JxImageIcon getArrowDown();

	JxImageIcon getArrowLeft();

	JxImageIcon getArrowRight();

	JxImageIcon getArrowUp();

	JxImageIcon getAttentionGreen();

	JxImageIcon getAttentionGreen48x48();

	JxImageIcon getAttentionRed();

	JxImageIcon getAttentionRed48x48();

	JxImageIcon getAusgehend();

	JxImageIcon getCalendar();

	JxImageIcon getCalendar2();

	JxImageIcon getCalendar_Month();

	JxImageIcon getCalendar_Quarter();

	JxImageIcon getCalendar_Week();

	JxImageIcon getCalendar_Year();

	JxImageIcon getCancel();

	JxImageIcon getCopy();

	JxImageIcon getCut();

	JxImageIcon getDelete();

	JxImageIcon getEdit();

	JxImageIcon getFavoriten();

	JxImageIcon getFloppyDisk();

	JxImageIcon getHelp();

	JxImageIcon getHistory();

	JxImageIcon getHome();

	JxImageIcon getInfoFenster();

	JxImageIcon getInfoKasten();

	JxImageIcon getInfoKastenGreen();

	JxImageIcon getInfoKastenRed();

	JxImageIcon getInfoKastenYellow();

	JxImageIcon getInformation();

	JxImageIcon getLogbook();

	JxImageIcon getLogout();

	JxImageIcon getModultoolbar();

	JxImageIcon getOk();

	JxImageIcon getOk75();

	JxImageIcon getPaste();

	JxImageIcon getPrint();

	JxImageIcon getPrintPreview();

	JxImageIcon getRefresh();

	JxImageIcon getSave();

	JxImageIcon getSearch();

	JxImageIcon getSettings();

	JxImageIcon getSortAZ();

	JxImageIcon getSort_Down();

	JxImageIcon getSort_Unsorted();

	JxImageIcon getSort_Up();

	JxImageIcon getStatistics();

	JxImageIcon getStop75();

	JxImageIcon getTextEditor();

	JxImageIcon getTreeCollapse();

	JxImageIcon getTreeOpen();

	JxImageIcon getXml();
}
