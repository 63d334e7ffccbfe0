/*
 * Waits ten seconds, reads every line of admileo_zeit.dat from the working directory into a list,
 * walks all lines after the first, prints a message after each phase, then waits ten seconds
 * again.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class Test {
	public static void main(String[] args) throws IOException, InterruptedException {
		
		Thread.sleep(10000l);
		
		System.out.println("Start");
		Test test = new Test();
		LinkedList<String> leseDatei = test.leseDatei();
		System.out.println("Datei gelesen");
		
		// An empty file makes getFirst throw NoSuchElementException.
		String first = leseDatei.getFirst();
		
		List<String> zeilen = leseDatei.subList(1, leseDatei.size());
		for (String string : zeilen) {
			String s = string;
		}
		System.out.println("Liste durchlaufen");
		
		
		Thread.sleep(10000l);
	}

	
	LinkedList<String> leseDatei() throws IOException {
		BufferedReader dateiLeser = new BufferedReader(new FileReader("admileo_zeit.dat"));
		LinkedList<String> zeilen = new LinkedList<>();
		
		while (true) {
			String line = dateiLeser.readLine();
			
			if (line == null) {
				break;
			}
			
			zeilen.add(line);
		}
		
		return zeilen;
	}
}
