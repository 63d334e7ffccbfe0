/*
 * Compares DateUtil values with afterDate. With aufsteigend false the later date comes first; with
 * true the sign is flipped, so the earliest date comes first. If either value is null, the pair
 * counts as equal.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.DateUtil;

import java.util.Comparator;

/**
 * Vergleicht zwei DateUtil-Objekte
 */

public class ComparatorDateUtil implements Comparator<DateUtil> {

    private final boolean aufsteigend;

    public ComparatorDateUtil(boolean aufsteigend) {
        this.aufsteigend = aufsteigend;
    }

    public int compare(DateUtil d1, DateUtil d2) {
        if (d1 != null && d2 != null) {
            int ret;

            if (d1.afterDate(d2)) {
                ret = -1;
            } else if (d2.afterDate(d1)) {
                ret = 1;
            } else {
                ret = 0;
            }

            if (aufsteigend) {
                ret *= -1;
            }

            return ret;
        }

        return 0;
    }
}
