/*
 * Loads one shared data server connection from ten threads querying the server date while the main
 * thread lists all persons; the connection closes only after all threads finish.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class ServerDateTest {

	public static void main(String[] args) throws Exception {
		DataServer ds = DataServer.getClientInstance("localhost", 1659, "sa", "PASSWORD");

		List<Thread> threads = new ArrayList<Thread>();
		int threadCount = 10;
		// Starts with zero permits; each thread releases one when it is done, so the ten acquires
		// below wait for all ten threads.
		Semaphore s = new Semaphore(0);

		for (int i = 0; i < threadCount; i++) {
			threads.add(new ServerDateThread(ds, 100, 100, s));
		}

		for (Thread t : threads) {
			t.start();
		}

		for (Person p : ds.getAllPersons()) {
			System.out.println(p);
		}

		for (int i = 0; i < threadCount; i++) {
			s.acquire();
		}

		ds.close();
	}
}
