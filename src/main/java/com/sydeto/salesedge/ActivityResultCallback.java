/*
 * Callback that receives an activity's request code, result code and returned intent.
 */
package com.sydeto.salesedge;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
