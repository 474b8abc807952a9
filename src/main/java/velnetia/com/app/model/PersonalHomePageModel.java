/*
 * Implements the personal-home-page contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.PersonalHomePageContract;

public class PersonalHomePageModel implements PersonalHomePageContract.Model {
}
