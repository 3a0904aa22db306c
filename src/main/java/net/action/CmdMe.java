package net.action;

import net.bo.SessionApp;

/**
 * Affiche l'utilisateur connecté sur la session
 */
public class CmdMe extends Commande {

    public CmdMe(SessionApp sessionApp) {
        super(sessionApp);
    }

    @Override
    public void run() {
        getApplication().print(this.sessionApp.getUser());
    }
}
