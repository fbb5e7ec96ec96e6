// Stand-in for GaiaClientService of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.gaia.GaiaManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;

/**
 * Stand-in for the GaiaClientService of Qualcomm's GAIA client core: after prepare(), hands out
 * the one request, publication and GAIA manager of the app, and the QTIL vendor (registered with
 * the GAIA manager). release() closes the link and drops them; the getters give null until the
 * next prepare().
 */
public final class GaiaClientService {

    private static PublicationManager publicationManager;
    private static RequestManager requestManager;
    private static GaiaManager gaiaManager;
    private static QTILManager qtilManager;

    private GaiaClientService() {
    }

    public static synchronized void prepare(Context context) {
        if (gaiaManager != null) {
            return;
        }
        publicationManager = new PublicationManager();
        requestManager = new RequestManager();
        gaiaManager = new GaiaManager(publicationManager);
        qtilManager = new QTILManager(gaiaManager.getSender(), publicationManager);
        gaiaManager.registerVendor(qtilManager);
    }

    public static synchronized void release(Context context) {
        if (gaiaManager != null) {
            gaiaManager.release();
        }
        gaiaManager = null;
        qtilManager = null;
        requestManager = null;
        publicationManager = null;
    }

    public static synchronized PublicationManager getPublicationManager() {
        return publicationManager;
    }

    public static synchronized RequestManager getRequestManager() {
        return requestManager;
    }

    public static synchronized GaiaManager getGaiaManager() {
        return gaiaManager;
    }

    public static synchronized QTILManager getQtilManager() {
        return qtilManager;
    }
}
