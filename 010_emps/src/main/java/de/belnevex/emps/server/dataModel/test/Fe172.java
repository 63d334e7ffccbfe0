/*
 * Loads one person by object id and registers a listener that prints the credited time on that
 * person's time booking for one fixed day. It calls the listener once by hand so the current value
 * is printed immediately. It then waits for a line on standard input with the listener still
 * registered, and afterwards closes the connection and exits.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Fe172
{
    public static void main(String[] args) throws Exception
    {
        DataServer ds = DataServer.getClientInstance("server.example", 1804, "sa", "PASSWORD");
        Person person = (Person)ds.getObject(4019553L);
        Tageszeitbuchung t = person.getTageszeitbuchung(new DateUtil(2009, 3, 11));
        TagesZeitBuchungChangeListener l = new TagesZeitBuchungChangeListener() {

                @Override
                public void update(Tageszeitbuchung tzb, TagesZeitBuchungChangeListener.UpdateType type)
                {
                    System.out.println("az = " + tzb.getAngerechneteZeit());
                }
            };
        t.addTagesZeitBuchungChangeListener(l);
        // The manual call prints the value at start-up without waiting for a change on the
        // booking.
        l.update(t, TagesZeitBuchungChangeListener.UpdateType.DEFAULT);

        // Blocks until Enter is pressed, keeping the connection and the listener alive in the
        // meantime.
        new BufferedReader(new InputStreamReader(System.in)).readLine();
        ds.close();
        System.exit(0);
     }
}
