/*
 * Lazily created singleton with a private constructor and no other members, so getInstance returns
 * the one shared instance.
 */
package org.meldatia.comicboxapp.services;

public class ComichunterService {

    private static ComichunterService mInstance;

    private ComichunterService() {

    }

    public static ComichunterService getInstance() {
        if(mInstance == null) {
            mInstance = new ComichunterService();
        }
        return mInstance;
    }
}
