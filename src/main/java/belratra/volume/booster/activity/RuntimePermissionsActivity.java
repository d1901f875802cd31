/*
 * Lets a subclass ask for storage read access, with the answer always coming back through its two
 * callbacks. If access is already held, onPermissionsGranted runs at once; otherwise the system
 * request's result picks the callback, and the request code is passed on unchanged.
 */
package belratra.volume.booster.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public abstract class RuntimePermissionsActivity extends Activity {

    public static final int REQUEST_STORAGE = 1;

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    public void startGalleryCheck() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(REQUEST_STORAGE);
        } else {
            requestPermissions(new String[]{permission}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No results counts as denied; otherwise a single non-granted entry denies all, e.g. {0,
        // -1} is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }
}
