/*
 * Turns each contact in a list selection into five cells: an icon from its icon key, its name, its
 * phone numbers, its formatted addresses and an icon for the module it comes from. Callers read
 * getColumnCount and getColumnName for the header, then getColumnValue for each row and column.
 * The launcher passed to the constructor supplies the icons and labels these cells need.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplay;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

/**
 * <p>
 * Die Klasse implementiert das Interface {@link ListSelectionDisplay} bezogen
 * auf das <code>Interface KontaktInterface</code>.
 * </p>
 *
 * @see de.belnevex.emps.base.ui.listSelection.ListSelectionDisplay
 */
public class ListSelectionDisplayKontakt implements ListSelectionDisplay {

    /**
     * Supplies the graphic, the module icons and the labels used to build phone and address texts.
     * It is set once in the constructor.
     */
    private final LauncherInterface launcher;


    public ListSelectionDisplayKontakt(LauncherInterface launcher) {
        this.launcher = launcher;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getColumnName(int col) {
        // Indexes outside 0 to 4 yield null, which matches getColumnCount.
        switch(col) {
            case 0:
                return "Typ";
            case 1:
                return "Name";
            case 2:
                return "Rufnummer";
            case 3:
                return "Addresse";
            case 4:
                return "Quelle";
            default:
                return null;
        }
    }

    
    @Override
    public Object getColumnValue(Object value, int column) {
        // Every row object must implement KontaktInterface, otherwise this cast throws
        // ClassCastException.
        KontaktInterface kontakt = (KontaktInterface)value;
        
        switch(column) {
            case 0:
                return launcher.getGraphic().getIconByName(kontakt.getIconkey());
            case 1:
                return kontakt.getName();
            case 2:
                // A null or empty number list shows "-". Several numbers become one HTML text with
                // a line break after each, e.g. two entries A and B give
                // "<html>A<br>B<br></html>". A single number is shown as plain text.
                if(kontakt.getAllTelefonTypNummernAsStringList() != null && !kontakt.getAllTelefonTypNummernAsStringList().isEmpty()){
                    JxLabel label = new JxLabel(launcher);
                    if(kontakt.getAllTelefonTypNummernAsStringList().size() > 1) {
                        String telefonnr = "<html>";
                        
                        for(String string: kontakt.getAllTelefonTypNummernAsStringList()){
                            telefonnr += string + "<br>";
                        }
                        
                        telefonnr += "</html>";
                        label.setText(telefonnr);
                        label.setToolTipText(StringUtils.toolTipTextHMTL(telefonnr));
                    } else {
                        label.setText(kontakt.getAllTelefonTypNummernAsStringList().get(0));
                    }
                    // Only the label's text is handed back, so the cell value is a String.
                    return label.getText();
                }
                else return "-";
            case 3:
                if(kontakt.getAllAdressen() != null && !kontakt.getAllAdressen().isEmpty()){
                    JxLabel label = new JxLabel(launcher);
                    if(kontakt.getAllAdressen().size() > 1) {
                        String adresses = "<html>";
                        
                        for(Adresse string: kontakt.getAllAdressen()){
                            // Line breaks inside a formatted address become ", " so each address
                            // stays on one line. Two breaks separate consecutive addresses.
                            adresses += string.getFormattedAdresse(false).replaceAll("\n", ", ") + "<br>" + "<br>";
                        }
                        
                        adresses += "</html>";
                        label.setText(adresses);
                        label.setToolTipText(StringUtils.toolTipTextHMTL(adresses));
                    } else if(kontakt.getAllAdressen().size() == 1){
                        label.setText(kontakt.getAllAdressen().get(0).getFormattedAdresse(false).replaceAll("\n", ", "));
                    }
                    return label.getText();
                }
                else return "-";
            case 4: {
                // Picks the source icon from the contact type. The casts below rely on FIRMA
                // entries being Company and PERSON entries being Person.
                switch(kontakt.getKontakt_typ()) {
                    case FIRMA: {
                        // The checks run in this order and the first true flag wins, so a company
                        // that is both FLM and customer gets the FLM icon. A company with none of
                        // the first five flags gets OGM, unless it is a free contact, which gets
                        // KTM.
                        if (((Company)kontakt).isFLMCompany()) return launcher.getIconsForModul("FLM").scaleIcon16x16();
                        if (((Company)kontakt).isMatLieferantCompany()) return launcher.getIconsForModul("KLM").scaleIcon16x16();
                        if (((Company)kontakt).isLieferant()) return launcher.getIconsForModul("KLM").scaleIcon16x16();
                        if (((Company)kontakt).isRemCompany()) return launcher.getIconsForModul("KLM").scaleIcon16x16();
                        if (((Company)kontakt).isKunde()) return launcher.getIconsForModul("KLM").scaleIcon16x16();
                        if (!((Company)kontakt).isFreierKontakt()) return launcher.getIconsForModul("OGM").scaleIcon16x16();
                        else return launcher.getIconsForModul("KTM").scaleIcon16x16();
                    }
                    // The person group's toString value is used directly as the module key.
                    case PERSON: return launcher.getIconsForModul(((Person)kontakt).getPersonenGruppe().toString()).scaleIcon16x16();
                    default: return launcher.getIconsForModul("KTM").scaleIcon16x16();
                }
            }
            default:
                return null;
        }
    }

    @Override
    public boolean isSelectable(Object value) {
        // Every contact can be selected.
        return true;
    }
}
