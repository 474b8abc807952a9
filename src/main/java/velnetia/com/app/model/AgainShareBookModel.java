/*
 * Implements the again-share-book contract's Model but declares no members.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.AgainShareBookContract;

public class AgainShareBookModel implements AgainShareBookContract.Model {
}
