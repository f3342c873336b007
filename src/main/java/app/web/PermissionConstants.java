/*
 * Names the single storage-write permission as an array, the form that Android's permission
 * request calls take.
 */
package app.web;

public final class PermissionConstants {

    public static final String[] storagePermissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };
}
