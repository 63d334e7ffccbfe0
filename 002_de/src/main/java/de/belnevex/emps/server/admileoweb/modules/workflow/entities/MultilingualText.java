/*
 * Text with a default plus keyed variants held in a map.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.util.Map;

public interface MultilingualText {
    String getDefaultText();
    Map<String, String> getTextMap();
}
