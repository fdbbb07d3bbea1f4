/*
 * Single-method callback that hands over a Firebase User record.
 */
package org.meldatia.comicboxapp.events;

import org.meldatia.comicboxapp.entities.firebase.User;

public interface OnMeldatiaLoggedInListener {
    void onEvent(User user);
}
