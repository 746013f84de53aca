/*
 * Single-method callback that receives an ApiResponse through onSuccess.
 */
package app.callback;

import com.garmedor.model.ApiResponse;

public interface OnSuccessListener {
    void onSuccess(ApiResponse response);
}
