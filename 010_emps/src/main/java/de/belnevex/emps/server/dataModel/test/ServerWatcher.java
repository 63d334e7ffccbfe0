/*
 * Watches a data server without end. In each cycle a fresh thread logs on, reads person "sa" and
 * writes the server date into its private birthday; after a waiting time, the result code decides
 * whether alert mails go out. The code lives in a synchronized field: 1 pending, 0 success, 2 IO
 * or server error, 3 null pointer, 4 any other failure. Mails go out once per failure streak and
 * are re-armed by the next success. The constructor runs the loop and never returns.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.EMail;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ServerWatcher{

	private int error = 0;
	public String servername;
	public int serverport;
	private final String name;
	private final String passwort;
	private boolean mailsVerschickt = false;
	private final String smtpServer;
	long zeitZwischenVersuchen;
	long zeitWartenAufReaktionBeiVersuch;
	
	public ServerWatcher(String name, String passwort, String server, int port, String smtpServer){		
		// Defaults: three minutes between cycles and ten seconds to wait for the worker.
		this(name, passwort, server, port, smtpServer, 3 *60 * 1000, 10 * 1000);
	}
	
	public ServerWatcher(String name, String passwort, String server, int port, String smtpServer, long zeitZwischenVersuchen, long zeitWartenAufReaktionBeiVersuch){
		this.name = name;
		this.passwort = passwort;
		servername = server;
		serverport = port;
		this.smtpServer = smtpServer;
		this.zeitZwischenVersuchen = zeitZwischenVersuchen;
		this.zeitWartenAufReaktionBeiVersuch = zeitWartenAufReaktionBeiVersuch;
		// Each cycle resets the code to 1 before starting the worker, so a worker that has not
		// finished within the wait still counts as a failure.
		while(true){
			setError(1);
			new Watcher().start();
			try {
				Thread.sleep(this.zeitWartenAufReaktionBeiVersuch);
			} catch (InterruptedException e) {
			}
			checkError();
			
			try {
				Thread.sleep(this.zeitZwischenVersuchen);
			} catch (InterruptedException e) {
			}

		}
	}

	private synchronized void setError(int i) {
		error = i;		
	}

	private synchronized int getError(){
		return error;
	}

	class Watcher extends Thread{
		public Watcher(){
		}

		public void run(){
			System.out.println("Starte Thread...");
			try {
				DataServer server = DataServer.getClientInstance(servername , serverport, 
						ServerWatcher.this.name, ServerWatcher.this.passwort);
				Person p = server.getPerson("sa");
				p.setPrivateBirthday(p.getServerDate());
				server.close();
				} catch (NullPointerException npe){
					ServerWatcher.this.setError(3);
			} catch (IOException e) {
				ServerWatcher.this.setError(2);
			} catch(MeisException e) {
				ServerWatcher.this.setError(2);
			} catch(Exception e) {
				//Hier ist noch irgendein anderer Fehler aufgetreten, der sich nicht beheben lässt
				ServerWatcher.this.setError(4);
			}
			// Only a worker that ran without an exception moves the code from 1 to 0; an error
			// code it already set is kept.
			if(ServerWatcher.this.getError() == 1)ServerWatcher.this.setError(0);
		}
	}

	private void checkError(){
		if(getError() != 0){
			// Once mails have been sent, later failed cycles stay silent until a success clears
			// the flag.
			if(!mailsVerschickt)panic();
		}else{
			mailsVerschickt = false;
		}
	}

	private void panic(){
		List<String> empfaenger = new LinkedList<String>(Arrays.asList("empfaenger1@company.example", "empfaenger2@company.example", "empfaenger3@company.example", "empfaenger4@company.example"));
		System.out.println("schicke mails");
		mailsVerschickt = true;
		for(String e : empfaenger){
			EMail eMail = new EMail();
			eMail.setSmtpport(25);
			eMail.setSmtphost(smtpServer);
			eMail.setFrom("ServerWatcher@company.example");
			eMail.setTo(e);
			// The body carries only the current numeric code, read again for each recipient.
			eMail.setText("errorcode " + getError());
			eMail.setBetreff("ServerWatcher: " + servername + ":" + serverport);
			if(eMail.send()) System.out.println("E-Mail verschickt");
			else System.out.println("Fehler beim E-Mail-Versand");
		}
	}
	public static void main(String[] args){

		if(args.length == 5)new ServerWatcher(args[0], args[1], args[2], Integer.parseInt(args[3]), args[4]);
		else if(args.length == 7)new ServerWatcher(args[0], args[1], args[2], Integer.parseInt(args[3]), args[4], Long.parseLong(args[5]), Long.parseLong(args[6]));
		else System.err.println("Falsche Parameteranzahl!");
	}
}
