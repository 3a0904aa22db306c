package net.ralvator;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe de gestion de lock d'une liste
 */
public class LockList {
    /**
     * Locks are found with indexOf on a new Lock built from the key, which matches an entry only
     * if Lock equality compares keys.
     */
    private List<Lock> locks;
    private int ttl;
    public static final int defaultTTL = 1200;

    /**
     * Constructeur
     */
    public LockList(int ttl){
        this.ttl = ttl;
        this.locks = new ArrayList<Lock>();
        System.out.println("LockList créée <<ttl>> : "+ttl);
    }

    /**
     * Constructeur, le ttl est fixé à defaultTTL
     */
    public LockList(){
        this(LockList.defaultTTL);
    }

    public int getTtl() {
        return ttl;
    }

    /**
     * The ttl is passed at each lock check, so changing it also changes when the locks already
     * held can be replaced.
     */
    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * Returns the internal list itself, so changes made through it change the held locks.
     */
    public List<Lock> getLocks(){
        return this.locks;
    }

    /**
     * Ajoute un lock à la liste de lock, si la liste contient déjà un lock et que
     * ce lock n'a pas expiré, alors, il est impossible de poser un autre lock
     */
    public synchronized boolean lock(String key){
        Lock tmpLock = new Lock(key);
        int pos = this.locks.indexOf(tmpLock);
        if (pos != -1){
            Lock theLock = this.locks.get(pos);
            // A lock that canUnlock accepts is swapped for the new Lock object under the same key.
            if (theLock.canUnlock(this.ttl)) {
                remove(pos,key);
                this.locks.add(tmpLock);
                return true;
            }
            else {
                System.out.println("Impossible de verrouiller l'objet <<"+key+">> : il est actuellement verrouillé");
                return false;
            }
        }
        else{
            System.out.println("Verrou posé sur <<"+key+">>");
            this.locks.add(tmpLock);
            return true;
        }
    }

    private void remove(int index, String key){
        System.out.println("L'objet <<"+key+">> a été déverrouillé");
        this.locks.remove(index);
    }

    /**
     * Supprime un lock s'il existe dans la liste
     */
    public synchronized boolean unlock(String key){
        boolean result = false;
        Lock tmpLock = new Lock(key);
        int pos = this.locks.indexOf(tmpLock);
        if (pos != -1){
            remove(pos, key);
            result = true;
        }
        return result;
    }

    public synchronized boolean contains(Lock aLock){
        return this.locks.contains(aLock);
    }

    public synchronized Lock get(String key){
        Lock result = null;
        Lock tmpLock = new Lock(key);
        int pos = this.locks.indexOf(tmpLock);
        if (pos != -1){
            result = this.locks.get(pos);
        }
        return result;
    }

    public synchronized void clear(){
        this.locks.clear();
        System.out.println("Liste de verrous vidée");
    }
}
