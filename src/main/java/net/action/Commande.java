package net.action;

import java.util.ArrayList;
import java.util.List;

import net.bo.Application;
import net.bo.SessionApp;

/**
 * Commande lancée sur une session, avec ses arguments dans l'ordre d'ajout ;
 * son résultat passe par la vue de l'application
 */
public abstract class Commande {
    protected SessionApp sessionApp;
    protected List<String> args = new ArrayList<String>();

    public Commande(SessionApp sessionApp){
        this.sessionApp = sessionApp;
    }

    public void setSessionApp(SessionApp sessionApp) {
        this.sessionApp = sessionApp;
    }

    public void addArg(String arg){
        this.args.add(arg);
    }

    protected Application getApplication(){
        return this.sessionApp.getApplication();
    }

    public abstract void run();
}
