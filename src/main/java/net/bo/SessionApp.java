package net.bo;

/**
 * Une par session HTTP : l'utilisateur connecté sur cette session
 */
public class SessionApp {
    private Utilisateur user;

    public Application getApplication(){
        return Application.getInstance();
    }

    public Utilisateur getUser() {
        return this.user;
    }

    public void setUser(Utilisateur user) {
        this.user = user;
    }

    public boolean isUserLogIn(){
        return this.user != null && this.user.isLogIn();
    }
}
