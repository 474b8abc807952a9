/*
 * Implements the map-main contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MapMainContract;

public class MapMainModel implements MapMainContract.Model {
}
