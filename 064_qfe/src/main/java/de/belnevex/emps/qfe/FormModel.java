/*
 * Supplies a Form with what it shows: the active and parent tokens, token level, validity and
 * rating dates and visibility flags. It also keeps the set of observing forms it notifies.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Skills;

import java.util.List;

public interface FormModel {

    void addObserver(Form form);

    String getActivToken();
    List<String> getParentToken();
    boolean getRootVisibleInPM();
    boolean getRootVisibleInBM();
    boolean getRootVisibleInRM();
    
    Skills getSkill();
    int getTokenLevel();
    DateUtil getValidFrom();
    DateUtil getValidTo();

    boolean getVisibleInPM();
    boolean getVisibleInBM();
    boolean getVisibleInRM();

    boolean isClass();

    void removeObserver(Form form);

    void setVisibleInPM(boolean checked);
    void setVisibleInBM(boolean checked);
    void setVisibleInRM(boolean checked);

	DateUtil getFirstRating();

	DateUtil getLastRating();
	

}
