package velnetia.com.app;

import org.junit.Test;

import velnetia.com.app.db.Cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account jobs J2-J9. */
public class AccountTest extends JobTestBase {

    @Test
    public void logInWithPhoneAndPassword() {
        login("13800000001");
        assertTrue(Cache.getUser().isLogin());
        assertEquals("林书远", Cache.getUser().getData().getNickname());
    }
}
