/*
 * Tests lock lists, both named lists reached through LockEngine and a standalone one. A held key
 * refuses a second lock until it is unlocked, and an expired lock can be taken again without
 * adding an entry. Concurrent locks on a newly created list must all be kept.
 */
package net.ralvator;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class LockListTest {

    @Test
    public void unVerrouTenuRefuseLeSecond() {
        // The list returned by createNewLockList is the one LockEngine uses under that name, so a
        // lock taken through either is seen by the other.
        LockList list = LockEngine.createNewLockList("liste");
        assertTrue(LockEngine.lock("liste", "k"));
        assertFalse(list.lock("k"));
        assertNotNull(LockEngine.getLock("liste", "k"));
        assertTrue(LockEngine.unlock("liste", "k"));
        assertNull(LockEngine.getLock("liste", "k"));
        // Unlocking a key that is no longer held returns false.
        assertFalse(LockEngine.unlock("liste", "k"));
    }

    @Test
    public void unVerrouExpireEstRepris() throws InterruptedException {
        LockList list = new LockList(0);
        assertTrue(list.lock("k"));
        // The sleep makes the lock's age strictly positive, which Lock.canUnlock needs to return
        // true when ttl is 0.
        Thread.sleep(5);
        assertTrue(list.lock("k"));
        assertEquals(1, list.getLocks().size());
    }

    @Test
    public void desVerrousPosesEnMemeTempsSurUneListeNouvelleSontTousGardes() throws InterruptedException {
        // Twenty rounds run, each on a new list name, so the first locks on a list that is not yet
        // created race many times.
        for (int r = 0; r < 20; r++) {
            final String liste = "simultanee" + r;
            // The latch holds all eight threads until countDown, so their lock calls start
            // together.
            final CountDownLatch depart = new CountDownLatch(1);
            Thread[] threads = new Thread[8];
            for (int i = 0; i < threads.length; i++) {
                final String key = "k" + i;
                threads[i] = new Thread(() -> {
                    try {
                        depart.await();
                    } catch (InterruptedException e) {
                    }
                    LockEngine.lock(liste, key);
                });
                threads[i].start();
            }
            depart.countDown();
            for (Thread thread : threads) {
                thread.join();
            }
            // Every thread used a distinct key, so all eight locks must be present.
            assertEquals(8, LockEngine.getLockList(liste).getLocks().size());
        }
    }
}
