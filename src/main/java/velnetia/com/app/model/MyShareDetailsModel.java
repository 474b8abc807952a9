/*
 * Implements the share-details contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyShareDetailsContract;

public class MyShareDetailsModel implements MyShareDetailsContract.Model {
}
