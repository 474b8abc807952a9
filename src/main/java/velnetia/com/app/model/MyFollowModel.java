/*
 * Implements the follow contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyFollowContract;

public class MyFollowModel implements MyFollowContract.Model {
}
