/*
 * Implements the share contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyShareContract;

public class MyShareModel implements MyShareContract.Model {
}
