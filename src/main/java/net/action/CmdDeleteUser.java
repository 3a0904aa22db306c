/*
 * Deletes the user whose login is the first argument and prints either a confirmation or that no
 * such user exists.
 */
package net.action;

import net.bo.SessionApp;

/**
 * Suppression d'un utilisateur : argument login
 */
public class CmdDeleteUser extends Commande {

    public CmdDeleteUser(SessionApp sessionApp) {
        super(sessionApp);
    }

    @Override
    public void run() {
        // Needs at least one argument; with none, get(0) throws IndexOutOfBoundsException.
        String login = this.args.get(0);
        if (getApplication().deleteUser(login)){
            getApplication().print("Utilisateur " + login + " supprimé");
        }
        else {
            getApplication().print("L'utilisateur " + login + " n'existe pas");
        }
    }
}
