package net.ralvator;

/**
 * Verrou posé sur une clé, daté de sa création
 */
public class Lock {
    private String key;
    private long date;

    public Lock(String key){
        this.key = key;
        this.date = System.currentTimeMillis();
    }

    /**
     * Vrai quand le verrou a plus de ttl secondes
     */
    public boolean canUnlock(int ttl){
        return System.currentTimeMillis() - this.date > ttl * 1000L;
    }

    @Override
    public boolean equals(Object other){
        return other instanceof Lock && this.key.equals(((Lock) other).key);
    }

    @Override
    public int hashCode(){
        return this.key.hashCode();
    }
}
