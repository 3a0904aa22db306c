/*
 * Keeps the in-memory registry of groups keyed by name and users keyed by login, in one shared
 * instance obtained through getInstance. It also holds an optional View, and print forwards
 * messages to it. The add, delete and update methods return true when the change took place, and
 * false when the key is missing or already taken. deleteGroup detaches users from a group before
 * removing it, and updateUser keeps each user's map key equal to the user's name.
 */
package net.bo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.gui.View;

public final class Application {

    /**
     * Groups keyed by group name; the constructor starts this map empty.
     */
    private HashMap<String, Groupe> lesGroupes;
    /**
     * Users keyed by login; renames go through updateUser so that key and name stay equal.
     */
    private HashMap<String,Utilisateur> lesUtilisateurs = new HashMap<String, Utilisateur>();
    private View view ;
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static Application instance;

    public void setLesGroupes(HashMap<String, Groupe> lesGroupes){
        this.lesGroupes=lesGroupes;
    }

    public void setLesUtilisateurs(HashMap<String, Utilisateur> lesUtilisateurs){
        this.lesUtilisateurs=lesUtilisateurs;
    }

    public static Application getInstance(){
        if (instance==null) {
            synchronized (Application.class) {
                instance=new Application();
            }
        }
        return instance;
    }

    private Application(){
        this.lesGroupes = new HashMap<String, Groupe>();
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public HashMap<String, Groupe> getLesGroupes() {
        return lesGroupes;
    }

    public HashMap<String, Utilisateur> getLesUtilisateurs() {
        return lesUtilisateurs;
    }

    /**
     * Returns true only when the name was free and a new empty group was stored; an existing group
     * is left untouched.
     */
    public boolean addGroupe(String groupName){
        boolean result = this.lesGroupes.containsKey(groupName);
        if (!result) {
            this.lesGroupes.put(groupName, new Groupe(groupName));
        }
        return !result;
    }


    /**
     * Users whose group has the same name lose their group link before the entry goes, so none
     * points at a removed group. An unknown name changes nothing and returns false.
     */
    public boolean deleteGroup(String groupName){
        boolean result = this.lesGroupes.containsKey(groupName) ;
        if (result){
            Groupe grp = this.lesGroupes.get(groupName);
            for (Map.Entry<String,Utilisateur> entryUsers : this.lesUtilisateurs.entrySet()){
                Utilisateur eUser = entryUsers.getValue();
                Groupe eGrp = eUser.getLeGroupe();
                if ((eGrp != null) && (eGrp.getName().equals(grp.getName()))){
                    eUser.setLeGroupe(null);
                }
            }
            this.lesGroupes.remove(groupName);
        }
        return result;
    }

    /**
     * Returns true only when the login was free; the new user has an empty password and default
     * names.
     */
    public boolean addUser(String login){
        boolean result = this.lesUtilisateurs.containsKey(login);
        if (!result) {
            this.lesUtilisateurs.put(login, new Utilisateur(login));
        }
        return !result;
    }

    /**
     * An unknown current login returns false and changes nothing; otherwise the result comes from
     * the overload below.
     */
    public boolean updateUser(String login, String newLogin, String password, String firstName, String lastName){
        Utilisateur user = this.lesUtilisateurs.get(login);
        boolean result = false;
        if (user != null){
            result = this.updateUser(user, newLogin, password, firstName, lastName);
        }
        return result;
    }

    /**
     * Refuses the new login only when another key already holds it; keeping the user's own login
     * counts as free. An accepted login also becomes the user's key. The password and names are
     * written even when the login is refused.
     */
    public boolean updateUser(Utilisateur user, String newLogin, String password, String firstName, String lastName){
        // on teste si le nouveau login existe déjà, on évite les doublons de clé
        boolean result =  this.lesUtilisateurs.containsKey(newLogin) && !newLogin.equals(user.getName());
        // Removing under the old key before putting under the new one leaves a single entry; an
        // unchanged login just re-puts the user under the same key. For example, renaming "bob" to
        // "alice" while "alice" exists skips this block and returns false, but the password and
        // names are still set.
        if (!result){
            this.lesUtilisateurs.remove(user.getName());
            user.setName(newLogin);
            this.lesUtilisateurs.put(newLogin, user);
        }
        user.setPassword(password);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        return !result;
    }

    public boolean userExists(String login){
        return this.lesUtilisateurs.containsKey(login);
    }

    public boolean groupExists(String name){
        return this.lesGroupes.containsKey(name);
    }

    /**
     * Only the map entry is removed; the user's group link is not touched.
     */
    public boolean deleteUser(String login){
        boolean result = this.lesUtilisateurs.containsKey(login);
        if (result) {
            this.lesUtilisateurs.remove(login);
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * Stores groups "Admin" and "Users", a super-admin "admin" placed in Admin, and "Robert" with
     * no group; entries already under these keys are replaced.
     */
    public void initUsers(){
        this.lesGroupes.put("Admin", new Groupe("Admin"));
        this.lesGroupes.put("Users", new Groupe("Users"));
        Utilisateur moi = new Utilisateur("admin", "0000", "administrateur", "adm");
        moi.addToGroup(this.lesGroupes.get("Admin"));
        moi.setSuperAdmin(true);
        this.lesUtilisateurs.put("admin",moi);
        this.lesUtilisateurs.put("Robert",new Utilisateur("Robert", "0000", "DOISNEAU", "Robert"));
    }

    /**
     * Messages are dropped while no view is set.
     */
    public void print(Object message){
        if (this.view!=null){
            this.view.print(message);
        }
    }

    /**
     * Scans groups in map order and stops at the first whose id matches. groupName keeps the last
     * key tried, so it is read back only when find is true; otherwise the result is null. For
     * example, id -1 (a user without a group) matches nothing unless some group has that id.
     */
    public Groupe getGroupeById(int id){
        boolean find = false;
        Groupe monGroupe = null;
        Iterator<String> it = this.lesGroupes.keySet().iterator();
        String groupName="";
        while (! find && it.hasNext()){
            groupName = it.next();
            find = this.lesGroupes.get(groupName).getId() == id ;
        }
        if (find) {
            monGroupe = this.lesGroupes.get(groupName);
        }
        return monGroupe;
    }
}
