/*
 * Implements the reading-details contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.ReadingDetailsContract;

public class ReadingDetailsModel implements ReadingDetailsContract.Model {
}
