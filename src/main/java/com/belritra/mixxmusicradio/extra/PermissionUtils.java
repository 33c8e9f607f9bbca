package com.belritra.mixxmusicradio.extra;

import java.util.ArrayList;

/**
 * Callbacks for the outcome of a runtime permission request.
 */
public class PermissionUtils {

    /**
     * PermissionHelper calls exactly one of these per answer and passes back the request code.
     */
    public interface PermissionResultCallback {
        void PermissionGranted(int request_code);

        void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

        void PermissionDenied(int request_code);

        void NeverAskAgain(int request_code);
    }
}
