/*
 * Implements the collection contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyCollectionContract;

public class MyCollectionModel implements MyCollectionContract.Model {
}
