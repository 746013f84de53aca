/*
 * Single-method callback that receives an ApiResponse through onResponse.
 */
package app.callback;

import com.garmedor.model.ApiResponse;

public interface OnResponseListener {
    void onResponse(ApiResponse apiResponse);
}
