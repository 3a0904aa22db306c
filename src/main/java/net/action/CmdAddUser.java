/*
 * Adds a user whose login is the first argument and prints whether the application accepted it or
 * reported the login as taken.
 */
package net.action;

import net.bo.SessionApp;

/**
 * Ajout d'un utilisateur : argument login
 */
public class CmdAddUser extends Commande {

    public CmdAddUser(SessionApp sessionApp) {
        super(sessionApp);
    }

    @Override
    public void run() {
        // Needs at least one argument; with none, get(0) throws IndexOutOfBoundsException.
        String login = this.args.get(0);
        if (getApplication().addUser(login)){
            getApplication().print("Utilisateur " + login + " ajouté");
        }
        else {
            getApplication().print("Le login " + login + " est déjà pris");
        }
    }
}
