/*
 * Keeps LockList objects in one shared engine, with one list per key. The static lock, unlock and
 * getLock methods find or create the list for a key and delegate to it. Lists created implicitly
 * use LockList.defaultTTL.
 */
package net.ralvator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Moteur de gestion de listes de verrous
 */
public class LockEngine {
    /**
     * volatile lets the double-checked getInstance see a fully built engine.
     */
    private static volatile LockEngine instance;
    /**
     * A concurrent map lets clear() iterate while other threads add lists.
     */
    private Map<Object,LockList> lockLists;

    private LockEngine(){
        this.lockLists = new ConcurrentHashMap<Object, LockList>();
    }

    public static LockEngine getInstance(){
        if (instance == null){
            synchronized (LockEngine.class){
                if (instance == null){
                    instance = new LockEngine();
                }
            }
        }
        return instance;
    }

    public static LockList createNewLockList(Object keyList){
        return createNewLockList(keyList, LockList.defaultTTL);
    }

    /**
     * Replaces any list already under the key, which drops its locks.
     */
    public static LockList createNewLockList(Object keyList, int ttl){
        System.out.println("Création de LockList <<keyList>> : "+keyList +" <<ttl>> : "+ttl);
        LockList ll = new LockList(ttl);
        getInstance().lockLists.put(keyList, ll);
        return ll;
    }

    /**
     * Empties that list's locks but keeps the list and its ttl; an unknown key is ignored.
     */
    public static void clear(Object keyList) {
        LockList list = getInstance().lockLists.get(keyList);
        if (list != null) {
            list.clear();
        }
    }

    public static void clear() {
        LockEngine engine = LockEngine.getInstance();
        for (Map.Entry<Object, LockList> entry : engine.lockLists.entrySet()){
            entry.getValue().clear();
        }
    }

    /**
     * Synchronized so that two first calls for one key cannot each create a list, with the second
     * replacing the first.
     */
    public static synchronized LockList getLockList(Object keyList){
        LockList list = getInstance().lockLists.get(keyList);
        if (list == null){
            list = LockEngine.createNewLockList(keyList);
        }
        return list;
    }

    public static boolean lock(Object keyList, String keyObject){
        return getLockList(keyList).lock(keyObject);
    }

    public static boolean unlock(Object keyList, String keyObject){
        return getLockList(keyList).unlock(keyObject);
    }


    public static Lock getLock(Object keyList, String keyObject){
        return getLockList(keyList).get(keyObject);
    }

    /**
     * Refusing clone keeps the engine a single instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException() ;
    }
}
