/*
 * Implements the search contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.SearchContract;

public class SearchModel implements SearchContract.Model {
}
