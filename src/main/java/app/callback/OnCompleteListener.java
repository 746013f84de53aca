/*
 * Single-method callback that receives an ApiResponse through onComplete.
 */
package app.callback;

import com.garmedor.model.ApiResponse;

public interface OnCompleteListener {
    void onComplete(ApiResponse response);
}
