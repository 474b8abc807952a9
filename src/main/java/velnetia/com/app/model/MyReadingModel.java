/*
 * Implements the reading contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyReadingContract;

public class MyReadingModel implements MyReadingContract.Model {
}
