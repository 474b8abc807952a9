/*
 * Implements the search-result contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.SearchResultContract;

public class SearchResultModel implements SearchResultContract.Model {
}
