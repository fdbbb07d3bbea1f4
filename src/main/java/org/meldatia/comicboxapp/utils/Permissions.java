/*
 * Reduces ActivityCompat.checkSelfPermission to a boolean that is true only when the permission is
 * granted.
 */
package org.meldatia.comicboxapp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class Permissions {

  public static boolean isGranted(Activity activity, String permission) {
    return ActivityCompat.checkSelfPermission(activity, permission)
        == PackageManager.PERMISSION_GRANTED;
  }
}
