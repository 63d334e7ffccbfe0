/*
 * Orders Texte objects by their text in one fixed language, compared with the default-locale
 * Collator. Null objects and null texts sort first, and when the texts are equal the objects' own
 * compareTo decides.
 */
package de.belnevex.emps.server.dataModel.use;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;

import java.text.Collator;
import java.util.Comparator;

public class ComparatorTexte implements Comparator<Texte> {

    private final Sprachen sprache;

    public ComparatorTexte(Sprachen sprache) {
        this.sprache = sprache;
    }

    public Sprachen getSprache() {
        return sprache;
    }

    @Override
    public int compare(Texte o1, Texte o2) {
        if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        }
        // Both sides read the language given to the constructor, so the same list sorts
        // differently for each language.
        String text1 = o1.getText(getSprache());
        String text2 = o2.getText(getSprache());
        if (text1 == null && text2 == null) {
            return 0;
        } else if (text1 == null) {
            return -1;
        } else if (text2 == null) {
            return 1;
        }

        text1 = StringUtils.entferneHTML(text1);
        text2 = StringUtils.entferneHTML(text2);

        // Texts that only differ in what StringUtils.entferneHTML strips compare as 0 here, so
        // compareTo still gives such pairs a fixed order.
        int compare = Collator.getInstance().compare(text1, text2);
        if (compare == 0) {
            compare = o1.compareTo(o2); // bei gleichem Text entscheidet compareTo
        }

        return compare;
    }

}
