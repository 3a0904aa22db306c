package net.ralvator;

import static org.junit.Assert.*;

import org.junit.Test;

public class LockListTest {

    @Test
    public void unVerrouTenuRefuseLeSecond() {
        LockList list = LockEngine.createNewLockList("liste");
        assertTrue(LockEngine.lock("liste", "k"));
        assertFalse(list.lock("k"));
        assertNotNull(LockEngine.getLock("liste", "k"));
        assertTrue(LockEngine.unlock("liste", "k"));
        assertNull(LockEngine.getLock("liste", "k"));
        assertFalse(LockEngine.unlock("liste", "k"));
    }

    @Test
    public void unVerrouExpireEstRepris() throws InterruptedException {
        LockList list = new LockList(0);
        assertTrue(list.lock("k"));
        Thread.sleep(5);
        assertTrue(list.lock("k"));
        assertEquals(1, list.getLocks().size());
    }
}
