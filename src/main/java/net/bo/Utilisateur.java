/*
 * Represents a user, with its login held in the inherited name field, a password, first and last
 * names, at most one group, and logged-in and super-admin flags.
 */
package net.bo;

public class Utilisateur extends Bo {
    private String password;
    private String lastName;
    private String firstName;
    private Groupe leGroupe;
    /**
     * Both flags start false in each constructor.
     */
    private boolean isLogIn;
    private boolean isSuperAdmin;

    public boolean isLogIn() {
        return isLogIn;
    }

    public Groupe getLeGroupe() {
        return leGroupe;
    }

    public void setLogIn(boolean logIn) {
        isLogIn = logIn;
    }

    /**
     * Gives an empty password and default first and last names.
     */
    public Utilisateur(String login){
        this(login, "", "pas de prénom", "pas de Nom");
    }

    public void setLeGroupe(Groupe leGroupe) {
        this.leGroupe = leGroupe;
    }

    public Utilisateur(String login, String password, String firstName, String lastName) {
        super(login);
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        isLogIn=false;
        isSuperAdmin=false;
    }

    public boolean isSuperAdmin() {
        return isSuperAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        isSuperAdmin = superAdmin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Links both ways: the group is asked to add this user and leGroupe points to it. A previous
     * group is replaced here without being called.
     */
    public void addToGroup(Groupe aGroup){
        aGroup.add(this);
        this.leGroupe = aGroup;
    }

    /**
     * Writes the name directly, so a user stored in Application's map keeps its old key;
     * Application.updateUser handles renames.
     */
    public void setValues(String login, String password, String firstName, String lastName){
        this.name = login;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * -1 means no group.
     */
    public int getIdGroupe(){
        int result = -1 ;
        if (this.leGroupe != null){
            result = this.leGroupe.getId();
        }
        return result;
    }

    @Override
    public String toString(){
        // Gives, for example, "admin (administrateur adm)" for the admin user built in initUsers.
        return this.name+" ("+this.firstName+" "+this.lastName+")";
    }

}
