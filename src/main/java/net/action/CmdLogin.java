/*
 * Logs the session in when the first argument names a known user and the second argument equals
 * that user's password, then prints a welcome.
 */
package net.action;

import net.bo.SessionApp;
import net.bo.Utilisateur;

/**
 * Connexion : arguments login puis mot de passe
 */
public class CmdLogin extends Commande {

    public CmdLogin(SessionApp sessionApp) {
        super(sessionApp);
    }

    @Override
    public void run() {
        String password = this.args.get(1);
        Utilisateur user = getApplication().getLesUtilisateurs().get(this.args.get(0));
        // A null or empty password is refused even if the stored one matches. Unknown login and
        // wrong password print the same message.
        if (user != null && password != null && !password.isEmpty() && password.equals(user.getPassword())){
            user.setLogIn(true);
            // The user is marked logged in before being attached, so SessionApp.isUserLogIn
            // becomes true.
            this.sessionApp.setUser(user);
            getApplication().print("Bienvenue " + user.getName());
        }
        else {
            getApplication().print("Échec de la connexion : login ou mot de passe incorrect");
        }
    }
}
